/*
 * Adapts a list of project check, acceptance and activity records to list rows. getView inflates a
 * row or reuses one, keeps its ViewHolder in the view tag, and fills in the author, the time, the
 * record text, an image grid, a new-record marker and a delete button from the item at that
 * position. The CheckType fixed at construction chooses which labelled text block is shown and
 * which delete endpoint is used; under Workcenter, each item's typeflag makes that choice instead.
 * Deleting goes through a confirm dialog to deleteItem, which sends a network request and, on
 * success, removes the item from the list and redraws. The list is kept by reference, so a removal
 * also changes the caller's list.
 */
package com.lanlevio.youneed.app.check;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.view.CircleImageView;
import com.view.NoScrollGridView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.others.adapter.FileItemAdapter;
import com.lanlevio.youneed.app.others.bean.AppItem_file;
import com.lanlevio.youneed.app.sglog.SG_Log;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;
import com.lanlevio.youneed.common.utils.LfTextUtils;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//工程检查、验收及动态记录列表适配器
public class AppItemProjectCheckListNewAdapter extends BaseAdapter {
    public Context context;
    /**
     * Overwritten by the constructor argument, so this default only holds until construction
     * finishes.
     */
    private CheckType checkType = CheckType.Project_Type;
    List<AppItem_file> items;
    LayoutInflater inflater;
    private int screenWidth;
    private int screenWidthDip;
    private int imageWidth;
    private AppItemProjectCheckListNewAdapter.ActionListner listener;

    public AppItemProjectCheckListNewAdapter(Context context, List<AppItem_file> items, CheckType checkType) {
        this.context = context;
        this.listener = listener;
        this.checkType = checkType;
        this.items = items;
        inflater = LayoutInflater.from(context);
        screenWidth = YUtils.getScreenWidth(context);
        screenWidthDip = YUtils.px2dip(context, screenWidth);
        // Converts the screen width to dip, subtracts 36, takes a third, doubles it and converts
        // back to px. For example, 360 dip gives (360-36)/3*2 = 216 dip, using integer division.
        // The four-image grid is narrowed to this width.
        imageWidth = YUtils.dip2px(context, (screenWidthDip - 36) / 3 * 2);
    }

    /**
     * Project_Type shows check fields and Project_Acceptance shows acceptance fields. Workcenter
     * picks one of those layouts, or plain content, from each item's typeflag.
     */
    public enum CheckType {
        Project_Type, Project_Acceptance, Workcenter
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public AppItem_file getItem(int position) {
        // A negative position returns null, but a position past the end still throws from
        // List.get.
        if (position < 0) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids move down when an earlier item is deleted.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A recycled row already carries its holder in the tag. A new row is inflated, bound once
        // and tagged, so later reuses skip the view lookups.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.listview_appitem_projectcheck_list_new, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        final AppItem_file item = items.get(position);
        // The create_time string is parsed to a long, then shown as a relative "time ago" text.
        viewHolder.sayTime.setText(YUtils.getDateAgo(YUtils.stringDateToLong(item.getCreate_time())));
        // Each line is a label followed by a field value. The same six labels are passed to
        // makeTxtStringBuilder as a separate array, so the labels in the text and in the array
        // must stay identical.
        if (checkType == CheckType.Project_Type) {
            viewHolder.logText.setText(LfTextUtils.makeTxtStringBuilder("检查内容：" + item.getContent() + "\n" +
                            "检查部位：" + item.getPosition() + "\n" +
                            "施工单位：" + item.getUnit() + "\n" +
                            "检查情况：" + item.getCondition() + "\n" +
                            "处理意见：" + item.getCheckuser() + "\n" +
                            "检查人员：" + item.getCheckuser()
                    , new String[]{"检查内容：", "检查部位：", "施工单位：", "检查情况：", "处理意见：", "检查人员："}));
        } else if (checkType == CheckType.Project_Acceptance) {
            viewHolder.logText.setText(LfTextUtils.makeTxtStringBuilder("验收内容：" + item.getContent() + "\n" +
                            "验收部位：" + item.getPosition() + "\n" +
                            "施工单位：" + item.getUnit() + "\n" +
                            "验收情况：" + item.getText() + "\n" +
                            "验收结论：" + item.getResult() + "\n" +
                            "验收人员：" + item.getCheckuser()
                    , new String[]{"验收内容：", "验收部位：", "施工单位：", "验收情况：", "验收结论：", "验收人员："}));
        } else if (checkType == CheckType.Workcenter) {
            // For Workcenter, typeflag project_check shows the acceptance block, gongchengjiancha
            // shows the check block, and dongtai shows the raw content. Any other typeflag sets no
            // text here.
            if ("project_check".equals(item.getTypeflag())) {
                viewHolder.logText.setText(LfTextUtils.makeTxtStringBuilder("验收内容：" + item.getContent() + "\n" +
                                "验收部位：" + item.getPosition() + "\n" +
                                "施工单位：" + item.getUnit() + "\n" +
                                "验收情况：" + item.getText() + "\n" +
                                "验收结论：" + item.getResult() + "\n" +
                                "验收人员：" + item.getCheckuser()
                        , new String[]{"验收内容：", "验收部位：", "施工单位：", "验收情况：", "验收结论：", "验收人员："}));
            } else if ("gongchengjiancha".equals(item.getTypeflag())) {
                viewHolder.logText.setText(LfTextUtils.makeTxtStringBuilder("检查内容：" + item.getContent() + "\n" +
                                "检查部位：" + item.getPosition() + "\n" +
                                "施工单位：" + item.getUnit() + "\n" +
                                "检查情况：" + item.getCondition() + "\n" +
                                "处理意见：" + item.getCheckuser() + "\n" +
                                "检查人员：" + item.getCheckuser()
                        , new String[]{"检查内容：", "检查部位：", "施工单位：", "检查情况：", "处理意见：", "检查人员："}));
            } else if ("dongtai".equals(item.getTypeflag())) {
                viewHolder.logText.setText(item.getContent());
            }
        }
        // user_name is checked after user_realname, so a non-empty user_name always wins. When
        // both are empty, the field keeps its previous text.
        if (!TextUtils.isEmpty(item.getUser_realname())) {
            viewHolder.say.setText(item.getUser_realname());
        }
        if (!TextUtils.isEmpty(item.getUser_name())) {
            viewHolder.say.setText(item.getUser_name());
        }
        // Only null gets the placeholder; an empty title string is shown as it is.
        if (item.getUser_title() != null) {
            viewHolder.title.setText(item.getUser_title());
        } else {
            viewHolder.title.setText("未分岗位");
        }
        // The layout depends on the file count. One file gets a single full-width column. Exactly
        // four files get two columns at imageWidth, giving a 2x2 block. Any other count gets three
        // full-width columns. The width is set in every branch because recycled rows keep the
        // width from their previous item.
        if (item.getFiles() != null && item.getFiles().size() > 0) {
            viewHolder.imgGv.setVisibility(View.VISIBLE);
            if (item.getFiles().size() == 1) {
                viewHolder.imgGv.setNumColumns(1);
                viewHolder.imgGv.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                viewHolder.imgGv.setAdapter(new FileItemAdapter(context, item.getFiles()));
            } else if (item.getFiles().size() == 4) {
                viewHolder.imgGv.getLayoutParams().width = imageWidth;
                viewHolder.imgGv.setNumColumns(2);
                viewHolder.imgGv.setAdapter(new FileItemAdapter(context, item.getFiles()));
            } else {
                viewHolder.imgGv.setNumColumns(3);
                viewHolder.imgGv.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                viewHolder.imgGv.setAdapter(new FileItemAdapter(context, item.getFiles()));
            }


        } else {
            viewHolder.imgGv.setVisibility(View.GONE);
        }
        // A focusable or clickable child would stop the ListView from delivering row clicks, so
        // the grid is turned off for every row.
        viewHolder.imgGv.setClickable(false);
        viewHolder.imgGv.setFocusable(false);
        viewHolder.imgGv.setEnabled(false);

        // Only highlight_style 1 shows the marker. Every other value hides it, which also resets
        // recycled rows.
        if (item.getHighlight_style() == 1) {
            viewHolder.ivNewFlag.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivNewFlag.setVisibility(View.GONE);
        }


        // The delete button appears only when the item's user equals the uid stored in
        // MyPreferences. The click listener is replaced on each bind, so it captures this row's
        // position and item.
        if (item.getUser() == MyPreferences.getUid(context)) {
            viewHolder.tvDelete.setVisibility(View.VISIBLE);
            viewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps that isFastDoubleClick flags are ignored, and the confirm dialog runs
                    // the deletion only when the user accepts.
                    if (!YUtils.isFastDoubleClick()) {
                        YUtils.comfirmAlert(context, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                // Type 0 is the check endpoint, 1 is acceptance and 2 is activity.
                                // Under Workcenter the code comes from typeflag, and an unknown
                                // typeflag deletes nothing. The item is read again by the captured
                                // position when the user confirms.
                                if (checkType == CheckType.Project_Type) {
                                    deleteItem(position, items.get(position), 0);
                                } else if (checkType == CheckType.Project_Acceptance) {
                                    deleteItem(position, items.get(position), 1);
                                } else if (checkType == CheckType.Workcenter) {
                                    if ("project_check".equals(item.getTypeflag())) {
                                        deleteItem(position, items.get(position), 1);
                                    } else if ("gongchengjiancha".equals(item.getTypeflag())) {
                                        deleteItem(position, items.get(position), 0);
                                    } else if ("dongtai".equals(item.getTypeflag())) {
                                        deleteItem(position, items.get(position), 2);
                                    }
                                }
                            }
                        });
                    }

                }
            });
        } else {
            viewHolder.tvDelete.setVisibility(View.GONE);
        }
        GlideLoadUtils.getInstance().glideLoad(context, item.getUser_icon_url(), viewHolder.userIconIv);
        return convertView;
    }


    /**
     * typeflag is tested before type in each condition, so a gongchengjiancha item always goes to
     * the check endpoint, whatever its type. For example, a null typeflag with type 2 fails the
     * first two tests and reaches delete_dongtai.
     */
    private void deleteItem(final int position, final AppItem_file item, int type) {
        Call<JSONObject> call = null;
        if ("gongchengjiancha".equals(item.getTypeflag()) || type == 0) {
            call = ApiRequestService.getInstance(context).del_gongchengjiancha_by_id(item.getProject(), item.getS_id());
        } else if ("project_check".equals(item.getTypeflag()) || type == 1) {
            call = ApiRequestService.getInstance(context).delete_projectcheck(item.getProject(), item.getS_id());
        } else if ("dongtai".equals(item.getTypeflag()) || type == 2) {
            call = ApiRequestService.getInstance(context).delete_dongtai(item.getProject(), item.getS_id());
        } else {
            // With no matching typeflag or type, no request is made.
            return;
        }


        // The request runs asynchronously. Retrofit on Android delivers the callbacks on the main
        // thread, where the list and adapter can be changed.
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onFailure(Call<JSONObject> call, Throwable arg1) {
                // A transport failure only shows a toast, and the list stays unchanged.
                YUtils.showToast(R.string.connect_failure);
            }

            @Override
            public void onResponse(Call<JSONObject> arg0, Response<JSONObject> response) {
                // On success, the item is removed by the position captured when the row was bound.
                // notifyDataSetChanged then rebinds the remaining rows with their new positions.
                HttpResult httpResult = new HttpResult(response.body());
                if (httpResult != null && httpResult.isSuccess()) {
                    items.remove(position);
                    notifyDataSetChanged();
                    YUtils.showToast("删除成功");
                } else {
                    // A failure reported by the server shows the HttpResult as a toast and keeps
                    // the item.
                    YUtils.showToast(httpResult);
                }

            }
        });
    }

    /**
     * A callback contract with delete and edit hooks, each given an SG_Log and its row position.
     */
    public interface ActionListner {
        void onDelete(SG_Log log, int position);

        void onEdit(SG_Log log, int position);
    }


    /**
     * Holds a row's views. The constructor fills the fields through ButterKnife.bind and the
     * ViewBinder, which is why the fields are not private.
     */
    static class ViewHolder {
        @Bind(R.id.iv_head)
        CircleImageView userIconIv;
        @Bind(R.id.name)
        TextView say;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.tv_time)
        TextView sayTime;
        @Bind(R.id.logText)
        TextView logText;
        @Bind(R.id.gv_imgs)
        NoScrollGridView imgGv;
        @Bind(R.id.iv_new_flag)
        ImageView ivNewFlag;
        @Bind(R.id.tv_delete)
        TextView tvDelete;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
