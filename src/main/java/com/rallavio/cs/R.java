package com.rallavio.cs;

public final class R {
    public static final class xml {
        public static final int filepaths = 2131296256;
    }
    public static final class style {
        public static final int AppBaseTheme = 2131230720;
        public static final int AppTheme = 2131230721;
        public static final int BaseUnityTheme = 2131230722;
        public static final int UnityThemeSelector = 2131230723;
        public static final int UnityThemeSelector_Translucent = 2131230724;
        public static final int qk_game_style_loading = 2131230725;
    }
    public static final class string {
        public static final int action_settings = 2131165184;
        public static final int app_name = 2131165185;
        public static final int game_view_content_description = 2131165186;
        public static final int hello_world = 2131165187;
    }
    public static final class mipmap {
        public static final int app_icon = 2131099648;
        public static final int app_icon_round = 2131099649;
    }
    public static final class menu {
        public static final int main = 2131034112;
    }
    public static final class layout {
        public static final int activity_main = 2130968576;
        public static final int qk_game_view_loading = 2130968577;
    }
    public static final class id {
        public static final int action_settings = 2130903040;
        public static final int button1 = 2130903041;
        public static final int button2 = 2130903042;
        public static final int button3 = 2130903043;
        public static final int button4 = 2130903044;
        public static final int qk_img_loading = 2130903045;
        public static final int textView = 2130903046;
        public static final int unitySurfaceView = 2130903047;
    }
    public static final class drawable {
        public static final int app_banner = 2130837504;
        public static final int ic_launcher = 2130837505;
        public static final int qk_game_load01 = 2130837506;
        public static final int qk_game_load02 = 2130837507;
        public static final int qk_game_load03 = 2130837508;
        public static final int qk_game_load04 = 2130837509;
        public static final int qk_game_load05 = 2130837510;
        public static final int qk_game_load06 = 2130837511;
        public static final int qk_game_load07 = 2130837512;
        public static final int qk_game_load08 = 2130837513;
        public static final int qk_game_loadbg = 2130837514;
        public static final int qk_game_loading = 2130837515;
        public static final int splash_bg = 2130837516;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 2130771968;
        public static final int activity_vertical_margin = 2130771969;
    }
}
