// Replacement for the unserved youth banner library: only the members this app calls.
package com.youth.banner.listener;

public interface OnBannerListener {
    /** The image at position (0 for the first) was tapped. */
    void OnBannerClick(int position);
}
