/*
 * Builds and posts one low-importance notification whose tap reopens the app through its launch
 * intent. On Android 8 and up it creates the channel first.
 */
package com.rallevik.hdshadersformcpe.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.rallevik.hdshadersformcpe.R;

/**
 * The daily reminder: the alarm that the main screen sets fires here, and a notification invites
 * the user back into the app.
 */
public final class ShowNotification extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and up. Request code 0 makes
        // every reminder match the same PendingIntent.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE);
        String channelId = context.getString(R.string.notification_channel_server);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists with the same id changes nothing, so
            // repeating it on every reminder leaves the channel as it was.
            manager.createNotificationChannel(new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.daily_reminder_text))
                .setSmallIcon(R.drawable.logo)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        // The id 0 is fixed, so a new reminder replaces one still showing instead of adding a
        // second.
        manager.notify(0, builder.build());
    }
}
