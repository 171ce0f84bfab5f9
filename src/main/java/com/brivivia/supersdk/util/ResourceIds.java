/*
 * Copies two drawable ids from the app's generated R class into constants for the SDK's own code.
 */
package com.brivivia.supersdk.util;

import com.dravenia.suqu.s668.R;

/**
 * 超级SDK用到的应用资源
 */
public class ResourceIds {
    public static class DrawableIds {
        public static final int ballBackground = R.drawable.cd_float_button_logo;
        public static final int panelBackground = R.drawable.cd_float_action_button_bg;
    }
}
