/*
 * Builds one labelled input row: a title, an EditText inside a content layout, and a
 * character-count label. The constructors inflate the layout and cache the views. init then
 * applies the hint, length limit, counter, line limits, bottom line and focus, in that order. The
 * hint's fallback reads mustWrite, so mustWrite has to be set before setHint runs. maxCount is
 * shared by init, both setTextCount methods and the length filter.
 */
package com.lanlevio.youneed.lftools;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlevio.youneed.R;

/**
 * 单个输入视图
 */
public class Lf_SingleEditView extends Lf_BaseView {

    public boolean isMustWrite() {
        return mustWrite;
    }

    public void setMustWrite(boolean mustWrite) {
        this.mustWrite = mustWrite;
    }

    /**
     * Chooses between the two default hints when setHint gets neither a positive id nor -1.
     */
    private boolean mustWrite;//是否必填
    private LinearLayout contentLayout;
    private EditText editText;
    private TextView tvCount;
    /**
     * The denominator shown by the counter; init sets it, and setTextCount(count, allCount) can
     * replace it.
     */
    private int maxCount;
    private TextView titleTv;

    public EditText getEditText() {
        return editText;
    }

    public TextView getTvCount() {
        return tvCount;
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }


    public Lf_SingleEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context);
    }

    /**
     * 初始化整个视图
     */
    private void initLayout(Context context) {
        super.initViewById(context, R.layout.lf_tools_et);
        editText = (EditText) this.findViewById(R.id.et_content);
        contentLayout = (LinearLayout) this.findViewById(R.id.content_ll);
        tvCount = (TextView) this.findViewById(R.id.tv_count);
        titleTv = (TextView) this.findViewById(R.id.tv_key);
    }

    public Lf_SingleEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    /**
     * 单个输入控件
     */
    public Lf_SingleEditView(Context context) {
        super(context);
        initLayout(context);
    }

    /**
     * 设置输入框中内容方向
     *
     * @param orientation LinearLayout.HORIZONTAL:水平 其他:垂直
     */
    public Lf_SingleEditView setContentOrientation(int orientation) {
        if (contentLayout != null) {
            // Only 0, which is LinearLayout.HORIZONTAL, gives a horizontal row; any other value,
            // including VERTICAL (1), gives a vertical one.
            if (orientation == 0) {
                contentLayout.setOrientation(LinearLayout.HORIZONTAL);
            }else{
                contentLayout.setOrientation(LinearLayout.VERTICAL);
            }
        }
        return this;
    }

    /**
     * 设置内容提示
     * @param resId 提示内容的资源id  必须为资源id(注意)
     */
    public void setHint(int resId) {
        // A positive value is used as a string resource and -1 clears the hint. Any other value,
        // such as 0 or -5, falls back to a default: with mustWrite true, setHint(0) shows
        // must_write, otherwise choose_write.
        if (resId > 0) {
            editText.setHint(resId);
        } else if (resId == -1){
            editText.setHint(null);
        } else{
            if(mustWrite){
                editText.setHint(R.string.must_write);
            }else if(!mustWrite){
                editText.setHint(R.string.choose_write);
            }else{
                editText.setHint(null);
            }
        }
    }

    /**
     * 设置输入框的最大长度
     * @param maxCount 最大输入的长度
     */
    public void setMaxLength(int maxCount) {
        // This replaces every filter already on the EditText. LengthFilter rejects input past
        // maxCount characters, so 50 caps the text at 50 characters and 0 lets nothing be typed.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxCount)});
    }

    /**
     * 设置最大长度文本提示
     * @param count 实时显示的字数
     * @param allCount 总共可输入长度 不大于0直接取maxCount字数
     */
    public void setTextCount(int count, int allCount) {
        // A positive allCount replaces the stored maxCount for later calls too. setTextCount(12,
        // 200) shows "12/200", and a later setTextCount(13) shows "13/200". A value of 0 or less
        // keeps the stored maxCount.
        if (allCount > 0 && maxCount != allCount) {
            maxCount = allCount;
        }
        // This makes the counter visible even if init hid it because numShow was false.
        tvCount.setVisibility(View.VISIBLE);
        tvCount.setText(count + "/" + maxCount);
    }

    /**
     * 计数器
     */
    public void setTextCount(int count) {
        // Uses the stored maxCount; before init or setTextCount(count, allCount) has set it, the
        // field is 0 and the label reads "count/0".
        tvCount.setVisibility(View.VISIBLE);
        tvCount.setText(count + "/" + maxCount);
    }

    /**
     * 获取输入框内容
     */
    public String getText() {
        // Returns an empty string rather than failing when the EditText is null.
        return editText != null ? editText.getText().toString() : "";
    }


    /**
     * 设置最大最小输入行数
     * @param maxLines  最大行数
     * @param minLines  最小行数
     */
    public void setMaxMinLines(int maxLines, int minLines) {
        // maxLines is applied only when it is positive and at least minLines. (3, 5) skips the
        // maximum but still sets a minimum of 5, and (0, 2) sets only the minimum.
        if (maxLines > 0 && maxLines >= minLines) {
            editText.setMaxLines(maxLines);
        }
        if (minLines > 0) {
            editText.setMinLines(minLines);
        }
    }

    /**
     * 输入视图初始化
     *
     * @param hint      输入框的提示
     */
    public Lf_SingleEditView init(int hint, int maxCount, int maxLines, int minLines, boolean numShow, Lf_BaseView.ShowLine show, boolean isFocus,boolean mustWrite) {
        // Assigned before setHint because the default-hint branch reads it.
        this.mustWrite = mustWrite;
        setHint(hint);
        // Stored directly here, so the next call shows "0/maxCount" even when maxCount is 0.
        this.maxCount = maxCount;
        setMaxLength(maxCount);
        setTextCount(0, maxCount);
        setMaxMinLines(maxLines, minLines);
        controlLine(show);
        // This runs after setTextCount because that call always makes the counter visible.
        tvCount.setVisibility(numShow ? VISIBLE : GONE);
        if (isFocus) {
            // Makes the field focusable, including in touch mode, before requesting focus; the
            // result of findFocus is not used.
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            editText.findFocus();
        }
        return this;
    }


    /**
     * 设置标题文字颜色
     *
     * @param colorRes 颜色资源id
     * @return 返回 Lf_SingleEditView
     */
    public Lf_SingleEditView setTitleColor(int colorRes) {
        if (titleTv != null) {
            // colorRes has to be a color resource id, which getColor turns into the actual color
            // value.
            titleTv.setTextColor(getResources().getColor(colorRes));
        }
        return this;
    }

    /**
     * 设置标题文字和填写文字的大小
     *
     * @param size 文字的大小，以sp为单位
     */
    public Lf_SingleEditView setTitleSize(float size) {
        if (titleTv != null) {
            // setTextSize(float) reads the size in sp, so the title and the input text get the
            // same scaled size.
            titleTv.setTextSize(size);
        }
        if (editText != null) {
            editText.setTextSize(size);
        }
        return this;
    }

    /**
     * 设置key的字体大小
     *
     * @param keySize 以sp为单位
     * @return Lf_SingleEditView
     */
    public Lf_SingleEditView setKeyTxtSize(float keySize) {
        if (titleTv != null) {
            titleTv.setTextSize(keySize);
        }
        return this;
    }

    /**
     * 设置value的字体大小
     *
     * @param valSize 以sp为单位
     * @return Lf_SingleEditView
     */
    public Lf_SingleEditView setValTxtSize(float valSize) {
        if (editText != null) {
            editText.setTextSize(valSize);
        }
        return this;
    }

    /**
     * 设置标题
     */
    public Lf_SingleEditView setTitle(String title) {
        if (titleTv != null) {
            // A null title hides the label, while an empty string keeps it visible with no text.
            if (title != null) {
                titleTv.setVisibility(View.VISIBLE);
                titleTv.setText(title);
            } else {
                titleTv.setVisibility(View.GONE);
            }
        }
        return this;
    }

    /**
     * 设置标题 加粗
     */
    public Lf_SingleEditView setTitleBold() {
        if (titleTv != null) {
            // Bolds the text by drawing it with fake bold on the paint; the typeface stays the
            // same.
            titleTv.getPaint().setFakeBoldText(true);
        }
        return this;
    }

    /**
     * 设置标题
     */
    public Lf_SingleEditView setTitle(int titleRes) {
        if (titleTv != null) {
            // A positive resource id shows the title; 0 or a negative value hides it.
            if (titleRes > 0) {
                titleTv.setVisibility(View.VISIBLE);
                titleTv.setText(titleRes);
            } else {
                titleTv.setVisibility(View.GONE);
            }
        }
        return this;
    }
}
