package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Stream;

/**
 * Stands in for the app's backend server ("sw-ws"), which can't be had. Plain JDK HttpServer on
 * 127.0.0.1: form parameters in, JSON envelope {status, data, info, show} out, state kept in memory
 * while it runs. Seed data (config, skills, providers, VIP sets, ads, city file, page texts) comes
 * from seed.json beside this package. Outside payment providers only get prepare data: money moves
 * through the wallet alone. Static hooks for tests: start, stop, lastCode, credit, records, version.
 * It also stands in for the cloud store's public image host: any other path names an object of the cloud-storage
 * stand-in's folder (com.alioss.OSSHelper, "demand.oss.dir"), <bucket>/<key>; the seed's pictures (objects/ beside
 * seed.json) are put there at start.
 */
public class DemandServer {
    private static volatile DemandServer current;
    private static final Set<String> NO_CONFLICT = new HashSet<>(Arrays.asList("user/getUserInfo", "user/login",
            "user/acctRegist", "user/isAcctAvail", "user/isAcctInDb", "user/resetPswd", "pub/sendVercode",
            "pub/checkVercode", "pub/getConf", "pub/getCity", "pub/getVersion"));
    private static final String[] ADDR = {"country", "province", "city", "district", "address", "latitude", "longitude"};

    private final HttpServer http;
    private final String base;
    private final M seed;
    private final Path objects;
    private final SecureRandom rnd = new SecureRandom();
    private final Map<String, Map<Long, M>> db = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Long> codeTimes = new HashMap<>();
    private final Set<String> verified = new HashSet<>();
    private static long seq = 1000; // ids are never reused in one process, not even by a restarted server
    private M caller;
    private long viewer;

    /** Starts a server on 127.0.0.1:port (0 picks a free port) and makes it the one the static hooks use. */
    public static DemandServer start(int port) throws Exception {
        return start(port, System.getProperty("demand.oss.dir"));
    }

    /** The same, with the cloud store's folder (null: the seed's pictures are served from where they are shipped). */
    public static DemandServer start(int port, String objects) throws Exception {
        DemandServer s = new DemandServer(port, objects);
        current = s;
        return s;
    }

    public static void main(String[] args) throws Exception {
        DemandServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8866, args.length > 1 ? args[1] : null);
        System.out.println("Server at " + s.base);
    }

    /** Last verification code sent to a phone number, or null. For tests. */
    public static String lastCode(String phone) {
        DemandServer s = current;
        synchronized (s) {
            return s.codes.get(phone);
        }
    }

    /** Puts money into the wallet of the account with this phone number. For tests only; no route does this. */
    public static void credit(String phone, double amount) {
        DemandServer s = current;
        synchronized (s) {
            M a = s.byAcct(phone);
            if (a == null) throw new IllegalArgumentException("no account " + phone);
            a.put("_money", r2(a.d("_money") + amount));
        }
    }

    /** Kept records of a kind ("report", "appeal", "advice"), newest first. For tests. */
    public static List<M> records(String kind) {
        DemandServer s = current;
        synchronized (s) {
            return s.find(kind, r -> true);
        }
    }

    /** Sets the version that pub/getVersion answers (forced or not). For tests. */
    public static void version(String no, boolean fore) {
        DemandServer s = current;
        synchronized (s) {
            s.seed.m("version").with("versionNo", no, "isFore", fore, "fore", fore);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() {
        http.stop(0);
        if (current == this) current = null;
    }

    private DemandServer(int port, String dir) throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + port() + "/sw-ws/";
        seed = (M) Json.parse(readSeed().replace("{base}", base));
        Path shipped = Paths.get(System.getProperty("demand.seed", "stubs/server/seed.json")).resolveSibling("objects");
        objects = dir == null ? shipped : Paths.get(dir);
        if (dir != null && Files.isDirectory(shipped)) try (Stream<Path> all = Files.walk(shipped)) {
            for (Path f : all.filter(Files::isRegularFile).toList()) {
                Path to = objects.resolve(shipped.relativize(f).toString());
                Files.createDirectories(to.getParent());
                Files.copy(f, to, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        for (Object o : seed.a("providers")) addProvider((M) o);
        http.createContext("/", this::handle);
        http.start();
    }

    private static String readSeed() throws Exception {
        InputStream in = DemandServer.class.getResourceAsStream("/seed.json");
        if (in != null) try (InputStream i = in) {
            return new String(i.readAllBytes(), StandardCharsets.UTF_8);
        }
        String f = System.getProperty("demand.seed", "stubs/server/seed.json");
        return new String(Files.readAllBytes(Paths.get(f)), StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- transport

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            if (path.startsWith("/sw-ws/")) path = path.substring(7);
            else if (path.startsWith("/")) path = path.substring(1);
            M p = new M();
            form(ex.getRequestURI().getRawQuery(), p);
            if ("POST".equals(ex.getRequestMethod()))
                form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
            String loginId = ex.getRequestHeaders().getFirst("loginId"), token = ex.getRequestHeaders().getFirst("token");
            int code = 200;
            String type = "application/json", body;
            Path object = objects.resolve(path);
            if (!path.isEmpty() && Files.isRegularFile(object)) {
                ex.getResponseHeaders().set("Content-Type", Objects.requireNonNullElse(URLConnection.guessContentTypeFromName(path), "application/octet-stream"));
                ex.sendResponseHeaders(200, Files.size(object));
                try (OutputStream o = ex.getResponseBody()) {
                    Files.copy(object, o);
                }
                return;
            }
            synchronized (this) {
                caller = null;
                viewer = 0;
                M a = loginId == null ? null : t("acct").get(num(loginId));
                if (a != null && token != null && token.equals(a.s("token"))) {
                    caller = a;
                    viewer = a.l("id");
                }
                if (path.startsWith("h5/") || path.startsWith("jsp/")) {
                    type = "text/html";
                    body = page(path, p);
                    if (body == null) {
                        code = 404;
                        body = html("404", "页面不存在");
                    }
                } else if (path.equals("app/demand.apk")) {
                    type = "application/vnd.android.package-archive";
                    body = "stand-in package of version " + seed.m("version").s("versionNo");
                } else if (path.equals(seed.m("city").s("url"))) {
                    body = Json.write(seed.get("areas"));
                } else if (a != null && caller == null && !NO_CONFLICT.contains(path)) {
                    body = Json.write(new M().with("status", 10600, "data", "", "info", "login conflict", "show", 0));
                } else {
                    try {
                        body = Json.write(new M().with("status", 1, "data", api(path, p, a), "info", "", "show", 0));
                    } catch (Fail f) {
                        body = Json.write(new M().with("status", 0, "data", "", "info", f.getMessage(), "show", 1));
                        if (f.notFound) code = 404;
                    }
                }
            }
            byte[] b = body.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
            ex.sendResponseHeaders(code, b.length);
            try (OutputStream o = ex.getResponseBody()) {
                o.write(b);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    private static void form(String s, M into) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int e = kv.indexOf('=');
            String k = URLDecoder.decode(e < 0 ? kv : kv.substring(0, e), StandardCharsets.UTF_8);
            String v = e < 0 ? "" : URLDecoder.decode(kv.substring(e + 1), StandardCharsets.UTF_8).trim();
            if (!k.isEmpty() && !v.isEmpty() && !v.equals("null")) into.put(k, v);
        }
    }

    // ---------------------------------------------------------------- calls

    private Object api(String path, M p, M loginAcct) {
        switch (path) {
            // ---- account / auth
            case "user/login": {
                M a = byAcct(p.s("acct"));
                check(a != null && a.s("pswd").equalsIgnoreCase(p.s("pswd")), "账号或密码错误");
                check(a.i("status") == 1, "账号已停用");
                return session(a);
            }
            case "user/acctRegist": {
                String acct = p.s("acct");
                check(acct.matches(config().s("regular_phone")), "手机号格式不正确");
                check(byAcct(acct) == null, "该手机号已注册");
                check(verified.contains(acct), "请先验证手机号");
                check(!p.s("pswd").isEmpty(), "请输入密码");
                long inviter = 0;
                if (!p.s("inviter").isEmpty()) {
                    M i = t("acct").get(num(p.s("inviter")));
                    check(i != null, "邀请人不存在");
                    inviter = i.l("id");
                }
                M a = add("acct", account());
                a.with("acct", acct, "mobileNo", acct, "pswd", p.s("pswd"), "inviter", inviter,
                        "reqImid", "r" + a.l("id"), "reqImpswd", hex(6));
                a.m("userData").put("userId", a.l("id"));
                verified.remove(acct);
                return session(a);
            }
            case "user/isAcctAvail":
                check(byAcct(p.s("acct")) == null, "该手机号已注册");
                return "";
            case "user/isAcctInDb":
                check(byAcct(p.s("acct")) != null, "该手机号未注册");
                return "";
            case "pub/sendVercode": {
                String acct = p.s("acct");
                check(acct.matches(config().s("regular_phone")), "手机号格式不正确");
                String code = String.format("%06d", rnd.nextInt(1000000));
                codes.put(acct, code);
                codeTimes.put(acct, now());
                verified.remove(acct);
                // Prints the code to standard output instead of sending a text message to the
                // phone. Tests read the code back through lastCode, and main shows it on the
                // console.
                System.out.println("SMS to " + acct + ": " + code);
                return "";
            }
            case "pub/checkVercode": {
                String acct = p.s("acct");
                check(codes.containsKey(acct) && codes.get(acct).equals(p.s("code"))
                        && now() - codeTimes.get(acct) < 600, "验证码错误或已过期");
                codes.remove(acct);
                verified.add(acct);
                return "";
            }
            case "user/resetPswd": {
                M a = byAcct(p.s("acct"));
                check(a != null, "该手机号未注册");
                check(verified.remove(a.s("acct")), "请先验证手机号");
                check(!p.s("pswd").isEmpty(), "请输入密码");
                a.put("pswd", p.s("pswd"));
                return "";
            }
            case "user/updWalletPswd": {
                M a = self(p, "id");
                check(verified.remove(a.s("acct")), "请先验证手机号");
                check(p.s("payPswd").length() >= 6, "支付密码格式不正确");
                a.put("_payPswd", p.s("payPswd"));
                return "";
            }
            case "user/getUserInfo": {
                M a = t("acct").get(p.l("id"));
                check(a != null && a == loginAcct, "请先登录");
                viewer = a.l("id");
                M v = acctView(a, true);
                if (caller == null) v.with("token", "", "reqToken", "");
                return v;
            }
            case "user/getOtherUserInfo": {
                M a = acct(p.l("id"));
                if (a.l("id") != viewer) a.put("browseTotal", a.l("browseTotal") + 1);
                return acctView(a, true);
            }
            case "user/getUserInfoByIm": {
                String key = "S".equals(p.s("userType")) ? "svcImid" : "reqImid";
                M a = first("acct", x -> !p.s("imId").isEmpty() && x.s(key).equals(p.s("imId")));
                check(a != null, "用户不存在");
                return acctView(a, true);
            }
            case "user/updateUser":
            case "svc/updUser": {
                M a = self(p, "id");
                String[][] names = {{"realname", "realName"}, {"nickname", "nickName"}, {"resume", "selfIntro"},
                        {"university", "schoolName"}, {"hometown", "homeTown.city"}};
                for (String[] n : names) if (p.containsKey(n[0])) p.put(n[1], p.s(n[0]));
                for (String k : new String[]{"nickName", "realName", "avatar", "position", "selfIntro", "careerIntro",
                        "trainIntro", "company", "degree", "education", "schoolName", "residency"})
                    if (p.containsKey(k)) a.put(k, p.s(k));
                for (String k : new String[]{"gender", "industryId", "height", "weight"})
                    if (p.containsKey(k)) a.put(k, p.i(k));
                for (String k : new String[]{"province", "city", "district"})
                    if (p.containsKey("homeTown." + k)) a.m("homeTown").put(k, p.s("homeTown." + k));
                if (p.containsKey("birthday")) {
                    long b = p.l("birthday");
                    a.put("birthday", b);
                    Calendar c = Calendar.getInstance(), d = Calendar.getInstance();
                    d.setTimeInMillis(b * 1000);
                    int age = c.get(Calendar.YEAR) - d.get(Calendar.YEAR);
                    if (c.get(Calendar.MONTH) * 100 + c.get(Calendar.DAY_OF_MONTH) < d.get(Calendar.MONTH) * 100 + d.get(Calendar.DAY_OF_MONTH)) age--;
                    a.put("age", Math.max(age, 0));
                }
                return acctView(a, true);
            }
            case "user/updateAlbum": {
                M a = self(p, "id");
                List<Object> att = new ArrayList<>();
                for (Object o : a.a("attaches")) if (((M) o).i("attachSource") != 1) att.add(o);
                for (String u : indexed(p, "album", "attachUrl")) att.add(attach(u, 1));
                a.put("attaches", att);
                return acctView(a, true);
            }
            case "user/inviterUserIdCord": {
                M a = self(p, "userId");
                check(!p.s("cardname").isEmpty(), "请输入姓名");
                check(p.s("cardno").matches("\\d{17}[\\dXx]|\\d{15}"), "身份证号码不正确");
                check(first("acct", x -> x != a && x.s("idNo").equalsIgnoreCase(p.s("cardno"))) == null, "该身份证已被使用");
                a.with("realName", p.s("cardname"), "idNo", p.s("cardno").toUpperCase(), "idAuth", 2);
                return acctView(a, true);
            }
            case "user/getInviterUserList": {
                M a = self(p, "userId");
                return page(views(find("acct", x -> x.l("inviter") == a.l("id")), this::acctBrief), p);
            }

            // ---- config and public
            case "pub/getConf":
                return new M().with(config()).with("serverTime", System.currentTimeMillis());
            case "pub/getCity": {
                M c = seed.m("city");
                return c.s("lastUpdate").equals(p.s("lastUpdate")) ? "" : c;
            }
            case "pub/getAdList":
                return page(filter(seed.a("ads"), x -> p.s("type").isEmpty() || x.s("adType").equals(p.s("type"))), p);
            case "pub/getVersion":
                return seed.m("version");
            case "pub/getServiceFees": {
                M o = order(p.l("signId"));
                M r = reqOf(o);
                check(caller != null && r.l("userId") == viewer, "无权操作");
                int type = p.i("type");
                if (type == 1) check(paidOpen(o) && cancelOpen(o, r), "订单已无法取消");
                else check(refundOpen(o), "订单当前不可退款");
                return quote(o, type);
            }
            case "pub/userReport": {
                M a = self(p, "userId");
                check(!p.s("reportCommet").isEmpty(), "请选择举报原因");
                boolean req = "1".equals(p.s("targetType"));
                check(req ? t("req").containsKey(p.l("targetId")) : t("acct").containsKey(p.l("targetId")), "举报对象不存在");
                add("report", new M().with("userId", a.l("id"), "targetId", p.l("targetId"),
                        "targetType", req ? 1 : 0, "reportCommet", p.s("reportCommet"), "createTime", now()));
                return "";
            }
            case "pub/addUserAdvice": {
                M a = self(p, "userId");
                check(!p.s("message").isEmpty(), "请输入内容");
                add("advice", new M().with("userId", a.l("id"), "message", p.s("message"), "createTime", now()));
                return "";
            }
            case "skill/getSkillList":
                return seed.get("skills");
            case "skill/getAttributeList":
                return config().get("attributes");

            // ---- requests and providers
            case "req/postRequest":
                publish(self(p, "userId"), p);
                return "";
            case "req/getReqList": {
                M a = self(p, "userId");
                return page(views(find("req", r -> r.l("userId") == a.l("id") && !r.s("status").equals("7")), this::reqView), p);
            }
            case "req/getSignupList": {
                M r = req(p.l("reqId"));
                check(caller != null && r.l("userId") == viewer, "无权查看");
                return views(find("order", o -> o.l("reqId") == r.l("id") && o.i("status") >= 1), this::orderView);
            }
            case "req/cancelReq": {
                M a = self(p, "userId");
                M r = req(p.l("id"));
                check(r.l("userId") == a.l("id"), "无权操作");
                check(r.s("status").equals("1"), "需求已有人报名，无法取消");
                r.with("status", "7", "cancelType", "1", "cancelReason", "用户取消");
                return "";
            }
            case "req/getSvcList":
                return page(providers(p), p);
            case "svc/getReqList": {
                String city = areaName(p.s("serviceCityId"));
                boolean mine = "1".equals(p.s("tag"));
                check(!mine || caller != null, "请先登录");
                return page(views(find("req", r -> open(r)
                        && (city == null || r.m("adderss").s("city").equals(city))
                        && (p.s("sceneId").isEmpty() || p.s("sceneId").equals("0") || r.s("sceneId").equals(p.s("sceneId")))
                        && (r.s("targetIds").isEmpty() || ids(r.s("targetIds")).contains(viewer))
                        && (!mine || ids(r.s("targetIds") + "," + r.s("notifyIds")).contains(viewer))
                        && blockOf(r.l("userId"), viewer) == null), this::reqView), p);
            }
            case "svc/getReqInfo":
                return reqView(req(p.l("reqId")));
            case "svc/signupReq": {
                M a = self(p, "id");
                M r = req(p.l("reqId"));
                check(a.b("isS"), "仅服务人员可报名");
                check(open(r), "需求已不可报名");
                check(r.l("userId") != a.l("id"), "不能报名自己的需求");
                check(r.s("targetIds").isEmpty() || ids(r.s("targetIds")).contains(a.l("id")), "该需求为定向邀约");
                check(blockOf(r.l("userId"), a.l("id")) == null, "对方已将您拉黑");
                check(first("order", o -> o.l("reqId") == r.l("id") && o.l("userId") == a.l("id") && o.i("status") >= 1) == null, "您已报名");
                M o = add("order", new M().with("reqId", r.l("id"), "userId", a.l("id"), "reqMoney", r.d("reqMoney"),
                        "ensureMoney", 0.0, "paymentId", 0L, "status", 1, "signTime", (int) now(), "signComment", "",
                        "cancelType", 0, "cancelReason", "", "actualBegin", 0, "actualEnd", 0, "beginlongitude", "",
                        "beginLatitude", "", "endlongitude", "", "endLatitude", "", "actualComment", "",
                        "createTime", (int) now(), "evalStatus", 0, "refundStatus", 0, "giftMoney", 0.0,
                        "orderGifts", new ArrayList<>(), "reqProcessPecords", new ArrayList<>()));
                step(o, "服务人员报名");
                reqStatus(r);
                return "";
            }
            case "svc/cancelSignupReq": {
                M a = self(p, "id");
                M o = first("order", x -> x.l("reqId") == p.l("reqId") && x.l("userId") == a.l("id") && x.i("status") == 1);
                check(o != null, "没有可取消的报名");
                t("order").remove(o.l("id"));
                reqStatus(req(p.l("reqId")));
                return "";
            }

            // ---- orders
            case "req/getReqSignupList": {
                M a = self(p, "userId");
                String key = p.s("status");
                List<Object> sts = seed.m("signupFilters").a(key);
                return page(views(find("order", o -> reqOf(o).l("userId") == a.l("id") && o.i("status") != 0
                        && ("9".equals(key) ? o.i("refundStatus") > 0
                        : sts == null || sts.isEmpty() || sts.contains((long) o.i("status")))), this::orderView), p);
            }
            case "req/rejectReqSignup": {
                M a = self(p, "userId");
                M o = ownOrder(a, p.l("id"));
                check(o.i("status") == 1, "只能拒绝未付款的报名");
                o.with("status", 0, "cancelType", 2, "cancelReason", "用户拒绝");
                step(o, "用户拒绝报名");
                reqStatus(reqOf(o));
                return orderView(o);
            }
            case "req/cancelReqSignup": {
                M a = self(p, "userId");
                M o = ownOrder(a, p.l("id"));
                check(paidOpen(o) && cancelOpen(o, reqOf(o)), "订单已无法取消");
                M q = quote(o, 1);
                move(a, q.d("returnMoney"), 3, "取消订单退款", o.l("id"));
                o.with("status", -1, "cancelType", 1, "cancelReason", "用户取消");
                step(o, "用户取消订单，手续费" + q.d("feesMoney") + "元");
                reqStatus(reqOf(o));
                return "";
            }
            case "req/confirmWork": {
                M a = self(p, "userId");
                List<Object> done = new ArrayList<>();
                for (long id : ids(p.s("ids"))) {
                    M o = ownOrder(a, id);
                    check(o.i("status") == 4 && o.i("refundStatus") != 101 && o.i("refundStatus") != 102, "服务尚未结束");
                    o.with("status", 8, "evalStatus", 0);
                    move(acct(o.l("userId")), amount(o), 4, "订单收入", o.l("id"));
                    step(o, "用户确认完成");
                    reqStatus(reqOf(o));
                    done.add(o);
                }
                check(!done.isEmpty(), "请选择订单");
                return views(done, this::orderView);
            }
            case "req/generateReqPaymentApp": {
                M a = self(p, "userId");
                M r = req(p.l("reqIds"));
                check(r.l("userId") == a.l("id"), "无权操作");
                check(open(r), "需求当前不可支付");
                List<M> os = new ArrayList<>();
                double total = 0;
                for (long id : ids(p.s("signIds"))) {
                    M o = ownOrder(a, id);
                    check(o.l("reqId") == r.l("id") && o.i("status") == 1, "报名已不可支付");
                    os.add(o);
                    total += amount(o);
                }
                check(!os.isEmpty(), "请选择报名");
                total = r2(total);
                check(Math.abs(p.d("amount") - total) < 0.01, "支付金额有误");
                M pay = payment(a, p, 0, total, "");
                pay.with("reqIds", r.s("id"), "reqUserIds", a.s("id"), "signIds", p.s("signIds"));
                if (pay.i("paySource1") == 0) {
                    boolean firstPay = first("order", o -> reqOf(o).l("userId") == a.l("id") && o.l("paymentId") > 0) == null;
                    M bill = move(a, -total, 0, "订单支付", pay.l("id"));
                    pay.put("billId", bill.s("id"));
                    for (M o : os) {
                        o.with("status", 2, "paymentId", pay.l("id"));
                        step(o, "用户已支付");
                    }
                    reqStatus(r);
                    if (firstPay && a.l("inviter") > 0 && t("acct").containsKey(a.l("inviter")))
                        move(acct(a.l("inviter")), seed.d("inviteReward"), 5, "邀请好友奖励", a.l("id"));
                }
                return pay;
            }
            case "req/reqRequestRefund": {
                M a = self(p, "userId");
                M o = ownOrder(a, p.l("signId"));
                check(refundOpen(o), "订单当前不可退款");
                check(config().m("appeal").containsKey(p.s("refundType")), "请选择退款原因");
                double money = p.d("refundMoney");
                check(money > 0 && money <= quote(o, 2).d("returnMoney") + 1e-9, "退款金额超出可退金额");
                M rf = add("refund", new M().with("reqId", o.l("reqId"), "signId", o.l("id"), "userId", a.l("id"),
                        "refundType", p.i("refundType"), "refundMoney", r2(money), "refundTime", (int) now(),
                        "refundComment", p.s("refundComment"), "status", 101, "hasDisplined", 0, "billId", "",
                        "authResult", 0, "authTime", 0, "authComment", "", "authUser", "", "returnTis", "",
                        "feeMoney", 0.0, "signnupMoney", amount(o), "busNo", "R" + o.l("id"),
                        "reqRefundDetails", new ArrayList<>(), "reqRefundEvidences", new ArrayList<>()));
                for (String img : indexed(p, "evidence", "evidenceImg"))
                    rf.a("reqRefundEvidences").add(new M().with("id", ++seq, "reqId", o.s("reqId"), "signId", o.s("id"),
                            "userId", a.s("id"), "userType", "1", "reqRefundId", rf.s("id"), "evidenceImg", img, "comment", ""));
                refundStep(rf, o, 101, "用户申请退款", "1", p.s("refundComment"));
                return "";
            }
            case "req/reqCancelRefund": {
                M a = self(p, "userId");
                M o = ownOrder(a, p.l("signId"));
                check(o.i("refundStatus") == 101, "没有进行中的退款");
                refundStep(t("refund").get(o.l("_refund")), o, 105, "用户撤销退款", "1", "");
                return orderView(o);
            }
            case "req/getReqRefund": {
                M a = self(p, "id");
                M o = ownOrder(a, p.l("signId"));
                check(o.l("_refund") > 0, "没有退款记录");
                return refundView(t("refund").get(o.l("_refund")));
            }
            case "svc/svcConfirmRefund":
            case "svc/svcContinueRejectRefund": {
                M a = self(p, "userId");
                M rf = t("refund").get(p.l("id"));
                check(rf != null, "退款不存在");
                M o = order(rf.l("signId"));
                check(o.l("userId") == a.l("id"), "无权操作");
                check(rf.i("status") == 101, "退款已处理");
                if (path.endsWith("svcConfirmRefund")) {
                    M user = acct(rf.l("userId"));
                    rf.put("billId", move(user, rf.d("refundMoney"), 3, "订单退款", o.l("id")).s("id"));
                    double rest = r2(amount(o) - rf.d("refundMoney"));
                    if (rest > 0) move(a, rest, 4, "订单收入（部分退款）", o.l("id"));
                    refundStep(rf, o, 102, "服务人员同意退款", "0", p.s("refundComment"));
                } else refundStep(rf, o, 103, "服务人员拒绝退款", "0", p.s("refundComment"));
                rf.with("authResult", rf.i("status") == 102 ? 1 : 2, "authTime", (int) now(), "authComment", p.s("refundComment"));
                return refundView(rf);
            }
            case "svc/svcAppealReq": {
                M a = self(p, "userId");
                M o = order(p.l("signId"));
                check(reqOf(o).l("userId") == a.l("id") || o.l("userId") == a.l("id"), "无权操作");
                check(!p.s("appealComment").isEmpty() || !p.s("comment").isEmpty(), "请填写投诉原因");
                add("appeal", new M().with("reqId", o.l("reqId"), "signId", o.l("id"), "userId", a.l("id"),
                        "targetUserId", p.l("targetUserId"), "appealType", p.i("appealType"), "appealComment", p.s("appealComment"),
                        "appealAcct", p.s("appealAcct"), "comment", p.s("comment"), "appealImg", p.s("appealImg"), "createTime", now()));
                return "";
            }
            case "svc/svcBeginOrEndJob": {
                M a = self(p, "id");
                M o = order(p.l("signupId"));
                check(o.l("userId") == a.l("id"), "无权操作");
                check(o.i("refundStatus") != 101 && o.i("refundStatus") != 102, "订单退款中");
                if ("begin".equals(p.s("type"))) {
                    check(o.i("status") == 2, "订单当前不能开始");
                    o.with("status", 3, "actualBegin", (int) now());
                    step(o, "服务开始");
                } else {
                    check(o.i("status") == 3, "订单当前不能结束");
                    o.with("status", 4, "actualEnd", (int) now());
                    step(o, "服务结束");
                }
                reqStatus(reqOf(o));
                return orderView(o);
            }
            case "svc/getSvcSignup": {
                M a = self(p, "id");
                M o = order(p.l("signupId"));
                check(o.l("userId") == a.l("id"), "无权查看");
                return orderView(o);
            }
            case "svc/getOtherSvcSignupList":
                return page(views(find("order", o -> o.l("userId") == p.l("id") && o.i("status") == 8), this::orderView), p);

            // ---- evaluations
            case "req/reqEvalSvc": {
                M a = self(p, "evalUserId");
                M o = ownOrder(a, p.l("signId"));
                check(o.i("status") == 8 && (o.i("evalStatus") == 0 || o.i("evalStatus") == 92), "订单当前不能评价");
                int c = stars(p, "complexEvalEvel"), s = stars(p, "serviceEvalEvel"), f = stars(p, "professionalEvalEvel");
                M e = add("eval", new M().with("reqId", o.l("reqId"), "signId", o.l("id"), "evalType", 0,
                        "evalUserId", a.l("id"), "targetUserId", o.l("userId"), "evalComment", p.s("evalComment"),
                        "evalLevel", c >= 80 ? 2 : c >= 60 ? 1 : 0, "evalTime", now(), "isAnnonymous", false,
                        "serviceEvalEvel", s, "serviceEvalComment", "", "arrivalEvalEvel", 0, "arrivalEvalComment", "",
                        "replyComment", "", "replyTime", 0, "status", 1, "hasDisplined", 0, "complexEvalEvel", c,
                        "professionalEvalEvel", f, "sceneName", reqOf(o).m("scene").s("sceneName")));
                o.with("evalStatus", 93, "_eval", e.l("id"));
                step(o, "用户已评价");
                rate(acct(o.l("userId")));
                reqStatus(reqOf(o));
                return "";
            }
            case "user/getUserEvals": {
                long id = p.l("id");
                int type = "1".equals(p.s("userType")) ? 1 : 0, level = p.containsKey("evalLevel") ? p.i("evalLevel") : -1;
                return page(views(find("eval", e -> e.l("targetUserId") == id && e.i("evalType") == type
                        && (level < 0 || e.i("evalLevel") == level)), x -> evalView(x)), p);
            }

            // ---- wallet
            case "user/getWallet":
                return wallet(self(p, "id"));
            case "pub/getUserBankList": {
                M a = self(p, "id");
                return find("card", c -> c.l("userId") == a.l("id"));
            }
            case "pub/addUserBank": {
                M a = self(p, "id");
                M bank = null;
                for (Object b : config().a("bank")) if (((M) b).s("id").equals(p.s("bankId"))) bank = (M) b;
                check(bank != null, "请选择银行");
                check(p.s("cardNo").matches("\\d{16,19}"), "银行卡号不正确");
                check(!p.s("cardHolder").isEmpty(), "请输入持卡人姓名");
                check(first("card", c -> c.l("userId") == a.l("id") && c.s("cardNo").equals(p.s("cardNo"))) == null, "该银行卡已添加");
                return add("card", new M().with("userId", a.l("id"), "bankId", p.l("bankId"), "cardNo", p.s("cardNo"),
                        "comment", p.s("cardHolder"), "bank", new M().with("id", p.l("bankId"), "bankName", bank.s("bankName"),
                                "logoUrl", bank.s("logoUrl"))));
            }
            case "pub/delUserBank": {
                M a = self(p, "id");
                M c = t("card").get(p.l("userBankId"));
                check(c != null && c.l("userId") == a.l("id"), "银行卡不存在");
                t("card").remove(c.l("id"));
                return "";
            }
            case "user/applyWithdraw": {
                M a = self(p, "userId");
                M c = t("card").get(p.l("userCardId"));
                check(c != null && c.l("userId") == a.l("id"), "请选择银行卡");
                double money = p.d("withdrawMoney");
                check(money > 0, "请输入提现金额");
                check(money <= a.d("_money") + 1e-9, "超出可提现金额");
                M b = move(a, -money, 1, "提现到" + c.m("bank").s("bankName") + "(" + tail(c.s("cardNo")) + ")", c.l("id"));
                b.put("status", 0);
                return "";
            }
            case "user/generateRechargePayment": {
                M a = self(p, "userId");
                double money = p.d("amount");
                check(money > 0, "请输入充值金额");
                check(p.i("paySource1") != 0, "不能用钱包为钱包充值");
                return payment(a, p, 2, r2(money), "");
            }
            case "user/getBillList": {
                M a = self(p, "id");
                int type = p.containsKey("type") ? p.i("type") : -1;
                return page(find("bill", b -> b.l("userId") == a.l("id") && (type < 0 || b.i("busType") == type)), p);
            }

            // ---- VIP
            case "req/vipPackage":
                return page(seed.a("vipSets"), p);
            case "req/generateVipBuyPayment": {
                M a = self(p, "userId");
                M set = null;
                for (Object v : seed.a("vipSets")) if (((M) v).l("id") == p.l("busId")) set = (M) v;
                check(set != null, "VIP套餐不存在");
                check(Math.abs(p.d("amount") - set.d("price")) < 0.01, "支付金额有误");
                M pay = payment(a, p, 8, set.d("price"), set.s("id"));
                if (pay.i("paySource1") == 0) {
                    pay.put("billId", move(a, -set.d("price"), 8, "购买" + set.s("vipName"), set.l("id")).s("id"));
                    if (set.d("giveMoney") > 0) move(a, set.d("giveMoney"), 8, set.s("vipName") + "赠送", set.l("id"));
                    long start = Math.max(now(), vip(a) ? a.l("vipEnd") : 0);
                    Calendar c = Calendar.getInstance();
                    c.setTimeInMillis(start * 1000);
                    c.add(Calendar.MONTH, set.i("serviceSpan"));
                    a.with("vipId", set.l("id"), "vipStart", vip(a) ? a.i("vipStart") : (int) now(), "vipEnd", (int) (c.getTimeInMillis() / 1000));
                }
                return pay;
            }

            // ---- favorites and blacklist
            case "svc/addSvcFavorite": {
                M a = self(p, "id");
                String src = "1".equals(p.s("favSource")) ? "1" : "2";
                long target = p.l("favId");
                check(src.equals("1") ? t("req").containsKey(target) : t("acct").containsKey(target) && target != a.l("id"), "收藏对象不存在");
                if (favOf(a.l("id"), src, target) == null) {
                    add("fav", new M().with("userId", a.s("id"), "favSource", src, "favId", "" + target, "createTime", now()));
                    if (src.equals("2")) acct(target).put("favoriteTotal", acct(target).l("favoriteTotal") + 1);
                }
                return "";
            }
            case "svc/cancelSvcFavorite":
            case "svc/cancelSvcFavoriteById": {
                M a = self(p, "id");
                M f = path.endsWith("ById") ? t("fav").get(p.l("favoriteId")) : favOf(a.l("id"), "1".equals(p.s("favSource")) ? "1" : "2", p.l("favId"));
                if (f != null && f.l("userId") == a.l("id")) {
                    t("fav").remove(f.l("id"));
                    if (f.s("favSource").equals("2") && t("acct").containsKey(f.l("favId")))
                        acct(f.l("favId")).put("favoriteTotal", Math.max(0, acct(f.l("favId")).l("favoriteTotal") - 1));
                }
                return "";
            }
            case "svc/svcFavoriteList": {
                M a = self(p, "id");
                String src = p.s("favSource");
                return page(views(find("fav", f -> f.l("userId") == a.l("id") && (src.isEmpty() || f.s("favSource").equals(src))
                        && (f.s("favSource").equals("1") ? t("req") : t("acct")).containsKey(f.l("favId"))), f -> {
                    M v = f.copy();
                    if (f.s("favSource").equals("1")) v.put("req", reqView(req(f.l("favId"))));
                    else v.put("user", acctView(acct(f.l("favId")), true));
                    return v;
                }), p);
            }
            case "svc/svcBlockReq": {
                M a = self(p, "id");
                long target = p.l("targetUserId");
                check(t("acct").containsKey(target) && target != a.l("id"), "用户不存在");
                M b = blockOf(a.l("id"), target);
                if ("2".equals(p.s("type"))) {
                    if (b != null) t("block").remove(b.l("id"));
                } else if (b == null) add("block", new M().with("userId", a.l("id"), "targetUserId", target, "createTime", now()));
                return "";
            }
            case "svc/svcBlockReqList": {
                M a = self(p, "id");
                return page(views(find("block", b -> b.l("userId") == a.l("id")), b -> b.copy().with("user", acctView(acct(b.l("targetUserId")), true))), p);
            }

            // ---- provider: skills, certifications, schedule, service area
            case "svc/addUserSkill":
            case "svc/updUserSkill": {
                M a = self(p, "id");
                M old = path.startsWith("svc/upd") ? userSkill(a, p.l("userSkillId")) : null;
                M sk = skill(p.l("skillId"));
                check(sk != null, "技能不存在");
                for (Object o : a.a("userSkills"))
                    check(o == old || ((M) o).l("skillId") != p.l("skillId"), "已添加该技能");
                M us = buildSkill(a, old == null ? ++seq : old.l("id"), sk, p.d("skillPice"), p.d("skillPicePer"),
                        p.s("skillSpecIds"), p.s("certIds"), p.s("skillComment"), indexed(p, "userAttachs", "attachUrl"));
                List<Object> l = a.a("userSkills");
                if (old != null) l.set(l.indexOf(old), us);
                else l.add(us);
                skillSummary(a);
                return acctView(a, true);
            }
            case "svc/delUserSkill": {
                M a = self(p, "id");
                a.a("userSkills").remove(userSkill(a, p.l("userSkillId")));
                skillSummary(a);
                return acctView(a, true);
            }
            case "svc/addUserSkillAuth": {
                M a = self(p, "userId");
                M us = userSkill(a, p.l("userSkillId"));
                check(us.i("status") != 1, "该技能已认证");
                us.with("status", 0, "userSkillAuth", p.s("introduction"));
                return acctView(a, true);
            }
            case "svc/manageUserAttribute": {
                M a = self(p, "id");
                List<Long> want = ids(p.s("attIds"));
                a.put("atts", filter(config().a("attributes"), x -> want.contains(x.l("id"))));
                return acctView(a, true);
            }
            case "svc/addUserCert":
            case "svc/updUserCert": {
                M a = self(p, "userId");
                M c = path.startsWith("svc/add") ? new M().with("id", ++seq, "userId", a.l("id")) : cert(a, p.l("id"));
                check(!p.s("certName").isEmpty(), "请输入证书名称");
                c.with("certName", p.s("certName"), "certNo", p.s("certNo"), "actualName", p.s("actualName"),
                        "introduction", p.s("introduction"), "status", -1, "authResult", 0, "authTime", 0, "authUser", "", "authComment", "");
                for (int i = 1; i <= 5; i++) c.put("img" + i, p.s("img" + i));
                if (path.startsWith("svc/add")) a.a("userCerts").add(c);
                return acctView(a, true);
            }
            case "svc/delUserCert": {
                M a = self(p, "userId");
                a.a("userCerts").remove(cert(a, p.l("id")));
                return acctView(a, true);
            }
            case "svc/subUserCert": {
                M a = self(p, "userId");
                M c = cert(a, p.l("id"));
                check(c.i("status") != 1, "证书已通过审核");
                c.put("status", 0);
                return acctView(a, true);
            }
            case "user/getUserWorkTimeList": {
                M a = self(p, "userId");
                long from = p.containsKey("beginTime") ? p.l("beginTime") : 0, to = p.containsKey("endTime") ? p.l("endTime") : Long.MAX_VALUE;
                List<Object> out = new ArrayList<>();
                for (Object t : a.a("_work"))
                    if ((Long) t >= from && (Long) t <= to) out.add(new M().with("workTime", t));
                return out;
            }
            case "user/setUserWorkTimeList": {
                M a = self(p, "userId");
                TreeSet<Long> set = new TreeSet<>();
                for (String s : indexed(p, "userWorkTimes", "workTime")) set.add(num(s));
                a.put("_work", new ArrayList<Object>(set));
                return "";
            }
            case "svc/updateServiceArea": {
                M a = self(p, "id");
                for (String k : ADDR)
                    a.m("serviceArea").put(k, k.startsWith("l") ? (Object) p.d("serviceArea." + k) : p.s("serviceArea." + k));
                a.put("inService", "1".equals(p.s("inService")) ? 1 : 0);
                String id = areaId(p.s("serviceArea.city"));
                if (id != null) a.put("serviceCityId", (int) num(id));
                return acctView(a, true);
            }
        }
        throw new Fail("no such call: " + path, true);
    }

    // ---------------------------------------------------------------- accounts

    private M account() {
        M addr = new M().with("country", "中国", "province", "", "city", "", "district", "", "address", "", "latitude", 0.0, "longitude", 0.0);
        M data = new M().with("userId", 0L);
        for (String k : ("svcEvalTotal reqEvalTotal serviceEvalLevel professionalEvalLevel complexEvalLevel lowestSkillMoney").split(" "))
            data.put(k, 0.0);
        for (String k : ("serviceEvalLevelTotal professionalEvalLevelTotal complexEvalLevelTotal reqScore svcScore reqCount "
                + "reqOrderCount svcSginCount svcOrderCount svcNoshowCount svcEvalGood svcEvalMiddle svcEvalBad reqEvalGood "
                + "reqEvalMiddle reqEvalBad").split(" "))
            data.put(k, 0);
        data.put("skillWorkHours", "");
        M a = new M().with("acct", "", "pswd", "", "acctType", 1, "mobileNo", "", "email", "", "nickName", "", "realName", "",
                "gender", 0, "birthday", 0L, "age", 0, "height", 0, "weight", 0, "degree", "", "education", "", "company", "",
                "position", "", "industryId", 0, "occupation", "", "schoolName", "", "schoolId", 0L, "selfIntro", "",
                "careerIntro", "", "trainIntro", "", "idNo", "", "idAuth", 0, "videoAuth", 0, "isR", true, "isS", false,
                "isB", false, "isStar", false, "isOfficialPartner", false, "vipId", 1L, "vipStart", 0, "vipEnd", 0,
                "avatar", "", "qrcode", "", "regTime", (int) now(), "integral", 0, "status", 1, "inService", 0,
                "inviter", 0L, "token", "", "reqToken", "", "tokenExpire", 0, "reqImid", "", "reqImpswd", "", "svcImid", "",
                "svcImpswd", "", "pushAcct", "", "isFavorite", 0, "isBlock", 0, "favoriteTotal", 0, "browseTotal", 0,
                "evalTotal", 0, "svcEvalTotal", 0.0, "lowestSkillMoney", 0.0, "skillWorkHours", "", "serviceCityId", 6,
                "skillIds", "", "skillLevelIds", "", "orderCount", 0, "activeWeight", 0, "detailWeight", 0,
                "serviceWeight", 0, "companyId", 0L, "displineDiscount", 0, "lastLoginTime", 0, "weixinid", "", "weiboid", "",
                "qqid", "", "residency", "", "userWallet", "", "homeTown", addr, "serviceArea", new M().with(addr),
                "userData", data, "eval", new M(), "userSkills", new ArrayList<>(), "atts", new ArrayList<>(),
                "userCerts", new ArrayList<>(), "attaches", new ArrayList<>());
        return a.with("_money", 0.0, "_payPswd", "", "_work", new ArrayList<>());
    }

    private void addProvider(M s) {
        M a = new M().with("id", s.l("id")).with(account()).with("acctType", 2, "isR", false, "isS", true, "idAuth", 2, "inService", 1);
        for (Map.Entry<String, Object> e : s.entrySet())
            if (e.getValue() instanceof M && a.get(e.getKey()) instanceof M) a.m(e.getKey()).putAll((M) e.getValue());
            else a.put(e.getKey(), e.getValue());
        a.with("mobileNo", a.s("acct"), "vipId", 1L, "birthday", 0L);
        a.m("userData").put("userId", a.l("id"));
        List<Long> atts = new ArrayList<>();
        for (Object o : a.a("_atts")) atts.add(((Number) o).longValue());
        a.put("atts", filter(config().a("attributes"), x -> atts.contains(x.l("id"))));
        for (Object o : a.a("_skills")) {
            List<?> k = (List<?>) o;
            M sk = skill(((Number) k.get(0)).longValue());
            M us = buildSkill(a, ++seq, sk, ((Number) k.get(2)).doubleValue(), ((Number) k.get(3)).doubleValue(), "", "", "", List.of());
            for (Object l : sk.a("skillLevels")) if (((M) l).l("id") == ((Number) k.get(1)).longValue()) us.with("skillLevel", l, "skillLevelId", ((M) l).s("id"));
            a.a("userSkills").add(us.with("status", 1));
        }
        skillSummary(a);
        t("acct").put(a.l("id"), a);
    }

    private M session(M a) {
        String token = hex(16);
        a.with("token", token, "reqToken", token, "tokenExpire", (int) now() + 30 * 86400, "lastLoginTime", (int) now());
        caller = a;
        viewer = a.l("id");
        return acctView(a, true);
    }

    private M acctView(M a, boolean withEval) {
        M v = a.copy();
        long id = a.l("id");
        v.put("pswd", "");
        if (id != viewer) v.with("token", "", "reqToken", "", "reqImpswd", "", "svcImpswd", "", "tokenExpire", 0);
        if (!vip(a)) v.put("vipId", 1L);
        v.put("isFavorite", favOf(viewer, "2", id) != null ? 1 : 0);
        v.put("isBlock", blockOf(viewer, id) != null ? 1 : 0);
        List<M> evs = withEval ? find("eval", e -> e.l("targetUserId") == id && e.i("evalType") == 0) : List.of();
        v.put("eval", evs.isEmpty() ? new M() : evalView(evs.get(0)));
        int paid = 0, signed = 0, served = 0, reqs = find("req", r -> r.l("userId") == id).size();
        for (M o : t("order").values()) {
            if (o.l("paymentId") > 0 && reqOf(o).l("userId") == id) paid++;
            if (o.l("userId") == id) signed++;
            if (o.l("userId") == id && o.i("status") == 8) served++;
        }
        v.put("orderCount", paid + served);
        v.put("userData", a.m("userData").copy().with("reqCount", reqs, "reqOrderCount", paid, "svcSginCount", signed,
                "svcOrderCount", served, "lowestSkillMoney", a.d("lowestSkillMoney")));
        return v;
    }

    private Object acctBrief(M a) { return acctView(a, false); }

    private boolean vip(M a) { return a.l("vipId") > 1 && a.l("vipEnd") > now(); }

    private M self(M p, String key) {
        check(caller != null, "请先登录");
        check(caller.l("id") == p.l(key), "无权操作");
        return caller;
    }

    private M byAcct(String acct) { return acct.isEmpty() ? null : first("acct", a -> a.s("acct").equals(acct)); }

    private M acct(long id) {
        M a = t("acct").get(id);
        check(a != null, "用户不存在");
        return a;
    }

    private List<Object> providers(M p) {
        M viewerAcct = t("acct").get(viewer);
        M ranges = seed.m("ranges");
        List<M> out = new ArrayList<>();
        for (M a : t("acct").values()) {
            if (!a.b("isS") || a.i("inService") != 1 || a.l("id") == viewer || blockOf(viewer, a.l("id")) != null) continue;
            if (!any(p, "cityId") && a.i("serviceCityId") != p.i("cityId")) continue;
            if (!any(p, "gender") && a.i("gender") != p.i("gender")) continue;
            if (!any(p, "sceneId") && !a.a("_scenes").contains(p.l("sceneId"))) continue;
            if (!any(p, "attributeId") && filter(a.a("atts"), x -> x.l("id") == p.l("attributeId")).isEmpty()) continue;
            if (!any(p, "heightId") && !within(ranges.m("heights").a(p.s("heightId")), a.i("height"))) continue;
            if (!any(p, "ageId") && !within(ranges.m("ages").a(p.s("ageId")), a.i("age"))) continue;
            if ("1".equals(p.s("starOnly")) && !a.b("isStar")) continue;
            out.add(a);
        }
        String col = p.s("filterOrders[0].colName");
        Comparator<M> by = null;
        if (col.equals("user.reg_time")) by = Comparator.comparingLong(a -> a.l("regTime"));
        else if (col.equals("userData.view_times")) by = Comparator.comparingLong(a -> a.l("browseTotal"));
        else if ("1".equals(p.s("starOnly"))) by = Comparator.comparingDouble(a -> -a.d("svcEvalTotal"));
        else if (p.d("lat") > 0 && p.d("lnt") > 0) by = Comparator.comparingDouble(a -> dist(a.m("serviceArea"), p.d("lat"), p.d("lnt")));
        if (by != null) out.sort("desc".equals(p.s("filterOrders[0].sortOrder")) ? by.reversed() : by);
        return views(out, this::acctBrief);
    }

    private static boolean any(M p, String k) { return p.s(k).isEmpty() || p.s(k).equals("0"); }

    private static boolean within(List<Object> r, int v) {
        return r != null && v >= ((Number) r.get(0)).intValue() && v <= ((Number) r.get(1)).intValue();
    }

    private static double dist(M addr, double lat, double lng) {
        double dy = addr.d("latitude") - lat, dx = (addr.d("longitude") - lng) * Math.cos(Math.toRadians(lat));
        return dx * dx + dy * dy;
    }

    // ---------------------------------------------------------------- skills and certificates

    private M skill(long id) {
        for (Object c : seed.a("skills"))
            for (Object s : ((M) c).a("skills"))
                if (((M) s).l("id") == id) return ((M) s).copy().with("_cat", c);
        return null;
    }

    private M buildSkill(M a, long id, M sk, double hour, double per, String specIds, String certIds, String comment, List<String> files) {
        M cat = (M) sk.get("_cat");
        List<Long> specs = ids(specIds), certs = ids(certIds);
        M level = (M) sk.a("skillLevels").get(0);
        List<Object> att = new ArrayList<>();
        for (String f : files) att.add(attach(f, 3));
        return new M().with("id", id, "userId", a.s("id"), "status", -1,
                "skillCategory", new M().with("id", cat.l("id"), "skillCategoryName", cat.s("skillCategoryName"), "introduction", cat.s("introduction")),
                "skill", sk.copy(), "skillLevel", level, "skillSpecs", filter(cat.a("skillSpecs"), x -> specs.contains(x.l("id"))),
                "userAttachs", att, "skillCerts", filter(a.a("userCerts"), x -> certs.contains(x.l("id"))),
                "priceHour", r2(hour), "pricePer", r2(per), "pricePerDuration", level.s("pricePerDuration"), "workHours", "",
                "introduction", comment, "skillId", sk.s("id"), "skillSpecId", specIds, "skillLevelId", level.s("id"),
                "skillLevelIds", level.s("id"), "onlinePriceHousr", "", "onlinePricePer", "", "displineDiscount", "",
                "userSkillAuth", "", "userSkillCerts", certIds, "skillSpec", specIds);
    }

    private void skillSummary(M a) {
        StringBuilder ids = new StringBuilder(), levels = new StringBuilder();
        double low = 0;
        for (Object o : a.a("userSkills")) {
            M us = (M) o;
            ids.append(ids.length() > 0 ? "_" : "").append(us.s("skillId"));
            levels.append(levels.length() > 0 ? "," : "").append(us.s("skillLevelId"));
            if (us.d("priceHour") > 0 && (low == 0 || us.d("priceHour") < low)) low = us.d("priceHour");
        }
        a.with("skillIds", ids.toString(), "skillLevelIds", levels.toString(), "lowestSkillMoney", low);
    }

    private M userSkill(M a, long id) {
        for (Object o : a.a("userSkills")) if (((M) o).l("id") == id) return (M) o;
        throw new Fail("技能不存在", false);
    }

    private M cert(M a, long id) {
        for (Object o : a.a("userCerts")) if (((M) o).l("id") == id) return (M) o;
        throw new Fail("证书不存在", false);
    }

    private M attach(String url, int source) { return new M().with("id", ++seq, "attachUrl", url, "attachSource", source); }

    // ---------------------------------------------------------------- requests and orders

    private M publish(M a, M p) {
        boolean isVip = "1".equals(p.s("isVip"));
        long from = p.l("fromTime"), end = p.l("endTime");
        double money = p.d("reqMoney");
        check(from > 0, "请选择开始时间");
        check(isVip || end > from, "结束时间须晚于开始时间");
        check(isVip || money >= seed.d("minReqMoney"), "金额不能低于" + seed.l("minReqMoney") + "元");
        check(money > 0, "请输入金额");
        check(!isVip || vip(a), "您还不是VIP会员");
        String targets = p.s("targetIds"), notify = p.s("notifyIds");
        for (long id : ids(targets + "," + notify)) check(t("acct").containsKey(id) && acct(id).b("isS"), "服务人员不存在");
        List<Object> skills = new ArrayList<>();
        List<String> levels = indexed(p, "reqSkills", "skillLevelId");
        StringBuilder skillIds = new StringBuilder(), levelIds = new StringBuilder();
        M scene = null;
        for (String sid : indexed(p, "reqSkills", "skillId")) {
            M sk = skill(num(sid));
            check(sk != null, "技能不存在");
            M s = sk.copy().with("skillLevel", new M());
            for (Object l : sk.a("skillLevels"))
                if (!levels.isEmpty() && ((M) l).s("id").equals(levels.get(0))) s.put("skillLevel", l);
            skills.add(s);
            skillIds.append(skillIds.length() > 0 ? "," : "").append(sid);
            if (!s.m("skillLevel").isEmpty()) levelIds.append(levelIds.length() > 0 ? "," : "").append(s.m("skillLevel").s("id"));
            M cat = (M) sk.get("_cat");
            if (scene == null) scene = new M().with("id", cat.l("id"), "sceneName", cat.s("skillCategoryName"));
        }
        for (Object s : config().a("scene")) if (((M) s).s("id").equals(p.s("sceneId"))) scene = (M) s;
        if (scene == null) scene = new M().with("id", 0L, "sceneName", isVip ? "VIP服务" : "其他");
        M addr = new M();
        for (String k : ADDR) addr.put(k, k.startsWith("l") ? (Object) p.d("address." + k) : p.s("address." + k));
        if (addr.s("country").isEmpty()) addr.put("country", "中国");
        return add("req", new M().with("userId", a.s("id"), "sceneId", p.s("sceneId"), "notifyIds", notify, "targetIds", targets,
                "skillIds", skillIds.toString(), "skillLevelIds", levelIds.toString(), "skillSpecIds", "",
                "industryId", "" + a.i("industryId"), "gender", p.s("gender").isEmpty() ? "0" : p.s("gender"),
                "degree", p.s("degree"), "height", p.s("height"), "age", p.s("age"), "userCount", "" + Math.max(1, p.i("userCount")),
                "addressId", "", "reqType", targets.isEmpty() ? "0" : "1", "serviceType", "1", "parentId", "",
                "fromTime", from, "endTime", end, "fromHour", "", "endHour", "", "comment", p.s("comment"),
                "reqMoney", r2(money), "extraMoney", r2(p.d("extraMoney")), "serviceDuration", "", "tipsMoney", "0",
                "contactName", a.s("nickName"), "contactTel", a.s("mobileNo"), "cancelType", "", "cancelReason", "",
                "tip", "", "wexinid", "", "qqid", "", "alipayid", "", "status", "1", "longitude", addr.d("longitude"),
                "latitude", addr.d("latitude"), "createTime", now(), "authComment", "", "authUser", "", "authTime", "",
                "vip", isVip ? "1" : "0", "isBrower", "0", "onlineService", "0", "adderss", addr, "scene", scene, "reqSkill", skills));
    }

    private M reqView(M r) {
        M v = r.copy();
        long rid = r.l("id");
        v.put("reqUserInfo", acctView(acct(r.l("userId")), false));
        List<Object> signed = new ArrayList<>();
        boolean mine = false;
        for (M o : t("order").values())
            if (o.l("reqId") == rid && o.i("status") >= 1) {
                signed.add(acctView(acct(o.l("userId")), false));
                mine |= o.l("userId") == viewer;
            }
        List<Object> targets = new ArrayList<>();
        for (long id : ids(r.s("targetIds"))) if (t("acct").containsKey(id)) targets.add(acctView(acct(id), false));
        return v.with("signupUserList", signed, "countSignup", signed.size(), "isSignup", mine ? 1 : 0,
                "isFavorite", favOf(viewer, "1", rid) != null ? 1 : 0, "targetUserList", targets);
    }

    /** Request status from its sign-ups: 1 none, 3 signed/paid, 4 in service, 5 all done, 6 all evaluated; 7 stays. */
    private void reqStatus(M r) {
        if (r.s("status").equals("7")) return;
        List<M> os = find("order", o -> o.l("reqId") == r.l("id") && o.i("status") >= 1 && o.i("refundStatus") != 102);
        String s = os.isEmpty() ? "1" : "3";
        if (!os.isEmpty() && os.stream().allMatch(o -> o.i("status") == 8))
            s = os.stream().allMatch(o -> o.i("evalStatus") == 93) ? "6" : "5";
        else if (os.stream().anyMatch(o -> o.i("status") == 3 || o.i("status") == 4)) s = "4";
        r.put("status", s);
    }

    /** Open for sign-up and payment: created (1), published (2) or signed (3). */
    private static boolean open(M r) { return r.s("status").matches("[123]"); }

    private M req(long id) {
        M r = t("req").get(id);
        check(r != null, "需求不存在");
        return r;
    }

    private M reqOf(M o) { return t("req").get(o.l("reqId")); }

    private M order(long id) {
        M o = t("order").get(id);
        check(o != null, "订单不存在");
        return o;
    }

    private M ownOrder(M a, long id) {
        M o = order(id);
        check(reqOf(o).l("userId") == a.l("id"), "无权操作");
        return o;
    }

    private M orderView(Object x) {
        M o = (M) x;
        M v = o.copy().with("req", reqView(reqOf(o)), "signUser", acctView(acct(o.l("userId")), true));
        v.put("eval", o.l("_eval") > 0 ? evalView(t("eval").get(o.l("_eval"))) : new M());
        v.put("reqRefund", o.l("_refund") > 0 ? refundView(t("refund").get(o.l("_refund"))) : new M());
        return v;
    }

    private M refundView(M rf) {
        return rf.copy().with("user", acctView(acct(rf.l("userId")), false), "req", reqView(req(rf.l("reqId"))));
    }

    private Object evalView(M e) {
        return e.copy().with("evalUser", t("acct").containsKey(e.l("evalUserId")) ? acctView(acct(e.l("evalUserId")), false) : new M());
    }

    private void step(M o, String text) {
        o.a("reqProcessPecords").add(0, new M().with("operationType", text, "createTime", now()));
    }

    private void refundStep(M rf, M o, int status, String msg, String userType, String comment) {
        rf.put("status", status);
        o.with("refundStatus", status, "_refund", rf.l("id"));
        rf.a("reqRefundDetails").add(0, new M().with("id", "" + (++seq), "optMsg", msg, "reqRefundId", rf.s("id"),
                "reqId", o.s("reqId"), "signId", o.s("id"), "userId", rf.s("userId"), "optType", "" + status,
                "optTime", now(), "userType", userType, "optComment", comment, "confirmFlag", "0"));
        step(o, msg);
    }

    private double amount(M o) {
        M r = reqOf(o);
        return r2(o.d("reqMoney") + r.d("extraMoney"));
    }

    private static boolean paidOpen(M o) {
        return o.i("status") >= 2 && o.i("status") <= 4 && o.i("refundStatus") != 101 && o.i("refundStatus") != 102;
    }

    private static boolean cancelOpen(M o, M r) { return now() < r.l("fromTime") + 600; }

    private static boolean refundOpen(M o) {
        return o.i("status") >= 2 && o.i("status") <= 4 && (o.i("refundStatus") == 0 || o.i("refundStatus") == 103);
    }

    /** Fee quote: type 1 cancel (fee by how near the start is), type 2 refund (up to the whole sign-up money). */
    private M quote(M o, int type) {
        M fees = seed.m("fees");
        double sign = amount(o);
        int pct = type != 1 ? 0 : now() >= reqOf(o).l("fromTime") - fees.l("lateSeconds") ? fees.i("latePercent") : fees.i("percent");
        double fee = r2(sign * pct / 100);
        String text = type == 1 ? "距服务开始" + fees.l("lateSeconds") / 3600 + "小时内取消收取" + fees.i("latePercent")
                + "%手续费，其余时间收取" + fees.i("percent") + "%" : "最多可退报名金额";
        return new M().with("signId", o.l("id"), "signMoney", sign, "feesMoney", fee, "returnMoney", r2(sign - fee),
                "fees", pct, "explanation", text, "tisMsg", type == 1 ? "手续费" + fee + "元，退还" + r2(sign - fee) + "元" : "");
    }

    private void rate(M a) {
        List<M> es = find("eval", e -> e.l("targetUserId") == a.l("id") && e.i("evalType") == 0);
        double c = 0, s = 0, f = 0;
        int good = 0, mid = 0, bad = 0;
        for (M e : es) {
            c += e.d("complexEvalEvel");
            s += e.d("serviceEvalEvel");
            f += e.d("professionalEvalEvel");
            if (e.i("evalLevel") == 2) good++;
            else if (e.i("evalLevel") == 1) mid++;
            else bad++;
        }
        int n = es.size();
        a.with("evalTotal", n, "svcEvalTotal", r2(c / n));
        a.m("userData").with("svcEvalTotal", r2(c / n), "complexEvalLevel", r2(c / n), "complexEvalLevelTotal", n,
                "serviceEvalLevel", r2(s / n), "serviceEvalLevelTotal", n, "professionalEvalLevel", r2(f / n),
                "professionalEvalLevelTotal", n, "svcEvalGood", good, "svcEvalMiddle", mid, "svcEvalBad", bad, "svcScore", (int) (c / n));
    }

    private static int stars(M p, String k) { return Math.max(0, Math.min(5, p.i(k))) * 20; }

    // ---------------------------------------------------------------- money

    /** Moves money in (+) or out (-) of a wallet and writes the bill; refuses to overdraw. */
    private M move(M a, double money, int busType, String desc, long busId) {
        money = r2(money);
        check(a.d("_money") + money >= -1e-9, "钱包余额不足");
        a.put("_money", r2(a.d("_money") + money));
        return add("bill", new M().with("userId", a.l("id"), "walletId", a.l("id"), "busType", busType, "busId", "" + busId,
                "busNo", "B" + (seq + 1), "busDesc", desc, "status", 1, "imageUrl", "", "comment", desc, "extraComment", "",
                "createTime", now(), "lastEffectTime", now(), "currentType", money >= 0 ? 1 : 2, "currentMoney", money,
                "currentTypeDesc", money >= 0 ? "收入" : "支出"));
    }

    /** Payment record. Wallet (paySource1 0) needs the pay password; the caller then settles it. Others only get prepare data. */
    private M payment(M a, M p, int busType, double amount, String busId) {
        int src = p.i("paySource1");
        check(src >= 0 && src <= 3 && p.containsKey("paySource1"), "请选择支付方式");
        if (src == 0) {
            check(!a.s("_payPswd").isEmpty(), "请先设置支付密码");
            check(a.s("_payPswd").equalsIgnoreCase(p.s("payPswd")), "支付密码错误");
            check(a.d("_money") + 1e-9 >= amount, "钱包余额不足");
        }
        M pay = add("payment", new M().with("userId", a.l("id"), "reqUserIds", "", "reqIds", "", "signIds", "", "amount", amount,
                "payMoney1", amount, "payMoney2", 0.0, "paySource1", src, "paySource2", 0, "busType", busType, "busId", busId,
                "billId", "", "callbackUrl", src == 1 ? config().s("aliay_callback") : "", "payExtraInfo", "",
                "_status", src == 0 ? "paid" : "pending"));
        M wx = seed.m("wxPay");
        long ts = now();
        String nonce = hex(8), prepay = src == 0 ? "" : "P" + pay.l("id") + hex(4);
        // The sign is a lowercase MD5 of appId, prepayId, nonce and timestamp run together, with
        // no merchant key. WeChat Pay's app sign instead is an uppercase MD5 over the sorted
        // key=value pairs joined by '&', with the merchant key appended.
        pay.put("prepay", new M().with("appId", src == 2 ? wx.s("appId") : "", "partnerId", src == 2 ? wx.s("partnerId") : "",
                "prepayId", prepay, "nonceStr", nonce, "timeStamp", ts, "sign", src == 0 ? "" : md5(wx.s("appId") + prepay + nonce + ts),
                "packageName", src == 2 ? wx.s("packageName") : "", "dateTimeStamp", "" + ts, "appType", src == 3 ? "01" : ""));
        return pay;
    }

    private M wallet(M a) {
        double invite = 0;
        for (M b : find("bill", b -> b.l("userId") == a.l("id") && b.i("busType") == 5)) invite += b.d("currentMoney");
        return new M().with("id", a.l("id"), "userId", a.l("id"), "money", a.d("_money"), "canWithdrawMoney", a.d("_money"),
                "frozenMoney", 0.0, "inviteMoney", r2(invite), "payPswd", a.s("_payPswd"),
                "userBankcards", find("card", c -> c.l("userId") == a.l("id")));
    }

    private static String tail(String card) { return card.length() > 4 ? card.substring(card.length() - 4) : card; }

    // ---------------------------------------------------------------- favorites, blacklist

    private M favOf(long user, String src, long target) {
        return user == 0 ? null : first("fav", f -> f.l("userId") == user && f.s("favSource").equals(src) && f.l("favId") == target);
    }

    private M blockOf(long user, long target) {
        return user == 0 ? null : first("block", b -> b.l("userId") == user && b.l("targetUserId") == target);
    }

    // ---------------------------------------------------------------- web pages

    private String page(String path, M p) {
        M art = seed.m("articles");
        switch (path) {
            case "h5/article_detail_bytype":
            case "h5/reg_agree":
            case "jsp/app/ordershelp.html": {
                String key = path.equals("h5/reg_agree") ? "reg_agree" : path.startsWith("jsp") ? "ordershelp" : p.s("articleType");
                List<Object> a = art.a(key);
                return a == null ? null : html((String) a.get(0), (String) a.get(1));
            }
            case "h5/req_fee_detail": {
                M r = t("req").get(p.l("reqId"));
                if (r == null) return null;
                M f = seed.m("fees");
                return html("费用明细", "单人金额：" + r.d("reqMoney") + "元<br>加价：" + r.d("extraMoney") + "元<br>人数："
                        + r.s("userCount") + "<br>合计：" + r2((r.d("reqMoney") + r.d("extraMoney")) * num(r.s("userCount")))
                        + "元<br>开始前" + f.l("lateSeconds") / 3600 + "小时内取消收取" + f.i("latePercent") + "%手续费，其余时间"
                        + f.i("percent") + "%。");
            }
            case "jsp/app/vipservice.html": {
                StringBuilder b = new StringBuilder("<table border=1><tr><th>套餐</th><th>价格</th><th>折扣</th><th>服务次数</th><th>时长(月)</th><th>赠送</th></tr>");
                for (Object o : seed.a("vipSets")) {
                    M v = (M) o;
                    b.append("<tr><td>").append(esc(v.s("vipName"))).append("</td><td>").append(v.d("price")).append("</td><td>")
                            .append(v.i("discount")).append("%</td><td>").append(v.i("serviceLimit")).append("</td><td>")
                            .append(v.i("serviceSpan")).append("</td><td>").append(v.d("giveMoney")).append("</td></tr>");
                }
                return html("VIP服务说明", b.append("</table>").toString());
            }
        }
        return null;
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3><p>" + body + "</p></body></html>";
    }

    private static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); }

    // ---------------------------------------------------------------- helpers

    private M config() { return seed.m("config"); }

    private String areaName(String id) {
        for (Object p : seed.a("areas"))
            for (Object c : ((M) p).a("children")) if (((M) c).s("id").equals(id)) return ((M) c).s("name");
        return null;
    }

    private String areaId(String name) {
        for (Object p : seed.a("areas"))
            for (Object c : ((M) p).a("children")) if (((M) c).s("name").equals(name)) return ((M) c).s("id");
        return null;
    }

    private Map<Long, M> t(String table) { return db.computeIfAbsent(table, k -> new LinkedHashMap<>()); }

    /** Stores a row under a new id; requests and favorites keep string ids as their entities do. */
    private M add(String table, M row) {
        long id = ++seq;
        row.put("id", table.equals("req") || table.equals("fav") ? (Object) ("" + id) : (Object) id);
        M r = new M().with("id", row.get("id"));
        r.putAll(row);
        t(table).put(id, r);
        return r;
    }

    /** Rows of a table matching f, newest first. */
    private List<M> find(String table, Predicate<M> f) {
        List<M> out = new ArrayList<>();
        for (M r : t(table).values()) if (f.test(r)) out.add(0, r);
        return out;
    }

    private M first(String table, Predicate<M> f) {
        for (M r : t(table).values()) if (f.test(r)) return r;
        return null;
    }

    private static List<Object> filter(List<Object> l, Predicate<M> f) {
        List<Object> out = new ArrayList<>();
        for (Object o : l) if (f.test((M) o)) out.add(o);
        return out;
    }

    private static List<Object> views(List<?> l, java.util.function.Function<M, Object> f) {
        List<Object> out = new ArrayList<>();
        for (Object o : l) out.add(f.apply((M) o));
        return out;
    }

    /** One page (page=1..) of pageSize rows; no page parameter gives the whole list. */
    private List<?> page(List<?> l, M p) {
        if (!p.containsKey("page")) return l;
        int size = seed.i("pageSize"), from = Math.max(0, (p.i("page") - 1) * size);
        return from >= l.size() ? Collections.emptyList() : l.subList(from, Math.min(l.size(), from + size));
    }

    /** Values of prefix[i].field in index order. */
    private static List<String> indexed(M p, String prefix, String field) {
        TreeMap<Integer, String> m = new TreeMap<>();
        for (String k : p.keySet())
            if (k.startsWith(prefix + "[") && k.endsWith("]." + field)) {
                String i = k.substring(prefix.length() + 1, k.length() - field.length() - 2);
                if (i.matches("\\d+")) m.put(Integer.parseInt(i), p.s(k));
            }
        return new ArrayList<>(m.values());
    }

    private static List<Long> ids(String s) {
        List<Long> out = new ArrayList<>();
        for (String x : s.split(",")) if (!x.trim().isEmpty() && num(x) > 0) out.add(num(x));
        return out;
    }

    static long num(String s) {
        try {
            return (long) Double.parseDouble(s.trim());
        } catch (Exception e) {
            return -1;
        }
    }

    private static long now() { return System.currentTimeMillis() / 1000; }

    private static double r2(double v) { return Math.round(v * 100) / 100.0; }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        rnd.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    private static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void check(boolean ok, String info) { if (!ok) throw new Fail(info, false); }

    /** A refused call: status 0 with show 1, so the app toasts info. */
    private static class Fail extends RuntimeException {
        final boolean notFound;

        Fail(String info, boolean notFound) {
            super(info);
            this.notFound = notFound;
        }
    }

    /** A JSON object (and a form's parameters), with typed reads; keys starting with "_" are internal and never sent. */
    public static class M extends LinkedHashMap<String, Object> {
        M with(Object... kv) {
            for (int i = 0; i < kv.length; i += 2) put((String) kv[i], kv[i + 1]);
            return this;
        }

        M with(Map<String, Object> m) {
            putAll(m);
            return this;
        }

        String s(String k) {
            Object v = get(k);
            return v == null ? "" : v instanceof Double && (Double) v == Math.rint((Double) v) ? "" + ((Double) v).longValue() : v.toString();
        }

        long l(String k) {
            Object v = get(k);
            return v instanceof Number ? ((Number) v).longValue() : v == null ? 0 : num(s(k));
        }

        int i(String k) { return (int) l(k); }

        double d(String k) {
            Object v = get(k);
            if (v instanceof Number) return ((Number) v).doubleValue();
            try {
                return Double.parseDouble(s(k));
            } catch (Exception e) {
                return 0;
            }
        }

        boolean b(String k) {
            Object v = get(k);
            return Boolean.TRUE.equals(v) || "1".equals(s(k)) || "true".equals(s(k));
        }

        M m(String k) { return (M) get(k); }

        @SuppressWarnings("unchecked")
        List<Object> a(String k) { return (List<Object>) get(k); }

        M copy() {
            M c = new M();
            for (Map.Entry<String, Object> e : entrySet()) if (!e.getKey().startsWith("_")) c.put(e.getKey(), e.getValue());
            return c;
        }
    }

    /** Tiny JSON reader (objects become M, arrays ArrayList, numbers Long or Double) and writer. */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) { this.s = s; }

        static Object parse(String s) { return new Json(s).value(); }

        private char next() {
            while (Character.isWhitespace(s.charAt(i))) i++;
            return s.charAt(i);
        }

        private boolean more(char end) {
            char c = next();
            i++;
            if (c == ',') return true;
            if (c == end) return false;
            throw new IllegalArgumentException("bad JSON at " + i);
        }

        private Object value() {
            char c = next();
            if (c == '{') {
                i++;
                M m = new M();
                if (next() == '}') {
                    i++;
                    return m;
                }
                do {
                    String k = (String) value();
                    next();
                    i++;
                    m.put(k, value());
                } while (more('}'));
                return m;
            }
            if (c == '[') {
                i++;
                List<Object> l = new ArrayList<>();
                if (next() == ']') {
                    i++;
                    return l;
                }
                do l.add(value()); while (more(']'));
                return l;
            }
            if (c == '"') {
                StringBuilder b = new StringBuilder();
                i++;
                for (char d; (d = s.charAt(i++)) != '"'; ) {
                    if (d == '\\') {
                        d = s.charAt(i++);
                        if (d == 'u') {
                            d = (char) Integer.parseInt(s.substring(i, i + 4), 16);
                            i += 4;
                        } else if ("nrtbf".indexOf(d) >= 0) d = "\n\r\t\b\f".charAt("nrtbf".indexOf(d));
                    }
                    b.append(d);
                }
                return b.toString();
            }
            for (String w : new String[]{"true", "false", "null"})
                if (s.startsWith(w, i)) {
                    i += w.length();
                    return w.equals("null") ? null : Boolean.valueOf(w);
                }
            int st = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String n = s.substring(st, i);
            if (n.isEmpty()) throw new IllegalArgumentException("bad JSON at " + st);
            return n.matches("-?\\d+") ? (Object) Long.valueOf(n) : Double.valueOf(n);
        }

        static String write(Object v) {
            StringBuilder b = new StringBuilder();
            write(b, v);
            return b.toString();
        }

        private static void write(StringBuilder b, Object v) {
            if (v instanceof Map) {
                b.append('{');
                for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                    if (e.getKey().toString().startsWith("_")) continue;
                    if (b.charAt(b.length() - 1) != '{') b.append(',');
                    str(b, e.getKey().toString());
                    b.append(':');
                    write(b, e.getValue());
                }
                b.append('}');
            } else if (v instanceof Collection) {
                b.append('[');
                for (Object o : (Collection<?>) v) {
                    if (b.charAt(b.length() - 1) != '[') b.append(',');
                    write(b, o);
                }
                b.append(']');
            } else if (v instanceof Number || v instanceof Boolean) b.append(v);
            else str(b, v == null ? "" : v.toString());
        }

        private static void str(StringBuilder b, String s) {
            b.append('"');
            for (char c : s.toCharArray()) {
                if (c == '"' || c == '\\') b.append('\\').append(c);
                else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                else b.append(c);
            }
            b.append('"');
        }
    }
}
