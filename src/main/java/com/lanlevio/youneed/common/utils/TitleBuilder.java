/*
 * Wraps the shared top title bar layout so a screen can configure it with chained calls. A
 * constructor finds the bar by its id, and initViews caches each child view once. Every setter
 * after that works on those cached views and returns this, except setLeftTvVisible and
 * setRightTvVisible. Most content setters also set visibility, hiding a view when given empty text
 * or a zero or negative resource id. The listener setters attach to whichever view is visible at
 * call time, so content must be set before listeners.
 */
package com.lanlevio.youneed.common.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlevio.youneed.R;

/**
 * 顶部
 */
public class TitleBuilder {
    private ImageView leftImage;//左边图片
    private TextView leftText;//左边的文本

    private TextView middleTitle;//中间标题
    private ImageView middleImage;

    private TextView rightText;//右边tx
    private ImageView rightImage;//右边图片
    private ImageView rightImage1;//右边图片

    private RadioGroup switchGroup;
    private RadioButton radioButton1;
    private RadioButton radioButton2;
    private RelativeLayout searchBar;
    private EditText searchEdit;
    private ImageView cancelImage;

    /**
     * Root of the bar; every other view field is looked up inside it, so a child absent from this
     * layout leaves its field null.
     */
    private View titleBar;

    /**
     * Set only by the Activity constructor; setLeftText, setLeftTextDrawable, setBack, setCancel
     * and showMiddleTextRightImg(true) load drawables through it, so they need that constructor.
     */
    private Activity activity;

    private Drawable questionDrawable;

    /**
     * Builds from any view tree that contains the bar, such as a fragment's root view; activity
     * stays null here.
     */
    public TitleBuilder(View contentView) {
        titleBar = contentView.findViewById(R.id.top_title_bar);
        initViews(titleBar);
    }

    public TitleBuilder(Activity activity) {
        this.activity = activity;
        titleBar = activity.findViewById(R.id.top_title_bar);
        initViews(titleBar);
    }

    /**
     * true maps to VISIBLE and false to GONE, so a hidden bar gives up its layout space;
     * invisible() hides it but keeps the space.
     */
    public TitleBuilder show(boolean show) {
        titleBar.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public TitleBuilder invisible() {
        titleBar.setVisibility(View.INVISIBLE);
        return this;
    }

    /**
     * Runs once from each constructor; findViewById returns null for an id the layout lacks, which
     * is why some setters below check for null.
     */
    private void initViews(View titleBar) {
        leftImage = (ImageView) titleBar.findViewById(R.id.iv_title_left);
        leftText = (TextView) titleBar.findViewById(R.id.tv_title_left);
        middleTitle = (TextView) titleBar.findViewById(R.id.tv_title_middle);
        middleImage = (ImageView) titleBar.findViewById(R.id.iv_title_middle);
        rightText = (TextView) titleBar.findViewById(R.id.tv_title_right);
        rightImage = (ImageView) titleBar.findViewById(R.id.iv_title_right);
        rightImage1 = (ImageView) titleBar.findViewById(R.id.iv_title_right1);
        cancelImage = (ImageView)titleBar.findViewById(R.id.cancel);
        switchGroup = (RadioGroup) titleBar.findViewById(R.id.rgp_switch);
        searchBar = (RelativeLayout) titleBar.findViewById(R.id.rl_search);
        searchEdit = (EditText)titleBar.findViewById(R.id.et_search);
        radioButton1 = (RadioButton) titleBar.findViewById(R.id.rbtn_1);
        radioButton2 = (RadioButton) titleBar.findViewById(R.id.rbtn_2);
    }

    public TitleBuilder setMiddleImageRes(int drawableId) {
        // A positive id shows the image; 0 hides it, and setImageResource(0) also clears whatever
        // image was shown.
        middleImage.setVisibility(drawableId > 0 ? View.VISIBLE : View.GONE);
        middleImage.setImageResource(drawableId);
        return this;
    }

    /**
     * Shows the switch group, labels its two buttons and sets the listener that fires when the
     * checked button changes.
     */
    public TitleBuilder initRadioGroup(String text1, String text2, RadioGroup.OnCheckedChangeListener listener) {
        switchGroup.setVisibility(View.VISIBLE);
        if (null != radioButton1) {
            radioButton1.setText(text1);
        }
        if (null != radioButton2) {
            radioButton2.setText(text2);
        }
        if (null != switchGroup) {
            switchGroup.setOnCheckedChangeListener(listener);
        }
        return this;
    }

    public TitleBuilder setMiddleTitleBgRes(int resId) {
        this.middleTitle.setBackgroundResource(resId);
        return this;
    }

    public TitleBuilder setMiddleTitleText(String text) {
        // An empty or null string hides the title, so passing "" both clears and hides it.
        middleTitle.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        middleTitle.setText(text);
        return this;
    }

    public TitleBuilder setMiddleTitleText(int resid) {
        // Id 0 hides the title and keeps its previous text, since setText is skipped.
        this.middleTitle.setVisibility(resid == 0 ? View.GONE : View.VISIBLE);
        if (resid != 0) {
            this.middleTitle.setText(resid);
        }
        return this;
    }

    public TitleBuilder setLeftImageRes(int resid) {
        leftImage.setVisibility(resid > 0 ? View.VISIBLE : View.GONE);
        leftImage.setImageResource(resid);
        return this;
    }

    public TitleBuilder setLeftText(String lefttext) {
        // setCompoundDrawables draws nothing without bounds, so the back icon is sized to its
        // minimum width and height first; the label is then shown with that icon at its left.
        Drawable drawableLeft = activity.getResources().getDrawable(R.drawable.ic_title_bar_back);
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
        leftText.setText(lefttext);
        leftText.setCompoundDrawables(drawableLeft, null, null, null);
        leftText.setVisibility(View.VISIBLE);
        return this;
    }

    public TitleBuilder setLeftTextDrawable(int id) {
        // A zero or negative id leaves the current left drawable as it is.
        if (id > 0) {
            Drawable drawableLeft = activity.getResources().getDrawable(id);
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            leftText.setCompoundDrawables(drawableLeft, null, null, null);
        }

        return this;
    }

    public TitleBuilder setBack() {
        // Same icon setup as setLeftText, but the label keeps its current text.
        Drawable drawableLeft = activity.getResources().getDrawable(R.drawable.ic_title_bar_back);
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
        leftText.setCompoundDrawables(drawableLeft, null, null, null);
        leftText.setVisibility(View.VISIBLE);
        return this;
    }

    public void setLeftTvVisible(boolean visible) {
        if (leftText != null) {
            leftText.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public TitleBuilder setSearchBarVisible(boolean visible){
        if (searchBar != null){
            searchBar.setVisibility(visible?View.VISIBLE:View.GONE);
        }
        return this;
    }

    public TitleBuilder setSearchTextChangeListener(TextWatcher watcher){
        // addTextChangedListener adds rather than replaces, so each call registers one more
        // watcher on the search field.
        if (searchEdit != null){
            searchEdit.addTextChangedListener(watcher);
        }
        return this;
    }

    /**
     * One click on the cancel icon clears non-empty search text; a click when the text is already
     * empty hides the whole search bar, so two clicks clear and then close.
     */
    public TitleBuilder setSearchCancelClick(){
        if (cancelImage != null){
            cancelImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (searchBar != null && searchEdit != null){
                        if (searchEdit.getText().toString().length() > 0){
                            searchEdit.setText(null);
                        }else {
                            searchBar.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
        return this;
    }

    public void setRightTvVisible(boolean visible) {
        if (rightText != null) {
            rightText.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Does the same as setBack: shows the left label with the back icon and leaves its text
     * unchanged.
     */
    public TitleBuilder setCancel() {
        Drawable drawableLeft = activity.getResources().getDrawable(R.drawable.ic_title_bar_back);
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
        leftText.setCompoundDrawables(drawableLeft, null, null, null);
        leftText.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * The image is checked first: if both are visible only the image gets the listener, and if
     * neither is visible none is set. Call after setLeftImageRes, setLeftText or setBack.
     */
    public TitleBuilder setLeftTextOrImgListener(View.OnClickListener listener) {
        if (leftImage.getVisibility() == View.VISIBLE) {
            leftImage.setOnClickListener(listener);
        } else if (leftText.getVisibility() == View.VISIBLE) {
            leftText.setOnClickListener(listener);
        }
        return this;
    }

    public TitleBuilder setRightImageRes(int resId) {
        rightImage.setVisibility(resId > 0 ? View.VISIBLE : View.GONE);
        rightImage.setImageResource(resId);
        return this;
    }

    public TitleBuilder setRightImage1Res(int resId) {
        rightImage1.setVisibility(resId > 0 ? View.VISIBLE : View.GONE);
        rightImage1.setImageResource(resId);
        return this;
    }

    /**
     * Sets the image's background instead of its source, with the same positive-id visibility rule
     * as setRightImageRes.
     */
    public TitleBuilder setRightImageBgRes(int resId) {
        rightImage.setVisibility(resId > 0 ? View.VISIBLE : View.GONE);
        rightImage.setBackgroundResource(resId);
        return this;
    }

    public TitleBuilder setRightText(String text) {

        rightText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        rightText.setText(text);
        return this;
    }

    public TitleBuilder setRightText(int reId) {
        // Only a positive id shows the label and sets its text; 0 or less hides it and keeps the
        // old text.
        rightText.setVisibility(reId > 0 ? View.VISIBLE : View.GONE);
        if (reId > 0) {
            rightText.setText(reId);
        }
        return this;
    }

    /**
     * Enabling switches the label to the first colour and disabling to the second, so its look
     * follows whether it is clickable.
     */
    public TitleBuilder setRightTextEnable(boolean state) {
        if (state) {
            rightText.setTextColor(Color.parseColor("#00b0f0"));
        } else {
            rightText.setTextColor(Color.parseColor("#cccccc"));
        }
        rightText.setEnabled(state);
        return this;
    }

    /**
     * Same priority as the left side: the right image wins over the right label, and nothing is
     * set when both are hidden.
     */
    public TitleBuilder setRightTextOrImgListener(View.OnClickListener listener) {
        if (rightImage.getVisibility() == View.VISIBLE) {
            rightImage.setOnClickListener(listener);
        } else if (rightText.getVisibility() == View.VISIBLE) {
            rightText.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * Sets nothing while the second right image is hidden, so call it after setRightImage1Res with
     * a positive id.
     */
    public TitleBuilder setRightImg1Listener(View.OnClickListener listener) {
        if (rightImage1.getVisibility() == View.VISIBLE) {
            rightImage1.setOnClickListener(listener);
        }
        return this;
    }

    public TitleBuilder showMiddleTextRightImg() {
        return this;
    }

    /**
     * true puts the question icon at the right of the title; false removes every compound drawable
     * from the title, at all four edges.
     */
    public TitleBuilder showMiddleTextRightImg(boolean should) {
        if (should) {
            questionDrawable = activity.getResources().getDrawable(R.drawable.ic_question);
            questionDrawable.setBounds(0, 0, questionDrawable.getMinimumWidth(), questionDrawable.getMinimumHeight());
            middleTitle.setCompoundDrawables(null, null, questionDrawable, null);
        } else {
            middleTitle.setCompoundDrawables(null, null, null, null);
        }
        return this;
    }

    public TitleBuilder setMiddleTextListener(View.OnClickListener listener) {
        middleTitle.setOnClickListener(listener);
        return this;
    }


}
