package io.lanrara.common.util;

import io.lanrara.common.util.type.RandomCharEnumType;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public final class RandomUtil {
    private RandomUtil() {
    }

    /**
     * A random text of the given length from the characters of the type; with mixedCase letters come in
     * both cases, else in lower case only.
     */
    public static String generateRandomString(RandomCharEnumType type, int length, boolean mixedCase) throws NoSuchAlgorithmException {
        SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
        String characters = type.getCharacters(mixedCase);
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(characters.charAt(random.nextInt(characters.length())));
        }
        return builder.toString();
    }
}
