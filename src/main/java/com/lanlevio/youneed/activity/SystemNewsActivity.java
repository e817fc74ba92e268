/*
 * Shows news columns as swipeable pages with a scrollable row of title tabs, plus a banner.
 * onCreate opens a progress dialog, then initView asks for the banner URLs and for all columns.
 * The column callback fills data and requests the first column's news. Each news callback posts a
 * what=1 message, and handler then fetches the next column until every column has been asked. Only
 * then does handler build the pages and tabs, close the dialog and attach the click and
 * pull-to-refresh listeners. Page selection runs through moveTitleLabel and is kept in
 * mPreSelectItem, which the refresh callbacks also read.
 */
package com.lanlevio.youneed.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lidroid.xutils.http.RequestParams;
import com.view.NewsTitleTextView;
import com.view.PullToRefreshListView.PullToRefreshBase;
import com.view.PullToRefreshListView.PullToRefreshListView;
import com.view.bannerview.ViewFlowBanner;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.adapter.NewsIndexAdapter;
import com.lanlevio.youneed.adapter.ViewPagerAdapter;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.view.bannerview.BannerModel;
import com.lanlevio.youneed.model.IndustryInfoBean;
import com.lanlevio.youneed.model.SystemNews;
import com.lanlevio.youneed.utils.CheckHasNet;
import com.lanlevio.youneed.utils.YUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SystemNewsActivity extends BaseActivity implements View.OnClickListener , ViewPager.OnPageChangeListener{
    /**
     * The activity itself, used as the Context inside anonymous callbacks and listeners.
     */
    private SystemNewsActivity instence;
    private Button btn_back;
    private ViewGroup viewGroup;
    private ViewPager viewPager;
    /**
     * One SystemNews per column, in server order; index i is also page i, tab i and listViews
     * entry i.
     */
    private List<SystemNews> data;
    private List<NewsIndexAdapter> newsIndexAdapters;
    private List<PullToRefreshListView> listViews;
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Index of the last selected page, 0 at start to match the first highlighted tab; it sets the
     * scroll direction in moveTitleLabel and picks which list stops refreshing when a refresh
     * reply matches no column.
     */
    private int mPreSelectItem;
    /**
     * Index of the column whose first page is being loaded; handler raises it by one per finished
     * request.
     */
    private int downRank = 0;
    private LinearLayout llYouhao;
    private ViewFlowBanner bannerView;
    private List<BannerModel> bannerModels;
    private LinearLayout bannerLL;

    private List<Integer> newsIdList = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_news);
        // Created before initView runs, because initView passes it to getBannerUrls. A what=0
        // message with a non-null obj replaces the models; any message then builds the banner if
        // models exist, else shows the static banner drawable.
        bannerHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if(msg.what == 0) {
                    if (msg.obj != null) {
                        bannerModels = (List<BannerModel>) msg.obj;
                    }
                }
                if (bannerModels != null && bannerModels.size() > 0) {
                    bannerView = new ViewFlowBanner(context,bannerModels,bannerLL);
                } else {
                    bannerLL.setBackgroundResource(R.drawable.banner3);
                }
            }
        };
        instence = this;
        // The dialog stays open until the sequential load ends or a failure path in a callback
        // closes it.
        YUtils.showProgressDialog(instence,"下载更新中...");
        initView();
        // The requests from initView are already posted, so without a network this only closes the
        // dialog early and tells the user.
        if(!CheckHasNet.isNetWorkOk(instence)){
            YUtils.showLToast(instence,R.string.network_unavailable);
            YUtils.closeProgressDialog();
        }
    }

    private void initView(){
        bannerLL = (LinearLayout) findViewById(R.id.banner_ll);
        btn_back = (Button)findViewById(R.id.btn_system_news_back);
        btn_back.setOnClickListener(this);
        viewGroup = (ViewGroup)findViewById(R.id.viewgroup_system_news);
        viewPager = (ViewPager)findViewById(R.id.viewpager_system_news);
        data = new ArrayList<>();
        newsIndexAdapters = new ArrayList<>();
        listViews = new ArrayList<>();
        // Starts the chain: columns, then each column's news one at a time, then the UI.
        getAllColumns();
        YUtils.getBannerUrls("hang_ye_zi_xun",bannerHandler);

        llYouhao = (LinearLayout)findViewById(R.id.ll_youhao);
    }

    /**
     * Builds one page and one tab per column; with no columns nothing is added and the pager gets
     * no adapter.
     */
    private void addViewPagerViews(){
        if(data != null && data.size() != 0){
            for(int i = 0;i < data.size();i ++){
                ImageView iv = new ImageView(instence);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                iv.setImageResource(R.drawable.banner3);
                PullToRefreshListView listView = new PullToRefreshListView(instence);
                ListView refreshableView = listView.getRefreshableView();
                // A null column still gets a page but adds no adapter, and an adapter is attached
                // and pulling enabled only when the column has a list.
                if (data.get(i) != null) {
                    NewsIndexAdapter newsadapter = new NewsIndexAdapter(data.get(i).getIndustryInfoBeans(), instence,false,"news");
                    if (data.get(i).getIndustryInfoBeans() != null){
                        listView.setAdapter(newsadapter);
                        // BOTH enables pull-down refresh and pull-up load; the labels below go on
                        // the end (pull-up) loading layout only.
                        listView.setMode(PullToRefreshBase.Mode.BOTH);
                        listView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_to_load));
                        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.loading));
                        listView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_to_load));
                    }
                    newsIndexAdapters.add(newsadapter);
                }
                listViews.add(listView);

                NewsTitleTextView tv = new NewsTitleTextView(instence);
                // Tab width is the measured title width plus 80 px, e.g. a title measuring 64 px
                // gives a 144 px tab.
                int itemWidth = (int) tv.getPaint().measureText(data.get(i).getTitle());
                tv.setLayoutParams(new LinearLayout.LayoutParams(itemWidth + 80,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                tv.setTextSize(16);
                tv.setText(data.get(i).getTitle());
                tv.setGravity(Gravity.CENTER);
                tv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Finds the clicked tab's index among the row's children and switches to
                        // that page; onPageSelected then restyles the tabs.
                        for (int i = 0; i < viewGroup.getChildCount(); i++) {
                            NewsTitleTextView titleTextView = (NewsTitleTextView) viewGroup.getChildAt(i);
                            if (titleTextView == view) {
                                viewPager.setCurrentItem(i);
                                break;
                            }
                        }

                    }
                });
                // Page 0 is shown first, so its tab starts highlighted and the others gray.
                if(i == 0){
                    tv.setTextColor(getResources().getColor(R.color.news_top_title_txt_color));
                    tv.setIsHorizontaline(true);
                }else{
                    tv.setTextColor(getResources().getColor(R.color.deep_gray));
                    tv.setIsHorizontaline(false);
                }
                viewGroup.addView(tv);
            }
            viewPagerAdapter = new ViewPagerAdapter(listViews);
            viewPager.setAdapter(viewPagerAdapter);
            viewPager.setOnPageChangeListener(instence);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int selectPosition) {
        // Keeps the tab row in step with swipes and tab clicks alike.
        moveTitleLabel(selectPosition);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.btn_system_news_back){
            finish();
        }
    }

    /**
     * 切换顶部的视图
     * @param position
     */
    private void moveTitleLabel(int position) {
        // Highlights the tab at position and scrolls the enclosing HorizontalScrollView so that
        // tab sits near the middle of the screen.
        int visiableWidth = 0;//选中条目之前的item宽度和
        int scrollViewWidth = 0;//横向滚动条的宽度
        // Re-measures the tab row and fixes its width; FrameLayout params fit because the parent
        // is cast to HorizontalScrollView, a FrameLayout subclass.
        viewGroup.measure(viewGroup.getMeasuredWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(viewGroup.getMeasuredWidth(),
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        viewGroup.setLayoutParams(params);
        // One pass sums the widths before position and the total width, and recolors every tab so
        // only the selected one is highlighted.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            NewsTitleTextView itemView = (NewsTitleTextView) viewGroup.getChildAt(i);
            int width = itemView.getMeasuredWidth();
            if (i < position) {
                visiableWidth += width;
            }
            scrollViewWidth += width;

            if (position != i) {
                itemView.setTextColor(Color.BLACK);
                itemView.setIsHorizontaline(false);
            } else {
                itemView.setTextColor(getResources().getColor(R.color.news_top_title_txt_color));
                itemView.setIsHorizontaline(true);
            }
        }

        int titleWidth = viewGroup.getChildAt(position).getMeasuredWidth();
        // Despite the name, this is the width of the tab before position, and 0 for the first and
        // last tab.
        int nextTitleWidth = 0;
        if(position > 0){
            if(position == viewGroup.getChildCount() - 1){
                nextTitleWidth = 0;
            }else{
                nextTitleWidth = viewGroup.getChildAt(position - 1).getMeasuredWidth();
            }
        }
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        // Scroll that centers the tab: with screen 1080, 800 px of tabs before it and a 200 px
        // tab, move = 800 - 880/2 = 360, leaving 440 px on each side.
        int move = visiableWidth - (screenWidth - titleWidth) / 2;
        // Moving right scrolls only once the tabs up to the selected one reach half the screen;
        // moving left scrolls only if at least half a screen of tabs lies from the selected tab's
        // left edge to the end.
        if (mPreSelectItem < position) {
            // 从左往右滑动
            if (visiableWidth + titleWidth + nextTitleWidth >= screenWidth / 2) {
                ((HorizontalScrollView) viewGroup.getParent()).setScrollX(move);
            }
        } else {
            // 从右往左滑动
            if (scrollViewWidth - visiableWidth >= screenWidth / 2) {
                ((HorizontalScrollView) viewGroup.getParent()).setScrollX(move);
            }

        }
        // Saved for the next direction check and for refresh callbacks that need the current page.
        mPreSelectItem = position;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a dialog still open from onCreate so it does not outlive the activity.
        if(YUtils.progressDialog != null){
            YUtils.closeProgressDialog();
        }
    }

    /**
     * Fetches the column list; a successful non-empty reply fills data and starts loading news,
     * while an empty reply, failure or parse error closes the dialog, with a toast for the last
     * two.
     */
    private void getAllColumns(){
        RequestParams params = new RequestParams();
        HttpCallBackSample callBackSample = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.ALL_SYS_COLUMN_BY_PHONE, new HttpCallResultBack() {
            @Override
            public void doResult(HttpResult result) {
                JSONArray jsonArray = null;
                try {
                    if(result.isSuccess()){
                        jsonArray = result.getResultArr();
                        if(jsonArray != null && jsonArray.length() > 0){
                            for (int i = 0; i < jsonArray.length(); i++) {
                                SystemNews systemNews = new SystemNews(jsonArray.getJSONObject(i));
                                data.add(systemNews);
                            }
                            // Loads column 0 first; downRank is also 0, so handler's first
                            // increment moves on to column 1.
                            getAllNewsContents(""+data.get(0).getId(),"");
                        }else {
                            YUtils.closeProgressDialog();
                        }
                    }else {
                        YUtils.closeProgressDialog();
                        YUtils.showLToast(instence, "新闻获取失败，请稍后再试");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    YUtils.closeProgressDialog();
                    YUtils.showLToast(instence, "新闻获取失败，请稍后再试");
                }
            }

            @Override
            public void doFailure() {
                YUtils.closeProgressDialog();
                YUtils.showLToast(instence, "新闻获取失败，请稍后再试");

            }
        });
        callBackSample.setParams(params);
        NeedApplication.post(callBackSample);
    }

    /**
     * Loads the first page of one column (empty last_news_id) and always posts what=1, whether the
     * reply succeeds, fails, is empty or fails to parse, so the sequential load always moves on.
     */
    private void getAllNewsContents(String titleId,String lastId){
        RequestParams params = new RequestParams();
        params.addBodyParameter("column_id",titleId);
        params.addBodyParameter("last_news_id",lastId);
        HttpCallBackSample callBackSample = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.GET_SYS_NEWS_BY_COLUMN_ID, new HttpCallResultBack() {
            @Override
            public void doResult(HttpResult result) {
                if(result.isSuccess()){
                    // A JSONException here still sends the message for this column.
                    try {
                        JSONArray jsonArray = (JSONArray)result.getResult().get("new_list");
                        if(jsonArray.length() > 0){
                            ArrayList<IndustryInfoBean> industryInfoBeans = new ArrayList<IndustryInfoBean>();
                            for(int i = 0;i < jsonArray.length();i ++){
                                IndustryInfoBean industryInfoBean = new IndustryInfoBean(jsonArray.getJSONObject(i));
                                industryInfoBeans.add(industryInfoBean);
                            }
                            for(int index = 0;index < data.size();index ++){
                                // The list is matched to its column by the first item's
                                // sys_column, not by downRank; a column whose reply is empty keeps
                                // no list.
                                if(industryInfoBeans.get(0).getSys_column().equals(""+data.get(index).getId())){
                                    data.get(index).setIndustryInfoBeans(industryInfoBeans);
                                }
                            }
                        }
                        Message msg = new Message();
                        msg.what = 1;
                        handler.sendMessage(msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(1);
                    }
                }else {
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void doFailure() {
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        });
        callBackSample.setParams(params);
        NeedApplication.post(callBackSample);
    }

    /**
     * Reloads or extends one column: isMore false replaces the column's items (pull-down), true
     * appends a page fetched after lastId (pull-up). The reply is matched to its column by the
     * first item's sys_column, and that list's spinner is stopped and its adapter notified.
     */
    private void refreshNewsContents(String titleId,String lastId,final Boolean isMore){
        RequestParams params = new RequestParams();
        params.addBodyParameter("column_id",titleId);
        params.addBodyParameter("last_news_id",lastId);
        HttpCallBackSample callBackSample = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.GET_SYS_NEWS_BY_COLUMN_ID, new HttpCallResultBack() {
            @Override
            public void doResult(HttpResult result) {
                if(result.isSuccess()){
                    try {
                        JSONArray jsonArray = (JSONArray)result.getResult().get("new_list");
                        if(jsonArray.length() > 0){
                            ArrayList<IndustryInfoBean> industryInfoBeans = new ArrayList<IndustryInfoBean>();
                            for(int i = 0;i < jsonArray.length();i ++){
                                IndustryInfoBean industryInfoBean = new IndustryInfoBean(jsonArray.getJSONObject(i));
                                industryInfoBeans.add(industryInfoBean);
                            }
                            for(int index = 0;index < data.size();index ++){
                                if(industryInfoBeans.get(0).getSys_column().equals(""+data.get(index).getId())){
                                    if(isMore){
                                        // Grows the column's existing list in place so the next
                                        // pull-up uses the new last item's id.
                                        data.get(index).getIndustryInfoBeans().addAll(industryInfoBeans);
                                    }else {
                                        if(data.get(index).getIndustryInfoBeans() != null) {
                                            data.get(index).getIndustryInfoBeans().clear();
                                        }
                                        data.get(index).getIndustryInfoBeans().addAll(industryInfoBeans);
                                    }
                                    listViews.get(index).onRefreshComplete();
                                    newsIndexAdapters.get(index).notifyDataSetChanged();
                                }
                            }
                        }else {
                            // An empty reply names no column, so the spinner of the currently
                            // selected page is stopped instead.
                            listViews.get(mPreSelectItem).onRefreshComplete();
                            YUtils.showToast(context, "没有更多数据了");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listViews.get(mPreSelectItem).onRefreshComplete();
                    }
                }else {
                    listViews.get(mPreSelectItem).onRefreshComplete();
                    YUtils.showToast(context, "没有更多数据了");
                }
            }

            @Override
            public void doFailure() {
                listViews.get(mPreSelectItem).onRefreshComplete();
            }
        });
        callBackSample.setParams(params);
        NeedApplication.post(callBackSample);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws every list when the activity comes back, for example from CommonWebViewActivity.
        for (int i = 0 ;i < newsIndexAdapters.size();i ++){
            newsIndexAdapters.get(i).notifyDataSetChanged();
        }
    }

    private Handler bannerHandler;
    /**
     * Drives the sequential load: each what=1 marks one finished column request.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 1){
                // With 3 columns, the replies raise downRank to 1, 2 and then 3; at 3 it equals
                // the size, so the UI is built.
                downRank ++;
                if(downRank < data.size()) {
                    getAllNewsContents("" + data.get(downRank).getId(), "");
                }else{
                    // Listeners are attached only after the pages exist; index is captured so each
                    // listener reads its own column.
                    addViewPagerViews();
                    YUtils.closeProgressDialog();
                    for (int i = 0; i < data.size(); i++) {
                        final int index = i;
                        listViews.get(i).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                                // Row 0 is treated as a header and ignored, so position - 1
                                // indexes the column's news items.
                                if (position != 0) {
                                    Intent intent = new Intent(instence, CommonWebViewActivity.class);
                                    intent.putExtra("url", data.get(index).getIndustryInfoBeans().get(position - 1).getNews_url());
                                    intent.putExtra("type", "system_news");
                                    intent.putExtra("title",data.get(index).getIndustryInfoBeans().get(position - 1).getTitle());

                                    int newsId = data.get(index).getIndustryInfoBeans().get(position - 1).getId();
                                    // Opened news ids are kept as a comma-separated preference
                                    // "newsid": stored "12,40" with id 7 becomes "12,40,7", while
                                    // an id already present leaves it unchanged.
                                    String newsids = getSP("newsid");
                                    if(newsids == null || "".equals(newsids)){
                                        saveSP("newsid", String.valueOf(newsId));
                                    }else {
                                        String[] idsArray = newsids.split(",");
                                        boolean hasId = false;
                                        String currentId = String.valueOf(newsId);
                                        for (String id : idsArray) {
                                            if (id.equals(currentId)) {
                                                hasId = true;
                                                break;
                                            }
                                        }
                                        if (!hasId) {
                                            newsids += "," + currentId;
                                        }
                                        saveSP("newsid", newsids);

                                    }

                                    startActivity(intent);
                                }
                            }
                        });
                        listViews.get(i).setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                            @Override
                            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                                // Pull-down always reloads the first page and replaces the
                                // column's list.
                                refreshNewsContents(""+data.get(index).getId(),"",false);
                            }

                            @Override
                            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                                // With no items there is no cursor, so the first page is reloaded;
                                // otherwise the last item's id asks for the page after it.
                                if(data.get(index).getIndustryInfoBeans().size() == 0) {
                                    refreshNewsContents(""+data.get(index).getId(),"",false);
                                }else {
                                    refreshNewsContents(""+data.get(index).getId(),
                                            ""+data.get(index).getIndustryInfoBeans().get(data.get(index).getIndustryInfoBeans().size() - 1).getId(),true);
                                }
                            }
                        });
                    }
                }
            }
        }
    };
}
