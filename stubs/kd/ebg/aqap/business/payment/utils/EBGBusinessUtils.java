// Stand-in for the EBG platform: sets one outcome on every payment of a list.
package kd.ebg.aqap.business.payment.utils;

import java.util.List;

import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.PaymentInfo;

public class EBGBusinessUtils {
    
    public static void setPaymentState(List<PaymentInfo> paymentInfos, PaymentState state, String stateMessage,
            String bankStatus, String bankMessage) {
        for (PaymentInfo info : paymentInfos) {
            info.setPaymentState(state);
            info.setStateMessage(stateMessage);
            info.setBankStatus(bankStatus);
            info.setBankMessage(bankMessage);
        }
    }
}
