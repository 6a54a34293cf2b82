/*
 * Turns an incoming push message into either a system notification or an in-app dialog.
 * handleNotification decides: for any resume state other than 2 it starts BitmapLoadTask, which
 * downloads the image off the main thread and in onPostExecute calls showCustomNotification on API
 * 21 and up or showNotification below that; for state 2 it starts NotificationDialogActivity with
 * the article extras. Both show methods read the instance's context field, which only the Context
 * constructor sets, and update lastNotificationTime, whose int cast serves as both notification id
 * and PendingIntent request code.
 */
package com.telvolix.ui.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v7.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.telvolix.ui.NixonApplication;
import com.telvolix.ui.R;
import com.telvolix.ui.activities.NotificationDialogActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class NotificationHelper {
    /**
     * Milliseconds of the latest post; its low 32 bits become the id, so each post normally gets a
     * fresh id and does not replace an earlier notification.
     */
    public long lastNotificationTime;
    /**
     * Must be set through the Context constructor before any notification is posted;
     * BitmapLoadTask's posts also go through this field.
     */
    private Context context;
    private String tag = NotificationHelper.class.getSimpleName();

    public NotificationHelper() {
    }

    public NotificationHelper(Context mContext) {
        context = mContext;
    }

    @SuppressWarnings("deprecation")
    public void showNotification(String title,
                                 String message,
                                 Intent intent,
                                 Bitmap notificationLargeImage) {
        // A null or empty message posts nothing.
        if (!TextUtils.isEmpty(message)) {

            Notification notification;
            lastNotificationTime = System.currentTimeMillis();
            PendingIntent resultPendingIntent;

            // FLAG_CANCEL_CURRENT cancels any existing PendingIntent with the same request code
            // before creating this one, so the newest intent extras are delivered.
            resultPendingIntent = PendingIntent.getActivity(
                    context, (int) lastNotificationTime, intent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                    context);
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle().bigPicture(notificationLargeImage);
            if (message != null) {
                // BigTextStyle lets a long message expand in full; auto-cancel removes the
                // notification when it is tapped.
                notification = mBuilder.setSmallIcon(getNotificationIcon()).setContentTitle(title)
                        .setContentText(message).setAutoCancel(true)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                        .setLargeIcon(notificationLargeImage)
                        .setContentIntent(resultPendingIntent).build();
            } else {
                notification = mBuilder.setSmallIcon(getNotificationIcon()).setContentTitle(title)
                        .setAutoCancel(true)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                        .setLargeIcon(notificationLargeImage)
                        .setContentIntent(resultPendingIntent).build();
            }

            NotificationManager mNotifyMgr = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // Same truncated time as the request code above, so the id and the PendingIntent pair
            // up one to one.
            mNotifyMgr.notify((int) lastNotificationTime, notification);

        }
    }

    @SuppressWarnings("deprecation")
    public void showCustomNotification(String title,
                                       String message,
                                       Intent intent,
                                       Bitmap notificationLargeImage) {
        if (!TextUtils.isEmpty(message)) {
            lastNotificationTime = System.currentTimeMillis();
            // The custom_notification layout carries the app icon, title and message, and
            // setContent below makes it the notification's content view.
            RemoteViews contentview = new RemoteViews(context.getPackageName(), R.layout.custom_notification);

            contentview.setImageViewResource(R.id.image, R.mipmap.app_icon);
            contentview.setTextViewText(R.id.title, title);

            if (message != null) {
                contentview.setTextViewText(R.id.text, message);
            }
            NotificationCompat.BigPictureStyle notificationStyle = new NotificationCompat.BigPictureStyle()
                    .bigPicture(notificationLargeImage);
            // FLAG_ONE_SHOT lets this PendingIntent fire only once, unlike the cancel-current flag
            // in showNotification.
            PendingIntent contentIntent = PendingIntent.getActivity(context, (int) lastNotificationTime,
                    intent, PendingIntent.FLAG_ONE_SHOT);
            // The default notification sound is added here only; showNotification sets none.
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                    context);
            Notification notification = mBuilder.setSmallIcon(getNotificationIcon()).setContentTitle(title)
                    .setContentText(message).setAutoCancel(true).setContent(contentview)
                    .setContentIntent(contentIntent).setLargeIcon(notificationLargeImage).setStyle(notificationStyle).setSound(defaultSoundUri).build();
            NotificationManager mNotifyMgr = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            assert mNotifyMgr != null;
            mNotifyMgr.notify((int) lastNotificationTime, notification);
        }
    }

    /**
     * The context parameter hides the field and is used only to launch the task or the activity;
     * the notification itself is still built from the field.
     */
    public void handleNotification(final Context context, String title, String message, final Intent intent, String imageUrl) {


        // Each incoming message takes exactly one of the two paths, as the FCM log labels show.
        if (NixonApplication.getResumeState() != 2) {
            DebugLog.verbose("FCM", "Show Notification");

            // doInBackground runs on a worker thread and onPostExecute on the main thread, so the
            // download does not block the caller.
            new BitmapLoadTask(context, title, message, intent, imageUrl).
                    execute();

        } else {

            DebugLog.verbose("FCM", "App Open");
            /* App is open: show the message in a dialog */

            Intent dialog = new Intent(context, NotificationDialogActivity.class);
            // Only these four string extras are copied; any other extras on intent are not passed
            // on, and a missing one is copied as null.
            dialog.putExtra("extra_article_id", intent.getStringExtra("extra_article_id"));
            dialog.putExtra("extra_article_type", intent.getStringExtra("extra_article_type"));
            dialog.putExtra("extra_article_title", intent.getStringExtra("extra_article_title"));
            dialog.putExtra("extra_article_message", intent.getStringExtra("extra_article_message"));
            // NEW_TASK is required when starting an activity from a context that is not an
            // activity, such as a messaging service.
            dialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(dialog);
        }

    }

    /**
     * API 21 and later get the notification_new drawable; earlier versions fall back to the
     * launcher mipmap.
     */
    private int getNotificationIcon() {
        // Check, if API version is above/equal 21 for color
        boolean hasColor = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return hasColor ? R.drawable.notification_new : R.mipmap.app_icon;
    }

    /**
     * A non-static inner class, so onPostExecute can call the outer helper's show methods; it
     * keeps a reference to that helper until it finishes, and its own context field is not what
     * those methods use.
     */
    public class BitmapLoadTask extends AsyncTask<Void, Integer, Bitmap> {
        private Context context;
        private String placeholder;
        private String title;
        private String message;
        private Intent intent;
        private String imageUrl;

        public BitmapLoadTask(Context context, String title, String message, Intent intent, String imageUrl) {
            this.context = context;
            this.title = title;
            this.message = message;
            this.intent = intent;
            this.imageUrl = imageUrl;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            URL imageURL = null;
            try {
                // A malformed imageUrl ends the task early with a null bitmap.
                imageURL = new URL(imageUrl);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return null;
            }
            Bitmap bmp = null;
            try {
                HttpURLConnection conn = (HttpURLConnection) imageURL.openConnection();
                conn.setDoInput(true);
                conn.connect();
                InputStream is = conn.getInputStream();
                // decodeStream returns null when the bytes are not a decodable image, and an
                // IOException also leaves bmp null, so onPostExecute can receive null.
                bmp = BitmapFactory.decodeStream(is);
                is.close();
                conn.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return bmp;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // Uses the same API 21 cutoff as getNotificationIcon.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                DebugLog.verbose("FCM", "On Post Custom");
                showCustomNotification(title, message, intent, bitmap);
            } else {
                DebugLog.verbose("FCM", "On Post Default");
                showNotification(title, message, intent, bitmap);
            }
        }
    }

}
