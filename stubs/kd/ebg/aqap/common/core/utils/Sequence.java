// Stand-in for the EBG platform: request numbers, unique within the process.
package kd.ebg.aqap.common.core.utils;

import java.util.concurrent.atomic.AtomicLong;

public class Sequence {
    private static final AtomicLong NEXT = new AtomicLong(System.currentTimeMillis());
    
    public static String genSequence() {
        return String.valueOf(NEXT.incrementAndGet());
    }
}
