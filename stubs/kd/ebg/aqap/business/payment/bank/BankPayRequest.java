// Stand-in for the EBG platform: the payments handed to a plug-in class.
package kd.ebg.aqap.business.payment.bank;

import java.util.List;

import kd.ebg.aqap.common.model.PaymentInfo;

public class BankPayRequest {
    private List<PaymentInfo> paymentInfos;
    
    public List<PaymentInfo> getPaymentInfos() {
        return paymentInfos;
    }
    
    public void setPaymentInfos(List<PaymentInfo> paymentInfos) {
        this.paymentInfos = paymentInfos;
    }
    
    public PaymentInfo[] getPaymentInfoAsArray() {
        return paymentInfos.toArray(new PaymentInfo[0]);
    }
}
