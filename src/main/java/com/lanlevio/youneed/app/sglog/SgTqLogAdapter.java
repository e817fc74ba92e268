/*
 * Binds each SG_TQ_Log to one row showing its date, week day, weather values, a day count and the
 * number of logs for that entry. The count text uses the red color resource when above zero and
 * black50 otherwise, reset on every bind for recycled rows.
 */
package com.lanlevio.youneed.app.sglog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.view.ForNumberTextView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.lrecyclerview.base.ListBaseAdapter;
import com.lanlevio.youneed.common.lrecyclerview.base.SuperViewHolder;
import com.lanlevio.youneed.common.utils.YUtils;

public class SgTqLogAdapter extends ListBaseAdapter<SG_TQ_Log> {
    /**
     * Like the other view fields, it is reassigned on each bind and points at the last bound row.
     */
    private TextView numView;
    public Context context;

    public SgTqLogAdapter(Context context) {
        super (context);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.lv_appitem_sgtqlog_item;
    }
    TextView qiwenView;
    TextView weatherView;
    TextView windView;
    TextView weekDayView;
    TextView dateView;
    ForNumberTextView daysView;
    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        SG_TQ_Log data = mDataList.get (position);
        qiwenView=holder.getView(R.id.txtQiWen);
        weatherView=holder.getView(R.id.txtAdressWeather);
        windView=holder.getView(R.id.txtWind);
        weekDayView=holder.getView(R.id.txtDate);
        dateView=holder.getView(R.id.date_tag);
        daysView=holder.getView(R.id.tv_days);
        numView = (TextView) holder.getView(R.id.txtNum);
        if (data != null){
            // This date string is overwritten below by the formatted create_time, so the formatted
            // value is the one shown.
            dateView.setText(data.getDate());
            weekDayView.setText(data.getWeek_day());
            // An empty weather, temperature or wind value clears the view's current text.
            if(!TextUtils.isEmpty(data.getWeather()))
            weatherView.setText(data.getWeather());
            else weatherView.setText("");
            if(!TextUtils.isEmpty(data.getQiwen()))
            qiwenView.setText(data.getQiwen());
            else qiwenView.setText("");
            if(!TextUtils.isEmpty(data.getWind()))
            windView.setText(data.getWind());
            else windView.setText("");
            // create_time is parsed to a long timestamp and then formatted by longtimeToDateYMD.
            dateView.setText(YUtils.longtimeToDateYMD(YUtils.stringDateToLong(data.getCreate_time())));
            daysView.setVal(data.getDays());
            // Zero and negative counts share black50; e.g. num 0 shows "(0条日志)" in black50 and num
            // 3 shows in red.
            if(data.getNum()<=0){
                numView.setTextColor(context.getResources().getColor(R.color.black50));
            }else {
                numView.setTextColor(context.getResources().getColor(R.color.red));
            }
            numView.setText("("+data.getNum()+"条日志)");
        }
    }
}
