package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import javax.imageio.ImageIO;

/**
 * Stands in for the app's backend server, which can't be had. It answers every path of the
 * com.draveria.android.http.api classes (POST, JSON body, header "token") with the envelope
 * {"code","message","data"}: 200 for an answer, 400/401/403/404 with the reason for a refusal.
 * The catalogue (series, lessons, parts, points, videos, songs, head icons, home guide) comes from
 * stubs/server/backend-data.json; users, passwords, tokens, profiles, favourites, push ids and
 * practice records live in memory, and progress, locks, gems and levels are computed from them.
 * It also stands in for the Aliyun OSS PutObject endpoint (any PUT keeps its bytes) and serves
 * the media the catalogue names under /media/ as small generated files (PNG images, silent WAV
 * sounds, an HTML page, and an MP4 header only for videos). Every URL it hands out points at
 * itself. Nothing over HTTP makes anyone a member.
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
        final int id;
        final String account;
        final String password;
        String userName;
        String headIcon;
        int age;
        int memberFlag;
        String pushClientId;
        int pushStatus = 1;
        final Set<Integer> favourites = new LinkedHashSet<>();
        final List<JsonObject> records = new ArrayList<>();

        User(int id, String account, String password) {
            this.id = id;
            this.account = account;
            this.password = password;
        }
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
            this.user = token == null ? null : tokens.get(token);
            if (user != null) {
                for (JsonObject r : user.records) {
                    if (num(r, "status") == 1) done.add(num(r, "pointId"));
                }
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
    private final Map<Integer, JsonObject> lessons = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> parts = new HashMap<>();
    private final Map<Integer, JsonObject> points = new HashMap<>();
    private final Map<Integer, JsonObject> songs = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> lessonOfPart = new HashMap<>();
    private final Map<Integer, JsonObject> parentOfPoint = new HashMap<>();
    private final Map<Integer, JsonObject> groupOf = new HashMap<>();
    private final Map<String, User> accounts = new HashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Set<String> anonymousPushIds = new LinkedHashSet<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private int nextUserId = 1;

    private BackendServer(int port) throws IOException {
        catalogue = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonObject series : objects(catalogue, "series")) {
            for (JsonObject lesson : objects(series, "lessons")) {
                lessons.put(num(lesson, "lessonId"), lesson);
                for (JsonObject part : objects(lesson, "parts")) {
                    parts.put(num(part, "partId"), part);
                    lessonOfPart.put(num(part, "partId"), lesson);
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
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        http.createContext("/", this::handle);
    }

    private void index(JsonObject point, JsonObject parent) {
        points.put(num(point, "pointId"), point);
        parentOfPoint.put(num(point, "pointId"), parent);
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(port);
        server.http.start();
        return server;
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
        for (User u : accounts.values()) {
            if (u.id == userId) u.memberFlag = flag;
        }
    }

    /** The bytes last PUT under this object key (with or without the bucket in front), or null. */
    public synchronized byte[] uploaded(String key) {
        for (Map.Entry<String, byte[]> e : uploads.entrySet()) {
            if (e.getKey().equals(key) || e.getKey().endsWith("/" + key)) return e.getValue();
        }
        return null;
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("BackendServer on " + server.base);
    }

    private void addRoutes() {
        routes.put("api/login", c -> {
            String account = text(c.body, "account");
            String password = text(c.body, "password");
            User u = accounts.get(account);
            if (u == null) accounts.put(account, u = new User(nextUserId++, account, password));
            else if (!u.password.equals(password)) throw new Refused(403, "wrong password");
            String token = UUID.randomUUID().toString();
            tokens.put(token, u);
            return map("token", token, "userId", u.id);
        });
        routes.put("api/user/info", c -> userInfo(c));
        routes.put("api/user/headIcons", c -> urls(catalogue.getAsJsonArray("headIcons")));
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
            return map("show", num(g, "show"), "activityAppUrl", url(str(g, "activityAppUrl")),
                    "showTime", startSeconds + num(g, "showSeconds"));
        });
        routes.put("api/course/series", c -> {
            List<Object> out = new ArrayList<>();
            for (JsonObject series : objects(catalogue, "series")) {
                List<Object> list = new ArrayList<>();
                JsonObject before = null;
                for (JsonObject l : objects(series, "lessons")) {
                    list.add(map("lessonId", num(l, "lessonId"), "lessonTitle", str(l, "lessonTitle"),
                            "lessonTips", str(l, "lessonTips"), "lock", locked(c, before)));
                    before = l;
                }
                out.add(map("seriesId", num(series, "seriesId"), "seriesName", str(series, "seriesName"), "courseLessons", list));
            }
            return out;
        });
        routes.put("api/course/parts", c -> {
            JsonObject lesson = find(lessons, need(c.body, "lessonId"), "lesson");
            List<Object> list = new ArrayList<>();
            JsonObject before = null;
            for (JsonObject p : objects(lesson, "parts")) {
                list.add(map("partId", num(p, "partId"), "partTitle", str(p, "partTitle"), "partColor", str(p, "partColor"),
                        "partBgm", url(str(p, "partBgm")), "partStatus", finished(c, p) ? 1 : 0,
                        "lock", locked(c, before)));
                before = p;
            }
            return map("lessonSpareTitle", str(lesson, "lessonSpareTitle"), "gemstone", gems(c, lesson, true),
                    "totalGemstone", gems(c, lesson, false), "courseParts", list);
        });
        routes.put("api/course/points", c -> {
            JsonObject part = find(parts, need(c.body, "partId"), "part");
            List<Object> list = new ArrayList<>();
            JsonObject before = null;
            for (JsonObject p : objects(part, "points")) {
                list.add(map("pointId", num(p, "pointId"), "pointTitle", str(p, "pointTitle"), "pointType", num(p, "pointType"),
                        "pointStatus", c.done.contains(num(p, "pointId")) ? 1 : 0, "gemstone", num(p, "gemstone"),
                        "hasFree", num(p, "hasFree"), "lock", locked(c, before), "songFlag", num(p, "songFlag"),
                        "resources", resources(p)));
                before = p;
            }
            return map("gemstone", gems(c, part, true), "coursePoints", list);
        });
        routes.put("api/point/resources", c -> {
            JsonObject point = find(points, need(c.body, "pointId"), "point");
            List<Object> list = new ArrayList<>();
            for (JsonObject v : objects(point, "videos")) {
                list.add(map("pointId", num(point, "pointId"), "videoId", num(v, "videoId"),
                        "videoName", str(v, "videoName"), "videoPath", url(str(v, "videoPath"))));
            }
            return list;
        });
        routes.put("api/practice/save", c -> {
            User u = c.user();
            int pointId = need(c.body, "pointId");
            find(points, pointId, "point");
            JsonObject record = new JsonObject();
            record.addProperty("pointId", pointId);
            record.addProperty("status", c.body.has("status") ? num(c.body, "status") : 1);
            record.addProperty("experience", c.body.has("experience") ? num(c.body, "experience") : 0);
            record.addProperty("practiceTime", c.body.has("practiceTime") ? num(c.body, "practiceTime") : 0);
            record.addProperty("day", LocalDate.now(ZoneId.systemDefault()).toString());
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
                    groups.add(map("songGroupId", num(g, "songGroupId"), "songGroupName", str(g, "songGroupName"), "songList", list));
                }
                out.add(map("songSeriesId", num(series, "songSeriesId"), "songSeriesName", str(series, "songSeriesName"), "songList", groups));
            }
            return out;
        });
        routes.put("api/songs/points", c -> {
            JsonObject song = find(songs, need(c.body, "songId"), "song");
            List<Object> list = new ArrayList<>();
            JsonObject before = null;
            for (JsonObject p : objects(song, "points")) {
                list.add(map("id", num(p, "pointId"), "pointTitle", str(p, "pointTitle"), "pointType", num(p, "pointType"),
                        "songName", str(song, "songName"), "gemstone", num(p, "gemstone"), "songFlag", num(p, "songFlag"),
                        "lock", locked(c, before), "resources", resources(p)));
                before = p;
            }
            return list;
        });
        routes.put("api/songs/search", this::search);
        routes.put("api/favorite/list", c -> {
            List<Object> list = new ArrayList<>();
            for (int id : c.user().favourites) list.add(song(c, songs.get(id)));
            return list;
        });
        routes.put("api/favorite/save", c -> {
            User u = c.user();
            u.favourites.add(num(find(songs, need(c.body, "songId"), "song"), "songId"));
            return null;
        });
        routes.put("api/favorite/delete", c -> {
            User u = c.user();
            u.favourites.remove(num(find(songs, need(c.body, "songId"), "song"), "songId"));
            return null;
        });
    }

    /** Groups of one series (or of all) whose songs match the keyword, one page of each. Group -1 is the favourites. */
    private Object search(Call c) {
        String keyword = c.body.has("keyword") && !c.body.get("keyword").isJsonNull() ? c.body.get("keyword").getAsString().trim().toLowerCase() : "";
        Integer seriesId = optional(c.body, "songSeriesId");
        Integer groupId = optional(c.body, "songGroupId");
        Integer pageNo = optional(c.body, "pageNo");
        Integer pageSize = optional(c.body, "pageSize");
        int page = pageNo == null ? 1 : pageNo;
        int size = pageSize == null ? 10 : pageSize;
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
        int totalLessons = 0, finishedLessons = 0, totalSongs = 0, finishedSongs = 0, gems = 0, xp = 0;
        for (JsonObject l : lessons.values()) {
            totalLessons++;
            if (finished(c, l)) finishedLessons++;
        }
        for (JsonObject s : songs.values()) {
            totalSongs++;
            if (finished(c, s)) finishedSongs++;
        }
        for (int id : c.done) gems += num(points.get(id), "gemstone");
        Set<String> days = new HashSet<>();
        JsonObject last = null;
        for (JsonObject r : u.records) {
            xp += num(r, "experience");
            days.add(str(r, "day"));
            if (parentOfPoint.get(num(r, "pointId")).has("partId")) last = r;
        }
        xp += c.done.size() * XP_PER_POINT;
        int streak = 0;
        LocalDate day = LocalDate.now(ZoneId.systemDefault());
        if (!days.contains(day.toString())) day = day.minusDays(1);
        for (; days.contains(day.toString()); day = day.minusDays(1)) streak++;
        Map<String, Object> out = map("userName", u.userName, "headIcon", u.headIcon, "age", u.age, "memberFlag", u.memberFlag,
                "membershipTitle", u.memberFlag == 1 ? "VIP" : "", "totalLessons", totalLessons, "finishedLessons", finishedLessons,
                "totalSongs", totalSongs, "finishedSongs", finishedSongs, "experience", xp, "practiceDay", streak, "totalGemstone", gems);
        if (last != null) {
            JsonObject point = points.get(num(last, "pointId"));
            JsonObject part = parentOfPoint.get(num(point, "pointId"));
            out.putAll(map("lastPointTitle", str(point, "pointTitle"), "lastPointCover", url(str(lessonOfPart.get(num(part, "partId")), "cover")),
                    "lastPartId", num(part, "partId"), "lastPartBgm", url(str(part, "partBgm"))));
        }
        return out;
    }

    private Object song(Call c, JsonObject s) {
        List<Object> list = new ArrayList<>();
        for (JsonObject p : objects(s, "points")) {
            list.add(map("pointId", num(p, "pointId"), "songId", num(s, "songId"), "pointType", num(p, "pointType")));
        }
        return map("songId", num(s, "songId"), "songName", str(s, "songName"), "songBgm", url(str(s, "songBgm")),
                "songGroupName", str(groupOf.get(num(s, "songId")), "songGroupName"), "hasFree", num(s, "hasFree"),
                "hasFavorite", c.user != null && c.user.favourites.contains(num(s, "songId")) ? 1 : 0, "songPoints", list);
    }

    private List<Object> resources(JsonObject point) {
        List<Object> list = new ArrayList<>();
        if (point.has("musicBgm")) list.add(map("musicBgm", url(str(point, "musicBgm"))));
        return list;
    }

    /** A point, part, lesson or song is finished when every point under it is. */
    private boolean finished(Call c, JsonObject item) {
        if (item.has("pointId")) return c.done.contains(num(item, "pointId"));
        String key = item.has("points") ? "points" : "parts";
        List<JsonObject> children = objects(item, key);
        for (JsonObject child : children) {
            if (!finished(c, child)) return false;
        }
        return !children.isEmpty();
    }

    /** An item is locked until the one before it is finished; the first is open. */
    private int locked(Call c, JsonObject before) {
        return before != null && !finished(c, before) ? 1 : 0;
    }

    /** Gems of the points under a lesson or part: earned only, or all. */
    private int gems(Call c, JsonObject item, boolean earned) {
        int sum = 0;
        for (JsonObject part : item.has("parts") ? objects(item, "parts") : List.of(item)) {
            for (JsonObject p : objects(part, "points")) {
                if (!earned || c.done.contains(num(p, "pointId"))) sum += num(p, "gemstone");
            }
        }
        return sum;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            byte[] in = ex.getRequestBody().readAllBytes();
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if ("PUT".equals(method)) {
                String key = path.replaceFirst("^/(oss/)?", "");
                uploads.put(key, in);
                StringBuilder etag = new StringBuilder();
                for (byte b : MessageDigest.getInstance("MD5").digest(in)) etag.append(String.format("%02X", b));
                ex.getResponseHeaders().set("ETag", "\"" + etag + "\"");
                ex.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
                send(ex, 200, null, new byte[0]);
            } else if (path.startsWith("/media/")) {
                media(ex, path.substring(7));
            } else {
                Function<Call, Object> route = routes.get(path.replaceFirst("^/+", ""));
                Map<String, Object> answer;
                if (route == null) {
                    answer = map("code", 404, "message", "no such path " + path, "data", null);
                } else {
                    try {
                        String text = new String(in, StandardCharsets.UTF_8).trim();
                        JsonElement body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
                        if (!body.isJsonObject()) throw new Refused(400, "body must be a JSON object");
                        Object data = route.apply(new Call(body.getAsJsonObject(), ex.getRequestHeaders().getFirst("token")));
                        answer = map("code", 200, "message", "ok", "data", data);
                    } catch (Refused r) {
                        answer = map("code", r.code, "message", r.getMessage(), "data", null);
                    } catch (com.google.gson.JsonParseException e) {
                        answer = map("code", 400, "message", "body is not JSON", "data", null);
                    }
                }
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Small generated files, by extension: a one-colour PNG, half a second of silent WAV, an HTML page, an MP4 header. */
    private void media(HttpExchange ex, String name) throws IOException {
        String type;
        byte[] bytes;
        if (name.endsWith(".png")) {
            BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
            for (int i = 0; i < 64; i++) image.setRGB(i % 8, i / 8, name.hashCode() & 0xFFFFFF);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            type = "image/png";
            bytes = out.toByteArray();
        } else if (name.endsWith(".wav")) {
            int samples = 4000;
            ByteBuffer b = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
            b.put("RIFF".getBytes()).putInt(36 + samples).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                    .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(samples);
            while (b.hasRemaining()) b.put((byte) 128);
            type = "audio/wav";
            bytes = b.array();
        } else if (name.endsWith(".html")) {
            type = "text/html; charset=utf-8";
            bytes = ("<!DOCTYPE html><html><body><h1>" + name + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
        } else if (name.endsWith(".mp4")) {
            type = "video/mp4";
            bytes = new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
        } else {
            send(ex, 404, "text/plain", ("no media " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, type, bytes);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String url(String path) {
        return path == null ? null : path.startsWith("/") ? base + path : path;
    }

    private List<String> urls(JsonArray paths) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : paths) out.add(url(e.getAsString()));
        return out;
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

    /** A whole number of the catalogue; 0 when the entry lacks it. */
    private static int num(JsonObject o, String key) {
        Integer value = o == null ? null : optional(o, key);
        return value == null ? 0 : value;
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

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) out.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return out;
    }
}
