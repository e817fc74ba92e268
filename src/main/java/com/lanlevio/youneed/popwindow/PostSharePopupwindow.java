/*
 * Shows a full-screen share sheet that sends the caller's content to WeChat friends, WeChat
 * Moments, QQ or the phone's SMS app through the Umeng social service. The constructor first reads
 * share texts from Umeng online config. It then registers the QQ, WeChat and SMS handlers and
 * stores a share content for each platform on the shared mController. Each content uses the
 * caller's title and url when tag is "url", and the config texts otherwise. onClick posts to the
 * tapped platform, and on a success code the result callback calls query_share_jifen to send a
 * points request before dismissing the sheet.
 */
package com.lanlevio.youneed.popwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.lidroid.xutils.http.RequestParams;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.utils.YUtils;

/**
 * @Description:分享弹出框
 */
public class PostSharePopupwindow extends PopupWindow implements OnClickListener {
    private Window window;
    private View view; // 加载的view布局
    private Activity instance;
    private Button btn_share_weichat, btn_share_weichat_circle, btn_share_qq, btn_share_sms;
    private String share_frends_content;
    private String share_sina_content;
    private String share_url;
    /**
     * A single Umeng social controller holds the per-platform content set in the constructor and
     * is also used to post shares in onClick. The content is therefore in place before any button
     * can be tapped.
     */
    private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
    /**
     * When this is "url", title and url become the shared text and link; any other value uses the
     * config texts. The constructor and onClick call equals on it, so it must not be null.
     */
    private String tag = "";
    private String url = "";
    private String title = "";

    public PostSharePopupwindow(Activity context, String tag, String url, String title) {
        super(context);
        instance = context;
        this.tag = tag;
        this.url = url;
        this.title = title;
        this.view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.share_popupwindow, null);
        btn_share_weichat = (Button) view.findViewById(R.id.btn_share_weichat);
        btn_share_weichat_circle = (Button) view.findViewById(R.id.btn_share_weichat_circle);
        btn_share_qq = (Button) view.findViewById(R.id.btn_share_qq);
        btn_share_sms = (Button) view.findViewById(R.id.btn_share_sms);
        btn_share_weichat.setOnClickListener(this);
        btn_share_weichat_circle.setOnClickListener(this);
        btn_share_qq.setOnClickListener(this);
        btn_share_sms.setOnClickListener(this);
        MobclickAgent.updateOnlineConfig(instance);

        // These config values must be read before addQQPlatform and addWXPlatform run below,
        // because both copy share_frends_content and share_url into their share content.
        share_sina_content = MobclickAgent.getConfigParams(instance, "android-share-sina");
        share_frends_content = MobclickAgent.getConfigParams(instance, "android-share-frends");
        share_url = MobclickAgent.getConfigParams(instance, "android-share-url");
        // 设置popwd的视图
        this.setContentView(view);
        // 设置popwd的宽度占满全屏
        this.setWidth(RelativeLayout.LayoutParams.FILL_PARENT);
        // 设置popwd的高度占满全屏
        this.setHeight(RelativeLayout.LayoutParams.FILL_PARENT);
        // 设置popwd可获取焦点
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置popwd的背景
        this.setBackgroundDrawable(dw);
        // 点击分享框以外的区域时关闭弹出框
        view.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The sheet closes only when the finger is lifted above the top edge of lil_share,
                // in this full-screen view's coordinates. For example, with the panel top at 800,
                // a release at y 500 closes it and one at 900 does not. Returning true consumes
                // every touch on the backdrop.
                int height = view.findViewById(R.id.lil_share).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });

        addQQPlatform();
        addWXPlatform();

        // Registers the SMS handler and stores SMS content on the controller, while the SMS button
        // in onClick opens the messaging app through sendSMS instead of posting through the
        // controller.
        SmsHandler smsHandler = new SmsHandler();
        smsHandler.addToSocialSDK();

        // The SMS text is title and url joined with no separator, so title "Join: " and url "abc"
        // give "Join: abc". onClick applies the same rule for the SMS button.
        SmsShareContent smsShareContent = new SmsShareContent();
        if (tag.equals("url")) {
            smsShareContent.setShareContent(title + url);
        } else {
            smsShareContent.setShareContent(share_frends_content);
        }

        mController.setShareMedia(smsShareContent);

    }

    @Override
    public void onClick(View v) {
        // A tap that YUtils reports as a fast repeat is ignored, so one double tap cannot post the
        // same share twice.
        if (YUtils.isFastDoubleClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.btn_share_weichat:// 微信好友
                mController.getConfig().openToast();
                // The sheet is dismissed right after posting, without waiting for the result. The
                // callback in performShare later handles the result code and calls dismiss again.
                performShare(SHARE_MEDIA.WEIXIN);
                dismiss();
                MobclickAgent.onEvent(instance, "tuijianhy-3");
                break;

            case R.id.btn_share_weichat_circle:// 微信朋友圈
                mController.getConfig().openToast();
                performShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                dismiss();
                MobclickAgent.onEvent(instance, "tuijianhy-4");
                break;

            case R.id.btn_share_qq:// qq
                mController.getConfig().openToast();
                MobclickAgent.onEvent(instance, "tuijianhy-2");
                // Unlike the WeChat cases, QQ posts inline and dismisses only from its callback,
                // so the sheet stays open until the SDK reports back.
                mController.postShare(instance, SHARE_MEDIA.QQ, new SnsPostListener() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
                        String showText = platform.toString();
                        // Code 200 counts as success: the points request is sent and a success
                        // toast is shown. For other codes, -101 shows a not-authorised message,
                        // 40000 shows nothing, and 40002 asks the user to install QQ. Any other
                        // code shows the platform name with a failure text.
                        if (eCode == 200) {
                            showText += "平台分享成功";
                            query_share_jifen();
                            YUtils.showToast(instance, showText);
                        } else {
                            showText += "平台分享失败";
                            Log.e("返回的code", eCode + "aaaa");
                            if (eCode == -101) {
                                YUtils.showToast(instance, "没有授权");
                            } else if (eCode == 40000) {

                            } else if (eCode == 40002) {
                                YUtils.showToast(instance, "请先安装QQ软件");
                            } else {
                                YUtils.showToast(instance, showText);
                            }
                        }
                        // Runs after the toast for every code, success or failure.
                        dismiss();

                    }

                });

                break;

            case R.id.btn_share_sms:
                // SMS opens the system messaging app directly instead of posting through the
                // controller, so no points request follows it.
                if (tag.equals("url")) {
                    sendSMS(title + url);
                } else {
                    sendSMS(share_frends_content);
                }
                dismiss();
                break;

            default:
                break;
        }

    }

    /**
     * 分享到指定平台
     * 
     * @param platform
     */
    private void performShare(SHARE_MEDIA platform) {
        // Result handling for both WeChat targets. Code 200 sends the points request with no toast
        // of its own, -101 shows a not-authorised message and 40000 shows nothing. Any other
        // failure shows the platform name with a failure text.
        mController.postShare(instance, platform, new SnsPostListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
                String showText = platform.toString();
                if (eCode == 200) {
                    showText += "平台分享成功";
                    query_share_jifen();
                } else {
                    showText += "平台分享失败";
                    Log.e("返回的code", eCode + "aaaa");
                    if (eCode == -101) {
                        YUtils.showToast(instance, "没有授权");
                    } else if (eCode == 40000) {

                    } else {
                        YUtils.showToast(instance, showText);
                    }
                }
                dismiss();
            }

        });
    }

    /**
     * @Description:调用系统短信接口
     */
    private void sendSMS(String text) {
        // An smsto: URI with no number opens a compose screen with the recipient left blank, and
        // the sms_body extra pre-fills the message text.
        Uri smsToUri = Uri.parse("smsto:");
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        sendIntent.putExtra("sms_body", text);
        instance.startActivity(sendIntent);
    }

    /**
     * 添加QQ平台分享
     */
    private void addQQPlatform() {
        String appId = "YOUR_QQ_APP_ID";
        String appKey = "YOUR_QQ_APP_KEY";
        // 添加QQ支持, 参数依次为: 上下文, appId, appKey

        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(instance, appId, appKey);
        // The QQ handler is registered with the Umeng SDK here, before the QQ content is set
        // below.
        qqSsoHandler.addToSocialSDK();
        QQShareContent qqShareContent = new QQShareContent();
        // For a url share the title doubles as the body and the caller's url is the link.
        // Otherwise a fixed title, the config text and the config link are used. Both branches end
        // with the app logo as the image.
        if (tag.equals("url")) {
            qqShareContent.setShareContent(title);
            qqShareContent.setTitle(title);
            qqShareContent.setTargetUrl(url);
        } else {
            qqShareContent.setTitle("天天建道");
            qqShareContent.setShareContent(share_frends_content);
            qqShareContent.setTargetUrl(share_url);
            qqShareContent.setShareImage(new UMImage(instance, R.drawable.ic_logo));
        }
        qqShareContent.setShareImage(new UMImage(instance, R.drawable.ic_logo));
        mController.setShareMedia(qqShareContent);
    }

    /**
     * 添加微信平台分享
     */
    private void addWXPlatform() {
        String appId = "YOUR_WX_APP_ID";
        String appSecret = "YOUR_WX_APP_SECRET";

        // 添加微信平台
        UMWXHandler wxHandler = new UMWXHandler(instance, appId, appSecret);
        wxHandler.addToSocialSDK();

        // 支持微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(instance, appId, appSecret);
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();

        // Friends content: a url share carries the title, the url and the logo image. The default
        // share carries the config text and link with no image.
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        if (tag.equals("url")) {
            weixinContent.setShareContent(title);
            weixinContent.setTargetUrl(url);
            weixinContent.setShareImage(new UMImage(instance, R.drawable.ic_logo));
        } else {
            weixinContent.setShareContent(share_frends_content);
            weixinContent.setTargetUrl(share_url);
        }
        mController.setShareMedia(weixinContent);

        // Moments content follows the friends content, except that a url share also sets the
        // title.
        CircleShareContent circleContent = new CircleShareContent();
        if (tag.equals("url")) {
            circleContent.setTitle(title);
            circleContent.setShareContent(title);
            circleContent.setTargetUrl(url);
            circleContent.setShareImage(new UMImage(instance, R.drawable.ic_logo));
        } else {
            circleContent.setShareContent(share_frends_content);
            circleContent.setTargetUrl(share_url);
        }
        mController.setShareMedia(circleContent);

        SnsPostListener mSnsPostListener = new SnsPostListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
            }
        };

        mController.registerListener(mSnsPostListener);
    }

    /**
     * A Tencent UI listener that only logs. onComplete logs the response text, onError logs the
     * error code, message and detail, and cancel does nothing.
     */
    public class BaseUiListener implements IUiListener {
        @Override
        public void onCancel() {
        }

        @Override
        public void onComplete(Object response) {
            YUtils.d("onComplete:" + response.toString());
        }

        @Override
        public void onError(UiError uiError) {
            YUtils.d("ShareListener:onError:",
                    "code:" + uiError.errorCode + ", msg:" + uiError.errorMessage + ", detail:" + uiError.errorDetail);
        }
    }

    /**
     * 发送分享加积分
     */
    public void query_share_jifen() {
        // Posts a SEND_SOCIAL_SUCCESS request with empty parameters through NeedApplication after
        // a successful share. A reply that is not a success goes to NeedApplication.failureResult,
        // and doFailure does nothing.
        RequestParams params = new RequestParams();
        HttpCallBackSample callBackSample = HttpCallBackFactory.initRequest(
                HttpCallBackFactory.TYPE.SEND_SOCIAL_SUCCESS, new HttpCallResultBack() {
                    @Override
                    public void doResult(HttpResult result) {
                        if (!result.isSuccess()) {
                            NeedApplication.failureResult(result);
                        }
                    }

                    @Override
                    public void doFailure() {
                    }
                });
        callBackSample.setParams(params);
        NeedApplication.post(callBackSample);
    }

}
