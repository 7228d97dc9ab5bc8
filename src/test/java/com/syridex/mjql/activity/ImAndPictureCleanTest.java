/*
 * Writes sized, aged files under external storage, opens the scan, clean and picture screens on
 * them, and checks category sizes, age tabs, totals and what deletion and saving do to the files.
 * Every screen is started through start, which records its controller so destroy can end it after
 * the test. scan waits until the clear button is visible before asserting. drain waits on the file
 * executor and then runs what it posted. press taps a button, confirms the dialog and drains.
 * Totals on the scan screen are checked after work done on a clean screen, so the two screens must
 * be alive together.
 */
package com.syridex.mjql.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import butterknife.internal.ClickGuard;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.syridex.mjql.R;
import com.syridex.mjql.activity.im.IMScanActivity;
import com.syridex.mjql.activity.im.QQCleanActivity;
import com.syridex.mjql.activity.im.QQScanActivity;
import com.syridex.mjql.activity.im.WXCleanActivity;
import com.syridex.mjql.activity.im.WXScanActivity;
import com.syridex.mjql.utils.bus.EventBusMessage;
import com.syridex.mjql.utils.file.FileExecutor;
import com.syridex.mjql.utils.file.FileUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/**
 * QQ and WeChat scan and clean screens and the picture screen, with the age tabs and totals.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ImAndPictureCleanTest {

    @Before
    public void armClicks() {
        // ClickGuard is reset through a static call, so its state would otherwise carry over
        // between tests in the same run.
        ClickGuard.reset();
    }

    private static final long DAY = 24 * 60 * 60 * 1000L;
    /**
     * WeChat image folder shared by the tests whose files must land in the picture category.
     */
    private static final String IMAGES = "tencent/MicroMsg/a1b2/image2/ab/";

    private final File root = Environment.getExternalStorageDirectory();
    /**
     * Controllers are added at the front, so destroy ends screens in reverse order of start.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Test
    public void weChatScanListsCategoriesOpensCleanAndDeletesCache() throws Exception {
        file(IMAGES + "p.jpg", 1000, 1);
        file("tencent/MicroMsg/a1b2/voice2/v.amr", 300, 1);
        File cache = file("Android/data/com.tencent.mm/cache/c.tmp", 500, 1);
        WXScanActivity scan = scan(WXScanActivity.class);
        RecyclerView list = scan.findViewById(R.id.deep_clean_list);
        // Five categories are listed whatever files exist; the image at index 0 and voice at index
        // 3 carry sizes from the files written above.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("图片", text(list.getChildAt(0), R.id.deep_clean_item_title));
        assertEquals("1000 B", text(list.getChildAt(0), R.id.deep_clean_item_size));
        assertEquals("语音", text(list.getChildAt(3), R.id.deep_clean_item_title));
        assertEquals("300 B", text(list.getChildAt(3), R.id.deep_clean_item_size));
        // The 500-byte file in the app's cache folder is counted as cache, not in any category.
        assertEquals("500 B", text(scan.getWindow().getDecorView(), R.id.cache_size_text));

        list.getChildAt(0).performClick();
        Intent clean = shadowOf(scan).getNextStartedActivity();
        assertEquals(WXCleanActivity.class.getName(), clean.getComponent().getClassName());
        // The tapped category's title travels to the clean screen in the "CLEAN TYPE" extra.
        assertEquals("图片", clean.getStringExtra("CLEAN TYPE"));

        scan.findViewById(R.id.btn_clear).performClick();
        waitUntil(() -> "0 B".equals(text(scan.getWindow().getDecorView(), R.id.cache_size_text)));
        assertFalse(cache.exists());
        // After the cache goes, the total is image plus voice, 1000 + 300 = 1300 bytes, shown as
        // "1.3".
        assertEquals("1.3", text(scan.getWindow().getDecorView(), R.id.total_size));
    }

    @Test
    public void qqScanListsCategoriesAndCacheCleanLeavesTotalLessCacheAndCleanScreenDeletes() throws Exception {
        file("Tencent/QQ_Images/p.jpg", 1000, 1);
        file("tencent/QQfile_recv/d.zip", 300, 1);
        file("Android/data/com.tencent.mobileqq/cache/c.tmp", 500, 1);
        QQScanActivity scan = scan(QQScanActivity.class);
        View screen = scan.getWindow().getDecorView();
        RecyclerView list = scan.findViewById(R.id.deep_clean_list);
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("下载", text(list.getChildAt(2), R.id.deep_clean_item_title));
        assertEquals("300 B", text(list.getChildAt(2), R.id.deep_clean_item_size));
        // Total counts all three files, 1000 + 300 + 500 = 1800 bytes, shown as "1.8".
        assertEquals("1.8", text(screen, R.id.total_size));
        assertEquals("500 B", text(screen, R.id.cache_size_text));

        list.getChildAt(0).performClick();
        QQCleanActivity clean = start(QQCleanActivity.class, shadowOf(scan).getNextStartedActivity());
        drain();
        selectAllAndPress(clean, 0, R.id.delete_button);
        // Deleting the 1000-byte image on the clean screen lowers the scan total from 1800 to 800.
        assertEquals("800", text(screen, R.id.total_size));
        scan.findViewById(R.id.btn_clear).performClick();
        waitUntil(() -> "0 B".equals(text(screen, R.id.cache_size_text)));
        // Clearing the 500-byte cache leaves 800 - 500 = 300.
        assertEquals("300", text(screen, R.id.total_size));

        // a later cache figure (cache, total) from the manager keeps the total, not the cache
        EventBus.getDefault().post(new EventBusMessage<>(4008, new Pair<>(500L, 1800L)));
        // The screen shows the pair's second value, 1800, rather than keeping 300.
        assertEquals("1.8", text(screen, R.id.total_size));
    }

    @Test
    public void cleanTabsSortByAgeDeleteLowersScanTotalAndSaveCopies() throws Exception {
        // Ages of 1, 10, 40 and 200 days put one file in each of the four age tabs, sized 100,
        // 200, 400 and 800 bytes in tab order.
        File week = file(IMAGES + "w.jpg", 100, 1);
        File month = file(IMAGES + "m.jpg", 200, 10);
        File three = file(IMAGES + "t.jpg", 400, 40);
        file(IMAGES + "e.jpg", 800, 200);
        WXScanActivity scan = scan(WXScanActivity.class);
        ((RecyclerView) scan.findViewById(R.id.deep_clean_list)).getChildAt(0).performClick();
        WXCleanActivity clean = start(WXCleanActivity.class, shadowOf(scan).getNextStartedActivity());
        drain();
        String[] sizes = {"100 B", "200 B", "400 B", "800 B"};
        for (int i = 0; i < 4; i++) {
            RecyclerView list = page(clean, i).findViewById(R.id.file_list);
            assertEquals(1, list.getAdapter().getItemCount());
            assertEquals(sizes[i], text(list.getChildAt(0), R.id.file_size));
        }

        selectAllAndPress(clean, 0, R.id.delete_button);
        assertFalse(week.exists());
        assertEquals(View.VISIBLE, page(clean, 0).findViewById(R.id.no_content_container).getVisibility());
        // Expected text is the part before "-" of FileUtil's own format, so the check follows that
        // format; here 1500 - 100 = 1400 bytes remain.
        assertEquals(FileUtil.formatFileSize(1400).split("-")[0], text(scan.getWindow().getDecorView(), R.id.total_size));
        selectAllAndPress(clean, 1, R.id.delete_button);
        assertFalse(month.exists());
        // Deleting the 200-byte file leaves 1400 - 200 = 1200.
        assertEquals(FileUtil.formatFileSize(1200).split("-")[0], text(scan.getWindow().getDecorView(), R.id.total_size));

        // Saving copies the file into DCIM/winningclean and leaves the original in place.
        selectAllAndPress(clean, 2, R.id.save_to);
        assertTrue(three.exists());
        assertTrue(new File(root, "DCIM/winningclean/t.jpg").exists());
    }

    @Test
    public void qqDownloadsFallIntoAgeTabsAtTheirLimits() throws Exception {
        // Ages just below and above 7, 30 and 90 days; 6.9 lands in tab 0, 7.1 and 29.9 in tab 1,
        // 30.1 and 89.9 in tab 2, and 90.1 in tab 3, giving counts 1, 2, 2, 1.
        double[] days = {6.9, 7.1, 29.9, 30.1, 89.9, 90.1};
        for (int i = 0; i < days.length; i++) {
            file("tencent/QQfile_recv/f" + i + ".zip", 10, days[i]);
        }
        // The image sits outside the download folder, so the counts prove it is not mixed into the
        // download tabs.
        file("Tencent/QQ_Images/p.jpg", 10, 1);
        // A plain activity hosts the static start call so the intent it launches can be read back.
        Activity host = start(Activity.class, null);
        QQCleanActivity.start(host, "下载");
        QQCleanActivity clean = start(QQCleanActivity.class, shadowOf(host).getNextStartedActivity());
        drain();
        int[] counts = {1, 2, 2, 1};
        for (int i = 0; i < 4; i++) {
            assertEquals(counts[i], ((RecyclerView) page(clean, i).findViewById(R.id.file_list)).getAdapter().getItemCount());
        }
    }

    @Test
    public void pictureScreenFindsPicturesPreviewsSavesAndDeletes() throws Exception {
        File a = file("DCIM/Camera/a.jpg", 100, 1);
        File b = file("Pictures/b.png", 200, 2);
        file("Documents/c.txt", 300, 1);
        Activity host = start(Activity.class, null);
        PictureScanningActivity.start(host);
        PictureScanningActivity screen = start(PictureScanningActivity.class, shadowOf(host).getNextStartedActivity());
        drain();
        View page = page(screen, 0);
        RecyclerView list = page.findViewById(R.id.file_list);
        // Only the jpg and png count; the txt file is not listed.
        assertEquals(2, list.getAdapter().getItemCount());

        list.getChildAt(0).performClick();
        ViewPreviewActivity preview = start(ViewPreviewActivity.class, shadowOf(screen).getNextStartedActivity());
        // Tapping a row opens the preview, titled with the picture category.
        assertEquals("图片", text(preview.getWindow().getDecorView(), R.id.toolbar_title));

        // both chosen by select-all, then b unticked: the button counts a alone
        page.findViewById(R.id.select_all).performClick();
        drain();
        list.getChildAt(1).findViewById(R.id.checkbox).performClick();
        drain();
        assertTrue(page.findViewById(R.id.delete_button).isEnabled());
        // Button text is the delete_text string followed by the upper-cased short size of a alone,
        // 100 bytes.
        assertEquals(screen.getString(R.string.delete_text) + Formatter.formatShortFileSize(screen, 100).toUpperCase(), text(page, R.id.delete_button));
        press(screen, page, R.id.save_to);
        assertTrue(new File(root, "DCIM/winningclean/a.jpg").exists());
        press(screen, page, R.id.delete_button);
        assertFalse(a.exists());
        assertTrue(b.exists());
        // Only a was chosen, so b survives and one row remains.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** Ends the screens, so that no subscriber of this test hears the next one's messages. */
    @After
    public void destroy() {
        for (ActivityController<?> controller : controllers) {
            // Destroying unregisters what the screens subscribed, so one test's messages cannot
            // reach another test's screens.
            controller.destroy();
        }
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume before it is returned.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(0, controller);
        return controller.get();
    }

    private <T extends IMScanActivity> T scan(Class<T> type) {
        T scan = start(type, null);
        // The clear button becoming visible is taken as the sign that scanning has finished.
        waitUntil(() -> scan.findViewById(R.id.btn_clear).getVisibility() == View.VISIBLE);
        return scan;
    }

    private void selectAllAndPress(FragmentActivity clean, int tab, int button) {
        ((ViewPager) clean.findViewById(R.id.view_pager)).setCurrentItem(tab);
        View page = page(clean, tab);
        page.findViewById(R.id.select_all).performClick();
        // Selecting all may queue file work, which must finish before the button counts the
        // selection.
        drain();
        press(clean, page, button);
    }

    /** Taps the button, confirms the dialog and waits for the file work and its messages. */
    private static void press(FragmentActivity activity, View page, int button) {
        page.findViewById(button).performClick();
        idle();
        // The confirmation is a DialogFragment tagged "Dynamic", and button1 is its positive
        // button.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Dynamic");
        dialog.getDialog().findViewById(android.R.id.button1).performClick();
        drain();
    }

    private static View page(FragmentActivity activity, int tab) {
        // The tag follows the pager adapter's "android:switcher:<pager id>:<position>" form; the
        // page's fragment must already exist, or this returns null and fails.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + tab).getView();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private File file(String path, int size, double days) throws Exception {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        // The file holds size zero bytes, so its length on disk is exactly size.
        Files.write(file.toPath(), new byte[size]);
        // Age is set through the modified time, e.g. 6.9 days becomes 596,160,000 ms before now.
        file.setLastModified(System.currentTimeMillis() - (long) (days * DAY));
        return file;
    }

    /** Waits for the file jobs queued so far, then runs what they posted to the main thread. */
    private static void drain() {
        AtomicBoolean done = new AtomicBoolean();
        // A marker job is queued behind the earlier ones, and its flag shows when they are done.
        FileExecutor.execute(() -> done.set(true));
        waitUntil(done::get);
    }

    private static void waitUntil(BooleanSupplier condition) {
        // Up to 300 rounds of idling and 10 ms sleep, about 3 s, before the final check.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle after the condition holds, so work posted alongside it also runs before
        // the assertion.
        idle();
        // A timeout ends here as an assertion failure rather than a hang.
        assertTrue(condition.getAsBoolean());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
