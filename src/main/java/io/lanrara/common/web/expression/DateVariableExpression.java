/*
 * Gathers date and time helpers under the identifier "datetime": conversion from Date, comparison
 * and rule evaluation through TimeCompareSource, formatting, relative-time text, days remaining
 * and day offsets. Inputs typed Object pass through getLocalDateTime, which accepts LocalDateTime
 * or Date, so format, timeAgo and addDays share one conversion path. The String overloads of
 * compare and evaluate turn names into enum constants and then call the enum overloads.
 */
package io.lanrara.common.web.expression;

import io.lanrara.common.util.LocalDateTimeUtil;
import io.lanrara.common.util.dto.TimeCompareSource;
import io.lanrara.common.util.type.TimeCompareType;
import io.lanrara.common.util.type.TimeDurationType;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Date;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.dalnovan.common.site.service.SiteService;
import org.dalnovan.common.web.expression.BroadleafVariableExpression;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.stereotype.Component;

@Component("rcmDateVariableExpression")
public class DateVariableExpression implements BroadleafVariableExpression {
    @Resource(name = "blSiteService")
    protected SiteService siteService;

    @Override
    public String getName() {
        return "datetime";
    }

    public LocalDateTime dateTime(Date date) {
        return LocalDateTimeUtil.asLocalDateTime(date);
    }

    public LocalDateTime dateTime(@DateTimeFormat(pattern = "yyyy.MM.dd HH:mm:ss") LocalDateTime date1) {
        return date1;
    }

    public int compare(@DateTimeFormat(pattern = "yyyy.MM.dd HH:mm:ss") LocalDateTime date1, @DateTimeFormat(
            pattern = "yyyy.MM.dd HH:mm:ss") LocalDateTime date2, String durationType) {
        // A null durationType falls back to DAY_OF_MONTH. A name that matches no constant makes
        // valueOf throw IllegalArgumentException.
        return compare(date1, date2, TimeDurationType.valueOf(StringUtils.defaultString(durationType,
                TimeDurationType.DAY_OF_MONTH.name())));
    }

    public int compare(@DateTimeFormat(pattern = "yyyy.MM.dd HH:mm:ss") LocalDateTime date1, @DateTimeFormat(pattern = "yyyy.MM.dd HH:mm:ss") LocalDateTime date2, TimeDurationType durationType) {
        // Each call builds a new TimeCompareSource, which does the actual comparison.
        TimeCompareSource source = new TimeCompareSource(date1, date2, durationType);

        return source.compare();
    }

    public boolean evaluate(@DateTimeFormat(pattern = "yyyy.MM.dd HH:mm:ss") LocalDateTime date1, @DateTimeFormat(
            pattern = "yyyy.MM.dd HH:mm:ss") LocalDateTime date2, String durationType, String compareType,
                            Integer value) {
        TimeDurationType timeDurationType =
                TimeDurationType.valueOf(StringUtils.defaultString(durationType, TimeDurationType.DAY_OF_MONTH.name()));
        // A null compareType falls back to EQUAL, and an unknown name fails in valueOf the same
        // way.
        TimeCompareType timeCompareType =
                TimeCompareType.valueOf(StringUtils.defaultString(compareType, TimeCompareType.EQUAL.name()));

        return evaluate(date1, date2, timeDurationType, timeCompareType, value);
    }

    public boolean evaluate(@DateTimeFormat(pattern = "yyyy.MM.dd HH:mm:ss") LocalDateTime date1, @DateTimeFormat(pattern = "yyyy.MM.dd HH:mm:ss") LocalDateTime date2, TimeDurationType durationType, TimeCompareType compareType, Integer value) {
        TimeCompareSource source = new TimeCompareSource(date1, date2, durationType, compareType, value);

        return source.evaluate();
    }


    public String format(Object date, String format) {
        // Null input gives an empty string, so the fallback to the current time in
        // getLocalDateTime never applies here.
        if (date == null) return "";

        LocalDateTime localDateTime = getLocalDateTime(date);

        return LocalDateTimeUtil.format(localDateTime, format);
    }

    private LocalDateTime getLocalDateTime(Object date) {
        LocalDateTime localDateTime;
        if (date == null) {
            localDateTime = LocalDateTime.now();
        } else if (date instanceof LocalDateTime) {
            localDateTime = (LocalDateTime) date;
        } else {
            // Any other type is cast to Date, so an object that is neither type fails with
            // ClassCastException.
            localDateTime = LocalDateTimeUtil.asLocalDateTime((Date) date);
        }
        return localDateTime;
    }

    public String timeAgo(Object date, String format) {
        // Unlike format, timeAgo treats a null date as the current moment.
        if (date == null) date = LocalDateTime.now();

        LocalDateTime localDateTime = getLocalDateTime(date);

        return LocalDateTimeUtil.getTimeAgo(localDateTime, null, format);
    }

    public String timeAgo(Object date) {
        return timeAgo(date, "yyyy-MM-dd HH:mm:ss");
    }

    public String getRestDay(LocalDateTime date) {
        LocalDateTime now = LocalDateTime.now();

        if (now.isBefore(date)) {
            // DAYS.between counts whole days and drops any remainder, so a date 2 days and 20
            // hours ahead gives "2". A date at or before now gives an empty string.
            return String.valueOf(ChronoUnit.DAYS.between(now, date));
        }

        return "";
    }

    public boolean isBefore(@DateTimeFormat(pattern = "yyyy.MM.dd HH:mm:ss") LocalDateTime compare) {
        return LocalDateTimeUtil.isBefore(compare, LocalDateTime.now());
    }

    public String addDays(Object dateTime, int days) {
        // The default pattern gives local date-time text with a literal T and no zone.
        return addDays(dateTime, days, "yyyy-MM-dd'T'HH:mm:ss", false);
    }

    public String addDays(Object dateTime, int days, boolean startDate) {
        return addDays(dateTime, days, "yyyy-MM-dd'T'HH:mm:ss", startDate);
    }

    public String addDays(Object dateTime, int days, String format) {
        return addDays(dateTime, days, format, false);
    }

    public String addDays(Object dateTime, int days, String format, boolean startDate) {
        // A null dateTime starts from the current moment, and negative days move backwards, so
        // days = -3 gives a time three days earlier.
        LocalDateTime date = getLocalDateTime(dateTime).plusDays(days);

        if (startDate) {
            // The shift happens first, and LocalDateTimeUtil.getStartOfDay is applied to the
            // shifted date.
            date = LocalDateTimeUtil.getStartOfDay(date);
        }

        return format(date, format);
    }
}
