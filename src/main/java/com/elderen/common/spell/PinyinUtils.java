/*
 * Converts Chinese text to pinyin with pinyin4j, either as full lowercase syllables without tone
 * marks or as initial letters only. Both methods take the first reading pinyin4j returns for each
 * character, so a character with several readings yields just one.
 */
package com.elderen.common.spell;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {
    public static String toPinyin(String text) {
        String pinyin = "";
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as "v" in the output.
        defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);

        char[] chars = text.trim().toCharArray();
        try {
            for (char c : chars) {
                // Only characters from U+4E00 to U+9FA5 are converted; letters, digits and
                // punctuation are copied unchanged, so "ab 1" stays "ab 1".
                if (Character.toString(c).matches("[\\u4E00-\\u9FA5]+")) {
                    pinyin += PinyinHelper.toHanyuPinyinStringArray(c, defaultFormat)[0];
                } else {
                    pinyin += Character.toString(c);
                }
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        return pinyin;
    }

    /**
     * 将字符串中的非ASCII字符转为拼音首字母,其他字符不变,最后去掉非单词字符
     */
    public static String toPinyinInitials(String inputString) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuffer output = new StringBuffer();
        char[] input = inputString.toCharArray();
        for (char curchar : input) {
            // Every character above U+0080 is looked up; a null result, which pinyin4j gives for
            // characters it cannot convert, adds nothing.
            if (curchar > '\u0080') {
                try {
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(curchar, format);
                    if (temp != null)
                        output.append(temp[0].charAt(0));
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                output.append(curchar);
            }

        }
        // Removing \W drops spaces and punctuation, so "a-b c" becomes "abc".
        return output.toString().replaceAll("\\W", "").trim();
    }
}
