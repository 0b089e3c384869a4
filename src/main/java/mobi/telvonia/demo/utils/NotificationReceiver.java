/*
 * Receives the alarm broadcast and posts a reminder notification titled from the intent, under the
 * id the intent carries.
 */
package mobi.telvonia.demo.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Posts the reminder that ViewUtils.scheduleNotification sets for an event.
 */
public class NotificationReceiver extends BroadcastReceiver {

    static final String EXTRA_TITLE = "title";
    static final String EXTRA_ID = "id";
    private static final String CHANNEL = "reminders";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Created on each broadcast; creating a channel whose id already exists keeps the one
        // channel.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_DEFAULT));
        Notification notification = new Notification.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(intent.getStringExtra(EXTRA_TITLE))
                .setAutoCancel(true)
                .build();
        // A missing id gives 0, and a notification with the same id replaces the one already
        // shown.
        manager.notify(intent.getIntExtra(EXTRA_ID, 0), notification);
    }
}
