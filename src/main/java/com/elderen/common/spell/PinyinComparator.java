/*
 * Orders customer entries by their getLetters() index letter for the alphabetical customer list,
 * keeping "@" entries first and "#" entries last.
 */
package com.elderen.common.spell;

import com.elderen.bean.OldCustomerBean;

import java.util.Comparator;

/**
 * 功能：按首字母对客户数据进行排序的Comparator实现类
 */
public class PinyinComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        // Raw Comparator: both arguments must be OldCustomerBean.DataBean, or the cast throws
        // ClassCastException.
        return compareLetters((OldCustomerBean.DataBean) o1, (OldCustomerBean.DataBean) o2);
    }

    /**
     * "@" sorts before everything, "#" sorts after everything, equal letters are equal, and all
     * other values use String.compareTo on getLetters().
     */
    public int compareLetters(OldCustomerBean.DataBean o1, OldCustomerBean.DataBean o2) {
        // Example: "@" vs "A" returns -1, "#" vs "Z" returns 1, and "C" vs "A" returns 2 through
        // compareTo.
        if (o1.getLetters().equals(o2.getLetters())) {
            return 0;
        } else if (o1.getLetters().equals("@")) {
            return -1;
        } else if (o2.getLetters().equals("#")) {
            return -1;
        } else if (o1.getLetters().equals("#")) {
            return 1;
        } else if (o2.getLetters().equals("@")) {
            return 1;
        } else {
            return o1.getLetters().compareTo(o2.getLetters());
        }
    }
}
