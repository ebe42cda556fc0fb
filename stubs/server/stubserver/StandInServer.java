// Stand-in for the app's backend (a game's server that can't be had here). It answers every
// api/<method>.php of ApiConfig and api/getSlider.php from in-memory state seeded from data.json,
// and serves the placeholder images under /images/. Built on the JDK's com.sun.net.httpserver.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StandInServer {
    /** A refused request; its reason is given back as the answer's status and message. */
    static class Refusal extends RuntimeException {
        Refusal(String reason) { super(reason); }
    }

    private static final Map<String, List<String>> NUMBERS = new HashMap<>();
    private final Map<String, Function<Map<String, String>, JsonObject>> api = new HashMap<>();
    private final HttpServer server;
    private final JsonObject db;
    private final Path images;
    private final String base;

    public static StandInServer start(int port) {
        try {
            return new StandInServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private StandInServer(int port) throws IOException {
        Path data = Paths.get(System.getProperty("server.data", "stubs/server/data.json"));
        db = JsonParser.parseString(new String(Files.readAllBytes(data), UTF_8)).getAsJsonObject();
        images = data.toAbsolutePath().getParent().resolve("images");
        base = "http://localhost:" + port + "/";
        routes();
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void routes() {
        JsonObject admin = db.getAsJsonObject("admin");
        api.put("getSlider", p -> ok("slider_list", db.get("slider")));
        api.put("getAdminDetails", p -> ok("adminDetaisModels", one(admin)));
        api.put("getOffersTitle", p -> {
            JsonObject r = ok();
            db.getAsJsonObject("offers").entrySet().forEach(e -> r.add(e.getKey(), e.getValue()));
            return r;
        });
        api.put("getLoginDetails", p -> {
            JsonObject m = find("members", "mobile", arg(p, "mobile"));
            if (m == null || !str(m, "password").equals(arg(p, "password"))) throw new Refusal("Invalid mobile number or password");
            if (str(m, "status").equalsIgnoreCase("suspended")) return answer("suspended", "Account suspended");
            JsonObject r = ok();
            r.addProperty("name", str(m, "name"));
            r.addProperty("mobile", str(m, "mobile"));
            r.addProperty("memberId", str(m, "id"));
            return r;
        });
        api.put("registration", p -> {
            String mobile = arg(p, "mobile");
            if (arg(p, "name").isEmpty() || !mobile.matches("\\d{10}") || arg(p, "password").isEmpty()) throw new Refusal("Name, 10-digit mobile number and password needed");
            if (find("members", "mobile", mobile) != null) throw new Refusal("Mobile number already registered");
            JsonObject m = new JsonObject();
            m.addProperty("id", String.valueOf(db.getAsJsonArray("members").size() + 1));
            for (String k : new String[]{"name", "mobile", "password", "referId"}) m.addProperty(k, arg(p, k));
            m.addProperty("status", "pending");
            m.addProperty("wallet", "0");
            m.addProperty("bettingStatus", "Active");
            db.getAsJsonArray("members").add(m);
            return ok();
        });
        api.put("forgotPassword", p -> {
            JsonObject m = find("members", "mobile", arg(p, "mobile"));
            if (m == null) throw new Refusal("Mobile number not registered");
            if (arg(p, "password").isEmpty()) throw new Refusal("Password needed");
            m.addProperty("password", arg(p, "password"));
            return ok();
        });
        api.put("getProfileDetails", p -> {
            JsonObject m = member(p), o = new JsonObject();
            String[][] keys = {{"member_name", "name"}, {"member_mobile", "mobile"},
                    {"member_wallet_balance", "wallet"}, {"member_bettingstatus", "bettingStatus"}, {"member_status", "status"}};
            for (String[] k : keys) o.addProperty(k[0], str(m, k[1]));
            return ok("profileDetails", one(o));
        });
        // A member who has saved no account has an empty list.
        api.put("getPaymentDetaislList", p -> ok("memberPaymentList", each(one(member(p)), m -> !m.has("paytmNum") && !m.has("accountNum") ? null
                : pick(m, "paytmNum", "googlePayNum", "phonePayNum", "accountHolderName", "accountNum", "ifscCode", "bankName", "branchName"))));
        api.put("updateBankDetails", p -> {
            JsonObject m = member(p);
            for (String k : new String[]{"accountHolderName", "accountNum", "ifscCode", "bankName", "branchName"}) {
                if (arg(p, k).isEmpty()) throw new Refusal("Missing " + k);
                m.addProperty(k, arg(p, k));
            }
            return answer("Banksuccess", "Bank details saved");
        });
        api.put("getReferDetails", p -> {
            JsonObject o = new JsonObject();
            o.addProperty("youtubelink", str(admin, "youtubelink"));
            // The splash keeps the text after the last '*' of an opened link as the referral id.
            o.addProperty("appurl", str(admin, "app_url") + "*" + str(member(p), "id"));
            return ok("referDetails", one(o));
        });
        api.put("getNotificationList", p -> {
            member(p);
            int last = Integer.parseInt(arg(p, "lastId"));
            JsonArray after = each(db.getAsJsonArray("notifications"), n -> n.get("id").getAsInt() > last ? n : null);
            if (after.size() == 0) throw new Refusal("No notifications");
            JsonArray page = new JsonArray();
            for (int i = 0; i < Math.min(10, after.size()); i++) page.add(after.get(i));
            JsonObject r = ok("notificationListModels", page);
            r.add("lastId", page.get(page.size() - 1).getAsJsonObject().get("id"));
            r.addProperty("totalRemainingrows", String.valueOf(after.size() - page.size()));
            return r;
        });
        api.put("getMarketDetailsList", p -> ok("marketList", each(db.getAsJsonArray("markets"), StandInServer::bare)));
        api.put("getTabGameList", p -> ok("tabGameLists", market(arg(p, "marketId")).get("tabs")));
        api.put("getChartList", p -> {
            JsonObject m = find("markets", "marketId", arg(p, "marketId"));
            if (m == null) throw new Refusal("Unknown market");
            return ok("chartList", m.get("results"));
        });
        api.put("getGameDetails", p -> ok("gameList", each(db.getAsJsonArray("games"), g -> pick(g, "gameIcon"))));
        api.put("getGameRates", p -> ok("gameRates", each(db.getAsJsonArray("games"), g -> pick(g, "gameName", "gameAmount"))));
        api.put("getGameNumbers", p -> {
            List<String> numbers = numbers(arg(p, "gameChoiceId"));
            if (numbers.isEmpty()) throw new Refusal("Unknown game");
            JsonArray list = new JsonArray();
            for (String n : numbers) list.add(one("number", n));
            return ok("gameNumbers", list);
        });
        api.put("setOpenGameDetails", p -> {
            JsonObject bet = JsonParser.parseString(arg(p, "openGameData")).getAsJsonObject();
            JsonObject m = find("members", "id", str(bet, "MemberId"));
            if (m == null) throw new Refusal("Unknown member");
            if (!str(m, "bettingStatus").equalsIgnoreCase("Active")) throw new Refusal("Betting deactivated");
            JsonObject market = market(str(bet, "MarketId"));
            // The three kinds of market name their status field differently; each has one of them.
            String status = str(market, "marketActiveStatus") + str(market, "active_status") + str(market, "gameActiveStatus");
            if (!status.equalsIgnoreCase("active")) return answer("closed", "Market betting closed");
            List<String> valid = numbers(str(bet, "GamechoiceId"));
            JsonArray rows = bet.getAsJsonArray("openGame");
            if (rows == null || rows.size() == 0) throw new Refusal("No numbers chosen");
            int total = 0;
            for (JsonElement row : rows) {
                String number = str(row.getAsJsonObject(), "number");
                if (!valid.contains(number)) throw new Refusal("Invalid number " + number);
                total += points(str(row.getAsJsonObject(), "amount"));
            }
            if (total > wallet(m)) throw new Refusal("Insufficient wallet balance");
            m.addProperty("wallet", String.valueOf(wallet(m) - total));
            String title = String.join(" ", str(bet, "MarketName"), str(bet, "GameName"), str(bet, "BetType")).trim();
            for (JsonElement row : rows) {
                JsonObject o = row.getAsJsonObject();
                record(m, "Sub", title, points(str(o, "amount")), str(o, "number")).addProperty("marketId", str(bet, "MarketId"));
            }
            return ok("newWalletAmount", m.get("wallet"));
        });
        api.put("GetTransactionHistory", p -> {
            String id = str(member(p), "id");
            JsonArray list = each(history(), t -> str(t, "memberId").equals(id) ? pick(t, "transaction_type",
                    "title", "transaction_amount", "bat_number", "transaction_id", "transaction_update_date") : null);
            if (list.size() == 0) throw new Refusal("No transactions");
            return ok("transectionHistoryList", list);
        });
        api.put("moneyTransfer", p -> {
            JsonObject m = member(p), to = find("members", "mobile", arg(p, "mobile"));
            int n = points(arg(p, "points"));
            if (to == null) throw new Refusal("Mobile number not registered");
            if (to == m) throw new Refusal("Cannot transfer to yourself");
            if (n > wallet(m)) throw new Refusal("Insufficient wallet balance");
            m.addProperty("wallet", String.valueOf(wallet(m) - n));
            to.addProperty("wallet", String.valueOf(wallet(to) + n));
            record(m, "Sub", "Transferred to " + str(to, "name"), n, "-");
            record(to, "Add", "Received from " + str(m, "name"), n, "-");
            return ok("newWalletAmount", m.get("wallet"));
        });
        api.put("addFunds", p -> {
            request(member(p), "add", points(arg(p, "points")), p);
            return answer("success", "Request sent to admin");
        });
        api.put("withdrawPoints", p -> {
            JsonObject m = member(p);
            int n = points(arg(p, "points"));
            if (arg(p, "paymentMethod").isEmpty() || arg(p, "paymentNumber").isEmpty()) throw new Refusal("Payment method needed");
            if (n > wallet(m)) throw new Refusal("Insufficient wallet balance");
            m.addProperty("wallet", String.valueOf(wallet(m) - n));
            request(m, "withdraw", n, p);
            record(m, "Sub", "Withdraw to " + arg(p, "paymentMethod"), n, "-");
            return ok("newWalletAmount", m.get("wallet"));
        });
        api.put("getStarLineMarkets", p -> ok("starLineMarkets", each(db.getAsJsonArray("starLineMarkets"), StandInServer::bare)));
        api.put("getStarLineRates", p -> ok("starLineRates", db.get("starLineRates")));
        api.put("getStarLineResults", p -> ok("starLineResults", db.get("starLineResults")));
        api.put("getStarLineHistory", p -> {
            String id = str(member(p), "id");
            return ok("starLineTransactions", each(history(), t -> {
                if (!str(t, "memberId").equals(id) || find("starLineMarkets", "marketId", str(t, "marketId")) == null) return null;
                JsonObject o = pick(t, "transaction_amount", "bat_number", "transaction_id");
                o.add("game_name", t.get("title"));
                o.add("bat_date", t.get("transaction_update_date"));
                return o;
            }));
        });
        api.put("getGaliDeshawarGames", p -> ok("galiGames", each(db.getAsJsonArray("galiGames"), StandInServer::bare)));
        api.put("getGaliDeshawarResults", p -> ok("galiResults", db.get("galiResults")));
        api.put("getGaliDeshawarHistory", p -> {
            String id = str(member(p), "id");
            return ok("galiTransactions", each(history(), t -> {
                JsonObject game = find("galiGames", "gameId", str(t, "marketId"));
                if (!str(t, "memberId").equals(id) || game == null) return null;
                JsonObject o = pick(t, "transaction_amount", "bat_number", "transaction_id");
                o.add("game_name", t.get("title"));
                o.add("roulette_open_time", game.get("gameOpenTime"));
                o.add("roulette_close_time", game.get("gameCloseTime"));
                o.add("roulette_betting_date", t.get("transaction_update_date"));
                return o;
            }));
        });
        api.put("getChatMessages", p -> ok("messages", chat(member(p))));
        api.put("sendMessage", p -> {
            JsonObject m = member(p);
            if (arg(p, "content").isEmpty()) throw new Refusal("Empty message");
            JsonObject c = one("memberId", str(m, "id"));
            c.addProperty("from", "member");
            c.addProperty("image", false);
            c.addProperty("content", arg(p, "content"));
            c.addProperty("timestamp", now("hh:mm a"));
            db.getAsJsonArray("chats").add(c);
            return ok("messages", chat(m));
        });
    }

    /** The member's conversation, each message typed from the member's side: 1/2 own text/image, 3/4 the admin's. */
    private JsonArray chat(JsonObject m) {
        return each(db.getAsJsonArray("chats"), c -> {
            if (!str(c, "memberId").equals(str(m, "id"))) return null;
            boolean own = str(c, "from").equals("member"), image = c.get("image").getAsBoolean();
            JsonObject o = one("timestamp", str(c, "timestamp"));
            o.addProperty("content", (image ? base : "") + str(c, "content"));
            o.addProperty("username", own ? str(m, "name") : str(db.getAsJsonObject("admin"), "admin_name"));
            o.addProperty("type", String.valueOf((own ? 1 : 3) + (image ? 1 : 0)));
            return o;
        });
    }

    /**
     * The numbers of a game choice: 1 single digit, 2 jodi, 3/4/5 single/double/triple panna (three
     * digits in order with 0 counted after 9, having 3/2/1 distinct digits), 6 half sangam
     * "digit-panna", 7 full sangam "panna-panna".
     */
    static synchronized List<String> numbers(String choice) {
        return NUMBERS.computeIfAbsent(choice, c -> {
            List<String> pannas = new ArrayList<>(), out = new ArrayList<>();
            for (int i = 0; i < 1000; i++) {
                String p = String.format("%03d", i);
                if (rank(p.charAt(0)) <= rank(p.charAt(1)) && rank(p.charAt(1)) <= rank(p.charAt(2))) pannas.add(p);
            }
            switch (c) {
                case "1": for (int i = 0; i < 10; i++) out.add(String.valueOf(i)); break;
                case "2": for (int i = 0; i < 100; i++) out.add(String.format("%02d", i)); break;
                case "3": case "4": case "5":
                    for (String p : pannas) if (p.chars().distinct().count() == 6 - Integer.parseInt(c)) out.add(p);
                    break;
                case "6": for (int d = 0; d < 10; d++) for (String p : pannas) out.add(d + "-" + p); break;
                case "7": for (String p : pannas) for (String q : pannas) out.add(p + "-" + q); break;
            }
            return out;
        });
    }

    private static int rank(char digit) {
        return digit == '0' ? 10 : digit - '0';
    }

    private synchronized void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), type = "application/json; charset=utf-8";
        int code = 200;
        byte[] body;
        if (path.startsWith("/images/")) {
            Path file = images.resolve(path.substring(path.lastIndexOf('/') + 1));
            boolean found = Files.isRegularFile(file);
            code = found ? 200 : 404;
            type = found ? "image/png" : "text/plain";
            body = found ? Files.readAllBytes(file) : "not found".getBytes(UTF_8);
        } else {
            Function<Map<String, String>, JsonObject> handler = api.get(path.replaceFirst("^/api/(.*)\\.php$", "$1"));
            JsonObject answer;
            try {
                if (handler == null) code = 404;
                answer = handler == null ? answer("Unknown endpoint", path) : handler.apply(params(ex));
            } catch (Refusal r) {
                answer = answer(r.getMessage(), r.getMessage());
            } catch (RuntimeException e) {
                answer = answer("Bad request", String.valueOf(e.getMessage()));
            }
            body = answer.toString().getBytes(UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    /** Query and form-encoded body parameters together. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        String all = (query == null ? "" : query) + "&" + new String(ex.getRequestBody().readAllBytes(), UTF_8);
        Map<String, String> p = new HashMap<>();
        for (String pair : all.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(pair.substring(0, i), UTF_8), URLDecoder.decode(pair.substring(i + 1), UTF_8));
        }
        return p;
    }

    private static String arg(Map<String, String> p, String key) {
        return p.getOrDefault(key, "").trim();
    }

    private static int points(String s) {
        try {
            int n = Integer.parseInt(s.trim());
            if (n > 0) return n;
        } catch (NumberFormatException ignored) {
        }
        throw new Refusal("Invalid points");
    }

    private JsonObject member(Map<String, String> p) {
        JsonObject m = find("members", "id", arg(p, "memberId"));
        if (m == null) throw new Refusal("Unknown member");
        return m;
    }

    /** A market, star line market or Gali Deshawar game by its id. */
    private JsonObject market(String id) {
        JsonObject m = find("markets", "marketId", id);
        if (m == null) m = find("starLineMarkets", "marketId", id);
        if (m == null) m = find("galiGames", "gameId", id);
        if (m == null) throw new Refusal("Unknown market");
        return m;
    }

    private JsonObject find(String list, String key, String value) {
        for (JsonElement e : db.getAsJsonArray(list)) {
            if (str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private static int wallet(JsonObject m) {
        return m.get("wallet").getAsInt();
    }

    private JsonObject record(JsonObject m, String type, String title, int amount, String number) {
        JsonArray all = db.getAsJsonArray("transactions");
        JsonObject t = one("memberId", str(m, "id"));
        t.addProperty("transaction_type", type);
        t.addProperty("title", title);
        t.addProperty("transaction_amount", String.valueOf(amount));
        t.addProperty("bat_number", number);
        t.addProperty("transaction_id", "T" + (all.size() + 1));
        t.addProperty("transaction_update_date", now("dd-MM-yyyy hh:mm a"));
        all.add(t);
        return t;
    }

    private void request(JsonObject m, String kind, int points, Map<String, String> p) {
        JsonObject r = one("memberId", str(m, "id"));
        r.addProperty("kind", kind);
        r.addProperty("points", points);
        r.addProperty("paymentMethod", arg(p, "paymentMethod"));
        r.addProperty("paymentNumber", arg(p, "paymentNumber"));
        r.addProperty("date", now("dd-MM-yyyy hh:mm a"));
        db.getAsJsonArray("requests").add(r);
    }

    /** Transactions, newest first. */
    private JsonArray history() {
        JsonArray all = db.getAsJsonArray("transactions"), out = new JsonArray();
        for (int i = all.size() - 1; i >= 0; i--) out.add(all.get(i));
        return out;
    }

    private static String now(String pattern) {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern(pattern, Locale.ENGLISH));
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** Copies the keys as strings ("" when missing). */
    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) out.addProperty(k, str(o, k));
        return out;
    }

    /** A market row without its results and tabs. */
    private static JsonObject bare(JsonObject m) {
        JsonObject c = m.deepCopy();
        c.remove("results");
        c.remove("tabs");
        return c;
    }

    /** Maps each object; a null result leaves it out. */
    private static JsonArray each(JsonArray list, Function<JsonObject, JsonObject> f) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            JsonObject o = f.apply(e.getAsJsonObject());
            if (o != null) out.add(o);
        }
        return out;
    }

    private static JsonArray one(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    private static JsonObject one(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    private static JsonObject answer(String status, String message) {
        JsonObject o = one("status", status);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject ok() {
        return one("status", "success");
    }

    private static JsonObject ok(String key, JsonElement value) {
        JsonObject o = ok();
        o.add(key, value);
        return o;
    }
}
