/*
 * Shows a list of ChanzhiBean entries and lets the author of an entry delete it on the server.
 * getView binds one entry to a recycled or new row through the ViewHolder. It sets each view in
 * both branches of each check, so a recycled row shows nothing left over from its previous entry.
 * When the current user owns an entry, a confirmed delete tap calls deleteChanzhi and also
 * notifies the optional ActionListner. On success, deleteChanzhi removes the entry from the list
 * shared with the caller and refreshes the adapter.
 */
package com.lanlevio.youneed.app.statistics;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.view.CircleImageView;
import com.view.NoScrollGridView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.others.adapter.FileItemAdapter;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppItemChanzhiListAdapter extends BaseAdapter {

    public Activity context;

    /**
     * Held by reference, not copied: deleteChanzhi removes entries from the same list the caller
     * passed in, and getCount reads its current size.
     */
    List<ChanzhiBean> chanzhiList;
    LayoutInflater inflater;

    private int screenWidth, screenWidthDip;
    private int imageWidth;
    private ActionListner listener;
    private Drawable boyDrawable;
    private Drawable girlDrawable;

    public AppItemChanzhiListAdapter(Activity context, List<ChanzhiBean> data, ActionListner listener) {
        this.context = context;
        this.listener = listener;
        this.chanzhiList = data;
        inflater = LayoutInflater.from(context);
        screenWidth = YUtils.getScreenWidth(context);
        screenWidthDip = YUtils.px2dip(context, screenWidth);
        // Width for a two-column grid: the screen width in dp minus 36, divided by three with
        // integer division, times two, then converted back to px. For example, 360 dp gives
        // (360-36)/3*2 = 216 dp. It is used only for rows with exactly four images, so they show
        // as a 2x2 block.
        imageWidth = YUtils.dip2px(context, (screenWidthDip - 12 - 12 - 12) / 3 * 2);
        boyDrawable = context.getResources().getDrawable(R.drawable.boy);
        girlDrawable = context.getResources().getDrawable(R.drawable.girl);
        // setCompoundDrawables draws with the bounds already set on the drawable, so both icons
        // are sized here once, to their minimum size, before any row uses them.
        boyDrawable.setBounds(0, 0, boyDrawable.getMinimumWidth(), boyDrawable.getMinimumHeight());
        girlDrawable.setBounds(0, 0, girlDrawable.getMinimumWidth(), girlDrawable.getMinimumHeight());
    }

    /**
     * Same setup without a listener, so listener stays null, and getView checks for that before
     * calling onDelete.
     */
    public AppItemChanzhiListAdapter(Activity context, List<ChanzhiBean> data) {
        this.context = context;
        this.chanzhiList = data;
        inflater = LayoutInflater.from(context);
        screenWidth = YUtils.getScreenWidth(context);
        screenWidthDip = YUtils.px2dip(context, screenWidth);
        imageWidth = YUtils.dip2px(context, (screenWidthDip - 12 - 12 - 12) / 3 * 2);
        boyDrawable = context.getResources().getDrawable(R.drawable.boy);
        girlDrawable = context.getResources().getDrawable(R.drawable.girl);
        boyDrawable.setBounds(0, 0, boyDrawable.getMinimumWidth(), boyDrawable.getMinimumHeight());
        girlDrawable.setBounds(0, 0, girlDrawable.getMinimumWidth(), girlDrawable.getMinimumHeight());
    }

    @Override
    public int getCount() {
        return chanzhiList.size();
    }

    @Override
    public ChanzhiBean getItem(int position) {
        // A negative position gives null, and a position past the end throws from List.get.
        return position < 0 ? null : chanzhiList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // A recycled row carries its holder in its tag. A new row is inflated without being
        // attached to parent, and its new holder is stored in its tag.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.lv_appitem_chanzhi, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        final ChanzhiBean chanzhi = chanzhiList.get(position);
        holder.sayTime.setText(YUtils.getDateAgo(YUtils.stringDateToLong(chanzhi.getCreate_time())));
        if (!TextUtils.isEmpty(chanzhi.getChanzhi_title())) {
            holder.logText0.setText("#" + chanzhi.getChanzhi_title() + "#");
        } else {
            holder.logText0.setText(null);
        }

        // A blank amount or remark leaves just its label. For example, chanzhi "5000" with an
        // empty qianzheng gives the lines "当月完成产值: 5000元" and "联系单签证: ".
        holder.logText1.setText("当月完成产值: " + (TextUtils.isEmpty(chanzhi.getChanzhi()) ? "" : chanzhi.getChanzhi() + "元") +
                "\n联系单签证: " + (TextUtils.isEmpty(chanzhi.getQianzheng()) ? "" : chanzhi.getQianzheng() + "元") +
                "\n备注:  " + (TextUtils.isEmpty(chanzhi.getContent()) ? "" : chanzhi.getContent()));
        // Only entries whose user_id equals the uid stored in MyPreferences show the delete
        // button. Others hide it with GONE, so it takes no space.
        if (chanzhi.getUser_id() == MyPreferences.getUid(context)) {
            holder.tvDelete.setVisibility(View.VISIBLE);
            holder.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rapid repeat taps are ignored. After confirmation, the server delete is
                    // queued and the listener is notified at once, before any reply, with the
                    // position this row had when it was bound.
                    if (!YUtils.isFastDoubleClick()) {
                        YUtils.comfirmDeleteAlert(context, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                deleteChanzhi(chanzhi.getS_id(), position);
                                if (listener != null) {
                                    listener.onDelete(chanzhi, position);
                                }
                            }
                        });
                    }
                }
            });
        } else {
            holder.tvDelete.setVisibility(View.GONE);
        }

        holder.tvName.setText(chanzhi.getUser_realname());
        // isUser_sex true picks the boy icon and false the girl icon, drawn to the left of the age
        // text.
        if (chanzhi.isUser_sex()) {
            holder.tvAge.setCompoundDrawables(boyDrawable, null, null, null);
        } else {
            holder.tvAge.setCompoundDrawables(girlDrawable, null, null, null);
        }
        if (!TextUtils.isEmpty(chanzhi.getUser_moblie_phone())) {
            holder.tvDevice.setVisibility(View.VISIBLE);
            holder.tvDevice.setText(chanzhi.getUser_moblie_phone());
        } else {
            holder.tvDevice.setVisibility(View.GONE);
        }
        // For example, age 30 with an empty title gives " 30岁·未分岗位", where the leading space
        // separates the text from the icon.
        holder.tvAge.setText(" " + chanzhi.getUser_age() + "岁" + "·" + (TextUtils.isEmpty(chanzhi.getUser_title()) ? "未分岗位" : chanzhi.getUser_title()));
        // The grid layout depends on the image count: one image gets a single full-width column,
        // exactly four get two columns at imageWidth, and any other count gets three full-width
        // columns. A new FileItemAdapter is set each time the row is bound.
        if (chanzhi.getFiles() != null && chanzhi.getFiles().size() > 0) {
            holder.imgGv.setVisibility(View.VISIBLE);
            if (chanzhi.getFiles().size() == 1) {
                holder.imgGv.setNumColumns(1);
                holder.imgGv.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                FileItemAdapter adapter = new FileItemAdapter(context, chanzhi.getFiles());
                holder.imgGv.setAdapter(adapter);
            } else if (chanzhi.getFiles().size() == 4) {
                holder.imgGv.getLayoutParams().width = imageWidth;
                holder.imgGv.setNumColumns(2);
                Log.i("查看四张图片是后的状态", "" + chanzhi.getFiles().size());
                FileItemAdapter adapter = new FileItemAdapter(context, chanzhi.getFiles());
                holder.imgGv.setAdapter(adapter);
            } else {
                holder.imgGv.setNumColumns(3);
                holder.imgGv.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                FileItemAdapter adapter = new FileItemAdapter(context, chanzhi.getFiles());
                holder.imgGv.setAdapter(adapter);
            }

        } else {
            holder.imgGv.setVisibility(View.GONE);
        }

        // Set on every binding, visible or not, so the grid itself takes no clicks or focus.
        holder.imgGv.setClickable(false);
        holder.imgGv.setFocusable(false);
        holder.imgGv.setEnabled(false);

        holder.tvPinglunNum.setText("评论  " + chanzhi.getReply_count());
        holder.tvScanNum.setText("足迹  " + chanzhi.getFoot_count());
        holder.tvPersonNum.setText("查阅  " + chanzhi.getCount());
        holder.tvZanNum.setText("点赞  " + chanzhi.getZan_count());
        GlideLoadUtils.getInstance().glideLoad(context, chanzhi.getUser_icon_url(), holder.userIconIv, 0);
        /*查看他人的详情*/
        YUtils.goTtjdPersonDetail(context, chanzhiList.get(position).getUser_id(), holder.userIconIv);
        return convertView;
    }

    /*删除产值进度*/
    private void deleteChanzhi(final int sid, final int position) {
        ApiRequestService.getInstance(context)
                .delete_chanzhi_by_id(sid)
                .enqueue(new Callback<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        // The response body is wrapped in HttpResult to decide success. A failed
                        // result is passed to showToast to display its message.
                        HttpResult httpResult = new HttpResult(response.body());
                        if (httpResult != null && httpResult.isSuccess()) {
                            // Removes the entry with this s_id wherever it now sits in the
                            // list. The list is changed only on a successful result.
                            for (int i = 0; i < chanzhiList.size(); i++) {
                                if (chanzhiList.get(i).getS_id() == sid) {
                                    // Only the first entry with a matching s_id is removed, and
                                    // break stops the loop before the shifted indices are read.
                                    chanzhiList.remove(i);
                                    break;
                                }
                            }
                            // The refresh makes the ListView call getCount and getView again over
                            // the shortened list.
                            AppItemChanzhiListAdapter.this.notifyDataSetChanged();
                            YUtils.showToast("删除成功");
                        } else {
                            YUtils.showToast(httpResult);
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONObject> call, Throwable t) {
                        // A network failure leaves the list untouched and shows the
                        // connect_failure string.
                        YUtils.showToast(R.string.connect_failure);
                    }
                });
    }

    /**
     * Holds one row's views, filled by ButterKnife.bind in the constructor through this class's
     * ViewBinder. It is kept in the row's tag, so the views are looked up only once per inflated
     * row.
     */
    static class ViewHolder {

        @Bind(R.id.iv_head)
        CircleImageView userIconIv;//头像
        @Bind(R.id.tv_name)
        TextView tvName;//姓名
        @Bind(R.id.tv_age)
        TextView tvAge;//岗位
        @Bind(R.id.tv_time)
        TextView sayTime;//发布时间
        @Bind(R.id.tv_delete)
        TextView tvDelete;//删除
        @Bind(R.id.logText0)
        TextView logText0;//标题
        @Bind(R.id.logText1)
        TextView logText1;//内容
        @Bind(R.id.gv_imgs)
        NoScrollGridView imgGv;
        @Bind(R.id.tv_device)
        TextView tvDevice;
        @Bind(R.id.tv_pinglun_num)
        TextView tvPinglunNum;
        @Bind(R.id.tv_scan_num)
        TextView tvScanNum;
        @Bind(R.id.tv_person_num)
        TextView tvPersonNum;
        @Bind(R.id.tv_zan_num)
        TextView tvZanNum;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public enum CheckType {
        Project_Type, Project_Acceptance
    }

    /**
     * Delete callback, invoked on confirmation with the entry and its row position before the
     * server has answered. It is skipped when the adapter was built without a listener.
     */
    public interface ActionListner {
        /**
         * 删除，点击事件监听器
         */
        void onDelete(final ChanzhiBean chanzhiBean, final int position);

    }


}
