/*
 * Shows a single wheel picker built by WheelLeaveType on the layout's timepicker view, and hands
 * the chosen type string to OnTypeSelectListener when OK is pressed. onCreate makes the layout
 * fill the screen with the bottom animation, builds the wheel and wires the buttons. It also makes
 * the view_none area cancel on touch. Cancel dismisses and calls the cancel listener if one is
 * set.
 */
package com.lanlevio.youneed.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlevio.youneed.R;

public class LeaveTypeDialog extends Dialog implements View.OnClickListener  {

    private OnTypeSelectListener typeSelectListener;
    private WheelLeaveType leaveTypeWheel;
    private Button okButton;
    private Button cancelButton;
    private TextView messageView;

    private AlertDialogOKListener okListener;
    private AlertDialogCancelListener cancelListener;

    public LeaveTypeDialog(Context context) {
        super(context, R.style.dialog);
    }

    public LeaveTypeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                if (cancelListener != null)
                    cancelListener.onCancelClick();
                break;
            case R.id.set:
                dismiss();
                // Dismisses first, then passes on the wheel's current type string; with no
                // listener set, the choice is dropped.
                if (typeSelectListener != null)
                  typeSelectListener.onTypeSelect(leaveTypeWheel.getType());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        window.setContentView(R.layout.pw_leave_type);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setWindowAnimations(R.style.AnimBottom);

        View timepickerview = (View) findViewById(R.id.timepicker);
        // Built after setContentView because it needs the timepicker view from this layout.
        leaveTypeWheel = new WheelLeaveType(timepickerview);
        leaveTypeWheel.setPicker(null);

        okButton = (Button) findViewById(R.id.set);
        cancelButton = (Button) findViewById(R.id.cancel);
        messageView = (TextView) findViewById(R.id.msg_tv);
        // Shows only text stored before onCreate; a later setMessage just stores it.
        if (messageView != null)
            messageView.setText(message);

        LinearLayout vNone = (LinearLayout) findViewById(R.id.view_none);
        vNone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the view_none area cancels, while setCanceledOnTouchOutside(false)
                // below stops touches outside the window from doing so. Returning false leaves the
                // event unconsumed.
                cancel();
                return false;
            }
        });
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        setCanceledOnTouchOutside(false);

    }

    @Override
    public void show() {
        super.show();
    }

    public interface AlertDialogCancelListener {
        public void onCancelClick();
    }

    public interface AlertDialogOKListener {
        void onOKClick();
    }

    public void setOnCancelListener(AlertDialogCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setOnCancelListener(String text, AlertDialogCancelListener cancelListener) {
        // Uses cancelButton directly, so call this only after onCreate.
        cancelButton.setText(text);
        this.cancelListener = cancelListener;
    }

    public void setOnOKListener(AlertDialogOKListener okListener) {
        this.okListener = okListener;
    }

    public void setOnOKListener(String text, AlertDialogOKListener okListener) {
        // Uses okButton directly, so call this only after onCreate.
        okButton.setText(text);
        this.okListener = okListener;
    }

    private String message;

    public void setMessage(String text) {
        this.message = text;
    }

    public void setOnTypeSelectListener(OnTypeSelectListener typeSelectListener) {
        this.typeSelectListener = typeSelectListener;
    }

    /**
     * Receives the string that WheelLeaveType.getType returns for the wheel's position.
     */
    public interface OnTypeSelectListener {
        void onTypeSelect(String  type);
    }

    public static boolean isNull(String value) {
        if (value == null) {
            return true;
        }
        return false;
    }
}
