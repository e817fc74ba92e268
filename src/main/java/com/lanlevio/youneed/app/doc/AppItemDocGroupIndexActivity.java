/*
 * Lists the document folders of one project for the section chosen by the flag extra, and lets
 * users with a manager role create new ones. onCreate reads the intent extras, starts an
 * asynchronous role check, builds the title bar and sets up the pull-to-refresh list. onResume and
 * a pull-down both reload the folders from the server, and tapping a row opens
 * AppItemDocGroupListActivity for that folder. Creating a folder goes from the title bar button to
 * ModifyPersonInfoActivity for a name, back through onActivityResult with request code 2001, and
 * then to createNewFolder.
 */
package com.lanlevio.youneed.app.doc;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.common.activity.UI;
import com.umeng.analytics.MobclickAgent;
import com.view.PullToRefreshListView.PullToRefreshBase;
import com.view.PullToRefreshListView.PullToRefreshListView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.TTJDTipTextUtils;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.contact.activity.ModifyPersonInfoActivity;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.greendao.gen.File_Group;
import com.lanlevio.youneed.lftools.Lf_AlertView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @描述：显示文件夹列表信息
 */
public class AppItemDocGroupIndexActivity extends UI implements View.OnClickListener {
    @Bind(R.id.lv)
    PullToRefreshListView allPlv;
    private AppItemDocGroupSuperListAdapter adapter;
    private String typeFlag;
    private String flag;
    private String title;
    private long projectId;
    private File_Group fileGroup;
    private ArrayList<DoucumentGroup> folderList;
    private Lf_AlertView emptyView;
    /**
     * Set only by checkManagerRole's response; both stay false until it arrives or if it fails, so
     * the create-folder actions are refused until then.
     */
    private boolean isSuper,isManager;

    @Bind(R.id.tv_folder_info)
    TextView tvFolderInfo;
    @Bind(R.id.file_receipt_tv)
    TextView fileReceiptTv;
    @Bind(R.id.hide_receipt_iv)
    ImageView hideReceiptIv;
    @Bind(R.id.file_receipt_ll)
    LinearLayout fileReceiptLl;

    private TitleBuilder titleBuilder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.act_appitem_doc_index);
        // Binding must come before setupTitleBar and setupListView, which use the bound views.
        ButterKnife.bind(this);
        typeFlag = getIntent().getStringExtra("typeflag");
        flag = getIntent().getStringExtra("flag");
        fileGroup = (File_Group) getIntent().getSerializableExtra("zfile_group");
        // Falls back to the stored project id when the intent carries none.
        projectId = getIntent().getLongExtra("project_id", MyPreferences.getPid(context));
        // Asynchronous: the role flags are filled in later, not before the following lines run.
        checkManagerRole();
        setupTitleBar();
        initExtras();
        setupListView();
    }

    private void setupTitleBar() {
        hideReceiptIv.setVisibility(View.GONE);
        // The back label text is derived from the caller's "from" extra by TTJDTipTextUtils.
        titleBuilder = new TitleBuilder(this).setBack().setLeftText(TTJDTipTextUtils.backTipTextFromFlag(getIntent().getStringExtra("from")));
        // Only the two known flags get a right-hand button; for any other flag no right button or
        // listener is configured.
        if ("zi_liao_shi".equals(flag)) {
            titleBuilder.setRightImageRes(R.drawable.file_newfile);
            titleBuilder.setRightTextOrImgListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isSuper || isManager) {
                        // Request code 2001 must match the check in onActivityResult, or the
                        // entered name is never used.
                        ModifyPersonInfoActivity.start(AppItemDocGroupIndexActivity.this, "fileName", "新建文件夹",
                                "请输入文件夹名称", null, 15, 0, true, 1, 2001);
                    } else {
                        YUtils.knownAlert(context, "只有管理员身份才能新建文件夹", "知道了");
                    }

                }
            });
        } else if ("kuai_su_yue_tu".equals(flag)) {
            titleBuilder.setRightImageRes(R.drawable.file_newpic);
            titleBuilder.setRightTextOrImgListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isSuper || isManager) {
                        ModifyPersonInfoActivity.start(AppItemDocGroupIndexActivity.this, "fileName", "新建文件夹", "请输入文件夹名称", null, 15, 0, true, 1, 2001);
                    } else {
                        YUtils.knownAlert(context, "只有管理员身份才能新建文件夹", "知道了");
                    }
                }
            });
        }

        applyTitleForFlag(flag);
        fileReceiptLl.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request and result codes must be 2001; any other result, such as RESULT_CANCELED
        // (0), is ignored.
        if (requestCode == 2001 && resultCode == 2001 && data != null) {
            if (data.hasExtra("content")) {
                String content = data.getStringExtra("content");
                data.getStringExtra("flag");
                // The role and a non-empty name are both checked before any create request is
                // sent.
                if (isSuper || isManager) {
                    if (TextUtils.isEmpty(content)) {
                        YUtils.knownAlert(context, "文件夹名称不能为空", "知道了");
                        return;
                    }
                    createNewFolder(content);
                } else {
                    YUtils.knownAlert(context, "只有管理员身份才能新建文件夹", "知道了");
                }

            }
        }
    }

    /**
     * A known flag fixes the title; otherwise the folder group's name is used, and with neither
     * the title stays null.
     */
    private void applyTitleForFlag(String flag) {
        if ("zi_liao_shi".equals(flag)) {
            title = "共享文件";
        } else if ("kuai_su_yue_tu".equals(flag)) {
            title = "工程图纸";
        } else if (fileGroup != null && fileGroup.getName() != null) {
            title = fileGroup.getName();
        }
        titleBuilder.setMiddleTitleText(title);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Runs on every resume, including the first one after onCreate, so the list is refreshed
        // whenever the screen comes back into view.
        loadFolderList();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 初始化界面的listview
     */
    private void setupListView() {
        folderList = new ArrayList<>();
        adapter = new AppItemDocGroupSuperListAdapter(context, folderList);
        adapter.setTypeFlag(typeFlag);
        adapter.setFlag(flag);
        // PULL_FROM_START enables only pull-down, so onPullUpToRefresh is not expected to fire.
        allPlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        if ("zi_liao_shi".equals(flag)) {
            // Each empty view is created with load(true); loadFolderList's success callback
            // switches it with load(false).
            emptyView = new Lf_AlertView(this).setImage(R.drawable.no_data_cad_ziliao_all).load(true);
        } else if ("kuai_su_yue_tu".equals(flag)) {
            emptyView = new Lf_AlertView(this).setImage(R.drawable.no_data_cad).load(true);
        } else {
            emptyView = new Lf_AlertView(this).setImage(R.drawable.no_data_cadziliao_noread).load(true);
        }

        // The list shows emptyView in place of rows whenever the adapter has none.
        allPlv.setEmptyView(emptyView);
        allPlv.setAdapter(adapter);

        allPlv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadFolderList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        allPlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions are one ahead of folderList indices, so position 1 opens
                // folderList.get(0), and the id and title sent come from that folder.
                if(YUtils.isClickOk(context,true)){
                    context.startActivity(new Intent(context, AppItemDocGroupListActivity.class)
                            .putExtra("id", folderList.get(position - 1).getS_id())
                            .putExtra("flag", flag)
                            .putExtra("typeFlag", typeFlag)
                            .putExtra("title", folderList.get(position-1).getName()));
                }
            }
        });
    }

    /**
     * Reports the given group to the server; a successful response has no effect here, and a
     * failed call only shows a connection-failure toast.
     */
    public void recently_read_the_file(long groud_id) {
        ApiRequestService.getInstance(context).recently_read_the_file(projectId, groud_id, typeFlag, flag).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult hr = new HttpResult(response.body());
                if (hr.isSuccess()) {
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                YUtils.showToast(R.string.connect_failure);
            }
        });
    }

    private void loadFolderList() {
        ApiRequestService.getInstance(context).query_document_group_by_flag(projectId, typeFlag, flag).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject obj = response.body();
                HttpResult hr = new HttpResult(obj);
                // An unsuccessful or null result leaves folderList as it was, yet the count text
                // below is still refreshed from it.
                if (hr.isSuccess() && hr.getResultArr() != null) {
                    // The returned list, even an empty one, replaces the current folders.
                    List<DoucumentGroup> list = JSON.parseArray(hr.getResultArr().toString(), DoucumentGroup.class);
                    if (list != null) {
                        folderList.clear();
                        folderList.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                }
                // Views are tested for null because ButterKnife.unbind in onDestroy nulls them and
                // the response can arrive after that.
                if (tvFolderInfo != null) {
                    tvFolderInfo.setText(folderList.size() + "个文件夹");
                }
                if (emptyView != null) {
                    emptyView.load(false);
                }
                if (allPlv != null) {
                    allPlv.onRefreshComplete();
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                // On failure the list keeps its old contents and only the refresh state is ended.
                YUtils.showToast(t);
                if (allPlv != null) {
                    allPlv.onRefreshComplete();
                }
            }
        });
    }

    public void createNewFolder(String name) {
        ApiRequestService.getInstance(context).creat_new_floder(projectId, name, typeFlag, flag).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject obj = response.body();
                HttpResult hr = new HttpResult(obj);
                if (hr.isSuccess() && hr.getResult() != null) {
                    DoucumentGroup dg = JSON.parseObject(hr.getResult().toString(), DoucumentGroup.class);
                    if (dg != null) {
                        // The new folder is appended at the end without a reload; tvFolderInfo
                        // keeps the old count until the next loadFolderList.
                        folderList.add(dg);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                YUtils.showToast(t);
            }
        });
    }

    private void initExtras() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Only btnExit is handled; any other id is ignored.
            case R.id.btnExit:
                finish();
                break;
            default:
                break;
        }
    }

    private void checkManagerRole() {
        // Queries with the project and user ids stored in MyPreferences; a failed call leaves both
        // flags false.
        ApiRequestService.getInstance(context).check_manager(MyPreferences.getPid(context), MyPreferences.getUid(context)).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult hr = new HttpResult(response.body());
                if (hr.isSuccess()) {
                    if (hr.getResult() != null) {
                        // optBoolean yields false for a missing or non-boolean key, so an absent
                        // field counts as no role.
                        isSuper = hr.getResult().optBoolean("is_super");
                        isManager = hr.getResult().optBoolean("is_manager");
                        if (!isSuper && !isManager) {

                        }
                    }
                } else {
                    YUtils.showToast(hr.getMessage());
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {

            }
        });
    }


}
