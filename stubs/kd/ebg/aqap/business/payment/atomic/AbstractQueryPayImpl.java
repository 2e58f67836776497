// Stand-in for the EBG platform: runs a query class, pack -> send to the bank front-end -> parse.
package kd.ebg.aqap.business.payment.atomic;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.egf.common.exception.EBServiceException;

public abstract class AbstractQueryPayImpl implements IQueryPay {
    
    @Override
    public EBBankPayResponse doBiz(BankPayRequest bankPayRequest) {
        return parse(bankPayRequest, send(pack(bankPayRequest)));
    }
    
    // Writes the request to lzccb.host:lzccb.port in UTF-8 and reads the answer to the end.
    static String send(String request) {
        String host = System.getProperty("lzccb.host", "localhost");
        int port = Integer.parseInt(System.getProperty("lzccb.port", "9300"));
        try (Socket socket = new Socket(host, port)) {
            socket.getOutputStream().write(request.getBytes(StandardCharsets.UTF_8));
            socket.shutdownOutput();
            InputStream in = socket.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new EBServiceException(e);
        }
    }
}
