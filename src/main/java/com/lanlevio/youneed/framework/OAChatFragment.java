/*
 * Shows the chat page's list of recent conversations and keeps the local contact and group caches
 * in step with the server. onActivityCreated builds the list from the chat SDK's conversations,
 * newest first. onResume calls refreshPerson, which posts an incremental contact query; its
 * callback stores the returned persons and calls loadPersons, which rebuilds needServerPersons and
 * then calls refresh to rebuild the list. A group conversation is shown only if its id is a key in
 * needServerGroups, which loadGroups fills from the local database, so loadGroups has to run
 * before refresh for group chats to appear.
 */
package com.lanlevio.youneed.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContact;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.adapter.ChatAllHistoryAdapter;
import com.easemob.chatuidemo.db.InviteMessageDao;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.imactivity.ChatActivity;
import com.lanlevio.youneed.model.CompanyBean;
import com.lanlevio.youneed.model.Group;
import com.lanlevio.youneed.model.Person;
import com.lanlevio.youneed.common.sharepreference.MyPreferencesManager;
import com.lanlevio.youneed.utils.YUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * 协同聊天
 */
public class OAChatFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private ChatAllHistoryAdapter adapter;
    /**
     * This is the same list instance the adapter was built with. refresh clears and refills it in
     * place, so the adapter keeps showing it without being replaced.
     */
    private List<EMConversation> conversationList;
    private ListView listView;

    private Activity mActivity;
    public TextView unread_msg_number;
    public TextView unread_sys_number;

    private InputMethodManager inputMethodManager;

    private EditText etSearch;
    private Button btnSearch;

    public RelativeLayout errorItem;
    public TextView errorText;

    private List<EMGroup> groups;

    /**
     * Holds display info fetched one at a time by getHxuserInfo, keyed by chat user name. The
     * whole map is handed to the adapter after each reply.
     */
    private Map<String, Person> needPersons = new HashMap<String, Person>();
    /**
     * Keyed by each person's chat user name. loadPersons rebuilds it from scratch for the current
     * company.
     */
    private Map<String, Person> needServerPersons = new HashMap<String, Person>();
    /**
     * Keyed by chat group id. It holds only groups flagged as needing chat that also have a
     * non-empty id, and it acts as the filter for group conversations in
     * loadConversationsWithRecentChat.
     */
    private Map<String, Group> needServerGroups = new HashMap<String, Group>();

    private Handler handler;

    /**
     * Both values go into the arguments bundle, which the framework keeps when it re-creates the
     * fragment.
     */
    public static OAChatFragment newInstance(String param1, String param2) {
        OAChatFragment fragment = new OAChatFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public OAChatFragment() {
        // Required empty public constructor
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 主动获取数据
     */
    @Override
    public void onResume() {
        // The conversation list is not rebuilt here directly. It is rebuilt later, when the
        // contact reply arrives and loadPersons calls refresh.
        super.onResume();
        //获取所有通讯录
        refreshPerson();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        NeedApplication.loadInitUserProjectCompany();
        initViews();
        // 冲突状态下不初始化会话列表
        if (savedInstanceState != null
                && savedInstanceState.getBoolean("isConflict", false))
            return;

        inputMethodManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // These views are looked up on the host activity, not on the inflated fragment view, so
        // their ids must already exist in the activity's view hierarchy at this point.
        errorItem = (RelativeLayout) mActivity.findViewById(R.id.rl_error_item);
        errorText = (TextView) errorItem.findViewById(R.id.tv_connect_errormsg);
        // needServerGroups is still empty here unless loadGroups ran earlier, so the first list
        // built leaves out group conversations.
        conversationList = loadConversationsWithRecentChat();
        listView = (ListView) mActivity.findViewById(R.id.list);
        adapter = new ChatAllHistoryAdapter(getActivity(), 1, conversationList);
        // 设置adapter
        listView.setAdapter(adapter);
        //群组
        groups = EMGroupManager.getInstance().getAllGroups();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Ignores rapid repeated taps, so a double tap does not open two chat screens.
                if (YUtils.isFastDoubleClick())
                {
                    return;
                }
                EMConversation conversation = adapter.getItem(position);
                // 获取用户username或者群聊groupid
                String username = conversation.getUserName();
                // A conversation whose id equals the logged-in user name only shows a toast and
                // opens nothing.
                if (username.equals(NeedApplication.getInstance().getUserName()))
                {
                    YUtils.showToast(getActivity(), "不能和自己聊天");
                }
                else
                {
                    // 进入聊天页面
                    Intent intent = new Intent(getActivity(), ChatActivity.class);

                    EMContact group = null;
                    // Groups are fetched again on each click, so a group joined after the list was
                    // built is still matched. For example, if conversation id 12345 equals a
                    // group's id, the chat opens as a group chat with groupId 12345; otherwise it
                    // opens one-to-one with userId 12345.
                    groups = EMGroupManager.getInstance().getAllGroups();
                    for (EMGroup emGroup : groups) {
                        if (emGroup.getGroupId().equals(username)) {
                            group = emGroup;
                            break;
                        }
                    }

                    if (group != null && group instanceof EMGroup) {
                        // it is group chat
                        intent.putExtra("chatType", ChatActivity.CHATTYPE_GROUP);
                        intent.putExtra("groupId", ((EMGroup) group).getGroupId());
                    } else {
                        intent.putExtra("userId", username);
                    }

                    startActivity(intent);
                }
            }
        });
        // 注册上下文菜单
        registerForContextMenu(listView);
        //按住会话列表时隐藏软盘
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed, so the list still scrolls and
                // handles clicks after the keyboard is hidden.
                hideSoftKeyboard();
                return false;
            }
        });
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * 实现组件状态存储
     * @param outState
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The host activity must be an OATabFrameWork or this cast throws. The conflict flag takes
        // priority, so at most one of the two flags is saved, and onActivityCreated checks only
        // isConflict.
        if (((OATabFrameWork) mActivity).isConflict) {
            outState.putBoolean("isConflict", true);
        } else if (((OATabFrameWork)mActivity).getCurrentAccountRemoved()) {
            outState.putBoolean("account_removed", true);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Nothing keeps this inflated view; later lookups all go through the host activity.
        return inflater.inflate(R.layout.fragment_pm_chat, container, false);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity is kept for view lookups and the application context. It is set before
        // onActivityCreated runs, which depends on it.
        this.mActivity = activity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }

    /**
     * 初始化组件
     */
    private void initViews() {

        // The button only clears the search text and hides the keyboard; nothing in this class
        // filters the list by etSearch.
        unread_msg_number = (TextView) mActivity.findViewById(R.id.unread_msg_number);
        etSearch = (EditText) mActivity.findViewById(R.id.et_oa_chat_select_input);
        btnSearch = (Button)mActivity.findViewById(R.id.btn_oa_chat_select_cancel);
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setText("");
                //隐藏软盘
                YUtils.hideSoftInputMethod(mActivity);
            }
        });
    }

    /**
     * 获取会话列表
     *
     * @return 按最后消息时间排序的会话
     */
    private List<EMConversation> loadConversationsWithRecentChat() {
        // 获取所有会话，包括陌生人
        Hashtable<String, EMConversation> conversations = EMChatManager.getInstance()
                .getAllConversations();
        // A conversation is kept when it has messages and, if it is a group, when its id is in
        // needServerGroups. Any other conversation with messages is kept as well.
        List<EMConversation> list = new ArrayList<EMConversation>();
        // 过滤掉messages size为0的conversation
        for (EMConversation conversation : conversations.values()) {
            // Skipping conversations with no messages means the sort below only compares
            // conversations that have a last message.
            if (conversation.getAllMessages().size() > 0) {
                if (conversation.getIsGroup()) {
                    // The group is dropped unless its chat group id is among the groups loaded
                    // from the local database.
                    if (!needServerGroups.containsKey(conversation.getUserName())) {
                        continue;
                    }
                } else if (conversation.getUserName().contains("need_admin")) {
                    //平台用户
                    getHxuserInfo(conversation.getUserName());
                } else if (conversation.getUserName().contains("need_project")) {
                    getHxuserInfo(conversation.getUserName());
                } else if (conversation.getUserName().contains("need_company")) {
                    getHxuserInfo(conversation.getUserName());
                }
                list.add(conversation);
            }
        }
        // 排序
        sortConversationByLastChatTime(list);
        return list;
    }

    /**
     * 根据最后一条消息的时间排序
     *
     * @param conversationList
     */
    private void sortConversationByLastChatTime(List<EMConversation> conversationList) {
        // Sorts in descending order: it returns 1 when con2's last message is newer, so con2 goes
        // first. For example, last-message times 100 and 200 put the 200 conversation on top.
        // Equal times return 0, and since Collections.sort is stable, their order is kept.
        Collections.sort(conversationList, new Comparator<EMConversation>() {
            @Override
            public int compare(final EMConversation con1, final EMConversation con2) {

                EMMessage con2LastMessage = con2.getLastMessage();
                EMMessage con1LastMessage = con1.getLastMessage();
                if (con2LastMessage.getMsgTime() == con1LastMessage.getMsgTime()) {
                    return 0;
                } else if (con2LastMessage.getMsgTime() > con1LastMessage.getMsgTime()) {
                    return 1;
                } else {
                    return -1;
                }
            }

        });
    }

    void hideSoftKeyboard() {
        // Acts only when the window's keyboard state is not already hidden and some view has
        // focus, because the focused view supplies the window token.
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates the delete menu for any long-pressed row of the list registered in
        // onActivityCreated.
        getActivity().getMenuInflater().inflate(R.menu.delete_message, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.delete_message) {
            // The context-menu position indexes the adapter. The conversation is removed from the
            // chat SDK, then invite messages stored under the same name are deleted, and only then
            // is it removed from the adapter and the list redrawn.
            EMConversation tobeDeleteCons = adapter.getItem(((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position);
            // 删除此会话
            EMChatManager.getInstance().deleteConversation(tobeDeleteCons.getUserName(), tobeDeleteCons.isGroup());
            InviteMessageDao inviteMessgeDao = new InviteMessageDao(getActivity());
            inviteMessgeDao.deleteMessage(tobeDeleteCons.getUserName());
            adapter.remove(tobeDeleteCons);
            adapter.notifyDataSetChanged();
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * 刷新页面
     */
    public void refresh() {
        // Clearing and calling addAll keeps the list instance the adapter holds, so
        // adapter.refresh sees the new contents.
        conversationList.clear();
        conversationList.addAll(loadConversationsWithRecentChat());
        adapter.refresh();
    }

    public void queryCurUser() {
        ManagerAsyncTask mat = new ManagerAsyncTask();
        mat.execute();
    }

    class ManagerAsyncTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            // The result becomes true when the current user's uid equals the id of any member of
            // this project's stored group of type sys_xmjl.
            boolean admin = false;
            Group sysGroup = null;
            try {
                // Query errors are printed and treated as no group found, so admin stays false.
                sysGroup = NeedApplication.db.findFirst(Selector.from(Group.class).where("type", "=", "sys_xmjl")
                        .and("user", "=", NeedApplication.getHolder().getUser().getUid())
                        .and("project", "=", NeedApplication.getHolder().getProject().getId()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (sysGroup != null) {
                List<Person> persons = sysGroup.getAllMembers();
                if (persons != null) {
                    for (int i = 0; i < persons.size(); i++) {
                        if ((persons.get(i) != null) && (NeedApplication.getHolder().getUser().getUid() == persons.get(i).getId())) {
                            admin = true;
                        }
                    }
                }
            }
            return admin;
        }

        @Override
        protected void onPostExecute(Boolean admin) {
            // Runs on the UI thread after the lookup and rebuilds the list whatever the result.
            refresh();
        }
    }

    public void queryPerson() {
        PersonAsyncTask pat = new PersonAsyncTask();
        pat.execute();
    }

    public void loadPersons() {
        // 获取所有通讯录
        try {
            // Reads the stored persons of the current company. If the holder has no company, or
            // the query fails, the exception is printed, the map is left as it was and refresh is
            // skipped.
            List<Person> l = NeedApplication.db.findAll(Selector.from(Person.class).where("company", "=", NeedApplication.getHolder().getCompany().getId()));
            needServerPersons.clear();
            if (l != null) {
                for (Person p : l) {
                    // If two persons share a chat user name, the later one in the query result
                    // overwrites the earlier.
                    needServerPersons.put(p.getHxusername(), p);
                }
            }
            refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    class PersonAsyncTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // Runs refreshPerson's local database lookups off the UI thread; the server reply is
            // handled by the request callback.
            refreshPerson();
            return null;
        }

    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void loadGroups() {
        // 获取所有群组
        try {
            // Keeps only the current project's groups that are flagged as needing chat and have a
            // non-empty chat group id. For example, a flagged group with an empty id is dropped.
            // This method does not call refresh, so callers must rebuild the list afterwards.
            List<Group> l = NeedApplication.db.findAll(Selector.from(Group.class).where("project", "=", NeedApplication.getHolder().getProject().getId()));
            needServerGroups.clear();
            if (l != null) {
                for (Group g : l) {
                    if (g.isIs_needhx()) {
                        //有群
                        if ((g.getHxgroup_id() != null) && (g.getHxgroup_id().length() > 0)) {
                            needServerGroups.put(g.getHxgroup_id(), g);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新数据
     */
    public void refreshPerson() {
        // Stays 0 when no person of this company is stored yet; otherwise it becomes the newest
        // stored timeline, which is sent with the request.
        long timeline = 0;

        // If the holder has no company, restore it from the company id saved in preferences; that
        // id must be greater than 0. If no company is found, the query is skipped.
        if (NeedApplication.getHolder().getCompany() == null) {
            if (MyPreferencesManager.getComid(getActivity().getApplicationContext()) > 0) {
                try {
                    NeedApplication.getHolder().updateCurrentCompany(NeedApplication.db.findById(CompanyBean.class, MyPreferencesManager.getComid(mActivity.getApplicationContext())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (NeedApplication.getHolder().getCompany() == null) {
            return;
        }
        int comId = NeedApplication.getHolder().getCompany().getId();
        try {
            // Ordering by timeline in descending order makes findFirst return the newest stored
            // person.
            Person p = NeedApplication.db.findFirst(Selector.from(Person.class).where("company_id", "=", comId).orderBy("timeline", true));
            if (p != null) {
                timeline = p.getTimeline();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestParams parameters = new RequestParams();
        parameters.addBodyParameter("timeline", timeline + "");
        parameters.addBodyParameter("company_id", String.valueOf(NeedApplication.getHolder().getCompany().getId()));
        HttpCallBackSample httpCallBackSample = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.QUERY_OA_PERSON, new HttpCallResultBack() {
            @Override
            public void doResult(HttpResult result) {
                // On success with a non-empty array, the persons are parsed and written with
                // replaceAll. loadPersons runs after every reply, successful or not, so the list
                // is rebuilt from local data even after a server error. doFailure is empty, so a
                // transport failure leaves the list as it was.
                if (result.isSuccess()) {
                    if (result.getResultArr() != null) {
                        if (result.getResultArr().length() > 0) {
                            List<Person> personList = JSON.parseArray(result.getResultArr().toString(), Person.class);
                            try {
                                NeedApplication.db.replaceAll(personList);
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    NeedApplication.failureResult(result);
                }
                loadPersons();
            }
            @Override
            public void doFailure() {

            }
        });
        httpCallBackSample.setParams(parameters);
        NeedApplication.post(httpCallBackSample);
    }

    /**
     * 更新群信息
     */
    public void refreshGroup() {

        // Needs a current company in the holder. The groups it stores are not copied into
        // needServerGroups until loadGroups runs.
        RequestParams parameters = new RequestParams();
        parameters.addBodyParameter("company_id", String.valueOf(NeedApplication.getHolder().getCompany().getId()));
        HttpCallBackSample httpCallBackSample = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.QUERY_GROUP, new HttpCallResultBack() {
            @Override
            public void doResult(HttpResult result) {
                if (result.isSuccess()) {
                    if (result.getResultArr() != null) {
                        // Unlike the contact query, an empty array is also parsed and written
                        // here.
                        List<Group> groupList = JSON.parseArray(result.getResultArr().toString(), Group.class);
                        try {
                            NeedApplication.db.replaceAll(groupList);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    NeedApplication.failureResult(result);
                }
            }

            @Override
            public void doFailure() {

            }
        });
        httpCallBackSample.setParams(parameters);
        NeedApplication.post(httpCallBackSample);
    }

    public void queryGroup() {
        GroupAsyncTask mat = new GroupAsyncTask();
        mat.execute();
    }

    class GroupAsyncTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // Only builds and posts the group request off the UI thread; the reply is handled by
            // refreshGroup's callback.
            refreshGroup();
            return null;
        }

    }

    public void getHxuserInfo(String hxuser) {
        HttpCallBackSample httpCallBackSample = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.GET_USERINFO_BY_HXUSERNAME, new HttpCallResultBack() {
            @Override
            public void doResult(HttpResult result) {
                if (result.isSuccess()) {
                    // The reply object supplies only realname and icon_url. The Person built here
                    // carries those two values plus the chat user name it was requested for.
                    JSONObject userObj = JSON.parseObject(result.getResult().toString());
                    Person p = new Person();
                    p.setHxusername(hxuser);
                    p.setRealname(userObj.getString("realname"));
                    p.setIcon_url(userObj.getString("icon_url"));
                    // A later reply for the same name replaces the earlier entry. The adapter then
                    // gets the whole map and redraws; a reply that is not a success changes
                    // nothing.
                    needPersons.put(hxuser, p);
                    adapter.setNeedServerMap(needPersons);
                    adapter.refresh();
                }
            }

            @Override
            public void doFailure() {

            }
        });
        httpCallBackSample.initParams("hxusername", hxuser);
        NeedApplication.post(httpCallBackSample);
    }
}
