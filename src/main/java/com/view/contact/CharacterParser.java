/*
 * A lazily created singleton that wraps an ICU Transliterator, which turns Han characters into
 * pinyin and then strips accents down to ASCII. getSelling walks the string by code point and
 * transliterates only Han-script characters, lower-casing each result and removing its spaces.
 */
package com.view.contact;

import android.icu.text.Transliterator;

/**
 * Chinese characters to pinyin (lower case, no tones, no spaces), used to sort and filter names by
 * letter. Other characters pass through unchanged.
 */
public class CharacterParser {

    private static CharacterParser instance;
    private final Transliterator toLatin;

    private CharacterParser() {
        toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
    }

    /**
     * synchronized so that concurrent first calls build only one instance.
     */
    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /** "张三" gives "zhangsan"; null gives "". */
    public String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        // Steps by code point, so characters outside the Basic Multilingual Plane stay whole
        // instead of being split into surrogates.
        for (int i = 0; i < chs.length(); ) {
            int cp = chs.codePointAt(i);
            String ch = new String(Character.toChars(cp));
            if (Character.UnicodeScript.of(cp) == Character.UnicodeScript.HAN) {
                // Each character is transliterated on its own, so syllables run together with no
                // separators, while letters, digits and punctuation around them are copied
                // unchanged.
                out.append(toLatin.transliterate(ch).replace(" ", "").toLowerCase());
            } else {
                out.append(ch);
            }
            i += Character.charCount(cp);
        }
        return out.toString();
    }
}
