/*
 * Provides the shared helpers for decryption: unsigned byte/int conversion, a repeating sequence
 * of character codes taken from a key, and a lowercase hex MD5 digest. createNextIntSecAdder must
 * run before getNextSecAdder, since both work on the same index, indexLength and indexAdder state.
 */
package com.yx.dec;

import java.security.MessageDigest;

class Base {
    /**
     * Buffer size in bytes (1024 * 1024), used by FiDeter for both the buffered input and its
     * chunk array.
     */
    protected int bufLength = 1048576;

    protected int index = 0;

    /**
     * Masks to the range 0 to 255, so byte -1 becomes 255.
     */
    protected static int byteToInt(byte d) {
        return d & 0xff;
    }

    /**
     * Keeps only the low 8 bits, so 300 becomes 44.
     */
    protected static byte intToByte(int d) {
        return (byte) (d & 0xff);
    }

    protected boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    protected char byteAsciiToChar(int ascii) {
        return (char) ascii;
    }

    protected int charToByteAscii(char c) {
        return (int) c;
    }

    private int[] indexAdder;
    protected int indexLength;

    /**
     * Resets index to 0 so the sequence restarts at the first character; with an empty array
     * getNextSecAdder throws ArrayIndexOutOfBoundsException.
     */
    protected void createNextIntSecAdder(char[] sec) {
        index = 0;
        indexLength = sec.length;
        indexAdder = new int[indexLength];

        for (int i = 0; i < indexLength; i++) {
            indexAdder[i] = charToByteAscii(sec[i]);
        }
    }

    /**
     * Wraps around, so for key "ab" the calls yield 97, 98, 97, 98 and so on.
     */
    protected int getNextSecAdder() {
        if (index == indexLength) {
            index = 0;
        }
        return indexAdder[index++];
    }


    /**
     * Returns 32 lowercase hex characters for the MD5 of the UTF-8 bytes, null for null input, and
     * null after printing the stack trace on any exception.
     */
    public String em(String s) {
        if (null == s) return null;
        try {
            MessageDigest md = MessageDigest
                    .getInstance("MD5");
            byte[] results = md.digest(s.getBytes("utf-8"));
            char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
                    '9', 'a', 'b', 'c', 'd', 'e', 'f'};

            char[] temp = new char[results.length * 2];
            for (int i = 0; i < results.length; i++) {
                byte b = results[i];
                // The masked unsigned shift gives the high nibble even for negative bytes, so 0xA5
                // becomes "a5".
                temp[i * 2] = (hexDigits[(b >>> 4) & 0x0f]);
                temp[i * 2 + 1] = (hexDigits[b & 0x0f]);
            }

            return new String(temp);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
