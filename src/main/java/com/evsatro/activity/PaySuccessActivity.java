package com.evsatro.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jisupt.distributor.R;

/** Shown after a confirmed payment; it always returns RESULT_OK to its caller. */
public class PaySuccessActivity extends AppCompatActivity {
    public static final int PAY = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        // Set in onCreate, so the caller gets RESULT_OK even when the screen is left with back
        // instead of the button.
        setResult(RESULT_OK);
        findViewById(R.id.btn_finish).setOnClickListener(v -> finish());
    }
}
