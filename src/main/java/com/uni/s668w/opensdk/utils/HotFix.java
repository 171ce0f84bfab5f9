/*
 * Applies a hot-fix patch at runtime. fixDexFile has OpenUtils.copyFile unpack the patch into
 * fixBasePath. Only on success does loadDex load each .dex there through its own DexClassLoader
 * and use reflection to place that loader's dex and native library entries in front of the app
 * loader's pathList. Patched classes and libraries are then found first. loadFixListener fires
 * only when loading finishes without an exception.
 */
package com.uni.s668w.opensdk.utils;

import android.content.Context;
import android.os.Build;

import com.norbenix.sdkframework.interf.UnZipCallbackListener;
import com.norbenix.sdkframework.utils.LogUtil;
import com.uni.s668w.opensdk.interfaces.LoadFixListener;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Field;

import dalvik.system.BaseDexClassLoader;
import dalvik.system.DexClassLoader;

/**
 * 热更：解压assets中的补丁，把其中的dex放到应用ClassLoader的最前面，libs/<abi>放到so的查找路径最前面
 */
public class HotFix {

    public static void fixDexFile(final Context context, final String fixBasePath, final LoadFixListener loadFixListener) {
        OpenUtils.copyFile(context, fixBasePath, new UnZipCallbackListener() {
            @Override
            public void callBackOk() {
                try {
                    loadDex(context, fixBasePath);
                    // Reached only after loadDex returns normally; on any exception the listener
                    // is never called.
                    loadFixListener.callBack();
                } catch (Exception e) {
                    LogUtil.e("热更加载失败: " + e);
                }
            }

            @Override
            public void callBackError() {
                LogUtil.e("热更解压失败，不加载热更");
            }
        });
    }

    private static void loadDex(Context context, String fixBasePath) throws Exception {
        ClassLoader appLoader = context.getClassLoader();
        // pathList is declared on BaseDexClassLoader, so any other kind of loader is skipped.
        if (!(appLoader instanceof BaseDexClassLoader)) {
            LogUtil.e("不是dex的ClassLoader，不加载热更: " + appLoader);
            return;
        }
        File optDir = new File(fixBasePath, "odex");
        // Output directory for DexClassLoader; it is created if missing and reused if present.
        optDir.mkdirs();
        // Uses the device's first supported ABI, e.g. libs/arm64-v8a under the patch folder.
        String libPath = new File(fixBasePath, "libs/" + Build.SUPPORTED_ABIS[0]).getAbsolutePath();
        Object appPathList = getField(BaseDexClassLoader.class, "pathList").get(appLoader);
        // listFiles returns null if the path is not a readable directory; the loop then throws,
        // and fixDexFile logs that as a load failure.
        File[] files = new File(fixBasePath).listFiles();
        for (File dex : files) {
            if (!dex.getName().endsWith(".dex")) {
                continue;
            }
            // The app loader is the parent; each patch loader exists only so its pathList can be
            // read.
            DexClassLoader fixLoader = new DexClassLoader(dex.getAbsolutePath(), optDir.getAbsolutePath(), libPath, appLoader);
            Object fixPathList = getField(BaseDexClassLoader.class, "pathList").get(fixLoader);
            // Applied once per dex file, so a file handled later ends up in front of earlier ones,
            // and listFiles gives no fixed order.
            prepend(appPathList, fixPathList, "dexElements");
            prepend(appPathList, fixPathList, "nativeLibraryPathElements");
            LogUtil.e("热更加载: " + dex.getName());
        }
    }

    /**
     * 把补丁的数组元素放在应用数组的前面
     */
    private static void prepend(Object appPathList, Object fixPathList, String name) throws Exception {
        Field field = getField(appPathList.getClass(), name);
        Object app = field.get(appPathList);
        Object fix = field.get(fixPathList);
        int appLength = Array.getLength(app);
        int fixLength = Array.getLength(fix);
        // Builds a new array of the same element type with the patch entries first: 1 patch
        // element and 2 app elements give [fix0, app0, app1].
        Object all = Array.newInstance(app.getClass().getComponentType(), appLength + fixLength);
        System.arraycopy(fix, 0, all, 0, fixLength);
        System.arraycopy(app, 0, all, fixLength, appLength);
        // Swapping in the new array makes later lookups search the patch first; classes already
        // loaded stay as they were.
        field.set(appPathList, all);
    }

    private static Field getField(Class<?> cls, String name) throws NoSuchFieldException {
        Field field = cls.getDeclaredField(name);
        // Lets private framework fields be read and written.
        field.setAccessible(true);
        return field;
    }
}
