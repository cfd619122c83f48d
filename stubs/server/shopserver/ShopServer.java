// Stand-in for the shop server, courier tracking and remote object store (JDK HttpServer, state from seed.json).
package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers the app's HttpCent calls in the envelope BaseActivity reads: {"code":0,"result":...} or
 * {"code":N,"message":"..."}. The "token" header names the user. Pages hold 10 rows and start at 1.
 * Also answers WuLiuActivity's courier calls (/autonumber/auto, /api), the AVQuery stand-in's object
 * reads (/classes/class/id) and serves uploaded files under /image/name.
 */
public class ShopServer {
    public static final String SEED = "stubs/server/seed.json";
    private static final int PAGE_SIZE = 10;

    private final HttpServer http;
    /** The whole state: one array per table plus the settings objects, as in seed.json. */
    private final JsonObject db = new JsonObject();
    private final String seed;
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Random random = new Random();
    private int seq = 1000;

    private ShopServer(int port, String seed) throws IOException {
        this.seed = seed;
        reset();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on the loopback port given (0 picks a free one) with the default seed file. */
    public static ShopServer start(int port) throws IOException {
        return start(port, SEED);
    }

    public static ShopServer start(int port, String seed) throws IOException {
        return new ShopServer(port, seed);
    }

    /** Arguments: [port, default 8080] [seed file, default stubs/server/seed.json]. */
    public static void main(String[] args) throws IOException {
        ShopServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? args[1] : SEED);
        System.out.println("shop server on " + server.url());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    // ---------- for tests ----------

    /** Puts the state back to the seed file's. */
    public synchronized void reset() throws IOException {
        JsonObject fresh = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(seed)),
                StandardCharsets.UTF_8)).getAsJsonObject();
        db.keySet().clear();
        fresh.entrySet().forEach(e -> db.add(e.getKey(), e.getValue()));
        codes.clear();
        files.clear();
        // The seed's pictures: plain placeholder images shipped beside it.
        try (DirectoryStream<Path> images = Files.newDirectoryStream(Paths.get(seed).resolveSibling("images"))) {
            for (Path image : images) {
                files.put(image.getFileName().toString(), Files.readAllBytes(image));
            }
        }
    }

    /** The live state; lock on this server while changing it. */
    public synchronized JsonObject state() {
        return db;
    }

    /** The last code /login/getCode made for the phone. */
    public synchronized String code(String phone) {
        return codes.get(phone);
    }

    public synchronized JsonObject user(String phone) {
        return find("users", "phone", phone);
    }

    /** Rows of a table (orders, carts, addresses, repairs, score_log, feedback...) owned by the phone's user. */
    public synchronized List<JsonObject> rows(String table, String phone) {
        return mine(table, user(phone));
    }

    /** Keeps a file to serve under /image/name, as an upload would. */
    public synchronized void putFile(String name, byte[] data) {
        files.put(name, data);
    }

    /** Sets a field of a stored remote object, e.g. ("switch", id, "openUrl", true). */
    public synchronized void setObjectField(String className, String id, String field, Object value) {
        db.getAsJsonObject("objects").getAsJsonObject(className).getAsJsonObject(id)
                .add(field, new Gson().toJsonTree(value));
    }

    // ---------- HTTP ----------

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Req r = new Req(ex);
            String type = "application/json; charset=utf-8";
            byte[] body;
            int status = 200;
            synchronized (this) {
                r.user = r.token.isEmpty() ? null : find("users", "token", r.token);
                // Object reads under /classes/ need no app id or key header here, whereas
                // LeanCloud's REST API refuses requests without them.
                if (path.startsWith("/image/") || path.startsWith("/classes/")) {
                    body = path.startsWith("/image/") ? files.get(path.substring(7)) : object(path);
                    if (body == null) {
                        status = 404;
                        body = "{\"error\":\"not found\"}".getBytes(StandardCharsets.UTF_8);
                    } else if (path.startsWith("/image/")) {
                        type = String.valueOf(URLConnection.guessContentTypeFromName(path));
                    }
                } else if (path.equals("/autonumber/auto") || path.equals("/api")) {
                    body = courier(path, r).toString().getBytes(StandardCharsets.UTF_8);
                } else {
                    JsonObject out = new JsonObject();
                    try {
                        JsonElement result = route(path, r);
                        out.addProperty("code", 0);
                        if (result != null) out.add("result", result);
                    } catch (Fail f) {
                        out.addProperty("code", f.code);
                        out.addProperty("message", f.getMessage());
                    }
                    body = out.toString().getBytes(StandardCharsets.UTF_8);
                }
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private JsonElement route(String path, Req r) {
        switch (path) {
            // ----- sign-in -----
            case "/login/getCode": {
                String phone = r.need("phone", "请输入手机号");
                String code = String.format("%04d", random.nextInt(10000));
                codes.put(phone, code);
                System.out.println("verification code for " + phone + ": " + code);
                return null;
            }
            case "/login/register": {
                String phone = r.need("phone", "请输入手机号");
                if (!r.s("code").equals(codes.get(phone))) throw new Fail("验证码错误");
                if (find("users", "phone", phone) != null) throw new Fail("该手机号已注册");
                JsonObject u = obj("id", next(), "phone", phone, "password", r.need("password", "请输入密码"),
                        "token", UUID.randomUUID().toString(), "nickname", phone, "portrait", "", "sex", "1",
                        "age", "", "score", "0", "type", "0", "money", "0.00", "city_id", "");
                table("users").add(u);
                codes.remove(phone);
                return null;
            }
            case "/login/login": {
                JsonObject u = find("users", "phone", r.need("phone", "请输入手机号"));
                if (u == null) throw new Fail("该手机号未注册");
                if (!s(u, "password").equals(r.s("password"))) throw new Fail("密码错误");
                return pick(u, "token", "phone", "type");
            }
            // ----- home and goods -----
            case "/index/recommend":
                return table("banners");
            case "/index/hotSelling": {
                List<JsonObject> goods = all("goods");
                goods.sort(Comparator.comparing((JsonObject g) -> num(s(g, "sold"))).reversed());
                return page(goods, r, this::goodsRow);
            }
            case "/index/power":
                return db.get("power");
            case "/index/version":
                return db.get("version");
            case "/index/city_list":
                return table("cities");
            case "/index/city": {
                JsonObject me = r.me();
                me.addProperty("city_id", r.s("city_id"));
                me.addProperty("lng", r.s("lng"));
                me.addProperty("lat", r.s("lat"));
                return null;
            }
            case "/goods/type_list":
                return table("types");
            case "/goods/getGoodsList":
                return goodsList(r);
            case "/goods/details": {
                JsonObject g = goods(r.s("goods_id"));
                JsonObject d = pick(g, "goods_id", "name", "color", "price", "score", "count", "sold",
                        "head_img", "status", "img", "details");
                JsonObject shop = find("shops", "shop_id", s(g, "shop_id"));
                d.addProperty("shop_name", shop == null ? "" : s(shop, "shop_name"));
                List<JsonObject> comments = filter("comments", c -> s(c, "goods_id").equals(s(g, "goods_id")));
                BigDecimal sum = BigDecimal.ZERO;
                for (JsonObject c : comments) sum = sum.add(num(s(c, "score")));
                JsonObject info = new JsonObject();
                info.addProperty("total", comments.size());
                info.addProperty("score", comments.isEmpty() ? 0f
                        : sum.divide(BigDecimal.valueOf(comments.size()), 1, RoundingMode.HALF_UP).floatValue());
                d.add("comment_info", info);
                return d;
            }
            case "/goods/comments": {
                String id = goods(r.s("goods_id")).get("goods_id").getAsString();
                return page(newest(filter("comments", c -> s(c, "goods_id").equals(id))), r,
                        c -> pick(c, "nickname", "portrait", "content", "score", "create_time"));
            }
            case "/goods/shopInfo": {
                JsonObject shop = find("shops", "city_id", r.s("city_id"));
                if (shop == null) throw new Fail("该城市暂无店铺");
                return pick(shop, "shop_id", "shop_name", "shop_phone", "address", "desc", "img");
            }
            // ----- cart -----
            case "/cart/getCart": {
                return page(mine("carts", r.me()), r, c -> {
                    JsonObject row = pick(goods(s(c, "goods_id")), "goods_id", "name", "count", "sold", "color",
                            "head_img", "status", "price");
                    row.addProperty("buy_count", s(c, "buy_count"));
                    return row;
                });
            }
            case "/cart/setCart": {
                JsonObject me = r.me();
                for (Map.Entry<String, String> e : goodsMap(r).entrySet()) {
                    goods(e.getKey());
                    JsonObject line = cartLine(me, e.getKey());
                    int count = (int) num(e.getValue()).longValue();
                    if (count <= 0) {
                        if (line != null) table("carts").remove(line);
                    } else if (line != null) {
                        line.addProperty("buy_count", String.valueOf(count));
                    } else {
                        table("carts").add(obj("user_id", s(me, "id"), "goods_id", e.getKey(),
                                "buy_count", String.valueOf(count)));
                    }
                }
                return null;
            }
            case "/cart/removeGoods": {
                JsonObject line = cartLine(r.me(), r.s("goods_id"));
                if (line == null) throw new Fail("购物车中没有该商品");
                table("carts").remove(line);
                return null;
            }
            case "/cart/calculate":
                return bill(r, r.me());
            case "/cart/orderCreate": {
                JsonObject me = r.me();
                JsonObject address = find("addresses", "id", r.s("address_id"));
                if (address == null || !s(address, "user_id").equals(s(me, "id"))) {
                    throw new Fail("请选择收货地址");
                }
                JsonObject bill = bill(r, me);
                JsonArray lines = new JsonArray();
                for (Map.Entry<String, String> e : goodsMap(r).entrySet()) {
                    JsonObject line = pick(goods(e.getKey()), "goods_id", "name", "head_img", "price");
                    line.addProperty("count", e.getValue());
                    lines.add(line);
                    JsonObject inCart = cartLine(me, e.getKey());
                    if (inCart != null) table("carts").remove(inCart);
                }
                String used = useBeans(r) ? s(bill, "score") : "0";
                if (num(used).signum() > 0) moveBeans(me, num(used).negate(), "订单抵扣");
                JsonObject order = obj("trade_no", tradeNo(), "user_id", s(me, "id"), "status", "0",
                        "address_id", s(address, "id"), "transport", s(bill, "transport"),
                        "total_fee", s(bill, "payment"), "bean_used", used, "create_time", now(),
                        "pay_time", "0", "deliver_time", "0", "done_time", "0");
                order.add("purchase_list", lines);
                table("orders").add(order);
                return pick(order, "trade_no");
            }
            // ----- orders -----
            case "/order/orderList": {
                String status = r.s("status");
                return page(newest(filter("orders", o -> s(o, "user_id").equals(s(r.me(), "id"))
                        && (status.equals("-1") || status.isEmpty() || inTab(o, status)))), r, o -> {
                    JsonObject row = pick(o, "trade_no", "status", "total_fee");
                    JsonArray list = o.getAsJsonArray("purchase_list");
                    JsonObject first = list.size() > 0 ? list.get(0).getAsJsonObject() : new JsonObject();
                    row.addProperty("name", s(first, "name"));
                    row.addProperty("head_img", s(first, "head_img"));
                    int count = 0;
                    for (JsonElement e : list) count += num(s(e.getAsJsonObject(), "count")).intValue();
                    row.addProperty("count", String.valueOf(count));
                    return row;
                });
            }
            case "/order/details":
                return pick(order(r), "trade_no", "status", "transport", "total_fee", "create_time", "pay_time",
                        "deliver_time", "done_time", "purchase_list");
            case "/order/cancel": {
                JsonObject o = order(r);
                if (!s(o, "status").equals("0")) throw new Fail("该订单不能取消");
                o.addProperty("status", "6");
                BigDecimal used = num(s(o, "bean_used"));
                if (used.signum() > 0) moveBeans(r.me(), used, "订单取消退还");
                return null;
            }
            case "/order/remove": {
                JsonObject o = order(r);
                if (!s(o, "status").equals("6")) throw new Fail("只能删除已取消的订单");
                table("orders").remove(o);
                return null;
            }
            case "/order/confirm": {
                JsonObject o = order(r);
                if (!s(o, "status").equals("2")) throw new Fail("该订单不能确认收货");
                o.addProperty("status", "3");
                o.addProperty("done_time", now());
                return null;
            }
            case "/order/evaluate": {
                JsonObject o = order(r);
                JsonObject me = r.me();
                if (!s(o, "status").equals("3") && !s(o, "status").equals("4")) throw new Fail("该订单不能评价");
                o.addProperty("status", "5");
                boolean anonymous = r.s("is_an").equals("1");
                for (JsonElement e : o.getAsJsonArray("purchase_list")) {
                    JsonObject c = obj("goods_id", s(e.getAsJsonObject(), "goods_id"),
                            "nickname", anonymous ? "匿名用户" : s(me, "nickname"),
                            "portrait", anonymous ? "" : s(me, "portrait"), "content", r.s("content"),
                            "create_time", now());
                    c.addProperty("score", num(r.s("score")).floatValue());
                    table("comments").add(c);
                }
                return null;
            }
            case "/order/payment": {
                if (!s(order(r), "status").equals("0")) throw new Fail("该订单无需支付");
                // No payment service here: the order stays unpaid.
                throw new Fail("暂未开通此功能");
            }
            // ----- user -----
            case "/user/personal": {
                JsonObject p = pick(r.me(), "portrait", "nickname", "sex", "age", "phone", "score", "type");
                p.addProperty("score_instruction", s(db.getAsJsonObject("settings"), "score_instruction"));
                return p;
            }
            case "/user": {
                JsonObject num = new JsonObject();
                List<JsonObject> orders = mine("orders", r.me());
                for (String st : new String[]{"0", "1", "2", "3"}) {
                    int n = 0;
                    for (JsonObject o : orders) {
                        if (inTab(o, st)) n++;
                    }
                    num.addProperty(st, String.valueOf(n));
                }
                return num;
            }
            case "/user/perfecting": {
                JsonObject me = r.me();
                me.addProperty("portrait", r.s("head_img"));
                me.addProperty("nickname", r.s("nickname"));
                me.addProperty("age", r.s("age"));
                me.addProperty("sex", r.s("sex"));
                return null;
            }
            case "/user/feedback":
                table("feedback").add(obj("user_id", s(r.me(), "id"),
                        "content", r.need("content", "请留下你宝贵的意见"), "create_time", now()));
                return null;
            case "/user/message":
                r.me();
                return page(newest(all("messages")), r, Function.identity());
            case "/user/getAddress":
                return page(mine("addresses", r.me()), r,
                        a -> pick(a, "id", "name", "phone", "address", "def", "lng", "lat"));
            case "/user/setAddress": {
                JsonObject me = r.me();
                JsonObject a;
                if (r.s("address_id").isEmpty()) {
                    a = obj("id", next(), "user_id", s(me, "id"),
                            "def", mine("addresses", me).isEmpty() ? "1" : "0");
                    table("addresses").add(a);
                } else {
                    a = address(r);
                }
                for (String k : new String[]{"name", "phone", "address", "lng", "lat"}) a.addProperty(k, r.s(k));
                return null;
            }
            case "/user/removeAddress":
                table("addresses").remove(address(r));
                return null;
            case "/user/addressDefault": {
                JsonObject a = address(r);
                for (JsonObject other : mine("addresses", r.me())) other.addProperty("def", "0");
                a.addProperty("def", "1");
                return null;
            }
            // ----- beans -----
            case "/score/score_log":
                return page(newest(mine("score_log", r.me())), r, l -> pick(l, "score", "remark", "create_time"));
            case "/score/score_give": {
                JsonObject me = r.me();
                JsonObject to = find("users", "phone", r.need("phone", "请输入手机号"));
                if (to == null) throw new Fail("该手机号未注册");
                if (to == me) throw new Fail("不能转赠给自己");
                BigDecimal amount = num(r.s("score"));
                if (amount.signum() <= 0) throw new Fail("请输入正确的棋豆数量");
                if (amount.compareTo(num(s(me, "score"))) > 0) throw new Fail("棋豆不足");
                moveBeans(me, amount.negate(), "转赠给" + s(to, "phone"));
                moveBeans(to, amount, "收到" + s(me, "phone") + "的转赠");
                return null;
            }
            // ----- repairs -----
            case "/merchant/upload/image":
            case "/merchant/upload/video": {
                r.me();
                if (r.file == null) throw new Fail("请选择文件");
                String name = "u" + next() + ext(r.fileName);
                files.put(name, r.file);
                return obj("filename", name);
            }
            case "/repair/setRepair": {
                JsonObject me = r.me();
                JsonObject rep = obj("trade_no", tradeNo(), "user_id", s(me, "id"), "status", "0",
                        "create_time", now(), "total_fee", "0.00", "m_id", "", "m_phone", "", "m_lat", "",
                        "m_lng", "");
                for (String k : new String[]{"name", "count", "nickname", "phone", "address", "lng", "lat",
                        "video", "content"}) rep.addProperty(k, r.s(k));
                rep.addProperty("d_lat", 0);
                rep.addProperty("d_lng", 0);
                JsonArray img = new JsonArray();
                for (String i : r.all("img[]")) img.add(i);
                rep.add("img", img);
                table("repairs").add(rep);
                return pick(rep, "trade_no");
            }
            case "/repair/repairList":
                return page(newest(mine("repairs", r.me())), r, this::repairRow);
            case "/repair/details": {
                JsonObject rep = find("repairs", "trade_no", r.s("trade_no"));
                if (rep == null || !s(rep, "user_id").equals(s(r.me(), "id"))) throw new Fail("报修单不存在");
                return pick(rep, "img", "trade_no", "status", "m_phone", "lat", "lng", "m_lat", "m_lng",
                        "d_lat", "d_lng");
            }
            case "/member/repair/index": {
                String id = s(r.me(), "id");
                return page(newest(filter("repairs", x -> s(x, "m_id").equals(id))), r, this::repairRow);
            }
            case "/member/repair/details":
                return pick(job(r), "name", "count", "content", "nickname", "phone", "address", "total_fee", "img");
            case "/member/repair/done": {
                JsonObject rep = job(r);
                if (s(rep, "status").equals("2")) throw new Fail("该维修单已完成");
                rep.addProperty("status", "2");
                return null;
            }
            case "/member/funds/money":
                return pick(r.me(), "money");
            case "/member/funds/withdrawal": {
                JsonObject me = r.me();
                BigDecimal amount = num(r.s("money"));
                String card = r.need("card_id", "请输入银行卡号");
                if (amount.signum() <= 0) throw new Fail("请输入提现金额");
                if (amount.compareTo(num(s(me, "money"))) > 0) throw new Fail("余额不足");
                me.addProperty("money", num(s(me, "money")).subtract(amount).setScale(2, RoundingMode.HALF_UP)
                        .toPlainString());
                table("withdrawals").add(obj("user_id", s(me, "id"), "money", amount.toPlainString(),
                        "card_id", card, "create_time", now()));
                return null;
            }
            default:
                throw new Fail(404, "接口不存在");
        }
    }

    private JsonArray goodsList(Req r) {
        String name = r.s("goods_name");
        String type = r.s("goods_type_id");
        String city = r.s("city_id");
        String shop = r.s("shop_id");
        List<JsonObject> goods = filter("goods", g -> s(g, "name").contains(name)
                && (type.isEmpty() || s(g, "goods_type_id").equals(type))
                && (shop.isEmpty() || s(g, "shop_id").equals(shop))
                && (city.isEmpty() || find("shops", "shop_id", s(g, "shop_id")) != null
                && s(find("shops", "shop_id", s(g, "shop_id")), "city_id").equals(city)));
        if (r.s("sort").equals("1")) goods.sort(Comparator.comparing((JsonObject g) -> num(s(g, "sold"))).reversed());
        if (r.s("sort").equals("2")) goods.sort(Comparator.comparing(g -> num(s(g, "price"))));
        return page(goods, r, this::goodsRow);
    }

    /** The /cart/calculate answer; is_bean 0 is what ConfirmOrderActivity sends with the beans switch on. */
    private JsonObject bill(Req r, JsonObject me) {
        Map<String, String> map = goodsMap(r);
        if (map.isEmpty()) throw new Fail("请选择商品");
        BigDecimal amount = BigDecimal.ZERO;
        for (Map.Entry<String, String> e : map.entrySet()) {
            amount = amount.add(num(s(goods(e.getKey()), "price")).multiply(num(e.getValue())));
        }
        JsonObject settings = db.getAsJsonObject("settings");
        BigDecimal transport = num(s(settings, "transport"));
        BigDecimal rate = num(s(settings, "bean_value"));
        BigDecimal beans = num(s(me, "score")).setScale(0, RoundingMode.DOWN)
                .min(amount.divide(rate, 0, RoundingMode.DOWN));
        BigDecimal value = beans.multiply(rate);
        BigDecimal payment = amount.add(transport).subtract(useBeans(r) ? value : BigDecimal.ZERO);
        return obj("amount", money(amount), "transport", money(transport), "score", beans.toPlainString(),
                "bean", money(value), "payment", money(payment));
    }

    private static boolean useBeans(Req r) {
        return r.s("is_bean").equals("0");
    }

    /** autonumber/auto: [{"comCode":...}] for a known waybill; api: its traces, newest first unless order=asc. */
    private JsonElement courier(String path, Req r) {
        if (path.equals("/autonumber/auto")) {
            JsonArray codes = new JsonArray();
            JsonObject bill = find("waybills", "nu", r.s("num"));
            if (bill != null) codes.add(pick(bill, "comCode"));
            return codes;
        }
        JsonObject bill = find("waybills", "nu", r.s("nu"));
        JsonObject out = new JsonObject();
        JsonArray data = new JsonArray();
        if (bill != null && s(bill, "comCode").equals(r.s("com"))) {
            List<JsonObject> traces = new ArrayList<>();
            for (JsonElement e : bill.getAsJsonArray("traces")) traces.add(e.getAsJsonObject());
            traces.sort(Comparator.comparing(t -> s(t, "time")));
            if (!r.s("order").equals("asc")) Collections.reverse(traces);
            for (JsonObject t : traces) data.add(t);
            out.addProperty("status", "1");
            out.addProperty("message", "ok");
            out.addProperty("com", s(bill, "comCode"));
            out.addProperty("nu", s(bill, "nu"));
        } else {
            out.addProperty("status", "0");
            out.addProperty("message", "没有查询到物流信息");
        }
        out.add("data", data);
        return out;
    }

    private byte[] object(String path) {
        String[] parts = path.split("/");
        JsonObject objects = db.getAsJsonObject("objects");
        if (parts.length != 4 || !objects.has(parts[2])) return null;
        JsonElement o = objects.getAsJsonObject(parts[2]).get(parts[3]);
        return o == null ? null : o.toString().getBytes(StandardCharsets.UTF_8);
    }

    // ---------- state helpers ----------

    private JsonArray table(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    private List<JsonObject> filter(String table, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table)) {
            if (test.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private List<JsonObject> all(String table) {
        return filter(table, o -> true);
    }

    private List<JsonObject> mine(String table, JsonObject user) {
        return user == null ? new ArrayList<>() : filter(table, o -> s(o, "user_id").equals(s(user, "id")));
    }

    private JsonObject find(String table, String key, String value) {
        List<JsonObject> found = filter(table, o -> s(o, key).equals(value));
        return found.isEmpty() ? null : found.get(0);
    }

    /** Newest first by create_time; among equal times the later added comes first. */
    /** Whether an order shows under a status tab: the to-review tab (3) also holds status 4. */
    private static boolean inTab(JsonObject order, String status) {
        return s(order, "status").equals(status) || status.equals("3") && s(order, "status").equals("4");
    }

    private static List<JsonObject> newest(List<JsonObject> rows) {
        Collections.reverse(rows);
        rows.sort(Comparator.comparing((JsonObject o) -> num(s(o, "create_time"))).reversed());
        return rows;
    }

    private static JsonArray page(List<JsonObject> rows, Req r, Function<JsonObject, JsonObject> view) {
        int page = Math.max(1, num(r.s("page")).intValue());
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rows.size(), page * PAGE_SIZE); i++) {
            out.add(view.apply(rows.get(i)));
        }
        return out;
    }

    private JsonObject goodsRow(JsonObject g) {
        return pick(g, "goods_id", "name", "head_img", "price");
    }

    private JsonObject repairRow(JsonObject rep) {
        return pick(rep, "trade_no", "name", "address", "status", "create_time");
    }

    private JsonObject goods(String id) {
        JsonObject g = find("goods", "goods_id", id);
        if (g == null) throw new Fail("商品不存在");
        return g;
    }

    private JsonObject cartLine(JsonObject me, String goodsId) {
        for (JsonObject line : mine("carts", me)) {
            if (s(line, "goods_id").equals(goodsId)) return line;
        }
        return null;
    }

    private JsonObject order(Req r) {
        JsonObject o = find("orders", "trade_no", r.s("trade_no"));
        if (o == null || !s(o, "user_id").equals(s(r.me(), "id"))) throw new Fail("订单不存在");
        return o;
    }

    private JsonObject address(Req r) {
        JsonObject a = find("addresses", "id", r.s("address_id"));
        if (a == null || !s(a, "user_id").equals(s(r.me(), "id"))) throw new Fail("地址不存在");
        return a;
    }

    private JsonObject job(Req r) {
        JsonObject rep = find("repairs", "trade_no", r.s("trade_no"));
        if (rep == null || !s(rep, "m_id").equals(s(r.me(), "id"))) throw new Fail("维修单不存在");
        return rep;
    }

    /** goods_map[id]=count pairs in the order sent. */
    private static Map<String, String> goodsMap(Req r) {
        Map<String, String> map = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> e : r.params.entrySet()) {
            String k = e.getKey();
            if (k.startsWith("goods_map[") && k.endsWith("]")) {
                map.put(k.substring(10, k.length() - 1), e.getValue().get(0));
            }
        }
        return map;
    }

    /** Changes the user's bean balance and logs it. */
    private void moveBeans(JsonObject user, BigDecimal amount, String remark) {
        user.addProperty("score", num(s(user, "score")).add(amount).stripTrailingZeros().toPlainString());
        table("score_log").add(obj("user_id", s(user, "id"),
                "score", (amount.signum() > 0 ? "+" : "") + amount.stripTrailingZeros().toPlainString(),
                "remark", remark, "create_time", now()));
    }

    private String next() {
        return String.valueOf(++seq);
    }

    private String tradeNo() {
        return System.currentTimeMillis() / 1000 + next();
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    private static String ext(String fileName) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot);
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static BigDecimal num(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) {
            if (o.has(k)) out.add(k, o.get(k).deepCopy());
        }
        return out;
    }

    private static JsonObject obj(String... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) o.addProperty(pairs[i], pairs[i + 1]);
        return o;
    }

    /** An error answer: {"code":code,"message":message}. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(String message) {
            this(1, message);
        }

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: query and form (or multipart) parameters, the first uploaded file, the token's user. */
    static class Req {
        final Map<String, List<String>> params = new LinkedHashMap<>();
        byte[] file;
        String fileName;
        final String token;
        JsonObject user;

        Req(HttpExchange ex) throws IOException {
            form(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/")) {
                multipart(body, type.replaceAll(".*boundary=\"?([^\";]+).*", "$1"));
            } else if (!type.contains("json")) {
                form(new String(body, StandardCharsets.UTF_8));
            }
            String token = ex.getRequestHeaders().getFirst("token");
            this.token = token == null ? "" : token.trim();
        }

        private void form(String text) {
            if (text == null || text.isEmpty()) return;
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq < 0) continue;
                add(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }

        private void multipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split(Pattern.quote("--" + boundary))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0) continue;
                String data = part.substring(head + 4);
                if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
                String name = attr(part.substring(0, head), "name");
                String fileName = attr(part.substring(0, head), "filename");
                if (fileName != null) {
                    file = data.getBytes(StandardCharsets.ISO_8859_1);
                    this.fileName = fileName;
                } else if (name != null) {
                    add(name, new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }

        private static String attr(String head, String key) {
            Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }

        private void add(String key, String value) {
            params.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }

        String s(String key) {
            List<String> v = params.get(key);
            return v == null ? "" : v.get(0).trim();
        }

        List<String> all(String key) {
            return params.getOrDefault(key, new ArrayList<>());
        }

        String need(String key, String message) {
            if (s(key).isEmpty()) throw new Fail(message);
            return s(key);
        }

        JsonObject me() {
            if (user == null) throw new Fail(1001, "请先登录");
            return user;
        }
    }
}
