/*
 * Runs the home work screen for the stored current project. The screen has a header with the
 * project name, ID and badge icon, today's date and weather, an attendance strip, and a list of
 * work items whose counts feed a tab badge and whose taps open per-type list screens. On resume or
 * when shown, queryWorkCenterData asks the server for the project; the project callback then
 * starts the weather, work-list and attendance requests, or resets the header to fixed texts when
 * the stored id is 0. Calls kept in fields are cancelled when the fragment is hidden. The goTo
 * methods each check that the project is enabled, and for notices and work points that the user is
 * a manager, before opening a creation screen with a request code. onActivityResult turns a
 * matching result into the list screen for the same kind of item.
 */
package com.lanlevio.youneed.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.netease.nim.demo.TTJDApplication;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.view.CircleImageView;
import com.view.ForNumberTextView;
import com.view.NoScrollListView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.approval.ApprovalListActivity;
import com.lanlevio.youneed.app.approval.NewAppItemApprovalActivity;
import com.lanlevio.youneed.app.check.AppItemInspectCheckListActivity;
import com.lanlevio.youneed.app.doc.AppItemDocHistoryActivity;
import com.lanlevio.youneed.app.dongtai.DongTaiListActivity;
import com.lanlevio.youneed.app.dongtai.NewAppItemDongtaiActivity;
import com.lanlevio.youneed.app.notice.NewAppItemNoticeActivity;
import com.lanlevio.youneed.app.notice.NoticeListActivity;
import com.lanlevio.youneed.app.report.NewAppItemReportActivity;
import com.lanlevio.youneed.app.report.ReportListActivity;
import com.lanlevio.youneed.app.sglog.NewAppItemSgLogActivity;
import com.lanlevio.youneed.app.sglog.SgLogActivity;
import com.lanlevio.youneed.app.sign.AppItemSignListNewActivity;
import com.lanlevio.youneed.app.task.NewAppItemTaskActivity;
import com.lanlevio.youneed.app.task.TaskListActivity;
import com.lanlevio.youneed.app.workpoint.NewAppItemWorkPointActivity;
import com.lanlevio.youneed.app.workpoint.WorkPointListActivity;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.contact.activity.AddFriendsActivity;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.greendao.gen.Project;
import com.lanlevio.youneed.greendao.gen.WorkDynamic;
import com.lanlevio.youneed.lftools.TypeFlagEnum;
import com.lanlevio.youneed.project.activity.NewProjectActivity;
import com.lanlevio.youneed.project.activity.ProjectInfoActivity;
import com.lanlevio.youneed.wroktop.activity.SwitchOrganizationActivity;
import com.lanlevio.youneed.wroktop.activity.WorkItemInforeceiptListActivity;
import com.lanlevio.youneed.wroktop.adapter.WorkDynamicListAdapter;
import com.lanlevio.youneed.wroktop.bean.DakaPrompt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class YzxTaskFragment extends BaseFragment {

  /**
   * Root of the inflated layout, kept so showFastActionPPW can anchor the action window to it.
   */
  private View rootView;
  @Bind(R.id.task_fragment) FrameLayout taskFragment;
  /**
   * Set in onAttach. checkManagerAndGo and the project icon load use this field instead of
   * getContext().
   */
  private Context context;

  @Bind(R.id.list_work) NoScrollListView listWork;

  /**
   * Created once in initWorkList and handed to workDynamicAdapter. The methods here only clear and
   * refill it in place, then call notifyDataSetChanged. onItemClick reads it by row position.
   */
  private List<WorkDynamic> workDynamicList;
  private WorkDynamicListAdapter workDynamicAdapter;
  @Bind(R.id.iv_work_menu) ImageView ivMenu;

  /**
   * Static; set to this in onViewCreated, so it points at the instance whose view was created most
   * recently.
   */
  public static YzxTaskFragment fragmet;

  /**
   * Created on the first showActionWindow call and destroyed in onDestroyView.
   */
  WorkActionWindow actionWindow;

  @Bind(R.id.iv_project_head) CircleImageView ivProjectHead;
  @Bind(R.id.tv_proj_name) TextView tvProjName;
  @Bind(R.id.tv_proj_id) TextView tvProjId;
  @Bind(R.id.ll_project_info) LinearLayout llProjectInfo;
  @Bind(R.id.iv_unread) ImageView ivUnread;

  @Bind(R.id.date_tag) TextView tvDate;
  @Bind(R.id.txtDate) TextView tvWeekDay;
  @Bind(R.id.txtQiWen) TextView txtQiWen;
  @Bind(R.id.txtAdressWeather) TextView txtAdressWeather;
  @Bind(R.id.txtWind) TextView txtWind;
  @Bind(R.id.rl_weather) RelativeLayout rlWeather;
  @Bind(R.id.ll_creatpro) LinearLayout ll_creatpro;
  @Bind(R.id.bt_creatpro) Button bt_creatpro;
  @Bind(R.id.qiWen_tag) TextView qiWenTag;
  @Bind(R.id.textView2) TextView textView2;
  @Bind(R.id.tianqi_tag) TextView tianqiTag;
  @Bind(R.id.wind_tag) TextView windTag;

  @Bind(R.id.tv_days) ForNumberTextView tvKgdays;
  @Bind(R.id.tv_days_tag) TextView tvDaysTag;

  @Bind(R.id.file_receipt_tv) TextView fileReceiptTv;
  @Bind(R.id.file_receipt_ll) LinearLayout fileReceiptLl;
  @Bind(R.id.empty_view) LinearLayout emptyView;
  @Bind(R.id.tv_sign_alert) TextView tvSignAlert;
  @Bind(R.id.ll_daka_prompt) LinearLayout llDakaPrompt;
  @Bind(R.id.tv_sign) TextView tvSign;
  @Bind(R.id.iv_kaoqin) ImageView ivKaoqin;
  @Bind(R.id.hide_receipt_iv) ImageView hideReceiptIv;
  @Bind(R.id.iv_task_unread) ImageView ivTaskUnread;
  @Bind(R.id.tv_task_title) TextView tvTaskTitle;
  @Bind(R.id.home_task_top_bar) RelativeLayout homeTaskTopBar;

  /**
   * Four icons drawn at the end of tvProjId. loadFirstProject picks one from getIs_renzheng and
   * from whether getEnable_days is above zero.
   */
  private Drawable usableDrawable;
  private Drawable subscribeDrawable;
  private Drawable subscribeExpiredDrawable;
  private Drawable usableExpiredDrawable;
  private boolean isDataLoaded = false;

  /**
   * Stores the two strings in the argument bundle under "param1" and "param2", which the framework
   * keeps across fragment re-creation.
   */
  public static YzxTaskFragment newInstance(String param1, String param2) {
    YzxTaskFragment fragment = new YzxTaskFragment();
    Bundle args = new Bundle();
    args.putString("param1", param1);
    args.putString("param2", param2);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  /**
   * Runs after onCreateView has bound the fields, so initWorkList can already use listWork and
   * emptyView. Tapping ivMenu calls goToDongtai and a long press calls goToRizhi, both without a
   * completion listener.
   */
  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initWorkList();
    ivMenu.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        goToDongtai(null);
      }
    });
    ivMenu.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        goToRizhi(null);
        // Returning true consumes the long press, so the ordinary click listener does not also
        // fire when the finger lifts.
        return true;
      }
    });
    // Assigned only once the view exists, so the static reference never points at an instance
    // without bound fields from this point on.
    fragmet = this;
    emptyHook();
  }

  /**
   * Does nothing until initWorkList has created the list and adapter. Otherwise it empties the
   * list and swaps the list view for the empty view.
   */
  public void cleanWorkList() {
    if (workDynamicList == null || workDynamicAdapter == null) {
      return;
    }
    workDynamicList.clear();
    workDynamicAdapter.notifyDataSetChanged();
    listWork.setVisibility(View.GONE);
    emptyView.setVisibility(View.VISIBLE);
  }

  /**
   * Kept so onHiddenChanged can cancel an in-flight work-list request.
   */
  private Call<JSONObject> workDynamicCall;

  /**
   * Replaces the list with the server's array for projectId. A non-empty array is shown. A success
   * with an empty array clears the list and shows the empty view. A success with no array shows
   * the go-project dialog when the stored id is 0 and otherwise clears. A failed result clears and
   * toasts the message. Every path except the dialog return ends with updateTabBadge, including a
   * network failure.
   */
  private void loadWorkDynamic(final long projectId) {
    workDynamicCall = ApiRequestService.getInstance(getContext()).getWorkDynamic(projectId);
    workDynamicCall.enqueue(new Callback<JSONObject>() {
      @Override public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
        JSONObject jsonObject = response.body();
        HttpResult result = new HttpResult(jsonObject);
        if (result.isSuccess()) {
          if (result.getResultArr() != null) {
            List<WorkDynamic> workDynamics =
                JSON.parseArray(result.getResultArr().toString(), WorkDynamic.class);
            if (workDynamics != null && workDynamics.size() > 0) {
              workDynamicList.clear();
              workDynamicList.addAll(workDynamics);
              // With projectId 0 the list is still shown, but nothing is written to the database.
              if (projectId != 0)
                new Thread(new Runnable() {
                  @Override public void run() {
                    List<WorkDynamic> workDynamice = new ArrayList<>();
                    for (WorkDynamic wdi : workDynamicList) {
                      wdi.setProject(projectId);
                      workDynamice.add(wdi.clone());
                    }
                    // The DELETE runs before the insert on the same thread, so for this project it
                    // always completes before the new batch is written.
                    TTJDApplication.getInstance()
                        .getDb()
                        .execSQL("DELETE FROM FILE__GROUP WHERE project = '" + projectId + "'");
                    if (workDynamice.size() > 0) {
                      TTJDApplication.getInstance()
                          .getDaoSession()
                          .getWorkDynamicDao()
                          .insertOrReplaceInTx(workDynamice);
                      workDynamice.clear();
                    }
                  }
                }).start();
              workDynamicAdapter.notifyDataSetChanged();
              if (listWork != null) listWork.setVisibility(View.VISIBLE);
              if (emptyView != null) emptyView.setVisibility(View.GONE);
            } else {
              workDynamicList.clear();
              workDynamicAdapter.notifyDataSetChanged();
              if (listWork != null) listWork.setVisibility(View.GONE);
              if (emptyView != null) emptyView.setVisibility(View.VISIBLE);
              // An empty array still clears the FILE__GROUP rows for a non-zero project, the same
              // as the non-empty branch does before inserting.
              if (projectId != 0)
                new Thread(new Runnable() {
                  @Override public void run() {
                    TTJDApplication.getInstance()
                        .getDb()
                        .execSQL("DELETE FROM FILE__GROUP WHERE project = '" + projectId + "'");
                  }
                }).start();
            }
          } else {
            // A stored project id of 0 shows the go-project dialog and returns early. In that case
            // the list keeps its old contents and the badge is not updated.
            if (TTJDApplication.getHolder().getSPPid(getContext()) == 0) {
              PMTabFrameWork.showGoProjectDialog();
              return;
            }
            workDynamicList.clear();
            workDynamicAdapter.notifyDataSetChanged();
            if (listWork != null) listWork.setVisibility(View.GONE);
            if (emptyView != null) emptyView.setVisibility(View.VISIBLE);
          }
        } else {
          workDynamicList.clear();
          workDynamicAdapter.notifyDataSetChanged();
          if (listWork != null) listWork.setVisibility(View.GONE);
          if (emptyView != null) emptyView.setVisibility(View.VISIBLE);
          YUtils.showToast(result.getMessage());
        }
        // Called after the list has been settled in every branch above, so the badge count matches
        // what the list now holds.
        updateTabBadge();
      }

      @Override public void onFailure(Call<JSONObject> call, Throwable t) {
        YUtils.showToast(t);
        updateTabBadge();
      }
    });
  }

  /**
   * Sums getNum over the current list and posts the total as arg1 of a message with what set to 2.
   * The message is sent only when PMTabFrameWork.receiverHandler is not null. For items with
   * counts 2, 0 and 5 the message carries 7; an empty list sends 0.
   */
  private void updateTabBadge() {
    int count = 0;
    for (WorkDynamic workDynamic : workDynamicList) {
      count += workDynamic.getNum();
    }
    Message message = new Message();
    message.what = 2;
    message.arg1 = count;
    if (PMTabFrameWork.receiverHandler != null)
      PMTabFrameWork.receiverHandler.sendMessage(message);
  }

  /**
   * Must run once per view, after binding. emptyView starts hidden and receives the
   * task_empty_view layout, inflated with a null parent. A second call would add a second copy of
   * that layout.
   */
  private void initWorkList() {
    workDynamicList = new ArrayList<>();
    workDynamicAdapter = new WorkDynamicListAdapter(workDynamicList, getContext());
    emptyView.setVisibility(View.GONE);
    emptyView.addView(LayoutInflater.from(getContext()).inflate(R.layout.task_empty_view, null));
    listWork.setAdapter(workDynamicAdapter);
    listWork.setOnItemClickListener(
        new AdapterView.OnItemClickListener() {
          @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            WorkDynamic workDynamic = workDynamicList.get(position);
            // Each branch compares a literal with the flag using equals, so a null or unknown
            // typeflag matches nothing and the tap is ignored. Most branches pass formWorkTop
            // true, the item title and from "task". The task, work_report, project_notice and
            // shenpi branches send a fixed "flag" instead of the item's own.
            String flag = workDynamic.getTypeflag();
            if ("xin_xi_hui_zhi".equals(flag)) {
              Intent intent =
                  new Intent(getContext(), WorkItemInforeceiptListActivity.class)
                      .putExtra("type", 3)
                      .putExtra("formWorkTop", true)
                      .putExtra("title", workDynamic.getTitle())
                      .putExtra("flag", workDynamic.getTypeflag())
                      .putExtra("from", "task");
              startActivity(intent);
            } else if ("work_point".equals(flag)) {
              Intent intent = new Intent(getContext(), WorkPointListActivity.class);
              intent.putExtra("formWorkTop", true)
                  .putExtra("title", workDynamic.getTitle())
                  .putExtra("flag", workDynamic.getTypeflag())
                  .putExtra("from", "task");
              startActivity(intent);
            } else if ("log".equals(flag)) {
              Intent intent = new Intent(getContext(), SgLogActivity.class);
              intent.putExtra("formWorkTop", true)
                  .putExtra("title", workDynamic.getTitle())
                  .putExtra("flag", workDynamic.getTypeflag())
                  .putExtra("from", "task");
              startActivity(intent);
            } else if ("dongtai".equals(flag)) {
              Intent intent = new Intent(getContext(), DongTaiListActivity.class);
              intent.putExtra("formWorkTop", true)
                  .putExtra("title", workDynamic.getTitle())
                  .putExtra("flag", workDynamic.getTypeflag())
                  .putExtra("from", "task");
              startActivity(intent);
            } else if ("gong_zuo_ti_xing".equals(flag)) {
              // gong_zuo_ti_xing and te_bie_ti_xing open the same screen and differ only in type 4
              // versus 5.
              Intent intent =
                  new Intent(getContext(), AppItemInspectCheckListActivity.class)
                      .putExtra("type", 4);
              intent.putExtra("formWorkTop", true)
                  .putExtra("title", workDynamic.getTitle())
                  .putExtra("flag", workDynamic.getTypeflag())
                  .putExtra("from", "task");
              startActivity(intent);
            } else if ("te_bie_ti_xing".equals(flag)) {
              Intent intent =
                  new Intent(getContext(), AppItemInspectCheckListActivity.class)
                      .putExtra("type", 5);
              intent.putExtra("formWorkTop", true)
                  .putExtra("title", workDynamic.getTitle())
                  .putExtra("flag", workDynamic.getTypeflag())
                  .putExtra("from", "task");
              startActivity(intent);
            } else if ("task".equals(flag)) {
              Intent intent =
                  new Intent(getContext(), TaskListActivity.class)
                      .putExtra("type", 2)
                      .putExtra("flag", "gong_zuo_ren_wu");
              intent.putExtra("formWorkTop", true)
                  .putExtra("title", workDynamic.getTitle())
                  .putExtra("from", "task");
              startActivity(intent);
            } else if ("work_report".equals(flag)) {
              Intent intent =
                  new Intent(getContext(), ReportListActivity.class)
                      .putExtra("flag", "gong_zuo_bao_gao");
              intent.putExtra("formWorkTop", true)
                  .putExtra("title", workDynamic.getTitle())
                  .putExtra("from", "task");
              startActivity(intent);
            }else if ("project_notice".equals(flag)) {
              Intent intent =
                  new Intent(getContext(), NoticeListActivity.class)
                      .putExtra("type", 2)
                      .putExtra("flag", "xiang_mu_gong_gao");
              intent.putExtra("formWorkTop", true)
                  .putExtra("title", workDynamic.getTitle())
                  .putExtra("from", "task");
              startActivity(intent);
            }else if ("shenpi".equals(flag)) {
              Intent intent =
                  new Intent(getContext(), ApprovalListActivity.class)
                      .putExtra("flag", "gong_zuo_shen_pi");
              intent.putExtra("formWorkTop", true)
                  .putExtra("title", workDynamic.getTitle())
                  .putExtra("from", "task");
              startActivity(intent);
            }else if ("doc".equals(flag)) {
              // doc and quick_read both open AppItemDocHistoryActivity with the raw typeflag under
              // "typeflag" and a fixed "flag". Only quick_read also sends formWorkTop.
              Intent intent =
                  new Intent(getContext(), AppItemDocHistoryActivity.class)
                      .putExtra("typeflag",workDynamic.getTypeflag())
                      .putExtra("flag", "zi_liao_shi");
              intent
                  .putExtra("title", workDynamic.getTitle())
                  .putExtra("from", "task");
              startActivity(intent);
            }else if ("quick_read".equals(flag)) {
              Intent intent =
                  new Intent(getContext(), AppItemDocHistoryActivity.class)
                      .putExtra("typeflag",workDynamic.getTypeflag())
                      .putExtra("flag", "kuai_su_yue_tu");
              intent.putExtra("formWorkTop", true)
                  .putExtra("title", workDynamic.getTitle())
                  .putExtra("from", "task");
              startActivity(intent);
            }
          }
        });
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Binding happens here, before onViewCreated, so every @Bind field is set by the time
    // initWorkList runs. attachToRoot is false because the fragment manager attaches the returned
    // view itself.
    rootView = inflater.inflate(R.layout.main_work_fragment, container, false);
    ButterKnife.bind(this, rootView);
    usableDrawable = getResources().getDrawable(R.drawable.lxr_shiyong);
    subscribeDrawable = getResources().getDrawable(R.drawable.lxr_dingyue);
    subscribeExpiredDrawable = getResources().getDrawable(R.drawable.lxr_dingyueguoqi);
    usableExpiredDrawable = getResources().getDrawable(R.drawable.lxr_shiyongguoqi);
    // setCompoundDrawables draws a drawable only within bounds that are already set, so each icon
    // gets its minimum size once here and loadFirstProject can reuse it on every load.
    usableDrawable.setBounds(
        0, 0, usableDrawable.getMinimumWidth(), usableDrawable.getMinimumHeight());
    subscribeDrawable.setBounds(
        0, 0, subscribeDrawable.getMinimumWidth(), subscribeDrawable.getMinimumHeight());
    subscribeExpiredDrawable.setBounds(
        0,
        0,
        subscribeExpiredDrawable.getMinimumWidth(),
        subscribeExpiredDrawable.getMinimumHeight());
    usableExpiredDrawable.setBounds(
        0, 0, usableExpiredDrawable.getMinimumWidth(), usableExpiredDrawable.getMinimumHeight());
    return rootView;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
  }

  /**
   * tvProjName is not null-checked here, so this must only be called while the view is bound.
   */
  public void refreshTitle() {
    tvProjName.setText(TTJDApplication.getHolder().getPTitle(getContext()));
  }

  /**
   * Kept so onHiddenChanged can cancel an in-flight project request.
   */
  private Call<JSONObject> firstProjectCall;

  /**
   * Receives the stored id, which may be 0. A project in the result is saved with
   * updateCurrentProject, and the header is then filled only when the holder's title and
   * tvProjName are both non-null. A success without a project resets the header; a failed result
   * only toasts; a network failure only toasts.
   */
  private void loadFirstProject(final long projectId) {
    firstProjectCall = ApiRequestService.getInstance(getContext()).queryFirstProject(projectId);
    firstProjectCall.enqueue(
        new Callback<JSONObject>() {
          @Override public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
            JSONObject json = response.body();
            HttpResult result = new HttpResult(json);
            if (result.isSuccess()) {
              Project project;
              if (result.getResult() != null) {
                project = JSON.parseObject(result.getResult().toString(), Project.class);
                TTJDApplication.getHolder().updateCurrentProject(project, getContext());
                if (TTJDApplication.getHolder().getPTitle(getContext()) != null
                    && tvProjName != null) {
                  tvProjName.setText(TTJDApplication.getHolder().getPTitle(getContext()));
                  tvProjId.setText("项目ID：" + project.getS_id());
                  GlideLoadUtils.getInstance()
                      .glideLoad(context, project.getIcon_url(), ivProjectHead, 0);
                  // getIs_renzheng picks the subscribe icons and its absence the usable ones;
                  // getEnable_days at or below 0 picks the expired variant. For example, renzheng
                  // with 0 days shows subscribeExpiredDrawable, and non-renzheng with 12 days
                  // shows usableDrawable.
                  if (project.getIs_renzheng()) {
                    if (project.getEnable_days() <= 0) {
                      tvProjId.setCompoundDrawables(null, null, subscribeExpiredDrawable, null);
                    } else {
                      tvProjId.setCompoundDrawables(null, null, subscribeDrawable, null);
                    }
                  } else {
                    if (project.getEnable_days() <= 0) {
                      tvProjId.setCompoundDrawables(null, null, usableExpiredDrawable, null);
                    } else {
                      tvProjId.setCompoundDrawables(null, null, usableDrawable, null);
                    }
                  }
                    // textView2 is hidden by resetProjectView and is made visible again here
                    // together with the other weather labels.
                    tvDate.setVisibility(View.VISIBLE);
                    tvWeekDay.setVisibility(View.VISIBLE);
                    qiWenTag.setVisibility(View.VISIBLE);
                    txtQiWen.setVisibility(View.VISIBLE);
                    windTag.setVisibility(View.VISIBLE);
                    textView2.setVisibility(View.VISIBLE);
                    txtWind.setVisibility(View.VISIBLE);
                    tianqiTag.setVisibility(View.VISIBLE);
                    txtAdressWeather.setVisibility(View.VISIBLE);
                  tvKgdays.setVisibility(View.VISIBLE);
                  tvKgdays.setVal(project.getDays());
                  tvDaysTag.setVisibility(View.VISIBLE);
                  llDakaPrompt.setVisibility(View.VISIBLE);
                  // Hides the create-project block and shows the list, reversing what
                  // resetProjectView set.
                  ll_creatpro.setVisibility(View.GONE);
                  listWork.setVisibility(View.VISIBLE);
                }

                // Reads the stored id again after updateCurrentProject instead of reusing
                // projectId. The follow-up requests use the id the holder now has, and an id of 0
                // resets the header even though a project was returned.
                long spPid = TTJDApplication.getHolder().getSPPid(getActivity());
                if (spPid != 0) {
                  getTodayTQ(spPid);
                  loadWorkDynamic(spPid);
                  loadDakaPrompt(spPid);
                } else {
                  resetProjectView();
                }

              } else {
                resetProjectView();
              }
            } else {
              YUtils.showToast(YUtils.filterMsg(result.getResult()));
            }
          }

          @Override public void onFailure(Call<JSONObject> call, Throwable t) {
            YUtils.showToast(t);
          }
        });
  }

  /**
   * A hidden fragment still receives onResume with its activity, so loading is skipped while
   * hidden; onHiddenChanged loads when it becomes visible.
   */
  @Override public void onResume() {
    super.onResume();
    if (!isHidden()) queryWorkCenterData();
  }

  /**
   * Sets the date text at once and starts the project request, whose callback chains the weather,
   * list and attendance requests. The unread-status request is enqueued alongside it and does not
   * wait for the project.
   */
  public void queryWorkCenterData() {
    updateDate();
    loadFirstProject(TTJDApplication.getHolder().getSPPid(getContext()));
    loadUnreadStatus();
  }

  /**
   * Fills the header with fixed texts, the app logo and a day count of 365. It hides the
   * attendance strip, the list and the empty view, shows the create-project block and clears the
   * list. Every view is null-checked, so a callback arriving after unbind passes through without
   * touching views.
   */
  private void resetProjectView() {
    if (tvProjName != null) tvProjName.setText("移动互联网+工程建设");
    if (tvProjId != null) {
      tvProjId.setText("项目ID：00001");
      tvProjId.setCompoundDrawables(null, null, null, null);
    }
    if (ivProjectHead != null) ivProjectHead.setImageResource(R.mipmap.ic_logo);
    if (tvDate != null) tvDate.setVisibility(View.VISIBLE);
    if (tvWeekDay != null) tvWeekDay.setVisibility(View.VISIBLE);
    if (txtQiWen != null) txtQiWen.setText("10~25");
    if (textView2 != null) textView2.setVisibility(View.GONE);
    if (txtWind != null) txtWind.setText("东南风 2级");
    if (txtAdressWeather != null) txtAdressWeather.setText("晴~多云");
    if (tvKgdays != null) tvKgdays.setVal(365);
    if (llDakaPrompt != null) llDakaPrompt.setVisibility(View.GONE);
    if (ll_creatpro != null) ll_creatpro.setVisibility(View.VISIBLE);
    if (listWork != null) listWork.setVisibility(View.GONE);
    if (workDynamicList != null) {
      workDynamicList.clear();
    }
    if (workDynamicAdapter != null) {
      workDynamicAdapter.notifyDataSetChanged();
    }
    if (listWork != null) listWork.setVisibility(View.GONE);
    if (emptyView != null) emptyView.setVisibility(View.GONE);
  }

  /**
   * Showing the fragment reloads everything. Hiding it cancels each call kept in a field, and
   * Retrofit reports a cancelled call to onFailure rather than onResponse. The calls from
   * getTodayTQ and the goTo methods are not kept in fields and are not cancelled here.
   */
  @Override public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (!hidden) {
      queryWorkCenterData();
    } else {
      if (firstProjectCall != null) firstProjectCall.cancel();
      if (workDynamicCall != null) workDynamicCall.cancel();
      if (unreadProjectCall != null) unreadProjectCall.cancel();
      if (spareCall != null) spareCall.cancel();
      if (dakaPromptCall != null) dakaPromptCall.cancel();
      if (extraCall != null) extraCall.cancel();
    }
  }

  @Override public void setArguments(Bundle args) {
    super.setArguments(args);
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.unbind(this);
    if (actionWindow != null) {
      actionWindow.destroy();
    }
  }

  /**
   * tv_switch and ll_project_info require a stored project id and otherwise show the go-project
   * dialog; bt_creatpro and bt_addpro do not. tv_switch is started through the activity with
   * request code 1, so its result reaches the activity's onActivityResult, not this fragment's.
   * ll_daka_prompt delegates to goToSign with no listener.
   */
  @OnClick({
      R.id.tv_switch, R.id.bt_creatpro, R.id.bt_addpro, R.id.ll_project_info, R.id.ll_daka_prompt
  })
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tv_switch:
        if (TTJDApplication.getHolder().getSPPid(getContext()) == 0) {
          PMTabFrameWork.showGoProjectDialog();
          return;
        }
        Intent intent =
            new Intent(getActivity(), SwitchOrganizationActivity.class).putExtra("from", "app");
        getActivity().startActivityForResult(intent, 1);
        break;
      case R.id.bt_creatpro:
        Intent intent2 = new Intent(getActivity(), NewProjectActivity.class);
        intent2.putExtra("flag", "new");
        intent2.putExtra("from", "task");
        getActivity().startActivity(intent2);
        break;
      case R.id.bt_addpro:
        Intent intent5 = new Intent(getActivity(), AddFriendsActivity.class);
        intent5.putExtra("project_mode", true);
        getActivity().startActivity(intent5);
        break;
      case R.id.ll_project_info:
        if (TTJDApplication.getHolder().getSPPid(getContext()) == 0) {
          PMTabFrameWork.showGoProjectDialog();
          return;
        }
        startActivity(
            new Intent(getContext(), ProjectInfoActivity.class)
                .putExtra("isLook", true)
                .putExtra("project_id", TTJDApplication.getHolder().getSPPid(getContext()))
                .putExtra("from", "task"));
        break;
      case R.id.ll_daka_prompt:
        goToSign(null);
        break;
    }
  }

  /**
   * Needs both a stored project id and a created view; with no id it shows the go-project dialog,
   * and with no view it does nothing.
   */
  public void showFastActionPPW() {
    if (TTJDApplication.getHolder().getSPPid(getActivity()) == 0) {
      PMTabFrameWork.showGoProjectDialog();
      return;
    }
    if (rootView != null) {
      showActionWindow(rootView);
    }
  }

  private void emptyHook() {
  }

  /**
   * The window is built, initialised and given this fragment only once, then reused. It is shown
   * only while PMTabFrameWork.tabWidget is not null.
   */
  private void showActionWindow(View parent) {
    if (actionWindow == null) {
      actionWindow = new WorkActionWindow(getActivity());
      actionWindow.init();
      actionWindow.bindYzxTaskFragment(this);
    }
    if (PMTabFrameWork.tabWidget != null) actionWindow.showMoreWindow(parent, 0);
  }

  /**
   * Shared pattern of every goTo method: skip a fast repeat tap, require a stored project id, then
   * ask is_project_enable. The screen opens only when the result has enable true, and
   * completeListener runs only after that. A disabled project toasts the filtered message; a
   * failed result shows an alert and dismisses the progress dialog. goToSign uses plain
   * startActivity, so onActivityResult never reacts to it.
   */
  public void goToSign(final WorkActionWindow.OnCompleteListener completeListener) {
    if (YUtils.isFastDoubleClick()) return;
    if (TTJDApplication.getHolder().getSPPid(getContext()) == 0) {
      PMTabFrameWork.showGoProjectDialog();
      return;
    }
    ApiRequestService.getInstance(getActivity())
        .is_project_enable(TTJDApplication.getHolder().getSPPid(getActivity()))
        .enqueue(
            new Callback<JSONObject>() {
              @Override
              public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject jsonObject = response.body();
                HttpResult result = new HttpResult(jsonObject);
                if (result.isSuccess()) {
                  // A success with no result object does nothing: no screen, no toast and no
                  // listener call.
                  if (result.getResult() != null) {
                    if (result.getResult().optBoolean("enable")) {
                      startActivity(new Intent(getActivity(), AppItemSignListNewActivity.class));
                      if (completeListener != null) completeListener.completed();
                    } else {
                      YUtils.showToast(YUtils.filterMsg(result.getResult()));
                    }
                  }
                } else {
                  YUtils.knownAlert(getContext(), YUtils.filterMsg(result.getResult()), "知道了");
                  YUtils.dismissProgressDialog();
                }
              }

              @Override public void onFailure(Call<JSONObject> call, Throwable t) {

                YUtils.showToast(t);
                YUtils.dismissProgressDialog();
              }
            });
  }

  /**
   * Same checks as goToSign. It starts NewAppItemSgLogActivity for result 2001, passing the enum
   * constant itself as a Serializable extra. When that screen returns 2001, onActivityResult opens
   * SgLogActivity.
   */
  public void goToRizhi(final WorkActionWindow.OnCompleteListener completeListener) {
    if (YUtils.isFastDoubleClick()) return;
    if (TTJDApplication.getHolder().getSPPid(getContext()) == 0) {
      PMTabFrameWork.showGoProjectDialog();
      return;
    }
    ApiRequestService.getInstance(getActivity())
        .is_project_enable(TTJDApplication.getHolder().getSPPid(getActivity()))
        .enqueue(
            new Callback<JSONObject>() {
              @Override
              public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject jsonObject = response.body();
                HttpResult result = new HttpResult(jsonObject);
                if (result.isSuccess()) {
                  if (result.getResult() != null) {
                    if (result.getResult().optBoolean("enable")) {
                      startActivityForResult(
                          new Intent(getContext(), NewAppItemSgLogActivity.class)
                              .putExtra("enum", TypeFlagEnum.RI_ZHI)
                              .putExtra("requestCode", 2001),2001);
                      if (completeListener != null) completeListener.completed();
                    } else {
                      YUtils.showToast(YUtils.filterMsg(result.getResult()));
                    }
                  }
                } else {
                  YUtils.knownAlert(getContext(), YUtils.filterMsg(result.getResult()), "知道了");
                  YUtils.dismissProgressDialog();
                }
              }

              @Override public void onFailure(Call<JSONObject> call, Throwable t) {

                YUtils.showToast(t);
                YUtils.dismissProgressDialog();
              }
            });
  }

  /**
   * After the enable check it hands off to checkManagerAndGo with type 0. The completion listener
   * is passed along and fires only if the manager check also passes.
   */
  public void goToNotice(final WorkActionWindow.OnCompleteListener completeListener) {
    if (YUtils.isFastDoubleClick()) return;
    if (TTJDApplication.getHolder().getSPPid(getContext()) == 0) {
      PMTabFrameWork.showGoProjectDialog();
      return;
    }
    ApiRequestService.getInstance(getActivity())
        .is_project_enable(TTJDApplication.getHolder().getSPPid(getActivity()))
        .enqueue(
            new Callback<JSONObject>() {
              @Override
              public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject jsonObject = response.body();
                HttpResult result = new HttpResult(jsonObject);
                if (result.isSuccess()) {
                  if (result.getResult() != null) {
                    if (result.getResult().optBoolean("enable")) {
                      // 检查是否是管理员
                      checkManagerAndGo(0, completeListener);
                    } else {
                      YUtils.showToast(YUtils.filterMsg(result.getResult()));
                    }
                  }
                } else {
                  YUtils.knownAlert(getContext(), YUtils.filterMsg(result.getResult()), "知道了");
                  YUtils.dismissProgressDialog();
                }
              }

              @Override public void onFailure(Call<JSONObject> call, Throwable t) {

                YUtils.showToast(t);
                YUtils.dismissProgressDialog();
              }
            });
  }

  /**
   * Same checks as goToSign. It starts the task creation screen with request code 2002; a matching
   * result opens TaskListActivity.
   */
  public void goToTask(final WorkActionWindow.OnCompleteListener completeListener) {
    if (YUtils.isFastDoubleClick()) return;
    if (TTJDApplication.getHolder().getSPPid(getContext()) == 0) {
      PMTabFrameWork.showGoProjectDialog();
      return;
    }
    ApiRequestService.getInstance(getActivity())
        .is_project_enable(TTJDApplication.getHolder().getSPPid(getActivity()))
        .enqueue(
            new Callback<JSONObject>() {
              @Override
              public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject jsonObject = response.body();
                HttpResult result = new HttpResult(jsonObject);
                if (result.isSuccess()) {
                  if (result.getResult() != null) {
                    if (result.getResult().optBoolean("enable")) {
                      startActivityForResult(
                          new Intent(getContext(), NewAppItemTaskActivity.class)
                              .putExtra("flag", TypeFlagEnum.REN_WU.getFlag())
                              .putExtra("requestCode", 2002),2002);
                      if (completeListener != null) completeListener.completed();
                    } else {
                      YUtils.showToast(YUtils.filterMsg(result.getResult()));
                    }
                  }
                } else {
                  YUtils.knownAlert(getContext(), YUtils.filterMsg(result.getResult()), "知道了");
                  YUtils.dismissProgressDialog();
                }
              }

              @Override public void onFailure(Call<JSONObject> call, Throwable t) {

                YUtils.showToast(t);
                YUtils.dismissProgressDialog();
              }
            });
  }

  /**
   * Same enable check, then checkManagerAndGo with type 1, which opens the work-point creation
   * screen with code 2003.
   */
  public void goToJiaodi(final WorkActionWindow.OnCompleteListener completeListener) {
    if (YUtils.isFastDoubleClick()) return;
    if (TTJDApplication.getHolder().getSPPid(getContext()) == 0) {
      PMTabFrameWork.showGoProjectDialog();
      return;
    }
    ApiRequestService.getInstance(getActivity())
        .is_project_enable(TTJDApplication.getHolder().getSPPid(getActivity()))
        .enqueue(
            new Callback<JSONObject>() {
              @Override
              public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject jsonObject = response.body();
                HttpResult result = new HttpResult(jsonObject);
                if (result.isSuccess()) {
                  if (result.getResult() != null) {
                    if (result.getResult().optBoolean("enable")) {
                      checkManagerAndGo(1, completeListener);
                    } else {
                      YUtils.showToast(YUtils.filterMsg(result.getResult()));
                    }
                  }
                } else {
                  YUtils.knownAlert(getContext(), YUtils.filterMsg(result.getResult()), "知道了");
                  YUtils.dismissProgressDialog();
                }
              }

              @Override public void onFailure(Call<JSONObject> call, Throwable t) {

                YUtils.showToast(t);
                YUtils.dismissProgressDialog();
              }
            });
  }

  /**
   * Sends the stored project and user ids. Either is_super or is_manager is enough. Type 0 opens
   * the notice screen with code 2004 and type 1 the work-point screen with code 2003; any other
   * type does nothing even for a manager. Non-managers get an alert instead.
   */
  private void checkManagerAndGo(final int type, final WorkActionWindow.OnCompleteListener completeListener) {
    ApiRequestService.getInstance(context)
        .check_manager(
            TTJDApplication.getHolder().getSPPid(context),
            TTJDApplication.getHolder().getSpUid(context))
        .enqueue(
            new Callback<JSONObject>() {
              @Override
              public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject jsonObject = response.body();
                HttpResult result = new HttpResult(jsonObject);
                if (result.isSuccess()) {
                  if (result.getResult() != null) {
                    boolean is_super = result.getResult().optBoolean("is_super");
                    boolean is_manager = result.getResult().optBoolean("is_manager");
                    if (is_super || is_manager) {
                      if (type == 0) {
                        startActivityForResult(
                            new Intent(getContext(), NewAppItemNoticeActivity.class)
                                .putExtra("flag", TypeFlagEnum.GONG_GAO.getFlag())
                                .putExtra("requestCode", 2004),2004);
                        if (completeListener != null) completeListener.completed();
                      } else if (type == 1) {
                        startActivityForResult(
                            new Intent(getContext(), NewAppItemWorkPointActivity.class)
                                .putExtra("flag", TypeFlagEnum.JIAO_DI.getFlag())
                                .putExtra("requestCode", 2003),2003);
                        if (completeListener != null) completeListener.completed();
                      }
                    } else {

                      YUtils.knownAlert(context, "只有管理员身份才能发布，请联系超级管理员进行授权", "知道了");
                    }
                  }
                } else {
                  YUtils.showToast(result.getMessage());
                }
              }

              // A network failure here shows nothing to the user.
              @Override public void onFailure(Call<JSONObject> call, Throwable t) {

              }
            });
  }

  /**
   * Same checks as goToSign. It starts NewAppItemDongtaiActivity with code 2000 and the enum
   * constant as an extra; a matching result opens DongTaiListActivity.
   */
  public void goToDongtai(final WorkActionWindow.OnCompleteListener completeListener) {
    if (YUtils.isFastDoubleClick()) return;
    if (TTJDApplication.getHolder().getSPPid(getContext()) == 0) {
      PMTabFrameWork.showGoProjectDialog();
      return;
    }
    ApiRequestService.getInstance(getActivity())
        .is_project_enable(TTJDApplication.getHolder().getSPPid(getActivity()))
        .enqueue(
            new Callback<JSONObject>() {
              @Override
              public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject jsonObject = response.body();
                HttpResult result = new HttpResult(jsonObject);
                if (result.isSuccess()) {
                  if (result.getResult() != null) {
                    if (result.getResult().optBoolean("enable")) {
                      startActivityForResult(
                          new Intent(getContext(), NewAppItemDongtaiActivity.class)
                              .putExtra("enum", TypeFlagEnum.DONG_TAI)
                              .putExtra("requestCode", 2000),2000);
                      if (completeListener != null) completeListener.completed();
                    } else {
                      YUtils.showToast(YUtils.filterMsg(result.getResult()));
                    }
                  }
                } else {
                  YUtils.knownAlert(getContext(), YUtils.filterMsg(result.getResult()), "知道了");
                  YUtils.dismissProgressDialog();
                }
              }

              @Override public void onFailure(Call<JSONObject> call, Throwable t) {

                YUtils.showToast(t);
                YUtils.dismissProgressDialog();
              }
            });
  }

  /**
   * Same checks as goToSign. It starts the report creation screen with the BAO_GAO_DAY flag and
   * code 2005.
   */
  public void goToReport(final WorkActionWindow.OnCompleteListener completeListener) {
    if (YUtils.isFastDoubleClick()) return;
    if (TTJDApplication.getHolder().getSPPid(getContext()) == 0) {
      PMTabFrameWork.showGoProjectDialog();
      return;
    }
    ApiRequestService.getInstance(getActivity())
        .is_project_enable(TTJDApplication.getHolder().getSPPid(getActivity()))
        .enqueue(
            new Callback<JSONObject>() {
              @Override
              public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject jsonObject = response.body();
                HttpResult result = new HttpResult(jsonObject);
                if (result.isSuccess()) {
                  if (result.getResult() != null) {
                    if (result.getResult().optBoolean("enable")) {
                      startActivityForResult(
                          new Intent(getContext(), NewAppItemReportActivity.class)
                              .putExtra("flag", TypeFlagEnum.BAO_GAO_DAY.getFlag())
                              .putExtra("requestCode", 2005),2005);
                      if (completeListener != null) completeListener.completed();
                    } else {
                      YUtils.showToast(YUtils.filterMsg(result.getResult()));
                    }
                  }
                } else {
                  YUtils.knownAlert(getContext(), YUtils.filterMsg(result.getResult()), "知道了");
                  YUtils.dismissProgressDialog();
                }
              }

              @Override public void onFailure(Call<JSONObject> call, Throwable t) {

                YUtils.showToast(t);
                YUtils.dismissProgressDialog();
              }
            });
  }
  /**
   * Same checks as goToSign. It starts the approval creation screen with the SHEN_PI_TONGYONG flag
   * and code 2006.
   */
  public void goToShenpi(final WorkActionWindow.OnCompleteListener completeListener) {
    if (YUtils.isFastDoubleClick()) return;
    if (TTJDApplication.getHolder().getSPPid(getContext()) == 0) {
      PMTabFrameWork.showGoProjectDialog();
      return;
    }
    ApiRequestService.getInstance(getActivity())
        .is_project_enable(TTJDApplication.getHolder().getSPPid(getActivity()))
        .enqueue(
            new Callback<JSONObject>() {
              @Override
              public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject jsonObject = response.body();
                HttpResult result = new HttpResult(jsonObject);
                if (result.isSuccess()) {
                  if (result.getResult() != null) {
                    if (result.getResult().optBoolean("enable")) {
                      startActivityForResult(
                          new Intent(getContext(), NewAppItemApprovalActivity.class)
                              .putExtra("flag", TypeFlagEnum.SHEN_PI_TONGYONG.getFlag())
                              .putExtra("requestCode", 2006),2006);
                      if (completeListener != null) completeListener.completed();
                    } else {
                      YUtils.showToast(YUtils.filterMsg(result.getResult()));
                    }
                  }
                } else {
                  YUtils.knownAlert(getContext(), YUtils.filterMsg(result.getResult()), "知道了");
                  YUtils.dismissProgressDialog();
                }
              }

              @Override public void onFailure(Call<JSONObject> call, Throwable t) {

                YUtils.showToast(t);
                YUtils.dismissProgressDialog();
              }
            });
  }

  /**
   * Kept so onHiddenChanged can cancel an in-flight unread-status request.
   */
  private Call<JSONObject> unreadProjectCall;

  /**
   * Takes no project id; the result's is_unread flag alone decides whether the ivUnread dot is
   * shown.
   */
  private void loadUnreadStatus() {
    unreadProjectCall =
        ApiRequestService.getInstance(getActivity()).find_project_list_is_unread();
    unreadProjectCall.enqueue(
        new Callback<JSONObject>() {
          @Override
          public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
            JSONObject jsonObject = response.body();
            HttpResult result = new HttpResult(jsonObject);
            if (result.isSuccess()) {
              if (result.getResult().optBoolean("is_unread")) {
                if (ivUnread != null) ivUnread.setVisibility(View.VISIBLE);
              } else {
                if (ivUnread != null) ivUnread.setVisibility(View.GONE);
              }
            } else {
              YUtils.showToast(result.getMessage());
            }
          }

          @Override public void onFailure(Call<JSONObject> call, Throwable t) {
            YUtils.showToast(t);
          }
        });
  }

  private Call<JSONObject> dakaPromptCall;

  /**
   * 获取考勤签到状态
   *
   * @param project_id 项目ID
   */
  private void loadDakaPrompt(long project_id) {
    // is_rest takes precedence over is_free_sign, and only when both are false does daka_status
    // choose the label. A failed result toasts and hides the strip; a network failure leaves the
    // strip as it was.
    dakaPromptCall = ApiRequestService.getInstance(getActivity()).daka_prompt(project_id);
    dakaPromptCall.enqueue(
        new Callback<JSONObject>() {
          @Override public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
            JSONObject jsonObject = response.body();
            HttpResult result = new HttpResult(jsonObject);
            if (result.isSuccess()) {
              DakaPrompt dakaPrompt =
                  JSON.parseObject(result.getResult().toString(), DakaPrompt.class);
              if (dakaPrompt != null) {
                if (dakaPrompt.isIs_rest()) {
                  if (tvSign != null) {
                    tvSign.setText("休息日");
                    tvSign.setTextColor(getResources().getColor(R.color.black50));
                    if (ivKaoqin != null) {
                      ivKaoqin.setVisibility(View.VISIBLE);
                      ivKaoqin.setImageResource(R.drawable.work_kaoqin_normal);
                    }
                  }
                } else {
                  if (dakaPrompt.isIs_free_sign()) {
                    if (tvSign != null) {
                      tvSign.setText("免考勤");
                      tvSign.setTextColor(getResources().getColor(R.color.black50));
                      ivKaoqin.setImageResource(R.drawable.work_kaoqin_normal);
                      if (ivKaoqin != null) {
                        ivKaoqin.setVisibility(View.VISIBLE);
                        ivKaoqin.setImageResource(R.drawable.work_kaoqin_normal);
                      }
                    }
                  } else {
                    if (tvSign != null) {
                      ivKaoqin.setVisibility(View.VISIBLE);
                      // Statuses 0, 2 and any unlisted value show red text with the warn icon; 1
                      // and 3 show grey text with the normal icon. A status of 5, for example,
                      // looks the same as 0.
                      switch (dakaPrompt.getDaka_status()) {
                        case 0: // 0 未签到
                          tvSign.setText("未签到");
                          tvSign.setTextColor(getResources().getColor(R.color.red));
                          ivKaoqin.setImageResource(R.drawable.work_kaoqin_warn);
                          break;
                        case 1: // 1 已签到
                          tvSign.setText("已签到");
                          tvSign.setTextColor(getResources().getColor(R.color.black50));
                          ivKaoqin.setImageResource(R.drawable.work_kaoqin_normal);
                          break;
                        case 2: // 2 未签退
                          tvSign.setText("未签退");
                          tvSign.setTextColor(getResources().getColor(R.color.red));
                          ivKaoqin.setImageResource(R.drawable.work_kaoqin_warn);
                          break;
                        case 3: // 3 已签退
                          tvSign.setText("已签退");
                          tvSign.setTextColor(getResources().getColor(R.color.black50));
                          ivKaoqin.setImageResource(R.drawable.work_kaoqin_normal);
                          break;
                        default:
                          tvSign.setText("未签到");
                          tvSign.setTextColor(getResources().getColor(R.color.red));
                          ivKaoqin.setImageResource(R.drawable.work_kaoqin_warn);
                      }
                    }
                  }
                }
                if (tvSignAlert != null) {
                  // time_status picks the greeting, which is prefixed to getDay_user(). For
                  // example, 2 gives "嗨，下午好！" followed by that text, and a value outside 0 to 3
                  // clears the text.
                  switch (dakaPrompt.getTime_status()) {
                    case 0: // 0 早上
                      tvSignAlert.setText("嗨，早上好！" + dakaPrompt.getDay_user());
                      break;
                    case 1: // 1 上午
                      tvSignAlert.setText("嗨，上午好！" + dakaPrompt.getDay_user());
                      break;
                    case 2: // 2 下午
                      tvSignAlert.setText("嗨，下午好！" + dakaPrompt.getDay_user());
                      break;
                    case 3: // 3 晚上
                      tvSignAlert.setText("嗨，晚上好！" + dakaPrompt.getDay_user());
                      break;
                    default:
                      tvSignAlert.setText(null);
                  }
                }
                if (llDakaPrompt != null) llDakaPrompt.setVisibility(View.VISIBLE);
              }
            } else {
              YUtils.showToast(result.getMessage());
              if (llDakaPrompt != null) llDakaPrompt.setVisibility(View.GONE);
            }
          }

          @Override public void onFailure(Call<JSONObject> call, Throwable t) {

            YUtils.showToast(t);
          }
        });
  }

  /**
   * Hides the file-receipt bar for the stored project id and does not look at which view was
   * tapped.
   */
  @OnClick(R.id.hide_receipt_iv)
  public void onClick() {
    hideFileReceipt(TTJDApplication.getHolder().getSPPid(getContext()));
  }

  /**
   * Hides fileReceiptLl only on a successful result. The call is stored in dakaPromptCall, so
   * onHiddenChanged cancels whichever of this or the attendance request was assigned last.
   */
  private void hideFileReceipt(long project_id) {
    dakaPromptCall = ApiRequestService.getInstance(getActivity()).hide_push_concealment(project_id);
    dakaPromptCall.enqueue(
        new Callback<JSONObject>() {
          @Override public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
            JSONObject jsonObject = response.body();
            HttpResult result = new HttpResult(jsonObject);
            if (result.isSuccess()) {
              if (fileReceiptLl != null) {
                fileReceiptLl.setVisibility(View.GONE);
              }

            } else {
              YUtils.showToast(result.getMessage());
            }
          }

          @Override public void onFailure(Call<JSONObject> call, Throwable t) {
            YUtils.showToast(t);
          }
        });
  }

  private Call<JSONObject> spareCall;
  private Call<JSONObject> extraCall;

  /**
   * Started from loadFirstProject with the stored id; 0 is passed as the second argument. The
   * weather, qiwen and wind keys fill the three weather views. A network failure shows a fixed
   * message instead of the exception text.
   */
  public void getTodayTQ(long project_id) {
    ApiRequestService.getInstance(getContext())
        .get_workcenter_weather(project_id, 0)
        .enqueue(
            new Callback<JSONObject>() {
              @Override
              public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject jsonObject = response.body();
                HttpResult result = new HttpResult(jsonObject);
                if (result.isSuccess()) {
                  if (result.getResult() != null) {
                    final String weather = result.getResult().optString("weather");
                    final String l_tmp = result.getResult().optString("l_tmp");
                    final String h_tmp = result.getResult().optString("h_tmp");
                    final String wind = result.getResult().optString("wind");
                    final String qiwen = result.getResult().optString("qiwen");
                    if (txtAdressWeather != null) {
                      txtAdressWeather.setText(weather);
                    }
                    if (txtQiWen != null) {
                      txtQiWen.setText(qiwen);
                    }
                    if (txtWind != null) {
                      txtWind.setText(wind);
                    }
                  }
                } else {
                  YUtils.showToast(result.getMessage());
                }
              }

              @Override public void onFailure(Call<JSONObject> call, Throwable t) {
                YUtils.showToast("网络异常，无法获取天气信息。");
              }
            });
  }

  /**
   * Both views take the same instant. The weekday is found by formatting millis to a date string,
   * parsing it back to a date and passing that to TimeUtil.getWeekOfDate.
   */
  private void updateDate() {
    long millis = System.currentTimeMillis();
    if (tvDate != null) tvDate.setText(YUtils.longtimeToDateYMD(millis));
    if (tvWeekDay != null)
      tvWeekDay.setText(TimeUtil.getWeekOfDate(YUtils.stringDateToDate(YUtils.longMMtimeToDate(millis))));
  }
  /**
   * Opens a list screen only when resultCode equals requestCode, using the codes the goTo methods
   * start with. For example, after goToTask starts with 2002, a result of 2002 opens
   * TaskListActivity, while RESULT_OK (-1) or a cancel (0) opens nothing. Codes 2000 to 2003 put
   * getTypeFlag() under "flag", and 2004 to 2006 put getFlag().
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 2000 && resultCode == 2000) {
      startActivity(
          new Intent(getActivity(), DongTaiListActivity.class)
              .putExtra("formWorkTop", true)
              .putExtra("flag", TypeFlagEnum.DONG_TAI.getTypeFlag())
              .putExtra("title", TypeFlagEnum.DONG_TAI.getName())
              .putExtra("from", "task"));
    } else if (requestCode == 2001 && resultCode == 2001) {
      startActivity(
          new Intent(getActivity(), SgLogActivity.class)
              .putExtra("flag", TypeFlagEnum.RI_ZHI.getTypeFlag())
              .putExtra("title", TypeFlagEnum.RI_ZHI.getName())
              .putExtra("from", "task"));
    } else if (requestCode == 2002 && resultCode == 2002) {
      startActivity(
          new Intent(getActivity(), TaskListActivity.class)
              .putExtra("flag", TypeFlagEnum.REN_WU.getTypeFlag())
              .putExtra("title", TypeFlagEnum.REN_WU.getName())
              .putExtra("from", "task"));
    } else if (requestCode == 2003 && resultCode == 2003) {
      startActivity(
          new Intent(getActivity(), WorkPointListActivity.class)
              .putExtra("flag", TypeFlagEnum.JIAO_DI.getTypeFlag())
              .putExtra("title", TypeFlagEnum.JIAO_DI.getName())
              .putExtra("from", "task"));
    } else if (requestCode == 2004 && resultCode == 2004) {
      startActivity(
          new Intent(getActivity(), NoticeListActivity.class)
              .putExtra("flag", TypeFlagEnum.GONG_GAO.getFlag())
              .putExtra("title", TypeFlagEnum.GONG_GAO.getName())
              .putExtra("from", "task"));
    }else if (requestCode == 2005 && resultCode == 2005) {
      startActivity(
          new Intent(getActivity(), ReportListActivity.class)
              .putExtra("flag", TypeFlagEnum.BAO_GAO_DAY.getFlag())
              .putExtra("formWorkTop", true)
              .putExtra("title", TypeFlagEnum.BAO_GAO_DAY.getName())
              .putExtra("from", "task"));
    }else if (requestCode == 2006 && resultCode == 2006) {
      startActivity(
          new Intent(getActivity(), ApprovalListActivity.class)
              .putExtra("flag", TypeFlagEnum.SHEN_PI_TONGYONG.getFlag())
              .putExtra("formWorkTop", true)
              .putExtra("title", TypeFlagEnum.SHEN_PI_TONGYONG.getName())
              .putExtra("from", "task"));
    }
  }

  /**
   * Closes the action window only if it has been created and is currently showing.
   */
  public void fastAcitonPpwClose() {
    if (actionWindow != null && actionWindow.isShowing()) {
      actionWindow.close();
    }
  }

}
