/*
 * Shows the home-list virus-scan row and keeps its status text current. The constructor subscribes
 * the holder to the default EventBus and routes row and button taps to one handler. onBind sets
 * the fixed icon and title, and renderUiChanged redraws the status text on certain bus events. A
 * tap logs tracking, requests permissions, then opens the scanning screen whatever the outcome.
 */
package com.syridex.mjql.adapter.holder;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.custom.dynamic.uicomponents.DialogMessageBuilder;
import com.custom.dynamic.uicomponents.model.rule.LinkRule;
import com.custom.permission.StormPermission;
import com.custom.permission.factory.PermissionDialogFactory;
import com.custom.permission.option.PermissionRationaleOption;
import com.syridex.mjql.R;
import com.syridex.mjql.activity.DefaultPermissionActivity;
import com.syridex.mjql.activity.MainActivity;
import com.syridex.mjql.activity.VirusScanningActivity;
import com.syridex.mjql.base.BaseViewHolder;
import com.syridex.mjql.bi.track.page.PageClickType;
import com.syridex.mjql.bi.track.page.PageTrackUtils;
import com.syridex.mjql.fragment.MainFragment;
import com.syridex.mjql.utils.bus.EventBusMessage;
import com.syridex.mjql.utils.sp.helper.AppCacheHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VirusKillingViewHolder extends BaseViewHolder {

    MainFragment mMainFragment;

    private static final String TAG = VirusKillingViewHolder.class.getCanonicalName();
    ImageView icon;
    TextView title, text;
    Button btn;

    public VirusKillingViewHolder(MainFragment mainFragment, View itemView) {
        super(mainFragment, itemView);
        mMainFragment = mainFragment;

        icon = itemView.findViewById(R.id.item_icon);
        title = itemView.findViewById(R.id.item_title);
        text = itemView.findViewById(R.id.item_text);
        btn = itemView.findViewById(R.id.item_button);

        // Each holder stays subscribed until onFragmentDestroy runs, which is the only place it
        // unregisters.
        EventBus.getDefault().register(this);
        btn.setOnClickListener(this::onClick);
        itemView.setOnClickListener(this::onClick);
    }

    /**
     * Only these four message types redraw the status text; MAIN delivery lets it touch views
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void renderUiChanged(EventBusMessage eventBusMessage){
        if (eventBusMessage.getType() == 1002 || eventBusMessage.getType() == 1004 || eventBusMessage.getType() == 1005 || eventBusMessage.getType() == 1006){
            renderVirusText();
        }
    }

    @Override
    public void onBind() {
        icon.setImageResource(R.drawable.ic_virus);
        title.setText(itemView.getContext().getString(R.string.virus_title));
        renderVirusText();
    }

    /**
     * Defaults to the normal text and button label, changed only when the cache says scanning is
     * needed. A risk count of exactly 5 gives the suggestion text with the default button. Any
     * other count, say 3, is formatted into the risk text and the button switches to the
     * immediate-action label.
     */
    private void renderVirusText(){
        String textString = itemView.getContext().getString(R.string.virus_text_normal);
        String buttonString = itemView.getContext().getString(R.string.virus_btn);
        if (AppCacheHelper.needVirusKilling(itemView.getContext().getApplicationContext())){
            if (AppCacheHelper.getRiskCount(itemView.getContext()) == 5){
                textString = itemView.getContext().getString(R.string.virus_text_suggest);
            } else {
                textString = itemView.getContext().getString(R.string.virus_text_risk, String.valueOf(AppCacheHelper.getRiskCount(itemView.getContext())));
                buttonString = itemView.getContext().getString(R.string.immediately_action_text);
            }
        }
        text.setText(textString);
        btn.setText(buttonString);
    }

    @Override
    public void onFragmentDestroy() {
        // Unregistering ends delivery; without it the bus keeps a reference to this holder and its
        // views.
        EventBus.getDefault().unregister(this);
        super.onFragmentDestroy();
    }

    private void onClick(View view) {
        // Logged before the request, so every tap is counted regardless of the permission result.
        PageTrackUtils.trackElement(mMainFragment.requireActivity(), PageClickType.APP_CLICK.getEventName(), "首页横条病毒查杀按钮");
        // Requires the row's context to be a MainActivity, and a FragmentActivity for the dialog
        // below; any other host throws ClassCastException.
        StormPermission.with((MainActivity)itemView.getContext())
                .rationaleOption(PermissionRationaleOption.DIALOG)
                .withCustomLackPermissionPage(DefaultPermissionActivity.class)
                .withCustomRationaleDialog(permissionList -> {
                    // Labels without a case are only logged and add no message to the dialog.
                    DialogMessageBuilder builder = DialogMessageBuilder.create();
                    for (String permission : permissionList) {
                        switch (permission) {
                            case "显示悬浮窗":
                                builder.addMessageWithLink("手机风险拦截失效，需要开启显示在上层权限",  new LinkRule(13, 18, null));
                                break;
                            case "后台弹出":
                                // Adds its link line plus three numbered steps for enabling the
                                // permission in system settings.
                                builder.addMessageWithLink("内存不足垃圾清理提醒失效，需要开启后台弹出界面权限：",  new LinkRule(17, 23, null));
                                builder.addMessage("1 系统设置");
                                builder.addMessage("2 权限管理");
                                builder.addMessage("3 开启 后台弹出界面");
                                break;
                            default:
                                Log.d(TAG, "requirePermission: " + permission);
                        }
                    }
                    return PermissionDialogFactory.createRationaleDialog((FragmentActivity) itemView.getContext(), R.string.permission_request_dialog_title, builder);
                }).permission("OVERLAY","OPS")
                .withPersuadePage(false)
                .withPersuadeDialog(false)
                .onGranted((permissions) -> {
                    // Both outcomes open the scanning screen, so the permission result never
                    // blocks the scan.
                    VirusScanningActivity.start(itemView.getContext());
                }).onDenied((permissions) -> {
                    VirusScanningActivity.start(itemView.getContext());
                }).request();
    }
}
