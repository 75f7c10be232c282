/*
 * Runs TatamiFragmentManager through a support Fragment hosted in a Robolectric FragmentActivity.
 * TatamiFragmentBase forwards onCreateView to init, which returns the inflated view, and
 * onViewCreated to createView, which fills fields in that view. SampleFragment sits two classes
 * below that base, so the manager must walk several superclasses. host() builds the activity with
 * a FLAG_EXTRA extra that the fragment reads. The destroy test reads the manager's private static
 * map to count entries for live fragments.
 */
package jp.belvafen.tatami;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.SimpleArrayMap;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.lang.reflect.Field;

import jp.belvafen.tatami.annotations.BooleanExtra;
import jp.belvafen.tatami.annotations.Click;
import jp.belvafen.tatami.annotations.ContentView;
import jp.belvafen.tatami.annotations.CreateView;
import jp.belvafen.tatami.annotations.StringResource;
import jp.belvafen.tatami.annotations.TMenu;
import jp.belvafen.tatami.annotations.view.BindView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TatamiFragmentManagerTest {

    /** An app's base fragment: it calls the manager from each lifecycle method, as the README shows. */
    public static class TatamiFragmentBase extends Fragment {
        /**
         * Two levels above SampleFragment, through ListTatamiFragment, so filling it needs the
         * manager to walk past the direct parent.
         */
        @CreateView(R.id.title)
        TextView baseTitle;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The result of init becomes the fragment's view; it is null when the class has no
            // @ContentView, as initGivesNoViewWithoutContentView checks.
            return TatamiFragmentManager.init(this, inflater, container);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // createView runs only once the view exists, because the annotated fields are looked
            // up inside it.
            TatamiFragmentManager.createView(this, savedInstanceState);
        }

        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            TatamiFragmentManager.menu(this, menu, inflater);
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            TatamiFragmentManager.saveInstanceState(this, outState);
        }

        @Override
        public void onDestroy() {
            TatamiFragmentManager.destroy(this);
            super.onDestroy();
        }
    }

    /** A second level, so baseTitle is filled only by walking past the direct parent. */
    public static class ListTatamiFragment extends TatamiFragmentBase {
    }

    @ContentView(R.layout.sample)
    @TMenu(R.menu.sample)
    public static class SampleFragment extends ListTatamiFragment {
        /**
         * No id is given; the test expects this field bound to R.id.title, the view whose id
         * matches the field name.
         */
        @BindView
        TextView title;
        @Click(id = R.id.button, method = "onButton")
        View button;
        @StringResource(R.string.app_title)
        String appTitle;
        /**
         * The key comes from the field name, FLAG_EXTRA, and the value comes from the host
         * activity's intent, since a fragment has no intent of its own.
         */
        @BooleanExtra
        boolean flagExtra;

        View clicked;

        private void onButton(View view) {
            clicked = view;
        }
    }

    public static class HostActivity extends FragmentActivity {
        final SampleFragment fragment = new SampleFragment();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // commitNow attaches the fragment and creates its view before onCreate returns, so
            // after setup() the fragment's fields are already filled.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        }
    }

    private static ActivityController<HostActivity> host() {
        return Robolectric.buildActivity(HostActivity.class, new Intent().putExtra("FLAG_EXTRA", true)).setup();
    }

    @Test
    public void createViewFillsTheFragmentsFields() {
        HostActivity activity = host().get();
        SampleFragment fragment = activity.fragment;
        View title = activity.findViewById(R.id.title);
        assertNotNull(title);
        // The same view is found through the activity and through the fragment, so the fragment's
        // layout is the one shown in the activity's content.
        assertSame(title, fragment.getView().findViewById(R.id.title));
        assertSame(title, fragment.title);
        assertSame(title, fragment.baseTitle);
        assertEquals("Tatami", fragment.appTitle);
        assertTrue(fragment.flagExtra);
    }

    @Test
    public void initGivesNoViewWithoutContentView() {
        HostActivity activity = host().get();
        TatamiFragmentBase plain = new TatamiFragmentBase();
        // With a null container and no @ContentView, init returns null rather than inflating
        // anything.
        assertNull(TatamiFragmentManager.init(plain, LayoutInflater.from(activity), null));
        // destroy is called as onDestroy would call it, so whatever init recorded for this
        // fragment does not stay in the static map.
        TatamiFragmentManager.destroy(plain);
    }

    @Test
    public void clickCallsTheNamedMethodOnTheFragment() {
        SampleFragment fragment = host().get().fragment;
        View button = fragment.getView().findViewById(R.id.button);
        button.performClick();
        assertSame(button, fragment.clicked);
    }

    @Test
    public void menuInflatesTheTMenu() {
        HostActivity activity = host().get();
        Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
        // Called by hand with a PopupMenu's empty menu, so both items come only from @TMenu.
        activity.fragment.onCreateOptionsMenu(menu, activity.getMenuInflater());
        assertEquals(2, menu.size());

        Menu notInitialized = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
        // A fresh fragment that was never attached or initialised still gets its menu inflated.
        TatamiFragmentManager.menu(new SampleFragment(), notInitialized, activity.getMenuInflater());
        assertEquals(2, notInitialized.size());
    }

    @Test
    public void destroyDropsOnlyThatFragmentsProcess() throws Exception {
        Field field = TatamiFragmentManager.class.getDeclaredField("tatamiInnerProcessSimpleArrayMap");
        field.setAccessible(true);
        SimpleArrayMap<?, ?> processes = (SimpleArrayMap<?, ?>) field.get(null);
        // Counts are taken relative to before, since the static map can hold entries from other
        // tests.
        int before = processes.size();

        ActivityController<HostActivity> first = host();
        ActivityController<HostActivity> second = host();
        // Saving state must leave the count at before + 2.
        first.saveInstanceState(new Bundle());
        assertEquals(before + 2, processes.size());
        first.pause().stop().destroy();
        assertEquals(before + 1, processes.size());

        SampleFragment live = second.get().fragment;
        // The field is cleared and createView is called again to show that the surviving
        // fragment's entry still injects after the other fragment was destroyed.
        live.title = null;
        TatamiFragmentManager.createView(live, null);
        assertSame(live.getView().findViewById(R.id.title), live.title);
        second.pause().stop().destroy();
        assertEquals(before, processes.size());
    }
}
