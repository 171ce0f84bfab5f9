package com.evvorio.oaidlibrary1025;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131165184;

        private string() {
        }
    }
}
