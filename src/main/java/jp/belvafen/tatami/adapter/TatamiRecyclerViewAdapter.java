/*
 * Keeps only a weak reference to the activity it is built with, so the adapter does not hold the
 * screen alive, and builds a layout inflater from it once in the constructor.
 */
package jp.belvafen.tatami.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 * for RecyclerView
 * inflate(), and other tools
 */
public class TatamiRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private WeakReference<Activity> mActivity;
    private LayoutInflater mLayoutInflater;

    public <T extends Activity> TatamiRecyclerViewAdapter(T activity){
        mActivity = new WeakReference<>(activity);
        // The weak reference is read back at once, while the constructor's argument still holds
        // the activity, so the inflater comes from the activity passed in.
        mLayoutInflater = LayoutInflater.from(mActivity.get());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
