/*
 * Shows a pull-to-refresh list of file records for one file group of the current project. The list
 * is read from the local database and refreshed from the server. onResume and each pull call
 * queryBGJG, which runs asyncQuery off the main thread. Its callback posts fillMyBBJG, whose
 * DBAsyncTask reloads bgjg_list from the database and ends the refresh. While the date search
 * panel is open, pulls only end the spinner through stop and the handler, and searchByTime appends
 * server results straight to the list after storing them. Taps open a record, long presses delete
 * it after checks, and project status 1 or 2 blocks both deleting and creating with a dialog.
 */
package com.lanlevio.youneed.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.easemob.chatuidemo.video.util.AsyncTask;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.view.PullToRefreshListView.PullToRefreshBase;
import com.view.PullToRefreshListView.PullToRefreshListView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.adapter.AppImageListAdapter;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.dialog.AbstractBaseAlert;
import com.lanlevio.youneed.dialog.BaseAlertDialogCustom;
import com.lanlevio.youneed.dialog.OkAlertDialog;
import com.lanlevio.youneed.dialog.OkCancelAlertDialog;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpCallResultBackFileRecord;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.interfaces.OnSelectedDatesListener;
import com.lanlevio.youneed.model.AppItem_file;
import com.lanlevio.youneed.model.File;
import com.lanlevio.youneed.model.File_Group;
import com.lanlevio.youneed.utils.CalendarSelectedDialog;
import com.lanlevio.youneed.utils.CheckHasNet;
import com.lanlevio.youneed.utils.QueryPowerUtils;
import com.lanlevio.youneed.utils.TimeQuantumUtils;
import com.lanlevio.youneed.utils.YUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class AppBGJGActivity extends BaseActivity implements View.OnClickListener {

    private PullToRefreshListView lv_BGJG;
    /**
     * Backing list owned by bgjg_adapter; it is always cleared and refilled in place rather than
     * replaced, so the adapter keeps seeing the same object.
     */
    private List<AppItem_file> bgjg_list;
    private AppImageListAdapter bgjg_adapter;
    private Handler tmpMainHandler;
    private TextView message_title;
    /**
     * Group read from the intent extra "zfile_group"; its flag and id scope every request and
     * database query here.
     */
    private File_Group file_group;

    private Map<Integer, Boolean> fileidmap = new HashMap<>();
    /**
     * Reference to this activity, used as the context for dialogs and the network check.
     */
    private AppBGJGActivity instence;

    private Button btnPickup;
    private Button btnSearch;
    private EditText etEndTime;
    private EditText etStartTime;
    private LinearLayout llSearchPress;
    private RelativeLayout rlSearch;
    private LinearLayout llYouhao;
    private LinearLayout llTime;
    private Button btnBack;
    /**
     * Static, so it is shared by every instance of this activity; it is built lazily in
     * showCalendarDialog and set back to null in onDestroy.
     */
    public static CalendarSelectedDialog calendarDialog;
    // 选择日历控件的开始和结束时间
    private Calendar lastYear;
    /**
     * Together with lastYear, sets the date range offered by the calendar dialog: one year before
     * to one year after the moment initViews ran.
     */
    private Calendar nextYear;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instence = this;
        setContentView(R.layout.appbgjg);
        initViews();
        // Created on the main thread, so each handled message runs there. what 0 drops the
        // attached files of the item whose first file id equals arg1 and redraws the list; what -1
        // marks arg1 as false in fileidmap; what 1, sent by stop, ends the pull-to-refresh
        // animation.
        tmpMainHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    for (AppItem_file af : bgjg_list) {
                        // Null and size checks come before get(0), so items without attached files
                        // are skipped instead of throwing.
                        if (af.getFileList() != null && af.getFileList().size() > 0 && af.getFileList().get(0).getId() == msg.arg1) {
                            af.setFileList(null);
                        }
                    }
                    bgjg_adapter.notifyDataSetChanged();
                }
                if (msg.what == -1) {
                    fileidmap.put(msg.arg1, false);
                }
                if (msg.what == 1) {
                    lv_BGJG.onRefreshComplete();
                }
            }
        };
    }

    public void initViews() {
        btnPickup = (Button) findViewById(R.id.btn_pickup);
        btnPickup.setOnClickListener(this);
        btnSearch = (Button) findViewById(R.id.btn_search);
        btnSearch.setOnClickListener(this);
        etEndTime = (EditText) findViewById(R.id.tv_end_time);
        // Turning off focus makes a tap fire onClick, which opens the calendar, instead of
        // focusing the field for typing.
        etEndTime.setFocusable(false);
        etEndTime.setOnClickListener(this);
        etStartTime = (EditText) findViewById(R.id.tv_start_time);
        etStartTime.setFocusable(false);
        etStartTime.setOnClickListener(this);

        rlSearch = (RelativeLayout) findViewById(R.id.rl_search);
        llTime = (LinearLayout) findViewById(R.id.ll_et_time);
        llSearchPress = (LinearLayout) findViewById(R.id.ll_search_press);
        llSearchPress.setOnClickListener(this);
        llYouhao = (LinearLayout) findViewById(R.id.ll_youhao);

        lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        nextYear = Calendar.getInstance();
        nextYear.add(Calendar.YEAR, 1);
        message_title = (TextView) findViewById(R.id.message_title);
        // If the extra is missing this is null and the getName call below throws, so callers must
        // always supply the group.
        file_group = (File_Group) getIntent().getSerializableExtra("zfile_group");
        message_title.setText(file_group.getName());

        lv_BGJG = (PullToRefreshListView) findViewById(R.id.lv_BGJG);
        // BOTH enables pull-down and pull-up; the two directions are handled separately in the
        // refresh listener below.
        lv_BGJG.setMode(PullToRefreshBase.Mode.BOTH);
        bgjg_list = new ArrayList<>();
        bgjg_adapter = new AppImageListAdapter(getApplicationContext(), bgjg_list);
        lv_BGJG.setAdapter(bgjg_adapter);
        // 设置PullRefreshListView上提加载时的加载提示
        lv_BGJG.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_to_load));
        lv_BGJG.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.loading));
        lv_BGJG.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_to_load));

        ListView lv_bg = lv_BGJG.getRefreshableView();

        lv_BGJG.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (!YUtils.isFastDoubleClick()) {
                    MobclickAgent.onEvent(context, "myproject-project-bgimages-xiangxi-1");
                    // The position is shifted by one to index the adapter: position 1 reads item
                    // 0.
                    if (bgjg_adapter.getItem(i - 1) != null) {
                        AppItem_file file = bgjg_adapter.getItem(i - 1);
                        // Uploaded items are saved locally and opened in the detail screen. Items
                        // not yet uploaded are opened in NewPMWorkTaskActivity together with their
                        // group under the "images" key.
                        if (file.isUpload()) {
                            try {
                                NeedApplication.db.saveOrUpdate(file);
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                            // The attached file list is dropped after the item is saved and before
                            // it goes into the bundle, so the files are not serialized with it;
                            // this also changes the item held in bgjg_list.
                            file.setFileList(null);
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("bgimages", file);
                            intent.putExtras(bundle);
                            intent.setClass(getApplicationContext(), AppBgJGInfoActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("images", file);
                            bundle.putSerializable("file_group", file_group);
                            intent.putExtras(bundle);
                            intent.setClass(getApplicationContext(), NewPMWorkTaskActivity.class);
                            startActivity(intent);
                        }
                    }
                }
            }
        });

        lv_BGJG.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>(){

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // While the date panel is visible, a pull does not query and only ends its spinner
                // after 500 ms. Otherwise pull-down passes false and pull-up passes true, and the
                // request receives that flag through setOld.
                if(llTime.getVisibility() == View.VISIBLE){
                    stop();
                }else {
                    queryBGJG(false);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if(llTime.getVisibility() == View.VISIBLE){
                    stop();
                }else {
                    queryBGJG(true);
                }
            }
        });

        lv_bg.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The same one-row shift as in the tap handler; the item is only used in the final
                // branch.
                final AppItem_file file = bgjg_adapter.getItem(i-1);
                // Status 2 shows an information dialog only. Status 1 offers to open
                // CommonWebViewActivity with type "chongzhi". Any other status continues to the
                // delete checks.
                if (NeedApplication.getHolder().getProject().getStatus() == 2) {
                    OkAlertDialog okAlertDialog = new OkAlertDialog(context, context.getString(R.string.xiangmuyiguanbi), new AbstractBaseAlert.OnPressOKButtonListener() {
                        @Override
                        public void onOKButtonPressed() {

                        }
                    });
                    okAlertDialog.show();
                } else if (NeedApplication.getHolder().getProject().getStatus() == 1) {
                    OkCancelAlertDialog okCancelAlertDialog = new OkCancelAlertDialog(context, context.getString(R.string.xiangmuyiqianfei), context.getString(R.string.txt_chongzhi), new AbstractBaseAlert.OnPressOKButtonListener() {
                        @Override
                        public void onOKButtonPressed() {
                            Intent it = new Intent(context, CommonWebViewActivity.class);
                            it.putExtra("type", "chongzhi");
                            startActivity(it);
                        }
                    });

                    okCancelAlertDialog.show();
                } else {
                    MobclickAgent.onEvent(context, "myproject-project-bgimages-4");
                    // Only the record's creator may delete it: its user id must equal the
                    // logged-in uid.
                    if(file.getUser() == NeedApplication.getHolder().getUser().getUid()){
                        //截取下创建时间 只有和当前时间是同一天才能删除！
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String currentDate = sdf.format(new Date());
                        // Both the current time and create_time pass through
                        // TimeQuantumUtils.getTime, so isOutTimeLine compares values of the same
                        // kind.
                        String nowTimeStamp = TimeQuantumUtils.getTime(currentDate);

                        String createDate = file.getCreate_time();
                        String createTimeStamp = TimeQuantumUtils.getTime(createDate);

                        if(!TimeQuantumUtils.isOutTimeLine(createTimeStamp,nowTimeStamp)){//同一天才能删除
                            // The dialog is shown first, and then its message, title and button
                            // listeners are set on the visible dialog.
                            final BaseAlertDialogCustom baseAlertDialogCustom = new BaseAlertDialogCustom(instence);
                            baseAlertDialogCustom.show();

                            baseAlertDialogCustom.setMessage("您确认删除吗？");
                            baseAlertDialogCustom.setTitle("温馨提示");
                            baseAlertDialogCustom.setOnOKListener(new BaseAlertDialogCustom.AlertDialogOKListener() {
                                @Override
                                public void onOKClick() {
                                    MobclickAgent.onEvent(context, "myproject-project-bgimages-4-1");
                                    RequestParams params = new RequestParams();
                                    // The delete request carries the record's group flag and the
                                    // record id. On success, queryBGJG(false) reloads the list
                                    // from the server and then from the database. A failed result
                                    // is reported, and doFailure does nothing.
                                    params.addBodyParameter("flag", file.getFileGroup().getFlag());
                                    params.addBodyParameter("filerecord_id", String.valueOf(file.getId()));
                                    HttpCallBackSample callBackSample = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.DELETE_FILE_BY_FILERECORD_ID, new HttpCallResultBack() {
                                        @Override
                                        public void doResult(HttpResult result) {
                                            if (!result.isSuccess()) {
                                                NeedApplication.failureResult(result);
                                            } else {
                                                //删除后重新查询
                                                queryBGJG(false);
                                                YUtils.showToast(getApplicationContext(), "删除成功");
                                            }
                                        }

                                        @Override
                                        public void doFailure() {

                                        }
                                    });
                                    callBackSample.setParams(params);
                                    NeedApplication.post(callBackSample);
                                }
                            });
                            baseAlertDialogCustom.setOnCancelListener("取消", new BaseAlertDialogCustom.AlertDialogCancelListener() {
                                @Override
                                public void onCancelClick() {
                                    // Cancel only hides the application's shared dialog; nothing
                                    // is sent.
                                    NeedApplication.hideDialog();
                                }
                            });
                        }else{//只可以删除当天的
                            OkAlertDialog okAlertDialog = new OkAlertDialog(context, "\b\b\b\b\b\b仅可以删除当天上传的信息！", new AbstractBaseAlert.OnPressOKButtonListener() {
                                @Override
                                public void onOKButtonPressed() {

                                }
                            });
                            okAlertDialog.show();
                        }
                    }else{
                        OkAlertDialog okAlertDialog = new OkAlertDialog(context, "\b\b\b\b\b\b非本人记录，不能删除，谢谢！", new AbstractBaseAlert.OnPressOKButtonListener() {
                            @Override
                            public void onOKButtonPressed() {

                            }
                        });
                        okAlertDialog.show();
                    }

                }
                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });

    }

    /**
     * 下拉刷新和上拉加载完成
     */
    private void stop(){
        // Returns at once. A background thread waits 500 ms, then sends what 1 so that
        // onRefreshComplete runs on the main thread through the handler. If the thread is
        // interrupted, no message is sent and the spinner keeps running.
        new Thread(){
            @Override
            public void run() {
                super.run();
                try {
                    sleep(500);
                    Message msg = new Message();
                    msg.what = 1;
                    tmpMainHandler.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Creates a new record, with checks in this order: double-click guard, network check (0 means
     * no network), project status, then write permission. Only the group is passed, without an
     * "images" item, which is how NewPMWorkTaskActivity is opened here as opposed to the tap on an
     * existing record.
     */
    public void newBG(View view) {
        if (!YUtils.isFastDoubleClick()) {//屏蔽重复点击
            if (CheckHasNet.checkNet(instence) == 0) {
                YUtils.showLToast(instence, R.string.network_unavailable);
            } else {
                MobclickAgent.onEvent(context, "myproject-project-bgimages-2");
                if (NeedApplication.getHolder().getProject().getStatus() == 2) {
                    OkAlertDialog okAlertDialog = new OkAlertDialog(instence, context.getString(R.string.xiangmuyiguanbi), new AbstractBaseAlert.OnPressOKButtonListener() {
                        @Override
                        public void onOKButtonPressed() {

                        }
                    });
                    okAlertDialog.show();
                } else if (NeedApplication.getHolder().getProject().getStatus() == 1) {
                    OkCancelAlertDialog okCancelAlertDialog = new OkCancelAlertDialog(instence, context.getString(R.string.xiangmuyiqianfei), context.getString(R.string.txt_chongzhi), new AbstractBaseAlert.OnPressOKButtonListener() {
                        @Override
                        public void onOKButtonPressed() {
                            Intent it = new Intent(instence, CommonWebViewActivity.class);
                            it.putExtra("type", "chongzhi");
                            startActivity(it);
                        }
                    });
                    okCancelAlertDialog.show();
                } else {
                    if (QueryPowerUtils.canWritePowers(file_group,context)) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("file_group", file_group);
                        intent.putExtras(bundle);
                        intent.setClass(getApplicationContext(), NewPMWorkTaskActivity.class);
                        startActivity(intent);
                    }
                }

            }
        }
    }

    /**
     * Sends the group flag and project id, with isSearch false and isOld taken from the pull
     * direction. The callback reads nothing from the result; it always reloads the list from the
     * local database instead.
     */
    public void asyncQuery(final boolean isOld) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("flag", file_group.getFlag());
        params.addBodyParameter("project", NeedApplication.getHolder().getProject().getId() + "");

        HttpCallResultBackFileRecord httpCallResultBackFileRecord = new HttpCallResultBackFileRecord(new HttpCallResultBack() {
            @Override
            public void doResult(HttpResult result) {
                // On a failed result the error is reported and the refresh ends, but control still
                // falls through to the reload below, which shows whatever is stored.
                if (!result.isSuccess()) {
                    NeedApplication.failureResult(result);
                    lv_BGJG.onRefreshComplete();
                }
                // Posting to the list view runs fillMyBBJG on the UI thread.
                lv_BGJG.post(new Runnable() {
                    @Override
                    public void run() {
                        fillMyBBJG();
                    }
                });
            }

            @Override
            public void doFailure() {
                // A transport failure only ends the spinner and leaves the list as it was.
                lv_BGJG.onRefreshComplete();
            }
        });
        httpCallResultBackFileRecord.setFile(file_group);
        httpCallResultBackFileRecord.setParams(params);
        httpCallResultBackFileRecord.setOld(isOld);
        httpCallResultBackFileRecord.setIsSearch(false);
        NeedApplication.post(httpCallResultBackFileRecord);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_search_press:
                //弹出时间搜索的框
                llSearchPress.setVisibility(View.GONE);
                llTime.setVisibility(View.VISIBLE);
                rlSearch.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_start_time:
                //弹出选择时间的日历框
                showCalendarDialog();
                break;
            case R.id.tv_end_time:
                //弹出选择时间的日历框
                showCalendarDialog();
                break;
            case R.id.btn_search:
                //按下搜索
                llSearchPress.setVisibility(View.GONE);
                // The list is cleared first because searchByTime appends with addAll; without
                // this, repeating a search would duplicate rows. The time panel stays open, so
                // pulls keep ending without a query.
                bgjg_list.clear();
                bgjg_adapter.notifyDataSetChanged();
                searchByTime();
                break;
            case R.id.btn_pickup:
                //收起时间搜索的框
                llTime.setVisibility(View.GONE);
                rlSearch.setVisibility(View.GONE);
                llSearchPress.setVisibility(View.VISIBLE);
                // Closing the panel empties both dates and reloads the full list from the
                // database, not from the server.
                etEndTime.setText("");
                etStartTime.setText("");
                bgjg_list.clear();
                bgjg_adapter.notifyDataSetChanged();
                fillMyBBJG();
                break;
        }
    }

    //按照时间搜索
    private void searchByTime() {
        // The dates go out as the text of the two fields. They are empty strings if the calendar
        // was never confirmed, and equal when a single day was picked.
        RequestParams params = new RequestParams();
        params.addBodyParameter("flag", file_group.getFlag());
        params.addBodyParameter("project_id", NeedApplication.getHolder().getProject().getId() + "");
        params.addBodyParameter("start_date",etStartTime.getText().toString());
        params.addBodyParameter("end_date",etEndTime.getText().toString());

        HttpCallResultBackFileRecord httpCallResultBackFileRecord = new HttpCallResultBackFileRecord(new HttpCallResultBack() {
            //查询服务器，结果存储到本地
            @Override
            public void doResult(HttpResult result) {
                if (result.isSuccess()) {
                    if (result.getResultArr() != null) {

                        // The whole array is parsed into items. Each element's "files" array is
                        // then stored separately. optJSONArray returns null when "files" is
                        // missing, and the resulting exception is caught, so that element's files
                        // are skipped while the others are still saved.
                        List<AppItem_file> appItem_files = JSON.parseArray(result.getResultArr().toString(), AppItem_file.class);
                        for (int i = 0; i < result.getResultArr().length(); i++) {
                            try {
                                JSONArray files = result.getResultArr().getJSONObject(i).optJSONArray("files");
                                List<File> fileList = JSON.parseArray(files.toString(), File.class);
                                NeedApplication.db.replaceAll(fileList);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        try {
                            NeedApplication.db.replaceAll(appItem_files);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        // Items are appended even if storing them failed, so the screen shows the
                        // search result regardless of the local database.
                        bgjg_list.addAll(appItem_files);
                    }
                    bgjg_adapter.notifyDataSetChanged();
                    // An empty result hides the list and shows the llYouhao view instead.
                    if(bgjg_list.size() == 0){
                        llYouhao.setVisibility(View.VISIBLE);
                        lv_BGJG.setVisibility(View.GONE);
                    } else {
                        llYouhao.setVisibility(View.GONE);
                        lv_BGJG.setVisibility(View.VISIBLE);
                    }
                } else {
                    NeedApplication.failureResult(result);
                }
            }

            @Override
            public void doFailure() {
            }
        });
        httpCallResultBackFileRecord.setParams(params);
        // setOld(true) and setIsSearch(true) distinguish this request from the one in asyncQuery,
        // which uses setIsSearch(false).
        httpCallResultBackFileRecord.setOld(true);
        httpCallResultBackFileRecord.setIsSearch(true);//这次请求为时间搜索
        httpCallResultBackFileRecord.setFile(file_group);

        NeedApplication.post(httpCallResultBackFileRecord);
    }

    // 显示日期选择框
    private void showCalendarDialog() {
        // The first call only constructs the dialog, and later calls show the existing one.
        // Because the field is static, the listener keeps writing into the fields of the activity
        // that built it until onDestroy resets it.
        if (calendarDialog == null) {
            calendarDialog = new CalendarSelectedDialog(lastYear.getTime(),
                    nextYear.getTime(), instence, new OnSelectedDatesListener() {

                // 日期选择界面点击确认时调用该方法
                @Override
                public void OnDatesSelected(List<Date> dates) {
                    List<Date> selectedDates = new ArrayList<Date>();
                    selectedDates = dates;
                    int size = selectedDates.size();
                    // No dates leaves both fields unchanged. One date fills both fields with that
                    // day. Several dates use the first and last in list order, for example three
                    // dates give start from item 0 and end from item 2.
                    if(selectedDates.size() == 0){
                    }else if(selectedDates.size() == 1){
                        //设置开始时间 和结束时间 为这一天
                        etStartTime.setText(YUtils.longtimeToDateYMD(selectedDates.get(0).getTime()));
                        etEndTime.setText(YUtils.longtimeToDateYMD(selectedDates.get(0).getTime()));
                    }else{
                        etStartTime.setText(YUtils.longtimeToDateYMD(selectedDates.get(0).getTime()));
                        etEndTime.setText(YUtils.longtimeToDateYMD(selectedDates.get(size-1).getTime()));
                    }
                }
            });
        } else {
            calendarDialog.show();
        }
    }
    /**
     * The flag is passed three times, but doInBackground reads only params[0].
     */
    public void queryBGJG(boolean isOld) {
        HttpAsyncTask httpAsyncTask = new HttpAsyncTask();
        httpAsyncTask.execute(isOld, isOld, isOld);
    }


    /**
     * Every call starts a new database task; the task replaces the list contents when it finishes.
     */
    public void fillMyBBJG() {
        DBAsyncTask dbAsyncTask = new DBAsyncTask();
        dbAsyncTask.execute();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onEvent(context, "myproject-project-bgimages-1");
        // Every resume, including a return from the detail or new-record screens, re-queries the
        // server as a pull-down would.
        queryBGJG(false);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static dialog makes the next instance build a new one whose listener is
        // bound to that instance.
        calendarDialog = null;
    }

    class HttpAsyncTask extends AsyncTask<Boolean, Void, Void> {

        @Override
        protected Void doInBackground(Boolean... params) {
            // Only starts the request; the result arrives through the callback in asyncQuery, so
            // this task has nothing to return.
            asyncQuery(params[0]);
            return null;
        }
    }

    class DBAsyncTask extends AsyncTask<Void, Void, List<AppItem_file>> {

        @Override
        protected List<AppItem_file> doInBackground(Void... voids) {
            List<AppItem_file> list = null;
            try {
                // Only active records of the current project and this group are selected, ordered
                // by create_time with the descending flag set, so the newest come first.
                list = NeedApplication.db.findAll(Selector.from(AppItem_file.class).where("project", "=", NeedApplication.getHolder().getProject().getId()).and("file_group", "=", file_group.getId()).and("is_active", "=", true).orderBy("create_time", true));
            } catch (DbException e) {
                // On a database error the list stays null, and onPostExecute then shows the empty
                // view.
                e.printStackTrace();
            }
            return list;
        }

        @Override
        protected void onPostExecute(List<AppItem_file> result) {
            // Clears, refills and toggles between the list and the empty view, then ends the
            // refresh; every reload path ends the spinner here.
            bgjg_list.clear();
            if( result != null && result.size() >0) {
                bgjg_list.addAll(result);
                llYouhao.setVisibility(View.GONE);
                lv_BGJG.setVisibility(View.VISIBLE);
            } else {
                llYouhao.setVisibility(View.VISIBLE);
                lv_BGJG.setVisibility(View.GONE);
            }
            bgjg_adapter.notifyDataSetChanged();
            lv_BGJG.onRefreshComplete();
        }
    }
}
