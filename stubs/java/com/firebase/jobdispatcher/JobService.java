// Stand-in for Firebase JobDispatcher's job service: the app's subclass runs scheduled jobs. The
// short names are those the app overrides. Nothing in the app schedules a job.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobService extends Service {

    /** Starts the job; true while work goes on in the background (onStartJob). */
    public abstract boolean a(JobParameters job);

    /** Stops the job; true to run it again later (onStopJob). */
    public abstract boolean b(JobParameters job);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
