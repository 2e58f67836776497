// Stand-in for the EBG platform: one payment of a batch and its outcome.
package kd.ebg.aqap.common.model;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import kd.ebg.aqap.common.entity.biz.status.PaymentState;

public class PaymentInfo {
    private String bankBatchSeqId;
    private String accNo;
    private String accName;
    private String currency;
    private String bankAddress;
    private String explanation;
    private String incomeAccNo;
    private String incomeAccName;
    private BigDecimal amount;
    private String incomeCnaps;
    private String incomeBankName;
    private LocalDateTime requestTime;
    private PaymentState paymentState;
    private String bankStatus;
    private String bankMessage;
    private boolean sameBank;
    private String stateMessage;
    
    public String getBankBatchSeqId() {
        return bankBatchSeqId;
    }
    
    public void setBankBatchSeqId(String bankBatchSeqId) {
        this.bankBatchSeqId = bankBatchSeqId;
    }
    
    public String getAccNo() {
        return accNo;
    }
    
    public void setAccNo(String accNo) {
        this.accNo = accNo;
    }
    
    public String getAccName() {
        return accName;
    }
    
    public void setAccName(String accName) {
        this.accName = accName;
    }
    
    public String getCurrency() {
        return currency;
    }
    
    public void setCurrency(String currency) {
        this.currency = currency;
    }
    
    public String getBankAddress() {
        return bankAddress;
    }
    
    public void setBankAddress(String bankAddress) {
        this.bankAddress = bankAddress;
    }
    
    public String getExplanation() {
        return explanation;
    }
    
    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }
    
    public String getIncomeAccNo() {
        return incomeAccNo;
    }
    
    public void setIncomeAccNo(String incomeAccNo) {
        this.incomeAccNo = incomeAccNo;
    }
    
    public String getIncomeAccName() {
        return incomeAccName;
    }
    
    public void setIncomeAccName(String incomeAccName) {
        this.incomeAccName = incomeAccName;
    }
    
    public BigDecimal getAmount() {
        return amount;
    }
    
    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }
    
    public String getIncomeCnaps() {
        return incomeCnaps;
    }
    
    public void setIncomeCnaps(String incomeCnaps) {
        this.incomeCnaps = incomeCnaps;
    }
    
    public String getIncomeBankName() {
        return incomeBankName;
    }
    
    public void setIncomeBankName(String incomeBankName) {
        this.incomeBankName = incomeBankName;
    }
    
    public LocalDateTime getRequestTime() {
        return requestTime;
    }
    
    public void setRequestTime(LocalDateTime requestTime) {
        this.requestTime = requestTime;
    }
    
    public PaymentState getPaymentState() {
        return paymentState;
    }
    
    public void setPaymentState(PaymentState paymentState) {
        this.paymentState = paymentState;
    }
    
    public String getBankStatus() {
        return bankStatus;
    }
    
    public void setBankStatus(String bankStatus) {
        this.bankStatus = bankStatus;
    }
    
    public String getBankMessage() {
        return bankMessage;
    }
    
    public void setBankMessage(String bankMessage) {
        this.bankMessage = bankMessage;
    }
    
    public boolean is2SameBank() {
        return sameBank;
    }
    
    public void setSameBank(boolean sameBank) {
        this.sameBank = sameBank;
    }
    
    public void setStateMessage(String stateMessage) {
        this.stateMessage = stateMessage;
    }
}
