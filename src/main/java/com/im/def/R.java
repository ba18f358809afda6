package com.im.def;

public final class R {
    private R() {
    }

    public static final class mipmap {
        public static final int ic_launcher_5 = 2131689496;
        private mipmap() {
        }
    }

    public static final class drawable {
        public static final int bg_splash = 2131230857;
        public static final int img_asent = 2131231012;
        public static final int img_assistant = 2131231013;
        public static final int login_logo = 2131231069;
        public static final int splash_bg = 2131231728;
        public static final int splash_bg_1 = 2131231729;
        public static final int splash_bg_slogan = 2131231730;
        private drawable() {
        }
    }

    public static final class string {
        public static final int app_name = 2131886112;
        public static final int app_name_dev = 2131886113;
        public static final int app_name_hw = 2131886114;
        public static final int app_name_pre = 2131886115;
        public static final int app_name_test = 2131886116;
        public static final int notification_banner_setting = 2131886340;
        public static final int notification_sound_setting = 2131886341;
        public static final int notification_sound_setting_description = 2131886342;
        public static final int permission_camera = 2131886348;
        public static final int permission_microphone = 2131886349;
        public static final int permission_notification = 2131886350;
        public static final int permission_storage = 2131886351;
        public static final int privacyPolicy = 2131886352;
        public static final int privacy_permission_info = 2131886353;
        public static final int security_info = 2131887159;
        public static final int teenAgreement = 2131887197;
        public static final int teen_mode_description = 2131887198;
        public static final int userAgreement = 2131887213;
        private string() {
        }
    }
}
