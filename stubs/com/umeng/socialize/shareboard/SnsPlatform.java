// Stand-in for the Umeng share service (not rebuilt): only the members this app calls.
package com.umeng.socialize.shareboard;

/** An entry of the share board. */
public class SnsPlatform {
    public String mShowWord;
    public String mKeyword;

    public SnsPlatform(String showWord, String keyword) {
        mShowWord = showWord;
        mKeyword = keyword;
    }
}
