/*
 * Shows the contacts screen: enterprise and project address books as expandable lists, a
 * recent-contacts list, a name search and shortcut rows, all read from the local xUtils database
 * in NeedApplication.db. The static fields hx_group, persons, selectPersons and type are set
 * through setFrom before the view is built, and type picks the mode. With "selecte", "create" or
 * "call", tapping recent contacts picks people, and the OK button then adds them to hx_group,
 * opens a chat or creates a group over HTTP, or returns them to the caller. Any other type gives a
 * browsing screen with add and scan buttons instead. Setup runs in onActivityCreated as initData,
 * then initViews, then setViews, because each step uses the lists, adapters or views the one
 * before it made.
 */
package com.lanlevio.youneed.framework;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.view.MyExpandableListView;
import com.view.MyListView;
import com.obrivia.MipcaActivityCapture;
import com.obrivia.WebJsActivity;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.activity.AddFriendsActivity;
import com.lanlevio.youneed.activity.ContactEnterpriceDepartmentActivity;
import com.lanlevio.youneed.activity.HxGroupActivity;
import com.lanlevio.youneed.activity.ManagementTeamActivity;
import com.lanlevio.youneed.activity.MobileContactActivity;
import com.lanlevio.youneed.activity.MyFriendsActivity;
import com.lanlevio.youneed.activity.PersonInfoActivity;
import com.lanlevio.youneed.activity.TTJDCallActivity;
import com.lanlevio.youneed.adapter.ContactNewAdapter;
import com.lanlevio.youneed.adapter.ContactPersonAdapter;
import com.lanlevio.youneed.adapter.MobileContactAdapter;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.constant.Convert;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.imactivity.ChatActivity;
import com.lanlevio.youneed.model.Group;
import com.lanlevio.youneed.model.HX_Group;
import com.lanlevio.youneed.model.Person;
import com.lanlevio.youneed.model.Project;
import com.lanlevio.youneed.popwindow.AddChatPopupwindow;
import com.lanlevio.youneed.utils.YUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 新的联系人界面
 *
 * Use the {@link ContactsNewFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ContactsNewFragment extends Fragment implements View.OnClickListener, ContactNewAdapter.OnClickManagementListener {
    //from选择器传入的参数
    public static HX_Group hx_group = new HX_Group();
    /**
     * People already in the target group. In picking modes a recent contact whose id matches an
     * entry here cannot be deselected. Because the field is static, it is shared by every instance
     * of this fragment in the process.
     */
    public static List<Person> persons = new ArrayList<>();
    /**
     * The people picked so far; the OK button joins their ids. In "call" mode setFrom replaces
     * this list with the caller's list, so people passed in start out picked.
     */
    public static ArrayList<Person> selectPersons = new ArrayList<>();
    /**
     * Mode string read throughout the class. "selecte", "create" and "call" turn on picking mode;
     * any other value, including the default empty string, gives the browsing layout.
     */
    public static String type = "";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Host activity, stored in onAttach. It is used to build intents and to find the search bar
     * and result list, which live in the activity's layout rather than the fragment's.
     */
    private Activity context;
    //组件中的使用的MyExpandableListView
    private MyExpandableListView elv_contact_enterprise,elv_contact_project;
    //常用联系人使用的listview
    private MyListView lv_contact_contact;
    /**
     * Wraps recentPersonListUique. It is created in initViews, so onResume and onHiddenChanged can
     * only refresh it after setup has run.
     */
    private ContactPersonAdapter recentPersonAdapter;
    /**
     * Sent under "TYPE_SHOW_FRAGMENT" to ContactEnterpriceDepartmentActivity: GROUP when a whole
     * project row is tapped and CHILD when one of its groups is tapped.
     */
    public static final int TYPE_SHOW_FRAGMENT_GROUP = 0;
    public static final int TYPE_SHOW_FRAGMENT_CHILD = 1;

    //常用联系人
    private List<Person> recentPersonList = new ArrayList<>();
    /**
     * Recent contacts with duplicate ids removed, keeping the first and therefore newest row for
     * each id. The adapter holds this exact list object, so it is refilled in place and never
     * reassigned.
     */
    private List<Person> recentPersonListUique = new ArrayList<>();
    //通讯录
    private List<Project> projectList = new ArrayList<>();
    private List<Group> projectGroupList = new ArrayList<>();
    //企业
    private List<Project> enterpriceList = new ArrayList<>();
    private List<Group> enterpriceGroupList = new ArrayList<>();

    /**
     * Search results, cleared and refilled by searchContact; each search wraps them in a new
     * adapter.
     */
    private List<Person> personSearchs = new ArrayList<>();

    //包含的组件item
    private RelativeLayout include_enterprise,include_project,include_contact,include_group,include_add_friends,include_moblie_contact,rl_search_contact;
    //title
    private TextView tv_title_name,tv_name_enterprise,tv_name_project,tv_name_contact,tv_name_group,tv_name_mobile_contact,tv_name_friends;
    //选择器
    private RelativeLayout rlBack;
    /**
     * Two search icons swapped by the text watcher; only ivPressed has a click listener that runs
     * the search.
     */
    private ImageView ivPressed,ivNormal;
    private EditText etSearch;
    private ListView lvContact;
    private Button btnCancel;
    private ScrollView slContact;

    /**
     * Rebuilt on every tap of the add button; each action in OnClickLintener dismisses it.
     */
    private AddChatPopupwindow popwindow;
    //更多
    private ImageView iv_more_enterprise,iv_more_project,iv_more_contact,
            iv_more_group,iv_more_mobile_contact,iv_friends_icon;
    //定义通讯录的适配器
    private ContactNewAdapter mContactEnterpriseAdapter,mContactProjectAdapter;
    //搜索联系人适配器
    private ContactPersonAdapter searchContactAdapter;
    /**
     * The title-bar buttons (OK, back, add, scan) are shown or hidden in initViews according to
     * type.
     */
    private Button btnOk;
    private Button btnBack;
    private Button btnAdd;
    private Button btnScan;


    /**
     * Only puts the two strings into the arguments bundle. The mode and lists still have to be
     * supplied through setFrom.
     */
    public static ContactsNewFragment newInstance(String param1, String param2) {
        ContactsNewFragment fragment = new ContactsNewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Must be called before onActivityCreated, because initViews and the click handlers read type.
     * type must not be null, since equals is called on it. In "call" mode the list becomes the
     * preselection; in every other mode it becomes the existing-members list that blocks
     * deselection. The values are static, so they remain for later instances until overwritten.
     */
    public void setFrom(HX_Group hx_group,ArrayList<Person> persons,String type){
        this.hx_group=hx_group;
        if (type.equals("call")){
            selectPersons=persons;
        }else{
            this.persons=persons;
        }
        this.type=type;
    }

    @Nullable
    @Override
    public View getView() {
        return super.getView();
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
     * Redraws the recent list from the current contents of recentPersonListUique and the selection
     * flags on its Person objects.
     */
    @Override
    public void onResume() {
        super.onResume();
        recentPersonAdapter.notifyDataSetChanged();

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * getView() is non-null here because onCreateView has already returned, which initViews needs.
     * The order matters: setViews builds adapters over the lists that initData fills.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // When the saved state carries "isConflict" as true, all setup is skipped and the fragment
        // keeps only its inflated layout.
        if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false))
            return;
        // Runs before initData, which reads Project, Group and Person rows from the same database.
        NeedApplication.loadInitUserProjectCompany();
        initData();
        initViews();
        setViews();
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
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_new_pm_contact, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stored for intents and for finding views in the activity, and kept until the fragment is
        // replaced.
        context = activity;
    }
    //扫描二维码回调成功
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 999 && resultCode == Activity.RESULT_OK){
            String result =data.getExtras().getString("result");
            if(result.length()>0){
                Intent it = new Intent(context,WebJsActivity.class);
                it.putExtra("url", result);
                startActivity(it);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Runs only when the fragment becomes visible again. The recent contacts are then re-read
        // and deduplicated, so calls made while it was hidden show up.
        if (!hidden){
            // Both lists are cleared first. The unique list is the adapter's backing list and must
            // be emptied before it is refilled.
            recentPersonList.clear();
            recentPersonListUique.clear();
            try {
            // Rows with a recent_time, newest first, because the second orderBy argument asks for
            // descending order.
            recentPersonList = NeedApplication.db.findAll(Selector.from(Person.class).
                    where("recent_time","!=",null).orderBy("recent_time",true));
                // Records which ids are already taken. For example, rows with ids 5, 3, 5, 7 yield
                // the unique list 5, 3, 7, keeping the newer row for id 5.
                HashMap<Integer,Person> personHashMap = new HashMap<>();
                for (int i = 0;i<recentPersonList.size();i++){
                    if (!personHashMap.containsKey(recentPersonList.get(i).getId())){
                        recentPersonListUique.add(recentPersonList.get(i));
                        personHashMap.put(recentPersonList.get(i).getId(),recentPersonList.get(i));
                    }
                }
            } catch (DbException e) {
                // A database error leaves the unique list empty, and the refresh below then shows
                // no recent contacts.
                e.printStackTrace();
            }
            recentPersonAdapter.notifyDataSetChanged();
    }
        // The superclass is called after the refresh, on both the show and the hide path.
        super.onHiddenChanged(hidden);
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }
    /**
     * 数据在这里初始化
     */
    private void initData(){
        try {
            //获得项目
            projectList = NeedApplication.db.findAll(Selector.from(Project.class)
                    .where("is_active","=",true).and("project_type","=",0).orderBy("create_time",true));
            enterpriceList = NeedApplication.db.findAll(Selector.from(Project.class)
                    .where("is_active","=",true).and("project_type","=",1).orderBy("create_time",true));
            //循环项目通讯录
            for (int i = 0;i<projectList.size();i++){
                ArrayList<Project> myProjectList = new ArrayList<>();//展开装项目的数组
                List<Group> myGroupList = new ArrayList<>();//展开装小组的数组
                // All groups stored for this project, before filtering.
                List<Group> tempList = NeedApplication.db.findAll(Selector.from(Group.class)
                        .where("project", "=", projectList.get(i).getId()));
                //分别加到项目的组内容
                for(int j=0;j<tempList.size();j++){
                    Group group = tempList.get(j);
                           /*显示过滤排除未分组和根节点*/
                    if (group.getIs_my_group()&& !group.getType().equals("sys_wfz") && !group.getType().equals("root")) {
                        myGroupList.add(group);
                    }
                }
                // Stored on the Project object itself, which ContactNewAdapter and the click
                // handlers later read.
                projectList.get(i).setMy_group(myGroupList);
            }

            // The same group filtering applied to enterprise projects.
            for (int i = 0;i<enterpriceList.size();i++){
                ArrayList<Project> myProjectList = new ArrayList<>();//展开装项目的数组
                List<Group> myGroupList = new ArrayList<>();//展开装小组的数组
                List<Group> tempList = NeedApplication.db.findAll(Selector.from(Group.class)
                        .where("project", "=", enterpriceList.get(i).getId()));
                //分别加到企业的组内容
                for(int j=0;j<tempList.size();j++){
                    Group group = tempList.get(j);
                           /*显示过滤排除未分组和根节点*/
                    if (group.getIs_my_group()&& !group.getType().equals("sys_wfz") && !group.getType().equals("root")) {
                        myGroupList.add(group);
                    }
                }
                enterpriceList.get(i).setMy_group(myGroupList);
            }
            // The same newest-first recent query as onHiddenChanged, deduplicated by id into the
            // adapter's list below.
            recentPersonList = NeedApplication.db.findAll(Selector.from(Person.class)
                    .where("recent_time","!=",null).orderBy("recent_time",true));
            HashMap<Integer,Person> personHashMap = new HashMap<>();
            for (int i = 0;i<recentPersonList.size();i++){
                if (!personHashMap.containsKey(recentPersonList.get(i).getId())){
                    recentPersonListUique.add(recentPersonList.get(i));
                    personHashMap.put(recentPersonList.get(i).getId(),recentPersonList.get(i));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Finds the fragment's views through getView() and the search views through the host activity.
     * It sets the global person-show mode from type, builds the recent adapter, wires the title
     * buttons and search controls, and shows or hides rows for the mode.
     */
    private void initViews(){
        //添加组件
        include_enterprise = (RelativeLayout)getView().findViewById(R.id.include_contact_category_enterprise);
        include_project = (RelativeLayout)getView().findViewById(R.id.include_contact_category_project);
        include_contact = (RelativeLayout)getView().findViewById(R.id.include_contact_category_contact);
        include_group = (RelativeLayout)getView().findViewById(R.id.include_contact_category_group);
        include_add_friends = (RelativeLayout)getView().findViewById(R.id.include_contact_my_friends);
        include_moblie_contact = (RelativeLayout)getView().findViewById(R.id.include_contact_category_mobile_contact);
        rl_search_contact = (RelativeLayout)getView().findViewById(R.id.rl_search_contact);
        elv_contact_enterprise = (MyExpandableListView) getView().findViewById(R.id.elv_contact_enterprise);
        // A null indicator removes the default expand arrow from both lists.
        elv_contact_enterprise.setGroupIndicator(null);
        elv_contact_project = (MyExpandableListView) getView().findViewById(R.id.elv_contact_project);
        elv_contact_project.setGroupIndicator(null);
        lv_contact_contact = (MyListView)getView().findViewById(R.id.lv_contact_contact);
        tv_title_name = (TextView)getView().findViewById(R.id.tv_contacts_title);
        //组件title
        tv_name_enterprise =(TextView) include_enterprise.findViewById(R.id.tv_category_name);
        tv_name_project =(TextView) include_project.findViewById(R.id.tv_category_name);
        tv_name_contact =(TextView) include_contact.findViewById(R.id.tv_category_name);
        // The single-row includes (group, mobile contacts, friends) use tv_name and iv_icon, while
        // the category headers use tv_category_name and iv_more.
        tv_name_group =(TextView) include_group.findViewById(R.id.tv_name);
        tv_name_mobile_contact =(TextView) include_moblie_contact.findViewById(R.id.tv_name);
        tv_name_friends =(TextView) include_add_friends.findViewById(R.id.tv_name);
        //更多
        iv_more_enterprise =(ImageView) include_enterprise.findViewById(R.id.iv_more);
        iv_more_project =(ImageView) include_project.findViewById(R.id.iv_more);
        iv_more_contact =(ImageView) include_contact.findViewById(R.id.iv_more);
        iv_more_group =(ImageView) include_group.findViewById(R.id.iv_icon);
        iv_more_mobile_contact =(ImageView) include_moblie_contact.findViewById(R.id.iv_icon);
        iv_friends_icon =(ImageView) include_add_friends.findViewById(R.id.iv_icon);

        // These ids are looked up in the activity's layout, so the host activity must contain them
        // or the listeners set below fail.
        ivPressed = (ImageView) context.findViewById(R.id.btn_contact_search_pressed);
        ivNormal = (ImageView) context.findViewById(R.id.btn_contact_search_normal);
        etSearch = (EditText) context.findViewById(R.id.et_oa_contact_select_input);
        lvContact = (ListView) context.findViewById(R.id.lv_contact);
        slContact = (ScrollView) context.findViewById(R.id.sl_contact);
        btnCancel = (Button) context.findViewById(R.id.btn_oa_contact_select_cancel);
        // Sets the global show type that the recent adapter below is built with. SHOW_SELECTE is
        // used in all three picking modes.
        if (type.equals("selecte")||type.equals("create")||type.equals("call")) {
            //通讯录不显示办公
        NeedApplication.setType(ContactPersonAdapter.PersonShowType.SHOW_SELECTE);
    } else {
        NeedApplication.setType(ContactPersonAdapter.PersonShowType.SHOW_OFFICE);
    }

        // The adapter gets the list object itself, which is why later reloads refill it in place.
        recentPersonAdapter = new ContactPersonAdapter(context,recentPersonListUique,NeedApplication.getType());
        lv_contact_contact.setAdapter(recentPersonAdapter);

        btnBack = (Button)getView().findViewById(R.id.btn_contact_title_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back is only visible in picking modes; it closes the whole host activity.
                getActivity().finish();
            }
        });
        btnOk = (Button)getView().findViewById(R.id.btn_contact_title_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a second tap that comes too soon after the first, so a join or create
                // request is not sent twice.
                if (!YUtils.isFastDoubleClick()) {
                    if (selectPersons != null && selectPersons.size() > 0) {
                        // Builds a comma-separated id string: picked ids 12 and 34 give "12,34,",
                        // and the substring below removes the trailing comma to give "12,34". The
                        // size check above makes sure a comma exists to remove.
                        String ids = "";
                        for (int i = 0; i < selectPersons.size(); i++) {
                            ids += (selectPersons.get(i).getId() + ",");
                        }
                        ids = ids.substring(0, ids.length() - 1);
                        if (type.equals("selecte")) {
                            joinGroup(ids);
                        } else if (type.equals("create")) {
                            // One person opens a one-to-one chat, unless the person is the
                            // logged-in user, which only shows a toast. Two or more people create
                            // a group.
                            if (selectPersons.size() == 1) {
                                //添加联系人
                                if (NeedApplication.getHolder().getUser().getUid() == selectPersons.get(0).getId()) {
                                    //这个人是当前用户时
                                    YUtils.showToast(context, "不能和自己聊天");
                                } else {
                                    Intent intent = new Intent(context, ChatActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("person", selectPersons.get(0));
                                    bundle.putString("userId", selectPersons.get(0).getHxusername());
                                    bundle.putInt("chatType", ChatActivity.CHATTYPE_SINGLE);
                                    intent.putExtras(bundle);
                                    intent.putExtra("from", "chatlist");
                                    startActivity(intent);
                                    // Closes the picker screens through their static context
                                    // references, if they are set, once the chat has been started.
                                    if (ContactActivity.context != null) {
                                        ContactActivity.context.finish();
                                    }
                                    if (ContactEnterpriceDepartmentActivity.context != null) {
                                        ContactEnterpriceDepartmentActivity.context.finish();
                                    }
                                }
                            } else if (selectPersons.size() > 1) {
                                //去创建群组
                                createGroup(ids);
                            }
                        } else if (type.equals("call")) {
                            //呼叫在这里返回选择的人的数据
                            Intent intent = new Intent();
                            // Sends the picked list back to the caller under "persons" with result
                            // code 2 and closes the host activity.
                            intent.putExtra("persons", selectPersons);
                            getActivity().setResult(2, intent);
                            getActivity().finish();
                        }
                    } else {
                        // Reached when nothing is picked, in any picking mode.
                        YUtils.showToast(context, "请先选择联系人");
                    }
                }
            }
        });

        btnAdd = (Button)getView().findViewById(R.id.btn_contact_add);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!YUtils.isFastDoubleClick()) {
                    // Handles the rows inside the popup; see OnClickLintener.
                    ContactsNewFragment.OnClickLintener paramOnClickListener = new ContactsNewFragment.OnClickLintener();//加号的弹出选择器的监听
                    popwindow = new AddChatPopupwindow(context, paramOnClickListener);
                    // When the popup's content loses focus, the popup is dismissed.
                    popwindow.getContentView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (!hasFocus) {
                                popwindow.dismiss();
                            }
                        }
                    });
                    // Makes the popup take focus, so the focus listener above can fire when focus
                    // leaves it.
                    popwindow.setFocusable(true);
                    popwindow.showAsDropDown(btnAdd, 0, 0);//第一个参数是你点击的按钮view   第二个参数弹出窗口的左右位置（相对于按钮左右位置）  左负右正   第三个参数弹出窗口的上下位置（相对于按钮上下位置） 上负下正
                    //刷新下弹出窗口
                    popwindow.update();
                }
            }
        });

        btnScan = (Button)getView().findViewById(R.id.btn_contact_scan);
        btnScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent nIntent = new Intent();
                nIntent.setClass(context, MipcaActivityCapture.class);// 启动二维码扫描
                // CLEAR_TOP removes any activities above an existing scanner instance; the result
                // comes back through onActivityResult under code 999.
                nIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(nIntent, 999);
            }
        });

        // Browsing mode shows my groups, add and scan and hides back and OK. Picking mode does the
        // reverse and also hides mobile contacts, friends and the search row, leaving only the
        // address books and recent contacts.
        if (!type.equals("selecte")&&!type.equals("create")&&!type.equals("call")) {
            btnBack.setVisibility(View.GONE);//回退按钮
            include_group.setVisibility(View.VISIBLE);//我的群组
            btnOk.setVisibility(View.GONE);//确定
            btnAdd.setVisibility(View.VISIBLE);//添加
            btnScan.setVisibility(View.VISIBLE);//扫描
        }else{
            btnBack.setVisibility(View.VISIBLE);
            include_group.setVisibility(View.GONE);
            btnOk.setVisibility(View.VISIBLE);
            btnAdd.setVisibility(View.GONE);
            btnScan.setVisibility(View.GONE);

            include_moblie_contact.setVisibility(View.GONE);
            include_add_friends.setVisibility(View.GONE);
            rl_search_contact.setVisibility(View.GONE);
        }

        //搜索的文本框内容变化监听
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Both callbacks check only whether s is non-null, not whether it is empty, so a
                // non-null change shows the pressed icon.
                if (s != null) {
                    //组件中普通的搜索隐藏
                    ivNormal.setVisibility(View.GONE);
                    //组件中选中的搜索显示
                    ivPressed.setVisibility(View.VISIBLE);
                } else {
                    //组件中普通的搜索显示
                    ivNormal.setVisibility(View.VISIBLE);
                    //组件中选中的搜索隐藏
                    ivPressed.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    ivNormal.setVisibility(View.GONE);
                    ivPressed.setVisibility(View.VISIBLE);
                } else {
                    ivNormal.setVisibility(View.VISIBLE);
                    ivPressed.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //搜索监听
        ivPressed.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Runs the search for the current text, then hides the keyboard.
                searchContact();
                YUtils.hideSoftInputMethod(context);
            }
        });
        //文件搜索框取消
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the query and undoes searchContact's visibility swap: results hidden,
                // main scroll view shown.
                etSearch.setText("");
                YUtils.hideSoftInputMethod(context);
                lvContact.setVisibility(View.GONE);
                slContact.setVisibility(View.VISIBLE);
            }
        });
        //搜索结果点击item进入个人信息
        lvContact.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // searchContactAdapter is first assigned in searchContact, which also makes this
                // list visible, so the adapter exists before any item can be tapped.
                Person person = (Person) searchContactAdapter.getItem(position);
                Intent intent = new Intent(context, PersonInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("person", person);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }
    /**
     * 设置各个组件的值或状态
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setViews(){
        tv_title_name.setText("联系人");
        tv_name_enterprise.setText("企业通讯录");
        tv_name_project.setText("项目通讯录");
        tv_name_contact.setText("常用联系人");
        tv_name_group.setText("我的群组");
        tv_name_mobile_contact.setText("我的通讯录");
        tv_name_friends.setText("建道好友");
        //不显示此项
        iv_more_contact.setVisibility(View.GONE);
        iv_more_group.setBackground(getResources().getDrawable(R.drawable.lxr_wdqz3x));
        iv_more_mobile_contact.setBackground(getResources().getDrawable(R.drawable.lxr_sjtxl2x));
        iv_friends_icon.setBackground(getResources().getDrawable(R.drawable.lxr_wdhy3x));

        // The friends row goes to this class's onClick switch.
        include_add_friends.setOnClickListener(this);

        //企业
        mContactEnterpriseAdapter = new ContactNewAdapter(context,ContactsNewFragment.this,enterpriceList);
        elv_contact_enterprise.setAdapter(mContactEnterpriseAdapter);
        // Expands every enterprise right after setAdapter, while all groups are still collapsed.
        defaultExpandListViewEnterprise();

        elv_contact_enterprise.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                Intent intent = new Intent(context,ContactEnterpriceDepartmentActivity.class);
                Bundle bundle = new Bundle();
                try {
                    bundle.putBoolean("is_manager",((Person) NeedApplication.db.findFirst(
                            Selector.from(Person.class)
                                    .where("project", "=", enterpriceList.get(groupPosition).getId())
                                    .and("id", "=", NeedApplication.getHolder().getSpUid()))).isIs_manager());//是否可编辑
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bundle.putSerializable("Project",enterpriceList.get(groupPosition));
                bundle.putInt("TYPE_SHOW_FRAGMENT",TYPE_SHOW_FRAGMENT_GROUP);
                intent.putExtras(bundle);
                // The global show type is set before launch, so the next screen lists people in
                // the matching mode.
                if (type.equals("selecte")||type.equals("create")||type.equals("call")) {
                    //通讯录不显示办公
                    NeedApplication.setType(ContactPersonAdapter.PersonShowType.SHOW_SELECTE);
                }else{
                    NeedApplication.setType(ContactPersonAdapter.PersonShowType.SHOW_OFFICE);
                }
                context.startActivity(intent);
                return true;
            }
        });
        elv_contact_enterprise.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Intent intent = new Intent(context,ContactEnterpriceDepartmentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("Project",enterpriceList.get(groupPosition));//获取子项为其赋值
                try {
                    bundle.putBoolean("is_manager",((Person) NeedApplication.db.findFirst(
                            Selector.from(Person.class)
                                    .where("project", "=", enterpriceList.get(groupPosition).getId())
                                    .and("id", "=", NeedApplication.getHolder().getSpUid()))).isIs_manager());//是否可编辑
                    Group group = enterpriceList.get(groupPosition).getMy_group().get(childPosition);
                    //获取子项为其赋值
                    bundle.putSerializable("Group",group);
                    // Always false here, because initData already dropped the "sys_wfz" groups
                    // from the children.
                    bundle.putBoolean("is_wfz",false);//是否是未分组
                    bundle.putInt("TYPE_SHOW_FRAGMENT",TYPE_SHOW_FRAGMENT_CHILD);
                    intent.putExtras(bundle);
                    if (type.equals("selecte")||type.equals("create")||type.equals("call")) {
                        //通讯录不显示办公
                        NeedApplication.setType(ContactPersonAdapter.PersonShowType.SHOW_SELECTE);
                    }else{
                        NeedApplication.setType(ContactPersonAdapter.PersonShowType.SHOW_OFFICE);
                    }
                    context.startActivity(intent);//启动Activity
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning false leaves the default child-click handling in place after the
                // launch.
                return false;
            }
        });
        //项目
        mContactProjectAdapter = new ContactNewAdapter(context,ContactsNewFragment.this,projectList);
        elv_contact_project.setAdapter(mContactProjectAdapter);
        defaultExpandListViewProject();
        elv_contact_project.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                Intent intent = new Intent(context,ContactEnterpriceDepartmentActivity.class);
                Bundle bundle = new Bundle();
                try {
                    bundle.putBoolean("is_manager",((Person) NeedApplication.db.findFirst(
                            Selector.from(Person.class)
                                    .where("project", "=", projectList.get(groupPosition).getId())
                                    .and("id", "=", NeedApplication.getHolder().getSpUid()))).isIs_manager());//是否可编辑
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bundle.putSerializable("Project",projectList.get(groupPosition));//获取子项为其赋值
                bundle.putInt("TYPE_SHOW_FRAGMENT",TYPE_SHOW_FRAGMENT_GROUP);
                intent.putExtras(bundle);
                if (type.equals("selecte")||type.equals("create")||type.equals("call")) {
                    //通讯录不显示办公
                    NeedApplication.setType(ContactPersonAdapter.PersonShowType.SHOW_SELECTE);
                }else{
                    NeedApplication.setType(ContactPersonAdapter.PersonShowType.SHOW_OFFICE);
                }
                context.startActivity(intent);
                return true;
            }
        });
        elv_contact_project.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Intent intent = new Intent(context,ContactEnterpriceDepartmentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("Project",projectList.get(groupPosition));//获取子项为其赋值
                try {
                    bundle.putBoolean("is_manager",((Person) NeedApplication.db.findFirst(
                            Selector.from(Person.class)
                                    .where("project", "=", projectList.get(groupPosition).getId())
                                    .and("id", "=", NeedApplication.getHolder().getSpUid()))).isIs_manager());//是否可编辑
                    Group group = projectList.get(groupPosition).getMy_group().get(childPosition);
                    //获取子项为其赋值
                    bundle.putSerializable("Group",group);
                    bundle.putInt("TYPE_SHOW_FRAGMENT",TYPE_SHOW_FRAGMENT_CHILD);
                    intent.putExtras(bundle);
                    if (type.equals("selecte")||type.equals("create")||type.equals("call")) {
                        //通讯录不显示办公
                        NeedApplication.setType(ContactPersonAdapter.PersonShowType.SHOW_SELECTE);
                    }else{
                        NeedApplication.setType(ContactPersonAdapter.PersonShowType.SHOW_OFFICE);
                    }
                    context.startActivity(intent);//启动Activity
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
        //我的群组动作监听
        include_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reachable in browsing mode, since picking modes hide this row.
                Intent it = new Intent(context,HxGroupActivity.class);
                startActivity(it);
            }
        });

        //常用联系人
        lv_contact_contact.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (type.equals("selecte") || type.equals("create")||type.equals("call")) {
                    if (recentPersonListUique.get(position).isSlecte()) {
                        //如果选中改为false
                        Boolean yuanyou=false;
                            if (persons != null && persons.size() > 0) {
                                for ( int k = 0;k<persons.size();k++){
                                    //举例如果之前的群组有这个人
                                    if (recentPersonListUique.get(position).getId()==persons.get(k).getId()){
                                         yuanyou=true;
                                        return;
                                    }
                                }
                            }
                        if (!yuanyou){
                            recentPersonListUique.get(position).setSlecte(false);
                            if (selectPersons != null) {
                                // Removes every entry with this id, walking backwards so that
                                // removals do not shift the indexes still to be checked.
                                for (int n = selectPersons.size() - 1; n >= 0; n--) {
                                    if (selectPersons.get(n).getId() == recentPersonListUique.get(position).getId()) {
                                        selectPersons.remove(n);
                                    }
                                }
                            }
                            recentPersonAdapter.notifyDataSetChanged();
                        }
                    } else {
                        //如果未选中改为true
                        recentPersonListUique.get(position).setSlecte(true);
                        selectPersons.add(recentPersonListUique.get(position));
                        recentPersonAdapter.notifyDataSetChanged();
                    }

                } else {
                    Person person = (Person) recentPersonAdapter.getItem(position);
                    Intent intent = new Intent(context, PersonInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("person", person);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        //我的通讯录
        include_moblie_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,MobileContactActivity.class);
                Bundle bundle = new Bundle();
                // Opens the phone contacts with the add-friend option hidden.
                bundle.putSerializable("Type",MobileContactAdapter.MobileContactType.TYPE_HIDE_ADD_FRIEND);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * 默认展开ExpandListView 企业
     */
    private void defaultExpandListViewEnterprise() {
        int groupCount = elv_contact_enterprise.getCount();
        for (int i = 0; i < groupCount; i++) {
            elv_contact_enterprise.expandGroup(i);
        }
    }

    /**
     * 默认展开ExpandListView 项目
     */
    private void defaultExpandListViewProject() {
        int groupCount = elv_contact_project.getCount();
        for (int i = 0;i<groupCount;i++){
            elv_contact_project.expandGroup(i);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the friends row is registered with this listener; other ids fall through.
        switch (v.getId()){
            case R.id.include_contact_my_friends:
                //我的好友
                Intent intent = new Intent(context,MyFriendsActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClickManagement(View v,Project project) {
        //进入管理团队
        Intent intent = new Intent(context,ManagementTeamActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("Project",project);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /***
     * 添加成员到群聊
     *
     * @param ids
     */
    private void joinGroup(String ids) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("hxgroupid", hx_group.getId() + "");
        requestParams.addBodyParameter("do", "join");
        requestParams.addBodyParameter("userids", ids);

        HttpCallBackSample httpCallBackSample = HttpCallBackFactory.initRequest(
                HttpCallBackFactory.TYPE.MODIFY_USER_TO_HXGROUP,
                new HttpCallResultBack() {

                    @Override
                    public void doResult(HttpResult result) {
                        if (result.isSuccess()) {
                            HX_Group hxGroups = JSON.parseObject(
                                    result.getResult().toString(),
                                    HX_Group.class);
                            // Flattens the users list into userstr before the row is stored.
                            hxGroups.setUserstr(hxGroups.getUsers().toString());

                            try {
                                // replace inserts the row, or overwrites an existing one with the
                                // same key, so a group already cached locally is updated.
                                NeedApplication.db.replace(hxGroups);
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                            YUtils.showToast(context, "添加成功!");
                            if (ContactActivity.context != null){
                                ContactActivity.context.finish();
                            }
                            if (ContactEnterpriceDepartmentActivity.context != null){
                                ContactEnterpriceDepartmentActivity.context.finish();
                            }
                        } else {
                            NeedApplication.failureResult(result);
                        }
                    }

                    @Override
                    public void doFailure() {

                    }
                });
        httpCallBackSample.setParams(requestParams);
        NeedApplication.post(httpCallBackSample);
    }

    /**
     * 新建群组
     *
     * @param ids
     */
    private void createGroup(String ids) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("userids", ids);
        HttpCallBackSample sample = HttpCallBackFactory.initRequest(
                HttpCallBackFactory.TYPE.CREATE_HXGROUP, new HttpCallResultBack() {
                    @Override
                    public void doResult(HttpResult result) {
                        if (result.isSuccess()) {
                            // This local variable shadows the static hx_group field, which stays
                            // unchanged.
                            HX_Group hx_group = JSON.parseObject(result
                                            .getResult().toString(), HX_Group.class);
                            hx_group.setUserstr(hx_group.getUsers().toString());
                            if (hx_group != null) {
                                try {
                                    NeedApplication.db.replace(hx_group);
                                } catch (DbException e) {
                                    e.printStackTrace();
                                }

                                // Both an active flag and a non-empty group id are required before
                                // the chat screen can be opened.
                                if (hx_group.isIs_active() && hx_group.getHxgroupid() != null && !"".equals(hx_group.getHxgroupid())) {
                                    Intent it = new Intent(context, ChatActivity.class);
                                    it.putExtra("chatType", ChatActivity.CHATTYPE_GROUP);
                                    it.putExtra("HxGroupId", hx_group.getHxgroupid());
                                    it.putExtra("group_name", hx_group.getName());
                                    it.putExtra("groupID", hx_group.getId());
                                    it.putExtra("from", "chatlist");
                                    startActivity(it);
                                    if (ContactActivity.context != null){
                                        ContactActivity.context.finish();
                                    }
                                    if (ContactEnterpriceDepartmentActivity.context != null){
                                        ContactEnterpriceDepartmentActivity.context.finish();
                                    }
                                } else {
                                    YUtils.showToast(context, "创建失败");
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
        sample.setParams(requestParams);
        NeedApplication.post(sample);
    }

    /**
     * 搜索联系人方法
     */
    private void searchContact() {
        lvContact.setVisibility(View.VISIBLE);
        slContact.setVisibility(View.GONE);

        personSearchs.clear();
        List<Person> persons = new ArrayList<>();
        try {
            persons = NeedApplication.db.findAll(Selector.from(Person.class));
            if(persons!=null&&persons.size()>0){
                HashMap<Integer,Person> personHashMap = new HashMap<>();
                for (int i = 0;i<persons.size();i++){
                    if (!personHashMap.containsKey(persons.get(i).getId())){
                        if (persons.get(i).getRealname().contains(etSearch.getText().toString().trim())) {
                            personSearchs.add(persons.get(i));
                        }
                        personHashMap.put(persons.get(i).getId(),persons.get(i));
                    }
                }
            }
            // A new adapter is made on each search, always in SHOW_DEFAULT mode whatever the
            // fragment's mode.
            searchContactAdapter = new ContactPersonAdapter(context, personSearchs, ContactPersonAdapter.PersonShowType.SHOW_DEFAULT);
            lvContact.setAdapter(searchContactAdapter);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    //这里是 加号的弹出选择器的监听
    class OnClickLintener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_add_chat_add_chat: //发起单聊/群聊
                    // Sets the global show type to SHOW_SELECTE before ContactActivity starts with
                    // type "create".
                    ContactPersonAdapter.PersonShowType type = ContactPersonAdapter.PersonShowType.SHOW_SELECTE;
                    //通讯录不显示办公
                    NeedApplication.setType(type);
                    Intent it = new Intent(context, ContactActivity.class);
                    it.putExtra("type", "create");
                    startActivity(it);
                    popwindow.dismiss();
                    break;


                case R.id.ll_add_chat_yunpan: // 网盘
                    Intent intent = new Intent(context,WebJsActivity.class);
                    // The cloud-list page address is Convert.hosturl followed by "pa/cloud_list",
                    // opened in WebJsActivity.
                    intent.putExtra("url",Convert.hosturl+"pa/cloud_list");
                    startActivity(intent);
                    popwindow.dismiss();
                    break;

                case R.id.ll_add_chat_push: // TTJD语音呼叫
                    // Opens the TTJDCallActivity screen with no extras.
                    Intent intent1 = new Intent(context,TTJDCallActivity.class);
                    startActivity(intent1);
                    popwindow.dismiss();
                    break;

                case R.id.ll_add_chat_add_friend: //添加好友
                    // Opens AddFriendsActivity with no extras.
                    Intent intent2  = new Intent(context,AddFriendsActivity.class);
                    startActivity(intent2);
                    popwindow.dismiss();
                    break;

                default:
                    break;
            }
        }

    }

}
