// Stand-in for the form platform's ID, which can't be had here: new unique numbers.
package kd.bos.id;

import java.util.concurrent.atomic.AtomicLong;

public class ID {
    private static final AtomicLong LAST = new AtomicLong();

    public static long genLongId() {
        return LAST.incrementAndGet();
    }

    public static String genStringId() {
        return String.valueOf(genLongId());
    }
}
