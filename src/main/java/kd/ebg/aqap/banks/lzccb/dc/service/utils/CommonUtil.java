/*
 * Reads the bank's XML answers: the root element, the head's result code (succ_flag + "_" +
 * ret_code, so "0_0000" is success) with its ret_info, and the folder shared with the front-end.
 */
package kd.ebg.aqap.banks.lzccb.dc.service.utils;

import java.io.File;
import java.io.StringReader;

import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;

import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.framework.bank.info.BankResponse;

public class CommonUtil {
    
    public static Element getResponseElement(String response) {
        try {
            return new SAXBuilder().build(new StringReader(response)).getRootElement();
        } catch (Exception e) {
            throw new EBServiceException(e);
        }
    }
    
    public static BankResponse parseBankResponse(Element head) {
        BankResponse bankResponse = new BankResponse();
        bankResponse.setResponseCode(head.getChildTextTrim("succ_flag") + "_" + head.getChildTextTrim("ret_code"));
        bankResponse.setResponseMessage(head.getChildTextTrim("ret_info"));
        return bankResponse;
    }
    
    // 与银行前置机共用的文件目录
    public static File getFileDir() {
        return new File(System.getProperty("lzccb.file.dir", new File(System.getProperty("java.io.tmpdir"), "lzccb").getPath()));
    }
}
