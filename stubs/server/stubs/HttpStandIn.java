/*
 * Stand-in for the app's HTTP servers, which can't be had here: it runs on 127.0.0.1 and
 *  - answers the sign-in calls (checkImei.do, ilogin.do) from an accounts file (an unknown user
 *    gets Status 4, a wrong password Status 5, each with an ErrorMessage), a signed-in one also
 *    the special event of specialevent.xml if the data folder has one,
 *  - answers a data request whose token (SessionID) it did not hand out, or handed out before
 *    expireSessions(), with the expired-session answer (Authentication Status -1),
 *  - refuses every trial, activation and licence call (appTrial*.do),
 *  - hands the racing SOAP service's path to SoapStandIn,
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
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class HttpStandIn {
    private final HttpServer server;
    private final File dataDir;
    /** SessionID handed out by ilogin.do -> the account it was handed out to. */
    private final Map<String, String> issued = new ConcurrentHashMap<>();

    /**
     * Data folder layout: a request for /a/b/c.do is answered with the file a/b/c.do; where a file
     * named by the path and its query exists ("c.do?x=1&y=2" with '?' and '&' kept), that one wins.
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
                File f = new File(dataDir, path + (query == null ? "" : "?" + query));
                if (!f.isFile()) f = new File(dataDir, path);
                if (f.isFile() && f.getCanonicalPath().startsWith(dataDir.getCanonicalPath())) {
                    reply(ex, 200, Files.readAllBytes(f.toPath()));
                } else {
                    reply(ex, 404, "");
                }
            }
        } finally {
            ex.close();
        }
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
