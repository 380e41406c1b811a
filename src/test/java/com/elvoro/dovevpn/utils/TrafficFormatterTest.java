/*
 * Checks formatBytes at the unit boundaries of both bases, and that toMegabytes rounds down.
 */
package com.elvoro.dovevpn.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TrafficFormatterTest {

    @Test
    public void unitsOf1000Or1024() {
        assertEquals("999 B", TrafficFormatter.formatBytes(999, true));
        assertEquals("1.0 kB", TrafficFormatter.formatBytes(1000, true));
        // 1000 is below 1024, so binary units still show plain bytes.
        assertEquals("1000 B", TrafficFormatter.formatBytes(1000, false));
        assertEquals("1.5 KiB", TrafficFormatter.formatBytes(1536, false));
        assertEquals("2.5 GB", TrafficFormatter.formatBytes(2_500_000_000L, true));
        assertEquals("1.0 MiB", TrafficFormatter.formatBytes(1024 * 1024, false));
        // One byte short of 3 MiB rounds down to 2.
        assertEquals(2, TrafficFormatter.toMegabytes(3 * 1024 * 1024 - 1));
    }
}
