/*
 * Shows a security screen that lists missing permissions as repair items, suggested cleanup tools
 * and an ad section, under a header that summarises how many repairs remain. onCreate binds the
 * views, registers on the default EventBus and attaches an empty adapter. Each onResume re-reads
 * the permission state into the boolean fields, rebuilds the section list in setupDataSource,
 * redraws the header and passes the list to the adapter. Bus messages of type 10021 carrying an
 * item type are handled by onSecurityItemClick, which logs the click and then starts a permission
 * request or opens a tool screen. The repair item list is filled by setupDataSource and sized by
 * getRiskCount.
 */
package com.syridex.mjql.activity.security;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.custom.dynamic.uicomponents.DialogMessageBuilder;
import com.custom.dynamic.uicomponents.model.rule.LinkRule;
import com.custom.permission.StormPermission;
import com.custom.permission.factory.PermissionDialogFactory;
import com.custom.permission.option.PermissionRationaleOption;
import com.custom.permission.utils.PermissionUtil;
import com.syridex.mjql.R;
import com.syridex.mjql.activity.AppManagerActivity;
import com.syridex.mjql.activity.NotificationActivity;
import com.syridex.mjql.activity.PictureScanningActivity;
import com.syridex.mjql.activity.RubbishActivity;
import com.syridex.mjql.activity.im.WXScanActivity;
import com.syridex.mjql.adapter.security.SecurityEntryAdapter;
import com.syridex.mjql.bi.track.page.PageClickType;
import com.syridex.mjql.bi.track.page.PageTrackUtils;
import com.syridex.mjql.common.utils.DeviceUtil;
import com.syridex.mjql.model.security.SecurityEntryItemUiModel;
import com.syridex.mjql.model.security.SecurityEntryUiModel;
import com.syridex.mjql.uicomponents.utils.UIUtils;
import com.syridex.mjql.utils.bus.EventBusMessage;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.text.MessageFormat;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SecurityActivity extends AppCompatActivity {

    /**
     * These views are injected by ButterKnife.bind in onCreate, so they are null until then and
     * must not be touched from earlier callbacks.
     */
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.toolbar_back) AppCompatImageView toolbarBack;
    @BindView(R.id.toolbar_title) TextView toolbarTitle;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.risk_done_star) ImageView riskDoneStar;
    @BindView(R.id.risk_count_text) TextView riskCountText;
    @BindView(R.id.risk_count_subtitle) TextView riskCountSubtitle;
    @BindView(R.id.top_bg) AppCompatImageView mTopBg;

    /**
     * Created once in setupRecycleView with no data; it gets its sections only through
     * notifyDataSetChanged in onResume.
     */
    private SecurityEntryAdapter securityEntryAdapter;
    /**
     * Sections handed to the adapter, rebuilt from scratch on every resume in the order repair,
     * use, ads.
     */
    private List<SecurityEntryUiModel> entryUiModels;

    /**
     * Permission snapshot taken in onResume and read by setupDataSource; a false value adds a
     * repair row, and some true values add tool rows.
     */
    private boolean storageEnable;
    private boolean usageStatsEnable;
    private boolean overlayEnable;
    private boolean notificationServiceEnable;
    private boolean opsEnabled;
    /**
     * Repair rows from the latest setupDataSource call; getRiskCount reads its size, so it must be
     * rebuilt before renderRiskUI runs.
     */
    private List<SecurityEntryItemUiModel> suggestedRepairItems;


    /**
     * Launches the screen with a plain intent and no extra flags or data.
     */
    public static void start(Context context){
        context.startActivity(new Intent(context, SecurityActivity.class));
    }

    @Override
    protected void onStart() {
        // The flags are applied before super.onStart so the window already has a transparent
        // status bar with dark icons when it becomes visible; below M only the color is changed,
        // because the light-status-bar flag needs M.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //这个属性设置了亮色UI
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            //状态栏设为透明
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security);
        // Views are usable only after this bind, which is why setSupportActionBar and the title
        // come after it.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        toolbarTitle.setText(getString(R.string.security_title));

        // Registration is paired with unregister in onDestroy; without it onSecurityItemClick
        // never receives row actions.
        EventBus.getDefault().register(this);

        // Only the list scaffolding is built here; the content depends on permission state, which
        // is read in onResume.
        renderWidget();

        // 返回按钮的点击事件。
        toolbarBack.setOnClickListener(v -> onBackPressed());
    }

    /**
     * Permission state is re-read on every resume so that a permission granted in a system screen
     * or dialog is reflected here once the activity comes back to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        storageEnable = AndPermission.hasPermissions(this, Permission.Group.STORAGE);
        usageStatsEnable = PermissionUtil.isUsageStatsEnable(this);
        notificationServiceEnable = PermissionUtil.isNotificationServiceEnable(this);
        // The overlay check needs M and later; on older versions overlay is treated as granted, so
        // no overlay repair row is ever shown there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            overlayEnable = PermissionUtil.isOverlayEnable(this);
        } else {
            overlayEnable = true;
        }
        opsEnabled = PermissionUtil.isOpsEnabled(this);
        // setupDataSource must run before renderRiskUI because the header count comes from the
        // repair list it builds.
        setupDataSource();

        renderRiskUI();

        // The adapter is always created in onCreate first, so the new list reaches it on every
        // resume.
        if (securityEntryAdapter != null){
            securityEntryAdapter.notifyDataSetChanged(entryUiModels);
        }

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // An empty list is left in place; a list with entries is cleared and dropped when the
        // screen is destroyed.
        if (entryUiModels != null && !(entryUiModels.isEmpty())){
            entryUiModels.clear();
            entryUiModels = null;
        }
        super.onDestroy();
    }

    /**
     * Runs on the main thread because the branches start activities and show dialogs. The message
     * pairs an item type with a position, and only the type is read here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSecurityItemClick(EventBusMessage<SecurityEntryItemUiModel.SecurityEntryItemType, Integer> eventBusMessage){

        // Only messages of type 10021 are treated as security row actions, and all others are
        // ignored. A null item type is also ignored.
        if (eventBusMessage.getType() == 10021){
            Pair<SecurityEntryItemUiModel.SecurityEntryItemType, Integer> typeAndPosition = eventBusMessage.getMessage();
            SecurityEntryItemUiModel.SecurityEntryItemType type = typeAndPosition.first;
            if (type != null){
                switch (type){
                    // Each SUGGEST_* branch logs the click, then asks StormPermission for one
                    // permission with no rationale step and no persuade page, showing the custom
                    // persuade dialog that explains what stops working without it.
                    case SUGGEST_STORAGE:
                            PageTrackUtils.trackElement(this, PageClickType.APP_CLICK.getEventName(),"安全中心开启存储权限按钮");
                            StormPermission.with(this)
                                    .rationaleOption(PermissionRationaleOption.NONE)
                                    .permission("STORAGE")
                                    .withCustomPersuadeDialog(list -> PermissionDialogFactory.createPersuadeDialog(this, R.string.permission_request_dialog_title, DialogMessageBuilder.create().addMessageWithLink("缺少存储权限，无法检测内存垃圾，无法使用垃圾清理和专项清理功能。", new LinkRule(2, 7, null))))
                                    .withPersuadePage(false)
                                    .onGranted(permissions -> {EventBus.getDefault().post(new EventBusMessage<>(1015, new Pair<>(1, 1)));})
                                    .onDenied(permissions -> {})
                                    .request();
                        break;
                    case SUGGEST_APP_LIST:
                            PageTrackUtils.trackElement(this, PageClickType.APP_CLICK.getEventName(),"安全中心开启应用信息权限按钮");
                            StormPermission.with(this)
                                    .rationaleOption(PermissionRationaleOption.NONE)
                                    .permission("USAGE_ACCESS_SETTINGS")
                                    .withCustomPersuadeDialog(list -> PermissionDialogFactory.createPersuadeDialog(this, R.string.permission_request_dialog_title, DialogMessageBuilder.create().addMessageWithLink("缺少应用使用情况访问权限，无法管理应用耗电、内存占用情况，无法进行应游戏加速。", new LinkRule(2, 12, null))))
                                    .withPersuadePage(false)
                                    .onGranted(permissions -> {})
                                    .onDenied(permissions -> {})
                                    .request();
                        break;
                    case SUGGEST_LOCKER:
                            PageTrackUtils.trackElement(this, PageClickType.APP_CLICK.getEventName(),"安全中心开启锁屏显示权限按钮");
                            StormPermission.with(this)
                                    .permission("LOCK_SCREEN")
                                    .rationaleOption(PermissionRationaleOption.NONE)
                                    .withPersuadePage(false)
                                    .withCustomPersuadeDialog(list -> PermissionDialogFactory.createPersuadeDialog(this, R.string.permission_request_dialog_title, DialogMessageBuilder.create().addMessageWithLink("【锁屏显示】开启失败！锁屏保护、超快拦截无法生效，建议立即修复！", new LinkRule(2, 7, null))))
                                    .onGranted(permissions -> {})
                                    .onDenied(permissions -> {})
                                    .request();
                        break;
                    case SUGGEST_FIREWALL:
                            PageTrackUtils.trackElement(this, PageClickType.APP_CLICK.getEventName(),"安全中心开启无障碍权限按钮");
                            StormPermission.with(this)
                                    .rationaleOption(PermissionRationaleOption.NONE)
                                    .withPersuadePage(false)
                                    .withCustomPersuadeDialog(list -> PermissionDialogFactory.createPersuadeDialog(this, R.string.permission_request_dialog_title, DialogMessageBuilder.create().addMessageWithLink("【无障碍】开启失败！最高级风险拦截无法开启，建议立即修复！", new LinkRule(0, 5, null))))
                                    .onGranted(permissions -> {})
                                    .onDenied(permissions -> {})
                                    .request();
                        break;
                    case SUGGEST_NOTI:
                        PageTrackUtils.trackElement(this, PageClickType.APP_CLICK.getEventName(),"安全中心开启使用通知权限按钮");
                        StormPermission.with(this)
                                .rationaleOption(PermissionRationaleOption.NONE)
                                .permission("NOTIFICATION_LISTENER")
                                .withPersuadePage(false)
                                .withCustomPersuadeDialog(list -> PermissionDialogFactory.createPersuadeDialog(this, R.string.permission_request_dialog_title, DialogMessageBuilder.create().addMessageWithLink("缺少通知栏使用权限，无法拦截和清理无用的应用通知和骚扰信息。", new LinkRule(2, 9, null))))
                                .onGranted(permissions -> {})
                                .onDenied(permissions -> {})
                                .request();
                        break;
                    case SUGGEST_OVRELAY:
                        PageTrackUtils.trackElement(this, PageClickType.APP_CLICK.getEventName(),"安全中心开启悬浮窗权限按钮");
                        StormPermission.with(this)
                                .rationaleOption(PermissionRationaleOption.NONE)
                                .permission("OVERLAY")
                                .withPersuadePage(false)
                                .withCustomPersuadeDialog(list -> PermissionDialogFactory.createPersuadeDialog(this, R.string.permission_request_dialog_title, DialogMessageBuilder.create().addMessageWithLink("缺少悬浮窗权限，无法及时拦截并提示风险，无法开启应用锁保护信息安全。", new LinkRule(2, 7, null))))
                                .onGranted(permissions -> {})
                                .onDenied(permissions -> {})
                                .request();
                        break;
                    case SUGGEST_OPS:
                        PageTrackUtils.trackElement(this, PageClickType.APP_CLICK.getEventName(),"安全中心开启后台弹出权限按钮");
                        StormPermission.with(this)
                                .rationaleOption(PermissionRationaleOption.NONE)
                                .permission("OPS")
                                .withPersuadePage(false)
                                .withCustomPersuadeDialog(list -> PermissionDialogFactory.createPersuadeDialog(this, R.string.permission_request_dialog_title, DialogMessageBuilder.create().addMessageWithLink("缺少后台弹出界面权限，无法提醒内存不足和手机卡顿", new LinkRule(2, 10, null))))
                                .onGranted(permissions -> {})
                                .onDenied(permissions -> {})
                                .request();
                        break;
                    // Each USE_* branch logs the click and opens the matching tool screen;
                    // returning from it triggers onResume, which rebuilds the list.
                    case USE_WX:
                            PageTrackUtils.trackElement(this, PageClickType.APP_CLICK.getEventName(),"建议使用微信专清立即清理按钮");
                            WXScanActivity.start(this);
                        break;
                    case USE_PIC:
                            PageTrackUtils.trackElement(this, PageClickType.APP_CLICK.getEventName(),"建议使用图片专清立即清理按钮");
                            PictureScanningActivity.start(this);
                        break;
                    case USE_RUBBISH:
                            PageTrackUtils.trackElement(this, PageClickType.APP_CLICK.getEventName(),"建议使用垃圾清理立即清理按钮");
                            RubbishActivity.start(this);
                        break;
                    case USE_NOTI_CLEAN:
                            PageTrackUtils.trackElement(this, PageClickType.APP_CLICK.getEventName(),"建议使用通知栏清理立即清理按钮");
                            NotificationActivity.start(this);
                        break;
                    case USE_APP_MANAGER:
                            PageTrackUtils.trackElement(this, PageClickType.APP_CLICK.getEventName(),"建议使用应用管理立即开启按钮");
                            AppManagerActivity.start(this);
                        break;

                }
            }
        }
    }

    private void renderWidget() {
        setupRecycleView();
    }

    /**
     * The star is shown only when no repair items remain; otherwise it is removed from layout with
     * GONE.
     */
    private void renderRiskUI() {
        UIUtils.setViewVisibility(riskDoneStar, getRiskCount() == 0 ? View.VISIBLE : View.GONE);
        renderRiskCountText();
    }

    private void renderRiskCountText() {
        String riskCountTextStr;
        // In the zero case the subtitle uses INVISIBLE rather than GONE, so the header keeps its
        // height while the subtitle is hidden.
        if (getRiskCount() == 0) {
            riskCountTextStr = "您的手机棒呆了";
            riskCountText.setText(riskCountTextStr);
            mTopBg.setImageResource(R.mipmap.bg_security_header_safety);
            riskCountSubtitle.setVisibility(View.INVISIBLE);
        } else {
            mTopBg.setImageResource(R.mipmap.bg_security_header);
            // getRiskCount returns a float, but MessageFormat prints whole values without
            // decimals, so 3.0f gives "3项". At most five repair items can be added, so the number
            // is one digit and the spans over 0..1 cover exactly that digit, making it large,
            // white and bold.
            riskCountTextStr = MessageFormat.format("{0}项", getRiskCount());
            SpannableStringBuilder builder = SpannableStringBuilder.valueOf(riskCountTextStr);
            builder.setSpan(new AbsoluteSizeSpan(UIUtils.getPixelDimensionRes(this, R.dimen.risk_count_text_size)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            riskCountText.setText(builder);
            riskCountText.setMovementMethod(LinkMovementMethod.getInstance());
            riskCountSubtitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns 0 for a null or empty list and otherwise the item count as a float; callers compare
     * it with 0 and format it as a number.
     */
    private float getRiskCount() {
        if (suggestedRepairItems != null && !(suggestedRepairItems.isEmpty())){
            return suggestedRepairItems.size();
        }
        return 0;
    }

    /**
     * Rebuilds both sections from the cached permission flags. For example, with storage denied
     * and the other checks passing on a device where isOpsManufacturer is false, the repair
     * section holds one storage row and the use section holds only the app-manager row, so there
     * are three sections and the header shows 1.
     */
    private void setupDataSource(){
        // Fresh lists are created on each call instead of mutating the old ones, so the adapter
        // always receives a new list instance.
        entryUiModels = new LinkedList<>();
        SecurityEntryUiModel suggestedRepairModel = new SecurityEntryUiModel("建议修复", SecurityEntryUiModel.SecurityEntryType.REPAIR);
        suggestedRepairItems = new LinkedList<>();
        if (!storageEnable){
            suggestedRepairItems.add(new SecurityEntryItemUiModel(R.mipmap.ic_security_storage_suggest, "手机清理和加速失效", "需要开启存储权限", "去开启", SecurityEntryItemUiModel.SecurityEntryItemType.SUGGEST_STORAGE));
        }
        if (!usageStatsEnable){
            suggestedRepairItems.add(new SecurityEntryItemUiModel(R.mipmap.ic_security_applist_suggest, "应用安全防护失效", "需要开启应用使用情况权限", "去开启", SecurityEntryItemUiModel.SecurityEntryItemType.SUGGEST_APP_LIST));
        }
        if (!overlayEnable){
            suggestedRepairItems.add(new SecurityEntryItemUiModel(R.mipmap.ic_security_ovrelay_suggest, "风险拦截失效", "需要开启显示在上层权限", "去开启", SecurityEntryItemUiModel.SecurityEntryItemType.SUGGEST_OVRELAY));
        }
        if (!notificationServiceEnable){
            suggestedRepairItems.add(new SecurityEntryItemUiModel(R.mipmap.main_item_noti, "通知栏清理失效", "需要开启通知栏使用权限", "去开启", SecurityEntryItemUiModel.SecurityEntryItemType.SUGGEST_NOTI));
        }
        // The background pop-up row is offered only on devices for which
        // DeviceUtil.isOpsManufacturer holds; elsewhere opsEnabled has no effect.
        if (DeviceUtil.isOpsManufacturer() && !opsEnabled){
            suggestedRepairItems.add(new SecurityEntryItemUiModel(R.mipmap.ic_security_ops_suggest, "优化提醒失效", "需要开启允许后台弹出界面权限", "去开启", SecurityEntryItemUiModel.SecurityEntryItemType.SUGGEST_OPS));
        }

        suggestedRepairModel.setItemUiModelList(suggestedRepairItems);

        SecurityEntryUiModel suggestedUseModel = new SecurityEntryUiModel("建议使用", SecurityEntryUiModel.SecurityEntryType.USE);
        List<SecurityEntryItemUiModel> suggestedUseItemList = new LinkedList<>();
        // Tool rows appear only when the permission they rely on is granted: storage unlocks the
        // two cleanup tools and usage stats unlocks app management.
        if (storageEnable){
            suggestedUseItemList.add(new SecurityEntryItemUiModel(R.mipmap.ic_tool_wechat, "微信专清", "微信严重占用空间", "立即清理", SecurityEntryItemUiModel.SecurityEntryItemType.USE_WX));
            suggestedUseItemList.add(new SecurityEntryItemUiModel(R.mipmap.ic_tool_pic_clean, "图片专清", "发现隐藏缓存图片", "立即清理", SecurityEntryItemUiModel.SecurityEntryItemType.USE_PIC));
        }
        if (usageStatsEnable){
            suggestedUseItemList.add(new SecurityEntryItemUiModel(R.mipmap.ic_tool_app, "应用管理", "一站式应用安全管理", "立即开启", SecurityEntryItemUiModel.SecurityEntryItemType.USE_APP_MANAGER));
        }


        suggestedUseModel.setItemUiModelList(suggestedUseItemList);

        // A section is added only if it has rows, so no empty header is shown; the ads section is
        // always appended last.
        if (!suggestedRepairModel.getItemUiModelList().isEmpty()){
            entryUiModels.add(suggestedRepairModel);
        }
        if (!suggestedUseModel.getItemUiModelList().isEmpty()){
            entryUiModels.add(suggestedUseModel);
        }
        SecurityEntryUiModel adsModel = new SecurityEntryUiModel("广告",SecurityEntryUiModel.SecurityEntryType.ADS);
        entryUiModels.add(adsModel);

        // Logs the repair count as a warning event on every resume, so the same count is logged
        // again each time the user comes back.
        PageTrackUtils.trackElement(this, PageClickType.APP_WARNING.getEventName(), String.valueOf(suggestedRepairItems.size()));
    }

    private void setupRecycleView(){
        // With no item animator, the full data-set refresh in each onResume redraws rows without
        // change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        securityEntryAdapter = new SecurityEntryAdapter();
        recyclerView.setAdapter(securityEntryAdapter);
    }
}
