package com.dorrobex.uilistbook;

import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音帮助类 是对pinyin4j的封装
 */

public class PinYin {
    /**
     * 汉字转化为拼音功能函数
     *
     * @param chinese :中文字符串
     * @return 拼音
     */
    public static String getPinYin(String chinese) {
        // 中文字符转字符数组
        char[] nameChar = chinese.toCharArray();
        // 设置汉字拼音输出的格式
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);

        String pinyin = "";
        for (int i = 0, length = nameChar.length; i < length; i++) {
            // 中文字符取第一个读音，其他字符原样保留
            try {
                // Only characters from U+4E00 to U+9FA5 are converted. Letters, digits and other
                // symbols are copied unchanged.
                if (Character.toString(nameChar[i]).matches("[\\u4E00-\\u9FA5]+")) {
                    String[] tempArr = PinyinHelper.toHanyuPinyinStringArray(nameChar[i], defaultFormat);
                    // A polyphonic character takes its first reading, and one with no reading
                    // stays as it is. Output is lowercase and toneless with ü written as v, so
                    // "张三" becomes "zhangsan".
                    pinyin += tempArr != null ? tempArr[0] : Character.toString(nameChar[i]);
                } else {
                    pinyin += Character.toString(nameChar[i]);
                }
            } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
                badHanyuPinyinOutputFormatCombination.printStackTrace();
                // Returns the pinyin built so far and drops the rest of the input.
                return pinyin;
            }
        }
        return pinyin;
    }

    /**
     * 判断字符串是否只由英文字母组成
     */
    public static boolean checkCharMark(String st) {
        // Pattern.matches needs the whole string to match and * allows zero letters, so "" returns
        // true and "ab1" returns false.
        return Pattern.matches("^[A-Za-z]*", st);
    }

}
