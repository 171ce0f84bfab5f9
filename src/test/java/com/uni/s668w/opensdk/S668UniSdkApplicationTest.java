/*
 * Checks the start-up work of S668UniSdkApplication, which Robolectric runs as the test
 * application before each test. Start-up reads the config, installs CrashHandler as the default
 * handler, initialises Baidu, prepares the gm668unisdk directory and stores a device uuid. Other
 * tests here cover two further paths. A crash on any thread opens ErrorLogActivity, and LogUtil
 * output is switched by a flag file in external storage.
 */
package com.uni.s668w.opensdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import com.norbenix.sdkframework.utils.LogUtil;
import com.uni.s668w.opensdk.activity.ErrorLogActivity;
import com.uni.s668w.opensdk.app.S668UniSdkApplication;
import com.uni.s668w.opensdk.utils.CrashHandler;
import com.uni.s668w.opensdk.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class S668UniSdkApplicationTest {

    @Test
    public void startReadsConfigInstallsCrashHandlerStartsBaiduAndKeepsUuid() {
        Application app = RuntimeEnvironment.getApplication();
        // Without this, the start-up assertions below would pass or fail for reasons unrelated to
        // this class.
        assertTrue(app instanceof S668UniSdkApplication);
        assertEquals("1001", S668UniSdkApplication.s668UniConfigBean.getChannelId());
        assertEquals("0", S668UniSdkApplication.s668UniConfigBean.getShowPrivacy());
        assertSame(CrashHandler.getInstence(), Thread.getDefaultUncaughtExceptionHandler());
        assertTrue(TestSupport.has("BaiduAction", "init 10001"));
        // HotFix ran and went on without the s668uniother.7z asset
        assertTrue(new File(app.getFilesDir(), "gm668unisdk").isDirectory());
        assertFalse(new File(app.getFilesDir(), "gm668unisdk/classes.dex").exists());
        // A uuid must already exist after start-up, and checkDeviceUUID must keep it rather than
        // write a new one.
        String uuid = SharedPreferencesUtils.getString(app, "device_uuid");
        assertFalse(uuid.isEmpty());
        LogUtil.checkDeviceUUID(app);
        assertEquals(uuid, SharedPreferencesUtils.getString(app, "device_uuid"));
    }

    @Test
    public void uncaughtExceptionOpensErrorLogWithTheThrowable() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IllegalStateException boom = new IllegalStateException("boom");
        Thread thread = new Thread(() -> {
            throw boom;
        });
        thread.start();
        // The join ensures that the thread's uncaught-exception handler has finished before the
        // started intent is read.
        thread.join();
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(ErrorLogActivity.class.getName(), started.getComponent().getClassName());
        // NEW_TASK is required because the activity is started from a non-activity context.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The extra carries the very throwable object that was thrown, not a copy or its text.
        assertSame(boom, started.getSerializableExtra("log"));
    }

    @Test
    public void logIsOpenOnlyWhileTheFlagFileExists() throws Exception {
        File flag = new File(Environment.getExternalStorageDirectory(), "s668LogOpen");
        // Logging is off while the flag file is absent, so nothing reaches the s668uni tag.
        LogUtil.checkOpenLog();
        LogUtil.e("closed-line");
        assertFalse(TestSupport.has("s668uni", "closed-line"));
        flag.getParentFile().mkdirs();
        assertTrue(flag.createNewFile());
        LogUtil.checkOpenLog();
        LogUtil.e("open-line");
        assertTrue(TestSupport.has("s668uni", "open-line"));
        // Deleting the flag and checking again returns logging to its closed state after this
        // test.
        flag.delete();
        LogUtil.checkOpenLog();
    }
}
