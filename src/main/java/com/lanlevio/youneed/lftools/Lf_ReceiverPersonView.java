/*
 * A row that shows string items in a horizontal RecyclerView, with a "(shown/total)" count,
 * optional right-hand tip text and an arrow. Call init first to set the lines and an empty
 * adapter. Call setAllCount before setData or setDataNoReverse, because the count text is built
 * from allCount at that moment. Call setListener last, because it attaches the item listener to
 * the adapter current at that time, and each data call replaces the adapter.
 */
package com.lanlevio.youneed.lftools;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.lanlevio.youneed.R;
import com.lanlevio.youneed.greendao.gen.Group;
import com.lanlevio.youneed.interfaces.OnRecyclerViewItemClickListener;
import com.lanlevio.youneed.project.adapter.ReceiverRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class Lf_ReceiverPersonView extends Lf_BaseView {

    private RecyclerView personList;
    private TextView arrowText;
    private TextView rightText;
    /**
     * This is the total shown after the slash in the count text. Only setData and setDataNoReverse
     * read it.
     */
    private int allCount;
    private TextView countText;
    /**
     * Kept so the adapter's item callback created in setListener can pass clicks to the same
     * listener as the whole row.
     */
    private View.OnClickListener clickListener;


    public Lf_ReceiverPersonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * This runs after super, whose own initLayout inflates nothing. It inflates the receiver
     * layout and binds the line views that controlLine uses.
     */
    protected void initView(Context context) {
        initViewById(context,R.layout.lf_tools_receiver_person);
        personList = (RecyclerView) findViewById(R.id.rv_person);
        countText = (TextView) findViewById(R.id.count);
        rightText = (TextView) findViewById(R.id.tv_right);
        arrowText = (TextView) findViewById(R.id.tv_arrow);
    }

    public Lf_ReceiverPersonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public Lf_ReceiverPersonView(Context context) {
        super(context);
        initView(context);
    }


    public Lf_ReceiverPersonView init(Lf_BaseView.ShowLine line) {
        controlLine(line);
        // The list is turned off for enabled, clickable and focusable; clicks on items are passed
        // on through setListener instead.
        personList.setEnabled(false);
        personList.setClickable(false);
        personList.setFocusable(false);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        personList.setLayoutManager(manager);
        personList.setHasFixedSize(true);
        // Installing an empty adapter means the list has an adapter before any data arrives, so
        // setListener finds a non-null one.
        ReceiverRecyclerViewAdapter adapter = new ReceiverRecyclerViewAdapter(getContext(), new ArrayList<String>());
        personList.setAdapter(adapter);
        return this;
    }

    /**
     * 设置适配器
     *
     * @param adapter
     * @return
     */
    public Lf_ReceiverPersonView setAdapter(RecyclerView.Adapter adapter) {

        personList.setAdapter(adapter);

        // Scrolls to the last item so the end of the list is in view; for example, 5 items scroll
        // to position 4.
        personList.scrollToPosition(adapter.getItemCount() - 1);
        return this;
    }

    /**
     * 设置右侧提示文字
     *
     * @param tips
     * @return
     */
    public Lf_ReceiverPersonView setRightTxt(String tips) {
        // null hides the tip. Any non-null string, even an empty one, shows it.
        if (tips != null) {
            rightText.setVisibility(VISIBLE);
            rightText.setText(tips);
        } else {
            rightText.setVisibility(GONE);
        }
        return this;
    }

    /**
     * 参与人总数
     *
     * @param count
     * @return
     */
    public Lf_ReceiverPersonView setAllCount(int count) {
        this.allCount = count;
        return this;
    }

    /**
     * 设置进入箭头是否显示
     *
     * @param show
     * @return
     */
    public Lf_ReceiverPersonView setArrowVisible(boolean show) {
        int visible = show ? VISIBLE : GONE;
        arrowText.setVisibility(visible);
        return this;
    }

    /**
     * 设置数据
     *
     * @param data
     * @return
     */
    public Lf_ReceiverPersonView setData(List<String> data) {
        // A null list keeps the old adapter and count. An empty list installs an empty adapter but
        // keeps the previous count text. Example: 3 items with allCount 10 give "(3/10)".
        if (data != null) {
            ReceiverRecyclerViewAdapter adapter = new ReceiverRecyclerViewAdapter(getContext(), data);
            personList.setAdapter(adapter);
            if (data != null && data.size() > 0) {
                countText.setText("(" + data.size() + "/" + allCount + ")");
            }
        }
        return this;
    }

    /**
     * 设置数据并不反转
     *
     * @param data
     * @return
     */
    public Lf_ReceiverPersonView setDataNoReverse(List<String> data) {
        // Passes the list to the adapter in its given order and updates the count the same way as
        // setData.
        if (data != null) {
            //数据不反转
            ReceiverRecyclerViewAdapter adapter = new ReceiverRecyclerViewAdapter(getContext(), data);
            personList.setAdapter(adapter);
            if (data != null && data.size() > 0) {
                countText.setText("(" + data.size() + "/" + allCount + ")");
            }
        }
        return this;
    }

    public void setListener(OnClickListener listener) {
        clickListener = listener;
        setOnClickListener(listener);
        // The cast needs the current adapter to be a ReceiverRecyclerViewAdapter, as installed by
        // init, setData or setDataNoReverse. The callback's group and position are not used; only
        // the clicked item view is passed to the stored listener.
        if (personList.getAdapter() != null) {
            ((ReceiverRecyclerViewAdapter) personList.getAdapter()).setOnItemClickListener(new OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, Group group, int position) {
                    Log.w("Lf_ReceiverPersonView","ReceiverRecyclerViewAdapter onItemClick");
                    clickListener.onClick(view);
                }
            });
        }
    }
}
