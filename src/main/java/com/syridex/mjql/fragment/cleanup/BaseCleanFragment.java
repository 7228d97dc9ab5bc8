/*
 * Drives a shared screen for a list of cleanable files. Subclasses fill cleanUpUiModels in
 * initList and decide what delete and save do. This class keeps the select-all box, the delete
 * label with the selected size, and the enabled state of both buttons in step with the items.
 * Selection changes, finished deletions and finished copies arrive as EventBus messages 6003, 7002
 * and 7001, and only the instance whose tab is visible acts on each one. File work runs on
 * FileExecutor through WXManager. attachFragment registers with the bus, and onDestroy unregisters
 * and clears FileExecutor.
 */
package com.syridex.mjql.fragment.cleanup;

import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.custom.dynamic.uicomponents.DialogBuilder;
import com.custom.dynamic.uicomponents.DialogMessageBuilder;
import com.custom.dynamic.uicomponents.option.DismissOption;
import com.custom.dynamic.uicomponents.option.PositiveButtonStyleOption;
import com.syridex.mjql.R;
import com.syridex.mjql.adapter.CleanupAdapter;
import com.syridex.mjql.base.BaseFragment;
import com.syridex.mjql.bi.track.page.PageClickType;
import com.syridex.mjql.bi.track.page.PageTrackUtils;
import com.syridex.mjql.manager.WXManager;
import com.syridex.mjql.model.CleanUpUiModel;
import com.syridex.mjql.utils.bus.EventBusMessage;
import com.syridex.mjql.utils.file.FileExecutor;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseCleanFragment extends BaseFragment {

    @BindView(R.id.select_all)
    CheckBox selectAll;

    @BindView(R.id.file_list)
    RecyclerView fileList;

    @BindView(R.id.no_content_container)
    LinearLayout noContentContainer;

    @BindView(R.id.bottom_action_container)
    LinearLayout bottomActionContainer;

    @BindView(R.id.delete_suggest)
    TextView deleteSuggest;

    @BindView(R.id.delete_button)
    Button deleteButton;

    @BindView(R.id.save_to)
    TextView saveTo;

    /**
     * Must be one of the three labels switched on in onBottomClick; any other value makes a save
     * click throw before any dialog appears.
     */
    protected final String cleanType;

    protected final int position;

    protected CleanupAdapter cleanupAdapter;

    /**
     * Type and position are fixed at construction and reach subclasses through the protected final
     * fields.
     */
    public BaseCleanFragment(String type, int pos) {
        this.cleanType = type;
        this.position = pos;
    }

    /**
     * Holds the rows and their selection flags; the UI thread reads it, and it is also handed to
     * file tasks on FileExecutor.
     */
    protected List<CleanUpUiModel> cleanUpUiModels = new LinkedList<>();

    protected List<File> files = new LinkedList<>();

    @Override
    protected void attachFragment() {
        // In this class, the indicator shown here is hidden only by the delete and copy handlers.
        showLoading();
        EventBus.getDefault().register(this);
        // Select-all marks or clears every item, recounts the size and turns the buttons on or off.
        selectAll.setOnClickListener(v -> {
            for (CleanUpUiModel cleanUpUiModel : cleanUpUiModels) {
                cleanUpUiModel.setSelected(selectAll.isChecked());
            }
            updateSelectedSize();
            deleteButton.setEnabled(selectAll.isChecked());
            saveTo.setEnabled(selectAll.isChecked());
            saveTo.setTextColor(selectAll.isChecked() ? getResources().getColor(R.color.btn_blue) : getResources().getColor(R.color.font_disable));
            cleanupAdapter.notifyDataSetChanged(cleanUpUiModels);
        });
    }

    private void updateSelectedSize() {
        // The sum runs on FileExecutor over a copy of the list, since the UI thread may remove
        // items meanwhile, and the button is updated through post, which puts the text change
        // back on the UI thread.
        List<CleanUpUiModel> models = new ArrayList<>(cleanUpUiModels);
        FileExecutor.execute(() -> {
            long total = 0;
            for (CleanUpUiModel cleanUpUiModel : models) {
                if (cleanUpUiModel.isSelected()) {
                    total += cleanUpUiModel.getFileSize();
                }
            }
            long totalSize = total;
            deleteButton.post(() -> {
                // A zero total shows the bare label. Otherwise the short formatted size is
                // appended in upper case with no separator, so the label is followed directly by
                // something like 1.5 MB.
                if (totalSize != 0) {
                    deleteButton.setText(MessageFormat.format("{0}{1}", requireContext().getString(R.string.delete_text), Formatter.formatShortFileSize(requireContext(), totalSize).toUpperCase()));
                } else {
                    deleteButton.setText(requireContext().getString(R.string.delete_text));
                }
            });
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initList runs once the view exists, so subclasses can fill fileList and the models
        // there.
        initList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemSelectChanged(EventBusMessage message) {
        // 6003 signals that an item's selection changed.
        if (message.getType() != 6003) {
            return;
        }
        // Every registered instance receives the same message, so only the one whose tab is
        // visible reacts.
        if (!getUserVisibleHint()) {
            return;
        }
        updateSelectedSize();
        // On an empty list hasSelected stays false and allSelected stays true, so the buttons turn
        // off while the select-all box ends up checked.
        boolean hasSelected = false;
        for (CleanUpUiModel uiModel : cleanUpUiModels) {
            if (uiModel.isSelected()) {
                hasSelected = true;
                break;
            }
        }
        boolean allSelected = true;
        for (CleanUpUiModel uiModel : cleanUpUiModels) {
            if (!uiModel.isSelected()) {
                allSelected = false;
                break;
            }
        }
        deleteButton.setEnabled(hasSelected);
        saveTo.setEnabled(hasSelected);
        saveTo.setTextColor(hasSelected ? getResources().getColor(R.color.btn_blue) : getResources().getColor(R.color.font_disable));
        selectAll.setChecked(allSelected);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemDeleted(EventBusMessage<Integer, Long> message) {
        if (message.getType() != 7002) {
            return;
        }
        if (!getUserVisibleHint()) {
            return;
        }
        hideLoading();
        // Selected items whose file is gone are taken out of the list; those that failed to delete
        // stay.
        Iterator<CleanUpUiModel> iterator = cleanUpUiModels.iterator();
        while (iterator.hasNext()) {
            CleanUpUiModel uiModel = iterator.next();
            if (uiModel.isSelected() && !new File(uiModel.getFilePath()).exists()) {
                iterator.remove();
            }
        }
        cleanupAdapter.notifyDataSetChanged(cleanUpUiModels);
        // When no rows are left, the list and bottom bar are hidden and the empty view is shown,
        // posted so that this runs after the refresh above.
        if (cleanUpUiModels.isEmpty()) {
            fileList.post(() -> {
                fileList.setVisibility(View.GONE);
                bottomActionContainer.setVisibility(View.GONE);
                noContentContainer.setVisibility(View.VISIBLE);
            });
        }
        Pair<Integer, Long> result = message.getMessage();
        int total = result.first;
        // A count of zero or less shows the failure toast; otherwise the success toast starts with
        // the count, for example 3.
        if (total <= 0) {
            Toast.makeText(requireContext(), "删除失败", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(requireContext(), total + "个文件删除成功", Toast.LENGTH_LONG).show();
        }
        boolean hasSelected = false;
        for (CleanUpUiModel uiModel : cleanUpUiModels) {
            if (uiModel.isSelected()) {
                hasSelected = true;
                break;
            }
        }
        // After deleting the selected items none remain selected, unless some failed to delete.
        boolean allSelected = true;
        for (CleanUpUiModel uiModel : cleanUpUiModels) {
            if (!uiModel.isSelected()) {
                allSelected = false;
                break;
            }
        }
        deleteButton.setEnabled(hasSelected);
        // With nothing selected, the label drops any size it was showing.
        if (!hasSelected) {
            deleteButton.setText(requireContext().getString(R.string.delete_text));
        }
        saveTo.setEnabled(hasSelected);
        saveTo.setTextColor(hasSelected ? getResources().getColor(R.color.btn_blue) : getResources().getColor(R.color.font_disable));
        selectAll.setChecked(allSelected);
        // Subclasses receive the same count pair after the UI has been updated.
        postDeletedEvent(result);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemCopied(EventBusMessage message) {
        if (message.getType() != 7001) {
            return;
        }
        if (!getUserVisibleHint()) {
            return;
        }
        // For 7001, the payload pairs the destination path with the number of files saved.
        Pair<String, Integer> result = message.getMessage();
        String path = result.first;
        int total = result.second;
        hideLoading();
        Toast.makeText(requireContext(), total + "个文件已经成功保存到 " + path + "目录下", Toast.LENGTH_LONG).show();
    }

    /**
     * Subclass hooks: the delete and save actions run only after the user confirms a dialog, and
     * each is preceded by its tracking hook.
     */
    protected abstract void postDeletedEvent(Pair<Integer, Long> result);

    public abstract void initList();

    protected abstract void onDeleteTrack();

    protected abstract void onSaveTrack();

    protected abstract void onDeleteSelected();

    protected abstract void onSaveToSelected(String path);

    /**
     * Delete asks for confirmation and, on the positive button only, calls onDeleteTrack and then
     * onDeleteSelected. Save first records a tap event and picks the folder from cleanType, then
     * on confirmation calls onSaveTrack and then onSaveToSelected with that path.
     */
    @OnClick({R.id.delete_button, R.id.save_to})
    void onBottomClick(View view) {
        switch (view.getId()) {
            case R.id.delete_button: {
                DialogBuilder.create("确认删除")
                        .titleImageRes(R.mipmap.ic_launcher)
                        .message(DialogMessageBuilder.create()
                                .addMessage("删除后，将无法查看，请谨慎处理"))
                        .positiveButtonStyleOption(PositiveButtonStyleOption.FRAMEWORK_DIALOG_POSITIVE_RED)
                        .showCloseImage(false)
                        .dismissAction(option -> {
                            if (option == DismissOption.POSITIVE) {
                                onDeleteTrack();
                                onDeleteSelected();
                            }
                        })
                        .build()
                        .show(requireFragmentManager(), "Dynamic");
            }
            break;
            case R.id.save_to: {
                PageTrackUtils.trackElement(requireActivity(), PageClickType.APP_CLICK.getEventName(), "微信里的保存按钮");
                final String path;
                // The video and image labels share one folder and the third label uses another;
                // the chosen path is shown in the dialog text as well as passed on.
                switch (cleanType) {
                    case "视频":
                    case "图片":
                        path = "/DCIM/winningclean/";
                        break;
                    case "下载":
                        path = "/Android/data/com.tencent.mm/MicroMsg/favorite/";
                        break;
                    default:
                        throw new IllegalArgumentException("cleanType not support: " + cleanType);
                }
                DialogBuilder.create("保存到相册")
                        .titleImageRes(R.mipmap.ic_launcher)
                        .message(DialogMessageBuilder.create()
                                .addMessage(MessageFormat.format("文件将保存到{0}目录下", path)))
                        .showCloseImage(false)
                        .dismissAction(option -> {
                            if (option == DismissOption.POSITIVE) {
                                onSaveTrack();
                                onSaveToSelected(path);
                            }
                        })
                        .build()
                        .show(requireFragmentManager(), "Dynamic");
            }
            break;
        }
    }

    /**
     * Both helpers hand the live list, not a copy, to WXManager on FileExecutor, so the file work
     * stays off the UI thread.
     */
    protected void deleteSelectedFiles() {
        FileExecutor.execute(() -> {
            WXManager.getInstance().deleteFiles(cleanUpUiModels);
        });
    }

    protected void copySelectedFiles(String path) {
        FileExecutor.execute(() -> {
            WXManager.getInstance().copyFiles(requireContext().getApplicationContext(), cleanUpUiModels, path);
        });
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // removeAll is called on the shared FileExecutor as this fragment goes away, after
        // unregistering so that no further bus messages arrive.
        FileExecutor.removeAll();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_clean_up;
    }
}
