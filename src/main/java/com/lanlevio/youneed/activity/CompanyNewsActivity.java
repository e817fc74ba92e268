/*
 * Lists news items either for one management column group or for the fixed company news column,
 * with pull-down to reload and pull-up to load more. onCreate reads the flag extra: with
 * companyMan and a CompanyFG it titles the screen with the group name and loads that group;
 * otherwise it loads the QIYEZIXUN column. Every load goes through getNews, whose callback fills
 * dataList (the list shared with NewsIndexAdapter) and ends the refresh animation. Tapping an item
 * records its id under the comnewsid key and opens CompanyNewsWebActivity with the item's url and
 * title.
 */
package com.lanlevio.youneed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.view.PullToRefreshListView.PullToRefreshBase;
import com.view.PullToRefreshListView.PullToRefreshListView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.adapter.NewsIndexAdapter;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpCallResultBackCompanyNews;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.model.CompanyFG;
import com.lanlevio.youneed.model.IndustryInfoBean;
import com.lanlevio.youneed.utils.YUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class CompanyNewsActivity extends BaseActivity {

    private Button btnBack;
    private TextView tvTitle;
    private PullToRefreshListView lvNews;
    private ArrayList<IndustryInfoBean> dataList;
    private NewsIndexAdapter adapter;
    private int company_id;
    private CompanyNewsActivity instance;
    private CompanyFG companyFG;
    private String flag;
    private LinearLayout llYouhao;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_news);
        instance = this;
        company_id = getIntent().getIntExtra("company_id", 0);
        initView();
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        flag=getIntent().getStringExtra("flag");
        // If the flag is companyMan but no CompanyFG arrives, nothing loads now. Later refreshes
        // then use the company news column, since they branch on companyFG rather than on flag.
        if ("companyMan".equals(flag)) {//综合管理
        	 companyFG = (CompanyFG) getIntent().getSerializableExtra("companyFG");
        	 if(companyFG != null){
        	     tvTitle.setText(companyFG.getName());
                 getNews(false, "",true);
             }
		}else {//企业资讯
			tvTitle.setText("企业资讯");
			getNews(false, "",false);
		}
        lvNews.setMode(PullToRefreshBase.Mode.BOTH);
        lvNews.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                if(companyFG != null){
                	getNews(false, "",true);
                }else {
					getNews(false, "",false);
				}
            }

            // Paging sends the id of the last loaded item as the cursor, or an empty cursor when
            // the list is empty. For example, a last item with id 42 sends last_news_id "42".
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
            	if(companyFG !=null){
            		if (dataList.size() == 0) {
                        getNews(true, "",true);
                    } else {
                        getNews(true, dataList.get(dataList.size() - 1).getId()
                                + "",true);
                    }
            	}else {
					if (dataList.size() == 0) {
                        getNews(true, "",false);
                    } else {
                        getNews(true, dataList.get(dataList.size() - 1).getId()
                                + "",false);
                    }
				}
            }
        });
    }

    private void initView() {
        llYouhao = (LinearLayout) findViewById(R.id.ll_youhao); 
        tvTitle = (TextView) findViewById(R.id.tv_companynews_title);
        btnBack = (Button) findViewById(R.id.btn_company_news_back);
        lvNews = (PullToRefreshListView) findViewById(R.id.lv_company_news);
        dataList = new ArrayList<IndustryInfoBean>();
        adapter=new NewsIndexAdapter(dataList, this,true,"companyMan");
        lvNews.setAdapter(adapter);
        lvNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
				if (!YUtils.isFastDoubleClick()) {
					Intent intent = new Intent(instance,
							CompanyNewsWebActivity.class);
					intent.putExtra("flag", "show");
					// The code treats list positions as one ahead of dataList indexes and
					// subtracts one before reading the item.
					intent.putExtra("url", dataList.get(position-1).getNews_url());
					intent.putExtra("title", dataList.get(position-1).getTitle());
					int newsId = dataList.get(position-1).getId();
					
					// 如果有缓存的值
					String comNewsIds = getSP("comnewsid");
					// comnewsid holds a comma-separated list of viewed news ids. Empty storage
					// gets just this id; otherwise the id is appended only if it is absent. For
					// example, with "3,7" stored, a tap on 9 stores "3,7,9", while a tap on 7
					// stores "3,7" again.
					if(comNewsIds == null || "".equals(comNewsIds)){
						saveSP("comnewsid", newsId + "");
					}else {
						String[] splite = comNewsIds.split(",");
						boolean has = false;
						for (String string : splite) {
							if(string.equals(newsId + "")){
								has = true;
								break;
							}
						}
						// 如果包含当前的信息id就不添加了
						if(!has){
							comNewsIds = comNewsIds + "," + newsId;
						}
						saveSP("comnewsid", comNewsIds);
					}
					startActivity(intent);
				}
            }
        });
    }

    /**
     * Builds the request body from the holder's company id, plus last_news_id only when paging
     * (isload). column_flag comes from companyFG when isCompanyMan is true, which therefore
     * requires companyFG to be non-null, and is QIYEZIXUN otherwise.
     */
    private void getNews(final boolean isload, String lastId, boolean isCompanyMan) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("company_id", NeedApplication.getHolder().getSpCid()+ "");
        if (isload) {
            params.addBodyParameter("last_news_id", lastId);
        }
        if (isCompanyMan) {
        	params.addBodyParameter("column_flag", companyFG.getFlag());
		}else {
			params.addBodyParameter("column_flag", "QIYEZIXUN");
		}
        
       HttpCallResultBackCompanyNews httpCallResultBackCompanyNews= new HttpCallResultBackCompanyNews(new HttpCallResultBack() {
            @Override
            public void doResult(HttpResult result) {
                if (result.isSuccess()) {
                    try {
                        JSONArray jsonArray = (JSONArray) result.getResult().get("new_list");
                        // An empty page shows the fallback panel and leaves dataList untouched, on
                        // both pull-down and pull-up.
                        if(jsonArray.length() >0){
                        	llYouhao.setVisibility(View.GONE);
                        	if (!isload && dataList != null && dataList.size()>0) {
								// A non-empty page on pull-down replaces the current items; on
								// pull-up it is appended.
								dataList.clear();
							}
                        	// Each JSON object becomes an IndustryInfoBean appended in response
                        	// order.
                        	for (int i = 0; i < jsonArray.length(); i++) {
                        		IndustryInfoBean industryInfoBean = new IndustryInfoBean(jsonArray.getJSONObject(i));
                        		dataList.add(industryInfoBean);
                        	}
                        }else {
							llYouhao.setVisibility(View.VISIBLE);
						}
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    NeedApplication.failureResult(result);
                }
                // Runs after both successful and unsuccessful results, so the pull animation stops
                // and the adapter redraws either way. A JSONException skips the rest of the
                // parsing but still reaches here, keeping any items already added.
                lvNews.onRefreshComplete();
                adapter.notifyDataSetChanged();
            }
            @Override
            public void doFailure() {
            }
        });
       httpCallResultBackCompanyNews.setParams(params);
       // Also tells the request which kind of column it carries, matching the column_flag chosen
       // above.
       if (isCompanyMan) {
    	   httpCallResultBackCompanyNews.setIsCompanyMan(true);
		}else {
			httpCallResultBackCompanyNews.setIsCompanyMan(false);
		}
        NeedApplication.post(httpCallResultBackCompanyNews);
    }
    @Override
    public void onResume() {
    	super.onResume();
    	// Redraws the existing items whenever the screen resumes, without sending a new request.
    	adapter.notifyDataSetChanged();
    }
}
