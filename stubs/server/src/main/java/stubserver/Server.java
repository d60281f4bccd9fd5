// Stands in for the app's own server, which can't be had: answers each request path (the request's class name)
// from state it keeps in memory and the catalogue in data.json. Run: Server [port] (default 8808), or start(port)/stop().
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.*;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Function;
import java.util.function.Predicate;

public class Server {
    interface H { Object run(JSONObject q, JSONObject u); }

    /** answered as success:false with msg and code */
    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
        Fail(String msg) { this(1, msg); }
    }

    /** a reply whose fields sit beside success/msg instead of under data */
    static class Top extends JSONObject {}

    static final Map<String, H> R = new HashMap<>();
    static HttpServer http;
    static JSONObject D;                                        // catalogue (data.json)
    static final Map<Integer, JSONObject> users = new LinkedHashMap<>();
    static final Map<String, Integer> codes = new HashMap<>();  // WeChat code -> userId
    static final List<JSONObject> ledger = new ArrayList<>();   // income entries of all users, oldest first
    static int nextId, nextMoshi;

    public static void main(String[] a) throws IOException {
        start(a.length > 0 ? Integer.parseInt(a[0]) : 8808);
        System.out.println("stub server on 127.0.0.1:" + http.getAddress().getPort());
    }

    /** starts with empty state; data.json from -Dstubserver.data, stubs/server/data.json or ./data.json */
    public static synchronized void start(int port) throws IOException {
        if (http != null) return;
        String p = System.getProperty("stubserver.data");
        File f = new File(p != null ? p : "stubs/server/data.json");
        if (!f.exists()) f = new File("data.json");
        D = JSON.parseObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
        users.clear(); codes.clear(); ledger.clear();
        nextId = 10001; nextMoshi = 1;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", Server::handle);
        http.start();
    }

    public static synchronized void stop() {
        if (http != null) http.stop(0);
        http = null;
    }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        String page = "GET".equals(ex.getRequestMethod()) ? D.getJSONObject("pages").getString(name) : null;
        if (page != null) {   // pages the config's relative urls point at (rules, customer service)
            reply(ex, "text/html", ("<html><meta charset=\"utf-8\"><body>" + page + "</body></html>").getBytes(StandardCharsets.UTF_8));
            return;
        }
        JSONObject res = new JSONObject(true);
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            JSONObject q = body.isEmpty() ? new JSONObject() : JSON.parseObject(body);
            H h = R.get(name);
            if (h == null) throw new Fail("未知请求: " + name);
            Object data;
            synchronized (Server.class) {
                String uid = ex.getRequestHeaders().getFirst("userId");
                data = h.run(q == null ? new JSONObject() : q, uid == null || uid.isEmpty() ? null : users.get(Integer.valueOf(uid)));
            }
            res.putAll(obj("success", true, "msg", "ok", "code", 0));
            if (data instanceof Top) res.putAll((Top) data);
            else if (data != null) res.put("data", data);
        } catch (Fail e) {
            res.putAll(obj("success", false, "msg", e.getMessage(), "code", e.code));
        } catch (RuntimeException e) {
            res.putAll(obj("success", false, "msg", "请求有误: " + e, "code", 2));
        }
        reply(ex, "application/json", JSON.toJSONString(res).getBytes(StandardCharsets.UTF_8));
    }

    static void reply(HttpExchange ex, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    // ---- helpers ----
    static JSONObject need(JSONObject u) {
        if (u == null) throw new Fail(10001, "请先登录");
        return u;
    }

    static void must(boolean ok, String msg) { if (!ok) throw new Fail(msg); }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    static Top top(Object... kv) { Top t = new Top(); t.putAll(obj(kv)); return t; }

    static long now() { return System.currentTimeMillis(); }

    static LocalDate day(long t) { return Instant.ofEpochMilli(t).atZone(ZoneId.systemDefault()).toLocalDate(); }

    static LocalDate today() { return LocalDate.now(); }

    static double r2(double v) { return Math.round(v * 100) / 100.0; }

    static JSONObject cfg(String k) { return D.getJSONObject(k); }

    static JSONArray arr(JSONObject u, String k) {
        if (!u.containsKey(k)) u.put(k, new JSONArray());
        return u.getJSONArray(k);
    }

    static JSONObject map(JSONObject u, String k) {
        if (!u.containsKey(k)) u.put(k, new JSONObject());
        return u.getJSONObject(k);
    }

    static int id(JSONObject u) { return u.getIntValue("userId"); }

    static <T> List<T> page(List<T> l, int page, int size) {
        must(size > 0, "pageSize 无效");
        int from = (Math.max(page, 1) - 1) * size;
        return from >= l.size() ? new ArrayList<>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + size)));
    }

    static List<JSONObject> entries(int uid) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject e : ledger) if (e.getIntValue("userId") == uid) l.add(e);
        return l;
    }

    /** booked income of a user on a day (null = all time) */
    static double income(int uid, LocalDate d) {
        double s = 0;
        for (JSONObject e : entries(uid))
            if (e.getIntValue("status") == 1 && (d == null || day(e.getLongValue("time")).equals(d))) s += e.getDoubleValue("money");
        return r2(s);
    }

    /** a disciple counts as valid once its own income (not from its disciples) reaches validIncome */
    static boolean valid(JSONObject u) {
        double s = 0;
        for (JSONObject e : entries(id(u))) if (e.getIntValue("fromUserId") == 0) s += e.getDoubleValue("money");
        return s >= D.getDoubleValue("validIncome") - 1e-9;
    }

    static List<JSONObject> disciples(JSONObject u) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject d : users.values()) if (d.getIntValue("inviterId") == id(u)) l.add(d);
        Collections.reverse(l);   // newest first
        return l;
    }

    /** books income; the inviter gets inviteRate of it, waiting (status 0) until the disciple is valid */
    static void earn(JSONObject u, double money, String desc) {
        entry(u, money, desc, 0, 1);
        JSONObject m = users.get(u.getIntValue("inviterId"));
        if (m == null) return;
        boolean v = valid(u);
        entry(m, money * D.getDoubleValue("inviteRate"), "徒弟" + u.getString("nickName") + "贡献", id(u), v ? 1 : 0);
        if (v) for (JSONObject w : entries(id(m)))   // settle what waited for this disciple
            if (w.getIntValue("fromUserId") == id(u) && w.getIntValue("status") == 0) {
                w.put("status", 1);
                m.put("balance", r2(m.getDoubleValue("balance") + w.getDoubleValue("money")));
            }
    }

    static void entry(JSONObject u, double money, String desc, int from, int status) {
        ledger.add(obj("userId", id(u), "money", r2(money), "desc", desc, "fromUserId", from, "status", status, "time", now()));
        if (status == 1) u.put("balance", r2(u.getDoubleValue("balance") + money));
    }

    static JSONObject user(JSONObject u, boolean isNew) {
        return obj("userId", id(u), "nickName", u.getString("nickName"), "faceUrl", u.getString("faceUrl"), "balance", u.getDoubleValue("balance"), "isNew", isNew);
    }

    /** the latest 10 ledger entries that pass f, newest first, mapped by m */
    static <T> List<T> recent(Predicate<JSONObject> f, Function<JSONObject, T> m) {
        List<T> l = new ArrayList<>();
        for (int i = ledger.size() - 1; i >= 0 && l.size() < 10; i--) if (f.test(ledger.get(i))) l.add(m.apply(ledger.get(i)));
        return l;
    }

    static String nick(int uid) { JSONObject u = users.get(uid); return u == null ? "" : u.getString("nickName"); }

    static String face(int uid) { JSONObject u = users.get(uid); return u == null ? "" : u.getString("faceUrl"); }

    static void hongbao(JSONObject u, String key, String title) {
        arr(u, "hongbao").add(obj("money", cfg("hongbao").getDoubleValue(key), "title", title));
    }

    static JSONObject ad(JSONObject u) {
        JSONObject c = cfg("adVideo"), a = map(u, "ad");
        long left = a.containsKey("last") ? c.getLongValue("cooldown") - (now() - a.getLongValue("last")) / 1000 : 0;
        return obj("time", (int) Math.max(0, left), "todayCount", today().toString().equals(a.getString("day")) ? a.getIntValue("todayCount") : 0,
                "count", c.getIntValue("count"), "reward", c.getDoubleValue("reward"));
    }

    static JSONObject task(int stepId, int type) {
        for (Object o : D.getJSONArray("tasks")) {
            JSONObject t = (JSONObject) o;
            if (t.getIntValue("stepId") == stepId && t.getIntValue("type") == type) return t;
        }
        throw new Fail("任务不存在");
    }

    static String tkey(JSONObject t) { return t.getIntValue("type") + "_" + t.getIntValue("stepId"); }

    static JSONObject doing(JSONObject t) {
        return obj("type", t.getIntValue("type"), "viewType", 0, "adId", t.getIntValue("adId"), "title", t.getString("title"),
                "iconUrl", t.getString("iconUrl"), "reward", t.getDoubleValue("reward"));
    }

    /** the catalogue task of the day (type 0 = none) */
    static JSONObject todayTask() {
        List<JSONObject> l = new ArrayList<>();
        for (Object o : D.getJSONArray("tasks")) if (((JSONObject) o).getIntValue("type") > 0) l.add((JSONObject) o);
        return l.isEmpty() ? null : l.get(today().getDayOfYear() % l.size());
    }

    static JSONArray boxes(JSONObject u) {
        JSONArray l = new JSONArray(), got = arr(u, "boxes");
        int plays = u.getIntValue("plays") - u.getIntValue("playsAt");
        boolean prev = true;
        for (Object o : D.getJSONArray("boxes")) {
            JSONObject b = (JSONObject) o;
            int sort = b.getIntValue("sort"), gn = b.getIntValue("gameNum"), done = prev ? Math.min(gn, plays) : 0;
            boolean claimed = got.contains(sort);
            l.add(obj("id", sort, "sort", sort, "rewardRange", b.getString("rewardRange"),
                    "status", claimed ? 2 : !prev ? -1 : done >= gn ? 1 : 0, "videoNum", b.getIntValue("videoNum"), "gameNum", gn, "gameNumDone", claimed ? gn : done));
            prev = claimed;
        }
        return l;
    }

    static JSONArray moshis(JSONObject u, int type) {
        JSONArray l = new JSONArray();
        for (Object o : arr(u, "moshi")) if (((JSONObject) o).getIntValue("type") == type) l.add(o);
        return l;
    }

    static JSONObject moshi(JSONObject u, int type, int mid) {
        for (Object o : moshis(u, type)) if (((JSONObject) o).getIntValue("id") == mid) return (JSONObject) o;
        return null;
    }

    static {
        // sign-in: the WeChat code stands in for WeChat's sign-in service (one code, one user); bqgCode links the inviter
        R.put("RGetWxRequest", (q, u) -> {
            String code = q.getString("wxCode");
            must(code != null && !code.isEmpty(), "缺少微信授权码");
            Integer old = codes.get(code);
            if (old != null) return user(users.get(old), false);
            int bqg = q.getIntValue("bqgCode");
            JSONObject m = users.get(bqg);
            if (bqg != 0 && bqg != 10000 && m == null) throw new Fail(10021, "邀请码无效");
            int uid = nextId++;
            JSONObject n = obj("userId", uid, "nickName", "用户" + uid, "faceUrl", "", "balance", 0.0, "wxCode", code,
                    "deviceId", q.getString("deviceId"), "inviterId", m == null ? 0 : bqg, "created", today().toString());
            users.put(uid, n);
            codes.put(code, uid);
            hongbao(n, "newUser", "新人红包");
            if (m != null) hongbao(m, "invite", "邀请好友" + n.getString("nickName") + "红包");
            return user(n, true);
        });
        R.put("RGetUserInfoRequest", (q, u) -> user(need(u), false));
        R.put("RGetConfigRequest", (q, u) -> cfg("config"));
        R.put("RGetConfigKeysRequest", (q, u) -> {
            JSONArray keys = q.getJSONArray("keys"), l = new JSONArray();
            must(keys != null, "缺少 keys");
            for (Object k : keys) l.add(cfg("config").getOrDefault(String.valueOf(k), ""));
            return l;
        });
        R.put("RGetSexListRequest", (q, u) -> cfg("sex"));
        R.put("RGetSexPostRequest", (q, u) -> {
            need(u);
            int sex = q.getIntValue("sex"), age = q.getIntValue("age"), job = q.getIntValue("job");
            must(sex == 0 || sex == 1, "请选择性别");
            must(age >= 0 && age < cfg("sex").getJSONArray("age").size() && job >= 0 && job < cfg("sex").getJSONArray("job").size(), "选项无效");
            u.putAll(obj("sex", sex, "age", age, "job", job));
            return null;
        });
        R.put("RCheckUpdateRequest", (q, u) -> {
            JSONObject c = cfg("update");
            boolean has = c.getIntValue("versionCode") > q.getIntValue("versionCode");
            return obj("hasUpdate", has, "url", has ? c.getString("url") : "", "content", has ? c.getString("content") : "");
        });

        // tasks: the clock starts at the first time check of a step; reaching the catalogue's seconds passes the task once
        R.put("RGetTaskTimeRequest", (q, u) -> {
            JSONObject t = task(q.getIntValue("stepId"), q.getIntValue("taskType")), st = map(need(u), "taskStart");
            String k = tkey(t);
            st.putIfAbsent(k, now());
            int left = (int) Math.max(0, t.getIntValue("seconds") - (now() - st.getLongValue(k)) / 1000);
            JSONObject passed = map(u, "passed");
            if (left == 0 && !passed.containsKey(k)) {
                passed.put(k, obj("title", t.getString("title"), "reward", t.getDoubleValue("reward"), "day", today().toString(), "told", false));
                earn(u, t.getDoubleValue("reward"), t.getString("title"));
            }
            return obj("status", left == 0 ? 1 : 0, "remainderSec", left);
        });
        R.put("RGetTaskTopRequest", (q, u) -> {
            JSONObject t = todayTask(), p = t == null ? null : map(need(u), "passed").getJSONObject(tkey(t));
            return obj("getReward", p != null && today().toString().equals(p.getString("day")), "type", t == null ? 0 : t.getIntValue("type"));
        });
        R.put("RGetTaskAuditRequest", (q, u) -> {
            JSONArray l = new JSONArray();
            for (Object o : map(need(u), "passed").values()) {
                JSONObject p = (JSONObject) o;
                if (!p.getBooleanValue("told")) l.add(obj("title", p.getString("title"), "reward", p.getDoubleValue("reward")));
                p.put("told", true);
            }
            return l;
        });
        R.put("RTaskConfigRequest", (q, u) -> {
            must(q.getString("sessionKey") != null && !q.getString("sessionKey").isEmpty(), "缺少 sessionKey");
            for (Object o : D.getJSONArray("tasks"))
                if (((JSONObject) o).getIntValue("type") == q.getIntValue("taskType")) return String.valueOf(((JSONObject) o).getIntValue("seconds"));
            throw new Fail("任务不存在");
        });
        R.put("RMainTaskRequest", (q, u) -> {   // one page of the catalogue; pages wrap round
            JSONArray all = D.getJSONArray("tasks"), l = new JSONArray();
            int size = D.getIntValue("taskPageSize"), pages = (all.size() + size - 1) / size;
            if (pages == 0) return l;
            for (Object o : page(all, (Math.max(q.getIntValue("page"), 1) - 1) % pages + 1, size)) l.add(doing((JSONObject) o));
            return l;
        });
        R.put("RMainDoingRequest", (q, u) -> {  // tasks started and not yet passed
            JSONArray l = new JSONArray();
            JSONObject st = map(need(u), "taskStart"), passed = map(u, "passed");
            for (Object o : D.getJSONArray("tasks"))
                if (st.containsKey(tkey((JSONObject) o)) && !passed.containsKey(tkey((JSONObject) o))) l.add(doing((JSONObject) o));
            return l;
        });

        // daily sign strip: fetching it signs today in (once a day, books the day's reward); 7-day cycle of consecutive days
        R.put("RGetCommenSignRequest", (q, u) -> {
            JSONArray signs = arr(need(u), "signs"), rw = D.getJSONArray("signRewards"), l = new JSONArray();
            LocalDate d = today();
            int streak = 0;
            while (signs.contains(d.minusDays(streak + 1).toString())) streak++;
            int pos = streak % rw.size();
            if (!signs.contains(d.toString())) {
                signs.add(d.toString());
                earn(u, rw.getDoubleValue(pos), "签到奖励");
            }
            for (int i = 0; i < rw.size(); i++)
                l.add(obj("status", signs.contains(d.plusDays(i - pos).toString()) ? 1 : 0, "reward", rw.getDoubleValue(i),
                        "day", i == pos ? "今天" : i == pos + 1 ? "明天" : "第" + (i + 1) + "天"));
            return obj("signList", l);
        });

        // red packets: counted by RCheckHongbaoRequest, opened (booked) by the daily InviteRequest
        R.put("RCheckHongbaoRequest", (q, u) -> top("count", arr(need(u), "hongbao").size()));
        R.put("InviteRequest", (q, u) -> {
            JSONArray l = new JSONArray(), hb = arr(need(u), "hongbao");
            for (Object o : hb) {
                JSONObject h = (JSONObject) o;
                earn(u, h.getDoubleValue("money"), h.getString("title"));
                l.add(obj("title", h.getString("title"), "content", "已到账 " + h.getDoubleValue("money") + " 元"));
            }
            hb.clear();
            return l;
        });

        // income, rankings, tickers
        R.put("RGetMyTodayRequest", (q, u) -> obj("todayIncome", income(id(need(u)), today()), "allIncome", income(id(u), null)));
        R.put("RMainBangRequest", (q, u) -> {
            int dd = q.getIntValue("day");
            must(dd == 0 || dd == -1, "day 无效");
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject x : users.values()) {
                double m = income(id(x), today().plusDays(dd));
                if (m > 0) l.add(obj("userId", id(x), "nickName", x.getString("nickName"), "faceUrl", x.getString("faceUrl"), "money", m, "isZhankai", false, "list", new JSONArray()));
            }
            l.sort((a, b) -> Double.compare(b.getDoubleValue("money"), a.getDoubleValue("money")));
            return page(l, 1, D.getIntValue("bangSize"));
        });
        R.put("RMainZhedieRequest", (q, u) -> {   // a user's income by kind
            must(users.containsKey(q.getIntValue("userId")), "用户不存在");
            Map<String, Double> g = new LinkedHashMap<>();
            for (JSONObject e : entries(q.getIntValue("userId")))
                if (e.getIntValue("status") == 1) g.merge(e.getIntValue("fromUserId") != 0 ? "徒弟贡献" : e.getString("desc"), e.getDoubleValue("money"), Double::sum);
            JSONArray l = new JSONArray();
            g.forEach((k, v) -> l.add(obj("title", k, "money", r2(v))));
            return l;
        });
        R.put("RMainAllLookRequest", (q, u) -> recent(e -> e.getIntValue("status") == 1, e -> obj("faceUrl", face(e.getIntValue("userId")),
                "content", nick(e.getIntValue("userId")) + " " + e.getString("desc") + " +" + e.getDoubleValue("money") + "元")));
        R.put("RGetMainTopRequest", (q, u) -> {  // banner: the catalogue's source and the latest booked income
            List<String> l = recent(e -> e.getIntValue("status") == 1, e -> nick(e.getIntValue("userId")) + " 刚刚获得 " + e.getDoubleValue("money") + " 元");
            return obj("content", D.getString("topSource") + "|" + (l.isEmpty() ? D.getString("topEmpty") : l.get(0)));
        });
        R.put("RGetInviteScrollRequest", (q, u) -> recent(e -> e.getIntValue("fromUserId") != 0,
                e -> obj("commentNoTime", nick(e.getIntValue("userId")) + " 邀请好友获得 " + e.getDoubleValue("money") + " 元")));
        R.put("RGetLotteryShowRequest", (q, u) -> {
            int n = ad(need(u)).getIntValue("todayCount"), k = D.getIntValue("lotteryVideos");
            return obj("done", n >= k, "msg", n >= k ? "可以抽奖了" : "今日再看" + (k - n) + "个视频即可抽奖");
        });

        // disciples and their rewards
        R.put("RGetInviteRecomRequest", (q, u) -> {
            int valid = 0;
            for (JSONObject d : disciples(need(u))) if (valid(d)) valid++;
            double in = 0, wait = 0;
            for (JSONObject e : entries(id(u)))
                if (e.getIntValue("fromUserId") != 0) { if (e.getIntValue("status") == 1) in += e.getDoubleValue("money"); else wait += e.getDoubleValue("money"); }
            return obj("recomNumAll", disciples(u).size(), "validNumAll", valid, "incomeAll", r2(in), "incomeWaitAll", r2(wait));
        });
        R.put("DiscipleRequest", (q, u) -> {
            List<JSONObject> all = disciples(need(u)), l = new ArrayList<>();
            for (JSONObject d : page(all, q.getIntValue("page"), q.getIntValue("pageSize"))) {
                JSONArray kids = new JSONArray();
                double in = 0;
                for (JSONObject e : entries(id(u)))
                    if (e.getIntValue("fromUserId") == id(d)) {
                        kids.add(obj("status", e.getIntValue("status"), "desc", e.getString("desc"), "money", e.getDoubleValue("money"), "createTime", e.getLongValue("time")));
                        if (e.getIntValue("status") == 1) in += e.getDoubleValue("money");
                    }
                l.add(obj("recomNum", all.size(), "validNumAll", valid(d) ? 1 : 0, "userIdNickName", d.getString("nickName"), "userIdFaceUrl", d.getString("faceUrl"),
                        "incomeAll", r2(in), "recomIncomList", kids, "viewType", 0, "isOpen", false));
            }
            return l;
        });
        R.put("TotalRewardRequest", (q, u) -> {   // disciple rewards per day, newest first
            Map<String, JSONObject> g = new TreeMap<>(Comparator.reverseOrder());
            for (JSONObject e : entries(id(need(u)))) {
                if (e.getIntValue("fromUserId") == 0) continue;
                JSONObject r = g.computeIfAbsent(day(e.getLongValue("time")).toString(), k -> obj("time", k, "sum", 0.0, "validNumAll", 0, "viewType", 0, "waitNum", 0.0, "who", new HashSet<Integer>()));
                String k = e.getIntValue("status") == 1 ? "sum" : "waitNum";
                r.put(k, r2(r.getDoubleValue(k) + e.getDoubleValue("money")));
                if (e.getIntValue("status") == 1) ((Set<Integer>) r.get("who")).add(e.getIntValue("fromUserId"));
                r.put("validNumAll", ((Set<?>) r.get("who")).size());
            }
            g.values().forEach(r -> r.remove("who"));
            return page(new ArrayList<>(g.values()), q.getIntValue("page"), q.getIntValue("pageSize"));
        });

        // ad-video allowance: count per day, cooldown after each reward; the reward books income
        R.put("RGetAdVideoRequest", (q, u) -> ad(need(u)));
        R.put("RGetAdVideoRewardRequest", (q, u) -> {
            JSONObject a = ad(need(u));
            must(a.getIntValue("todayCount") < a.getIntValue("count"), "今日视频次数已用完");
            must(a.getIntValue("time") == 0, "倒计时进行中,请等待");
            u.put("ad", obj("day", today().toString(), "todayCount", a.getIntValue("todayCount") + 1, "last", now()));
            earn(u, a.getDoubleValue("reward"), "看视频奖励");
            return ad(u);
        });

        // G28 modes and auto-bet state, per user and game type
        R.put("RGetG28MyMoshiRequest", (q, u) -> {
            JSONArray l = new JSONArray();
            for (Object o : moshis(need(u), q.getIntValue("type")))
                if (q.getIntValue("moshiId") == 0 || ((JSONObject) o).getIntValue("id") == q.getIntValue("moshiId")) l.add(o);
            return l;
        });
        R.put("RSaveMoshiRequest", (q, u) -> {
            int type = q.getIntValue("type"), mid = q.getIntValue("id");
            String name = q.getString("modelName"), nums = q.getString("nums");
            must(name != null && !name.trim().isEmpty(), "请输入模式名称");
            String[] p = nums == null ? new String[0] : nums.split(",");
            must(p.length == 28, "投注数应为28个");
            long[] dous = new long[28];
            long sum = 0;
            for (int i = 0; i < 28; i++) {
                dous[i] = Long.parseLong(p[i].trim());
                must(dous[i] >= 0, "投注数无效");
                sum += dous[i];
            }
            for (int t : new int[]{q.getIntValue("winTo"), q.getIntValue("lossTo")}) must(t == 0 || t == mid && mid != 0 || moshi(need(u), type, t) != null, "模式不存在");
            JSONObject m = mid == 0 ? null : moshi(u, type, mid);
            must(mid == 0 || m != null, "模式不存在");
            if (m == null) {
                m = obj("id", nextMoshi++, "type", type);
                arr(u, "moshi").add(m);
            }
            m.putAll(obj("modelName", name.trim(), "sumIn", sum, "winTo", q.getIntValue("winTo"), "lossTo", q.getIntValue("lossTo"), "dous", dous));
            return null;
        });
        R.put("RGetG28MyAutoRequest", (q, u) -> {
            JSONObject a = map(need(u), "auto").getJSONObject(String.valueOf(q.getIntValue("type")));
            return a != null ? a : obj("status", -1, "beginMoshiId", 0, "qiNum", 0, "douMin", 0L, "douMax", 0L);
        });
        R.put("RG28SaveAutoRequest", (q, u) -> {
            int type = q.getIntValue("type"), status = q.getIntValue("status");
            must(status == 1 || status == -1, "状态无效");
            if (status == 1) {
                must(moshi(need(u), type, q.getIntValue("beginMoshiId")) != null, "请选择开始模式");
                must(q.getIntValue("qiNum") > 0, "期数无效");
                must(q.getLongValue("douMin") >= 0 && q.getLongValue("douMin") <= q.getLongValue("douMax"), "金豆范围无效");
            }
            map(need(u), "auto").put(String.valueOf(type), obj("status", status, "beginMoshiId", q.getIntValue("beginMoshiId"), "qiNum", q.getIntValue("qiNum"),
                    "douMin", q.getLongValue("douMin"), "douMax", q.getLongValue("douMax"), "curMoshiId", q.getIntValue("curMoshiId")));
            return null;
        });

        // game scores: best score per user and game key, rank among all users' bests
        R.put("SubmitScoreRequest", (q, u) -> {
            long s;
            try { s = Long.parseLong(String.valueOf(q.getString("score")).trim()); } catch (NumberFormatException e) { throw new Fail("分数无效"); }
            JSONObject sc = map(need(u), "scores");
            String k = String.valueOf(q.getIntValue("gameType"));
            if (!sc.containsKey(k) || sc.getLongValue(k) < s) sc.put(k, s);
            u.put("plays", u.getIntValue("plays") + 1);
            return null;
        });
        R.put("HighScoreRequest", (q, u) -> {
            String k = String.valueOf(q.getIntValue("gameId"));
            Long s = map(need(u), "scores").getLong(k);
            if (s == null) return obj("score", 0L, "sort", 0L);
            long rank = 1;
            for (JSONObject x : users.values()) if (map(x, "scores").getLongValue(k) > s) rank++;
            return obj("score", s, "sort", rank);
        });
        R.put("RCplGameBangRequest", (q, u) -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject x : users.values())
                for (Map.Entry<String, Object> e : map(x, "scores").entrySet())
                    if (q.getIntValue("type") == 0 || e.getKey().equals(String.valueOf(q.getIntValue("type"))))
                        l.add(obj("faceUrl", x.getString("faceUrl"), "content", x.getString("nickName") + " 在游戏" + e.getKey() + "中得到 " + e.getValue() + " 分", "s", e.getValue()));
            l.sort((a, b) -> Long.compare(b.getLongValue("s"), a.getLongValue("s")));
            l.forEach(o -> o.remove("s"));
            return obj("list", page(l, q.getIntValue("page"), q.getIntValue("pageSize")));
        });

        // treasure boxes: unlocked in order; a box's game task counts scores submitted since the last claim
        R.put("RGetTreasureBoxListRequest", (q, u) -> boxes(need(u)));
        R.put("RGetTreasureBoxShowRequest", (q, u) -> {
            int type = q.getIntValue("type");
            must(type == 1 || type == 2, "type 无效");
            JSONArray b = boxes(need(u));
            boolean open = false;
            for (Object o : b) open |= ((JSONObject) o).getIntValue("status") != 2;
            return obj("isShow", type == 1 ? open : today().toString().equals(u.getString("created")) && !b.isEmpty() && b.getJSONObject(0).getIntValue("status") != 2);
        });
        R.put("ROpenTreasureBoxRequest", (q, u) -> {
            JSONArray bs = boxes(need(u));
            for (int i = 0; i < bs.size(); i++) {
                JSONObject b = bs.getJSONObject(i), c = D.getJSONArray("boxes").getJSONObject(i);
                if (b.getIntValue("id") != q.getIntValue("id")) continue;
                int st = b.getIntValue("status");
                must(st != -1, "领取上一个福袋奖励后才可开启哦～");
                must(st != 2, "已领取");
                must(st == 1, "完成任务后才可领取");
                double m = r2(ThreadLocalRandom.current().nextDouble(c.getDoubleValue("min"), c.getDoubleValue("max")));
                earn(u, m, "福袋奖励");
                arr(u, "boxes").add(b.getIntValue("sort"));
                u.put("playsAt", u.getIntValue("plays"));
                return top("msg", "获得 " + m + " 元");
            }
            throw new Fail("福袋不存在");
        });
    }
}
