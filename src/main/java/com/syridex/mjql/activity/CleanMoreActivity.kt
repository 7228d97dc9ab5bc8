/*
 * Shows a list of cleanup and optimization entries, a score in the header, and opens a feature
 * screen when an entry is tapped, logging each tap as a click event. Every time the screen
 * resumes, the list is rebuilt from CleanMoreViewModel and handed to CleanMoreAdapter, and only
 * then is the score recomputed from the adapter's data, so the score always reflects the latest
 * list. Taps come back through the adapter listener. Each tap reads the tapped item from the
 * adapter, logs it, and for some entry types clears a flag on the view model before opening that
 * entry's screen.
 */
package com.syridex.mjql.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.syridex.mjql.R
import com.syridex.mjql.activity.im.QQScanActivity
import com.syridex.mjql.activity.im.WXScanActivity
import com.syridex.mjql.adapter.CleanMoreAdapter
import com.syridex.mjql.bi.track.page.PageClickType
import com.syridex.mjql.bi.track.page.PageTrackUtils
import com.syridex.mjql.model.security.SecurityEntryItemUiModel
import com.syridex.mjql.model.viewmodel.CleanMoreViewModel
import com.syridex.mjql.utils.SharePreferenceUtil
import com.syridex.mjql.utils.sp.helper.AppCacheHelper
import kotlin.LazyThreadSafetyMode

class CleanMoreActivity : AppCompatActivity(), CleanMoreAdapter.CleanMoreAdapterListener {
    companion object {
        /**
         * Starts the screen with a plain Intent and no extras, so it needs nothing set up
         * beforehand.
         */
        fun startAction(context: Context) {
            val intent = Intent(context, CleanMoreActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Header score rebuilt from zero on each resume. It ranges from 0 to 100 in steps of 10.
     */
    private var percentage: Int = 0

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.toolbar_back)
    lateinit var toolbarBack: AppCompatImageView

    @BindView(R.id.toolbar_title)
    lateinit var toolbarTitle: TextView

    @BindView(R.id.recyclerView)
    lateinit var recyclerView: RecyclerView

    @BindView(R.id.txt_clean_percentage)
    lateinit var txtTitle: TextView

    /**
     * Both are created on first use without locking, which relies on all access coming from the
     * main thread.
     */
    private val mViewModel by lazy(LazyThreadSafetyMode.NONE) { CleanMoreViewModel() }
    private val adapter by lazy(LazyThreadSafetyMode.NONE) { CleanMoreAdapter() }

    override fun onBackPressed() {
        PageTrackUtils.trackElement(this, PageClickType.APP_CLICK.eventName, "深度优化返回按钮")
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_clean_more)
        ButterKnife.bind(this)
        setSupportActionBar(toolbar)
        toolbarTitle.text = "深度优化"
        recyclerView.adapter = adapter
        // This activity is the adapter's click listener, so taps arrive in onItemClickListener
        // with the adapter position.
        adapter.setOnItemClicklistener(this)
        toolbarBack.setOnClickListener {
            onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        // The list is rebuilt on every resume, not just in onCreate, so that returning from a
        // feature screen shows fresh state. Null entries from the view model are dropped before
        // the adapter sees them.
        adapter.updateData(mViewModel.setupDataSource(this).filterNotNull().toMutableList())
        setTitlePercentage()
    }

    /**
     * 设置标题显示分数
     */
    private fun setTitlePercentage() {
        // Adds 10 for each entry whose needTodo is false, and stops adding once the score is above
        // 90. For example, 3 finished entries give 30, and 12 give 100, because at 100 the check
        // fails.
        percentage = 0
        for (entry in adapter.getDatas()) {
            if (!entry.needTodo) {
                if (percentage <= 90)
                    percentage += 10
            }
        }
        // Must run after updateData, since it reads the adapter's data.
        txtTitle.text = "$percentage"
    }

    override fun onItemClickListener(position: Int) {

        val model = adapter.getItem(position)
        val entryType = model.securityEntryItemType
        if (entryType != null) {
            when (entryType) {
                SecurityEntryItemUiModel.SecurityEntryItemType.NOTIFI_CLEAN -> {
                    // Stores the time of this tap in shared preferences before opening the
                    // notification screen.
                    SharePreferenceUtil.put(this, "SP_FIRST_NOTIFICATION", System.currentTimeMillis())
                    trackElement(model.needTodo, "完成通知清理按钮", "点击查看通知清理按钮")
                    NotificationActivity.start(this)
                }
                SecurityEntryItemUiModel.SecurityEntryItemType.PIC_CLEAN -> {
                    trackElement(model.needTodo, "完成图片专清按钮", "点击查看图片专清按钮")
                    mViewModel.todoPic = false
                    PictureScanningActivity.start(this)
                }
                SecurityEntryItemUiModel.SecurityEntryItemType.VIRUS_SCANNER -> {
                    trackElement(model.needTodo, "完成病毒查杀按钮", "点击查看病毒查杀按钮")
                    mViewModel.todoVirus = false
                    VirusScanningActivity.start(this)
                }
                SecurityEntryItemUiModel.SecurityEntryItemType.CPU_COOL -> {
                    trackElement(model.needTodo, "完成手机降温按钮", "点击查看手机降温按钮")
                    mViewModel.todoCpu = false
                    CPUCoolActivity.start(this)
                }
                SecurityEntryItemUiModel.SecurityEntryItemType.QQ_CLEAN -> {
                    trackElement(model.needTodo, "完成QQ专清按钮", "点击查看QQ专清按钮")
                    QQScanActivity.start(this)
                }
                SecurityEntryItemUiModel.SecurityEntryItemType.RUBBISH_CLEAN -> {
                    trackElement(model.needTodo, "完成垃圾清理按钮", "点击查看垃圾清理按钮")
                    RubbishActivity.start(this)
                }
                SecurityEntryItemUiModel.SecurityEntryItemType.TIKTOK_CLEAN -> {
                    trackElement(model.needTodo, "完成抖音专清按钮", "点击查看抖音专清按钮")
                    TikTokActivity.start(this)
                }
                SecurityEntryItemUiModel.SecurityEntryItemType.WX_CLEAN -> {
                    trackElement(model.needTodo, "完成微信专清按钮", "点击查看微信专清按钮")
                    WXScanActivity.start(this)
                }
                SecurityEntryItemUiModel.SecurityEntryItemType.PHONE_SPEED -> {
                    trackElement(model.needTodo, "完成手机加速按钮", "点击查看手机加速按钮")
                    // Entries that still need action open the memory cleaner and set the
                    // reduced-memory flag to true. Otherwise the flag is set to false and the
                    // completion screen opens directly.
                    if (model.needTodo) {
                        AppCacheHelper.updateHasReducedMemory(this, true)
                        MemoryCleanActivity.start(this)
                    } else {
                        AppCacheHelper.updateHasReducedMemory(this, false)
                        CompleteActivity.start(this, "f60f5205869b15", false)
                    }
                }
                SecurityEntryItemUiModel.SecurityEntryItemType.XIGUA_CLEAN -> {
                    trackElement(model.needTodo, "完成西瓜专清按钮", "点击查看西瓜专清按钮")
                    WaterMelonVideoActivity.start(this)
                }
                else -> {
                }
            }

        }
    }

    private fun trackElement(needTodo: Boolean, todoLabel: String, viewLabel: String) {
        PageTrackUtils.trackElement(
            this, PageClickType.APP_CLICK.eventName, if (!needTodo) viewLabel else todoLabel
        )
    }
}
