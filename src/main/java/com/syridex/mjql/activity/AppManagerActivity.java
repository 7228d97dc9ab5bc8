/*
 * Hosts a More4weekFragment in fl_app_container and reaches it only through EventBus messages.
 * Each message carries a Pair whose first value is tab index 0. Code 1009 carries the search text
 * on every edit, and 1012 carries an empty string when the screen comes back to the front.
 */
package com.syridex.mjql.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Pair;

import com.syridex.mjql.R;
import com.syridex.mjql.fragment.More4weekFragment;
import com.syridex.mjql.utils.bus.EventBusMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * 应用管理：apps unused for four weeks (More4weekFragment) with a name search. The fragment opens
 * the system uninstall screens; every return to this screen asks it to drop the apps that are gone.
 */
public class AppManagerActivity extends AppCompatActivity {
    /**
     * False until the first onResume, so the resume right after onCreate posts no refresh and
     * every later one does; a new instance after recreation starts false again.
     */
    private boolean mShown;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AppManagerActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_manager);
        findViewById(R.id.toolbar_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.app_manager_title);
        if (savedInstanceState == null) {
            // Skipped when there is saved state, because the restored fragment manager already
            // holds the fragment; adding it again would stack a second one in the container.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_app_container, new More4weekFragment()).commit();
        }
        ((EditText) findViewById(R.id.et_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Runs after every edit, including clearing the field, so an empty string is also
            // posted as a search.
            @Override
            public void afterTextChanged(Editable s) {
                // 1009: search in the first (only) tab
                EventBus.getDefault().post(new EventBusMessage<>(1009, new Pair<>(0, s.toString())));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mShown) {
            // 1012: back from the uninstall screens
            EventBus.getDefault().post(new EventBusMessage<>(1012, new Pair<>(0, "")));
        }
        mShown = true;
    }
}
