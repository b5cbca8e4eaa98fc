package io.lanrara.common.presentation.type;

import org.apache.commons.lang3.StringUtils;

/**
 * How a sensitive value is masked for display. The padding is the number of characters left
 * readable.
 */
public enum MaskingType {
    /** Shown as is. */
    NO_MASK,
    /** Not configured: shown as is, and an override leaves the inherited type in place. */
    NOT_SET,
    /** Every character masked. */
    ALL,
    /** The first padding characters readable, the rest masked. */
    HEAD,
    /** The last padding characters readable, the rest masked. */
    TAIL,
    /** padding characters readable at both ends, the middle masked. */
    MIDDLE,
    /** The first padding characters of the local part readable; the domain is kept. */
    EMAIL;

    public static final char MASK = '*';

    public static String getMaskingResult(String value, MaskingType type, int padding) {
        if (StringUtils.isEmpty(value) || type == null) {
            return value;
        }
        int length = value.length();
        int keep = Math.max(padding, 0);
        switch (type) {
            case ALL:
                return mask(value, 0, length);
            case HEAD:
                return mask(value, Math.min(keep, length), length);
            case TAIL:
                return mask(value, 0, Math.max(length - keep, 0));
            case MIDDLE:
                return keep * 2 >= length ? mask(value, Math.min(keep, length - 1), length) : mask(value, keep, length - keep);
            case EMAIL:
                int at = value.indexOf('@');
                return at < 0 ? mask(value, Math.min(keep, length), length) : mask(value, Math.min(keep, at), at);
            default:
                return value;
        }
    }

    /**
     * The constant with that name in any letter case; NOT_SET for a blank or unknown name.
     */
    public static MaskingType getType(String name) {
        for (MaskingType type : values()) {
            if (type.name().equalsIgnoreCase(StringUtils.trim(name))) {
                return type;
            }
        }
        return NOT_SET;
    }

    private static String mask(String value, int from, int to) {
        if (from >= to) {
            return value;
        }
        return value.substring(0, from) + StringUtils.repeat(MASK, to - from) + value.substring(to);
    }
}
