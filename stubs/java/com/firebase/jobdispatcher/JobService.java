// Stand-in for Firebase JobDispatcher's job service: the app's subclass runs scheduled jobs.
// Nothing in the app schedules a job.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobService extends Service {

    /** Starts the job; true while work goes on in the background. */
    public abstract boolean onStartJob(JobParameters job);

    /** Stops the job; true to run it again later. */
    public abstract boolean onStopJob(JobParameters job);

    @Override
    public IBinder onBind(Intent intent) {
        // Null here, so nothing can bind; the real service returns a binder for the dispatcher.
        return null;
    }
}
