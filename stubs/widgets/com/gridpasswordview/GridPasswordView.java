// Stand-in for the grid password view widget (com.gridpasswordview), which no registry serves:
// a digit box split into six cells (the library's default length), one digit in each.
package com.gridpasswordview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

public class GridPasswordView extends EditText {

    private static final int LENGTH = 6;

    private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint digit = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setCursorVisible(false);
        setBackgroundColor(Color.WHITE);
        setMinHeight((int) (48 * context.getResources().getDisplayMetrics().density));
        line.setStyle(Paint.Style.STROKE);
        line.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        line.setColor(Color.rgb(0xBB, 0xBB, 0xBB));
        digit.setColor(Color.BLACK);
        digit.setTextAlign(Paint.Align.CENTER);
    }

    /** the digits typed so far */
    public String getPassWord() {
        return getText().toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        float cell = w / LENGTH;
        canvas.drawRect(0, 0, w, h, line);
        for (int i = 1; i < LENGTH; i++) canvas.drawLine(cell * i, 0, cell * i, h, line);
        digit.setTextSize(getTextSize());
        CharSequence typed = getText();
        // The digits are drawn as typed, whereas the library's view masks each cell with a dot
        // unless the password is set visible.
        for (int i = 0; i < typed.length() && i < LENGTH; i++) {
            canvas.drawText(String.valueOf(typed.charAt(i)), cell * i + cell / 2,
                    h / 2 - (digit.descent() + digit.ascent()) / 2, digit);
        }
    }
}
