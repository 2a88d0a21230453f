// Stands in for MNImageBrowser's click listener on the shown image.
package com.maning.imagebrowserlibrary.listeners;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

public interface OnClickListener {
    void onClick(FragmentActivity activity, View view, int position, String url);
}
