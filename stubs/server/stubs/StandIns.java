/*
 * Starts the stand-ins for the app's servers (HttpStandIn: data, sign-in, trial; StreamStandIn: live
 * quotes; PushStandIn: push messages) behind one address on 127.0.0.1, the value of the app's one
 * server setting (system property "mangopro.server"). Each connection goes to the stand-in that its
 * first request asks for: paths under /lightstreamer to the stream stand-in, a WebSocket upgrade
 * elsewhere and the push token upload (/token) to the push stand-in, everything else to the HTTP
 * stand-in.
 */
package stubs;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;

public final class StandIns {
    public final HttpStandIn http;
    public final StreamStandIn stream;
    public final PushStandIn push;
    private final ServerSocket front;

    /** Starts the three stand-ins, with dataDir as the HTTP stand-in's data folder, and sets the server setting. */
    public static StandIns start(File dataDir) throws IOException {
        StandIns s = new StandIns(dataDir);
        System.setProperty("mangopro.server", s.url());
        return s;
    }

    private StandIns(File dataDir) throws IOException {
        http = HttpStandIn.start(dataDir);
        stream = StreamStandIn.start(http);
        push = PushStandIn.start();
        front = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::accept, "stand-ins");
        t.setDaemon(true);
        t.start();
    }

    public String url() {
        return "http://127.0.0.1:" + front.getLocalPort();
    }

    public void stop() {
        try {
            front.close();
        } catch (IOException ignored) {
            // already closed
        }
        push.stop();
        stream.stop();
        http.stop();
    }

    private void accept() {
        while (!front.isClosed()) {
            try {
                Socket client = front.accept();
                new Thread(() -> route(client), "stand-in connection").start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Reads the first request head, then joins the connection to the stand-in it belongs to. */
    private void route(Socket client) {
        try {
            InputStream in = client.getInputStream();
            byte[] head = new byte[65536];
            int n = 0;
            while (n < head.length && !new String(head, 0, n, StandardCharsets.ISO_8859_1).contains("\r\n\r\n")) {
                int r = in.read(head, n, head.length - n);
                if (r < 0) break;
                n += r;
            }
            String text = new String(head, 0, n, StandardCharsets.ISO_8859_1);
            String path = text.contains(" ") ? text.split(" ", 3)[1] : "/";
            String target = path.startsWith("/lightstreamer") ? stream.url()
                    : text.toLowerCase().contains("upgrade: websocket") || path.startsWith("/token") ? push.url() : http.url();
            URI uri = URI.create(target.replaceFirst("^ws", "http"));
            Socket server = new Socket(InetAddress.getLoopbackAddress(), uri.getPort());
            server.getOutputStream().write(head, 0, n);
            Thread back = new Thread(() -> pipe(server, client), "stand-in reply");
            back.start();
            pipe(client, server);
        } catch (IOException e) {
            try {
                client.close();
            } catch (IOException ignored) {
                // nothing left to close
            }
        }
    }

    private static void pipe(Socket from, Socket to) {
        byte[] buf = new byte[8192];
        try (InputStream in = from.getInputStream(); OutputStream out = to.getOutputStream()) {
            for (int r; (r = in.read(buf)) >= 0; ) {
                out.write(buf, 0, r);
                out.flush();
            }
        } catch (IOException ignored) {
            // the other side closed
        } finally {
            try {
                to.close();
                from.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }
}
