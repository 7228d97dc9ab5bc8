/*
 * Builds the home screen: a bottom TabLayout tied to a ViewPager of clean, tools and me fragments,
 * a toolbar title that follows the selected tab, a security entry icon, and a native ad container
 * with a close button. onCreate binds views, registers with EventBus and calls attachActivity.
 * attachActivity enables the notification listener service, builds the pager and tab listener, may
 * request runtime permissions, routes user-guide dialog choices to feature screens and resets
 * daily timestamps. Later EventBus messages load the ad, jump to the tools tab or run the
 * first-run guide check. The arrays tabTitle, tabIcon and tabSelectedIcon are shared by pager
 * setup, getTabView and the tab listener, so they must be filled before any tab view is built.
 */
package com.syridex.mjql.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.basecb.cblibrary.utils.FilterInitUtilsKt;
import com.component.inapp.manager.ModuleId;
import com.component.inapp.manager.ModuleManager;
import com.syridex.mjql.uicomponents.utils.UIUtils;
import com.custom.permission.StormPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.custom.permission.option.PermissionRationaleOption;
import com.custom.permission.utils.PermissionUtil;
import com.google.android.material.tabs.TabLayout;
import com.guide.manager.UserGuideManager;
import com.mediation.tiktok.ads.FAdsNative;
import com.mediation.tiktok.ads.FAdsNativeListenerImpl;
import com.mediation.tiktok.ads.FAdsNativeSize;
import com.syridex.mjql.R;
import com.syridex.mjql.activity.guide.GuideFirstActivity;
import com.syridex.mjql.activity.im.WXScanActivity;
import com.syridex.mjql.activity.security.SecurityActivity;
import com.syridex.mjql.adapter.MainPagerAdapter;
import com.syridex.mjql.fragment.MainFragment;
import com.syridex.mjql.fragment.MeFragment;
import com.syridex.mjql.fragment.NewsFragment;
import com.syridex.mjql.fragment.ToolChestFragment;
import com.syridex.mjql.fragment.VideoFragment;
import com.syridex.mjql.service.NotificationCleanListener;
import com.syridex.mjql.utils.DateUtilsKt;
import com.syridex.mjql.utils.NotificationUtil;
import com.syridex.mjql.utils.SharePreferenceUtil;
import com.syridex.mjql.utils.Utils;
import com.syridex.mjql.utils.bus.EventBusMessage;
import com.syridex.mjql.views.viewpager.NoAnimationViewPager;
import com.syridex.mjql.utils.AppListUtil;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面
 */
public class MainActivity extends AppCompatActivity {


    @BindView(R.id.main_view_pager)
    NoAnimationViewPager mViewPager;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.security_warning)
    LottieAnimationView securityWarning;
    @BindView(R.id.security_no_warning)
    AppCompatImageView securityNoWarning;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    /**
     * Parallel arrays indexed by tab position; each init*ViewPager method fills all three with the
     * same length as its fragment list, and getTabView and the tab listener index them directly,
     * so a shorter array would throw on a higher tab position.
     */
    private int[] tabTitle;
    private int[] tabIcon;
    private int[] tabSelectedIcon;
    /**
     * Kept so onEvent can scan the pages by type to find the tools tab.
     */
    private MainPagerAdapter mainPagerAdapter;
    @BindView(R.id.fadsLayout)
    RelativeLayout fadsLayout;
    @BindView(R.id.close)
    ImageView close;
    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the foreground, so permissions changed in system settings are
        // reflected in the security icon state.
        renderSecurity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, which looks each bound id up in it;
        // bind in turn must precede attachActivity and the close button setup, which use the bound
        // fields.
        setContentView(R.layout.activity_main);
        // Paired with unregister in onDestroy; without registering, onEvent never receives ads,
        // tab-switch or guide messages.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        attachActivity();
        close.setColorFilter(ContextCompat.getColor(this, R.color.close_black));
        // Hides the ad container and the button itself; they become visible again only through
        // onAdLoad in a later loadAds call.
        close.setOnClickListener(view -> {
            close.setVisibility(View.GONE);
            fadsLayout.setVisibility(View.GONE);
        });
    }

    private void initPermission() {
        // Requests storage, phone state and location together with rationale and persuade screens
        // turned off; the granted callback runs the first-run guide check, while a denial does
        // nothing, leaving event type 1051 as the other path to that check.
        StormPermission.with(this) //可以是fragment
                .rationaleOption(PermissionRationaleOption.NONE)
                .permission("android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_PHONE_STATE", "android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.ACCESS_COARSE_LOCATION") //需要请求的权限
                .withPersuadePage(false)
                .withPersuadeDialog(false)
                .onGranted(permissions -> {
                    //申请成功
                    checkShouldGuide();
                }).onDenied(permissions -> {
            //申请失败

        }).request();
    }

    private void attachActivity() {
        // initViewPager runs before initListener, so the initial selection of tab 0 never reaches
        // onTabSelected; getTabView draws that tab's selected look instead.
        setSupportActionBar(toolbar);
        // Turns the notification listener service on only when it is not already enabled, then
        // loads the whitelist whatever the result.
        if (!NotificationUtil.isNotificationListenerServiceEnabled(this)) {
            NotificationUtil.toggleNotificationListenerService(this, NotificationCleanListener.class);
        }
        NotificationUtil.initWhiteList(this);

        initViewPager();
        initListener();

        //vivo/小米机型仅在Splash模块开启时申请权限
        if (!FilterInitUtilsKt.isVivoXiaomi(this)) {
            initPermission();
        } else {
            if (ModuleManager.isModuleEnable(ModuleId.SPLASH)) {
                initPermission();
            }
        }
        // Maps each guide id to the screen for that feature; any id not listed falls to default
        // and nothing opens. The callback must return a value, so null is returned after dispatch.
        UserGuideManager.observeUserGuideDialog(this, id -> {
            switch (id) {
                case NOTIFICATION_CLEANING:
                    NotificationActivity.start(this);
                    break;
                case VIRUS_KILL:
                    VirusScanningActivity.start(this);
                    break;
                case APPLICATION_ACCELERATION:
                    // Unlike the other cases, this one builds the Intent here and adds
                    // FLAG_ACTIVITY_NEW_TASK rather than using a static start helper.
                    Intent intent = new Intent(this, GameBoosterActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    break;
                case GARBAGE_CLEAN:
                    RubbishActivity.start(this);
                    break;
                case WECHAT_CLEAN:
                    WXScanActivity.start(this);
                    break;
                case VIDEO_CLEAN:
                    // AppListUtil.order selects which short-video cleaner opens: 1, 2 and 3 each
                    // map to one screen, and any other value opens nothing.
                    switch (AppListUtil.order(this)) {
                        case 1:
                            TikTokActivity.start(this);
                            break;
                        case 2:
                            WaterMelonVideoActivity.start(this);
                            break;
                        case 3:
                            KSActivity.start(this);
                            break;
                    }
                    break;
                case MEMORY_ACCELERATION:
                    MemoryCleanActivity.start(this);
                    break;
                case CPU_COOLING:
                    CPUCoolActivity.start(this);
                    break;
                case POWER_SAVING:
                    BatteryOptimizationActivity.start(this);
                    break;
                default:
                    break;
            }
            return null;
        });

        // Runs last, after the pager, permissions and guide observer are set up.
        firstInit();
    }

    private void checkWallpaperService() {
    }

    private void initViewPager() {
        initNonNewsAndNonVideoViewPager();
        // The default 0L makes the stored value come back as a Long, so the cast holds as long as
        // onTabSelected stores a long under this key.
        long registerTimestamp = (long) SharePreferenceUtil.get(this, "SP_MAIN_RED_CIRCLE", 0L);
        // 第三个选项卡打开后30分钟内不再显示红点
        boolean isRecentlyOpened = System.currentTimeMillis() - registerTimestamp < TimeUnit.MINUTES.toMillis(30);
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            // Only position 0 is drawn as focused because the pager starts on its first page.
            boolean isFocusIndex = i == 0;
            // Each tab created by setupWithViewPager gets a custom view here, which the tab
            // listener later needs when it calls getCustomView.
            mTabLayout.getTabAt(i).setCustomView(getTabView(i, isFocusIndex, i == 2 && !isRecentlyOpened));
        }

        mViewPager.setOffscreenPageLimit(-1);
    }

    /**
     * 非资讯和不需要短视频
     *
     */
    private void initNonNewsAndNonVideoViewPager() {
        // Position 0 is clean, 1 tools and 2 me, matching the order of the fragment list below.
        tabTitle = new int[]{R.string.tab1, R.string.tab2, R.string.tab5};
        tabIcon = new int[]{R.drawable.ic_tab_clean, R.drawable.ic_tab_tools, R.drawable.ic_tab_me};
        tabSelectedIcon = new int[]{R.drawable.ic_tab_clean_selected, R.drawable.ic_tab_tools_selected, R.drawable.ic_tab_me_selected};

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new MainFragment());
        fragments.add(new ToolChestFragment());
        fragments.add(new MeFragment());

        mainPagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mainPagerAdapter);
        // Creates one tab per adapter page, so the tab count equals the fragment count and the
        // array lengths above.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * 仅不需要资讯
     *
     */
    private void initNonNewsViewPager() {
        // Four-tab layout with VideoFragment at position 2, the position that carries the red dot
        // in initViewPager.
        tabTitle = new int[]{R.string.tab1, R.string.tab2, R.string.tab3, R.string.tab5};
        tabIcon = new int[]{R.drawable.ic_tab_clean, R.drawable.ic_tab_tools, R.drawable.ic_tab_hot, R.drawable.ic_tab_me};
        tabSelectedIcon = new int[]{R.drawable.ic_tab_clean_selected, R.drawable.ic_tab_tools_selected, R.drawable.ic_tab_hot_selected, R.drawable.ic_tab_me_selected};

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new MainFragment());
        fragments.add(new ToolChestFragment());
        fragments.add(new VideoFragment());
        fragments.add(new MeFragment());

        mainPagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mainPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * 仅不需要视频
     *
     */
    private void initNonVideoViewPager() {
        // Four-tab layout with NewsFragment at position 2; its arrays reuse the hot icons used by
        // the video layout.
        tabTitle = new int[]{R.string.tab1, R.string.tab2, R.string.tab4, R.string.tab5};
        tabIcon = new int[]{R.drawable.ic_tab_clean, R.drawable.ic_tab_tools, R.drawable.ic_tab_hot, R.drawable.ic_tab_me};
        tabSelectedIcon = new int[]{R.drawable.ic_tab_clean_selected, R.drawable.ic_tab_tools_selected, R.drawable.ic_tab_hot_selected, R.drawable.ic_tab_me_selected};

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new MainFragment());
        fragments.add(new ToolChestFragment());
        fragments.add(new NewsFragment());
        fragments.add(new MeFragment());

        mainPagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mainPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private void initListener() {
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Title resource is looked up by tab position, so tabTitle must cover every tab.
                toolbarTitle.setText(getString(tabTitle[position]));
                ((ImageView) tab.getCustomView().findViewById(R.id.tabIcon)).setImageResource(tabSelectedIcon[position]);
                ((TextView) tab.getCustomView().findViewById(R.id.tabText)).setTextColor(getResources().getColor(R.color.color_tab_text_select));
                // Opening position 2 hides its dot and stores the time, which initViewPager reads
                // on the next creation to keep the dot hidden for 30 minutes.
                if (position == 2) {
                    tab.getCustomView().findViewById(R.id.tabCircle).setVisibility(View.GONE);
                    SharePreferenceUtil.put(MainActivity.this, "SP_MAIN_RED_CIRCLE", System.currentTimeMillis());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Restores the normal icon and text color so only the selected tab shows the
                // selected look.
                int position = tab.getPosition();
                ((ImageView) tab.getCustomView().findViewById(R.id.tabIcon)).setImageResource(tabIcon[position]);
                ((TextView) tab.getCustomView().findViewById(R.id.tabText)).setTextColor(getResources().getColor(R.color.color_tab_text_unSelect));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * 底部选项
     */
    public View getTabView(int position, boolean isFocusIndex, boolean isCircleVisible) {
        // Builds one tab's custom view from the shared arrays; position must be within their
        // length, and the icon, color and dot are set once here and changed later only by the tab
        // listener.
        View v = LayoutInflater.from(this).inflate(R.layout.view_tabbar_item, null);
        ImageView imageView = v.findViewById(R.id.tabIcon);
        TextView textView = v.findViewById(R.id.tabText);
        ImageView imageCircle = v.findViewById(R.id.tabCircle);

        imageView.setImageResource(isFocusIndex ? tabSelectedIcon[position] : tabIcon[position]);
        textView.setText(getString(tabTitle[position]));
        textView.setTextColor(getResources().getColor(isFocusIndex ? R.color.color_tab_text_select : R.color.color_tab_text_unSelect));
        imageCircle.setVisibility(isCircleVisible ? View.VISIBLE : View.GONE);
        return v;
    }

    @Override
    @Deprecated
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result for GUIDE_FIRST_CODE opens the rubbish cleaning screen.
        if (resultCode == RESULT_OK && requestCode == GuideFirstActivity.GUIDE_FIRST_CODE) {
            RubbishActivity.start(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back pressed on any tab other than the first switches to the first tab; only on tab 0
        // does back go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mViewPager.getCurrentItem() != 0) {
            mViewPager.setCurrentItem(0);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.security_warning, R.id.security_no_warning})
    public void onClick(View view) {
        // Both the animated warning icon and the static icon open the same security screen.
        SecurityActivity.start(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no further EventBus message reaches this activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread because the handlers touch views; type 1050 loads the ad,
     * 110021 selects the tools page and 1051 runs the guide check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMessage messageEvent) {
        if (messageEvent.getType() == 1050) {
            loadAds();
        }
        if (messageEvent.getType() == 110021) {
            if (mViewPager != null && mainPagerAdapter != null) {
                int count = mainPagerAdapter.getCount();
                // Scans positions 0 to count minus 2 for a ToolChestFragment; with the three-page
                // list, count 3 checks 0 and 1, and position 1 matches.
                for (int i = 0; i < count - 1; i++) {
                    if (mainPagerAdapter.getItem(i) instanceof ToolChestFragment) {
                        mViewPager.setCurrentItem(i);
                    }
                }
            }
        }
        if (messageEvent.getType() == 1051) {
            checkShouldGuide();
        }
    }

    private void loadAds() {
        // The ad container and close button become visible only when the ad loads and are hidden
        // again on failure; the other callbacks leave them as they are.
        new FAdsNative().show(this, "",
                FAdsNativeSize.NATIVE_270x480, fadsLayout, new FAdsNativeListenerImpl() {
                    @Override
                    public void onAdLoad() {
                        fadsLayout.setVisibility(View.VISIBLE);
                        close.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdReady() {

                    }

                    @Override
                    public void onAdFailed(String message) {
                        fadsLayout.setVisibility(View.GONE);
                        close.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdClose() {

                    }
                });
    }


    private void checkShouldGuide() {
        // The first-run guide opens only when Utils.checkGuideFirst returns false.
        if (!Utils.checkGuideFirst(this)) {
            GuideFirstActivity.start(this);
        }
    }

    /**
     * 改变安全检测入口的状态。
     */
    private void renderSecurity() {
        // Either way, both icons end up hidden; the no-warning branch also stops the Lottie
        // animation and sets the static drawable.
        boolean noWarning = isNoWarningStatus();
        if (!noWarning) {
            UIUtils.setViewVisibility(securityWarning, View.GONE);
            UIUtils.setViewVisibility(securityNoWarning, View.GONE);
        } else {
            UIUtils.setViewVisibility(securityWarning, View.GONE);
            securityWarning.cancelAnimation();
            UIUtils.setViewVisibility(securityNoWarning, View.GONE);
            securityNoWarning.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_security_no_warning));
        }
    }

    /**
     * 是否无风险：所有权限均已打开
     */
    private boolean isNoWarningStatus() {
        // Returns true only when all five checks pass; on an API level below 23 the overlay check
        // is skipped and counted as granted.
        boolean hasFileManager = AndPermission.hasPermissions(this, Permission.Group.STORAGE);
        boolean hasUsageStats = PermissionUtil.isUsageStatsEnable(this);
        boolean hasNotification = PermissionUtil.isNotificationServiceEnable(this);
        boolean hasFloat = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hasFloat = PermissionUtil.isOverlayEnable(this);
        }
        boolean hasAppOpsPermission = PermissionUtil.isOpsEnabled(this);

        return hasFileManager && hasFloat && hasUsageStats
                && hasNotification && hasAppOpsPermission;
    }

    private void releaseRes() {

    }

    private void firstInit() {
        // Passes when no day has been stored yet (0) or the stored time is not today, so the block
        // runs on the first creation each day; for example, a stored time from yesterday fails
        // isToday and all four keys are set to now.
        if ((long) SharePreferenceUtil.get(this, "SP_FIRST_TODAY", 0L) == 0 || !DateUtilsKt.isToday((long) SharePreferenceUtil.get(this, "SP_FIRST_TODAY", 0L))) {
            SharePreferenceUtil.put(this, "SP_FIRST_TODAY", System.currentTimeMillis());

            //日常加速
            SharePreferenceUtil.put(this, "SP_FIRST_DAILY_BOOSTER", System.currentTimeMillis());

            //通知
            SharePreferenceUtil.put(this, "SP_FIRST_NOTIFICATION", System.currentTimeMillis());

            SharePreferenceUtil.put(this, "SP_FIRST_DEVICE_ADMIN", System.currentTimeMillis());
        }
    }
}
