/*
 * A RecyclerView that lays rows out as a fixed-size vertical list and takes its row count from a
 * list supplied through setList. Creating and binding row holders is handed to a listener through
 * the inner adapter. The adapter reads this view's list and listener fields directly, so a change
 * to either shows up on the next layout pass, which setList and setRowLayout trigger by notifying
 * the adapter.
 */
package jp.belvafen.tatami.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import jp.belvafen.tatami.R;

public class TatamiRecyclerView extends RecyclerView {

    /**
     * While null, the adapter creates no holders and skips binding.
     */
    private TatamiRecyclerViewListener listener = null;

    private final LinearLayoutManager mLayoutManager;

    private TatamiRecyclerViewAdapter adapter = null;

    @LayoutRes
    private int layoutId;

    /**
     * Only its size is read, as the item count; it starts empty so the count is 0 before setList,
     * and it must not be set to null because getItemCount calls size on it.
     */
    private List<?> list = new ArrayList<>();

    public TatamiRecyclerView(Context context) {
        this(context, null);
    }

    public TatamiRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R.attr.row_layout);
    }

    public TatamiRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TatamiRecyclerView);

        // 固定サイズで利用する
        setHasFixedSize(true);

        // 縦方向のリストとしてレイアウトする
        mLayoutManager = new LinearLayoutManager(context);
        setLayoutManager(mLayoutManager);

        // row_layoutのリソースID
        layoutId = typedArray.getResourceId(R.styleable.TatamiRecyclerView_row_layout, 0);
        typedArray.recycle();

        // Adapterの指定
        adapter = new TatamiRecyclerViewAdapter(context);
        // The adapter is an inner class, so it reads this view's list and listener rather than
        // holding its own copies.
        setAdapter(adapter);
    }

    public void setRecyclerViewListener(TatamiRecyclerViewListener l) {
        listener = l;
    }

    private void setRowLayout(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
        adapter.notifyDataSetChanged();
    }

    public void setList(List<?> list) {
        // The reference is stored rather than copied, so later edits to the same list need another
        // notify before they appear.
        this.list = list;
        adapter.notifyDataSetChanged();
    }

    /**
     * ViewHolderの生成とバインドをこのViewのlistenerに委譲するAdapter。
     */
    class TatamiRecyclerViewAdapter<T extends ViewHolder> extends Adapter<T> {

        private final Context context;

        public TatamiRecyclerViewAdapter(Context context) {
            this.context = context;
        }

        @Override
        public T onCreateViewHolder(ViewGroup parent, int viewType) {
            Log.v("Tatami", "TatamiRecyclerViewAdapter#onCreateViewHolder");
            if (listener != null) {
                return listener.onCreateViewHolder(parent, viewType);
            }
            return null;
        }

        @Override
        public void onBindViewHolder(T viewHolder, int position) {
            Log.v("Tatami", "TatamiRecyclerViewAdapter#onBindViewHolder");
            if (listener != null) {
                listener.onBindViewHolder(viewHolder, position);
            }
        }

        @Override
        public int getItemCount() {
            // For example, a list of 3 items gives positions 0 to 2 to onBindViewHolder.
            return list.size();
        }
    }

    public interface TatamiRecyclerViewListener {
        <T extends ViewHolder> T onCreateViewHolder(ViewGroup parent, int viewType);
        <T extends ViewHolder> void onBindViewHolder(T viewHolder, int position);
    }
}
