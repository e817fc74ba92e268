/*
 * Fills a ListView with pay records, one row per PayRecordBean in the list given to the
 * constructor. getView inflates a row only when the ListView offers no old one, keeps its views in
 * a ViewHolder stored as the row's tag, and on reuse takes that holder back. Every bound text
 * field is then set or cleared from the record at the current position. The caller's list is read
 * directly, so the count and rows follow whatever it holds each time the ListView asks.
 */
package com.lanlevio.youneed.project.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.view.CircleImageView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.statistics.ChanzhiBean;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.project.bean.PayRecordBean;

import java.util.List;

public class AppItemPayRecordListAdapter extends BaseAdapter {
    public Activity context;
    LayoutInflater inflater;
    List<PayRecordBean> records;
    private int screenWidth;
    private int dipWidth;
    private int imageSize;
    private Drawable boyDrawable;
    private Drawable girlDrawable;

    public interface ActionListner {
        void onDelete(ChanzhiBean bean, int position);
    }

    public enum CheckType {
        Project_Type, Project_Acceptance
    }

    public AppItemPayRecordListAdapter(Activity context, List<PayRecordBean> records) {
        this.context = context;
        this.records = records;
        inflater = LayoutInflater.from(context);
        screenWidth = YUtils.getScreenWidth(this.context);
        dipWidth = YUtils.px2dip(context, screenWidth);
        // Worked example: a 360 dip wide screen gives (360 - 36) / 3 = 108 with integer division,
        // times 2 is 216 dip, converted back to pixels.
        imageSize = YUtils.dip2px(this.context, ((dipWidth - 36) / 3) * 2);

        boyDrawable = context.getResources().getDrawable(R.drawable.boy);
        girlDrawable = context.getResources().getDrawable(R.drawable.girl);
        boyDrawable.setBounds(0, 0, boyDrawable.getMinimumWidth(), boyDrawable.getMinimumHeight());
        girlDrawable.setBounds(0, 0, girlDrawable.getMinimumWidth(), girlDrawable.getMinimumHeight());
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public PayRecordBean getItem(int position) {
        // A negative position returns null instead of calling get; a position at or past the list
        // size still throws from List.get.
        return position < 0 ? null : records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an id names a different record once the list changes
        // order or size.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // The row is inflated against the parent for its layout params but not attached, because
        // the ListView adds the returned view itself.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lv_appitem_payrecord, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Each field below is either set or explicitly cleared, so a reused row never shows the
        // previous record's values.
        PayRecordBean record = records.get(position);

        vh.tvTime.setText(record.getCreate_time());
        vh.orderidTv.setText(record.getOrder_num());
        // A pay type of 0 shows the signed, manual payment label; any other value shows the
        // online, automatic label.
        if (!TextUtils.isEmpty(record.getPay_type() + ""))
            vh.tvPaytype.setText(record.getPay_type() == 0 ? "签约付费(手动)" : "在线付费(自动)");
        else vh.tvPaytype.setText(null);
        // Active days get the day suffix, so 30 is shown as "30天".
        if (!TextUtils.isEmpty(record.getActive_days() + ""))
            vh.orderInfoTv.setText(record.getActive_days() + "天");
        else vh.orderInfoTv.setText(null);
        // The validity range is shown only when both start and end are non-empty, joined by "~";
        // if either is missing the field is cleared.
        if (!TextUtils.isEmpty(record.getRenzheng_starttime()) && !TextUtils.isEmpty(record.getRenzheng_endtime()))
            vh.orderTimesTv.setText(record.getRenzheng_starttime() + "~" + record.getRenzheng_endtime());
        else
            vh.orderTimesTv.setText(null);
        // real_price is scaled by 0.01 before formatting with 2, so a stored 12345 becomes 123.45
        // and is shown between the ￥ sign and the 元 suffix.
        if (!TextUtils.isEmpty(record.getReal_price() + ""))
            vh.payPriceTv.setText("￥" + YUtils.formatFloatVal(record.getReal_price() * 0.01, 2) + "元");
        else vh.payPriceTv.setText(null);
        // An empty real name clears the payer field instead of leaving text from a reused row.
        if (!TextUtils.isEmpty(record.getUser_realname()))
            vh.tvPayuser.setText(record.getUser_realname());
        else vh.tvPayuser.setText(null);
        return convertView;
    }

    /**
     * ButterKnife fills these fields through the generated ViewBinder, which assigns them
     * directly, so they must stay non-private.
     */
    class ViewHolder {
        @Bind(R.id.iv_head)
        CircleImageView userIconIv;
        @Bind(R.id.pay_price_tv)
        TextView payPriceTv;
        @Bind(R.id.orderid_tv)
        TextView orderidTv;
        @Bind(R.id.order_info_tv)
        TextView orderInfoTv;
        @Bind(R.id.order_times_tv)
        TextView orderTimesTv;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_paytype)
        TextView tvPaytype;
        @Bind(R.id.tv_payuser)
        TextView tvPayuser;

        ViewHolder(View convertView) {
            // Looks up each annotated id once, when the row is first inflated; reused rows get
            // this holder back from the tag instead.
            ButterKnife.bind(this, convertView);
        }
    }
}
