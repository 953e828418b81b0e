/* Stand-in for the game's leaderboard web service (see README): the JDK's HTTP server on 127.0.0.1, players kept in memory. */
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class LeaderboardServer {
    public static final String PATH = "/api/v1/gamesdk";
    /** A live board is longer than the 50 rows the game shows. */
    public static final int POPULATION = 60, BOARD_SIZE = 100;

    public static class Player {
        public final String token = UUID.randomUUID().toString();
        public String name;
        public double score;
    }

    public final List<Player> players = new ArrayList<>();
    private final HttpServer server;

    public LeaderboardServer() {
        Random random = new Random(7);
        for (int i = 1; i <= POPULATION; i++) {
            Player player = new Player();
            player.name = "Player " + i;
            player.score = 1000 * (1 + random.nextInt(100000));
            players.add(player);
        }
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext(PATH, this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public synchronized Player find(String token) {
        for (Player player : players) if (player.token.equals(token)) return player;
        return null;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String route = exchange.getRequestURI().getPath().substring(PATH.length());
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        Player player = find(query.get("token"));
        String body;
        int status = 200;
        if (route.equals("/user")) {
            player = new Player();
            player.name = "Player " + (players.size() + 1);
            players.add(player);
            body = "{\"data\":{\"user\":" + json(player) + "}}";
        } else if (player == null) {
            status = 404;
            body = "{\"error\":\"unknown token\"}";
        } else if (route.equals("/user/score")) {
            player.score = Double.parseDouble(query.get("score"));
            body = "{\"data\":{\"user\":" + json(player) + "}}";
        } else if (route.equals("/user/edit")) {
            player.name = query.get("name");
            body = "{\"data\":{\"user\":" + json(player) + "}}";
        } else if (route.equals("/leaderboard")) {
            StringBuilder board = new StringBuilder();
            List<Player> ranked = ranked();
            for (int i = 0; i < Math.min(BOARD_SIZE, ranked.size()); i++) {
                String entry = json(ranked.get(i));
                // each entry serves both clients: wrapped as {"user":{...}} and flat
                board.append(i == 0 ? "" : ",").append("{\"user\":").append(entry).append(',').append(entry.substring(1));
            }
            body = "{\"data\":{\"leaderboard\":[" + board + "],\"user\":" + json(player) + "}}";
        } else {
            status = 404;
            body = "{\"error\":\"unknown route\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private List<Player> ranked() {
        List<Player> ranked = new ArrayList<>(players);
        ranked.sort((a, b) -> Double.compare(b.score, a.score));
        return ranked;
    }

    /** rank counts from 0, the best score first. */
    private String json(Player player) {
        return "{\"token\":\"" + player.token + "\",\"name\":\"" + player.name.replace("\\", "\\\\").replace("\"", "\\\"")
                + "\",\"score\":" + player.score + ",\"rank\":" + ranked().indexOf(player) + "}";
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw == null) return values;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) values.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return values;
    }
}
