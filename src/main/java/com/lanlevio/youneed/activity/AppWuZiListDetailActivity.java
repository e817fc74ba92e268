/*
 * Shows the supply records for one dated record and file group as a pull-to-refresh list, and lets
 * the current user open one for editing. The date record and file group arrive as Intent extras in
 * initViews. Each refresh posts a query built from the file group, date record and current
 * project; on success, DBAsyncWZ re-reads the matching rows from the local database and swaps them
 * into the adapter's list. onResume starts a query and also reloads the local rows straight away,
 * so stored rows appear without waiting for the network.
 */
package com.lanlevio.youneed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chatuidemo.video.util.AsyncTask;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.view.PullToRefreshListView.PullToRefreshBase;
import com.view.PullToRefreshListView.PullToRefreshListView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.adapter.AppWuZiListDetailAdapter;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.dialog.AbstractBaseAlert;
import com.lanlevio.youneed.dialog.OkAlertDialog;
import com.lanlevio.youneed.dialog.OkCancelAlertDialog;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpCallResultBackQueryWuZi;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.model.DateRecord;
import com.lanlevio.youneed.model.File_Group;
import com.lanlevio.youneed.model.WZRecord;
import com.lanlevio.youneed.utils.YUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AppWuZiListDetailActivity extends BaseActivity {
    /**
     * Group taken from the date record and used only for the title; queries and filters use
     * zfile_group instead.
     */
    private File_Group fileGroup;
    private TextView message_title;
    private PullToRefreshListView lv_wuzilistdetail;
    private DateRecord dateRecord;
    /**
     * Backing list shared with wuzi_adapter; it is cleared and refilled in place, never replaced,
     * so the adapter keeps the same reference.
     */
    private List<WZRecord> wzRecords_list;
    private AppWuZiListDetailAdapter wuzi_adapter;
    private Handler handler;
    /**
     * File group from the launching Intent; its flag and id select the records, and it is passed
     * on to both editor screens.
     */
    private File_Group zfile_group;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appwuzilistdetail);
        initViews();
    }

    public void initViews() {
        // Both extras are read without null checks, so the launching Intent must carry
        // "daterecord" and "zfile_group".
        dateRecord = (DateRecord) getIntent().getSerializableExtra("daterecord");
        zfile_group = (File_Group) getIntent().getSerializableExtra("zfile_group");
        fileGroup = dateRecord.getFileGroup();
        message_title = (TextView) findViewById(R.id.message_title);
        message_title.setText(fileGroup.getName());
        handler = new Handler();
        lv_wuzilistdetail = (PullToRefreshListView) findViewById(R.id.lv_wuzilistdetail);
        // BOTH enables pulling at the top and the bottom; the three label calls that follow apply
        // only to the bottom loading layout.
        lv_wuzilistdetail.setMode(PullToRefreshBase.Mode.BOTH);
        lv_wuzilistdetail.getLoadingLayoutProxy(false, true).setPullLabel(
                getString(R.string.pull_to_load));
        lv_wuzilistdetail.getLoadingLayoutProxy(false, true).setRefreshingLabel(
                getString(R.string.loading));
        lv_wuzilistdetail.getLoadingLayoutProxy(false, true).setReleaseLabel(
                getString(R.string.release_to_load));
        wzRecords_list = new ArrayList<>();
        wuzi_adapter = new AppWuZiListDetailAdapter(getApplicationContext(), wzRecords_list);
        lv_wuzilistdetail.setAdapter(wuzi_adapter);
        // Pull-down asks for a fresh query and pull-up asks with old set to true; both callbacks
        // pass that flag through queryWuZiRecord.
        lv_wuzilistdetail.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                queryWuZiRecord(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                queryWuZiRecord(true);
            }
        });

        lv_wuzilistdetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores a second tap that arrives too quickly after the first, so the editor is
                // not opened twice.
                if (!YUtils.isFastDoubleClick()) {
                    MobclickAgent.onEvent(context, "myproject-project-wuzilist-xiangxi-2");
                    // Sample projects can only be viewed, so the tap just shows an OK notice.
                    if (NeedApplication.isShiLi) {
                        new OkAlertDialog(AppWuZiListDetailActivity.this, "\b\b\b\b\b\b示例项目仅供查阅，不能具体操作，谢谢！",
                                new AbstractBaseAlert.OnPressOKButtonListener() {
                                    @Override
                                    public void onOKButtonPressed() {
                                    }
                                }).show();
                    } else if (NeedApplication.getHolder().getProject().getStatus() == 2) {
                        new OkAlertDialog(context, getString(R.string.xiangmuyiguanbi),
                                new AbstractBaseAlert.OnPressOKButtonListener() {
                                    @Override
                                    public void onOKButtonPressed() {

                                    }
                                }).show();
                    } else if (NeedApplication.getHolder().getProject().getStatus() == 1) {
                        new OkCancelAlertDialog(context, getString(R.string.xiangmuyiqianfei), getString(R.string.txt_chongzhi),
                                new AbstractBaseAlert.OnPressOKButtonListener() {
                                    @Override
                                    public void onOKButtonPressed() {
                                        Intent it = new Intent(context, CommonWebViewActivity.class);
                                        it.putExtra("type", "chongzhi");
                                        startActivity(it);
                                    }
                                }).show();
                    } else {
                        // position is handed to the adapter as given, so the row lookup depends on
                        // the adapter's indexing for this list.
                        WZRecord wzRecord = wuzi_adapter.getItem(position);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        String currentDate = sdf.format(new Date());
                        // Takes the first ten characters of create_time to compare with today's
                        // yyyy-MM-dd string; a create_time shorter than ten characters makes
                        // substring throw.
                        String createDate = wzRecord.getCreate_time().substring(0, 10);
                        // Only records created by the current user on the current calendar day
                        // open the editor; taps on any other record do nothing.
                        if (wzRecord.getUser() == NeedApplication.getHolder().getUser().getUid() && currentDate.equals(createDate)) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("wzrecord", wzRecord);
                            bundle.putSerializable("zfile_group", zfile_group);
                            // "list" tells NewWuZiListActivity that it was opened from an existing
                            // record, as opposed to "btn" in addNewWuZi.
                            bundle.putString("flag", "list");
                            intent.putExtras(bundle);
                            intent.setClass(getApplicationContext(), NewWuZiListActivity.class);
                            startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    /**
     * old is passed straight to setOld: pull-up sends true, pull-down and onResume send false.
     */
    public void queryWuZiRecord(boolean old) {
        // Each call sends the file group flag, date record id and project id as body parameters.
        RequestParams params = new RequestParams();
        params.addBodyParameter("flag", zfile_group.getFlag());
        params.addBodyParameter("record_date_id", String.valueOf(dateRecord.getId()));
        params.addBodyParameter("project_id", "" + NeedApplication.getHolder().getProject().getId());
        HttpCallResultBackQueryWuZi httpCallResultBackQueryWuZi = new HttpCallResultBackQueryWuZi(new HttpCallResultBack() {
            @Override
            public void doResult(HttpResult result) {
                // On failure the error goes to NeedApplication.failureResult and the spinner stops
                // here, because fillMyWuZiRecord is not called.
                if (!result.isSuccess()) {
                    NeedApplication.failureResult(result);
                    lv_wuzilistdetail.onRefreshComplete();
                } else {
                    // Posting to the list view runs the reload on the UI thread, where AsyncTask
                    // execute is called.
                    lv_wuzilistdetail.post(new Runnable() {
                        @Override
                        public void run() {
                            fillMyWuZiRecord();
                        }
                    });
                }
            }

            @Override
            public void doFailure() {
                // Stops the refresh indicator when the request fails outright, so the list does
                // not stay in the loading state.
                lv_wuzilistdetail.onRefreshComplete();
            }
        });
        // The request object also receives the file group and the old flag, which pass no further
        // through this class.
        httpCallResultBackQueryWuZi.setParams(params);
        httpCallResultBackQueryWuZi.setFile_group(zfile_group);
        httpCallResultBackQueryWuZi.setOld(old);
        NeedApplication.post(httpCallResultBackQueryWuZi);
    }


    public void fillMyWuZiRecord() {
        // Each call creates a new task, because an AsyncTask instance can only be executed once.
        DBAsyncWZ dbAsyncWZ = new DBAsyncWZ();
        dbAsyncWZ.execute();
    }

    class DBAsyncWZ extends AsyncTask<Void, Void, List<WZRecord>> {
        @Override
        protected List<WZRecord> doInBackground(Void... params) {
            List<WZRecord> list;
            try {
                // Selects rows matching the current project, zfile_group and dateRecord, sorted
                // descending by create_time; runs off the UI thread.
                list = NeedApplication.db.findAll(Selector.from(WZRecord.class)
                        .where("project", "=", NeedApplication.getHolder().getProject().getId())
                        .and("file_group", "=", zfile_group.getId())
                        .and("record_date", "=", dateRecord.getId())
                        .orderBy("create_time", true));
            } catch (DbException e) {
                e.printStackTrace();
                // A database error is logged and leaves the list empty, instead of failing the
                // refresh.
                list = null;
            }
            return list;
        }

        @Override
        protected void onPostExecute(List<WZRecord> wzRecords) {
            // Runs on the UI thread; clearing first means a null result shows an empty list rather
            // than stale rows.
            wzRecords_list.clear();
            if (wzRecords != null) {
                wzRecords_list.addAll(wzRecords);
            }
            wuzi_adapter.notifyDataSetChanged();
            // Every successful query ends here, which stops the refresh indicator started by the
            // pull.
            lv_wuzilistdetail.onRefreshComplete();
        }
    }

    /**
     * Opens NewWuZiOutListActivity for a new entry, passing only the file group and the "btn"
     * flag; no date record is passed.
     */
    public void addNewWuZi(View view) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("zfile_group", zfile_group);
        bundle.putString("flag", "btn");
        intent.putExtras(bundle);
        intent.setClass(getApplicationContext(), NewWuZiOutListActivity.class);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this); // 统计时长
        // Queries again on every return to this screen, so changes made in the editor appear
        // afterwards.
        queryWuZiRecord(false);
        // Loads rows already in the local database at once, before the query above completes.
        fillMyWuZiRecord();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this); // 统计时长
    }
}
