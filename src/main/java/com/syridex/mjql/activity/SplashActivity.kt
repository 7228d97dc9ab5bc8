/*
 * Supplies the splash base class with its dialog texts and policy links; the Huawei and normal
 * variants return the same user and privacy links. When the terms are accepted it may start a
 * background service and then moves on to MainActivity.
 */
package com.syridex.mjql.activity

import android.content.Intent

import com.basecb.cblibrary.activity.CBSplashActivity
import com.basecb.cblibrary.utils.isVivoXiaomi
import com.beldezo.app.security.applocker.service.ServiceStarter
import com.syridex.mjql.R
import com.syridex.mjql.utils.PolicyUtil

class SplashActivity : CBSplashActivity() {
    override fun showDialogMessage(): String {
        return getString(R.string.splash_permission_title)
    }

    override fun showDialogMessageLink(): String {
        return getString(R.string.splash_permission_text)
    }

    override fun showDialogNormalUserLink(): String {
        return PolicyUtil.getUser(this)
    }

    override fun showDialogHuaweiUserLink(): String {
        return PolicyUtil.getUser(this)
    }

    override fun showDialogNormalPrivacypolicyLink(): String {
        return PolicyUtil.getPrivacy(this)
    }

    override fun showDialogHuaweiPrivacypolicyLink(): String {
        return PolicyUtil.getPrivacy(this)
    }

    /**
     * The service is started only when isVivoXiaomi is false; MainActivity opens either way and
     * the splash finishes so it is not left behind.
     */
    override fun agreeTermsPolicy() {
        if (!isVivoXiaomi(this)){
            ServiceStarter.startService(this)
        }
        startActivity(Intent(this, MainActivity::class.java))
        finish()

    }
}
