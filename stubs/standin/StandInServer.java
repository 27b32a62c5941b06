/*
 * Stand-in for the SDK's two back ends, the Aimi server and the union server: sign-in and billing
 * services that cannot be had here. Not a defect: see README. One com.sun.net.httpserver server on
 * this machine's loopback answers both, each answer computed from the request:
 *   union: /qy/init, /qy/user/check, /qy/pay/create, /qy/status (heartbeat), /qy/pay/web
 *   Aimi:  /aimi/login/check, /aimi/order (order gate)
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class StandInServer {
    /** The union appid served; requests with any other are refused. */
    public volatile String appid;
    /** When set, init asks the SDK to show it as the notice; heartbeats carry it too. */
    public volatile String notice;
    /** When true, pay orders answer 300 with a payUrl (web pay) instead of 200. */
    public volatile boolean webPay;
    private final HttpServer server;
    private final Map<String, String> unionTokens = new ConcurrentHashMap<>();
    private final Set<String> seenUids = ConcurrentHashMap.newKeySet();
    private final Set<String> aimiUids = ConcurrentHashMap.newKeySet();
    private final AtomicInteger orders = new AtomicInteger();

    public StandInServer(int port, String appid) throws IOException {
        this.appid = appid;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** Forgets a union token, as when the user is signed out from elsewhere. */
    public void drop(String token) {
        unionTokens.remove(token);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String reply = "<html><body><h3>Stand-in web pay</h3>" + exchange.getRequestURI().getQuery() + "</body></html>";
        if (!path.equals("/qy/pay/web")) {
            try {
                JSONObject json = answer(path, form(exchange.getRequestBody()), exchange.getRequestHeaders().getFirst("Host"));
                reply = json == null ? null : json.toString();
            } catch (JSONException e) {
                throw new IOException(e);
            }
        }
        byte[] body = reply == null ? new byte[0] : reply.getBytes("UTF-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject answer(String path, Map<String, String> p, String host) throws JSONException {
        JSONObject data = new JSONObject();
        String token = p.get("token");
        switch (path) {
            case "/qy/init":
                if (!appid.equals(p.get("appid"))) {
                    return refuse("unknown appid");
                }
                data.put("isNotice", notice == null ? 0 : 1).put("notice", notice).put("updateUrl", "")
                        .put("sdk", new JSONObject().put("APPID", "ky-" + appid).put("pluginName", "kyzh").put("LOGKEY", "log-" + appid));
                break;
            case "/qy/user/check":
                String uid = p.get("uid");
                if (!appid.equals(p.get("appid")) || uid == null || p.get("sessionid") == null) {
                    return refuse("user check refused");
                }
                String stoken = UUID.randomUUID().toString();
                unionTokens.put(stoken, "qy-" + uid);
                data.put("sid", "qy-" + uid).put("stoken", stoken).put("isreg", seenUids.add(uid));
                if (data.getBoolean("isreg")) {
                    data.put("u", "qy_" + uid).put("p", UUID.randomUUID().toString().substring(0, 8));
                }
                break;
            case "/qy/pay/create":
                if (token == null || !unionTokens.containsKey(token)) {
                    return refuse("token invalid");
                }
                String orderid = "QY" + orders.incrementAndGet();
                if (webPay) {
                    data.put("payUrl", "http://" + host + "/qy/pay/web?orderid=" + orderid);
                    return new JSONObject().put("code", 300).put("msg", "web pay").put("data", data);
                }
                data.put("orderid", orderid).put("amount", p.get("amount"));
                break;
            case "/qy/status":
                if (token == null || !unionTokens.containsKey(token)) {
                    return new JSONObject().put("code", 500).put("msg", "token invalid");
                }
                data.put("switchAccountUrl", "http://" + host + "/qy/switch").put("notice", notice);
                break;
            case "/aimi/login/check":
                String sid = token == null ? null : unionTokens.get(token);
                if (sid == null) {
                    return refuse("token invalid");
                }
                aimiUids.add("aimi-" + sid);
                data.put("uid", "aimi-" + sid).put("token", UUID.randomUUID().toString());
                break;
            case "/aimi/order":
                if (!aimiUids.contains(p.get("uid"))) {
                    return refuse("unknown user");
                }
                data.put("orderid", "AM" + orders.incrementAndGet());
                break;
            default:
                return null;
        }
        return new JSONObject().put("code", 200).put("msg", "ok").put("data", data);
    }

    private static JSONObject refuse(String msg) throws JSONException {
        return new JSONObject().put("code", 400).put("msg", msg);
    }

    private static Map<String, String> form(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        Map<String, String> params = new HashMap<>();
        for (String pair : body.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }
}
