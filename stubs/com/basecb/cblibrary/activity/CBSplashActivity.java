// Stand-in for the base-library splash screen: asks once for consent to the user agreement and
// privacy policy, remembers it, and hands over to agreeTermsPolicy().
package com.basecb.cblibrary.activity;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public abstract class CBSplashActivity extends AppCompatActivity {

    private static final String PREFS = "cb_splash";
    private static final String KEY_AGREED = "agreed";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSharedPreferences(PREFS, MODE_PRIVATE).getBoolean(KEY_AGREED, false)) {
            agreeTermsPolicy();
            return;
        }
        boolean huawei = "huawei".equalsIgnoreCase(Build.MANUFACTURER);
        SpannableStringBuilder text = new SpannableStringBuilder(showDialogMessage())
                .append('\n').append(showDialogMessageLink()).append('\n');
        appendLink(text, "《用户协议》", huawei ? showDialogHuaweiUserLink() : showDialogNormalUserLink());
        text.append("  ");
        appendLink(text, "《隐私政策》", huawei ? showDialogHuaweiPrivacypolicyLink() : showDialogNormalPrivacypolicyLink());
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("用户协议和隐私政策")
                .setMessage(text)
                .setCancelable(false)
                .setPositiveButton("同意", (d, which) -> {
                    getSharedPreferences(PREFS, MODE_PRIVATE).edit().putBoolean(KEY_AGREED, true).apply();
                    agreeTermsPolicy();
                })
                .setNegativeButton("不同意", (d, which) -> finish())
                .show();
        ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** A link that shows its page (an app asset page or a web address) in a dialog over the consent dialog. */
    private void appendLink(SpannableStringBuilder text, String label, String url) {
        int start = text.length();
        text.append(label);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebView page = new WebView(CBSplashActivity.this);
                page.loadUrl(url);
                new AlertDialog.Builder(CBSplashActivity.this).setView(page).setPositiveButton("关闭", null).show();
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public abstract String showDialogMessage();

    public abstract String showDialogMessageLink();

    public abstract String showDialogNormalUserLink();

    public abstract String showDialogHuaweiUserLink();

    public abstract String showDialogNormalPrivacypolicyLink();

    public abstract String showDialogHuaweiPrivacypolicyLink();

    /** Called once the user has agreed, now or on an earlier start. */
    public abstract void agreeTermsPolicy();
}
