package xyz.tallania.fileselector;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int fs_bottom_in = 2130772002;
        public static final int fs_bottom_out = 2130772003;
        public static final int fs_fade_in = 2130772004;
        public static final int fs_left_in = 2130772005;
        public static final int fs_right_in = 2130772006;
        public static final int fs_right_out = 2130772007;
        public static final int fs_top_in = 2130772008;
        public static final int fs_top_out = 2130772009;

        private anim() {
        }
    }

    public static final class color {
        public static final int fs_black = 2131099838;
        public static final int fs_blue = 2131099839;
        public static final int fs_dark_gray = 2131099840;
        public static final int fs_light_gray = 2131099841;
        public static final int fs_light_yellow = 2131099842;
        public static final int fs_transparent = 2131099843;
        public static final int fs_white = 2131099844;

        private color() {
        }
    }

    public static final class drawable {
        public static final int fs_button_click = 2131230948;
        public static final int fs_check_back = 2131230949;
        public static final int fs_deselectd = 2131230950;
        public static final int fs_file = 2131230951;
        public static final int fs_folder = 2131230952;
        public static final int fs_ic_back = 2131230953;
        public static final int fs_ic_black_back = 2131230954;
        public static final int fs_img = 2131230955;
        public static final int fs_music = 2131230956;
        public static final int fs_mv = 2131230957;
        public static final int fs_next_arrow = 2131230958;
        public static final int fs_round_btn = 2131230959;
        public static final int fs_round_btn_blue = 2131230960;
        public static final int fs_selected = 2131230961;
        public static final int fs_txt = 2131230962;
        public static final int fs_zip = 2131230963;

        private drawable() {
        }
    }

    public static final class id {
        public static final int arrow = 2131296368;
        public static final int btn_left = 2131296436;
        public static final int btn_right = 2131296437;
        public static final int check_box = 2131296475;
        public static final int current_arrow = 2131296528;
        public static final int current_path = 2131296529;
        public static final int file_count = 2131296619;
        public static final int file_count_description = 2131296620;
        public static final int file_foot_bar = 2131296621;
        public static final int file_icon = 2131296622;
        public static final int file_list_view = 2131296623;
        public static final int file_name = 2131296624;
        public static final int file_path_bar = 2131296625;
        public static final int file_refresh_list = 2131296626;
        public static final int file_select_view = 2131296627;
        public static final int file_size = 2131296628;
        public static final int file_time = 2131296629;
        public static final int file_title_bar = 2131296630;
        public static final int folder_count = 2131296668;
        public static final int folder_count_description = 2131296669;
        public static final int folder_empty = 2131296670;
        public static final int fs_back = 2131296677;
        public static final int head_path = 2131296698;
        public static final int in_dir_indicator = 2131296725;
        public static final int load_bar = 2131296958;
        public static final int load_progress_bar = 2131296963;
        public static final int load_progress_description = 2131296964;
        public static final int select_control = 2131297541;
        public static final int separator = 2131297545;
        public static final int show_path_list = 2131297553;
        public static final int swipeRefreshLayout = 2131297642;
        public static final int title_bar_text = 2131297689;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_file_selector = 2131492907;
        public static final int fragment_file_selector = 2131493016;
        public static final int fs_foot_bar = 2131493029;
        public static final int fs_list_file_item = 2131493030;
        public static final int fs_list_view = 2131493031;
        public static final int fs_path_bar = 2131493032;
        public static final int fs_path_list_item = 2131493033;
        public static final int fs_select_view = 2131493034;
        public static final int fs_title_bar = 2131493035;

        private layout() {
        }
    }

    public static final class string {
        public static final int confirm = 2131886164;
        public static final int deselect_all = 2131886167;
        public static final int file_count_tip = 2131886204;
        public static final int folder_count_tip = 2131886205;
        public static final int fs_current_path = 2131886206;
        public static final int fs_file_name = 2131886207;
        public static final int fs_file_size = 2131886208;
        public static final int fs_file_time = 2131886209;
        public static final int fs_folder_empty = 2131886210;
        public static final int fs_select_cancel = 2131886211;
        public static final int fs_select_start = 2131886212;
        public static final int fs_title_bar_text = 2131886213;
        public static final int hello_blank_fragment = 2131886226;
        public static final int loading = 2131886239;
        public static final int select_all = 2131887161;
        public static final int zero = 2131887288;

        private string() {
        }
    }
}
