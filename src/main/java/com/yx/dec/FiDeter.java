/*
 * Decrypts a file into another file. df opens both streams and delegates to decryptStream.
 * decryptStream first decodes a header with the key from NDecUtils.cth1 and checks its MD5 against
 * the key from NDecUtils.cth2. It then subtracts the cth2 character codes, cycling through them,
 * from every remaining byte.
 */
package com.yx.dec;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

public class FiDeter extends Base {

    /**
     * Returns true only when decryptStream finishes; any exception, including a malformed header,
     * yields false. The dest file is created or truncated even then.
     */
    public boolean df(File source, File dest) {

        BufferedInputStream fis = null;
        BufferedOutputStream fou = null;

        boolean res;
        try {
            fis = new BufferedInputStream(new FileInputStream(source), bufLength);
            fou = new BufferedOutputStream(new FileOutputStream(dest));
            res = decryptStream(fis, fou);
        } catch (Exception e) {
            e.printStackTrace();
            res = false;
        } finally {
            // Both streams are closed in finally, whether decryption succeeded, returned false or
            // threw.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fou != null) {
                try {
                    fou.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return res;
    }

    private boolean decryptStream(InputStream is, OutputStream fou) throws Exception {
        final String secKeyOri = NDecUtils.cth1();
        // Returns before anything is written, leaving dest empty.
        if (TextUtils.isEmpty(secKeyOri)) return false;
        char[] secKeyDecOriArr = secKeyOri.toCharArray();
        int secKeyDecOriArrLength = secKeyDecOriArr.length;
        // Header length is the first byte minus the first key character's code. A first byte of
        // 120 and key "A..." give 65 and a 55-byte header. Empty input gives -1 and then a
        // negative array size.
        int originSecKeyEnLen = is.read() - charToByteAscii(secKeyDecOriArr[0]);
        byte[] originSecKeyEn = new byte[originSecKeyEnLen];
        is.read(originSecKeyEn);
        byte[] originSecKeyDec = new byte[originSecKeyEnLen];
        int secKeyCharAscii;
        // The i = 0 pass does nothing, so header byte j subtracts key character (j + 1) % length:
        // for key "abc", bytes 0, 1 and 2 use 'b', 'c' and 'a'.
        for (int i = 0; i < originSecKeyEnLen + 1; i++) {
            secKeyCharAscii = charToByteAscii(secKeyDecOriArr[i % secKeyDecOriArrLength]);
            if (i > 0) {
                int d = byteToInt(originSecKeyEn[i - 1]) - secKeyCharAscii;
                originSecKeyDec[i - 1] = intToByte(d);
            }
        }
        String secParamOri = new String(originSecKeyDec, Charset.forName("utf-8"));

        final String secKeyInner = NDecUtils.cth2();

        if (TextUtils.isEmpty(secKeyInner)) {
            throw new Exception("error sec empty");
        }

        // The header must be a 32-character MD5 hex followed by a payload, with em(payload + cth2)
        // equal to that hex. A shorter header makes substring throw.
        if (!secParamOri.substring(0, 32).equals(em(secParamOri.substring(32) + secKeyInner))) {
            throw new Exception("error sec");
        }


        // Restarts the key cycle so the body's first byte uses the first cth2 character.
        createNextIntSecAdder(secKeyInner.toCharArray());

        byte[] buf = new byte[bufLength];
        int size;
        // The key position carries across chunk boundaries because index lives in the object, not
        // in this loop.
        while ((size = is.read(buf)) != -1) {
            for (int i = 0; i < size; i++) {
                buf[i] = muter(buf[i], getNextSecAdder());
            }
            fou.write(buf, 0, size);
        }
        fou.flush();
        return true;
    }

    /**
     * Subtraction wraps to 8 bits: byte 10 minus 100 gives -90, which is 0xA6.
     */
    private static byte muter(byte b, int adder) {
        return (byte) (b - adder);
    }
}
