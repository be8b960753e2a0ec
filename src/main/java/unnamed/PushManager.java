package unnamed;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import cc.quarovo.MangoPro.tdpush.services.TDPushService;

/**
 * Entry of the app's push library: register names the push server and the account after a logon
 * and starts TDPushService, whose PushConnection keeps a WebSocket to that server open.
 */
public class PushManager {
    public static final String TAG = "TDPushManager";
    /** Id of the TDPushService job */
    public static final int JOB_ID = 1001;

    public static PushManager instance;

    /** The push server URL given to register; null until then */
    public String host;
    /** The account and device the connection registers with */
    public String account = "";
    public String deviceId = "";

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    public synchronized String getHost() {
        return host;
    }

    /**
     * Called after a logon. A running service is told to build a new connection when the host or
     * account changed; the job is (re)scheduled either way.
     */
    public synchronized void register(String host) {
        Context context = ContextHelper.getContext();
        String newAccount = StreamingApplication.getInstance().getSessionKey();
        if (newAccount == null) {
            newAccount = "";
        }
        if (!host.equals(this.host) || !newAccount.equals(account)) {
            TDPushService.networkReinstallNeeded = true;
        }
        this.host = host;
        account = newAccount;
        deviceId = DeviceInfo2.getDeviceId();
        Logger2.info(TAG, "register: host=" + host + ", account=" + account);

        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo job = new JobInfo.Builder(JOB_ID, new ComponentName(context, TDPushService.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .build();
        int result = scheduler.schedule(job);
        Logger2.info(TAG, "schedule TDPushService: " + (result == JobScheduler.RESULT_SUCCESS ? "ok" : "failed"));
    }

    public boolean isServiceRunning(Context context) {
        return SystemInfo.isServiceRunning(context, TDPushService.class);
    }
}
