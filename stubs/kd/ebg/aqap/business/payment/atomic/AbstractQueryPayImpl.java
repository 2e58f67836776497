// Stand-in for the EBG platform: runs a query class, pack -> send to the bank front-end -> parse.
package kd.ebg.aqap.business.payment.atomic;

import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.NoSuchElementException;
import java.util.Scanner;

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
            return new Scanner(socket.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        } catch (IOException | NoSuchElementException e) {
            throw new EBServiceException(e);
        }
    }
}
