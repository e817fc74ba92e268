/*
 * Maps a page flag string to the label shown on a back button or as a page title, and says whether
 * the "dongtai" flag should show an alert image.
 */
package com.lanlevio.youneed.common.utils;

public class TTJDTipTextUtils {

    /**
     * 前往应用  flag 列表
     */
    public static final String APP_DONGTAI = "dongtai";

    /**
     * 根据flag标识返回对应的文本  返回
     */
    public static String backTipTextFromFlag(String fromTag){
        // null and "" both give "返回", as does any unrecognized flag.
        String textString = "返回";
        if(fromTag != null && !"".equals(fromTag)) {
            textString = "返回"; //默认为返回
            // The checks are separate ifs rather than else-if, but each compares against a
            // different constant, so at most one assigns.
            if("app".equals(fromTag)){ //前往应用界面
                textString = "应用";
            }if("contact".equals(fromTag)){ //前往联系人界面
                textString = "联系人";
            }if("guanwang".equals(fromTag)){ //前往官网
                textString = "官网";
            }if("task".equals(fromTag)){//前往工作台
                textString = "工作台";
            }if("me".equals(fromTag)){//返回到我页面
                textString = "我";
            }if("msg".equals(fromTag)){//返回到消息页面
                textString = "消息";
            }

        }
        return textString;
    }

    /**
     * 根据flag标识生成对应的图片是否显示 结合backTipTextFromFlag 一起使用，在每个界面显示
     */
    public static boolean isShowAlertImgByFlag(String flag){

        // Only the "dongtai" flag returns true. Calling equals on the constant makes a null flag
        // return false.
        if(APP_DONGTAI.equals(flag)){
            return true;
        }

        return false;
    }


    /**
     * 在生成任务或者任务列表界面 标题的显示
     * @param fromTag
     * @return
     */
    public static String appCreateTitleTextFromFlag(String fromTag){
        // null or "" gives an empty title, unlike backTipTextFromFlag, which gives "返回".
        String title = "";
        if(fromTag != null && !"".equals(fromTag)) {
            // "app" has no case here, so it falls back to "返回".
            title = "返回"; //未匹配的标识默认为返回

            if("dongtai".equals(fromTag)){ //发布施工动态
                title = "发布施工动态";
            }if("contact".equals(fromTag)){ //前往联系人界面
                title = "联系人";
            }if("guanwang".equals(fromTag)){ //前往官网
                title = "官网";
            }if("task".equals(fromTag)){//前往工作台
                title = "工作台";
            }if("me".equals(fromTag)){//返回到我页面
                title = "我";
            }if("msg".equals(fromTag)){//返回到消息页面
                title = "消息";
            }

        }
        return title;
    }

}
