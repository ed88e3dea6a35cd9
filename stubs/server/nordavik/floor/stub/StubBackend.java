/*
 * Stand-in for the delivery backend that the app talks to (every URL of http/UrlContent.java),
 * which can't be had here. A small working server on 127.0.0.1: its state is seeded from
 * backend-data.json and kept in memory, and every answer is computed from that state and the
 * request. Run alone: see README.md; the tests start it in-process.
 */
package nordavik.floor.stub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class StubBackend {
    static class User { String id, account, password, nickName, realName; }

    static class Deliveryman { String id, userName; }

    static class Goods { String pname, num, sunit; }

    public static class Barcode { public String barCode, pname; public boolean scanned; }

    public static class Order {
        public String id, orderNo, isConfirmed, deliveryType, customerName, consignee, consigneePhone, consigneeAddress,
                deptName, loadingEnd, homoeothermy, frozenProducts, freshKeeping, orderRemark, messageRemark,
                deliverymanName, receiptId, receiptStatus, receiptImg, carNumber;
        public int floorMountedStatus;
        List<Goods> goods = new ArrayList<>();
        public List<Barcode> barcodes = new ArrayList<>();

        long scanned() {
            return barcodes.stream().filter(b -> b.scanned).count();
        }
    }

    public static class Version { public int versionCode; public String versionName, content; }

    static class State {
        List<User> users;
        List<Deliveryman> deliverymen;
        List<Order> orders;
        Version version;
        String privacy;
    }

    private static final Gson GSON = new Gson();
    private static final String MULTIPART = "multipart/form-data", FORM = "application/x-www-form-urlencoded";

    private final HttpServer server;
    private final String base;
    private State state;
    /** access token -> account, refresh token -> account */
    private final Map<String, String> accessTokens = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    /** What the app sent that has no other place in the state: feedback texts. */
    public final List<String> feedback = new ArrayList<>();

    public StubBackend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
        server.createContext("/api/", this::handle);
        reset();
        server.start();
    }

    /** The URL that the app's tms.base.url setting takes. */
    public String baseUrl() {
        return base;
    }

    /** Back to the seeded state: the data file's records, no tokens, no uploads, no feedback. */
    public synchronized void reset() {
        try (InputStream in = StubBackend.class.getResourceAsStream("/backend-data.json")) {
            state = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), State.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        accessTokens.clear();
        refreshTokens.clear();
        files.clear();
        feedback.clear();
    }

    public synchronized Order order(String id) {
        return state.orders.stream().filter(o -> o.id.equals(id)).findFirst().orElse(null);
    }

    /** The version record that the version URL serves; a test may publish another. */
    public synchronized Version version() {
        return state.version;
    }

    /** The account that an access token was issued to, or null once it has ended. */
    public synchronized String accountOf(String accessToken) {
        return accessTokens.get(accessToken);
    }

    public synchronized User user(String account) {
        return state.users.stream().filter(u -> u.account.equals(account)).findFirst().orElse(null);
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubBackend backend = new StubBackend(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub backend at " + backend.baseUrl());
    }

    private static class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private static Reply json(int status, Object body) {
        return new Reply(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /** The envelope of the app's BaseBean, with data and any extra fields. */
    private static Reply envelope(int code, String msg, Object data, Object... extra) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("success", code == 200);
        body.put("msg", msg);
        body.put("data", data);
        for (int i = 0; i < extra.length; i += 2) {
            body.put((String) extra[i], extra[i + 1]);
        }
        return json(code == 401 ? 401 : 200, body);
    }

    private static Reply ok(Object data) {
        return envelope(200, "操作成功", data);
    }

    private static Reply fail(String msg) {
        return envelope(400, msg, null);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = route(exchange);
        } catch (RuntimeException e) {
            reply = envelope(500, "服务器错误: " + e, null);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private synchronized Reply route(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/api/".length());
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        byte[] body = exchange.getRequestBody().readAllBytes();
        switch (path) {
            case "tms-auth/oauth/token":
                return token(query);
            case "tms-app/sortdetail/selectDriverApp":
                return new Reply(200, "text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>隐私政策</title></head><body><h1>隐私政策</h1><p>"
                        + state.privacy + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
        }
        if (path.startsWith("files/")) {
            byte[] file = path.equals(apkName()) ? apk() : files.get(path);
            return file == null ? new Reply(404, "text/plain", new byte[0]) : new Reply(200, "application/octet-stream", file);
        }
        String account = accessTokens.get(exchange.getRequestHeaders().getFirst("tms-Auth"));
        if (account == null) {
            return envelope(401, "请求未授权", null);
        }
        Map<String, String> form = parseQuery(hasType(exchange, FORM) ? new String(body, StandardCharsets.UTF_8) : null);
        JsonObject json = body.length > 0 && !hasType(exchange, MULTIPART) && !hasType(exchange, FORM) ? GSON.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class) : new JsonObject();
        switch (path) {
            case "tms-auth/oauth/logout":
                accessTokens.remove(exchange.getRequestHeaders().getFirst("tms-Auth"));
                return envelope(200, "退出成功", null);
            case "tms-app/version/primeval/getVersion":
                return ok(Map.of("versionCode", state.version.versionCode, "versionName", state.version.versionName,
                        "content", state.version.content, "downloadUrl", base + apkName()));
            case "tms-app/floor/order/orderNum":
                return orderNum(query.getOrDefault("keyword", ""));
            case "tms-app/floor/order/list":
                return orderList(query);
            case "tms-app/floor/order/details":
                return details(query.get("orderId"));
            case "tms-app/floor/order/deliveryManList":
                return ok(page(state.deliverymen, query));
            case "tms-app/floor/primeval/order/receive":
                return changeOrders(str(json, "id"), o -> o.floorMountedStatus == 0, "该订单不可收货", "收货成功", o -> {
                    o.floorMountedStatus = 1;
                    o.isConfirmed = "0";
                });
            case "tms-app/floor/primeval/order/receiveCompleted":
                return changeOrders(str(json, "id"), o -> o.floorMountedStatus <= 1 && !"1".equals(o.isConfirmed), "该订单不可确认收货", "确认收货成功", o -> {
                    o.floorMountedStatus = 1;
                    o.isConfirmed = "1";
                });
            case "tms-app/floor/primeval/order/selfDelivery":
                return changeOrders(str(json, "orderId"), o -> o.floorMountedStatus == 1, "订单状态不可自提", "自提成功", o -> {
                    o.floorMountedStatus = 4;
                    o.deliveryType = "2";
                    o.deliverymanName = "自提";
                });
            case "tms-app/floor/primeval/order/distribution":
                return distribution(json);
            case "tms-app/floor/primeval/order/scancode":
                return scan(str(json, "barCode"));
            case "tms-resource/oss/endpoint/upload":
                return upload(exchange, body);
            case "tms-app/floor/primeval/order/receipt":
                return changeOrders(str(json, "orderId"), o -> o.floorMountedStatus == 3, "订单不在配送中", "回单上传成功", o -> {
                    o.receiptImg = str(json, "receiptImg");
                    o.receiptStatus = "1";
                    o.floorMountedStatus = 4;
                });
            case "tms-app/floor/primeval/order/receipt/update": {
                Order order = state.orders.stream().filter(o -> o.receiptId != null && o.receiptId.equals(str(json, "id"))).findFirst().orElse(null);
                if (order == null) {
                    return fail("回单不存在");
                }
                order.receiptImg = str(json, "receiptImg");
                order.receiptStatus = "1";
                return ok(null);
            }
            case "tms-app/app/update/password": {
                User user = user(account);
                if (!user.password.equals(form.get("oldPassword"))) {
                    return fail("原密码错误");
                }
                user.password = form.get("newPassword");
                return envelope(200, "修改成功，请重新登录", null);
            }
            case "tms-app/feedback/primeval/userFeedback":
                if (str(json, "content").isEmpty()) {
                    return fail("反馈内容不能为空");
                }
                feedback.add(str(json, "content"));
                return envelope(200, "感谢您的反馈", null);
            default:
                return new Reply(404, "text/plain", new byte[0]);
        }
    }

    private static String str(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : "";
    }

    private Reply token(Map<String, String> query) {
        String account;
        if ("password".equals(query.get("grant_type"))) {
            User user = user(query.getOrDefault("username", ""));
            if (user == null || !user.password.equals(query.get("password"))) {
                return json(400, Map.of("error", "invalid_grant", "error_description", "用户名或密码错误"));
            }
            account = user.account;
        } else {
            account = refreshTokens.remove(query.getOrDefault("refresh_token", ""));
            if (account == null) {
                return json(200, Map.of("code", 401, "msg", "登录已过期，请重新登录"));
            }
        }
        User user = user(account);
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        accessTokens.put(access, account);
        refreshTokens.put(refresh, account);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("access_token", access);
        body.put("refresh_token", refresh);
        body.put("token_type", "bearer");
        body.put("user_id", user.id);
        body.put("account", user.account);
        body.put("nick_name", user.nickName);
        body.put("real_name", user.realName);
        return json(200, body);
    }

    private static boolean matches(Order order, String keyword) {
        return keyword == null || keyword.isEmpty() || Arrays.asList(order.orderNo, order.customerName, order.consignee)
                .stream().anyMatch(s -> s != null && s.contains(keyword));
    }

    private Reply orderNum(String keyword) {
        int[] statuses = {0, 1, 3, 4};
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (int i = 0; i < statuses.length; i++) {
            int status = statuses[i];
            counts.put("status" + (i + 1), (int) state.orders.stream()
                    .filter(o -> o.floorMountedStatus == status && matches(o, keyword)).count());
        }
        return ok(List.of(counts));
    }

    private static <T> List<T> page(List<T> all, Map<String, String> query) {
        int current = Integer.parseInt(query.getOrDefault("current", "1"));
        int size = Integer.parseInt(query.getOrDefault("size", "10"));
        return all.stream().skip((long) (current - 1) * size).limit(size).collect(Collectors.toList());
    }

    /** total is the number of pages, which the app pages against. */
    private Reply orderList(Map<String, String> query) {
        int status = Integer.parseInt(query.getOrDefault("floorMountedStatus", "0"));
        List<Order> found = state.orders.stream()
                .filter(o -> o.floorMountedStatus == status && matches(o, query.get("keyword")))
                .collect(Collectors.toList());
        int size = Integer.parseInt(query.getOrDefault("size", "10"));
        List<Map<String, Object>> records = page(found, query).stream().map(this::record).collect(Collectors.toList());
        return ok(Map.of("total", (found.size() + size - 1) / size, "records", records));
    }

    private Map<String, Object> record(Order o) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", o.id);
        r.put("orderNo", o.orderNo);
        r.put("realCount", String.valueOf(o.barcodes.size()));
        r.put("scanNum", String.valueOf(o.scanned()));
        r.put("isConfirmed", o.isConfirmed);
        r.put("deliveryType", o.deliveryType);
        r.put("customerName", o.customerName);
        r.put("consigneeAddress", o.consigneeAddress);
        r.put("deptName", o.deptName);
        r.put("loadingEnd", o.loadingEnd);
        r.put("deliverymanName", o.deliverymanName);
        return r;
    }

    private Map<String, Object> orderFields(Order o) {
        Map<String, Object> r = record(o);
        r.put("homoeothermy", o.homoeothermy);
        r.put("frozenProducts", o.frozenProducts);
        r.put("freshKeeping", o.freshKeeping);
        r.put("consignee", o.consignee);
        r.put("consigneePhone", o.consigneePhone);
        r.put("orderRemark", o.orderRemark);
        r.put("messageRemark", o.messageRemark);
        r.put("receiptId", o.receiptId);
        r.put("receiptStatus", o.receiptStatus);
        r.put("receiptImg", o.receiptImg);
        return r;
    }

    /** Scanned barcodes counted per goods name, in the order of the goods lines. */
    private static List<Map<String, String>> scannedPerGoods(Order o) {
        List<Map<String, String>> result = new ArrayList<>();
        for (Goods goods : o.goods) {
            long n = o.barcodes.stream().filter(b -> b.scanned && b.pname.equals(goods.pname)).count();
            if (n > 0) {
                result.add(Map.of("pname", goods.pname, "num", String.valueOf(n)));
            }
        }
        return result;
    }

    private Reply details(String id) {
        Order o = order(id);
        if (o == null) {
            return fail("订单不存在");
        }
        return ok(Map.of("order", orderFields(o), "orderDetail", o.goods, "orderBarCodeVOS", scannedPerGoods(o)));
    }

    /** Applies change to every order of the comma-separated ids, once all of them may take it. */
    private Reply changeOrders(String ids, Predicate<Order> allowed, String refusal, String done, Consumer<Order> change) {
        List<Order> orders = new ArrayList<>();
        for (String id : ids.split(",")) {
            if (id.isEmpty()) {
                continue;
            }
            Order o = order(id);
            if (o == null) {
                return fail("订单不存在: " + id);
            }
            if (!allowed.test(o)) {
                return fail(refusal + ": " + o.orderNo);
            }
            orders.add(o);
        }
        if (orders.isEmpty()) {
            return fail("请选择订单");
        }
        orders.forEach(change);
        return envelope(200, done, null);
    }

    private Reply distribution(JsonObject json) {
        Deliveryman man = state.deliverymen.stream().filter(d -> d.id.equals(str(json, "deliverymanId"))).findFirst().orElse(null);
        if (man == null) {
            return fail("配送员不存在");
        }
        return changeOrders(str(json, "orderId"), o -> o.floorMountedStatus == 1, "订单状态不可分配", "分配成功", o -> {
            o.floorMountedStatus = 3;
            o.deliveryType = "1";
            o.deliverymanName = man.userName.split("\\+")[0];
            o.carNumber = str(json, "deliveryMode");
        });
    }

    private Reply scan(String code) {
        for (Order o : state.orders) {
            for (Barcode b : o.barcodes) {
                if (b.barCode.equals(code)) {
                    if (b.scanned) {
                        return fail("该条码已扫描，请勿重复扫描");
                    }
                    b.scanned = true;
                    if (o.floorMountedStatus == 0) {
                        o.floorMountedStatus = 1;
                        o.isConfirmed = "0";
                    }
                    List<Map<String, Object>> vos = new ArrayList<>();
                    for (Barcode each : o.barcodes) {
                        vos.add(Map.of("barCode", each.barCode, "orderNo", o.orderNo, "pname", each.pname, "scanStatus", each.scanned ? 1 : 0));
                    }
                    return ok(Map.of("order", orderFields(o), "orderDetail", o.goods, "orderList", scannedPerGoods(o), "barCodeVOList", vos));
                }
            }
        }
        return fail("条码不存在: " + code);
    }

    private static boolean hasType(HttpExchange exchange, String type) {
        String given = exchange.getRequestHeaders().getFirst("Content-Type");
        return given != null && given.startsWith(type);
    }

    /** Keeps the multipart part "file" and answers the URL it is served at. */
    private Reply upload(HttpExchange exchange, byte[] body) {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (!hasType(exchange, MULTIPART)) {
            return fail("请上传文件");
        }
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, boundary, 0);
        while (at >= 0) {
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), at);
            int next = indexOf(body, boundary, at + boundary.length);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, at, headersEnd - at, StandardCharsets.UTF_8);
            if (headers.contains("name=\"file\"")) {
                String name = headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                String path = "files/" + (files.size() + 1) + "-" + name;
                files.put(path, Arrays.copyOfRange(body, headersEnd + 4, next - 2));
                return envelope(200, "上传成功", null, "imageUrl", base + path);
            }
            at = next;
        }
        return fail("请上传文件");
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private String apkName() {
        return "files/floor-" + state.version.versionName + ".apk";
    }

    /** The update package: an archive naming the version it carries. */
    private byte[] apk() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write((state.version.versionCode + " " + state.version.versionName).getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) {
            return query;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }
}
