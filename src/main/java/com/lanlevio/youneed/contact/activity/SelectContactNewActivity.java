/*
 * Lets the user pick phone contacts and either add them to a group on the server or return them to
 * the caller. After READ_CONTACTS is granted, a background thread reads the phone numbers and
 * posts them to contactHandler on the main thread. There they are sorted by pinyin and shown, then
 * queryRegisteredUsers asks the server which numbers belong to users. Server users replace the
 * matching local entries, and some entries are flagged uncancelable from the caller's extras. The
 * list is then re-sorted and shown again. Denied permission opens a dialog that either closes the
 * screen or opens app settings, and returning from settings asks for the permission again.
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
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import com.view.contact.SortContactAdapter;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.utils.StringUtil;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.contact.bean.Person;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.greendao.gen.Group;
import com.lanlevio.youneed.project.activity.NewProjectActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The adapter reports each change in selection through onChanged, which keeps the confirm count in
 * the title current.
 */
public class SelectContactNewActivity extends UI implements SortContactAdapter.OnPersonChangeListener {
    private ListView contactListView;
    private SideBar sideBar;
    private TextView dialogText;
    /**
     * The code refreshes this list with clear and addAll followed by notifyDataSetChanged, so the
     * same list object passed to the adapter at construction stays in use.
     */
    private List<Person> displayedContacts = new ArrayList<>();
    private List<Person> allContacts = new ArrayList<>();
    private PinyinComparator pinyinComparator;
    private CharacterParser characterParser;
    /**
     * Phone numbers matched against these persons are flagged uncancelable, and this list takes
     * priority over presetTels when it is non-empty.
     */
    private ArrayList<Person> intentPersons;
    /**
     * Read from "max_count" with a default of 0, passed to the adapter and shown as the
     * denominator of the confirm count.
     */
    private int maxCount = 0;
    private TitleBuilder titleBuilder;
    private Person currentPerson;
    private String telsExtra;
    /**
     * Stays null unless the "tels" extra parses to a non-empty JSON array.
     */
    private List<String> presetTels;
    private Group group;
    /**
     * A value of 1000 sends the selection to the group and 1001 returns it to the caller; for any
     * other value the confirm button only runs the empty-selection check.
     */
    private int selectType;
    /**
     * Index 0 is the contacts table and index 1 holds the phone rows; getSystemContacts uses both.
     */
    private Uri[] contactUris = new Uri[]{ContactsContract.Contacts.CONTENT_URI, ContactsContract.CommonDataKinds.Phone.CONTENT_URI};
    private String fromSource;
    private SortContactAdapter contactAdapter;
    ArrayList<Boolean> checkedStates = new ArrayList<>();
    private List<String> checkedTels = new ArrayList<>();
    /**
     * Working list: it holds the loaded contacts, takes the merged server users, and is then
     * copied into displayedContacts.
     */
    private List<Person> sortedContacts;
    private List<String> selectedIds = new ArrayList<>();
    public static List<Person> selectedList;
    private HashMap<String, Integer> telIndexMap = new HashMap<>();
    /**
     * Handles the message sent after the server lookup answers, so the loading dialog closes in
     * both the success and error response paths.
     */
    private Handler refreshHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.act_selectcontact_new);
        ButterKnife.bind(this);
        TTJDApplication.addCacheActivity(this);
        // Unchecked cast; the result is null when the caller passed no "persons" extra.
        intentPersons = (ArrayList<Person>) getIntent().getSerializableExtra("persons");
        fromSource = getIntent().getStringExtra("from");
        if (getIntent().hasExtra("project_id")) {

        }
        // Required when selectType is 1000, because submitTel reads the project and group id from
        // this field.
        group = (Group) getIntent().getSerializableExtra("group");
        maxCount = getIntent().getIntExtra("max_count", 0);
        selectType = getIntent().getIntExtra("Type", 0);
        // The title starts at 0 over maxCount; onChanged rewrites the same text as the selection
        // grows.
        titleBuilder = new TitleBuilder(this).setCancel().setMiddleTitleText("手机通讯录").setRightText("确定(" + 0 + "/" + maxCount + ")").setRightTextOrImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that come too quickly after the previous one are ignored, so the server
                // call or the finish runs once.
                if (!YUtils.isFastDoubleClick()) {
                    if (contactAdapter.getSelectedTel().size() == 0) {
                        YUtils.showToast("请至少选择一个联系人。");
                    } else if (SelectContactNewActivity.this.selectType == 1000) {
                        // submitTel builds its payload from the adapter's selected models and
                        // takes the ids from the group field.
                        submitTel(group.getS_id(), null);
                    } else if (SelectContactNewActivity.this.selectType == 1001) {
                        Intent intentNewProj = new Intent(context, NewProjectActivity.class);
                        // The selected list is cast to Serializable so it can travel in the
                        // Intent; the caller receives it with result code 3.
                        intentNewProj.putExtra("model", (Serializable) contactAdapter.getSelectedModels());
                        setResult(3, intentNewProj);
                        finish();
                    }
                }
            }
        });
        telsExtra = getIntent().getStringExtra("tels");
        // Example: the extra ["a","b"] gives presetTels ["a","b"]. A parse error is only logged
        // and leaves presetTels as it was.
        if (telsExtra != null) {
            try {
                JSONArray arr = new JSONArray(telsExtra);
                int length = arr.length();
                // The list is created only for a non-empty array, so an empty array keeps
                // presetTels null and the marking step in queryRegisteredUsers is skipped.
                if (length > 0) {
                    presetTels = new ArrayList<>();
                }
                for (int i = 0; i < length; i++) {
                    presetTels.add(arr.optString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The parser turns names into pinyin for assignSortLetters, and the comparator orders
        // Person entries by the letters that method sets.
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialogText = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialogText);
        contactListView = (ListView) findViewById(R.id.lv_contact);
        sortedContacts = new ArrayList<>();
        displayedContacts = new ArrayList<Person>();
        contactAdapter = new SortContactAdapter(this, displayedContacts, checkedTels, selectedIds, maxCount,this);
        // Created in onCreate, so it runs on the main thread and PhoneContactLoader can post
        // results that touch views. It must exist before requestContactPermission at the end of
        // onCreate, because a grant starts the loader that posts here.
        contactHandler = new Handler() {
            public void handleMessage(Message msg) {
                // The loader sends what 0 with arg1 1 and the list in obj; a null obj is ignored.
                if (msg.what == 0) {
                    switch (msg.arg1) {
                        case 1:
                            if(null!=msg.obj){
                                sortedContacts.clear();
                                sortedContacts.addAll((List<Person>) msg.obj);
                                // The local list is sorted and shown first so the user sees
                                // contacts before the server lookup returns.
                                Collections.sort(sortedContacts, pinyinComparator);
                                displayedContacts.clear();
                                displayedContacts.addAll(sortedContacts);
                                contactAdapter.notifyDataSetChanged();
                                queryRegisteredUsers();
                            }
                            break;
                        case 0:
                            break;
                        default:
                            break;
                    }
                }
            }
        };
        // Every message closes the progress dialog; only what 1 also refreshes the list.
        refreshHandler = new Handler(){
          public void handleMessage(android.os.Message msg) {
              super.handleMessage(msg);
              YUtils.dismissProgressDialog();
              switch (msg.what) {
                  case 1:
                      contactAdapter.notifyDataSetChanged();
                      break;
              }
          };
        };
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() { //设置字母栏滑动事件
            @Override
            public void onTouchingLetterChanged(String s) {
                // getPositionForSection returns -1 when no entry has that letter, and the list
                // then stays where it is.
                int position = contactAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    contactListView.setSelection(position);
                }
            }
        });
        contactListView.setAdapter(contactAdapter);
        // This local variable hides the sideBar field: it is the WaveSideBar view, while the field
        // holds the SideBar.
        WaveSideBar sideBar = (WaveSideBar) findViewById(R.id.side_bar);
        sideBar.setTextColor(Color.BLACK);
        sideBar.setMaxOffset(100);
        sideBar.setPosition(0);
        sideBar.setTextAlign(0);
        sideBar.setLazyRespond(true);
        sideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                Log.d("WaveSideBar", index);
                int position = contactAdapter.getPositionForSection(index.charAt(0));
                if (position != -1) {
                    contactListView.setSelection(position);
                }
            }
        });
        // Requested last so the handlers and adapter are ready before the grant callback starts
        // loading.
        requestContactPermission();
    }

    /**
     * Gathers every non-empty number and sends them joined by commas, e.g. ["a","b"] becomes
     * "a,b".
     */
    private void queryRegisteredUsers() {
        List<String> tels = new ArrayList<>();
        for (Person contact : displayedContacts) {
            if (contact.getTel() != null && !"".equals(contact.getTel())) {
                tels.add(contact.getTel());
            }
        }
        ApiRequestService.getInstance(context).get_user_by_tels(StringUtil.stringJoin(tels, ",")).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult result = new HttpResult(response.body());
                if (result != null && result.isSuccess()) {
                    if (result.getResultArr() != null) {
                        List<Person> users = JSON.parseArray(result.getResultArr().toString(), Person.class);
                        if (users != null) {
                            for (Person user : users) {
                                // Scans from the end and replaces only the first match per server
                                // user. For example, local "Li" with number x is removed, and the
                                // server user with number x is renamed "Li" and added back at the
                                // addAll below.
                                for (int i = sortedContacts.size() - 1; i >= 0; i--) {
                                    if (sortedContacts.get(i).getTel().equals(user.getTel())) {
                                        user.setRealname(sortedContacts.get(i).getRealname());
                                        user.setName(user.getRealname());
                                        sortedContacts.remove(i);
                                        break;
                                    }
                                }
                            }
                            sortedContacts.addAll(users);
                            // Only one matching entry per intent person is flagged. The presetTels
                            // branch instead sets the flag on every entry, true or false.
                            if (intentPersons != null && intentPersons.size() > 0) {
                                for (Person ip : intentPersons) {
                                    for (int i = sortedContacts.size() - 1; i >= 0; i--) {
                                        if (sortedContacts.get(i).getTel().equals(ip.getTel())) {
                                            sortedContacts.get(i).setUncancle(true);
                                            break;
                                        }
                                    }
                                }
                            } else if (presetTels != null) {
                                for (Person t : sortedContacts) {
                                    if (presetTels.contains(t.getTel())) {
                                        t.setUncancle(true);
                                    } else {
                                        t.setUncancle(false);
                                    }
                                }
                            }
                            // Letters are recomputed because the server users arrive without them,
                            // and the sort must then run again.
                            assignSortLetters(sortedContacts);
                            Collections.sort(sortedContacts, pinyinComparator);
                            displayedContacts.clear();
                            displayedContacts.addAll(sortedContacts);
                            contactAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    YUtils.showToast(result);
                }

                // Sent on both response paths, so the loading dialog from the permission grant is
                // closed; onFailure closes it directly.
                Message m = new Message();
                m.what=1;
                refreshHandler.sendMessage(m);
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                YUtils.showToast(t);
                YUtils.dismissProgressDialog();
            }
        });
    }

    @Override
    public void onChanged(int selectCount) {
        titleBuilder.setRightText("确定(" + selectCount + "/" + maxCount + ")");
    }

    private Handler contactHandler;

    /**
     * Queries the phone rows of each contact one by one; each row overwrites the number, so the
     * last number wins. The number is stripped of dashes, spaces and a +86 prefix, and kept only
     * if it has 11 digits starting with 1, e.g. "+86 138-0000-0000" becomes "13800000000". Any
     * exception makes the method return null.
     */
    public List<Person> getSystemContacts() {
        List<Person> contacts;
        try {
            contacts = new ArrayList<>();
            Cursor cursorId = getContentResolver().query(contactUris[0], null, null, null, null);
            while (cursorId.moveToNext()) {
                currentPerson = new Person();
                String contactId = cursorId.getString(cursorId.getColumnIndex(ContactsContract.Contacts._ID));
                String name = cursorId.getString(cursorId.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                currentPerson.setRealname(name);
                Cursor cursornum = getContentResolver().query(contactUris[1], null, "contact_id=" + contactId, null, null);
                while (cursornum.moveToNext()) {
                    String tel = cursornum.getString(cursornum.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1)).replaceAll("-", "").trim().replaceAll(" ", "");
                    if (tel.startsWith("+86")) {
                        tel = tel.substring(3);
                    }
                    currentPerson.setTel(tel);
                }
                cursornum.close();
                if (!TextUtils.isEmpty(currentPerson.getTel()) && currentPerson.getTel().length() == 11 && currentPerson.getTel().startsWith("1")) {
                    contacts.add(currentPerson);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            contacts = null;
        }
        return contacts;
    }

    /**
     * Builds one JSON object with tel, realname and title per selected model. It posts them with
     * the group's project and id, and on success returns result 1001 and finishes.
     */
    public void submitTel(long groupId, String telStr) {
        List<Person> dataArray = new ArrayList<Person>(contactAdapter.getSelectedModels());
        if (dataArray == null || dataArray.size() == 0) {
            YUtils.showToast("没有可添加的成员");
            return;
        }
        int len = dataArray.size();
        JSONArray arr = new JSONArray();
        for (int i = 0; i < len; i++) {
            JSONObject object = new JSONObject();
            try {
                object.put("tel", "" + dataArray.get(i).getTel());
                object.put("realname", dataArray.get(i).getRealname());
                object.put("title", dataArray.get(i).getTitle());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (object != null) {
                arr.put(object);
            }
        }
        // The cancel listener does nothing, so cancelling only closes the dialog while the
        // enqueued call continues.
        YUtils.showProgressDialog(context, "添加成员中...", true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        ApiRequestService.getInstance(context).add_person_by_tels_v2(group.getProject(), group.getS_id(), arr.toString()).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult result = new HttpResult(response.body());
                if (!result.isSuccess()) {
                    YUtils.showToast(result);
                } else {
                    YUtils.showToast("添加成员成功");
                    setResult(1001);
                    finish();
                }
                YUtils.dismissProgressDialog();

                YUtils.dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                YUtils.showToast(t);
                YUtils.dismissProgressDialog();
            }
        });
    }

    /**
     * Takes the first pinyin character in upper case, e.g. "zhang" gives "Z". Anything outside
     * A–Z, or empty or null pinyin, gives "#".
     */
    private void assignSortLetters(List<Person> contacts) {
        if (contacts == null || contacts.size() <= 0) {
            return;
        }
        for (int i = 0; i < contacts.size(); i++) {
            //汉字转换成拼音
            String pinyin = characterParser.getSelling(contacts.get(i).getRealname());
            String sortString = "#";
            if (pinyin != null && pinyin.length() > 0) {
                sortString = pinyin.substring(0, 1).toUpperCase();
            }
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                contacts.get(i).setSortLetters(sortString.toUpperCase());
            } else {
                contacts.get(i).setSortLetters("#");
            }
        }
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Refreshes the rows when the screen returns, for example from app settings.
        contactAdapter.notifyDataSetChanged();
    }


    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private boolean loadingContacts = false;
    private QMUIDialog permissionDialog;

    private void requestContactPermission() {
        // Request code 1001 must match the annotated grant and denial callbacks below.
        MPermission.with(this)
                .setRequestCode(1001)
                .permissions(Manifest.permission.READ_CONTACTS)
                .request();
    }

    @OnMPermissionGranted(1001)
    public void onBasicPermissionSuccess() {
        // Set here and cleared on denial.
        loadingContacts = true;
        YUtils.showProgressDialog(this, "正在获取通讯录", false, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        // The provider query runs off the main thread; its results come back through
        // contactHandler.
        Thread t = new Thread(new PhoneContactLoader());
        t.start();
    }

    @OnMPermissionDenied(1001)
    public void onBasicPermissionFailed() {
        loadingContacts = false;
        showPermissionDialog();
    }

    /**
     * Returns false at the first result that is not granted; an empty array would return true, but
     * the caller returns before that.
     */
    private boolean allPermissionsGranted(int[] grantResults) {
        boolean flag = false;
        for (int gr : grantResults) {
            if (gr != PackageManager.PERMISSION_GRANTED) {
                return flag;
            }
        }
        flag = true;
        return flag;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermission dispatches to the annotated callbacks first. The check below then shows the
        // dialog if anything was denied, or closes a showing dialog once everything is granted.
        MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        if (grantResults == null || grantResults.length <= 0) {
            return;
        }

        if (!allPermissionsGranted(grantResults)) {
            showPermissionDialog();
        } else if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
    }

    private void showPermissionDialog() {
        // Built once and reused. It cannot be cancelled, so the user must either leave (finish) or
        // open settings.
        if (permissionDialog == null) {
            permissionDialog = new QMUIDialog.MessageDialogBuilder(this).setTitle("提示").setMessage(R.string.notifyMsg_contact).addAction(R.string.cancel, new QMUIDialogAction.ActionListener() {
                @Override
                public void onClick(QMUIDialog dialog, int index) {
                    dialog.dismiss();
                    finish();
                }
            }).addAction(R.string.setting, new QMUIDialogAction.ActionListener() {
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
        // Opens this app's details page with request code 1200, which onActivityResult answers by
        // requesting the permission again.
        Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(localIntent, 1200);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Refreshes the rows only when result data came back for request 1000 with result 1001.
        if (requestCode == 1000 && resultCode == 1001) {
            if (data != null) {
                contactAdapter.notifyDataSetChanged();
            }

        } else if (requestCode == 1200) {
            requestContactPermission();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Passing the entries through a HashSet removes duplicates only as far as Person's equals and
     * hashCode treat entries as equal. It also loses the order, which the handler restores by
     * sorting.
     */
    class PhoneContactLoader implements Runnable {

        @Override
        public void run() {
            // obtainMessage(0) sets what to 0, and arg1 1 selects the handler's branch that loads
            // the list.
            Message msg = contactHandler.obtainMessage(0);
            msg.arg1 = 1;
            List<Person> contacts = getAllPhoneContacts(context);
            Set<Person> cList = new HashSet<>();
            cList.addAll(contacts);
            List<Person> cNewList = new ArrayList<>(cList);
            assignSortLetters(cNewList);
            msg.obj = cNewList;
            contactHandler.sendMessage(msg);
            // Clearing the set does not touch cNewList, which is a separate ArrayList built from
            // the set's contents.
            cList.clear();
        }
    }

    List<Person> phoneContacts = new ArrayList<>();

    private long loadStartTime = 0L;

    /**
     * One query over all phone rows, read by position in the projection: 0 is the contact id, 1
     * the number and 2 the name. Each row becomes its own Person marked unreg, so a contact with
     * two valid numbers gives two entries. The same cleanup and 11-digit filter as
     * getSystemContacts applies, and the elapsed milliseconds are logged.
     */
    public List<Person> getAllPhoneContacts(Context context) {
        loadStartTime = System.currentTimeMillis();
        List<Person> contacts = new ArrayList<>();
        ContentResolver cr = context.getContentResolver();
        long t1 = System.currentTimeMillis();
        String[] projection = new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.PHOTO_ID};
        contacts = new ArrayList<>();
        Cursor cur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null);
        String tel, contactName;
        // With no rows the loop is skipped and an empty list is returned.
        if (cur.getCount() > 0) {
            while (cur.moveToNext()) {
                String contactID = cur.getString(0);
                tel = cur.getString(1);
                contactName = cur.getString(2);
                Person contact = new Person();
                tel = tel.replaceAll("-", "").trim().replaceAll(" ", "");
                if (tel.startsWith("+86")) {
                    tel = tel.substring(3);
                }
                contact.setTel(tel);
                contact.setUnreg(true);
                contact.setRealname(contactName);
                if (!TextUtils.isEmpty(contact.getTel()) && contact.getTel().length() == 11 && contact.getTel().startsWith("1")) {
                    contacts.add(contact);
                }
            }
        }
        cur.close();
        Log.i("userTime", System.currentTimeMillis() - loadStartTime + "");
        return contacts;
    }
}
