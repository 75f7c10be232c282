/*
 * Adapter for a RecyclerView that keeps only a weak reference to its activity and creates a
 * LayoutInflater from it once, at construction. It reports zero items, so binding does nothing.
 */
package jp.belvafen.tatami.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public class TatamiRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private WeakReference<Activity> mActivity;
    private LayoutInflater mLayoutInflater;

    public <T extends Activity> TatamiRecyclerViewAdapter(T activity) {
        this.mActivity = new WeakReference<Activity>(activity);

        // The caller still holds the activity strongly during this call, so get() returns it
        // rather than null here.
        this.mLayoutInflater = LayoutInflater.from(this.mActivity.get());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TestViewHolder(null);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
