// Stand-in for Firebase's instance id service: the app's subclass is told when the push token
// changes (see FirebaseInstanceId.refreshToken).
package com.google.firebase.iid;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

import java.util.List;

public class FirebaseInstanceIdService extends Service {

    /** Called on a background thread after the token has changed. */
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Creates the app's service for INSTANCE_ID_EVENT (from the manifest) and calls onTokenRefresh. */
    static void tokenRefreshed(Context context) throws Exception {
        Intent intent = new Intent("com.google.firebase.INSTANCE_ID_EVENT")
                .setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        if (services.isEmpty()) {
            throw new IllegalStateException("no service for INSTANCE_ID_EVENT");
        }
        // Built by reflection and created by hand, not by the system, so onDestroy is never
        // called.
        final FirebaseInstanceIdService service = (FirebaseInstanceIdService) context.getClassLoader()
                .loadClass(services.get(0).serviceInfo.name).newInstance();
        service.attachBaseContext(context.getApplicationContext());
        service.onCreate();
        new Thread(new Runnable() {
            @Override
            public void run() {
                service.onTokenRefresh();
            }
        }).start();
    }
}
