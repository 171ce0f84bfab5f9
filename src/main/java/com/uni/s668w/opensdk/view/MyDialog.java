/*
 * A dialog that sizes its window when shown and records the last touch gesture. show() sets the
 * window to 950/1080 by 850/1080 of the screen width in portrait, or of the screen height in
 * landscape, and showAllScreen() sets it to the full display size. dispatchTouchEvent stores the
 * press length and raw release point, which getClickTime and getXyPos return until the next
 * gesture replaces them.
 */
package com.uni.s668w.opensdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.WindowManager;

public class MyDialog extends Dialog {
    private Activity context;

    /**
     * Holds "x_y" of the last release in raw screen pixels; empty until the first ACTION_UP.
     */
    String positionXy = "";
    /**
     * Holds the down timestamp between DOWN and UP, then the press length in ms, so a read in
     * between returns a timestamp.
     */
    long duration = 0;

    public MyDialog(Activity context) {
        super(context);
        initView(context);
    }

    public MyDialog(Activity context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    protected MyDialog(Activity context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    private void initView(Activity context){
        this.context = context;
    }


    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }


    @Override
    public void show() {
        super.show();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        //用于获取dialog的参数信息
        WindowManager.LayoutParams layoutParams= getWindow().getAttributes();
        boolean isLandscape = isLandscape(context);//横屏
        if (isLandscape){
            // Example: a 2340x1080 landscape screen gives a 950x850 window; multiplying before
            // dividing keeps integer precision.
            layoutParams.width = (height * 950)/1080;
            layoutParams.height = (height * 850)/1080;
        }else {
            layoutParams.width = (width * 950)/1080;
            layoutParams.height = (width * 850)/1080;
        }
        //设置到dialog中
        getWindow().setAttributes(layoutParams);
    }

    public void showAllScreen(){
        super.show();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        //用于获取dialog的参数信息
        WindowManager.LayoutParams layoutParams= getWindow().getAttributes();

        layoutParams.width = width;
        layoutParams.height = height;

        //设置到dialog中
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // getAction is compared unmasked, so MOVE and secondary-pointer events leave both fields
        // unchanged.
        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN://按下

                duration = System.currentTimeMillis();

                break;

            case MotionEvent.ACTION_UP://抬起

                duration = System.currentTimeMillis() - duration;
                int x = (int) ev.getRawX();
                int y = (int) ev.getRawY();
                Log.e("dispatchTouchEvent", "rawX: " + x);

                positionXy = x + "_" + y;

                break;
        }

        // Recording never consumes the event; it always continues to the dialog's normal dispatch.
        return super.dispatchTouchEvent(ev);

    }

    public String getXyPos(){
        return positionXy;
    }

    public long getClickTime(){
        return duration;
    }
}
