/*
 * Builds the tool chest screen. setupData assembles four sections into toolChestUIModels: a tool
 * grid, a single clean entry, an entry with no tools and a recommended list. setupRecyclerView
 * then hands that list to a ToolChestAdapter inside a vertical RecyclerView. Item taps arrive as
 * EventBus messages of type 9001, whose click type picks the activity to start, and a 1020 message
 * rebuilds the sections. attachFragment must register, build the data and then build the list, in
 * that order, and onDestroy unregisters.
 */
package com.syridex.mjql.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syridex.mjql.R;
import com.syridex.mjql.activity.AppManagerActivity;
import com.syridex.mjql.activity.BatteryOptimizationActivity;
import com.syridex.mjql.activity.CPUCoolActivity;
import com.syridex.mjql.activity.KSActivity;
import com.syridex.mjql.activity.NotificationActivity;
import com.syridex.mjql.activity.PictureScanningActivity;
import com.syridex.mjql.activity.RubbishActivity;
import com.syridex.mjql.activity.TikTokActivity;
import com.syridex.mjql.activity.VirusScanningActivity;
import com.syridex.mjql.activity.VolumeActivity;
import com.syridex.mjql.activity.WaterMelonVideoActivity;
import com.syridex.mjql.activity.im.QQScanActivity;
import com.syridex.mjql.activity.im.WXScanActivity;
import com.syridex.mjql.adapter.ToolChestAdapter;
import com.syridex.mjql.base.BaseFragment;
import com.syridex.mjql.model.ToolChestUIModel;
import com.syridex.mjql.model.ToolUIModel;
import com.syridex.mjql.utils.AppListUtil;
import com.syridex.mjql.utils.SharePreferenceUtil;
import com.syridex.mjql.utils.bus.EventBusMessage;
import com.syridex.mjql.utils.device.DeviceUtil;
import com.syridex.mjql.views.recycleview.decoration.LinearItemDecoration;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ToolChestFragment extends BaseFragment {

    @BindView(R.id.tool_entry_list)
    RecyclerView toolList;

    /**
     * Null until setupRecyclerView runs; setUserVisibleHint checks it so that visibility calls
     * made before the list exists do nothing.
     */
    ToolChestAdapter toolChestAdapter;

    /**
     * setupData replaces this with a new ArrayList on each call; index 2 is the section created
     * with only a title and code 1002.
     */
    private List<ToolChestUIModel> toolChestUIModels;

    /**
     * Position of the 1002 section in toolChestUIModels, which is redrawn each time the fragment
     * becomes visible to the user.
     */
    private static final int ADS_INDEX = 2;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (null != toolChestAdapter) {
                try {
                    // The size check keeps notifyItemChanged inside the list, and any exception it
                    // throws is only printed, so becoming visible never fails on it.
                    if (ADS_INDEX < toolChestUIModels.size()) {
                        toolChestAdapter.notifyItemChanged(ADS_INDEX);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void attachFragment() {
        EventBus.getDefault().register(this);
        // setupData must fill toolChestUIModels before setupRecyclerView passes it to the adapter,
        // otherwise the adapter would receive null.
        setupData();
        setupRecyclerView();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToolItemClick(EventBusMessage<ToolUIModel.ClickType, Integer> message) {
        // Only type 9001 messages are tool taps; the click type is the first value of the payload
        // pair, and a null click type is ignored.
        if (message.getType() != 9001) {
            return;
        }
        ToolUIModel.ClickType clickType = message.getMessage().first;
        if (null == clickType) {
            return;
        }
        // Each listed click type starts one activity with the fragment's context; any other value
        // reaches default and throws IllegalArgumentException on the main thread.
        switch (clickType) {
            case QQ:
                QQScanActivity.start(requireContext());
                break;
            case WECHAT:
                WXScanActivity.start(requireContext());
                break;
            case CLEAN:
                RubbishActivity.start(requireContext());
                break;
            case VIRUS:
                VirusScanningActivity.start(requireContext());
                break;
            case BATTERY:
                BatteryOptimizationActivity.start(requireContext());
                break;
            case VOLUME:
                VolumeActivity.start(requireContext());
                break;
            case APP:
                AppManagerActivity.start(requireContext());
                break;
            case PIC_CLEAN:
                PictureScanningActivity.start(requireContext());
                break;
            case CPU_COOLING:
                CPUCoolActivity.start(requireContext());
                break;
            case NOTIFY:
                NotificationActivity.start(requireContext());
                break;
            case TIKTOK:
                TikTokActivity.start(requireContext());
                break;
            case KS:
                KSActivity.start(requireContext());
                break;
            case WATER_MELON:
                WaterMelonVideoActivity.start(requireContext());
                break;
            default:
                throw new IllegalArgumentException("Click tye not support:" + clickType);
        }
    }

    /**
     * Each call builds fresh lists, so calling it again, as the 1020 handler does, drops the
     * earlier models instead of adding to them.
     */
    private void setupData() {
        /**
         * tools list
         */
        List<ToolUIModel> tools = new LinkedList<>();
        // Each entry takes a title, two further strings (empty for these grid tools), an icon, and
        // the click type that onToolItemClick switches on.
        tools.add(new ToolUIModel(
                getString(R.string.tool_wechat_name),
                "",
                "",
                R.mipmap.ic_tool_wechat,
                ToolUIModel.ClickType.WECHAT
        ));
        tools.add(new ToolUIModel(
                getString(R.string.tool_pic_clean_name),
                "",
                "",
                R.mipmap.ic_tool_pic_clean,
                ToolUIModel.ClickType.PIC_CLEAN
        ));
        tools.add(new ToolUIModel(
                getString(R.string.tool_notify),
                "",
                "",
                R.mipmap.ic_tool_notify,
                ToolUIModel.ClickType.NOTIFY
        ));
        // on the huawei channel the video entry order stays fixed until the given moment
        int type = 1;
        if ("huawei".equals(DeviceUtil.getMetaValue(requireActivity(), "CHANNEL"))) {
            if (System.currentTimeMillis() >= 1634260020000L) {
                type = AppListUtil.order(requireActivity());
            }
        } else {
            type = AppListUtil.order(requireActivity());
        }
        // type adds at most one video entry as a fourth tool: for example, type 2 appends the
        // WATER_MELON entry, while any value other than 1, 2 or 3 leaves the three entries above.
        if (type == 1) {
            tools.add(new ToolUIModel(
                    getString(R.string.tool_tiktok_name),
                    "刷视频更顺畅",
                    "",
                    R.mipmap.main_item_titok,
                    ToolUIModel.ClickType.TIKTOK
            ));
        } else if (type == 2) {
            tools.add(new ToolUIModel(
                    getString(R.string.tool_water_melon),
                    "刷视频更顺畅",
                    "",
                    R.mipmap.main_item_water_malon,
                    ToolUIModel.ClickType.WATER_MELON
            ));
        } else if (type == 3) {
            tools.add(new ToolUIModel(
                    getString(R.string.tool_ks_name),
                    "刷视频更顺畅",
                    "",
                    R.mipmap.main_item_ks,
                    ToolUIModel.ClickType.KS
            ));
        }
        /**
         * clean list
         */
        List<ToolUIModel> cleanInfo = new LinkedList<>();
        // This section always holds a single CLEAN entry.
        cleanInfo.add(new ToolUIModel(
                getString(R.string.tool_clean_name),
                "",
                "",
                R.mipmap.tools_three_rubbish_bg,
                ToolUIModel.ClickType.CLEAN
        ));

        /**
         * recommend list
         */
        List<ToolUIModel> recommend = new LinkedList<>();
        // Recommended entries fill both extra strings, unlike the grid tools above.
        recommend.add(new ToolUIModel(
                getString(R.string.tool_virus_name),
                "清除潜在病毒",
                "立即查杀",
                R.mipmap.main_item_virus,
                ToolUIModel.ClickType.VIRUS
        ));
        recommend.add(new ToolUIModel(
                getString(R.string.tool_volume_name),
                "实时调节音量",
                "立即使用",
                R.mipmap.ic_tool_volume,
                ToolUIModel.ClickType.VOLUME
        ));
        recommend.add(new ToolUIModel(
                getString(R.string.tool_qq_name),
                "聊天缓存好清理",
                "立即清理",
                R.mipmap.ic_tool_qq,
                ToolUIModel.ClickType.QQ
        ));

        // The order here fixes the adapter positions: 0 is the tools, 1 is clean, 2 is the 1002
        // entry built without a tool list, and 3 is recommended. ADS_INDEX depends on this order.
        toolChestUIModels = new ArrayList<>();
        toolChestUIModels.add(new ToolChestUIModel("热门工具", 1001, tools));
        toolChestUIModels.add(new ToolChestUIModel("三等分", 1004, cleanInfo));
        toolChestUIModels.add(new ToolChestUIModel("广告", 1002));
        toolChestUIModels.add(new ToolChestUIModel("推荐使用", 1003, recommend));
    }

    private void setupRecyclerView() {
        // With no item animator, notifyItemChanged redraws the row in place without the default
        // change animation.
        toolList.setItemAnimator(null);
        toolList.setLayoutManager(new LinearLayoutManager(requireContext()));
        toolList.addItemDecoration(new LinearItemDecoration(requireContext(), RecyclerView.VERTICAL));
        toolChestAdapter = new ToolChestAdapter(toolChestUIModels);
        toolList.setAdapter(toolChestAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMessage message) {
        // Type 1020 saves the current time under SP_FIRST_NOTIFICATION, then rebuilds the section
        // data and hands it to a new adapter.
        if (message.getType() == 1020) {
            SharePreferenceUtil.put(requireContext(),
                    "SP_FIRST_NOTIFICATION", System.currentTimeMillis());
            setupData();
            // A new adapter is built because setupData replaced the list object. setupRecyclerView
            // is not called again, since that would add a second item decoration.
            toolChestAdapter = new ToolChestAdapter(toolChestUIModels);
            toolList.setAdapter(toolChestAdapter);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tool_chest;
    }
}
