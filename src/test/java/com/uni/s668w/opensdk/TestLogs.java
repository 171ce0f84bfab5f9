package com.uni.s668w.opensdk;

import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

/**
 * Test helpers: what a tag logged, and a reset of a singleton kept in a static field.
 */
public final class TestLogs {
    public static boolean has(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    public static void resetStatic(Class<?> cls, String name) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
