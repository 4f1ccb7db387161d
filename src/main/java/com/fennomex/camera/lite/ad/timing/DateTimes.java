/*
 * Computes a wall-clock time on the current local date.
 */
package com.fennomex.camera.lite.ad.timing;

import java.util.Calendar;

public final class DateTimes {

    private DateTimes() {
    }

    /** Today at the given time of day, local time, in ms since the epoch. */
    public static long getTimeOfToday(int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        // Milliseconds are zeroed so the result lands exactly on the second; Calendar is lenient,
        // so hour 24 gives the midnight that ends today.
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
