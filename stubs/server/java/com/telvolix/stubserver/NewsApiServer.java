// Stand-in for the news API server the app talks to (it can't be had here). A small HTTP server on
// loopback (JDK HttpServer + Gson) with its state in memory, seeded from stubs/server/seed.json.
// It does the work of the real one: accounts with passwords and OTP verification (the OTP is
// printed to the log, where an email would go), sessions by token, likes, follows, poll tallies and
// contest scores, search, latest/trending feeds, section and sub-menu feeds, related articles,
// notification subscriptions and profile picture upload. Routes match network.NetworkAdapter.
// Error answers carry {"genericServerError": {"message", "isValid"}}: with status 200 where the
// app reads them in success (OTP, forgot/reset password), with an error status elsewhere (never
// 401: HttpURLConnection cannot read the body of a 401 to a POST).
// Start: java -cp <classes>:<gson.jar> com.telvolix.stubserver.NewsApiServer  (from the repo root)
package com.telvolix.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Holds every piece of app state in memory, in the maps below, and answers each HTTP request from
 * them. The constructor parses the seed, fills the maps in load(), registers the routes and binds
 * the socket, in that order, but nothing is served until start(). Each request passes through
 * dispatch, which holds the server's lock, then through route, which picks the first matching
 * Route and runs its Handler. The Java type of the handler's result picks the response body: bytes
 * are sent as PNG, text as HTML, any other object as JSON, and null becomes a 404. An ApiError
 * becomes its status plus a genericServerError, and any other exception becomes a 500.
 */
public class NewsApiServer {
    /**
     * The constructor binds only loopback on this port, so creating a second server while one is
     * running fails with an IOException from the bind.
     */
    public static final int PORT = 8089;
    public static final String SEED = "stubs/server/seed.json";
    /**
     * Share URLs and uploaded picture URLs are built on this base, so they point back at this
     * server.
     */
    private static final String BASE = "http://127.0.0.1:" + PORT;
    /**
     * One hour in milliseconds; for example, a seeded hoursAgo of 1.5 gives an article time of now
     * − 5,400,000.
     */
    private static final long HOUR = 3600000L;
    private static final Gson GSON = new Gson();

    private final HttpServer http;
    /**
     * Fixed when the server is built, so article ages and every trending window are measured from
     * server start, not from the time of the request.
     */
    private final long now = new Date().getTime();
    private final SecureRandom random = new SecureRandom();
    private final List<Route> routes = new ArrayList<>();

    private final JsonObject seed;
    /**
     * Keyed by _id in seed order, which is the order the menus answer lists them in.
     */
    private final Map<String, JsonObject> sections = new LinkedHashMap<>();
    /**
     * Flattened sub-menus that carry their section's colour, title and id; each one is sent as an
     * item's mainSection.
     */
    private final Map<String, JsonObject> subMenus = new LinkedHashMap<>();
    /**
     * Working copies of the seeded articles; detail() raises their view counts.
     */
    private final Map<String, JsonObject> articles = new LinkedHashMap<>();
    private final Map<String, JsonObject> celebrities = new LinkedHashMap<>();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    /**
     * Session token → account; login adds entries and nothing removes them.
     */
    private final Map<String, Account> sessions = new HashMap<>();
    /**
     * Article id → ids of the accounts that like it, in the order they liked.
     */
    private final Map<String, Set<String>> likes = new HashMap<>();
    /**
     * For each poll article, one map holds two kinds of key: "#"+optionId → vote count, and
     * account id → the option that account chose, for example {"#1":4,"#2":1,"usr-3":1}; the "#"
     * prefix is how the code tells them apart.
     */
    private final Map<String, Map<String, Integer>> votes = new HashMap<>();
    /**
     * Contest article id → account id → points; an entry means that account has already attempted
     * the contest.
     */
    private final Map<String, Map<String, Integer>> scores = new HashMap<>();
    private final Map<String, JsonObject> devices = new HashMap<>();
    private final Map<String, byte[]> pictures = new HashMap<>();

    /** An account; its id is public, its token is private to its sessions. */
    static class Account {
        /**
         * Filled by Gson from the seed's keys of the same names; otp holds the pending code and is
         * null once the account is verified.
         */
        String id, name, email, password, otp, image;
        boolean verified;
        /**
         * Ids of the accounts this one follows; the insertion order is the order the following
         * list shows.
         */
        final Set<String> users = new LinkedHashSet<>();
        final Set<String> celebrities = new LinkedHashSet<>();
    }

    /** A refusal: the status and the genericServerError of the answer. */
    static class ApiError extends RuntimeException {
        /**
         * status becomes the HTTP status; isValid is copied into the genericServerError object.
         */
        final int status, isValid;

        ApiError(int status, String message, int isValid) {
            super(message);
            this.status = status;
            this.isValid = isValid;
        }
    }

    /** One call: its route and what it answers. */
    interface Handler {
        /**
         * A byte array is answered as PNG, a String as HTML, null as 404, and anything else as
         * JSON.
         */
        Object handle(Request request) throws Exception;
    }

    static class Route {
        final String method;
        final Pattern path;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            // {id} becomes a group of non-slash characters, and matches() must cover the whole
            // path, so "/menus/{id}/submenus" accepts "/menus/s1/submenus" with id "s1" but not
            // "/menus/s1/x/submenus".
            this.path = Pattern.compile(path.replace("{id}", "([^/]+)"));
            this.handler = handler;
        }
    }

    static class Request {
        String id, contentType;
        /**
         * Values arrive URL-decoded; when a name is repeated, the last value wins.
         */
        Map<String, String> query = new HashMap<>();
        byte[] body;

        /**
         * An empty or non-object body throws here, and dispatch answers that with a 500.
         */
        JsonObject json() {
            return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        }

        /**
         * Null when the parameter is absent.
         */
        String q(String name) {
            return query.get(name);
        }
    }

    public NewsApiServer() throws IOException {
        // The seed path is resolved against the working directory, so this constructor needs to be
        // run from the repo root.
        this(SEED);
    }

    public NewsApiServer(String seedFile) throws IOException {
        seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(seedFile)),
                StandardCharsets.UTF_8)).getAsJsonObject();
        // State must be loaded and the routes listed before the socket is opened, because dispatch
        // relies on both.
        load();
        routes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        http.createContext("/", this::dispatch);
    }

    public static void main(String[] args) throws IOException {
        // An optional first argument replaces the seed path.
        new NewsApiServer(args.length > 0 ? args[0] : SEED).start();
        System.out.println("News API stand-in listening on " + BASE);
    }

    public void start() {
        http.start();
    }

    public void stop() {
        // A delay of 0 closes the server at once, without waiting for exchanges that are still
        // running.
        http.stop(0);
    }

    /** The OTP last issued to email (what the mail would carry), or null. */
    public synchronized String otpFor(String email) {
        Account account = byEmail(email);
        return account == null ? null : account.otp;
    }

    // ---- seed ----

    private void load() {
        // When two seeded sub-menus share an _id, the later one overwrites the earlier one in
        // subMenus.
        for (JsonElement e : seed.getAsJsonArray("sections")) {
            JsonObject section = e.getAsJsonObject();
            sections.put(str(section, "_id"), section);
            for (JsonElement m : section.getAsJsonArray("subMenus")) {
                JsonObject sub = m.getAsJsonObject();
                JsonObject main = new JsonObject();
                main.addProperty("_id", str(sub, "_id"));
                main.addProperty("title", str(sub, "title"));
                main.addProperty("color", str(section, "color"));
                main.addProperty("parentSection", str(section, "title"));
                main.addProperty("parentId", str(section, "_id"));
                subMenus.put(str(sub, "_id"), main);
            }
        }
        for (JsonElement e : seed.getAsJsonArray("celebrities")) {
            celebrities.put(str(e.getAsJsonObject(), "_id"), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("articles")) {
            // The copy keeps the parsed seed unchanged while time and views are written onto this
            // article; hoursAgo 2 gives a time of now − 7,200,000.
            JsonObject a = e.getAsJsonObject().deepCopy();
            a.addProperty("time", now - (long) (a.get("hoursAgo").getAsDouble() * HOUR));
            articles.put(str(a, "_id"), a);
            if (a.has("questions")) {
                Map<String, Integer> tally = new HashMap<>();
                // Options from every question go into one tally under "#"+optionId, with a missing
                // votes field counting as 0; if two options share an id, the later one replaces
                // the earlier.
                for (JsonElement q : a.getAsJsonArray("questions")) {
                    for (JsonElement o : q.getAsJsonObject().getAsJsonArray("options")) {
                        JsonObject option = o.getAsJsonObject();
                        tally.put("#" + option.get("optionId").getAsInt(),
                                option.has("votes") ? option.get("votes").getAsInt() : 0);
                    }
                }
                votes.put(str(a, "_id"), tally);
            }
        }
        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            // Gson sets only the fields Account declares, so the liked array is read separately
            // below.
            Account account = GSON.fromJson(e, Account.class);
            accounts.put(account.id, account);
            for (JsonElement liked : e.getAsJsonObject().getAsJsonArray("liked")) {
                likesOf(liked.getAsString()).add(account.id);
            }
            // Seeded unverified accounts get a fresh printed code at every start, so they can be
            // verified.
            if (!account.verified) {
                issueOtp(account);
            }
        }
    }

    // ---- routes: one handler per NetworkAdapter call ----

    private void routes() {
        get("/feed/latest", r -> feed(sorted(all(), true), caller(r)));
        get("/feed/trending", r -> feed(trending(12 * Integer.parseInt(r.q("timeWindow")), 0), caller(r)));
        get("/static-urls", r -> data(seed.get("staticUrls")));
        get("/versions", r -> data(seed.get("versions")));
        get("/menus", r -> menus());
        get("/menus/{id}/submenus", r -> subMenuList(r.id));
        get("/feed/submenu/{id}", r -> feed(subMenuFeed(r.id), caller(r)));
        get("/feed/section/{id}", r -> feed(sectionFeed(r.id), caller(r)));
        get("/articles/{id}", r -> detail(r.id, caller(r)));
        get("/galleries/{id}", r -> detail(r.id, caller(r)));
        get("/videos/{id}", r -> videoFeed(r.id));
        get("/trending", r -> feed(trending(48, 10), null));
        get("/search", r -> search(r.q("q")));
        get("/images/users/{id}", r -> pictures.get(r.id));
        get("/images/{id}", r -> placeholder(r.id));
        get("/pages/{id}", r -> "<html><body><h1>" + r.id + "</h1></body></html>");
        // The POST handlers parse the body as a JSON object, except the multipart account update,
        // so any other body gives a 500.
        post("/like", r -> like(r.json()));
        post("/poll", r -> poll(r.json()));
        post("/notifications/subscribe", r -> subscribe(r.json()));
        post("/notifications/toggle", r -> toggleNotification(r.json()));
        post("/register", r -> register(r.json()));
        post("/login", r -> login(r.json()));
        // The path id is used only to name the platform in the refusal message.
        post("/social-login/{id}", r -> socialLogin(r.id, r.json()));
        post("/otp/verify", r -> verifyOtp(r.json()));
        post("/otp/resend", r -> resendOtp(r.json()));
        post("/password/forgot", r -> forgotPassword(r.json()));
        post("/password/reset", r -> resetPassword(r.json()));
        // The body's userId field carries the session token, not an account id; signedIn refuses
        // guests and unknown tokens with 403.
        post("/account", r -> data(accountPage(signedIn(str(r.json(), "userId")), null)));
        post("/account/update", this::updateAccount);
        post("/account/following", r -> following(r.json()));
        post("/celebrity", r -> celebrity(r.json()));
        post("/celebrity/follow", r -> followCelebrity(r.json()));
        post("/user", r -> otherUser(r.json()));
        post("/user/follow", r -> followUser(r.json()));
    }

    private void get(String path, Handler handler) {
        // Routes are tried in the order they were added, and the first whose method and path both
        // match handles the request.
        routes.add(new Route("GET", path, handler));
    }

    private void post(String path, Handler handler) {
        routes.add(new Route("POST", path, handler));
    }

    /**
     * Synchronized, so handlers run one at a time and the plain HashMaps are never touched
     * concurrently; the public otpFor and device share this lock.
     */
    private synchronized void dispatch(HttpExchange exchange) throws IOException {
        int status = 200;
        Object answer;
        try {
            answer = route(exchange);
        } catch (ApiError e) {
            status = e.status;
            answer = refusal(e.getMessage(), e.isValid);
        } catch (Exception e) {
            // Unexpected failures, such as a malformed body or a missing query number, are logged
            // here and answered with 500 and isValid 1.
            e.printStackTrace();
            status = 500;
            answer = refusal("Something went wrong", 1);
        }
        byte[] bytes;
        // The content type follows the Java type of the answer, not the route.
        if (answer instanceof byte[]) {
            bytes = (byte[]) answer;
            exchange.getResponseHeaders().set("Content-Type", "image/png");
        } else if (answer instanceof String) {
            bytes = ((String) answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        } else {
            bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        }
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The body is read in full before routing, even for GET requests.
     */
    private Object route(HttpExchange exchange) throws Exception {
        Request request = new Request();
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) > 0; ) {
                buffer.write(chunk, 0, n);
            }
            request.body = buffer.toByteArray();
        }
        request.contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        // Pairs are split on & and only the value is decoded; a pair with no '=' or with an empty
        // name is skipped. For example, "q=tax%20news&x" gives q="tax news" and drops x.
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    request.query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        String path = exchange.getRequestURI().getPath();
        for (Route route : routes) {
            Matcher m = route.path.matcher(path);
            if (route.method.equals(exchange.getRequestMethod()) && m.matches()) {
                // Routes without {id} have no group, so their id stays null.
                request.id = m.groupCount() > 0 ? URLDecoder.decode(m.group(1), "UTF-8") : null;
                Object answer = route.handler.handle(request);
                // Handlers return null for unknown ids, which gives the same 404 as an unknown
                // path.
                if (answer == null) {
                    throw new ApiError(404, "Not found", 1);
                }
                return answer;
            }
        }
        // Reached for unknown paths and also for a known path used with the wrong method.
        throw new ApiError(404, "Not found", 1);
    }

    // ---- answers ----

    private static JsonObject data(Object payload) {
        // A JsonElement payload is added as it is, without a copy; any other object is converted
        // through Gson.
        JsonObject answer = new JsonObject();
        answer.add("data", payload instanceof JsonElement ? (JsonElement) payload : GSON.toJsonTree(payload));
        return answer;
    }

    private static JsonObject message(String text) {
        JsonObject message = new JsonObject();
        message.addProperty("message", text);
        // The result has the shape {"data":{"message":text}}.
        return data(message);
    }

    /**
     * The result has the shape {"genericServerError":{"message","isValid"}} and no data key.
     */
    private static JsonObject refusal(String message, int isValid) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        error.addProperty("isValid", isValid);
        JsonObject answer = new JsonObject();
        answer.add("genericServerError", error);
        return answer;
    }

    private static String str(JsonObject o, String name) {
        // Gives null for a missing or JSON-null member and a number as its text; o must be
        // non-null, and because callers pass subMenus.get(...), every article's subMenu must name
        // a seeded sub-menu.
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    /**
     * Formats the time as ISO-8601 in UTC with milliseconds, so 0 gives
     * "1970-01-01T00:00:00.000Z".
     */
    private static String iso(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(time));
    }

    // ---- accounts and sessions ----

    private Account byEmail(String email) {
        // A case-insensitive linear scan in which the first account wins; a null email matches
        // nothing.
        for (Account account : accounts.values()) {
            if (account.email != null && account.email.equalsIgnoreCase(email)) {
                return account;
            }
        }
        return null;
    }

    /** The account of a session token, or null for a guest or an unknown token. */
    private Account caller(String token) {
        return token == null ? null : sessions.get(token);
    }

    private Account caller(Request request) {
        // GET routes read the caller's token from the userToken query parameter.
        return caller(request.q("userToken"));
    }

    private Account signedIn(String token) {
        Account account = caller(token);
        if (account == null) {
            throw new ApiError(403, "Please login to continue", 1);
        }
        return account;
    }

    private void issueOtp(Account account) {
        // A six-digit code padded with zeros, so a draw of 4217 gives "004217"; it replaces any
        // earlier code for the account.
        account.otp = String.format("%06d", random.nextInt(1000000));
        System.out.println("[news-api] OTP for " + account.email + ": " + account.otp);
    }

    /**
     * The token is 16 random bytes written as 32 hex characters; each login adds a new session and
     * leaves the older ones valid.
     */
    private JsonObject session(Account account) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        sessions.put(token.toString(), account);
        JsonObject login = new JsonObject();
        login.addProperty("name", account.name);
        login.addProperty("authToken", token.toString());
        login.addProperty("profilePic", account.image);
        return data(login);
    }

    /** A new, unverified account with the next free id. */
    private Account newAccount(String name, String email) {
        Account account = new Account();
        // Ids count from the map size: with three accounts the next one is usr-4.
        account.id = "usr-" + (accounts.size() + 1);
        account.name = name;
        account.email = email;
        accounts.put(account.id, account);
        return account;
    }

    private Object register(JsonObject body) {
        String email = str(body, "email");
        String password = str(body, "password");
        // The only checks are that the email contains '@' and that the password is non-empty.
        if (email == null || !email.contains("@") || password == null || password.isEmpty()) {
            throw new ApiError(400, "Enter a valid email and password", 1);
        }
        // The comparison ignores case, so an email that differs only in case counts as taken.
        if (byEmail(email) != null) {
            throw new ApiError(409, "This email is already registered", 1);
        }
        // The new account stays unverified with a pending code; a session comes only from
        // verifyOtp.
        Account account = newAccount(str(body, "name"), email);
        account.password = password;
        issueOtp(account);
        return message("A verification code has been sent to " + email);
    }

    private Object login(JsonObject body) {
        Account account = byEmail(str(body, "email"));
        // Unknown email and wrong password get the same refusal; accounts made by social login
        // have no password, so they cannot sign in here.
        if (account == null || account.password == null || !account.password.equals(str(body, "password"))) {
            throw new ApiError(403, "Invalid email or password", 1);
        }
        if (!account.verified) {
            // isValid 0 marks the unverified case, unlike the other refusals.
            throw new ApiError(403, "Please verify your email first", 0);
        }
        return session(account);
    }

    private Object socialLogin(String platform, JsonObject body) {
        String token = str(body, "access_token");
        // The token needs at least two colons, and the email is taken from between the first and
        // the last one: "p:a@b:s" gives "a@b", while "p:a@b" is refused.
        if (token == null || token.indexOf(':') == token.lastIndexOf(':')) {
            throw new ApiError(403, "Could not sign in with " + platform, 1);
        }
        String email = token.substring(token.indexOf(':') + 1, token.lastIndexOf(':'));
        Account account = byEmail(email);
        if (account == null) {
            // The display name is the text before '@', or the whole email when there is no '@' or
            // it comes first.
            account = newAccount(email.substring(0, email.indexOf('@') > 0 ? email.indexOf('@') : email.length()), email);
        }
        // Signing in socially counts as verification and drops any pending code.
        account.verified = true;
        account.otp = null;
        return session(account);
    }

    private Object verifyOtp(JsonObject body) {
        String otp = str(body, "verificationCode");
        // The code is checked against every account's pending code, not against one email; the
        // first match in insertion order is verified and signed in.
        for (Account account : accounts.values()) {
            if (otp != null && otp.equals(account.otp)) {
                account.verified = true;
                account.otp = null;
                return session(account);
            }
        }
        // Answered with status 200, which the app reads in success.
        return refusal("The verification code is not valid", 1);
    }

    private Object resendOtp(JsonObject body) {
        Account account = byEmail(str(body, "email"));
        if (account == null) {
            return refusal("No account is registered with this email", 1);
        }
        if (account.verified) {
            return refusal("This account is already verified", 1);
        }
        // The new code replaces the previous one.
        issueOtp(account);
        return message("Code sent");
    }

    private Object forgotPassword(JsonObject body) {
        Account account = byEmail(str(body, "email"));
        if (account == null) {
            return refusal("No account is registered with this email", 1);
        }
        // An unverified account gets a new code and is refused with isValid 0; a verified one
        // simply gets the go-ahead.
        if (!account.verified) {
            issueOtp(account);
            return refusal("Please verify your email first", 0);
        }
        return message("You can now set a new password");
    }

    /**
     * Needs only a registered email and a non-empty password.
     */
    private Object resetPassword(JsonObject body) {
        Account account = byEmail(str(body, "email"));
        String password = str(body, "password");
        if (account == null) {
            return refusal("No account is registered with this email", 1);
        }
        if (password == null || password.isEmpty()) {
            return refusal("Enter a new password", 1);
        }
        account.password = password;
        return message("Password reset successful");
    }

    // ---- account pages and follows ----

    private static JsonObject entry(String id, String name, String image, String desc) {
        JsonObject entry = new JsonObject();
        entry.addProperty("_id", id);
        entry.addProperty("name", name);
        // The data key holds the image URL.
        entry.addProperty("data", image);
        entry.addProperty("desc", desc);
        return entry;
    }

    private JsonObject userEntry(Account account) {
        return entry(account.id, account.name, account.image, null);
    }

    private static JsonObject articleEntry(JsonObject a) {
        return entry(str(a, "_id"), str(a, "title"), str(a, "thumbnail"), str(a, "shortBody"));
    }

    /** Name, picture, followers and liked articles of an account; follow says if viewer follows it. */
    private JsonObject accountPage(Account account, Account viewer) {
        JsonObject page = new JsonObject();
        page.addProperty("userName", account.name);
        page.addProperty("userImage", account.image);
        // The flag is 1 only when a signed-in viewer follows this account; a guest always gets 0.
        page.addProperty("follow", viewer != null && viewer.users.contains(account.id) ? 1 : 0);
        JsonArray followers = new JsonArray();
        // Followers are found by scanning every account's follow set.
        for (Account other : accounts.values()) {
            if (other.users.contains(account.id)) {
                followers.add(userEntry(other));
            }
        }
        page.add("followerData", followers);
        JsonArray liked = new JsonArray();
        // Liked articles are listed newest first.
        for (JsonObject a : sorted(all(), true)) {
            if (likesOf(str(a, "_id")).contains(account.id)) {
                liked.add(articleEntry(a));
            }
        }
        page.add("likedArticleData", liked);
        return page;
    }

    private Object updateAccount(Request request) {
        Map<String, byte[]> parts = multipart(request);
        // The multipart userId part is also a session token.
        Account account = signedIn(parts.containsKey("userId") ? new String(parts.get("userId"), StandardCharsets.UTF_8) : null);
        byte[] picture = parts.get("profilePic");
        if (picture == null || picture.length == 0) {
            throw new ApiError(400, "Choose a picture", 1);
        }
        pictures.put(account.id, picture);
        // The random v parameter gives each upload a new URL.
        account.image = BASE + "/images/users/" + account.id + "?v=" + Math.abs(random.nextInt());
        return message("Profile picture updated");
    }

    /** The parts of a multipart/form-data body by name. */
    private static Map<String, byte[]> multipart(Request request) {
        Map<String, byte[]> parts = new HashMap<>();
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(request.contentType == null ? "" : request.contentType);
        if (!b.find()) {
            throw new ApiError(400, "Expected a multipart body", 1);
        }
        // ISO-8859-1 maps each byte to one char and back again, so binary picture bytes survive
        // the string handling.
        String body = new String(request.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split("--" + Pattern.quote(b.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(split < 0 ? "" : part.substring(0, split));
            if (name.find()) {
                // Math.max turns a part too short to hold content and a trailing CRLF into empty
                // content instead of a bad range.
                String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
                parts.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return parts;
    }

    private Object following(JsonObject body) {
        Account viewer = signedIn(str(body, "userId"));
        // Without otherUserId the caller's own list is shown; an unknown id gives 404.
        Account account = str(body, "otherUserId") == null ? viewer : accounts.get(str(body, "otherUserId"));
        if (account == null) {
            return null;
        }
        JsonArray users = new JsonArray();
        for (String id : account.users) {
            users.add(userEntry(accounts.get(id)));
        }
        JsonArray stars = new JsonArray();
        for (String id : account.celebrities) {
            JsonObject c = celebrities.get(id);
            stars.add(entry(id, str(c, "name"), str(c, "image"), str(c, "desc")));
        }
        JsonObject following = new JsonObject();
        following.add("users", users);
        following.add("celebrities", stars);
        // Category is always an empty array.
        following.add("category", new JsonArray());
        return data(following);
    }

    private Object otherUser(JsonObject body) {
        Account account = accounts.get(str(body, "otherUserId"));
        // No login is needed here; an unknown token is treated as a guest, whose follow flag is 0.
        return account == null ? null : data(accountPage(account, caller(str(body, "userId"))));
    }

    private Object celebrity(JsonObject body) {
        JsonObject c = celebrities.get(str(body, "celebrityId"));
        if (c == null) {
            return null;
        }
        Account viewer = caller(str(body, "userId"));
        String id = str(c, "_id");
        // Same shape as accountPage, except that likedArticleData holds the articles tagged with
        // this celebrity.
        JsonObject page = new JsonObject();
        page.addProperty("userName", str(c, "name"));
        page.addProperty("userImage", str(c, "image"));
        page.addProperty("follow", viewer != null && viewer.celebrities.contains(id) ? 1 : 0);
        JsonArray followers = new JsonArray();
        for (Account other : accounts.values()) {
            if (other.celebrities.contains(id)) {
                followers.add(userEntry(other));
            }
        }
        page.add("followerData", followers);
        JsonArray tagged = new JsonArray();
        for (JsonObject a : sorted(all(), true)) {
            // JsonArray.contains compares JSON values, so a tag matches only if it has the same
            // JSON type as _id; the string "7" does not match the number 7.
            if (a.has("celebrities") && a.getAsJsonArray("celebrities").contains(c.get("_id"))) {
                tagged.add(articleEntry(a));
            }
        }
        page.add("likedArticleData", tagged);
        return data(page);
    }

    private static JsonObject toggled(boolean nowFollowing) {
        JsonObject result = new JsonObject();
        result.addProperty("success", 1);
        // The message names the next action: "Unfollow" right after a follow.
        result.addProperty("message", nowFollowing ? "Unfollow" : "Follow");
        return data(result);
    }

    private Object followCelebrity(JsonObject body) {
        Account viewer = signedIn(str(body, "userId"));
        String id = str(body, "celebrityId");
        if (!celebrities.containsKey(id)) {
            return null;
        }
        // If remove succeeds, the account was followed and is now not; otherwise add runs and
        // returns true.
        return toggled(viewer.celebrities.remove(id) ? false : viewer.celebrities.add(id));
    }

    private Object followUser(JsonObject body) {
        Account viewer = signedIn(str(body, "userId"));
        String id = str(body, "otherUserId");
        if (!accounts.containsKey(id)) {
            return null;
        }
        // Following oneself is refused with success 0 but status 200.
        if (id.equals(viewer.id)) {
            JsonObject result = new JsonObject();
            result.addProperty("success", 0);
            result.addProperty("message", "You cannot follow yourself");
            return data(result);
        }
        return toggled(viewer.users.remove(id) ? false : viewer.users.add(id));
    }

    // ---- articles and feeds ----

    private List<JsonObject> all() {
        // A fresh list, so sorting it never reorders the articles map.
        return new ArrayList<>(articles.values());
    }

    private Set<String> likesOf(String articleId) {
        // Creates and stores an empty set on the first look-up, so even reads add entries.
        return likes.computeIfAbsent(articleId, k -> new LinkedHashSet<>());
    }

    private static List<JsonObject> sorted(List<JsonObject> list, boolean newestFirst) {
        // Sorts in place and returns the same list; the negation turns the ascending comparators
        // into newest-first or most-viewed-first.
        list.sort(newestFirst ? Comparator.comparingLong((JsonObject a) -> -a.get("time").getAsLong())
                : Comparator.comparingInt((JsonObject a) -> -a.get("views").getAsInt()));
        return list;
    }

    /** Most viewed first among the items published in the last hours (limit 0: all of them). */
    private List<JsonObject> trending(int hours, int limit) {
        List<JsonObject> recent = new ArrayList<>();
        for (JsonObject a : articles.values()) {
            // hours * HOUR is computed in long, because HOUR is a long.
            if (a.get("time").getAsLong() >= now - hours * HOUR) {
                recent.add(a);
            }
        }
        sorted(recent, false);
        // The limit is applied as a subList view of the sorted list.
        return limit > 0 && recent.size() > limit ? recent.subList(0, limit) : recent;
    }

    private List<JsonObject> subMenuFeed(String subMenuId) {
        // An unknown sub-menu gives null, which the route turns into 404.
        if (!subMenus.containsKey(subMenuId)) {
            return null;
        }
        List<JsonObject> feed = new ArrayList<>();
        for (JsonObject a : articles.values()) {
            if (subMenuId.equals(str(a, "subMenu"))) {
                feed.add(a);
            }
        }
        return sorted(feed, true);
    }

    private List<JsonObject> sectionFeed(String sectionId) {
        if (!sections.containsKey(sectionId)) {
            return null;
        }
        List<JsonObject> feed = new ArrayList<>();
        for (JsonObject a : articles.values()) {
            // An article belongs to a section through its sub-menu's parentId.
            if (sectionId.equals(str(subMenus.get(str(a, "subMenu")), "parentId"))) {
                feed.add(a);
            }
        }
        return sorted(feed, true);
    }

    private Object videoFeed(String videoId) {
        JsonObject video = articles.get(videoId);
        // Type 2 is video, the same type search files under videos.
        if (video == null || video.get("type").getAsInt() != 2) {
            return null;
        }
        List<JsonObject> feed = new ArrayList<>();
        // The requested video comes first, followed by every other video newest first; with no
        // viewer, userLike is 0.
        feed.add(video);
        for (JsonObject a : sorted(all(), true)) {
            if (a != video && a.get("type").getAsInt() == 2) {
                feed.add(a);
            }
        }
        return feed(feed, null);
    }

    private JsonObject feed(List<JsonObject> list, Account viewer) {
        if (list == null) {
            // Null passes through, so the route answers 404.
            return null;
        }
        JsonArray items = new JsonArray();
        for (JsonObject a : list) {
            items.add(item(a, viewer));
        }
        return data(items);
    }

    /** An article as the app reads it: seed fields, section, time, counts, the viewer's state. */
    private JsonObject item(JsonObject a, Account viewer) {
        String id = str(a, "_id");
        // Changes go onto a deep copy, so the stored article keeps its internal fields.
        JsonObject item = a.deepCopy();
        item.remove("time");
        item.remove("hoursAgo");
        item.remove("subMenu");
        item.remove("celebrities");
        // The sub-menu object is added as a shared instance, not a copy.
        item.add("mainSection", subMenus.get(str(a, "subMenu")));
        item.addProperty("publishedAt", iso(a.get("time").getAsLong()));
        item.addProperty("shareURL", BASE + "/share/" + id);
        item.addProperty("likesCount", likesOf(id).size());
        item.addProperty("userLike", viewer != null && likesOf(id).contains(viewer.id) ? 1 : 0);
        if (item.has("questions")) {
            // The correct answers and raw vote counts are removed from the copy before it is sent.
            for (JsonElement q : item.getAsJsonArray("questions")) {
                q.getAsJsonObject().remove("correctOptionId");
                for (JsonElement o : q.getAsJsonObject().getAsJsonArray("options")) {
                    o.getAsJsonObject().remove("votes");
                }
            }
            Map<String, Integer> score = scores.get(id);
            String voter = viewer == null ? null : viewer.id;
            // load() built a tally for every seeded article with questions, so votes.get(id) is
            // non-null here; attempted is 1 after a poll vote or a contest attempt.
            boolean voted = voter != null && (votes.get(id).containsKey(voter) || score != null && score.containsKey(voter));
            item.addProperty("attempted", voted ? 1 : 0);
            if (voted && score != null) {
                item.addProperty("points", score.get(voter));
            }
        }
        return item;
    }

    /**
     * Copies only the named fields that are present; their values are shared, not copied.
     */
    private static JsonObject summary(JsonObject item, String... names) {
        JsonObject summary = new JsonObject();
        for (String name : names) {
            if (item.has(name)) {
                summary.add(name, item.get(name));
            }
        }
        return summary;
    }

    /** Article detail: counts a view, adds the likers, related items (same section), trending; no ad slots. */
    private Object detail(String id, Account viewer) {
        JsonObject a = articles.get(id);
        if (a == null) {
            return null;
        }
        // The view is counted on the stored article before the item is built, so the answer
        // already includes this view.
        a.addProperty("views", a.get("views").getAsInt() + 1);
        JsonObject item = item(a, viewer);
        JsonArray likers = new JsonArray();
        // Likers are listed in the order they liked.
        for (String accountId : likesOf(id)) {
            Account account = accounts.get(accountId);
            JsonObject liker = new JsonObject();
            liker.addProperty("_id", account.id);
            liker.addProperty("name", account.name);
            liker.addProperty("image", account.image);
            likers.add(liker);
        }
        item.add("likes", likers);
        String sectionId = str(subMenus.get(str(a, "subMenu")), "parentId");
        JsonArray related = new JsonArray();
        // Takes up to 5 items from the same section, newest first, leaving out this article and ad
        // slots; they are built without a viewer.
        for (JsonObject other : sectionFeed(sectionId)) {
            if (other != a && related.size() < 5 && !isAdSlot(other)) {
                related.add(summary(item(other, null), "_id", "type", "mainSection", "thumbnail", "publishedAt", "shortBody", "title"));
            }
        }
        item.add("related", related);
        JsonArray trending = new JsonArray();
        // Starts from the 6 most viewed items of the last 48 hours, then drops this article and ad
        // slots, so fewer than 6 can remain.
        for (JsonObject other : trending(48, 6)) {
            if (other != a && !isAdSlot(other)) {
                trending.add(summary(item(other, null), "_id", "title", "thumbnail", "publishedAt", "views", "type"));
            }
        }
        item.add("trending", trending);
        return data(item);
    }

    /** An ad slot (type 6) is a dashboard row, not a story. */
    private static boolean isAdSlot(JsonObject a) {
        return a.get("type").getAsInt() == 6;
    }

    private Object search(String query) {
        // An empty query matches nothing; otherwise matching is a case-insensitive substring test
        // on the title or any tag.
        String q = query == null ? "" : query.trim().toLowerCase(Locale.US);
        JsonArray news = new JsonArray(), photos = new JsonArray(), videos = new JsonArray();
        for (JsonObject a : sorted(all(), true)) {
            boolean match = !q.isEmpty() && str(a, "title").toLowerCase(Locale.US).contains(q);
            for (JsonElement tag : a.has("tags") ? a.getAsJsonArray("tags") : new JsonArray()) {
                match |= !q.isEmpty() && tag.getAsString().toLowerCase(Locale.US).contains(q);
            }
            int type = a.get("type").getAsInt();
            // Type 4 is never returned; type 1 goes under photos, type 2 under videos and
            // everything else under news.
            if (match && type != 4) {
                (type == 1 ? photos : type == 2 ? videos : news).add(item(a, null));
            }
        }
        JsonObject result = new JsonObject();
        result.add("news", news);
        result.add("photos", photos);
        result.add("videos", videos);
        return data(result);
    }

    private Object like(JsonObject body) {
        Account account = signedIn(str(body, "userId"));
        String id = str(body, "articleId");
        if (!articles.containsKey(id)) {
            return null;
        }
        Set<String> likers = likesOf(id);
        // Toggles the like: an existing like is removed and answered "unliked", otherwise the like
        // is added and answered "liked".
        return message(likers.remove(account.id) ? "unliked" : likers.add(account.id) ? "liked" : "");
    }

    /**
     * A poll takes one vote per account and answers the percentage per option id (an answer
     * without an option only reads them); a contest scores 10 points per correct answer, once.
     */
    private Object poll(JsonObject body) {
        Account account = signedIn(str(body, "userId"));
        JsonObject a = articles.get(str(body, "articleId"));
        if (a == null || !a.has("questions")) {
            return null;
        }
        String id = str(a, "_id");
        JsonArray questions = a.getAsJsonArray("questions");
        JsonArray answers = body.getAsJsonArray("answers");
        JsonObject result = new JsonObject();
        Map<String, Integer> tally = votes.get(id);
        // A single question makes the article a poll; more questions make it a contest.
        if (questions.size() == 1) {
            // The answers array must hold at least one entry; one without an optionId gives 0,
            // which only reads the percentages.
            int option = answers.get(0).getAsJsonObject().has("optionId")
                    ? answers.get(0).getAsJsonObject().get("optionId").getAsInt() : 0;
            // A second vote from the same account, or an option id that is not in the tally, gets
            // success 0 and no percentages.
            if (option != 0 && (tally.containsKey(account.id) || !tally.containsKey("#" + option))) {
                result.addProperty("success", 0);
                return data(result);
            }
            if (option != 0) {
                tally.put(account.id, option);
                tally.merge("#" + option, 1, Integer::sum);
            }
            int total = 0;
            for (Map.Entry<String, Integer> e : tally.entrySet()) {
                // Only the "#" keys are counts; the keys for voters are skipped.
                total += e.getKey().startsWith("#") ? e.getValue() : 0;
            }
            JsonObject percent = new JsonObject();
            for (Map.Entry<String, Integer> e : tally.entrySet()) {
                if (e.getKey().startsWith("#")) {
                    // Each share is rounded on its own, so votes of 1, 1 and 1 give 33 each,
                    // summing to 99; option ids are sent without "#", values are strings, and the
                    // order follows the HashMap.
                    percent.addProperty(e.getKey().substring(1), String.valueOf(total == 0 ? 0 : Math.round(e.getValue() * 100f / total)));
                }
            }
            result.addProperty("success", 1);
            result.add("answerPercent", percent);
            return data(result);
        }
        Map<String, Integer> score = scores.computeIfAbsent(id, k -> new HashMap<>());
        // One attempt per account.
        if (score.containsKey(account.id)) {
            result.addProperty("success", 0);
            return data(result);
        }
        int points = 0;
        for (JsonElement e : answers) {
            JsonObject answer = e.getAsJsonObject();
            // Each answer is checked against every question and earns 10 points when the option is
            // correct, so 2 right out of 3 gives 20.
            for (JsonElement q : questions) {
                JsonObject question = q.getAsJsonObject();
                if (answer.has("questionId") && answer.has("optionId")
                        && question.get("questionId").getAsInt() == answer.get("questionId").getAsInt()
                        && question.get("correctOptionId").getAsInt() == answer.get("optionId").getAsInt()) {
                    points += 10;
                }
            }
        }
        // Even a score of 0 is stored, which blocks a retry and marks the contest attempted.
        score.put(account.id, points);
        result.addProperty("success", 1);
        result.addProperty("points", points);
        return data(result);
    }

    // ---- menus, notifications, images ----

    private Object menus() {
        JsonArray list = new JsonArray();
        for (JsonObject section : sections.values()) {
            // Sections are listed in seed order.
            list.add(summary(section, "_id", "title", "color"));
        }
        return data(list);
    }

    private Object subMenuList(String sectionId) {
        JsonObject section = sections.get(sectionId);
        if (section == null) {
            return null;
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : section.getAsJsonArray("subMenus")) {
            JsonObject menu = summary(e.getAsJsonObject(), "_id", "title");
            menu.addProperty("color", str(section, "color"));
            List<JsonObject> feed = subMenuFeed(str(menu, "_id"));
            // The newest article's title and time are added only when the sub-menu has articles.
            if (!feed.isEmpty()) {
                menu.addProperty("articleTitle", str(feed.get(0), "title"));
                menu.addProperty("articleDateTime", iso(feed.get(0).get("time").getAsLong()));
            }
            list.add(menu);
        }
        return data(list);
    }

    private Object subscribe(JsonObject body) {
        String deviceId = str(body, "deviceId");
        if (deviceId == null || str(body, "deviceToken") == null) {
            throw new ApiError(400, "Device id and token are needed", 1);
        }
        // A resubscription replaces the device's state and resets dnd and mute to false.
        JsonObject device = body.deepCopy();
        device.addProperty("dnd", false);
        device.addProperty("mute", false);
        devices.put(deviceId, device);
        JsonObject subscription = new JsonObject();
        subscription.addProperty("_id", "dev-" + deviceId);
        return data(subscription);
    }

    private Object toggleNotification(JsonObject body) {
        JsonObject device = devices.get(str(body, "deviceId"));
        if (device == null) {
            throw new ApiError(404, "This device is not subscribed", 1);
        }
        // The values are stored exactly as sent; a missing field is stored as JSON null.
        device.add("dnd", body.get("dnd"));
        device.add("mute", body.get("mute"));
        return data(new JsonObject());
    }

    /** The notification state of a device (deviceToken, platform, dnd, mute), or null. */
    public synchronized JsonObject device(String deviceId) {
        // Returns the stored object itself, not a copy.
        return devices.get(deviceId);
    }

    /** A one-colour PNG standing in for a seeded image; the colour follows the name. */
    private static byte[] placeholder(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        // The hue comes from the low 8 bits of the name's hash, so a hash of 0x1234 gives 0x34 =
        // 52 and a hue of about 0.20; every name gets an image, so /images/{id} never answers 404.
        Color color = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.8f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
