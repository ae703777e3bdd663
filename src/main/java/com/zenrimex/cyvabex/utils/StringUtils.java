package com.zenrimex.cyvabex.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/** Sort keys of names, and the clean-up of text the database refuses. */
public final class StringUtils {

    /**
     * Set once in the static block and never changed afterwards, so every call uses capital
     * letters without tones.
     */
    private static final HanyuPinyinOutputFormat PINYIN_FORMAT = new HanyuPinyinOutputFormat();

    static {
        PINYIN_FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        PINYIN_FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    private StringUtils() {
    }

    /**
     * The sort key of a name: each Chinese character becomes its (first) pinyin in capitals, the
     * rest is kept as it is, so "张san" gives "ZHANGsan". Null gives "".
     */
    public static String toPinyin(String text) {
        if (text == null) return "";
        // Doubled capacity, because a Chinese character's pinyin is longer than the character.
        StringBuilder key = new StringBuilder(text.length() * 2);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            String[] readings = null;
            // Only Han characters go to pinyin4j. Letters, digits and symbols are kept as they
            // are.
            if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
                try {
                    readings = PinyinHelper.toHanyuPinyinStringArray(c, PINYIN_FORMAT);
                } catch (BadHanyuPinyinOutputFormatCombination impossible) {
                    readings = null;
                }
            }
            // readings is null when pinyin4j has no reading for the character. A character with
            // several readings contributes only the first.
            if (readings != null && readings.length > 0) {
                key.append(readings[0]);
            } else {
                key.append(c);
            }
        }
        return key.toString();
    }

    /** The text without unpaired surrogates, which are no characters. Null gives null. */
    public static String stripNonCharCodepoints(String text) {
        if (text == null) return null;
        StringBuilder clean = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // A high surrogate is kept only together with the low one after it, and ++i skips that
            // low one.
            if (Character.isHighSurrogate(c)) {
                if (i + 1 < text.length() && Character.isLowSurrogate(text.charAt(i + 1))) {
                    clean.append(c).append(text.charAt(++i));
                }
            } else if (!Character.isLowSurrogate(c)) {
                clean.append(c);
            }
        }
        return clean.toString();
    }
}
