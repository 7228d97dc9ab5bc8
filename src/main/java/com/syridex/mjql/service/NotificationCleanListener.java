package com.syridex.mjql.service;

import android.app.Notification;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.syridex.mjql.model.NotificationUIModel;
import com.syridex.mjql.utils.NotificationUtil;

/**
 * Takes each notification of an app outside the white list off the status bar and keeps it for
 * the notification cleaning screen.
 */
public class NotificationCleanListener extends NotificationListenerService {

    @Override
    public void onCreate() {
        super.onCreate();
        // The system may bind the listener before the main screen has set up the white list.
        NotificationUtil.initWhiteList(this);
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (NotificationUtil.isWhite(sbn.getPackageName())) {
            return;
        }
        cancelNotification(sbn.getKey());
        Bundle extras = sbn.getNotification().extras;
        NotificationUtil.getNotifications().add(new NotificationUIModel(sbn.getPackageName(),
                extras.getCharSequence(Notification.EXTRA_TITLE),
                extras.getCharSequence(Notification.EXTRA_TEXT),
                sbn.getPostTime()));
    }
}
