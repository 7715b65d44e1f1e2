/*
 * Stand-in for the app's servers, which can't be had here: the store API (api.example), the
 * message server (msg.api.example), the stat logger (stat-logger.example), the stats collector
 * (applog.example, applog-test.example) and the crash upload host (crash-upload.example:8012).
 * It serves every path the app's requests use from one catalog, stubs/server/catalog.json, keeps
 * its state (gift codes handed out, likes, views, registrations) in memory and keeps what is
 * uploaded. Listens on 127.0.0.1 ports 80 and 8012 and, given a key store (javax.net.ssl.keyStore,
 * stubs/applog.p12), HTTPS on 443 for the stats collector's release URL; stubs/hosts maps the host
 * names there. Run by itself as README says; tests call ApiServer.start() and
 * ApiServer.uploads(path).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.imageio.ImageIO;
import javax.net.ssl.SSLContext;

/**
 * One instance holds the parsed catalog and all live state, and every port passes requests to its
 * handle method. Because route runs under this instance's lock, the maps below need no other
 * guard, and uploadsHere takes the same lock to read them.
 */
public class ApiServer implements HttpHandler {

    /**
     * The plain HTTP ports bound by startHere, all served by the same handler instance.
     */
    static final int[] PORTS = {80, 8012};
    static final int HTTPS_PORT = 443;
    /**
     * Items per page for the home, gift, news and featured lists; latestNews also keeps at most
     * this many articles.
     */
    static final int PAGE_SIZE = 3;
    /**
     * Apps per page of the rank list.
     */
    static final int RANK_PAGE_SIZE = 15;
    /**
     * Videos per page when videoHome is asked for pageType CONTENT.
     */
    static final int VIDEO_PAGE_SIZE = 10;
    /**
     * Video modules per page for any other videoHome pageType.
     */
    static final int VIDEO_MODULE_PAGE_SIZE = 5;

    /**
     * Null until startHere has bound every port; both static synchronized methods read it under
     * the class lock, so a second start sees it and returns.
     */
    private static ApiServer running;
    /**
     * Set only by main; makes handle print one line per request.
     */
    private static boolean verbose;

    /**
     * Catalog objects are copied with deepCopy before fields are added to them, so the catalog
     * keeps its loaded values for the life of the server.
     */
    private final JsonObject catalog;
    /**
     * A TreeMap, so every list built from apps.values() comes out in ascending app id; a duplicate
     * id keeps the later entry.
     */
    private final Map<Integer, JsonObject> apps = new TreeMap<>();
    /**
     * Per gift pack id, the codes not yet handed out, in catalog order; claim polls from the
     * front.
     */
    private final Map<Integer, Deque<String>> pools = new HashMap<>();
    /**
     * Per gift pack id, device key to the code it got; the map's size is the pack's receivedCount.
     */
    private final Map<Integer, Map<String, String>> claims = new HashMap<>();
    /**
     * Keys are "app:ID", "video:ID" or "article:ID"; each set holds distinct device keys, and its
     * size is added to the catalog's base like count.
     */
    private final Map<String, Set<String>> likes = new HashMap<>();
    /**
     * Views counted since start, under "article:ID" and "video:ID"; shown counts are the catalog's
     * base plus these.
     */
    private final Map<String, Integer> views = new HashMap<>();
    /**
     * Path to the bodies received on it, in arrival order; filled by keep.
     */
    private final Map<String, List<String>> uploads = new HashMap<>();

    /**
     * Expects top-level "apps" and "giftPacks" arrays, and a "codes" array in each pack. A
     * duplicate pack id replaces the earlier pool and claim map.
     */
    ApiServer(JsonObject catalog) {
        this.catalog = catalog;
        for (JsonElement app : catalog.getAsJsonArray("apps")) {
            apps.put(intOf(app, "id"), app.getAsJsonObject());
        }
        for (JsonElement pack : catalog.getAsJsonArray("giftPacks")) {
            Deque<String> pool = new ArrayDeque<>();
            for (JsonElement code : pack.getAsJsonObject().getAsJsonArray("codes")) {
                pool.add(code.getAsString());
            }
            pools.put(intOf(pack, "id"), pool);
            claims.put(intOf(pack, "id"), new HashMap<String, String>());
        }
    }

    /**
     * Starts the server once per JVM (a later call does nothing), waiting while another process
     * holds the port. Inside Robolectric the call goes to the copy of this class that the system
     * class loader holds, so every sandbox shares one server.
     */
    public static void start() {
        // startHere ignores the argument; it is passed only because call looks up methods taking
        // one Object.
        call("startHere", null);
    }

    /**
     * What arrived on a path, oldest first: each POST body, un-gzipped (the raw bytes of /collect
     * and /upload as ISO-8859-1), or the params of a registration (/messageUser) as a JSON object.
     */
    @SuppressWarnings("unchecked")
    public static List<String> uploads(String path) {
        // The list is a copy, so later uploads do not show up in it and changes to it are not
        // kept.
        return (List<String>) call("uploadsHere", path);
    }

    /**
     * Loads this class by name through the system class loader. A different Class object means
     * this copy was loaded by another loader, so the method runs reflectively on the system copy
     * and every caller shares its statics. Only JDK types cross that boundary, so both loaders see
     * the same String and List classes.
     */
    private static Object call(String name, Object arg) {
        try {
            Class<?> shared = ClassLoader.getSystemClassLoader().loadClass(ApiServer.class.getName());
            if (shared != ApiServer.class) {
                // The lookup is by name with one Object parameter, which is why startHere and
                // uploadsHere both take Object.
                Method method = shared.getDeclaredMethod(name, Object.class);
                method.setAccessible(true);
                return method.invoke(null, arg);
            }
        } catch (ClassNotFoundException e) {
            // Run from its source file: this class is the only copy.
        } catch (Exception e) {
            // Reflection failures, and exceptions thrown inside the invoked method, come out
            // wrapped in IllegalStateException.
            throw new IllegalStateException(e);
        }
        // Any name other than "startHere" goes to uploadsHere.
        return "startHere".equals(name) ? startHere(arg) : uploadsHere(arg);
    }

    /**
     * Class-level synchronization stops two threads from binding twice. running is set only after
     * every bind has returned, so a failure leaves it null.
     */
    private static synchronized Object startHere(Object ignored) {
        if (running != null) {
            return null;
        }
        // The stubs.catalog system property overrides the path; a relative path resolves against
        // the working directory.
        String file = System.getProperty("stubs.catalog", "stubs/server/catalog.json");
        try {
            String text = new String(Files.readAllBytes(new File(file).toPath()), StandardCharsets.UTF_8);
            // A top-level value that is not a JSON object makes getAsJsonObject throw
            // IllegalStateException, which is not caught here.
            ApiServer server = new ApiServer(new JsonParser().parse(text).getAsJsonObject());
            for (int port : PORTS) {
                bind(port, server);
            }
            // HTTPS is bound only when a key store is named, because SSLContext.getDefault builds
            // its key manager from the javax.net.ssl key store properties.
            if (System.getProperty("javax.net.ssl.keyStore") != null) {
                bind(HTTPS_PORT, server);
            }
            running = server;
        } catch (IOException | InterruptedException | GeneralSecurityException e) {
            // Read, bind and TLS failures all surface to start as one unchecked exception.
            throw new IllegalStateException("stand-in server: " + e, e);
        }
        return null;
    }

    /** Binds the port, waiting while another run holds it; HTTPS_PORT serves TLS with the JVM's key store. */
    private static void bind(int port, ApiServer handler)
            throws IOException, InterruptedException, GeneralSecurityException {
        // Gives up ten minutes (600000 ms) from now, retrying once a second; the BindException is
        // rethrown only after that.
        long giveUp = System.currentTimeMillis() + 600000;
        while (true) {
            try {
                HttpServer server;
                if (port == HTTPS_PORT) {
                    // A backlog of 0 lets the system pick its default queue length.
                    HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
                    https.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
                    server = https;
                } else {
                    server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
                }
                server.createContext("/", handler);
                // Daemon threads never keep the JVM alive, so a test run can end while the server
                // is up; main joins its own thread to stay alive.
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread thread = new Thread(r, "stub-server");
                    thread.setDaemon(true);
                    return thread;
                }));
                server.start();
                return;
            } catch (BindException e) {
                // Another run holds the port: wait for it to end.
                if (System.currentTimeMillis() > giveUp) {
                    throw e;
                }
                Thread.sleep(1000);
            }
        }
    }

    /**
     * Locks the running instance as well as the class, because keep adds to uploads under that
     * instance lock inside handle.
     */
    private static synchronized Object uploadsHere(Object path) {
        if (running == null) {
            // Before start this returns an immutable empty list; after it, a fresh ArrayList.
            return Collections.emptyList();
        }
        synchronized (running) {
            List<String> list = running.uploads.get(path);
            return list == null ? new ArrayList<String>() : new ArrayList<>(list);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        verbose = true;
        start();
        System.out.println("stand-in server on 127.0.0.1 ports 80 and 8012"
                + (System.getProperty("javax.net.ssl.keyStore") != null ? ", HTTPS on 443" : ""));
        // Joining the current thread never returns, which keeps a standalone run alive after start
        // returns.
        Thread.currentThread().join();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            // The raw query is used so parseQuery splits on & and = before decoding, and an
            // encoded & or = inside a value stays part of that value.
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            byte[] body = readBody(exchange);
            Reply reply;
            // One lock per instance, shared by all ports, so claims, likes, views and uploads
            // change one request at a time.
            synchronized (this) {
                reply = route(path, query, body, device(exchange, query));
            }
            if (verbose) {
                System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + reply.status);
            }
            byte[] bytes = reply.body;
            String accept = exchange.getRequestHeaders().getFirst("Accept-Encoding");
            // The Accept-Encoding test is a substring match, and empty bodies are never
            // compressed.
            if (bytes.length > 0 && accept != null && accept.contains("gzip")) {
                ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                GZIPOutputStream gzip = new GZIPOutputStream(zipped);
                gzip.write(bytes);
                gzip.close();
                bytes = zipped.toByteArray();
                exchange.getResponseHeaders().set("Content-Encoding", "gzip");
            }
            exchange.getResponseHeaders().set("Content-Type", reply.type);
            // A length of -1 tells HttpServer to send no body, which is how empty replies such as
            // /collect go out.
            exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        } catch (RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    /**
     * Dispatches on the exact path. Number params that are missing or not integers read as 0
     * through num, so an omitted id looks up id 0.
     */
    Reply route(String path, Map<String, String> query, byte[] body, String device) {
        switch (path) {
            case "/ninestore/gpGiftCommunityHome":
                return home(page(query), device);
            case "/ninestore/giftAppHome":
                return giftHome(page(query));
            case "/ninestore/giftAppDetail":
                // The existence check comes first because giftDetail passes apps.get(id) to
                // appInfo, which needs a real app.
                return apps.containsKey(num(query, "giftAppId"))
                        ? ok(giftDetail(num(query, "giftAppId"), device)) : fail(404, "no such app");
            case "/ninestore/getGift":
                return claim(num(query, "giftPackId"), device);
            case "/ninestore/giftGameDetail":
                return appDetail(num(query, "giftAppId"), device);
            case "/ninestore/like":
                return like(num(query, "type"), num(query, "businessId"), device);
            case "/article/like":
                // The article id is read from the page param.
                return articleLike(num(query, "page"), device);
            case "/article.articleByUrlTag":
                return article(query.get("urlTag"));
            case "/ninestore/newsHome":
                return newsHome(page(query));
            case "/gameConfig":
                return ok(catalog.get("config"));
            case "/v3/check-for-update.json":
                JsonObject update = catalog.getAsJsonObject("selfUpdate");
                // The update is offered only when the catalog's versionCode is higher: catalog 12
                // against client 11 returns selfUpdate, against 12 it returns null data. A missing
                // versionCode param reads as 0.
                return ok(update.get("versionCode").getAsInt() > num(query, "versionCode") ? update : null);
            case "/user/check-increment-update.json":
                return appsUpdate(body);
            case "/v3/game.featuredList":
                return featured(page(query));
            case "/ninestore/rankList":
                return rank(page(query));
            case "/ninestore/videoHome":
                return videoHome(page(query), query.get("pageType"));
            case "/ninestore/videoDetail":
                return videoDetail(num(query, "giftVideoId"));
            case "/messageUser":
                // The registration is kept as its query params turned into a JSON object, and the
                // reply carries no data.
                keep(path, new Gson().toJson(query));
                return ok(null);
            case "/get/msg":
                // A missing updateTime means 0, which returns every message with a positive time.
                // A non-numeric value makes parseLong throw, which handle answers with 500.
                return messages(query.containsKey("updateTime") ? Long.parseLong(query.get("updateTime")) : 0);
            case "/client/check/task":
                JsonObject tasks = new JsonObject();
                tasks.add("checkTaskResult", catalog.get("uaeTasks"));
                return ok(tasks);
            case "/logger/visitLog":
                keep(path, new String(body, StandardCharsets.UTF_8));
                // This reply is a bare code object, not the ok envelope.
                return json(200, "{\"code\":0}");
            case "/collect":
            case "/upload":
                keep(path, new String(body, StandardCharsets.ISO_8859_1));
                // Stored as ISO-8859-1 so each byte maps to one char and the exact bytes can be
                // recovered.
                return new Reply(200, "text/plain", new byte[0]);
            default:
                // Checked before pages, so any /img/ path gets a generated image even when the
                // catalog also lists it.
                if (path.startsWith("/img/")) {
                    return image(path);
                }
                if (catalog.getAsJsonObject("pages").has(path)) {
                    return new Reply(200, "text/html; charset=utf-8",
                            str(catalog.getAsJsonObject("pages"), path).getBytes(StandardCharsets.UTF_8));
                }
                return fail(404, "no such path");
        }
    }

    // ---- pages ----

    private Reply home(int page, String device) {
        // Builds every row first and paginates afterwards. There is one GIFT_PACK row per app with
        // packs, in app-id order, then NEWS, then VIDEO. With four such apps there are six rows:
        // page 1 gets three, page 2 the last app plus NEWS and VIDEO, and page 3 is empty.
        List<JsonElement> modules = new ArrayList<>();
        for (JsonObject app : apps.values()) {
            JsonObject detail = giftDetail(intOf(app, "id"), device);
            // Apps with no gift packs get no row.
            if (detail.getAsJsonArray("gifts").size() == 0) {
                continue;
            }
            JsonObject module = new JsonObject();
            module.addProperty("contentType", "GIFT_PACK");
            module.addProperty("title", str(app, "title"));
            module.add("giftAppInfo", detail);
            modules.add(module);
        }
        JsonObject news = new JsonObject();
        news.addProperty("contentType", "NEWS");
        news.addProperty("title", "News");
        JsonArray newsItems = new JsonArray();
        for (JsonElement article : latestNews()) {
            newsItems.add(newsItem(article.getAsJsonObject()));
        }
        news.add("newsInfos", newsItems);
        modules.add(news);
        JsonObject video = new JsonObject();
        video.addProperty("contentType", "VIDEO");
        video.addProperty("title", "Videos");
        JsonArray videoInfos = new JsonArray();
        for (JsonElement v : catalog.getAsJsonArray("videos")) {
            // Only the first two catalog videos are shown; the loop keeps going but adds nothing
            // after that.
            if (videoInfos.size() < 2) {
                videoInfos.add(videoDetailOf(v.getAsJsonObject()));
            }
        }
        video.add("videoInfos", videoInfos);
        modules.add(video);

        JsonObject data = new JsonObject();
        data.add("modules", slice(modules, page, PAGE_SIZE));
        // Banners, the banner group, the notice and the head block are sent only with page 1.
        if (page == 1) {
            if (!str(catalog.getAsJsonObject("config"), "homeAdvConfig").isEmpty()) {
                // The row the app fills with the configured ad placement, second on the first page.
                JsonObject ad = new JsonObject();
                ad.addProperty("contentType", "FB_AD");
                JsonArray first = new JsonArray();
                // Copies the page's rows and puts the ad right after the first one. On a page with
                // no rows the loop never runs and no ad is added.
                for (JsonElement module : data.getAsJsonArray("modules")) {
                    first.add(module);
                    if (first.size() == 1) {
                        first.add(ad);
                    }
                }
                data.add("modules", first);
            }
            data.add("banners", catalog.get("banners"));
            JsonObject group = new JsonObject();
            group.addProperty("id", 1);
            group.add("banners", catalog.get("banners"));
            data.add("bannerGroup", group);
            JsonObject notice = new JsonObject();
            // This counts gift packs, one pool per pack id, not codes left.
            notice.addProperty("number", pools.size());
            notice.addProperty("msg", catalog.get("notice").getAsString());
            data.add("notice", notice);
            data.add("headAgility", catalog.get("agility"));
        }
        return ok(data);
    }

    private Reply giftHome(int page) {
        // Each app with packs gets one item, and the same item object goes into "list", "hot" and
        // its tag's module.
        List<JsonElement> items = new ArrayList<>();
        // A TreeMap keeps the tag modules in alphabetical order; apps without a categoryName fall
        // under the empty tag, which sorts first.
        Map<String, JsonArray> byTag = new TreeMap<>();
        for (JsonObject app : apps.values()) {
            if (packsOf(intOf(app, "id")).isEmpty()) {
                continue;
            }
            JsonObject item = giftItem(app);
            items.add(item);
            String tag = str(app, "categoryName");
            if (!byTag.containsKey(tag)) {
                byTag.put(tag, new JsonArray());
            }
            byTag.get(tag).add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", module(0, "All gifts", slice(items, page, PAGE_SIZE)));
        if (page == 1) {
            List<JsonElement> hot = new ArrayList<>(items);
            // Sorts by receivedCount, highest first. Collections.sort is stable, so ties keep
            // ascending app-id order, and slice keeps the top three.
            Collections.sort(hot, (a, b) -> intOf(b, "receivedCount") - intOf(a, "receivedCount"));
            data.add("hot", module(1, "Hot", slice(hot, 1, PAGE_SIZE)));
            JsonArray general = new JsonArray();
            // Tag modules are numbered from 2, after the "All gifts" module (0) and "Hot" (1).
            int moduleId = 2;
            for (Map.Entry<String, JsonArray> entry : byTag.entrySet()) {
                general.add(module(moduleId++, entry.getKey(), entry.getValue()));
            }
            data.add("general", general);
        }
        return ok(data);
    }

    private static JsonObject module(int id, String title, JsonArray items) {
        JsonObject module = new JsonObject();
        module.addProperty("id", id);
        module.addProperty("title", title);
        module.add("apps", items);
        return module;
    }

    private Reply appDetail(int appId, String device) {
        // Unknown ids get a 404 before appInfo or giftDetail would need the app.
        if (!apps.containsKey(appId)) {
            return fail(404, "no such app");
        }
        JsonObject data = new JsonObject();
        data.add("app", appInfo(apps.get(appId)));
        // Sections are numbered 1 to 4: gifts, snapshots, videos, news. Videos and news are
        // filtered by appId in catalog order.
        data.add("gifts", section(1, giftDetail(appId, device).getAsJsonArray("gifts")));
        data.add("snapshots", section(2, apps.get(appId).getAsJsonArray("snapshotsUrls")));
        JsonArray videos = new JsonArray();
        for (JsonElement v : catalog.getAsJsonArray("videos")) {
            if (intOf(v, "appId") == appId) {
                videos.add(video(v.getAsJsonObject()));
            }
        }
        data.add("videos", section(3, videos));
        JsonArray news = new JsonArray();
        for (JsonElement article : catalog.getAsJsonArray("news")) {
            if (intOf(article, "appId") == appId) {
                news.add(newsItem(article.getAsJsonObject()));
            }
        }
        data.add("news", section(4, news));
        return ok(data);
    }

    private static JsonObject section(int order, JsonArray list) {
        JsonObject section = new JsonObject();
        section.addProperty("number", 2);
        section.addProperty("order", order);
        // A missing list, such as an app without snapshotsUrls, is sent as an empty array.
        section.add("list", list == null ? new JsonArray() : list);
        return section;
    }

    private Reply article(String urlTag) {
        // A linear search by urlTag; a missing urlTag param is null, matches nothing and falls
        // through to 404.
        for (JsonElement element : catalog.getAsJsonArray("news")) {
            JsonObject article = element.getAsJsonObject();
            if (!article.get("urlTag").getAsString().equals(urlTag)) {
                continue;
            }
            int articleId = intOf(article, "articleId");
            // The view is counted before the reply is built, so it includes this fetch: with a
            // catalog viewCount of 10, the third fetch shows 13.
            views.put("article:" + articleId, count(views, "article:" + articleId) + 1);
            JsonObject shown = article.deepCopy();
            shown.addProperty("viewCount", intOf(article, "viewCount") + count(views, "article:" + articleId));
            shown.addProperty("likeCount", intOf(article, "likeCount") + likers("article:" + articleId).size());
            shown.addProperty("giftAppId", intOf(article, "appId"));
            JsonObject data = new JsonObject();
            data.add("article", shown);
            // An appId with no catalog app gives a null app.
            data.add("app", apps.containsKey(intOf(article, "appId")) ? appInfo(apps.get(intOf(article, "appId"))) : null);
            JsonArray recommend = new JsonArray();
            // Recommendations are the latest three articles minus this one, so two or three items.
            for (JsonElement other : latestNews()) {
                if (intOf(other, "articleId") != articleId) {
                    recommend.add(newsItem(other.getAsJsonObject()));
                }
            }
            data.add("recommend", recommend);
            return ok(data);
        }
        return fail(404, "no such article");
    }

    private Reply newsHome(int page) {
        List<JsonElement> modules = new ArrayList<>();
        // The first module, id 0 and type HOT, holds the latest articles. Then comes one APP
        // module per app that has articles, using the app's id, and all of them are paginated
        // three at a time.
        JsonArray latest = new JsonArray();
        for (JsonElement article : latestNews()) {
            latest.add(newsItem(article.getAsJsonObject()));
        }
        modules.add(newsModule(0, "Latest", "HOT", latest));
        for (JsonObject app : apps.values()) {
            JsonArray list = new JsonArray();
            for (JsonElement article : catalog.getAsJsonArray("news")) {
                if (intOf(article, "appId") == intOf(app, "id")) {
                    list.add(newsItem(article.getAsJsonObject()));
                }
            }
            if (list.size() > 0) {
                modules.add(newsModule(intOf(app, "id"), app.get("title").getAsString(), "APP", list));
            }
        }
        JsonObject data = new JsonObject();
        data.add("modules", slice(modules, page, PAGE_SIZE));
        return ok(data);
    }

    private static JsonObject newsModule(int id, String title, String type, JsonArray news) {
        JsonObject module = new JsonObject();
        module.addProperty("id", id);
        module.addProperty("title", title);
        module.addProperty("moduleType", type);
        module.add("news", news);
        return module;
    }

    private Reply featured(int page) {
        List<JsonElement> templates = new ArrayList<>();
        for (JsonElement template : catalog.getAsJsonArray("featured")) {
            // Each template is expanded on a deep copy, so the catalog keeps its appIds lists for
            // later requests.
            templates.add(expand(template.deepCopy()));
        }
        JsonObject data = new JsonObject();
        data.add("pageTpls", slice(templates, page, PAGE_SIZE));
        // Banners come only with page 1; later pages get an empty array.
        data.add("banner", page == 1 ? catalog.get("banners") : new JsonArray());
        return ok(data);
    }

    /**
     * Replaces each "appIds" list of the template with the "apps" it names.
     */
    private JsonElement expand(JsonElement element) {
        // Recurses only into object values. An array is returned as it is, so an appIds list
        // inside an array element is left unexpanded.
        if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            // Iterates over a copy of the entries because the loop removes "appIds" and adds
            // "apps" to the same object.
            for (Map.Entry<String, JsonElement> entry : new ArrayList<>(object.entrySet())) {
                if ("appIds".equals(entry.getKey())) {
                    JsonArray list = new JsonArray();
                    for (JsonElement appId : entry.getValue().getAsJsonArray()) {
                        // Ids are expanded in the listed order; an id with no app gives appInfo a
                        // null, and the resulting exception ends in a 500.
                        list.add(appInfo(apps.get(appId.getAsInt())));
                    }
                    object.remove("appIds");
                    object.add("apps", list);
                } else {
                    expand(entry.getValue());
                }
            }
        }
        return element;
    }

    private Reply rank(int page) {
        List<JsonElement> ranked = new ArrayList<>();
        for (JsonObject app : apps.values()) {
            ranked.add(appInfo(app));
        }
        // The sort key download_total comes from the catalog app through appInfo's copy; the most
        // downloads come first.
        Collections.sort(ranked, (a, b) -> Long.compare(b.getAsJsonObject().get("download_total").getAsLong(),
                a.getAsJsonObject().get("download_total").getAsLong()));
        JsonObject data = new JsonObject();
        data.add("apps", slice(ranked, page, RANK_PAGE_SIZE));
        return ok(data);
    }

    private Reply videoHome(int page, String pageType) {
        JsonObject data = new JsonObject();
        // CONTENT mode returns one flat list of every video, ten per page, with empty modules. Any
        // other pageType returns only catalog modules, five per page, with no "list".
        if ("CONTENT".equals(pageType)) {
            List<JsonElement> all = new ArrayList<>();
            for (JsonElement v : catalog.getAsJsonArray("videos")) {
                all.add(video(v.getAsJsonObject()));
            }
            JsonObject list = new JsonObject();
            list.addProperty("id", 0);
            list.addProperty("title", "All videos");
            list.add("videos", slice(all, page, VIDEO_PAGE_SIZE));
            data.add("list", list);
            data.add("modules", new JsonArray());
        } else {
            List<JsonElement> modules = new ArrayList<>();
            for (JsonElement element : catalog.getAsJsonArray("videoModules")) {
                // The module is copied so that replacing videoIds with videos leaves the catalog
                // module unchanged.
                JsonObject module = element.getAsJsonObject().deepCopy();
                JsonArray videos = new JsonArray();
                for (JsonElement videoId : module.getAsJsonArray("videoIds")) {
                    videos.add(video(findVideo(videoId.getAsInt())));
                }
                module.remove("videoIds");
                module.add("videos", videos);
                modules.add(module);
            }
            data.add("modules", slice(modules, page, VIDEO_MODULE_PAGE_SIZE));
        }
        return ok(data);
    }

    private Reply videoDetail(int videoId) {
        JsonObject video = findVideo(videoId);
        if (video == null) {
            return fail(404, "no such video");
        }
        // Counting before building makes the returned viewTimes include this view. home also uses
        // videoDetailOf but counts no view.
        views.put("video:" + videoId, count(views, "video:" + videoId) + 1);
        return ok(videoDetailOf(video));
    }

    private JsonObject videoDetailOf(JsonObject video) {
        JsonObject detail = new JsonObject();
        detail.add("video", video(video));
        detail.add("app", apps.containsKey(intOf(video, "appId")) ? appInfo(apps.get(intOf(video, "appId"))) : null);
        JsonArray recommend = new JsonArray();
        for (JsonElement other : catalog.getAsJsonArray("videos")) {
            // Up to four other videos in catalog order; the loop still checks every video after
            // the fourth.
            if (intOf(other, "giftVideoId") != intOf(video, "giftVideoId") && recommend.size() < 4) {
                recommend.add(video(other.getAsJsonObject()));
            }
        }
        detail.add("recommendVideos", recommend);
        return detail;
    }

    /**
     * Returns the messages newer than since, with the newest time seen, for the client to send
     * next. With since 100 and messages at 50, 150 and 120, it returns 150 and 120 with updateTime
     * 150. A call with 150 returns none and echoes 150. The reply has no code field.
     */
    private Reply messages(long since) {
        long newest = since;
        JsonArray list = new JsonArray();
        for (JsonElement message : catalog.getAsJsonArray("messages")) {
            long updateTime = message.getAsJsonObject().get("updateTime").getAsLong();
            if (updateTime > since) {
                list.add(message);
                newest = Math.max(newest, updateTime);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("updateTime", newest);
        reply.add("data", list);
        return json(200, reply.toString());
    }

    private Reply appsUpdate(byte[] body) {
        JsonArray updates = new JsonArray();
        // The body must be a JSON array of objects with package_name and version_code. Any catalog
        // app with that packageName and a higher versionCode is listed: installed 5 against
        // catalog 7 is an update.
        for (JsonElement installed : new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonArray()) {
            String pkg = str(installed.getAsJsonObject(), "package_name");
            for (JsonObject app : apps.values()) {
                if (pkg.equals(str(app, "packageName")) && intOf(app, "versionCode") > intOf(installed, "version_code")) {
                    updates.add(appInfo(app));
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("apps", updates);
        return ok(data);
    }

    // ---- state changes ----

    /**
     * One code a device: the same device gets its code again; a pack with a shared content code
     * only counts the claim; an empty pool or a pack past its end time fails with 410.
     */
    private Reply claim(int packId, String device) {
        JsonObject pack = findPack(packId);
        if (pack == null) {
            return fail(404, "no such gift pack");
        }
        Map<String, String> claimed = claims.get(packId);
        // A device that already claimed gets the same code again, even after the pack expires or
        // its pool runs out.
        String code = claimed.get(device);
        if (code == null) {
            // A shared content code is checked before the pool and the end time. Such a pack never
            // uses up codes and is handed out even past its endTime.
            if (!str(pack, "content").isEmpty()) {
                code = str(pack, "content");
            } else if (!pools.get(packId).isEmpty() && !expired(pack)) {
                code = pools.get(packId).poll();
            } else {
                return fail(410, "no codes left");
            }
            // Recording the code makes later calls repeat it, and it raises the pack's
            // receivedCount by one.
            claimed.put(device, code);
        }
        JsonObject data = new JsonObject();
        data.addProperty("couponCodes", code);
        data.addProperty("couponCodeStatus", "TAKEN");
        return ok(data);
    }

    /**
     * One like a device; true only for a device's first like. Type 1 likes an app, 4 a video.
     */
    private Reply like(int type, int businessId, String device) {
        String key;
        if (type == 1 && apps.containsKey(businessId)) {
            key = "app:" + businessId;
        } else if (type == 4 && findVideo(businessId) != null) {
            key = "video:" + businessId;
        } else {
            return fail(404, "nothing to like");
        }
        // Set.add returns true only when the device was not already in the set, so the first like
        // answers true and a repeat answers false; a like can never be removed.
        return ok(new Gson().toJsonTree(likers(key).add(device)));
    }

    private Reply articleLike(int articleId, String device) {
        for (JsonElement article : catalog.getAsJsonArray("news")) {
            if (intOf(article, "articleId") == articleId) {
                // Adding an existing device changes nothing: with a base likeCount of 5, two
                // devices give 7, and the same device again still gives 7.
                likers("article:" + articleId).add(device);
                return ok(new Gson().toJsonTree(intOf(article, "likeCount") + likers("article:" + articleId).size()));
            }
        }
        return fail(404, "no such article");
    }

    private void keep(String path, String upload) {
        // Creates the path's list on its first upload.
        if (!uploads.containsKey(path)) {
            uploads.put(path, new ArrayList<String>());
        }
        uploads.get(path).add(upload);
    }

    // ---- the shapes the app reads ----

    private JsonObject appInfo(JsonObject app) {
        // Copies the catalog app and adds the key names package_name and icon alongside its own,
        // the live pack count, and likeTimes as the base plus distinct likers. The app must not be
        // null.
        JsonObject info = app.deepCopy();
        int appId = intOf(app, "id");
        info.addProperty("package_name", str(app, "packageName"));
        info.addProperty("icon", str(app, "iconUrl"));
        info.addProperty("giftPackCount", packsOf(appId).size());
        info.addProperty("likeTimes", intOf(app, "likeTimes") + likers("app:" + appId).size());
        return info;
    }

    private JsonObject giftDetail(int appId, String device) {
        JsonArray gifts = new JsonArray();
        for (JsonObject pack : packsOf(appId)) {
            int packId = intOf(pack, "id");
            JsonObject gift = pack.deepCopy();
            // Drops the code pool so no unclaimed code is sent to the client.
            gift.remove("codes");
            gift.addProperty("receivedCount", claims.get(packId).size());
            String code = claims.get(packId).get(device);
            // Status is checked in order: TAKEN for a device that claimed, even on an expired
            // pack; then UNAVAILABLE if the pack is expired, or its pool is empty and it has no
            // shared content code; else AVAILABLE.
            if (code != null) {
                gift.addProperty("couponCodeStatus", "TAKEN");
                gift.addProperty("couponCodes", code);
            } else if (expired(pack) || (pools.get(packId).isEmpty() && str(pack, "content").isEmpty())) {
                gift.addProperty("couponCodeStatus", "UNAVAILABLE");
            } else {
                gift.addProperty("couponCodeStatus", "AVAILABLE");
            }
            gifts.add(gift);
        }
        JsonObject detail = new JsonObject();
        detail.add("app", appInfo(apps.get(appId)));
        detail.add("gifts", gifts);
        return detail;
    }

    private JsonObject giftItem(JsonObject app) {
        List<JsonObject> packs = packsOf(intOf(app, "id"));
        JsonObject item = new JsonObject();
        int received = 0;
        boolean fresh = false;
        for (JsonObject pack : packs) {
            received += claims.get(intOf(pack, "id")).size();
            // hasNewGift is Y when any of the app's packs has adTag NEW.
            fresh |= "NEW".equals(str(pack, "adTag"));
        }
        item.addProperty("id", intOf(app, "id"));
        item.addProperty("title", str(app, "title"));
        // Takes the first pack's name, so this needs at least one pack; giftHome calls it only for
        // apps that have packs.
        item.addProperty("giftDescription", str(packs.get(0), "name"));
        item.addProperty("pictureUrl", str(app, "pictureUrl"));
        item.addProperty("iconUrl", str(app, "iconUrl"));
        item.addProperty("packageName", str(app, "packageName"));
        item.addProperty("giftPackCount", packs.size());
        item.addProperty("hasNewGift", fresh ? "Y" : "N");
        item.addProperty("receivedCount", received);
        return item;
    }

    private JsonObject newsItem(JsonObject article) {
        JsonObject item = article.deepCopy();
        // List items leave out the article body, and the first picture, if any, is sent as
        // "picture".
        item.remove("content");
        JsonArray pictures = article.getAsJsonArray("pictures");
        if (pictures != null && pictures.size() > 0) {
            item.add("picture", pictures.get(0));
        }
        JsonObject app = apps.get(intOf(article, "appId"));
        if (app != null) {
            // Fields from the app are added only when the article's appId names a catalog app;
            // giftAppId is sent as a string here.
            item.addProperty("giftAppId", String.valueOf(intOf(app, "id")));
            item.addProperty("appName", str(app, "title"));
            item.addProperty("appIcon", str(app, "iconUrl"));
            item.addProperty("packageName", str(app, "packageName"));
        }
        return item;
    }

    private JsonObject video(JsonObject video) {
        JsonObject shown = video.deepCopy();
        int videoId = intOf(video, "giftVideoId");
        // Shown counts are the catalog base plus distinct likers and views counted since start.
        shown.addProperty("likeTimes", intOf(video, "likeTimes") + likers("video:" + videoId).size());
        shown.addProperty("viewTimes", intOf(video, "viewTimes") + count(views, "video:" + videoId));
        // gameGiftItem is left out when the video's appId names no catalog app.
        if (apps.containsKey(intOf(video, "appId"))) {
            shown.add("gameGiftItem", appInfo(apps.get(intOf(video, "appId"))));
        }
        return shown;
    }

    // ---- look-ups ----

    private List<JsonObject> packsOf(int appId) {
        // Scans every pack on each call, so the pack list always matches the catalog order.
        List<JsonObject> packs = new ArrayList<>();
        for (JsonElement pack : catalog.getAsJsonArray("giftPacks")) {
            if (intOf(pack, "appId") == appId) {
                packs.add(pack.getAsJsonObject());
            }
        }
        return packs;
    }

    private JsonObject findPack(int packId) {
        // A linear scan returning the first pack with the id, or null when there is none.
        for (JsonElement pack : catalog.getAsJsonArray("giftPacks")) {
            if (intOf(pack, "id") == packId) {
                return pack.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject findVideo(int videoId) {
        // A linear scan returning the first video with the id, or null when there is none.
        for (JsonElement video : catalog.getAsJsonArray("videos")) {
            if (intOf(video, "giftVideoId") == videoId) {
                return video.getAsJsonObject();
            }
        }
        return null;
    }

    private List<JsonElement> latestNews() {
        List<JsonElement> news = new ArrayList<>();
        for (JsonElement article : catalog.getAsJsonArray("news")) {
            news.add(article);
        }
        // Sorts by publishTime, newest first; every article needs a publishTime. The returned
        // subList views this local list, which no one else holds.
        Collections.sort(news, (a, b) -> Long.compare(b.getAsJsonObject().get("publishTime").getAsLong(),
                a.getAsJsonObject().get("publishTime").getAsLong()));
        return news.subList(0, Math.min(news.size(), PAGE_SIZE));
    }

    private Set<String> likers(String key) {
        // Creates an empty set on first use so later adds are kept and an unliked key counts 0.
        if (!likes.containsKey(key)) {
            likes.put(key, new HashSet<String>());
        }
        return likes.get(key);
    }

    private static boolean expired(JsonObject pack) {
        // A pack without endTime never expires; endTime is compared with the current time in epoch
        // milliseconds.
        return pack.has("endTime") && pack.get("endTime").getAsLong() < System.currentTimeMillis();
    }

    private static int count(Map<String, Integer> counts, String key) {
        Integer count = counts.get(key);
        return count == null ? 0 : count;
    }

    private static int intOf(JsonElement object, String key) {
        JsonElement value = object.getAsJsonObject().get(key);
        // A missing or JSON-null value reads as 0; a string such as "3" is parsed by getAsInt. An
        // element that is not an object throws IllegalStateException.
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        // A missing or JSON-null value reads as "", so callers can test isEmpty without a null
        // check; a number is returned as its text.
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonArray slice(List<JsonElement> all, int page, int size) {
        JsonArray part = new JsonArray();
        // Page p covers indices (p-1)*size up to p*size, cut at the list's end. With seven items
        // and a size of 3, page 3 gets item 6 and page 4 gets none. Page 0 or a negative page
        // starts below 0, so the loop stops at once and the page is empty.
        for (int i = (page - 1) * size; i >= 0 && i < Math.min(all.size(), page * size); i++) {
            part.add(all.get(i));
        }
        return part;
    }

    // ---- the wire ----

    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private static Reply ok(JsonElement data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", 200);
        // Null data is stored as JsonNull so the envelope's data member is always set.
        envelope.add("data", data == null ? JsonNull.INSTANCE : data);
        return json(200, new Gson().toJson(envelope));
    }

    /**
     * An error answers with its code both as the HTTP status and in the envelope.
     */
    private static Reply fail(int code, String message) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("message", message);
        // Used for 404 when an id or path is unknown and 410 when no code is left to hand out.
        return json(code, envelope.toString());
    }

    private static Reply json(int status, String text) {
        return new Reply(status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A placeholder picture for any /img/NAME.png: one solid colour taken from the name, of a
     * saturation and lightness that a palette reads as vibrant.
     */
    private static Reply image(String path) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        // The hue is the low eight bits of the path's hash, scaled into 0 to 1, so the same path
        // always gets the same colour. Any name after /img/ gets a PNG, whatever its extension.
        g.setColor(new Color(Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.7f, 0.6f)));
        g.fillRect(0, 0, 64, 64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Reply(200, "image/png", out.toByteArray());
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) {
            return query;
        }
        // Splits on & and then on the first =. A pair without = maps its key to "", a repeated key
        // keeps its last value, and URLDecoder turns + into a space.
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return query;
    }

    private static byte[] readBody(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(exchange.getRequestBody(), out);
        byte[] body = out.toByteArray();
        // A body starting with the gzip magic bytes 0x1f 0x8b is inflated; any other body is
        // returned as read.
        if (body.length > 1 && (body[0] & 0xff) == 0x1f && (body[1] & 0xff) == 0x8b) {
            out.reset();
            copy(new GZIPInputStream(new ByteArrayInputStream(body)), out);
            body = out.toByteArray();
        }
        return body;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        // InputStream.read blocks until at least one byte or the end of stream, so the loop ends
        // at -1.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
    }

    /**
     * The device a request comes from: its rnd, imei or ssid param, else its address and agent.
     */
    private static String device(HttpExchange exchange, Map<String, String> query) {
        // The param name is kept in the key, so "rnd:1" and "imei:1" count as different devices.
        for (String key : new String[]{"rnd", "imei", "ssid"}) {
            String value = query.get(key);
            if (value != null && !value.isEmpty()) {
                return key + ":" + value;
            }
        }
        // Without those params the key is the client IP plus its User-Agent; a missing header
        // makes the text end in "null".
        return exchange.getRemoteAddress().getAddress().getHostAddress() + " "
                + exchange.getRequestHeaders().getFirst("User-Agent");
    }

    private static int page(Map<String, String> query) {
        // A missing page param means page 1, while one that is not a number reads as 0, which
        // slice turns into an empty page.
        return query.containsKey("page") ? num(query, "page") : 1;
    }

    private static int num(Map<String, String> query, String key) {
        try {
            // parseInt throws NumberFormatException for null as well as for bad text, so a missing
            // param also reads as 0.
            return Integer.parseInt(query.get(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
