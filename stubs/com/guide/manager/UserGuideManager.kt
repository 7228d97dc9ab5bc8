// Stand-in for the feature guide library: when the observing screen first comes to the front it
// shows the guide dialog listing the registered features and reports the one the user picks.
package com.guide.manager

import android.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.guide.model.GuideId
import com.guide.model.UserGuide

object UserGuideManager {

    @JvmStatic
    fun observeUserGuideDialog(activity: AppCompatActivity, onChosen: (GuideId) -> Unit) {
        activity.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event != Lifecycle.Event.ON_RESUME) return
                activity.lifecycle.removeObserver(this)
                val features = UserGuide.getCurrent().features
                if (features.isEmpty()) return
                AlertDialog.Builder(activity)
                    .setTitle("功能推荐")
                    .setItems(features.map { it.label }.toTypedArray()) { _, which -> onChosen(features[which]) }
                    .setNegativeButton("取消", null)
                    .show()
            }
        })
    }
}
