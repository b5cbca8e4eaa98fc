/*
 * Declares three character pools for random text, each keeping its alphabet as one string, with an
 * upper-case extension built on request.
 */
package io.lanrara.common.util.type;

import io.lanrara.common.enumeration.EnumType;

/**
 * The characters a random text is drawn from.
 */
public class RandomCharEnumType extends EnumType<RandomCharEnumType> {
    private static final String LOWER = "abcdefghijklmnopqrstuvwxyz";
    private static final String DIGITS = "0123456789";

    public static final RandomCharEnumType CHARACTER = new RandomCharEnumType(100, "CHARACTER", "Letters", LOWER);
    public static final RandomCharEnumType NUMBER = new RandomCharEnumType(200, "NUMBER", "Digits", DIGITS);
    public static final RandomCharEnumType MIXED = new RandomCharEnumType(300, "MIXED", "Letters and digits", LOWER + DIGITS);

    private final String characters;

    public RandomCharEnumType(int order, String type, String friendlyType, String characters) {
        super(order, type, friendlyType);
        this.characters = characters;
    }

    /**
     * The characters, with the upper-case letters added when mixedCase.
     */
    public String getCharacters(boolean mixedCase) {
        // Only lower-case letters are upper-cased and appended, so digits never repeat; e.g. MIXED
        // gives 36 characters, or 62 with mixedCase, while NUMBER stays ten either way.
        return mixedCase ? characters + characters.replaceAll("[^a-z]", "").toUpperCase() : characters;
    }
}
