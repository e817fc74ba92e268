/*
 * A placeholder panel for empty or loading states, made of an image, a text, a small top-right
 * indicator image and a progress bar, inflated from lf_tools_alertview into the Lf_BaseView
 * container together with its top and bottom lines. It is usually set up with an init method,
 * which sets the image and text and shows both lines. Or initByTypeFlag and initByTypeFlagThre
 * pick an empty-data image from a type, an isScan flag and a dataType number, and clear the text.
 * load switches between the progress bar and the content, and most setters return this so calls
 * can be chained.
 */
package com.lanlevio.youneed.lftools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanlevio.youneed.R;

public class Lf_AlertView extends Lf_BaseView {

    /**
     * These view references are bound once in initLayout. load checks each one for null before
     * using it; the setters do not.
     */
    private TextView alertText;
    private ImageView alertImage;
    private ImageView indicatorImage;
    private ProgressBar progressBar;

    public Lf_AlertView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // layoutID is still 0 when the base constructor runs, so the base inflates nothing. This
        // call is what builds the view, and every constructor repeats it.
        initLayout(context);
    }

    private void initLayout(Context context) {
        // initViewById also finds top_line and bottom_line, which controlLine in the init methods
        // depends on.
        initViewById(context, R.layout.lf_tools_alertview);
        alertText = (TextView) findViewById(R.id.tv_alert);
        alertImage = (ImageView) findViewById(R.id.iv_alert);
        indicatorImage = (ImageView) findViewById(R.id.iv_indicator);
        progressBar = (ProgressBar) findViewById(R.id.prb);
    }

    public Lf_AlertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public Lf_AlertView(Context context) {
        super(context);
        initLayout(context);
    }

    /**
     * 设置文字
     * @param stringID
     */
    public void setText(int stringID){
        // An id of 0 or below is ignored and the current text stays, so init(int, int) with
        // stringID 0 keeps the old message.
        if(stringID>0){
            alertText.setText(stringID);
        }
    }

    /**
     * 设置文字
     * @param textString
     */
    public void setText(String textString){
        // Passing null shows no text. The type-flag initializers use this to clear the message.
        alertText.setText(textString);
    }

    /**
     * 设置图片
     * @param drawableID
     * @return
     */
    public Lf_AlertView setImage(int drawableID){
        // Any id of 0 or below falls back to no_data_default, so this call always replaces the
        // image.
        if(drawableID>0) {
            alertImage.setImageResource(drawableID);
        }else{
            alertImage.setImageResource(R.drawable.no_data_default);
        }
        return this;
    }

    /**
     * 设置右上角小图
     * @param drawableID
     */
    public void setIndicatorImage(int drawableID){
        if(drawableID>0){
            indicatorImage.setImageResource(drawableID);
        }else{
            // A null bitmap empties the indicator without changing its visibility.
            indicatorImage.setImageBitmap(null);
        }
        // The cast expects the indicator's parent to be a FrameLayout. The gravity pins the
        // indicator to the top-right corner of that frame.
        FrameLayout.LayoutParams lp=(FrameLayout.LayoutParams)indicatorImage.getLayoutParams();
        lp.gravity= Gravity.TOP| Gravity.RIGHT;
    }


    /**
     * 初始化 使用两个id
     *
     * @param stringID
     * @param drawableID
     * @return
     */
    public Lf_AlertView init(int stringID,int drawableID){
        // The image is set first, then the text, then both lines. A drawableID of 0 shows the
        // default image, while a stringID of 0 keeps the old text.
        setImage(drawableID);
        setText(stringID);
        controlLine(ShowLine.ALL);
        return this;
    }

    /**
     * 初始化 使用图片id和字符串
     *
     * @param string
     * @param drawableID
     * @return
     */
    public Lf_AlertView init(String string,int drawableID){
        setImage(drawableID);
        setText(string);
        controlLine(ShowLine.ALL);
        return this;
    }

    /**
     * 初始化 使用字符串
     *
     * @param string
     * @return
     */
    public Lf_AlertView init(String string){
        // Only the text and the lines change here; the image and indicator keep their current
        // state.
        setText(string);
        controlLine(ShowLine.ALL);
        return this;
    }

    /**
     * 根据type 分类别设置无数据图片
     * @param typeFlag
     * @param isScan
     * @param dataType
     * @return
     */
    public Lf_AlertView initByTypeFlag(TypeFlagEnum typeFlag,boolean isScan,int dataType){
        // Both lines are shown and the text is cleared before the switch, so a case that sets no
        // image still clears the message.
        controlLine(ShowLine.ALL);
        setText(null);
        // A null typeFlag makes the switch throw NullPointerException. Combinations that match no
        // branch keep the previous image. For example, DONG_TAI with isScan true and dataType 2
        // changes nothing, while isScan false and dataType 2 shows no_data_dongtai_attention.
        // Types handled only by initByTypeFlagThre also pass through with no image change.
        switch (typeFlag){
            case DEFAULT:
                setImage(R.drawable.no_data_default);
                break;
            case SHEN_PI_BAOXIAO:
                if(isScan){
                    if ( dataType == 0) {
                        setImage(R.drawable.no_data_approval_receive);
                    } else if(dataType == 1){
                        setImage(R.drawable.no_data_approval_receive);
                    }
                }else{
                    if ( dataType == 0) {
                        setImage(R.drawable.no_data_approval_send);
                    } else if(dataType == 1){
                        setImage(R.drawable.no_data_approval_receive);
                    }
                }
                break;
            case DONG_TAI:
                if(isScan){
                    if ( dataType == 0) {
                        setImage(R.drawable.no_data_dongtai);
                    } else if(dataType == 1){
                        setImage(R.drawable.no_data_allscan);
                    }
                }else{
                    if ( dataType == 0) {
                        setImage(R.drawable.no_data_dongtai);
                    } else if(dataType == 1){
                        setImage(R.drawable.no_data_dongtai_publish);
                    }else if(dataType == 2){
                        setImage(R.drawable.no_data_dongtai_attention);
                    }
                }
                break;
            case REN_WU:
                if(isScan){
                    if ( dataType == 0) {
                        setImage(R.drawable.no_data_task_do);
                    } else if(dataType == 1){
                        setImage(R.drawable.no_data_task_do);
                    }
                }else{
                    if ( dataType == 0) {
                        setImage(R.drawable.no_data_task_send);
                    } else if(dataType == 1){
                        setImage(R.drawable.no_data_task_receive);
                    }
                }
                break;
            case GONG_GAO:
                if(isScan){
                    if ( dataType == 0) {
                        setImage(R.drawable.no_data_notice);
                    } else if(dataType == 1){
                        setImage(R.drawable.no_data_notice_allscan);
                    }
                }else{
                    if ( dataType == 0) {
                        setImage(R.drawable.no_data_notice);
                    } else if(dataType == 1){
                        setImage(R.drawable.no_data_notice_allscan);
                    }
                }
                break;
            case JIAO_DI:
                if(isScan){
                    if ( dataType == 0) {
                        setImage(R.drawable.no_data_default_worklist_all);
                    } else if(dataType == 1){
                        setImage(R.drawable.no_data_default_worklist_noread);
                    }
                }else{
                    if ( dataType == 0) {
                        setImage(R.drawable.no_data_default_worklist_all);
                    } else if(dataType == 1){
                        setImage(R.drawable.no_data_default_worklist_noread);
                    }
                }
                break;
            case HUI_ZHI:
                // HUI_ZHI sets the default image only when isScan is true; otherwise the image
                // stays as it was.
                if(isScan){
                        setImage(R.drawable.no_data_default);
                }
                break;

        }
        return this;
    }

    /**
     * 根据type 分类别设置无数据图片
     * @param typeFlag
     * @param isScan
     * @param dataType
     * @param isGroup    --是否分组获取的数据
     * @return
     */
    public Lf_AlertView initByTypeFlagThre(TypeFlagEnum typeFlag,boolean isScan,int dataType,boolean isGroup){
        controlLine(ShowLine.ALL);
        setText(null);
        // Here isGroup, not dataType, chooses the non-scan BAO_GAO_TONGYONG image. For example,
        // isScan false with isGroup true gives no_data_default_report_my_group for any dataType.
        switch (typeFlag){
            case BAO_GAO_TONGYONG:
                if(isScan){
                    if ( dataType == 0) {
                        setImage(R.drawable.no_data_defaultn);
                    } else if(dataType == 1){
                        setImage(R.drawable.no_data_defaultn);
                    }
                }else{
                    if ( isGroup) {
                        setImage(R.drawable.no_data_default_report_my_group);
                    } else {
                       setImage(R.drawable.no_data_default_report_my_receive);
                    }
                }
                break;
            case ZI_LIAO:
                if(isScan){
                        // Only this branch sets the indicator, and no branch clears it. The corner
                        // image therefore stays through later calls until setIndicatorImage(0)
                        // removes it.
                        setImage(R.drawable.no_data_cadziliao_noread);
                        setIndicatorImage(R.drawable.no_data_cadjian);
                }else{
                    if ( isGroup) {
                        if(dataType == 0){
                            setImage(R.drawable.no_data_cad);
                        }else if(dataType == 1){
                            setImage(R.drawable.no_data_cad_far_noread);
                        }
                    } else {
                        if(dataType == 0){
                            setImage(R.drawable.no_data_cad_ziliao_all);
                        }else if(dataType == 1){
                            setImage(R.drawable.no_data_cadziliao_noread);
                        }
                    }
                }
                break;
            case TU_ZHI:
                // TU_ZHI ignores isScan, dataType and isGroup and always shows no_data_cad.
                setImage(R.drawable.no_data_cad);
                break;
        }
        return this;
    }

    /**
     * 是否加载进度条
     * @param load
     * @return
     */
    public Lf_AlertView load(boolean load) {
        // true shows only the progress bar. false hides the bar and makes the image, indicator and
        // text all VISIBLE, even if one of them was hidden before; an indicator with no image
        // still draws nothing.
        if(load){
            //加载
            if(progressBar!=null){
                progressBar.setVisibility(VISIBLE);
            }
            if(alertImage!=null){
                alertImage.setVisibility(View.GONE);
            }
            if(indicatorImage!=null){
                indicatorImage.setVisibility(View.GONE);
            }
            if(alertText!=null){
                alertText.setVisibility(View.GONE);
            }
        }else{
            //不加载
            if(progressBar!=null){
                progressBar.setVisibility(View.GONE);
            }
            if(indicatorImage!=null){
                indicatorImage.setVisibility(VISIBLE);
            }
            if(alertImage!=null){
                alertImage.setVisibility(VISIBLE);
            }
            if(alertText!=null){
                alertText.setVisibility(VISIBLE);
            }


        }
        return this;
    }

    /**
     * These are chainable counterparts of show and hide from Lf_BaseView, which return nothing.
     */
    public Lf_AlertView visible(){
        setVisibility(VISIBLE);
        return this;
    }

    public Lf_AlertView gone(){
        setVisibility(GONE);
        return this;
    }
}
