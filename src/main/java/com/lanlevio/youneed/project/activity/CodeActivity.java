/*
 * Builds a code-entry screen in code: a title, a CodeView sized by the "length" extra and
 * pre-filled from "code", an OK button, and a KeyboardView that types into the CodeView. Callers
 * open it through inputSmsCode and read the code back from the result extra.
 */
package com.lanlevio.youneed.project.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.view.CodeView;
import com.view.KeyboardView;

/**
 * 输入渠道码: types a fixed-length code on the keypad. 确定 returns it as result 10001, extra
 * "code"; back leaves without a result.
 */
public class CodeActivity extends Activity {

    /**
     * Used both as the request code in inputSmsCode and as the result code on OK, so the caller
     * checks for 10001 in both places.
     */
    public static final int RESULT_CODE = 10001;

    /** Opens the code screen with the code's length and the code typed so far. */
    public static void inputSmsCode(Activity activity, int length, String code) {
        activity.startActivityForResult(new Intent(activity, CodeActivity.class)
                .putExtra("length", length)
                .putExtra("code", code), RESULT_CODE);
    }

    private CodeView codeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 16dp in pixels, e.g. 48 px at density 3, shared by the top padding and the margins.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(0, pad, 0, 0);

        TextView title = new TextView(this);
        title.setText("请输入渠道码");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setGravity(Gravity.CENTER);
        root.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        codeView = new CodeView(this);
        codeView.setShowType(1);
        // Without a "length" extra the code is 5 long.
        codeView.setLength(getIntent().getIntExtra("length", 5));
        // A missing "code" extra hands null to setCode.
        codeView.setCode(getIntent().getStringExtra("code"));
        LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        clp.setMargins(pad, pad, pad, pad);
        root.addView(codeView, clp);

        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is 10001 rather than RESULT_OK, and it carries the CodeView's code
                // with no length check here.
                setResult(RESULT_CODE, new Intent().putExtra("code", codeView.getCode()));
                finish();
            }
        });
        LinearLayout.LayoutParams blp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        blp.setMargins(pad, 0, pad, pad);
        root.addView(ok, blp);

        View spacer = new View(this);
        // Takes all leftover height, which pushes the keyboard to the bottom of the screen.
        root.addView(spacer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        KeyboardView keyboard = new KeyboardView(this);
        // Key presses go into codeView, the same view that OK reads.
        keyboard.setCodeView(codeView);
        root.addView(keyboard, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }
}
