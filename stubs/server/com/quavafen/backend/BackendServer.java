package com.quavafen.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the app's backend server: an HTTP server on this machine answering the app's paths with
 * {"code":0,"data":...}, or {"code":1,"msg":...} where a request can't be met. It keeps the user's state
 * for its run; its settings come from stubs/server/backend.json and may be changed while it runs.
 */
public class BackendServer {
    public final JsonObject settings;
    private final HttpServer server;
    private int signDays;
    private LocalDate lastSignDay;
    private int coins;
    private int awardToDouble;
    private int jindou;
    private final Set<Integer> claimedRedPackets = new HashSet<>();

    private BackendServer(int port) throws IOException {
        settings = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/backend.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        jindou = settings.get("jindou").getAsInt();
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject answer = new JsonObject();
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonElement data = answer(exchange.getRequestURI().getPath().substring(1),
                    body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject());
            answer.addProperty("code", 0);
            answer.add("data", data);
        } catch (IllegalStateException e) {
            answer.addProperty("code", 1);
            answer.addProperty("msg", e.getMessage());
        }
        byte[] bytes = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized JsonElement answer(String path, JsonObject request) {
        JsonObject data = request.has("data") ? request.getAsJsonObject("data") : new JsonObject();
        JsonObject result = new JsonObject();
        switch (path) {
            case "main/tabs":
                return settings.get("tabs");
            case "main/award":
                return settings.get("award");
            case "main/guideReward":
                return settings.get("guideReward");
            case "main/config":
                result.add("eyeProtect", settings.get("eyeProtect"));
                result.add("eyeProtectPage", settings.get("eyeProtectPage"));
                return result;
            case "main/account":
                result.add("userId", settings.get("userId"));
                result.addProperty("coins", coins);
                return result;
            case "main/jindou":
                return new Gson().toJsonTree(jindou);
            case "jindou/claim":
                int count = request.get("count").getAsInt();
                if (count <= 0 || count > jindou) {
                    throw new IllegalStateException("没有可领取的金豆");
                }
                jindou -= count;
                coins += count;
                result.addProperty("coins", coins);
                return result;
            case "sign/info":
                result.addProperty("signDays", signDays);
                result.addProperty("todaySigned", LocalDate.now().equals(lastSignDay));
                return result;
            case "sign/in":
                LocalDate today = LocalDate.now();
                if (today.equals(lastSignDay)) {
                    throw new IllegalStateException("今天已经签到过了");
                }
                signDays = today.minusDays(1).equals(lastSignDay) ? signDays + 1 : 1;
                lastSignDay = today;
                awardToDouble = settings.get("signReward").getAsInt();
                coins += awardToDouble;
                result.addProperty("coin", awardToDouble);
                return result;
            case "sign/double":
                if (awardToDouble == 0) {
                    throw new IllegalStateException("没有可翻倍的奖励");
                }
                coins += awardToDouble;
                awardToDouble = 0;
                result.addProperty("coins", coins);
                return result;
            case "sign/redPacket":
                if (!claimedRedPackets.add(data.get("rewardType").getAsInt())) {
                    throw new IllegalStateException("这个红包已经领过了");
                }
                int coin = settings.get("redPacketReward").getAsInt();
                coins += coin;
                result.addProperty("coin", coin);
                return result;
            case "sign/ab":
                result.add("closeAb", settings.get("closeAb"));
                return result;
            case "sign/wallpaper":
                return settings.get("closeWallpaper");
            default:
                throw new IllegalStateException("no such path: " + path);
        }
    }
}
