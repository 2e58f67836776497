// Stand-in for the EBG platform: keeps submitted payments and matches bank rows to them.
package kd.ebg.aqap.business.util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import kd.ebg.aqap.business.util.pojo.BankResPaymentInfo;
import kd.ebg.aqap.business.util.pojo.MatchPayStatusModel;
import kd.ebg.aqap.common.model.PaymentInfo;

public class CommonPayStatusMatchUtil {
    private static final Map<String, List<PaymentInfo>> STORED = new ConcurrentHashMap<>();
    
    public static void savePaymentInfos(List<PaymentInfo> paymentInfos) {
        STORED.put(paymentInfos.get(0).getBankBatchSeqId(), paymentInfos);
    }
    
    public static List<PaymentInfo> getAllPaymentInfoByBankBatchNo(String bankBatchNo) {
        List<PaymentInfo> paymentInfos = STORED.get(bankBatchNo);
        return paymentInfos == null ? new ArrayList<PaymentInfo>() : paymentInfos;
    }
    
    // Rule ACCOUNT_NAME_AMOUNT: each bank row goes to one payment of the same payee account, name and amount.
    public static List<PaymentInfo> HandlePayStatus(MatchPayStatusModel model, List<PaymentInfo> paymentInfos) {
        List<PaymentInfo> unmatched = new ArrayList<PaymentInfo>(paymentInfos);
        for (BankResPaymentInfo row : model.getBankResPaymentInfoList()) {
            BigDecimal amount = new BigDecimal(row.getAmount());
            for (PaymentInfo info : unmatched) {
                if (Objects.equals(row.getAccNo(), info.getIncomeAccNo())
                        && Objects.equals(row.getAccName(), info.getIncomeAccName())
                        && amount.compareTo(info.getAmount()) == 0) {
                    info.setPaymentState(row.getPaymentState());
                    info.setBankStatus(row.getBankStatus());
                    info.setBankMessage(row.getBankMsg());
                    unmatched.remove(info);
                    break;
                }
            }
        }
        return paymentInfos;
    }
}
