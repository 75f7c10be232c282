/*
 * Drives TatamiActivityManager through real Robolectric activity lifecycles and checks what it
 * injects and what it keeps. SampleActivity stacks every annotation under test on top of
 * TatamiActivityBase, which forwards onCreate, the options menu, state saving and onDestroy to the
 * manager. Each test builds an activity with sample() and then inspects its fields. The menu and
 * destroy tests also call the manager directly, and processes() reads the manager's private static
 * map so its entry count can be checked before and after activities are destroyed.
 */
package jp.belvafen.tatami;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v4.util.SimpleArrayMap;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import jp.belvafen.tatami.annotations.BooleanExtra;
import jp.belvafen.tatami.annotations.Click;
import jp.belvafen.tatami.annotations.ColorResource;
import jp.belvafen.tatami.annotations.ContentView;
import jp.belvafen.tatami.annotations.CreateView;
import jp.belvafen.tatami.annotations.DpResource;
import jp.belvafen.tatami.annotations.IntResource;
import jp.belvafen.tatami.annotations.LongArrayExtra;
import jp.belvafen.tatami.annotations.LongClick;
import jp.belvafen.tatami.annotations.ParcelableExtra;
import jp.belvafen.tatami.annotations.StringResource;
import jp.belvafen.tatami.annotations.TMenu;
import jp.belvafen.tatami.annotations.Vibration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TatamiActivityManagerTest {

    /** An app's base activity: it calls the manager from each lifecycle method, as the README shows. */
    public static class TatamiActivityBase extends Activity {
        /**
         * Declared on the superclass, so it is filled only if the manager walks up from
         * SampleActivity; the first test asserts it gets the same view as the subclass's title.
         */
        @CreateView(R.id.title)
        TextView baseTitle;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // init runs right after super.onCreate and both sets the layout from @ContentView and
            // fills the fields, so code in onCreate must not touch annotated views before this
            // call.
            TatamiActivityManager.init(this, savedInstanceState);
        }

        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
            TatamiActivityManager.menu(this, menu, getMenuInflater());
            return true;
        }

        @Override
        protected void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            TatamiActivityManager.saveInstanceState(this, outState);
        }

        @Override
        protected void onDestroy() {
            // destroy runs before super.onDestroy; the destroy test expects this activity's entry
            // in the manager's map to be gone once the activity is destroyed.
            TatamiActivityManager.destroy(this);
            super.onDestroy();
        }
    }

    @ContentView(R.layout.sample)
    @TMenu(R.menu.sample)
    public static class SampleActivity extends TatamiActivityBase {
        @CreateView(R.id.title)
        TextView title;
        @Vibration
        Vibrator vibrator;
        @Click(id = R.id.button, method = "onButton")
        Button button;
        @LongClick(id = R.id.long_button, method = "onLongButton")
        Button longButton;

        /**
         * No key is given, and the test supplies the value under BUNDLE_EXTRA, so the key is the
         * field name in upper snake case.
         */
        @ParcelableExtra
        Bundle bundleExtra;
        /**
         * The key comes from a string resource; the test puts the array under IDS, so it relies on
         * that resource's value.
         */
        @LongArrayExtra(strId = R.string.ids_key)
        long[] ids;
        @BooleanExtra("FLAG")
        boolean flag;
        /**
         * No extra with this key is ever put, so the test sees the defaultValue true.
         */
        @BooleanExtra(defaultValue = true)
        boolean absentFlag;

        @ColorResource(R.color.accent)
        String color;
        @IntResource(R.integer.count)
        int count;
        @StringResource(R.string.app_title)
        String appTitle;
        @DpResource(R.dimen.padding)
        int padding;

        /**
         * These lists record each view handed to the click methods, so tests can count the calls
         * and check which view was passed.
         */
        final List<View> clicked = new ArrayList<>();
        final List<View> longClicked = new ArrayList<>();

        private void onButton(View view) {
            clicked.add(view);
        }

        private void onLongButton(View view) {
            longClicked.add(view);
        }
    }

    private static SampleActivity sample(Intent intent) {
        // setup() takes the activity through creation to resumed, so onCreate and therefore init
        // have run before the test sees it.
        return Robolectric.buildActivity(SampleActivity.class, intent).setup().get();
    }

    private static Menu menuOf(Activity activity) {
        // A PopupMenu supplies an empty Menu without needing an action bar; onCreateOptionsMenu is
        // called by hand, so the returned menu holds exactly what the manager inflated.
        Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    @SuppressWarnings("unchecked")
    private static SimpleArrayMap<String, ?> processes() throws Exception {
        // Reads the manager's private static map by name; renaming that field makes this helper
        // throw NoSuchFieldException.
        Field field = TatamiActivityManager.class.getDeclaredField("tatamiInnerProcessSimpleArrayMap");
        field.setAccessible(true);
        return (SimpleArrayMap<String, ?>) field.get(null);
    }

    @Test
    public void initSetsTheLayoutAndFillsViewsUpTatamiActivitySuperclasses() {
        SampleActivity activity = sample(new Intent());
        View title = activity.findViewById(R.id.title);
        assertNotNull(title);
        assertSame(title, activity.title);
        assertSame(title, activity.baseTitle);
        assertNotNull(activity.vibrator);
    }

    @Test
    public void extrasAreReadByValueStringResourceOrDefaultKey() {
        Bundle bundle = new Bundle();
        bundle.putString("name", "tatami");
        SampleActivity activity = sample(new Intent()
                .putExtra("BUNDLE_EXTRA", bundle)
                .putExtra("IDS", new long[]{3L, 5L})
                .putExtra("FLAG", true));
        assertEquals("tatami", activity.bundleExtra.getString("name"));
        assertArrayEquals(new long[]{3L, 5L}, activity.ids);
        assertTrue(activity.flag);
        assertTrue(activity.absentFlag);
    }

    @Test
    public void resourcesAreInjected() {
        SampleActivity activity = sample(new Intent());
        // A color resource injected into a String field is compared as text.
        assertEquals("#80FF4081", activity.color);
        assertEquals(7, activity.count);
        assertEquals("Tatami", activity.appTitle);
        assertEquals(8, activity.padding);
    }

    @Test
    public void clicksCallTheNamedMethodAtMostOncePerSecond() {
        SampleActivity activity = sample(new Intent());
        assertSame(activity.findViewById(R.id.button), activity.button);

        // Two clicks with no time passing are counted once, so the second is dropped by the
        // manager's one-second guard.
        activity.button.performClick();
        activity.button.performClick();
        assertEquals(1, activity.clicked.size());
        assertSame(activity.button, activity.clicked.get(0));

        // Advancing the main looper's clock by one second lets the next click through, and clicked
        // grows from 1 to 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.button.performClick();
        assertEquals(2, activity.clicked.size());

        // A single long click is made, so this covers delivery and the view argument, not any
        // throttling.
        activity.longButton.performLongClick();
        assertEquals(1, activity.longClicked.size());
        assertSame(activity.longButton, activity.longClicked.get(0));
    }

    @Test
    public void menuInflatesTheTMenuOnly() {
        SampleActivity activity = sample(new Intent());
        assertEquals(2, menuOf(activity).size());
        // TatamiActivityBase has no @TMenu, so its options menu stays empty.
        TatamiActivityBase plain = Robolectric.buildActivity(TatamiActivityBase.class).setup().get();
        assertEquals(0, menuOf(plain).size());

        // Built without setup(), so onCreate and init never ran; the manager still inflates two
        // items, so menu does not depend on a prior init.
        SampleActivity notInitialized = Robolectric.buildActivity(SampleActivity.class).get();
        Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
        TatamiActivityManager.menu(notInitialized, menu, activity.getMenuInflater());
        assertEquals(2, menu.size());
    }

    @Test
    public void destroyDropsOnlyThatActivitysProcess() throws Exception {
        // Counts are taken relative to before, because the static map may still hold entries from
        // other tests.
        int before = processes().size();
        ActivityController<SampleActivity> first =
                Robolectric.buildActivity(SampleActivity.class, new Intent()).setup();
        ActivityController<SampleActivity> second =
                Robolectric.buildActivity(SampleActivity.class, new Intent()).setup();
        // Saving state between setups must neither add nor drop entries, so the count stays at
        // before + 2.
        first.saveInstanceState(new Bundle());
        assertEquals(before + 2, processes().size());

        first.pause().stop().destroy();
        assertEquals(before + 1, processes().size());
        // The surviving activity's menu still inflates after the first activity has been
        // destroyed.
        assertEquals(2, menuOf(second.get()).size());
        second.pause().stop().destroy();
        assertEquals(before, processes().size());
    }
}
