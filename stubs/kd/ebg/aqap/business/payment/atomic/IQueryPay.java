// Stand-in for the EBG platform: what a query class of a bank plug-in offers.
package kd.ebg.aqap.business.payment.atomic;

import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;

public interface IQueryPay {
    
    int getBatchSize();
    
    String pack(BankPayRequest bankPayRequest);
    
    EBBankPayResponse parse(BankPayRequest bankPayRequest, String response);
    
    EBBankPayResponse doBiz(BankPayRequest bankPayRequest);
    
    String getDeveloper();
    
    String getBizCode();
    
    String getBizDesc();
}
