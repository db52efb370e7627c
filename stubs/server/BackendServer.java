package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.*;
import java.util.function.Function;
import javax.imageio.ImageIO;

/**
 * Stands in for the app's backend server, which can't be had. It answers every path of the
 * com.draveria.android.http.api classes (JSON body, login token in header "token") with the
 * envelope {"code","message","data"}: 200 with the answer, or 400/401/403/404 with the reason.
 * The catalogue (series, lessons, parts, points, videos, songs, head icons, home guide) comes from
 * stubs/server/backend-data.json; users, passwords, tokens, profiles, favourites, push ids and
 * practice records live in memory, and progress, locks, gems and levels are computed from them.
 * It also stands in for the Aliyun OSS PutObject endpoint (a PUT of any path keeps its bytes), and
 * serves the catalogue's /media/ files, generated small: PNG images, silent WAV sounds, an HTML
 * page, and an MP4 header only for videos. Every URL it hands out points at itself. No HTTP path
 * makes anyone a member.
 */
public final class BackendServer {
    static final String DATA_FILE = "stubs/server/backend-data.json";
    /** Experience a user earns with each point finished. */
    static final int XP_PER_POINT = 100;

    private static final class Refused extends RuntimeException {
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final class User {
        int id, memberFlag, pushStatus = 1;
        Integer age; // sent as "" while not given
        String account, password, userName, headIcon, pushClientId;
        final Set<Integer> favourites = new LinkedHashSet<>();
        final List<JsonObject> records = new ArrayList<>();
        final List<String> feedback = new ArrayList<>();
    }

    /** One request: its body, its user (null when logged out) and the points that user finished. */
    private final class Call {
        final JsonObject body;
        final String token;
        final User user;
        final Set<Integer> done = new HashSet<>();

        Call(JsonObject body, String token) {
            this.body = body;
            this.token = token;
            user = token == null ? null : tokens.get(token);
            if (user != null) {
                for (JsonObject r : user.records) if (num(r, "status") == 1) done.add(num(r, "pointId"));
            }
        }

        User user() {
            if (user == null) throw new Refused(401, token == null || token.isEmpty() ? "login required" : "token invalid");
            return user;
        }
    }

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final HttpServer http;
    private final String base;
    private final long startSeconds = System.currentTimeMillis() / 1000;
    private final JsonObject catalogue;
    private final Map<String, Function<Call, Object>> routes = new HashMap<>();
    private final Map<Integer, JsonObject> lessons = new LinkedHashMap<>(), parts = new HashMap<>(), points = new HashMap<>(),
            songs = new LinkedHashMap<>(), parentOf = new HashMap<>(), groupOf = new HashMap<>();
    private final Map<String, User> accounts = new HashMap<>(), tokens = new HashMap<>();
    private final Set<String> anonymousPushIds = new LinkedHashSet<>();
    /** Each API request as "path body", in the order they came. */
    private final List<String> requests = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private int nextUserId = 1;

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        catalogue = (JsonObject) absolute(JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8)));
        for (JsonObject series : objects(catalogue, "series")) {
            for (JsonObject lesson : objects(series, "lessons")) {
                lessons.put(num(lesson, "lessonId"), lesson);
                for (JsonObject part : objects(lesson, "parts")) {
                    parts.put(num(part, "partId"), part);
                    part.add("cover", lesson.get("cover"));
                    for (JsonObject point : objects(part, "points")) index(point, part);
                }
            }
        }
        for (JsonObject series : objects(catalogue, "songSeries")) {
            for (JsonObject group : objects(series, "groups")) {
                for (JsonObject song : objects(group, "songs")) {
                    songs.put(num(song, "songId"), song);
                    groupOf.put(num(song, "songId"), group);
                    for (JsonObject point : objects(song, "points")) index(point, song);
                }
            }
        }
        addRoutes();
        http.createContext("/", this::handle);
    }

    /** The catalogue's paths "/media/..." become URLs of this server. */
    private JsonElement absolute(JsonElement e) {
        if (e.isJsonObject()) for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) m.setValue(absolute(m.getValue()));
        if (e.isJsonArray()) for (int i = 0; i < e.getAsJsonArray().size(); i++) e.getAsJsonArray().set(i, absolute(e.getAsJsonArray().get(i)));
        return e.isJsonPrimitive() && e.getAsString().startsWith("/media/") ? new JsonPrimitive(base + e.getAsString()) : e;
    }

    private void index(JsonObject point, JsonObject parent) {
        points.put(num(point, "pointId"), point);
        parentOf.put(num(point, "pointId"), parent);
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(port);
        server.http.start();
        return server;
    }

    /** The API requests received so far, as "path body"; for tests to read what the app sent. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    public void stop() {
        http.stop(0);
    }

    /** The address the server answers on, e.g. http://127.0.0.1:18080. */
    public String address() {
        return base;
    }

    /** For tests only: no HTTP path changes membership. */
    public synchronized void setMemberFlag(int userId, int flag) {
        for (User u : accounts.values()) if (u.id == userId) u.memberFlag = flag;
    }

    /** The bytes last PUT under this object key (with or without the bucket in front), or null. */
    public synchronized byte[] uploaded(String key) {
        for (Map.Entry<String, byte[]> e : uploads.entrySet()) {
            if (e.getKey().equals(key) || e.getKey().endsWith("/" + key)) return e.getValue();
        }
        return null;
    }

    public static void main(String[] args) throws IOException {
        System.out.println("BackendServer on " + start(args.length > 0 ? Integer.parseInt(args[0]) : 18080).base);
    }

    private void addRoutes() {
        routes.put("api/login", c -> {
            String account = text(c.body, "account"), password = text(c.body, "password");
            User u = accounts.get(account);
            if (u == null) {
                accounts.put(account, u = new User());
                u.id = nextUserId++;
                u.account = account;
                u.password = password;
            } else if (!u.password.equals(password)) {
                throw new Refused(403, "wrong password");
            }
            String token = UUID.randomUUID().toString();
            tokens.put(token, u);
            return map("token", token, "userId", u.id);
        });
        routes.put("api/user/info", this::userInfo);
        routes.put("api/user/headIcons", c -> catalogue.get("headIcons"));
        routes.put("api/user/profile", c -> {
            User u = c.user();
            String name = text(c.body, "userName");
            if (c.body.has("age")) u.age = need(c.body, "age");
            if (c.body.has("headIcon")) u.headIcon = text(c.body, "headIcon");
            u.userName = name;
            return null;
        });
        routes.put("api/user/delete", c -> {
            User u = c.user();
            accounts.remove(u.account);
            tokens.values().removeIf(t -> t == u);
            return null;
        });
        routes.put("api/push/clientId", c -> {
            String id = text(c.body, "clientId");
            if (c.user != null) c.user.pushClientId = id;
            else anonymousPushIds.add(id);
            return null;
        });
        routes.put("api/push/status", c -> {
            int status = need(c.body, "status");
            if (status != 0 && status != 1) throw new Refused(400, "status must be 0 or 1");
            c.user().pushStatus = status;
            return null;
        });
        routes.put("api/home/guide", c -> {
            JsonObject g = catalogue.getAsJsonObject("homeGuide");
            return with(pick(g, "show", "activityAppUrl"), "showTime", startSeconds + num(g, "showSeconds"));
        });
        routes.put("api/course/series", c -> {
            List<Object> out = new ArrayList<>();
            for (JsonObject series : objects(catalogue, "series")) {
                List<Object> list = new ArrayList<>();
                JsonObject before = null;
                for (JsonObject l : objects(series, "lessons")) {
                    list.add(with(pick(l, "lessonId", "lessonTitle", "lessonTips"), "lock", locked(c, before)));
                    before = l;
                }
                out.add(with(pick(series, "seriesId", "seriesName"), "courseLessons", list));
            }
            return out;
        });
        routes.put("api/course/parts", c -> {
            JsonObject lesson = find(lessons, need(c.body, "lessonId"), "lesson");
            List<Object> list = new ArrayList<>();
            JsonObject before = null;
            for (JsonObject p : objects(lesson, "parts")) {
                list.add(with(pick(p, "partId", "partTitle", "partColor", "partBgm"),
                        "partStatus", finished(c, p) ? 1 : 0, "lock", locked(c, before)));
                before = p;
            }
            return with(pick(lesson, "lessonSpareTitle"), "gemstone", gems(c, lesson, true),
                    "totalGemstone", gems(c, lesson, false), "courseParts", list);
        });
        routes.put("api/course/points", c -> {
            JsonObject part = find(parts, need(c.body, "partId"), "part");
            List<Object> list = new ArrayList<>();
            JsonObject before = null;
            for (JsonObject p : objects(part, "points")) {
                list.add(with(pick(p, "pointId", "pointTitle", "pointType", "gemstone", "hasFree", "songFlag"),
                        "pointStatus", finished(c, p) ? 1 : 0, "lock", locked(c, before), "resources", resources(p)));
                before = p;
            }
            return map("gemstone", gems(c, part, true), "coursePoints", list);
        });
        routes.put("api/point/resources", c -> {
            JsonObject point = find(points, need(c.body, "pointId"), "point");
            List<Object> list = new ArrayList<>();
            for (JsonObject v : objects(point, "videos")) {
                list.add(with(pick(v, "videoId", "videoName", "videoPath"), "pointId", num(point, "pointId")));
            }
            return list;
        });
        routes.put("api/practice/save", c -> {
            User u = c.user();
            JsonObject record = new JsonObject();
            record.addProperty("pointId", num(find(points, need(c.body, "pointId"), "point"), "pointId"));
            record.addProperty("status", c.body.has("status") ? num(c.body, "status") : 1);
            record.addProperty("experience", num(c.body, "experience"));
            record.addProperty("practiceTime", num(c.body, "practiceTime"));
            record.addProperty("day", LocalDate.now().toString());
            u.records.add(record);
            return null;
        });
        routes.put("api/songs/series", c -> {
            List<Object> out = new ArrayList<>();
            for (JsonObject series : objects(catalogue, "songSeries")) {
                List<Object> groups = new ArrayList<>();
                for (JsonObject g : objects(series, "groups")) {
                    List<Object> list = new ArrayList<>();
                    for (JsonObject s : objects(g, "songs")) list.add(song(c, s));
                    groups.add(with(pick(g, "songGroupId", "songGroupName"), "songList", list));
                }
                out.add(with(pick(series, "songSeriesId", "songSeriesName"), "songList", groups));
            }
            return out;
        });
        routes.put("api/songs/points", c -> {
            JsonObject song = find(songs, need(c.body, "songId"), "song");
            List<Object> list = new ArrayList<>();
            JsonObject before = null;
            for (JsonObject p : objects(song, "points")) {
                list.add(with(pick(p, "pointTitle", "pointType", "gemstone", "songFlag"), "id", num(p, "pointId"),
                        "songName", str(song, "songName"), "lock", locked(c, before), "resources", resources(p)));
                before = p;
            }
            return list;
        });
        routes.put("api/feedback", c -> {
            c.user().feedback.add(text(c.body, "content"));
            return null;
        });
        routes.put("api/songs/search", this::search);
        routes.put("api/favorite/list", c -> {
            List<Object> list = new ArrayList<>();
            for (int id : c.user().favourites) list.add(song(c, songs.get(id)));
            return list;
        });
        routes.put("api/favorite/save", c -> {
            c.user().favourites.add(num(find(songs, need(c.body, "songId"), "song"), "songId"));
            return null;
        });
        routes.put("api/favorite/delete", c -> {
            c.user().favourites.remove(num(find(songs, need(c.body, "songId"), "song"), "songId"));
            return null;
        });
    }

    /**
     * The groups of a series (or of every series) whose songs' names hold the keyword, each with
     * one page of them; group -1 is the user's favourites.
     */
    private Object search(Call c) {
        String keyword = Objects.toString(str(c.body, "keyword"), "").trim().toLowerCase();
        Integer seriesId = optional(c.body, "songSeriesId"), groupId = optional(c.body, "songGroupId");
        int page = Objects.requireNonNullElse(optional(c.body, "pageNo"), 1);
        int size = Objects.requireNonNullElse(optional(c.body, "pageSize"), 10);
        if (page < 1 || size < 1) throw new Refused(400, "pageNo and pageSize must be positive");
        List<Object> out = new ArrayList<>();
        for (JsonObject series : objects(catalogue, "songSeries")) {
            if (seriesId != null && seriesId != num(series, "songSeriesId")) continue;
            List<Object> groups = new ArrayList<>();
            List<JsonObject> favourites = new ArrayList<>();
            for (JsonObject g : objects(series, "groups")) {
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject s : objects(g, "songs")) {
                    if (!str(s, "songName").toLowerCase().contains(keyword)) continue;
                    found.add(s);
                    if (c.user != null && c.user.favourites.contains(num(s, "songId"))) favourites.add(s);
                }
                if ((groupId == null || groupId == num(g, "songGroupId")) && !found.isEmpty()) {
                    groups.add(page(c, num(g, "songGroupId"), str(g, "songGroupName"), found, page, size));
                }
            }
            if (groupId != null && groupId == -1) groups.add(page(c, -1, "Fav", favourites, page, size));
            out.add(map("songSeriesId", num(series, "songSeriesId"), "songGroupList", groups));
        }
        return out;
    }

    private Object page(Call c, int groupId, String groupName, List<JsonObject> found, int page, int size) {
        List<Object> records = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) records.add(song(c, found.get(i)));
        return map("songGroupId", groupId, "songGroupName", groupName,
                "songPage", map("pageNo", page, "pageSize", size, "total", found.size(), "records", records));
    }

    private Object userInfo(Call c) {
        User u = c.user();
        int finishedLessons = 0, finishedSongs = 0, gems = 0, xp = c.done.size() * XP_PER_POINT, streak = 0;
        for (JsonObject l : lessons.values()) if (finished(c, l)) finishedLessons++;
        for (JsonObject s : songs.values()) if (finished(c, s)) finishedSongs++;
        for (int id : c.done) gems += num(points.get(id), "gemstone");
        Set<String> days = new HashSet<>();
        JsonObject last = null;
        for (JsonObject r : u.records) {
            xp += num(r, "experience");
            days.add(str(r, "day"));
            if (parentOf.get(num(r, "pointId")).has("partId")) last = r;
        }
        // Days in a row with practice, up to today (or yesterday, while today has none yet).
        LocalDate day = LocalDate.now();
        if (!days.contains(day.toString())) day = day.minusDays(1);
        for (; days.contains(day.toString()); day = day.minusDays(1)) streak++;
        Map<String, Object> out = map("userName", u.userName, "headIcon", u.headIcon, "age", u.age == null ? "" : u.age, "memberFlag", u.memberFlag,
                "membershipTitle", u.memberFlag == 1 ? "VIP" : "", "totalLessons", lessons.size(), "finishedLessons", finishedLessons,
                "totalSongs", songs.size(), "finishedSongs", finishedSongs, "experience", xp, "practiceDay", streak, "totalGemstone", gems);
        if (last != null) {
            JsonObject point = points.get(num(last, "pointId")), part = parentOf.get(num(point, "pointId"));
            with(out, "lastPointTitle", str(point, "pointTitle"), "lastPointCover", str(part, "cover"),
                    "lastPartId", num(part, "partId"), "lastPartBgm", str(part, "partBgm"));
        }
        return out;
    }

    private Object song(Call c, JsonObject s) {
        List<Object> list = new ArrayList<>();
        for (JsonObject p : objects(s, "points")) list.add(with(pick(p, "pointId", "pointType"), "songId", num(s, "songId")));
        return with(pick(s, "songId", "songName", "songBgm", "hasFree"), "songGroupName", str(groupOf.get(num(s, "songId")), "songGroupName"),
                "hasFavorite", c.user != null && c.user.favourites.contains(num(s, "songId")) ? 1 : 0, "songPoints", list);
    }

    private List<Object> resources(JsonObject point) {
        return point.has("musicBgm") ? List.of(pick(point, "musicBgm")) : List.of();
    }

    /** A point is finished once practised; a part, lesson or song once every point under it is. */
    private boolean finished(Call c, JsonObject item) {
        if (item.has("pointId")) return c.done.contains(num(item, "pointId"));
        List<JsonObject> children = objects(item, item.has("points") ? "points" : "parts");
        for (JsonObject child : children) if (!finished(c, child)) return false;
        return !children.isEmpty();
    }

    /** An item is locked until the one before it is finished; the first is open. */
    private int locked(Call c, JsonObject before) {
        return before != null && !finished(c, before) ? 1 : 0;
    }

    /** Gems of the points under a lesson or part: the earned ones, or all. */
    private int gems(Call c, JsonObject item, boolean earned) {
        int sum = 0;
        for (JsonObject part : item.has("parts") ? objects(item, "parts") : List.of(item)) {
            for (JsonObject p : objects(part, "points")) if (!earned || finished(c, p)) sum += num(p, "gemstone");
        }
        return sum;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            byte[] in = ex.getRequestBody().readAllBytes();
            String path = ex.getRequestURI().getPath();
            // Any PUT is kept without checking the Authorization signature, unlike Aliyun OSS
            // PutObject, which refuses a request whose signature does not match; the ETag, the
            // body's MD5 in upper-case hex inside quotes, has the form OSS returns for a simple
            // upload.
            if ("PUT".equals(ex.getRequestMethod())) {
                uploads.put(path.replaceFirst("^/(oss/)?", ""), in);
                StringBuilder etag = new StringBuilder();
                for (byte b : MessageDigest.getInstance("MD5").digest(in)) etag.append(String.format("%02X", b));
                ex.getResponseHeaders().set("ETag", "\"" + etag + "\"");
                send(ex, 200, null, new byte[0]);
            } else if (path.startsWith("/media/")) {
                media(ex, path.substring(7));
            } else {
                requests.add(path.replaceFirst("^/+", "") + " " + new String(in, StandardCharsets.UTF_8));
                Function<Call, Object> route = routes.get(path.replaceFirst("^/+", ""));
                Map<String, Object> answer;
                try {
                    if (route == null) throw new Refused(404, "no such path " + path);
                    JsonElement body = in.length == 0 ? new JsonObject() : JsonParser.parseString(new String(in, StandardCharsets.UTF_8));
                    if (!body.isJsonObject()) throw new Refused(400, "body must be a JSON object");
                    answer = map("code", 200, "message", "ok", "data", route.apply(new Call(body.getAsJsonObject(), ex.getRequestHeaders().getFirst("token"))));
                } catch (Refused r) {
                    answer = map("code", r.code, "message", r.getMessage(), "data", null);
                } catch (JsonParseException e) {
                    answer = map("code", 400, "message", "body is not JSON", "data", null);
                }
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** A generated file by extension: a one-colour PNG, half a second of silent WAV, an HTML page, an MP4 header. */
    private void media(HttpExchange ex, String name) throws IOException {
        if (name.endsWith(".png")) {
            BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
            for (int i = 0; i < 64; i++) image.setRGB(i % 8, i / 8, name.hashCode() & 0xFFFFFF);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            send(ex, 200, "image/png", out.toByteArray());
        } else if (name.endsWith(".wav")) {
            ByteBuffer b = ByteBuffer.allocate(44 + 4000).order(ByteOrder.LITTLE_ENDIAN);
            b.put("RIFF".getBytes()).putInt(36 + 4000).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                    .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(4000);
            while (b.hasRemaining()) b.put((byte) 128);
            send(ex, 200, "audio/wav", b.array());
        } else if (name.endsWith(".html")) {
            send(ex, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><body><h1>" + name + "</h1>"
                    + (name.equals("pay.html") ? "<p>Membership is bought on the website.</p>" : "") + "</body></html>").getBytes(StandardCharsets.UTF_8));
        } else if (name.endsWith(".mp4")) {
            send(ex, 200, "video/mp4", new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'});
        } else {
            send(ex, 404, "text/plain", ("no media " + name).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static <T> T find(Map<Integer, T> index, int id, String what) {
        T found = index.get(id);
        if (found == null) throw new Refused(404, "no such " + what + " " + id);
        return found;
    }

    private static List<JsonObject> objects(JsonObject o, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (o.has(key)) for (JsonElement e : o.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        return out;
    }

    private static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return null;
        if (!o.get(key).isJsonPrimitive()) throw new Refused(400, key + " must be text or a number");
        return o.get(key).getAsString();
    }

    /** A required text field of a request. */
    private static String text(JsonObject body, String key) {
        String value = str(body, key);
        if (value == null || value.trim().isEmpty()) throw new Refused(400, key + " is required");
        return value;
    }

    /** A whole number, 0 when absent. */
    private static int num(JsonObject o, String key) {
        return Objects.requireNonNullElse(optional(o, key), 0);
    }

    /** A required whole number of a request, sent as a number or as a decimal string. */
    private static int need(JsonObject body, String key) {
        Integer value = optional(body, key);
        if (value == null) throw new Refused(400, key + " is required");
        return value;
    }

    private static Integer optional(JsonObject o, String key) {
        String value = str(o, key);
        if (value == null || value.trim().isEmpty()) return null;
        try {
            return Integer.valueOf(value.trim());
        } catch (NumberFormatException e) {
            throw new Refused(400, key + " is not a number");
        }
    }

    private static Map<String, Object> pick(JsonObject o, String... keys) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String key : keys) if (o.has(key)) out.put(key, o.get(key));
        return out;
    }

    private static Map<String, Object> with(Map<String, Object> out, Object... keysAndValues) {
        for (int i = 0; i < keysAndValues.length; i += 2) out.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return out;
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        return with(new LinkedHashMap<>(), keysAndValues);
    }
}
