/*
 * Same lifecycle template as the base fragment: onAttach captures the host Activity, and
 * onCreateView returns whatever view initViews assigned, or null if it assigned none.
 */
package com.evsatro.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * Base dialog fragment: the dialog already exists when onCreateView runs initViews (which must
 * assign {@link #view}), then initVariables and fetchData.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    protected View view;
    protected Activity mActivity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Runs in onAttach, so mActivity is already set before onCreateView calls the subclass
        // steps.
        mActivity = requireActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initViews(inflater, container, savedInstanceState);
        initVariables();
        fetchData();
        return view;
    }

    protected abstract void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initVariables();

    protected abstract void fetchData();
}
