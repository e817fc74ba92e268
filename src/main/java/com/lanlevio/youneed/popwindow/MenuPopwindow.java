/*
 * Builds a display-sized menu popup with one row per RightMenu entry and reports the chosen row to
 * JavaScript through the given command. Each row shows the entry's text, plus its icon when it has
 * an icon URL. Tapping a row sends {"action": entry action} to returnToJs with the command's uuid
 * and true, then closes the menu. Tapping outside the rows closes the menu without a reply.
 */
package com.lanlevio.youneed.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obrivia.BaseCommand;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.model.RightMenu;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MenuPopwindow extends PopupWindow {
    private LinearLayout llItem;
    private TextView tvMenuText;
    private ImageView ivMenu;
    private LinearLayout llRightMenu;
    private int width;
    private int height;
    private View mainView;//整个Popupwindow的View
    private Activity paramActivity;//Activity
    private List<RightMenu> rightMenus;
    private Context context;
    private BaseCommand command;
    public MenuPopwindow(Activity paramActivity,List<RightMenu> rightMenus,final BaseCommand command) {
        super(paramActivity);
        this.paramActivity = paramActivity;

        // Width and height come from the default display, so the popup covers the full screen
        // area.
        WindowManager wm = (WindowManager) paramActivity.getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
        mainView = LayoutInflater.from(paramActivity).inflate(R.layout.menu, null);
        llItem= (LinearLayout) mainView.findViewById(R.id.ll_item);
         this.rightMenus=rightMenus;
         context =paramActivity;
        this.command=command;
        // An empty list gives an empty menu; a null list throws here.
        for (final RightMenu rm:rightMenus){
            // ivMenu, tvMenuText and llRightMenu are reassigned for each row and end up pointing
            // at the last row; each click listener captures its own rm, so every row still reports
            // its own entry.
            View view = LayoutInflater.from(context).inflate(R.layout.webjs_rightmenu,null);
            ivMenu= (ImageView) view.findViewById(R.id.iv_right_menu);
            tvMenuText= (TextView) view.findViewById(R.id.tv_right_menu_text);
            llRightMenu= (LinearLayout) view.findViewById(R.id.ll_right_menu_item);
            // TextUtils.isEmpty treats null like an empty string, so both hide the icon.
            if (!TextUtils.isEmpty(rm.getIcon_url())) {
                ivMenu.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(rm.getIcon_url(), ivMenu);
            }else{ivMenu.setVisibility(View.GONE);}
            tvMenuText.setText(rm.getText());
            llRightMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Example: an entry whose action is "share" returns {"action":"share"}. If put
                    // throws JSONException, the trace is printed and the menu stays open.
                    JSONObject resAction = new JSONObject();
                    try {
                        resAction.put("action", rm.getAction());
                        command.returnToJs(command.getUuid(), true, resAction);
                        dismiss();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            llItem.addView(view);
        }

        setContentView(mainView);
        setWidth(width);
        setHeight(height);
        setAnimationStyle(R.style.AnimTools);

        setBackgroundDrawable(new ColorDrawable(paramActivity.getResources().getColor(R.color.transparent)));

        // Row clicks are handled by the rows themselves, so only clicks elsewhere reach mainView
        // and close the menu.
        mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });
    }


}
