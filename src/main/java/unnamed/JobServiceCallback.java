/*
 * Contract for a job-service component: it accepts job ids, handles intents and runs started jobs.
 */
package unnamed;

import android.app.job.JobParameters;
import android.content.Intent;

public interface JobServiceCallback {
   boolean acceptsTask(int jobId);

   void handleIntent(Intent intent);

   void onStartJob(JobParameters params);
}
