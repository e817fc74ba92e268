/*
 * Dialog with an image above a title, a message and two buttons, built from
 * R.layout.dialog_topimg. Only the one-argument constructor calls initDialog, and the other
 * constructors need it called before any setter. The setters return this for chaining. Neither
 * back nor an outside touch closes the dialog, and the buttons run only the listeners passed in.
 */
package com.lanlevio.youneed.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlevio.youneed.R;

public class TopImgDialog extends Dialog{

    private TextView titleTextView,messageTextView;
    private ImageView topImageView;
    private Button cancelButton;
    private Button sureButton;

    public TopImgDialog(@NonNull Context context) {
        super(context, R.style.blank_dialog);
        initDialog(context);
    }

    public TopImgDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected TopImgDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * The top image is forced visible, and both cancel paths are turned off. The return type is
     * Dialog, so a chain begun here needs a cast before calling the setters below.
     */
    public Dialog initDialog(Context context){
        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_topimg,null);
        titleTextView = (TextView) mView.findViewById(R.id.dialog_title);
        messageTextView = (TextView) mView.findViewById(R.id.dialog_message);
        topImageView = (ImageView) mView.findViewById(R.id.dialog_top_iv);
        cancelButton = (Button)mView.findViewById(R.id.dialog_cancel);
        sureButton = (Button) mView.findViewById(R.id.dialog_sure);
        topImageView.setVisibility(View.VISIBLE);
        this.setContentView(mView);
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        return this;
    }

    /**
     * This setTitle(String) overload sets the layout's title text, not the window title. A String
     * argument picks it, but a CharSequence-typed argument goes to Dialog.setTitle instead.
     */
    public TopImgDialog setTitle(String title){
        titleTextView.setText(title);
        return this;
    }

    public TopImgDialog setContent(String content){
        messageTextView.setText(content);
        return this;
    }

    public TopImgDialog setTopImgRes(int imgRes){
        topImageView.setImageResource(imgRes);
        return this;
    }

    /**
     * Nothing in this class dismisses the dialog on a click. Since it cannot be cancelled, the
     * click listener must call dismiss() itself.
     */
    public TopImgDialog setCancelBtn(String text, View.OnClickListener click){
        cancelButton.setText(text);
        cancelButton.setOnClickListener(click);
        return this;
    }

    public TopImgDialog setOkBtn(String text, View.OnClickListener click){
        sureButton.setText(text);
        sureButton.setOnClickListener(click);
        return this;
    }
}
