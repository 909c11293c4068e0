/*
 * Builds the intro screen, marks it as seen, wires the pager, its indicator listener and the start
 * button, then starts a Timer for the page turns; onDestroy cancels that timer. The timer fires on
 * its own background thread, so page turns reach the pager only through onTimerElapsed.
 */
package com.syrelor.suicTh;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.Timer;

/**
 * First-run intro, started by HomeActivity while "App Introduced" is missing from "SUic Data"
 * (and by the drawer's default item). Three pages in a ViewPager; IntroPageChangeListener keeps the
 * three indicators in step, and a timer (DispatchTask 2, UiUpdateTask 18) turns to the next page
 * every few seconds. "App Introduced" is written as soon as the intro opens, so it shows once.
 */
public class MainActivity extends AppCompatActivity {
    /** Milliseconds between two automatic page turns. */
    public static final long PAGE_INTERVAL = 4000L;

    public ViewPager viewPager;
    public ViewGroup transitionRoot;
    public View firstIndicator;
    public View secondIndicator;
    public View thirdIndicator;
    public Button startButton;
    /**
     * One Timer per activity instance. A cancelled Timer accepts no new tasks, so it is never
     * reused after onDestroy.
     */
    public final Timer timer = new Timer();
    public SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.intro);
        // All views are looked up before the listener's first call below, which reads them through
        // this activity.
        transitionRoot = findViewById(R.id.transitionRoot);
        viewPager = findViewById(R.id.viewPager);
        firstIndicator = findViewById(R.id.firstIndicator);
        secondIndicator = findViewById(R.id.secondIndicator);
        thirdIndicator = findViewById(R.id.thirdIndicator);
        startButton = findViewById(R.id.startButton);

        preferences = getSharedPreferences("SUic Data", MODE_PRIVATE);
        // commit writes synchronously, so the flag is stored before the pages appear, even if the
        // user leaves at once.
        preferences.edit().putString("App Introduced", "True").commit();

        viewPager.setAdapter(new IntroPagerAdapter());
        IntroPageChangeListener pageListener = new IntroPageChangeListener(this);
        viewPager.addOnPageChangeListener(pageListener);
        // Adding a listener does not report the page already shown, so this call paints the
        // indicators for the first page.
        pageListener.onPageSelected(0);
        startButton.setOnClickListener(v -> finish());
        // The first turn comes 4000 ms after start, then every 4000 ms. With a fixed rate, ticks
        // delayed by a busy system run in quick succession to catch up.
        timer.scheduleAtFixedRate(new DispatchTask(2, this), PAGE_INTERVAL, PAGE_INTERVAL);
    }

    /** Animates the next layout change of root (the indicators changing size and colour). */
    public void beginAutoTransition(ViewGroup root) {
        TransitionManager.beginDelayedTransition(root, new AutoTransition());
    }

    /** Timer tick on the UI thread: the next page, after the last one the first again. */
    public void onTimerElapsed() {
        // With three pages, 2 gives (2 + 1) % 3 = 0; true animates the move.
        viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % 3, true);
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super so no further ticks are scheduled. Without it, the timer thread
        // keeps running after the screen closes.
        timer.cancel();
        super.onDestroy();
    }

    /** The three intro pages: an image, a title and a line of text each. */
    public final class IntroPagerAdapter extends PagerAdapter {
        /**
         * The three arrays are indexed by page position in the same order and hold three entries
         * each, matching getCount.
         */
        private final int[] images = {R.drawable.intro_videos, R.drawable.intro_music, R.drawable.intro_stream};
        private final int[] titles = {R.string.intro_title_videos, R.string.intro_title_music, R.string.intro_title_stream};
        private final int[] texts = {R.string.intro_text_videos, R.string.intro_text_music, R.string.intro_text_stream};

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as the key, so identity is enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflated with attachToRoot false to get the container's layout params, then added by
            // hand below, since a PagerAdapter must add its page to the container itself.
            View page = getLayoutInflater().inflate(R.layout.intro_page, container, false);
            ((ImageView) page.findViewById(R.id.introImage)).setImageResource(images[position]);
            ((TextView) page.findViewById(R.id.introTitle)).setText(titles[position]);
            ((TextView) page.findViewById(R.id.introText)).setText(texts[position]);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The key is the view returned by instantiateItem, so it can be removed directly.
            container.removeView((View) object);
        }
    }
}
