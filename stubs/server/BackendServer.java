/*
 * Stands in for the app's backend, which can't be had here: a small HTTP server on loopback that
 * answers the calls of connection.API over the seed data in seed.json beside this file, and serves
 * the files under www/ (item images, topic icons, avatars, web pages, downloadable files).
 * Items, topics, users, devices and reviews live in memory from the seed on; uploaded avatars go
 * to a temporary folder. Tests and the launcher call start(); alone it runs through main().
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.rallevik.hdshadersformcpe.connection.RestAdapter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

public final class BackendServer {

    /** Folder of seed.json and www/; the system property "backend.data" overrides it. */
    public static final String DATA_DIR = System.getProperty("backend.data", "stubs/server");

    private static BackendServer current;

    private final Gson gson = new Gson();
    private final HttpServer http;
    private final ExecutorService executor;
    private final Path www;
    private final Path uploads;
    private final Data data;
    private final String baseUrl;

    /**
     * Starts a server with fresh seed data on a free loopback port (stopping the one this method
     * started before), points the app at it and returns its base URL, ending in "/".
     */
    public static synchronized String start() {
        try {
            if (current != null) {
                current.http.stop(0);
                current.executor.shutdownNow();
            }
            current = new BackendServer(0);
            System.setProperty(RestAdapter.BASE_URL_PROPERTY, current.baseUrl);
            return current.baseUrl;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Adds an item to the running server's data (for tests that need more items); returns its id. */
    public static synchronized long addNews(String title, String type, long topicId, int featured) {
        Data data = current.data;
        synchronized (data) {
            Item item = new Item();
            item.id = data.news.stream().mapToLong(n -> n.id).max().orElse(0) + 1;
            item.title = title;
            item.type = type;
            item.featured = featured;
            item.topic_ids = List.of(topicId);
            item.image = data.news.get((int) (item.id % data.news.size())).image;
            item.content = "<p>" + title + "</p>";
            item.url = current.baseUrl + "files/shader.mcpack";
            item.date = item.created_at = item.last_update = System.currentTimeMillis();
            data.news.add(item);
            return item.id;
        }
    }

    /** Adds a topic, last by priority, to the running server's data (for tests); returns its id. */
    public static synchronized long addTopic(String name, String color) {
        Data data = current.data;
        synchronized (data) {
            Topic topic = new Topic();
            topic.id = data.topics.stream().mapToLong(t -> t.id).max().orElse(0) + 1;
            topic.name = name;
            topic.color = color;
            topic.icon = data.topics.get((int) (topic.id % data.topics.size())).icon;
            topic.priority = topic.id + 1000;
            topic.created_at = topic.last_update = System.currentTimeMillis();
            data.topics.add(topic);
            return topic.id;
        }
    }

    /** The push token (regid) that the running server holds for a device id (for tests). */
    public static synchronized String regid(String deviceId) {
        synchronized (current.data) {
            Device device = current.data.devices.get(deviceId);
            return device == null ? null : device.regid;
        }
    }

    /** Runs the server alone on the port given as argument or as property "backend.port" (8080). */
    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 8080));
        System.out.println("Backend at " + server.baseUrl);
    }

    private BackendServer(int port) throws IOException {
        Path dir = Paths.get(DATA_DIR);
        www = dir.resolve("www");
        uploads = Files.createTempDirectory("backend-uploads");
        uploads.toFile().deleteOnExit();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        data = gson.fromJson(Files.readString(dir.resolve("seed.json")), Data.class);
        for (Item item : data.news) {
            if (!item.url.contains("://")) item.url = baseUrl + item.url;
            item.total_comment = data.comments.stream().filter(c -> c.news_id == item.id).count();
        }
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread thread = new Thread(r, "backend");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/services/")) {
                Object answer;
                synchronized (data) {
                    answer = service(path.substring("/services/".length()), exchange);
                }
                if (answer == null) {
                    send(exchange, 404, "text/plain", "no such service".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
                }
            } else {
                file(exchange, path);
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private Object service(String name, HttpExchange exchange) throws IOException {
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        switch (name) {
            case "info": {
                JsonObject info = new JsonObject();
                info.addProperty("status", "success");
                info.add("info", gson.toJsonTree(data.info));
                return info;
            }
            case "home": {
                Map<String, Object> home = status("success");
                home.put("topic", topicsByPriority());
                home.put("featured", data.news.stream().filter(n -> n.featured == 1)
                        .sorted(Comparator.comparingLong((Item n) -> n.id).reversed()).collect(Collectors.toList()));
                return home;
            }
            case "listNewsAdv":
                return listNews(gson.fromJson(text(exchange), Search.class));
            case "getNewsDetails":
                return details(Long.parseLong(query.get("id")), Integer.parseInt(query.getOrDefault("count", "0")));
            case "listTopic":
                return page(topicsByPriority(), "topics", Integer.parseInt(query.get("page")), Integer.parseInt(query.get("count")));
            case "listTopicName": {
                Map<String, Object> answer = status("success");
                answer.put("count_total", data.topics.size());
                answer.put("topics", topicsByPriority());
                return answer;
            }
            case "registerDevice":
                return registerDevice(gson.fromJson(text(exchange), Device.class));
            case "login": {
                Map<String, String> fields = form(text(exchange));
                return login(fields.get("email"), fields.get("password"), fields.get("device"));
            }
            case "register":
                return register(exchange);
            case "listComment":
                return comments(Long.parseLong(query.get("news_id")), Integer.parseInt(query.get("page")), Integer.parseInt(query.get("count")));
            case "addComment":
                return addComment(gson.fromJson(text(exchange), Review.class));
            default:
                return null;
        }
    }

    // Lists

    private Map<String, Object> listNews(Search search) {
        String q = search.q == null ? "" : search.q.trim().toLowerCase();
        List<Item> found = data.news.stream()
                .filter(n -> q.isEmpty() || n.title.toLowerCase().contains(q))
                .filter(n -> search.topic_id == -1 || n.topic_ids.contains(search.topic_id))
                .filter(n -> search.feat == -1 || n.featured == search.feat)
                .collect(Collectors.toList());
        Comparator<Item> order;
        if ("date".equals(search.col)) order = Comparator.comparingLong(n -> n.date);
        else if ("total_view".equals(search.col)) order = Comparator.comparingLong(n -> n.total_view);
        else order = Comparator.comparingLong(n -> n.id);
        order = order.thenComparingLong(n -> n.id);
        found.sort("ASC".equalsIgnoreCase(search.ord) ? order : order.reversed());
        return page(found, "news", search.page, search.count);
    }

    /** One 1-based page of the list under the given name, with count_total. */
    private static Map<String, Object> page(List<?> all, String name, int page, int count) {
        int from = Math.min(all.size(), Math.max(0, (page - 1) * count));
        Map<String, Object> answer = status("success");
        answer.put("count_total", all.size());
        answer.put(name, all.subList(from, Math.min(all.size(), from + Math.max(0, count))));
        return answer;
    }

    private List<Topic> topicsByPriority() {
        List<Topic> topics = new ArrayList<>(data.topics);
        topics.sort(Comparator.comparingLong((Topic t) -> t.priority).thenComparingLong(t -> t.id));
        return topics;
    }

    /** An item by id; count 1 counts a view. */
    private Map<String, Object> details(long id, int count) {
        Item item = data.news.stream().filter(n -> n.id == id).findFirst().orElse(null);
        if (item == null) return status("failed");
        if (count == 1) item.total_view++;
        Map<String, Object> answer = status("success");
        answer.put("news", item);
        answer.put("topics", data.topics.stream().filter(t -> item.topic_ids.contains(t.id))
                .map(t -> t.name).collect(Collectors.toList()));
        answer.put("gallery", item.gallery);
        return answer;
    }

    // Devices and accounts

    private Map<String, Object> registerDevice(Device device) {
        if (device == null || device.device_id == null) return status("failed");
        data.devices.put(device.device_id, device);
        Map<String, Object> answer = status("success");
        answer.put("message", "device registered");
        return answer;
    }

    /** password is in the encoded form the app sends (Base64 three times over). */
    private Map<String, Object> login(String email, String password, String device) {
        User user = data.users.stream()
                .filter(u -> u.email.equalsIgnoreCase(String.valueOf(email).trim()) && u.password.equals(password))
                .findFirst().orElse(null);
        if (user == null) return code("NOT_FOUND");
        if ("DISABLED".equals(user.status)) return code("DISABLED");
        user.device = device;
        Map<String, Object> answer = code("SUCCESS");
        answer.put("user", user);
        return answer;
    }

    /**
     * Creates (id -1) or updates a user from the multipart fields "" (id), name, email,
     * notif_device, password and the optional file part "avatar".
     */
    private Map<String, Object> register(HttpExchange exchange) throws IOException {
        try {
            Map<String, Part> parts = multipart(exchange);
            long id = Long.parseLong(parts.get("").text().trim());
            String email = parts.get("email").text().trim();
            String password = parts.get("password").text();
            if (email.isEmpty() || password.isEmpty()) return code("FAILED");
            User user;
            if (id < 0) {
                user = new User();
                user.id = data.users.stream().mapToLong(u -> u.id).max().orElse(0) + 1;
            } else {
                user = data.users.stream().filter(u -> u.id == id).findFirst().orElse(null);
                if (user == null) return code("NOT_FOUND");
            }
            if (data.users.stream().anyMatch(u -> u.id != user.id && u.email.equalsIgnoreCase(email))) return code("EXIST");
            user.name = parts.get("name").text().trim();
            user.email = email;
            user.password = password;
            user.device = parts.containsKey("notif_device") ? parts.get("notif_device").text() : user.device;
            Part avatar = parts.get("avatar");
            if (avatar != null && avatar.bytes.length > 0) {
                user.image = "user_" + user.id + "_" + System.currentTimeMillis() + ".png";
                Files.write(uploads.resolve(user.image), avatar.bytes);
                uploads.resolve(user.image).toFile().deleteOnExit();
            }
            if (id < 0) data.users.add(user);
            Map<String, Object> answer = code("SUCCESS");
            answer.put("user", user);
            return answer;
        } catch (RuntimeException e) {
            return code("FAILED");
        }
    }

    // Reviews

    private Map<String, Object> comments(long newsId, int page, int count) {
        List<Review> reviews = data.comments.stream().filter(c -> c.news_id == newsId)
                .sorted(Comparator.comparingLong((Review c) -> c.created_at).thenComparingLong(c -> c.id).reversed())
                .map(this::withAuthor).collect(Collectors.toList());
        return page(reviews, "comments", page, count);
    }

    /** One review per user per item: a second one answers EXIST. */
    private Map<String, Object> addComment(Review body) {
        Item item = data.news.stream().filter(n -> n.id == body.news_id).findFirst().orElse(null);
        boolean known = data.users.stream().anyMatch(u -> u.id == body.user_app_id);
        if (item == null || !known || body.comment == null || body.comment.trim().isEmpty()) return code("FAILED");
        if (data.comments.stream().anyMatch(c -> c.news_id == body.news_id && c.user_app_id == body.user_app_id)) {
            return code("EXIST");
        }
        Review review = new Review();
        review.id = data.comments.stream().mapToLong(c -> c.id).max().orElse(0) + 1;
        review.news_id = body.news_id;
        review.user_app_id = body.user_app_id;
        review.comment = body.comment.trim();
        review.status = "SHOW";
        review.created_at = System.currentTimeMillis();
        data.comments.add(review);
        item.total_comment++;
        Map<String, Object> answer = code("SUCCESS");
        answer.put("comment", withAuthor(review));
        return answer;
    }

    private Review withAuthor(Review review) {
        data.users.stream().filter(u -> u.id == review.user_app_id).findFirst().ifPresent(u -> {
            review.name = u.name;
            review.image = u.image;
        });
        return review;
    }

    // Files

    /** A file under www/ (avatars also from the upload folder); a folder answers its index.html. */
    private void file(HttpExchange exchange, String path) throws IOException {
        String name = path.endsWith("/") ? path + "index.html" : path;
        Path file = null;
        if (name.startsWith("/uploads/user/")) file = inside(uploads, name.substring("/uploads/user/".length()));
        if (file == null) file = inside(www, name.substring(1));
        if (file == null) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String fileName = file.getFileName().toString();
        String type = fileName.endsWith(".png") ? "image/png"
                : fileName.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
        if (name.startsWith("/files/")) {
            exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + fileName + "\"");
        }
        send(exchange, 200, type, Files.readAllBytes(file));
    }

    /** The regular file at name under root, or null (also for names that leave root). */
    private static Path inside(Path root, String name) {
        Path file = root.resolve(name).normalize();
        return file.startsWith(root.normalize()) && Files.isRegularFile(file) ? file : null;
    }

    // HTTP helpers

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return in.readAllBytes();
        }
    }

    private static String text(HttpExchange exchange) throws IOException {
        return new String(body(exchange), StandardCharsets.UTF_8);
    }

    /** Decodes "a=1&b=2" (a query or a url-encoded form). */
    private static Map<String, String> form(String encoded) {
        Map<String, String> fields = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) return fields;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }

    /** Splits a multipart/form-data body into its parts by name. */
    private static Map<String, Part> multipart(HttpExchange exchange) throws IOException {
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        byte[] delimiter = ("--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", ""))
                .getBytes(StandardCharsets.ISO_8859_1);
        byte[] bytes = body(exchange);
        Map<String, Part> parts = new LinkedHashMap<>();
        int start = indexOf(bytes, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int next = indexOf(bytes, delimiter, headersStart);
            if (next < 0) break;
            int headersEnd = indexOf(bytes, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            String headers = new String(bytes, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            int nameAt = headers.indexOf("name=\"") + 6;
            Part part = new Part();
            part.bytes = Arrays.copyOfRange(bytes, headersEnd + 4, next - 2);
            parts.put(nameAt < 6 ? "" : headers.substring(nameAt, headers.indexOf('"', nameAt)), part);
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] bytes, byte[] sought, int from) {
        outer:
        for (int i = from; i <= bytes.length - sought.length; i++) {
            for (int j = 0; j < sought.length; j++) {
                if (bytes[i + j] != sought[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static Map<String, Object> status(String status) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", status);
        return answer;
    }

    private static Map<String, Object> code(String code) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        return answer;
    }

    // Data, as in seed.json; the JSON names are the app's.

    static final class Data {
        JsonObject info;
        List<Topic> topics = new ArrayList<>();
        List<Item> news = new ArrayList<>();
        List<User> users = new ArrayList<>();
        List<Review> comments = new ArrayList<>();
        Map<String, Device> devices = new HashMap<>();
    }

    static final class Topic {
        long id;
        String name;
        String icon;
        String color;
        long priority;
        long featured;
        long created_at;
        long last_update;
    }

    static final class Item {
        long id;
        String title;
        String content;
        String image;
        String url;
        String type;
        String creator = "";
        long total_view;
        long total_comment;
        long featured;
        long date;
        long created_at;
        long last_update;
        List<Long> topic_ids = new ArrayList<>();
        List<String> gallery = new ArrayList<>();
    }

    static final class User {
        long id;
        String name = "";
        String email = "";
        String password = "";
        String image = "";
        /** ACTIVE or DISABLED. */
        String status = "ACTIVE";
        transient String device;
    }

    static final class Review {
        long id;
        long news_id;
        long user_app_id;
        String name = "";
        String image = "";
        String comment;
        String status;
        long created_at;
    }

    static final class Device {
        String app_version;
        String os_version;
        String device_id;
        String device_name;
        String regid;
    }

    /** The app's SearchBody, with its defaults. */
    static final class Search {
        int page = 1;
        int count = 20;
        String q = "";
        String col = "id";
        String ord = "DESC";
        long topic_id = -1;
        int feat = -1;
    }

    static final class Part {
        byte[] bytes;

        String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }
}
