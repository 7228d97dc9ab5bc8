/*
 * Shows a checkable list of entries and passes the number of checked ones to CompleteActivity. On
 * create it starts a ticker that writes a random app file path into txtScanner every 100 ms, and
 * it shows an interstitial ad. When that ad closes or fails to show, changeUI stops the ticker and
 * loads the presenter's changed list into the adapter. Checked state lives on the adapter's items;
 * isSelect caches whether any item is checked, and the select-all box and action button are
 * updated after each change. Cleaning runs once OverlayActivity.start allows it, either at once or
 * later through onActivityResult.
 */
package com.syridex.mjql.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil

import com.mediation.tiktok.ads.FAdsInterstitialFull
import com.mediation.tiktok.ads.FAdsInterstitialFullListener
import com.syridex.mjql.R
import com.syridex.mjql.activity.permission.OverlayActivity
import com.syridex.mjql.adapter.ResidueCleanAdapter
import com.syridex.mjql.bi.track.page.PageClickType
import com.syridex.mjql.bi.track.page.PageTrackUtils
import com.syridex.mjql.databinding.ActivityResidueRubbishBinding
import com.syridex.mjql.presenter.ResiduCleanPresenter
import com.yanzhenjie.permission.AndPermission

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Random
import java.util.concurrent.TimeUnit

class ResidueCleanActivity : AppCompatActivity(),ResidueCleanAdapter.ItemClickListener {

    /**
     * Subscription of the scanner ticker, disposed by changeUI or onDestroy.
     */
    private var disposable: Disposable? = null
    /**
     * The adapter gets a mutable copy of the presenter's initial data; first access also creates
     * the presenter.
     */
    private val adapter: ResidueCleanAdapter by lazy { ResidueCleanAdapter(presenter.getInitAdapterData().toMutableList()) }
    private val presenter : ResiduCleanPresenter by lazy { ResiduCleanPresenter() }
    /**
     * The first access sets this layout as the content view and returns its binding.
     */
    private val binding : ActivityResidueRubbishBinding by lazy {
        DataBindingUtil.setContentView(this, R.layout.activity_residue_rubbish)
    }
    /**
     * Cached result of isSelect(); refreshed on item clicks and by selectAllChange.
     */
    private var isSelect = true


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initTopBar()
        loadData()
        showAds()
    }

    private fun showAds() {
        FAdsInterstitialFull.show(this,"",object :FAdsInterstitialFullListener {
           override fun onInterstitialAdClosed() {
               changeUI()
           }
           override fun onInterstitialAdShowFailed(error: String) {
               changeUI()
           }
        })
    }

    private fun loadData() {
        with(binding) {
            scannerTxt()
            back.setOnClickListener {  finish()  }
            parentTitle.text = resources.getString(R.string.residuerubbish_title)
            recyclerView.adapter = adapter
            selectAll.setOnClickListener { selectAllChange(selectAll.isChecked) }
            btnAction.setOnClickListener { cleanAction() }
            adapter.setOnItemClickListener(this@ResidueCleanActivity)
        }
    }

    private fun cleanAction() {
        PageTrackUtils.trackElement(this,PageClickType.APP_CLICK.getEventName(),"残留清理-立即清理按钮")
        // When start returns false, the clean waits for onActivityResult instead.
        if (OverlayActivity.start(this)) { doOnCleanAction() }
    }

    private fun doOnCleanAction() {
        // Both the cached flag and a live count must allow it, e.g. 3 of 5 checked starts
        // CompleteActivity with 3.
        if (isSelect) {
            val selectNumber = selectNumber()
            if (selectNumber > 0) {
                CompleteActivity.startWithFinish(this, selectNumber)
            }
        }
    }

    private fun isSelectAll() : Boolean {
        // An empty list counts as all selected, since 0 equals 0.
        return selectNumber() == adapter.list.size
    }
    private fun selectNumber() : Int {
        var selectNumber = 0
        for (data in adapter.list) {
            if (data.checked) selectNumber++
        }
        return selectNumber
    }
    /**
     * Tapping select-all forces every item to the box's new state, so the any-checked flag equals
     * isChecked and the button turns blue or gray to match.
     */
    private fun selectAllChange(isChecked: Boolean) {
        for (data in adapter.list) {
            data.checked = isChecked
        }
        isSelect = isChecked
        adapter.notifyDataSetChanged()

        with(binding) {
            val btnDrawable = if (isChecked) resources.getDrawable(R.drawable.btn_blue_24_background,null) else resources.getDrawable(R.drawable.btn_gray_24_background,null)
            btnAction.background = btnDrawable
        }
    }
    private fun isSelect() : Boolean {
        var selected = false
        for (data in adapter.list) {
            if (data.checked) {
                selected = true
            }
        }
        return selected
    }
    /**
     * Runs from either ad callback, so the ticker stops and the list changes whether or not the ad
     * was shown.
     */
    private fun changeUI() {
        disposable?.dispose()
        with(binding) {
            btnAction.background = resources.getDrawable(R.drawable.btn_blue_24_background,null)
            adapter.setList(presenter.getAdapterChangeData(this@ResidueCleanActivity),false)
        }
    }

    private fun initTopBar() {
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = Color.TRANSPARENT
        }
    }

    private fun scannerTxt() {
        val filePath = presenter.getAppFiles(this)
        // With no files, no ticker starts and txtScanner keeps its layout text.
        if (filePath.isNotEmpty()) {
            binding.txtScanner.text = "扫描文件:${filePath[randInt(0, filePath.size - 1)]}"
            // interval emits at once and then every 100 ms; each tick writes a new random path on
            // the main thread.
            disposable = Flowable.interval(0, 100, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe {
                binding.txtScanner.text = "扫描文件:${filePath[randInt(0, filePath.size - 1)]}"
            }
        }
    }
    /**
     * Both bounds are inclusive: randInt(0, 4) calls nextInt(5) and returns 0 to 4.
     */
    fun randInt(min: Int, max: Int): Int {
        return Random().nextInt(max - min + 1) + min
    }


    /**
     * Toggles one item, queues the list refresh through view.post rather than running it inside
     * the click callback, and updates the cached flag, the select-all box and the button colour.
     */
    override fun onClickListener(view: View, position: Int) {
        adapter.list[position].checked = !adapter.list[position].checked
        view.post { adapter.notifyDataSetChanged() }
        isSelect = isSelect()
        with(binding) {
            // Only a tap on select-all rewrites the rows; setting isChecked here does not.
            selectAll.isChecked = isSelectAll()
            val drawable = if (isSelect) resources.getDrawable(R.drawable.btn_blue_24_background,null) else resources.getDrawable(R.drawable.btn_gray_24_background,null)
            btnAction.background = drawable
        }

    }

    override fun onDestroy() {
        // Stops the ticker if the ad callbacks have not already done so.
        if (disposable != null && !disposable!!.isDisposed) disposable!!.dispose()
        disposable = null
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 3002: overlay permission request
        if (requestCode == 3002 && resultCode == RESULT_OK) doOnCleanAction()
    }

    companion object {
        /**
         * Opens the activity only after the storage read permission is granted; a denial does
         * nothing.
         */
        @JvmStatic fun start(context: Context) {
            AndPermission.with(context).runtime().permission("android.permission.READ_EXTERNAL_STORAGE").onDenied {
            }.onGranted {
                val intent = Intent(context, ResidueCleanActivity::class.java)
                context.startActivity(intent)
            }.start()
        }
    }
}
