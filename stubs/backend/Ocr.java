/*
 * Stands in for the ID card and bank card recognition service the app sends pictures to (common.util.OcrUtil): runs
 * Debian's OCR engine (tesseract with the chi_sim and eng data) over the uploaded image, part "image", and picks the
 * name and the 18-character ID number, or the card number, out of its text.
 */
package backend;

import static backend.Store.object;

import backend.BackendServer.Fail;
import backend.BackendServer.Part;
import backend.BackendServer.Req;
import backend.BackendServer.Route;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Ocr {

    private static final Pattern NAME = Pattern.compile("姓名[:：]?([\\u4e00-\\u9fa5·]{2,}?)(?=性别|$)", Pattern.MULTILINE);
    private static final Pattern ID_NUMBER = Pattern.compile("\\d{17}[\\dXx]");
    private static final Pattern CARD_NUMBER = Pattern.compile("\\d{16,19}");

    void register(Map<String, Route> routes) {
        routes.put("/ocr/idcard", this::idCard);
        routes.put("/ocr/bankcard", this::bankCard);
        Api.OPEN.addAll(Arrays.asList("/ocr/idcard", "/ocr/bankcard"));
    }

    private Object idCard(Req r) throws Exception {
        String text = read(r);
        Matcher m = NAME.matcher(text);
        String name = m.find() ? m.group(1) : "";
        String idNumber = pick(ID_NUMBER.matcher(text), true).toUpperCase();
        if (name.isEmpty() && idNumber.isEmpty()) {
            throw new Fail(0, "未能识别身份证信息，请重新拍摄");
        }
        return object("name", name, "idNumber", idNumber);
    }

    private Object bankCard(Req r) throws Exception {
        String cardNo = pick(CARD_NUMBER.matcher(read(r)), false);
        if (cardNo.isEmpty()) {
            throw new Fail(0, "未能识别银行卡号，请重新拍摄");
        }
        return object("cardNo", cardNo);
    }

    /** The first match that passes its check digit (ISO 7064 for an ID number, Luhn for a card), else the first match. */
    private static String pick(Matcher m, boolean idNumber) {
        String first = "";
        while (m.find()) {
            if (idNumber ? idValid(m.group()) : luhnValid(m.group())) {
                return m.group();
            }
            first = first.isEmpty() ? m.group() : first;
        }
        return first;
    }

    private static boolean idValid(String id) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    private static boolean luhnValid(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            sum += i % 2 == 0 ? d : d * 2 > 9 ? d * 2 - 9 : d * 2;
        }
        return sum % 10 == 0;
    }

    /** Runs tesseract over the uploaded image; returns its text line by line with the blanks taken out. */
    private static String read(Req r) throws Exception {
        Part image = null;
        for (Part part : r.parts) {
            image = part.name.equals("image") && part.data.length > 0 ? part : image;
        }
        if (image == null) {
            throw new Fail(0, "请上传图片");
        }
        File file = File.createTempFile("ocr", ".img");
        try {
            Files.write(file.toPath(), image.data);
            Process p = new ProcessBuilder("tesseract", file.getPath(), "stdout", "-l", "chi_sim+eng").redirectErrorStream(true).start();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = p.getInputStream()) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
            if (!p.waitFor(60, TimeUnit.SECONDS) || p.exitValue() != 0) {
                p.destroy();
                throw new Fail(0, "图片识别失败");
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8).replaceAll("[ \\t\\u3000]+", "");
        } finally {
            file.delete();
        }
    }
}
