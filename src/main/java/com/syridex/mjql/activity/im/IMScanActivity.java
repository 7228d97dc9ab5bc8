/*
 * Base scan screen for an IM app's cache. attachActivity registers for EventBus, lets the subclass
 * set imManager, starts the scan and builds the list of found categories. Progress comes back as
 * EventBusMessage events on the main thread: onScan adds rows and refreshes the totals, and on
 * finish swaps the animation for the clear button. Clear shows loading and asks imManager to
 * delete; the 6001 event ends that loading. While the animation is visible, Back and toolbar
 * clicks open a dialog instead of leaving.
 */
package com.syridex.mjql.activity.im;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.syridex.mjql.R;
import com.syridex.mjql.adapter.DeepCleanAdapter;
import com.syridex.mjql.base.BaseActivity;
import com.syridex.mjql.manager.ImManager;
import com.syridex.mjql.model.DeepCleanUiModel;
import com.syridex.mjql.utils.bus.EventBusMessage;
import com.syridex.mjql.utils.file.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class IMScanActivity extends BaseActivity {

    @BindView(R.id.top_layout) RelativeLayout topLayout;
    @BindView(R.id.deep_clean_list) RecyclerView deepCleanList;
    @BindView(R.id.total_size) TextView totalSize;
    @BindView(R.id.total_unit) TextView totalUnit;
    @BindView(R.id.scanning_text) TextView scanningText;
    @BindView(R.id.cache_size_text) TextView assuredSize;
    @BindView(R.id.btn_clear) Button btnClear;
    @BindView(R.id.clean_animation_view) LottieAnimationView cleanAnimationView;
    @BindView(R.id.clean_animation_text) TextView cleanAnimationText;
    @BindView(R.id.deep_clean_title) TextView deepCleanTitle;

    protected ImManager imManager;
    /**
     * This list is shared with DeepCleanAdapter. Rows are only appended, inside runnables posted
     * to the list view.
     */
    List<DeepCleanUiModel> deepCleanUiModels = new ArrayList<>();
    private DeepCleanAdapter deepCleanAdapter;

    @Override
    protected void attachActivity() {
        EventBus.getDefault().register(this);
        showToolbarIcon();
        init();
    }

    private void init() {
        // imManager must be set before scan, which calls it directly.
        setupImManager();
        // The scan starts before the adapter exists. This works because updateUI defers its work
        // through deepCleanList.post, so a result that arrives during scan() still finds the
        // adapter created below.
        scan();
        deepCleanList.setLayoutManager(new LinearLayoutManager(this));
        deepCleanAdapter = new DeepCleanAdapter(this, deepCleanUiModels);
        deepCleanList.setAdapter(deepCleanAdapter);
    }

    private void scan() {
        btnClear.setVisibility(View.GONE);
        cleanAnimationText.setVisibility(View.VISIBLE);
        cleanAnimationView.setVisibility(View.VISIBLE);
        // Integer.MAX_VALUE repeats keep the animation looping until the finish event cancels it
        // and hides the view.
        cleanAnimationView.setRepeatCount(Integer.MAX_VALUE);
        imManager.scan();
    }

    private void updateUI(long cacheSize, File file, String title) {
        // The runnable refreshes the total from imManager and then appends the row.
        // notifyItemInserted uses the new last index, so with 2 existing rows the new one is
        // reported at index 2.
        deepCleanList.post(() -> {
            updateTotalSize();
            // A null file gives the row a null path rather than throwing.
            deepCleanUiModels.add(new DeepCleanUiModel(file == null ? null : file.getAbsolutePath(), title, cacheSize));
            deepCleanAdapter.notifyItemInserted(deepCleanUiModels.size() - 1);
        });
    }

    /**
     * 4011 means the scan finished. 4002 to 4006 each add one category item. 4007 carries the
     * running total in second. 6001 follows a delete and carries (assured, total). 4008 carries
     * (assured, total).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScan(EventBusMessage scanMessage) {
        switch (scanMessage.getType()) {
            // scan finished
            case 4011:
                // When the first value is 0, the list title is hidden.
                if ((Long) scanMessage.getMessage().first == 0L) {
                    deepCleanTitle.setVisibility(View.GONE);
                }
                scanningText.setText(getString(R.string.scan_done_wechat_text));
                btnClear.setVisibility(View.VISIBLE);
                cleanAnimationText.setVisibility(View.GONE);
                cleanAnimationView.setVisibility(View.GONE);
                if (cleanAnimationView != null) {
                    cleanAnimationView.cancelAnimation();
                }
                // This closes the dialog that a Back or toolbar tap may have opened while the scan
                // was running.
                dismissPersuadeDialog();
                break;
            // one found item per category: size and file
            case 4002:
                updateUI((Long) scanMessage.getMessage().first, (File) scanMessage.getMessage().second, "图片");
                break;
            case 4003:
                updateUI((Long) scanMessage.getMessage().first, (File) scanMessage.getMessage().second, "视频");
                break;
            case 4004:
                updateUI((Long) scanMessage.getMessage().first, (File) scanMessage.getMessage().second, "下载");
                break;
            case 4005:
                updateUI((Long) scanMessage.getMessage().first, (File) scanMessage.getMessage().second, "语音");
                break;
            case 4006:
                updateUI((Long) scanMessage.getMessage().first, (File) scanMessage.getMessage().second, "表情");
                break;
            case 4007:
                // For this type only the pair's second value is used; the first is ignored.
                updateTotalSize((Long) scanMessage.getMessage().second);
                break;
            case 6001:
                // This ends the loading that onDeleteClick started. The clear button stays hidden,
                // so a second delete cannot be started from this screen.
                hideLoading();
                btnClear.setVisibility(View.GONE);
                Pair<Long, Long> data = scanMessage.getMessage();
                updateTotalSize(data.second);
                // formatFileSize returns the number and unit joined by a hyphen, so replace turns
                // "<number>-<unit>" into "<number> <unit>".
                assuredSize.setText(FileUtil.formatFileSize(data.first).replace("-", " "));
                break;
            case 4008:
                Pair<Long, Long> assuredSizeData = scanMessage.getMessage();
                updateTotalSize(assuredSizeData.second);
                assuredSize.setText(FileUtil.formatFileSize(assuredSizeData.first).replace("-", " "));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemClick(EventBusMessage<Integer, String> msg) {
        Pair<Integer, String> pair = msg.getMessage();
        // Other types are ignored. The second value is the clean type handed to the subclass's
        // clean screen.
        if (msg.getType() == 3001) {
            String cleanType = pair.second;
            trackGoToClean();
            invokeClean(cleanType);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileDeleted(EventBusMessage<String, Long> msg) {
        // The new total is the manager's total minus the deleted size: 500 MB minus 120 MB shows
        // 380 MB. Only the text changes; imManager's own total is left alone.
        if (msg.getType() == 4009 || msg.getType() == 4010) {
            long deletedSize = msg.getMessage().second;
            long newSize = imManager.getTotalCleanSize() - deletedSize;
            // Index 0 of the split goes to the number view and index 1 to the unit view.
            totalSize.setText(FileUtil.formatFileSize(newSize).split("-")[0]);
            totalUnit.setText(FileUtil.formatFileSize(newSize).split("-")[1]);
        }
    }

    private void updateTotalSize(Long totalCleanSize) {
        // This relies on the formatted string containing "-"; part 0 is the number and part 1 is
        // the unit.
        String result = FileUtil.formatFileSize(totalCleanSize);
        totalSize.setText(result.split("-")[0]);
        totalUnit.setText(result.split("-")[1]);
    }

    private void updateTotalSize() {
        // This reads the manager's current running total, as updated during the scan.
        updateTotalSize(imManager.getTotalCleanSize());
    }

    @Override
    protected void onToolbarClick() {
        // A visible animation means a scan is in progress, so leaving is interrupted by the
        // dialog.
        if (cleanAnimationView.getVisibility() == View.VISIBLE) {
            showPersuadeDialog();
        } else {
            super.onToolbarClick();
        }
    }

    @Override
    public void onBackPressed() {
        // This applies the same rule as the toolbar: while scanning, Back opens the dialog.
        if (cleanAnimationView.getVisibility() == View.VISIBLE) {
            showPersuadeDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // This pairs with the register call in attachActivity. Without it, EventBus would keep
        // sending events to the destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick(R.id.btn_clear)
    public void onDeleteClick(View view) {
        // The loading indicator stays up until the 6001 event hides it.
        showLoading();
        // Tracking runs before deleteCache; subclasses may start ads here.
        trackDeleteNow();
        imManager.deleteCache();
    }

    /**
     * Subclasses log the click that opens their clean screen.
     */
    protected abstract void trackGoToClean();
    protected abstract void trackDeleteNow();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_im_scan;
    }

    /**
     * This must assign imManager. init calls it before scanning.
     */
    protected abstract void setupImManager();
    /**
     * Subclasses open their own clean screen with the given clean type.
     */
    protected abstract void invokeClean(String cleanType);
}
