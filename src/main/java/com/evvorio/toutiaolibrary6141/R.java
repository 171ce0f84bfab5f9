package com.evvorio.toutiaolibrary6141;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int applog_tag_ignore = 0x7f040002;
        public static final int applog_tag_view_id = 0x7f040003;
        public static final int applog_tag_view_name = 0x7f040004;
        public static final int text_tip = 0x7f04007f;

        private id() {
        }
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 0x7f070000;

    }

    public static final class layout {

        public static final int applog_activity_simulate = 0x7f050000;
        private layout() {
        }
    }

}
