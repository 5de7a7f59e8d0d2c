package com.example.scaleseekbar;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static final int DefaultProgressTextColor = 0x7f030000;
        public static final int StreakProgressTextColor = 0x7f030001;
        public static final int max = 0x7f03011e;
        public static final int min = 0x7f030123;
        public static final int scaleDefaultLineColor = 0x7f03014f;
        public static final int scaleHighlightTextColor = 0x7f030150;
        public static final int scaleProgress = 0x7f030151;
        public static final int scaleProgressTextSize = 0x7f030152;
        public static final int scaleStreakLineColor = 0x7f030153;
        public static final int scale_lineCount = 0x7f030154;
        public static final int start_offset = 0x7f03016b;
    }

    public static final class color {
        private color() {}

        public static final int default_blue_light = 0x7f05003e;
        public static final int default_blue_light_teans = 0x7f05003f;
        public static final int progress_gray = 0x7f05006c;
        public static final int progress_gray_dark = 0x7f05006d;
        public static final int progress_gray_dark_teans = 0x7f05006e;
        public static final int progress_gray_trans = 0x7f05006f;
    }

    public static final class mipmap {
        private mipmap() {}

        public static final int btn_rotate_shadow = 0x7f0c0027;
        public static final int skimmer1 = 0x7f0c00ec;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 0x7f0e0100;
    }

    public static final class styleable {
        private styleable() {}

        public static final int[] ScaleSeekBar = new int[]{
                0x7f030000, 0x7f030001, 0x7f03011e, 0x7f030123, 0x7f03014f,
                0x7f030150, 0x7f030151, 0x7f030152, 0x7f030153, 0x7f030154,
                0x7f03016b
        };

        public static final int ScaleSeekBar_DefaultProgressTextColor = 0;
        public static final int ScaleSeekBar_StreakProgressTextColor = 1;
        public static final int ScaleSeekBar_max = 2;
        public static final int ScaleSeekBar_min = 3;
        public static final int ScaleSeekBar_scaleDefaultLineColor = 4;
        public static final int ScaleSeekBar_scaleHighlightTextColor = 5;
        public static final int ScaleSeekBar_scaleProgress = 6;
        public static final int ScaleSeekBar_scaleProgressTextSize = 7;
        public static final int ScaleSeekBar_scaleStreakLineColor = 8;
        public static final int ScaleSeekBar_scale_lineCount = 9;
        public static final int ScaleSeekBar_start_offset = 10;
    }
}
