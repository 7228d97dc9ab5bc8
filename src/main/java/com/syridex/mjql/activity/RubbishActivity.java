/*
 * Shows the junk list and its total size, then deletes the listed files on request. attachActivity
 * reuses MainFragment.mArrayList when it holds results; otherwise it disables the clean button and
 * runs FileMain.scanner, whose callback hops to the UI thread before calling show. show fills
 * models, inflates one row per entry and sums getMb into the header. clean walks the same models
 * and deletes each file, adds the bytes actually removed to the stored running total, and posts
 * events 1014 and 1011 carrying that amount. It then opens CompleteActivity and finishes.
 */
package com.syridex.mjql.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.syridex.mjql.R;
import com.syridex.mjql.base.BaseActivity;
import com.syridex.mjql.fragment.MainFragment;
import com.syridex.mjql.model.RubbishUiModel;
import com.syridex.mjql.utils.SharePreferenceUtil;
import com.syridex.mjql.utils.bus.EventBusMessage;
import com.syridex.mjql.utils.file.FileMain;
import com.syridex.mjql.utils.file.FileUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 垃圾清理：列出首页扫描到的垃圾（首页没有结果时自己扫描），清理后打开完成页
 */
public class RubbishActivity extends BaseActivity {

    /**
     * Entries currently on screen. clean deletes exactly the files these hold, so nothing is
     * deleted until show has filled it.
     */
    private final List<RubbishUiModel> models = new ArrayList<>();
    private LinearLayout listLayout;
    private TextView sizeText;
    private TextView unitText;
    private TextView statusText;
    private Button cleanButton;

    public static void start(Context context) {
        Intent intent = new Intent(context, RubbishActivity.class);
        // NEW_TASK lets callers start this screen from a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rubbish;
    }

    @Override
    protected void attachActivity() {
        showToolbarIcon();
        setToolbarTitle(getString(R.string.cache_title));
        listLayout = findViewById(R.id.rubbish_list);
        sizeText = findViewById(R.id.rubbish_size);
        unitText = findViewById(R.id.rubbish_unit);
        statusText = findViewById(R.id.rubbish_status);
        cleanButton = findViewById(R.id.btn_clean);
        cleanButton.setOnClickListener(v -> clean());

        // An empty shared list means the home page has no result yet. The button stays off until
        // show decides whether anything was found.
        if (MainFragment.mArrayList.isEmpty()) {
            cleanButton.setEnabled(false);
            // runOnUiThread makes show touch views on the main thread, whichever thread the
            // scanner callback arrives on.
            FileMain.scanner(this, list -> runOnUiThread(() -> show(list)));
        } else {
            show(MainFragment.mArrayList);
        }
    }

    private void show(List<RubbishUiModel> list) {
        // A stopped scan gives no list and the page keeps saying it is scanning.
        if (list == null) {
            return;
        }
        models.addAll(list);
        long total = 0;
        for (RubbishUiModel model : models) {
            View item = getLayoutInflater().inflate(R.layout.item_rubbish, listLayout, false);
            ((TextView) item.findViewById(R.id.rubbish_name)).setText(model.getName());
            ((TextView) item.findViewById(R.id.rubbish_item_size)).setText(FileUtil.formatFileSize(model.getMb()).replace("-", ""));
            listLayout.addView(item);
            total += model.getMb();
        }
        String size = FileUtil.formatFileSize(total);
        // The header puts value and unit in two views, so the split needs the dash even when the
        // total is zero, where index 1 would otherwise be missing.
        sizeText.setText(size.split("-")[0]);
        unitText.setText(size.split("-")[1]);
        statusText.setText(total > 0 ? R.string.rubbish_found : R.string.rubbish_none);
        // Clean is enabled only when something was found. This also turns the button back on after
        // the scan path disabled it.
        cleanButton.setEnabled(total > 0);
    }

    private void clean() {
        long freed = 0;
        for (RubbishUiModel model : models) {
            for (File file : model.getFiles()) {
                // The length is read before delete because a deleted file reports 0. Only files
                // that really went count toward freed.
                long length = file.length();
                if (file.delete()) {
                    freed += length;
                }
            }
        }
        SharePreferenceUtil.put(this, "SP_RUBBISH", System.currentTimeMillis());
        // Running total across cleans: the stored value plus this run's bytes, for example 40000
        // stored plus 2500 freed stores 42500.
        SharePreferenceUtil.put(this, "SP_CACHE_SETTING_SIZE",
                (long) SharePreferenceUtil.get(this, "SP_CACHE_SETTING_SIZE", 0L) + freed);
        // Both events carry the pair (0, freed), so listeners learn how many bytes this run
        // removed.
        EventBus.getDefault().post(new EventBusMessage<>(1014, new Pair<>(0, freed)));
        EventBus.getDefault().post(new EventBusMessage<>(1011, new Pair<>(0, freed)));
        CompleteActivity.start(this, "", true);
        finish();
    }
}
