// Stand-in for the EBG platform: date formatting.
package kd.ebg.egf.common.utils;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public class LocalDateUtil {
    
    public static String formatLocalDateTime(LocalDateTime dateTime, String pattern) {
        return dateTime.format(DateTimeFormatter.ofPattern(pattern));
    }
    
    public static String formatDate(LocalDateTime dateTime) {
        return formatLocalDateTime(dateTime, "yyyyMMdd");
    }
}
