// Stand-in for the EBG platform: the failure of a bank service.
package kd.ebg.egf.common.exception;

public class EBServiceException extends RuntimeException {
    
    public EBServiceException(String message) {
        super(message);
    }
    
    public EBServiceException(Throwable cause) {
        super(cause);
    }
}
