/*
 * Turns each incoming FCM data message into a notification. onMessageReceived reads id, title and
 * type, plus an optional body and image, from the data map and downloads the image synchronously
 * if one is given. It passes everything to showNotification. showNotification builds an intent to
 * the splash activity carrying those values as extras and hands it, with title, body and image
 * URL, to NotificationHelper. The fields hold only the current message's values between these
 * calls.
 */
package com.telvolix.ui.firebase_cloud_messaging;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.telvolix.ui.util.DebugLog;
import com.telvolix.ui.util.NotificationHelper;
import com.telvolix.ui.splash.SplashActivityNew;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

  String articleId;
  Bitmap bitmap;
  String title;
  String type;
  String imageUrl;
  String messageBody;

  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {
    // The service can take several pushes; nothing of an earlier one is kept.
    articleId = title = type = imageUrl = messageBody = null;
    bitmap = null;

    try {

      // If id, title or type is missing, toString on null throws a NullPointerException. The catch
      // below swallows it and the fields after it stay null, but a notification is still shown
      // with whatever was read.
      articleId = remoteMessage.getData().get("id").toString();
      title = remoteMessage.getData().get("title").toString();
      type = remoteMessage.getData().get("type").toString();

      if (remoteMessage.getData().get("body") != null) {
        messageBody = remoteMessage.getData().get("body").toString();
      }

      if (remoteMessage.getData().get("image") != null) {
        imageUrl = remoteMessage.getData().get("image").toString();
        // The download blocks this call until it finishes or fails; on failure the bitmap stays
        // null.
        bitmap = downloadBitmap(imageUrl);
      }
    } catch (NullPointerException e) {
      e.printStackTrace();
    }
    showNotification(messageBody, articleId, title, type, imageUrl, bitmap);
  }

  private void showNotification(String messageBody, String articleId, String title, String type,
      String imageUrl, Bitmap bitmap) {
    DebugLog.verbose("FCM", "CALLED");
    NotificationHelper notificationHelper = new NotificationHelper(MyFirebaseMessagingService.this);

    // Intent to launch app when notification is clicked
    Intent intent = new Intent(MyFirebaseMessagingService.this, SplashActivityNew.class);
    intent.putExtra("extra_deeplink", true);
    intent.putExtra("extra_article_id", articleId);
    intent.putExtra("extra_article_type", type);
    intent.putExtra("extra_article_title", title);
    intent.putExtra("extra_article_message", messageBody);


    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

    // The id and type are repeated here under a second set of keys, alongside the deeplink extras
    // above.
    intent.putExtra("notificationClick", true);
    intent.putExtra("feedId", articleId);
    intent.putExtra("notificationType", type);

    DebugLog.verbose("FCM", "Message Received");
    notificationHelper.handleNotification(MyFirebaseMessagingService.this, title, messageBody, intent, imageUrl);
  }

  /**
   * Returns the decoded image, or null when the URL is malformed, the connection or read fails, or
   * the stream can't be decoded; any exception is only printed.
   */
  public Bitmap downloadBitmap(String url) {
    try {
      URL address = new URL(url);
      HttpURLConnection connection = (HttpURLConnection) address
          .openConnection();
      connection.setDoInput(true);
      connection.connect();

      InputStream input = connection.getInputStream();

      Bitmap image = BitmapFactory.decodeStream(input);
      input.close();
      connection.disconnect();
      return image;

    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }
}
