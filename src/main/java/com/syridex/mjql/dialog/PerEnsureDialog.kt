/*
 * Shows a confirmation dialog, colours part of its title, and routes its three clickable views.
 * Every click first dismisses the dialog, then logs a tracking event. The ensure button stores a
 * "DEVICE_ADMIN" preference as true and notifies the listener. Cancel and the close icon open
 * ProblemActivity instead.
 */
package com.syridex.mjql.dialog

import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.syridex.mjql.R
import com.syridex.mjql.activity.permission.ProblemActivity
import com.syridex.mjql.base.BaseDialog
import com.syridex.mjql.bi.track.page.PageClickType
import com.syridex.mjql.bi.track.page.PageTrackUtils
import com.syridex.mjql.uicomponents.widget.spannable.FontColorSpan
import com.syridex.mjql.utils.SharePreferenceUtil

/**
 * The listener is held as a var, so it can be replaced after construction.
 */
class PerEnsureDialog(var listener: PerEnsureListener) : BaseDialog(), View.OnClickListener {

    override fun initView(): Int {

        return R.layout.dialog_device_admin_ensure
    }

    override fun initData() {

        val title = view?.findViewById<TextView>(R.id.tv_title)
        if (title != null && !TextUtils.isEmpty(title.text)) {
            // Offsets 5 and 10 are fixed positions in the layout's title text; if that text is
            // reworded or shortened, the coloured range moves or may fall outside it.
            val span = FontColorSpan(
                title,
                ContextCompat.getColor(requireContext(), R.color.text_FF5729), 5, 10,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // LinkMovementMethod lets any clickable span in the title receive taps.
            title.movementMethod = LinkMovementMethod.getInstance()
            title.text = span
        }
    }

    override fun initListener() {
        view?.findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener(this)
        view?.findViewById<TextView>(R.id.tv_ensure)?.setOnClickListener(this)
        view?.findViewById<AppCompatImageView>(R.id.ensureClose)?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Dismissing first means the listener and ProblemActivity run after the dialog is already
        // closing.
        dismiss()
        // The !! throws if onClick is called with a null view.
        when (v!!.id) {
            R.id.tv_ensure -> {
                PageTrackUtils.trackElement(
                    requireActivity(), PageClickType.APP_CLICK.eventName, "已激活按钮"
                )
                //权限
                SharePreferenceUtil.put(requireContext(), "DEVICE_ADMIN", true)
                listener.ensure()

            }

            // Both views share one branch, so cancelling and closing behave the same.
            R.id.tv_cancel, R.id.ensureClose -> {
                PageTrackUtils.trackElement(
                    requireActivity(), PageClickType.APP_CLICK.eventName, "激活遇到问题按钮"
                )
                ProblemActivity.start(requireContext())
            }
        }

    }

    interface PerEnsureListener {
        fun ensure()
    }
}
