/*
 * Shows the dated records of one file group, which arrives as the "zfile_group" intent extra, in a
 * pull-to-refresh list backed by a single in-memory list. In normal mode, onResume or a pull
 * starts HttpAsyncQueryRD, which calls asyncQueryRD to post a server request; its callback then
 * starts DBAsyncWZ, which rebuilds the list from the local database. In search mode the time bar
 * (llTime) is visible, a date range is picked through the shared static CalendarSelectedDialog,
 * and searchByTime appends the matching server records to the list after writing them to the
 * database. While the time bar is visible, pull gestures only end the spinner, so search results
 * stay on screen.
 */
package com.lanlevio.youneed.activity;

import android.content.Intent;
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
import com.lanlevio.youneed.adapter.AppDateRecordAdapter;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.dialog.AbstractBaseAlert;
import com.lanlevio.youneed.dialog.OkAlertDialog;
import com.lanlevio.youneed.dialog.OkCancelAlertDialog;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpCallResultBackRecordDate;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.interfaces.OnSelectedDatesListener;
import com.lanlevio.youneed.model.DateRecord;
import com.lanlevio.youneed.model.File_Group;
import com.lanlevio.youneed.utils.CalendarSelectedDialog;
import com.lanlevio.youneed.utils.CheckHasNet;
import com.lanlevio.youneed.utils.QueryPowerUtils;
import com.lanlevio.youneed.utils.YUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 项目Record（记录）
 */
public class AppWuZiListActivity extends BaseActivity implements
      View.OnClickListener {

   /**
    * Set once from the intent in onCreate and dereferenced there right away, so the extra must be
    * present; it supplies the flag, id and project used by every request and query.
    */
   private File_Group zfile_group;
   private PullToRefreshListView wuzilistLv;
   /**
    * The list the adapter was built over; it is only ever cleared or appended to in place,
    * followed by notifyDataSetChanged, and never reassigned after onCreate.
    */
   private List<DateRecord> dateRecordList;
   private AppDateRecordAdapter daterecordAdapter;
   private LinearLayout llYouhao;
   private Button btnNew, btnPickup, btnSearch;
   private EditText etStartTime, etEndTime;
   /**
    * Created on the main thread in onCreate; its only message, what == 1 from stop(), ends the
    * refresh animation.
    */
   private Handler handler;
   private TextView message_title;
   private RelativeLayout rlSearch;
   private LinearLayout llTime, llSearchPress;// 时间筛选的线性View
   /**
    * Static, so one dialog is shared across instances; it is built lazily and set to null in
    * onDestroy, so a new activity builds one whose listener writes to its own fields.
    */
   public static CalendarSelectedDialog calendarDialog;
   /**
    * Date bounds for the calendar, set in initViews to one year before and one year after the
    * moment the screen opened.
    */
   private Calendar lastYear;
   private Calendar nextYear;
   private AppWuZiListActivity instance;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      instance = this;
      setContentView(R.layout.appwuzilist);
      message_title = (TextView) findViewById(R.id.message_title);
      // Lets stop() finish the refresh from a worker thread, because onRefreshComplete touches
      // views and must run here.
      handler = new Handler() {
         @Override
         public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
               wuzilistLv.onRefreshComplete();
            }
         }
      };

      zfile_group = (File_Group) getIntent()
            .getSerializableExtra("zfile_group");

      message_title.setText(zfile_group.getName());
      wuzilistLv = (PullToRefreshListView) findViewById(R.id.lv_wuzilist);

      initViews();

      dateRecordList = new ArrayList<DateRecord>();
      daterecordAdapter = new AppDateRecordAdapter(
            getApplicationContext(), dateRecordList);
      wuzilistLv.setAdapter(daterecordAdapter);

      // Both pull directions are enabled, but only the end (pull-up) loading labels are replaced;
      // the old flag passed to the query tells the request which direction was pulled.
      wuzilistLv.setMode(PullToRefreshBase.Mode.BOTH);
      wuzilistLv.getLoadingLayoutProxy(false, true).setPullLabel(
            getString(R.string.pull_to_load));
      wuzilistLv.getLoadingLayoutProxy(false, true).setRefreshingLabel(
            getString(R.string.loading));
      wuzilistLv.getLoadingLayoutProxy(false, true).setReleaseLabel(
            getString(R.string.release_to_load));

      wuzilistLv
            .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
               @Override
               public void onPullDownToRefresh(
                     PullToRefreshBase<ListView> refreshView) {
                  // With the date bar showing, a pull does not fetch, because a normal query would
                  // replace the search results; stop() just hides the spinner after half a second.
                  if (llTime.getVisibility() == View.VISIBLE) {
                     stop();
                  } else {
                     query_record_date_by_group(false);
                  }
               }

               @Override
               public void onPullUpToRefresh(
                     PullToRefreshBase<ListView> refreshView) {
                  if (llTime.getVisibility() == View.VISIBLE) {
                     stop();
                  } else {
                     query_record_date_by_group(true);
                  }
               }
            });

      wuzilistLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

         @Override
         public void onItemClick(AdapterView<?> parent, View view,
               int position, long id) {
            if (!YUtils.isFastDoubleClick()) {
               MobclickAgent.onEvent(context,
                     "myproject-project-wuzilist-xiangxi-1");
               // The pull-to-refresh list counts a header row in position, so adapter index =
               // position - 1; for example, the first record is clicked at position 1 and read as
               // item 0.
               if (daterecordAdapter.getItem(position - 1) == null)
                  return;
               DateRecord dateRecord = daterecordAdapter
                     .getItem(position - 1);

               // The record is marked read and saved with replace, so the next database reload in
               // DBAsyncWZ shows it as read.
               dateRecord.setIs_read(true);
               try {
                  NeedApplication.db.replace(dateRecord);
               } catch (DbException e) {
                  e.printStackTrace();
               }

               Intent intent = new Intent();
               Bundle bundle = new Bundle();
               bundle.putSerializable("daterecord", dateRecord);
               bundle.putSerializable("zfile_group", zfile_group);
               // "list" tells the detail screen it was opened from an existing record, as opposed
               // to "btn" sent by the new-record button.
               bundle.putString("flag", "list");
               intent.putExtras(bundle);
               intent.setClass(getApplicationContext(),
                     AppWuZiListDetailActivity.class);

               startActivity(intent);
            }
         }
      });
   }

   /**
    * 初始化
    */
   private void initViews() {
      btnNew = (Button) findViewById(R.id.btnNew);
      btnNew.setOnClickListener(this);
      llYouhao = (LinearLayout) findViewById(R.id.ll_youhao);
      btnPickup = (Button) findViewById(R.id.btn_pickup);
      btnPickup.setOnClickListener(this);
      btnSearch = (Button) findViewById(R.id.btn_search);
      btnSearch.setOnClickListener(this);

      etEndTime = (EditText) findViewById(R.id.tv_end_time);
      // Not focusable, so a tap raises a click that opens the calendar instead of the keyboard;
      // the field is only ever filled by the dialog listener.
      etEndTime.setFocusable(false);
      etEndTime.setOnClickListener(this);

      etStartTime = (EditText) findViewById(R.id.tv_start_time);
      etStartTime.setFocusable(false);
      etStartTime.setOnClickListener(this);

      rlSearch = (RelativeLayout) findViewById(R.id.rl_search);

      llTime = (LinearLayout) findViewById(R.id.ll_et_time);

      llSearchPress = (LinearLayout) findViewById(R.id.ll_search_press);
      llSearchPress.setOnClickListener(this);

      lastYear = Calendar.getInstance();
      lastYear.add(Calendar.YEAR, -1);
      nextYear = Calendar.getInstance();
      nextYear.add(Calendar.YEAR, +1);// 明年的日历
   }

   /**
    * Runs on the HttpAsyncQueryRD background thread and only posts the request; the project id
    * comes from the application holder's current project, which DBAsyncWZ also filters on.
    */
   public void asyncQueryRD(boolean old) {
      RequestParams params = new RequestParams();
      params.addBodyParameter("flag", zfile_group.getFlag());
      params.addBodyParameter("project_id",
            "" + NeedApplication.getHolder().getProject().getId());
      HttpCallResultBackRecordDate httpCallResultBackRecordDate = new HttpCallResultBackRecordDate(
            new HttpCallResultBack() {

               @Override
               public void doResult(HttpResult result) {
                  // The response body is not read here: whether or not the request succeeded, the
                  // list is rebuilt from the local database, and a failure is additionally
                  // reported through failureResult.
                  if (!result.isSuccess()) {
                     NeedApplication.failureResult(result);
                  }
                  // Posting to the list view moves the reload onto the UI thread, where the list
                  // and visibility changes it ends in must happen.
                  wuzilistLv.post(new Runnable() {
                     @Override
                     public void run() {
                        fillMyWZRecord();
                     }
                  });
               }

               @Override
               public void doFailure() {
                  // A transport failure leaves the shown list as it was and only stops the
                  // spinner.
                  wuzilistLv.onRefreshComplete();
               }
            });
      httpCallResultBackRecordDate.setFile(zfile_group);
      httpCallResultBackRecordDate.setOld(old);
      httpCallResultBackRecordDate.setIsSearch(false);
      httpCallResultBackRecordDate.setParams(params);
      NeedApplication.post(httpCallResultBackRecordDate);
   }

   @Override
   public void onClick(View v) {
      switch (v.getId()) {
         // Checks run in order: double-click guard, network, project status (2 shows a closed
         // notice, 1 offers a recharge page), then write permission; only a project with another
         // status and write rights reaches the new-record screen.
         case R.id.btnNew:
            if (!YUtils.isFastDoubleClick()) {
               if (CheckHasNet.checkNet(context) == 0) {
                  YUtils.showLToast(context, R.string.network_unavailable);
                  break;
               }
               MobclickAgent.onEvent(context, "myproject-project-wuzilist-3-1");
               if (NeedApplication.getHolder().getProject().getStatus() == 2) {
                  new OkAlertDialog(context,
                        context.getString(R.string.xiangmuyiguanbi),
                        new AbstractBaseAlert.OnPressOKButtonListener() {
                           @Override
                           public void onOKButtonPressed() {
                           }
                        }).show();
               } else if (NeedApplication.getHolder().getProject().getStatus() == 1) {
                  new OkCancelAlertDialog(context,
                        context.getString(R.string.xiangmuyiqianfei),
                        context.getString(R.string.txt_chongzhi),
                        new AbstractBaseAlert.OnPressOKButtonListener() {
                           @Override
                           public void onOKButtonPressed() {
                              Intent it = new Intent(AppWuZiListActivity.this.context,
                                    CommonWebViewActivity.class);
                              it.putExtra("type", "chongzhi");
                              startActivity(it);
                           }
                        }).show();
               } else {
                  if (!QueryPowerUtils
                        .canWritePowers(zfile_group, context)) {
                     break;
                  } else {
                     // Clearing the start time before leaving makes onResume run a normal server
                     // query on return, so the newly created record appears.
                     rlSearch.setVisibility(View.GONE);
                     llSearchPress.setVisibility(View.VISIBLE);
                     etEndTime.setText("");
                     etStartTime.setText("");
                     Intent intent = new Intent();
                     Bundle bundle = new Bundle();
                     bundle.putSerializable("zfile_group",
                           zfile_group);
                     bundle.putString("flag", "btn");
                     intent.putExtras(bundle);
                     intent.setClass(getApplicationContext(),
                           NewWuZiListActivity.class);
                     startActivity(intent);
                  }
               }
            }
            break;
         // Swaps the search button for the date inputs; from now on llTime is visible, so pulls no
         // longer fetch.
         case R.id.ll_search_press:
            llSearchPress.setVisibility(View.GONE);
            llTime.setVisibility(View.VISIBLE);
            rlSearch.setVisibility(View.VISIBLE);
            break;

         // Both date fields open the same dialog, whose listener fills start and end together.
         case R.id.tv_start_time:
            showCalendarDialog();
            break;

         case R.id.tv_end_time:
            showCalendarDialog();
            break;

         case R.id.btn_search:
            // Only the start date is checked, because the dialog listener always sets the end date
            // in the same step.
            if (etStartTime.getText() == null || "".equals(etStartTime.getText().toString())) {
               YUtils.showToast(instance, "请设置时间范围后再搜索");
            } else {
               llSearchPress.setVisibility(View.GONE);
               // The list is emptied first because searchByTime appends its results instead of
               // replacing them.
               dateRecordList.clear();
               daterecordAdapter.notifyDataSetChanged();
               searchByTime();
            }
            break;

         // Leaves search mode: hides the date bar, clears both dates and reloads the group's
         // records from the local database, without a server request.
         case R.id.btn_pickup:
            llSearchPress.setVisibility(View.VISIBLE);
            llTime.setVisibility(View.GONE);
            rlSearch.setVisibility(View.GONE);
            llSearchPress.setVisibility(View.VISIBLE);

            etEndTime.setText("");
            etStartTime.setText("");
            dateRecordList.clear();
            daterecordAdapter.notifyDataSetChanged();
            fillMyWZRecord();
            break;

         default:
            break;
      }
   }

   /**
    * Sends the chosen range as formatted by longtimeToDateYMD; unlike asyncQueryRD, the project id
    * here comes from the file group itself.
    */
   private void searchByTime() {
      RequestParams params = new RequestParams();
      params.addBodyParameter("flag", zfile_group.getFlag());
      params.addBodyParameter("start_date", etStartTime.getText()
            .toString());
      params.addBodyParameter("end_date", etEndTime.getText().toString());
      params.addBodyParameter("project_id",
            "" + zfile_group.getProject());
      HttpCallResultBackRecordDate httpCallResultBackRecordDate = new HttpCallResultBackRecordDate(
            new HttpCallResultBack() {

               @Override
               public void doResult(HttpResult result) {
                  if (!result.isSuccess()) {
                     NeedApplication.failureResult(result);
                  } else {
                     // Parsed records are written to the database and then appended; if replaceAll
                     // throws, addAll is skipped and the list stays as the search button left it,
                     // empty.
                     if (result.getResultArr() != null) {
                        List<DateRecord> dateRecords = JSON.parseArray(result.getResultArr().toString(),
                              DateRecord.class);
                        try {
                           NeedApplication.db.replaceAll(dateRecords);
                           dateRecordList.addAll(dateRecords);
                        } catch (DbException e) {
                           e.printStackTrace();
                        }
                     }
                     daterecordAdapter.notifyDataSetChanged();
                     // An empty result shows the llYouhao placeholder in place of the list, the
                     // same rule DBAsyncWZ applies.
                     if (dateRecordList.size() == 0) {
                        llYouhao.setVisibility(View.VISIBLE);
                        wuzilistLv.setVisibility(View.GONE);
                     } else {
                        llYouhao.setVisibility(View.GONE);
                        wuzilistLv.setVisibility(View.VISIBLE);
                     }
                  }
               }

               @Override
               public void doFailure() {
                  wuzilistLv.onRefreshComplete();
               }
            });
      httpCallResultBackRecordDate.setFile(zfile_group);
      httpCallResultBackRecordDate.setOld(false);
      // Marks the request as a search, while asyncQueryRD sends false for the same setter.
      httpCallResultBackRecordDate.setIsSearch(true);
      httpCallResultBackRecordDate.setParams(params);
      NeedApplication.post(httpCallResultBackRecordDate);
   }

   /**
    * The first call only constructs the dialog; later calls reuse the stored instance and call
    * show().
    */
   private void showCalendarDialog() {
      if (calendarDialog == null) {
         calendarDialog = new CalendarSelectedDialog(lastYear.getTime(),
               nextYear.getTime(), instance,
               new OnSelectedDatesListener() {
                  @Override
                  public void OnDatesSelected(List<Date> selectedDates) {
                     List<Date> dates = new ArrayList<Date>();
                     dates = selectedDates;
                     int size = selectedDates.size();

                     // An empty selection leaves both fields unchanged. One date sets start and
                     // end to the same day; several use the first and last entries, for example
                     // three dates give start = item 0 and end = item 2.
                     if (selectedDates.size() != 0) {
                        if (selectedDates.size() == 1) {
                           etStartTime.setText(YUtils
                                 .longtimeToDateYMD(selectedDates
                                       .get(0).getTime()));
                           etEndTime.setText(YUtils
                                 .longtimeToDateYMD(selectedDates
                                       .get(0).getTime()));
                        } else {
                           etStartTime.setText(YUtils
                                 .longtimeToDateYMD(selectedDates
                                       .get(0).getTime()));
                           etEndTime.setText(YUtils
                                 .longtimeToDateYMD(selectedDates
                                       .get(size - 1).getTime()));
                        }
                     }
                  }
               });
      } else {
         calendarDialog.show();
      }
   }

   // 请求网络的
   public void query_record_date_by_group(boolean old) {
      HttpAsyncQueryRD httpAsyncQueryRD = new HttpAsyncQueryRD();
      httpAsyncQueryRD.execute(new Boolean[] { old });
   }

   // 从数据库读取记录
   public void fillMyWZRecord() {
      DBAsyncWZ dbAsyncWZ = new DBAsyncWZ();
      dbAsyncWZ.execute();
   }

   @Override
   public void onResume() {
      super.onResume();
      MobclickAgent.onResume(this);
      MobclickAgent.onEvent(context, "myproject-project-wuzilist-3");
      // trim() never returns null, so only the empty check matters: a server query runs on resume
      // only when no search range is filled, which keeps search results when coming back from a
      // detail screen.
      if (etStartTime.getText().toString().trim() == null || "".equals(etStartTime.getText().toString().trim())) {
         query_record_date_by_group(false);
      }
   }

   @Override
   public void onPause() {
      super.onPause();
      MobclickAgent.onPause(this);
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Drops the static dialog so it does not keep this destroyed activity's views reachable
      // through its listener.
      calendarDialog = null;
   }

   // 延时结束刷新状态
   private void stop() {
      // Sleeps 500 ms on a new thread, then sends what == 1 to the handler, which ends the refresh
      // on the main thread.
      new Thread() {
         @Override
         public void run() {
            super.run();
            try {
               sleep(500);
               Message msg = new Message();
               msg.what = 1;
               handler.sendMessage(msg);
            } catch (InterruptedException e) {
               e.printStackTrace();
            }
         }
      }.start();
   }

   /**
    * params[0] is the old flag from query_record_date_by_group; the task returns nothing, because
    * results arrive through the HTTP callback.
    */
   class HttpAsyncQueryRD extends AsyncTask<Boolean, Void, Void> {

      @Override
      protected Void doInBackground(Boolean... params) {
         asyncQueryRD(params[0]);
         return null;
      }
   }

   /**
    * Reads every stored record for the current project and this file group, sorted descending by
    * date, and swaps them into the shown list.
    */
   class DBAsyncWZ extends AsyncTask<Void, Void, List<DateRecord>> {

      @Override
      protected List<DateRecord> doInBackground(Void... params) {
         List<DateRecord> resultList;
         try {
            resultList = NeedApplication.db.findAll(Selector
                  .from(DateRecord.class)
                  .where("project", "=",
                        NeedApplication.getHolder().getProject()
                              .getId())
                  .and("file_group", "=", zfile_group.getId())
                  .orderBy("date", true));
         } catch (DbException e) {
            // A database error yields null, which onPostExecute treats the same as an empty
            // result.
            resultList = null;
            e.printStackTrace();
         }
         return resultList;
      }

      @Override
      protected void onPostExecute(List<DateRecord> resultList) {
         // The list is always cleared first, so repeated reloads never duplicate records; with no
         // rows, the llYouhao placeholder replaces the list view.
         dateRecordList.clear();
         if (resultList != null && resultList.size() > 0) {
            dateRecordList.addAll(resultList);
            llYouhao.setVisibility(View.GONE);
            wuzilistLv.setVisibility(View.VISIBLE);
         } else {
            llYouhao.setVisibility(View.VISIBLE);
            wuzilistLv.setVisibility(View.GONE);
         }
         daterecordAdapter.notifyDataSetChanged();
         // Ends the spinner for both pull directions, since every normal refresh path finishes
         // here.
         wuzilistLv.onRefreshComplete();
      }
   }

}
