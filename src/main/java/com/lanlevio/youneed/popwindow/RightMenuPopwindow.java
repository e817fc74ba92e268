/*
 * Builds a full-screen menu overlay with one row per RightMenu entry, each row showing an optional
 * icon and a text. Tapping a row sends that entry's action back to the page's JavaScript through
 * the BaseCommand and closes the menu, while tapping the backdrop only closes it.
 */
package com.lanlevio.youneed.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obrivia.BaseCommand;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.model.RightMenu;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RightMenuPopwindow extends PopupWindow {
    /**
     * These view fields are reassigned for each row in the constructor loop, so after construction
     * they refer to the last row only.
     */
    private ImageView ivMenu;
    private TextView tvMenuText;
    private LinearLayout llRightMenu;
    private int width;
    private int height;
    private View mainView;
    private ImageView ivMenuXian;
    private LinearLayout llItem;
    private List<RightMenu> rightMenus;
    private Context context;
    private BaseCommand command;

    public RightMenuPopwindow(Activity paramActivity, List<RightMenu> paramList, BaseCommand command) {
        super(paramActivity);
        // The window is sized to the full display, so the backdrop covers the screen around the
        // rows.
        WindowManager wm = (WindowManager) paramActivity.getSystemService(paramActivity.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
        mainView = LayoutInflater.from(paramActivity).inflate(R.layout.right_menu, null);
        llItem = (LinearLayout) mainView.findViewById(R.id.ll_item);
        rightMenus = paramList;
        this.context = paramActivity;
        this.command = command;

        // Rows are added in list order, and an empty list gives an overlay with no rows that still
        // closes on a tap.
        for (final RightMenu rm : paramList) {
            View view = LayoutInflater.from(context).inflate(R.layout.rightmenu, null);
            ivMenu = (ImageView) view.findViewById(R.id.iv_right_menu);
            tvMenuText = (TextView) view.findViewById(R.id.tv_right_menu_text);
            ivMenuXian = (ImageView) view.findViewById(R.id.iv_right_menu_xian);
            llRightMenu = (LinearLayout) view.findViewById(R.id.ll_right_menu_item);
            LinearLayout.LayoutParams params = (LayoutParams) llRightMenu.getLayoutParams();
            llRightMenu.setLayoutParams(params);

            // An icon is loaded only for a non-null, non-empty URL. Otherwise the icon view is set
            // to GONE, so it takes no space in the row.
            if (rm.getIcon_url() != null && rm.getIcon_url().length() > 0) {
                ImageLoader.getInstance().displayImage(rm.getIcon_url(), ivMenu);
            } else {
                ivMenu.setVisibility(View.GONE);
            }
            tvMenuText.setText(rm.getText());

            llItem.addView(view);

            // 点击菜单项时把对应的action回传给js
            llRightMenu.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Sends {"action": <entry action>} under the listener name
                    // right_navigation_click_listener. dismiss runs inside the try after that
                    // call, so if building the JSON throws, the menu stays open.
                    JSONObject object = new JSONObject();
                    try {
                        object.put("action", rm.getAction());
                        command.returnToJsListen("right_navigation_click_listener", object);
                        dismiss();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        setContentView(this.mainView);
        setWidth(width);
        setHeight(height);
        setAnimationStyle(R.style.AnimTools);
        setBackgroundDrawable(new ColorDrawable(paramActivity.getResources().getColor(R.color.transparent_gray)));
        mainView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                dismiss();

            }
        });
    }
}
