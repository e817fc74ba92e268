/*
 * Shows the app centre screen: two grids of app entries, a project title and two round progress
 * bars for the current project. Each time the fragment becomes visible, it asks the server for the
 * current project and stores it in the application holder. It then updates the title and the
 * progress bars and loads the app list for the stored project id. The app list comes first from
 * the local greenDAO cache and is then replaced by the server's list. That list is split by type
 * into the two grids, written back to the cache and padded to full rows. Tapping a grid cell opens
 * a screen chosen by the entry's flag.
 */
package com.lanlevio.youneed.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.netease.nim.demo.TTJDApplication;
import com.view.NoScrollGridView;
import com.view.progressbar.RoundProgressBarWithNumber;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.approval.ApprovalListActivity;
import com.lanlevio.youneed.app.check.AppItemInspectCheckListActivity;
import com.lanlevio.youneed.app.doc.AppItemDocGroupIndexActivity;
import com.lanlevio.youneed.app.dongtai.DongTaiListActivity;
import com.lanlevio.youneed.app.notice.NoticeListActivity;
import com.lanlevio.youneed.app.others.adapter.AppFGAdapter;
import com.lanlevio.youneed.app.report.ReportListActivity;
import com.lanlevio.youneed.app.sglog.SgLogActivity;
import com.lanlevio.youneed.app.sign.AppItemSignListNewActivity;
import com.lanlevio.youneed.app.statistics.AppItemProjectCountActivity;
import com.lanlevio.youneed.app.task.TaskListActivity;
import com.lanlevio.youneed.app.workpoint.WorkPointListActivity;
import com.lanlevio.youneed.common.AppWebViewActivity;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.constants.Constant;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.greendao.gen.File_Group;
import com.lanlevio.youneed.greendao.gen.File_GroupDao;
import com.lanlevio.youneed.greendao.gen.Project;
import com.lanlevio.youneed.wroktop.activity.SwitchOrganizationActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 应用中心
 *
 */
public class YzxAppFragment extends BaseFragment {
  /**
   * These fields are bound by the generated ViewBinder between onCreateView and onDestroyView and
   * are null outside that span, which is why the async callbacks check them.
   */
  @Bind(R.id.iv_app_menu) ImageView ivMenu;
  @Bind(R.id.iv_zhinan) ImageView iv_zhinan;
  @Bind(R.id.ngv_project_app) NoScrollGridView appNSGV;
  @Bind(R.id.ngv_oa_app) NoScrollGridView oaNSGV;

  @Bind(R.id.project_app_title) TextView projectAppTitle;
  @Bind(R.id.oa_app_title) TextView oaAppTitle;
  @Bind(R.id.tv_app_title) TextView fragmentTitle;
  @Bind(R.id.gongqi_chanzhi_ll) LinearLayout gongqiChanzhiLL;
  @Bind(R.id.rpb1) RoundProgressBarWithNumber gongqiRpb;
  @Bind(R.id.rpb2) RoundProgressBarWithNumber chanzhiRpb;

  /**
   * Backing lists shared by each grid's adapter and its click listener. They are cleared and
   * refilled in place, never replaced, so the adapter and the listener keep seeing the same
   * contents.
   */
  private ArrayList<File_Group> appItems;
  private ArrayList<File_Group> oaItems;
  private AppFGAdapter appAdapter;
  private AppFGAdapter oaAdapter;
  private View rootView;
  /**
   * Kept so that onHiddenChanged can cancel the in-flight requests when the fragment is hidden.
   */
  private Call<JSONObject> appListCall;
  private Call<JSONObject> firstProjectCall;

  /**
   * Stores both values in the arguments bundle under "param1" and "param2".
   */
  public static YzxAppFragment newInstance(String param1, String param2) {
    YzxAppFragment fragment = new YzxAppFragment();
    Bundle args = new Bundle();
    args.putString("param1", param1);
    args.putString("param2", param2);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onViewStateRestored(Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs after onCreateView has bound the views, so the listeners and adapters are attached to
    // non-null fields.
    bindClickListeners();
    initAdapters();
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    rootView = inflater.inflate(R.layout.main_applicaiton_fragment, container, false);
    ButterKnife.bind(this, rootView);
    return rootView;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
  }

  /**
   * Reads the title from the application holder. Call this only while the view is bound, since
   * fragmentTitle is not null-checked here.
   */
  public void refreshTitle(){
    fragmentTitle.setText(TTJDApplication.getHolder().getPTitle(getContext()));
  }

  /**
   * 根据第一次进入app查询到的第一个项目的id，刷新最新的第一个项目的信息以及相关的应用接口
   * @param pid
   */
  private void loadFirstProject(long pid){
    // With no stored project, the app list for id 0 is loaded at once, and the project query below
    // still runs.
    if (pid == 0) {
      loadAppList(0);
    }
    firstProjectCall = ApiRequestService.getInstance(getContext()).queryFirstProject(pid);
    firstProjectCall.enqueue(new Callback<JSONObject>() {
      @Override public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
        // On success with a project body, the project becomes the holder's current one, and the
        // title, progress and app list follow from it. A success with no result falls back to the
        // app list for id 0. A failure only shows a toast.
        HttpResult result = new HttpResult(response.body());
        if (result.isSuccess()) {
          if (result.getResult() != null) {
            Project project = JSON.parseObject(result.getResult().toString(), Project.class);
            TTJDApplication.getHolder().updateCurrentProject(project, getContext());
            if (fragmentTitle != null && TTJDApplication.getHolder().getPTitle(getContext()) != null){
              fragmentTitle.setText(TTJDApplication.getHolder().getPTitle(getContext()));
            }
            if (project != null){
              updateProgress(project);
            }
            // The pid is read back from the holder after updateCurrentProject instead of reusing
            // the argument, so the app list follows what the holder now stores. Both branches
            // amount to loadAppList with that stored value.
            long pid = TTJDApplication.getHolder().getSPPid(getActivity());
            if (pid != 0) {
              loadAppList(pid);
            }else{
              loadAppList(0);
            }
          } else {
            loadAppList(0);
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

  @Override public void onResume() {
    super.onResume();
    // A hidden fragment skips the reload here; onHiddenChanged loads the data when the fragment is
    // shown.
    if (!isHidden()){
      loadFirstProject(TTJDApplication.getHolder().getSPPid(getActivity()));
    }
  }

  @Override public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // Showing the fragment reloads the project and the app list. Hiding it cancels both pending
    // requests so their results are not applied to a screen that is not shown.
    if (!hidden){
      loadFirstProject(TTJDApplication.getHolder().getSPPid(getContext()));
    }else{
      if (firstProjectCall != null){
        firstProjectCall.cancel();
      }
      if (appListCall != null) {
        appListCall.cancel();
      }
    }
  }

  @Override public void setArguments(Bundle args) {
    super.setArguments(args);
  }

  /**
   * Each adapter and its grid's click listener share one list, so the position a click reports
   * indexes the same entry the adapter drew.
   */
  private void initAdapters() {
    appItems = new ArrayList<File_Group>();
    appAdapter = new AppFGAdapter(getActivity(), appItems);
    appNSGV.setAdapter(appAdapter);
    oaItems = new ArrayList<File_Group>();
    oaAdapter = new AppFGAdapter(getActivity(), oaItems);
    oaNSGV.setAdapter(oaAdapter);
    appNSGV.setOnItemClickListener(createItemClickListener(appItems));
    oaNSGV.setOnItemClickListener(createItemClickListener(oaItems));
  }

  /**
   * 加载本地文件组信息
   */
  private void loadFileGroups(long pid) {
    // Cached groups for the project, in ascending Sorted order, are shown before the network
    // answers. An empty cache leaves the grids as they were.
    List<File_Group> fileGroups =
        TTJDApplication.getInstance()
            .getDaoSession()
            .getFile_GroupDao()
            .queryBuilder()
            .where(File_GroupDao.Properties.Project.eq(pid))
            .orderAsc(File_GroupDao.Properties.Sorted)
            .list();
    if (fileGroups != null && fileGroups.size() > 0) {
      showFileGroups(fileGroups, pid, false);
    }
  }

  /**
   * 显示文件组(应用管理)
   * @param fileGroups 文件组
   */
  private void showFileGroups(List<File_Group> fileGroups, long pid, boolean overWrite) {
    // Entries whose isType() is true go to appItems and the rest to oaItems. Both lists are
    // cleared first so that a reload does not append duplicates.
    appItems.clear();
    oaItems.clear();
    for (File_Group fileGroup : fileGroups) {
      if (fileGroup.isType()) {
        appItems.add(fileGroup);
      } else {
        oaItems.add(fileGroup);
      }
    }
    // Saving happens before padding, so the blank filler entries added below never reach the
    // database.
    if (overWrite) {
      saveFileGroupsToDb(pid);
    }
    // Each list is padded to a multiple of four cells so the last row is full. For example, 6
    // items give 4 - 2 = 2 fillers, making 8 cells. 8 items give 4 - 0 = 4, which the acount < 4
    // check skips.
    int acount = 4 - (appItems.size() % 4);
    if (acount < 4) {
      for (int i = 0; i < acount; i++) {
        appItems.add(new File_Group());
      }
    }
    acount = 4 - (oaItems.size() % 4);
    if (acount < 4) {
      for (int i = 0; i < acount; i++) {
        oaItems.add(new File_Group());
      }
    }
    appAdapter.notifyDataSetChanged();
    oaAdapter.notifyDataSetChanged();

    // The grids and titles become visible only once there is data, since this method is reached
    // only with a non-empty list. The null checks cover a call after the views were unbound.
    if (appNSGV != null) appNSGV.setVisibility(View.VISIBLE);
    if (oaNSGV != null) oaNSGV.setVisibility(View.VISIBLE);
    if (oaAppTitle != null) oaAppTitle.setVisibility(View.VISIBLE);
    if (projectAppTitle != null) projectAppTitle.setVisibility(View.VISIBLE);
  }

  /**
   * 加载应用列表
   */
  private void loadAppList(final long pid) {
    // The cached list is shown first. The server's answer replaces it only when it is a non-empty
    // array, so an empty answer keeps the cached groups. A server list goes through showFileGroups
    // with overWrite true, which saves it over the cache.
    loadFileGroups(pid);
    appListCall = ApiRequestService.getInstance(getActivity()).queryAppList(pid);
    appListCall.enqueue(new Callback<JSONObject>() {
      @Override public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
        JSONObject results = response.body();
        HttpResult httpResult = new HttpResult(results);
        if (httpResult.isSuccess()) {
          if (httpResult.getResultArr() != null) {
            List<File_Group> fileGroups = JSON.parseArray(httpResult.getResultArr().toString(), File_Group.class);
            if (fileGroups != null && fileGroups.size() > 0) {
              showFileGroups(fileGroups, pid, true);
            }
          }
        } else {
          YUtils.showToast(httpResult.getMessage());
        }
      }

      @Override public void onFailure(Call<JSONObject> call, Throwable t) {
        YUtils.showToast(t);
      }
    });
  }

  /**
   * 保存文件组
   */
  private void saveFileGroupsToDb(final long pid) {
    // Database writes run off the main thread. The delete must come before the inserts so groups
    // the server dropped do not stay cached for this project. The items are copied here, as the
    // grids' lists change on the main thread while this runs.
    final List<File_Group> items = new ArrayList<File_Group>(appItems);
    items.addAll(oaItems);
    new Thread(new Runnable() {
      @Override
      public void run() {
        TTJDApplication.getInstance()
            .getDb()
            .execSQL(
                "DELETE FROM FILE__GROUP WHERE project = '" + pid + "'");
        TTJDApplication.getInstance().getDaoSession().getFile_GroupDao().insertOrReplaceInTx(items);
      }
    }).start();
  }

  private void bindClickListeners() {
    // Opens the help page in the web view, with the URL built from Constant.BASEURL.
    iv_zhinan.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent= new Intent(getActivity(), AppWebViewActivity.class).putExtra("from","app")
              .putExtra("url", Constant.BASEURL + "/nsph/sys/help_html");
        startActivity(intent);
      }
    });

    gongqiChanzhiLL.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
       // isFastDoubleClick suppresses repeated taps. With no stored project id (0), a dialog is
       // shown instead of the statistics screen.
       if (YUtils.isFastDoubleClick())return;
        if (TTJDApplication.getHolder().getSPPid(getContext()) == 0){
          PMTabFrameWork.showGoProjectDialog();
        }else {
          startActivity(new Intent(getActivity(), AppItemProjectCountActivity.class));
        }
      }
    });
  }

  /* 单个应用点击进入的详情页 */
  private AdapterView.OnItemClickListener createItemClickListener(final ArrayList<File_Group> fileGroups) {
    // The listener holds the list itself, not a copy, so it sees later refills. An entry with a
    // null flag shows the same dialog as having no project, and a flag that matches no branch does
    // nothing.
    return new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fileGroups.get(position).getFlag() == null){
          PMTabFrameWork.showGoProjectDialog();
        }else if ("daka".equals(fileGroups.get(position).getFlag())) {
          startActivity(new Intent(getActivity(), AppItemSignListNewActivity.class)
              .putExtra("zfile_group", (Serializable) fileGroups.get(position))
              .putExtra("from", "app"));
        } else if("shi_gong_ri_zhi".equals(fileGroups.get(position).getFlag())){
          startActivity(new Intent(getActivity(), SgLogActivity.class)
              .putExtra("zfile_group", (Serializable) fileGroups.get(position))
              .putExtra("from", "app"));
        } else if ("work_point".equals(fileGroups.get(position).getFlag())){
          startActivity(new Intent(getActivity(), WorkPointListActivity.class)
              .putExtra("zfile_group", (Serializable) fileGroups.get(position))
              .putExtra("from", "app"));
        } else if ("gong_cheng_jian_cha".equals(fileGroups.get(position).getFlag()) || "shi_gong_yan_shou".equals(fileGroups.get(position).getFlag())){
        } else if ("zi_liao_shi".equals(fileGroups.get(position).getFlag())){
          startActivity(new Intent(getActivity(), AppItemDocGroupIndexActivity.class)
              .putExtra("zfile_group", (Serializable) fileGroups.get(position))
              .putExtra("flag", fileGroups.get(position).getFlag())
              .putExtra("typeflag", fileGroups.get(position).getTypeflag())
              .putExtra("from", "app"));
        } else if ("kuai_su_yue_tu".equals(fileGroups.get(position).getFlag())){
          startActivity(new Intent(getActivity(), AppItemDocGroupIndexActivity.class)
              .putExtra("zfile_group", (Serializable) fileGroups.get(position))
              .putExtra("flag", fileGroups.get(position).getFlag())
              .putExtra("typeflag", fileGroups.get(position).getTypeflag())
              .putExtra("from", "app"));
        } else if ("dongtai".equals(fileGroups.get(position).getFlag())){
          startActivity(new Intent(getActivity(), DongTaiListActivity.class)
              .putExtra("zfile_group", (Serializable) fileGroups.get(position))
              .putExtra("flag", fileGroups.get(position).getFlag())
              .putExtra("title", fileGroups.get(position).getName())
              .putExtra("from", "app"));
        } else if ("sign".equals(fileGroups.get(position).getFlag())){
        } else if ("gong_zuo_ren_wu".equals(fileGroups.get(position).getFlag())){
          startActivity(new Intent(getActivity(), TaskListActivity.class)
              .putExtra("zfile_group", (Serializable) fileGroups.get(position))
              .putExtra("flag", fileGroups.get(position).getFlag())
              .putExtra("title", fileGroups.get(position).getName())
              .putExtra("from", "app"));
        } else if ("gong_zuo_bao_gao".equals(fileGroups.get(position).getFlag())) {
          startActivity(new Intent(getActivity(), ReportListActivity.class)
              .putExtra("zfile_group", (Serializable) fileGroups.get(position))
              .putExtra("flag", fileGroups.get(position).getFlag())
              .putExtra("title", fileGroups.get(position).getName())
              .putExtra("from", "app"));
        } else if ("xiang_mu_gong_gao".equals(fileGroups.get(position).getFlag())){
          startActivity(new Intent(getActivity(), NoticeListActivity.class)
              .putExtra("zfile_group", (Serializable) fileGroups.get(position))
              .putExtra("flag", fileGroups.get(position).getFlag())
              .putExtra("title", fileGroups.get(position).getName())
              .putExtra("from", "app"));
        } else if ("gong_zuo_shen_pi".equals(fileGroups.get(position).getFlag())) {
          startActivity(new Intent(getActivity(), ApprovalListActivity.class)
              .putExtra("zfile_group", (Serializable) fileGroups.get(position))
              .putExtra("flag", fileGroups.get(position).getFlag())
              .putExtra("title", fileGroups.get(position).getName())
              .putExtra("from", "app"));
        }else if ("jian_cha_yan_shou".equals(fileGroups.get(position).getFlag())) {
          startActivity(new Intent(getActivity(), AppItemInspectCheckListActivity.class)
              .putExtra("zfile_group", (Serializable) fileGroups.get(position))
              .putExtra("flag", fileGroups.get(position).getFlag())
              .putExtra("title", fileGroups.get(position).getName())
              .putExtra("from", "app"));
        } else if ("chanzhi".equals(fileGroups.get(position).getFlag())) {
         // The chanzhi flag opens the same statistics screen as the progress-bar row, without
         // extras.
         Intent intent = new Intent(getActivity(), AppItemProjectCountActivity.class);
          startActivity(intent);
        }
      }
    };
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Clears the bound fields through the ViewBinder's unbind once the view is gone.
    ButterKnife.unbind(this);
  }

  @OnClick(R.id.iv_app_menu)
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_app_menu:
        // The result is requested through the host activity with request code 1, so it goes to the
        // activity's onActivityResult, not to this fragment's.
        if (YUtils.isFastDoubleClick())return;
        final Intent intent = new Intent(getActivity(), SwitchOrganizationActivity.class).putExtra("from", "app");
        getActivity().startActivityForResult(intent, 1);
        break;
    }
  }

  /**
   * 刷新两个进度条的进度
   * @param project
   */
  private void updateProgress(Project project) {
    // Fractions become percentages truncated toward zero, so 0.756 gives 75. chanzhi_per arrives
    // as text and is parsed only when non-empty; for example, "0.5" gives 50. An empty value
    // leaves that bar unchanged.
    int g_pro_data = (int) (project.getSg_per() * 100);
    if(gongqiRpb != null)gongqiRpb.setProgress(g_pro_data);
    if (!TextUtils.isEmpty(project.getChanzhi_per())) {
      int c_pro_data = (int) (Float.parseFloat(project.getChanzhi_per()) * 100);
      if(chanzhiRpb != null)chanzhiRpb.setProgress(c_pro_data);
    }
  }
}
