/*
 * Turns incoming Firebase push messages into system notifications that reopen MeterMainActivity,
 * but only while the tv_pushyn setting read through PreferenceHelper is on, which it is by
 * default. onMessageReceived checks that setting, splits the notification body on ¶ and passes the
 * title and text to showNotification, which builds and posts the notification. Only a body with
 * exactly three fields whose first field is allocation is shown; any other body is dropped
 * silently.
 */
package com.lormeto.convertm2.common;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;
import com.lormeto.convertm2.R;
import com.lormeto.convertm2.activity.MeterMainActivity;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {

    private void showNotification(String push_title, String push_msg) {
        Intent intent = new Intent(this, MeterMainActivity.class);
        // CLEAR_TOP reuses an existing MeterMainActivity and removes the activities above it
        // instead of stacking a new copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this pending intent be fired only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(push_title)
                .setContentText(push_msg)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // A fixed ID of 0 makes each new notification replace the previous one rather than adding
        // another.
        notificationManager.notify(0 /* ID of notification */, builder.build());

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.v("APP_PUSH_2", "remoteMessage.getNotification().getBody():" + remoteMessage.getNotification().getBody());

        if (PreferenceHelper.getBoolean("tv_pushyn", true, getApplication())) {
            // 본문 형식: allocation¶제목¶내용
            String msg = remoteMessage.getNotification().getBody();

            // A result greater than 0 also rejects a body that begins with ¶, so the first field
            // is never empty.
            if (msg.indexOf("¶") > 0)
            {
                // For example, allocation¶New order¶Check the list splits into three parts, giving
                // the title New order and the text Check the list.
                if (msg.split("¶").length == 3)
                {
                    if (msg.split("¶")[0].equals("allocation"))
                    {
                        showNotification(msg.split("¶")[1], msg.split("¶")[2]);
                    }
                }
            }
        }
    }
}
