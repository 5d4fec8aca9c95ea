// Stand-in for the app's server, for runs and tests. The real server cannot be had here; this one
// serves every path of ScAppApi and the tus upload endpoint on 127.0.0.1 from state kept in plain
// maps (nothing is stored on disk). SMS codes are written to the log instead of sent.

package scstub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

/**
 * The app's server in small: users and tokens, SMS codes, card numbers, heads and tails with their
 * locks and likes, follows, both balances ("STUDY" study card, "LX" coins) with their trades, refill
 * orders, banners and tus uploads.
 * <p>
 * Success is 200 with the JSON of the type ScAppApi declares; a refusal is 400/403/404 whose body is
 * the plain message the app shows; a missing or unknown token is 401. The token travels as the
 * HTTP header {@code token} (a {@code token} parameter is read too).
 * <p>
 * In a test: {@code StubServer s = StubServer.start(0); s.baseUrl(); s.uploadUrl(); s.stop();}
 */
public class StubServer {
    private static final Logger LOG = Logger.getLogger("scstub");

    /** Prices as the app's CoinConfig gives them. */
    static final int READ_PRICE = 2;
    static final int NEW_TAIL_PRICE = 2;
    static final int FOLLOW_PRICE = 10;

    /** A seeded user a test may log in with. */
    public static final String SEED_PHONE = "13800000001";
    public static final String SEED_PASSWORD = "123456";

    /** The two balances a payment may come from. */
    static final String STUDY = "STUDY";
    static final String LX = "LX";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private HttpServer http;
    private String baseUrl;

    /** "path" -> handler; every path of ScAppApi has one. */
    private final Map<String, Route> routes = new LinkedHashMap<>();

    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    /** phone -> the last SMS code sent to it. */
    private final Map<String, String> smsCodes = new HashMap<>();
    /** Card numbers offered and not yet taken. */
    private final Set<String> offeredCards = new LinkedHashSet<>();
    private final Map<Integer, Head> heads = new LinkedHashMap<>();
    private final Map<Integer, Tail> tails = new LinkedHashMap<>();
    private final List<TradeRecord> trades = new ArrayList<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Upload> uploads = new HashMap<>();
    private final List<byte[]> banners = new ArrayList<>();
    private int nextId = 1;
    private int nextCard = 1;
    private String lastOrderId;

    // ---- plain records of the state ----

    static class User {
        int id;
        String name, avatar, code, phone, password, lxId, cardId, bindAccount;
        float study, lx;
        Set<Integer> follows = new LinkedHashSet<>();
        Set<Integer> readHeads = new LinkedHashSet<>();
        Set<Integer> readTails = new LinkedHashSet<>();
    }

    static class Head {
        int id, userId;
        String text;
        boolean locked;
        long time;
    }

    static class Tail {
        int id, headId, userId, number;
        String text;
        boolean locked;
        long time;
        Set<Integer> likes = new LinkedHashSet<>();
    }

    static class TradeRecord {
        int id, userId;
        String type, payMethod;
        float amount;
        boolean income;
        long time;
    }

    static class Order {
        String id, payMethod;
        int userId, amount;
        boolean paid, credited;
    }

    static class Upload {
        long length;
        ByteArrayOutputStream data = new ByteArrayOutputStream();
    }

    /** A refusal: its status and the message the app shows. */
    static class Refusal extends Exception {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One API request: its parameters (query and form) and the logged-in user, if any. */
    class Request {
        final Map<String, String> params;
        final User viewer;

        Request(Map<String, String> params, User viewer) {
            this.params = params;
            this.viewer = viewer;
        }

        String s(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        int i(String name) throws Refusal {
            try {
                return Integer.parseInt(s(name).trim());
            } catch (NumberFormatException e) {
                throw new Refusal(400, "参数错误: " + name);
            }
        }

        boolean b(String name) {
            return Boolean.parseBoolean(s(name).trim());
        }

        User me() throws Refusal {
            if (viewer == null) {
                throw new Refusal(401, "请先登录");
            }
            return viewer;
        }
    }

    interface Handler {
        Object handle(Request r) throws Refusal;
    }

    /** needsToken: NO (ignored), OPTIONAL (read when sent), YES (required). */
    enum Auth { NO, OPTIONAL, YES }

    static class Route {
        final Auth auth;
        final Handler handler;

        Route(Auth auth, Handler handler) {
            this.auth = auth;
            this.handler = handler;
        }
    }

    // ---- start, stop and the test hooks ----

    /**
     * Starts a seeded server on 127.0.0.1 at that port (0: a free one).
     */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer();
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.http.createContext("/", server::serve);
        server.http.start();
        server.baseUrl = "http://127.0.0.1:" + server.http.getAddress().getPort() + "/";
        server.seed();
        return server;
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("base url: " + server.baseUrl());
        System.out.println("upload url: " + server.uploadUrl());
    }

    /** The API base URL, ending in "/". */
    public String baseUrl() {
        return baseUrl;
    }

    /** The tus creation URL. */
    public String uploadUrl() {
        return baseUrl + "files/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code sent to that phone, or null. */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The id of the last refill order made. */
    public synchronized String lastOrderId() {
        return lastOrderId;
    }

    /** Marks a refill order paid, as the payment provider would tell the server. */
    public synchronized void markPaid(String orderId) {
        Order order = orders.get(orderId);
        if (order != null) {
            order.paid = true;
        }
    }

    StubServer() {
        route("user/checkRegisterCode", Auth.NO, this::checkRegisterCode);
        route("user/getBanner", Auth.NO, r -> {
            List<String> urls = new ArrayList<>();
            for (int i = 1; i <= banners.size(); i++) {
                urls.add(baseUrl + "banner/" + i + ".png");
            }
            return urls;
        });
        route("user/getPhoneCodeRegister", Auth.NO, r -> sendSms(r.s("phone"), true));
        route("user/getPhoneCodeRetrieve", Auth.NO, r -> sendSms(r.s("phone"), false));
        route("user/getUser", Auth.OPTIONAL, r -> userView(user(r.i("id")), r.viewer));
        route("user/allUsers", Auth.OPTIONAL, r -> {
            List<User> list = new ArrayList<>(users.values());
            list.sort(Comparator.comparingInt((User u) -> -followerCount(u)).thenComparingInt(u -> u.id));
            List<Object> page = new ArrayList<>();
            for (User u : page(list, r)) {
                page.add(userView(u, r.viewer));
            }
            return page;
        });
        route("user/paymentHistory", Auth.YES, this::paymentHistory);
        route("user/me", Auth.YES, r -> tokenUser(r.me(), null));
        route("user/loginUsingPhone", Auth.NO, r -> {
            User u = byPhone(r.s("phone"));
            if (u == null || !u.password.equals(r.s("password"))) {
                throw new Refusal(400, "手机号或密码错误");
            }
            return tokenUser(u, newToken(u));
        });
        route("user/registerUsingPhone", Auth.NO, this::register);
        route("user/changePassword", Auth.NO, r -> {
            User u = byPhone(r.s("phone"));
            if (u == null) {
                throw new Refusal(400, "该手机号未注册");
            }
            useCode(r.s("phone"), r.s("phoneCode"));
            if (r.s("password").length() < 6) {
                throw new Refusal(400, "请输入6到11位密码");
            }
            u.password = r.s("password");
            return tokenUser(u, newToken(u));
        });
        route("user/saveProfile", Auth.YES, r -> {
            User u = r.me();
            if (r.s("username").isEmpty()) {
                throw new Refusal(400, "昵称不能为空");
            }
            u.name = r.s("username");
            u.avatar = r.s("profilePic");
            return tokenUser(u, null);
        });
        route("user/lxCardNoList", Auth.NO, r -> offerCards(r.b("type"), Math.min(r.i("limit"), 3)));
        route("user/bindLx", Auth.YES, r -> {
            User u = r.me();
            if (u.bindAccount != null && !u.bindAccount.isEmpty()) {
                throw new Refusal(400, "已经绑定过了");
            }
            User account = byPhone(r.s("phone"));
            if (account == null || !account.password.equals(r.s("password"))) {
                throw new Refusal(400, "手机号或密码错误");
            }
            takeCard(r.s("cardId"));
            u.cardId = r.s("cardId");
            u.bindAccount = r.s("phone");
            return tokenUser(u, null);
        });
        route("user/donate", Auth.YES, this::donate);

        route("suggest/newHead", Auth.YES, r -> {
            if (r.s("text").isEmpty()) {
                throw new Refusal(400, "上联不能为空");
            }
            Head h = addHead(r.me().id, r.s("text"), false, System.currentTimeMillis());
            return headView(h, r.viewer);
        });
        route("suggest/editHead", Auth.YES, r -> {
            Head h = head(r.i("headId"));
            if (h.userId != r.me().id) {
                throw new Refusal(403, "不能编辑别人的上联");
            }
            if (r.s("text").isEmpty()) {
                throw new Refusal(400, "上联不能为空");
            }
            h.text = r.s("text");
            return headView(h, r.viewer);
        });
        route("suggest/newTail", Auth.YES, this::newTail);
        route("suggest/tailByHead", Auth.OPTIONAL, r -> {
            List<Object> page = new ArrayList<>();
            for (Tail t : page(tailsOf(head(r.i("headId"))), r)) {
                page.add(tailView(t, r.viewer));
            }
            return page;
        });
        route("suggest/likeTail", Auth.YES, r -> {
            Tail t = tail(r.i("tailId"));
            if (t.userId == r.me().id) {
                throw new Refusal(403, "不能给自己点赞");
            }
            if (!canRead(t, r.viewer)) {
                throw new Refusal(403, "请先解锁下联");
            }
            if (r.b("set")) {
                t.likes.add(r.viewer.id);
            } else {
                t.likes.remove(r.viewer.id);
            }
            return tailView(t, r.viewer);
        });
        route("suggest/frontHead", Auth.OPTIONAL, r -> {
            List<Head> list = new ArrayList<>(heads.values());
            list.sort(Comparator.comparingLong((Head h) -> -h.time).thenComparingInt(h -> -h.id));
            List<Object> page = new ArrayList<>();
            for (Head h : page(list, r)) {
                List<Tail> first = tailsOf(h);
                page.add(singleView(h, first.subList(0, Math.min(first.size(), r.i("tailLimit"))), r.viewer));
            }
            return page;
        });
        route("suggest/userHead", Auth.YES, r -> {
            List<Head> list = new ArrayList<>();
            for (Head h : heads.values()) {
                if (h.userId == r.me().id) {
                    list.add(0, h);
                }
            }
            List<Object> page = new ArrayList<>();
            for (Head h : page(list, r)) {
                page.add(headView(h, r.viewer));
            }
            return page;
        });
        route("suggest/userTail", Auth.OPTIONAL, this::userTail);
        route("suggest/editTail", Auth.YES, r -> {
            Tail t = tail(r.i("tailId"));
            if (t.userId != r.me().id) {
                throw new Refusal(403, "不能编辑别人的下联");
            }
            checkLength(heads.get(t.headId), r.s("text"));
            t.text = r.s("text");
            return tailView(t, r.viewer);
        });
        route("suggest/giveRead", Auth.YES, r -> {
            Tail t = tail(r.i("tailId"));
            if (!canRead(t, r.me())) {
                charge(r.viewer, r.s("payMethod"), READ_PRICE, "解锁下联");
                r.viewer.readTails.add(t.id);
            }
            return tailView(t, r.viewer);
        });
        route("suggest/giveReadHead", Auth.YES, r -> {
            Head h = head(r.i("headId"));
            if (!canRead(h, r.me())) {
                charge(r.viewer, r.s("payMethod"), READ_PRICE, "解锁上联");
                r.viewer.readHeads.add(h.id);
            }
            return headView(h, r.viewer);
        });

        route("refill/refillLx", Auth.YES, this::refill);
        route("refill/checkLxRefill", Auth.YES, r -> {
            Order order = orders.get(r.s("transacId"));
            if (order == null || order.userId != r.me().id) {
                throw new Refusal(404, "订单不存在");
            }
            if (!order.paid) {
                throw new Refusal(400, "订单未支付");
            }
            if (!order.credited) {
                order.credited = true;
                float coins = order.amount * 4 / 100f;
                r.viewer.lx += coins;
                addTrade(r.viewer, "充值", LX, coins, true, System.currentTimeMillis());
            }
            return tokenUser(r.viewer, null);
        });

        route("follow/addFollow", Auth.YES, r -> {
            User target = user(r.i("targetId"));
            if (target.id == r.me().id) {
                throw new Refusal(400, "不能关注自己");
            }
            if (r.viewer.follows.contains(target.id)) {
                throw new Refusal(400, "已经关注过了");
            }
            charge(r.viewer, r.s("payMethod"), FOLLOW_PRICE, "关注" + target.name);
            r.viewer.follows.add(target.id);
            return followView(r.viewer, target);
        });
        route("follow/removeFollow", Auth.YES, r -> {
            User target = user(r.i("targetId"));
            r.me().follows.remove(target.id);
            return followView(r.viewer, target);
        });
        route("follow/myFollow", Auth.YES, r -> {
            List<Object> page = new ArrayList<>();
            for (Integer id : page(new ArrayList<>(r.me().follows), r)) {
                page.add(basicUser(users.get(id)));
            }
            return page;
        });
    }

    private void route(String path, Auth auth, Handler handler) {
        routes.put(path, new Route(auth, handler));
    }

    // ---- handlers too long for a lambda ----

    private Object sendSms(String phone, boolean register) throws Refusal {
        if (phone.length() != 11) {
            throw new Refusal(400, "请输入11位的手机号");
        }
        if (register && byPhone(phone) != null) {
            throw new Refusal(400, "该手机号已注册");
        }
        if (!register && byPhone(phone) == null) {
            throw new Refusal(400, "该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        LOG.info("SMS to " + phone + ": " + code);
        return "验证码已发送";
    }

    private Object checkRegisterCode(Request r) throws Refusal {
        if (byPhone(r.s("phone")) != null) {
            throw new Refusal(400, "该手机号已注册");
        }
        checkCode(r.s("phone"), r.s("code"));
        if (!r.s("lxId").isEmpty()) {
            for (User u : users.values()) {
                if (r.s("lxId").equals(u.lxId)) {
                    throw new Refusal(400, "该蓝血号已被使用");
                }
            }
        }
        return "验证通过";
    }

    private Object register(Request r) throws Refusal {
        if (byPhone(r.s("phone")) != null) {
            throw new Refusal(400, "该手机号已注册");
        }
        if (r.s("name").isEmpty()) {
            throw new Refusal(400, "请输入昵称");
        }
        if (r.s("password").length() < 6) {
            throw new Refusal(400, "请输入6到11位密码");
        }
        checkCode(r.s("phone"), r.s("phoneCode"));
        takeCard(r.s("cardId"));
        smsCodes.remove(r.s("phone"));
        User u = addUser(r.s("name"), r.s("phone"), r.s("password"), r.s("cardId"), 20, 10);
        u.lxId = r.s("lxId");
        u.avatar = r.s("profilePic");
        return tokenUser(u, newToken(u));
    }

    private Object newTail(Request r) throws Refusal {
        Head h = head(r.i("headId"));
        if (!canRead(h, r.me())) {
            throw new Refusal(403, "请先解锁上联");
        }
        checkLength(h, r.s("text"));
        charge(r.viewer, r.s("payMethod"), NEW_TAIL_PRICE, "对下联");
        Tail t = addTail(h, r.viewer.id, r.s("text"), true, System.currentTimeMillis());
        return tailView(t, r.viewer);
    }

    private Object donate(Request r) throws Refusal {
        Tail t = tail(r.i("tailId"));
        int amount = r.i("amount");
        if (t.userId == r.me().id) {
            throw new Refusal(400, "不能打赏自己");
        }
        if (amount <= 0) {
            throw new Refusal(400, "打赏数目不对");
        }
        charge(r.viewer, r.s("payMethod"), amount, "打赏");
        User author = users.get(t.userId);
        author.lx += amount;
        addTrade(author, "收到打赏", LX, amount, true, System.currentTimeMillis());
        return tailView(t, r.viewer);
    }

    private Object userTail(Request r) throws Refusal {
        User u = user(r.i("userId"));
        List<Tail> mine = new ArrayList<>();
        for (Tail t : tails.values()) {
            if (t.userId == u.id) {
                mine.add(0, t);
            }
        }
        // One entry per head, newest tail first, with up to tailLimit of the user's tails.
        Map<Integer, List<Tail>> byHead = new LinkedHashMap<>();
        for (Tail t : mine) {
            List<Tail> list = byHead.computeIfAbsent(t.headId, k -> new ArrayList<>());
            if (list.size() < r.i("tailLimit")) {
                list.add(t);
            }
        }
        List<Object> page = new ArrayList<>();
        for (Map.Entry<Integer, List<Tail>> e : page(new ArrayList<>(byHead.entrySet()), r)) {
            page.add(singleView(heads.get(e.getKey()), e.getValue(), r.viewer));
        }
        return page;
    }

    private Object paymentHistory(Request r) throws Refusal {
        List<TradeRecord> mine = new ArrayList<>();
        for (TradeRecord t : trades) {
            if (t.userId == r.me().id) {
                mine.add(0, t);
            }
        }
        List<Object> all = new ArrayList<>();
        String lastMonth = null;
        for (TradeRecord t : mine) {
            String month = new SimpleDateFormat("yyyyMM").format(new Date(t.time));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", t.id);
            m.put("type", t.type);
            m.put("payMethod", t.payMethod);
            m.put("amount", t.amount);
            m.put("income", t.income);
            m.put("monthStart", !month.equals(lastMonth));
            m.put("time", t.time);
            all.add(m);
            lastMonth = month;
        }
        return page(all, r);
    }

    private Object refill(Request r) throws Refusal {
        int amount = r.i("amount");
        String method = r.s("payMethod");
        if (amount <= 0) {
            throw new Refusal(400, "充值金额不对");
        }
        if (!"ALIPAY".equals(method) && !"WECHAT".equals(method)) {
            throw new Refusal(400, "暂时不支持");
        }
        Order order = new Order();
        order.id = "R" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (nextId++);
        order.userId = r.me().id;
        order.amount = amount;
        order.payMethod = method;
        orders.put(order.id, order);
        lastOrderId = order.id;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", true);
        m.put("orderId", order.id);
        m.put("amount", amount);
        m.put("payMethod", method);
        // payInfo is a bare query of three fields with no signature. An Alipay app-payment order
        // string also carries app_id, method, biz_content and a sign that Alipay checks.
        m.put("payInfo", "out_trade_no=" + order.id + "&total_amount=" + String.format("%.2f", amount / 100f)
                + "&subject=" + "篮币充值");
        // appId, partnerId and sign are fixed strings, and prepayId is just the order id. WeChat
        // Pay issues the prepay id itself and rejects a sign that was not computed with the
        // merchant key.
        m.put("appId", "wxstub");
        m.put("partnerId", "stub");
        m.put("prepayId", order.id);
        m.put("packageValue", "Sign=WXPay");
        m.put("nonceStr", UUID.randomUUID().toString().replace("-", ""));
        m.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        m.put("sign", "stub");
        return m;
    }

    // ---- rules ----

    private void checkCode(String phone, String code) throws Refusal {
        if (code.isEmpty() || !code.equals(smsCodes.get(phone))) {
            throw new Refusal(400, "验证码错误");
        }
    }

    private void useCode(String phone, String code) throws Refusal {
        checkCode(phone, code);
        smsCodes.remove(phone);
    }

    private void checkLength(Head h, String text) throws Refusal {
        if (text.isEmpty()) {
            throw new Refusal(400, "请输入下联");
        }
        if (text.length() != h.text.length()) {
            throw new Refusal(400, "上联字数必须和下联一样");
        }
    }

    /** Offers up to limit card numbers nobody has: the ones offered before first. */
    private List<String> offerCards(boolean withLxId, int limit) {
        List<String> list = new ArrayList<>();
        String prefix = withLxId ? "8" : "6";
        for (String card : offeredCards) {
            if (list.size() < limit && card.startsWith(prefix)) {
                list.add(card);
            }
        }
        while (list.size() < limit) {
            String card = prefix + String.format("%05d", nextCard++);
            offeredCards.add(card);
            list.add(card);
        }
        return list;
    }

    private void takeCard(String card) throws Refusal {
        if (!offeredCards.remove(card)) {
            throw new Refusal(400, "编号无效,请重新选择");
        }
    }

    /** Takes a price off the chosen balance and writes the trade. */
    private void charge(User u, String payMethod, float amount, String type) throws Refusal {
        if (STUDY.equals(payMethod)) {
            if (u.study < amount) {
                throw new Refusal(403, "余额不足,请先去充值");
            }
            u.study -= amount;
        } else if (LX.equals(payMethod)) {
            if (u.lx < amount) {
                throw new Refusal(403, "余额不足,请先去充值");
            }
            u.lx -= amount;
        } else {
            throw new Refusal(400, "暂时不支持");
        }
        addTrade(u, type, payMethod, amount, false, System.currentTimeMillis());
    }

    private boolean canRead(Head h, User viewer) {
        return !h.locked || (viewer != null && (viewer.id == h.userId || viewer.readHeads.contains(h.id)));
    }

    private boolean canRead(Tail t, User viewer) {
        return !t.locked || (viewer != null && (viewer.id == t.userId || viewer.readTails.contains(t.id)));
    }

    private int followerCount(User u) {
        int count = 0;
        for (User other : users.values()) {
            if (other.follows.contains(u.id)) {
                count++;
            }
        }
        return count;
    }

    // ---- lookups ----

    private User byPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    private User user(int id) throws Refusal {
        User u = users.get(id);
        if (u == null) {
            throw new Refusal(404, "用户不存在");
        }
        return u;
    }

    private Head head(int id) throws Refusal {
        Head h = heads.get(id);
        if (h == null) {
            throw new Refusal(404, "上联不存在");
        }
        return h;
    }

    private Tail tail(int id) throws Refusal {
        Tail t = tails.get(id);
        if (t == null) {
            throw new Refusal(404, "下联不存在");
        }
        return t;
    }

    private List<Tail> tailsOf(Head h) {
        List<Tail> list = new ArrayList<>();
        for (Tail t : tails.values()) {
            if (t.headId == h.id) {
                list.add(t);
            }
        }
        return list;
    }

    private <T> List<T> page(List<T> list, Request r) throws Refusal {
        int offset = Math.max(r.i("offset"), 0);
        int limit = Math.max(r.i("limit"), 0);
        if (offset >= list.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(list.subList(offset, Math.min(list.size(), offset + limit)));
    }

    private String newToken(User u) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, u.id);
        return token;
    }

    // ---- JSON shapes of the app's beans ----

    private Map<String, Object> basicUser(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("name", u.name);
        m.put("avatar", u.avatar);
        return m;
    }

    private Map<String, Object> userView(User u, User viewer) {
        Map<String, Object> m = basicUser(u);
        m.put("code", u.code);
        m.put("followerCount", followerCount(u));
        m.put("followed", viewer != null && viewer.follows.contains(u.id));
        return m;
    }

    /** token null: the response carries none, and the app keeps the one it has. */
    private Map<String, Object> tokenUser(User u, String token) {
        Map<String, Object> m = userView(u, u);
        m.put("token", token);
        m.put("cardId", u.cardId);
        m.put("bindAccount", u.bindAccount);
        m.put("studyCardBalance", u.study);
        m.put("coinBalance", u.lx);
        m.put("coins", u.study + u.lx);
        m.put("canPost", true);
        return m;
    }

    private Map<String, Object> headView(Head h, User viewer) {
        Map<String, Object> m = new LinkedHashMap<>();
        boolean unlocked = canRead(h, viewer);
        m.put("id", h.id);
        m.put("user", basicUser(users.get(h.userId)));
        m.put("content", unlocked ? h.text : null);
        m.put("unlocked", unlocked);
        m.put("shareUrl", baseUrl + "share/head/" + h.id);
        m.put("time", h.time);
        return m;
    }

    private Map<String, Object> tailView(Tail t, User viewer) {
        Map<String, Object> m = new LinkedHashMap<>();
        boolean unlocked = canRead(t, viewer);
        boolean own = viewer != null && viewer.id == t.userId;
        m.put("id", t.id);
        m.put("user", basicUser(users.get(t.userId)));
        m.put("content", unlocked ? t.text : null);
        m.put("code", users.get(t.userId).code);
        m.put("number", t.number);
        m.put("unlocked", unlocked);
        m.put("liked", viewer != null && t.likes.contains(viewer.id));
        m.put("likeCount", t.likes.size());
        m.put("likeable", unlocked);
        m.put("donatable", viewer != null && !own);
        m.put("shareUrl", baseUrl + "share/tail/" + t.id);
        m.put("time", t.time);
        return m;
    }

    private Map<String, Object> singleView(Head h, List<Tail> list, User viewer) {
        Map<String, Object> m = new LinkedHashMap<>();
        List<Object> tailViews = new ArrayList<>();
        for (Tail t : list) {
            tailViews.add(tailView(t, viewer));
        }
        m.put("head", headView(h, viewer));
        m.put("tails", tailViews);
        return m;
    }

    private Map<String, Object> followView(User u, User target) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", u.id);
        m.put("targetId", target.id);
        m.put("followed", u.follows.contains(target.id));
        return m;
    }

    // ---- state changes ----

    private User addUser(String name, String phone, String password, String card, float study, float lx) {
        User u = new User();
        u.id = nextId++;
        u.name = name;
        u.phone = phone;
        u.password = password;
        u.code = card;
        u.cardId = card;
        u.bindAccount = "";
        u.avatar = "";
        u.study = study;
        u.lx = lx;
        users.put(u.id, u);
        return u;
    }

    private Head addHead(int userId, String text, boolean locked, long time) {
        Head h = new Head();
        h.id = nextId++;
        h.userId = userId;
        h.text = text;
        h.locked = locked;
        h.time = time;
        heads.put(h.id, h);
        return h;
    }

    private Tail addTail(Head h, int userId, String text, boolean locked, long time) {
        Tail t = new Tail();
        t.id = nextId++;
        t.headId = h.id;
        t.userId = userId;
        t.text = text;
        t.locked = locked;
        t.time = time;
        t.number = tailsOf(h).size() + 1;
        tails.put(t.id, t);
        return t;
    }

    private void addTrade(User u, String type, String payMethod, float amount, boolean income, long time) {
        TradeRecord t = new TradeRecord();
        t.id = nextId++;
        t.userId = u.id;
        t.type = type;
        t.payMethod = payMethod;
        t.amount = amount;
        t.income = income;
        t.time = time;
        trades.add(t);
    }

    /** A fresh server: three users, today's heads with free and locked tails, two banners. */
    private void seed() {
        long now = System.currentTimeMillis();
        long minute = 60 * 1000;
        User ink = addUser("墨客", SEED_PHONE, SEED_PASSWORD, "100001", 20, 50);
        User rain = addUser("听雨", "13800000002", "123456", "100002", 20, 50);
        User wind = addUser("清风", "13800000003", "123456", "100003", 20, 50);
        ink.avatar = baseUrl + "banner/1.png";
        rain.follows.add(ink.id);
        wind.follows.add(ink.id);
        wind.follows.add(rain.id);

        Head h1 = addHead(ink.id, "海阔凭鱼跃", false, now - 50 * minute);
        addTail(h1, rain.id, "天高任鸟飞", false, now - 45 * minute);
        addTail(h1, wind.id, "山高望月明", true, now - 40 * minute);
        Head h2 = addHead(rain.id, "春风得意马蹄疾", true, now - 35 * minute);
        wind.readHeads.add(h2.id);
        ink.readHeads.add(h2.id);
        addTail(h2, wind.id, "秋水含情雁影迟", false, now - 30 * minute);
        addTail(h2, ink.id, "夜雨敲窗灯影长", true, now - 25 * minute);
        Head h3 = addHead(wind.id, "书山有路勤为径", false, now - 20 * minute);
        addTail(h3, ink.id, "学海无涯苦作舟", false, now - 15 * minute);
        addTail(h3, rain.id, "心田无垢善为根", true, now - 10 * minute);
        addHead(ink.id, "一帆风顺年年好", false, now - 5 * minute);

        Calendar evening = Calendar.getInstance();
        evening.set(2026, Calendar.NOVEMBER, 20, 23, 49, 43);
        addTrade(ink, "充值", LX, 50, true, evening.getTimeInMillis());
        addTrade(ink, "解锁下联", STUDY, READ_PRICE, false, now - 60 * minute);

        for (Color color : new Color[]{new Color(0x3F51B5), new Color(0xE91E63)}) {
            BufferedImage image = new BufferedImage(360, 640, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(color);
            g.fillRect(0, 0, 360, 640);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            banners.add(out.toByteArray());
        }
    }

    // ---- HTTP ----

    private synchronized void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            LOG.fine(ex.getRequestMethod() + " " + ex.getRequestURI());
            if (path.equals("files") || path.startsWith("files/")) {
                tus(ex, path.substring(5).replaceFirst("^/", ""));
            } else if (path.startsWith("banner/") && "GET".equals(ex.getRequestMethod())) {
                int index = Integer.parseInt(path.substring(7).replace(".png", "")) - 1;
                if (index < 0 || index >= banners.size()) {
                    send(ex, 404, "text/plain; charset=UTF-8", "未找到".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "image/png", banners.get(index));
                }
            } else {
                api(ex, path);
            }
        } catch (Exception e) {
            LOG.warning("failed: " + ex.getRequestURI() + " " + e);
            send(ex, 500, "text/plain; charset=UTF-8", "服务器错误".getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path) throws IOException {
        Route route = routes.get(path);
        if (route == null) {
            send(ex, 404, "text/plain; charset=UTF-8", "未找到".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, String> params = parse(ex.getRequestURI().getRawQuery());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            params.putAll(parse(new String(read(ex.getRequestBody()), StandardCharsets.UTF_8)));
        }
        try {
            User viewer = null;
            if (route.auth != Auth.NO) {
                String token = ex.getRequestHeaders().getFirst("token");
                if (token == null) {
                    token = params.get("token");
                }
                if (token != null && !token.isEmpty()) {
                    Integer id = tokens.get(token);
                    if (id == null) {
                        throw new Refusal(401, "登录已过期,请重新登录");
                    }
                    viewer = users.get(id);
                } else if (route.auth == Auth.YES) {
                    throw new Refusal(401, "请先登录");
                }
            }
            Object result = route.handler.handle(new Request(params, viewer));
            send(ex, 200, "application/json; charset=UTF-8", gson.toJson(result).getBytes(StandardCharsets.UTF_8));
        } catch (Refusal refusal) {
            send(ex, refusal.status, "text/plain; charset=UTF-8", refusal.getMessage().getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * tus 1.0.0: POST creates (Upload-Length), HEAD tells the offset, PATCH appends (also as POST
     * with X-HTTP-Method-Override, which HttpURLConnection needs), GET reads the file back.
     */
    private void tus(HttpExchange ex, String id) throws IOException {
        String method = ex.getRequestMethod();
        String override = ex.getRequestHeaders().getFirst("X-HTTP-Method-Override");
        if (override != null) {
            method = override;
        }
        // The client's Tus-Resumable header is never read here. Under tus, a server that does not
        // support the version the client asks for answers 412.
        ex.getResponseHeaders().set("Tus-Resumable", "1.0.0");
        Upload upload = uploads.get(id);
        if ("OPTIONS".equals(method)) {
            ex.getResponseHeaders().set("Tus-Version", "1.0.0");
            ex.getResponseHeaders().set("Tus-Extension", "creation");
            send(ex, 204, null, null);
        } else if ("POST".equals(method) && id.isEmpty()) {
            String length = ex.getRequestHeaders().getFirst("Upload-Length");
            if (length == null) {
                send(ex, 400, "text/plain; charset=UTF-8", "Upload-Length missing".getBytes(StandardCharsets.UTF_8));
                return;
            }
            upload = new Upload();
            upload.length = Long.parseLong(length.trim());
            String newId = UUID.randomUUID().toString().replace("-", "");
            uploads.put(newId, upload);
            ex.getResponseHeaders().set("Location", uploadUrl() + newId);
            send(ex, 201, null, null);
        } else if (upload == null) {
            send(ex, 404, "text/plain; charset=UTF-8", "未找到".getBytes(StandardCharsets.UTF_8));
        } else if ("HEAD".equals(method)) {
            ex.getResponseHeaders().set("Upload-Offset", String.valueOf(upload.data.size()));
            ex.getResponseHeaders().set("Upload-Length", String.valueOf(upload.length));
            ex.getResponseHeaders().set("Cache-Control", "no-store");
            send(ex, 200, null, null);
        } else if ("PATCH".equals(method)) {
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            String offset = ex.getRequestHeaders().getFirst("Upload-Offset");
            if (type == null || !type.startsWith("application/offset+octet-stream")) {
                send(ex, 415, null, null);
            } else if (offset == null || Long.parseLong(offset.trim()) != upload.data.size()) {
                send(ex, 409, null, null);
            } else {
                byte[] body = read(ex.getRequestBody());
                upload.data.write(body, 0, (int) Math.min(body.length, upload.length - upload.data.size()));
                ex.getResponseHeaders().set("Upload-Offset", String.valueOf(upload.data.size()));
                send(ex, 204, null, null);
            }
        } else if ("GET".equals(method)) {
            send(ex, 200, "application/octet-stream", upload.data.toByteArray());
        } else {
            send(ex, 405, null, null);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        boolean empty = body == null || "HEAD".equals(ex.getRequestMethod()) || status == 204;
        ex.sendResponseHeaders(status, empty ? -1 : body.length);
        if (!empty) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> params = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }
}
