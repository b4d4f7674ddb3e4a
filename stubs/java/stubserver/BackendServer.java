// Stand-in for the app's backend server (the HTTP API under /dj/ that net/ApiStores declares): keeps its
// state in memory, seeded from stubserver/seed.json, and listens on 127.0.0.1 only.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Users are told apart by the "token" header (or form field) when it is a token this server
 * issued, else by the "userId" header. Follows, unlocks, watch records, orders and the profile
 * belong to the user. Answers follow each caller's envelope: code 200 with "result"/"message",
 * or code 0 with "data"/"msg" for the user/* order calls.
 */
public class BackendServer {
    private static final String HOST = "127.0.0.1";
    private static final String JSON = "application/json; charset=utf-8";
    /** Seconds an order may wait for payment before it counts as expired. */
    private static final long PAY_WINDOW = 30 * 60;
    /** Episode media: the smallest MP4 header (an ftyp box). */
    private static final byte[] VIDEO = {0, 0, 0, 16, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0};
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    static class Seed {
        List<Theme> themes;
        List<Drama> dramas;
        Version version;
        List<Protocol> protocols;
        List<Address> addresses;
        List<SeedUser> users;
        List<Goods> goods;
        List<SeedOrder> orders;
    }

    static class Theme {
        int themeId;
        String themeName;
    }

    static class Drama {
        int id;
        int themeId;
        String tvName;
        int episodes;
        int freeEpisodes;
        int pay;
        boolean recommend;
    }

    /** The version record answered by "app"; a test may change its fields at any time. */
    public static class Version {
        public int edition_code;
        public String edition;
        public String content;
        public String url;
    }

    static class Protocol {
        int type;
        String title;
        String content;
    }

    static class Address {
        int id;
        int pid;
        String name;
        String code;
    }

    static class SeedUser {
        String mb;
        String password;
        String nickname;
    }

    static class Goods {
        int id;
        String name;
        double price;
        double payPrice;
        String ticketName;
        double ticketPrice;
    }

    static class SeedOrder {
        int goods;
        int status;
        int payType;
        long ageMinutes;
    }

    static class User {
        int id;
        String mb = "";
        String password;
        String token;
        String deviceId;
        String nickname = "";
        String head_img = "";
        int son_sex;
        String province_id = "";
        String city_id = "";
        String district_id = "";
        final Set<Integer> follows = new LinkedHashSet<>();
        final Map<Integer, Set<Integer>> unlocked = new HashMap<>();
        final Map<Integer, Integer> watched = new HashMap<>();
        final List<Order> orders = new ArrayList<>();
    }

    static class Order {
        int id;
        String orderNum;
        Goods goods;
        /** 1 waiting for payment, 2 paid, 3 expired. */
        int status;
        /** 1 Alipay, 2 WeChat, 0 not paid. */
        int payType;
        long created;
        long paid;

        int status(long now) {
            return status == 1 && now - created >= PAY_WINDOW ? 3 : status;
        }
    }

    /** The version record answered by "app" and "user/user/edition". */
    public final Version version;
    private final Seed seed;
    private final HttpServer server;
    private final ExecutorService executor;
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Random random = new Random();
    private int nextUserId = 1001;
    private int nextOrderId = 1;
    private int nextFileId = 1;

    private BackendServer(int port) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/stubserver/seed.json");
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            seed = GSON.fromJson(reader, Seed.class);
        }
        server = HttpServer.create(new InetSocketAddress(HOST, port), 0);
        version = seed.version;
        version.url = baseUrl() + version.url;
        for (Drama d : seed.dramas) {
            files.put("cover_" + d.id + ".png", png(d.id * 47));
            for (int n = 1; n <= d.episodes; n++) {
                files.put("video/" + d.id + "_" + n + ".mp4", VIDEO);
            }
        }
        files.put("avatar.png", png(200));
        files.put("app-update.apk", new byte[2048]);
        for (SeedUser su : seed.users) {
            User u = newUser();
            u.mb = su.mb;
            u.password = su.password;
            u.nickname = su.nickname;
        }
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/dj/", this::handle);
        server.start();
    }

    /** Starts a server on the port (0 = any free port). */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The app's base URL for this server, e.g. http://127.0.0.1:8080/dj/. */
    public String baseUrl() {
        return "http://" + HOST + ":" + port() + "/dj/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The last verification code made for this phone number, or null. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.baseUrl());
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring("/dj/".length());
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("files/")) {
                byte[] f;
                synchronized (this) {
                    f = files.get(path.substring("files/".length()));
                }
                if (f == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, path.endsWith(".png") ? "image/png" : path.endsWith(".mp4") ? "video/mp4"
                            : path.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream", f);
                }
                return;
            }
            Map<String, String> p = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), p);
            }
            Object reply;
            synchronized (this) {
                reply = api(path, p, ex.getRequestHeaders(), body);
            }
            if (reply == null) {
                send(ex, 404, JSON, GSON.toJson(answer(404, "接口不存在")).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, JSON, GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, JSON, GSON.toJson(answer(500, "服务器错误")).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        ex.getResponseBody().write(bytes);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static int num(Map<String, String> p, String key, int def) {
        try {
            return Integer.parseInt(p.get(key).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static String str(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> ok(String message, Object result) {
        return map("code", 200, "message", message, "result", result);
    }

    private static Map<String, Object> answer(int code, String message) {
        return map("code", code, "message", message);
    }

    /** Envelope of the user/* order calls: code 0 with "data", errors in "msg". */
    private static Map<String, Object> orderAnswer(int code, String msg, Object data) {
        return map("code", code, "msg", msg, "message", msg, "data", data);
    }

    private String fileUrl(String name) {
        return baseUrl() + "files/" + name;
    }

    /** A tiny solid-colour PNG, its colour picked from seed. */
    private static byte[] png(int seed) {
        int w = 12;
        int h = 16;
        byte[] rgb = {(byte) (80 + seed * 37 % 150), (byte) (80 + seed * 71 % 150), (byte) (80 + seed * 113 % 150)};
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int i = 0; i < raw.length; i++) {
            int x = i % (1 + w * 3);
            raw[i] = x == 0 ? 0 : rgb[(x - 1) % 3];
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] buf = new byte[raw.length + 64];
        int n = deflater.deflate(buf);
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 137, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", Arrays.copyOf(buf, n));
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    // ---- state ----

    private User newUser() {
        User u = new User();
        u.id = nextUserId++;
        u.token = "tk_" + Long.toHexString(random.nextLong() & Long.MAX_VALUE) + u.id;
        u.nickname = "用户" + u.id;
        u.head_img = fileUrl("avatar.png");
        users.put(u.id, u);
        tokens.put(u.token, u);
        long now = now();
        for (SeedOrder so : seed.orders) {
            Order o = addOrder(u, goods(so.goods), now - so.ageMinutes * 60);
            o.status = so.status;
            o.payType = so.status == 2 ? so.payType : 0;
            o.paid = so.status == 2 ? o.created + 120 : 0;
        }
        return u;
    }

    private Order addOrder(User u, Goods g, long created) {
        Order o = new Order();
        o.id = nextOrderId++;
        o.orderNum = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(created * 1000)) + String.format("%05d", o.id);
        o.goods = g;
        o.status = 1;
        o.created = created;
        u.orders.add(o);
        return o;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000));
    }

    private static String money(double v) {
        return String.format("%.2f", v);
    }

    /** The caller: an issued token (header, then form field), else the userId header. */
    private User who(Headers h, Map<String, String> p) {
        for (String t : new String[]{h.getFirst("token"), p.get("token")}) {
            if (t != null && tokens.containsKey(t)) {
                return tokens.get(t);
            }
        }
        try {
            return users.get(Integer.parseInt(h.getFirst("userId").trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private User byMb(String mb) {
        for (User u : users.values()) {
            if (!mb.isEmpty() && mb.equals(u.mb)) {
                return u;
            }
        }
        return null;
    }

    private Drama drama(int id) {
        for (Drama d : seed.dramas) {
            if (d.id == id) {
                return d;
            }
        }
        return null;
    }

    private Goods goods(int id) {
        for (Goods g : seed.goods) {
            if (g.id == id) {
                return g;
            }
        }
        return null;
    }

    private Order order(User u, String key) {
        for (Order o : u.orders) {
            if (key.equals(o.orderNum) || key.equals(String.valueOf(o.id))) {
                return o;
            }
        }
        return null;
    }

    private static List<Order> newestFirst(User u) {
        List<Order> list = new ArrayList<>(u.orders);
        list.sort((a, b) -> a.created != b.created ? Long.compare(b.created, a.created) : Integer.compare(b.id, a.id));
        return list;
    }

    private Map<String, Object> item(Drama d, User u) {
        Integer watched = u == null ? null : u.watched.get(d.id);
        return map("id", d.id, "tvId", d.id, "tvName", d.tvName, "tvImage", fileUrl("cover_" + d.id + ".png"),
                "series", watched == null ? 1 : watched, "numUpdate", d.episodes);
    }

    private Map<String, Object> userJson(User u) {
        return map("id", u.id, "mb", u.mb, "token", u.token, "nickname", u.nickname, "head_img", u.head_img,
                "son_sex", u.son_sex, "province_id", u.province_id, "city_id", u.city_id, "district_id", u.district_id);
    }

    private static String stateName(int status) {
        return status == 1 ? "待支付" : status == 2 ? "已付款" : "已过期";
    }

    // ---- endpoints ----

    private Object api(String path, Map<String, String> p, Headers h, byte[] body) {
        User u = who(h, p);
        long now = now();
        switch (path) {
            case "theme": {
                List<Object> list = new ArrayList<>();
                for (Theme t : seed.themes) {
                    list.add(map("themeId", t.themeId, "themeName", t.themeName));
                }
                return ok("ok", list);
            }
            case "tv": {
                int themeId = num(p, "themeId", 0);
                int pageNo = Math.max(1, num(p, "pageNo", 1));
                int pageSize = num(p, "pageSize", 20) > 0 ? num(p, "pageSize", 20) : 20;
                List<Drama> all = new ArrayList<>();
                for (Drama d : seed.dramas) {
                    if (d.themeId == themeId) {
                        all.add(d);
                    }
                }
                List<Object> page = new ArrayList<>();
                for (int i = (pageNo - 1) * pageSize; i < all.size() && i < pageNo * pageSize; i++) {
                    page.add(item(all.get(i), u));
                }
                return ok("ok", page);
            }
            case "tvRecommend": {
                List<Object> list = new ArrayList<>();
                for (Drama d : seed.dramas) {
                    if (d.recommend) {
                        list.add(item(d, u));
                    }
                }
                return ok("ok", list);
            }
            case "like": {
                List<Object> list = new ArrayList<>();
                if (u != null) {
                    List<Integer> ids = new ArrayList<>(u.follows);
                    Collections.reverse(ids);
                    for (int id : ids) {
                        list.add(item(drama(id), u));
                    }
                }
                return ok("ok", list);
            }
            case "likeAdd":
            case "likeDel": {
                Drama d = drama(num(p, "tvId", 0));
                if (u == null) {
                    return answer(401, "请先登录");
                }
                if (d == null) {
                    return answer(400, "剧集不存在");
                }
                if (path.equals("likeAdd")) {
                    u.follows.add(d.id);
                    return ok("追剧成功", null);
                }
                return u.follows.remove(d.id) ? ok("已取消追剧", null) : answer(400, "尚未追剧");
            }
            case "unlock": {
                Drama d = drama(num(p, "tvId", 0));
                if (u == null) {
                    return answer(401, "请先登录");
                }
                if (d == null) {
                    return answer(400, "剧集不存在");
                }
                Set<Integer> set = u.unlocked.computeIfAbsent(d.id, k -> new TreeSet<>());
                for (String s : str(p, "series").split(",")) {
                    try {
                        int n = Integer.parseInt(s.trim());
                        if (n >= 1 && n <= d.episodes) {
                            set.add(n);
                        }
                    } catch (NumberFormatException ignored) {
                        // not an episode number
                    }
                }
                return ok("解锁成功", new ArrayList<>(set));
            }
            case "recordAdd": {
                Drama d = drama(num(p, "tvId", 0));
                int series = num(p, "series", 0);
                if (u == null) {
                    return answer(401, "请先登录");
                }
                if (d == null || series < 1 || series > d.episodes) {
                    return answer(400, "剧集不存在");
                }
                u.watched.put(d.id, series);
                return ok("ok", null);
            }
            case "tvDetailAll": {
                Drama d = drama(num(p, "id", 0));
                if (d == null) {
                    return answer(400, "剧集不存在");
                }
                Set<Integer> open = u == null ? Collections.emptySet() : u.unlocked.getOrDefault(d.id, Collections.emptySet());
                List<Object> list = new ArrayList<>();
                for (int n = 1; n <= d.episodes; n++) {
                    boolean locked = n > d.freeEpisodes && !open.contains(n);
                    list.add(map("title", d.tvName + " 第" + n + "集", "series", n, "pay", locked ? d.pay : 0,
                            "tvImage", fileUrl("cover_" + d.id + ".png"), "videoUrl", fileUrl("video/" + d.id + "_" + n + ".mp4"),
                            "tvId", d.id));
                }
                Map<String, Object> detail = ok("ok", list);
                detail.put("like", u != null && u.follows.contains(d.id) ? 1 : 0);
                return detail;
            }
            case "loginApp": {
                String id = str(p, "deviceId");
                User found;
                if (id.isEmpty()) {
                    found = u;
                } else if (tokens.containsKey(id)) {
                    found = tokens.get(id);
                } else if (id.startsWith("tk_")) {
                    return answer(401, "登录已失效，请重新登录");
                } else {
                    found = null;
                    for (User x : users.values()) {
                        if (id.equals(x.deviceId)) {
                            found = x;
                        }
                    }
                    if (found == null) {
                        found = newUser();
                        found.deviceId = id;
                    }
                }
                return found == null ? answer(401, "请先登录") : ok("ok", userJson(found));
            }
            case "app":
            case "user/user/edition":
                return ok("ok", version);
            case "protocol": {
                int type = num(p, "type", -1);
                for (Protocol pr : seed.protocols) {
                    if (pr.type == type) {
                        return ok("ok", map("title", pr.title, "content", pr.content));
                    }
                }
                return answer(400, "协议不存在");
            }
            case "v1/code": {
                String mb = str(p, "mb");
                if (!mb.matches("1\\d{10}")) {
                    return answer(400, "请输入正确的手机号");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(mb, code);
                System.out.println("stubserver: code for " + mb + " is " + code);
                return answer(200, "验证码已发送");
            }
            case "v1/login": {
                String mb = str(p, "mb");
                String code = str(p, "code");
                if (code.isEmpty() || !code.equals(codes.get(mb))) {
                    return answer(400, "验证码错误");
                }
                codes.remove(mb);
                User found = byMb(mb);
                if (found == null && u != null && u.mb.isEmpty()) {
                    found = u;
                    found.mb = mb;
                }
                if (found == null) {
                    found = newUser();
                    found.mb = mb;
                }
                return ok("登录成功", map("token", found.token));
            }
            case "user/login": {
                User found = byMb(str(p, "mb"));
                if (found == null || found.password == null || !found.password.equals(str(p, "password"))) {
                    return answer(400, "手机号或密码错误");
                }
                return ok("登录成功", map("token", found.token));
            }
            case "user/wechatLogin":
            case "login/qqlogin":
                return answer(400, "暂不支持第三方登录，请使用手机号登录");
            case "personal/cancellation": {
                String mb = str(p, "mb");
                if (u == null) {
                    return answer(401, "请先登录");
                }
                if (!u.mb.isEmpty() && !u.mb.equals(mb)) {
                    return answer(400, "手机号与当前账号不一致");
                }
                if (str(p, "code").isEmpty() || !str(p, "code").equals(codes.get(mb))) {
                    return answer(400, "验证码错误");
                }
                codes.remove(mb);
                users.remove(u.id);
                tokens.remove(u.token);
                return answer(200, "注销成功");
            }
            case "file/file/upload":
                return upload(h.getFirst("Content-Type"), body);
            case "address": {
                int pid = num(p, "pid", 0);
                List<Object> list = new ArrayList<>();
                for (Address a : seed.addresses) {
                    if (a.pid == pid) {
                        list.add(map("id", a.id, "name", a.name, "code", a.code));
                    }
                }
                return map("code", 200, "message", "ok", "data", list);
            }
            case "user/updateDetail": {
                if (u == null) {
                    return answer(401, "请先登录");
                }
                if (!str(p, "head_img").isEmpty()) {
                    u.head_img = str(p, "head_img");
                }
                if (!str(p, "nickname").isEmpty()) {
                    u.nickname = str(p, "nickname");
                }
                if (num(p, "son_sex", 0) > 0) {
                    u.son_sex = num(p, "son_sex", 0);
                }
                if (!str(p, "province_id").isEmpty()) {
                    u.province_id = str(p, "province_id");
                }
                if (!str(p, "city_id").isEmpty()) {
                    u.city_id = str(p, "city_id");
                }
                if (!str(p, "district_id").isEmpty()) {
                    u.district_id = str(p, "district_id");
                }
                return answer(200, "保存成功");
            }
            case "user/myOrder": {
                if (u == null) {
                    return orderAnswer(401, "请先登录", null);
                }
                int status = num(p, "status", 0);
                int page = Math.max(1, num(p, "page", 1));
                int size = num(p, "pageSize", 20) > 0 ? num(p, "pageSize", 20) : 20;
                List<Order> all = new ArrayList<>();
                for (Order o : newestFirst(u)) {
                    if (status == 0 || o.status(now) == status) {
                        all.add(o);
                    }
                }
                List<Object> list = new ArrayList<>();
                for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) {
                    Order o = all.get(i);
                    list.add(map("id", o.id, "order_num", o.orderNum, "title", o.goods.name, "pay_price", o.goods.payPrice,
                            "status", o.status(now), "created_at", time(o.created)));
                }
                return orderAnswer(0, "ok", list);
            }
            case "user/orderDetail": {
                Order o = u == null ? null : order(u, str(p, "id"));
                if (o == null) {
                    return orderAnswer(1, u == null ? "请先登录" : "订单不存在", null);
                }
                return orderAnswer(0, "ok", map("id", o.id, "order_num", o.orderNum, "title", o.goods.name,
                        "pay_price", o.goods.payPrice, "status", o.status(now), "pay_type", o.payType,
                        "created_at", time(o.created), "pay_time", o.paid == 0 ? "" : time(o.paid),
                        "surplus_time", o.created + PAY_WINDOW, "current_time", now));
            }
            case "user/addOrder": {
                if (u == null) {
                    return orderAnswer(1, "请先登录", null);
                }
                int id = num(p, "id", 0);
                Goods g = id == 0 ? seed.goods.get(0) : goods(id);
                if (g == null) {
                    return orderAnswer(1, "商品不存在", null);
                }
                Order o = addOrder(u, g, now);
                return orderAnswer(0, "下单成功", map("id", o.id, "order_num", o.orderNum, "title", g.name,
                        "pay_price", g.payPrice, "status", 1, "created_at", time(o.created),
                        "payPrice", money(g.payPrice), "originalPrice", money(g.price),
                        "ticketPrice", g.ticketPrice > 0 ? money(g.ticketPrice) : "0", "ticketName", g.ticketName,
                        "payType", 2, "orderNo", o.orderNum));
            }
            case "v1/orderList": {
                if (u == null) {
                    return answer(401, "请先登录");
                }
                List<Object> list = new ArrayList<>();
                for (Order o : newestFirst(u)) {
                    int status = o.status(now);
                    list.add(map("price", money(o.goods.price), "payPrice", money(o.goods.payPrice), "goodsName", o.goods.name,
                            "mb", u.mb, "payName", status != 2 ? "未支付" : o.payType == 1 ? "支付宝" : "微信",
                            "creTime", time(o.created), "orderNo", o.orderNum,
                            "ticketPrice", money(o.goods.ticketPrice), "stateName", stateName(status)));
                }
                return ok("ok", list);
            }
            case "api/wx-pay-config/wxAppPay":
                return payStr(u, str(p, "orderNo"), num(p, "payType", 1), now);
            default:
                return null;
        }
    }

    /** Stores the multipart part named "file" and answers its url. */
    private Object upload(String type, byte[] body) {
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) {
            return answer(400, "没有文件");
        }
        String boundary = type.substring(b + "boundary=".length()).replace("\"", "");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] sep = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        for (int start = indexOf(body, delim, 0); start >= 0; ) {
            int next = indexOf(body, delim, start + delim.length);
            int headEnd = indexOf(body, sep, start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            if (head.contains("name=\"file\"")) {
                byte[] data = Arrays.copyOfRange(body, headEnd + sep.length, Math.max(headEnd + sep.length, next - 2));
                int fn = head.indexOf("filename=\"");
                String filename = fn < 0 ? "" : head.substring(fn + 10, head.indexOf('"', fn + 10));
                int dot = filename.lastIndexOf('.');
                String name = "upload/" + (nextFileId++) + (dot < 0 ? "" : filename.substring(dot));
                files.put(name, data);
                return map("code", 200, "message", "上传成功", "response_data", fileUrl(name));
            }
            start = next;
        }
        return answer(400, "没有文件");
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = from; i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (data[i + j] != pat[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** payType 1 answers a WeChat pay request as JSON, 0 an Alipay order string. */
    private Object payStr(User u, String orderNo, int payType, long now) {
        Order o = u == null ? null : order(u, orderNo);
        if (o == null) {
            return answer(400, u == null ? "请先登录" : "订单不存在");
        }
        if (o.status(now) == 2) {
            return answer(400, "订单已支付");
        }
        if (o.status(now) == 3) {
            return answer(400, "订单已过期");
        }
        String nonce = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        String pay;
        if (payType == 1) {
            Map<String, Object> req = map("appid", "wx_stub_app", "partnerid", "1900000109",
                    "prepayid", "wx" + now + o.id, "package", "Sign=WXPay", "noncestr", nonce, "timestamp", String.valueOf(now));
            // The sign is the MD5 hex of the map's toString. WeChat Pay signs the sorted key=value
            // string with the merchant key, so this request only has the shape of a real WeChat
            // pay request.
            req.put("sign", sign(req.toString()));
            pay = GSON.toJson(req);
        } else {
            String biz = GSON.toJson(map("out_trade_no", o.orderNum, "total_amount", money(o.goods.payPrice),
                    "subject", o.goods.name, "product_code", "QUICK_MSECURITY_PAY"));
            // Unlike a real Alipay app-pay order string, the values are not URL-encoded and there
            // is no sign_type. The sign is an MD5 hex of biz_content plus a nonce rather than an
            // RSA signature.
            pay = "app_id=stub_alipay_app&biz_content=" + biz + "&charset=utf-8&method=alipay.trade.app.pay"
                    + "&timestamp=" + time(now) + "&version=1.0&sign=" + sign(biz + nonce);
        }
        return map("code", 200, "message", "ok", "data", map("payStr", pay));
    }

    private static String sign(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", x));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
