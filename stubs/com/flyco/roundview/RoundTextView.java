// Replacement for the unserved FlycoRoundView library: only the members this app calls.
package com.flyco.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A TextView whose plain colour background is drawn with rounded corners. */
public class RoundTextView extends TextView {
    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        RoundViewDelegate.round(this);
    }
}
