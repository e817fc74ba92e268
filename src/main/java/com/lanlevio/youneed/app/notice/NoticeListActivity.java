/*
 * Shows a project's notices in a pull-to-refresh list with two tabs, all and unread, loading each
 * page from the server after the last row's id. onCreate reads the intent, builds the views, then
 * sends independent requests for manager rights, the first page and, in the work center, the
 * unread count, whose answers may come back in any order. notices is the one list shared by the
 * adapter, paging, removal and result handling, and each change to it is followed by
 * notifyDataSetChanged. The detail screen returns the row's index with a result code that either
 * refreshes the row's counters or removes it.
 */
package com.lanlevio.youneed.app.notice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.HelpHtmlUtils;
import com.lanlevio.youneed.common.utils.TTJDTipTextUtils;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.lftools.Lf_AlertView;
import com.lanlevio.youneed.lftools.Lf_BaseView;
import com.lanlevio.youneed.lftools.Lf_TabBarView;
import com.lanlevio.youneed.lftools.TypeFlagEnum;
import com.netease.nim.uikit.common.activity.UI;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.view.PullToRefreshListView.PullToRefreshBase;
import com.view.PullToRefreshListView.PullToRefreshListView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 公告通知: the project's notices, tabs 全部信息 / 未阅信息, paged by the last row's id. From the
 * work center (formWorkTop) it lists the notices sent to me and a long press removes one from
 * there. The pencil publishes a notice (managers only); a row opens the detail, and the detail's
 * result updates or removes the row.
 */
public class NoticeListActivity extends UI implements AppItemNoticeListAdapter.ActionListner {

    /**
     * Request codes for the detail and publish screens; the result codes 1001, 1003 and 1004
     * checked in onActivityResult are plain numbers beside them.
     */
    private static final int REQ_DETAIL = 1000;
    private static final int REQ_NEW = 1002;

    private final List<NoticeBean> notices = new ArrayList<>();
    private AppItemNoticeListAdapter adapter;
    private PullToRefreshListView listView;
    private Lf_TabBarView tabBarLf;
    private Lf_AlertView alertView;

    /**
     * When true, listing and deleting use the work center endpoints, long press is enabled and the
     * unread count is shown in the second tab.
     */
    private boolean isWorkTop;
    /**
     * Both stay false until check_manager answers, so a tap on the pencil before then shows the
     * admin-only alert.
     */
    private boolean isSuper, isManager;
    /** 0 全部信息, 1 未阅信息 */
    private int tabIndex = 0;
    /**
     * Starts from the server's count and is then lowered locally when an unread notice is read or
     * removed, so the tab label changes without a new request.
     */
    private int unreadCount = 0;
    private long projectId;
    private String flag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_appitem_dongtai_list);
        // Sent with every list and count request; it falls back to the flag of
        // TypeFlagEnum.GONG_GAO when the intent has none.
        flag = getIntent().getStringExtra("flag");
        if (flag == null) {
            flag = TypeFlagEnum.GONG_GAO.getFlag();
        }
        isWorkTop = getIntent().getBooleanExtra("formWorkTop", false);
        // Without a project_id extra the project stored in MyPreferences is used.
        projectId = getIntent().getLongExtra("project_id", MyPreferences.getPid(this));
        initViews();
        // checkManager and queryNotices are both asynchronous; neither waits for the other.
        checkManager();
        queryNotices(0);
        if (isWorkTop) {
            queryUnreadCount();
        }
    }

    private void initViews() {
        String title = getIntent().getStringExtra("title");
        new TitleBuilder(this).setBack()
                .setLeftText(TTJDTipTextUtils.backTipTextFromFlag(getIntent().getStringExtra("from")))
                .setMiddleTextListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HelpHtmlUtils.startHtml(NoticeListActivity.this, "project_notice");
                    }
                }).showMiddleTextRightImg()
                .setMiddleTitleText(title != null ? title : TypeFlagEnum.GONG_GAO.getName())
                .setRightImageRes(R.drawable.ic_pencil)
                .setRightTextOrImgListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Drops the second tap of a double tap, so the publish screen is not
                        // opened twice.
                        if (YUtils.isFastDoubleClick()) {
                            return;
                        }
                        // Either rights flag allows publishing; with neither, only the alert is
                        // shown.
                        if (!isSuper && !isManager) {
                            YUtils.knownAlert(NoticeListActivity.this, "只有管理员身份才能发布，请联系超级管理员进行授权", "知道了");
                        } else {
                            addNotice();
                        }
                    }
                });
        tabBarLf = (Lf_TabBarView) findViewById(R.id.lf_tabbar);
        tabBarLf.init(Lf_BaseView.ShowLine.BOTTOM).setTabText(new String[]{"全部信息", "未阅信息"}).tabClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(0);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(1);
            }
        });
        listView = (PullToRefreshListView) findViewById(R.id.lv);
        // Pulling down reloads page one; pulling up loads the page after the last row.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // Set up for tab 0 here, and set up again for the current tab after every list response.
        alertView = new Lf_AlertView(this).initByTypeFlag(TypeFlagEnum.GONG_GAO, isWorkTop, tabIndex).load(true);
        listView.setEmptyView(alertView);
        adapter = new AppItemNoticeListAdapter(this, notices, this);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The unread count is fetched again together with page one, but only in the work
                // center.
                queryNotices(0);
                if (isWorkTop) {
                    queryUnreadCount();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: if the last row's id is 57 the request asks for rows after 57; an empty
                // list falls back to 0, the first page.
                queryNotices(notices.isEmpty() ? 0 : notices.get(notices.size() - 1).getId());
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // row 0 is the pull header
                if (YUtils.isFastDoubleClick() || position < 1 || position > notices.size()) {
                    return;
                }
                // Positions above notices.size() were dropped by the check above as well, so only
                // real rows reach this index.
                NoticeBean notice = notices.get(position - 1);
                // Passes s_id, not the paging id, plus the list index, which the detail hands back
                // in its result so the row can be found again.
                startActivityForResult(new Intent(NoticeListActivity.this, AppItemNoticeDetailActivity.class)
                        .putExtra("id", notice.getS_id())
                        .putExtra("position", position - 1)
                        .putExtra("project_id", projectId)
                        .putExtra("from", isWorkTop ? "wrokcenter" : "notice"), REQ_DETAIL);
            }
        });
        if (isWorkTop) {
            // Set on the inner ListView returned by getRefreshableView, and the same offset of one
            // for the header is applied to its positions.
            listView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position >= 1 && position <= notices.size()) {
                        confirmRemove(notices.get(position - 1), true);
                    }
                    // Returning true consumes the long press, so releasing the finger does not
                    // also open the detail.
                    return true;
                }
            });
        }
    }

    /**
     * Rows are cleared at once so the other tab's notices vanish while the new page loads;
     * queryNotices then sends the new tabIndex.
     */
    private void switchTab(int index) {
        tabIndex = index;
        notices.clear();
        adapter.notifyDataSetChanged();
        alertView.load(true);
        queryNotices(0);
    }

    /** A page after lastId (0 = first page) of the open tab. */
    private void queryNotices(final int lastId) {
        // The work center endpoint lists only the notices sent to me; both take the same paging
        // and tab arguments.
        Call<JSONObject> call = isWorkTop
                ? ApiRequestService.getInstance(this).query_project_notice_for_work_center(projectId, flag, lastId, tabIndex)
                : ApiRequestService.getInstance(this).query_project_notice(projectId, flag, lastId, tabIndex);
        call.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult result = new HttpResult(response.body());
                // Set up again so the empty view matches the tab that was open when the answer
                // came.
                alertView.initByTypeFlag(TypeFlagEnum.GONG_GAO, isWorkTop, tabIndex);
                // Clearing only when the answer arrives keeps the old rows visible during a
                // pull-down; page one replaces them, later pages append.
                if (lastId == 0) {
                    notices.clear();
                }
                // A success without a result array adds nothing and shows no message; only a
                // failed result shows its message.
                if (result.isSuccess() && result.getResultArr() != null) {
                    List<NoticeBean> page = JSON.parseArray(result.getResultArr().toString(), NoticeBean.class);
                    if (page != null) {
                        notices.addAll(page);
                    }
                } else if (!result.isSuccess()) {
                    YUtils.showToast(result.getMessage());
                }
                adapter.notifyDataSetChanged();
                // The empty view's final state is set only when no rows are left.
                if (notices.isEmpty()) {
                    alertView.load(false);
                }
                // Called in both callbacks, so the pull indicator always stops.
                listView.onRefreshComplete();
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                // On a network failure the rows already shown are kept.
                YUtils.showToast(t);
                if (notices.isEmpty()) {
                    alertView.load(false);
                }
                listView.onRefreshComplete();
            }
        });
    }

    private void queryUnreadCount() {
        ApiRequestService.getInstance(this).query_project_notice_work_center_unread(projectId, flag).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult result = new HttpResult(response.body());
                if (result.isSuccess() && result.getResult() != null) {
                    // optInt gives 0 when count is missing, so the label then reads 未阅信息(0).
                    unreadCount = result.getResult().optInt("count");
                    tabBarLf.tab2Text("未阅信息(" + unreadCount + ")");
                }
            }

            // A failure leaves the label as it was.
            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
            }
        });
    }

    private void checkManager() {
        // Asks for the logged-in user's rights in this project, taking the uid from MyPreferences.
        ApiRequestService.getInstance(this).check_manager(projectId, MyPreferences.getUid(this)).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult result = new HttpResult(response.body());
                if (result.isSuccess() && result.getResult() != null) {
                    // optBoolean gives false for a missing key, so an incomplete answer grants
                    // nothing.
                    isSuper = result.getResult().optBoolean("is_super");
                    isManager = result.getResult().optBoolean("is_manager");
                }
            }

            // On failure both flags stay false and publishing is refused.
            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
            }
        });
    }

    /** Publishing needs the project to be enabled; the server's refusal is shown as is. */
    private void addNotice() {
        ApiRequestService.getInstance(this).is_project_enable(projectId).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult result = new HttpResult(response.body());
                if (result.isSuccess() && result.getResult() != null) {
                    // Only an enabled project opens the editor, whose result comes back as
                    // REQ_NEW.
                    if (result.getResult().optBoolean("enable")) {
                        startActivityForResult(new Intent(NoticeListActivity.this, NewAppItemNoticeActivity.class), REQ_NEW);
                    } else {
                        YUtils.knownAlert(NoticeListActivity.this, YUtils.filterMsg(result.getResult()), "知道了", null);
                    }
                } else {
                    YUtils.showToast(YUtils.filterMsg(result.getResult()));
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                YUtils.showToast(t);
            }
        });
    }

    @Override
    public void onEdit(int position, NoticeBean notice) {
    }

    @Override
    public void onDelete(int position, NoticeBean notice) {
        // Deletes through delete_project_notice after confirmation, never through the work center
        // endpoint.
        confirmRemove(notice, false);
    }

    /** Deletes a notice of mine, or (work center) takes it off my list. */
    private void confirmRemove(final NoticeBean notice, final boolean fromWorkCenter) {
        QMUIDialogAction.ActionListener ok = new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                // The dialog closes before the request; the row goes away only once the server
                // confirms.
                dialog.dismiss();
                Call<JSONObject> call = fromWorkCenter
                        ? ApiRequestService.getInstance(NoticeListActivity.this).delete_project_notice_for_work_center(projectId, notice.getS_id())
                        : ApiRequestService.getInstance(NoticeListActivity.this).delete_project_notice(projectId, notice.getS_id());
                call.enqueue(new Callback<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        HttpResult result = new HttpResult(response.body());
                        if (result.isSuccess()) {
                            removeRow(notice);
                        } else {
                            YUtils.showToast(result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONObject> call, Throwable t) {
                        YUtils.showToast(t);
                    }
                });
            }
        };
        // The work center removes a notice from my list only, so it asks with the clean alert
        // instead of the delete alert.
        if (fromWorkCenter) {
            YUtils.comfirmCleanAlert(this, ok);
        } else {
            YUtils.comfirmDeleteAlert(this, ok);
        }
    }

    private void removeRow(NoticeBean notice) {
        // Example: with unreadCount 3, removing a highlighted notice shows 未阅信息(2); the
        // unreadCount > 0 test keeps it from going below 0.
        if (isWorkTop && notice.getHighlight_style() == 1 && unreadCount > 0) {
            unreadCount--;
            tabBarLf.tab2Text("未阅信息(" + unreadCount + ")");
        }
        // Removes by object, not by index, so the matching notice is removed whatever its position
        // now.
        notices.remove(notice);
        adapter.notifyDataSetChanged();
        if (notices.isEmpty()) {
            alertView.load(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_DETAIL && data != null) {
            // A missing position extra gives -1, which the range check below turns away like any
            // index outside the current list.
            int position = data.getIntExtra("position", -1);
            if (position < 0 || position >= notices.size()) {
                return;
            }
            // 1001 means the detail was viewed; each counter takes the returned extra, and a
            // missing extra leaves the current value because it is the default.
            if (resultCode == 1001) {
                NoticeBean notice = notices.get(position);
                if (isWorkTop && notice.getHighlight_style() == 1 && unreadCount > 0) {
                    unreadCount--;
                    tabBarLf.tab2Text("未阅信息(" + unreadCount + ")");
                }
                notice.setFoot_count(data.getIntExtra("read_count", notice.getFoot_count()));
                notice.setReply_count(data.getIntExtra("reply_count", notice.getReply_count()));
                notice.setCount(data.getIntExtra("count", notice.getCount()));
                notice.setAllcount(data.getIntExtra("all_count", notice.getAllcount()));
                // The highlight is cleared, so the row no longer counts as unread and a later
                // removal will not lower the count again.
                notice.setHighlight_style(0);
                adapter.notifyDataSetChanged();
            } else if (resultCode == 1004) {
                removeRow(notices.get(position));
            }
        } else if (requestCode == REQ_NEW && resultCode == 1003) {
            queryNotices(0);
        }
    }
}
