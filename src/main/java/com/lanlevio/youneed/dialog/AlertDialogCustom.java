/*
 * A dialog with a title, two message views, a text input and OK and Cancel buttons, built from
 * dialog_custom in onCreate. The views are looked up in onCreate, so setters that touch views work
 * only after the dialog has been created, for example by show(). Clicks are routed through onClick
 * to the two listener interfaces, which must be set before the user can press a button.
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
import android.widget.EditText;
import android.widget.TextView;

import com.lanlevio.youneed.R;

public class AlertDialogCustom extends Dialog implements View.OnClickListener{

    private TextView message;
    private TextView tv_message;
    private TextView dialog_title;
    private EditText text ;
    private Button ok,cancel;
    private TextView view;

    private EditText etName,etCompany,etZW;

    private AlertDialogCancelListener cancelListener;
    private AlertDialogOKListener okListener;

    public AlertDialogCustom(Context context) {
        super(context, R.style.dialog);
    }

    public AlertDialogCustom(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void onClick(View v) {
        // OK and Cancel only call their listeners and leave the dialog open, so closing it is up
        // to the listener; a listener left unset throws NullPointerException on click.
        switch (v.getId()) {
            case R.id.dialog_button_ok:
                okListener.onOKClick();

                break;

			case R.id.view:
				dismiss();
				break;

            case R.id.dialog_button_cancel:

                cancelListener.onCancelClick();

                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, as Android requires for window features.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_custom);

        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // The width is 95% of 320 density-independent pixels: at density 2.0, 320 * 2.0 * 0.95 =
        // 608 px, and the cast truncates any fraction.
        p.width = (int) (320* dm.density * 0.95);
        getWindow().setAttributes(p);
        dialog_title = (TextView) findViewById(R.id.dialog_title);
        message = (TextView) findViewById(R.id.message);
        tv_message = (TextView) findViewById(R.id.tv_message);
        ok = (Button) findViewById(R.id.dialog_button_ok);
        cancel = (Button) findViewById(R.id.dialog_button_cancel);
        view= (TextView) findViewById(R.id.view);
        text= (EditText) findViewById(R.id.text);

        ok.setOnClickListener(this);
        cancel.setOnClickListener(this);
        // Outside touches don't close the dialog; the back key still can, since setCancelable
        // keeps its default.
        this.setCanceledOnTouchOutside(false);
    }
    public String getName(){
        return etName.getText().toString();
    }
    public String getCom(){
        return etCompany.getText().toString();
    }
    public String getZW(){
        return etZW.getText().toString();
    }


    public void setMessage(String message) {
        this.message.setText(message);
    }

    public void setMessage1(String message) {
        this.tv_message.setText(message);
    }

    /**
     * Overloads Dialog.setTitle(CharSequence) for String arguments and writes the layout's title
     * view, not the window title, which onCreate removes.
     */
    public void setTitle(String title){
        dialog_title.setText(title);
    }

    /**
     * An overload, not an override: Dialog's own setOnCancelListener takes a
     * DialogInterface.OnCancelListener, so this one only sets the Cancel button callback.
     */
    public void setOnCancelListener(AlertDialogCancelListener listener) {
        this.cancelListener = listener;
    }

    public void setOnCancelListener(String text, AlertDialogCancelListener listener) {
        cancel.setText(text);
        this.cancelListener = listener;
    }

    public void setOnOKListener(AlertDialogOKListener listener) {
        this.okListener = listener;
    }

    /**
     * The text variant also relabels the button, so onCreate must already have run.
     */
    public void setOnOKListener(String text, AlertDialogOKListener listener) {
        ok.setText(text);
        this.okListener = listener;
    }
    /**
     * Reads the single EditText found in onCreate; this throws if called before the dialog is
     * created.
     */
    public String getText(){
        return text.getText().toString();
    }
    public void setText(String text){
        this.text.setText(text);
    }
    public void setTextHint(String hint){
        this.text.setHint(hint);
    }


    public interface AlertDialogCancelListener {
        public void onCancelClick();
    }

    public interface AlertDialogOKListener {
        public void onOKClick();
    }

}
