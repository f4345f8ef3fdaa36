// Stand-in for the news portal's JSON API (Network/PostApi.kt), which can't be reached from here:
// a local server that answers from stubs/data/news.json and serves the PNGs in stubs/data/images.
// Start: NewsApiServer [port] [data folder]; the app finds it through -DnewsApi.baseUrl.
package newsapi;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public final class NewsApiServer {
    private static final int PAGE = 10;
    private static final Map<String, String> POST_TYPES = Map.of("1", "news", "5", "articles");

    static final class Block { String type; String content; }

    static final class Post {
        int id; String typePost; String title; String imageUrl; String author; String description;
        String postLink; String datePosting; List<Block> body;
    }

    static final class Album { int albumId; String albumImageUrl; String titleAlbum; List<String> photosUrlArray; }

    static final class Data { List<Post> posts; List<Album> albums; }

    private final Gson gson = new Gson();
    private final Path folder;
    private final Data data;
    private final HttpServer server;
    private final String base;

    private NewsApiServer(int port, Path folder) throws IOException {
        this.folder = folder.toAbsolutePath().normalize();
        data = gson.fromJson(Files.readString(folder.resolve("news.json")), Data.class);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/app/";
        server.createContext("/app/", this::handle);
        server.start();
    }

    /** Starts a server on this machine (port 0 takes a free one). */
    public static NewsApiServer start(int port, Path folder) throws IOException {
        return new NewsApiServer(port, folder);
    }

    /** The address that the app's BASE_URL setting takes. */
    public String baseUrl() {
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        NewsApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                Path.of(args.length > 1 ? args[1] : "stubs/data"));
        System.out.println("News API stand-in at " + server.baseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/app/".length());
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        Object answer;
        try {
            answer = answer(name, query);
        } catch (NumberFormatException e) {
            send(exchange, 400, "text/plain", "bad number".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (answer instanceof byte[]) {
            send(exchange, 200, "image/png", (byte[]) answer);
        } else if (answer != null) {
            send(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object answer(String name, Map<String, String> query) throws IOException {
        switch (name) {
            case "get_materials": {
                int lastId = number(query, "lastID");
                return posts(query.get("type"), p -> lastId == 0 || p.id < lastId, PAGE);
            }
            case "update_materials": {
                int firstId = number(query, "firstId");
                return posts(query.get("type"), p -> p.id > firstId, Integer.MAX_VALUE);
            }
            case "get_push": {
                int postId = number(query, "postId");
                return data.posts.stream().filter(p -> p.id == postId).map(this::json).collect(Collectors.toList());
            }
            case "get_albums": {
                int lastId = number(query, "lastid");
                return data.albums.stream().filter(a -> lastId == 0 || a.albumId < lastId)
                        .sorted(Comparator.comparingInt((Album a) -> a.albumId).reversed())
                        .limit(PAGE).map(this::json).collect(Collectors.toList());
            }
            case "get_single_album": {
                int albumId = number(query, "albumId");
                return data.albums.stream().filter(a -> a.albumId == albumId).map(this::json).collect(Collectors.toList());
            }
            case "get_material_body": {
                int postId = number(query, "postID");
                List<Map<String, Object>> blocks = new ArrayList<>();
                for (Post post : data.posts) {
                    if (post.id != postId) continue;
                    for (Block block : post.body) {
                        blocks.add(Map.of("id", blocks.size(), "postId", postId, "type", block.type,
                                "content", block.type.equals("image") ? url(block.content) : block.content));
                    }
                }
                return blocks;
            }
            default:
                Path image = folder.resolve(name).normalize();
                return name.startsWith("images/") && image.startsWith(folder.resolve("images")) && Files.isRegularFile(image)
                        ? Files.readAllBytes(image) : null;
        }
    }

    /** Posts of the type that the portal numbers 1 (news) or 5 (articles), newest first. */
    private List<JsonObject> posts(String type, Predicate<Post> filter, int limit) {
        String typePost = POST_TYPES.get(type);
        return data.posts.stream().filter(p -> p.typePost.equals(typePost)).filter(filter)
                .sorted(Comparator.comparingInt((Post p) -> p.id).reversed())
                .limit(limit).map(this::json).collect(Collectors.toList());
    }

    private JsonObject json(Post post) {
        JsonObject json = gson.toJsonTree(post).getAsJsonObject();
        json.remove("body");
        json.addProperty("imageUrl", url(post.imageUrl));
        return json;
    }

    private JsonObject json(Album album) {
        JsonObject json = gson.toJsonTree(album).getAsJsonObject();
        json.addProperty("albumImageUrl", url(album.albumImageUrl));
        json.add("photosUrlArray", gson.toJsonTree(album.photosUrlArray.stream().map(this::url).collect(Collectors.toList())));
        return json;
    }

    /** Images in the data file are named by file; they are served from this server. */
    private String url(String image) {
        return base + "images/" + image;
    }

    private static int number(Map<String, String> query, String name) {
        return Integer.parseInt(query.getOrDefault(name, "0"));
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
