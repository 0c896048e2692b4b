/*
 * Stand-in for the app's backend (the hosts of ApiClient.BASE_URL and the absolute URLs in
 * ApiInterface), which can't be had here. It serves every route of ApiInterface on a loopback
 * port from the data in stubs/data/api.json (read as the class path resource stubdata/api.json),
 * computing each answer from the request. It signs no one in and checks no key: a token is issued
 * for any client-credentials request with non-empty client fields. Point the app at it with the
 * system property "api.url" set to url().
 */
package info.garnolio.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class ApiStubServer {

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final String dataText;
    private final JsonObject data;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();

    private ApiStubServer() throws IOException {
        try (InputStream in = ApiStubServer.class.getClassLoader().getResourceAsStream("stubdata/api.json")) {
            if (in == null) throw new IOException("stubdata/api.json is not on the class path");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
            dataText = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        }
        data = new JsonParser().parse(dataText).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /** Starts a server on a free loopback port. */
    public static ApiStubServer start() {
        try {
            ApiStubServer stub = new ApiStubServer();
            stub.server.start();
            return stub;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The value for the "api.url" setting, e.g. "http://127.0.0.1:PORT". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            // The absolute URLs carry a path prefix before their route: route on the suffix.
            int api = Math.max(path.indexOf("/api/"), path.indexOf("/oauth/"));
            if (api > 0) path = path.substring(api);
            Map<String, List<String>> query = params(ex.getRequestURI().getRawQuery());
            if (path.equals("/oauth/token") && ex.getRequestMethod().equals("POST")) {
                token(ex);
            } else if (path.equals("/api/ad")) {
                JsonObject ad = data.getAsJsonObject("ad");
                JsonObject answer = new JsonObject();
                answer.addProperty("status", ad != null);
                answer.add("message", ad);
                json(ex, 200, answer);
            } else if (path.startsWith("/api/") && !authorized(ex)) {
                JsonObject answer = new JsonObject();
                answer.addProperty("message", "Unauthenticated.");
                json(ex, 401, answer);
            } else if (path.equals("/api/home") || path.equals("/api/home/tomorrow")) {
                json(ex, 200, home(path.endsWith("tomorrow") ? 1 : 0, query));
            } else if (path.equals("/api/channels")) {
                json(ex, 200, channels(query));
            } else if (path.matches("/api/videos(/\\d+)?")) {
                int kind = path.equals("/api/videos") ? 1 : Integer.parseInt(path.substring(12));
                JsonArray items = new JsonArray();
                for (JsonElement video : data.getAsJsonArray("videos")) {
                    if (video.getAsJsonObject().get("kind").getAsInt() == kind) items.add(video);
                }
                JsonObject answer = new JsonObject();
                answer.add("data", items);
                json(ex, 200, answer);
            } else if (path.equals("/api/version")) {
                json(ex, 200, version(first(query, "current")));
            } else if (path.startsWith("/api/app/ad/")) {
                JsonElement units = data.getAsJsonObject("ad_units").get(path.substring(12));
                JsonObject answer = new JsonObject();
                answer.addProperty("status", units != null);
                answer.add("message", units != null ? units : new JsonArray());
                json(ex, 200, answer);
            } else if (!named(path)) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/images/")) {
                send(ex, 200, "image/png", image(path));
            } else if (path.startsWith("/pages/")) {
                send(ex, 200, "text/html", ("<html><body><h1>" + path.substring(7) + "</h1></body></html>")
                        .getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/secure/")) {
                ex.getResponseHeaders().set("Location", url() + "/streams/" + path.substring(8) + ".m3u8");
                send(ex, 302, "text/plain", new byte[0]);
            } else if (path.startsWith("/streams/")) {
                send(ex, 200, "application/vnd.apple.mpegurl",
                        "#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXT-X-ENDLIST\n".getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/download/")) {
                // Not a signed archive of the app: the app's signature check refuses it.
                send(ex, 200, "application/vnd.android.package-archive",
                        ("stand-in update " + path.substring(10)).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Whether the data names the path; a stream is also named by its secure URL ("/secure/NAME"). */
    private boolean named(String path) {
        String stream = path.startsWith("/streams/") && path.endsWith(".m3u8")
                ? "/secure/" + path.substring(9, path.length() - 5) : path;
        return dataText.contains("\"" + path + "\"") || dataText.contains("\"" + stream + "\"");
    }

    private void token(HttpExchange ex) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = ex.getRequestBody().read(buffer)) > 0; ) body.write(buffer, 0, n);
        Map<String, List<String>> form = params(new String(body.toByteArray(), StandardCharsets.UTF_8));
        JsonObject answer = new JsonObject();
        if (!"client_credentials".equals(first(form, "grant_type"))
                || first(form, "client_id").isEmpty() || first(form, "client_secret").isEmpty()) {
            answer.addProperty("error", "invalid_client");
            json(ex, 401, answer);
            return;
        }
        String token = UUID.randomUUID().toString();
        tokens.add(token);
        answer.addProperty("token_type", "Bearer");
        // The stub never removes an issued token, so this lifetime of 3600 seconds is not enforced
        // here, whereas under OAuth 2.0 an access token stops being valid once its expires_in
        // lifetime has passed.
        answer.addProperty("expires_in", 3600);
        answer.addProperty("access_token", token);
        json(ex, 200, answer);
    }

    private boolean authorized(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        return header != null && header.startsWith("Bearer ") && tokens.contains(header.substring(7));
    }

    /** The matches of today + day, their times put on that date, with favourites, live and all. */
    private JsonObject home(int day, Map<String, List<String>> query) {
        Set<String> favTeams = new HashSet<>(all(query, "fav_teams[]"));
        Set<String> favChannels = new HashSet<>(all(query, "fav_channels[]"));
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_MONTH, day);
        String dayText = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(date.getTime());
        SimpleDateFormat in = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH);
        SimpleDateFormat out = new SimpleDateFormat("dd/MM/yyyy h:mm a", Locale.ENGLISH);

        JsonArray favorite = new JsonArray();
        JsonArray live = new JsonArray();
        JsonArray all = new JsonArray();
        for (JsonElement champ : data.getAsJsonArray("championships")) {
            JsonObject group = new JsonObject();
            JsonArray matches = new JsonArray();
            for (JsonElement element : data.getAsJsonArray("matches")) {
                JsonObject source = element.getAsJsonObject();
                if (source.get("day").getAsInt() != day
                        || source.get("championship").getAsInt() != champ.getAsJsonObject().get("id").getAsInt()) {
                    continue;
                }
                JsonObject match = source.deepCopy();
                for (String key : new String[]{"day", "at"}) match.remove(key);
                match.add("championship", champ);
                try {
                    match.addProperty("match_date_time", out.format(in.parse(dayText + " " + source.get("at").getAsString())));
                } catch (ParseException e) {
                    throw new IllegalStateException(e);
                }
                boolean fav = favTeams.contains(source.get("team_id").getAsString())
                        || favTeams.contains(source.get("team_id_2").getAsString());
                match.addProperty("is_favorite", fav ? 1 : 0);
                for (JsonElement commentator : match.getAsJsonArray("commentators")) {
                    JsonArray channels = new JsonArray();
                    for (JsonElement id : commentator.getAsJsonObject().getAsJsonArray("channel")) {
                        channels.add(channel(id.getAsString()));
                    }
                    commentator.getAsJsonObject().add("channel", channels);
                }
                matches.add(match);
                if (fav) favorite.add(match);
                if (source.get("is_live").getAsInt() == 1) live.add(match);
            }
            if (matches.size() > 0) {
                group.addProperty("text", champ.getAsJsonObject().get("text").getAsString());
                group.add("image", champ.getAsJsonObject().get("image"));
                group.add("match", matches);
                all.add(group);
            }
        }
        // The live channels, the favourite channels first.
        JsonArray channels = new JsonArray();
        for (boolean favPass : new boolean[]{true, false}) {
            for (JsonElement element : data.getAsJsonArray("channels")) {
                JsonObject channel = element.getAsJsonObject();
                if (channel.get("live").getAsBoolean() && favChannels.contains(channel.get("id").getAsString()) == favPass) {
                    channels.add(channel);
                }
            }
        }
        JsonObject items = new JsonObject();
        items.add("channels", channels);
        items.add("favorite", favorite);
        items.add("live", live);
        items.add("all", all);
        JsonObject answer = new JsonObject();
        answer.add("items", items);
        return answer;
    }

    private JsonObject channel(String id) {
        for (JsonElement channel : data.getAsJsonArray("channels")) {
            if (channel.getAsJsonObject().get("id").getAsString().equals(id)) return channel.getAsJsonObject();
        }
        throw new IllegalStateException("no channel " + id);
    }

    /** One page of the channel groups: page (from 1) of limit entries. */
    private JsonObject channels(Map<String, List<String>> query) {
        String limitText = first(query, "limit");
        String pageText = first(query, "page");
        int limit = limitText.isEmpty() ? 10 : Integer.parseInt(limitText);
        int page = pageText.isEmpty() ? 1 : Integer.parseInt(pageText);
        JsonArray source = data.getAsJsonArray("channels");
        JsonArray groups = new JsonArray();
        for (long i = (long) (page - 1) * limit; i >= 0 && i < Math.min(source.size(), (long) page * limit); i++) {
            JsonObject channel = source.get((int) i).getAsJsonObject();
            JsonObject group = new JsonObject();
            group.add("text", channel.get("name"));
            group.add("image", channel.get("image"));
            group.add("servers", channel.get("servers"));
            groups.add(group);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.addProperty("message", "page " + page + " of " + Math.max(1, (source.size() + limit - 1) / limit));
        answer.add("all", groups);
        return answer;
    }

    private JsonObject version(String current) {
        JsonObject version = data.getAsJsonObject("version");
        String latest = version.get("latest").getAsString();
        boolean hasNew = compare(current, latest) < 0;
        JsonObject answer = new JsonObject();
        answer.addProperty("has_new", hasNew);
        answer.addProperty("message", hasNew ? "Version " + latest + " is available, you have " + current + "."
                : "You have the latest version (" + latest + ").");
        if (hasNew) answer.add("download_url", version.get("download"));
        return answer;
    }

    /** Compares dotted version names part by part as numbers ("1.10" is after "1.9"). */
    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    /** A 32x32 solid PNG in a colour taken from the image's name. */
    private static byte[] image(String path) throws IOException {
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.6f, 0.85f);
        for (int x = 0; x < 32; x++) for (int y = 0; y < 32; y++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private void json(HttpExchange ex, int code, JsonObject answer) throws IOException {
        send(ex, code, "application/json", absolute(answer).toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A copy where each path the data names ("/images/...") is a URL on this server. */
    private JsonElement absolute(JsonElement element) {
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString() && element.getAsString().startsWith("/")) {
            return new JsonPrimitive(url() + element.getAsString());
        }
        if (element.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement e : element.getAsJsonArray()) copy.add(absolute(e));
            return copy;
        }
        if (element.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
                copy.add(e.getKey(), absolute(e.getValue()));
            }
            return copy;
        }
        return element;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static Map<String, List<String>> params(String raw) throws IOException {
        Map<String, List<String>> params = new HashMap<>();
        if (raw == null || raw.isEmpty()) return params;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
        return params;
    }

    private static List<String> all(Map<String, List<String>> params, String key) {
        return params.getOrDefault(key, new ArrayList<>());
    }

    private static String first(Map<String, List<String>> params, String key) {
        List<String> values = all(params, key);
        return values.isEmpty() ? "" : values.get(0);
    }
}
