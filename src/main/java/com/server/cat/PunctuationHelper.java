/*
 * Inserts 喵 into chat text just after its last character outside the fixed punctuation set, so
 * trailing punctuation stays at the end.
 */
package com.server.cat;

public class PunctuationHelper {
    private static final String PUNCTUATION = "。，！？、；：～…·—「」【】《》（）.,!?;:~'\"";

    public static String addMiao(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }

        // 找到最后一个非标点符号的位置（全是标点时插入到开头）
        int insertPos = 0;
        for (int i = text.length() - 1; i >= 0; i--) {
            char c = text.charAt(i);
            if (PUNCTUATION.indexOf(c) < 0) {
                // 找到最后一个非标点，在它后面插入"喵"
                insertPos = i + 1;
                break;
            }
        }

        // For example, "你好！" puts 喵 at index 2, giving "你好喵！", and "？？" gives "喵？？".
        return text.substring(0, insertPos) + "喵" + text.substring(insertPos);
    }
}
