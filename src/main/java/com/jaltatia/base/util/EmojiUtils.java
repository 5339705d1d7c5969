package com.jaltatia.base.util;

public class EmojiUtils {
    /**
     * True if any code point lies in the listed ranges, which also cover variation selectors and
     * combining marks. A null source throws NullPointerException.
     */
    public static Boolean containsEmoji(String source) {
        int len = source.length();
        for (int i = 0; i < len; i++) {
            // i steps by char, so the second step of a surrogate pair sees a lone low surrogate
            // (0xDC00–0xDFFF), which matches no range.
            int codePoint = source.codePointAt(i);
            if (codePoint >= 0x1F600 && codePoint <= 0x1F64F || // Emoticons
                    codePoint >= 0x1F300 && codePoint <= 0x1F5FF || // Miscellaneous symbols and pictographs
                    codePoint >= 0x1F680 && codePoint <= 0x1F6FF || // Transport and map symbols
                    codePoint >= 0x2600 && codePoint <= 0x26FF ||   // Miscellaneous symbols
                    codePoint >= 0x2700 && codePoint <= 0x27BF ||   // Dingbats
                    codePoint >= 0xFE00 && codePoint <= 0xFE0F ||   // Variation selectors
                    codePoint >= 0x1F900 && codePoint <= 0x1F9FF || // Supplemental symbols and pictographs
                    codePoint >= 0x1F018 && codePoint <= 0x1F270 || // Mahjong, domino, playing cards and enclosed characters
                    codePoint >= 0x238C && codePoint <= 0x2454 ||   // Miscellaneous technical and enclosed alphanumerics
                    codePoint >= 0x20D0 && codePoint <= 0x20FF) {   // Combining diacritical marks for symbols
                return true;
            }
        }
        return false;
    }
}
