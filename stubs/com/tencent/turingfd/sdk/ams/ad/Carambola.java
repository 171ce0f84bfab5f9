/*
 * Stand-in for part of the Turing risk SDK that Casaba belongs to: keeps the config (static_) in its file and in memory.
 */
package com.tencent.turingfd.sdk.ams.ad;

import android.content.Context;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class Carambola {
    public static final Carambola e = new Carambola();
    public final ReentrantReadWriteLock c = new ReentrantReadWriteLock();
    public static_ a;

    public String b(Context context) {
        return new File(context.getFilesDir(), "turingfd_config").getAbsolutePath();
    }

    /**
     * @return the config in memory, else the one in its file, else null
     */
    public static_ a(Context context) {
        c.readLock().lock();
        try {
            if (a == null) {
                File file = new File(b(context));
                if (file.exists()) {
                    static_ config = new static_();
                    config.a(new Ara(Files.readAllBytes(file.toPath())));
                    a = config;
                }
            }
            return a;
        } catch (Exception e) {
            return null;
        } finally {
            c.readLock().unlock();
        }
    }
}
