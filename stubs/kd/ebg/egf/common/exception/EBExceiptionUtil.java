// Stand-in for the EBG platform: builds service exceptions.
package kd.ebg.egf.common.exception;

public class EBExceiptionUtil {
    
    public static EBServiceException serviceException(String message) {
        return new EBServiceException(message);
    }
}
