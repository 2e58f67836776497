// Stand-in for the EBG platform: the bank rows to match and the rule to match them by.
package kd.ebg.aqap.business.util.pojo;

import java.util.List;

public class MatchPayStatusModel {
    private String matchRule;
    private List<BankResPaymentInfo> bankResPaymentInfoList;
    
    public void setMatchRule(String matchRule) {
        this.matchRule = matchRule;
    }
    
    public List<BankResPaymentInfo> getBankResPaymentInfoList() {
        return bankResPaymentInfoList;
    }
    
    public void setBankResPaymentInfoList(List<BankResPaymentInfo> bankResPaymentInfoList) {
        this.bankResPaymentInfoList = bankResPaymentInfoList;
    }
}
