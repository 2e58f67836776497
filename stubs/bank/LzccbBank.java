// Stand-in for the bank's front-end: takes one request a connection on the loopback, keeps its
// salary batches in memory and reads and writes the batch files in the folder lzccb.file.dir.
package bank;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.jdom2.Element;

import kd.ebg.aqap.banks.lzccb.dc.service.utils.CommonUtil;
import kd.ebg.aqap.banks.lzccb.dc.service.utils.RequestPacker;

public class LzccbBank implements Runnable {
    private final ServerSocket server;
    private final Map<String, Batch> batchesByNo = new LinkedHashMap<String, Batch>();
    private final Map<String, Batch> batchesBySerial = new HashMap<String, Batch>();
    
    private static class Batch {
        String serialNo;
        String batchNo;
        String payAcno;
        String count;
        String amt;
        String date;
        // Each row as the detail query returns it: row number, the first eight file columns, status, message.
        List<String[]> rows = new ArrayList<String[]>();
    }
    
    public LzccbBank(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }
    
    public int getPort() {
        return server.getLocalPort();
    }
    
    public static void main(String[] args) throws IOException {
        LzccbBank bank = new LzccbBank(Integer.parseInt(System.getProperty("lzccb.port", "9300")));
        System.out.println("bank front-end on port " + bank.getPort() + ", files in " + CommonUtil.getFileDir());
        bank.run();
    }
    
    @Override
    public void run() {
        while (true) {
            try (Socket socket = server.accept()) {
                String request = new Scanner(socket.getInputStream(), "UTF-8").useDelimiter("\\A").next();
                socket.getOutputStream().write(answer(request).getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                System.err.println("bank front-end: " + e);
            }
        }
    }
    
    private String answer(String request) {
        try {
            Element root = CommonUtil.getResponseElement(request);
            Element body = root.getChild("body");
            switch (root.getChild("head").getChildTextTrim("tr_code")) {
                case "300002":
                    return pay(body);
                case "200100":
                    return queryBatches(body);
                case "200201":
                    return queryDetail(body);
                default:
                    return refuse("E404", "不支持的交易码");
            }
        } catch (Exception e) {
            return refuse("E999", "请求处理失败：" + e);
        }
    }
    
    private String pay(Element body) throws IOException {
        String batchNo = body.getChildTextTrim("batch_no");
        File file = new File(CommonUtil.getFileDir(), body.getChildTextTrim("file_name"));
        if (batchesByNo.containsKey(batchNo)) {
            return refuse("E101", "批次号重复：" + batchNo);
        }
        if (!file.isFile()) {
            return refuse("E102", "代发文件不存在：" + file.getName());
        }
        Batch batch = new Batch();
        batch.batchNo = batchNo;
        batch.payAcno = body.getChildTextTrim("pay_acno");
        batch.count = body.getChildTextTrim("count");
        batch.amt = body.getChildTextTrim("amt");
        batch.date = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
        batch.serialNo = batch.date + String.format("%06d", batchesBySerial.size() + 1);
        List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        // The first line is the column header.
        for (String line : lines.subList(1, lines.size())) {
            if (line.isEmpty()) {
                continue;
            }
            String[] f = line.split("\\|", -1);
            String reason = f[0].trim().isEmpty() ? "收款账号为空" : (isPositive(f[4]) ? null : "金额必须为正数");
            batch.rows.add(new String[] {String.valueOf(batch.rows.size() + 1), f[0], f[1], f[2], f[3], f[4], f[5],
                    f[6], f[7], reason == null ? "9" : "6", reason == null ? "交易成功" : reason});
        }
        batchesByNo.put(batchNo, batch);
        batchesBySerial.put(batch.serialNo, batch);
        return answer("0", "0000", "交易受理成功", "0", new Element("body"));
    }
    
    private static boolean isPositive(String amt) {
        try {
            return new BigDecimal(amt).signum() > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
    
    private String queryBatches(Element body) {
        String acno = body.getChildTextTrim("pay_acno");
        String begin = body.getChildTextTrim("begin_date");
        String end = body.getChildTextTrim("end_date");
        StringBuilder records = new StringBuilder();
        int recordNum = 0;
        for (Batch batch : batchesByNo.values()) {
            if (batch.payAcno.equals(acno) && batch.date.compareTo(begin) >= 0 && batch.date.compareTo(end) <= 0) {
                String status = "1";
                for (String[] row : batch.rows) {
                    status = "9".equals(row[9]) ? "9" : status;
                }
                records.append(String.join("|", batch.serialNo, batch.batchNo, batch.payAcno, batch.count, batch.amt,
                        "", "", "", "", "", "", "", "", "", "", status)).append("|\n");
                recordNum++;
            }
        }
        return answer("0", "0000", "查询成功", "0", table(recordNum, 16).addContent(text("serial_record", records.toString())));
    }
    
    private String queryDetail(Element body) throws IOException {
        Batch batch = batchesBySerial.get(body.getChildTextTrim("serial_no"));
        if (batch == null) {
            return refuse("E201", "流水号不存在：" + body.getChildTextTrim("serial_no"));
        }
        StringBuilder content = new StringBuilder();
        for (String[] row : batch.rows) {
            content.append(String.join("|", row)).append("|\r\n");
        }
        String fileName = batch.serialNo + "_result.txt";
        Files.write(new File(CommonUtil.getFileDir(), fileName).toPath(), content.toString().getBytes(StandardCharsets.UTF_8));
        return answer("0", "0000", "查询成功", "1", table(batch.rows.size(), 11).addContent(text("file_name", fileName)));
    }
    
    private static Element text(String name, String value) {
        return new Element(name).setText(value);
    }
    
    private static Element table(int recordNum, int fieldNum) {
        return new Element("body").addContent(text("record_num", String.valueOf(recordNum)))
                .addContent(text("field_num", String.valueOf(fieldNum)));
    }
    
    private static String refuse(String retCode, String retInfo) {
        return answer("1", retCode, retInfo, "0", new Element("body"));
    }
    
    private static String answer(String succFlag, String retCode, String retInfo, String fileFlag, Element body) {
        Element head = new Element("head").addContent(text("file_flag", fileFlag)).addContent(text("succ_flag", succFlag))
                .addContent(text("ret_code", retCode)).addContent(text("ret_info", retInfo));
        return RequestPacker.getRequest(head, body);
    }
}
