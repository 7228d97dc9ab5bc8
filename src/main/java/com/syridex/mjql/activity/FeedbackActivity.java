/*
 * The submit handler trims the typed text and prompts with a toast when nothing is left. Otherwise
 * it builds a plain-text ACTION_SEND with the screen title as subject, inside a chooser. Nothing
 * is kept or cleared after sending.
 */
package com.syridex.mjql.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Toast;

import com.syridex.mjql.R;
import com.syridex.mjql.base.BaseActivity;

/**
 * Feedback: an empty text asks for one, any other text goes out through the system's send sheet.
 */
public class FeedbackActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void attachActivity() {
        showToolbarIcon();
        setToolbarTitle(getString(R.string.feedback_title));
        EditText feedbackText = findViewById(R.id.feedback_text);
        findViewById(R.id.feedback_submit).setOnClickListener(v -> {
            // Because of the trim, text made only of spaces counts as empty.
            String text = feedbackText.getText().toString().trim();
            if (text.isEmpty()) {
                Toast.makeText(this, R.string.feedback_empty, Toast.LENGTH_SHORT).show();
                return;
            }
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_title))
                    .putExtra(Intent.EXTRA_TEXT, text);
            // The chooser makes the system offer its app picker each time instead of going
            // straight to a remembered default.
            startActivity(Intent.createChooser(send, getString(R.string.feedback_send)));
        });
    }
}
