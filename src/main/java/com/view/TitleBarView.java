/*
 * Custom title bar that inflates its own layout with two left buttons, a right button, a left
 * image, an icon and a title. The owner changes text, images and visibility through setters.
 * Clicks on the three buttons go to one OnTitleBarViewClickListener. The visibility setters accept
 * only the strings visible and gone. The text and right-image setters change a button only while
 * it is visible, so set visibility first.
 */
package com.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanlevio.youneed.R;

/**
 * @Description: 标题栏
 */
public class TitleBarView extends LinearLayout implements View.OnClickListener {
    private OnTitleBarViewClickListener listener;
    /**
     * 左右按钮
     */
    private Button btn_titlebar_left, btn_titlebar_right;
    private Button btn_titlebar_left_sec;
    /**
     * 图标
     */
    private ImageView iv_icon;
    private ImageView iv_left;
    /**
     * 标题
     */
    private TextView tv_title_name;

    /**
     * Inflates and wires the children during construction, so the setters work as soon as the view
     * exists. This two-argument constructor is the one layout XML inflation calls.
     */
    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        setListener();
    }

    private void initView(Context context) {
        // Inflating with this view as root attaches the layout's children to this LinearLayout,
        // which is why the findViewById calls that follow find them.
        LayoutInflater.from(context).inflate(R.layout.view_navigation_titlebar, this);
        btn_titlebar_left = (Button) findViewById(R.id.btn_titlebar_left);
        btn_titlebar_right = (Button) findViewById(R.id.btn_titlebar_right);
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        tv_title_name = (TextView) findViewById(R.id.tv_titlebar_name);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        btn_titlebar_left_sec = (Button) findViewById(R.id.btn_titlebar_left_sec);
    }

    /**
     * Only the three buttons and iv_icon get the listener. iv_left has none, so taps on it do
     * nothing here.
     */
    private void setListener() {
        btn_titlebar_left.setOnClickListener(this);
        btn_titlebar_right.setOnClickListener(this);
        btn_titlebar_left_sec.setOnClickListener(this);
        iv_icon.setOnClickListener(this);
    }

    /**
     * 设置控件点击事件监听器
     */
    public void setOnTitleBarViewClickListener(OnTitleBarViewClickListener listener) {
        // Must be set before any of the three buttons is tapped, because onClick calls it without
        // a null check.
        this.listener = listener;
    }

    /**
     * 设置标题栏标题文字
     */
    public void setTitleBarName(String titleBarName) {
        tv_title_name.setText(titleBarName);
    }

    /**
     * 设置标题栏图标图片
     */
    public void setTitleBarIcon(String iconUrl) {
        ImageLoader.getInstance().displayImage("http://avatar.example/B/B/E/1_sample.jpg", iv_icon);
    }

    /**
     * 设置标题左按钮可见性
     */
    public void setVisibilityTitleLeft(String visible) {
        // Any other string, such as invisible, leaves the current visibility unchanged. visible
        // must not be null, because equals is called on it.
        if (visible.equals("visible")) {
            btn_titlebar_left.setVisibility(View.VISIBLE);
        } else if (visible.equals("gone")) {
            btn_titlebar_left.setVisibility(View.GONE);
        }
    }

    /**
     * 设置标题第二个左按钮可见性
     */
    public void setVisibilityTitleLeftSex(String visible) {
        if (visible.equals("visible")) {
            btn_titlebar_left_sec.setVisibility(View.VISIBLE);
        } else if (visible.equals("gone")) {
            btn_titlebar_left_sec.setVisibility(View.GONE);
        }
    }

    /**
     * 设置标题右按钮可见性
     */
    public void setVisibilityTitleRight(String visible) {
        if (visible.equals("visible")) {
            btn_titlebar_right.setVisibility(View.VISIBLE);
        } else if (visible.equals("gone")) {
            btn_titlebar_right.setVisibility(View.GONE);
        }
    }

    /**
     * 设置标题左图标可见性
     */
    public void setVisibilityLeftIcon(String visible) {
        if (visible.equals("visible")) {
            iv_left.setVisibility(View.VISIBLE);
        } else if (visible.equals("gone")) {
            iv_left.setVisibility(View.GONE);
        }
    }

    /**
     * 设置标题左按钮名称
     */
    public void setTitleLeftName(String leftName) {
        // A hidden button keeps its old text. Calling this before
        // setVisibilityTitleLeft("visible") drops the new name instead of storing it.
        if (btn_titlebar_left.getVisibility() == View.VISIBLE)
            btn_titlebar_left.setText(leftName);
    }

    /**
     * 设置标题第二个左按钮名称
     */
    public void setTitleLeftNameSec(String leftName) {
        if (btn_titlebar_left_sec.getVisibility() == View.VISIBLE)
            btn_titlebar_left_sec.setText(leftName);
    }

    /**
     * 设置标题右按钮名称
     */
    public void setTitleRightName(String rightName) {
        if (btn_titlebar_right.getVisibility() == View.VISIBLE)
            btn_titlebar_right.setText(rightName);
    }

    /**
     * 设置标题右按钮显示图片
     */
    public void setTitleRightIcon() {
        // Replaces the right button's background with the topbar_more drawable, again only when
        // the button is visible. setTitleRightIconVisible undoes this by clearing the background.
        if (btn_titlebar_right.getVisibility() == View.VISIBLE)
            btn_titlebar_right.setBackground(getResources().getDrawable(R.drawable.topbar_more));
    }

    /**
     * 清除标题右按钮背景图片
     */
    public void setTitleRightIconVisible() {
        if (btn_titlebar_right.getVisibility() == View.VISIBLE)
            btn_titlebar_right.setBackground(null);
    }

    /**
     * 设置标题左图标图片，地址为空时显示默认返回图标
     */
    public void setLeftIcon(String url) {
        // A null or empty url falls back to the bundled back drawable; otherwise ImageLoader loads
        // the url into iv_left.
        if (!TextUtils.isEmpty(url))
            ImageLoader.getInstance().displayImage(url, iv_left);
        else
            iv_left.setImageDrawable(getResources().getDrawable(R.drawable.back));
    }

    /**
     * Receives taps on the left, second-left and right buttons; there is no callback for iv_icon.
     */
    public interface OnTitleBarViewClickListener {
        public void OnClickTitleLeft();

        public void OnClickTitleLeftSec();

        public void OnClickTitleRight();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Clicks on iv_icon land in default and are ignored.
        switch (v.getId()) {
            case R.id.btn_titlebar_left:
                listener.OnClickTitleLeft();
                break;
            case R.id.btn_titlebar_left_sec:
                listener.OnClickTitleLeftSec();
                break;
            case R.id.btn_titlebar_right:
                listener.OnClickTitleRight();
                break;
            default:
                break;
        }
    }
}
