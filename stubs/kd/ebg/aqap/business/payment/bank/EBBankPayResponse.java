// Stand-in for the EBG platform: the payments a plug-in class gives back.
package kd.ebg.aqap.business.payment.bank;

import java.util.List;

import kd.ebg.aqap.common.model.PaymentInfo;

public class EBBankPayResponse {
    private final List<PaymentInfo> paymentInfos;
    
    public EBBankPayResponse(List<PaymentInfo> paymentInfos) {
        this.paymentInfos = paymentInfos;
    }
    
    public List<PaymentInfo> getPaymentInfos() {
        return paymentInfos;
    }
}
