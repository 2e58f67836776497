// The start: does the platform's part for one salary batch read from the file named on the command
// line, against the bank front-end at lzccb.host:lzccb.port.
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import kd.ebg.aqap.banks.lzccb.dc.service.payment.salary.SalaryPayImpl;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.common.model.PaymentInfo;

public class SalaryPayExample {
    
    public static void main(String[] args) throws Exception {
        // The first line holds the batch fields that every payment shares. `split` with limit -1
        // keeps trailing empty fields, so an empty explanation still gives index 5 instead of
        // throwing.
        List<String> lines = Files.readAllLines(Paths.get(args[0]), StandardCharsets.UTF_8);
        // batchNo|payAccNo|payAccName|currency|bankAddress|explanation
        String[] batch = lines.get(0).split("\\|", -1);
        List<PaymentInfo> paymentInfos = new ArrayList<PaymentInfo>();
        for (String line : lines.subList(1, lines.size())) {
            // Blank or whitespace-only lines are skipped. Any other line must hold all six fields,
            // or `f[5]` throws `ArrayIndexOutOfBoundsException` before anything is sent.
            if (line.trim().isEmpty()) {
                continue;
            }
            // incomeAccNo|incomeAccName|amount|sameBank|incomeCnaps|incomeBankName
            String[] f = line.split("\\|", -1);
            PaymentInfo info = new PaymentInfo();
            // Each payment copies the header's batch number, payer and explanation, so the pay
            // class sees them all as one batch.
            info.setBankBatchSeqId(batch[0]);
            info.setAccNo(batch[1]);
            info.setAccName(batch[2]);
            info.setCurrency(batch[3]);
            info.setBankAddress(batch[4]);
            info.setExplanation(batch[5]);
            info.setIncomeAccNo(f[0]);
            info.setIncomeAccName(f[1]);
            info.setAmount(new BigDecimal(f[2]));
            // `parseBoolean` gives true only for "true" in any letter case; anything else,
            // including an empty field, means another bank.
            info.setSameBank(Boolean.parseBoolean(f[3]));
            info.setIncomeCnaps(f[4]);
            info.setIncomeBankName(f[5]);
            // The batch query sends the first payment's request date as both begin and end date,
            // so this stamp fixes the day that is searched.
            info.setRequestTime(LocalDateTime.now());
            paymentInfos.add(info);
        }
        BankPayRequest request = new BankPayRequest();
        request.setPaymentInfos(paymentInfos);
        SalaryPayImpl pay = new SalaryPayImpl();
        for (PaymentInfo info : pay.doBiz(request).getPaymentInfos()) {
            System.out.println("submit " + info.getIncomeAccNo() + " " + info.getPaymentState());
        }
        // The query class is created from `defaultQueryClass` through its no-argument constructor.
        // It runs on the same request, so it must come after the submit above.
        IQueryPay query = pay.defaultQueryClass().getDeclaredConstructor().newInstance();
        for (PaymentInfo info : query.doBiz(request).getPaymentInfos()) {
            // `toPlainString` prints the amount without exponent notation, for example 300.00
            // rather than 3.0000E+2.
            System.out.println("result " + String.join(" | ", info.getIncomeAccNo(), info.getIncomeAccName(),
                    info.getAmount().toPlainString(), info.getPaymentState().name(), info.getBankStatus(), info.getBankMessage()));
        }
    }
}
