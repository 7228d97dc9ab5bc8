/*
 * Shows the stored notifications in a list. When there are none, it shows an empty view and hides
 * the clean button. The button removes the shown entries from NotificationUtil's list and records
 * the time under SP_NOTIFICATION, then opens the completion page.
 */
package com.syridex.mjql.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.syridex.mjql.R;
import com.syridex.mjql.adapter.NotificationAdapter;
import com.syridex.mjql.model.NotificationUIModel;
import com.syridex.mjql.utils.NotificationUtil;
import com.syridex.mjql.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知栏清理：列出被收纳的通知，清理后清空
 */
public class NotificationActivity extends AppCompatActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, NotificationActivity.class);
        // NEW_TASK lets start be called from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        findViewById(R.id.toolbar_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.notification_clean_title);
        // A copy, so notifications taken off while the screen is open do not change the shown list.
        NotificationAdapter adapter = new NotificationAdapter(this);
        adapter.setList(new ArrayList<>(NotificationUtil.getNotifications()));
        RecyclerView list = findViewById(R.id.notification_list);
        list.setAdapter(adapter);
        // Counted once after setList and never refreshed, so the three visibilities reflect the
        // list as it was at creation.
        boolean empty = adapter.getItemCount() == 0;
        list.setVisibility(empty ? View.GONE : View.VISIBLE);
        findViewById(R.id.notification_empty).setVisibility(empty ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_notification_clean).setVisibility(empty ? View.GONE : View.VISIBLE);
        // adapter.getList() is read at click time, not when the listener is set.
        findViewById(R.id.btn_notification_clean).setOnClickListener(v -> clean(adapter.getList()));
    }

    private void clean(List<NotificationUIModel> shown) {
        // removeAll compares by equals, so any stored entry equal to a shown one is removed, and
        // any other stays stored.
        NotificationUtil.getNotifications().removeAll(shown);
        SharePreferenceUtil.put(this, "SP_NOTIFICATION", System.currentTimeMillis());
        CompleteActivity.start(this, "", true);
        // Closes this screen so going back from the completion page does not show the cleaned list
        // again.
        finish();
    }
}
