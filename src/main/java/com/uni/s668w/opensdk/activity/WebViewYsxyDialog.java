/*
 * Shows a dialog that cannot be cancelled by the user, holding a WebView that loads the
 * agreement-and-privacy page with the configured refer value appended as query data, and exposes a
 * presenter to page JavaScript under one object name. Construction through getIntence runs
 * initDialog, then setView, then setData, and that order matters: setData needs the WebView found
 * by setView, and the dismiss listener relies on the presenter created in setData. The agree,
 * disagree and two link callbacks each build the same set of event fields and send them through
 * reportEvent, which reaches a report method by reflection and only logs on failure. On dismiss,
 * WebView history, cache and web storage are cleared and the static instance reference is
 * released.
 */
package com.uni.s668w.opensdk.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norbenix.sdkframework.interf.SDKProtocolCallbackListener;
import com.norbenix.sdkframework.utils.LogUtil;
import com.uni.s668w.opensdk.app.S668UniSdkApplication;
import com.uni.s668w.opensdk.bean.S668UniConfigBean;
import com.uni.s668w.opensdk.interfaces.IVWebViewYsxyDialog;
import com.uni.s668w.opensdk.presenter.PWebViewYsxyDialog;
import com.uni.s668w.opensdk.utils.CommOpenUtils;
import com.uni.s668w.opensdk.utils.SharedPreferencesUtils;
import com.uni.s668w.opensdk.utils.ViewSizeUniUtils;
import com.uni.s668w.opensdk.view.MyDialog;

import java.io.DataOutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class WebViewYsxyDialog implements IVWebViewYsxyDialog {

    public static final String EVENT_LIST = "http://events.example/api/sdk/eventList";
    private static final String OPEN_DEAL = "https://site.example/site/agreement.html";// 使用协议
    private static final String OPEN_YSZC = "https://site.example/site/privacypolicy.html";// 隐私政策
    private static final String AGREEMENT_URL = "https://site.example/site/agreementAndPrivacy.html";
    /**
     * The same name is used to add and remove the interface, so navigation can turn page access to
     * the presenter on or off.
     */
    private static final String JS_OBJECT_NAME = "AndroidObject";

    private Activity activity;
    private PWebViewYsxyDialog pWebViewYsxyDialog;
    private MyDialog dialog;


    private View inflate;



    private SDKProtocolCallbackListener sdkProtocolCallbackListener;
    /**
     * Holds the most recently created instance; the dismiss listener sets it back to null.
     */
    private static WebViewYsxyDialog webViewDialog;


    private View vSleep;
    private WebView webView;


    private WebViewYsxyDialog(Activity activity, SDKProtocolCallbackListener sdkProtocolCallbackListener) {
        this.activity = activity;
        this.sdkProtocolCallbackListener = sdkProtocolCallbackListener;
        initDialog();
    }

    /**
     * Every call builds a new instance and overwrites the static field; an earlier instance is
     * neither reused nor dismissed here.
     */
    public static WebViewYsxyDialog getIntence(Activity activity, SDKProtocolCallbackListener sdkProtocolCallbackListener) {
        return webViewDialog = new WebViewYsxyDialog(activity, sdkProtocolCallbackListener);
    }

    /**
     * The show event is reported only when a dialog exists. The v_sleep view is hidden 2000 ms
     * after the call whether or not the dialog was shown.
     */
    public Dialog showDia() {
        if (dialog != null) {
            dialog.show();
            String xyPos = dialog.getXyPos();
            long clickTime = dialog.getClickTime();
            Map<String, String> prams = new HashMap<>();
            prams.put("event_name", "ac_show_protocol_page");
            prams.put("event_time", "" + System.currentTimeMillis());
            prams.put("click_position", "" + xyPos);
            prams.put("click_time", "" + clickTime);
            prams.put("http_response_code", "");
            prams.put("api_response_time", "");
            prams.put("error_message", "");
            prams.put("error_stack", "");
            reportEvent(prams);
        }
        vSleep.postDelayed(new Runnable() {
            @Override
            public void run() {
                vSleep.setVisibility(View.GONE);
            }
        }, 2000);
        return dialog;
    }

    /**
     * 初始化板块
     *
     */
    private void initDialog() {
        // On the constructor path dialog is still null, so this branch is skipped there.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new MyDialog(activity, CommOpenUtils.getStyleId(activity, "s668uni_activity_login"));
        // With both outside touch and back key disabled, the dialog closes only when code
        // dismisses it, as closDia does.
        dialog.setCanceledOnTouchOutside(false);// 点击窗口外周是否可关闭
        dialog.setCancelable(false); // 是否可点击返回键进行关闭
        //关闭后清除历史记录、缓存和网页存储
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // The WebStorage call deletes data for the whole app's WebView storage, not only
                // this page. The presenter's pending work is removed only the first time, while
                // the static reference is still set.
                webView.clearHistory();//清除历史记录
                webView.clearCache(true);
                WebStorage.getInstance().deleteAllData();
                if (webViewDialog != null) {
                    webViewDialog = null;
                    pWebViewYsxyDialog.removeCallbacksAndMessages(null);
                }
            }
        });
        setView();
    }

    /**
     * 设置View布局
     *
     */
    private void setView() {
        // The view is inflated with no parent, and the base layout is then sized through
        // ViewSizeUniUtils with 950 and 850 as its first two values.
        inflate = LayoutInflater.from(activity).inflate(CommOpenUtils.getLyoutId(activity, "s668uni_dia_show_privacy_policy_layout"), null);
        View ralBase = inflate.findViewById(CommOpenUtils.getVId(activity,"ral_base_layout"));
        ViewSizeUniUtils.setSizeFC(activity,ralBase,
                950f,850f,0f,0f,
                0f,0f,0f,0f,
                0f,0f);
        vSleep = inflate.findViewById(CommOpenUtils.getVId(activity, "v_sleep"));
        webView = inflate.findViewById(CommOpenUtils.getVId(activity, "web_privacy_dia"));
        // Clearing before the first load means nothing stored by an earlier WebView use reaches
        // the agreement page.
        webView.clearHistory();//清除历史记录
        webView.clearCache(true);
        WebStorage.getInstance().deleteAllData();
        dialog.setContentView(inflate);
        setData();
    }


    /**
     * 设置填入的数据
     *
     */
    private void setData() {
        // The presenter must exist before it is bound to JavaScript and before the dialog can be
        // dismissed, because the dismiss listener calls it.
        pWebViewYsxyDialog = new PWebViewYsxyDialog(this);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Binding before the first loadUrl matters: that initial load does not pass through
        // shouldOverrideUrlLoading, so the page keeps this binding.
        webView.addJavascriptInterface(pWebViewYsxyDialog,JS_OBJECT_NAME);//绑定js
        //设置webview推荐使用的窗口
        webSettings.setUseWideViewPort(true);
        //设置webview加载的页面的模式
        webSettings.setLoadWithOverviewMode(true);
        //不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //利用setWebViewClient()使得http/https链接都在当前WebView中打开
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    //js接口仅对协议页面所在站点的https页面开放
                    if (isAgreementHost(url)) {
                        view.addJavascriptInterface(pWebViewYsxyDialog, JS_OBJECT_NAME);
                    } else {
                        view.removeJavascriptInterface(JS_OBJECT_NAME);
                    }
                    view.loadUrl(url);
                    return true;
                }
                return false;
            }
        });
        CommOpenUtils.getScreenSize(activity);
        CommOpenUtils.getScreenDpi(activity);
        CommOpenUtils.getGameAppName(activity);
        CommOpenUtils.getChannelByFile(activity);
        CommOpenUtils.getPackageName(activity);
        // The refer value from the application's static config bean becomes the query string that
        // is appended after "?" on the agreement URL.
        S668UniConfigBean s668UniConfigBean = S668UniSdkApplication.s668UniConfigBean;

        HashMap<String,String> prams = new HashMap<>();
        prams.put("refer",s668UniConfigBean.getRefer());
        String postData = CommOpenUtils.getPostData(prams);
        webView.loadUrl(AGREEMENT_URL+"?"+postData);
    }

    private static boolean isAgreementHost(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        return "https".equalsIgnoreCase(uri.getScheme()) && host != null && host.equalsIgnoreCase(Uri.parse(AGREEMENT_URL).getHost());
    }


    /**
     * 关闭窗体
     */
    public void closDia() {
        // The dialog is dismissed only while it is showing and the activity is alive. The WebView
        // is destroyed in every case, so it cannot be loaded again afterward.
        if (dialog != null && dialog.isShowing() && !activity.isDestroyed() && !activity.isFinishing()) {
            dialog.dismiss();
        }
        webView.destroy();
    }
    /**
     * 获取主界面activity
     *
     * @return 主界面activity
     */
    @Override
    public Activity getActivity() {
        return activity;
    }

    /**
     * 同意用户条款
     */
    @Override
    public void onAgree() {
        // The "no" flag is stored before the listener is told and the dialog is closed. The event
        // is read afterward from the dismissed dialog, which is still referenced by the field.
        SharedPreferencesUtils.setString(activity, "is_show", "no");
        sdkProtocolCallbackListener.onAgree();
        //关闭弹窗
        closDia();
        String xyPos = dialog.getXyPos();
        long clickTime = dialog.getClickTime();
        Map<String, String> prams = new HashMap<>();
        prams.put("event_name", "ac_click_protocol_btn_ok");
        prams.put("event_time", "" + System.currentTimeMillis());
        prams.put("click_position", "" + xyPos);
        prams.put("click_time", "" + clickTime);
        prams.put("http_response_code", "");
        prams.put("api_response_time", "");
        prams.put("error_message", "");
        prams.put("error_stack", "");
        reportEvent(prams);
    }

    /**
     *不同意用户协议条款
     */
    @Override
    public void onDisAgree() {
        // The event is reported first because, after closing, the activity is finished and
        // System.exit(0) ends the process.
        String xyPos = dialog.getXyPos();
        long clickTime = dialog.getClickTime();
        Map<String, String> prams = new HashMap<>();
        prams.put("event_name", "ac_click_protocol_btn_no");
        prams.put("event_time", "" + System.currentTimeMillis());
        prams.put("click_position", "" + xyPos);
        prams.put("click_time", "" + clickTime);
        prams.put("http_response_code", "");
        prams.put("api_response_time", "");
        prams.put("error_message", "");
        prams.put("error_stack", "");
        reportEvent(prams);
        //关闭弹窗
        closDia();
        activity.finish();
        System.exit(0);
    }

    /**
     * 进入协议条款
     */
    @Override
    public void openYhxy() {
        // Opens the user agreement in a separate WebViewDialog without closing this dialog.
        String xyPos = dialog.getXyPos();
        long clickTime = dialog.getClickTime();
        Map<String, String> prams = new HashMap<>();
        prams.put("event_name", "ac_click_user_protoco_btn");
        prams.put("event_time", "" + System.currentTimeMillis());
        prams.put("click_position", "" + xyPos);
        prams.put("click_time", "" + clickTime);
        prams.put("http_response_code", "");
        prams.put("api_response_time", "");
        prams.put("error_message", "");
        prams.put("error_stack", "");
        reportEvent(prams);
        WebViewDialog.getIntence(activity, CommOpenUtils.getStringId(activity, "s668uni_yhxy"), OPEN_DEAL, "").showDia();
    }

    /**
     * 进入隐私政策
     */
    @Override
    public void openYszc() {
        // Same flow as openYhxy, but it opens the privacy policy URL with the s668uni_yszc title
        // string.
        String xyPos = dialog.getXyPos();
        long clickTime = dialog.getClickTime();
        Map<String, String> prams = new HashMap<>();
        prams.put("event_name", "ac_click_privacy_policy_btn");
        prams.put("event_time", "" + System.currentTimeMillis());
        prams.put("click_position", "" + xyPos);
        prams.put("click_time", "" + clickTime);
        prams.put("http_response_code", "");
        prams.put("api_response_time", "");
        prams.put("error_message", "");
        prams.put("error_stack", "");
        reportEvent(prams);
        WebViewDialog.getIntence(activity, CommOpenUtils.getStringId(activity, "s668uni_yszc"), OPEN_YSZC, "").showDia();
    }

    /**
     * Delegates to closDia, so it destroys the WebView as well.
     */
    @Override
    public void destory() {
        closDia();
    }

    /**
     * 上报用户点击上报私有SDK
     */
    private void reportEvent(Map<String, String> eventParams) {
        // All values are strings, so the JSON is a flat object of string fields. The report class
        // is looked up by name, and its static method is called with a null receiver. Catching
        // Throwable means a missing class or method, or any error thrown inside the call, is only
        // logged.
        JSONObject jsonObject = new JSONObject(eventParams);
        String eventJson = jsonObject.toString();
        LogUtil.i("eventJson:" + eventJson);
        try {
            Class<?> eventReportUtils = Class.forName("com.uni.s668w.privatesdk.http.EventReportUtils");
            Method report = eventReportUtils.getMethod("reportUserEventPublic",String.class);
            report.invoke(null,eventJson);
        } catch (Throwable throwable) {
            LogUtil.e("reportUserEventPublic error:" + throwable);
        }

    }

    /**
     * Sends a form-encoded POST body with 30-second connect and read timeouts, and closes only the
     * output stream. The response is not read here, so the caller must read it and disconnect.
     */
    private HttpURLConnection openPost(String url, Map<String, String> eventParams) throws Exception {
        LogUtil.e("url: " + url);
        URL requestUrl = new URL(url);
        HttpURLConnection httpUrlConnection = (HttpURLConnection) requestUrl.openConnection();
        httpUrlConnection.setRequestMethod("POST");
        LogUtil.e("eventParams: " + eventParams);
        httpUrlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        httpUrlConnection.setConnectTimeout(30000);
        httpUrlConnection.setReadTimeout(30000);
        httpUrlConnection.setDoInput(true);
        httpUrlConnection.setUseCaches(true);
        httpUrlConnection.setDoOutput(true);
        DataOutputStream request = new DataOutputStream(httpUrlConnection.getOutputStream());
        request.writeBytes(getPrams(eventParams));
        request.flush();
        request.close();
        return httpUrlConnection;
    }


    /**
     * 参数拼接
     *
     * @param params 请求参数列表
     * @return 拼接后的参数
     */
    private String getPrams(Map<String, String> params) throws Exception {
        // Joins the entries as key=value pairs separated by "&", URL-encoding only the values in
        // UTF-8; for example, {a: "x y"} becomes "a=x+y". A null or empty map returns "", and a
        // null value makes URLEncoder.encode throw.
        StringBuffer sb = new StringBuffer();
        if (params == null || params.isEmpty()) {
            return "";
        }
        Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();

        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            sb.append(entry.getKey() + "=");
            sb.append(URLEncoder.encode(entry.getValue(), "UTF-8") + "&");
        }
        // Cutting at the last "&" removes the separator added after the final pair.
        return sb.substring(0, sb.lastIndexOf("&"));
    }
}
