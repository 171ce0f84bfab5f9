/*
 * Shows a web page inside a non-cancelable dialog, kept as one shared static instance. getIntence
 * builds it once. The constructor creates the presenter, then initDialog, setView and setData
 * inflate the layout, give the WebView the presenter as its JavaScript interface and clients, and
 * load url with a query string of device and app parameters. The presenter drives the progress bar
 * and closing through the IVWebViewDialog methods. A dismiss destroys the WebView and clears the
 * shared instance, so the next getIntence starts over.
 */
package com.uni.s668w.opensdk.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.uni.s668w.opensdk.app.S668UniSdkApplication;
import com.uni.s668w.opensdk.bean.S668UniConfigBean;
import com.uni.s668w.opensdk.interfaces.IVWebViewDialog;
import com.uni.s668w.opensdk.presenter.PWebViewDialog;
import com.uni.s668w.opensdk.utils.CommOpenUtils;
import com.uni.s668w.opensdk.utils.ViewSizeUniUtils;

import java.util.HashMap;

public class WebViewDialog implements IVWebViewDialog {

    /**
     * This instance is kept until the dialog is dismissed or closed. The dismiss listener and
     * closDia clear it, so the next getIntence call builds a fresh dialog.
     */
    private static WebViewDialog webViewDialog;
    /**
     * Kept for the life of the instance; getIntence checks whether it is finishing or destroyed to
     * decide if the instance is stale.
     */
    private Activity activity;
    private final String title;
    private final String url;
    private final PWebViewDialog pWebViewDialog;
    private Dialog dialog;
    private View inflate;
    private LinearLayout baseLayout;
    private String userName;
    private WebView webView;
    private ProgressBar progress;
    private ImageView ivPublicBack;

    /**
     * Private, so instances come only from getIntence. The presenter must exist before initDialog,
     * because setData hands it to the WebView as interface and clients.
     */
    private WebViewDialog(Activity activity, String title, String url, String userName) {
        this.activity = activity;
        this.title = title;
        this.url = url;
        this.userName = userName;
        pWebViewDialog = new PWebViewDialog(this);
        initDialog();
    }

    /**
     * The arguments are used only when no instance exists. While one is alive, a call with another
     * activity, title or url gets the existing dialog back unchanged. An instance whose activity
     * is finishing or destroyed is dropped and a fresh one is built.
     */
    public static WebViewDialog getIntence(Activity activity, String title, String url, String userName) {
        // A dialog tied to a finishing or destroyed activity cannot be shown, so such an instance
        // is discarded before the null check below.
        if (webViewDialog != null && (webViewDialog.activity.isFinishing() || webViewDialog.activity.isDestroyed())) {
            webViewDialog = null;
        }
        if (webViewDialog == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // building an instance.
            synchronized (WebViewDialog.class) {
                if (webViewDialog == null) {
                    webViewDialog = new WebViewDialog(activity, title, url, userName);
                }
            }
        }
        return webViewDialog;
    }

    /**
     * After a dismiss the WebView of this instance is destroyed, so showing again needs a fresh
     * instance from getIntence.
     */
    public void showDia() {
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * 初始化Dialog
     */
    private void initDialog() {
        int styleId = CommOpenUtils.getStyleId(activity, "s668uni_activity_login");
        dialog = new Dialog(activity, styleId);
        // With both turned off, touches outside and the system back key do not close the dialog;
        // it closes only through the dismiss calls in this class.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Any dismiss releases the presenter and the WebView and drops the shared
                // reference, so this instance should not be shown again after it.
                pWebViewDialog.destory();
                webView.destroy();
                webViewDialog = null;
            }
        });
        setView();
    }



    private void setView() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        int layoutId = CommOpenUtils.getLyoutId(activity, "s668uni_web_view_activity_layout");
        // Inflated without a parent, so the root's own layout params are not applied and the size
        // is set explicitly below.
        inflate = inflater.inflate(layoutId, null);
        Drawable whiteShape = CommOpenUtils.getDrawable(activity, "s668uni_bg_white_shape_riadiu");
        this.baseLayout = inflate.findViewById(CommOpenUtils.getVId(activity,
                "lin_web_base_layout"));
        this.baseLayout.setBackground(whiteShape);
        ViewSizeUniUtils.setSizeFC(activity, this.baseLayout, 950, 850,
                0, 0, 0, 0,
                0, 0, 0,
                0);
        Drawable titleUpShape = CommOpenUtils.getDrawable(activity, "s668uni_title_up_radius_shap");
        LinearLayout linTitleBaseLayout = inflate.findViewById(CommOpenUtils.getVId(activity, "lin_title_base_layout"));
        linTitleBaseLayout.setBackground(titleUpShape);
        Drawable backSelector = CommOpenUtils.getDrawable(activity, "s668uni_back_selector");
        ivPublicBack = inflate.findViewById(CommOpenUtils.getVId(activity, "iv_public_back"));
        ivPublicBack.setImageDrawable(backSelector);
        View vBase = inflate.findViewById(CommOpenUtils.getVId(activity, "v_base"));
        vBase.setVisibility(View.GONE);
        ivPublicBack.setVisibility(View.VISIBLE);
        // With a null or empty title, the title view keeps whatever text the layout gives it.
        if (!TextUtils.isEmpty(title)) {
            TextView tvWebTitle =  inflate.findViewById(CommOpenUtils.getVId(activity, "tv_public_title"));
            tvWebTitle.setText(title);
        }
        Drawable webViewBg = CommOpenUtils.getDrawable(activity, "s668uni_title_down_radius_shap");
        webView = inflate.findViewById(CommOpenUtils.getVId(activity, "web_view"));
        webView.setBackground(webViewBg);
        progress = inflate.findViewById(CommOpenUtils.getVId(activity, "web_progressBar"));
        ivPublicBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back walks the page history first; only on the first page does it dismiss, which
                // runs the cleanup in the dismiss listener.
                if (webView.canGoBack()) {
                    webView.goBack();
                }else{
                    if (dialog!=null&&dialog.isShowing()){
                        dialog.dismiss();
                    }
                }
            }
        });
        dialog.setContentView(inflate);
        setData();
    }

    private void setData() {
        WebSettings set = webView.getSettings();
        String userAgent;
        // Below KitKat the agent is read from this WebView's settings, and from KitKat on the
        // system default is used; in both cases a fixed suffix is appended.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            userAgent = set.getUserAgentString();
        } else {
            userAgent = WebSettings.getDefaultUserAgent(activity);
        }
        set.setUserAgentString(userAgent + "***");
        set.setUseWideViewPort(true);
        set.setDefaultTextEncodingName("UTF-8");
        set.setJavaScriptEnabled(true);
        set.setAppCacheEnabled(true);
        set.setLoadWithOverviewMode(true);
        set.setJavaScriptCanOpenWindowsAutomatically(true);
        set.setDomStorageEnabled(true);
        set.setBlockNetworkImage(false);
        // Page JavaScript reaches the presenter object under the name AndroidObject.
        webView.addJavascriptInterface(pWebViewDialog, "AndroidObject");
        WebViewClient webViewClient = pWebViewDialog.getWebViewClient();
        webView.setWebViewClient(webViewClient);
        WebChromeClient webChromeClient = pWebViewDialog.getWebChromeClient();
        webView.setWebChromeClient(webChromeClient);
        String screenSize = CommOpenUtils.getScreenSize(activity);
        String dpi = CommOpenUtils.getScreenDpi(activity);
        String appName = CommOpenUtils.getGameAppName(activity);
        String channelByFile = CommOpenUtils.getChannelByFile(activity);
        String packageName = CommOpenUtils.getPackageName(activity);
        // Both stay empty, so uname, uid, puid and puname are all sent as empty values.
        String sdkName = "";
        String uid = "";
        S668UniConfigBean s668UniConfigBean = S668UniSdkApplication.s668UniConfigBean;
        HashMap<String, String> params = new HashMap<>();
        params.put("actionType", "PLAY_SITION");
        params.put("event", "ysxy_log");
        params.put("uname", sdkName);
        params.put("uid", uid);
        //默认为前端玩家数据。赋同样ID
        params.put("puid", uid);
        params.put("puname", sdkName);
        params.put("pnick", "");
        params.put("ext", "");
        //传常用参数
        params.put("screenSize", screenSize);
        params.put("screenDpi", dpi);
        params.put("gameAppName", appName);
        params.put("channelByFile", channelByFile);
        params.put("packageName", packageName);
        params.put("appName", CommOpenUtils.getGameAppName(activity));
        // S668UniSdkApplication.s668UniConfigBean must be set before the dialog is built; if it is
        // null, this call throws and no page is loaded.
        params.put("refer", s668UniConfigBean.getRefer());
        // The joined parameters follow a '?' added here, so url is expected to carry no query
        // string of its own.
        String strData = CommOpenUtils.getPostData(params);
        webView.loadUrl(url + "?" + strData);
    }

    public void closDia() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The WebView is destroyed even if the dialog was not showing, so this instance cannot
        // load a page after closDia, and the shared reference is dropped.
        this.webView.destroy();
        webViewDialog = null;
    }

    @Override
    public Activity getActivity() {
        return this.activity;
    }

    @Override
    public void showProgress() {
        progress.setVisibility(View.VISIBLE);

    }

    @Override
    public void hideProgress() {
        // INVISIBLE rather than GONE keeps the bar's space in the layout, so the page does not
        // shift when loading ends.
        progress.setVisibility(View.INVISIBLE);

    }

    @Override
    public void bindPhoneNum() {

    }

    @Override
    public void setProgressValue(int newProgress) {
        // ProgressBar clamps the value to its own range, so out-of-range values from the presenter
        // show as empty or full.
        progress.setProgress(newProgress);
    }

    @Override
    public void closeDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
