/*
 * Builds and parses the bank's batch salary-payment request. pack takes the header batch number
 * from the first payment, and getPayRequestBody writes the payer fields plus a pipe-separated
 * detail file with one row per payment. That file is uploaded through FileUpload, and the body
 * then names the file and carries the count and total amount. parse reads only the response head
 * and sets every payment to SUBMITED or UNKNOWN. Final per-payment results come from
 * SalaryQueryPayImpl, the default query class. The upload runs while packing, before the request
 * itself is sent.
 */
package kd.ebg.aqap.banks.lzccb.dc.service.payment.salary;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.lzccb.dc.service.proxy.FileUpload;
import kd.ebg.aqap.banks.lzccb.dc.service.utils.CommonUtil;
import kd.ebg.aqap.banks.lzccb.dc.service.utils.RequestPacker;
import kd.ebg.aqap.business.payment.atomic.AbstractPayImpl;
import kd.ebg.aqap.business.payment.atomic.IPay;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.business.payment.utils.EBGBusinessUtils;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class SalaryPayImpl extends AbstractPayImpl implements IPay {
    
    @Override
    public int getBatchSize() {
        // Up to 5000 payments per batch; each one becomes a single row of the uploaded detail
        // file.
        return 5000;
    }
    
    @Override
    public Class<? extends IQueryPay> defaultQueryClass() {
        return SalaryQueryPayImpl.class;
    }
    
    @Override
    public String pack(BankPayRequest bankPayRequest) {
        
        List<PaymentInfo> paymentInfos = bankPayRequest.getPaymentInfos();
        // The list must not be empty or get(0) throws; the first payment supplies the bank batch
        // sequence id for the whole batch.
        PaymentInfo info = paymentInfos.get(0);
        Element head = RequestPacker.getHeadPackerData("300002", "1", info.getBankBatchSeqId());
        
        Element body = getPayRequestBody(paymentInfos);
        
        return RequestPacker.getRequest(head, body);
    }
    
    /**
     * Payer fields come from the first payment alone, so every payment in the list is expected to
     * share one paying account.
     */
    public Element getPayRequestBody(List<PaymentInfo> paymentInfos) throws EBServiceException {
        // 获取paymentInfo[]的第一个对象,该获取为批，所以该批中的交易请求内容都是同一个付款账号
        PaymentInfo info = paymentInfos.get(0);
        // 组装请求包的body
        Element body = new Element("body");
        String bankBatchSeqId = info.getBankBatchSeqId();
        JDomUtils.addChild(body, "batch_no", bankBatchSeqId);
        JDomUtils.addChild(body, "pay_acno", info.getAccNo());
        JDomUtils.addChild(body, "pay_cur_code", info.getCurrency());
        JDomUtils.addChild(body, "pay_acname", info.getAccName());
        JDomUtils.addChild(body, "pay_accaddr", info.getBankAddress());
        
        JDomUtils.addChild(body, "as_flag", "0");
        // count and record_num below both equal the number of payments, so the two always agree.
        JDomUtils.addChild(body, "count", String.valueOf(paymentInfos.size()));
        JDomUtils.addChild(body, "purpose", info.getExplanation());
        JDomUtils.addChild(body, "postscript", "");
        JDomUtils.addChild(body, "delay_flag", "");
        
        // 组装文件详细内容
        StringBuilder contentBuilder = new StringBuilder("acno|cur_code|acname|cardflag|amt|postscript|bank_flag|rcv_bank_no|rcv_bank_name|\r\n");
        // Sum of every payment amount, sent as amt; BigDecimal keeps the decimals exact, e.g.
        // 100.50 plus 200.25 gives 300.75.
        BigDecimal totalAmt = new BigDecimal("0.00");
        String separator = "|";
        for (int i = 0; i < paymentInfos.size(); i++) {
            // Written into the bank_flag column: 0 when the payee is at the same bank, 1
            // otherwise.
            String sameBank = paymentInfos.get(i).is2SameBank() ? "0" : "1";
            // Each row has nine pipe-terminated fields in header order, and cardflag stays empty
            // between two adjacent separators, e.g.
            // acno|cur|name||100.50|purpose|0|cnaps|bankname| followed by CRLF.
            contentBuilder.append(paymentInfos.get(i).getIncomeAccNo()).append(separator)
                    .append(paymentInfos.get(i).getCurrency()).append(separator)
                    .append(paymentInfos.get(i).getIncomeAccName()).append(separator)
                    .append(separator).append(paymentInfos.get(i).getAmount().toString())
                    .append(separator).append(paymentInfos.get(i).getExplanation()).append(separator)
                    .append(sameBank).append(separator).append(paymentInfos.get(i).getIncomeCnaps())
                    .append(separator).append(paymentInfos.get(i).getIncomeBankName()).append(separator)
                    .append("\r\n");
            totalAmt = totalAmt.add(paymentInfos.get(i).getAmount());
        }
        String date = LocalDateUtil.formatLocalDateTime(LocalDateTime.now(), "yyyyMMddHHmmss");
        // The name is the batch id, then "@", then 14 digits in yyyyMMddHHmmss form, so packing
        // the same batch again in a later second gives a new file name.
        String fileName = bankBatchSeqId + "@" + date;
        JDomUtils.addChild(body, "file_name", fileName);
        JDomUtils.addChild(body, "amt", String.valueOf(totalAmt));
        // Matches the nine columns that each detail row carries.
        JDomUtils.addChild(body, "field_num", "9");
        JDomUtils.addChild(body, "record_num", String.valueOf(paymentInfos.size()));
        
        // The detail file is sent during packing, before the request itself; the body only refers
        // to it by file_name.
        uploadFile(fileName, contentBuilder.toString());
        return body;
    }
    
    public void uploadFile(String fileName, String content) {
        FileUpload fileUpload = new FileUpload();
        fileUpload.setFileContent(content);
        fileUpload.doBiz(fileName);
    }
    
    /**
     * The response body is never read. Per-payment outcomes are left to the query classes.
     */
    @Override
    public EBBankPayResponse parse(BankPayRequest bankPayRequest, String response) {
        List<PaymentInfo> paymentInfos = bankPayRequest.getPaymentInfos();
        Element element = CommonUtil.getResponseElement(response);
        Element head = element.getChild("head");
        BankResponse headRsp = CommonUtil.parseBankResponse(head);
        String bankStatus = headRsp.getResponseCode();
        // 受理成功为已提交，其他返回码均作未知处理
        if ("0_0000".equals(headRsp.getResponseCode())) {
            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.SUBMITED, PaymentState.SUBMITED.getCnName(),
                    bankStatus, headRsp.getResponseMessage());
        } else {
            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.UNKNOWN, PaymentState.UNKNOWN.getCnName(),
                    bankStatus, headRsp.getResponseMessage());
        }
        return new EBBankPayResponse(paymentInfos);
    }
    
    @Override
    public boolean match(PaymentInfo paymentInfo) {
        return false;
    }
    
    @Override
    public String getDeveloper() {
        return "jdoe";
    }
    
    @Override
    public String getBizCode() {
        // Same transaction code that pack puts into the request header.
        return "300002";
    }
    
    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("批量代发", "SalaryPayImpl_0", "ebg-aqap-banks-lzccb-dc");
    }
}
