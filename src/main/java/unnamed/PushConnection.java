/*
 * Keeps the push service's single WebSocket connected. start opens a socket to PushManager's host,
 * and the listener callbacks send the register message on open and hand each text to PushClient.
 * On close or failure they clear the socket and schedule a delayed start, and a network change to
 * any connected type also calls start. The socket, open and released fields change only under this
 * object's lock, and callbacks of a replaced or released socket are dropped.
 */
package unnamed;

import android.content.Context;
import android.net.NetworkInfo;

import cc.quarovo.MangoPro.activity.TDPushLogInfoActivity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The WebSocket of TDPushService to the push server registered with PushManager. On opening it
 * sends {"action":"register","account":...,"deviceId":...}; every text message it receives goes to
 * PushClient. A lost connection is retried after RETRY_SECONDS and as soon as the network is back;
 * release ends it for good.
 */
public class PushConnection extends WebSocketListener implements NetworkMonitor.NetworkListener {
    public static final String TAG = "TDPushConnection";
    public static final int RETRY_SECONDS = 10;

    /** Shared by every connection; pings keep an idle socket open and find a dead one */
    public static final OkHttpClient client = new OkHttpClient.Builder()
            .pingInterval(30, TimeUnit.SECONDS)
            .build();

    public final Context context;
    /**
     * Runs the delayed start calls on one thread; release shuts it down after setting released,
     * and scheduleRetry checks released under the same lock, so nothing is scheduled on the
     * stopped executor.
     */
    public final ScheduledExecutorService retryExecutor = Executors.newSingleThreadScheduledExecutor();
    public ScheduledFuture<?> retry;
    /**
     * Non-null from newWebSocket until lost or release clears it; start treats any non-null socket
     * as connected or still connecting.
     */
    public WebSocket webSocket;
    public boolean open;
    public boolean released;
    public NetworkMonitor monitor;

    public PushConnection(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PushConnection create(Context context) {
        return new PushConnection(context);
    }

    /** Connects unless connected or connecting; does nothing once released */
    public synchronized void start() {
        if (released) {
            return;
        }
        if (monitor == null) {
            monitor = NetworkMonitor.register(context, this);
        }
        if (webSocket != null) {
            return;
        }
        String host = PushManager.getInstance().getHost();
        // No retry is scheduled here; the next network change calls start again.
        if (host == null) {
            log("no push host registered");
            return;
        }
        log("connecting to " + host);
        // newWebSocket returns before the socket opens; storing it at once makes a second start
        // before onOpen return early instead of opening another connection.
        webSocket = client.newWebSocket(new Request.Builder().url(host).build(), this);
    }

    public synchronized void release() {
        released = true;
        if (retry != null) {
            retry.cancel(false);
        }
        retryExecutor.shutdown();
        if (monitor != null) {
            monitor.stop();
        }
        if (webSocket != null) {
            webSocket.close(1000, "release");
            // With the field cleared, this socket's later onClosed or onFailure fails the identity
            // check in lost, so release does not trigger a retry.
            webSocket = null;
        }
        open = false;
        log("released");
    }

    public synchronized boolean isOpen() {
        return open;
    }

    public final void log(String msg) {
        Logger2.info(TAG, msg);
        PushPreferences.getInstance().setLastServiceStatus(Logger2.currentTimestamp() + " " + msg);
        TDPushLogInfoActivity.appendLog(Logger2.currentTimestamp() + " " + msg);
    }

    /** Connects again after RETRY_SECONDS unless released or a retry is already waiting */
    public final synchronized void scheduleRetry() {
        // isDone is true once the last retry ran or was cancelled, so each loss after that
        // schedules a new one, 10 seconds later.
        if (released || (retry != null && !retry.isDone())) {
            return;
        }
        retry = retryExecutor.schedule(this::start, RETRY_SECONDS, TimeUnit.SECONDS);
    }

    @Override
    public void onOpen(WebSocket ws, Response response) {
        synchronized (this) {
            if (ws != webSocket) {
                return;
            }
            open = true;
        }
        log("connected");
        PushManager manager = PushManager.getInstance();
        try {
            JSONObject hello = new JSONObject();
            hello.put("action", "register");
            // account and deviceId are read from PushManager at each open, so a new register
            // applies from the next connection.
            hello.put("account", manager.account);
            hello.put("deviceId", manager.deviceId);
            ws.send(hello.toString());
        } catch (JSONException e) {
            Logger2.error(TAG, "register message: " + e);
        }
    }

    @Override
    public void onMessage(WebSocket ws, String text) {
        synchronized (this) {
            if (ws != webSocket) {
                return;
            }
        }
        log("message " + text);
        PushClient.getInstance().onMessage(text);
    }

    @Override
    public void onClosing(WebSocket ws, int code, String reason) {
        // Answers the server's close with a normal close; onClosed follows and reaches lost.
        ws.close(1000, null);
    }

    @Override
    public void onClosed(WebSocket ws, int code, String reason) {
        lost(ws, "closed " + code + " " + reason);
    }

    @Override
    public void onFailure(WebSocket ws, Throwable t, Response response) {
        lost(ws, "failure " + t);
    }

    public final void lost(WebSocket ws, String why) {
        synchronized (this) {
            if (ws != webSocket) {
                return;
            }
            webSocket = null;
            open = false;
        }
        log(why);
        scheduleRetry();
    }

    @Override
    public void onNetworkChanged(NetworkMonitor.NetworkType type, NetworkInfo info) {
        log("network " + type);
        // Any type but NONE tries to connect; start returns early when a socket already exists.
        if (type != NetworkMonitor.NetworkType.NONE) {
            start();
        }
    }
}
