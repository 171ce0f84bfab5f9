/*
 * String helpers: an emptiness test that treats null as empty, and a hash built like
 * String.hashCode.
 */
package com.ta.utdid2.a.a;

import java.util.regex.Pattern;

public class f {

    public static boolean a(String s) {
        return s == null || s.length() <= 0;
    }

    /**
     * Folds h = 31*h + c over each char, for example "ab" gives 31*97+98 = 3105; a null argument
     * throws, unlike a(String).
     */
    public static int a_6(String s) {
        int strLen = s.length();
        if (strLen > 0) {
            int h = 0;
            char[] val = s.toCharArray();
            for (int i = 0; i < val.length; i++) {
                h = 31 * h + val[i];
            }
            return h;
        }
        return 0;
    }

    /**
     * Matches a run of one or more tabs, carriage returns or line feeds.
     */
    private static final Pattern a = Pattern.compile("([\t\r\n])+");

    private static class a_2 {
        public int[] d = new int[256];
        public int x;
        public int y;
    }

}
