package com.oblelio.h5arpg.x2.fusionlib;

/**
 * Auto-generated file - do not edit. Your edits will be discarded.
 */
public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}
        public static final int layabox = 0x7f020004;
        public static final int loading = 0x7f020005;
        public static final int shape_10dp_corners = 0x7f020006;
    }

    public static final class id {
        private id() {}
        public static final int btnClear = 0x7f030000;
        public static final int btnClose2 = 0x7f030001;
        public static final int btnCopy = 0x7f030002;
        public static final int btn_opengame = 0x7f030003;
        public static final int layout = 0x7f030008;
        public static final int loading = 0x7f030009;
        public static final int logoView = 0x7f03000a;
        public static final int privacy_confirm_btn = 0x7f03000d;
        public static final int privacy_content = 0x7f03000e;
        public static final int privacy_first_loading_btn = 0x7f03000f;
        public static final int privacy_refuse_btn = 0x7f030010;
        public static final int privacy_title_layout = 0x7f030011;
        public static final int privacy_title_tv = 0x7f030012;
        public static final int privacy_webview = 0x7f030013;
        public static final int scrollView = 0x7f030014;
        public static final int textView = 0x7f030015;
        public static final int tipsView = 0x7f030016;
    }

    public static final class layout {
        private layout() {}
        public static final int hostdemo_main = 0x7f040004;
        public static final int jy_privacy_confirm_layout = 0x7f040005;
        public static final int jy_privacy_confirm_webview_layout = 0x7f040006;
        public static final int jy_privacy_confirm_webview_layout2 = 0x7f040007;
        public static final int log_dialog = 0x7f040008;
        public static final int splash_dialog = 0x7f040009;
    }

    public static final class string {
        private string() {}
        public static final int alert_dialog_title = 0x7f050000;
        public static final int on_back_pressed = 0x7f050003;
    }

    public static final class style {
        private style() {}
        public static final int AppBaseTheme = 0x7f060000;
        public static final int AppTheme = 0x7f060001;
        public static final int LogDialog = 0x7f060002;
        public static final int Splash = 0x7f060003;
        public static final int Theme_AppCompat_Light_NoActionBar = 0x7f060004;
    }

    public static final class xml {
        private xml() {}
        public static final int network_security_config = 0x7f070000;
    }
}
