// Stand-in for the product's common library, which can't be had here.
package kd.ebg.egf.common.utils;

import java.util.concurrent.atomic.AtomicLong;

public class Sequence {
    private static final AtomicLong COUNTER = new AtomicLong();

    /** 14 characters: the time in base 36 (8) and a running count (6). */
    public static String gen14Sequence() {
        return Long.toString(System.currentTimeMillis(), 36) + String.format("%06d", COUNTER.incrementAndGet() % 1000000);
    }
}
