/*
 * Builds a small white list in code with two text rows, ids tv_doc and tv_cad, both wired to the
 * listener the caller gives. The listener tells the rows apart by view id and has to dismiss the
 * popup itself. The popup is focusable and outside-touchable and has a transparent background
 * drawable, so a tap elsewhere closes it.
 */
package com.lanlevio.youneed.common.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanlevio.youneed.R;

/**
 * Drop-down of the 查阅记录 list: 资料 (tv_doc) or 图纸 (tv_cad). Both rows go to the caller's
 * click listener, which closes the popup.
 */
public class DocumentTypePopupwindow extends PopupWindow {

    public DocumentTypePopupwindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(0xffffffff);
        view.addView(item(context, R.id.tv_doc, "资料", itemsOnClick));
        view.addView(item(context, R.id.tv_cad, "图纸", itemsOnClick));
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    private static TextView item(Activity context, int id, String text, View.OnClickListener onClick) {
        TextView tv = new TextView(context);
        tv.setId(id);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setTextColor(0xff333333);
        // Converts 12dp to pixels for the screen's density, giving 36 px at density 3. Each row
        // gets that much padding above and below and twice as much at the sides.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        tv.setPadding(pad * 2, pad, pad * 2, pad);
        tv.setGravity(Gravity.CENTER);
        tv.setOnClickListener(onClick);
        return tv;
    }
}
