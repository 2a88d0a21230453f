package com.evsatro.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.evsatro.http.HttpMethod;
import com.evsatro.http.HttpUtils;

import java.util.Map;

/**
 * Base fragment: initViews must assign {@link #view}; then initVariables and fetchData run, and
 * the view is returned. Requests sent through doHttp answer in onHttpRequest.
 */
public abstract class BaseFragment extends Fragment {
    protected View view;
    protected Activity mActivity;
    private final LoadingDialog loadingDialog = new LoadingDialog();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Set in onAttach, so mActivity is ready before onCreateView and the progress dialog.
        mActivity = requireActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initVariables and fetchData run after initViews, so they can use view and the views
        // found in it.
        initViews(inflater, container, savedInstanceState);
        initVariables();
        fetchData();
        return view;
    }

    protected abstract void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initVariables();

    protected abstract void fetchData();

    /** The answer of a doHttp request: its JSON, or null on a network error or a body that is not JSON. */
    public void onHttpRequest(int flag, JSONObject res) {
    }

    public void doHttp(int flag, HttpMethod method, String url, Map<String, String> params, Class<?> tag) {
        // Every answer comes back to onHttpRequest with its own flag, which tells several requests
        // apart.
        HttpUtils.doHttp(flag, method, url, params, tag, this::onHttpRequest);
    }

    public void showProgressDialog() {
        loadingDialog.show(mActivity);
    }

    public void dismissProgressDialog() {
        loadingDialog.dismiss();
    }
}
