/*
 * Builds the item views of text wheels: getItem makes or reuses a view, finds its TextView and
 * fills it from the subclass's getItemText. Plain TextView items also get the default look, while
 * inflated layouts keep the style from their resource.
 */
package com.view.wheel.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel adapter whose items are texts: a plain centred TextView, or a layout resource with the
 * text in itemTextResource (0 = the layout itself is the TextView).
 */
public abstract class AbstractWheelTextAdapter extends AbstractWheelAdapter {

    /** Items made as plain TextViews. */
    public static final int TEXT_VIEW_ITEM_RESOURCE = -1;
    public static final int DEFAULT_TEXT_COLOR = 0xFF585858;
    public static final int DEFAULT_TEXT_SIZE = 18;

    protected Context context;
    protected LayoutInflater inflater;
    protected int itemResourceId;
    /**
     * 0 means the item view is itself the TextView; any other value is the id of the TextView
     * inside an inflated layout.
     */
    protected int itemTextResourceId;

    protected AbstractWheelTextAdapter(Context context) {
        this(context, TEXT_VIEW_ITEM_RESOURCE);
    }

    protected AbstractWheelTextAdapter(Context context, int itemResource) {
        this(context, itemResource, 0);
    }

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        this.inflater = LayoutInflater.from(context);
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    /** The text of item index. */
    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Out-of-range indexes give null, which the wheel treats as no item to draw.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        if (convertView == null) {
            // Layouts are inflated with attachToRoot false, so parent only supplies layout params
            // and the caller places the view.
            convertView = itemResourceId == TEXT_VIEW_ITEM_RESOURCE
                    ? new TextView(context) : inflater.inflate(itemResourceId, parent, false);
        }
        TextView textView = getTextView(convertView, itemTextResourceId);
        if (textView != null) {
            CharSequence text = getItemText(index);
            // A null text is shown as empty, so a reused view never keeps its old text.
            textView.setText(text == null ? "" : text);
            if (itemResourceId == TEXT_VIEW_ITEM_RESOURCE) {
                // Only plain items are styled here, so inflated layouts keep the look set in their
                // resource.
                configureTextView(textView);
            }
        }
        return convertView;
    }

    /** Look of the plain TextView items. */
    protected void configureTextView(TextView view) {
        view.setTextColor(DEFAULT_TEXT_COLOR);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE);
        view.setLines(1);
        view.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
    }

    private static TextView getTextView(View view, int textResource) {
        // For example, a plain TextView item with text id 0 returns itself. A layout whose root is
        // not a TextView, with id 0, gets no text and shows as inflated.
        if (textResource == 0 && view instanceof TextView) {
            return (TextView) view;
        }
        if (textResource != 0) {
            View v = view.findViewById(textResource);
            return v instanceof TextView ? (TextView) v : null;
        }
        return null;
    }
}
