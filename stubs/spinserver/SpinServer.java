// Small working replacement for the app's server at Config.URL (the real one can't be had here).
// POST <base>/insertspinwallet with the fields that WithdrawActivity sends records the request, prints it and
// answers {"status":"1"} when every field is there and numberofpoint is a positive whole number, else {"status":"0"}.
// Run: java -cp target/classes spinserver.SpinServer [port]; the base it serves is http://127.0.0.1:port/Spin/
package spinserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpinServer {

    static final String[] FIELDS = {"device_id", "mobile", "payment_mode", "amount", "numberofpoint"};

    public final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private final HttpServer server;

    public SpinServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/Spin/insertspinwallet", this::insertSpinWallet);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/Spin/";
    }

    private void insertSpinWallet(HttpExchange exchange) throws IOException {
        String status = "0";
        if ("POST".equals(exchange.getRequestMethod())) {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
                }
            }
            requests.add(form);
            System.out.println("insertspinwallet " + form);
            status = "1";
            for (String field : FIELDS) {
                if (form.getOrDefault(field, "").isEmpty()) {
                    status = "0";
                }
            }
            if (!form.getOrDefault("numberofpoint", "").matches("\\d*[1-9]\\d*")) {
                status = "0";
            }
        }
        byte[] body = ("{\"status\":\"" + status + "\"}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        SpinServer spinServer = new SpinServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Serving " + spinServer.baseUrl());
    }
}
