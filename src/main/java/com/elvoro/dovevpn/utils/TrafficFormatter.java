package com.elvoro.dovevpn.utils;

import java.util.Locale;

/**
 * Converts traffic byte counts for display.
 */
public class TrafficFormatter {

    /**
     * Whole megabytes (1024 * 1024 bytes), rounded down.
     */
    public static long toMegabytes(long bytes) {
        return bytes / (1024 * 1024);
    }

    /**
     * A human-readable size in units of 1000 (si: kB, MB, ...) or 1024 (KiB, MiB, ...), for
     * example 1536 bytes gives "1.5 KiB", or "1.5 kB" with si.
     */
    public static String formatBytes(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) {
            return bytes + " B";
        }
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String prefix = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format(Locale.US, "%.1f %sB", bytes / Math.pow(unit, exp), prefix);
    }
}
