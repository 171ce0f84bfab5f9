/*
 * Scales a view's size, margins and padding from a 1080-pixel-wide design to the current screen,
 * using the shorter screen side as the reference. The setSize variants share the static cached
 * shorter side, which is read from the display metrics only while it is still zero. Each variant
 * builds new layout params of one parent type (RelativeLayout, LinearLayout or FrameLayout, some
 * centered), multiplies every design value by the ratio, truncates to int pixels and applies the
 * result. getNowSize always re-reads the metrics and overwrites the cached side, so setSize calls
 * made after it use the newer value.
 */
package com.uni.s668w.opensdk.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class ViewSizeUniUtils {

    private static int sjWidth = 950;//原图设计的线性布局宽度
    /**
     * Divisor of every ratio in this class, so design values must be given in pixels of a
     * 1080-wide layout.
     */
    private static int sjPWidth = 1080;//原图设计的屏幕宽度

    //最小边
    private static float size = 0;

    /**
     * Sizes a view whose parent is a RelativeLayout; all eleven design values after the view are
     * scaled by the same ratio.
     */
    public static void setSizeR(Context activity, View view, float sjWSize, float sjHSize, float mjLift, float mjTop, float mjRight, float mjBottom, float pjLift, float pjTop, float pjRight, float pjBottom) {
        // The shorter side is computed once and reused by every later setSize call until
        // getNowSize refreshes it.
        if (size == 0) {
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            float width = metrics.widthPixels;
            float height = metrics.heightPixels;
            Log.e("getWindow", "width: " + width);
            Log.e("getWindow", "height: " + height);
            // Using the shorter side makes the result the same in portrait and landscape on one
            // device.
            size = Math.min(width, height);
        }
        Log.e("getWindow", "size: " + size);

        // The FrameLayout constants are the shared ViewGroup WRAP_CONTENT value, so the params
        // start as wrap_content in both directions.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
        );

        //比例
        float blSize = size / sjPWidth;
        // Pixels per design pixel: a 1440x2560 screen gives size 1440 and blSize 1440/1080 ≈
        // 1.333, so a design width of 300 becomes 400 px and a margin of 15 becomes 20 px.
        Log.e("getWindow", "blSize: " + blSize);

        //size * sjSize:时在当前设备的像素值
        float viewWidth = blSize * sjWSize;//当前设备宽度(px)
        float viewHight = blSize * sjHSize;//当前设备高度(px)

        //外边距 左 上 右 下
        float mLift = blSize * mjLift;
        float mTop = blSize * mjTop;
        float mRight = blSize * mjRight;
        float mBottom = blSize * mjBottom;
        //内边距 左 上 右 下
        float pLift = blSize * pjLift;
        float pTop = blSize * pjTop;
        float pRight = blSize * pjRight;
        float pBottom = blSize * pjBottom;

        if (sjWSize == 0) {
            viewWidth = sjWidth * blSize;
        }
        Log.e("getWindow", "viewWidth: " + viewWidth);
        // A zero design width or height keeps WRAP_CONTENT; nonzero values are truncated by the
        // int cast, so 399.9 px becomes 399.
        if (sjWSize != 0) {
            layoutParams.width = (int) viewWidth; // 宽度
        }
        if (sjHSize != 0) {
            layoutParams.height = (int) viewHight;
        }
        //四个参数，是左 上 右 下边距，单位是像素
        layoutParams.setMargins((int) mLift, (int) mTop, (int) mRight, (int) mBottom); // 上下左右预留距离
        // Padding is set on the view itself, while margins travel in the params and only take
        // effect once the params are set below.
        view.setPadding((int) pLift, (int) pTop, (int) pRight, (int) pBottom);
        // Replaces the view's existing params entirely, so any rules set on it before are dropped;
        // the parent must be a RelativeLayout for these params to fit.
        view.setLayoutParams(layoutParams);//根据目前的设备尺寸来<相对>修改view的尺寸
    }


    /**
     * Same scaling as setSizeR but with LinearLayout params, for views whose parent is a
     * LinearLayout.
     */
    public static void setSizeL(Context activity, View view, float sjWSize, float sjHSize, float mjLift, float mjTop, float mjRight, float mjBottom, float pjLift, float pjTop, float pjRight, float pjBottom) {
        if (size == 0) {
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            float width = metrics.widthPixels;
            float height = metrics.heightPixels;
            size = Math.min(width, height);
            Log.e("setMargins", "width: " + width + "---height: " + height);
        }

        // New LinearLayout params start with zero weight and no gravity, so any weight set earlier
        // on the view is lost.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
        );

        //比例
        float blSize = size / sjPWidth;

        //size * sjSize:时在当前设备的像素值
        float viewWidth = blSize * sjWSize;//当前设备宽度(px)
        float viewHight = blSize * sjHSize;//当前设备高度(px)

        //外边距 左 上 右 下
        float mLift = blSize * mjLift;
        float mTop = blSize * mjTop;
        float mRight = blSize * mjRight;
        float mBottom = blSize * mjBottom;
        //内边距 左 上 右 下
        float pLift = blSize * pjLift;
        float pTop = blSize * pjTop;
        float pRight = blSize * pjRight;
        float pBottom = blSize * pjBottom;

        if (sjWSize == 0) {
            viewWidth = sjWidth * blSize;
        }
        if (sjWSize != 0) {
            layoutParams.width = (int) viewWidth; // 宽度
        }
        if (sjHSize != 0) {
            layoutParams.height = (int) viewHight;
        }
        //四个参数，是左 上 右 下边距，单位是像素
        layoutParams.setMargins((int) mLift, (int) mTop, (int) mRight, (int) mBottom); // 上下左右预留距离
        view.setPadding((int) pLift, (int) pTop, (int) pRight, (int) pBottom);
        view.setLayoutParams(layoutParams);//根据目前的设备尺寸来<相对>修改view的尺寸
    }

    //LinearLayout居中
    public static void setSizeLC(Context activity, View view, float sjWSize, float sjHSize, float mjLift, float mjTop, float mjRight, float mjBottom, float pjLift, float pjTop, float pjRight, float pjBottom) {
        // The int pixel counts are widened to float when stored in size.
        if (size == 0) {
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
            size = Math.min(width, height);
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // Centers the view along the LinearLayout's cross axis; every other step matches setSizeL.
        layoutParams.gravity = Gravity.CENTER;

        //比例
        float blSize = size / sjPWidth;

        //size * sjSize:时在当前设备的像素值
        float viewWidth = blSize * sjWSize;//当前设备宽度(px)
        float viewHight = blSize * sjHSize;//当前设备高度(px)

        //外边距 左 上 右 下
        float mLift = blSize * mjLift;
        float mTop = blSize * mjTop;
        float mRight = blSize * mjRight;
        float mBottom = blSize * mjBottom;
        //内边距 左 上 右 下
        float pLift = blSize * pjLift;
        float pTop = blSize * pjTop;
        float pRight = blSize * pjRight;
        float pBottom = blSize * pjBottom;

        if (sjWSize == 0) {
            viewWidth = sjWidth * blSize;
        }
        if (sjWSize != 0) {
            layoutParams.width = (int) viewWidth; // 宽度
        }
        if (sjHSize != 0) {
            layoutParams.height = (int) viewHight;
        }
        //四个参数，是左 上 右 下边距，单位是像素
        layoutParams.setMargins((int) mLift, (int) mTop, (int) mRight, (int) mBottom); // 上下左右预留距离
        view.setPadding((int) pLift, (int) pTop, (int) pRight, (int) pBottom);
        view.setLayoutParams(layoutParams);//根据目前的设备尺寸来<相对>修改view的尺寸
    }

    //FrameLayout居中
    public static void setSizeFC(Context activity, View view, float sjWSize, float sjHSize, float mjLift, float mjTop, float mjRight, float mjBottom, float pjLift, float pjTop, float pjRight, float pjBottom) {
        // Shares the cached size with the other variants, so it scales by whatever size the first
        // call stored.
        if (size == 0) {
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
            size = Math.min(width, height);
        }

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
        );
        // In a FrameLayout, CENTER places the view in the middle of the parent both ways, and the
        // margins shift it from there.
        layoutParams.gravity = Gravity.CENTER;

        //比例
        float blSize = size / sjPWidth;

        //size * sjSize:时在当前设备的像素值
        float viewWidth = blSize * sjWSize;//当前设备宽度(px)
        float viewHight = blSize * sjHSize;//当前设备高度(px)

        //外边距 左 上 右 下
        float mLift = blSize * mjLift;
        float mTop = blSize * mjTop;
        float mRight = blSize * mjRight;
        float mBottom = blSize * mjBottom;
        //内边距 左 上 右 下
        float pLift = blSize * pjLift;
        float pTop = blSize * pjTop;
        float pRight = blSize * pjRight;
        float pBottom = blSize * pjBottom;

        if (sjWSize == 0) {
            viewWidth = sjWidth * blSize;
        }
        if (sjWSize != 0) {
            layoutParams.width = (int) viewWidth; // 宽度
        }
        if (sjHSize != 0) {
            layoutParams.height = (int) viewHight;
        }
        //四个参数，是左 上 右 下边距，单位是像素
        layoutParams.setMargins((int) mLift, (int) mTop, (int) mRight, (int) mBottom); // 上下左右预留距离
        view.setPadding((int) pLift, (int) pTop, (int) pRight, (int) pBottom);
        view.setLayoutParams(layoutParams);//根据目前的设备尺寸来<相对>修改view的尺寸
    }


    /**
     * FrameLayout params with no gravity, so the view sits at the parent's top-start corner offset
     * by its margins.
     */
    public static void setSizeF(Context activity, View view, float sjWSize, float sjHSize, float mjLift, float mjTop, float mjRight, float mjBottom, float pjLift, float pjTop, float pjRight, float pjBottom) {
        if (size == 0) {
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
            size = Math.min(width, height);
        }

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
        );

        //比例
        float blSize = size / sjPWidth;

        //size * sjSize:时在当前设备的像素值
        float viewWidth = blSize * sjWSize;//当前设备宽度(px)
        float viewHight = blSize * sjHSize;//当前设备高度(px)

        //外边距 左 上 右 下
        float mLift = blSize * mjLift;
        float mTop = blSize * mjTop;
        float mRight = blSize * mjRight;
        float mBottom = blSize * mjBottom;
        //内边距 左 上 右 下
        float pLift = blSize * pjLift;
        float pTop = blSize * pjTop;
        float pRight = blSize * pjRight;
        float pBottom = blSize * pjBottom;

        if (sjWSize == 0) {
            viewWidth = sjWidth * blSize;
        }
        if (sjWSize != 0) {
            layoutParams.width = (int) viewWidth; // 宽度
        }
        if (sjHSize != 0) {
            layoutParams.height = (int) viewHight;
        }
        //四个参数，是左 上 右 下边距，单位是像素
        layoutParams.setMargins((int) mLift, (int) mTop, (int) mRight, (int) mBottom); // 上下左右预留距离
        view.setPadding((int) pLift, (int) pTop, (int) pRight, (int) pBottom);
        view.setLayoutParams(layoutParams);//根据目前的设备尺寸来<相对>修改view的尺寸
    }


    /**
     * Converts one design length to current pixels without rounding; a 1080x2340 screen gives size
     * 1080, so 300 stays 300.0.
     */
    public static float getNowSize(Context activity, float sjWSize) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // Overwrites the shared size on every call, so later setSize calls follow the current
        // display.
        size = Math.min(width, height);

        //size * sjSize:时在当前设备的像素值
        float viewWidth = size * sjWSize / sjPWidth;//当前设备宽度(px)

        return viewWidth;
    }


}
