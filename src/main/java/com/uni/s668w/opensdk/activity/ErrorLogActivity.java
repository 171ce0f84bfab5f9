/*
 * Shows a support screen, opened by S668UniSdk when init fails. It offers a web chat room, the
 * most recent logged-in account with a copy button, and an option that clears the app's data.
 * onCreate looks up the layout, views and drawables by resource name through CommOpenUtils, then
 * creates a PErrorLogActivity presenter that sets up the WebView and loads user info, which comes
 * back through updataUserInfor. The view-interface methods let the presenter reach this activity
 * and its WebView and drive the progress bar. Switching between the info panel and the chat room
 * uses a main-thread Handler, so the chat page is reloaded only if the user stays away from it for
 * two minutes.
 */
package com.uni.s668w.opensdk.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.norbenix.sdkframework.bean.S668UserInfor;
import com.uni.s668w.opensdk.interfaces.IVErrorLogActivity;
import com.uni.s668w.opensdk.presenter.PErrorLogActivity;
import com.uni.s668w.opensdk.utils.CommOpenUtils;

import java.io.IOException;
import java.util.List;

/**
 * Description : 错误日志相关界面
 */
public class ErrorLogActivity extends Activity implements IVErrorLogActivity {

    private View linChatRoom;//聊天室界面
    private View linZxkfInfor;//咨询客服信息界面
    private View linZxkf;//点击打开咨询客服
    private ImageView ivPublicBack;//界面切换标识
    private WebView webView;
    private PErrorLogActivity pErrorLogActivity;
    private ProgressBar progress;
    private View linZjdl;
    private TextView tvUseName;
    private View tvFzUser;
    private View linQchc;
    private TextView tvFzNotice;
    /**
     * Bound to the main looper. Any message it receives sets isFirstLoad back to true; the message
     * code is ignored. The only message comes from the back-button delay, so returning to the chat
     * within two minutes keeps the loaded page.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isFirstLoad = true;
        }
    };
    /**
     * While true, opening the chat room calls goChat() to load it. It is cleared on that load and
     * set again by the delayed handler message.
     */
    boolean isFirstLoad = true;
    /**
     * Filled from the first entry given to updataUserInfor. Until then both stay empty, and the
     * copied text carries empty values.
     */
    String uName = "";
    String uId = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resources are resolved by name at runtime, so a renamed layout, view id or drawable
        // fails here instead of at build time.
        int layoutId = CommOpenUtils.getLyoutId(this, "s668uni_activity_error_log_layout");
        setContentView(layoutId);
        initView();
        // initView runs first so that webView and progress exist before the presenter can reach
        // them through getWebView and the progress methods.
        initData();
        initListener();
    }
    private void initView() {
        //webView
        webView = findViewById(CommOpenUtils.getVId(this, "web_view"));
        progress = findViewById(CommOpenUtils.getVId(this, "web_progressBar"));
        //back
        Drawable drawable = CommOpenUtils.getDrawable(this, "s668uni_back_selector");
        ivPublicBack = findViewById(CommOpenUtils.getVId(this, "iv_public_back"));
        ivPublicBack.setImageDrawable(drawable);
        //在线客服通知
        linZxkfInfor = findViewById(CommOpenUtils.getVId(this, "lin_chart_infor"));
        //聊天室布局
        linZxkf = findViewById(CommOpenUtils.getVId(this, "lin_in_chart_room"));
        Drawable drawablekf = CommOpenUtils.getDrawable(this, "s668uni_kf_person");
        ImageView imageView = findViewById(CommOpenUtils.getVId(this, "iv_zxkf"));
        imageView.setImageDrawable(drawablekf);
        Drawable drawableAr = CommOpenUtils.getDrawable(this, "s668uni_arrow_right");
        ImageView ivZxkfAr = findViewById(CommOpenUtils.getVId(this, "iv_zxkf_arrow_right"));
        ivZxkfAr.setImageDrawable(drawableAr);
        linZjdl = findViewById(CommOpenUtils.getVId(this, "lin_zjdl"));
        Drawable drawableZjdl = CommOpenUtils.getDrawable(this, "s668uni_kf_phone");
        ImageView ivZjdl = findViewById(CommOpenUtils.getVId(this, "iv_zjdl_icon"));
        ivZjdl.setImageDrawable(drawableZjdl);
        tvUseName = findViewById(CommOpenUtils.getVId(this, "tv_zjdl_uname"));

        Drawable bgYellow = CommOpenUtils.getDrawable(this, "s668uni_bg_text_selector_yellow");
        //copy
        tvFzUser = findViewById(CommOpenUtils.getVId(this, "btn_zjdl_fz"));
        tvFzUser.setBackground(bgYellow);
        tvFzNotice = findViewById(CommOpenUtils.getVId(this, "tv_fz_notice"));
        //清楚回拆
        linChatRoom = findViewById(CommOpenUtils.getVId(this, "lin_web_chart_room_layout"));
        linQchc = findViewById(CommOpenUtils.getVId(this, "lin_hcql_restart"));
        Drawable drawableQchc = CommOpenUtils.getDrawable(this, "s668uni_icon_qchc");
        ImageView ivQlhcIcon = findViewById(CommOpenUtils.getVId(this, "iv_qlhc_icon"));
        ivQlhcIcon.setImageDrawable(drawableQchc);
        Drawable drawableAr2 = CommOpenUtils.getDrawable(this, "s668uni_arrow_right");
        ImageView ivArr2 = findViewById(CommOpenUtils.getVId(this, "iv_qlhc_arrow_right"));
        ivArr2.setImageDrawable(drawableAr2);
    }

    private void initData() {
        pErrorLogActivity = new PErrorLogActivity(this);
        pErrorLogActivity.initWeb();
        pErrorLogActivity.getUerInfor();

    }

    private void initListener() {
        linZxkf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels a pending two-minute reset, so the flag cannot flip while the chat room
                // is open.
                handler.removeCallbacksAndMessages(null);
                linZxkfInfor.setVisibility(View.GONE);
                ivPublicBack.setVisibility(View.VISIBLE);
                linChatRoom.setVisibility(View.VISIBLE);
                if (isFirstLoad) {
                    isFirstLoad = false;
                    // Loads the chat page only on the first open, or on an open after the reset
                    // delay has expired.
                    pErrorLogActivity.goChat();
                }
            }
        });
        ivPublicBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.removeCallbacksAndMessages(null);
                // Delay is 1000 * 60 * 2 = 120000 ms, which is two minutes. Removing earlier
                // messages first means only the latest exit starts the countdown.
                handler.sendEmptyMessageDelayed(1, 1000 * 60 * 2);
                ivPublicBack.setVisibility(View.GONE);
                linChatRoom.setVisibility(View.GONE);
                linZxkfInfor.setVisibility(View.VISIBLE);
            }
        });
        //清除回拆
        linQchc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The toast is shown before the command because clearing the package's data
                    // also stops its process, which is why the message asks for a manual restart.
                    Toast.makeText(ErrorLogActivity.this, "清除操作已执行,请稍后手动重启游戏", Toast.LENGTH_SHORT).show();
                    Runtime.getRuntime().exec("pm clear " + getPackageName());
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e("IOException", "IOException: " + e);
                }
            }
        });
        //复制用户信息
        tvFzUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the text from uName and uId as they are at click time, so it reflects the
                // latest updataUserInfor call.
                String copyInfor = "最近登录的账户:"+uName+",用户id为:"+uId;
                CommOpenUtils.copytText(ErrorLogActivity.this,copyInfor);
                Toast.makeText(ErrorLogActivity.this, "已成功复制账户信息", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public Activity getAcContext() {
        return this;
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public void setProgressShow() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void setProgressHide() {
        progress.setVisibility(View.GONE);
    }

    @Override
    public void setProgressInt(int p) {
        progress.setProgress(p);
    }

    @Override
    public void updataUserInfor(List<S668UserInfor> list) {
        // Only the first entry is used. An empty list hides the recent-account section and clears
        // the notice text.
        if (list.size() > 0) {
            linZjdl.setVisibility(View.VISIBLE);
            S668UserInfor s668UserInfor = list.get(0);
            uName = s668UserInfor.getUser_name();
            uId = s668UserInfor.getUser_id();
            tvUseName.setText(""+uName);
            tvFzNotice.setText("(建议点击在线客服前,先复制最近登录的账号信息)");
        } else {
            linZjdl.setVisibility(View.GONE);
            tvFzNotice.setText("");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("string", "requestCode: =" + requestCode + "------resultCode=" + resultCode);
        // Only this request code with RESULT_OK delivers the picked file, wrapped as a one-element
        // Uri array. Every other result, including a cancel, passes null so the WebView's pending
        // file chooser is still completed.
        if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            Uri result = data.getData();
            Uri[] uris = new Uri[]{result};
            pErrorLogActivity.getFilePathCallback().onReceiveValue(uris);
        } else {
            pErrorLogActivity.getFilePathCallback().onReceiveValue(null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending handler messages are removed so none fires after destruction. The WebView is
        // destroyed before the presenter is released.
        handler.removeCallbacksAndMessages(null);
        webView.clearCache(true);
        webView.destroy();
        pErrorLogActivity.destory();
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation first. The negative button only dismisses the dialog and
        // keeps the screen, while the positive button dismisses it and finishes the activity.
        new AlertDialog.Builder(ErrorLogActivity.this).setTitle("温馨提示").setMessage("将关闭当前用于问题反馈的客服界面!!!").setNegativeButton("继续反馈", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        }).create().show();
    }
}
