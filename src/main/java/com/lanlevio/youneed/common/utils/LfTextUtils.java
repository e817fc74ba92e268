/*
 * Applies colors and bold styling to text ranges with spans, and sets a TextView's background and
 * text color from a fixed status table. The TextView helpers rebuild a SpannableStringBuilder from
 * the view's current text as a plain string, so spans set earlier are dropped and only the newest
 * call's styling remains. The builder helpers instead add spans to a passed or new builder and
 * return it for the caller to set. Colors given as strings go through Color.parseColor, which
 * throws IllegalArgumentException on an unrecognized value.
 */
package com.lanlevio.youneed.common.utils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.lanlevio.youneed.R;

public class LfTextUtils {
    public static final String BLACK33_COLOR = "#333333";
    public static final String SURE_COLOR = "#53cc8b";
    public static final String DOING_COLOR = "#fa9800";
    public static final String CANCEL_COLOR = "#7f7f7f";

    public static final String WXBLUE_COLOR = "#576b95";
    public static final String BLACK34_COLOR = "#343434";
    public static final String BLUE_COLOR = "#00aff0";
    public static final String RED_COLOR = "#e60012";
    public static final String WHITE_COLOR = "#FFFFFF";

    /**
     * 使tv第一个字变成红色
     */
    public static void makeTvFirstRed(TextView tv) {
        // The span covers index 0 to 1, so tv must hold at least one character or setSpan throws.
        SpannableStringBuilder textSSB = new SpannableStringBuilder(tv.getText().toString());
        textSSB.setSpan(new ForegroundColorSpan(Color.RED), 0, 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(textSSB);
    }

    /**
     * Colors the range [start, end) with BLACK33_COLOR; end is exclusive and must not exceed the
     * text length.
     */
    public static void makeTvFirstRed(TextView tv, int start, int end) {
        SpannableStringBuilder textSSB = new SpannableStringBuilder(tv.getText().toString());
        textSSB.setSpan(new ForegroundColorSpan(Color.parseColor(BLACK33_COLOR)), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(textSSB);
    }

    /**
     * color must be a parseColor string such as "#fa9800"; start 0 and end 3 color the first three
     * characters.
     */
    public static void makeTvColor(TextView tv, int start, int end, String color) {
        SpannableStringBuilder textSSB = new SpannableStringBuilder(tv.getText().toString());
        textSSB.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(textSSB);
    }

    public static void makeTvColorBlue(TextView tv, int start, int end) {
        SpannableStringBuilder textSSB = new SpannableStringBuilder(tv.getText().toString());
        textSSB.setSpan(new ForegroundColorSpan(Color.parseColor(BLUE_COLOR)), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(textSSB);

    }

    /**
     * Returns a new builder with WXBLUE_COLOR over [start, end); unlike the TextView overloads,
     * which use BLUE_COLOR, nothing is set on a view.
     */
    public static SpannableStringBuilder makeTvColorBlue(String content, int start, int end) {
        SpannableStringBuilder textSSB = new SpannableStringBuilder(content);
        textSSB.setSpan(new ForegroundColorSpan(Color.parseColor(WXBLUE_COLOR)), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return textSSB;
    }

    /**
     * Each range needs its own span object, because setting the same span a second time moves it
     * instead of adding another.
     */
    public static void makeTvColorBlue(TextView tv, int start, int end, int start1, int end1) {
        SpannableStringBuilder textSSB = new SpannableStringBuilder(tv.getText().toString());
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor(BLUE_COLOR));
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor(BLUE_COLOR));
        textSSB.setSpan(foregroundColorSpan1, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textSSB.setSpan(foregroundColorSpan2, start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(textSSB);
    }

    /**
     * Marks only the first occurrence of each keyword in bold WXBLUE_COLOR. For content "ab cd ab"
     * and keyword {"ab"}, indexOf gives 0, so only [0, 2) is styled and the second "ab" stays
     * plain.
     */
    public static SpannableStringBuilder makeTxtStringBuilder(String content, String[] keyword) {
        SpannableStringBuilder textSSB = new SpannableStringBuilder(content);

        if (keyword == null || keyword.length == 0) {
            return textSSB;
        }

        int index = 0;
        for (String s : keyword) {
            if (content.contains(s)) {
                index = content.indexOf(s);
                textSSB.setSpan(new StyleSpan(Typeface.BOLD), index, index + s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textSSB.setSpan(new ForegroundColorSpan(Color.parseColor(WXBLUE_COLOR)), index, index + s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }


        return textSSB;
    }


    /**
     * Same as the two-range blue helper, but with a color the caller chooses, parsed once for each
     * span.
     */
    public static void makeTvColor2(TextView tv, int start, int end, int start1, int end1, String color) {
        SpannableStringBuilder textSSB = new SpannableStringBuilder(tv.getText().toString());
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor(color));
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor(color));
        textSSB.setSpan(foregroundColorSpan1, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textSSB.setSpan(foregroundColorSpan2, start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(textSSB);
    }

    public static void makeTvColor2Blue(TextView tv, int start, int end, int start1, int end1) {
        SpannableStringBuilder textSSB = new SpannableStringBuilder(tv.getText().toString());
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor(BLUE_COLOR));
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor(BLUE_COLOR));
        textSSB.setSpan(foregroundColorSpan1, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textSSB.setSpan(foregroundColorSpan2, start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(textSSB);
    }


    /**
     * Adds the span to sb in place and returns that same builder, so calls can be chained on one
     * text.
     */
    public static SpannableStringBuilder makeBuilder(SpannableStringBuilder sb, int start, int end, String color) {
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor(color));
        sb.setSpan(foregroundColorSpan1, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }


    public static SpannableStringBuilder makeBuilderBlue(SpannableStringBuilder sb, int start, int end) {
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor(WXBLUE_COLOR));
        sb.setSpan(foregroundColorSpan1, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    /**
     * A bgRes of 0 marks the statuses ending in _0; these clear any background and only recolor
     * the text.
     */
    public static void setStatus(TextView tv, TextStatus textStatus) {
        if (textStatus.getBgRes() != 0) {
            tv.setBackgroundResource(textStatus.getBgRes());
        } else {
            //没有背景资源时清除背景
            tv.setBackground(null);

        }
        tv.setTextColor(Color.parseColor(textStatus.getColor()));
    }

    /**
     * Each status pairs a background drawable (or 0 for none) with a text color. Each enum
     * constant exists once per process, so setBgRes or setColor changes that status for every
     * later setStatus call.
     */
    public enum TextStatus {
        SURE(R.drawable.corner_green_s, SURE_COLOR), DOING(R.drawable.corner_orange, DOING_COLOR), CANCEL(R.drawable.corner_grey, CANCEL_COLOR),
        SURE_W(R.drawable.corner_green_s, WHITE_COLOR), DOING_W(R.drawable.corner_orange1_s, WHITE_COLOR), CANCEL_W(R.drawable.corner_grey, WHITE_COLOR),
        SURE_Wcorner(R.drawable.corner_green_b_content_white, SURE_COLOR), DOING_Wcorner(R.drawable.corner_orange_s_content_white, DOING_COLOR), CANCEL_Wcorner(R.drawable.corner_grey_b_content_white, CANCEL_COLOR),
        NORMAL_Wcorner(R.drawable.corner_blue_b_content_white, BLUE_COLOR),
        SURE_0(0, SURE_COLOR), DOING_0(0, DOING_COLOR), CANCEL_0(0, CANCEL_COLOR),
        ERROR_0(0, RED_COLOR), CANCEL_R(R.drawable.corner_red_s_content_white, RED_COLOR);


        private int bgRes;
        private String color;

        public int getBgRes() {
            return bgRes;
        }

        public void setBgRes(int bgRes) {
            this.bgRes = bgRes;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        TextStatus(int bgRes, String color) {
            this.bgRes = bgRes;
            this.color = color;
        }
    }
}
