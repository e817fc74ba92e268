/*
 * Fills the screen with the share_popupwindow layout over translucent black, and its four buttons
 * are handled by onClick. A click takes its text from shareText. SMS opens a new message with that
 * text; the other buttons send it as plain text in a share intent aimed at one chat app's package.
 * If that app is missing, start falls back to the system chooser. Each accepted click closes the
 * popup after the intent starts, and a tap above the lil_share panel closes it too.
 */
package com.lanlevio.youneed.common.popwindow;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.utils.YUtils;

/**
 * Share panel (微信好友, 朋友圈, QQ, 短信) over a dimmed screen. The text is the title and the link
 * ("url" tag) or the app's recommendation ("share" tag). Chat apps get it through the system
 * share sheet, SMS through the messaging app.
 */
public class PostSharePopupwindow extends PopupWindow implements View.OnClickListener {

    private static final String RECOMMEND_TEXT = "工程项目管理协作工具，赋能项目管理，让工程建设更美好。";

    private final Activity activity;
    private final View view;
    private final String tag;
    private final String url;
    private final String title;
    private final String content;
    private final String imageUrl;
    private final boolean isImage;

    /**
     * @param tag      "url" shares title + url, anything else the recommendation text
     * @param content  text to share instead of the recommendation (may be null)
     * @param imageUrl picture to share when isImage is set
     */
    public PostSharePopupwindow(Activity context, String tag, String url, String title, String content,
                                String imageUrl, boolean isImage) {
        super(context);
        this.activity = context;
        this.tag = tag;
        this.url = url;
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.isImage = isImage;
        view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.share_popupwindow, null);
        view.findViewById(R.id.btn_share_weichat).setOnClickListener(this);
        view.findViewById(R.id.btn_share_weichat_circle).setOnClickListener(this);
        view.findViewById(R.id.btn_share_qq).setOnClickListener(this);
        view.findViewById(R.id.btn_share_sms).setOnClickListener(this);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // a tap above the panel closes it
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The panel's top is read on every touch, so it stays current after layout. Only a
                // finger lifted above that top dismisses. Returning true consumes every touch on
                // the background, including touches below the panel.
                int top = view.findViewById(R.id.lil_share).getTop();
                if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < top) {
                    dismiss();
                }
                return true;
            }
        });
    }

    /** What is sent. */
    String shareText() {
        // Priority: the image url when isImage is set and the url is non-empty, then title plus
        // url for tag "url", then content, then the recommendation. For example, tag "url" with
        // title 周报 and url x gives "周报x"; a null part counts as "".
        if (isImage && !TextUtils.isEmpty(imageUrl)) {
            return imageUrl;
        }
        if ("url".equals(tag)) {
            return (title == null ? "" : title) + (url == null ? "" : url);
        }
        return TextUtils.isEmpty(content) ? RECOMMEND_TEXT : content;
    }

    @Override
    public void onClick(View v) {
        // A fast second tap is dropped, and the popup stays open.
        if (YUtils.isFastDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_share_sms) {
            // smsto: with no number opens a new message, and the messaging app reads its body from
            // sms_body.
            Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            sms.putExtra("sms_body", shareText());
            start(sms);
        } else {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            if (!TextUtils.isEmpty(title)) {
                send.putExtra(Intent.EXTRA_SUBJECT, title);
            }
            send.putExtra(Intent.EXTRA_TEXT, shareText());
            // Both chat buttons target the same package, so they start the same share flow.
            if (id == R.id.btn_share_weichat || id == R.id.btn_share_weichat_circle) {
                send.setPackage("com.tencent.mm");
            } else if (id == R.id.btn_share_qq) {
                send.setPackage("com.tencent.mobileqq");
            }
            start(send);
        }
        // Dismissed after the share starts, even when start ended in the toast.
        dismiss();
    }

    private void start(Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // An intent aimed at a package with no matching app is retried once as a chooser
            // without the package. The chooser intent has no package, so a second failure ends in
            // the toast instead of retrying again.
            if (intent.getPackage() != null) {
                // the app isn't installed: let the user pick another
                intent.setPackage(null);
                start(Intent.createChooser(intent, "分享到"));
            } else {
                YUtils.showToast("没有可以分享的应用");
            }
        }
    }
}
