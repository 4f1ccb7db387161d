/*
 * Formats counts below 1000 as they are, counts below a million in thousands, and larger counts in
 * millions, with one decimal place.
 */
package com.fennomex.camera.lite.ugc.util;

import java.util.Locale;

/** Short counts: 999, 1.2K, 3.4M. */
public final class CountFormatter {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public String format(int count) {
            if (count < 1000) {
                // Negative counts also land here and are printed unchanged.
                return String.valueOf(count);
            }
            if (count < 1000000) {
                // 1234 / 1000f = 1.234, printed as 1.2K. Locale.US keeps a dot as the decimal
                // separator whatever the device locale is.
                return String.format(Locale.US, "%.1fK", count / 1000f);
            }
            // 3456789 gives 3.5M.
            return String.format(Locale.US, "%.1fM", count / 1000000f);
        }
    }

    private CountFormatter() {
    }

    public static String format(int count) {
        return Companion.format(count);
    }
}
