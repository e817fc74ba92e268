/*
 * A fixed-width dialog built from dialog_base, with a title, a message and agree and refuse
 * buttons. Unlike AlertDialogCustom, each button dismisses the dialog before calling its listener.
 * The views are found in onCreate, so setters that touch them need the dialog created first.
 */
package com.lanlevio.youneed.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.lanlevio.youneed.R;

public class BaseAlertDialogCustom extends Dialog implements View.OnClickListener{

    private TextView message;
    private TextView title ;
    private Button agreeBtn,refuse;

    private AlertDialogCancelListener cancelListener;
    private AlertDialogOKListener okListener;

    public BaseAlertDialogCustom(Context context) {
        super(context, R.style.dialog);
    }

    public BaseAlertDialogCustom(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void onClick(View v) {
        // Both listeners must be set before the user can click; otherwise the call after dismiss
        // throws NullPointerException.
        switch (v.getId()) {

            case R.id.dialog_button_argee:
                dismiss();
                okListener.onOKClick();

            break;

            case R.id.dialog_button_refuse:
                dismiss();
                cancelListener.onCancelClick();


            break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, as with AlertDialogCustom.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_base);

        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Same sizing as AlertDialogCustom: 320 * density * 0.95, which gives 912 px at density
        // 3.0.
        p.width = (int) (320* dm.density * 0.95);
        getWindow().setAttributes(p);
        message = (TextView) findViewById(R.id.message);
        agreeBtn = (Button) findViewById(R.id.dialog_button_argee);
        refuse = (Button) findViewById(R.id.dialog_button_refuse);
          title= (TextView) findViewById(R.id.title);

        agreeBtn.setOnClickListener(this);
        refuse.setOnClickListener(this);
        // The back key can still cancel the dialog, and closing it that way calls neither of this
        // class's listeners.
        this.setCanceledOnTouchOutside(false);
    }

    /**
     * Writes the layout's title view; onCreate removes the window title.
     */
    public void setTitle(String titlename){
        title.setText(titlename);
    }

    public void setMessage(String message) {
        this.message.setText(message);
    }

    /**
     * Overloads Dialog.setOnCancelListener with a different parameter type and sets only the
     * refuse button callback.
     */
    public void setOnCancelListener(AlertDialogCancelListener listener) {

        this.cancelListener = listener;
    }

    /**
     * Makes the refuse button visible and enabled; the boolean argument is not read.
     */
    public void isVis(boolean isVis) {
        refuse.setVisibility(View.VISIBLE);
        refuse.setEnabled(true);
    }
    public void setOnCancelListener(String text, AlertDialogCancelListener listener) {
        refuse.setText(text);
        this.cancelListener = listener;
    }

    public void setOnOKListener(AlertDialogOKListener listener) {
        this.okListener = listener;
    }

    public void setOnOKListener(String text, AlertDialogOKListener listener) {
        agreeBtn.setText(text);
        this.okListener = listener;
    }


    public interface AlertDialogCancelListener {
        public void onCancelClick();
    }

    public interface AlertDialogOKListener {
        public void onOKClick();
    }

}
