/*
 * The cleaning screens reach this completion page in two ways: start passes a done flag, while
 * startWithFinish passes an item count and closes the caller. attachActivity prefers the count
 * when one is present and otherwise picks a text from the flag. It then fills a recommendation
 * card from Utils.randomNextFeatures, hiding the card when that returns null. Tapping the card
 * opens the app activity whose class name ends in the model's simple name.
 */
package com.syridex.mjql.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syridex.mjql.R;
import com.syridex.mjql.base.BaseActivity;
import com.syridex.mjql.model.CompleteRandomModel;
import com.syridex.mjql.utils.Utils;

/**
 * 完成页：告诉用户任务已完成，并推荐下一个功能
 */
public class CompleteActivity extends BaseActivity {

    /**
     * Extra keys shared by both start methods and attachActivity.
     */
    private static final String EXTRA_DONE = "done";
    private static final String EXTRA_COUNT = "count";

    /**
     * done is true when a job has just been finished, false when there was nothing left to do.
     * The ad placement is not used: the page shows no ad.
     */
    public static void start(Context context, String adPlacementId, boolean done) {
        Intent intent = new Intent(context, CompleteActivity.class);
        intent.putExtra(EXTRA_DONE, done);
        // NEW_TASK lets callers pass a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Shows how many items were cleaned and closes the calling screen.
     */
    public static void startWithFinish(Activity activity, int count) {
        // No NEW_TASK is needed, because an activity is always the caller; finish runs right
        // after, so the caller leaves the back stack.
        activity.startActivity(new Intent(activity, CompleteActivity.class).putExtra(EXTRA_COUNT, count));
        activity.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complete;
    }

    @Override
    protected void attachActivity() {
        showToolbarIcon();
        setToolbarTitle(getString(R.string.complete_title));
        TextView doneText = findViewById(R.id.complete_text);
        // -1 marks that no count was given, which is the case for every start call; a count of 0
        // from startWithFinish still shows the count text.
        int count = getIntent().getIntExtra(EXTRA_COUNT, -1);
        if (count >= 0) {
            doneText.setText(getString(R.string.complete_count, count));
        } else {
            // Without a done extra, the default false selects complete_best.
            doneText.setText(getIntent().getBooleanExtra(EXTRA_DONE, false) ? R.string.complete_done : R.string.complete_best);
        }

        CompleteRandomModel model = Utils.randomNextFeatures(this);
        if (model == null) {
            findViewById(R.id.complete_card).setVisibility(View.GONE);
            return;
        }
        ((ImageView) findViewById(R.id.complete_card_icon)).setImageResource(model.getIcon());
        ((TextView) findViewById(R.id.complete_card_title)).setText(model.getTitle());
        ((TextView) findViewById(R.id.complete_card_text)).setText(model.getContent());
        findViewById(R.id.complete_card_button).setOnClickListener(v -> open(model.getActivitySimpleName()));
    }

    /**
     * Opens the app's activity whose class has the given simple name.
     */
    private void open(String simpleName) {
        try {
            // Searches this package's declared activities; matching on "." plus the name keeps a
            // search for "CleanActivity" from hitting "com.x.FooCleanActivity".
            for (ActivityInfo info : getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
                if (info.name.endsWith("." + simpleName)) {
                    startActivity(new Intent().setClassName(this, info.name));
                    // finish runs only on a match; when nothing matches or the package lookup
                    // throws, the page stays open and the tap does nothing.
                    finish();
                    return;
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
    }
}
