/*
 * Stand-in for the app's server (not available): a small HTTP server on localhost that answers the
 * paths in Constant from seed.json beside it and keeps every change in memory. Requests are POSTed
 * forms; answers are JSON, failures HTTP 400 with {"message": "..."}.
 * Run: mvn -q compile exec:java -Dexec.mainClass=livetv.server.LiveServer [-Dexec.args=PORT]
 */
package livetv.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.valvivio.custom.Presenter.utils.Constant;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class LiveServer implements HttpHandler {

    private static final int PAGE_SIZE = 4;
    private final JsonObject seed;
    private final JsonObject accounts;
    private final JsonObject users;

    LiveServer() {
        InputStream in = LiveServer.class.getResourceAsStream("seed.json");
        seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        accounts = seed.getAsJsonObject("accounts");
        users = seed.getAsJsonObject("users");
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", new LiveServer());
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8866;
        start(port);
        System.out.println("server stand-in on http://localhost:" + port + "/");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonElement answer;
        try {
            answer = answer(exchange.getRequestURI().getPath().substring(1), readForm(exchange.getRequestBody()));
        } catch (IllegalArgumentException e) {
            status = 400;
            JsonObject message = new JsonObject();
            message.addProperty("message", e.getMessage());
            answer = message;
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private JsonElement answer(String path, Map<String, String> form) {
        if (path.equals(Constant.URL_LOGIN)) {
            return login(form);
        } else if (path.equals(Constant.URL_REGISTER)) {
            return register(form.get("username"), form.get("userpassword"));
        } else if (path.equals(Constant.URL_AVATAR_LIST)) {
            return seed.get("avatars");
        } else if (path.equals(Constant.URL_CHANGE_AVATAR)) {
            return change(form.get("uid"), "avatar", form.get("imgUrl"));
        } else if (path.equals(Constant.URL_CHANGE_NICKNAME)) {
            return change(form.get("uid"), "nickname", form.get("nickname"));
        } else if (path.equals(Constant.URL_NOTIFY)) {
            return seed.get("notices");
        } else if (path.equals(Constant.URL_LIVE_LIST)) {
            String page = form.containsKey("page") ? form.get("page") : "1";
            if (!page.matches("[1-9][0-9]{0,5}")) {
                throw new IllegalArgumentException("页码不正确：" + page);
            }
            return page(Integer.parseInt(page));
        }
        throw new IllegalArgumentException("没有这个接口：" + path);
    }

    private JsonElement login(Map<String, String> form) {
        String type = String.valueOf(form.get("login_type"));
        if (type.equals("mmy")) {
            JsonObject account = accounts.getAsJsonObject(String.valueOf(form.get("username")));
            if (account == null || !account.get("password").getAsString().equals(form.get("userpassword"))) {
                throw new IllegalArgumentException("账号或密码错误");
            }
            return users.get(account.get("uid").getAsString());
        } else if (type.equals("sdk")) {
            if (!seed.getAsJsonArray("appkeys").contains(new JsonPrimitive(String.valueOf(form.get("appkey"))))) {
                throw new IllegalArgumentException("appkey无效");
            }
            if (isEmpty(form.get("sign"))) {
                throw new IllegalArgumentException("sign不能为空");
            }
            JsonObject xinfo = JsonParser.parseString(form.get("xinfo")).getAsJsonObject();
            String uid = xinfo.has("xuid") ? xinfo.get("xuid").getAsString() : "";
            if (uid.isEmpty()) {
                throw new IllegalArgumentException("xuid不能为空");
            }
            JsonObject user = newUser(uid, text(xinfo, "nickname"), text(xinfo, "xavatar"));
            user.addProperty("sex", text(xinfo, "sex"));
            user.addProperty("phone", text(xinfo, "xphone"));
            user.addProperty("birthday", text(xinfo, "birthday"));
            user.addProperty("sign", form.get("sign"));
            return user;
        }
        throw new IllegalArgumentException("不支持的登录方式：" + type);
    }

    private JsonElement register(String username, String password) {
        if (isEmpty(username) || isEmpty(password)) {
            throw new IllegalArgumentException("账号和密码不能为空");
        }
        if (accounts.has(username)) {
            throw new IllegalArgumentException("账号已存在");
        }
        String uid = String.valueOf(1001 + users.size());
        JsonObject account = new JsonObject();
        account.addProperty("password", password);
        account.addProperty("uid", uid);
        accounts.add(username, account);
        return newUser(uid, username, seed.getAsJsonArray("avatars").get(0).getAsString());
    }

    private JsonObject newUser(String uid, String nickname, String avatar) {
        JsonObject user = new JsonObject();
        user.addProperty("uid", uid);
        user.addProperty("nickname", nickname);
        user.addProperty("avatar", avatar);
        user.addProperty("sex", "");
        user.addProperty("phone", "");
        user.addProperty("birthday", "");
        user.addProperty("sign", "");
        users.add(uid, user);
        return user;
    }

    private JsonElement change(String uid, String field, String value) {
        JsonObject user = uid == null ? null : users.getAsJsonObject(uid);
        if (user == null) {
            throw new IllegalArgumentException("用户不存在");
        }
        if (isEmpty(value)) {
            throw new IllegalArgumentException("新的值不能为空");
        }
        user.addProperty(field, value);
        return user;
    }

    private JsonElement page(int page) {
        JsonArray rooms = seed.getAsJsonArray("rooms");
        JsonArray answer = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < rooms.size() && i < page * PAGE_SIZE; i++) {
            answer.add(rooms.get(i));
        }
        return answer;
    }

    private static Map<String, String> readForm(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : bytes.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : "";
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
