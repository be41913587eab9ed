package com.galtetec.indra.raziel.oversea.resources;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int ic_launcher_bilibili = 2131165343;
        public static final int icon_launcher = 2131165348;
        public static final int indra_close = 2131165349;
        public static final int indra_float_left = 2131165350;
        public static final int indra_float_logo = 2131165351;
        public static final int indra_float_logo_left = 2131165352;
        public static final int indra_float_logo_open_menu = 2131165353;
        public static final int indra_float_logo_right = 2131165354;
        public static final int indra_float_right = 2131165355;
        public static final int indra_logout = 2131165356;
        public static final int indra_menu_bg = 2131165357;
        public static final int indra_message = 2131165358;
        public static final int indra_phone = 2131165359;
        public static final int indra_switch_account = 2131165360;
        public static final int indra_temp = 2131165361;

        private drawable() {}
    }

    public static final class id {
        public static final int indra_float_view = 2131230985;
        public static final int indra_float_view_icon_imageView = 2131230986;
        public static final int indra_ll_menu = 2131230987;
        public static final int indra_tv_logout = 2131230988;
        public static final int indra_tv_message = 2131230989;
        public static final int indra_tv_phone = 2131230990;
        public static final int indra_tv_switch_account = 2131230991;

        private id() {}
    }


    public static final class layout {
        public static final int indra_widget_float_view = 2131427387;

        private layout() {}
    }

    public static final class xml {
        public static final int file_paths = 2131886083;
        public static final int network_security_config = 2131886086;

        private xml() {}
    }
}
