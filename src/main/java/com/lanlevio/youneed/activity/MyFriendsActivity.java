/*
 * Shows the user's friends from the local database, sorted by initial letter, with a side bar to
 * jump to a letter and a search box to filter. It also records which friends' phone numbers are
 * registered. setViews ends by calling getMyFriendsData, which reads the database on a background
 * thread, assigns sort letters and posts the list to mHandler. The MSG_GET_FRIDENDS case fills
 * sourceDateList and filterDateList, then starts checkUserRegHttp. Its callback adds registered
 * numbers to joinedArray and always posts MSG_GET_FRIDENDS_REFRESH, which closes the loading
 * dialog and redraws. The adapter is built over filterDateList and joinedArray, which the handler
 * and filterData change in place.
 */
package com.lanlevio.youneed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.view.CleareditText;
import com.view.contact.CharacterParser;
import com.view.contact.PinyinComparator;
import com.view.contact.SideBar;
import com.view.contact.SortModel;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.adapter.MyFriendsAdapter;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.model.Fridend;
import com.lanlevio.youneed.model.Person;
import com.lanlevio.youneed.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * function: 好友列表页面
 */

public class MyFriendsActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout         rl_title_bar;
    private RelativeLayout         rl_back;
    private Button                 btn_title_back;
    private TextView               tv_titlename;
    private TextView               tv_new_friends;
    private CleareditText          filter_edit;
    private ListView               lv_content;

    private PinyinComparator       pinyinComparator;
    private CharacterParser        characterParser;
    /**
     * sourceDateList is the full sorted set. filterDateList is what the list shows and is rebuilt
     * from sourceDateList by filterData.
     */
    private List<SortModel>        sourceDateList     = new ArrayList<SortModel>();            //全部好友列表
    private List<SortModel>        filterDateList     = new ArrayList<SortModel>();            //过滤后好友列表

    private SideBar                sideBar;
    private TextView               dialog;
    private MyFriendsAdapter       adapter;

    /**
     * Holds the phone numbers that the registration check reports as joined. This class only ever
     * appends to it.
     */
    private List<String>           joinedArray        = new ArrayList<String>();							//当前已经加入有你的好友列表
    /**
     * MSG_GET_FRIDENDS carries the loaded list. MSG_GET_FRIDENDS_REFRESH closes the dialog and
     * redraws the list.
     */
    private static final int       MSG_GET_FRIDENDS         = 1;
    private static final int       MSG_GET_FRIDENDS_REFRESH = 2; 						//刷新数据

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_friends);

        // initData must come first. setViews starts the background load, and its thread calls
        // filledData, which needs characterParser to be set already.
        initData(savedInstanceState);
        initViews();
        setViews();
    }

    private void initData(Bundle savedInstanceState) {

        queryAllGroupHttp();                            //分组数据
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
    }

    private void initViews() {

        rl_title_bar = (RelativeLayout) findViewById(R.id.include_titlebar);
        rl_back = (RelativeLayout) rl_title_bar.findViewById(R.id.rl_back);
        btn_title_back = (Button) findViewById(R.id.btn_title_back);
        tv_titlename = (TextView) findViewById(R.id.tv_titlebar_name);
        tv_new_friends = (TextView) findViewById(R.id.tv_new_friends);
        dialog = (TextView) findViewById(R.id.dialog);
        lv_content = (ListView) findViewById(R.id.lv_contact);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        filter_edit = (CleareditText) findViewById(R.id.filter_edit);
    }

    private void setViews() {

        tv_new_friends.setVisibility(View.VISIBLE);                                 
        rl_back.setVisibility(View.VISIBLE);
        tv_titlename.setText("好友列表");

        btn_title_back.setOnClickListener(this);
        tv_new_friends.setOnClickListener(this);

        // The adapter receives the same list objects that the handler and filterData modify.
        // filterData also hands the list over again through updateListView.
        adapter = new MyFriendsAdapter(this, filterDateList, joinedArray);
        lv_content.setAdapter(adapter);

        // 点击好友进入好友详情
        lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // This plain ListView has no header offset, so the position indexes
                    // filterDateList directly. Any failure while building the Person is caught and
                    // the tap does nothing.
                    SortModel s = filterDateList.get(i);
                    Person person = new Person();
                    person.setId(s.getS_id());
                    person.setRealname(s.getName());
                    person.setHxusername(s.getHxusername());
                    person.setIcon_url(s.getIcon_url());

                    Intent intent = new Intent(context, PersonInfoMyFriendActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("person", person);
                    intent.putExtras(bundle);
                    startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // The touched letter is looked up in the adapter's sections. A result of -1 leaves
                // the scroll position unchanged.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    lv_content.setSelection(position);
                }
            }
        });

        filter_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2,
                                      int arg3) {
                String filterStr = s.toString();
                // Each keystroke rebuilds filterDateList from sourceDateList, including clearing
                // the text, which restores the full list.
                boolean flag = filterData(s.toString());
                if (!flag) {
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String filterStr = s.toString();
                if (filterStr != null && "".equals(filterStr)) {
                }
            }
        });

        getMyFriendsData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_back:
                onBackPressed();
                break;
            case R.id.tv_new_friends:
                Intent intent = new Intent(this, NewFriendsActivity.class);
                startActivity(intent);
                break;

        }
    }

    /**
     * 检查哪些好友的手机号已注册
     */
    private void checkUserRegHttp() {
        // Collects the non-empty phone numbers of the displayed friends and sends them as one
        // comma-separated value, for example "a" and "b" become "a,b". An empty list sends an
        // empty string.
        List<String> tels = new ArrayList<String>();
        for (SortModel s : filterDateList) {
            if (s.getTel() != null && !"".equals(s.getTel())) {
                tels.add(s.getTel());
            }
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("tel", StringUtils.stringJoin(tels, ","));
        HttpCallBackSample callBackSample = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.CHECK_USER_REGISTERED, new HttpCallResultBack() {
            @Override
            public void doResult(HttpResult result) {
                if (result.isSuccess()) {
                    JSONArray telArray = result.getResultArr();
                    if (telArray != null && telArray.length() > 0) {
                        for (int i = 0; i < telArray.length(); i++) {
                            try {
                                // Each element of the result array is turned into a string and
                                // appended to joinedArray. An element that fails to read is
                                // skipped.
                                joinedArray.add(String.valueOf(telArray.get(i)));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                // The refresh is sent even when the check fails or returns nothing, so the
                // progress dialog is closed either way. doFailure sends it too.
                Message msg = new Message();
                msg.what = MSG_GET_FRIDENDS_REFRESH;
                mHandler.sendMessage(msg);
            }

            @Override
            public void doFailure() {
                mHandler.sendEmptyMessage(MSG_GET_FRIDENDS_REFRESH);
            }
        });
        callBackSample.setParams(params);
        NeedApplication.post(callBackSample);

    }

    /**
     * 从数据库中读取数据到本地
     */
    private void getMyFriendsData() {
        // The dialog opened here is closed either in the background thread when nothing loads, or
        // by the MSG_GET_FRIDENDS_REFRESH message after the registration check.
        NeedApplication.showDialog("温馨提示", "正在获取好友信息", MyFriendsActivity.this);

        new Thread(new Runnable() {

            @Override
            public void run() {
                // This local list shadows the field. The field is only filled by the handler when
                // MSG_GET_FRIDENDS arrives.
                List<SortModel> sourceDateList = getAllMyFriends();
                if (sourceDateList == null) {
                    NeedApplication.hideDialog();
                } else {
                    // Sort letters are assigned on the background thread before the list is handed
                    // to the handler.
                    filledData(sourceDateList);
                    Message msg = new Message();
                    msg.what = MSG_GET_FRIDENDS;
                    msg.obj = sourceDateList;
                    mHandler.sendMessage(msg);
                }
            }
        }).start();

    }

    /**
     * The handler is created while the activity is constructed, so it runs on that thread's
     * looper. Every list and adapter change inside it happens there.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_GET_FRIDENDS:
                    sourceDateList.clear();
                    sourceDateList.addAll((List<SortModel>) msg.obj);
                    // The list is sorted before it is copied, so the visible list starts in the
                    // same order as the full one.
                    Collections.sort(sourceDateList, pinyinComparator);
                    filterDateList.addAll(sourceDateList);
                    // The registration check reads phone numbers from filterDateList, so it can
                    // only start after that list has been filled.
                    checkUserRegHttp();
                    break;
                case MSG_GET_FRIDENDS_REFRESH:
                    NeedApplication.hideDialog();
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Returns null when findAll returns null or throws DbException, and getMyFriendsData then only
     * hides the dialog. Otherwise it builds one SortModel per stored friend with id, name, icon
     * and hxusername copied; the phone number is not set here.
     */
    private List<SortModel> getAllMyFriends() {

        try {
            List<SortModel> list = new ArrayList<SortModel>();
            List<Fridend> tempList = NeedApplication.db.findAll(Fridend.class);
            if (tempList == null) {
                list = null;
            } else {
                SortModel model = null;
                for (Fridend fridend : tempList) {
                    model = new SortModel();
                    model.setS_id(fridend.getId());
                    model.setName(fridend.getRealname());
                    model.setIcon_url(fridend.getIcon_url());
                    model.setHxusername(fridend.getHxusername());
                    list.add(model);
                }
            }
            return list;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 填充数据
     *
     * @param data
     */
    private void filledData(List<SortModel> data) {
        // The sort letter is the upper-cased first character of the name's spelling from
        // characterParser. A spelling starting "zhang" gives "Z", and one starting with a digit or
        // symbol gives "#".
        if (data != null && data.size() > 0) {
            String sortString = "";
            for (int i = 0; i < data.size(); i++) {
                sortString = characterParser.getSelling(data.get(i).getName()).substring(0, 1).toUpperCase();

                if (sortString.matches("[A-Z]")) {
                    data.get(i).setSortLetters(sortString.toUpperCase());
                } else {
                    data.get(i).setSortLetters("#");
                }
            }
        }
    }

    /**
     * 根据内容过滤数据
     *
     * @param filterStr
     * @return
     */
    private boolean filterData(String filterStr) {
        // Returns true only when a non-empty filter matches at least one friend. An empty filter
        // restores every friend and returns false.
        if (filterStr == null)
            return false;
        boolean flag = false;

        if (TextUtils.isEmpty(filterStr)) {
            filterDateList.clear();
            filterDateList.addAll(sourceDateList);
        } else {
            filterDateList.clear();
            for (SortModel sortModel : sourceDateList) {
                // A friend matches if the name contains the text, the name's spelling starts with
                // it, or a non-null phone number contains it. For example, "zh" matches a friend
                // whose spelling is "zhangsan". The startsWith check is case-sensitive.
                if (sortModel.getName().indexOf(filterStr) != -1 || characterParser.getSelling(sortModel.getName()).startsWith(filterStr.toString()) || (sortModel.getTel() != null && sortModel.getTel().indexOf(filterStr) != -1)) {
                    flag = true;
                    filterDateList.add(sortModel);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        adapter.updateListView(filterDateList);
        return flag;
    }

    /**
     * Redraws the rows each time the screen returns to the foreground, for example after leaving
     * the friend detail screen.
     */
    @Override
    public void onResume() {
        adapter.notifyDataSetChanged();
        super.onResume();
    }
}
