/*
 * Builder writes straight into the fields of one SimpleDialog instance. onCreateDialog reads them
 * later, when the fragment manager creates the dialog. A button is added only when its text is not
 * null, and its listener receives this SimpleDialog. Each Builder holds a single instance, so
 * build and both show methods all act on the same dialog.
 */
package com.evsatro.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/** A dialog with a title, a message and up to two buttons, made with {@link Builder}. */
public class SimpleDialog extends DialogFragment {
    public interface OnClickListener {
        void onClick(SimpleDialog dialog);
    }

    private String title;
    private String message;
    private String positiveText;
    private String negativeText;
    private OnClickListener positiveListener;
    private OnClickListener negativeListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // A null title or message is passed on to AlertDialog.Builder as it is.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext()).setTitle(title).setMessage(message);
        if (positiveText != null) {
            // The button appears only when its text is set. Its click calls the listener stored
            // alongside that text.
            builder.setPositiveButton(positiveText, (d, which) -> positiveListener.onClick(this));
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, (d, which) -> negativeListener.onClick(this));
        }
        return builder.create();
    }

    public static class Builder {
        /**
         * Created together with the Builder, so every setter changes this one instance, and
         * calling build repeatedly returns it each time.
         */
        private final SimpleDialog dialog = new SimpleDialog();

        public Builder setTitle(String title) {
            dialog.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            dialog.message = message;
            return this;
        }

        /**
         * A later call replaces both the text and the listener set earlier.
         */
        public Builder setPositiveButton(String text, OnClickListener listener) {
            dialog.positiveText = text;
            dialog.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, OnClickListener listener) {
            dialog.negativeText = text;
            dialog.negativeListener = listener;
            return this;
        }

        public SimpleDialog build() {
            return dialog;
        }

        /** Shows the dialog over the fragment; nothing happens without one. */
        public void show(@Nullable Fragment fragment) {
            if (fragment != null) {
                // The child fragment manager ties the dialog to the fragment's lifecycle rather
                // than the activity's. The tag is "SimpleDialog".
                dialog.show(fragment.getChildFragmentManager(), "SimpleDialog");
            }
        }

        public void show(FragmentActivity activity) {
            // Shows through the activity's fragment manager with the same tag.
            dialog.show(activity.getSupportFragmentManager(), "SimpleDialog");
        }
    }
}
