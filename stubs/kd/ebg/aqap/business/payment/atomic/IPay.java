// Stand-in for the EBG platform: what a pay class of a bank plug-in offers.
package kd.ebg.aqap.business.payment.atomic;

import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.model.PaymentInfo;

public interface IPay {
    
    int getBatchSize();
    
    Class<? extends IQueryPay> defaultQueryClass();
    
    String pack(BankPayRequest bankPayRequest);
    
    EBBankPayResponse parse(BankPayRequest bankPayRequest, String response);
    
    boolean match(PaymentInfo paymentInfo);
    
    String getDeveloper();
    
    String getBizCode();
    
    String getBizDesc();
}
