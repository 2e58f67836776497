/*
 * Hands a detail file to the bank: writes the content under the given name into the folder shared
 * with the bank's front-end.
 */
package kd.ebg.aqap.banks.lzccb.dc.service.proxy;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import kd.ebg.aqap.banks.lzccb.dc.service.utils.CommonUtil;
import kd.ebg.egf.common.exception.EBServiceException;

public class FileUpload {
    private String fileContent;
    
    public void setFileContent(String fileContent) {
        this.fileContent = fileContent;
    }
    
    public void doBiz(String fileName) {
        try {
            File dir = CommonUtil.getFileDir();
            dir.mkdirs();
            Files.write(new File(dir, fileName).toPath(), fileContent.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new EBServiceException(e);
        }
    }
}
