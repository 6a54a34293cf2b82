// Stand-in for Firebase Cloud Messaging's receiving service. The push service can't be had here;
// deliver() plays its part: it finds the app's service for MESSAGING_EVENT in the manifest, creates
// it and calls onMessageReceived on a background thread, as the push service does for a data
// message.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseMessagingService extends Service {
    static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

    /** Called for each message, on a background thread. */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The push service's side: delivers a data message (e.g. id, title, type, body, image) to the
     * app's messaging service.
     */
    public static void deliver(Context context, Map<String, String> data) throws Exception {
        Intent intent = new Intent(ACTION_MESSAGING_EVENT).setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        if (services.isEmpty()) {
            throw new IllegalStateException("no service for " + ACTION_MESSAGING_EVENT);
        }
        // A new instance gets onCreate for every message and is never destroyed; the system would
        // keep reusing one running service.
        final FirebaseMessagingService service = (FirebaseMessagingService) context.getClassLoader()
                .loadClass(services.get(0).serviceInfo.name).newInstance();
        service.attachBaseContext(context.getApplicationContext());
        service.onCreate();
        final RemoteMessage message = new RemoteMessage(new HashMap<>(data));
        new Thread(new Runnable() {
            @Override
            public void run() {
                service.onMessageReceived(message);
            }
        }).start();
    }
}
