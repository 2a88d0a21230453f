/*
 * Holds the caller's list as given and sizes itself from it, so callers change that list and then
 * notify the adapter. onCreateViewHolder inflates the single layout and wraps it in the binding
 * that bind picks by layout id. onBindViewHolder hands each row's item to convert, which does
 * nothing in this class.
 */
package com.evsatro.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.runfastpeisong.databinding.ItemExceptionNorBinding;
import com.example.runfastpeisong.databinding.ItemLoginDeviceBinding;
import com.jisupt.distributor.R;

import java.util.List;

/**
 * One-layout list adapter: every row is the given layout, bound with its view-binding class (see
 * {@link #bind}); subclasses fill a row in convert.
 */
public class BaseCommonAdapter<T> extends RecyclerView.Adapter<BaseCommonViewHolder> {
    /**
     * Taken from the parent on each onCreateViewHolder call, so it is null until the first row is
     * created.
     */
    protected Context context;
    private final int layoutId;
    private final List<T> data;

    public BaseCommonAdapter(int layoutId, List<T> data) {
        this.layoutId = layoutId;
        this.data = data;
    }

    @NonNull
    @Override
    public BaseCommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new BaseCommonViewHolder(bind(layoutId, itemView));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseCommonViewHolder holder, int position) {
        convert(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Subclasses override this to fill a row; the holder's binding can be cast to the class that
     * bind picked for the layout.
     */
    public void convert(BaseCommonViewHolder holder, T item) {
    }

    /**
     * Only the two layouts below are mapped; any other id throws IllegalArgumentException when the
     * first row is created, so a new row layout needs its own branch here.
     */
    private static ViewBinding bind(int layoutId, View itemView) {
        if (layoutId == R.layout.item_exception_nor) {
            return ItemExceptionNorBinding.bind(itemView);
        }
        if (layoutId == R.layout.item_login_device) {
            return ItemLoginDeviceBinding.bind(itemView);
        }
        throw new IllegalArgumentException("no binding for layout " + layoutId);
    }
}
