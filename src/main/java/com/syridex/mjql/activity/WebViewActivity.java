/*
 * Loads the URL from the start extras into a WebView and shows the title extra in the toolbar. No
 * WebView settings are changed here, so the page loads with the defaults.
 */
package com.syridex.mjql.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.syridex.mjql.R;
import com.syridex.mjql.base.BaseActivity;

/**
 * Shows one page (the policy pages under file:///android_asset/) under the given title.
 */
public class WebViewActivity extends BaseActivity {

    private static final String KEY_URL = "url";
    private static final String KEY_TITLE = "title";

    public static void start(Context context, String url, String title) {
        context.startActivity(new Intent(context, WebViewActivity.class).putExtra(KEY_URL, url).putExtra(KEY_TITLE, title));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void attachActivity() {
        showToolbarIcon();
        setToolbarTitle(getIntent().getStringExtra(KEY_TITLE));
        WebView webView = findViewById(R.id.web_view);
        webView.loadUrl(getIntent().getStringExtra(KEY_URL));
    }
}
