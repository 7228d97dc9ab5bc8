/*
 * Runs the app's start-up under Robolectric. The first test finds the launcher activity through
 * the package manager and accepts the consent dialog. It then follows the started MainActivity
 * through the permission screen to the first-run guide and the three tabs, printing the visible
 * texts of each screen. The second test checks the styling of the selected tab, the third tab's
 * dot and the back key. PermissionBridge is bound before each test and answered after each
 * MainActivity is set up.
 */
package com.syridex.mjql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.beldezo.app.security.applocker.service.LockerService;
import com.google.android.material.tabs.TabLayout;
import com.syridex.mjql.activity.MainActivity;
import com.syridex.mjql.activity.guide.GuideFirstActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Starts the app as a user would: the manifest's launcher activity, the consent dialog, then the
 * main screen. It prints what each screen shows, so it is also the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchAppTest {

    @Before
    public void bindPermissionBridge() {
        // Bound before any MainActivity is built, because the tests later call
        // PermissionBridge.answer for that activity.
        PermissionBridge.bind();
    }

    @Test
    public void splashConsentLeadsToMainScreenWithThreeTabs() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        // Exactly one activity must answer the launcher intent; it is then started by the class
        // name the package manager reports, not a hard-coded class.
        assertEquals(1, found.size());
        launcher.setClassName(app, found.get(0).activityInfo.name);
        Activity splash = Robolectric.buildActivity(
                Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class), launcher).setup().get();
        // Idling lets the consent dialog, if posted rather than shown at once, appear before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        print("consent dialog", consent.getWindow().getDecorView());
        // Pressing the positive button is the agreement that starts MainActivity and the locker
        // service checked below.
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // agreeing also starts the app locker's service, which the manifest declares
        ComponentName locker = shadowOf(app).getNextStartedService().getComponent();
        assertEquals(LockerService.class.getName(), locker.getClassName());
        // getServiceInfo throws NameNotFoundException when the service is not declared, which
        // fails the test.
        app.getPackageManager().getServiceInfo(locker, 0);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = controller.get();
        // The main screen asks for storage, phone and location on the permission screen; the user grants them.
        controller.pause();
        PermissionBridge.answer(true);
        controller.resume();
        // Granted, the first-run guide opens.
        assertEquals(GuideFirstActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
        print("main screen", main.getWindow().getDecorView());

        TabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        // The three tabs carry the tab1, tab2 and tab5 strings, in that order.
        String[] names = {main.getString(R.string.tab1), main.getString(R.string.tab2), main.getString(R.string.tab5)};
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tabText)).getText().toString());
        }
    }

    @Test
    public void tabsSetTitleIconColourAndThirdTabDotAndBackReturnsToFirst() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The permission screen is answered with false before the tabs are inspected.
        PermissionBridge.answer(false);
        // Concatenating with "" turns a null title into "null", so this also checks that the title
        // is not null.
        assertEquals("", ((Toolbar) main.findViewById(R.id.toolbar)).getTitle() + "");
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        View third = tabs.getTabAt(2).getCustomView();
        // On a fresh start the third tab shows its dot.
        assertEquals(View.VISIBLE, third.findViewById(R.id.tabCircle).getVisibility());

        tabs.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.tab5), ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
        // Selecting the third tab sets the toolbar title to its name and swaps in its selected
        // icon and colour. It puts the first tab back to its normal icon and colour and hides the
        // dot.
        assertEquals(R.drawable.ic_tab_me_selected, shadowOf(((ImageView) third.findViewById(R.id.tabIcon)).getDrawable()).getCreatedFromResId());
        assertEquals(main.getColor(R.color.color_tab_text_select), ((TextView) third.findViewById(R.id.tabText)).getCurrentTextColor());
        View first = tabs.getTabAt(0).getCustomView();
        assertEquals(R.drawable.ic_tab_clean, shadowOf(((ImageView) first.findViewById(R.id.tabIcon)).getDrawable()).getCreatedFromResId());
        assertEquals(main.getColor(R.color.color_tab_text_unSelect), ((TextView) first.findViewById(R.id.tabText)).getCurrentTextColor());
        assertEquals(View.GONE, third.findViewById(R.id.tabCircle).getVisibility());

        // Within 30 minutes a new main screen shows no dot on the third tab.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The second screen is answered the same way as the first before its dot is checked.
        PermissionBridge.answer(false);
        TabLayout againTabs = again.findViewById(R.id.tab_layout);
        assertEquals(View.GONE, againTabs.getTabAt(2).getCustomView().findViewById(R.id.tabCircle).getVisibility());

        // Back is pressed while the third tab is selected; the pager returns to page 0.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(0, ((ViewPager) main.findViewById(R.id.main_view_pager)).getCurrentItem());
    }

    /**
     * Prints a heading, then every visible, non-empty text under root, one per line, in
     * depth-first view order.
     */
    private static void print(String title, View root) {
        StringBuilder out = new StringBuilder("== ").append(title).append(" ==\n");
        collect(root, out);
        System.out.print(out);
    }

    private static void collect(View v, StringBuilder out) {
        // A hidden view hides its whole subtree, so its children are not visited.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append("  ").append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
