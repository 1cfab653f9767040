/*
 * Gives the current wall-clock time at UTC offset, with no zone attached, for formatting
 * timestamps.
 */
package com.huawei.mpc.common.util;

import java.time.LocalDateTime;
import java.time.ZoneOffset;

public class DateUtil {

    private DateUtil() {
    }

    /**
     * The current time in UTC.
     */
    public static LocalDateTime getUtcTime() {
        return LocalDateTime.now(ZoneOffset.UTC);
    }
}
