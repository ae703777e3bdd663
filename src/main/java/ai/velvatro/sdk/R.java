package ai.velvatro.sdk;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int ic_baseline_arrow_back_ios_24 = 2131231453;
        public static int ic_baseline_arrow_back_ios_24_white = 2131231454;
        public static int ic_baseline_arrow_back_right_ios_24 = 2131231455;
        public static int ic_baseline_arrow_back_right_ios_24_white = 2131231456;
        public static int no_wifi = 2131232940;

        private drawable() {
        }
    }

    public static final class id {
        public static int errorView = 2131362499;
        public static int imageView = 2131362767;
        public static int loadingLogo = 2131363088;
        public static int loadingOverlay = 2131363089;
        public static int loadingProgressBar = 2131363090;
        public static int retryBtn = 2131363531;
        public static int root_layout = 2131363563;
        public static int textView = 2131363784;
        public static int titleBack = 2131363813;
        public static int velvatroActionBar = 2131363956;
        public static int tvTitle = 2131364167;
        public static int webView = 2131364426;

        private id() {
        }
    }

    public static final class layout {
        public static int actionbar_night_velvatro = 2131558428;
        public static int actionbar_velvatro = 2131558429;
        public static int error_page = 2131558504;
        public static int webview_velvatro = 2131559177;
        public static int webview_velvatro_fullscreen = 2131559178;

        private layout() {
        }
    }

    public static final class style {
        public static int Theme_VelvaTroWebTheme = 2132083832;
        public static int Theme_VelvaTroWebThemeNight = 2132083833;

        private style() {
        }
    }
}
