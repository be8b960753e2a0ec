/*
 * Stand-in for the app's HTTP servers, which can't be had here: it runs on 127.0.0.1 and
 *  - answers the sign-in calls (checkImei.do, ilogin.do) from an accounts file (an unknown user
 *    gets Status 4, a wrong password Status 5, each with an ErrorMessage), a signed-in one also
 *    the special event of specialevent.xml if the data folder has one,
 *  - answers a data request whose token (SessionID) it did not hand out, or handed out before
 *    expireSessions(), with the expired-session answer (Authentication Status -1),
 *  - refuses every trial, activation and licence call (appTrial*.do),
 *  - hands the racing SOAP service's path to SoapStandIn,
 *  - keeps, for the account of the session, the horse and Mark Six alert settings and the horse
 *    bookmarks that the app saves (set*.do answered with Status 0 by its data file), and answers
 *    their read calls with them; the data files are the starting values,
 *  - answers every other path from the data file of that path in its data folder, adding nothing.
 * The app is pointed at it by the server setting (system property "mangopro.server").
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
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HttpStandIn {
    private final HttpServer server;
    private final File dataDir;
    /** SessionID handed out by ilogin.do -> the account it was handed out to. */
    private final Map<String, String> issued = new ConcurrentHashMap<>();
    /** "account path" of a read call -> its answer, made from what the app saved. */
    private final Map<String, String> saved = new ConcurrentHashMap<>();

    /**
     * Data folder layout: a request for /a/b/c.do is answered with the file a/b/c.do; a file named
     * with a query ("c.do?x=1&y=2", '?' and '&' kept) answers the requests whose query has each of
     * those parameters with that value, whatever others (token, device) it has, and wins over the
     * plain one; where several match, the one naming most parameters wins.
     * The accounts file is dataDir/accounts.txt: one "user password" per line; an optional third
     * column is the IMEI (serial) that checkImei.do answers with those credentials.
     */
    public static HttpStandIn start(File dataDir) throws IOException {
        return new HttpStandIn(dataDir);
    }

    private HttpStandIn(File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The server setting's value for this stand-in. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The account that ilogin.do handed this SessionID out to, or null if it handed it out to none. */
    public String accountOf(String sessionId) {
        return sessionId == null ? null : issued.get(sessionId);
    }

    /** Ends every session handed out so far: their next data request gets the expired-session answer. */
    public void expireSessions() {
        issued.clear();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        String query = ex.getRequestURI().getRawQuery();
        Map<String, String> q = params(query);
        String name = path.substring(path.lastIndexOf('/') + 1);
        try {
            if (name.startsWith("appTrial")) {
                reply(ex, 200, "<Response><Status>9</Status><ErrorMessage>Trial and licence service refused</ErrorMessage></Response>");
            } else if (name.equals("ilogin.do")) {
                reply(ex, 200, logon(q.get("login_name"), q.get("password")));
            } else if (name.equals("checkImei.do")) {
                reply(ex, 200, checkImei(q.get("serial")));
            } else if (path.equals(SoapStandIn.PATH)) {
                String answer = SoapStandIn.answer(dataDir, new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                reply(ex, answer == null ? 404 : 200, answer == null ? "" : answer);
            } else if (q.containsKey("token") && !q.get("token").isEmpty() && !issued.containsKey(q.get("token"))) {
                reply(ex, 200, "<Response><Authentication><Status>-1</Status>"
                        + "<ErrorMessage>Session expired</ErrorMessage></Authentication></Response>");
            } else {
                String account = Objects.requireNonNullElse(accountOf(q.get("token")), String.valueOf(q.get("account")));
                String kept = saved.get(account + " " + path);
                File f = kept == null ? dataFile(path, q) : null;
                if (kept != null) {
                    reply(ex, 200, kept);
                } else if (f != null) {
                    byte[] answer = Files.readAllBytes(f.toPath());
                    if (name.startsWith("set") && new String(answer, StandardCharsets.UTF_8).contains("<Status>0</Status>")) {
                        keep(account, path.replace("/" + name, "/get" + name.substring(3)), q);
                    }
                    reply(ex, 200, answer);
                } else {
                    reply(ex, 404, "");
                }
            }
        } finally {
            ex.close();
        }
    }

    /** The data file that answers path with the parameters q (see start), or null if there is none. */
    private File dataFile(String path, Map<String, String> q) throws IOException {
        File dir = new File(dataDir, path).getParentFile();
        String name = path.substring(path.lastIndexOf('/') + 1);
        File best = new File(dir, name);
        int most = best.isFile() ? 0 : -1;
        File[] files = dir.listFiles((d, n) -> n.startsWith(name + "?"));
        for (File f : files == null ? new File[0] : files) {
            Map<String, String> wanted = params(f.getName().substring(name.length() + 1));
            if (wanted.size() > most && wanted.entrySet().stream().allMatch(e -> e.getValue().equals(q.get(e.getKey())))) {
                best = f;
                most = wanted.size();
            }
        }
        return most >= 0 && best.getCanonicalPath().startsWith(dataDir.getCanonicalPath()) ? best : null;
    }

    /**
     * Keeps what a set call saved as the answer of its read call (readPath) for the account: the
     * alert settings' ticked items ("item=a,b"), or one horse's bookmark among the others.
     */
    private void keep(String account, String readPath, Map<String, String> q) throws IOException {
        String key = account + " " + readPath;
        String root = readPath.substring(readPath.lastIndexOf("/get") + 4, readPath.length() - 3);
        if (q.containsKey("item")) {
            StringBuilder items = new StringBuilder();
            for (String item : q.get("item").split(",")) {
                if (!item.isEmpty()) items.append("<Item>").append(escape(item)).append("</Item>");
            }
            saved.put(key, "<" + root + ">" + items + "</" + root + ">");
        } else if (q.containsKey("horse_code")) {
            String before = saved.get(key);
            if (before == null) {
                File f = dataFile(readPath, q);
                before = f == null ? "<Horse></Horse>" : Files.readString(f.toPath());
            }
            Matcher m = Pattern.compile("<HorseBookmark>.*?</HorseBookmark>", Pattern.DOTALL).matcher(before);
            StringBuilder marks = new StringBuilder("<Horse>");
            String mark = "<HorseBookmark><Account>" + escape(account) + "</Account><HorseCode>" + escape(q.get("horse_code")) + "</HorseCode></HorseBookmark>";
            while (m.find()) {
                if (m.group().contains("<HorseCode>" + escape(q.get("horse_code")) + "</HorseCode>")) mark = m.group();
                else marks.append(m.group());
            }
            mark = field(field(field(mark, "LabelCode", q.get("label")), "EnableNotification", q.get("notification")), "Notes", q.get("notes"));
            saved.put(key, marks.append(mark).append("</Horse>").toString());
        }
    }

    /** The record with its element tag set to value (added before its end if it had none). */
    private static String field(String record, String tag, String value) {
        String element = "<" + tag + ">" + escape(value == null ? "" : value) + "</" + tag + ">";
        Matcher m = Pattern.compile("<" + tag + ">.*?</" + tag + ">|<" + tag + "/>", Pattern.DOTALL).matcher(record);
        return m.find() ? record.substring(0, m.start()) + element + record.substring(m.end())
                : record.replace("</HorseBookmark>", element + "</HorseBookmark>");
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private String logon(String user, String password) throws IOException {
        String[] account = account(user, null);
        if (account == null) {
            return "<Response><Status>4</Status><ErrorMessageTitle>Sign in</ErrorMessageTitle>"
                    + "<ErrorMessage>Unknown login name</ErrorMessage></Response>";
        }
        if (!account[1].equals(password)) {
            return "<Response><Status>5</Status><ErrorMessageTitle>Sign in</ErrorMessageTitle>"
                    + "<ErrorMessage>Incorrect password</ErrorMessage></Response>";
        }
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        issued.put(sessionId, user);
        return "<Response><Status>0</Status><Account>" + user + "</Account><SessionID>"
                + sessionId + "</SessionID>"
                + "<SvcPlan>" + servicePlan() + "</SvcPlan><SvcFlags>1</SvcFlags>" + specialEvent() + "</Response>";
    }

    private String checkImei(String serial) throws IOException {
        String[] account = account(null, serial);
        if (account == null) return "<Response><Status>1</Status><Message>not registered</Message></Response>";
        return "<Response><Status>0</Status><Message>ok</Message><UserName>" + account[0]
                + "</UserName><Password>" + account[1] + "</Password></Response>";
    }

    /** The service plan string of a full account, from dataDir/svcplan.txt (a person may change it). */
    private String servicePlan() throws IOException {
        File f = new File(dataDir, "svcplan.txt");
        return f.isFile() ? Files.readString(f.toPath()).trim() : "";
    }

    /** The special event (paid banner and its page) the sign-in hands out: dataDir/specialevent.xml as written, if any. */
    private String specialEvent() throws IOException {
        File f = new File(dataDir, "specialevent.xml");
        return f.isFile() ? Files.readString(f.toPath()).trim() : "";
    }

    private String[] account(String user, String serial) throws IOException {
        File f = new File(dataDir, "accounts.txt");
        if (!f.isFile()) return null;
        for (String line : Files.readAllLines(f.toPath())) {
            String[] cols = line.trim().split("\\s+");
            if (cols.length < 2) continue;
            if (user != null && cols[0].equals(user)) return cols;
            if (serial != null && cols.length > 2 && cols[2].equals(serial)) return cols;
        }
        return null;
    }

    private static Map<String, String> params(String query) {
        Map<String, String> m = new HashMap<>();
        if (query == null) return m;
        for (String kv : query.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    private static void reply(HttpExchange ex, int code, String body) throws IOException {
        reply(ex, code, body.getBytes(StandardCharsets.UTF_8));
    }

    /** Data files go out as they are, so a picture (a runner's silk, a .png) arrives whole. */
    private static void reply(HttpExchange ex, int code, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        if (b.length > 0) try (OutputStream o = ex.getResponseBody()) { o.write(b); }
    }
}
