// Stand-in for Firebase's instance id: the push service's token for this install. The push service
// can't be had here; this stand-in issues the tokens itself ("fcm-" and a random UUID), keeps the
// current one in memory, and on refreshToken issues a new one and tells the app's service for
// INSTANCE_ID_EVENT (onTokenRefresh), as the push service does when it rotates a token.
package com.google.firebase.iid;

import android.content.Context;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** The current token; the first call issues one. */
    public synchronized String getToken() {
        // Never null here; Firebase's getToken may return null while the first token is still
        // being fetched.
        if (token == null) {
            token = "fcm-" + UUID.randomUUID();
        }
        return token;
    }

    /** The push service's side: issues a new token and calls the app's onTokenRefresh. */
    public void refreshToken(Context context) throws Exception {
        synchronized (this) {
            token = "fcm-" + UUID.randomUUID();
        }
        FirebaseInstanceIdService.tokenRefreshed(context);
    }
}
