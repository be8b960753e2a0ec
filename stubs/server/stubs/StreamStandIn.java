/*
 * Stand-in for the app's live-quote push server (a Lightstreamer server), which can't be had here.
 * It runs on 127.0.0.1 and speaks the text protocol TLCP 2.1 as the client library
 * com.lightstreamer:ls-javase-client:4.3.7 uses it, over HTTP only: the WebSocket upgrade is
 * refused, so the client falls back to HTTP streaming. It does only what the app uses:
 *  - create_session / bind_session (streaming or polling), with the adapter set and user/password
 *    checked: another adapter set gets CONERR,2, a bad user/password gets CONERR,1 (the client
 *    reports both through ClientListener.onServerError);
 *  - control requests: add (MERGE or DISTINCT, with or without snapshot; any data adapter is
 *    answered, items are known by name, "ADAPTER:ITEM" naming the item of one data adapter alone),
 *    delete, destroy; others are just acknowledged;
 *  - updates fed through publish(item, fields) or a feed file, pushed to every session subscribed
 *    to the item, in the field order of each subscription;
 *  - closeSession / closeAllSessions end sessions with END,<code>,<message> (a lost session).
 *
 * Feed file (feed(File)): one update a line, "ITEM|field=value|field=value", for example
 *     HORSE_1|win=3.5|place=1.4
 * (or "ADAPTER:ITEM|...", such as SPORTSCORNER:FB1|TotalCorner=4, for that data adapter's subscriptions alone).
 * Blank lines and lines starting with '#' are skipped; a value can't contain '|'; "field=" sets
 * the field to the empty string. Fields not named keep their last value.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;
import java.util.function.BiPredicate;

public final class StreamStandIn {
    /** The adapter set the app connects with (ServerConfig.getConnectAdapterName()). */
    public static final String ADAPTER_SET = "TDSPORTS";
    /** Updates kept per item for the snapshot of a DISTINCT subscription. */
    private static final int HISTORY = 10;
    private static final long DEFAULT_KEEPALIVE_MS = 5000;

    private final HttpServer server;
    private final String adapterSet;
    private final BiPredicate<String, String> credentials;
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, Item> items = new HashMap<>(); // guarded by this

    /** Accepts the adapter set given and the users/passwords the predicate accepts. */
    public static StreamStandIn start(String adapterSet, BiPredicate<String, String> credentials)
            throws IOException {
        return new StreamStandIn(adapterSet, credentials);
    }

    /**
     * Accepts what the app sends after signing in at the sign-in stand-in: adapter set TDSPORTS,
     * user = the account plus "hk" (or "tri13"), password = the SessionID ilogin.do handed out to
     * that account.
     */
    public static StreamStandIn start(HttpStandIn signIn) throws IOException {
        return start(ADAPTER_SET, (user, password) -> {
            String account = signIn.accountOf(password);
            return account != null && (user.equals(account + "hk") || user.equals(account + "tri13"));
        });
    }

    private StreamStandIn(String adapterSet, BiPredicate<String, String> credentials) throws IOException {
        this.adapterSet = adapterSet;
        this.credentials = credentials;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "StreamStandIn");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    /** The server address to give the client (ConnectionDetails.setServerAddress). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        closeAllSessions(32, "Server stopped");
        server.stop(1);
    }

    /** The ids of the open sessions (LightstreamerClient.connectionDetails.getSessionId()). */
    public Set<String> sessionIds() {
        return sessions.keySet();
    }

    /** Ends a session: its stream gets END,code,message and the session is gone. */
    public void closeSession(String sessionId, int code, String message) {
        Session s = sessions.remove(sessionId);
        if (s != null) s.out.add("END," + code + "," + arg(message));
    }

    public void closeAllSessions(int code, String message) {
        for (String id : new ArrayList<>(sessions.keySet())) closeSession(id, code, message);
    }

    /**
     * Sets fields of an item and pushes the update to every session subscribed to the item;
     * "ADAPTER:ITEM" pushes it to the subscriptions of that data adapter alone.
     */
    public synchronized void publish(String item, Map<String, String> fields) {
        String adapter = item.contains(":") ? item.substring(0, item.indexOf(':')) : null;
        String name = item.substring(item.indexOf(':') + 1);
        Item it = items.computeIfAbsent(item, k -> new Item());
        it.values.putAll(fields);
        it.history.addLast(new HashMap<>(it.values));
        if (it.history.size() > HISTORY) it.history.removeFirst();
        for (Session s : sessions.values()) {
            for (Sub sub : s.subs.values()) {
                for (int i = 0; i < sub.items.size(); i++) {
                    if (sub.items.get(i).equals(name) && (adapter == null || adapter.equals(sub.adapter))) {
                        s.out.add(update(sub, i, it.values, fields.keySet()));
                    }
                }
            }
        }
    }

    /** Publishes every update line of a feed file (syntax at the top of this file); returns the count. */
    public int feed(File file) throws IOException {
        int n = 0;
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] parts = line.split("\\|", -1);
            Map<String, String> fields = new LinkedHashMap<>();
            for (int i = 1; i < parts.length; i++) {
                int eq = parts[i].indexOf('=');
                if (eq > 0) fields.put(parts[i].substring(0, eq).trim(), parts[i].substring(eq + 1));
            }
            publish(parts[0].trim(), fields);
            n++;
        }
        return n;
    }

    // ---- protocol ----

    private static final class Item {
        final Map<String, String> values = new HashMap<>();
        final Deque<Map<String, String>> history = new ArrayDeque<>();
    }

    private static final class Sub {
        final int id;
        final List<String> items;
        final List<String> fields;
        final boolean[] sent; // per item: a first update went out, so "unchanged" may be used
        String adapter;

        Sub(int id, List<String> items, List<String> fields) {
            this.id = id;
            this.items = items;
            this.fields = fields;
            this.sent = new boolean[items.size()];
        }
    }

    private static final class Session {
        final String id = "S" + UUID.randomUUID().toString().replace("-", "");
        /** Lines for the stream; kept while no stream is bound. */
        final LinkedBlockingDeque<String> out = new LinkedBlockingDeque<>();
        final Map<Integer, Sub> subs = new ConcurrentHashMap<>();
        volatile int binding;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (ex.getRequestHeaders().containsKey("Upgrade")) {
                reply(ex, 400, ""); // no WebSocket here: the client goes on with HTTP
                return;
            }
            List<Map<String, String>> requests = requests(ex);
            if (path.endsWith("/create_session.txt")) {
                createSession(ex, requests.get(0));
            } else if (path.endsWith("/bind_session.txt")) {
                Session s = sessions.get(requests.get(0).getOrDefault("LS_session", ""));
                if (s == null) reply(ex, 200, "CONERR,20,Specified session not found\r\n");
                else stream(ex, s, requests.get(0));
            } else if (path.endsWith("/control.txt")) {
                control(ex, requests);
            } else if (path.endsWith("/heartbeat.txt")) {
                reply(ex, 200, "REQOK\r\n");
            } else {
                reply(ex, 404, "");
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            ex.close();
        }
    }

    private void createSession(HttpExchange ex, Map<String, String> p) throws IOException {
        String user = p.get("LS_user"), password = p.get("LS_password");
        if (!adapterSet.equals(p.get("LS_adapter_set"))) {
            reply(ex, 200, "CONERR,2,Requested Adapter Set not available\r\n");
        } else if (user == null || password == null || !credentials.test(user, password)) {
            reply(ex, 200, "CONERR,1,User/password check failed\r\n");
        } else {
            Session s = new Session();
            sessions.put(s.id, s);
            stream(ex, s, p);
        }
    }

    /** Binds the session to this response: CONOK and the head, then its lines until LOOP or END. */
    private void stream(HttpExchange ex, Session s, Map<String, String> p) throws IOException {
        boolean polling = "true".equals(p.get("LS_polling"));
        long keepAlive = number(p.get("LS_keepalive_millis"), DEFAULT_KEEPALIVE_MS);
        long limit = number(p.get("LS_content_length"), Long.MAX_VALUE);
        int binding;
        synchronized (s) {
            binding = ++s.binding; // a stream still bound to the session gives way to this one
        }
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(200, 0);
        OutputStream o = ex.getResponseBody();
        long written = write(o, "CONOK," + s.id + ",50000," + keepAlive + ",*")
                + write(o, "SERVNAME,StreamStandIn")
                + write(o, "CLIENTIP," + ex.getRemoteAddress().getAddress().getHostAddress())
                + write(o, "CONS,unlimited");
        try {
            if (polling) {
                String line = s.out.poll(number(p.get("LS_idle_millis"), 0), TimeUnit.MILLISECONDS);
                while (line != null) {
                    write(o, line);
                    if (line.startsWith("END,")) return;
                    line = s.out.poll();
                }
                write(o, "LOOP,0");
                return;
            }
            while (true) {
                // PROBE well within the keep-alive time, or the client reports the stream as stalled
                String line = s.out.poll(keepAlive / 2, TimeUnit.MILLISECONDS);
                if (s.binding != binding) { // rebound elsewhere
                    if (line != null) s.out.addFirst(line);
                    return;
                }
                if (line == null) line = "PROBE";
                if (written + line.getBytes(StandardCharsets.UTF_8).length + 10 > limit) { // content length used up: rebind
                    if (!line.equals("PROBE")) s.out.addFirst(line);
                    write(o, "LOOP,0");
                    return;
                }
                try {
                    written += write(o, line);
                } catch (IOException e) {
                    if (!line.equals("PROBE")) s.out.addFirst(line);
                    throw e;
                }
                if (line.startsWith("END,") || line.startsWith("LOOP,")) return;
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void control(HttpExchange ex, List<Map<String, String>> requests) throws IOException {
        StringBuilder answer = new StringBuilder();
        List<Runnable> after = new ArrayList<>(); // stream notifications follow the REQOK
        for (Map<String, String> q : requests) {
            String reqId = q.getOrDefault("LS_reqId", "");
            Session s = sessions.get(q.getOrDefault("LS_session", ""));
            if (s == null) {
                answer.append("REQERR,").append(reqId).append(",20,Specified session not found\r\n");
                continue;
            }
            String op = q.getOrDefault("LS_op", "");
            if (op.equals("add") && !"MERGE".equals(q.get("LS_mode")) && !"DISTINCT".equals(q.get("LS_mode"))) {
                answer.append("REQERR,").append(reqId).append(",24,Subscription mode not allowed\r\n");
                continue;
            }
            answer.append("REQOK,").append(reqId).append("\r\n");
            switch (op) {
                case "add": after.add(() -> subscribe(s, q)); break;
                case "delete": after.add(() -> unsubscribe(s, q.get("LS_subId"))); break;
                case "destroy": after.add(() -> closeSession(s.id, 31, "Closed by the client")); break;
                case "force_rebind": after.add(() -> s.out.add("LOOP,0")); break;
                case "constrain": after.add(() -> s.out.add("CONS,unlimited")); break;
                default: break;
            }
        }
        reply(ex, 200, answer.toString());
        after.forEach(Runnable::run);
    }

    private synchronized void subscribe(Session s, Map<String, String> q) {
        int id = Integer.parseInt(q.get("LS_subId"));
        Sub sub = new Sub(id, words(q.get("LS_group")), words(q.get("LS_schema")));
        sub.adapter = q.get("LS_data_adapter");
        s.subs.put(id, sub);
        s.out.add("SUBOK," + id + "," + sub.items.size() + "," + sub.fields.size());
        String snapshot = q.getOrDefault("LS_snapshot", "false");
        if (snapshot.equals("false")) return;
        boolean distinct = "DISTINCT".equals(q.get("LS_mode"));
        for (int i = 0; i < sub.items.size(); i++) {
            Item it = items.get(sub.items.get(i));
            if (!distinct) {
                if (it != null) s.out.add(update(sub, i, it.values, null));
                continue;
            }
            if (it != null) {
                List<Map<String, String>> past = new ArrayList<>(it.history);
                int n = snapshot.equals("true") ? past.size() : (int) Math.min(past.size(), number(snapshot, 0));
                for (Map<String, String> values : past.subList(past.size() - n, past.size())) {
                    s.out.add(update(sub, i, values, null));
                }
            }
            s.out.add("EOS," + id + "," + (i + 1));
        }
    }

    private synchronized void unsubscribe(Session s, String subId) {
        if (subId != null && s.subs.remove(Integer.valueOf(subId)) != null) s.out.add("UNSUB," + subId);
    }

    /** U,sub,item,v1|v2|...: the fields in the subscription's order; "" is unchanged, # null, $ empty. */
    private static String update(Sub sub, int index, Map<String, String> values, Collection<String> changed) {
        boolean full = changed == null || !sub.sent[index];
        sub.sent[index] = true;
        StringBuilder b = new StringBuilder("U,").append(sub.id).append(',').append(index + 1).append(',');
        for (int f = 0; f < sub.fields.size(); f++) {
            if (f > 0) b.append('|');
            String name = sub.fields.get(f);
            if (!full && !changed.contains(name)) continue;
            String v = values.get(name);
            if (v == null) b.append('#');
            else if (v.isEmpty()) b.append('$');
            else b.append(encode(v, "%|\r\n", true));
        }
        return b.toString();
    }

    /** Percent-encodes the characters given (and, for values, a leading #, $ or ^). */
    private static String encode(String v, String special, boolean value) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < v.length(); i++) {
            char c = v.charAt(i);
            if (special.indexOf(c) >= 0 || (value && i == 0 && "#$^".indexOf(c) >= 0)) {
                b.append(String.format("%%%02X", (int) c));
            } else {
                b.append(c);
            }
        }
        return b.toString();
    }

    private static String arg(String s) {
        return encode(s == null ? "" : s, "%,\r\n", false);
    }

    // ---- HTTP helpers ----

    /** The requests of a body, one form-encoded line each, with the query string's parameters added. */
    private static List<Map<String, String>> requests(HttpExchange ex) throws IOException {
        Map<String, String> query = form(ex.getRequestURI().getRawQuery());
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        List<Map<String, String>> list = new ArrayList<>();
        for (String line : body.split("\r?\n")) {
            if (line.isEmpty() && !list.isEmpty()) continue;
            Map<String, String> m = new HashMap<>(query);
            m.putAll(form(line));
            list.add(m);
        }
        return list;
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null) return m;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    private static List<String> words(String s) {
        return s == null || s.isBlank() ? new ArrayList<>() : Arrays.asList(s.trim().split(" +"));
    }

    private static long number(String s, long otherwise) {
        try {
            return s == null ? otherwise : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static int write(OutputStream o, String line) throws IOException {
        byte[] b = (line + "\r\n").getBytes(StandardCharsets.UTF_8);
        o.write(b);
        o.flush();
        return b.length;
    }

    private static void reply(HttpExchange ex, int code, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        if (b.length > 0) try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }
}
