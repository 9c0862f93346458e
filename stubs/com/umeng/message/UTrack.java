// Stand-in for the Umeng push service (not rebuilt): only the members this app calls.
package com.umeng.message;

public final class UTrack {
    private UTrack() {
    }

    /** The result of an alias request. */
    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
