/*
 * Shows the documents of one folder, or the user's reading records, in a pull-to-refresh list
 * filled from a network API. onCreate reads the intent extras, starts two independent requests
 * (folder totals and the manager check) and builds the views. onResume then loads the first page
 * through queryDocumentByGroup, and pull gestures either reload the list or page on using the last
 * item's id as the cursor. The docGroups list is shared with the adapter, so each response changes
 * it and then calls notifyDataSetChanged. For managers a title-bar button opens a rename screen,
 * whose result returns through onActivityResult and is sent by modify_folder_name; tapping an item
 * logs the read and opens the file.
 */
package com.lanlevio.youneed.app.doc;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.util.file.FileUtil;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.umeng.analytics.MobclickAgent;
import com.view.PullToRefreshListView.PullToRefreshBase;
import com.view.PullToRefreshListView.PullToRefreshListView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.popwindow.DocumentTypePopupwindow;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.TTJDTipTextUtils;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.contact.activity.ModifyPersonInfoActivity;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.lftools.Lf_AlertView;
import com.lanlevio.youneed.lftools.Lf_BaseView;
import com.lanlevio.youneed.lftools.Lf_TabBarView;
import com.lanlevio.youneed.lftools.TypeFlagEnum;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 单个文档列表
 */

public class AppItemDocGroupListActivity extends UI {
    /**
     * Project that every request is scoped to; it falls back to the stored project id when the
     * intent has no "project_id".
     */
    private long projectId;
    private String typeFlag;
    @Bind(R.id.lf_tabbar)
    Lf_TabBarView tabBarLf;
    @Bind(R.id.tv_folder_info)
    TextView tvFolderInfo;
    /**
     * True while the full folder list is shown; long-press deletion is offered only when it is
     * false.
     */
    private boolean isAllTab = true;
    /**
     * Same list instance is handed to the adapter in initViews, so adding to or removing from it
     * and then calling notifyDataSetChanged is what the list renders. It stays null until
     * initViews runs.
     */
    private List<DocGroupBean> docGroups;
    private AppItemDocGroupListAdapter adapter;
    int folderId;
    /**
     * Selects the list to load: 0 for folder contents, 1 for recently browsed, 2 for reading
     * records. It also picks the pull mode and the empty-view setup.
     */
    private int type = 0;
    private PullToRefreshListView listView;
    private RefreshHandler handler;
    private String flag;
    /**
     * Current folder name, used to reject a rename that changes nothing; package-visible so
     * FolderNameClickListener can read it.
     */
    String title;
    private Lf_AlertView emptyView;
    private boolean formWorkTop = false;
    private boolean isCadType = true;
    private TitleBuilder titleBuilder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first because the requests, the adapter and the empty view below all use context.
        context = this;
        setContentView(R.layout.act_common_document_groupl);
        ButterKnife.bind(this);
        folderId = getIntent().getIntExtra("id", 0);
        type = getIntent().getIntExtra("type", 0);
        projectId = getIntent().getLongExtra("project_id", MyPreferences.getPid(context));
        flag = this.getIntent().getStringExtra("flag");
        typeFlag = this.getIntent().getStringExtra("typeFlag");
        title = getIntent().getStringExtra("title");
        formWorkTop = this.getIntent().getBooleanExtra("formWorkTop", false);
        // Both requests are asynchronous, and their callbacks run after onCreate returns, by which
        // time initViews has created titleBuilder.
        query_all_file_count_details(folderId + "");
        checkManager();
        handler = new RefreshHandler();

        // Computed before initViews because the empty view is configured with it.
        isCadType = (typeFlag != null && "kuai_su_yue_tu".equals(typeFlag)) ? true : false;
        initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2001 is the request code that checkManager passes to ModifyPersonInfoActivity.start, and
        // it is also the result code expected back.
        if (requestCode == 2001 && resultCode == 2001) {
            // The role flags are filled in asynchronously by checkManager and stay false until its
            // response arrives.
            if (isSuper || isManager) {
                if (data != null && data.hasExtra("content")) {
                    String title = data.getStringExtra("content");
                    String resultFlag = data.getStringExtra("flag");
                    if (TextUtils.isEmpty(title)) {
                        YUtils.showToast("文件夹名称不能为空");
                    } else {
                        // Example: with title "A", a result of "A" only shows a toast, while a
                        // result of "B" sends a rename request for folderId.
                        if (this.title != null && this.title.equals(title)) {
                            YUtils.showToast("文件夹名称未修改！");
                        } else {
                            modify_folder_name(this.folderId + "", title);
                        }
                    }
                }
            } else {
                YUtils.knownAlert(context, "只有管理员身份才能新建文件夹", "知道了");
            }

        }
    }

    private void initViews() {
        // The back label text comes from the "from" extra.
        titleBuilder = new TitleBuilder(this).setBack().setLeftText(TTJDTipTextUtils.backTipTextFromFlag(getIntent().getStringExtra("from")));
        titleBuilder.setMiddleTitleText(title);

        // The tabs switch the list between type 0 and type 1, but the tab bar is hidden right
        // after setup.
        tabBarLf.init(Lf_BaseView.ShowLine.BOTTOM)
                .setTabText(new int[]{R.string.all, R.string.recent_scan})
                .tabClick(new View.OnClickListener() {//查看全部
                    @Override
                    public void onClick(View v) {
                        isAllTab = true;
                        // Clears first so the old tab's rows are not shown while the new query
                        // runs; a last_id of 0 then refills the list.
                        docGroups.clear();
                        adapter.notifyDataSetChanged();
                        type = 0;
                        if (type == 0) {
                            listView.setMode(PullToRefreshBase.Mode.BOTH);
                        } else {
                            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                        emptyView.load(true);
                        queryDocumentByGroup(folderId, 0, type);
                    }
                }, new View.OnClickListener() {//最近浏览
                    @Override
                    public void onClick(View v) {
                        isAllTab = false;
                        docGroups.clear();
                        adapter.notifyDataSetChanged();
                        type = 1;
                        if (type == 0) {
                            listView.setMode(PullToRefreshBase.Mode.BOTH);
                        } else {
                            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                        emptyView.load(true);
                        queryDocumentByGroup(folderId, 0, type);
                    }
                }).setVisibility(View.GONE);
        listView = ((PullToRefreshListView) findViewById(R.id.lv));
        // Reading-record mode: the tabs are hidden, the title is fixed, and the right button opens
        // the document-type menu.
        if (type == 2) {
            isAllTab = false;
            titleBuilder.setMiddleTitleText("资料查阅记录");
            tabBarLf.hide();
            titleBuilder.setRightImageRes(R.drawable.ic_czl).setRightTextOrImgListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopupWindow(v);
                }
            });
        }
        // Only the full folder list can page from its end; the other lists support pull-down
        // reload only.
        if (type == 0) {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        // The empty view starts in its loading state and switches to its empty message through
        // load(false) once a first-page response comes back empty.
        emptyView = new Lf_AlertView(this).initByTypeFlagThre(TypeFlagEnum.ZI_LIAO, formWorkTop, type, isCadType).load(true);
        listView.setEmptyView(emptyView);
        docGroups = new ArrayList<DocGroupBean>();
        adapter = new AppItemDocGroupListAdapter(docGroups, context);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down always reloads from the start.
                queryDocumentByGroup(folderId, 0, type);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up sends the id of the last loaded item as the cursor. For example, rows
                // with ids 40, 35 and 31 request the page after 31; with an empty list it falls
                // back to a first-page load.
                if (docGroups.size() > 0) {
                    queryDocumentByGroup(folderId, docGroups.get(docGroups.size() - 1).getId(), type);
                } else {
                    queryDocumentByGroup(folderId, 0, type);
                }
            }
        }); //打开文件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is one more than the docGroups index, so each lookup uses
                // position - 1.
                if (YUtils.isClickOk(context, true)) {
                    // Records the read on the server separately from opening the file.
                    recently_read_the_file(docGroups.get(position - 1).getS_id());
                    YUtils.openFileByUrl(docGroups.get(position - 1).getUrl(), AppItemDocGroupListActivity.this, docGroups.get(position - 1).getSize(), null);
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                if (!isAllTab) {
                    YUtils.comfirmAlert(AppItemDocGroupListActivity.this, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            int file_id = docGroups.get(position - 1).getS_id();
                            delete_lastread_document_by_id(docGroups.get(position - 1).getS_id(), position - 1);
                        }
                    });
                }
                // Consumes the long press only outside the full folder list, which is where the
                // delete confirmation was shown.
                return !isAllTab;
            }
        });
    }

    //删除最近查阅记录
    public void delete_lastread_document_by_id(int id, final int position) {
        // The item is captured before the request, so a successful response removes this exact
        // object even if the list changed in the meantime.
        final DocGroupBean docGroup = docGroups.get(position);
        ApiRequestService.getInstance(context).deleteLastreadDocumentById(id).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult httpResult = new HttpResult(response.body());
                if (httpResult.isSuccess()) {
                    docGroups.remove(docGroup);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                // Only stops any running refresh indicator; the item stays in the list.
                listView.onRefreshComplete();
            }
        });
    }

    private DocumentTypePopupwindow docTypePopup;

    /**
     * The popup is created once and then reused; it dismisses itself when its content loses focus.
     */
    private void showPopupWindow(View anchor) {
        if (docTypePopup == null) {
            DocTypeMenuClickListener menuClickListener = new DocTypeMenuClickListener();
            docTypePopup = new DocumentTypePopupwindow(this, menuClickListener);
            docTypePopup.getContentView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        docTypePopup.dismiss();
                    }
                }
            });
        }
        docTypePopup.setFocusable(true);
        docTypePopup.showAsDropDown(anchor, 0, 0);
        docTypePopup.update();
    }

    /**
     * Each menu item opens the folder index screen with a flag for the chosen document kind, then
     * closes the popup.
     */
    class DocTypeMenuClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_doc:
                    Intent docIntent = new Intent(context, AppItemDocGroupIndexActivity.class);
                    docIntent.putExtra("flag", "zi_liao_shi");
                    startActivity(docIntent);
                    docTypePopup.dismiss();
                    break;
                case R.id.tv_cad:
                    Intent docIntent1 = new Intent(context, AppItemDocGroupIndexActivity.class);
                    docIntent1.putExtra("flag", "kuai_su_yue_tu");
                    startActivity(docIntent1);
                    docTypePopup.dismiss();
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The first list load happens here rather than in onCreate, and every return to the screen
        // reloads the first page.
        queryDocumentByGroup(folderId, 0, type);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //按类型查询文档列表，last_id 为 0 时从头加载
    public void queryDocumentByGroup(int group_id, int last_id, int type) {
        Call<JSONObject> call = null;
        if (type == 0) {//全部列表
            call = ApiRequestService.getInstance(context).query_all_file_by_group(projectId, group_id, typeFlag, last_id);
            adapter.setType(0);
        } else if (type == 1) {//最近浏览
            call = ApiRequestService.getInstance(context).query_lastread_document(projectId, group_id, last_id);
            adapter.setType(1);
        } else if (type == 2) {//最近查阅
            call = ApiRequestService.getInstance(context).query_recently_read_the_file(projectId, typeFlag, flag, last_id);
            adapter.setType(1);
        } else {
            return;
        }
        call.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult httpResult = new HttpResult(response.body());
                if (httpResult.isSuccess()) {
                    if (httpResult.getResultArr() != null) {
                        // Items are parsed as DocGroupBean; a first page replaces the list, while
                        // later pages are appended.
                        List<DocGroupBean> list = JSON.parseArray(httpResult.getResultArr().toString(), DocGroupBean.class);
                        if (list != null) {
                            if (last_id == 0) {
                                docGroups.clear();
                            }
                            docGroups.addAll(list);
                            adapter.notifyDataSetChanged();
                            // An empty first page moves the empty view from its loading state to
                            // its message.
                            if (last_id == 0 && docGroups.isEmpty())
                                emptyView.load(false);
                        }
                    } else {
                        // A success with no array rebuilds the empty view on a first page and
                        // shows it empty, with type 2 forcing its second argument to true; later
                        // pages leave the list unchanged.
                        if (last_id == 0) {
                            if (type == 2) {
                                emptyView.initByTypeFlagThre(TypeFlagEnum.ZI_LIAO, true, type, isCadType);//存在最后浏览界面条件也得不同
                            } else {
                                emptyView.initByTypeFlagThre(TypeFlagEnum.ZI_LIAO, formWorkTop, type, isCadType);
                            }
                            docGroups.clear();
                            adapter.notifyDataSetChanged();
                            emptyView.load(false);
                        }
                    }
                } else {
                    // On a server-reported failure the empty view is reconfigured for every page,
                    // but the list is cleared and shown empty only on a first page.
                    if (type == 2) {
                        emptyView.initByTypeFlagThre(TypeFlagEnum.ZI_LIAO, true, type, isCadType);
                    } else {
                        emptyView.initByTypeFlagThre(TypeFlagEnum.ZI_LIAO, formWorkTop, type, isCadType);
                    }
                    if (last_id == 0) {
                        docGroups.clear();
                        adapter.notifyDataSetChanged();
                        emptyView.load(false);
                    }
                }
                // Reached on every onResponse path, so the pull indicator always stops.
                listView.onRefreshComplete();
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                YUtils.showToast(R.string.connect_failure);
                listView.onRefreshComplete();
            }
        });
    }

    //最近查阅
    public void recently_read_the_file(long doc_id) {
        ApiRequestService.getInstance(context).recently_read_the_file(projectId, doc_id, typeFlag, flag).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult httpResult = new HttpResult(response.body());
                if (httpResult.isSuccess()) {

                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                YUtils.showToast(R.string.connect_failure);
            }
        });

    }

    //重命名文件夹
    public void modify_folder_name(String file_id, final String folder_name) {
        // On success the title bar shows the new name; otherwise the server result is filtered
        // through filterMsg and shown as a toast.
        ApiRequestService.getInstance(context).modify_folder_name(projectId, folder_name, file_id).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult httpResult = new HttpResult(response.body());
                if (httpResult.isSuccess()) {
                    titleBuilder.setMiddleTitleText(folder_name);
                } else {
                    YUtils.showToast(YUtils.filterMsg(httpResult.getResult()));
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                YUtils.showToast(t);
            }
        });
    }

    //获取文件夹的详细信息
    public void query_all_file_count_details(String folder_id) {
        ApiRequestService.getInstance(context).query_all_file_count_details(projectId, typeFlag, flag, folder_id).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult httpResult = new HttpResult(response.body());
                if (httpResult.isSuccess()) {
                    // Example: a count of 3 gives "共 3个文件，" followed by sum_size formatted by
                    // FileUtil.formatFileSize.
                    int count = httpResult.getResult().optInt("count");
                    long sum_size = httpResult.getResult().optInt("sum_size");
                    tvFolderInfo.setText("共 " + count + "个文件，" + FileUtil.formatFileSize(sum_size));
                } else {
                    YUtils.showToast(YUtils.filterMsg(httpResult.getResult()));
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                YUtils.showToast(t);
            }
        });
    }

    /**
     * Role flags set by checkManager; both stay false until its response arrives, and while false
     * onActivityResult blocks the rename.
     */
    private boolean isSuper = false;
    private boolean isManager = false;

    /**
     * Asks whether the current user manages the project. Only then is the title-bar more button
     * added, which opens the rename screen with the current title and request code 2001.
     */
    private void checkManager() {
        ApiRequestService.getInstance(context).check_manager(projectId, MyPreferences.getUid(context)).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult httpResult = new HttpResult(response.body());
                if (httpResult.isSuccess()) {
                    if (httpResult.getResult() != null) {
                        isSuper = httpResult.getResult().optBoolean("is_super");
                        isManager = httpResult.getResult().optBoolean("is_manager");
                        if (isSuper || isManager) {
                            titleBuilder.setRightImageRes(R.drawable.ic_more).setRightTextOrImgListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    ModifyPersonInfoActivity.start(AppItemDocGroupListActivity.this, "fileName", "重命名文件夹", "请输入文件夹名称", title, 15, 0, true, 1, 2001);
                                }
                            });
                        }
                    }
                } else {
                    YUtils.showToast(httpResult.getMessage());
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {

            }
        });
    }

    /**
     * Refreshes the list whenever it receives a message whose what is 1.
     */
    private class RefreshHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
