// Stand-in for the Umeng share service (not rebuilt): only the members this app calls.
package com.umeng.socialize.shareboard;

/** An entry of the share board. */
public class SnsPlatform {
    public String mShowWord;

    public SnsPlatform(String showWord) {
        mShowWord = showWord;
    }
}
