package com.elderen.common.spell;

import net.a.a.a.c_2;
import net.a.a.a.d_2;

public class PinyinUtils {
    public static String toPinyin(String PinyinStr) {
        String Pinyin = "";
        net.a.a.a.b_2 defaultFormat = new net.a.a.a.b_2();
        defaultFormat.a(net.a.a.a.a_2.b);
        defaultFormat.a(c_2.b);
        defaultFormat.a(d_2.b);

        char[] ct = PinyinStr.trim().toCharArray();
        try {
            for (char c : ct) {
                // Only characters in U+4E00 to U+9FA5 are converted, using the first element of
                // the result. All other characters are copied unchanged.
                if (Character.toString(c).matches("[\\u4E00-\\u9FA5]+")) {
                    Pinyin += net.a.a.c_2.a(c, defaultFormat)[0];
                } else {
                    Pinyin += Character.toString(c);
                }
            }
        } catch (net.a.a.a.a.a_2 e) {
            {
                e.printStackTrace();
            }
        }
        return Pinyin;
    }

    /**
     * 将字符串中的非ASCII字符转为拼音首字母,其他字符不变,最后去掉非单词字符
     */
    public static String toPinyinInitials(String inputString) {
        net.a.a.a.b_2 format = new net.a.a.a.b_2();
        format.a(net.a.a.a.a_2.b);
        format.a(c_2.b);
        StringBuffer output = new StringBuffer();
        char[] input = inputString.toCharArray();
        for (char curchar : input) {
            // Characters above U+0080 are replaced by the first character of their first converted
            // form. A null result drops the character.
            if (curchar > '\u0080') {
                try {
                    String[] temp = net.a.a.c_2.a(curchar, format);
                    if (temp != null)
                        output.append(temp[0].charAt(0));
                } catch (net.a.a.a.a.a_2 e) {
                    e.printStackTrace();
                }
            } else {
                output.append(curchar);
            }

        }
        // Non-word characters are stripped afterwards, so spaces and punctuation never reach the
        // result.
        String result = output.toString().replaceAll("\\W", "").trim();
        return result;
    }
}
