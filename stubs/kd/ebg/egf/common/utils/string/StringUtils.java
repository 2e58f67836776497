// Stand-in for the EBG platform: string checks.
package kd.ebg.egf.common.utils.string;

public class StringUtils {
    
    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }
}
