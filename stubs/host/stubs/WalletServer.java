/*
 * Stand-in for the servers the app addresses, which can't be had here: the wallet service (every
 * path the app posts to), the store's details page read by MarketVersionChecker and the QR chart
 * image loaded by ReceiveActivity. One HTTPS server on port 443 answers for every host name; the
 * names resolve to this machine through the hosts file given to the JVM (-Djdk.net.hosts.file),
 * and its key comes from -Dstub.keystore. The accounts are loaded at start from the JSON data file
 * named by -Dstub.data (stubs/wallet-data.json) and kept in memory.
 */
package stubs;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class WalletServer {

    public static class Account {
        public String user_no, user_id, password, pin, mail, country, addr, balance;
        public boolean expired;
        public List<History> history = new ArrayList<>();
    }

    /** A history row in the keys the app's CoinHistory reads. */
    public static class History {
        String c_no, c_id, c_addr, c_to_addr, c_amount, c_fee, c_type, c_category, c_time, c_result;
    }

    public static class Data {
        public String fee, min_amount;
        /** The version the store publishes for each package. */
        public Map<String, String> store = new HashMap<>();
        public List<Account> accounts = new ArrayList<>();
    }

    private static WalletServer running;

    public Data data;
    /** The ids for which a new password was asked (board_write_pw_api). */
    public final List<String> passwordRequests = new ArrayList<>();
    private final Gson gson = new Gson();

    /** Starts the server once per JVM and returns it with the data file freshly loaded. */
    public static synchronized WalletServer start() throws Exception {
        if (running == null) {
            running = new WalletServer();
            running.listen();
        }
        running.reset();
        return running;
    }

    private synchronized void reset() throws IOException {
        try (Reader reader = new FileReader(System.getProperty("stub.data", "stubs/wallet-data.json"), StandardCharsets.UTF_8)) {
            data = gson.fromJson(reader, Data.class);
        }
        passwordRequests.clear();
    }

    private void listen() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("stub.keystore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509");
        keys.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
        context.init(keys.getKeyManagers(), null, null);
        // Under Robolectric, Conscrypt comes first among the providers; SunJSSE's first engine
        // would pick up its EC parameters and reset every connection.
        Provider conscrypt = Security.getProvider("Conscrypt");
        if (conscrypt != null) Security.removeProvider("Conscrypt");
        try {
            context.createSSLEngine();
        } finally {
            if (conscrypt != null) Security.insertProviderAt(conscrypt, 1);
        }
        ServerSocket socket = context.getServerSocketFactory().createServerSocket(443, 50, InetAddress.getByName("127.0.0.1"));
        ExecutorService workers = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "wallet-server");
            thread.setDaemon(true);
            return thread;
        });
        workers.execute(() -> {
            while (true) {
                try {
                    Socket client = socket.accept();
                    workers.execute(() -> serve(client));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Answers one request and closes the connection. The request line is read as sent, since the
     * app writes some paths with a double slash.
     */
    private void serve(Socket client) {
        try (Socket connection = client) {
            InputStream in = new BufferedInputStream(connection.getInputStream());
            String[] request = readLine(in).split(" ");
            int length = 0;
            OutputStream out = connection.getOutputStream();
            for (String header = readLine(in).toLowerCase(Locale.ROOT); !header.isEmpty(); header = readLine(in).toLowerCase(Locale.ROOT)) {
                if (header.startsWith("content-length:")) length = Integer.parseInt(header.substring(15).trim());
                // The app's HTTP client asks before it sends a body.
                if (header.equals("expect: 100-continue")) out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            }
            String[] target = request[1].split("\\?", 2);
            Map<String, String> form = parse(target.length > 1 ? target[1] : null);
            form.putAll(parse(new String(in.readNBytes(length), StandardCharsets.UTF_8)));
            String path = target[0].replaceAll("/{2,}", "/");
            byte[] body;
            String type = "text/plain; charset=utf-8";
            int status = 200;
            try {
                if (path.equals("/chart")) {
                    body = chart(form);
                    type = "image/png";
                } else if (path.equals("/store/apps/details")) {
                    String version = data.store.get(form.get("id"));
                    status = version == null ? 404 : 200;
                    // The page carries the version alone, where a store details page carries the
                    // whole listing around it.
                    body = ("<html><body><div itemprop=\"softwareVersion\">" + version + "</div></body></html>").getBytes(StandardCharsets.UTF_8);
                    type = "text/html; charset=utf-8";
                } else {
                    String reply = answer(path, request[0], form);
                    status = reply == null ? 404 : 200;
                    body = (reply == null ? "not found" : reply).getBytes(StandardCharsets.UTF_8);
                }
            } catch (Exception e) {
                status = 500;
                body = ("Exception: " + e).getBytes(StandardCharsets.UTF_8);
            }
            out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\nContent-Type: " + type
                    + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.write(body);
            out.flush();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') line.append((char) c);
        }
        return line.toString();
    }

    private synchronized String answer(String path, String method, Map<String, String> form) {
        switch (path) {
            case "/member/login_api":
                // A GET is the app's online probe.
                return method.equals("GET") ? "ok" : login(form);
            case "/api/is_user.php": {
                Account account = byId(form.get("telephone"));
                return account == null ? "" : account.user_no;
            }
            case "/member/join_api":
                return join(form);
            case "/member/pin_api": {
                Account account = byId(form.get("user_id"));
                if (account == null) return "1";
                if (isEmpty(form.get("pin"))) return "100";
                return account.pin.equals(form.get("pin")) ? "true" : "2";
            }
            case "/member/change_api":
                return ret(changePassword(form));
            case "/balance_api": {
                Account account = session(form);
                if (account == null) return "Exception: no wallet for this user";
                return gson.toJson(Map.of("ret", "1", "balances", List.of(Map.of("coin", "RET", "balance", account.balance))));
            }
            case "/history_api": {
                Account account = session(form);
                List<History> history = account == null ? Collections.emptyList() : account.history;
                return gson.toJson(Map.of("history", history));
            }
            case "/send_coin_api":
                return ret(send(form));
            case "/board_write_pw_api": {
                passwordRequests.add(form.get("user_id"));
                return ret(byId(form.get("user_id")) == null ? "2" : "1");
            }
            default:
                return null;
        }
    }

    private String login(Map<String, String> form) {
        Account account = byId(form.get("userid"));
        if (account == null || !account.password.equals(form.get("password"))) return ret("2");
        if (account.expired) return ret("3");
        return gson.toJson(Map.of("ret", "1", "user_no", account.user_no, "user_id", account.user_id, "addr", account.addr));
    }

    /** Sign-up replies with a bare code: 1 created, else the first field at fault. */
    private String join(Map<String, String> form) {
        String id = form.get("userid"), mail = form.get("mail");
        if (isEmpty(id) || byId(id) != null) return "2";
        if (isEmpty(form.get("password")) || !form.get("password").equals(form.get("password2"))) return "3";
        if (!String.valueOf(form.get("pin")).matches("\\d{4,6}") || !form.get("pin").equals(form.get("pin2"))) return "4";
        if (!String.valueOf(form.get("country")).matches("\\d+(-\\d+)?")) return "5";
        if (isEmpty(mail) || !mail.contains("@") || data.accounts.stream().anyMatch(a -> mail.equalsIgnoreCase(a.mail))) return "7";
        Account account = new Account();
        account.user_no = String.valueOf(data.accounts.stream().mapToInt(a -> Integer.parseInt(a.user_no)).max().orElse(1000) + 1);
        account.user_id = id;
        account.password = form.get("password");
        account.pin = form.get("pin");
        account.mail = mail;
        account.country = form.get("country");
        account.addr = "RET" + sha256(account.user_no + ":" + id).substring(0, 40);
        account.balance = "0.0";
        data.accounts.add(account);
        return "1";
    }

    private String changePassword(Map<String, String> form) {
        Account account = byId(form.get("user_id"));
        if (account == null || !account.password.equals(form.get("prev_password"))) return "1";
        String password = form.get("password");
        if (isEmpty(password) || !password.equals(form.get("password2"))) return "2";
        account.password = password;
        return "99";
    }

    /** 1 sent; 2 more than the balance; 3 the fee not covered; 4 below the minimum; 5 refused. */
    private String send(Map<String, String> form) {
        Account from = session(form);
        Account to = data.accounts.stream().filter(a -> a.addr.equals(form.get("addr"))).findFirst().orElse(null);
        BigDecimal amount;
        try {
            amount = new BigDecimal(form.get("amount"));
        } catch (RuntimeException e) {
            return "5";
        }
        if (from == null || to == null || to == from || !"RET".equals(form.get("coin_no"))) return "5";
        BigDecimal balance = new BigDecimal(from.balance), fee = new BigDecimal(data.fee);
        if (amount.compareTo(balance) > 0) return "2";
        if (amount.add(fee).compareTo(balance) > 0) return "3";
        if (amount.compareTo(new BigDecimal(data.min_amount)) < 0) return "4";
        from.balance = decimal(balance.subtract(amount).subtract(fee));
        to.balance = decimal(new BigDecimal(to.balance).add(amount));
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        from.history.add(0, history(from, to, "2", amount, fee, time, ""));
        if (fee.signum() > 0) from.history.add(0, history(from, to, "2", fee, fee, time, "fee"));
        to.history.add(0, history(from, to, "3", amount, fee, time, ""));
        return "1";
    }

    private History history(Account from, Account to, String type, BigDecimal amount, BigDecimal fee, String time, String result) {
        History history = new History();
        history.c_no = String.valueOf(from.history.size() + to.history.size() + 1);
        history.c_id = from.user_id;
        history.c_addr = from.addr;
        history.c_to_addr = to.addr;
        history.c_amount = decimal(amount);
        history.c_fee = decimal(fee);
        history.c_type = type;
        history.c_category = "RET";
        history.c_time = time;
        history.c_result = result;
        return history;
    }

    /** The QR code of the chl text, chs pixels wide and high, as a PNG. */
    private byte[] chart(Map<String, String> form) throws WriterException, IOException {
        String[] size = form.getOrDefault("chs", "300x300").split("x");
        BitMatrix matrix = new QRCodeWriter().encode(form.get("chl"), BarcodeFormat.QR_CODE, Integer.parseInt(size[0]), Integer.parseInt(size[1]));
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_BYTE_GRAY);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The account whose id and number both match, as the app sends them after login. */
    private Account session(Map<String, String> form) {
        Account account = byId(form.get("user_id"));
        return account != null && account.user_no.equals(form.get("user_no")) ? account : null;
    }

    private Account byId(String id) {
        return data.accounts.stream().filter(a -> a.user_id.equals(id)).findFirst().orElse(null);
    }

    private String ret(String code) {
        return gson.toJson(Map.of("ret", code));
    }

    /** Balances are written with a decimal point, as the app splits them on it. */
    private static String decimal(BigDecimal value) {
        BigDecimal plain = value.stripTrailingZeros();
        return (plain.scale() < 1 ? plain.setScale(1) : plain).toPlainString();
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    private static Map<String, String> parse(String encoded) {
        Map<String, String> form = new HashMap<>();
        if (isEmpty(encoded)) return form;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
