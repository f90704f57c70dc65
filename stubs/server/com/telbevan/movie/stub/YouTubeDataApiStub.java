// Stand-in for the YouTube Data API v3 server, which these machines cannot reach: answers search,
// videos, playlists and playlistItems on 127.0.0.1 from stubs/server/catalogue.json, filtering,
// ordering and paging as each request asks.
package com.telbevan.movie.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class YouTubeDataApiStub {

    private static final String CATALOGUE = "stubs/server/catalogue.json";

    private final JsonObject mCatalogue;
    private final HttpServer mServer;

    private YouTubeDataApiStub() throws IOException {
        mCatalogue = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(CATALOGUE)), StandardCharsets.UTF_8))
                .getAsJsonObject();
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/youtube/v3/search", handler(new Answer() {
            public JsonArray items(Map<String, String> query) {
                return search(query);
            }
        }));
        mServer.createContext("/youtube/v3/videos", handler(new Answer() {
            public JsonArray items(Map<String, String> query) {
                return videos(query);
            }
        }));
        mServer.createContext("/youtube/v3/playlists", handler(new Answer() {
            public JsonArray items(Map<String, String> query) {
                return playlists(query);
            }
        }));
        mServer.createContext("/youtube/v3/playlistItems", handler(new Answer() {
            public JsonArray items(Map<String, String> query) {
                return playlistItems(query);
            }
        }));
        mServer.start();
    }

    /**
     * Starts a server on a free loopback port and returns its base URL, e.g. http://127.0.0.1:40123.
     */
    public static String start() throws IOException {
        YouTubeDataApiStub stub = new YouTubeDataApiStub();
        return "http://127.0.0.1:" + stub.mServer.getAddress().getPort();
    }

    private interface Answer {
        JsonArray items(Map<String, String> query);
    }

    private HttpHandler handler(final Answer answer) {
        return new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                JsonObject body = new JsonObject();
                // The key parameter is never read, so any key gets answers here, unlike the real
                // API, which rejects an invalid key.
                JsonArray items = answer.items(parseQuery(exchange.getRequestURI().getRawQuery()));
                body.add("items", items);
                JsonObject pageInfo = new JsonObject();
                // totalResults is only the size of this page, while the real API reports all
                // matches; no nextPageToken is ever sent, so only the first page exists here.
                pageInfo.addProperty("totalResults", items.size());
                pageInfo.addProperty("resultsPerPage", items.size());
                body.add("pageInfo", pageInfo);
                byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        };
    }

    private static Map<String, String> parseQuery(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }

    private static int maxResults(Map<String, String> query) {
        return query.containsKey("maxResults") ? Integer.parseInt(query.get("maxResults")) : 5;
    }

    private List<JsonObject> all(String kind) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : mCatalogue.getAsJsonArray(kind)) {
            list.add(element.getAsJsonObject());
        }
        return list;
    }

    private JsonObject video(String id) {
        for (JsonObject video : all("videos")) {
            if (video.get("id").getAsString().equals(id)) {
                return video;
            }
        }
        return null;
    }

    private static String text(JsonObject object, String member) {
        return object.get(member).getAsString();
    }

    private static boolean inChannel(JsonObject object, Map<String, String> query) {
        return !query.containsKey("channelId") || text(object, "channelId").equals(query.get("channelId"));
    }

    private JsonArray search(Map<String, String> query) {
        List<JsonObject> found = new ArrayList<>();
        // A video matches only if every lowercased word of q appears as a substring of its title
        // or description, a plain filter unlike the real API's relevance search.
        String[] words = query.getOrDefault("q", "").toLowerCase(Locale.ROOT).trim().split("\\s+");
        for (JsonObject video : all("videos")) {
            String haystack = (text(video, "title") + " " + text(video, "description")).toLowerCase(Locale.ROOT);
            boolean matches = inChannel(video, query);
            for (String word : words) {
                matches &= haystack.contains(word);
            }
            if ("long".equals(query.get("videoDuration"))) {
                matches &= Duration.parse(text(video, "duration")).toMinutes() > 20;
            }
            if (query.containsKey("publishedAfter")) {
                matches &= text(video, "publishedAt").compareTo(query.get("publishedAfter")) > 0;
            }
            if (matches) {
                found.add(video);
            }
        }
        // Only viewCount and date reorder results here; relevance and any other order keep
        // catalogue order, while the real API ranks by that order.
        if ("viewCount".equals(query.get("order"))) {
            found.sort(Comparator.comparingLong((JsonObject v) -> v.get("viewCount").getAsLong()).reversed());
        } else if ("date".equals(query.get("order"))) {
            found.sort(Comparator.comparing((JsonObject v) -> text(v, "publishedAt")).reversed());
        }
        JsonArray items = new JsonArray();
        for (JsonObject video : found.subList(0, Math.min(found.size(), maxResults(query)))) {
            JsonObject id = new JsonObject();
            id.addProperty("kind", "youtube#video");
            id.addProperty("videoId", text(video, "id"));
            JsonObject item = new JsonObject();
            item.addProperty("kind", "youtube#searchResult");
            item.add("id", id);
            item.add("snippet", snippet(video));
            items.add(item);
        }
        return items;
    }

    private JsonArray videos(Map<String, String> query) {
        JsonArray items = new JsonArray();
        for (String id : query.getOrDefault("id", "").split(",")) {
            JsonObject video = video(id);
            if (video == null) {
                continue;
            }
            JsonObject contentDetails = new JsonObject();
            contentDetails.addProperty("duration", text(video, "duration"));
            contentDetails.addProperty("definition", text(video, "definition"));
            JsonObject statistics = new JsonObject();
            statistics.addProperty("viewCount", text(video, "viewCount"));
            statistics.addProperty("likeCount", text(video, "likeCount"));
            JsonObject item = new JsonObject();
            item.addProperty("kind", "youtube#video");
            item.addProperty("id", id);
            item.add("snippet", snippet(video));
            item.add("contentDetails", contentDetails);
            item.add("statistics", statistics);
            items.add(item);
        }
        return items;
    }

    private JsonArray playlists(Map<String, String> query) {
        JsonArray items = new JsonArray();
        for (JsonObject playlist : all("playlists")) {
            if (items.size() < maxResults(query) && inChannel(playlist, query)) {
                JsonObject snippet = new JsonObject();
                snippet.addProperty("channelId", text(playlist, "channelId"));
                snippet.addProperty("title", text(playlist, "title"));
                snippet.add("thumbnails", thumbnails(playlist.getAsJsonArray("videoIds").get(0).getAsString()));
                JsonObject item = new JsonObject();
                item.addProperty("kind", "youtube#playlist");
                item.addProperty("id", text(playlist, "id"));
                item.add("snippet", snippet);
                items.add(item);
            }
        }
        return items;
    }

    private JsonArray playlistItems(Map<String, String> query) {
        JsonArray items = new JsonArray();
        for (JsonObject playlist : all("playlists")) {
            if (!text(playlist, "id").equals(query.get("playlistId"))) {
                continue;
            }
            for (JsonElement videoId : playlist.getAsJsonArray("videoIds")) {
                if (items.size() == maxResults(query)) {
                    break;
                }
                JsonObject snippet = snippet(video(videoId.getAsString()));
                JsonObject resourceId = new JsonObject();
                resourceId.addProperty("kind", "youtube#video");
                resourceId.addProperty("videoId", videoId.getAsString());
                snippet.add("resourceId", resourceId);
                snippet.addProperty("playlistId", text(playlist, "id"));
                snippet.addProperty("position", items.size());
                JsonObject item = new JsonObject();
                item.addProperty("kind", "youtube#playlistItem");
                item.add("snippet", snippet);
                items.add(item);
            }
        }
        return items;
    }

    private JsonObject snippet(JsonObject video) {
        JsonObject snippet = new JsonObject();
        snippet.addProperty("publishedAt", text(video, "publishedAt"));
        snippet.addProperty("channelId", text(video, "channelId"));
        snippet.addProperty("title", text(video, "title"));
        snippet.addProperty("description", text(video, "description"));
        snippet.add("thumbnails", thumbnails(text(video, "id")));
        snippet.addProperty("channelTitle", mCatalogue.getAsJsonObject("channels").get(text(video, "channelId")).getAsString());
        return snippet;
    }

    private static JsonObject thumbnails(String videoId) {
        JsonObject thumbnails = new JsonObject();
        for (String size : new String[]{"default", "medium", "high"}) {
            JsonObject thumbnail = new JsonObject();
            thumbnail.addProperty("url", "https://i.ytimg.com/vi/" + videoId + "/" + size + ".jpg");
            thumbnails.add(size, thumbnail);
        }
        return thumbnails;
    }
}
