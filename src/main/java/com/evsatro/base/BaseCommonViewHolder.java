/*
 * Keeps the binding whose root became the row view; getBinding returns it as a plain ViewBinding,
 * so callers cast it to the concrete binding class.
 */
package com.evsatro.base;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * A BaseCommonAdapter row: its view binding.
 */
public class BaseCommonViewHolder extends RecyclerView.ViewHolder {
    private final ViewBinding binding;

    public BaseCommonViewHolder(ViewBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public ViewBinding getBinding() {
        return binding;
    }
}
