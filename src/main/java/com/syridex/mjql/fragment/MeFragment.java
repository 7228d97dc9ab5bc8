/*
 * Runs the profile page: it shows a stored junk-size figure, the days since install split into
 * three digit boxes, and three switches mirroring whether device admin, notification listener and
 * overlay access are granted. attachFragment fills the switches before attaching their listeners,
 * then loads the size and day count; becoming visible repeats the day count and switch refresh.
 * Turning a switch on starts a StormPermission request whose outcome calls checkSwitch, so the
 * switches are resynced from the actual grant state. Row clicks open the system app settings,
 * feedback, policy web pages or the security screen, and type 1011 events reload the size.
 */
package com.syridex.mjql.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.custom.permission.StormPermission;
import com.custom.permission.option.PermissionRationaleOption;
import com.custom.permission.utils.PermissionUtil;
import com.syridex.mjql.R;
import com.syridex.mjql.activity.FeedbackActivity;
import com.syridex.mjql.activity.WebViewActivity;
import com.syridex.mjql.activity.permission.CustomizePermissionActivity;
import com.syridex.mjql.activity.security.SecurityActivity;
import com.syridex.mjql.base.BaseFragment;
import com.syridex.mjql.bi.track.page.PageClickType;
import com.syridex.mjql.bi.track.page.PageTrackUtils;
import com.syridex.mjql.dialog.PerEnsureDialog;
import com.syridex.mjql.utils.PolicyUtil;
import com.syridex.mjql.utils.SharePreferenceUtil;
import com.syridex.mjql.utils.Utils;
import com.syridex.mjql.utils.bus.EventBusMessage;
import com.syridex.mjql.utils.device.DeviceUtil;
import com.syridex.mjql.utils.file.FileUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心
 */
public class MeFragment extends BaseFragment {


    @BindView(R.id.adsLayout)
    RelativeLayout mAdsLayout;
    @BindView(R.id.autoAccelerateSwitch)
    SwitchCompat autoAccelerateSwitch;
    @BindView(R.id.junk_size)
    TextView mJunkSize;

    @BindView(R.id.junk_unit)
    TextView mJunkUnit;

    @BindView(R.id.time_one)
    TextView mTimeOne;

    @BindView(R.id.time_ten)
    TextView mTimeTen;

    @BindView(R.id.time_thousand)
    TextView mTimeThousand;

    @BindView(R.id.switch_auto_notify)
    SwitchCompat switchAutoNotify;

    @BindView(R.id.switch_notify)
    SwitchCompat switchNotify;


    /**
     * Opens the system app-details page for this package with request code 900 on the hosting
     * activity; any exception is only printed.
     */
    @OnClick(R.id.ll_permission_setting)
    void permissionClick(){
        // 跳转应用详情设置界面
        Intent intent = new Intent();
        try {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
            getActivity().startActivityForResult(intent,900);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleHint) {
        super.setUserVisibleHint(isVisibleHint);
        // Runs only once the views are bound and the fragment is attached, so returning to the
        // page picks up permissions changed in system settings and a new day count; errors are
        // printed.
        if (isVisibleHint) {
            if (getActivity() != null && mAdsLayout != null) {
                try {
                    initAds();
                    checkSwitch();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * On the "huawei" channel before the fixed timestamp the boxes show a fixed 1, 0, 0 and the
     * install age is not computed; other channels, and that channel from the timestamp on, compute
     * it.
     */
    private void initAds() {
        String channelValue = DeviceUtil.getMetaValue(requireContext(), "CHANNEL");
        if("huawei".equals(channelValue)){
            if(System.currentTimeMillis() >= 1634260020000L){ // 华为渠道到达该时间后才显示
                showNative();
                setProductDay();
            }else{
                mTimeOne.setText("1");
                mTimeTen.setText("0");
                mTimeThousand.setText("0");
            }
        }else{
            showNative();
            setProductDay();

        }
    }

    private void setProductDay(){
        // Any failure, such as the package lookup throwing, leaves the boxes at their previous
        // text.
        try {

            PackageInfo packageInfo = requireContext().getApplicationContext().getPackageManager().
                    getPackageInfo(requireContext().getPackageName(), 0);
            long installTime = packageInfo.firstInstallTime;
            long currentTime = System.currentTimeMillis();
            // Whole days since first install, truncated, so 36 hours gives 1 and a same-day
            // install's 0 is raised to 1. Each box then gets one decimal digit: 123 days shows 3,
            // 2, 1, and only the last three digits fit, so 1234 shows 4, 3, 2.
            long useDay = (currentTime - installTime) / 1000 / 60 / 60 / 24;
            if (useDay == 0){
                useDay = 1;
            }

            // One digit per box: ones, tens, hundreds.
            mTimeOne.setText(String.valueOf(useDay % 10));
            mTimeTen.setText(String.valueOf(useDay / 10 % 10));
            mTimeThousand.setText(String.valueOf(useDay / 100 % 10));

        }catch (Exception err){
        }
    }

    @Override
    protected void attachFragment() {

        // Registered here and unregistered in onDestroy; needed for the type 1011 size updates.
        EventBus.getDefault().register(this);

        // Switch states are set before accelerate attaches listeners, so this first setChecked
        // pass triggers no tracking or permission request.
        checkSwitch();

        accelerate();

        // The stored size defaults to 0L when nothing is saved, and the formatted string is split
        // on "-" into number and unit views.
        String size = FileUtil.formatFileSize(((Long) SharePreferenceUtil
                .get(requireActivity(), "SP_CACHE_SETTING_SIZE", 0L)));

        mJunkSize.setText(size.split("-")[0]);
        mJunkUnit.setText(size.split("-")[1]);

        initAds();

    }

    private void checkSwitch() {
        // 设备管理器权限
        boolean deviceAdminEnabled = Utils.checkDeviceAdmin(requireContext());

        // 通知监听权限
        boolean notificationListenerEnabled = PermissionUtil.isNotificationServiceEnable(requireActivity());
        autoAccelerateSwitch.setChecked(deviceAdminEnabled);
        switchNotify.setChecked(notificationListenerEnabled);
        // Overlay access is checked only from API 23 (M); on older versions the switch shows as
        // on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            switchAutoNotify.setChecked(PermissionUtil.isOverlayEnable(getActivity()));
        } else {
            switchAutoNotify.setChecked(true);
        }
    }

    private void accelerate() {
        // Each listener tracks every toggle but acts only when its switch is turned on; turning
        // one off requests and revokes nothing.
        autoAccelerateSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            PageTrackUtils.trackElement(requireActivity(), PageClickType.APP_CLICK.getEventName(), "每日充电开关按钮");
            if (isChecked) {
                requestPermission();
            }
        });
        switchAutoNotify.setOnCheckedChangeListener((buttonView, isChecked) -> {
            PageTrackUtils.trackElement(requireActivity(), PageClickType.APP_CLICK.getEventName(), "智能充电按钮");
            if (isChecked) {
                requestOverlayPermission();
            }
        });

        switchNotify.setOnCheckedChangeListener((buttonView, isChecked) -> {
            PageTrackUtils.trackElement(requireActivity(), PageClickType.APP_CLICK.getEventName(), "充电通知开关按钮");
            if (isChecked) {
                requestNotifyPermission();
            }
        });
    }

    private void requestOverlayPermission() {
        // Both outcomes call checkSwitch so the switch is reset to the real overlay state, for
        // example turned back off after a denial.
        StormPermission.with(requireActivity())
                .rationaleOption(PermissionRationaleOption.DIALOG)
                .permission(
                        "OVERLAY")
                .withPersuadeDialog(false)
                .withPersuadePage(false)
                .onCustomizeActivityClass(CustomizePermissionActivity.class)
                .onGuideOptionCode(6)
                .onGranted(data -> {
                    // 权限请求结果，授权成功。
                    checkSwitch();
                })
                .onDenied(data -> {
                    // 权限请求结果，授权失败。
                    checkSwitch();
                })
                .request();
    }

    private void requestNotifyPermission() {

        // Same pattern for notification listener access: either outcome resyncs the switches.
        StormPermission.with(requireActivity())
                .rationaleOption(PermissionRationaleOption.DIALOG)
                .permission(
                        "NOTIFICATION_LISTENER")
                .withPersuadePage(false)
                .withPersuadeDialog(false)
                .onCustomizeActivityClass(CustomizePermissionActivity.class)
                .onGuideOptionCode(7)
                .onGranted(data -> {
                    // 权限请求结果，授权成功。
                    checkSwitch();
                })
                .onDenied(data -> {
                    // 权限请求结果，授权失败。
                    checkSwitch();
                })
                .request();

    }

    private void requestPermission() {
        // Device admin request: a grant resyncs the switches, a denial shows PerEnsureDialog with
        // checkSwitch as its callback, and onThirdAuth is given Utils.checkDeviceAdmin as its
        // check.
        StormPermission.with(requireActivity())
                .rationaleOption(PermissionRationaleOption.DIALOG)
                .permission(
                        "DEVICE_ADMIN")
                .withPersuadeDialog(false)
                .withPersuadePage(false)
                .onGranted(data -> {
                    checkSwitch();
                })
                .onDenied(permissions -> {
                    PerEnsureDialog perEnsureDialog = new PerEnsureDialog(this::checkSwitch);
                    perEnsureDialog.show(getParentFragmentManager(), PerEnsureDialog.class.getSimpleName());

                })
                .onThirdAuth(() -> Utils.checkDeviceAdmin(requireContext()))
                .request();

    }


    /**
     * Of the click rows below, only this one records a tracking event before opening its page.
     */
    @OnClick(R.id.ll_feed)
    void feedClick() {
        PageTrackUtils.trackElement(requireActivity(), PageClickType.APP_CLICK.getEventName(), "我的问题反馈按钮");
        startActivity(FeedbackActivity.class);
    }

    /**
     * Opens the privacy policy address from PolicyUtil in WebViewActivity.
     */
    @OnClick(R.id.ll_setting)
    void settingClick() {
        WebViewActivity.start(requireContext(), PolicyUtil.getPrivacy(requireContext()), "隐私权政策");
    }

    @OnClick(R.id.ll_right)
    void rightClick() {
        WebViewActivity.start(requireContext(), PolicyUtil.getRight(requireContext()), "权益服务协议");
    }

    @OnClick(R.id.ll_user)
    void userClick() {
        WebViewActivity.start(requireContext(), PolicyUtil.getUser(requireContext()), "用户协议");
    }

    @OnClick(R.id.ll_permission)
    void permissionQuestion() {
        SecurityActivity.start(requireContext());
    }

    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMessage eventBusMessage) {
        // Type 1011 reloads the same stored size as attachFragment, with the same 0L default.
        if (eventBusMessage.getType() == 1011) {
            String size = FileUtil.formatFileSize(((Long) SharePreferenceUtil
                    .get(getActivity(), "SP_CACHE_SETTING_SIZE", 0L)));

            mJunkSize.setText(size.split("-")[0]);
            mJunkUnit.setText(size.split("-")[1]);
        }
    }

    @Override
    public void onDestroy() {
        // Paired with the register in attachFragment.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void showNative() {
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }
}
