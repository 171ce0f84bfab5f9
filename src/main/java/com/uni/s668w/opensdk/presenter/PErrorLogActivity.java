/*
 * Presenter behind an IVErrorLogActivity error screen. It sets up the view's WebView, including a
 * JavaScript bridge named AndroidObject. It reads saved accounts from local SQLite and passes them
 * to the view, then posts one crash report as a form-encoded POST on a background thread. The
 * report carries the stack trace taken from the activity intent's "log" extra. It also handles the
 * page's file chooser behind a storage permission request. valueCallback is shared between
 * onShowFileChooser, the permission callbacks and the view, which takes it through
 * getFilePathCallback after request 102 returns.
 */
package com.uni.s668w.opensdk.presenter;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.norbenix.sdkframework.bean.S668UserInfor;
import com.norbenix.sdkframework.utils.CommStatus;
import com.norbenix.sdkframework.utils.LogUtil;
import com.uni.s668w.opensdk.activity.TraceActivity;
import com.uni.s668w.opensdk.app.S668UniSdkApplication;
import com.uni.s668w.opensdk.bean.S668UniConfigBean;
import com.uni.s668w.opensdk.db.DbTableNameUtils;
import com.uni.s668w.opensdk.db.SqleitUserInfor;
import com.uni.s668w.opensdk.interfaces.IVErrorLogActivity;
import com.uni.s668w.opensdk.utils.CommOpenUtils;
import com.uni.s668w.opensdk.utils.OpenUtils;
import com.uni.s668w.opensdk.xpermission.MyOnPermissionCallback;
import com.uni.s668w.opensdk.xpermission.XXPermissions;

import java.io.DataOutputStream;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PErrorLogActivity {

    /**
     * Crash report endpoint; postCrash follows redirects from it only when the target is https.
     */
    private static final String SDK_CRASH = "https://user.example/event/indexEncry";

    /**
     * Taken once from the view in the constructor and used for database, permission and intent
     * calls.
     */
    private final Activity acContext;

    private WebViewClient webViewClient;

    /**
     * Callback from the latest onShowFileChooser; each new chooser replaces it.
     */
    private ValueCallback<Uri[]> valueCallback;

    private IVErrorLogActivity ivErrorLogActivity;

    private static final int OPEN_NET_CHECK = 20;

    /**
     * JavascriptInterface methods run on a WebView background thread, so openCheckNet posts here
     * to start TraceActivity on the main looper.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case OPEN_NET_CHECK:
                    ivErrorLogActivity.getAcContext().startActivity(new Intent(ivErrorLogActivity.getAcContext(), TraceActivity.class));
                    break;
            }
        }
    };

    public PErrorLogActivity(IVErrorLogActivity ivErrorLogActivity) {
        this.ivErrorLogActivity = ivErrorLogActivity;
        this.acContext = ivErrorLogActivity.getAcContext();
    }

    /**
     * Callable from page script as AndroidObject.openCheckNet() once initWeb has registered this
     * object.
     */
    @JavascriptInterface
    public void openCheckNet() {
        Message.obtain(handler, OPEN_NET_CHECK, "").sendToTarget();
    }

    /**
     * Builds one S668UserInfor per row with only the name and id filled, closes the cursor and
     * database, and reverses the list. list.get(0) in setUpCrash is therefore the last row the
     * query returned.
     */
    public void getUerInfor() {
        // 获取本地的数据，存储起来去显示
        SqleitUserInfor helper = new SqleitUserInfor(acContext, CommStatus.SQL_NAME, null, CommStatus.SQL_VERSION);
        SQLiteDatabase sdb = helper.getWritableDatabase();
        //查询并获得游标
        Cursor cursor = sdb.rawQuery("select * from " + DbTableNameUtils.USER_TABLE_NAME, null);
        List<S668UserInfor> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            S668UserInfor userInfor = new S668UserInfor();
            userInfor.setUser_name(cursor.getString(cursor.getColumnIndex(DbTableNameUtils.USER_NAME)));
            userInfor.setUser_id(cursor.getString(cursor.getColumnIndex(DbTableNameUtils.USER_ID)));
            list.add(userInfor);
        }
        LogUtil.e("list=" + list.size());
        cursor.close();
        sdb.close();
        Collections.reverse(list);
        // The view gets the list before the upload starts, and the upload runs on its own thread.
        ivErrorLogActivity.updataUserInfor(list);
        setUpCrash(list);
    }

    /**
     * Set by the first setUpCrash call and never reset here, so each presenter sends at most one
     * report; later getUerInfor calls only refresh the view.
     */
    private boolean setUpCrashLock = false;

    /**
     * 上传服务器
     *
     * @param list
     */
    private void setUpCrash(List<S668UserInfor> list) {
        if (setUpCrashLock) return;
        setUpCrashLock = true;
        String androidId = CommOpenUtils.getAndroidId(acContext);
        String imei = CommOpenUtils.getIMEI(acContext);
        CommOpenUtils.getWifiMACAddress(acContext);
        String packageName = CommOpenUtils.getPackageName(acContext);
        // Stays empty when there are no saved accounts, and an empty uid is still sent.
        String uid = "";
        if (list.size() > 0) {
            S668UserInfor userInforBean = list.get(0);
            uid = userInforBean.getUser_id();
        }
        // Relies on S668UniSdkApplication.onCreate having loaded the config, because getRefer is
        // called on it directly.
        S668UniConfigBean s668UniConfigBean = S668UniSdkApplication.s668UniConfigBean;
        Map<String, String> prams = new HashMap<>();
        prams.put("actionType", "PLAY_SITION");
        prams.put("event", "crash_log");
        prams.put("uid", uid);
        prams.put("androidId", androidId);
        prams.put("imei", imei);
        prams.put("packageName", packageName);
        prams.put("refer", s668UniConfigBean.getRefer());
        Throwable e = (Throwable) acContext.getIntent().getSerializableExtra("log");
        String logMsg = "资源加载失败";
        // Without a "log" extra, the fixed text 资源加载失败 is sent as errorLog; with one, the full
        // stack trace including causes is rendered into a string.
        if (e != null) {
            Writer writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            e.printStackTrace(printWriter);
            printWriter.close();
            logMsg = writer.toString();
        }
        prams.put("errorLog", logMsg);
        Log.e("errorLog", "setUpCrash: " + prams);
        postCrash(prams);
    }

    /**
     * Must run before a page loads so the clients and the AndroidObject bridge are in place.
     */
    public void initWeb() {
        WebSettings localWebSettings = ivErrorLogActivity.getWebView().getSettings();
        localWebSettings.setUseWideViewPort(true);
        localWebSettings.setDefaultTextEncodingName("UTF-8");
        localWebSettings.setJavaScriptEnabled(true);// 设置是否支持js脚本
        localWebSettings.setAppCacheEnabled(true);
        localWebSettings.setLoadWithOverviewMode(true);
        localWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 是否允许js自动打开Windows
        localWebSettings.setDomStorageEnabled(true);// 设置是否支持HTML的“存储”功能
        localWebSettings.setBlockNetworkImage(false);// 设置是否加载网页图片 true为不加载 false为加载
        ivErrorLogActivity.getWebView().addJavascriptInterface(this, "AndroidObject");
        webViewClient = new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Exceptions from the view's progress methods are swallowed so a view failure
                // cannot stop page loading.
                try {
                    ivErrorLogActivity.setProgressShow();
                } catch (Exception e) {
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                try {
                    ivErrorLogActivity.setProgressHide();
                } catch (Exception e) {
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                try {
                    ivErrorLogActivity.setProgressHide();
                } catch (Exception e) {
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning the default lets the WebView load every link itself.
                return super.shouldOverrideUrlLoading(view, url);
            }
        };

        ivErrorLogActivity.getWebView().setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Page titles are used as an extra error signal; for example, a title like "404
                // Not Found" hides the progress indicator even when onReceivedError did not fire.
                if (title.contains("网页无法打开") || title.contains("404")) {
                    try {
                        ivErrorLogActivity.setProgressHide();
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                ivErrorLogActivity.setProgressInt(newProgress);
            }

            @Override
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams) {
                // Returning true means the WebView waits until valueCallback is given a result,
                // either by the permission callbacks below or by the view after the activity
                // result.
                Intent intent = fileChooserParams.createIntent();
                valueCallback = filePathCallback;
                openFile(intent);
                return true;
            }
        });
        ivErrorLogActivity.getWebView().setWebViewClient(webViewClient);
    }

    /**
     * Reused by openFile, which clears it on each call.
     */
    List<String> permissions = new ArrayList<>();

    /**
     * Loads the chat page into the same WebView, replacing the current page.
     */
    public void goChat() {
        ivErrorLogActivity.getWebView().loadUrl("https://chat.example/");
    }

    public void openFile(Intent intent) {
        permissions.clear();
        // On API 30 (R) and later only MANAGE_EXTERNAL_STORAGE is requested; earlier versions ask
        // for the read and write permissions instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Log.e("权限请求", "initSdk: 权限请求");
            permissions.add("android.permission.MANAGE_EXTERNAL_STORAGE");
        } else {
            permissions.add("android.permission.READ_EXTERNAL_STORAGE");
            permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        XXPermissions.with(acContext)
                .permission(permissions)
                .request(new MyOnPermissionCallback() {
                    @Override
                    protected void onSuccessCallback() {
                        String action = intent.getAction();
                        Set<String> categories = intent.getCategories();
                        LogUtil.e("action: =" + action + "------categories=" + categories);
                        // The result for request code 102 arrives in the host activity's
                        // onActivityResult, and the view delivers it through getFilePathCallback.
                        acContext.startActivityForResult(intent, 102);
                    }

                    @Override
                    protected void onNoCallback() {
                        Toast.makeText(acContext, "请授予相应的存储权限", Toast.LENGTH_SHORT).show();
                        // Passing null ends the chooser with no file selected, so the page is not
                        // left waiting.
                        valueCallback.onReceiveValue(null);
                    }

                    @Override
                    protected void startPermissionActivity() {
                        Toast.makeText(acContext, "请授予相应的存储权限", Toast.LENGTH_SHORT).show();
                        valueCallback.onReceiveValue(null);
                        // Also sends the user to the permission settings screen after cancelling
                        // the chooser.
                        XXPermissions.startPermissionActivity(acContext);
                    }
                });
    }

    public ValueCallback<Uri[]> getFilePathCallback() {
        return valueCallback;
    }

    /**
     * Removes gm668temp and the gm668unisdk folder that S668UniSdkApplication.attachBaseContext
     * loads hot-fix files from.
     */
    public void deleteHotFile() {
        File apkFileDownDir = new File(ivErrorLogActivity.getAcContext().getFilesDir().getAbsolutePath() + "/gm668temp");
        File savePath = new File(ivErrorLogActivity.getAcContext().getFilesDir().getAbsolutePath() + "/gm668unisdk");
        if (apkFileDownDir.exists()) {
            LogUtil.e("删除apkFileDownDir");
            OpenUtils.deleteFiles(apkFileDownDir);
        }
        if (savePath.exists()) {
            LogUtil.e("删除savePath");
            OpenUtils.deleteFiles(savePath);
        }
    }

    /**
     * Each call starts a new thread, so the network work stays off the main thread.
     */
    private void postCrash(Map<String, String> prams) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection urlConnection = openPost(SDK_CRASH, prams);
                    int responseCode = urlConnection.getResponseCode();
                    LogUtil.e("responseCode: " + responseCode);
                    // On a 301 or 302 response, Location is resolved against the current URL and
                    // the same params are posted again. For example, "/v2" on an https host is
                    // followed, while an http target or a missing Location ends the loop.
                    while (responseCode == HttpURLConnection.HTTP_MOVED_TEMP || responseCode == HttpURLConnection.HTTP_MOVED_PERM) {
                        String header = urlConnection.getHeaderField("Location");
                        if (header == null) {
                            break;
                        }
                        URL next = new URL(urlConnection.getURL(), header);
                        if (!"https".equalsIgnoreCase(next.getProtocol())) {
                            LogUtil.e("redirect not followed: " + next);
                            break;
                        }
                        urlConnection.disconnect();
                        urlConnection = openPost(next.toString(), prams);
                        responseCode = urlConnection.getResponseCode();
                        LogUtil.e("responseCode: " + responseCode);
                    }
                    urlConnection.disconnect();
                } catch (Exception e) {
                    LogUtil.e("postCrash_e: " + e);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * The body is written before returning, so the caller only needs to read the response code.
     */
    private HttpURLConnection openPost(String url, Map<String, String> prams) throws Exception {
        LogUtil.e("url: " + url);
        URL path = new URL(url);
        HttpURLConnection urlConnection = (HttpURLConnection) path.openConnection();
        // 设置请求方式，要与服务器相匹配
        urlConnection.setRequestMethod("POST");
        LogUtil.e("pramsCrash: " + prams);
        // 请求头
        urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // 请求链接超时的时间，要与服务器相匹配
        urlConnection.setConnectTimeout(30 * 1000);
        urlConnection.setReadTimeout(30 * 1000);
        // 允许读取流
        urlConnection.setDoInput(true);
        // 使用缓存
        urlConnection.setUseCaches(true);
        // 使用post请求必须为true(默认为false)，默认请求方式为get
        urlConnection.setDoOutput(true);
        // writeBytes keeps only the low byte of each char, which is enough because getPrams
        // outputs URL-encoded ASCII. Keys are not encoded, but those set in setUpCrash are plain
        // ASCII.
        DataOutputStream outputStream = new DataOutputStream(urlConnection.getOutputStream());
        outputStream.writeBytes(getPrams(prams));
        outputStream.flush();
        outputStream.close();
        return urlConnection;
    }

    /**
     * 拼接参数
     *
     * @param map 参数
     * @return key1=1&key2=2&key3=3
     * @throws Exception 异常
     */
    private String getPrams(Map<String, String> map) throws Exception {
        //拼接字符串
        final StringBuffer stringBuffer = new StringBuffer();
        // For example, {a=1, b=x y} becomes "a=1&b=x+y&", and the trailing & is then cut. Pair
        // order follows HashMap iteration, and a null or empty map gives "". A null value makes
        // URLEncoder.encode throw, which postCrash catches and logs, so nothing is sent.
        if (!(map == null || map.isEmpty())) {
            Set<Map.Entry<String, String>> entrySet = map.entrySet();
            Iterator<Map.Entry<String, String>> iterator = entrySet.iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                //参数名
                String key = entry.getKey();
                stringBuffer.append(key + "=");
                //对请求值编码处理
                String value = URLEncoder.encode(entry.getValue(), "UTF-8");
                stringBuffer.append(value + "&");
            }
            // key1=1&key2=2&key3=3
            return stringBuffer.substring(0, stringBuffer.lastIndexOf("&"));
        } else {
            return "";
        }
    }

    /**
     * Drops any queued OPEN_NET_CHECK message so TraceActivity is not started after the view has
     * gone; call this when the view is torn down.
     */
    public void destory() {
        handler.removeCallbacksAndMessages(null);
    }
}
