/*
 * Service-side operations that a job-based work runner calls, keyed by start id, intent or job
 * parameters.
 */
package unnamed;

import android.app.job.JobParameters;
import android.content.Intent;

public interface JobServiceBridge {
    boolean stopSelfResult(int startId);

    void enqueueWork(Intent work);

    void onJobStopped(JobParameters params, boolean wantReschedule);
}
