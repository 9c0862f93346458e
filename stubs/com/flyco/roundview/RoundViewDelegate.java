// Replacement for the unserved FlycoRoundView library: only the members this app calls.
package com.flyco.roundview;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/** Gives a view with a plain colour background the same colour with rounded corners. */
final class RoundViewDelegate {
    private RoundViewDelegate() {
    }

    static void round(View view) {
        if (view.getBackground() instanceof ColorDrawable) {
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(((ColorDrawable) view.getBackground()).getColor());
            // Always 4dp; the library reads the radius from the view's rv_cornerRadius attribute.
            shape.setCornerRadius(4 * view.getResources().getDisplayMetrics().density);
            view.setBackground(shape);
        }
    }
}
