// Stands in for the app's own server, which can't be had: answers each request path (the request's class name)
// from state it keeps in memory and the catalogue in data.json. Run: Server [port] (default 8808), or start(port).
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
    /** Answers one request from its JSON body and the signed-in user (null when there is none). */
    interface Handler {
        Object run(JSONObject query, JSONObject user);
    }

    /** Answered as success:false with msg and code. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }

        Fail(String message) {
            this(1, message);
        }
    }

    /** A reply whose fields sit beside success/msg instead of under data. */
    static class TopLevelReply extends JSONObject {
    }

    static final Map<String, Handler> HANDLERS = new HashMap<>();
    static HttpServer httpServer;
    static JSONObject catalogue;                                          // The catalogue (data.json).
    static final Map<Integer, JSONObject> users = new LinkedHashMap<>();
    static final Map<String, Integer> userIdsByWxCode = new HashMap<>();  // WeChat code -> userId.
    static final List<JSONObject> ledger = new ArrayList<>();             // Income entries of all users, oldest first.
    static int nextUserId;
    static int nextModeId;

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8808);
        System.out.println("stub server on 127.0.0.1:" + httpServer.getAddress().getPort());
    }

    /** Starts with empty state; data.json comes from -Dstubserver.data, stubs/server/data.json or ./data.json. */
    public static synchronized void start(int port) throws IOException {
        if (httpServer != null) {
            return;
        }
        String dataPath = System.getProperty("stubserver.data");
        File dataFile = new File(dataPath != null ? dataPath : "stubs/server/data.json");
        if (!dataFile.exists()) {
            dataFile = new File("data.json");
        }
        catalogue = JSON.parseObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        users.clear();
        userIdsByWxCode.clear();
        ledger.clear();
        nextUserId = 10001;
        nextModeId = 1;
        httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        httpServer.createContext("/", Server::handle);
        httpServer.start();
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        String pageText = "GET".equals(exchange.getRequestMethod())
                ? catalogue.getJSONObject("pages").getString(name)
                : null;
        if (pageText != null) {   // Pages the config's relative urls point at (rules, customer service).
            String html = "<html><meta charset=\"utf-8\"><body>" + pageText + "</body></html>";
            reply(exchange, "text/html", html.getBytes(StandardCharsets.UTF_8));
            return;
        }
        JSONObject response = new JSONObject(true);
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            JSONObject query = body.isEmpty() ? new JSONObject() : JSON.parseObject(body);
            Handler handler = HANDLERS.get(name);
            if (handler == null) {
                throw new Fail("未知请求: " + name);
            }
            Object data;
            synchronized (Server.class) {
                String userId = exchange.getRequestHeaders().getFirst("userId");
                JSONObject request = query == null ? new JSONObject() : query;
                JSONObject user = userId == null || userId.isEmpty() ? null : users.get(Integer.valueOf(userId));
                data = handler.run(request, user);
            }
            response.putAll(json("success", true, "msg", "ok", "code", 0));
            if (data instanceof TopLevelReply) {
                response.putAll((TopLevelReply) data);
            } else if (data != null) {
                response.put("data", data);
            }
        } catch (Fail e) {
            response.putAll(json("success", false, "msg", e.getMessage(), "code", e.code));
        } catch (RuntimeException e) {
            response.putAll(json("success", false, "msg", "请求有误: " + e, "code", 2));
        }
        reply(exchange, "application/json", JSON.toJSONString(response).getBytes(StandardCharsets.UTF_8));
    }

    static void reply(HttpExchange exchange, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType + "; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(bytes);
        }
    }

    // Helpers.
    static JSONObject requireLogin(JSONObject user) {
        if (user == null) {
            throw new Fail(10001, "请先登录");
        }
        return user;
    }

    static void require(boolean condition, String message) {
        if (!condition) {
            throw new Fail(message);
        }
    }

    static JSONObject json(Object... keysAndValues) {
        JSONObject object = new JSONObject(true);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            object.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return object;
    }

    static TopLevelReply topLevel(Object... keysAndValues) {
        TopLevelReply reply = new TopLevelReply();
        reply.putAll(json(keysAndValues));
        return reply;
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static LocalDate dayOf(long time) {
        return Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    static LocalDate today() {
        return LocalDate.now();
    }

    static double roundCents(double value) {
        return Math.round(value * 100) / 100.0;
    }

    static JSONObject section(String key) {
        return catalogue.getJSONObject(key);
    }

    static JSONArray listField(JSONObject user, String key) {
        if (!user.containsKey(key)) {
            user.put(key, new JSONArray());
        }
        return user.getJSONArray(key);
    }

    static JSONObject objectField(JSONObject user, String key) {
        if (!user.containsKey(key)) {
            user.put(key, new JSONObject());
        }
        return user.getJSONObject(key);
    }

    static int idOf(JSONObject user) {
        return user.getIntValue("userId");
    }

    static <T> List<T> page(List<T> items, int page, int size) {
        require(size > 0, "pageSize 无效");
        int from = (Math.max(page, 1) - 1) * size;
        return from >= items.size()
                ? new ArrayList<>()
                : new ArrayList<>(items.subList(from, Math.min(items.size(), from + size)));
    }

    static List<JSONObject> entriesOf(int userId) {
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject entry : ledger) {
            if (entry.getIntValue("userId") == userId) {
                result.add(entry);
            }
        }
        return result;
    }

    /** The booked income of a user on a day (null = all time). */
    static double income(int userId, LocalDate day) {
        double sum = 0;
        for (JSONObject entry : entriesOf(userId)) {
            if (entry.getIntValue("status") == 1 && (day == null || dayOf(entry.getLongValue("time")).equals(day))) {
                sum += entry.getDoubleValue("money");
            }
        }
        return roundCents(sum);
    }

    /** A disciple counts as valid once its own income (not from its disciples) reaches validIncome. */
    static boolean isValid(JSONObject disciple) {
        double sum = 0;
        for (JSONObject entry : entriesOf(idOf(disciple))) {
            if (entry.getIntValue("fromUserId") == 0) {
                sum += entry.getDoubleValue("money");
            }
        }
        return sum >= catalogue.getDoubleValue("validIncome") - 1e-9;
    }

    static List<JSONObject> disciplesOf(JSONObject user) {
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject candidate : users.values()) {
            if (candidate.getIntValue("inviterId") == idOf(user)) {
                result.add(candidate);
            }
        }
        Collections.reverse(result);   // Newest first.
        return result;
    }

    /** Books income; the inviter gets inviteRate of it, waiting (status 0) until the disciple is valid. */
    static void earn(JSONObject user, double money, String description) {
        addEntry(user, money, description, 0, 1);
        JSONObject inviter = users.get(user.getIntValue("inviterId"));
        if (inviter == null) {
            return;
        }
        boolean valid = isValid(user);
        addEntry(inviter, money * catalogue.getDoubleValue("inviteRate"), "徒弟" + user.getString("nickName") + "贡献",
                idOf(user), valid ? 1 : 0);
        if (valid) {
            for (JSONObject waiting : entriesOf(idOf(inviter))) {   // Settle what waited for this disciple.
                if (waiting.getIntValue("fromUserId") == idOf(user) && waiting.getIntValue("status") == 0) {
                    waiting.put("status", 1);
                    double balance = inviter.getDoubleValue("balance") + waiting.getDoubleValue("money");
                    inviter.put("balance", roundCents(balance));
                }
            }
        }
    }

    static void addEntry(JSONObject user, double money, String description, int fromUserId, int status) {
        ledger.add(json("userId", idOf(user), "money", roundCents(money), "desc", description, "fromUserId", fromUserId,
                "status", status, "time", now()));
        if (status == 1) {
            user.put("balance", roundCents(user.getDoubleValue("balance") + money));
        }
    }

    static JSONObject userInfo(JSONObject user, boolean isNew) {
        return json("userId", idOf(user), "nickName", user.getString("nickName"), "faceUrl", user.getString("faceUrl"),
                "balance", user.getDoubleValue("balance"), "isNew", isNew);
    }

    /** The latest 10 ledger entries that pass the filter, newest first, each mapped by the mapper. */
    static <T> List<T> recent(Predicate<JSONObject> filter, Function<JSONObject, T> mapper) {
        List<T> result = new ArrayList<>();
        for (int i = ledger.size() - 1; i >= 0 && result.size() < 10; i--) {
            if (filter.test(ledger.get(i))) {
                result.add(mapper.apply(ledger.get(i)));
            }
        }
        return result;
    }

    static String nickNameOf(int userId) {
        JSONObject user = users.get(userId);
        return user == null ? "" : user.getString("nickName");
    }

    static String faceUrlOf(int userId) {
        JSONObject user = users.get(userId);
        return user == null ? "" : user.getString("faceUrl");
    }

    static void addRedPacket(JSONObject user, String key, String title) {
        listField(user, "hongbao").add(json("money", section("hongbao").getDoubleValue(key), "title", title));
    }

    static JSONObject adStatus(JSONObject user) {
        JSONObject adConfig = section("adVideo");
        JSONObject adState = objectField(user, "ad");
        long left = adState.containsKey("last")
                ? adConfig.getLongValue("cooldown") - (now() - adState.getLongValue("last")) / 1000
                : 0;
        return json("time", (int) Math.max(0, left),
                "todayCount", today().toString().equals(adState.getString("day"))
                        ? adState.getIntValue("todayCount")
                        : 0,
                "count", adConfig.getIntValue("count"), "reward", adConfig.getDoubleValue("reward"));
    }

    static JSONObject findTask(int stepId, int type) {
        for (Object item : catalogue.getJSONArray("tasks")) {
            JSONObject task = (JSONObject) item;
            if (task.getIntValue("stepId") == stepId && task.getIntValue("type") == type) {
                return task;
            }
        }
        throw new Fail("任务不存在");
    }

    static String taskKey(JSONObject task) {
        return task.getIntValue("type") + "_" + task.getIntValue("stepId");
    }

    static JSONObject taskItem(JSONObject task) {
        return json("type", task.getIntValue("type"), "viewType", 0, "adId", task.getIntValue("adId"),
                "title", task.getString("title"), "iconUrl", task.getString("iconUrl"),
                "reward", task.getDoubleValue("reward"));
    }

    /** The catalogue's task of the day, or null when there is none (the reply then says type 0). */
    static JSONObject todayTask() {
        List<JSONObject> typed = new ArrayList<>();
        for (Object item : catalogue.getJSONArray("tasks")) {
            if (((JSONObject) item).getIntValue("type") > 0) {
                typed.add((JSONObject) item);
            }
        }
        return typed.isEmpty() ? null : typed.get(today().getDayOfYear() % typed.size());
    }

    static JSONArray boxesOf(JSONObject user) {
        JSONArray result = new JSONArray();
        JSONArray claimedSorts = listField(user, "boxes");
        int plays = user.getIntValue("plays") - user.getIntValue("playsAt");
        boolean previousClaimed = true;
        for (Object item : catalogue.getJSONArray("boxes")) {
            JSONObject box = (JSONObject) item;
            int sort = box.getIntValue("sort");
            int gameNum = box.getIntValue("gameNum");
            int done = previousClaimed ? Math.min(gameNum, plays) : 0;
            boolean claimed = claimedSorts.contains(sort);
            result.add(json("id", sort, "sort", sort, "rewardRange", box.getString("rewardRange"),
                    "status", claimed ? 2 : !previousClaimed ? -1 : done >= gameNum ? 1 : 0,
                    "videoNum", box.getIntValue("videoNum"), "gameNum", gameNum,
                    "gameNumDone", claimed ? gameNum : done));
            previousClaimed = claimed;
        }
        return result;
    }

    static JSONArray modesOf(JSONObject user, int type) {
        JSONArray result = new JSONArray();
        for (Object mode : listField(user, "moshi")) {
            if (((JSONObject) mode).getIntValue("type") == type) {
                result.add(mode);
            }
        }
        return result;
    }

    static JSONObject findMode(JSONObject user, int type, int modeId) {
        for (Object mode : modesOf(user, type)) {
            if (((JSONObject) mode).getIntValue("id") == modeId) {
                return (JSONObject) mode;
            }
        }
        return null;
    }

    static {
        // Sign-in: the WeChat code stands in for WeChat's sign-in service (one code, one user);
        // bqgCode links the inviter.
        HANDLERS.put("RGetWxRequest", (query, user) -> {
            String code = query.getString("wxCode");
            require(code != null && !code.isEmpty(), "缺少微信授权码");
            Integer knownUserId = userIdsByWxCode.get(code);
            if (knownUserId != null) {
                return userInfo(users.get(knownUserId), false);
            }
            int bqgCode = query.getIntValue("bqgCode");
            JSONObject inviter = users.get(bqgCode);
            if (bqgCode != 0 && bqgCode != 10000 && inviter == null) {
                throw new Fail(10021, "邀请码无效");
            }
            int userId = nextUserId++;
            JSONObject newUser = json("userId", userId, "nickName", "用户" + userId, "faceUrl", "", "balance", 0.0,
                    "wxCode", code, "deviceId", query.getString("deviceId"), "inviterId", inviter == null ? 0 : bqgCode,
                    "created", today().toString());
            users.put(userId, newUser);
            userIdsByWxCode.put(code, userId);
            addRedPacket(newUser, "newUser", "新人红包");
            if (inviter != null) {
                addRedPacket(inviter, "invite", "邀请好友" + newUser.getString("nickName") + "红包");
            }
            return userInfo(newUser, true);
        });
        HANDLERS.put("RGetUserInfoRequest", (query, user) -> userInfo(requireLogin(user), false));
        HANDLERS.put("RGetConfigRequest", (query, user) -> section("config"));
        HANDLERS.put("RGetConfigKeysRequest", (query, user) -> {
            JSONArray keys = query.getJSONArray("keys");
            JSONArray values = new JSONArray();
            require(keys != null, "缺少 keys");
            for (Object key : keys) {
                values.add(section("config").getOrDefault(String.valueOf(key), ""));
            }
            return values;
        });
        HANDLERS.put("RGetSexListRequest", (query, user) -> section("sex"));
        HANDLERS.put("RGetSexPostRequest", (query, user) -> {
            requireLogin(user);
            int sex = query.getIntValue("sex");
            int age = query.getIntValue("age");
            int job = query.getIntValue("job");
            require(sex == 0 || sex == 1, "请选择性别");
            require(age >= 0 && age < section("sex").getJSONArray("age").size()
                    && job >= 0 && job < section("sex").getJSONArray("job").size(), "选项无效");
            user.putAll(json("sex", sex, "age", age, "job", job));
            return null;
        });
        HANDLERS.put("RCheckUpdateRequest", (query, user) -> {
            JSONObject update = section("update");
            boolean hasUpdate = update.getIntValue("versionCode") > query.getIntValue("versionCode");
            return json("hasUpdate", hasUpdate, "url", hasUpdate ? update.getString("url") : "",
                    "content", hasUpdate ? update.getString("content") : "");
        });

        // Tasks: the clock starts at the first time check of a step;
        // reaching the catalogue's seconds passes the task once.
        HANDLERS.put("RGetTaskTimeRequest", (query, user) -> {
            JSONObject task = findTask(query.getIntValue("stepId"), query.getIntValue("taskType"));
            JSONObject started = objectField(requireLogin(user), "taskStart");
            String key = taskKey(task);
            started.putIfAbsent(key, now());
            int left = (int) Math.max(0, task.getIntValue("seconds") - (now() - started.getLongValue(key)) / 1000);
            JSONObject passed = objectField(user, "passed");
            if (left == 0 && !passed.containsKey(key)) {
                passed.put(key, json("title", task.getString("title"), "reward", task.getDoubleValue("reward"),
                        "day", today().toString(), "told", false));
                earn(user, task.getDoubleValue("reward"), task.getString("title"));
            }
            return json("status", left == 0 ? 1 : 0, "remainderSec", left);
        });
        HANDLERS.put("RGetTaskTopRequest", (query, user) -> {
            JSONObject task = todayTask();
            JSONObject passed = task == null
                    ? null
                    : objectField(requireLogin(user), "passed").getJSONObject(taskKey(task));
            return json("getReward", passed != null && today().toString().equals(passed.getString("day")),
                    "type", task == null ? 0 : task.getIntValue("type"));
        });
        HANDLERS.put("RGetTaskAuditRequest", (query, user) -> {
            JSONArray result = new JSONArray();
            for (Object item : objectField(requireLogin(user), "passed").values()) {
                JSONObject passed = (JSONObject) item;
                if (!passed.getBooleanValue("told")) {
                    result.add(json("title", passed.getString("title"), "reward", passed.getDoubleValue("reward")));
                }
                passed.put("told", true);
            }
            return result;
        });
        HANDLERS.put("RTaskConfigRequest", (query, user) -> {
            require(query.getString("sessionKey") != null && !query.getString("sessionKey").isEmpty(), "缺少 sessionKey");
            for (Object item : catalogue.getJSONArray("tasks")) {
                if (((JSONObject) item).getIntValue("type") == query.getIntValue("taskType")) {
                    return String.valueOf(((JSONObject) item).getIntValue("seconds"));
                }
            }
            throw new Fail("任务不存在");
        });
        HANDLERS.put("RMainTaskRequest", (query, user) -> {   // One page of the catalogue; pages wrap round.
            JSONArray all = catalogue.getJSONArray("tasks");
            JSONArray result = new JSONArray();
            int size = catalogue.getIntValue("taskPageSize");
            int pages = (all.size() + size - 1) / size;
            if (pages == 0) {
                return result;
            }
            for (Object item : page(all, (Math.max(query.getIntValue("page"), 1) - 1) % pages + 1, size)) {
                result.add(taskItem((JSONObject) item));
            }
            return result;
        });
        HANDLERS.put("RMainDoingRequest", (query, user) -> {  // Tasks started and not yet passed.
            JSONArray result = new JSONArray();
            JSONObject started = objectField(requireLogin(user), "taskStart");
            JSONObject passed = objectField(user, "passed");
            for (Object item : catalogue.getJSONArray("tasks")) {
                if (started.containsKey(taskKey((JSONObject) item))
                        && !passed.containsKey(taskKey((JSONObject) item))) {
                    result.add(taskItem((JSONObject) item));
                }
            }
            return result;
        });

        // Daily sign strip: fetching it signs today in (once a day, books the day's reward);
        // a 7-day cycle of consecutive days.
        HANDLERS.put("RGetCommenSignRequest", (query, user) -> {
            JSONArray signs = listField(requireLogin(user), "signs");
            JSONArray rewards = catalogue.getJSONArray("signRewards");
            JSONArray result = new JSONArray();
            LocalDate todayDate = today();
            int streak = 0;
            while (signs.contains(todayDate.minusDays(streak + 1).toString())) {
                streak++;
            }
            int position = streak % rewards.size();
            if (!signs.contains(todayDate.toString())) {
                signs.add(todayDate.toString());
                earn(user, rewards.getDoubleValue(position), "签到奖励");
            }
            for (int i = 0; i < rewards.size(); i++) {
                result.add(json("status", signs.contains(todayDate.plusDays(i - position).toString()) ? 1 : 0,
                        "reward", rewards.getDoubleValue(i),
                        "day", i == position ? "今天" : i == position + 1 ? "明天" : "第" + (i + 1) + "天"));
            }
            return json("signList", result);
        });

        // Red packets: counted by RCheckHongbaoRequest, opened (booked) by the daily InviteRequest.
        HANDLERS.put("RCheckHongbaoRequest", (query, user) ->
                topLevel("count", listField(requireLogin(user), "hongbao").size()));
        HANDLERS.put("InviteRequest", (query, user) -> {
            JSONArray result = new JSONArray();
            JSONArray redPackets = listField(requireLogin(user), "hongbao");
            for (Object item : redPackets) {
                JSONObject redPacket = (JSONObject) item;
                earn(user, redPacket.getDoubleValue("money"), redPacket.getString("title"));
                result.add(json("title", redPacket.getString("title"),
                        "content", "已到账 " + redPacket.getDoubleValue("money") + " 元"));
            }
            redPackets.clear();
            return result;
        });

        // Income, rankings and tickers.
        HANDLERS.put("RGetMyTodayRequest", (query, user) ->
                json("todayIncome", income(idOf(requireLogin(user)), today()), "allIncome", income(idOf(user), null)));
        HANDLERS.put("RMainBangRequest", (query, user) -> {
            int dayOffset = query.getIntValue("day");
            require(dayOffset == 0 || dayOffset == -1, "day 无效");
            List<JSONObject> ranking = new ArrayList<>();
            for (JSONObject other : users.values()) {
                double money = income(idOf(other), today().plusDays(dayOffset));
                if (money > 0) {
                    ranking.add(json("userId", idOf(other), "nickName", other.getString("nickName"),
                            "faceUrl", other.getString("faceUrl"), "money", money, "isZhankai", false,
                            "list", new JSONArray()));
                }
            }
            ranking.sort((first, second) ->
                    Double.compare(second.getDoubleValue("money"), first.getDoubleValue("money")));
            return page(ranking, 1, catalogue.getIntValue("bangSize"));
        });
        HANDLERS.put("RMainZhedieRequest", (query, user) -> {   // A user's income by kind.
            require(users.containsKey(query.getIntValue("userId")), "用户不存在");
            Map<String, Double> byKind = new LinkedHashMap<>();
            for (JSONObject entry : entriesOf(query.getIntValue("userId"))) {
                if (entry.getIntValue("status") == 1) {
                    byKind.merge(entry.getIntValue("fromUserId") != 0 ? "徒弟贡献" : entry.getString("desc"),
                            entry.getDoubleValue("money"), Double::sum);
                }
            }
            JSONArray result = new JSONArray();
            byKind.forEach((kind, money) -> result.add(json("title", kind, "money", roundCents(money))));
            return result;
        });
        HANDLERS.put("RMainAllLookRequest", (query, user) -> recent(entry -> entry.getIntValue("status") == 1,
                entry -> json("faceUrl", faceUrlOf(entry.getIntValue("userId")),
                        "content", nickNameOf(entry.getIntValue("userId")) + " " + entry.getString("desc")
                                + " +" + entry.getDoubleValue("money") + "元")));
        // Banner: the catalogue's source and the latest booked income.
        HANDLERS.put("RGetMainTopRequest", (query, user) -> {
            List<String> latest = recent(entry -> entry.getIntValue("status") == 1,
                    entry -> nickNameOf(entry.getIntValue("userId")) + " 刚刚获得 " + entry.getDoubleValue("money") + " 元");
            return json("content", catalogue.getString("topSource") + "|"
                    + (latest.isEmpty() ? catalogue.getString("topEmpty") : latest.get(0)));
        });
        HANDLERS.put("RGetInviteScrollRequest", (query, user) -> recent(entry -> entry.getIntValue("fromUserId") != 0,
                entry -> json("commentNoTime",
                        nickNameOf(entry.getIntValue("userId")) + " 邀请好友获得 " + entry.getDoubleValue("money") + " 元")));
        HANDLERS.put("RGetLotteryShowRequest", (query, user) -> {
            int watched = adStatus(requireLogin(user)).getIntValue("todayCount");
            int needed = catalogue.getIntValue("lotteryVideos");
            return json("done", watched >= needed,
                    "msg", watched >= needed ? "可以抽奖了" : "今日再看" + (needed - watched) + "个视频即可抽奖");
        });

        // Disciples and their rewards.
        HANDLERS.put("RGetInviteRecomRequest", (query, user) -> {
            int validCount = 0;
            for (JSONObject disciple : disciplesOf(requireLogin(user))) {
                if (isValid(disciple)) {
                    validCount++;
                }
            }
            double booked = 0;
            double waiting = 0;
            for (JSONObject entry : entriesOf(idOf(user))) {
                if (entry.getIntValue("fromUserId") != 0) {
                    if (entry.getIntValue("status") == 1) {
                        booked += entry.getDoubleValue("money");
                    } else {
                        waiting += entry.getDoubleValue("money");
                    }
                }
            }
            return json("recomNumAll", disciplesOf(user).size(), "validNumAll", validCount,
                    "incomeAll", roundCents(booked), "incomeWaitAll", roundCents(waiting));
        });
        HANDLERS.put("DiscipleRequest", (query, user) -> {
            List<JSONObject> all = disciplesOf(requireLogin(user));
            List<JSONObject> result = new ArrayList<>();
            for (JSONObject disciple : page(all, query.getIntValue("page"), query.getIntValue("pageSize"))) {
                JSONArray contributions = new JSONArray();
                double booked = 0;
                for (JSONObject entry : entriesOf(idOf(user))) {
                    if (entry.getIntValue("fromUserId") == idOf(disciple)) {
                        contributions.add(json("status", entry.getIntValue("status"), "desc", entry.getString("desc"),
                                "money", entry.getDoubleValue("money"), "createTime", entry.getLongValue("time")));
                        if (entry.getIntValue("status") == 1) {
                            booked += entry.getDoubleValue("money");
                        }
                    }
                }
                result.add(json("recomNum", all.size(), "validNumAll", isValid(disciple) ? 1 : 0,
                        "userIdNickName", disciple.getString("nickName"),
                        "userIdFaceUrl", disciple.getString("faceUrl"),
                        "incomeAll", roundCents(booked), "recomIncomList", contributions,
                        "viewType", 0, "isOpen", false));
            }
            return result;
        });
        HANDLERS.put("TotalRewardRequest", (query, user) -> {   // Disciple rewards per day, newest first.
            Map<String, JSONObject> byDay = new TreeMap<>(Comparator.reverseOrder());
            for (JSONObject entry : entriesOf(idOf(requireLogin(user)))) {
                if (entry.getIntValue("fromUserId") == 0) {
                    continue;
                }
                JSONObject row = byDay.computeIfAbsent(dayOf(entry.getLongValue("time")).toString(),
                        day -> json("time", day, "sum", 0.0, "validNumAll", 0, "viewType", 0, "waitNum", 0.0,
                                "who", new HashSet<Integer>()));
                String field = entry.getIntValue("status") == 1 ? "sum" : "waitNum";
                row.put(field, roundCents(row.getDoubleValue(field) + entry.getDoubleValue("money")));
                if (entry.getIntValue("status") == 1) {
                    ((Set<Integer>) row.get("who")).add(entry.getIntValue("fromUserId"));
                }
                row.put("validNumAll", ((Set<?>) row.get("who")).size());
            }
            byDay.values().forEach(row -> row.remove("who"));
            return page(new ArrayList<>(byDay.values()), query.getIntValue("page"), query.getIntValue("pageSize"));
        });

        // Ad-video allowance: a count per day and a cooldown after each reward; the reward books income.
        HANDLERS.put("RGetAdVideoRequest", (query, user) -> adStatus(requireLogin(user)));
        HANDLERS.put("RGetAdVideoRewardRequest", (query, user) -> {
            JSONObject status = adStatus(requireLogin(user));
            require(status.getIntValue("todayCount") < status.getIntValue("count"), "今日视频次数已用完");
            require(status.getIntValue("time") == 0, "倒计时进行中,请等待");
            user.put("ad", json("day", today().toString(), "todayCount", status.getIntValue("todayCount") + 1,
                    "last", now()));
            earn(user, status.getDoubleValue("reward"), "看视频奖励");
            return adStatus(user);
        });

        // G28 modes and auto-bet state, per user and game type.
        HANDLERS.put("RGetG28MyMoshiRequest", (query, user) -> {
            JSONArray result = new JSONArray();
            for (Object mode : modesOf(requireLogin(user), query.getIntValue("type"))) {
                if (query.getIntValue("moshiId") == 0
                        || ((JSONObject) mode).getIntValue("id") == query.getIntValue("moshiId")) {
                    result.add(mode);
                }
            }
            return result;
        });
        HANDLERS.put("RSaveMoshiRequest", (query, user) -> {
            int type = query.getIntValue("type");
            int modeId = query.getIntValue("id");
            String name = query.getString("modelName");
            String nums = query.getString("nums");
            require(name != null && !name.trim().isEmpty(), "请输入模式名称");
            String[] parts = nums == null ? new String[0] : nums.split(",");
            require(parts.length == 28, "投注数应为28个");
            long[] beans = new long[28];
            long sum = 0;
            for (int i = 0; i < 28; i++) {
                beans[i] = Long.parseLong(parts[i].trim());
                require(beans[i] >= 0, "投注数无效");
                sum += beans[i];
            }
            for (int targetId : new int[]{query.getIntValue("winTo"), query.getIntValue("lossTo")}) {
                require(targetId == 0
                        || targetId == modeId && modeId != 0
                        || findMode(requireLogin(user), type, targetId) != null, "模式不存在");
            }
            JSONObject mode = modeId == 0 ? null : findMode(user, type, modeId);
            require(modeId == 0 || mode != null, "模式不存在");
            if (mode == null) {
                mode = json("id", nextModeId++, "type", type);
                listField(user, "moshi").add(mode);
            }
            mode.putAll(json("modelName", name.trim(), "sumIn", sum, "winTo", query.getIntValue("winTo"),
                    "lossTo", query.getIntValue("lossTo"), "dous", beans));
            return null;
        });
        HANDLERS.put("RGetG28MyAutoRequest", (query, user) -> {
            JSONObject auto = objectField(requireLogin(user), "auto")
                    .getJSONObject(String.valueOf(query.getIntValue("type")));
            return auto != null ? auto : json("status", -1, "beginMoshiId", 0, "qiNum", 0, "douMin", 0L, "douMax", 0L);
        });
        HANDLERS.put("RG28SaveAutoRequest", (query, user) -> {
            int type = query.getIntValue("type");
            int status = query.getIntValue("status");
            require(status == 1 || status == -1, "状态无效");
            if (status == 1) {
                require(findMode(requireLogin(user), type, query.getIntValue("beginMoshiId")) != null, "请选择开始模式");
                require(query.getIntValue("qiNum") > 0, "期数无效");
                require(query.getLongValue("douMin") >= 0
                        && query.getLongValue("douMin") <= query.getLongValue("douMax"), "金豆范围无效");
            }
            objectField(requireLogin(user), "auto").put(String.valueOf(type), json("status", status,
                    "beginMoshiId", query.getIntValue("beginMoshiId"), "qiNum", query.getIntValue("qiNum"),
                    "douMin", query.getLongValue("douMin"), "douMax", query.getLongValue("douMax"),
                    "curMoshiId", query.getIntValue("curMoshiId")));
            return null;
        });

        // Game scores: the best score per user and game key, ranked among all users' bests.
        HANDLERS.put("SubmitScoreRequest", (query, user) -> {
            long score;
            try {
                score = Long.parseLong(String.valueOf(query.getString("score")).trim());
            } catch (NumberFormatException e) {
                throw new Fail("分数无效");
            }
            JSONObject scores = objectField(requireLogin(user), "scores");
            String key = String.valueOf(query.getIntValue("gameType"));
            if (!scores.containsKey(key) || scores.getLongValue(key) < score) {
                scores.put(key, score);
            }
            user.put("plays", user.getIntValue("plays") + 1);
            return null;
        });
        HANDLERS.put("HighScoreRequest", (query, user) -> {
            String key = String.valueOf(query.getIntValue("gameId"));
            Long score = objectField(requireLogin(user), "scores").getLong(key);
            if (score == null) {
                return json("score", 0L, "sort", 0L);
            }
            long rank = 1;
            for (JSONObject other : users.values()) {
                if (objectField(other, "scores").getLongValue(key) > score) {
                    rank++;
                }
            }
            return json("score", score, "sort", rank);
        });
        HANDLERS.put("RCplGameBangRequest", (query, user) -> {
            List<JSONObject> result = new ArrayList<>();
            for (JSONObject player : users.values()) {
                for (Map.Entry<String, Object> best : objectField(player, "scores").entrySet()) {
                    if (query.getIntValue("type") == 0
                            || best.getKey().equals(String.valueOf(query.getIntValue("type")))) {
                        result.add(json("faceUrl", player.getString("faceUrl"),
                                "content", player.getString("nickName") + " 在游戏" + best.getKey()
                                        + "中得到 " + best.getValue() + " 分",
                                "s", best.getValue()));
                    }
                }
            }
            result.sort((first, second) -> Long.compare(second.getLongValue("s"), first.getLongValue("s")));
            result.forEach(row -> row.remove("s"));
            return json("list", page(result, query.getIntValue("page"), query.getIntValue("pageSize")));
        });

        // Treasure boxes: unlocked in order; a box's game task counts the scores submitted since the last claim.
        HANDLERS.put("RGetTreasureBoxListRequest", (query, user) -> boxesOf(requireLogin(user)));
        HANDLERS.put("RGetTreasureBoxShowRequest", (query, user) -> {
            int type = query.getIntValue("type");
            require(type == 1 || type == 2, "type 无效");
            JSONArray boxes = boxesOf(requireLogin(user));
            boolean open = false;
            for (Object box : boxes) {
                open |= ((JSONObject) box).getIntValue("status") != 2;
            }
            return json("isShow", type == 1
                    ? open
                    : today().toString().equals(user.getString("created")) && !boxes.isEmpty()
                            && boxes.getJSONObject(0).getIntValue("status") != 2);
        });
        HANDLERS.put("ROpenTreasureBoxRequest", (query, user) -> {
            JSONArray boxes = boxesOf(requireLogin(user));
            for (int i = 0; i < boxes.size(); i++) {
                JSONObject box = boxes.getJSONObject(i);
                JSONObject boxConfig = catalogue.getJSONArray("boxes").getJSONObject(i);
                if (box.getIntValue("id") != query.getIntValue("id")) {
                    continue;
                }
                int status = box.getIntValue("status");
                require(status != -1, "领取上一个福袋奖励后才可开启哦～");
                require(status != 2, "已领取");
                require(status == 1, "完成任务后才可领取");
                double money = roundCents(ThreadLocalRandom.current()
                        .nextDouble(boxConfig.getDoubleValue("min"), boxConfig.getDoubleValue("max")));
                earn(user, money, "福袋奖励");
                listField(user, "boxes").add(box.getIntValue("sort"));
                user.put("playsAt", user.getIntValue("plays"));
                return topLevel("msg", "获得 " + money + " 元");
            }
            throw new Fail("福袋不存在");
        });
    }
}
