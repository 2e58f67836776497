/*
 * Builds the fixtures the salary tests share: a payment with a fixed payer, currency, explanation
 * and same-bank payee bank, a request around payments, and a bank answer in the XML shape
 * `CommonUtil` reads.
 */
package kd.ebg.aqap.banks.lzccb.dc.service.payment.salary;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;

import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.common.model.PaymentInfo;

final class TestData {
    
    static PaymentInfo payment(String batchNo, String incomeAccNo, String incomeAccName, String amount) {
        PaymentInfo info = new PaymentInfo();
        info.setBankBatchSeqId(batchNo);
        info.setAccNo("6228480001");
        info.setAccName("兰州测试公司");
        info.setCurrency("CNY");
        info.setBankAddress("兰州");
        info.setExplanation("工资");
        info.setIncomeAccNo(incomeAccNo);
        info.setIncomeAccName(incomeAccName);
        info.setAmount(new BigDecimal(amount));
        // Payments default to the same bank. A test sets false to get bank_flag 1 in the detail
        // file.
        info.setSameBank(true);
        info.setIncomeCnaps("313821000001");
        info.setIncomeBankName("兰州银行");
        info.setRequestTime(LocalDateTime.now());
        return info;
    }
    
    static BankPayRequest request(PaymentInfo... infos) {
        BankPayRequest request = new BankPayRequest();
        // The list is copied into an `ArrayList` instead of keeping the fixed-size `Arrays.asList`
        // view.
        request.setPaymentInfos(new ArrayList<PaymentInfo>(Arrays.asList(infos)));
        return request;
    }
    
    static String answer(String succFlag, String retCode, String fileFlag, String body) {
        // ret_info is "info " plus the code, which the parse tests check as the bank message. The
        // body is inserted as given, so it must be well-formed XML.
        return "<root><head><file_flag>" + fileFlag + "</file_flag><succ_flag>" + succFlag + "</succ_flag><ret_code>"
                + retCode + "</ret_code><ret_info>info " + retCode + "</ret_info></head><body>" + body + "</body></root>";
    }
}
