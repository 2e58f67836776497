/*
 * Reads the result table of a query answer: from the body's serial_record, or with file_flag "1"
 * from the file named by file_name in the shared folder. One record a line, each field ended by "|".
 */
package kd.ebg.aqap.banks.lzccb.dc.service.utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.jdom2.Element;

import kd.ebg.egf.common.exception.EBServiceException;

public class ResponseParser {
    
    public static String resContentHandle(Element body, String fileFlag) {
        if (!"1".equals(fileFlag)) {
            return body.getChildText("serial_record");
        }
        try {
            File file = new File(CommonUtil.getFileDir(), body.getChildTextTrim("file_name"));
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new EBServiceException(e);
        }
    }
    
    // A field that the content lacks stays null.
    public static String[][] parseContent(String content, int recordNum, int fieldNum) {
        String[][] rs = new String[recordNum][fieldNum];
        int i = 0;
        for (String line : content.split("\r?\n")) {
            if (line.trim().isEmpty()) {
                continue;
            }
            if (i == recordNum) {
                break;
            }
            int start = 0;
            for (int j = 0; j < fieldNum; j++) {
                int end = line.indexOf('|', start);
                if (end < 0) {
                    break;
                }
                rs[i][j] = line.substring(start, end);
                start = end + 1;
            }
            i++;
        }
        return rs;
    }
}
