/*
 * Drives the cleaning home screen: a recycler list with a header whose picture, size readout and
 * action button switch between three states chosen in updateArcLayout, plus a no-permission
 * message. The header is rechecked on every resume and on type 1014 events, and headerType keeps a
 * state's UI from being rebuilt while the chosen state is unchanged. In the junk state a FileMain
 * scan streams progress through type 1008 events while isFinish is false, then posts the formatted
 * total to the main-looper handler and fills the shared static mArrayList. A battery broadcast
 * receiver keeps batteryTemperature current for the cooling state, and attachFragment registers
 * the event bus and receiver that onDestroy releases.
 */
package com.syridex.mjql.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.custom.permission.StormPermission;
import com.custom.permission.option.PermissionRationaleOption;
import com.syridex.mjql.R;
import com.syridex.mjql.activity.CPUCoolActivity;
import com.syridex.mjql.activity.CleanMoreActivity;
import com.syridex.mjql.activity.DefaultPermissionActivity;
import com.syridex.mjql.activity.RubbishActivity;
import com.syridex.mjql.adapter.MainAdapter;
import com.syridex.mjql.base.BaseFragment;
import com.syridex.mjql.bi.track.page.PageClickType;
import com.syridex.mjql.bi.track.page.PageTrackUtils;
import com.syridex.mjql.model.RubbishUiModel;
import com.syridex.mjql.utils.Utils;
import com.syridex.mjql.utils.bus.EventBusMessage;
import com.syridex.mjql.utils.file.FileMain;
import com.syridex.mjql.utils.file.FileRubbish;
import com.syridex.mjql.utils.file.FileUtil;
import com.syridex.mjql.views.recycleview.LRecyclerView;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 清理页
 */
public class MainFragment extends BaseFragment {


    /**
     * Set by MainFragment_ViewBinding; the header views below are looked up by hand in
     * attachFragment because they live in a separately inflated layout.
     */
    @BindView(R.id.lrv_linear)
    LRecyclerView mRecyclerView;
    AppCompatImageView mCleanImageView;
    TextView mArcSize;
    TextView mArcUnit;
    TextView mArcNoPermission;
    private TextView txtTag;
    private Button btnAction;

    /**
     * Static, so it is shared by all instances; it is false only while a scan started by
     * updateRubbishUi is running, which is the only time type 1008 progress events may overwrite
     * the size readout.
     */
    private static boolean isFinish = true;
    MainAdapter mMainAdapter;

    // 静态全局变量
    public static ArrayList<RubbishUiModel> mArrayList = new ArrayList<>();

    /**
     * Guards against starting a second scan: set in updateRubbishUi before the scan and cleared in
     * its callback; clean() also reads it so it does not open RubbishActivity mid-scan.
     */
    private boolean startAnimation = false;

    /**
     * Message code the scan callback uses to hand the formatted total to handler.
     */
    private static int SCAN_FINISH = 101; // 扫描完成

    /**
     * Header state last applied: 0 before the first decision, 1 junk, 3 cooling, 4 all good;
     * updateArcLayout rebuilds the header only when the chosen state differs, and the receiver
     * writes the temperature only in state 3.
     */
    private int headerType = 0;
    /**
     * Whole degrees Celsius from the last battery broadcast; 0 until one arrives.
     */
    private int batteryTemperature = 0;

    /**
     * Bound to the main looper so the scan total is written to the views on the main thread,
     * whichever thread the scanner calls back on; msg.obj is a formatted size whose number and
     * unit are split on "-", so a string such as "12.5-MB" gives "12.5" and "MB".
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(Looper.getMainLooper()) {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SCAN_FINISH) {
                String sizeText = (String) msg.obj;

                mArcSize.setText(sizeText.split("-")[0]);
                mArcUnit.setText(sizeText.split("-")[1]);
            }
        }
    };

    /**
     * 监听电池温度
     */
    BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent == null) {
                return;
            }

            requireActivity();
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                try {
                    // EXTRA_TEMPERATURE is in tenths of a degree Celsius and integer division
                    // truncates, so 367 becomes 36; a missing extra gives -1 / 10 = 0.
                    batteryTemperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1) / 10;
                    // Only the cooling header shows the temperature in mArcSize, so other states
                    // keep their readout.
                    if (headerType == 3) {
                        mArcSize.setText(String.valueOf(batteryTemperature));
                    }
                } catch (Exception ignored) {
                }


            }
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleHint) {
        super.setUserVisibleHint(isVisibleHint);
        if (isVisibleHint) {

            // The visibility hint can arrive before the views are bound, hence the null check;
            // when visible, item 4 of the list is refreshed and any exception is only printed.
            if (mRecyclerView != null) {
                try {
                    mRecyclerView.notifyItemChanged(4);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputes the header on every resume so it reflects permissions or junk that changed
        // while the page was hidden.
        updateArcLayout();
    }

    @SuppressLint("InflateParams")
    @Override
    protected void attachFragment() {

        // The decor view is passed only so the inflated header gets layout params; attachToRoot is
        // false and the header is added to the list as a header view instead.
        ViewGroup parent = (ViewGroup) requireActivity().getWindow().getDecorView();

        EventBus.getDefault().register(this);

        // Paired with the unregister in onDestroy; each battery change then refreshes
        // batteryTemperature.
        requireActivity().registerReceiver(mBroadcastReceiver, new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED));

        // A single vertical span makes the staggered grid lay items out as one column.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(
                1, StaggeredGridLayoutManager.VERTICAL);


        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        mMainAdapter = new MainAdapter(this, requireActivity());
        mRecyclerView.setAdapter(mMainAdapter);

        final View mainHeader = LayoutInflater.from(requireActivity())
                .inflate(R.layout.fragment_main_header, parent, false);

        mCleanImageView = mainHeader.findViewById(R.id.cleanImageView);
        btnAction = mainHeader.findViewById(R.id.btn_action);
        mArcSize = mainHeader.findViewById(R.id.sizeTextView);
        mArcUnit = mainHeader.findViewById(R.id.junkUnitTextView);
        mArcNoPermission = mainHeader.findViewById(R.id.tv_arc_no_permission);
        txtTag = mainHeader.findViewById(R.id.txt_tag);
        mRecyclerView.addHeaderView(mainHeader);

    }

    /**
     * 清理
     */
    private void clean() {
        // Without both storage permissions the button requests them instead of cleaning, and a
        // grant re-runs updateArcLayout so the header leaves the no-permission message.
        if (!AndPermission.hasPermissions(requireActivity(), "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE")) {

            StormPermission.with(requireActivity())
                    .rationaleOption(PermissionRationaleOption.DIALOG)
                    .withCustomLackPermissionPage(DefaultPermissionActivity.class)
                    .permission(
                            "android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.WRITE_EXTERNAL_STORAGE")
                    .withPersuadeDialog(false)
                    .withPersuadePage(false)
                    .onGranted(data -> {
                        // 权限请求结果，授权成功。
                        updateArcLayout();
                    })
                    .request();
        } else {
            PageTrackUtils.trackElement(requireActivity(), PageClickType.APP_CLICK.getEventName(), "首页一键清理按钮");
            if (!startAnimation) { // 没有在扫描动画，才进行新的扫描

                RubbishActivity.start(requireActivity());
            } else {
                updateArcLayout();
            }
        }
    }

    /**
     * Header for state 4, when both the junk and temperature checks pass: a text replaces the
     * readout, and the action button stays hidden even though its label and deep-optimization
     * click target are set.
     */
    private void updateAllCheckUi() {
        mArcNoPermission.setVisibility(View.VISIBLE);
        mArcSize.setVisibility(View.GONE);
        mArcUnit.setVisibility(View.GONE);
        mArcNoPermission.setText(getString(R.string.cache_good));
        mCleanImageView.setImageResource(R.mipmap.all_check_ok);
        txtTag.setVisibility(View.GONE);

        btnAction.setVisibility(View.GONE);
        btnAction.setText("深度优化");
        btnAction.setOnClickListener(v -> {

            PageTrackUtils.trackElement(requireActivity(), PageClickType.APP_CLICK.getEventName(), "深度优化按钮");
            CleanMoreActivity.Companion.startAction(requireActivity());
        });
    }

    /**
     * Header for state 1; the scan runs only when none is in progress, and the readout starts at 0
     * B, then follows type 1008 progress events and finally the SCAN_FINISH message.
     */
    private void updateRubbishUi() {
        mCleanImageView.setImageResource(R.mipmap.main_top_bg);
        btnAction.setVisibility(View.GONE);
        if (!startAnimation) {
            startAnimation = true;
            mArcNoPermission.setText("手机垃圾较多，建议立即清理");
            mArcSize.setVisibility(View.VISIBLE);
            mArcUnit.setVisibility(View.VISIBLE);
            mArcSize.setText("0");
            mArcUnit.setText(" B");

            isFinish = false;
            // 垃圾扫描
            FileMain.scanner(requireActivity(), reList -> {
                startAnimation = false;
                isFinish = true;

                mArrayList.clear();
                // A null or empty result leaves mArrayList empty and the readout at its last
                // progress value; a non-empty result has indexes 0 to 3 read, so at least four
                // entries are expected, and their getMb values are summed before formatting.
                if (reList != null && reList.size() > 0) {

                    mArrayList.addAll(reList);
                    String size = FileUtil.formatFileSize((reList.get(0).getMb() + reList.get(1).getMb() +
                            reList.get(2).getMb() + reList.get(3).getMb()));

                    // The callback does not touch the views; the total goes through handler, which
                    // applies it on the main thread.
                    Message message = new Message();
                    message.what = SCAN_FINISH;
                    message.obj = size;
                    handler.sendMessage(message);
                }
            });
            // The button is shown at once, before the scan ends, and its click goes through
            // clean(), which checks permissions and the scan flag again.
            btnAction.setVisibility(View.VISIBLE);
            btnAction.setText("立即清理");
            btnAction.setOnClickListener(v -> {
                PageTrackUtils.trackElement(requireActivity(), PageClickType.APP_CLICK.getEventName(), "立即清理按钮");
                clean();
            });
        }
    }

    /**
     * Header for state 3: shows batteryTemperature with a Celsius unit, and the receiver keeps
     * updating the number while headerType stays 3.
     */
    private void updateCpuCoolUI() {
        mCleanImageView.setImageResource(R.mipmap.main_top_bg);

        btnAction.setVisibility(View.VISIBLE);
        btnAction.setText("立即降温");
        btnAction.setOnClickListener(v -> {
            PageTrackUtils.trackElement(requireActivity(), PageClickType.APP_CLICK.getEventName(), "立即降温按钮");

            CPUCoolActivity.start(requireActivity());
        });
        mArcNoPermission.setText("当前温度过高");
        mArcSize.setVisibility(View.VISIBLE);
        mArcUnit.setVisibility(View.VISIBLE);
        mArcSize.setText(String.valueOf(batteryTemperature));
        mArcUnit.setText("℃");
    }

    /**
     * 更新头部的界面
     */
    private void updateArcLayout() {
        // Decision order: missing storage permission shows only the permission message and leaves
        // headerType unchanged; otherwise a failed junk check gives state 1, then a failed CPU
        // cool check gives state 3, and only when both pass state 4. For example, junk check true
        // and cool check false gives state 3; a repeat call with the same result changes nothing.
        if (AndPermission.hasPermissions(this, "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE")) {
            if (!Utils.checkRubbish(requireActivity())) { //检查垃圾
                if (headerType != 1) {
                    headerType = 1;
                    updateRubbishUi();
                }
            } else {
                if (!Utils.checkCpuCool(requireActivity())) { // cpu 降温也不满足
                    if (headerType != 3) {
                        headerType = 3;
                        updateCpuCoolUI();
                    }
                } else {

                    if (headerType != 4) {
                        headerType = 4;
                        updateAllCheckUi();
                    }
                }
            }

        } else {
            mArcNoPermission.setVisibility(View.VISIBLE);
            mArcSize.setVisibility(View.GONE);
            mArcUnit.setVisibility(View.GONE);
            mArcNoPermission.setText(getString(R.string.cache_arc_text_no_permission));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMessage eventBusMessage) {
        // Type 1014 refreshes the header and drops the shared scan results.
        if (eventBusMessage.getType() == 1014) {
            updateArcLayout();
            if (mArrayList != null) {
                mArrayList.clear();
            }
        }

        // Type 1008 carries a running size as the second component of its message, cast to Long;
        // it is ignored once isFinish is true, so progress arriving after the scan ends does not
        // replace the final total.
        if (eventBusMessage.getType() == 1008) {
            if (!isFinish) { // 扫描未结束时更新大小
                String size = FileUtil.formatFileSize((Long) eventBusMessage.getMessage().second);
                mArcSize.setText(size.split("-")[0]);
                mArcUnit.setText(size.split("-")[1]);

            }

        }
    }

    @Override
    public void onDestroy() {
        // Releases the receiver and event bus registrations made in attachFragment and stops
        // FileRubbish.
        super.onDestroy();
        requireActivity().unregisterReceiver(mBroadcastReceiver);
        FileRubbish.stop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }
}
