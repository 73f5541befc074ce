/*
 * Receives Firebase Cloud Messaging pushes, turns a push into a Notification record, shows it as a
 * system notification and stores it through the Room DAO. onNewToken only records the token and
 * two flags in shared preferences. onMessageReceived builds the record from the data payload, the
 * notification payload or both, then hands it to loadImageThenNotify. That method either posts an
 * ImageLoadTask on the main-thread handler or calls showNotification directly. The fields
 * settings, handler, imageTask and retryCount are shared with ImageLoadTask, whose callbacks call
 * back into showNotification and loadImageThenNotify.
 */
package com.rallevik.hdshadersformcpe.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;

import androidx.core.app.NotificationCompat;

import com.rallevik.hdshadersformcpe.ActivityDialogNotification;
import com.rallevik.hdshadersformcpe.R;
import com.rallevik.hdshadersformcpe.model.type.NotifType;
import com.rallevik.hdshadersformcpe.room.AppDatabase;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.gson.Gson;

import java.util.Map;

import app.dao.NewsDao;

import app.util.AdGate;

import com.google.firebase.messaging.NotificationParams;
import com.google.firebase.messaging.RemoteMessage;

import com.rallevik.hdshadersformcpe.model.Notification;

public class FcmMessagingService extends FirebaseMessagingService {

    /**
     * Flags for the content PendingIntent built in showNotification; with 0, no PendingIntent flag
     * is set.
     */
    public static final int PENDING_INTENT_FLAGS = 0;
    /**
     * Recreated at the start of onNewToken and onMessageReceived; showNotification reads the
     * vibration and ringtone preferences through it.
     */
    public AdGate settings;
    public NewsDao notificationDao;
    /**
     * Bound to the main looper, so ImageLoadTask.run and the Glide request it starts run on the
     * main thread rather than on the thread that called onMessageReceived.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Most recently posted load task; the ImageLoadTask callbacks use it to remove any
     * still-pending post from the handler.
     */
    public ImageLoadTask imageTask;
    /**
     * Shared by every image load of this service instance; onMessageReceived resets it to 0 for each message.
     */
    public int retryCount = 0;

    /**
     * Lets ImageLoadTask hand the very same Notification back to showNotification or
     * loadImageThenNotify.
     */
    public interface NotificationCallback {
        Notification getNotification();
    }

    @Override
    public final void onNewToken(String token) {
        // Each write opens and applies its own editor, so the token and the two flags are three
        // separate asynchronous commits.
        settings = new AdGate(this);
        settings.sharedPreferences.edit().putString("FCM_PREF_KEY", token).apply();
        settings.sharedPreferences.edit().putBoolean("NEED_REGISTER", true).apply();
        settings.sharedPreferences.edit().putBoolean("SUBSCRIBE_NOTIF", false).apply();
    }

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        // Assigned here for every message; showNotification later depends on settings being
        // non-null.
        settings = new AdGate(this);
        AppDatabase database = AppDatabase.getDatabase(this);
        notificationDao = database.newsDao();
        // Every message starts with a fresh retry budget for its image load.
        retryCount = 0;

        // Pushes count as enabled while the preference has never been written; when disabled, the
        // message is neither shown nor stored.
        if (!settings.sharedPreferences.getBoolean("SETTINGS_PUSH_NOTIF", true)) {
            return;
        }

        Notification notification = null;
        try {
            // An empty data map leaves notification null, so only remoteMessage.notification can still
            // produce one.
            if (remoteMessage.getData().size() > 0) {
                Map data = remoteMessage.getData();
                // Round-trips the string map through JSON so Gson fills Notification fields by key
                // name; keys without a matching field are ignored, and a value that cannot
                // convert, such as a non-numeric obj_id, throws into the catch below.
                notification = new Gson().fromJson(new Gson().toJson(data), Notification.class);
            }
            // Parses the notification payload from the raw bundle when the message carries one
            // that has not been parsed yet.
            if (remoteMessage.notification == null && NotificationParams.isNotification(remoteMessage.bundle)) {
                remoteMessage.notification = new RemoteMessage.Notification(new NotificationParams(remoteMessage.bundle));
            }
            // Title and content from remoteMessage.notification overwrite any from the data map, and the type
            // becomes NORMAL either way.
            if (remoteMessage.notification != null) {
                if (remoteMessage.notification == null && NotificationParams.isNotification(remoteMessage.bundle)) {
                    remoteMessage.notification = new RemoteMessage.Notification(new NotificationParams(remoteMessage.bundle));
                }
                RemoteMessage.Notification pushNotification = remoteMessage.notification;
                if (notification == null) {
                    notification = new Notification();
                }

                notification.title = pushNotification.title;
                notification.content = pushNotification.body;
                notification.type = NotifType.NORMAL.name();
            }
            // Neither payload produced a record, so nothing is shown or stored.
            if (notification == null) {
                return;
            }
            // The clock value is also the Room primary key, so two messages handled in the same
            // millisecond get the same id.
            notification.id = System.currentTimeMillis();
            notification.created_at = System.currentTimeMillis();
            notification.read = false;
            // Shown, or queued for showing, before it is stored; an exception thrown while showing
            // skips the insert through the catch.
            loadImageThenNotify(notification);
            notificationDao.insertNotification(notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses an image URL by type, then either queues a Glide load or shows the notification at
     * once without a picture. ImageLoadTask also calls this to retry.
     */
    public final void loadImageThenNotify(final Notification notification) {

        String imageUrl = null;
        // type must be non-null. When called from onMessageReceived, a null type throws, the catch
        // there swallows it, and the message is neither shown nor stored.
        if (notification.type.equalsIgnoreCase(NotifType.NEWS.name())) {
            // NEWS images go through a_2.j first, IMAGE uses the stored value as is, and other
            // types get no image.
            imageUrl = com.akexorcist.roundcornerprogressbar.a_2.j(notification.image);
        } else if (notification.type.equalsIgnoreCase(NotifType.IMAGE.name())) {
            imageUrl = notification.image;
        }

        // An IMAGE notification whose image field is null goes to the else branch and is shown
        // without a picture.
        if (imageUrl != null) {

            // Each call replaces imageTask, so after a retry the field refers to the newest task.
            imageTask = new ImageLoadTask(this, this, imageUrl, new NotificationCallback() {
                @Override
                public Notification getNotification() {
                    return notification;
                }
            });

            handler.post(imageTask);
        } else {
            showNotification(notification, null);
        }
    }

    /**
     * Needs settings, which onMessageReceived and onNewToken assign; on a fresh instance it is null.
     */
    public final void showNotification(Notification notification, Bitmap bitmap) {

        // Tapping opens ActivityDialogNotification with the whole Notification as a Serializable
        // extra plus a from-notification flag.
        Intent intent = new Intent(this, ActivityDialogNotification.class);
        intent.putExtra("key.EXTRA_OBJECT", notification);
        intent.putExtra("key.EXTRA_FROM_NOTIF", Boolean.TRUE);
        // The request code is the truncated current time, so successive intents usually get
        // distinct PendingIntents instead of matching an earlier one with its old extras.
        PendingIntent contentIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, PENDING_INTENT_FLAGS);

        // BigTextStyle is the default so long content can expand; the channel id matches the one
        // created below on API 26 and later.
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this, getString(R.string.notification_channel_server))
                        .setContentTitle(notification.title)
                        .setContentText(notification.content)
                        .setSmallIcon(R.drawable.logo)
                        .setDefaults(android.app.Notification.DEFAULT_LIGHTS)
                        .setContentIntent(contentIntent)
                        .setAutoCancel(true)
                        .setPriority(android.app.Notification.PRIORITY_HIGH)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_round))
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(notification.content));

        // A loaded image replaces the text style, and the content moves to the summary line.
        if (bitmap != null) {
            mBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap).setSummaryText(notification.content));
        }

        String channelId = getString(R.string.notification_channel_server);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from API 26; creating one that already exists does not fail, so this
        // runs for every notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_LOW;

            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelId, importance);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // The id is the truncated current time, so each post normally adds its own entry instead
        // of replacing the previous one.
        notificationManager.notify((int) System.currentTimeMillis(), mBuilder.build());

        // Vibration is on while the preference is unset; the one-shot effect is used from API 26
        // and the duration call before that.
        if (settings.sharedPreferences.getBoolean("SETTINGS_VIBRATION", true)) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                // Vibrate for 500 milliseconds
                vibrator.vibrate(500);
            }
        }

        // Falls back to the system notification sound URI; any failure, such as getRingtone
        // returning null for an unknown URI, is ignored and the notification stays posted.
        try {
            String path = settings.sharedPreferences.getString("SETTINGS_RINGTONE", "content://settings/system/notification_sound");
            Uri notificationSound = Uri.parse(path);
            Ringtone ringtone = RingtoneManager.getRingtone(this, notificationSound);
            ringtone.play();
        } catch (Exception ignored) {
        }
    }
}
