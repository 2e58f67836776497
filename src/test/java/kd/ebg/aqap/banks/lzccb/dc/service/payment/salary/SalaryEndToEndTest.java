package kd.ebg.aqap.banks.lzccb.dc.service.payment.salary;

import static kd.ebg.aqap.banks.lzccb.dc.service.payment.salary.TestData.payment;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import bank.LzccbBank;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBServiceException;

class SalaryEndToEndTest {
    @TempDir
    static Path dir;
    
    @BeforeAll
    static void startBank() throws Exception {
        // `CommonUtil.getFileDir` reads this property on every call, so the code and the bank both
        // use this folder. The static temp folder is shared by all tests.
        System.setProperty("lzccb.file.dir", dir.toString());
        // Port 0 lets the system pick a free port. `getPort` reports the bound one, and sending
        // reads it back from lzccb.port.
        LzccbBank bank = new LzccbBank(0);
        System.setProperty("lzccb.port", String.valueOf(bank.getPort()));
        Thread thread = new Thread(bank);
        // The accept loop never returns, so a daemon thread keeps it from holding the JVM open
        // after the tests.
        thread.setDaemon(true);
        thread.start();
    }
    
    @Test
    void submitsBatchAndRefusesItsNumberAgain() {
        PaymentInfo first = payment("E1", "6222001", "张三", "100.50");
        PaymentInfo second = payment("E1", "6222002", "李四", "200");
        new SalaryPayImpl().doBiz(TestData.request(first, second));
        assertEquals(PaymentState.SUBMITED, first.getPaymentState());
        assertEquals(PaymentState.SUBMITED, second.getPaymentState());
        // Reusing batch number E1 makes the bank refuse the request with code E101. A head other
        // than "0_0000" leaves the payment UNKNOWN, not failed.
        PaymentInfo again = payment("E1", "6222001", "张三", "100.50");
        new SalaryPayImpl().doBiz(TestData.request(again));
        assertEquals(PaymentState.UNKNOWN, again.getPaymentState());
    }
    
    @Test
    void queryGivesEachPayeeTheBanksOutcome() throws Exception {
        // The bank rejects the zero-amount row with a reason and accepts the 300.00 row. The query
        // carries this through as FAIL with that message for one payee and SUCCESS for the other.
        PaymentInfo zero = payment("E2", "6222003", "王五", "0");
        PaymentInfo paid = payment("E2", "6222004", "赵六", "300.00");
        BankPayRequest request = TestData.request(zero, paid);
        SalaryPayImpl pay = new SalaryPayImpl();
        pay.doBiz(request);
        pay.defaultQueryClass().getDeclaredConstructor().newInstance().doBiz(request);
        assertEquals(PaymentState.FAIL, zero.getPaymentState());
        assertEquals("金额必须为正数", zero.getBankMessage());
        assertEquals(PaymentState.SUCCESS, paid.getPaymentState());
    }
    
    @Test
    void detailQueryForUnknownSerialThrows() {
        // No batch query runs first, so the detail query's parameters are set by hand. The bank
        // knows no such serial, refuses it, and the failed head makes the detail query throw.
        RequestContextUtils.setRunningParam("serialNo", "00000000999999");
        RequestContextUtils.setRunningParam("bankBatchSeqId", "E3");
        RequestContextUtils.setRunningParam("requestTime", "20261216");
        BankPayRequest request = TestData.request(payment("E3", "6222005", "孙七", "10"));
        assertThrows(EBServiceException.class, () -> new SalaryQueryPayDetailImpl().doBiz(request));
    }
}
