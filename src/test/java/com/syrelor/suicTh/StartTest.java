/*
 * Starts the app the way the home screen does, after preparing Robolectric's simulated device:
 * external storage, three zero-filled video files registered in HomeTest.FakeMediaStore, and the
 * all-files-access app op set to allowed. The test resolves the single MAIN/LAUNCHER activity from
 * the manifest and runs it through setup. If Home starts MainActivity straight away, the test
 * drives that intro screen to its start button and then brings Home back. outline lays each screen
 * out at 1080×2400, and walk and collectTexts turn the visible view tree into text lines, which
 * are printed and checked for the Movies folder.
 */
package com.syrelor.suicTh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The app started as the launcher starts it, on a device with external storage, all-files access
 * granted and a few videos in the media store, and no earlier run. Prints an outline of what the
 * first screens show: `mvn -B -o -q test -Dtest=StartTest`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherStartsHomeAndPrintsWhatItShows() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric builds the application class the manifest names, so this confirms
        // SyreLorApplication is wired in before anything else runs.
        assertTrue(context instanceof SyreLorApplication);

        // The device: external storage holding three videos the media store knows about, and
        // all-files access switched on by the user in the system settings.
        ShadowEnvironment.addExternalDir("external");
        // MediaStore's authority is "media", so content queries for MediaStore URIs reach this
        // provider class.
        Robolectric.setupContentProvider(HomeTest.FakeMediaStore.class, "media");
        // The video and audio lists are static, so entries left by earlier tests in the same
        // process would change the folder count asserted below.
        HomeTest.FakeMediaStore.videos.clear();
        HomeTest.FakeMediaStore.audios.clear();
        // Holiday and Birthday share Movies and Clip sits in Camera, which is why Home is later
        // expected to show exactly two folder rows.
        addVideo("Movies", "Holiday.mp4", 3_500_000, "3725000");
        addVideo("Movies", "Birthday.mp4", 1_200_000, "65000");
        addVideo("Camera", "Clip.mp4", 800_000, "12000");
        // MANAGE_EXTERNAL_STORAGE is an app op, not a runtime permission, so it is granted by
        // setting the op mode for this app's uid and package.
        AppOpsManager appOps = context.getSystemService(AppOpsManager.class);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, context.getApplicationInfo().uid,
                context.getPackageName(), AppOpsManager.MODE_ALLOWED);

        // What the launcher starts: the manifest's MAIN/LAUNCHER activity of the app's package.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // Exactly one launcher activity must exist; a second MAIN/LAUNCHER entry in the manifest
        // fails here instead of one being picked silently.
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(launch, 0);
        assertEquals(1, found.size());
        ActivityInfo info = found.get(0).activityInfo;
        // With the explicit component and FLAG_ACTIVITY_NEW_TASK, the activity's getIntent()
        // carries what a launcher start would carry.
        launch.setClassName(info.packageName, info.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Loading by the manifest's name makes a misnamed entry fail with ClassNotFoundException,
        // and a non-activity class fail with ClassCastException.
        Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);

        StringBuilder out = new StringBuilder();
        out.append("== App start ==\n");
        out.append("application: ").append(context.getClass().getSimpleName())
                .append(" (").append(context.getPackageName()).append(")\n");
        out.append("launcher activity: ").append(info.name).append("\n");

        // setup() runs create, start, postCreate, resume and makes the window visible; idle then
        // runs work those callbacks posted to the main looper.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, launch).setup();
        idle();
        Activity first = controller.get();
        assertTrue(first instanceof HomeActivity);
        HomeActivity home = (HomeActivity) first;

        // On the first run Home puts the intro on top of itself.
        Intent next = shadowOf(home).getNextStartedActivity();
        // getNextStartedActivity hands back and consumes the oldest intent Home started; null
        // means Home started nothing, and the intro branch is skipped.
        if (next != null) {
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            // Home is paused and stopped, as when another activity covers it, so the later
            // restart().resume() follows a valid lifecycle order.
            controller.pause().stop();
            ActivityController<MainActivity> introController = Robolectric.buildActivity(MainActivity.class, next).setup();
            idle();
            MainActivity intro = introController.get();
            out.append("\n== First run: Home opened the intro (MainActivity) on top ==\n");
            outline(intro, out);
            out.append("\n-- the user taps \"").append(intro.startButton.getText()).append("\" --\n");
            // The click must finish the intro; only then is its controller torn down and Home
            // restarted, as when the top activity closes.
            intro.startButton.performClick();
            assertTrue(intro.isFinishing());
            introController.pause().stop().destroy();
            // restart() runs onRestart and onStart, and resume() runs onResume; the idle after it
            // lets Home finish work posted during those calls.
            controller.restart().resume();
            idle();
        }

        assertFalse(home.isFinishing());
        assertEquals(View.VISIBLE, home.bottomNavigation.getVisibility());
        assertEquals(View.VISIBLE, home.videoFolderList.getVisibility());
        assertEquals(View.GONE, home.permissionLayout.getVisibility());
        // The adapter's count is checked separately from the printed rows, because walk prints
        // only the rows laid out on screen.
        assertEquals(2, home.videoFolderList.getAdapter().getItemCount());

        out.append("\n== Home (").append(home.getClass().getSimpleName()).append(") ==\n");
        outline(home, out);
        System.out.println(out);
        // The folder name must reach the outline, which shows that a row was bound to views and
        // not just counted by the adapter.
        assertTrue(out.toString().contains("Movies"));
        controller.pause().stop().destroy();
    }

    /**
     * Writes size zero bytes so the file has a real length on disk. The folder is created first
     * because FileOutputStream does not create parent directories.
     */
    private static void addVideo(String folder, String name, int size, String duration) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream stream = new FileOutputStream(file)) {
            stream.write(new byte[size]);
        }
        HomeTest.FakeMediaStore.addVideo(file, duration);
    }

    private static void idle() {
        // Runs the tasks on the main looper that are due now; tasks posted with a future delay
        // stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Title, options menu and the visible views of the activity, laid out on a phone-size screen. */
    private static void outline(Activity activity, StringBuilder out) {
        // Measuring and laying out with exact specs gives every view real bounds. walk needs this,
        // since RecyclerView adds row children only on layout and the ViewPager check compares
        // child left edges with scrollX.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2400);
        out.append("window title: ").append(activity.getTitle()).append("\n");
        // The shadow's record of the menu that onCreateOptionsMenu built; it is null when the
        // activity made none.
        Menu menu = shadowOf(activity).getOptionsMenu();
        if (menu != null && menu.size() > 0) {
            List<String> items = new ArrayList<>();
            for (int i = 0; i < menu.size(); i++) {
                // Hidden items are skipped, so the line lists only the entries the user can reach.
                if (menu.getItem(i).isVisible()) {
                    items.add(String.valueOf(menu.getItem(i).getTitle()));
                }
            }
            out.append("options menu: ").append(String.join(", ", items)).append("\n");
        }
        // android.R.id.content holds the activity's own layout, so the decor's system bars are
        // left out.
        walk(activity.findViewById(android.R.id.content), out);
    }

    private static void walk(View view, StringBuilder out) {
        // A view that is not VISIBLE hides its whole subtree, so returning here prunes every child
        // with it.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Each recognised widget prints one summary line and returns, so its inner views are not
        // walked and printed a second time.
        if (view instanceof Toolbar) {
            Toolbar toolbar = (Toolbar) view;
            out.append("toolbar title: ").append(toolbar.getTitle()).append("\n");
            return;
        }
        if (view instanceof NavigationBarView) {
            Menu menu = ((NavigationBarView) view).getMenu();
            List<String> tabs = new ArrayList<>();
            for (int i = 0; i < menu.size(); i++) {
                String title = String.valueOf(menu.getItem(i).getTitle());
                // The checked tab is bracketed, e.g. "A | [B] | C" when the second tab is
                // selected.
                tabs.add(menu.getItem(i).isChecked() ? "[" + title + "]" : title);
            }
            out.append("bottom tabs: ").append(String.join(" | ", tabs)).append("\n");
            return;
        }
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            // count is the adapter's total, while the numbered lines below cover only laid-out
            // children, so a long list shows fewer lines than its count.
            int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
            out.append("list (").append(count).append(count == 1 ? " row" : " rows").append("):\n");
            for (int i = 0; i < list.getChildCount(); i++) {
                List<String> texts = new ArrayList<>();
                collectTexts(list.getChildAt(i), texts);
                out.append("  ").append(i + 1).append(". ").append(String.join("  ·  ", texts)).append("\n");
            }
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) {
                // A clickable TextView counts as a button only when its parent is not clickable,
                // so a label inside a clickable row or card stays "text".
                boolean button = view.isClickable() && !(view.getParent() instanceof View && ((View) view.getParent()).isClickable());
                // Newlines are flattened so that each view stays on one outline line.
                out.append(button ? "button: " : "text: ").append(text.toString().replace('\n', ' ')).append("\n");
            }
            return;
        }
        // Only clickable images with a content description are reported; decorative images print
        // nothing.
        if (view instanceof ImageView && view.getContentDescription() != null && view.isClickable()) {
            out.append("icon button: ").append(view.getContentDescription()).append("\n");
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // A closed drawer and the pager's pages beside the current one are off screen.
                if (group instanceof DrawerLayout && ((DrawerLayout.LayoutParams) child.getLayoutParams()).gravity != 0
                        && !((DrawerLayout) group).isDrawerVisible(child)) {
                    out.append("(side drawer, closed)\n");
                    continue;
                }
                // ViewPager places pages side by side, so only the page whose left edge equals
                // scrollX is on screen; e.g. at width 1080 the second page (left 1080) shows when
                // scrollX is 1080.
                if (group instanceof ViewPager && child.getLeft() != group.getScrollX()) {
                    continue;
                }
                walk(child, out);
            }
        }
    }

    /**
     * Flattens one list row into its visible texts, in view order, for a single outline line.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            // Separators such as "•" carry no information.
            if (text.codePoints().anyMatch(Character::isLetterOrDigit)) {
                texts.add(text);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
