package com.beldezo.app.security.applocker.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * The locker's background service; the system restarts it if the process is killed.
 */
class LockerService : Service() {

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return START_STICKY
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }
}
