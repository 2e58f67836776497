/*
 * Feeds ready-made bank answers to the batch and detail query parsers and checks the state, bank
 * status and message each payment ends with. Batch answers hold 16-field rows, with the batch
 * number second and the batch status last. Detail answers hold 11-field rows that are matched to
 * payments stored through `CommonPayStatusMatchUtil`. Every answer has file_flag 0 and carries its
 * rows in serial_record, so no socket or file is used.
 */
package kd.ebg.aqap.banks.lzccb.dc.service.payment.salary;

import static kd.ebg.aqap.banks.lzccb.dc.service.payment.salary.TestData.answer;
import static kd.ebg.aqap.banks.lzccb.dc.service.payment.salary.TestData.payment;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;

import org.junit.jupiter.api.Test;

import kd.ebg.aqap.business.util.CommonPayStatusMatchUtil;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.exception.EBServiceException;

class SalaryQueryPayImplTest {
    
    /**
     * Runs the batch parser on a one-payment batch B2, checks the bank status, and returns the
     * state so each case fits on one line.
     */
    private static PaymentState batchState(String answer, String expectedBankStatus) {
        List<PaymentInfo> payments = TestData.request(payment("B2", "6222001", "张三", "100.50")).getPaymentInfos();
        new SalaryQueryPayImpl().parseQueryPay(payments, answer);
        assertEquals(expectedBankStatus, payments.get(0).getBankStatus());
        return payments.get(0).getPaymentState();
    }
    
    private static String batchRow(String batchNo, String status) {
        // The row has serial, batch number, payer account, count and amount, then ten empty fields
        // and the status as field 16. The trailing "|" is needed because `parseContent` only takes
        // a field that a "|" closes.
        return "S9|" + batchNo + "|6228480001|1|100.50|||||||||||" + status + "|";
    }
    
    @Test
    void batchQueryLeavesUnknownOnFailedHeadOrEmptyCounts() {
        // A failed head records its code "1_E009". A missing record_num and zero records both keep
        // "0_0000". All three cases leave the payment UNKNOWN.
        assertEquals(PaymentState.UNKNOWN, batchState(answer("1", "E009", "0", ""), "1_E009"));
        assertEquals(PaymentState.UNKNOWN, batchState(answer("0", "0000", "0", "<field_num>16</field_num>"), "0_0000"));
        assertEquals(PaymentState.UNKNOWN, batchState(answer("0", "0000", "0",
                "<record_num>0</record_num><field_num>16</field_num>"), "0_0000"));
    }
    
    @Test
    void batchQueryFailsBatchOnStatusOneAndLeavesUnknownWithoutItsRow() {
        String body = "<record_num>2</record_num><field_num>16</field_num><serial_record>";
        // The status comes from the row whose batch number matches the payment, not from the first
        // row. The B9 row's 9 is ignored and B2's 1 gives FAIL with bank status "1". With no B2
        // row the status stays "" and the state UNKNOWN.
        assertEquals(PaymentState.FAIL, batchState(answer("0", "0000", "0",
                body + batchRow("B9", "9") + "\n" + batchRow("B2", "1") + "</serial_record>"), "1"));
        assertEquals(PaymentState.UNKNOWN, batchState(answer("0", "0000", "0",
                body + batchRow("B8", "9") + "\n" + batchRow("B9", "1") + "</serial_record>"), ""));
    }
    
    @Test
    void detailQueryMapsRowStatusesOntoStoredPayments() {
        PaymentInfo[] payments = {payment("B3", "6222001", "张三", "100.50"), payment("B3", "6222002", "李四", "200"),
                payment("B3", "6222003", "王五", "300"), payment("B3", "6222004", "赵六", "400")};
        // The payments are stored first because the detail parser finds the whole batch from the
        // stored payments. Passing only the first payment still updates all four.
        CommonPayStatusMatchUtil.savePaymentInfos(TestData.request(payments).getPaymentInfos());
        // The rows list the payments in reverse order, and their amounts differ in scale (100.5
        // against 100.50). The expected states still line up, so rows reach payments by content,
        // not by position. The statuses used are 9, 6, 2 and the unknown X.
        String rows = "1|6222004|CNY|赵六||400.00|工资|0||X|?|\n2|6222003|CNY|王五||300|工资|0||2|处理中|\n"
                + "3|6222002|CNY|李四||200.0|工资|0||6|账号不存在|\n4|6222001|CNY|张三||100.5|工资|0||9|交易成功|\n";
        new SalaryQueryPayDetailImpl().parseQueryPayDetail(new PaymentInfo[] {payments[0]}, answer("0", "0000", "0",
                "<record_num>4</record_num><field_num>11</field_num><serial_record>" + rows + "</serial_record>"));
        PaymentState[] expected = {PaymentState.SUCCESS, PaymentState.FAIL, PaymentState.SUBMITED, PaymentState.UNKNOWN};
        for (int i = 0; i < payments.length; i++) {
            assertEquals(expected[i], payments[i].getPaymentState());
        }
        assertEquals("6", payments[1].getBankStatus());
        assertEquals("账号不存在", payments[1].getBankMessage());
    }
    
    @Test
    void detailQueryThrowsOnFailedHeadOrNoRecords() {
        PaymentInfo[] payments = {payment("B4", "6222001", "张三", "100.50")};
        SalaryQueryPayDetailImpl detail = new SalaryQueryPayDetailImpl();
        // Unlike the batch parser, a failed head makes the detail parser throw instead of leaving
        // the state alone.
        assertThrows(EBServiceException.class, () -> detail.parseQueryPayDetail(payments, answer("1", "E009", "0", "")));
        // A missing record_num and an empty table with zero records both throw with the same
        // empty-result message in the cause.
        for (String body : new String[] {"<field_num>11</field_num>",
                "<record_num>0</record_num><field_num>11</field_num><serial_record></serial_record>"}) {
            EBServiceException e = assertThrows(EBServiceException.class,
                    () -> detail.parseQueryPayDetail(payments, answer("0", "0000", "0", body)));
            assertEquals("本次单笔支付明细查询返回结果为空。", e.getCause().getMessage());
        }
    }
}
