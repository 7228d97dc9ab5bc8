package com.syridex.mjql.fragment.cleanup;

import android.view.View;

import androidx.core.util.Pair;

import com.syridex.mjql.adapter.CleanupAdapter;
import com.syridex.mjql.bi.track.page.PageClickType;
import com.syridex.mjql.bi.track.page.PageTrackUtils;
import com.syridex.mjql.manager.ImManager;
import com.syridex.mjql.manager.QQManager;
import com.syridex.mjql.manager.WXManager;
import com.syridex.mjql.model.CleanUpUiModel;
import com.syridex.mjql.utils.bus.EventBusMessage;
import com.syridex.mjql.utils.file.FileExecutor;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * One age tab of a clean screen: the files of cleanType whose age falls in the tab at position,
 * from QQ (imType 1), WeChat (2) or every picture under external storage (3).
 */
public class IMCleanFragment extends BaseCleanFragment {

    private static final long DAY = 24 * 60 * 60 * 1000L;

    /** The oldest age of each tab: a week, a month, three months, no limit. */
    private static final long[] AGES = {7 * DAY, 30 * DAY, 90 * DAY, Long.MAX_VALUE};

    private final int imType;

    public IMCleanFragment(int imType, String type, int pos) {
        super(type, pos);
        this.imType = imType;
    }

    @Override
    public void initList() {
        cleanupAdapter = new CleanupAdapter();
        fileList.setAdapter(cleanupAdapter);
        // Voice and stickers have no save folder in onBottomClick.
        if ("语音".equals(cleanType) || "表情".equals(cleanType)) {
            saveTo.setVisibility(View.GONE);
        }
        FileExecutor.execute(() -> {
            long now = System.currentTimeMillis();
            for (File file : findFiles()) {
                long age = now - file.lastModified();
                // Each tab holds the ages above the previous tab's limit up to its own.
                if (age <= AGES[position] && (position == 0 || age > AGES[position - 1])) {
                    files.add(file);
                }
            }
            fileList.post(() -> {
                for (File file : files) {
                    cleanUpUiModels.add(new CleanUpUiModel(file.getAbsolutePath(), file.length()));
                }
                hideLoading();
                if (cleanUpUiModels.isEmpty()) {
                    fileList.setVisibility(View.GONE);
                    bottomActionContainer.setVisibility(View.GONE);
                    noContentContainer.setVisibility(View.VISIBLE);
                } else {
                    cleanupAdapter.notifyDataSetChanged(cleanUpUiModels);
                }
            });
        });
    }

    private List<File> findFiles() {
        switch (imType) {
            case 1:
                return QQManager.getInstance().getFiles(cleanType);
            case 2:
                return WXManager.getInstance().getFiles(cleanType);
            default:
                return ImManager.getPictures();
        }
    }

    @Override
    protected void postDeletedEvent(Pair<Integer, Long> result) {
        // The scan screen takes all bytes deleted since its scan off its total: 4009 for QQ, 4010
        // for WeChat. Pictures have no scan screen.
        if (imType == 1 || imType == 2) {
            long deleted = ImManager.addDeletedSize(result.second);
            EventBus.getDefault().post(new EventBusMessage<>(imType == 1 ? 4009 : 4010, new Pair<>(cleanType, deleted)));
        }
    }

    @Override
    protected void onDeleteTrack() {
        PageTrackUtils.trackElement(requireActivity(), PageClickType.APP_CLICK.getEventName(), cleanType + "确认删除按钮");
    }

    @Override
    protected void onSaveTrack() {
        PageTrackUtils.trackElement(requireActivity(), PageClickType.APP_CLICK.getEventName(), cleanType + "确认保存按钮");
    }

    @Override
    protected void onDeleteSelected() {
        showLoading();
        deleteSelectedFiles();
    }

    @Override
    protected void onSaveToSelected(String path) {
        showLoading();
        copySelectedFiles(path);
    }
}
