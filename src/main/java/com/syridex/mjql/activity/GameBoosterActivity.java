/*
 * Shows the game-speed-up screen. It switches between an add-game prompt and a six-column grid of
 * chosen games, depending on the package list stored under S_SELECTED_APP_CACHE_KEY.
 * attachActivity runs handleGameData, which reads that list through filterCacheData, fills the
 * views, and enables or disables the boost button and its pulse animation. Tapping either game
 * container asks for usage-access permission and opens GameBoosterDetailActivity for a result;
 * when it returns, the list is read again and the screen is redrawn. The boost button opens
 * SpeedUpActivity and closes this screen.
 */
package com.syridex.mjql.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.custom.permission.StormPermission;
import com.custom.permission.option.PermissionRationaleOption;
import com.syridex.mjql.R;
import com.syridex.mjql.adapter.GameSelectedAdapter;
import com.syridex.mjql.base.BaseActivity;
import com.syridex.mjql.bi.track.page.PageClickType;
import com.syridex.mjql.bi.track.page.PageTrackUtils;
import com.syridex.mjql.utils.SharePreferenceUtil;
import com.syridex.mjql.utils.Utils;
import com.syridex.mjql.views.recycleview.decoration.LinearHeaderFooterItemDecotation;

import java.util.Arrays;
import java.util.List;

public class GameBoosterActivity extends BaseActivity {
    /**
     * GameBoosterDetailActivity writes its selection under this same key string, so the two must
     * stay equal or this screen never sees the chosen games.
     */
    public static final String S_SELECTED_APP_CACHE_KEY = "SelectedAppCacheKey";
    @BindView(R.id.btn_game_booster)
    LinearLayout btnBooster;
    @BindView(R.id.tv_game_card_title)
    TextView tvGameCardTitle;
    @BindView(R.id.btn_select_game_app)
    ImageView btnSelectGameApp;
    @BindView(R.id.txt_add_game)
    TextView txtAddGame;
    @BindView(R.id.rv_selected_game_list)
    RecyclerView rvSelectedGameList;
    @BindView(R.id.ll_add_game_container)
    LinearLayout llAddGameContainer;
    @BindView(R.id.ll_selected_game)
    LinearLayout llSelectedGameContainer;
    @BindView(R.id.tv_add_game_tips)
    TextView tvAddGameTips;
    @BindView(R.id.tv_selected_game_tips)
    TextView tvSelectedGameTips;
    @BindView(R.id.rl_game_speed_ads)
    RelativeLayout rlGameSpeedAds;
    @BindView(R.id.tv_double_speed_up)
    TextView tvDoubleSpeedUp;
    @BindView(R.id.tv_free_use)
    TextView tvFreeUse;

    /**
     * Holds the cleaned, comma-separated package names from the last read of the cache, and is
     * empty when nothing is selected.
     */
    private String selectedAppArrayStr;

    /**
     * Request code for the game-picker launch; onActivityResult reloads only when the returned
     * code matches it.
     */
    private int mSelectGameRequestCode = 1024;

    /**
     * When Utils.checkGameBooster returns true, CompleteActivity is shown instead of this screen.
     * FLAG_ACTIVITY_NEW_TASK lets callers that hold a non-Activity context start it.
     */
    public static void start(Context context) {
        if (Utils.checkGameBooster(context)){
            CompleteActivity.start(context,"YOUR_AD_PLACEMENT_ID",false);
        }else {
            Intent intent = new Intent(context, GameBoosterActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaches the @BindView fields and @OnClick handlers through
        // GameBoosterActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_speed_up;
    }

    @Override
    protected void attachActivity() {
        showToolbarIcon();
        setToolbarTitle(getString(R.string.game_speed_up));
        handleGameData();
    }

    /**
     * Builds one of two states. With a non-empty cache, the selected grid is shown and the boost
     * button is enabled in yellow. Otherwise the add prompt is shown and the button is grayed out
     * and disabled, so it delivers no clicks. The animation call at the end depends on the enabled
     * flag set here.
     */
    private void handleGameData(){
        selectedAppArrayStr = filterCacheData();
        if(!TextUtils.isEmpty(selectedAppArrayStr)){
            llAddGameContainer.setVisibility(View.GONE);
            llSelectedGameContainer.setVisibility(View.VISIBLE);
            tvSelectedGameTips.setText(Html.fromHtml("平均可提升<font color=\'#D0331B\'><big>35%</big></font>游戏速度"));

            // Six columns, so a seventh game wraps onto a second row.
            GridLayoutManager manager = new GridLayoutManager(this, 6);
            rvSelectedGameList.setLayoutManager(manager);
            // Called on every reload, so the decoration is added only to a list that has none yet.
            if (rvSelectedGameList.getItemDecorationCount() == 0) {
                rvSelectedGameList.addItemDecoration(new LinearHeaderFooterItemDecotation(this, 1, new int[]{1,1}));
            }
            // The cache holds a List.toString() form cleaned by filterCacheData, so "[a, b]"
            // arrives here as "a,b" and splits into ["a","b"].
            List<String> pkgNameList = Arrays.asList(selectedAppArrayStr.split(","));

            // A new adapter is built on every call and replaces the previous one after a return
            // from the picker.
            GameSelectedAdapter gameSelectedAdapter = new GameSelectedAdapter(this);
            gameSelectedAdapter.setData(pkgNameList);
            rvSelectedGameList.setAdapter(gameSelectedAdapter);
            btnBooster.setBackground(getResources().getDrawable(R.drawable.btn_yellow_background));
            btnBooster.setEnabled(true);
            tvDoubleSpeedUp.setTextColor(getResources().getColor(R.color.speed_button_text_color));
            tvFreeUse.setTextColor(getResources().getColor(R.color.speed_button_text_color));
        }else {
            llAddGameContainer.setVisibility(View.VISIBLE);
            llSelectedGameContainer.setVisibility(View.GONE);
            tvAddGameTips.setText(Html.fromHtml("平均可提升<font color=\'#D0331B\'><big>35%</big></font>游戏速度"));
            btnBooster.setBackground(getResources().getDrawable(R.drawable.btn_un_enable_gray_bg));
            btnBooster.setEnabled(false);
            tvDoubleSpeedUp.setTextColor(getResources().getColor(R.color.white));
            tvFreeUse.setTextColor(getResources().getColor(R.color.white));
        }


        setButtonAnim(btnBooster);
    }

    /**
     * Pulses the enabled button: it shrinks to 80% about its centre over 500 ms and grows back,
     * repeating forever, so one full pulse takes 1 s. A disabled button has its animation cleared,
     * which stops the pulse once the last game is removed.
     */
    private void setButtonAnim(LinearLayout btnBooster){
        if(btnBooster.isEnabled()){
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(500);
            scaleAnimation.setRepeatCount(Animation.INFINITE);
            scaleAnimation.setRepeatMode(Animation.REVERSE);
            scaleAnimation.setInterpolator(new LinearInterpolator());
            btnBooster.setAnimation(scaleAnimation);
        }else {
            btnBooster.clearAnimation();
        }
    }

    /**
     * Both the empty-state container and the selected-grid container open the picker.
     */
    @OnClick({R.id.ll_game_container,R.id.ll_selected_game})
    public void selectGame() {
        PageTrackUtils.trackElement(this,PageClickType.APP_CLICK.getEventName(),"游戏加速的添加游戏按钮");
        checkPermission();
    }

    /**
     * Asks for usage-access permission. If it is granted the picker opens; if it is denied this
     * screen finishes.
     */
    private void checkPermission() {
        StormPermission.with(this)
                .rationaleOption(PermissionRationaleOption.DIALOG)
                // 自定义权限提示页
                .withCustomLackPermissionPage(DefaultPermissionActivity.class)
                // 需要检测的权限
                .permission("USAGE_ACCESS_SETTINGS")
                .withPersuadeDialog(false)
                .withPersuadePage(false)
                .onGranted(list -> openGameDetail())
                .onDenied(list -> finish())
                .request();
    }

    private void openGameDetail() {
        // Started for a result so that onActivityResult can refresh the grid with what the picker
        // saved.
        startActivityForResult(new Intent(this, GameBoosterDetailActivity.class), mSelectGameRequestCode);
    }

    @OnClick(R.id.btn_game_booster)
    public void gameBooster() {
        PageTrackUtils.trackElement(this,PageClickType.APP_CLICK.getEventName(),"游戏加速的双倍加速按钮");
        startSpeedUp();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Tells SpeedUpActivity the request comes from the game module, then finishes this screen so
     * that Back does not return to it.
     */
    private void startSpeedUp(){
        Intent speedUpIntent = new Intent(this, SpeedUpActivity.class);
        speedUpIntent.putExtra("MODULE_TYPE","game");
        startActivity(speedUpIntent);
        finish();
    }

    /**
     * Turns the stored List.toString() text into a plain comma list by stripping brackets and
     * spaces. For example, the "[]" left after every game is removed becomes "", which
     * handleGameData treats as no selection.
     */
    private String filterCacheData() {
        String selectedCache = (String) SharePreferenceUtil.get(this, S_SELECTED_APP_CACHE_KEY, "");
        if (!TextUtils.isEmpty(selectedCache)) {
            selectedCache = selectedCache.replace("[", "").replace("]", "").replace(" ","");
        }
        return selectedCache;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads on the request code alone. resultCode is not checked, so any return from the
        // picker redraws the screen from the cache.
        if (requestCode == mSelectGameRequestCode) {
            selectedAppArrayStr = filterCacheData();
            handleGameData();
        }
    }
}
