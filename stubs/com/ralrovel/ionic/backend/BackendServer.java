// Stand-in for the app's backend server (not served here): an in-memory HTTP server on 127.0.0.1 that answers
// every path the app calls (/crmgas/..., the card-recharge /api/csrRechargeMgr/... and the update download) with
// the reply envelope MyGsonMsgConverter reads: {"code":"0","msg":"ok","body":{"resultCode","resultDesc","data"}}.
// Each answer is computed from the request and the state kept here; it never calls any outside address.
package com.ralrovel.ionic.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.Function;

/**
 * Start with {@link #start(int)} (0 = a free port) or {@code main [port]}. {@link #start} sets the system property
 * {@value #HOST_PROPERTY} to {@link #url()}, which the app takes as Api.HOST. Session codes: 1888 no token, 1999 a
 * token never issued or logged out, 1889 a token a test expired, 1998 a token of a cancelled account.
 */
public final class BackendServer {
    public static final String HOST_PROPERTY = "ionic.api.host";
    private static final String OK = "1000";
    private static final long SMS_LIFETIME_MS = 5 * 60_000;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Map<String, String> MODEL_NAMES = Map.of("20287", "充值缴费", "20288", "用能管理",
            "10799", "用气计划", "20323", "电子发票", "10797", "交易记录");
    private static final Map<String, String> ORDER_STATES = Map.of("10017", "未下单", "10019", "待支付",
            "10022", "支付成功", "10540", "订单已关闭");

    private final HttpServer http;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();

    private final Map<String, User> users = new LinkedHashMap<>();          // by username (the phone number)
    private final Map<String, Session> sessions = new HashMap<>();          // by token
    private final Map<String, Sms> sms = new HashMap<>();                   // last code per phone
    private final Map<String, Company> companies = new LinkedHashMap<>();   // by companyCode
    private final Map<String, Customer> customers = new LinkedHashMap<>();  // by bp
    private final List<Binding> bindings = new ArrayList<>();
    private final List<Message> messages = new ArrayList<>();
    private final Map<String, String[]> versions = new HashMap<>();         // type -> {num, forcedUpdate, remark}
    private final Map<Long, Order> orders = new LinkedHashMap<>();
    private final Map<String, Long> cardTopUps = new HashMap<>();           // bcardid -> cents still to write
    private int nextId = 10001;
    private long nextOrder = 1001;

    // ---------------------------------------------------------------- state types
    static final class User {
        final int id; final String username; String password; final String createTime;
        User(int id, String username, String password, String createTime) {
            this.id = id; this.username = username; this.password = password; this.createTime = createTime;
        }
    }
    static final class Session { final User user; boolean expired; Session(User u) { user = u; } }
    static final class Sms { final String code; final long at; boolean used; Sms(String c, long t) { code = c; at = t; } }
    record Company(String code, String name, String city, String payType, List<String> models) {}
    static final class Customer {
        final String bp, name, address, creditCode, phone, companyCode; final List<String> numbers; int invoicePower;
        Customer(String bp, String name, String address, String creditCode, String phone, String companyCode,
                 int invoicePower, String... numbers) {
            this.bp = bp; this.name = name; this.address = address; this.creditCode = creditCode; this.phone = phone;
            this.companyCode = companyCode; this.invoicePower = invoicePower; this.numbers = List.of(numbers);
        }
    }
    static final class Binding {
        final int id; final User user; final Customer customer; final int isMaster; int reviewStatus; boolean current;
        final long applied = System.currentTimeMillis(); final String createTime = now();
        Binding(int id, User user, Customer customer, int isMaster, int reviewStatus) {
            this.id = id; this.user = user; this.customer = customer; this.isMaster = isMaster; this.reviewStatus = reviewStatus;
        }
    }
    record Message(int id, User user, int type, String title, String content, String createTime) {}
    static final class Order {
        final long id; final User user; final Customer customer; final String businessNumber, channel, sum, bcardid;
        String status = "10019";
        Order(long id, User user, Customer customer, String businessNumber, String channel, String sum, String bcardid) {
            this.id = id; this.user = user; this.customer = customer; this.businessNumber = businessNumber;
            this.channel = channel; this.sum = sum; this.bcardid = bcardid;
        }
    }
    /** A refusal: becomes resultCode/resultDesc of the reply. */
    static final class Fail extends RuntimeException {
        final String code;
        Fail(String code, String desc) { super(desc, null, false, false); this.code = code; }
    }

    /** One parsed request: query, form or JSON fields in {@link #params}; a non-object body in {@link #raw}. */
    static final class Req {
        final String method, path, token; final Map<String, String> params = new HashMap<>(); String raw = "";
        Req(HttpExchange ex, String body) {
            method = ex.getRequestMethod(); path = ex.getRequestURI().getPath();
            token = ex.getRequestHeaders().getFirst("Authorization");
            form(ex.getRequestURI().getRawQuery());
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            String b = body.trim();
            if (b.startsWith("{")) {
                try {
                    for (Map.Entry<String, JsonElement> e : JsonParser.parseString(b).getAsJsonObject().entrySet())
                        if (!e.getValue().isJsonNull())
                            params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                } catch (RuntimeException e) { throw new Fail("1001", "请求参数格式错误"); }
            } else if (b.startsWith("\"")) {
                try { raw = JsonParser.parseString(b).getAsString(); } catch (RuntimeException e) { raw = b; }
            } else if (ct.contains("x-www-form-urlencoded")) form(b);
            else raw = b;
        }
        private void form(String s) {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
                params.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        String s(String k) { String v = params.get(k); return v == null ? null : v.trim(); }
        String need(String k) {
            String v = s(k);
            if (v == null || v.isEmpty()) throw new Fail("1001", "缺少参数" + k);
            return v;
        }
        int num(String k, int def) {
            try { return s(k) == null ? def : (int) Double.parseDouble(s(k)); }
            catch (NumberFormatException e) { throw new Fail("1001", "参数" + k + "应为数字"); }
        }
    }

    // ---------------------------------------------------------------- lifecycle
    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        routes();
        seed();
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port) and points {@value #HOST_PROPERTY} at it. */
    public static BackendServer start(int port) {
        try {
            BackendServer s = new BackendServer(port);
            s.http.start();
            System.setProperty(HOST_PROPERTY, s.url());
            log("listening on " + s.url());
            return s;
        } catch (IOException e) { throw new IllegalStateException("backend stand-in cannot listen on port " + port, e); }
    }

    public int port() { return http.getAddress().getPort(); }
    public String url() { return "http://127.0.0.1:" + port(); }

    public void stop() {
        http.stop(0);
        if (url().equals(System.getProperty(HOST_PROPERTY))) System.clearProperty(HOST_PROPERTY);
        log("stopped " + url());
    }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("ionic.backend.port", 0));
        System.out.println(s.port());
    }

    private static void log(String line) { System.out.println("[backend] " + line); }
    private static String now() { return LocalDateTime.now().format(TIME); }

    // ---------------------------------------------------------------- seed
    /** The starting state, from seed.json beside this class (each row lists a record's fields in order). */
    private void seed() {
        JsonObject seed;
        try (var in = BackendServer.class.getResourceAsStream("seed.json")) {
            seed = JsonParser.parseReader(new java.io.InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) { throw new IllegalStateException(e); }
        for (JsonElement e : seed.getAsJsonArray("companies")) {
            JsonArray c = e.getAsJsonArray();
            List<String> models = new ArrayList<>();
            c.get(4).getAsJsonArray().forEach(m -> models.add(m.getAsString()));
            companies.put(str(c, 0), new Company(str(c, 0), str(c, 1), str(c, 2), str(c, 3), models));
        }
        for (JsonElement e : seed.getAsJsonArray("customers")) {
            JsonArray c = e.getAsJsonArray();
            customers.put(str(c, 0), new Customer(str(c, 0), str(c, 1), str(c, 2), str(c, 3), str(c, 4), str(c, 5),
                    c.get(6).getAsInt(), str(c, 7), str(c, 8)));
        }
        for (JsonElement e : seed.getAsJsonArray("users")) newUser(str(e.getAsJsonArray(), 0), str(e.getAsJsonArray(), 1));
        for (JsonElement e : seed.getAsJsonArray("bindings")) {
            JsonArray b = e.getAsJsonArray();
            Binding binding = new Binding(nextId++, users.get(str(b, 0)), customers.get(str(b, 1)), b.get(2).getAsInt(), b.get(3).getAsInt());
            binding.current = b.get(4).getAsBoolean();
            bindings.add(binding);
        }
        for (JsonElement e : seed.getAsJsonArray("messages")) {
            JsonArray m = e.getAsJsonArray();
            messages.add(new Message(nextId++, users.get(str(m, 0)), m.get(1).getAsInt(), str(m, 2), str(m, 3), str(m, 4)));
        }
        for (Map.Entry<String, JsonElement> v : seed.getAsJsonObject("versions").entrySet()) {
            JsonArray a = v.getValue().getAsJsonArray();
            versions.put(v.getKey(), new String[]{str(a, 0), str(a, 1), str(a, 2)});
        }
    }

    private static String str(JsonArray a, int i) { return a.get(i).getAsString(); }

    // ---------------------------------------------------------------- routes
    private void routes() {
        post("/crmgas/serLink/login/getSms", r -> sendSms(phone(r.need("phone"))));
        get("/crmgas/serLink/login/getSmsCodeForHyn", r -> sendSms(phone(r.need("username"))));
        post("/crmgas/serLink/login/autoRegister", this::register);
        post("/crmgas/portal/login/icLogin", this::loginPassword);
        post("/crmgas/portal/login/icLoginSms", this::loginSms);
        post("/crmgas/serLink/login/clickLogin", this::clickLogin);
        post("/crmgas/portal/login/resetPassword", this::resetPassword);
        post("/crmgas/serLink/login/forgetPassword", this::resetPassword);
        post("/crmgas/serLink/login/icLogout", this::logout);
        post("/crmgas/serLink/login/registerCancel", this::cancelAccount);
        post("/crmgas/portal/user/userInfo", this::userInfo);
        post("/crmgas/portal/user/customerList", r -> bindingsOf(auth(r)).stream().map(this::customerRow).toList());
        post("/crmgas/portal/user/changeCompany", this::changeCompany);
        post("/crmgas/portal/user/untyingUserAndCustomer", this::unbind);
        post("/crmgas/portal/user/getNewCustomerInfo", this::findCustomer);
        post("/crmgas/portal/user/toBindUserAndCustomer", this::bind);
        post("/crmgas/portal/login/selectCompanyModels", this::companyModels);
        get("/crmgas/portal/user/selectCustomerInvoiceLimit", this::invoiceLimit);
        post("/crmgas/findIcMessage", this::messagePage);
        get("/crmgas/newVersion", this::version);
        post("/crmgas/pay/merchant/merchantChannels", this::payChannels);
        post("/crmgas/pay/merchant/y-trade-wxsmall", r -> Map.of("payRecordId", String.valueOf(order(r, r.need("businessNumber"), "WXSMALL").id)));
        post("/crmgas/pay/merchant/Ytrade-aliPay", this::aliPay);
        post("/crmgas/pay/merchant/YtradeAliQuery", this::aliQuery);
        post("/crmgas/pay/merchant/e_queryOrderStatus", this::orderStatus);
        post("/crmgas/pay/merchant/queryOrderStatus", this::orderStatus);
        post("/crmgas/trade", r -> trade(order(r, r.need("serge"), "WX")));
        put("/crmgas/pay/merchant/trade-wxsmall", r -> {
            auth(r);
            Order o = orderById(r.need("id"));
            if (!o.status.equals("10019")) throw new Fail("4006", "该订单" + ORDER_STATES.get(o.status) + "，无需支付");
            return trade(o);
        });
    }

    private void post(String path, Function<Req, Object> f) { routes.put("POST " + path, f); }
    private void get(String path, Function<Req, Object> f) { routes.put("GET " + path, f); }
    private void put(String path, Function<Req, Object> f) { routes.put("PUT " + path, f); }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (path.startsWith("/download/")) { download(ex, path); return; }
            Function<Req, Object> route = routes.get(ex.getRequestMethod() + " " + path);
            if (route == null && !path.startsWith("/api/csrRechargeMgr/")) {
                boolean known = routes.keySet().stream().anyMatch(k -> k.endsWith(" " + path));
                log(ex.getRequestMethod() + " " + path + " -> HTTP " + (known ? 405 : 404));
                send(ex, known ? 405 : 404, "application/json", "{\"code\":\"" + (known ? 405 : 404) + "\",\"msg\":\"no such path\"}");
                return;
            }
            Map<String, Object> reply;
            synchronized (this) {
                if (route == null) reply = card(new Req(ex, body), path.substring("/api/csrRechargeMgr/".length()));
                else {
                    Map<String, Object> result = new LinkedHashMap<>();
                    try {
                        Object data = route.apply(new Req(ex, body));
                        result.put("resultCode", OK);
                        result.put("resultDesc", "成功");
                        result.put("data", data);
                    } catch (Fail f) {
                        result.put("resultCode", f.code);
                        result.put("resultDesc", f.getMessage());
                    }
                    reply = m("code", "0", "msg", "ok", "body", result);
                }
            }
            Object code = reply.get("body") instanceof Map<?, ?> b ? b.get("resultCode") : reply.get("code");
            log(ex.getRequestMethod() + " " + path + " -> " + code);
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply));
        } catch (RuntimeException e) {
            log("error on " + ex.getRequestURI() + ": " + e);
            send(ex, 500, "application/json", "{\"code\":\"500\",\"msg\":\"server error\"}");
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    // ---------------------------------------------------------------- helpers
    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    private String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) sb.append(String.format("%02x", random.nextInt(256)));
        return sb.toString();
    }

    private static String digest(String algorithm, String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8)))
                sb.append(String.format("%02X", b));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) { throw new IllegalStateException(e); }
    }

    private static String mask(String phone) {
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    private static String phone(String p) {
        if (!p.matches("1\\d{10}")) throw new Fail("3001", "请输入正确的手机号");
        return p;
    }

    private static void password(String p) {
        if (p == null || p.length() < 6 || p.length() > 20) throw new Fail("2004", "密码需为6-20位");
    }

    private User newUser(String username, String password) {
        User u = new User(nextId++, username, password, now());
        users.put(username, u);
        return u;
    }

    private void message(User u, String title, String content) {
        messages.add(new Message(nextId++, u, 1, title, content, now()));
    }

    /** The user the Authorization token belongs to, or the session code the app logs out on. */
    private User auth(Req r) {
        if (r.token == null || r.token.isEmpty()) throw new Fail("1888", "请先登录");
        Session s = sessions.get(r.token);
        if (s == null) throw new Fail("1999", "登录已失效，请重新登录");
        if (s.expired) throw new Fail("1889", "登录已过期，请重新登录");
        if (users.get(s.user.username) != s.user) throw new Fail("1998", "账号已注销");
        return s.user;
    }

    private static void sameUser(User u, Req r, String key) {
        if (!u.username.equals(r.need(key))) throw new Fail("2003", "手机号与当前登录账号不一致");
    }

    private Object sendSms(String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        sms.put(phone, new Sms(code, System.currentTimeMillis()));
        // The code is only written to the log. No text message reaches the phone, unlike a backend
        // that hands the code to an SMS gateway.
        log("SMS to " + phone + " code " + code);
        return null;
    }

    private void checkSms(String phone, String code) {
        Sms s = sms.get(phone);
        if (code == null || code.isEmpty()) throw new Fail("3003", "请输入验证码");
        if (s == null || s.used || System.currentTimeMillis() - s.at > SMS_LIFETIME_MS) throw new Fail("3003", "验证码已失效，请重新获取");
        if (!s.code.equals(code)) throw new Fail("3003", "验证码错误");
        s.used = true;
    }

    private Map<String, Object> newSession(User u) {
        String token = hex(16);
        sessions.put(token, new Session(u));
        return m("token", token, "isLogin", 1, "id", u.id, "grantCode", hex(4));
    }

    private List<Binding> bindingsOf(User u) { return bindings.stream().filter(b -> b.user == u).toList(); }
    private Binding current(User u) { return bindingsOf(u).stream().filter(b -> b.current).findFirst().orElse(null); }

    private Binding binding(User u, String bp) {
        return bindingsOf(u).stream().filter(b -> b.customer.bp.equals(bp)).findFirst()
                .orElseThrow(() -> new Fail("2012", "您未绑定该客户"));
    }

    private Customer byNumber(String number) {
        Customer c = customers.get(number);
        if (c != null) return c;
        return customers.values().stream().filter(x -> x.numbers.contains(number)).findFirst()
                .orElseThrow(() -> new Fail("4004", "未查询到该表号/缴费号"));
    }

    // ---------------------------------------------------------------- sign-in and account
    private Object register(Req r) {
        String phone = phone(r.need("username"));
        if (users.containsKey(phone)) throw new Fail("2001", "该手机号已注册");
        password(r.s("password"));
        checkSms(phone, r.s("validateCode"));
        newUser(phone, r.s("password"));
        log("registered " + phone);
        return null;
    }

    private Object loginPassword(Req r) {
        User u = users.get(r.need("username"));
        if (u == null) throw new Fail("2002", "该手机号未注册");
        if (u.password == null || !u.password.equals(r.s("password"))) throw new Fail("2005", "账号或密码错误");
        return newSession(u);
    }

    /** SMS sign-in; a number not yet registered gets an account without a password. */
    private Object loginSms(Req r) {
        String phone = phone(r.need("username"));
        checkSms(phone, r.s("smsCode"));
        User u = users.get(phone);
        if (u == null) { u = newUser(phone, null); log("registered " + phone + " by SMS sign-in"); }
        return newSession(u);
    }

    /** One-key sign-in: the carrier's token ("jvtoken:" + number, from the JVerification stand-in) names the phone. */
    private Object clickLogin(Req r) {
        String token = r.need("loginToken");
        // The number is read straight out of the token. With JVerification one-key sign-in, a
        // server instead sends the token to JVerification's verification service to learn the
        // number.
        String phone = token.startsWith("jvtoken:") ? phone(token.substring(8)) : null;
        if (phone == null) throw new Fail("4001", "一键登录校验失败，请使用验证码登录");
        User u = users.get(phone);
        return newSession(u != null ? u : newUser(phone, null));
    }

    /** Sets a new password after an SMS check; every session of that account ends. */
    private Object resetPassword(Req r) {
        String phone = phone(r.need("username"));
        User u = users.get(phone);
        if (u == null) throw new Fail("2002", "该手机号未注册");
        password(r.s("password"));
        checkSms(phone, r.s("validateCode"));
        u.password = r.s("password");
        sessions.values().removeIf(s -> s.user == u);
        log("password changed for " + phone);
        return null;
    }

    /** Ends the session of the token sent (the userId field is informational). */
    private Object logout(Req r) {
        auth(r);
        sessions.remove(r.token);
        return null;
    }

    private Object cancelAccount(Req r) {
        User u = auth(r);
        sameUser(u, r, "username");
        if (!bindingsOf(u).isEmpty()) throw new Fail("2007", "请先解除与企业的绑定");
        checkSms(u.username, r.s("smsCode"));
        users.remove(u.username);
        messages.removeIf(x -> x.user() == u);
        log("account cancelled " + u.username);
        return null;
    }

    // ---------------------------------------------------------------- user, companies, bindings
    private Object userInfo(Req r) {
        User u = auth(r);
        Binding b = current(u);
        return m("id", u.id, "userId", u.id, "username", u.username, "tel", u.username, "createTime", u.createTime,
                "bp", b == null ? "" : b.customer.bp, "companyCode", b == null ? "" : b.customer.companyCode,
                "creditCode", b == null ? "" : b.customer.creditCode, "reviewStatus", b == null ? 0 : b.reviewStatus,
                "isMaster", b == null ? 0 : b.isMaster, "applyBindingTimestamp", b == null ? 0 : b.applied,
                "isLogin", 1, "enableStatusId", 1, "userType", "1", "queryTimeStamp", System.currentTimeMillis());
    }

    private Map<String, Object> customerRow(Binding b) {
        return m("id", b.id, "icLoginId", b.user.id, "bp", b.customer.bp, "name", b.customer.name,
                "address", b.customer.address, "tel", b.customer.phone, "username", b.user.username,
                "isCurrent", b.current ? 1 : 0, "reviewStatus", b.reviewStatus, "isMaster", b.isMaster,
                "createTime", b.createTime, "applyBindingTimestamp", b.applied, "enableStatusId", 1, "bindType", "app");
    }

    private Object changeCompany(Req r) {
        User u = auth(r);
        sameUser(u, r, "userName");
        Binding b = binding(u, r.need("bp"));
        bindingsOf(u).forEach(x -> x.current = x == b);
        return null;
    }

    /** Removes a binding (approved or pending); if it was the current company, another binding becomes current. */
    private Object unbind(Req r) {
        User u = auth(r);
        sameUser(u, r, "userName");
        Binding b = binding(u, r.need("bp"));
        bindings.remove(b);
        if (b.current) bindingsOf(u).stream().min(Comparator.comparingInt(x -> x.reviewStatus == 1 ? 0 : 1))
                .ifPresent(x -> x.current = true);
        return null;
    }

    /** Looks a customer up by BP, meter (表钢号) or account (缴费号) number; the body is the bare number. */
    private Object findCustomer(Req r) {
        auth(r);
        String key = !r.raw.isEmpty() ? r.raw : Objects.requireNonNullElse(r.s("keyWord"), "");
        if (key.isEmpty()) throw new Fail("1001", "请输入表钢号/缴费号/BP号");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Customer c : customers.values()) {
            if (!c.bp.equals(key) && !c.numbers.contains(key)) continue;
            Company co = companies.get(c.companyCode);
            found.add(m("customerBp", c.bp, "customerName", c.name, "customerAddress", c.address, "creditCode", c.creditCode,
                    "bindType", c.bp.equals(key) ? "bp" : "number", "companyCode", c.companyCode,
                    "companyName", co.name(), "phone", c.phone, "city", co.city()));
        }
        if (found.isEmpty()) throw new Fail("2010", "未查询到客户信息，请核对后重新输入");
        return found;
    }

    /** Binds the user to a customer: approved as master when the customer has none, otherwise pending review. */
    private Object bind(Req r) {
        User u = auth(r);
        Customer c = customers.get(r.need("customerBp"));
        if (c == null) throw new Fail("2010", "未查询到客户信息，请核对后重新输入");
        sameUser(u, r, "userName");
        if (bindingsOf(u).stream().anyMatch(b -> b.customer == c)) throw new Fail("2011", "您已绑定该客户，请勿重复绑定");
        Binding master = bindings.stream().filter(b -> b.customer == c && b.isMaster == 1 && b.reviewStatus == 1)
                .findFirst().orElse(null);
        Binding b = new Binding(nextId++, u, c, master == null ? 1 : 0, master == null ? 1 : 0);
        b.current = current(u) == null;
        bindings.add(b);
        if (master == null) message(u, "绑定成功", "您已成功绑定" + c.name);
        else {
            message(u, "绑定申请已提交", "已提交绑定" + c.name + "的申请，请等待主账号" + mask(master.user.username) + "审核");
            message(master.user, "绑定审核", mask(u.username) + "申请绑定" + c.name + "，请审核");
        }
        return m("isMaster", b.isMaster, "masterUserName", master == null ? "" : mask(master.user.username));
    }

    /** The home entries enabled for the current company (empty without one). */
    private Object companyModels(Req r) {
        Binding b = current(auth(r));
        if (b == null) return List.of();
        String code = b.customer.companyCode;
        return companies.get(code).models().stream()
                .map(id -> m("companyCode", code, "modelId", id, "modelName", MODEL_NAMES.getOrDefault(id, ""))).toList();
    }

    private Object invoiceLimit(Req r) {
        User u = auth(r);
        String bp = r.s("bp");
        if (bp == null || bp.isEmpty()) throw new Fail("2012", "您未绑定该客户");
        Binding b = binding(u, bp);
        if (b.reviewStatus != 1) throw new Fail("2012", "绑定尚未审核通过");
        if (!b.customer.companyCode.equals(r.s("compCode"))) throw new Fail("2013", "客户与所属公司不符");
        return m("isHaveInvoicePower", b.customer.invoicePower);
    }

    private Object messagePage(Req r) {
        User u = auth(r);
        int pageNum = Math.max(1, r.num("pageNum", 1)), pageSize = Math.max(1, r.num("pageSize", 20)), type = r.num("type", 1);
        List<Message> all = messages.stream().filter(x -> x.user() == u && x.type() == type)
                .sorted(Comparator.comparing(Message::createTime).thenComparing(Message::id).reversed()).toList();
        if (all.isEmpty()) throw new Fail("2009", "暂无消息");
        int total = all.size(), pages = (total + pageSize - 1) / pageSize, from = Math.min(total, (pageNum - 1) * pageSize);
        List<Message> page = all.subList(from, Math.min(total, from + pageSize));
        List<Map<String, Object>> list = page.stream().map(x -> m("id", x.id(), "messageId", x.id(), "icLoginId", u.id,
                "title", x.title(), "content", x.content(), "createTime", x.createTime(), "updateTime", x.createTime(),
                "isRead", 0, "isDeleted", 0, "bp", "")).toList();
        return m("pageNum", pageNum, "pageSize", pageSize, "size", list.size(), "total", total, "pages", pages,
                "list", list, "startRow", page.isEmpty() ? 0 : from + 1, "endRow", from + page.size(),
                "prePage", pageNum > 1 ? pageNum - 1 : 0, "nextPage", pageNum < pages ? pageNum + 1 : 0,
                "isFirstPage", pageNum == 1, "isLastPage", pageNum >= pages, "hasPreviousPage", pageNum > 1,
                "hasNextPage", pageNum < pages, "navigatePages", 8, "navigateFirstPage", 1, "navigateLastPage", pages);
    }

    private Object version(Req r) {
        String[] v = versions.get(r.need("type").toUpperCase(Locale.ROOT));
        if (v == null) throw new Fail("2014", "暂无该平台的版本信息");
        return m("num", v[0], "forcedUpdate", v[1], "remark", v[2], "address", url() + "/download/app-" + v[0] + ".apk");
    }

    private void download(HttpExchange ex, String path) throws IOException {
        boolean known;
        synchronized (this) { known = versions.values().stream().anyMatch(v -> path.equals("/download/app-" + v[0] + ".apk")); }
        log("GET " + path + " -> HTTP " + (known ? 200 : 404));
        // The reply is one line of text sent under the APK content type, not an installable
        // package.
        if (known) send(ex, 200, "application/vnd.android.package-archive", "stand-in package " + path.substring(10) + "\n");
        else send(ex, 404, "text/plain", "not found");
    }

    // ---------------------------------------------------------------- payment (orders are created unpaid)
    private Object payChannels(Req r) {
        auth(r);
        Company co = companies.get(byNumber(r.need("businessNumber")).companyCode);
        return m("openLakakaType", co.payType(), "comNo", co.code(), "ret_code", "0000", "ret_msg", "成功");
    }

    /** The user's unpaid order of this channel for the number, or a new one. */
    private Order order(Req r, String number, String channel) {
        User u = auth(r);
        Customer c = byNumber(number);
        for (Order o : orders.values())
            if (o.user == u && o.businessNumber.equals(number) && o.channel.equals(channel) && o.status.equals("10019")) return o;
        Order o = new Order(nextOrder++, u, c, number, channel, Objects.requireNonNullElse(r.s("sum"), ""),
                Objects.requireNonNullElse(r.s("bcardid"), ""));
        orders.put(o.id, o);
        log("order " + o.id + " created (" + channel + ", " + number + ", unpaid)");
        return o;
    }

    private Order orderById(String id) {
        Order o = null;
        try { o = orders.get(Long.parseLong(id)); } catch (NumberFormatException ignored) { }
        if (o == null) throw new Fail("4005", "未找到支付记录");
        return o;
    }

    private Order latest(User u, String number, String channel) {
        Order last = null;
        for (Order o : orders.values())
            if (o.user == u && o.businessNumber.equals(number) && (channel == null || o.channel.equals(channel))) last = o;
        return last;
    }

    private Object aliPay(Req r) {
        Order o = order(r, r.need("businessNumber"), "ALIPAY");
        // Alipay's page-pay form posts to Alipay's gateway, but this one posts to /pay/alipay on
        // this server. An order here becomes paid (10022) only through markPaid.
        String form = "<form name=\"punchout_form\" method=\"post\" action=\"" + url() + "/pay/alipay\">"
                + "<input type=\"hidden\" name=\"payRecordId\" value=\"" + o.id + "\"></form>";
        return m("payRecordId", String.valueOf(o.id), "formContent", form);
    }

    private Object aliQuery(Req r) {
        Order o = latest(auth(r), r.need("businessNumber"), "ALIPAY");
        if (o == null) throw new Fail("4005", "未找到支付记录");
        return m("payRecordId", String.valueOf(o.id), "status", o.status, "desc", ORDER_STATES.get(o.status), "sum", o.sum);
    }

    /** Status of the order given by id, or of the user's latest order for the number (10017 when none). */
    private Object orderStatus(Req r) {
        User u = auth(r);
        Order o = r.s("id") != null && !r.s("id").isEmpty() ? orderById(r.s("id")) : latest(u, r.need("businessNumber"), null);
        if (o == null) byNumber(r.need("businessNumber"));
        String status = o == null ? "10017" : o.status;
        return m("status", status, "desc", ORDER_STATES.get(status));
    }

    /** WeChat app-pay parameters for an order, signed over exactly the values sent. */
    private Object trade(Order o) {
        // The signing follows WeChat Pay's v2 app-pay rule: keys in sorted order, key=value pairs
        // joined by &, then key= and the key, MD5 in upper case. Here the appid and key are fixed
        // values rather than a merchant's, and partnerid carries the customer's company code
        // instead of a merchant number.
        TreeMap<String, String> p = new TreeMap<>(Map.of("appid", "wx-local-stand-in", "partnerid", o.customer.companyCode,
                "prepayid", "wx" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + o.id,
                "package", "Sign=WXPay", "noncestr", hex(16), "timestamp", String.valueOf(System.currentTimeMillis() / 1000)));
        StringBuilder s = new StringBuilder();
        p.forEach((k, v) -> s.append(k).append('=').append(v).append('&'));
        p.put("sign", digest("MD5", s + "key=stand-in"));
        return m("payRecordId", String.valueOf(o.id), "arouseSDKParam", p);
    }

    // ---------------------------------------------------------------- card recharge (BluetoothCard's server calls)
    private Map<String, Object> card(Req r, String op) {
        Session s = r.token == null ? null : sessions.get(r.token);
        if (s == null || s.expired || users.get(s.user.username) != s.user) return m("code", "01", "message", "token无效");
        switch (op) {
            case "getCmd15", "getCmd17" -> {
                String frame = r.s(op.equals("getCmd15") ? "cmd14" : "cmd16"), uuid = r.s("uuid");
                if (!frame(frame) || uuid == null || !uuid.matches("[0-9A-Fa-f]{32}")) return m("code", "02", "message", "报文格式错误");
                return m("code", "00", "result", digest("MD5", op + frame + uuid), "message", "成功");
            }
            case "getCmd07", "getCmd" -> {
                String frame = r.s(op.equals("getCmd") ? "cmd06" : "cmd04"), card = r.s("bcardid");
                if (!frame(frame) || card == null || card.isEmpty()) return m("code", "02", "message", "报文格式错误");
                Long due = cardTopUps.get(card);
                if (due == null) return m("code", "00", "result", m("mark", "1"), "message", "无待写入的充值");
                if (op.equals("getCmd") || !"1".equals(r.s("isRecharge"))) return m("code", "00", "result", m("mark", "3"), "message", "请写表");
                cardTopUps.remove(card);
                log("card " + card + " written " + due + " cents");
                return m("code", "00", "result", m("mark", "2", "data", String.format("%08X", due)
                        + digest("MD5", frame + card).substring(0, 16)), "message", "成功");
            }
            default -> { return m("code", "04", "message", "未知指令"); }
        }
    }

    private static boolean frame(String f) { return f != null && f.length() >= 24 && f.matches("[0-9A-Fa-f]+"); }

    // ---------------------------------------------------------------- test hooks
    /** The last SMS code sent to the phone (used or not), or null. */
    public synchronized String lastSms(String phone) { Sms s = sms.get(phone); return s == null ? null : s.code; }

    /** Adds a user with a password (null: SMS-only account). */
    public synchronized void addUser(String username, String password) { newUser(username, password); }

    /** A fresh session token for an existing user, as a sign-in would give. */
    public synchronized String tokenFor(String username) {
        User u = users.get(username);
        return u == null ? null : (String) newSession(u).get("token");
    }

    /** Marks a session as expired (its next call answers 1889). */
    public synchronized void expire(String token) { Session s = sessions.get(token); if (s != null) s.expired = true; }

    public synchronized boolean userExists(String username) { return users.containsKey(username); }

    /** Approves (reviewStatus 1) or rejects (2) a pending binding, as the master account would. */
    public synchronized boolean review(String username, String bp, boolean approve) {
        for (Binding b : bindings)
            if (b.user.username.equals(username) && b.customer.bp.equals(bp) && b.reviewStatus == 0) {
                b.reviewStatus = approve ? 1 : 2;
                message(b.user, approve ? "绑定审核通过" : "绑定审核未通过", b.customer.name + (approve ? "的绑定申请已通过" : "的绑定申请被驳回"));
                return true;
            }
        return false;
    }

    public synchronized void setInvoicePower(String bp, int power) { customers.get(bp).invoicePower = power; }

    public synchronized void setModels(String companyCode, String... modelIds) {
        List<String> models = companies.get(companyCode).models();
        models.clear();
        models.addAll(List.of(modelIds));
    }

    public synchronized void addMessage(String username, String title, String content) { message(users.get(username), title, content); }

    /** Sets what /crmgas/newVersion answers for ANDROID (forcedUpdate "0" or "1"); a null num leaves none. */
    public synchronized void setVersion(String num, String forcedUpdate, String remark) {
        if (num == null) versions.remove("ANDROID");
        else versions.put("ANDROID", new String[]{num, forcedUpdate, remark});
    }

    /** Id of the newest order for a meter/account number, or null. */
    public synchronized Long lastOrder(String businessNumber) {
        Long id = null;
        for (Order o : orders.values()) if (o.businessNumber.equals(businessNumber)) id = o.id;
        return id;
    }

    /** Marks an unpaid order paid (status 10022); an order with a card id queues its sum for the card. */
    public synchronized boolean markPaid(long payRecordId) {
        Order o = orders.get(payRecordId);
        if (o == null || !o.status.equals("10019")) return false;
        o.status = "10022";
        if (!o.bcardid.isEmpty() && o.sum.matches("\\d+(\\.\\d{1,2})?"))
            cardTopUps.merge(o.bcardid, Math.round(Double.parseDouble(o.sum) * 100), Long::sum);
        message(o.user, "缴费成功", "表钢号" + o.businessNumber + "缴费" + (o.sum.isEmpty() ? "" : o.sum + "元") + "成功");
        log("order " + payRecordId + " paid");
        return true;
    }

    /** Queues an amount (in cents) to be written to a gas card at its next recharge. */
    public synchronized void cardTopUp(String bcardid, long cents) { cardTopUps.merge(bcardid, cents, Long::sum); }

    public synchronized Long pendingTopUp(String bcardid) { return cardTopUps.get(bcardid); }
}
