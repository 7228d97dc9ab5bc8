package com.syridex.mjql.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.syridex.mjql.R;

/**
 * Sets the screen's layout, binds its views, then hands over to attachActivity(). The common
 * toolbar (toolbar_back, toolbar_title) is driven from here, as are a loading
 * overlay and the dialog asking whether to leave while a scan runs.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private View mLoadingView;
    private AlertDialog mPersuadeDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        attachActivity();
    }

    protected abstract int getLayoutId();

    protected abstract void attachActivity();

    /**
     * Shows the toolbar's back icon; a tap goes to onToolbarClick().
     */
    public void showToolbarIcon() {
        View back = findViewById(R.id.toolbar_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(v -> onToolbarClick());
    }

    public void setToolbarTitle(String title) {
        ((TextView) findViewById(R.id.toolbar_title)).setText(title);
    }

    protected void onToolbarClick() {
        onBackPressed();
    }

    public void showLoading() {
        if (mLoadingView == null) {
            mLoadingView = addLoadingView(findViewById(android.R.id.content));
        }
        mLoadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Asks whether to leave while a scan is running: keep scanning closes the dialog, leave
     * finishes the screen.
     */
    public void showPersuadeDialog() {
        if (mPersuadeDialog == null) {
            mPersuadeDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.persuade_dialog_title)
                    .setMessage(R.string.persuade_dialog_message)
                    .setPositiveButton(R.string.persuade_dialog_keep, (dialog, which) -> dialog.dismiss())
                    .setNegativeButton(R.string.persuade_dialog_leave, (dialog, which) -> finish())
                    .create();
        }
        mPersuadeDialog.show();
    }

    public void dismissPersuadeDialog() {
        if (mPersuadeDialog != null && mPersuadeDialog.isShowing()) {
            mPersuadeDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        dismissPersuadeDialog();
        super.onDestroy();
    }

    /**
     * A full-size overlay with a centred ProgressBar, laid over parent's content; it takes the
     * touches so nothing below reacts while loading.
     */
    static View addLoadingView(ViewGroup parent) {
        FrameLayout overlay = new FrameLayout(parent.getContext());
        overlay.setClickable(true);
        overlay.addView(new ProgressBar(parent.getContext()), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        parent.addView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return overlay;
    }
}
