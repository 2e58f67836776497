// Stand-in for the EBG platform: one row of a bank's result and the outcome it gives.
package kd.ebg.aqap.business.util.pojo;

import kd.ebg.aqap.common.entity.biz.status.PaymentState;

public class BankResPaymentInfo {
    private final String accNo;
    private final String accName;
    private final String amount;
    private String bankStatus;
    private String bankMsg;
    private PaymentState paymentState;
    
    public BankResPaymentInfo(String accNo, String accName, String amount) {
        this.accNo = accNo;
        this.accName = accName;
        this.amount = amount;
    }
    
    public String getAccNo() {
        return accNo;
    }
    
    public String getAccName() {
        return accName;
    }
    
    public String getAmount() {
        return amount;
    }
    
    public String getBankStatus() {
        return bankStatus;
    }
    
    public void setBankStatus(String bankStatus) {
        this.bankStatus = bankStatus;
    }
    
    public String getBankMsg() {
        return bankMsg;
    }
    
    public void setBankMsg(String bankMsg) {
        this.bankMsg = bankMsg;
    }
    
    public PaymentState getPaymentState() {
        return paymentState;
    }
    
    public void setPaymentState(PaymentState paymentState) {
        this.paymentState = paymentState;
    }
}
