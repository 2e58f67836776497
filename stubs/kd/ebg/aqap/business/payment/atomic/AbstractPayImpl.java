// Stand-in for the EBG platform: keeps the batch's payments, then runs the pay class like a query.
package kd.ebg.aqap.business.payment.atomic;

import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.business.util.CommonPayStatusMatchUtil;

public abstract class AbstractPayImpl implements IPay {
    
    public EBBankPayResponse doBiz(BankPayRequest bankPayRequest) {
        CommonPayStatusMatchUtil.savePaymentInfos(bankPayRequest.getPaymentInfos());
        return parse(bankPayRequest, AbstractQueryPayImpl.send(pack(bankPayRequest)));
    }
}
