/*
 * Checks the library's custom widgets, inflated from the widgets layout under Robolectric.
 * TatamiRecyclerView shows rows built by a TatamiRecyclerViewListener for the list it is given.
 * TatamiSingleLineEditText has one-line input settings. Each test inflates fresh views and forces
 * a measure and layout so the RecyclerView creates its child rows.
 */
package jp.belvafen.tatami.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import jp.belvafen.tatami.R;
import jp.belvafen.tatami.view.widget.TatamiRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TatamiViewsTest {

    /**
     * JUnit builds a new test object for each test, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private View inflate() {
        // setContentView replaces the content, so each call gives fresh views; the decor view is
        // returned so findViewById can search the whole window.
        activity.setContentView(R.layout.widgets);
        return activity.getWindow().getDecorView();
    }

    @Test
    public void recyclerViewShowsOneRowPerItemFromTheListener() {
        TatamiRecyclerView recyclerView = inflate().findViewById(R.id.list);
        List<String> items = Arrays.asList("one", "two", "three");
        recyclerView.setRecyclerViewListener(rowsOf(items));

        recyclerView.setList(items);
        layOut(recyclerView);
        assertRows(items, recyclerView);

        // An empty list after a full one must remove every row once the view is laid out again.
        recyclerView.setList(Collections.emptyList());
        layOut(recyclerView);
        assertEquals(0, recyclerView.getChildCount());
    }

    @Test
    public void eachRecyclerViewKeepsItsOwnListAndListener() {
        TatamiRecyclerView first = inflate().findViewById(R.id.list);
        // Built in code rather than inflated from the layout, so it must show rows without any XML
        // attributes.
        TatamiRecyclerView second = new TatamiRecyclerView(activity);
        List<String> firstItems = Arrays.asList("one", "two");
        List<String> secondItems = Collections.singletonList("other");
        first.setRecyclerViewListener(rowsOf(firstItems));
        first.setList(firstItems);
        second.setRecyclerViewListener(rowsOf(secondItems));
        second.setList(secondItems);

        layOut(first);
        layOut(second);
        assertRows(firstItems, first);
        assertRows(secondItems, second);
    }

    private static TatamiRecyclerView.TatamiRecyclerViewListener rowsOf(List<String> items) {
        return new TatamiRecyclerView.TatamiRecyclerViewListener() {
            @SuppressWarnings("unchecked")
            @Override
            public <T extends RecyclerView.ViewHolder> T onCreateViewHolder(ViewGroup parent, int viewType) {
                // The row layout's root must be a TextView, because onBindViewHolder and
                // assertRows both cast itemView to one.
                View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.row, parent, false);
                // ViewHolder is abstract, hence the empty anonymous subclass; the unchecked cast
                // to T is what the listener's generic signature requires.
                return (T) new RecyclerView.ViewHolder(row) {};
            }

            @Override
            public <T extends RecyclerView.ViewHolder> void onBindViewHolder(T viewHolder, int position) {
                ((TextView) viewHolder.itemView).setText(items.get(position));
            }
        };
    }

    private static void assertRows(List<String> items, RecyclerView recyclerView) {
        // Comparing the child count to the item count assumes every row fits in the 800-pixel
        // height that layOut gives.
        assertEquals(items.size(), recyclerView.getChildCount());
        for (int i = 0; i < items.size(); i++) {
            assertEquals(items.get(i), ((TextView) recyclerView.getChildAt(i)).getText().toString());
        }
    }

    @Test
    public void singleLineEditTextStaysOnOneLineWithDone() {
        TatamiSingleLineEditText editText = inflate().findViewById(R.id.edit_text);
        assertEquals(1, editText.getMaxLines());
        // Masking the input type shows that the multi-line flag is cleared.
        assertEquals(0, editText.getInputType() & InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        assertEquals(EditorInfo.IME_ACTION_DONE, editText.getImeOptions());
    }

    private static void layOut(View view) {
        // RecyclerView adds its children only during layout, so tests measure and lay out at a
        // fixed 480 by 800 before counting rows.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }
}
