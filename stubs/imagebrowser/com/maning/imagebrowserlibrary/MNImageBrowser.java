// Stands in for MNImageBrowser (com.maning.imagebrowserlibrary, not served): show(view) opens a full-screen black
// Dialog whose ImageView the ImageEngine loads with the current image; a tap goes to the click listener, or closes it.
package com.maning.imagebrowserlibrary;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import com.maning.imagebrowserlibrary.listeners.OnClickListener;
import com.maning.imagebrowserlibrary.model.ImageBrowserConfig;

import java.util.ArrayList;

public class MNImageBrowser {
    private static Dialog current;
    private final Context context;
    private int position;
    private ImageEngine engine;
    private ArrayList<String> images = new ArrayList<>();
    private OnClickListener clickListener;

    private MNImageBrowser(Context context) {
        this.context = context;
    }

    public static MNImageBrowser with(Context context) {
        return new MNImageBrowser(context);
    }

    public MNImageBrowser setCurrentPosition(int position) {
        this.position = position;
        return this;
    }

    public MNImageBrowser setImageEngine(ImageEngine engine) {
        this.engine = engine;
        return this;
    }

    public MNImageBrowser setImageList(ArrayList<String> images) {
        this.images = images;
        return this;
    }

    public MNImageBrowser setImageUrl(String url) {
        images = new ArrayList<>();
        images.add(url);
        return this;
    }

    /**
     * The orientation is ignored, whereas MNImageBrowser locks its browser screen to it.
     */
    public MNImageBrowser setScreenOrientationType(ImageBrowserConfig.ScreenOrientationType type) {
        return this;
    }

    public MNImageBrowser setOnClickListener(OnClickListener listener) {
        clickListener = listener;
        return this;
    }

    /**
     * Only the image at the current position is shown, in a Dialog with no paging to the rest of
     * the list. MNImageBrowser instead opens its own activity, where the whole list can be swiped
     * through.
     */
    public void show(View view) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        final ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ProgressBar progress = new ProgressBar(context);
        progress.setVisibility(View.GONE);
        ImageView customImageView = new ImageView(context);
        customImageView.setVisibility(View.GONE);
        root.addView(imageView);
        root.addView(progress, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        root.addView(customImageView);
        final String url = images.get(position);
        engine.loadImage(context, url, imageView, progress, customImageView);
        imageView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClick(hostActivity(view.getContext()), imageView, position, url);
            } else {
                dialog.dismiss();
            }
        });
        dialog.setContentView(root);
        dialog.setOnDismissListener(d -> {
            if (current == dialog) current = null;
        });
        current = dialog;
        dialog.show();
    }

    public static void finishImageBrowser() {
        if (current != null) current.dismiss();
    }

    private static FragmentActivity hostActivity(Context c) {
        while (c instanceof ContextWrapper && !(c instanceof FragmentActivity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c instanceof FragmentActivity ? (FragmentActivity) c : null;
    }
}
