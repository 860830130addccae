/*
 * Stand-in for the upload server that Yukleyici's TABAN names, which can't be had here: it takes
 * the phone's multipart POST and keeps the document, as the paired computer would. JDK only.
 * Run: java stubs/YuklemeSunucusu.java PORT TOKEN DIR
 * (listens on 127.0.0.1:PORT for the phone paired with TOKEN and keeps the files in DIR).
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YuklemeSunucusu {
    static final int MAX_BAYT = 25 * 1024 * 1024;

    public static void main(String[] args) throws IOException {
        HttpServer sunucu = baslat(Integer.parseInt(args[0]), args[1], Path.of(args[2]));
        System.out.println("Dinleniyor: http://127.0.0.1:" + sunucu.getAddress().getPort());
    }

    /** Starts the server on 127.0.0.1:port (0: any free port) and returns it. */
    public static HttpServer baslat(int port, String token, Path dir) throws IOException {
        Files.createDirectories(dir);
        HttpServer sunucu = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        sunucu.createContext("/v1/dosya/yukle", ex -> {
            try {
                yukle(ex, token, dir);
            } finally {
                ex.close();
            }
        });
        sunucu.start();
        return sunucu;
    }

    private static void yukle(HttpExchange ex, String token, Path dir) throws IOException {
        byte[] govde = ex.getRequestBody().readAllBytes();
        String tur = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher m = tur == null ? null : Pattern.compile("boundary=\"?([^\";]+)").matcher(tur);
        if (m == null || !m.find()) {
            cevap(ex, 400, "{\"ok\":false}");
            return;
        }
        byte[] ayrac = ("--" + m.group(1)).getBytes(StandardCharsets.UTF_8);
        byte[] bitis = ("\r\n--" + m.group(1)).getBytes(StandardCharsets.UTF_8);
        byte[] bosSatir = "\r\n\r\n".getBytes(StandardCharsets.UTF_8);
        Map<String, byte[]> parcalar = new HashMap<>();
        String dosyaAdi = null;
        int i = bul(govde, ayrac, 0);
        // Each part: the boundary, CRLF, headers, an empty line, content, CRLF and the next boundary.
        while (i >= 0 && i + ayrac.length + 2 <= govde.length && govde[i + ayrac.length] != '-') {
            int bas = i + ayrac.length + 2;
            int son = bul(govde, bitis, bas);
            int bos = bul(govde, bosSatir, bas);
            if (son < 0 || bos < 0 || bos > son) break;
            String basliklar = new String(govde, bas, bos - bas, StandardCharsets.UTF_8);
            String ad = deger(basliklar, "name");
            if (ad != null) parcalar.put(ad, Arrays.copyOfRange(govde, bos + 4, son));
            if ("dosya".equals(ad)) dosyaAdi = deger(basliklar, "filename");
            i = son + 2;
        }
        byte[] gelenToken = parcalar.get("phone_token");
        byte[] dosya = parcalar.get("dosya");
        if (gelenToken == null || !token.equals(new String(gelenToken, StandardCharsets.UTF_8))) {
            cevap(ex, 403, "{\"ok\":false}");
        } else if (dosya == null) {
            cevap(ex, 400, "{\"ok\":false}");
        } else if (dosya.length > MAX_BAYT) {
            cevap(ex, 413, "{\"ok\":false}");
        } else {
            String ad = dosyaAdi == null ? "belge" : dosyaAdi.substring(Math.max(dosyaAdi.lastIndexOf('/'), dosyaAdi.lastIndexOf('\\')) + 1);
            Files.write(dir.resolve(ad), dosya);
            System.out.println("Alındı: " + ad + " (" + dosya.length + " bayt)");
            cevap(ex, 200, "{\"ok\":true}");
        }
    }

    /** The value of key="..." in a part's headers. */
    private static String deger(String basliklar, String anahtar) {
        Matcher m = Pattern.compile("(?:^|[;\\s])" + anahtar + "=\"([^\"]*)\"").matcher(basliklar);
        return m.find() ? m.group(1) : null;
    }

    private static int bul(byte[] govde, byte[] aranan, int bas) {
        for (int i = bas; i + aranan.length <= govde.length; i++) {
            int j = 0;
            while (j < aranan.length && govde[i + j] == aranan[j]) j++;
            if (j == aranan.length) return i;
        }
        return -1;
    }

    private static void cevap(HttpExchange ex, int kod, String govde) throws IOException {
        byte[] b = govde.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(kod, b.length);
        ex.getResponseBody().write(b);
    }
}
