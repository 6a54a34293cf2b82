/*
 * Handles Firebase instance ID token refreshes. It reads the current token, writes it to the
 * Android log, and then through logRefreshedToken writes it twice more to DebugLog verbose output.
 * The token is not stored or sent anywhere in this class.
 */
package com.telvolix.ui.firebase_cloud_messaging;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.telvolix.ui.util.DebugLog;

public class MyFirebaseInstanceIdService extends FirebaseInstanceIdService {

  @Override
  public void onTokenRefresh() {
    String refreshedToken = FirebaseInstanceId.getInstance().getToken();
    Log.d("MyFirebaseIIDService", "Refreshed token: " + refreshedToken);

    logRefreshedToken(refreshedToken);
  }

  private void logRefreshedToken(String refreshedToken) {
    DebugLog.verbose("FCM", refreshedToken);
    DebugLog.verbose("MyFirebaseIIDService", "Refreshed token: " + refreshedToken);
  }

}
