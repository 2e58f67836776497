/*
 * Packs the XML requests sent to the bank's front-end: a head with the transaction code, request
 * number and file flag, the bodies of the batch and detail queries, and the <root> around both.
 */
package kd.ebg.aqap.banks.lzccb.dc.service.utils;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.egf.common.utils.xml.JDomUtils;

public class RequestPacker {
    
    /**
     * The parameters come in the order trCode, fileFlag, reqNo, but the head's children are
     * written as tr_code, req_no, file_flag.
     */
    public static Element getHeadPackerData(String trCode, String fileFlag, String reqNo) {
        Element head = new Element("head");
        JDomUtils.addChild(head, "tr_code", trCode);
        JDomUtils.addChild(head, "req_no", reqNo);
        JDomUtils.addChild(head, "file_flag", fileFlag);
        return head;
    }
    
    public static String getRequest(Element head, Element body) {
        Element root = new Element("root");
        root.addContent(head);
        root.addContent(body);
        // The raw format writes no indentation or line breaks and declares UTF-8. The caller must
        // encode the returned string as UTF-8 so the bytes match that declaration.
        return new XMLOutputter(Format.getRawFormat().setEncoding("UTF-8")).outputString(new Document(root));
    }
    
    // 批量代发结果查询：按付款账号查询请求当日的批次
    public static Element getQueryPayBody(PaymentInfo[] paymentInfos) {
        Element body = new Element("body");
        // Only the first payment is read, so the array must be one batch from one payer on one
        // day. An empty array throws. With equal begin and end dates the bank searches just that
        // day.
        String date = LocalDateUtil.formatDate(paymentInfos[0].getRequestTime());
        JDomUtils.addChild(body, "pay_acno", paymentInfos[0].getAccNo());
        JDomUtils.addChild(body, "begin_date", date);
        JDomUtils.addChild(body, "end_date", date);
        return body;
    }
    
    // 批量代发明细查询：流水号、批次号和日期由SalaryQueryPayImpl放入运行参数
    public static Element getQueryPayBodyDetail() {
        Element body = new Element("body");
        // The values are read from the request context when this runs, so they must be set
        // beforehand. The test sets the date as eight digits.
        JDomUtils.addChild(body, "serial_no", RequestContextUtils.getRunningParam("serialNo"));
        JDomUtils.addChild(body, "batch_no", RequestContextUtils.getRunningParam("bankBatchSeqId"));
        JDomUtils.addChild(body, "tr_date", RequestContextUtils.getRunningParam("requestTime"));
        return body;
    }
}
