package com.privofen.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * A stand-in for the app's server, which can't be had here. It answers the two requests that the
 * presenters send (a user's events, a user's results of one election type) from the users, events
 * and results in a JSON data file, finding the user by the bearer token.
 * Run: StubServer PORT [DATA_FILE], the port being the one in the app's base_url setting.
 */
public class StubServer {

    private final JsonObject data;
    private final HttpServer server;

    public StubServer(int port, Path dataFile) throws IOException {
        data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/incident/my", exchange -> answer(exchange, false));
        server.createContext("/result/my", exchange -> answer(exchange, true));
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange, boolean results) throws IOException {
        JsonObject user = null;
        for (JsonElement candidate : data.getAsJsonArray("users")) {
            String token = candidate.getAsJsonObject().get("token").getAsString();
            if (("Bearer " + token).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                user = candidate.getAsJsonObject().deepCopy();
            }
        }
        String body;
        int code = 200;
        if (user == null) {
            code = 401;
            body = "{\"message\":\"Unauthorized\"}";
        } else if (results) {
            String query = exchange.getRequestURI().getQuery();
            String type = query == null ? "" : query.replaceFirst("^(.*&)?electionType=([^&]*).*$", "$2");
            body = userItems("results", user, type).toString();
        } else {
            user.remove("token");
            JsonObject docs = new JsonObject();
            docs.add("docs", userItems("incidents", user, null));
            body = docs.toString();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The user's results of one election type, or, with no type, the user's events with the user joined in. */
    private JsonArray userItems(String list, JsonObject user, String electionType) {
        JsonArray items = new JsonArray();
        for (JsonElement element : data.getAsJsonArray(list)) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            boolean mine = item.remove("user").getAsString().equals(user.get("_id").getAsString());
            if (mine && (electionType == null || item.get("electionType").getAsString().equals(electionType))) {
                if (electionType == null) {
                    item.add("user", user);
                }
                items.add(item);
            }
        }
        return items;
    }

    public static void main(String[] args) throws IOException {
        new StubServer(Integer.parseInt(args[0]), Paths.get(args.length > 1 ? args[1] : "stubs/data.json"));
        System.out.println("Stand-in server on localhost:" + args[0]);
    }
}
