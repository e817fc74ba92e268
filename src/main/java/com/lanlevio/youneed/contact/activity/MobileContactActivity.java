/*
 * Lists the device's phone contacts alphabetically, marks which ones are registered users and lets
 * the user search and open a detail page. onCreate sets up the title bar, search box and index
 * bars, builds the adapter and handlers, then asks for READ_CONTACTS. Once granted, ContactsLoader
 * reads mobile numbers on a worker thread and posts them to contactsHandler on the main thread.
 * That handler fills allPersons and displayList, then calls queryRegisteredUsers, whose server
 * reply swaps matching local entries for registered records. allPersons is the master list;
 * displayList backs the adapter and is rebuilt by each load and by filterContacts.
 */
package com.lanlevio.youneed.contact.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.gjiazhe.wavesidebar.WaveSideBar;
import com.netease.nim.demo.TTJDApplication;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.support.permission.MPermission;
import com.netease.nim.uikit.support.permission.annotation.OnMPermissionDenied;
import com.netease.nim.uikit.support.permission.annotation.OnMPermissionGranted;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.umeng.analytics.MobclickAgent;
import com.view.contact.CharacterParser;
import com.view.contact.PinyinComparator;
import com.view.contact.SideBar;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.utils.StringUtil;
import com.lanlevio.youneed.common.utils.TTJDTipTextUtils;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.contact.adapter.MobileContactAdapter;
import com.lanlevio.youneed.contact.bean.Person;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MobileContactActivity extends UI {
    private TitleBuilder titleBuilder;
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    private SideBar sideBar;
    private TextView dialogText;
    private ListView listView;
    //接收通讯录加载结果的handler
    private Handler contactsHandler;
    //刷新列表的handler
    private Handler refreshHandler;
    private List<Person> displayList;
    /**
     * Not read or written by any method in this class.
     */
    public static List<Person> selectedList;
    /**
     * Master list of every loaded contact, sorted by pinyin; filterContacts always searches this
     * list, never displayList, so clearing the search can restore the full set.
     */
    private List<Person> allPersons;
    private MobileContactAdapter adapter;
    private Person currentPerson;
    private String from;
    private MobileContactAdapter.MobileContactType contactType;
    /**
     * Index 0 is the contacts table and index 1 the phone-number table; getSystemContacts uses
     * both, and getAllPhoneContacts queries the phone table directly.
     */
    private Uri[] contactUris = new Uri[]{ContactsContract.Contacts.CONTENT_URI, ContactsContract.CommonDataKinds.Phone.CONTENT_URI};
    /**
     * Handed to the adapter by reference; queryRegisteredUsers appends each registered user's
     * phone number here, so the adapter sees the additions without being rebuilt.
     */
    private List<String> checkedNames = new ArrayList<>();
    private List<String> checkedIds = new ArrayList<>();
    private QMUIDialog permissionDialog;
    private boolean permissionGranted = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mobile_conactor_list);
        ButterKnife.bind(this);
        from = getIntent().getStringExtra("from");
        // A "cancel" origin gets a plain back arrow; any other value, including null, gets left
        // text chosen by TTJDTipTextUtils from the same flag.
        if("cancel".equals(from)){
            titleBuilder = new TitleBuilder(this)
                    .setMiddleTitleText("手机通讯录")
                    .setBack();
        }else {
            titleBuilder = new TitleBuilder(this)
                    .setMiddleTitleText("手机通讯录")
                    .setLeftText(TTJDTipTextUtils.backTipTextFromFlag(from));

        }
        WaveSideBar waveSideBar = (WaveSideBar) findViewById(R.id.side_bar);
        waveSideBar.setTextColor(Color.BLACK);//索引条字体颜色
        waveSideBar.setMaxOffset(100);//指示器水平偏移量
        waveSideBar.setPosition(0);//索引条所处位置
        waveSideBar.setTextAlign(0);//指示器中索引文字的对齐方式
        waveSideBar.setLazyRespond(true);
        // Jumps the list to the first row of the touched letter; getPositionForSection returns -1
        // when no row has that letter, and the list is then left where it is.
        waveSideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                Log.d("WaveSideBar", index);
                int position = adapter.getPositionForSection(index.charAt(0));
                if (position != -1) {
                    listView.setSelection(position);
                }
            }
        });

        titleBuilder.setRightImage1Res(R.drawable.ic_title_bar_search)
                .setSearchCancelClick()
                .setSearchTextChangeListener(new TextWatcher() {

                    // Every keystroke re-filters the list against the lowercased query;
                    // filterContacts lowercases names and pinyin the same way, so matching ignores
                    // case.
                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {
                        String input = s.toString(); // 获取输入的字
                        boolean isHint = filterContacts(input.toLowerCase());

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (s.toString() != null && "".equals(s.toString())) {

                        }
                    }

                }).setRightImg1Listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleBuilder.setSearchBarVisible(true);
            }
        });
        // Must run before initViews, because the adapter is built with contactType and would
        // otherwise receive null.
        loadContactType(savedInstanceState);
        initViews();
        //请求通讯录权限
        requestContactPermission();
    }

    private void loadContactType(Bundle savedInstanceState) {
        // A fresh start reads the type from the launching Intent; a restored instance reads the
        // value that onSaveInstanceState stored under the same "Type" key.
        if (savedInstanceState == null) {
            contactType = (MobileContactAdapter.MobileContactType) getIntent().getSerializableExtra("Type");
        } else {
            contactType = (MobileContactAdapter.MobileContactType) savedInstanceState.getSerializable("Type");
        }
    }

    private void initViews() {
        characterParser = CharacterParser.getInstance();

        pinyinComparator = new PinyinComparator();
        sideBar = findViewById(R.id.sidrbar);
        dialogText = findViewById(R.id.dialog);
        sideBar.setTextView(dialogText);


        listView = findViewById(R.id.lv_contact);
        allPersons = new ArrayList<>();
        displayList = new ArrayList<>();

        // The adapter keeps these list references, so later changes to displayList, checkedNames
        // and checkedIds only need notifyDataSetChanged, not a new adapter.
        adapter = new MobileContactAdapter(this, displayList, checkedNames, checkedIds, contactType);

        // Created on the main thread inside onCreate, so handleMessage runs on the UI thread even
        // though ContactsLoader sends from a worker thread.
        contactsHandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                // The progress dialog is dismissed for every message, including ones the switch
                // ignores, so the loading spinner cannot outlive the load.
                YUtils.dismissProgressDialog();
                switch (msg.what) {
                    case 0:
                        switch (msg.arg1) {
                            // Only the what=0, arg1=1 pair that ContactsLoader sends is acted on;
                            // allPersons is replaced and sorted before it is copied into
                            // displayList, so both lists hold the same order.
                            case 1:
                                if (msg.obj != null) {
                                    allPersons.clear();
                                    allPersons.addAll((List<Person>) msg.obj);
                                    Collections.sort(allPersons, pinyinComparator);
                                    displayList.clear();
                                    displayList.addAll(allPersons);
                                    adapter.notifyDataSetChanged();
                                    //查询通讯录联系人是否已注册
                                queryRegisteredUsers();

                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
            }

            ;
        };
        refreshHandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        adapter.notifyDataSetChanged();
                        break;

                    default:
                        break;
                }
            }
        };


        // Works the same way as the WaveSideBar listener above: it scrolls to the first row of the
        // touched letter, or does nothing on -1.
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    listView.setSelection(position);
                }

            }
        });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (displayList != null && displayList.size() > 0) {
                    // Rows built from the phone book are flagged unregistered and open a page fed
                    // only by name and phone number. Records returned by the server open the full
                    // person page by id, phone number and username.
                    if (displayList.get(position).isUnreg()) {// 未注册
                        startActivity(new Intent(MobileContactActivity.this, TtjdUnregisterPersonDetailActivity.class).putExtra("name", displayList.get(position).getRealname()).putExtra("tel", displayList.get(position).getTel()));
                    } else {
                        YUtils.goTtjdPersonDetail(MobileContactActivity.this, displayList.get(position).getS_id(), displayList.get(position).getTel(), displayList.get(position).getHxusername());
                        TTJDApplication.addCacheActivity(MobileContactActivity.this);
                    }
                }
            }
        });
    }

    /**
     * Returns true for an empty array as well; the caller checks the length first, so an empty
     * result is never treated as a grant.
     */
    private boolean allGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermission dispatches to the @OnMPermissionGranted/@OnMPermissionDenied methods for
        // code 1001. The extra check below also handles a grant that comes back while the settings
        // dialog is still showing.
        MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        if (null != grantResults && grantResults.length > 0) {
            if (!allGranted(grantResults)) {
                showPermissionDialog();
            } else {
                if (null != permissionDialog && permissionDialog.isShowing()) {
                    permissionDialog.dismiss();
                }
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1200 is the code openAppSettings uses, so coming back from the system settings page
        // always asks for the permission again, and a grant made there starts the load.
        if (requestCode == 1200) {
            requestContactPermission();
        }
    }

    private void requestContactPermission() {
        MPermission.with(this).setRequestCode(1001).permissions(Manifest.permission.READ_CONTACTS)
                .request();
    }


    @OnMPermissionGranted(1001)
    public void onBasicPermissionSuccess() {
        permissionGranted = true;
        // The progress dialog stays up until contactsHandler or the server callbacks in
        // queryRegisteredUsers dismiss it.
        YUtils.showProgressDialog(MobileContactActivity.this, "正在获取通讯录", false, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {

            }
        });
        // The content-provider query runs off the main thread; results come back only through
        // contactsHandler, never by touching the lists from this thread.
        new Thread(new ContactsLoader()).start();
    }

    @OnMPermissionDenied(1001)
    public void onBasicPermissionFailed() {
        permissionGranted = false;
        showPermissionDialog();
    }

    private void showPermissionDialog() {
        // Built once and then reused, so repeated denials show the same dialog instead of stacking
        // new ones. It cannot be cancelled, so the user must pick cancel, which closes the screen,
        // or settings.
        if (null == permissionDialog) {
            permissionDialog = new QMUIDialog.MessageDialogBuilder(this)
                    .setTitle("提示")
                    .setMessage(R.string.notifyMsg_contact)
                    .addAction(R.string.cancel, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .addAction(R.string.setting, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            openAppSettings();
                        }
                    }).create();
            permissionDialog.setCancelable(false);
        }
        permissionDialog.show();
    }

    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI opens this app's own details page in system settings, where the user
        // can grant the contacts permission by hand.
        intent.setData(Uri.parse("package:" + this.getPackageName()));
        startActivityForResult(intent, 1200);
    }

    class ContactsLoader implements Runnable {

        @Override
        public void run() {
            // what=0 with arg1=1 is the only combination contactsHandler handles; the list is
            // attached as msg.obj.
            Message msg = contactsHandler.obtainMessage(0);
            msg.arg1 = 1;
            List<Person> systemContacts = getAllPhoneContacts(context);
            // Duplicates are dropped only as far as Person's equals and hashCode treat two entries
            // as equal. Going through a HashSet also gives up the provider's order, which is why
            // the handler sorts again.
            Set<Person> set = new HashSet<>();
            if (systemContacts != null) {
                set.addAll(systemContacts);
            }
            List<Person> mlist = new ArrayList<>(set);
            assignSortLetters(mlist);
            msg.obj = mlist;
            contactsHandler.sendMessage(msg);
            // Clearing the set does not affect msg.obj, because mlist is a separate ArrayList
            // built from the set before sending.
            set.clear();


        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TTJDApplication.removeCacheActivity(this);
    }

    private void queryRegisteredUsers() {
        // Rows with a null or empty number are skipped, so the request carries only real numbers,
        // joined with commas.
        List<String> telephoneList = new ArrayList<>();
        for (Person person : displayList) {
            if (person.getTel() != null && !"".equals(person.getTel())) {
                telephoneList.add(person.getTel());
            }
        }
        ApiRequestService.getInstance(this).get_user_by_tels(StringUtil.stringJoin(telephoneList, ",")).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject body = response.body();
                HttpResult result = new HttpResult(body);
                if (result != null && result.isSuccess()) {
                    if (result.getResultArr() != null) {
                        // Each registered record goes through the loop below. It finds at most one
                        // local row with the same number, searching from the end and stopping at
                        // the first hit. It moves the server's realname into name and keeps the
                        // phone-book name as realname, then removes the local row so the server
                        // record takes its place.
                        List<Person> registeredPersons = JSON.parseArray(result.getResultArr().toString(), Person.class);
                        if (registeredPersons != null) {
                            for (Person person : registeredPersons) {
                                checkedNames.add(person.getTel());
                                for (int i = allPersons.size() - 1; i >= 0; i--) {
                                    // Local rows always carry a non-empty 11-digit number because
                                    // the loader filters on that, so getTel() on them is not null
                                    // here.
                                    if (allPersons.get(i).getTel().equals(person.getTel())) {
                                        person.setName(person.getRealname());
                                        person.setRealname(allPersons.get(i).getRealname());
                                        allPersons.remove(i);
                                        break;
                                    }
                                }
                            }
                            allPersons.addAll(registeredPersons);
                            // The server records have not been through assignSortLetters yet, so
                            // letters are computed for the whole merged list before it is sorted
                            // and copied into displayList.
                            assignSortLetters(allPersons);
                            Collections.sort(allPersons, pinyinComparator);
                            displayList.clear();
                            displayList.addAll(allPersons);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    YUtils.showToast(result);
                }
                // Dismissed on success, on error and in onFailure, so the spinner closes whichever
                // way the request ends.
                YUtils.dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                YUtils.dismissProgressDialog();
            }
        });
    }

    /**
     * Reads each contact and then its phone rows in a separate query; each number overwrites the
     * last, so only the contact's final number is kept. The same 11-digit, leading-1 filter
     * applies. Any exception dismisses the progress dialog and returns null instead of a list.
     */
    public List<Person> getSystemContacts() {

        List<Person> persons = null;
        try {
            persons = new ArrayList<>();
            Cursor cursor = getContentResolver().query(contactUris[0], // 访问联系人的uri
                    null, // null表示显示手机里联系人的所有信息
                    null, // 查询条件，查询哪报信息，null表示查询所有
                    null, // 针对第三个字段的查询条件，若第三个字段是数组，为查询的条件指定数组
                    null); // 排序
            while (cursor.moveToNext()) {
                // 生成一个联系人对象
                currentPerson = new Person();
                // 获取联系人id号（同一个人拥有多个电话，id是相同的）
                String contact_id = cursor
                        .getString(cursor.getColumnIndex("_id"));
                // 获取姓名（一个人在name、phone这张表中姓名是唯一的）
                String name = cursor.getString(cursor
                        .getColumnIndex("display_name"));

                currentPerson.setRealname(name);
                // 获取联系人电话
                Cursor phone = getContentResolver().query(contactUris[1], null,
                        "contact_id=" + contact_id, null, null);


                while (phone.moveToNext()) {
                    // 获取访问电话的索引
                    String number = phone.getString(phone
                            .getColumnIndex("data1"));
                    // Normalises a number: "+86 139-1234-5678" becomes "+86 13912345678" after
                    // removing dashes, then "+8613912345678" after removing spaces, then
                    // "13912345678" once the +86 prefix is cut.
                    number = number.replaceAll("-", "").trim()
                            .replaceAll(" ", "");
                    //解决+86
                    if (number.startsWith("+86")) {
                        number = number.substring(3);
                    }
                    currentPerson.setTel(number);
                    currentPerson.setUnreg(true);

                }
                phone.close();
                if (!TextUtils.isEmpty(currentPerson.getTel()) && currentPerson.getTel().length() == 11 && currentPerson.getTel().startsWith("1")) {
                    persons.add(currentPerson);
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            YUtils.dismissProgressDialog();
            persons = null;
        }
        return persons;
    }


    /**
     * Sets each person's sort letter from the first character of getSelling on the real name, in
     * upper case. For example, a pinyin starting "zh" gives "Z", while one starting with a digit
     * fails the [A-Z] test and gives "#". An empty pinyin also gives "#". A null or empty list is
     * left untouched.
     */
    private void assignSortLetters(List<Person> persons) {
        if (persons != null && persons.size() > 0) {
            for (int index = 0; index < persons.size(); index++) {
                String pinyin = characterParser.getSelling(persons.get(index).getRealname());
                String sortString = !TextUtils.isEmpty(pinyin) && "#".length() > 0 ? pinyin.substring(0, 1).toUpperCase() : "#";
                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    persons.get(index).setSortLetters(sortString.toUpperCase());
                } else {
                    persons.get(index).setSortLetters("#");
                }
            }
        }
    }

    /**
     * Start time for the load-duration log written at the end of getAllPhoneContacts.
     */
    private long loadStartTime = 0l;

    /**
     * Expects lowercased input. A person matches when the lowercased real name contains the input,
     * or the lowercased pinyin starts with it; otherwise the phone number is checked for the input
     * as a substring. For example, "zh" matches a pinyin beginning "zh", and "1391" matches any
     * number containing it. Empty input restores every contact. Returns true only if at least one
     * person matched.
     */
    private boolean filterContacts(String inputStr) {
        boolean flag = false;
        if (inputStr != null) {
            if (!TextUtils.isEmpty(inputStr)) {
                displayList.clear();
                for (Person person : allPersons) {
                    // 通讯录姓名搜索
                    if (person.getRealname().toLowerCase().indexOf(inputStr) != -1
                            || characterParser
                            .getSelling(person.getRealname())
                            .toLowerCase()
                            .startsWith(inputStr.toString())) {
                        displayList.add(person);
                        flag = true;
                    } else {
                        // 手机搜索
                        if (person.getTel() != null && person.getTel().indexOf(inputStr) != -1) {
                            displayList.add(person);
                            flag = true;
                        }
                    }
                }
            } else if (TextUtils.isEmpty(inputStr)) {
                displayList.clear();
                displayList.addAll(allPersons);
            }
            // The result is re-sorted in both branches, so filtered and restored lists keep the
            // same letter grouping the index bars rely on.
            Collections.sort(displayList, pinyinComparator);
            adapter.updateListView(displayList);
        }

        return flag;
    }

    @Override
    public void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
        // Refreshes rows when the screen comes back, for example after returning from a detail
        // page.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the type so loadContactType can restore it after the activity is recreated.
        outState.putSerializable("Type", contactType);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Uses a single query on the phone-number table with a fixed projection, so the columns are
     * read by position: 0 contact id, 1 number, 2 display name. Every phone row becomes its own
     * Person, so a contact with two mobile numbers yields two entries. Only 11-digit numbers
     * starting with 1 are kept, after the same normalisation as getSystemContacts.
     */
    public List<Person> getAllPhoneContacts(Context context) {
        // 读取手机联系人，并将得到的手机号联系人放入list列表中
        loadStartTime = System.currentTimeMillis();
        List<Person> localContacts = new ArrayList<>();
        ContentResolver cr = context.getContentResolver();
        Date date = new Date();
        long beginTime = date.getTime();
        String[] projection = {ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.PHOTO_ID};
        List<Person> mobileList = new ArrayList<>();
        try {
            Cursor phonesCursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null,
                    null);

            if (phonesCursor != null && phonesCursor.getCount() > 0) {
                // 处理电话情况
                while (phonesCursor.moveToNext()) {
                    String id = phonesCursor.getString(0);
                    String phoneNumber = phonesCursor.getString(1);
                    String displayname = phonesCursor.getString(2);
                    Person persionInfo = new Person();
                    phoneNumber = phoneNumber.replaceAll("-", "").trim().replaceAll(" ", "");
                    //解决+86
                    if (phoneNumber.startsWith("+86")) {
                        phoneNumber = phoneNumber.substring(3);
                    }
                    persionInfo.setTel(phoneNumber);
                    persionInfo.setUnreg(true);
                    persionInfo.setRealname(displayname);
                    if (!TextUtils.isEmpty(persionInfo.getTel()) && persionInfo.getTel().length() == 11 && persionInfo.getTel().startsWith("1")) {
                        mobileList.add(persionInfo);
                    }
                }
                phonesCursor.close();
            }
        } catch (Exception e) {
            //6.0没权限
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showPermissionDialog();
                }
            });
        }

        // Logs the elapsed milliseconds since loadStartTime.
        Log.i("userTime", "" + (System.currentTimeMillis() - loadStartTime));
        return mobileList;
    }
}
