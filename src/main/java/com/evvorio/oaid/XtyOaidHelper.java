/*
 * Obtains a device OAID through MdidSdkHelper from a process-wide singleton and delivers it once
 * to a caller's callback on the main thread. initOaid must run first, because it stores the
 * context that loadPemFromAssetFile reads assets with and registers the certificate. getOaid
 * starts the SDK, whose listener stores the result in oaidEnd and posts a message, and it also
 * posts a 5-second fallback message. The main-thread handler forwards oaidEnd only while
 * haveOneOaid is false, so the first message handled wins and later ones are dropped.
 */
package com.evvorio.oaid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class XtyOaidHelper {
    private static XtyOaidHelper xtyOaidHelper;
    private XtyOaidHelperCallBack oaidHelperCallBack;

    static {
        System.loadLibrary("msaoaidsec");
    }

    private XtyOaidHelper() {
    }

    /**
     * Creates the instance lazily, checking again inside the class lock so two threads racing on
     * the first call do not both construct it.
     */
    public static XtyOaidHelper getInstance() {
        if (xtyOaidHelper == null) {
            synchronized (XtyOaidHelper.class) {
                if (xtyOaidHelper == null) {
                    xtyOaidHelper = new XtyOaidHelper();
                }
            }
        }
        return xtyOaidHelper;
    }

    private Context context;

    public interface XtyOaidHelperCallBack {
        void callBack(String oaid);
    }

    /**
     * 初始化OaidSdk
     */
    public void initOaid(Context context) {
        // loadPemFromAssetFile reads through this field, so the assignment must come before the
        // InitCert call below.
        this.context = context.getApplicationContext();
        // The certificate asset is named after the package, e.g. "com.example.app.cert.pem".
        String pemFileName = context.getPackageName() + ".cert.pem";
        Log.e("myOaid", "pemFileName=" + pemFileName);
        // Only Error is caught here; when one is thrown, isCertInit keeps its previous value,
        // which is false on the first run.
        try {
            isCertInit = MdidSdkHelper.InitCert(context, loadPemFromAssetFile(pemFileName));
        } catch (Error e) {
            Log.e("myOaid", "Error=" + e.getMessage());
            e.printStackTrace();
        }
        Log.e("myOaid", "getDeviceIds: cert init " + isCertInit);
    }

    boolean isCertInit;

    private boolean haveOneOaid = false;
    /**
     * Bound to the main looper so the callback runs on the UI thread; removing all messages after
     * handling one also drops the pending 5-second fallback.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (oaidHelperCallBack != null && !haveOneOaid) {
                haveOneOaid = true;
                oaidHelperCallBack.callBack(oaidEnd);
            }
            handler.removeCallbacksAndMessages(null);
        }
    };
    String oaidEnd = null;

    /**
     * Replaces any earlier callback and resets haveOneOaid so that this call can deliver one
     * result.
     */
    public void getOaid(Context context, XtyOaidHelperCallBack oaidHelperCallBack) {
        this.oaidHelperCallBack = oaidHelperCallBack;
        haveOneOaid = false;
        try {
            int errCode = MdidSdkHelper.InitSdk(context, true, true, false, false, new IIdentifierListener() {

                @Override
                public void onSupport(IdSupplier idSupplier) {
                    boolean isGetOaid = false;
                    if (idSupplier != null) {
                        String oaid = idSupplier.getOAID();
                        if (oaid != null && !TextUtils.isEmpty(oaid)) {
                            // An OAID made only of '0' and '-' characters reduces to an empty
                            // string here and counts as not obtained.
                            String replace = oaid.replaceAll("0", "").replaceAll("-", "");
                            if (!TextUtils.isEmpty(replace)) {
                                Log.e("myOaid", "replace: " + replace);
                                isGetOaid = true;
                                oaidEnd = oaid;
                                if (!haveOneOaid) {
                                    handler.sendEmptyMessageDelayed(0, 0);
                                }
                            }
                        }
                    }

                    // Without a usable OAID the message is still sent, so the callback receives
                    // oaidEnd, which is null or a value from an earlier call.
                    if (!isGetOaid) {
                        Log.e("myOaid", "myOaid:" + "null ");
                        if (!haveOneOaid) {
                            handler.sendEmptyMessageDelayed(0, 0);
                        }
                    }
                }
            });

            // The return code is only logged; delivery depends on the listener or on the fallback
            // message below.
            if (errCode == 1008616) {
                Log.e("myOaid", "cert not init or check not pass");
            } else if (errCode == 1008612) {
                Log.e("myOaid", "移动安全联盟getOadi: 不支持的设备");
            } else if (errCode == 1008613) {
                Log.e("myOaid", "移动安全联盟getOadi: 加载配置文件出错");
            } else if (errCode == 1008611) {
                Log.e("myOaid", "移动安全联盟getOadi: 不支持的设备厂商");
            } else if (errCode == 1008615) {
                Log.e("myOaid", "sdk call error");
            } else if (errCode == 1008614) {
                Log.e("myOaid", "result delay (async)");
            } else if (errCode == 1008610) {
                Log.e("myOaid", "result ok (sync)");
            } else {
                Log.e("myOaid", "getDeviceIds: unknown code: " + errCode);
            }
        } catch (Error e) {
            Log.e("myOaid", "error=" + e.getMessage());
            e.printStackTrace();
        }
        // If nothing has been delivered yet, the callback fires after 5000 ms with whatever
        // oaidEnd holds then.
        if (!haveOneOaid) {
            handler.sendEmptyMessageDelayed(0, 5000);
        }
    }

    /**
     * 加载 asset 目录下证书文件
     *
     * @param fileName 文件名，例如 test.pem
     * @return 文件不存在返回""，否则返回文件内容
     */
    public String loadPemFromAssetFile(String fileName) {
        try (InputStream in = context.getAssets().open(fileName);
             BufferedReader reader = new BufferedReader(new InputStreamReader(in))) {
            StringBuilder builder = new StringBuilder();
            String line;
            // Appending '\n' after each line keeps the PEM's line breaks, and the text always ends
            // with a newline.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
                builder.append('\n');
            }
            return builder.toString();
        } catch (IOException e) {
            Log.e("myOaid", "loadPemFromAssetFile failed");
            return "";
        }
    }
}
