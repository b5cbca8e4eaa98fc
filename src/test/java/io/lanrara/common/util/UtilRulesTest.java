/*
 * Fixes by worked examples, without a Spring context, how the string, number, date, enum,
 * collection, regex, URL and property helpers split, parse, compare and fall back on null, empty
 * or unreadable input. Each method covers one family of helpers, and each assertion pairs a
 * literal input with its expected result.
 */
package io.lanrara.common.util;

import static org.assertj.core.api.Assertions.assertThat;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.persistence.domain.type.SegmentMappingType;
import io.lanrara.common.service.type.SharedType;
import io.lanrara.common.util.data.ParameterDTO;
import io.lanrara.common.util.type.RegexType;
import io.lanrara.common.util.type.SiteType;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.util.Properties;

import org.junit.jupiter.api.Test;

/** The rules the callers of the util classes rest on. */
class UtilRulesTest {

    @Test
    void textIsSplitAndJoinedAtLiteralSeparators() {
        // The separator is taken whole and literally: "--" splits only at the double dash, and "|"
        // is not read as regex alternation.
        assertThat(StringUtil.split("type|a,b--mode|x", "--")).containsExactly("type|a,b", "mode|x");
        assertThat(StringUtil.split("a|b", "|")).containsExactly("a", "b");
        assertThat(StringUtil.split(null, ",")).isEmpty();
        // Pieces are trimmed and blank ones dropped, keeping their order: Beta before Alpha.
        assertThat(StringUtil.splitWithTrim("Beta, ,Alpha", ",", false)).containsExactly("Beta", "Alpha");
        // The empty piece between the two colons is dropped.
        assertThat(StringUtil.splitWithNonEmpty("name::x", ":")).containsExactly("name", "x");
        // null and "" are skipped, so only "KR" and "Seoul" are joined with one space.
        assertThat(StringUtil.mergeWithSplitCode(" ", "KR", null, "Seoul", "")).isEqualTo("KR Seoul");
        assertThat(StringUtil.merge("orders", ".", "status")).isEqualTo("orders.status");
        // Only the outer delimiters are removed, once; the inner quotes and the comma stay.
        assertThat(StringUtil.removeBetween("[\"a\",\"b\"]", "[", "]")).isEqualTo("\"a\",\"b\"");
        assertThat(StringUtil.removeBetween("\"a\"", "\"", "\"")).isEqualTo("a");
        assertThat(StringUtil.subStringBefore("orders.item.amount", ".")).isEqualTo("orders");
        assertThat(StringUtil.subStringAfter("orders.item.amount", ".")).isEqualTo("item.amount");
        // Cut after the last occurrence, so only "/a.png" remains.
        assertThat(StringUtil.subStringAfterLast("https://cdn/x/https://cdn/a.png", "https://cdn")).isEqualTo("/a.png");
        // When the separator is absent the whole input comes back.
        assertThat(StringUtil.subStringAfterLast("a.png", "https://cdn")).isEqualTo("a.png");
        // True only when every argument is non-empty.
        assertThat(StringUtil.isNotEmpty("a", "")).isFalse();
        assertThat(StringUtil.toUpperCamelCase("created_at")).isEqualTo("CreatedAt");
    }

    @Test
    void xssIsCleanedButMarkupStays() {
        // The onclick handler, the script element and the javascript: scheme are removed, while p,
        // a and href stay.
        String cleaned = StringUtil.cleanXss("<p onclick=\"steal()\">Hi<script>alert(1)</script><a href=\"javascript:x()\">l</a></p>");
        assertThat(cleaned).isEqualTo("<p>Hi<a href=\"x()\">l</a></p>");
    }

    @Test
    void numbersFallBackToTheDefault() {
        assertThat(NumberUtil.getInteger("12")).isEqualTo(12);
        // Unreadable text or null gives the default; for getBigDecimal a null default gives null.
        assertThat(NumberUtil.getInteger("x", 1000)).isEqualTo(1000);
        assertThat(NumberUtil.getInteger(null, 10)).isEqualTo(10);
        assertThat(NumberUtil.getLong(42)).isEqualTo(42L);
        assertThat(NumberUtil.getBigDecimal("1.5")).isEqualByComparingTo("1.5");
        assertThat(NumberUtil.getBigDecimal("abc", null)).isNull();
        // Compared by value, not scale, so 5 is not less than 5.00; a null operand makes isLess
        // false.
        assertThat(NumberUtil.isLess(new BigDecimal("5"), new BigDecimal("5.00"))).isFalse();
        assertThat(NumberUtil.isGreater(new BigDecimal("150"), new BigDecimal("100"))).isTrue();
        assertThat(NumberUtil.isLess(null, BigDecimal.ONE)).isFalse();
    }

    @Test
    void datesReadTheirFormsAndGiveNullForOtherText() {
        LocalDateTime dateTime = LocalDateTime.of(2024, 3, 9, 14, 5, 7);
        // format and parse round-trip with seconds; the minute form gives second 0, a bare date
        // gives start of day, other text gives null.
        assertThat(LocalDateTimeUtil.parse(LocalDateTimeUtil.format(dateTime))).isEqualTo(dateTime);
        assertThat(LocalDateTimeUtil.parse("2024-03-09T14:05")).isEqualTo(dateTime.withSecond(0));
        assertThat(LocalDateTimeUtil.parse("2024-03-09")).isEqualTo(LocalDate.of(2024, 3, 9).atStartOfDay());
        assertThat(LocalDateTimeUtil.parse("soon")).isNull();
        assertThat(LocalDateUtil.format(LocalDate.of(2024, 3, 9), true)).isEqualTo("20240309");
        // February 30 gives null rather than a date moved to March.
        assertThat(LocalDateUtil.parse("2024-02-30")).isNull();
        assertThat(LocalTimeUtil.parse(LocalTimeUtil.format(LocalTime.of(9, 30)))).isEqualTo(LocalTime.of(9, 30));
        assertThat(YearMonthUtil.parse(YearMonthUtil.format(YearMonth.of(2024, 3)))).isEqualTo(YearMonth.of(2024, 3));
        assertThat(DateUtil.parseDate("2024-03-09", null)).isNotNull();
    }

    @Test
    void timeWindows() {
        LocalDateTime at = LocalDateTime.of(2024, 1, 1, 0, 0);
        // The last argument decides whether the start bound counts: the start instant passes only
        // with true.
        assertThat(LocalDateTimeUtil.isBetween(at, at.plusDays(1), at, true)).isTrue();
        assertThat(LocalDateTimeUtil.isBetween(at, at.plusDays(1), at, false)).isFalse();
        // A null start leaves the window open below, so a year earlier still passes.
        assertThat(LocalDateTimeUtil.isBetween(null, at, at.minusYears(1), true)).isTrue();
        // A null time gives false.
        assertThat(LocalDateTimeUtil.isBefore(null, at)).isFalse();
    }

    @Test
    void enumTypesAreFoundByTheirTypeCode() {
        // Looked up by type code, not constant name: SharedType.GLOBAL has code "SHARE", so
        // "GLOBAL" gives null.
        assertThat(EnumTypeUtil.getEnumType(SegmentMappingType.class, "RULE")).isSameAs(SegmentMappingType.RULE);
        assertThat(EnumTypeUtil.getEnumType(SharedType.class, "SHARE")).isSameAs(SharedType.GLOBAL);
        assertThat(EnumTypeUtil.getEnumType(SharedType.class, "GLOBAL")).isNull();
        // An unknown code gives the given default.
        assertThat(EnumTypeUtil.getEnumType(SiteType.class, "UNKNOWN", SiteType.FRONT)).isSameAs(SiteType.FRONT);
        // All constants come back in declaration order: DEDICATE, then SHARE.
        assertThat(EnumTypeUtil.getEnumTypes(SharedType.class)).extracting(EnumType::getType).containsExactly("DEDICATE", "SHARE");
        assertThat(SharedType.DEDICATE.getTranslatedType()).isEqualTo("Only shown dedicate shared");
    }

    @Test
    void arraysListsMapsAndFlags() {
        assertThat(ArrayUtil.contains(null, "name")).isFalse();
        // True when any one of the candidate values is in the array.
        assertThat(ArrayUtil.contains(new String[]{"availableCompareAt"}, "availableAt", "availableCompareAt")).isTrue();
        // A null first array contributes nothing to the merge.
        assertThat(ArrayUtil.merge(null, new String[]{"a"})).containsExactly("a");
        assertThat(CollectionUtil.getElement(CollectionUtil.<String>list())).isNull();
        // "Y" reads as true; unrecognised text gives the default, here null.
        assertThat(BooleanUtil.getBooleanValue("Y", null)).isTrue();
        assertThat(BooleanUtil.getBooleanValue("maybe", null)).isNull();
        assertThat(RegexType.EMAIL.validate("a.b@example.com", true)).isTrue();
        assertThat(RegexType.NUMBER_ENGLISH.validate("tenant-1", true)).isFalse();
        // With false, the empty string passes validation.
        assertThat(RegexType.PHONE_NUMBER.validate("", false)).isTrue();
        // Blanks are trimmed, "//" collapses, a leading slash is added and the trailing one
        // dropped; with true a trailing slash is added instead.
        assertThat(UrlUtil.getAvailableUrl(" products//shoes/ ", false)).isEqualTo("/products/shoes");
        assertThat(UrlUtil.getAvailableUrl("https://a.io/x", true)).isEqualTo("https://a.io/x/");
    }

    @Test
    void urlParametersAndDataSourceProperties() {
        // A URL without a query has no parameters; a name absent from the query gives null.
        ParameterDTO none = RequestParameterUtil.parseParameters("jdbc:mariadb://localhost/db");
        ParameterDTO some = RequestParameterUtil.parseParameters("jdbc:mariadb://localhost/db?useSSL=false&autoReconnect=true");
        assertThat(none.hasParameters()).isFalse();
        assertThat(some.getParameter("autoReconnect")).isEqualTo("true");
        assertThat(some.getParameter("user")).isNull();

        Properties properties = new Properties();
        properties.put("username", "sa");
        properties.put("driverClassName", "org.h2.Driver");
        // replace renames the key, keeps its value and returns the same Properties, so remove
        // edits the original object that the assertion checks.
        PropertyUtil.remove(PropertyUtil.replace(properties, "username", "user", true), "driverClassName");
        assertThat(properties).containsOnlyKeys("user").containsEntry("user", "sa");
    }
}
