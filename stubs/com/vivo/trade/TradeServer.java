// Stand-in for vivo's order server: POST /vcoin/trade on 127.0.0.1 at a free port.
package com.vivo.trade;

import com.sun.net.httpserver.HttpServer;
import com.tendcloud.wd.vivo.pay.VivoSignUtils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class TradeServer {
    private final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);

    public TradeServer(String appKey) throws IOException {
        server.createContext("/vcoin/trade", exchange -> {
            Map<String, String> params = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes()).split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
            }
            String sign = VivoSignUtils.getVivoSign(params, appKey);
            byte[] answer = (sign.equals(params.get("signature")) ? "{\"respCode\":\"200\",\"orderNumber\":\"V" + params.get("cpOrderNumber")
                    + "\",\"accessKey\":\"" + sign + "\"}" : "{\"respCode\":\"400\"}").getBytes();
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
    }

    public String url() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/vcoin/trade"; }

    public void stop() { server.stop(0); }
}
