/*
 * A selection row with a tag image and label on the left, a value or hint on the right, and an
 * optional arrow drawn as a compound drawable at the end of the right label. init applies all of
 * these, plus the divider lines, in one call.
 */
package com.lanlevio.youneed.lftools;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlevio.youneed.R;

public class Lf_SelectBarView extends Lf_BaseView {

    private TextView rightLabel;
    private TextView leftLabel;
    private Drawable arrowDrawable;
    private ImageView arrowImage;
    private ImageView leftTagImage;

    public Lf_SelectBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the select-bar layout through the base, which also binds the divider lines that
     * controlLine needs, then finds the labels and images.
     */
    protected void initView(Context context) {
        initViewById(context,R.layout.lf_tools_select_bar);
        leftLabel = (TextView) findViewById(R.id.label_1);
        rightLabel = (TextView) findViewById(R.id.label_2);
        arrowImage = (ImageView) findViewById(R.id.iv_tag_arrow);
        leftTagImage= (ImageView) findViewById(R.id.iv_tag_left);
    }

    public Lf_SelectBarView(Context context, AttributeSet attrs) {
        super(context,attrs);
        initView(context);
    }

    public Lf_SelectBarView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * 设置左侧文字
     * @param textID
     */
    public void setLeftText(int textID){
        // textID must be a string resource id, because it is passed directly to
        // TextView.setText(int).
        leftLabel.setText(textID);
    }

     public void setRightTextHint(int hint){
         // The hint shows only while the right label has no text, so setRightText with null or ""
         // brings it back.
         rightLabel.setHint(hint);
     }

     public void setRightText(String rightText) {
         rightLabel.setText(rightText);
     }


     public void setLeftTagImg(int leftImg) {
         leftTagImage.setImageResource(leftImg);
     }

     public void showArrow(boolean showArrow) {
         if(showArrow){
             // The drawable is loaded again on each call with true, and its bounds come from its
             // minimum width and height.
             arrowDrawable = getResources().getDrawable(R.drawable.ic_arrow_right);
             // 这一步必须要做,否则不会显示.
             arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
             // Placing it in the end slot draws the arrow to the right of the value text.
             rightLabel.setCompoundDrawables(null, null, arrowDrawable, null);
         }else{
             // false removes every compound drawable of the right label, not just the arrow.
             rightLabel.setCompoundDrawables(null, null, null, null);
         }
    }

    /**
     * 初始化
     * @param tagImage
     * @param leftText
     * @param rightHint
     * @param shouArrow
     * @param showLine
     */
    public void init(int tagImage,int leftText,int rightHint,boolean shouArrow,ShowLine showLine){
        // Every argument is applied, none can be skipped, so the tag image, left text and hint
        // must all be valid resource ids.
        setLeftText(leftText);
        setLeftTagImg(tagImage);
        setRightTextHint(rightHint);
        showArrow(shouArrow);
        controlLine(showLine);
    }


}
