/*
 * Builds the company's general management screen: a grid of column groups read from the local
 * database, with a fallback panel when none exist. onCreate binds the views around an empty list
 * shared with CompanyManFGAdapter, sets the title and updates MobclickAgent's online config. It
 * then posts a request with the ZONGHEGUANLI flag and the company id. Whatever the result, the
 * callback reloads the groups from the database, so the grid shows what is stored locally. Tapping
 * a group opens CompanyNewsActivity for that group, and the link text opens ProjectManageActivity
 * for the same company.
 */
package com.lanlevio.youneed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.adapter.CompanyManFGAdapter;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpCallResultBackGetCompanyManFileGroup;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.interfaces.OnCustomItemClickListener;
import com.lanlevio.youneed.model.CompanyFG;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.utils.YUtils;

import java.util.ArrayList;
import java.util.List;

public class CompanyManagementActivity extends BaseActivity implements
        OnCustomItemClickListener, View.OnClickListener {
    public static CompanyManagementActivity instance;

    private Button backBtn;

    /**
     * Returned by getPostion; the shown code never changes it, so it stays 0.
     */
    private int postion = 0;
    private GridView columnGV;
    private List<CompanyFG> companyFGList;
    private TextView titleTv;
    private Button goHome;
    private CompanyManFGAdapter appAdapter;
    protected static final String TAG = "CompanyManagementActivity";
    private LinearLayout llYouhao;
    private TextView tvGuanlian;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.e("function_sort", "MainActivity_onCreate");
        super.onCreate(savedInstanceState);
        // Must run before initView, which hands instance to the adapter as both context and item
        // listener; set later, the adapter would receive null.
        instance = this;
        setContentView(R.layout.company_management);
        initView();
        setViews();
        MobclickAgent.updateOnlineConfig(this);
        getCompanyManFG();
    }

    private void initView() {
    	tvGuanlian = (TextView) findViewById(R.id.tv_company_manage_guanlian);
    	tvGuanlian.setOnClickListener(this);
    	llYouhao = (LinearLayout) findViewById(R.id.ll_youhao); 
        titleTv = (TextView) findViewById(R.id.message_title);
        columnGV = (GridView) findViewById(R.id.gridView);
        companyFGList = new ArrayList<CompanyFG>();
        appAdapter = new CompanyManFGAdapter(instance, companyFGList, instance);
        columnGV.setAdapter(appAdapter);
    }

    private void setViews() {
        titleTv.setText("综合管理");
    }

    /** 大栏目 */
    private void getCompanyManFG() {
    	RequestParams params = new RequestParams();
		params.addBodyParameter("flag", "ZONGHEGUANLI");
		params.addBodyParameter("company_id", NeedApplication.getHolder().getSpCid()+ "");
		// The callback reloads from the database whether or not the request succeeded, so stored
		// groups still show when the server answers with an unsuccessful result.
		HttpCallResultBackGetCompanyManFileGroup httpCallResultBackGetCompanyManFileGroup=new 
				HttpCallResultBackGetCompanyManFileGroup(new HttpCallResultBack() {
				@Override
				public void doResult(HttpResult result) {
					if (result.isSuccess()) {
					}
					findCompanyFGFronDB();
				}
				@Override
				public void doFailure() {
				}
			});
		httpCallResultBackGetCompanyManFileGroup.setParams(params);
		NeedApplication.post(httpCallResultBackGetCompanyManFileGroup);
    }

    /**
     * Queries the CompanyFG rows whose companyId matches the holder's company, ordered by
     * indexNum. If there are any, it appends them to the adapter's list and shows the grid; if
     * there are none, it shows the fallback panel and hides the grid. A DbException is only
     * printed, leaving the views as they were.
     */
    private void findCompanyFGFronDB() {
        try {
        	List<CompanyFG> companyFGs = NeedApplication.db
                    .findAll(Selector
                            .from(CompanyFG.class)
                            .where("companyId", "=",
                                    NeedApplication.getHolder().getSpCid())
                            .orderBy("indexNum", false));
        	if (companyFGs != null && companyFGs.size() > 0) {
				companyFGList.addAll(companyFGs);
				appAdapter.notifyDataSetChanged();
				columnGV.setVisibility(View.VISIBLE);
				llYouhao.setVisibility(View.GONE);
			} else {
				llYouhao.setVisibility(View.VISIBLE);
				columnGV.setVisibility(View.GONE);
			}
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public int getPostion() {
        return postion;
    }

    @Override
    public void onCustomItemClk(int position) {
    	// isFastDoubleClick keeps a quick repeat tap from opening a second screen. The group is
    	// passed as a Serializable extra together with flag companyMan, which CompanyNewsActivity
    	// checks to load that group's news.
    	if (!YUtils.isFastDoubleClick()) {
				CompanyFG companyFG = appAdapter.getItem(position);
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("companyFG", companyFG);
				intent.putExtras(bundle);
				intent.putExtra("flag", "companyMan");
				intent.setClass(instance, CompanyNewsActivity.class);
				startActivity(intent);
		}
    }
	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.tv_company_manage_guanlian:
			intent=new Intent(context, ProjectManageActivity.class);
			intent.putExtra("company_id", NeedApplication.getHolder().getSpCid());
            startActivity(intent);
			break;

		default:
			break;
		}
	}
}
