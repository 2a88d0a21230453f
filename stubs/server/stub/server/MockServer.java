// Stands in for the courier app's back-end server (UrlConstants): JDK HttpServer routing each path to State.
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;

public class MockServer {
    private final HttpServer server;
    private final State state;
    private final Map<String, Object[]> routes = new HashMap<>();

    private MockServer(int port, String dataFile) throws IOException {
        state = new State(JSON.parseObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)));
        route("GET", "courier/info", (p, b) -> state.info(p));
        route("GET", "courier/todayStat", (p, b) -> state.todayStat(p));
        route("POST", "courier/openOtherMode", (p, b) -> state.openOtherMode(p));
        route("GET", "courier/gpsState", (p, b) -> state.gpsState(p));
        route("POST", "courier/uploadLocationLog", (p, b) -> state.uploadLocationLog(p));
        route("GET", "courier/loginDevices", (p, b) -> state.loginDevices(p));
        route("GET", "courier/deposit", (p, b) -> state.deposit(p));
        route("GET", "pay/url", state::payUrl);
        route("GET", "pay/status", (p, b) -> state.payStatus(p));
        route("POST", "pay/markPaid", (p, b) -> state.markPaid(p));
        route("GET", "order/current", (p, b) -> state.current(p));
        route("GET", "order/detail", (p, b) -> state.detail(p));
        for (String a : new String[]{"grab", "take", "deny", "arrive", "leave", "over", "putMeal", "cancelPutMeal"})
            route("POST", "order/" + a, (p, b) -> state.step(p, a));
        route("GET", "order/receiptQr", state::receiptQr);
        route("GET", "order/path", (p, b) -> state.path(p));
        route("GET", "order/history", (p, b) -> state.history(p));
        route("POST", "order/updateCustomerAddress", (p, b) -> state.updateAddress(p, "customer"));
        route("POST", "order/updateGetAddress", (p, b) -> state.updateAddress(p, "get"));
        route("GET", "order/byTelCode", (p, b) -> state.byTelCode(p));
        route("POST", "order/acceptByTelCode", (p, b) -> state.acceptByTelCode(p));
        route("POST", "order/batchCollect", (p, b) -> state.batchCollect(p));
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    private void route(String method, String path, BiFunction<Map<String, String>, String, JSONObject> f) {
        routes.put(path, new Object[]{method, f});
    }

    /** Starts the server on the port (0 = a free one) with the data file named by the property "stub.data". */
    public static MockServer start(int port) throws IOException {
        return new MockServer(port, System.getProperty("stub.data", "stubs/server/data.json"));
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Arguments: [port [data file]]; the port also comes from the property "port", default 8089. */
    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("port", "8089"));
        MockServer s = new MockServer(port, args.length > 1 ? args[1] : System.getProperty("stub.data", "stubs/server/data.json"));
        System.out.println("http://localhost:" + s.port() + "/");
    }

    @SuppressWarnings("unchecked")
    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        String tel = ex.getRequestHeaders().getFirst("tel");
        if (tel != null) p.putIfAbsent("tel", tel);
        String path = ex.getRequestURI().getPath().substring(1);
        String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
        String body, type = "application/json;charset=utf-8";
        synchronized (state) {
            Object[] r = routes.get(path);
            if (path.equals("pay/page")) {
                body = state.payPage(p);
                type = "text/html;charset=utf-8";
            } else if (path.startsWith("agreement/")) {
                body = state.agreementPage(path.substring(10));
                type = "text/html;charset=utf-8";
            } else if (r == null) body = State.fail(404, "接口不存在").toJSONString();
            else if (!r[0].equals(ex.getRequestMethod())) body = State.fail(405, "请求方式错误，应为" + r[0]).toJSONString();
            else body = ((BiFunction<Map<String, String>, String, JSONObject>) r[1]).apply(p, base).toJSONString();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parse(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) into.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }
}
