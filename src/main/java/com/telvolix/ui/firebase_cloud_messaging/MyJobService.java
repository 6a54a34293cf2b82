/*
 * Job for Firebase JobDispatcher that only logs. Returning false from onStartJob reports the work
 * as already finished, and false from onStopJob asks for no retry.
 */
package com.telvolix.ui.firebase_cloud_messaging;

import android.util.Log;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

public class MyJobService extends JobService {

  @Override
  public boolean onStartJob(JobParameters job) {
    Log.d("MyJobService", "Performing long running task in scheduled job");
    return false;
  }

  @Override
  public boolean onStopJob(JobParameters job) {
    return false;
  }

}
