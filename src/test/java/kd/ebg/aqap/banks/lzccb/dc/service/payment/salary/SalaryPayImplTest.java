/*
 * Checks the submit side of `SalaryPayImpl` without a bank: the totals in the request body, the
 * detail file it writes, and how a head result code becomes a payment state. The file test points
 * lzccb.file.dir at a temporary folder so the written file can be read back.
 */
package kd.ebg.aqap.banks.lzccb.dc.service.payment.salary;

import static kd.ebg.aqap.banks.lzccb.dc.service.payment.salary.TestData.answer;
import static kd.ebg.aqap.banks.lzccb.dc.service.payment.salary.TestData.payment;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.jdom2.Element;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.PaymentInfo;

class SalaryPayImplTest {
    
    @Test
    void bodyCarriesTotalsAndDetailFileHoldsOneRowAPayment(@TempDir Path dir) throws Exception {
        // Building the body writes the detail file, so the folder property must be set before
        // `getPayRequestBody` runs.
        System.setProperty("lzccb.file.dir", dir.toString());
        PaymentInfo other = payment("B1", "6222002", "李四", "200.25");
        other.setSameBank(false);
        List<PaymentInfo> payments = Arrays.asList(payment("B1", "6222001", "张三", "100.50"), other);
        Element body = new SalaryPayImpl().getPayRequestBody(payments);
        assertEquals("2", body.getChildText("count"));
        // The amount is 100.50 + 200.25 = 300.75, keeping two decimal places.
        assertEquals("300.75", body.getChildText("amt"));
        assertEquals("2", body.getChildText("record_num"));
        String fileName = body.getChildText("file_name");
        // The file name is the batch number, "@", then fourteen digits.
        assertTrue(fileName.matches("B1@\\d{14}"), fileName);
        // A header row comes first, then one row per payment in input order. Every row ends with
        // "|". bank_flag is 0 for the same-bank payee and 1 for the one with sameBank false, and
        // cardflag stays empty.
        assertEquals(Arrays.asList("acno|cur_code|acname|cardflag|amt|postscript|bank_flag|rcv_bank_no|rcv_bank_name|",
                "6222001|CNY|张三||100.50|工资|0|313821000001|兰州银行|",
                "6222002|CNY|李四||200.25|工资|1|313821000001|兰州银行|"), Files.readAllLines(dir.resolve(fileName)));
    }
    
    @Test
    void parseSubmitsOnSuccessCodeElseLeavesUnknown() {
        PaymentInfo info = payment("B1", "6222001", "张三", "100.50");
        BankPayRequest request = TestData.request(info);
        // "0_0000" gives SUBMITED. Parsing the same request again with any other code turns the
        // state back to UNKNOWN and records "1_E001" and the ret_info text as bank status and
        // message.
        new SalaryPayImpl().parse(request, answer("0", "0000", "0", ""));
        assertEquals(PaymentState.SUBMITED, info.getPaymentState());
        new SalaryPayImpl().parse(request, answer("1", "E001", "0", ""));
        assertEquals(PaymentState.UNKNOWN, info.getPaymentState());
        assertEquals("1_E001", info.getBankStatus());
        assertEquals("info E001", info.getBankMessage());
    }
}
