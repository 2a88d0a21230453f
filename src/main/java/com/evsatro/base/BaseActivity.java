/*
 * Template for screens: subclasses supply the three steps, and each screen instance owns one
 * LoadingDialog used to show and hide a progress dialog.
 */
package com.evsatro.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base screen: onCreate runs initView (which sets the content view), then initVariables, then
 * fetchData.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Created along with the activity; show passes this activity in as its host.
     */
    private final LoadingDialog loadingDialog = new LoadingDialog();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initVariables();
        fetchData();
    }

    protected abstract void initView();

    protected abstract void initVariables();

    protected abstract void fetchData();

    public void showProgressDialog() {
        loadingDialog.show(this);
    }

    public void dismissProgressDialog() {
        loadingDialog.dismiss();
    }
}
