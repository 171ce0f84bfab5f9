/*
 * Covers two file steps: which callback OpenUtils.copyFile gives, and FiDeter.df's result on input
 * it cannot decode. copyFile answers ok when the target directory already holds classes.dex. It
 * answers error for a fresh directory when the app has no asset to unpack.
 */
package com.uni.s668w.opensdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.norbenix.sdkframework.interf.UnZipCallbackListener;
import com.uni.s668w.opensdk.utils.OpenUtils;
import com.yx.dec.FiDeter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OpenUtilsTest {
    /**
     * Records each callback in the order it fires, so a single list shows the outcome of both
     * copyFile calls.
     */
    private final List<String> answers = new ArrayList<>();
    private final UnZipCallbackListener listener = new UnZipCallbackListener() {
        public void callBackOk() { answers.add("ok"); }
        public void callBackError() { answers.add("error"); }
    };

    @Test
    public void copyFileAnswersOkWhenUnpackedAndErrorWithoutTheAsset() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String missing = app.getFilesDir() + "/fresh";
        OpenUtils.copyFile(app, missing, listener);
        String done = app.getFilesDir() + "/done";
        // Creating classes.dex ahead of time makes this directory count as already unpacked.
        new File(done).mkdir();
        new File(done, "classes.dex").createNewFile();
        OpenUtils.copyFile(app, done, listener);
        // The order matters: the first call (the fresh directory) fails, and the second (the
        // pre-filled one) succeeds.
        assertEquals(List.of("error", "ok"), answers);
    }

    @Test
    public void decodingGivesNothingWithoutTheNativeKey() throws Exception {
        File source = File.createTempFile("s668", ".7z");
        // A short four-byte file, used only as input that df cannot turn into output.
        Files.write(source.toPath(), new byte[]{40, 1, 2, 3});
        File dest = File.createTempFile("s668", ".apk");
        // df reports failure and leaves the destination file empty rather than partly written.
        assertFalse(new FiDeter().df(source, dest));
        assertEquals(0, dest.length());
    }
}
