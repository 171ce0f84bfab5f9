/*
 * Shows a draggable floating ball and a pop-out panel as two extra application windows above the
 * activity, managed through its WindowManager. The constructor builds the window parameters and
 * view trees once. show() attaches the ball only after login. A touch on the ball either drags it,
 * clamped to the screen and snapped to the nearer side edge on release, or toggles the panel,
 * which is centred vertically on the ball. The panel's text button passes the current user id and
 * token to the switch-account callback. A touch counter shared with delayed AutoHideTask runs lets
 * only the latest touch tuck the ball half off-screen after release or after the panel closes.
 */
package com.brivivia.supersdk.floatball;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivivia.supersdk.core.SdkManager;
import com.brivivia.supersdk.core.TaskScheduler;
import com.brivivia.supersdk.common.bean.UserInfo;
import com.brivivia.supersdk.util.SdkLogger;
import com.brivivia.supersdk.util.ResourceIds.DrawableIds;

public class FloatBallManager {
    private Activity activity = null;
    private View ballView;
    private LinearLayout panelView;

    private WindowManager windowManager;
    private WindowManager.LayoutParams ballParams;
    private WindowManager.LayoutParams panelParams;

    /**
     * Set in initWindowParams to 10 density-independent pixels, e.g. 30 px at density 3.0.
     */
    private int touchSlop; // 触摸相差值，超过改值才认为是在拖动
    /**
     * Width and height in pixels, read once in the constructor and not refreshed afterwards.
     */
    private int[] screenSize;
    /**
     * Guards the ball's WindowManager calls: while false, updateLayout does nothing, so position
     * changes only sit in ballParams until the next addView.
     */
    private boolean attached;// 是否悬浮
    private boolean panelShown = false;
    /**
     * Static, so isFloatVisible reports the state left by whichever instance last changed it;
     * hide() clears it even when the ball was never attached.
     */
    private static boolean floatVisible = false;

    /**
     * Incremented on each ACTION_DOWN; each AutoHideTask captures it and acts only if no newer
     * touch has started since it was scheduled.
     */
    private int touchSequence;
    /**
     * Ball y as last pushed to the window by updateLayout; togglePanel lines the panel up with it,
     * and it stays 0 until the first update while attached.
     */
    private int lastY;

    public FloatBallManager(Activity activity) {

        this.activity = activity;

        initWindowParams();
        initViews();

        // 获取屏幕尺寸
        screenSize = getScreenSize(activity);

    }

    private void initWindowParams() {
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

        // 悬浮球参数
        ballParams = new WindowManager.LayoutParams();
        // An application-level window tied to this activity rather than a system overlay.
        ballParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        ballParams.format = PixelFormat.RGBA_8888;
        // Touches outside the window go to the windows behind it and the window never takes key
        // focus, so the game keeps its input; LAYOUT_NO_LIMITS lets x go negative for the
        // half-hidden state.
        ballParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;

        // With LEFT|TOP, x and y are pixel offsets from the top-left corner, which the clamping
        // and snapping arithmetic below assumes.
        ballParams.gravity = Gravity.LEFT | Gravity.TOP;
        ballParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        ballParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // 悬浮面板参数
        panelParams = new WindowManager.LayoutParams();
        panelParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        panelParams.format = PixelFormat.RGBA_8888;
        panelParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;

        panelParams.gravity = Gravity.LEFT | Gravity.TOP;
        panelParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        panelParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        touchSlop = (int) (10 * dm.density);
    }


    /**
     * Builds both view trees in code and wires their listeners; nothing is attached to a window
     * here.
     */
    private void initViews() {
        ballView = new FrameLayout(activity);
        ImageView img = new ImageView(activity);
        img.setBackgroundResource(DrawableIds.ballBackground);
        // The ball image is a fixed 150 by 150 pixels, not scaled by density.
        LinearLayout.LayoutParams imgLp = new LinearLayout.LayoutParams(150, 150);
        imgLp.gravity = Gravity.CENTER;
        img.setLayoutParams(imgLp);
        ((ViewGroup) ballView).addView(img);


        panelView = new LinearLayout(activity);
        // The panel is as tall as the ball image, and its first child repeats the ball image at
        // the same size.
        RelativeLayout.LayoutParams panelLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                150);
        panelView.setBackgroundResource(DrawableIds.panelBackground);
        panelView.setLayoutParams(panelLp);
        panelView.setOrientation(LinearLayout.HORIZONTAL);

        ImageView img_fp = new ImageView(activity);
        img_fp.setBackgroundResource(DrawableIds.ballBackground);
        LinearLayout.LayoutParams imgLp_fp = new LinearLayout.LayoutParams(150, 150);
        img_fp.setLayoutParams(imgLp_fp);
        panelView.addView(img_fp);

        TextView changeAccount = new TextView(activity);
        changeAccount.setGravity(Gravity.CENTER);
        changeAccount.setTextColor(Color.BLACK);
        changeAccount.setTextSize(12.0F);
        changeAccount.setText("切换账号");
        LinearLayout.LayoutParams changeAccountLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        changeAccountLp.gravity = Gravity.CENTER;
        changeAccountLp.leftMargin = 20;
        changeAccountLp.rightMargin = 50;
        changeAccount.setLayoutParams(changeAccountLp);

        panelView.addView(changeAccount);
        // Passes the current user's id and token to the registered switch-account callback; with
        // no logged-in user nothing happens, and with no callback only a hint is logged.
        changeAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 切换账号
                if (SdkManager.getSwitchAccountCallback() != null) {
                    UserInfo userInfo = SdkManager.getCurrentUser();
                    if (userInfo != null) {
                        SdkManager.getSwitchAccountCallback().onSwitchAccount(userInfo.getUserId(), userInfo.getToken());
                    }
                } else {
                    SdkLogger.print("请设置切换账号监听-->ChudianSDK.setStateChangeCallback");
                }

            }
        });

        // Measures both views with no size limits so getMeasuredWidth and getMeasuredHeight hold
        // natural sizes before either is attached; show(), the drag clamps and the auto-hide
        // offsets all rely on them.
        panelView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        ballView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));

        // While the panel is shown, a touch inside the panel rectangle but outside the ball
        // rectangle returns false so the button can take it; any other touch, including an outside
        // touch reported through FLAG_WATCH_OUTSIDE_TOUCH, closes the panel and is consumed.
        panelView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isPanelShown()) {
                    int clickX = (int) event.getX();
                    int clickY = (int) event.getY();

                    // 面板可见区域
                    Rect panelRectVisible = new Rect();
                    panelView.getGlobalVisibleRect(panelRectVisible);

                    // 球可见区域
                    Rect ballRectVisible = new Rect();
                    ballRectVisible.left = panelRectVisible.left;
                    ballRectVisible.right = ballRectVisible.left + ballView.getWidth();
                    ballRectVisible.top = (panelRectVisible.bottom - panelRectVisible.top) / 2 - ballView.getHeight() / 2;
                    ballRectVisible.bottom = (panelRectVisible.bottom - panelRectVisible.top) / 2 + ballView.getWidth() / 2;

                    if (panelRectVisible.contains(clickX, clickY) && !ballRectVisible.contains(clickX, clickY)) {
                        return false;
                    }

                    // 点击外部事件
                    togglePanel();

                    return true;
                }

                return false;
            }
        });

        // downX and downY hold the raw press position, targetX and targetY the last clamped drag
        // position, and moved whether the slop was passed during the current gesture.
        ballView.setOnTouchListener(new View.OnTouchListener() {
            private int downX;
            private int downY;

            private int targetX;
            private int targetY;

            private boolean moved = false;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean handled = false;

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Makes any AutoHideTask scheduled by earlier touches a no-op.
                        ++touchSequence;
                        moved = false;
                        downX = (int) event.getRawX();
                        downY = (int) event.getRawY();


                        // Pulls a half-hidden ball fully onto the screen at its nearer side, e.g.
                        // on a 1080 px screen with a 150 px ball, x = -75 becomes 0 and x = 1005
                        // becomes 930.
                        if (ballParams.x <= screenSize[0] / 2) {
                            ballParams.x = 0;
                        } else {
                            ballParams.x = screenSize[0] - ballView.getMeasuredWidth();
                        }

                        updateLayout(ballView, ballParams);

                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Counts as a drag once either axis passes touchSlop. A drag stays a drag
                        // even if a later move falls back inside the slop.
                        if (Math.abs(event.getRawX() - downX) > touchSlop || Math.abs(event.getRawY() - downY) > touchSlop) {
                            moved = true;
                            handled = true;

                            if (isPanelShown()) {
                                togglePanel();
                            }

                            // Centres the ball under the finger, then clamps x to [0, width - ball
                            // width] and y to [status bar height, height - ball height]; e.g. rawX
                            // 20 with a 150 px ball gives x = -55, clamped to 0.
                            int x = (int) event.getRawX() - ballView.getMeasuredWidth() / 2;
                            int y = (int) event.getRawY() - ballView.getMeasuredHeight() / 2;

                            if (x < 0) {
                                x = 0;
                            }

                            if (x > screenSize[0] - ballView.getMeasuredWidth()) {
                                x = screenSize[0] - ballView.getMeasuredWidth();
                            }

                            if (y < getStatusBarHeight(activity)) {
                                y = getStatusBarHeight(activity);
                            }

                            if (y > screenSize[1] - ballView.getMeasuredHeight()) {
                                y = screenSize[1] - ballView.getMeasuredHeight();
                            }

                            // targetX decides the snap side on release; the new params reach the
                            // window only while attached.
                            targetX = ballParams.x = x;
                            targetY = ballParams.y = y;

                            updateLayout(ballView, ballParams);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // A gesture that never passed the slop counts as a tap and toggles the
                        // panel.
                        if (!moved) {
                            togglePanel();

                        } else {
                            moved = false;

                            // 松手后贴靠最近的屏幕边缘
                            if (targetX <= screenSize[0] / 2) {
                                ballParams.x = 0;
                                updateLayout(ballView, ballParams);
                            } else {
                                ballParams.x = screenSize[0] - ballView.getMeasuredWidth();
                                updateLayout(ballView, ballParams);
                            }
                        }

                        // Each release schedules an auto-hide tagged with this touch's number,
                        // after the same 3000 delay that hidePanel writes as 1000 * 3.
                        TaskScheduler.schedule(new AutoHideTask(touchSequence), 3000);

                        break;
                }

                // Only drag moves report the event as handled; down, up and small moves return
                // false.
                return handled;
            }
        });


    }

    /**
     * Pushes params to the window only while the ball is attached and then records y in lastY;
     * params changed while detached are applied by the next addView.
     */
    private void updateLayout(final View view, final WindowManager.LayoutParams params) {
        if (attached) {
            windowManager.updateViewLayout(view, params);
            lastY = params.y;
        }
    }

    /**
     * Ignored before login and while already attached, so repeated calls add the ball window once.
     */
    public void show() {
        // 登录成功后，才显示悬浮球
        if (!SdkManager.isLoggedIn()) {
            return;
        }

        if (!attached) {
            attached = true;

            // Starts half off the left edge and vertically centred, e.g. with a 1920 px tall
            // screen and a 150 px ball, x = -75 and y = 885.
            ballParams.x = -ballView.getMeasuredWidth() / 2;
            ballParams.y = (screenSize[1] - ballView.getMeasuredHeight()) / 2;

            // The panel starts at the left edge; togglePanel recalculates its y from lastY each
            // time it opens.
            panelParams.x = 0;
            panelParams.y = (screenSize[1] - panelView.getMeasuredHeight()) / 2;

            windowManager.addView(ballView, ballParams);

            setBallVisible(true);
        }
    }

    /**
     * Detaches the ball, then closes an open panel, which also schedules an auto-hide.
     */
    public void hide() {
        if (attached) {
            attached = false;

            windowManager.removeView(ballView);

            if (isPanelShown()) {
                hidePanel();
            }
        }
        floatVisible = false;
    }

    /**
     * Has no effect before show(); hiding the ball also closes an open panel.
     */
    public void setBallVisible(boolean visible) {
        if (attached) {
            if (visible) {
                ballView.setVisibility(View.VISIBLE);

            } else {
                ballView.setVisibility(View.GONE);
                if (isPanelShown()) {
                    hidePanel();
                }
            }
            floatVisible = visible;
        }
    }

    public static boolean isFloatVisible() {
        return floatVisible;
    }

    private boolean isPanelShown() {
        return panelShown;
    }

    /**
     * Opening adds the panel window, remeasures it, clamps the ball's y so a panel centred on the
     * ball stays between the status bar and the screen bottom, then moves the panel to match.
     */
    private void togglePanel() {
        if (isPanelShown()) {
            hidePanel();
        } else {
            showPanel();

            // 重新测量面板大小
            panelView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            // 调整球的位置
            int maxBallBarY = screenSize[1] - panelView.getMeasuredHeight() / 2 - ballView.getMeasuredHeight() / 2;
            // E.g. screen height 1920 with panel and ball both 150 px tall gives maxBallBarY =
            // 1920 - 75 - 75 = 1770.
            if (lastY > maxBallBarY) {
                ballParams.y = maxBallBarY;
                updateLayout(ballView, ballParams);
            }

            int minBallBarY =
                    panelView.getMeasuredHeight() / 2 - ballView.getMeasuredHeight() / 2 + getStatusBarHeight(activity);
            // With a 60 px status bar and equal panel and ball heights, minBallBarY = 60.
            if (lastY < minBallBarY) {
                ballParams.y = minBallBarY;
                updateLayout(ballView, ballParams);
            }

            // 更新面板位置
            if (lastY > 0) {
                // Aligns vertical centres: panel y = ball y - panel height / 2 + ball height / 2,
                // so equal heights give the same y.
                panelParams.y = lastY - panelView.getMeasuredHeight() / 2 + ballView.getMeasuredHeight() / 2;
                windowManager.updateViewLayout(panelView, panelParams);
            }
        }
    }

    /**
     * panelShown guards the addView so the panel window is added at most once while open.
     */
    private void showPanel() {
        if (!panelShown) {
            windowManager.addView(panelView, panelParams);
            panelView.setVisibility(View.VISIBLE);

            panelShown = true;

        }
    }

    /**
     * Closing the panel also schedules an auto-hide for the current touch number.
     */
    private void hidePanel() {
        if (panelShown) {
            windowManager.removeView(panelView);
            panelView.setVisibility(View.GONE);

            panelShown = false;

            TaskScheduler.schedule(new AutoHideTask(touchSequence), 1000 * 3);
        }
    }

    /**
     * After its delay, tucks the ball half off its nearer side edge, but only if the panel is
     * closed and touchSequence still equals the captured token; e.g. on a 1080 px screen with a
     * 150 px ball at x = 930, x becomes 1005.
     */
    private class AutoHideTask implements Runnable {
        private int token;

        public AutoHideTask(int token) {
            this.token = token;
        }

        @Override
        public void run() {
            if (!isPanelShown() && token == touchSequence) {
                if (ballParams.x <= screenSize[0] / 2) {
                    ballParams.x = -ballView.getMeasuredWidth() / 2;
                    updateLayout(ballView, ballParams);

                } else {
                    ballParams.x = screenSize[0] - ballView.getMeasuredWidth() / 2;
                    updateLayout(ballView, ballParams);

                }
            }
        }
    }

    /**
     * Returns {width, height} in pixels from the application context's display metrics.
     */
    private int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();

        //获取屏幕宽度(像素)
        int width = dm.widthPixels;
        //获取屏幕高度(像素)
        int height = dm.heightPixels;
        return new int[]{width, height};
    }


    /**
     * Looks up the platform's status_bar_height dimension by name and returns it in pixels; it is
     * the top limit for the ball.
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        //获得状态栏高度
        int resourceId = resources.getIdentifier("status_bar_height",
                "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }


}
