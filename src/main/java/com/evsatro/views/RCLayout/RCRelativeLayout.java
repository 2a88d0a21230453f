package com.evsatro.views.RCLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** The order card's root: a plain RelativeLayout (its rounded clip is left out). */
public class RCRelativeLayout extends RelativeLayout {
    /**
     * Only the XML-inflation constructor exists; there is none taking just a Context.
     */
    public RCRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
