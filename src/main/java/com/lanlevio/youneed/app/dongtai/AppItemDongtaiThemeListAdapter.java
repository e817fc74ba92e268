/*
 * Lists DongtaiTheme entries and lets the user delete non-default themes. getView fills each row's
 * text and shows a delete button only on themes that are not the default. A tap on that button
 * opens a confirmation dialog, and confirming calls deleteTheme. deleteTheme sends the request
 * through ApiRequestService and, on success, removes the theme from the shared themes list and
 * refreshes the rows.
 */
package com.lanlevio.youneed.app.dongtai;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.sglog.SG_Log;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppItemDongtaiThemeListAdapter extends BaseAdapter {

    public Activity context;
    private ActionListner listener;
    List<DongtaiTheme> themes;
    LayoutInflater inflater;

    /**
     * The themes list is kept by reference, not copied. deleteTheme later removes entries from it
     * directly.
     */
    public AppItemDongtaiThemeListAdapter(Activity context, List<DongtaiTheme> themes) {
        this.context = context;
        this.listener = listener;
        this.themes = themes;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return themes.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view != null) {
            viewHolder = (ViewHolder) view.getTag();
        } else {
            view = inflater.inflate(R.layout.lv_appitem_dongtaitheme_list, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }
        final DongtaiTheme theme = themes.get(position);
        // An empty or null content is shown as an empty string, which clears text left over from a
        // recycled row.
        if (!TextUtils.isEmpty(theme.getContent())) {
            viewHolder.tv_content.setText(theme.getContent());
        } else {
            viewHolder.tv_content.setText("");
        }
        // INVISIBLE hides the button but keeps its space, so default and deletable rows keep the
        // same layout. A recycled row keeps its old click listener, but that listener cannot be
        // reached while the button is hidden.
        if (theme.is_default()) {
            viewHolder.rbtn_shanchu.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.rbtn_shanchu.setVisibility(View.VISIBLE);
            viewHolder.rbtn_shanchu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (YUtils.isFastDoubleClick()) {
                        return;
                    }
                    // Deletion starts only from the dialog's confirm action. The dialog is
                    // dismissed before the request is sent.
                    YUtils.comfirmDeleteAlert(context, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            deleteTheme(position,theme);
                        }
                    });
                }
            });
        }
        return view;

    }

    /**
     * Asks the server to delete the theme by s_id. The local list changes only after the server
     * reports success, and then loses that theme.
     */
    private void deleteTheme(final int position,final DongtaiTheme theme) {
        ApiRequestService.getInstance(context).delete_storytheme(theme.getS_id()).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult httpResult = new HttpResult(response.body());
                if (httpResult != null && httpResult.isSuccess()) {
                    // The theme is removed by object rather than by index. The position captured
                    // at bind time may be outdated if another theme was removed earlier.
                    themes.remove(theme);
                    notifyDataSetChanged();
                    YUtils.showToast("删除成功");
                } else {
                    // On a server-side failure, the HttpResult is passed to showToast and the list
                    // is left unchanged.
                    YUtils.showToast(httpResult);
                }

            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                // A transport failure only shows the connection-failure message, and the list
                // stays as it was.
                YUtils.showToast(R.string.connect_failure);
            }
        });
    }

    /**
     * Stored in each row's view tag so a recycled row reuses its bound button and text view.
     */
    static class ViewHolder {
        @Bind(R.id.rbtn_shanchu)
        Button rbtn_shanchu;
        @Bind(R.id.tv_content)
        TextView tv_content;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }


    }

    /**
     * Both methods take an SG_Log and an int type.
     */
    public interface ActionListner {
        void onEdit(SG_Log sg, int type);

        void onDelete(SG_Log sg, int type);

    }


}
