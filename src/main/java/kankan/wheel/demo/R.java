package kankan.wheel.demo;

public final class R {
    public static final class dimen {
        public static final int pay_now_lable = 2131427343;
    }

    public static final class drawable {
        public static final int icon = 2130837776;
        public static final int layout_bg = 2130837811;
        public static final int wheel_bg = 2130837949;
        public static final int wheel_val = 2130837950;
    }

    public static final class id {
        public static final int day = 2131493162;
        public static final int hour = 2131493163;
        public static final int mins = 2131493164;
        public static final int text = 2131493080;
        public static final int time2_monthday = 2131493481;
    }

    public static final class layout {
        public static final int date_time_wheel = 2130903097;
        public static final int textview_layout = 2130903162;
        public static final int time2_day = 2130903163;
        public static final int time2_layout = 2130903164;
        public static final int wheel_text_item = 2130903174;
    }
}
