/*
 * Stand-in for the two outside servers the app calls, which can't be reached here: the scale
 * maker's device service (MyHttpUtils, APIService.getDid: a device's start page image and About
 * page) and Fitbit (FitbitUtils: sign-in in the browser, OAuth token and refresh, food log). One
 * local HTTP server on 127.0.0.1 answers both; the system property local.server (its url()) points
 * the app's base URLs at it. Runs on the JVM only (com.sun.net.httpserver, javax.imageio).
 */
package standin.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class StandInServer {
    /** Device id to the name of its start page image (/start/<name>.png) and About page (/about/<name>.html). */
    private static final Map<Integer, String> DEVICES = Map.of(1001, "ember", 1002, "willow");
    /** Each start page's one colour. */
    private static final Map<String, Integer> COLOURS = Map.of("ember", 0xE0663A, "willow", 0x5B8C4A);
    private static final Pattern FOOD_LOG = Pattern.compile("/1/user/([^/]+)/foods/log\\.json");

    private final HttpServer server;
    private final Gson gson = new Gson();
    /** Sign-in codes issued and not yet exchanged, to the user they sign in. */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    /** Live access and refresh tokens, to their user. */
    private final Map<String, String> access = new ConcurrentHashMap<>();
    private final Map<String, String> refresh = new ConcurrentHashMap<>();
    private final List<Map<String, String>> foodLog = new CopyOnWriteArrayList<>();

    private StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts serving on 127.0.0.1 at the port (0: any free one). */
    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    /** What the system property local.server takes, e.g. http://127.0.0.1:8090. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Every food log entry received, in order: its fields and the user it was logged for. */
    public List<Map<String, String>> foodLog() {
        return foodLog;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> in = params(ex);
        Matcher food = FOOD_LOG.matcher(path);
        String name = path.replaceAll(".*/|\\.\\w+$", "");
        if (path.equals("/api/getDid")) {
            String device = DEVICES.get(Integer.valueOf(in.getOrDefault("did", "0")));
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("code", 200);
            if (device != null) {
                reply.put("data", Map.of("startPage", url() + "/start/" + device + ".png",
                        "aboutUs", url() + "/about/" + device + ".html"));
            }
            send(ex, 200, "application/json", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/start/") && COLOURS.containsKey(name)) {
            // The device's start page: one solid colour.
            int[] pixels = new int[360 * 640];
            Arrays.fill(pixels, COLOURS.get(name));
            BufferedImage image = new BufferedImage(360, 640, BufferedImage.TYPE_INT_RGB);
            image.setRGB(0, 0, 360, 640, pixels, 0, 360);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            send(ex, 200, "image/png", png.toByteArray());
        } else if (path.startsWith("/about/") && COLOURS.containsKey(name)) {
            send(ex, 200, "text/html", ("<html><body><h1>About " + name + "</h1></body></html>")
                    .getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/oauth2/authorize") && in.containsKey("redirect_uri")) {
            // The user signs in at once: back to the app's redirect with a new code.
            String code = UUID.randomUUID().toString();
            codes.put(code, "U" + Integer.toHexString(code.hashCode()).toUpperCase());
            ex.getResponseHeaders().set("Location", in.get("redirect_uri") + "?code=" + code);
            send(ex, 302, "text/plain", new byte[0]);
        } else if (path.equals("/oauth2/token")) {
            String user = "authorization_code".equals(in.get("grant_type")) ? codes.remove(in.getOrDefault("code", ""))
                    : "refresh_token".equals(in.get("grant_type")) ? refresh.remove(in.getOrDefault("refresh_token", ""))
                    : null;
            if (user == null) {
                error(ex, 401, "invalid_grant");
                return;
            }
            Map<String, Object> token = new LinkedHashMap<>();
            token.put("access_token", issue(access, user));
            token.put("expires_in", 28800);
            token.put("refresh_token", issue(refresh, user));
            token.put("scope", "nutrition");
            token.put("token_type", "Bearer");
            token.put("user_id", user);
            send(ex, 200, "application/json", gson.toJson(token).getBytes(StandardCharsets.UTF_8));
        } else if (food.matches() && ex.getRequestMethod().equals("POST")) {
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String user = auth == null ? null : access.get(auth.replaceFirst("^Bearer ", ""));
            if (user == null || !(food.group(1).equals(user) || food.group(1).equals("-"))) {
                error(ex, 401, "invalid_token");
                return;
            }
            Map<String, String> entry = new LinkedHashMap<>(in);
            entry.put("user", user);
            foodLog.add(entry);
            Map<String, Object> logged = new LinkedHashMap<>();
            logged.put("name", in.get("foodName"));
            for (String key : new String[]{"mealTypeId", "unitId", "amount", "calories"}) {
                logged.put(key, new BigDecimal(in.get(key)));
            }
            Map<String, Object> values = new LinkedHashMap<>();
            for (String key : new String[]{"calories", "protein", "totalFat", "totalCarbohydrate"}) {
                values.put(key, new BigDecimal(in.getOrDefault(key, "0")));
            }
            Map<String, Object> log = new LinkedHashMap<>();
            log.put("logId", foodLog.size());
            log.put("logDate", in.get("date"));
            log.put("loggedFood", logged);
            log.put("nutritionalValues", values);
            send(ex, 201, "application/json", gson.toJson(Map.of("foodLog", log)).getBytes(StandardCharsets.UTF_8));
        } else {
            error(ex, 404, "not_found");
        }
    }

    private static String issue(Map<String, String> tokens, String user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        return token;
    }

    /** The query's and the form body's parameters. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> params = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String part : (ex.getRequestURI().getRawQuery() + "&" + body).split("&")) {
            String[] kv = part.split("=", 2);
            if (kv.length == 2) {
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private void error(HttpExchange ex, int status, String type) throws IOException {
        send(ex, status, "application/json", gson.toJson(Map.of("success", false,
                "errors", List.of(Map.of("errorType", type)))).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
