/*
 * Keeps one push connection alive inside a job service: onCreate builds and starts it, and every
 * job or service start hands startNetworkListener to a background executor, which first rebuilds
 * the connection if the static reinstall flag is set. A destroyed flag, read and set under the
 * instance lock, stops any rebuild or start after onDestroy has released the connection.
 */
package cc.quarovo.MangoPro.tdpush.services;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;

import unnamed.AsyncExecutor;
import unnamed.Logger2;
import unnamed.NetworkMonitor;
import unnamed.PushClient;
import unnamed.PushConnection;
import unnamed.PushPreferences;

public class TDPushService extends JobService {
    /**
     * Static, so one rebuild request is shared by every instance; it is cleared after each rebuild
     * and in onCreate.
     */
    public static boolean networkReinstallNeeded = false;
    public PushConnection networkConnection;
    private boolean destroyed = false;

    // Recreates the push connection when a reinstall has been requested
    public final synchronized void reinstanceNetwork() {
        // Returning when destroyed keeps a queued background call from creating a connection after
        // onDestroy released it.
        if (!networkReinstallNeeded || destroyed) return;

        Logger2.info("TDPushService_Job", "ReInstanceNetwork...");

        if (networkConnection != null) {
            networkConnection.release();
            networkConnection = null;
        }
        networkConnection = PushConnection.create(this);
        networkReinstallNeeded = false;
    }

    public final void releaseResources() {
        NetworkMonitor.getInstance().unregister(getApplicationContext());
        PushClient.getInstance().release(Logger2.getAppContext());
    }

    public final synchronized void startNetworkListener() {
        Logger2.debug("TDPushService_Job", "startNetworkListener...");
        // Checked under the same lock onDestroy takes, so a start that runs after teardown does
        // nothing.
        if (destroyed) return;
        reinstanceNetwork();
        networkConnection.start();
    }
    public void startNetworkListenerAsync() {
            // Make it don't block in main thread
            AsyncExecutor.getInstance().execute(() -> startNetworkListener());
    }

    @Override
    public void onCreate() {
        PushPreferences.getInstance().init(getApplicationContext());
        PushClient.getInstance().init(getApplicationContext());

        Logger2.info("TDPushService_Job", "onCreate...");
        super.onCreate();

        // onCreate builds a fresh connection below, so any pending rebuild request is dropped.
        networkReinstallNeeded = false;

        if (networkConnection != null) {
            networkConnection.release();
            networkConnection = null;
        }

        networkConnection = PushConnection.create(this);
        networkConnection.start();
    }

    @Override
    public void onDestroy() {
        Logger2.warn("TDPushService_Job","Destroy...");

        // Setting the flag and releasing under the lock orders teardown against
        // startNetworkListener; a start already in progress finishes first.
        synchronized (this) {
            destroyed = true;
            networkConnection.release();
        }

        // Don't block in main thread
        AsyncExecutor.getInstance().execute(() -> releaseResources());

        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Logger2.debug("TDPushService_Job", "Start...");

        startNetworkListenerAsync();
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger2.debug("TDPushService_Job", "onStartCommand...");

        startNetworkListenerAsync();
          // START_STICKY asks the system to recreate the service after it is killed.
          return START_STICKY;
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        Logger2.info("TDPushService_Job","onStartJob...");
        startNetworkListenerAsync();

        // true  = if an asynchronous job completion is expected
        // false = if no completion will happen or the work was short.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false asks the scheduler not to reschedule the job once it is stopped.
        return false;
    }
}
