package com.fennomex.camera.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's backend: a local HTTP server on 127.0.0.1 that answers the
 * paths the app's data classes call. Each request is a JSON object (with the caller's "uid"); each
 * reply is {"code", "message", "data"}, code 0 meaning success. The data lives in memory, seeded
 * from seed.json beside this file; requests are served one at a time on the server's thread. The
 * store's files (material files, previews, banners) are served as they are from files/ beside it.
 */
public final class LocalServer {
    public static final int DEFAULT_PORT = 8723;

    interface Route {
        Object answer(JSONObject request) throws JSONException, Refusal;
    }

    static final class Refusal extends Exception {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final Map<String, Route> routes = new HashMap<>();
    private final JSONArray users;
    private final JSONArray missions;
    private final JSONArray moments;
    private final JSONArray reports = new JSONArray();
    private final Map<String, byte[]> images = new HashMap<>();
    private final Set<String> uploadForbidden = new HashSet<>();
    private final JSONArray categories;
    private final JSONArray topics;
    private final JSONArray materials;
    private final JSONArray tags;
    private final HttpServer http;

    private LocalServer(int port) throws IOException, JSONException {
        JSONObject seed = new JSONObject(read(LocalServer.class.getResourceAsStream("seed.json")));
        users = seed.getJSONArray("users");
        missions = seed.getJSONArray("missions");
        moments = seed.getJSONArray("moments");
        categories = seed.getJSONArray("categories");
        topics = seed.getJSONArray("topics");
        materials = seed.getJSONArray("materials");
        tags = seed.getJSONArray("tags");
        routes.put("square/v1/mission/list", this::runningMissions);
        routes.put("square/v1/moment/list", this::momentPage);
        routes.put("square/v1/moment/detail", request -> new JSONObject().put("moment", view(moment(request), uid(request))));
        routes.put("square/v1/moment/like", this::like);
        routes.put("square/v1/moment/delete", this::delete);
        routes.put("square/v1/moment/report", this::report);
        routes.put("square/v1/user/moments", this::userMoments);
        routes.put("square/v1/mission/detail", this::missionDetail);
        routes.put("square/v1/mission/moments", this::missionMoments);
        routes.put("square/v1/moment/upload", this::upload);
        routes.put("store/v1/category/list", request -> new JSONObject().put("categories", categories));
        routes.put("store/v1/category/topics", this::categoryTopics);
        routes.put("store/v1/topic/detail", this::topic);
        routes.put("ugc/v1/topic/list", this::uploadTopics);
        routes.put("ugc/v1/material/upload", this::uploadMaterial);
        routes.put("ugc/v1/material/mine", this::myMaterials);
        routes.put("ugc/v1/material/report", this::reportMaterial);
        routes.put("cut/v2/tag/recommend", request -> tags(request.getInt("count"), ""));
        routes.put("cut/v2/tag/search", request -> tags(request.getInt("count"), request.getString("text")));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.createContext("/files/", this::serveFile);
        http.createContext("/image/", this::image);
    }

    /** Starts a server on the given port of 127.0.0.1; port 0 takes a free one. */
    public static LocalServer start(int port) throws IOException {
        try {
            LocalServer server = new LocalServer(port);
            server.http.start();
            return server;
        } catch (JSONException e) {
            throw new IOException("bad seed.json", e);
        }
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized JSONArray getReports() {
        return reports;
    }

    /** The user's uploads are refused from now on (code 44008). */
    public synchronized void forbidUploads(String uid) {
        uploadForbidden.add(uid);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Route route = routes.get(exchange.getRequestURI().getPath().substring(1));
        JSONObject reply = new JSONObject();
        try {
            if (route == null) {
                throw new Refusal(40400, "no such path");
            }
            String body = read(exchange.getRequestBody());
            Object data = route.answer(new JSONObject(body.isEmpty() ? "{}" : body));
            reply.put("code", 0).put("message", "ok").put("data", data);
        } catch (Refusal refusal) {
            putError(reply, refusal.code, refusal.getMessage());
        } catch (JSONException e) {
            putError(reply, 40000, "bad request: " + e.getMessage());
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void serveFile(HttpExchange exchange) throws IOException {
        byte[] bytes;
        try (InputStream in = LocalServer.class.getResourceAsStream(exchange.getRequestURI().getPath().substring(1))) {
            bytes = in == null ? new byte[0] : in.readAllBytes();
        }
        sendBytes(exchange, bytes);
    }

    /** Answers with the bytes, or 404 when there are none. */
    private static void sendBytes(HttpExchange exchange, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(bytes.length == 0 ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object categoryTopics(JSONObject request) throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = 0; i < topics.length(); i++) {
            if (topics.getJSONObject(i).getInt("classifyId1") == request.getInt("categoryId")) {
                list.put(topicView(topics.getJSONObject(i)));
            }
        }
        return new JSONObject().put("topics", list);
    }

    private Object topic(JSONObject request) throws JSONException, Refusal {
        JSONObject topic = find(topics, "topicId", request.optString("topicId"));
        if (topic == null) {
            throw new Refusal(44004, "no such topic");
        }
        return new JSONObject().put("topic", topicView(topic));
    }

    /** A topic with its banner's address and its materials, each with its preview's and file's address. */
    private JSONObject topicView(JSONObject topic) throws JSONException {
        JSONObject view = new JSONObject(topic.toString()).put("bannerUrl", getBaseUrl() + "files/" + topic.getString("banner"));
        view.remove("banner");
        JSONArray items = new JSONArray();
        for (int i = 0; i < topic.getJSONArray("items").length(); i++) {
            JSONObject material = new JSONObject(find(materials, "resourceId", topic.getJSONArray("items").getString(i)).toString());
            String file = getBaseUrl() + "files/" + material.remove("file");
            items.put(material.put("previewUrl", file).put("fileUrl", file));
        }
        return view.put("items", items);
    }

    /** The topics an upload may join: all but the scenes' (type 1100000, played by the helper app). */
    private Object uploadTopics(JSONObject request) throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = 0; i < topics.length(); i++) {
            if (topics.getJSONObject(i).getInt("classifyId1") != 1100000) {
                list.put(topics.getJSONObject(i));
            }
        }
        return new JSONObject().put("topics", list);
    }

    /** Keeps the picture as a new material of the user's; it is served under image/material<id>. */
    private Object uploadMaterial(JSONObject request) throws JSONException, Refusal {
        String uid = loggedIn(request);
        if (request.optString("image").isEmpty()) {
            throw new Refusal(40000, "no image");
        }
        String id = String.valueOf(1000 + materials.length());
        images.put("material" + id, Base64.getDecoder().decode(request.getString("image")));
        JSONObject user = find(users, uid);
        materials.put(new JSONObject().put("resourceId", id).put("typeId", request.getLong("classifyId1"))
                .put("classifyId2", request.optLong("classifyId2")).put("topicId", request.optLong("topicId"))
                .put("name", request.optString("topicName")).put("authorName", user == null ? "" : user.optString("name"))
                .put("ownerId", uid).put("file", "image/material" + id));
        return new JSONObject().put("resourceId", id);
    }

    /** The user's uploaded materials, newest first, with their picture's address. */
    private Object myMaterials(JSONObject request) throws JSONException, Refusal {
        String uid = loggedIn(request);
        JSONArray list = new JSONArray();
        for (int i = materials.length() - 1; i >= 0; i--) {
            JSONObject material = new JSONObject(materials.getJSONObject(i).toString());
            if (uid.equals(material.optString("ownerId"))) {
                String file = getBaseUrl() + material.remove("file");
                list.put(material.put("previewUrl", file).put("fileUrl", file));
            }
        }
        return new JSONObject().put("materials", list);
    }

    private Object reportMaterial(JSONObject request) throws JSONException, Refusal {
        if (find(materials, "resourceId", request.optString("materialId")) == null) {
            throw new Refusal(44004, "no such material");
        }
        reports.put(request);
        return new JSONObject();
    }

    /** Up to count tags whose text holds the given text, in the seed's order. */
    private Object tags(int count, String text) throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = 0; i < tags.length() && list.length() < count; i++) {
            if (tags.getJSONObject(i).getString("text").toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT))) {
                list.put(tags.getJSONObject(i));
            }
        }
        return new JSONObject().put("tags", list);
    }

    private Object runningMissions(JSONObject request) throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = 0; i < missions.length(); i++) {
            if (missions.getJSONObject(i).optInt("state") == 1) {
                list.put(missions.getJSONObject(i));
            }
        }
        return new JSONObject().put("missions", list);
    }

    /** Moments newest first; a page holds those with an id below the cursor (0: from the start). */
    private Object momentPage(JSONObject request) throws JSONException {
        long cursor = request.optLong("cursor");
        int size = request.optInt("size", 20);
        JSONArray page = new JSONArray();
        long next = 0;
        for (int i = 0; i < moments.length() && page.length() < size; i++) {
            JSONObject moment = moments.getJSONObject(i);
            if (cursor <= 0 || moment.getLong("id") < cursor) {
                page.put(view(moment, uid(request)));
                next = moment.getLong("id");
            }
        }
        return new JSONObject().put("moments", page).put("nextCursor", next);
    }

    /** A mission with its winning moments; an offline one is refused with 44010. */
    private Object missionDetail(JSONObject request) throws JSONException, Refusal {
        JSONObject mission = mission(request.optString("id"));
        JSONObject view = new JSONObject(mission.toString());
        JSONArray winners = new JSONArray();
        for (int i = 0; i < moments.length(); i++) {
            JSONObject moment = moments.getJSONObject(i);
            if (moment.optInt("winRank") > 0 && moment.optString("missionId").equals(mission.optString("id"))) {
                winners.put(view(moment, uid(request)));
            }
        }
        return new JSONObject().put("mission", view.put("winArts", winners));
    }

    /** The signed-in user's moments, newest first. */
    private Object userMoments(JSONObject request) throws JSONException, Refusal {
        String uid = loggedIn(request);
        JSONArray list = new JSONArray();
        for (int i = 0; i < moments.length(); i++) {
            if (moments.getJSONObject(i).getString("authorId").equals(uid)) {
                list.put(view(moments.getJSONObject(i), uid));
            }
        }
        return new JSONObject().put("moments", list);
    }

    /** A mission's moments: tab 0 most liked first, 1 newest first, 2 the user's own; the cursor is an offset. */
    private Object missionMoments(JSONObject request) throws JSONException {
        String uid = uid(request);
        int tab = request.optInt("tab");
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < moments.length(); i++) {
            JSONObject moment = moments.getJSONObject(i);
            if (moment.optString("missionId").equals(request.optString("missionId"))
                    && (tab != 2 || !uid.isEmpty() && moment.getString("authorId").equals(uid))) {
                list.add(moment);
            }
        }
        if (tab == 0) {
            list.sort((a, b) -> b.optJSONArray("likers").length() - a.optJSONArray("likers").length());
        }
        int from = (int) Math.min(request.optLong("cursor"), list.size());
        int to = Math.min(from + request.optInt("size", 20), list.size());
        JSONArray page = new JSONArray();
        for (JSONObject moment : list.subList(from, to)) {
            page.put(view(moment, uid));
        }
        return new JSONObject().put("moments", page).put("nextCursor", to);
    }

    /** Stores the photo and its JSON tag list as the mission's newest moment; its picture is served under image/. */
    private Object upload(JSONObject request) throws JSONException, Refusal {
        String uid = loggedIn(request);
        if (uploadForbidden.contains(uid)) {
            throw new Refusal(44008, "upload forbidden");
        }
        JSONObject mission = mission(request.optString("missionId"));
        if (request.optString("image").isEmpty()) {
            throw new Refusal(40000, "no image");
        }
        long id = moments.length() == 0 ? 1 : moments.getJSONObject(0).getLong("id") + 1;
        images.put(String.valueOf(id), Base64.getDecoder().decode(request.getString("image")));
        JSONObject moment = new JSONObject().put("id", id).put("missionId", mission.getLong("id")).put("authorId", uid)
                .put("whRatio", 1.0).put("likers", new JSONArray())
                .put("tags", new JSONArray(request.optString("tags").isEmpty() ? "[]" : request.getString("tags")))
                .put("thumbnailUrl", getBaseUrl() + "image/" + id);
        for (int i = moments.length(); i > 0; i--) {
            moments.put(i, moments.get(i - 1));
        }
        moments.put(0, moment);
        return new JSONObject().put("id", id);
    }

    private synchronized void image(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/image/".length());
        sendBytes(exchange, images.getOrDefault(name, new byte[0]));
    }

    private Object like(JSONObject request) throws JSONException, Refusal {
        String uid = loggedIn(request);
        JSONArray likers = moment(request).getJSONArray("likers");
        boolean like = request.getBoolean("like");
        int index = indexOf(likers, uid);
        if (like && index < 0) {
            likers.put(uid);
        } else if (!like && index >= 0) {
            likers.remove(index);
        }
        return new JSONObject().put("liked", like);
    }

    private Object delete(JSONObject request) throws JSONException, Refusal {
        JSONObject moment = moment(request);
        if (!moment.getString("authorId").equals(loggedIn(request))) {
            throw new Refusal(44003, "not your moment");
        }
        for (int i = 0; i < moments.length(); i++) {
            if (moments.getJSONObject(i) == moment) {
                moments.remove(i);
                break;
            }
        }
        return new JSONObject();
    }

    private Object report(JSONObject request) throws JSONException, Refusal {
        moment(request);
        reports.put(request);
        return new JSONObject();
    }

    private JSONObject view(JSONObject moment, String uid) throws JSONException {
        JSONObject view = new JSONObject(moment.toString());
        view.remove("likers");
        view.remove("missionId");
        view.remove("authorId");
        JSONArray likers = moment.getJSONArray("likers");
        JSONArray likePeoples = new JSONArray();
        for (int i = 0; i < likers.length(); i++) {
            likePeoples.put(find(users, likers.getString(i)).optString("headUrl"));
        }
        view.put("likePeoples", likePeoples).put("likeTimes", likers.length())
                .put("iLike", indexOf(likers, uid) >= 0)
                .put("mine", moment.getString("authorId").equals(uid))
                .put("author", find(users, moment.getString("authorId")))
                .putOpt("mission", find(missions, moment.optString("missionId")));
        return view;
    }

    private JSONObject mission(String id) throws JSONException, Refusal {
        JSONObject mission = find(missions, id);
        if (mission == null) {
            throw new Refusal(44004, "no such mission");
        }
        if (mission.optBoolean("offline")) {
            throw new Refusal(44010, "mission offline");
        }
        return mission;
    }

    private JSONObject moment(JSONObject request) throws JSONException, Refusal {
        JSONObject moment = find(moments, request.optString("id"));
        if (moment == null) {
            throw new Refusal(44004, "no such moment");
        }
        return moment;
    }

    private static String uid(JSONObject request) {
        return request.optString("uid");
    }

    private static String loggedIn(JSONObject request) throws Refusal {
        if (uid(request).isEmpty()) {
            throw new Refusal(40001, "login required");
        }
        return uid(request);
    }

    private static JSONObject find(JSONArray list, String id) throws JSONException {
        return find(list, "id", id);
    }

    private static JSONObject find(JSONArray list, String key, String id) throws JSONException {
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).optString(key).equals(id)) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    private static int indexOf(JSONArray list, String value) throws JSONException {
        for (int i = 0; i < list.length(); i++) {
            if (list.getString(i).equals(value)) {
                return i;
            }
        }
        return -1;
    }

    private static void putError(JSONObject reply, int code, String message) {
        try {
            reply.put("code", code).put("message", message);
        } catch (JSONException impossible) {
            throw new IllegalStateException(impossible);
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
