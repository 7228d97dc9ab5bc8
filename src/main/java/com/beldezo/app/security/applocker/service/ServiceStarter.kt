/*
 * Builds an explicit Intent for LockerService and starts it; @JvmStatic lets Java call it as a
 * plain static method.
 */
package com.beldezo.app.security.applocker.service

import android.content.Context
import android.content.Intent

/**
 * Starts the locker's background service.
 */
object ServiceStarter {

    @JvmStatic
    fun startService(context: Context) {
        context.startService(Intent(context, LockerService::class.java))
    }
}
