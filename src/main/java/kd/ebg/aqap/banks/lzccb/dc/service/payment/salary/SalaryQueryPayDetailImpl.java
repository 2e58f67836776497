/*
 * Runs the batch salary result-detail query, which SalaryQueryPayImpl starts once it finds the
 * batch. packQueryPayDetail builds a header with code "200201" and a fresh sequence. The body
 * builder gets no payment data, so the caller stores serialNo, bankBatchSeqId and requestTime in
 * the running request context first. parseQueryPayDetail checks the head code and splits the
 * returned content into a record-by-field table. parsePayInfo maps each row's status code to a
 * payment state and matches the rows against all stored payments of the batch.
 */
package kd.ebg.aqap.banks.lzccb.dc.service.payment.salary;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.lzccb.dc.service.utils.CommonUtil;
import kd.ebg.aqap.banks.lzccb.dc.service.utils.RequestPacker;
import kd.ebg.aqap.banks.lzccb.dc.service.utils.ResponseParser;
import kd.ebg.aqap.business.payment.atomic.AbstractQueryPayImpl;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.business.util.CommonPayStatusMatchUtil;
import kd.ebg.aqap.business.util.pojo.BankResPaymentInfo;
import kd.ebg.aqap.business.util.pojo.MatchPayStatusModel;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.utils.string.StringUtils;

import org.jdom2.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SalaryQueryPayDetailImpl extends AbstractQueryPayImpl implements IQueryPay {
    private static final Logger logger = LoggerFactory.getLogger(SalaryQueryPayDetailImpl.class);
    
    @Override
    public int getBatchSize() {
        // Same batch limit as the payment and query classes, 5000 payments.
        return 5000;
    }
    
    @Override
    public String pack(BankPayRequest bankPayRequest) {
        // The request's payments are not passed on when packing this query.
        return packQueryPayDetail();
    }
    
    @Override
    public EBBankPayResponse parse(BankPayRequest bankPayRequest, String res) {
        // The payments are handed over as an array; only the first one's batch number is used
        // later to load the batch.
        return parseQueryPayDetail(bankPayRequest.getPaymentInfoAsArray(), res);
    }
    
    @Override
    public String getDeveloper() {
        return null;
    }
    
    @Override
    public String getBizCode() {
        return "200201";
    }
    
    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("批量代发结果明细查询", "SalaryQueryPayDetailImpl_0", "ebg-aqap-banks-lzccb-dc");
    }
    
    public String packQueryPayDetail() {
        try {
            // 获取请求报文的head域的请求数据
            Element head = RequestPacker.getHeadPackerData("200201", "0", Sequence.genSequence());
            Element body = RequestPacker.getQueryPayBodyDetail();
            // 获取请求报文的最终数据
            return RequestPacker.getRequest(head, body);
        } catch (Exception e) {
            // Any packing failure is logged and rethrown wrapped in EBServiceException.
            logger.error("======转账明细查询请求报文拼接异常======" + e.getMessage());
            throw new EBServiceException(e);
        }
    }

    /**
     * Every failure here, including a non-success head code, is logged and rethrown wrapped in
     * EBServiceException. A failed detail query therefore reaches the caller as an exception, not
     * as payment states.
     */
    public EBBankPayResponse parseQueryPayDetail(PaymentInfo[] paymentInfos, String response) {

        try {

            Element element = CommonUtil.getResponseElement(response);
            Element head = element.getChild("head");
            Element body = element.getChild("body");
            BankResponse headRsp = CommonUtil.parseBankResponse(head);
            String bankStatus = headRsp.getResponseCode();

            // Any code other than "0_0000" throws, and the catch below wraps that exception once
            // more.
            if (!"0_0000".equals(bankStatus)) {
                logger.info("===当前交易结果查询失败===");
                throw EBExceiptionUtil.serviceException(headRsp.getResponseMessage());
            }
            String recordNumStr = body.getChildTextTrim("record_num");
            String fieldNumStr = body.getChildTextTrim("field_num");
            // file_flag comes from the head, not the body, and is passed to
            // ResponseParser.resContentHandle together with the body.
            String fileFlag = head.getChildTextTrim("file_flag");

            if (StringUtils.isEmpty(fieldNumStr) || StringUtils.isEmpty(recordNumStr)) {
                logger.info("===本次单笔支付明细查询返回结果为空===");
                throw EBExceiptionUtil.serviceException(ResManager.loadKDString("本次单笔支付明细查询返回结果为空。", "SalaryQueryPayDetailImpl_1", "ebg-aqap-banks-lzccb-dc"));
            }
            // A non-numeric count makes parseInt throw NumberFormatException, which the catch then
            // wraps.
            int fieldNum = Integer.parseInt(fieldNumStr);
            int recordNum = Integer.parseInt(recordNumStr);
            if (fieldNum <= 0 || recordNum <= 0) {
                logger.info("===本次单笔支付明细查询返回结果为空===");
                throw EBExceiptionUtil.serviceException(ResManager.loadKDString("本次单笔支付明细查询返回结果为空。", "SalaryQueryPayDetailImpl_1", "ebg-aqap-banks-lzccb-dc"));
            }
            String content = ResponseParser.resContentHandle(body, fileFlag);
            // 处理解析出的数据
            String[][] rs = ResponseParser.parseContent(content, recordNum, fieldNum);

            return parsePayInfo(paymentInfos, rs);
        } catch (Exception e) {
            logger.error("====支付转账明细查询解析错误===" + e.getMessage());
            throw new EBServiceException(e);
        }
    }

    /**
     * 按明细中的交易状态设置每笔状态，再按户名和金额匹配本批次的支付信息
     */
    private static EBBankPayResponse parsePayInfo(PaymentInfo[] paymentInfos, String[][] rs) {

        // Holds one BankResPaymentInfo per returned row; 16 is only the starting capacity.
        ArrayList<BankResPaymentInfo> bankResPaymentInfos = new ArrayList<BankResPaymentInfo>(16);

        for (int i = 0; i < rs.length; i++) {
            // Columns 1, 3 and 5 feed the BankResPaymentInfo constructor, 9 is the transaction
            // status and 10 the bank message. A row with fewer than 11 fields makes this indexing
            // throw.
            String accno = rs[i][1];
            String accnbr = rs[i][3];
            String trsamt = rs[i][5];
            String transStatus = rs[i][9];
            String bankErrorInfo = rs[i][10];
            // One empty amount rejects the whole response, because the amount is needed when rows
            // are matched to payments.
            if (StringUtils.isEmpty(trsamt)) {
                throw new EBServiceException(ResManager.loadKDString("银行返回的报文格式错误，金额TRSAMT 为空。", "SalaryQueryPayDetailImpl_2", "ebg-aqap-banks-lzccb-dc"));
            }

            BankResPaymentInfo bankResPaymentInfo = new BankResPaymentInfo(accno, accnbr, trsamt);
            bankResPaymentInfo.setBankStatus(transStatus);
            bankResPaymentInfo.setBankMsg(bankErrorInfo);
            // 失败状态
            if ("6".equals(transStatus) || "1".equals(transStatus) || "7".equals(transStatus)) {
                // For example, a row whose status column holds "7" becomes FAIL.
                bankResPaymentInfo.setPaymentState(PaymentState.FAIL);
            } else if ("9".equals(transStatus)) {// 成功状态
                bankResPaymentInfo.setPaymentState(PaymentState.SUCCESS);
            } else if ("2".equals(transStatus) || "5".equals(transStatus) || "0".equals(transStatus) ||
                    "A".equals(transStatus) || "B".equals(transStatus) || "C".equals(transStatus)
                    || "D".equals(transStatus) || "E".equals(transStatus) || "L".equals(transStatus)
                    || "4".equals(transStatus)) {
                // 处理中状态
                bankResPaymentInfo.setPaymentState(PaymentState.SUBMITED);
            } else {
                // Any status not listed above, including a null column, falls through to UNKNOWN.
                bankResPaymentInfo.setPaymentState(PaymentState.UNKNOWN);
            }
            bankResPaymentInfos.add(bankResPaymentInfo);

        }
        MatchPayStatusModel matchPayStatusModel = new MatchPayStatusModel();
        matchPayStatusModel.setMatchRule("ACCOUNT_NAME_AMOUNT");
        matchPayStatusModel.setBankResPaymentInfoList(bankResPaymentInfos);
        // Matching runs over every stored payment found for the first payment's bank batch number.
        // The returned list is the result of HandlePayStatus, not the array this method received.
        List<PaymentInfo> allPaymentInfo =
                CommonPayStatusMatchUtil.getAllPaymentInfoByBankBatchNo(paymentInfos[0].getBankBatchSeqId());
        return new EBBankPayResponse(CommonPayStatusMatchUtil.HandlePayStatus(matchPayStatusModel, allPaymentInfo));
    }
    
}
