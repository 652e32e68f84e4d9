package com.jaltedor.floatinglabel;

public final class R {

    public static final class anim {
        public static final int txt_bottom_down = 2130968589;
        public static final int txt_bottom_up = 2130968590;
    }

    public static final class attr {
        public static final int floatHintText = 2130772104;
        public static final int floatHintTextBackground = 2130772111;
        public static final int floatHintTextColorFocused = 2130772105;
        public static final int floatHintTextColorUnFocused = 2130772106;
        public static final int floatHintTextGravity = 2130772108;
        public static final int floatHintTextSize = 2130772109;
        public static final int floatHintTextStyle = 2130772107;
        public static final int floatHintTextTypeface = 2130772110;
        public static final int isPassword = 2130772119;
        public static final int text = 2130772112;
        public static final int textBackground = 2130772118;
        public static final int textColor = 2130772113;
        public static final int textGravity = 2130772115;
        public static final int textSize = 2130772116;
        public static final int textStyle = 2130772114;
        public static final int textTypeface = 2130772117;
    }

    public static final class color {
        public static final int blue = 2131230751;
        public static final int green = 2131230750;
        public static final int light_white = 2131230753;
        public static final int red = 2131230749;
        public static final int yellow = 2131230752;
    }

    public static final class drawable {
        public static final int edt_bg = 2130837735;
    }

    public static final class id {
        public static final int bold = 2131492902;
        public static final int bottom = 2131492904;
        public static final int italic = 2131492903;
        public static final int left = 2131492905;
        public static final int normal = 2131492874;
        public static final int right = 2131492906;
        public static final int top = 2131492907;
    }

    public static final class layout {
        public static final int activity_main = 2130903068;
    }

    public static final class string {
        public static final int app_name = 2131165235;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131099742;
        public static final int AppTheme = 2131099743;
        public static final int edt_gray = 2131099744;
    }

    public static final class styleable {
        public static final int FloatingLabel_floatHintText = 0;
        public static final int FloatingLabel_floatHintTextBackground = 7;
        public static final int FloatingLabel_floatHintTextColorFocused = 1;
        public static final int FloatingLabel_floatHintTextColorUnFocused = 2;
        public static final int FloatingLabel_floatHintTextGravity = 4;
        public static final int FloatingLabel_floatHintTextSize = 5;
        public static final int FloatingLabel_floatHintTextStyle = 3;
        public static final int FloatingLabel_floatHintTextTypeface = 6;
        public static final int FloatingLabel_isPassword = 15;
        public static final int FloatingLabel_text = 8;
        public static final int FloatingLabel_textBackground = 14;
        public static final int FloatingLabel_textColor = 9;
        public static final int FloatingLabel_textGravity = 11;
        public static final int FloatingLabel_textSize = 12;
        public static final int FloatingLabel_textStyle = 10;
        public static final int FloatingLabel_textTypeface = 13;
        public static final int[] FloatingLabel = {R.attr.floatHintText, R.attr.floatHintTextColorFocused, R.attr.floatHintTextColorUnFocused, R.attr.floatHintTextStyle, R.attr.floatHintTextGravity, R.attr.floatHintTextSize, R.attr.floatHintTextTypeface, R.attr.floatHintTextBackground, R.attr.text, R.attr.textColor, R.attr.textStyle, R.attr.textGravity, R.attr.textSize, R.attr.textTypeface, R.attr.textBackground, R.attr.isPassword};
    }
}
