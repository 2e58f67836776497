/*
 * Queries the result of a submitted salary batch in two stages. packQueryPay sends transaction
 * code "200100" with a body built from the batch's payments. parseQueryPay checks the head code
 * and the returned counts, setting every payment to UNKNOWN when either cannot be used, and then
 * reads the result table. parsePayInfo looks for the row whose batch number equals the local bank
 * batch sequence id. A batch status of "1" fails the whole batch; any other status stores
 * serialNo, bankBatchSeqId and requestTime in the running request context and runs
 * SalaryQueryPayDetailImpl. If no row matches, the batch is left UNKNOWN.
 */
package kd.ebg.aqap.banks.lzccb.dc.service.payment.salary;

import java.time.LocalDateTime;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.lzccb.dc.service.utils.CommonUtil;
import kd.ebg.aqap.banks.lzccb.dc.service.utils.RequestPacker;
import kd.ebg.aqap.banks.lzccb.dc.service.utils.ResponseParser;
import kd.ebg.aqap.business.payment.atomic.AbstractQueryPayImpl;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.business.payment.utils.EBGBusinessUtils;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.egf.common.utils.string.StringUtils;

import org.jdom2.Element;

public class SalaryQueryPayImpl extends AbstractQueryPayImpl implements IQueryPay {
    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(SalaryQueryPayImpl.class);
    
    @Override
    public int getBatchSize() {
        return 5000;
    }
    
    @Override
    public String pack(BankPayRequest bankPayRequest) {
        
        // Passes the whole batch as an array to the body builder.
        return packQueryPay(bankPayRequest.getPaymentInfoAsArray());
    }
    
    @Override
    public EBBankPayResponse parse(BankPayRequest bankPayRequest, String res) {
        // The value parseQueryPay returns is not used; a new response is built from the request's
        // own payment list.
        parseQueryPay(bankPayRequest.getPaymentInfos(), res);
        return new EBBankPayResponse(bankPayRequest.getPaymentInfos());  //返回最终状态。
    }
    
    public String packQueryPay(PaymentInfo[] paymentInfos) {
        // 获取请求报文的head域的请求数据
        Element head = RequestPacker.getHeadPackerData("200100", "0", Sequence.genSequence());
        Element body = RequestPacker.getQueryPayBody(paymentInfos);
        return RequestPacker.getRequest(head, body);
    }
    
    public EBBankPayResponse parseQueryPay(List<PaymentInfo> paymentInfos, String response) throws EBServiceException {
        Element element = CommonUtil.getResponseElement(response);
        Element head = element.getChild("head");
        Element body = element.getChild("body");
        // 获取银行的返回码
        BankResponse headRsp = CommonUtil.parseBankResponse(head);
        String bankStatus = headRsp.getResponseCode();
        // Unlike the detail query, a failed head code does not throw. Every payment becomes
        // UNKNOWN, and the bank code and message are kept.
        if (!"0_0000".equals(bankStatus)) {
            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.UNKNOWN, ResManager.loadKDString("交易未确认", "SalaryQueryPayImpl_0", "ebg-aqap-banks-lzccb-dc"),
                    bankStatus, headRsp.getResponseMessage());
            return new EBBankPayResponse(paymentInfos);
        }
        String recordNumStr = body.getChildTextTrim("record_num");
        String fieldNumStr = body.getChildTextTrim("field_num");
        String fileFlag = head.getChildTextTrim("file_flag");
        // 对fieldNum,recordNum进行非空和非零判断
        if (StringUtils.isEmpty(fieldNumStr) || StringUtils.isEmpty(recordNumStr)) {
            logger.info("====本次批量对外支付查询返回结果为空====");
            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.UNKNOWN, ResManager.loadKDString("交易结果未知", "SalaryQueryPayImpl_1", "ebg-aqap-banks-lzccb-dc"),
                    bankStatus, ResManager.loadKDString("交易结果未知", "SalaryQueryPayImpl_1", "ebg-aqap-banks-lzccb-dc"));
            return new EBBankPayResponse(paymentInfos);
        }
        // Counts that are present but not numeric make parseInt throw, and nothing here catches
        // it.
        int fieldNum = Integer.parseInt(fieldNumStr);
        int recordNum = Integer.parseInt(recordNumStr);
        if (fieldNum <= 0 || recordNum <= 0) {
            logger.info("===本次批量对外支付查询返回结果为空====");
            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.UNKNOWN, ResManager.loadKDString("交易结果未知", "SalaryQueryPayImpl_1", "ebg-aqap-banks-lzccb-dc"),
                    bankStatus, ResManager.loadKDString("交易结果未知", "SalaryQueryPayImpl_1", "ebg-aqap-banks-lzccb-dc"));
            return new EBBankPayResponse(paymentInfos);
        }
        String content = ResponseParser.resContentHandle(body, fileFlag);
        // rs holds recordNum rows of fieldNum columns each; parsePayInfo reads up to column 15, so
        // shorter rows make indexing throw.
        String[][] rs = ResponseParser.parseContent(content, recordNum, fieldNum);
        return parsePayInfo(paymentInfos, rs);
    }
    
    public EBBankPayResponse parsePayInfo(List<PaymentInfo> paymentInfos, String[][] rs) throws EBServiceException {
        // 获取本地的交易批次号
        String batchSeqId = paymentInfos.get(0).getBankBatchSeqId();
        logger.info("batchSeqId：" + batchSeqId);
        for (int i = 0; i < rs.length; i++) {
            // Column 0 is the serial number passed on to the detail query, column 1 the batch
            // number, and column 15 the batch status.
            String serialNo = rs[i][0];
            String batchNo = rs[i][1];
            String stat = rs[i][15];
            
            logger.info("batch_no：" + batchNo + ",serial_no:" + serialNo);
            // 当batch_no====请求批次号时才处理
            if (batchSeqId.equals(batchNo)) {
                logger.info("batchSeqId 匹配成功！");
                logger.info("===开始查询支付明细===当前明细流水：" + serialNo);
                logger.info("===批状态为===" + stat);
                // 批状态为1时整批置为失败，否则查询明细
                if ("1".equals(stat)) {
                    // The raw batch status is stored as the bank code, and the loop ends at the
                    // first matching row.
                    EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.FAIL, PaymentState.FAIL.getCnName(),
                            stat, ResManager.loadKDString("批次付款失败", "SalaryQueryPayImpl_2", "ebg-aqap-banks-lzccb-dc"));
                    return new EBBankPayResponse(paymentInfos);
                } else {
                    // packQueryPayDetail gives RequestPacker no payment data, so these context
                    // values must be set before dealDetail runs. The request time is stored in
                    // LocalDateUtil.formatDate form.
                    RequestContextUtils.setRunningParam("serialNo", serialNo);
                    RequestContextUtils.setRunningParam("bankBatchSeqId", batchSeqId);
                    LocalDateTime requestTime = paymentInfos.get(0).getRequestTime();
                    RequestContextUtils.setRunningParam("requestTime", LocalDateUtil.formatDate(requestTime));
                    return dealDetail(paymentInfos);
                }
            } else {
                // 打印提示信息
                logger.info("batchSeqId 匹配失败");
            }
        }
        // 未匹配到当前批次，返回未知状态
        EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.UNKNOWN, ResManager.loadKDString("交易结果未知", "SalaryQueryPayImpl_1", "ebg-aqap-banks-lzccb-dc"), "", ResManager.loadKDString("交易结果未知", "SalaryQueryPayImpl_1", "ebg-aqap-banks-lzccb-dc"));
        // No row carried this batch number, so the states stay UNKNOWN with an empty bank code.
        return new EBBankPayResponse(paymentInfos);
    }
    
    /**
     * Wraps the same payment list in a new request and runs the detail query through doBiz. Its
     * exceptions are not caught here.
     */
    public EBBankPayResponse dealDetail(List<PaymentInfo> paymentInfos) {
        // 调用明细查询交易
        BankPayRequest bankPayRequest = new BankPayRequest();
        bankPayRequest.setPaymentInfos(paymentInfos);
        SalaryQueryPayDetailImpl salaryQueryPayDetail = new SalaryQueryPayDetailImpl();
        return salaryQueryPayDetail.doBiz(bankPayRequest);
    }
    
    @Override
    public String getDeveloper() {
        return null;
    }
    
    @Override
    public String getBizCode() {
        // Matches the transaction code that packQueryPay puts into the request header.
        return "200100";
    }
    
    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("批量代发结果查询", "SalaryQueryPayImpl_3", "ebg-aqap-banks-lzccb-dc");
    }
}
