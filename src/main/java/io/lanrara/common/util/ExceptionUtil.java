/*
 * Sends a throwable to the class's SLF4J logger at error level, with message and stack trace
 * together.
 */
package io.lanrara.common.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ExceptionUtil {
    private static final Logger LOG = LoggerFactory.getLogger(ExceptionUtil.class);

    private ExceptionUtil() {
    }

    public static void printStackTrace(Throwable e) {
        LOG.error(e.getMessage(), e);
    }
}
