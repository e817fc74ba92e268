/*
 * Shows the user's friends as a list sorted by pinyin, with a letter index, and in select mode
 * lets the user pick friends and pass them back. onCreate reads the intent extras (select flag,
 * cap, locked ids and phone numbers) before building the title bar, side bars and adapters.
 * requestFriends fills allFriends from the server, tags each friend with a sort letter, sorts the
 * list and copies it into displayedFriends, which the list adapter shows and the search filter
 * rebuilds from allFriends. Selection changes flow from the adapter's listener into
 * selectedPersons, which backs the avatar strip and is what the confirm button sends out.
 */
package com.lanlevio.youneed.contact.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gjiazhe.wavesidebar.WaveSideBar;
import com.netease.nim.demo.TTJDApplication;
import com.netease.nim.uikit.common.activity.UI;
import com.umeng.analytics.MobclickAgent;
import com.view.CleareditText;
import com.view.contact.CharacterParser;
import com.view.contact.PinyinComparator;
import com.view.contact.SideBar;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.utils.TTJDTipTextUtils;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.contact.adapter.ContactPersonIconRecyclerViewAdapter;
import com.lanlevio.youneed.contact.adapter.MyFriendsAdapter;
import com.lanlevio.youneed.contact.bean.Person;
import com.lanlevio.youneed.contact.ui.ContactProjectDepartmentActivity;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.lftools.Lf_AlertView;
import com.lanlevio.youneed.project.activity.NewProjectActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @description 我的联系人
 */
public class MyFriendsActivity extends UI implements View.OnClickListener {

    private RecyclerView personRecyclerView;//选中的人员列表头像集合的RecyclerView
    private TextView dialogText;
    private TextView selectNumText;
    private CleareditText filterEdit;//搜索框
    private ListView friendListView;//好友列表
    RelativeLayout newFriendLayout;//新朋友
    private SideBar sideBar;
    private LinearLayout selectResultLayout;
    private LinearLayoutManager personLayoutManager;//人员选中时的列表
    private TitleBuilder titleBuilder;
    private ContactPersonIconRecyclerViewAdapter selectedPersonAdapter;//选中人员，选择之后的列表，
    /**
     * Static, so it is shared by every instance of this screen. Friends whose id matches an entry
     * here are locked as selected after each load. It is cleared at each opening and refilled
     * from the ids passed in select mode.
     */
    public static ArrayList<Person> selectPersons = new ArrayList<>();//选中的好友,静态变量，刷新之后依然存在
    private CharacterParser characterParser;//生成汉字拼音的工具类
    private List<Person> allFriends = new ArrayList<Person>();//所有数据
    /**
     * Handed to MyFriendsAdapter at construction; the code only clears and refills this list in
     * place and then calls notifyDataSetChanged, and list click positions index into it.
     */
    private List<Person> displayedFriends = new ArrayList<Person>();//显示的数据
    private PinyinComparator pinyinComparator;//按拼音排序
    private List<Person> pendingFriends = new ArrayList<Person>();
    private MyFriendsAdapter friendAdapter;//联系人列表适配器布局
    private boolean isSelectMode = false;//选中模式
    /**
     * Handed to the avatar strip adapter at construction and refilled in place from the friend
     * adapter's selected list; the confirm button sends this list.
     */
    private ArrayList<Person> selectedPersons = new ArrayList<Person>();//底部选中的人员
    /**
     * Defaults to 100 unless the "max_count" extra overrides it, and is passed on to the friend
     * adapter.
     */
    private int maxCount = 100;//最大可选中的用户数量
    private String idsJson;
    private String telsJson;
    private List<String> telList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are read before any view is built because initView and initAdapter both
        // branch on isSelectMode.
        isSelectMode = getIntent().getBooleanExtra("isSelect", false);
        maxCount = getIntent().getIntExtra("max_count", maxCount);
        idsJson = getIntent().getStringExtra("ids");
        telsJson = getIntent().getStringExtra("tels");
        //已选中的手机号码
        if(telsJson != null){
            try {
                JSONArray telArr = new JSONArray(telsJson);
                int size = telArr.length();
                if (size > 0) {
                    telList = new ArrayList<>();
                }
                for (int i = 0; i < size; i++) {
                    telList.add(telArr.optString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //已选中的人员id，选择模式下不可取消
        selectPersons.clear();
        if(idsJson != null){
            try {
                JSONArray idArr = new JSONArray(idsJson);
                int idsize = idArr.length();
                // Ids become locked placeholders only in select mode; each placeholder carries
                // just an id and the uncancel flag, and requestFriends matches real friends to it
                // by id.
                if (idsize > 0 && isSelectMode) {
                    for (int i = 0; i < idsize; i++) {
                        Person person = new Person();
                        person.setId(idArr.optInt(i));
                        person.setUncancle(true);
                        selectPersons.add(person);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        setContentView(R.layout.act_my_friends);
        // Order matters: the sort tools must exist before any load, initView finds the list and
        // side bar that initAdapter wires up, and initAdapter may start the first load.
        initSortTools(savedInstanceState);
        initView();
        initAdapter();
    }

    private void initSortTools(Bundle savedInstanceState) {
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
    }

    /**
     * 初始化界面控件，标题等等
     */
    private void initView() {
        // The left side of the title has three forms: a back button when a "from" extra is
        // present, a cancel button with its own action when a "cancel" extra is present, and
        // otherwise a back arrow drawable.
        titleBuilder = new TitleBuilder(this).setLeftText(TTJDTipTextUtils.backTipTextFromFlag("contact")).setMiddleTitleText("建道好友");
        if (getIntent().hasExtra("from")) {
            titleBuilder.setBack().setLeftText(TTJDTipTextUtils.backTipTextFromFlag("contact"));
        } else if(getIntent().hasExtra("cancel")) {
            titleBuilder.setCancel().setLeftTextOrImgListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YUtils.cancleTixing(MyFriendsActivity.this);
                }
            }).setRightText(null);
        } else {
            titleBuilder.setLeftTextDrawable(R.drawable.ic_title_bar_back);
        }
        dialogText = (TextView) findViewById(R.id.dialog);
        selectNumText = (TextView) findViewById(R.id.select_num_tv);
        personRecyclerView = (RecyclerView) findViewById(R.id.rv_person);
        friendListView = (ListView) findViewById(R.id.lv_contact);
        // Shown in place of the list whenever displayedFriends is empty, including while a load is
        // running.
        friendListView.setEmptyView(new Lf_AlertView(context).init(null, R.drawable.no_friend).load(false));
        selectResultLayout = (LinearLayout) findViewById(R.id.ll_select_results);
        newFriendLayout = (RelativeLayout) findViewById(R.id.rl_newfriend);
        newFriendLayout.setOnClickListener(this);
        // Select mode hides the new-friend entry, shows the selection strip and turns the right
        // title button into the confirm action.
        if (isSelectMode) {
            selectNumText.setText("已选(0)");
            newFriendLayout.setVisibility(View.GONE);
            selectResultLayout.setVisibility(View.VISIBLE);
            titleBuilder.setRightText("确定").setRightTextOrImgListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedPersons == null || selectedPersons.size() == 0) {
                        YUtils.showToast("请选择至少一位好友");
                    } else {
                        //注意在此处调用finish方法
                        Message message = new Message();
                        message.what = 0;
                        message.obj = selectedPersons;
                        // If ContactProjectDepartmentActivity has a live static handler, the
                        // selection goes to it as a Message with what 0; otherwise it returns as
                        // result code 2 with the "persons" extra. Both paths finish this screen.
                        if (ContactProjectDepartmentActivity.handler != null) {
                            ContactProjectDepartmentActivity.handler.sendMessage(message);
                            finish();
                        } else {
                            setResult(2, new Intent(context, NewProjectActivity.class).putExtra("persons", selectedPersons));
                            finish();
                        }
                    }
                }
            });
        } else {
            // Browse mode: the right button opens AddFriendsActivity, the search icon shows the
            // title search bar, and typing filters the list.
            titleBuilder.setRightImageRes(R.drawable.ic_contact_add)
                    .setRightTextOrImgListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 添加新的好友
                            Intent intent = new Intent(MyFriendsActivity.this, AddFriendsActivity.class);
                            startActivity(intent);
                        }
                    })//联系人搜索框可以和标题栏配合使用
                    .setRightImage1Res(R.drawable.ic_title_bar_search)
                    .setSearchCancelClick()
                    .setSearchTextChangeListener(new TextWatcher() {
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Runs on every keystroke with the lowercased text, so the list
                            // narrows as the user types.
                            filterFriends(s.toString().toLowerCase());
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if(s.toString() != null && "".equals(s.toString())) {

                            }
                        }
                    }).setRightImg1Listener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            titleBuilder.setSearchBarVisible(true);
                        }
                    });
        }

        sideBar = (SideBar) findViewById(R.id.sidrbar);
        sideBar.setTextView(dialogText);

        filterEdit = (CleareditText) findViewById(R.id.filter_edit);

        //设置水平的人员RecyclerView
        personLayoutManager = new LinearLayoutManager(this);
        personLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        personRecyclerView.setLayoutManager(personLayoutManager);

        personRecyclerView.setHasFixedSize(true);
        selectedPersonAdapter = new ContactPersonIconRecyclerViewAdapter(this, selectedPersons);
        personRecyclerView.setAdapter(selectedPersonAdapter);

        // This local WaveSideBar shares its name with the SideBar field; inside its listener the
        // name means the wave bar, while initAdapter attaches its listener to the field.
        final WaveSideBar sideBar = (WaveSideBar) findViewById(R.id.side_bar);
        sideBar.setTextColor(Color.BLACK);
        sideBar.setMaxOffset(100);
        sideBar.setPosition(0);
        sideBar.setTextAlign(0);
        sideBar.setLazyRespond(true);
        sideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                Log.d("WaveSideBar", index);

                // The first character of the touched index is looked up as a section; -1 means no
                // friend has that letter and the list does not move.
                int position = friendAdapter.getPositionForSection(index.charAt(0));
                if (position != -1) {
                    friendListView.setSelection(position);
                }
            }
        });
    }

    private void initAdapter() {
        friendAdapter = new MyFriendsAdapter(this, displayedFriends);
        // The adapter needs the mode and the cap to decide whether rows can be ticked and how
        // many.
        friendAdapter.setSelect(isSelectMode);
        friendAdapter.setMaxCount(maxCount);
        //选中朋友变化的监听
        friendAdapter.setListener(new MyFriendsAdapter.OnPersonChangeListener() {
            @Override
            public void onChanged(int size) {
                if (size > 0) {
                    // The adapter's selected list is copied into the existing selectedPersons
                    // instance so the avatar adapter keeps seeing the same list.
                    List<Person> persons = new ArrayList<Person>(friendAdapter.getSelectedlist());
                    selectedPersons.clear();
                    selectedPersons.addAll(persons);
                    //否则列表中的人员没有刷新
                    selectedPersonAdapter.notifyDataSetChanged();
                    // Scrolls to the newest avatar: with 3 selected it goes to position 2, and
                    // with 1 selected to position 0.
                    personRecyclerView.scrollToPosition(persons.size() - 1 > 0 ? persons.size() - 1 : 0);
                    selectNumText.setText("已选(" + persons.size() + ")");
                } else {
                    selectNumText.setText("已选(0)");
                    selectedPersons.clear();
                    selectedPersonAdapter.notifyDataSetChanged();
                    personRecyclerView.scrollToPosition(0);
                }
            }
        });
        friendListView.setAdapter(friendAdapter);
        //联系人列表，点击之后跳转到好友详情展示界面

        friendListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                try {
                    // The activity is put in the application's cache before the detail screen
                    // opens and removed in onDestroy.
                    TTJDApplication.addCacheActivity(MyFriendsActivity.this);
                    YUtils.goTtjdPersonDetail(MyFriendsActivity.this, displayedFriends.get(position).getS_id(), displayedFriends.get(position).getTel(), displayedFriends.get(position).getHxusername());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //右侧边栏处理
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = friendAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    friendListView.setSelection(position);
                }
            }
        });
        // Select mode loads once here; in browse mode onResume already calls refreshFriends after
        // onCreate, so loading here too would send a second request.
        if (isSelectMode) {
            //刷新好友列表
            refreshFriends();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TTJDApplication.removeCacheActivity(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_newfriend:
                // 进入新的好友页面
                Intent intent = new Intent(this, NewFriendsActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Shows a progress dialog and empties both lists before the request, so old rows disappear
     * while the new ones load.
     */
    private void refreshFriends() {
        YUtils.showProgressDialog(MyFriendsActivity.this, "正在获取好友信息", false, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        allFriends.clear();
        displayedFriends.clear();
        friendAdapter.notifyDataSetChanged();
        requestFriends();
    }

    //获取用户的好友列表
    private void requestFriends() {
        // Retrofit enqueues the call in the background and delivers these callbacks on the main
        // thread, so the lists and the adapter can be changed directly.
        ApiRequestService.getInstance(this).queryMyFriends().enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                List<Person> persons = new ArrayList<>();
                JSONObject json = response.body();
                HttpResult httpResult = new HttpResult(json);

                if (httpResult.isSuccess()) {
                    if (httpResult.getResultArr() != null) {
                        // fastjson maps the result array into Person objects.
                        List<Person> personList = JSON.parseArray(httpResult.getResultArr().toString(), Person.class);
                        if (personList == null) {
                            return;
                        }
                        persons.addAll(personList);
                        // Sort letters are set before sorting so that the order and the letter
                        // index are built from the same data.
                        assignSortLetters(persons);
                        allFriends.clear();
                        allFriends.addAll(persons);
                        Collections.sort(allFriends, pinyinComparator);
                        displayedFriends.clear();
                        displayedFriends.addAll(allFriends);
                        //把选中的好友进行状态的更新
                        if(displayedFriends != null && selectPersons != null) {
                            ArrayList<Person> persons1 = selectPersons;
                            for(Person person : displayedFriends) {
                                for(Person person1 : persons1) {
                                    if(person.getId() == person1.getId()) {
                                        person.setUncancle(true);
                                        break;
                                    }
                                }
                            }
                        }
                        //把选中的手机号码更新一下状态
                        if(displayedFriends != null && telList != null) {
                            for(Person person : displayedFriends) {
                                if(telList.contains(person.getTel())) {
                                    person.setUncancle(true);
                                }
                            }
                        }
                        friendAdapter.notifyDataSetChanged();
                    } else {
                        YUtils.showToast("您没有好友");
                        allFriends.clear();
                        displayedFriends.clear();
                        friendAdapter.notifyDataSetChanged();
                    }

                } else {
                    YUtils.showToast("获取失败");
                    allFriends.clear();
                    displayedFriends.clear();
                    friendAdapter.notifyDataSetChanged();
                }
                YUtils.dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                // On a network failure only the dialog is closed; the lists stay empty as
                // refreshFriends left them, so the empty view shows.
                YUtils.dismissProgressDialog();
            }
        });
    }

    /**
     * Takes the first letter of each friend's pinyin and uppercases it: a name whose pinyin starts
     * with "zhang" gets "Z", and a name whose pinyin starts with a digit or symbol gets "#".
     */
    private void assignSortLetters(List<Person> persons) {
        if (persons != null && persons.size() > 0) {
            //仅仅提取拼音的第一个字符作为排序字母
            for (int i = 0; i < persons.size(); i++) {
                String pinyin = characterParser.getSelling(persons.get(i).getRealname());
                String sortString = pinyin.substring(0, 1).toUpperCase();
                if (sortString.matches("[A-Z]")) {
                    persons.get(i).setSortLetters(sortString.toUpperCase());
                } else {
                    persons.get(i).setSortLetters("#");
                }
            }
        }
    }

    /**
     * An empty filter restores every friend. Otherwise a friend is kept if the lowercased name
     * contains the text, the pinyin starts with it, or the phone number contains it, so "zh"
     * matches any pinyin beginning "zh". Returns true only when the non-empty filter matched
     * someone, and false for null or empty input.
     */
    private boolean filterFriends(String filterStr) {
        boolean isExist = false;
        if(filterStr == null) {
            return isExist;
        }
        if (TextUtils.isEmpty(filterStr)) {
            displayedFriends.clear();
            displayedFriends.addAll(allFriends);
        } else {
            displayedFriends.clear();
            for (Person friend : allFriends) {
                if (friend.getRealname().toLowerCase().indexOf(filterStr) != -1
                        || characterParser.getSelling(friend.getRealname()).toLowerCase().startsWith(filterStr.toString())
                        || friend.getTel() != null && friend.getTel().indexOf(filterStr) != -1) {
                    displayedFriends.add(friend);
                    isExist = true;
                }
            }
        }
        // Re-sorted so the letter index still matches the filtered rows.
        Collections.sort(displayedFriends, pinyinComparator);
        friendAdapter.notifyDataSetChanged();
        return isExist;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // In browse mode the list reloads on each return to this screen, so friends added on other
        // screens show up without restarting it.
        if (!isSelectMode) {
            refreshFriends();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
