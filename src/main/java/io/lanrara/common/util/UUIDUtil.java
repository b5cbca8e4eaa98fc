/*
 * Builds version 1 UUID text from a tick count kept rising under a class lock, a fresh random
 * clock sequence per call and a random node fixed when the class loads.
 */
package io.lanrara.common.util;

import java.security.SecureRandom;
import java.util.UUID;

public final class UUIDUtil {
    private static final long GREGORIAN_OFFSET = 0x01B21DD213814000L;
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final long NODE = RANDOM.nextLong() & 0x0000FFFFFFFFFFFFL | 0x0000010000000000L;
    private static long lastTime;

    private UUIDUtil() {
    }

    /**
     * A time-based (version 1) UUID text: 100ns ticks since 1582, a random clock sequence and a random node.
     */
    public static String uuidByTime() {
        long time;
        synchronized (UUIDUtil.class) {
            // Taking the larger of now and the last value plus one makes each time unique, e.g.
            // two calls in one millisecond give T and T+1.
            time = Math.max(System.currentTimeMillis() * 10000 + GREGORIAN_OFFSET, lastTime + 1);
            lastTime = time;
        }
        long msb = (time << 32) | ((time >>> 16) & 0xFFFF0000L) | 0x1000L | ((time >>> 48) & 0x0FFFL);
        long clockSequence = RANDOM.nextInt(0x4000) | 0x8000L;
        long lsb = (clockSequence << 48) | NODE;
        return new UUID(msb, lsb).toString();
    }
}
