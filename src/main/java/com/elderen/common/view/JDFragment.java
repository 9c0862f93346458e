/*
 * Turns Fragment lifecycle and visibility-hint changes into callbacks that subclasses override.
 * lazyLoad runs from onActivityCreated and from the first setUserVisibleHint(true); its first call
 * only sets hasLoaded and later calls run onLazyLoad, so loading waits until both have happened,
 * in either order.
 */
package com.elderen.common.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 控制Fragment懒加载
 */
public abstract class JDFragment extends Fragment {

    private final static String TAG = JDFragment.class.getSimpleName();
    private boolean hasLoaded;
    /**
     * The first onResume sends no callback; later ones call onVisible only while the hint is true,
     * matching the check in onPause.
     */
    private boolean skipFirstResume = true;
    private boolean firstVisible = true;
    private boolean firstHidden = true;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lazyLoad();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (skipFirstResume) {
            skipFirstResume = false;
        } else {
            if (getUserVisibleHint()) {
                onVisible();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            onInvisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (firstVisible) {
                firstVisible = false;
                lazyLoad();
            } else {
                onVisible();
            }
        } else {
            // The first hide goes to onFirstInvisible rather than onInvisible.
            if (firstHidden) {
                firstHidden = false;
                onFirstInvisible();
            } else {
                onInvisible();
            }
        }
    }

    public synchronized void lazyLoad() {
        if (hasLoaded) {
            onLazyLoad();
        } else {
            hasLoaded = true;
        }
    }

    public void onLazyLoad() {
    }

    public void onVisible() {
    }

    public void onFirstInvisible() {
    }

    public void onInvisible() {
    }
}
