package com.iflytek.msclibsrc;

public final class R {
    private R() {}
    public static final class layout {
        private layout() {}

        public static final int layout_msc_recognize = 2131558584;
    }
    public static final class id {
        private id() {}

        public static final int container = 2131361915;

        public static final int control = 2131361924;

        public static final int error = 2131362013;

        public static final int errview = 2131362015;

        public static final int errtxt = 2131362014;

        public static final int recording_drawer = 2131363061;

        public static final int textlink = 2131363212;

        public static final int tips = 2131363221;

        public static final int title = 2131363222;

        public static final int waiting = 2131363334;
    }
    public static final class drawable {
        private drawable() {}

        public static final int msc_voice_bg = 2131231138;

        public static final int msc_voice_empty = 2131231139;

        public static final int msc_voice_full = 2131231140;

        public static final int msc_waiting = 2131231141;

        public static final int msc_warning = 2131231142;
    }
}
