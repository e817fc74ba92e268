/*
 * Dialog card that shows a user's name, an id with a fixed prefix, an avatar and a QR code image,
 * loaded from R.layout.dialog_myqrcode. Only the one-argument constructor calls initDialog. The
 * other constructors leave the view fields and context null until initDialog is called. The
 * setters return this so they can be chained, and each must follow initDialog.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.view.CircleImageView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;

public class QrCodeDialog extends Dialog{
    private Context context;
    private CircleImageView headImageView;
    private ImageView qrCodeImageView;
    private TextView nameTextView;
    private TextView idTextView;
    private TextView tipTextView;
    /**
     * No code in this class changes this flag, so setQrCodeImgUrl always loads its image.
     */
    private boolean showQrCode = true;

    public QrCodeDialog(@NonNull Context context) {
        super(context, R.style.blank_dialog);
        initDialog(context);
    }

    public QrCodeDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected QrCodeDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * The context stored here is the one the later Glide loads use. The dialog closes on back or
     * on an outside touch.
     */
    public QrCodeDialog initDialog(Context context){
        View dView = LayoutInflater.from(context).inflate(R.layout.dialog_myqrcode,null);
        this.context = context;
        nameTextView = (TextView) dView.findViewById(R.id.name_tv);
        idTextView = (TextView) dView.findViewById(R.id.id_tv);
        qrCodeImageView = (ImageView) dView.findViewById(R.id.iv_code);
        tipTextView = (TextView) dView.findViewById(R.id.tip_tv);
        headImageView = (CircleImageView)dView.findViewById(R.id.head_riv);
        this.setContentView(dView);
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
        return this;
    }

    public QrCodeDialog setName(String name){
        nameTextView.setText(name);
        return this;
    }

    public QrCodeDialog setId(String id){
        // The shown text is a fixed label followed by the id. For example, "123" is shown after
        // the label.
        idTextView.setText("建道号:" + id);
        return this;
    }

    /**
     * GlideLoadUtils loads the URL into the round avatar view asynchronously, so the image may
     * appear after show().
     */
    public QrCodeDialog setHeadImgUrl(String url){
        GlideLoadUtils.getInstance().glideLoad(context, url, headImageView, 0);
        return this;
    }

    public QrCodeDialog setQrCodeImgUrl(String url){
        if (showQrCode){
            GlideLoadUtils.getInstance().glideLoad(context, url, qrCodeImageView, 0);
        }
        return this;
    }

}
