/*
 * Lets the user collect project members by typing a name and an 11-digit phone number, shows them
 * in a list through InputPersonListAdapter, and then sends them off in one of two ways. With no
 * project id, fetchUsersByTels asks the server which numbers belong to registered users, swaps
 * those into the list and hands the whole list back to the caller with result code 2. With a
 * project id, submitTel posts the members straight to that project and returns result code 1001.
 * The persons list is the shared state: adding, deleting, editing and the merges in
 * onActivityResult all change it in place, and refreshTitleAndButton follows each change in size
 * to keep the counter and the submit button in step.
 */
package com.lanlevio.youneed.project.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.common.activity.UI;
import com.umeng.analytics.MobclickAgent;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.StringUtil;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.contact.activity.EditEmployeeActivity;
import com.lanlevio.youneed.contact.bean.Person;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.greendao.gen.Project;
import com.lanlevio.youneed.project.adapter.InputPersonListAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as its own list ActionListener, so the adapter's delete, edit and invite actions arrive
 * in OnDelete, OnEdit and OnInvent below.
 */
public class InputPersonActivity extends UI implements View.OnClickListener, InputPersonListAdapter.ActionListener {

    /**
     * Also chooses the submit path: 0 sends the list back to the caller, and any other value posts
     * the members to that project.
     */
    private long projectId = 0;// 不从已经存在的项目进入时，必须为0
    private long groupId = 0;// 不从已经存在的项目进入时，必须为0
    private Project project = null;
    private String from;

    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_tel)
    EditText etTel;


    @Bind(R.id.tv_cy_tag)
    TextView tvCyTag;
    @Bind(R.id.lv_member)
    ListView lv_member;

    /**
     * Handed to the adapter in onCreate and changed in place afterwards, each change followed by
     * notifyDataSetChanged so the list view shows it.
     */
    private ArrayList<Person> persons;

    private InputPersonListAdapter memberAdapter;
    private String flag;
    /**
     * Phone numbers already in the project, read as a JSON array from the "tels" extra; tels stays
     * null when the extra is missing or the array is empty, so every use checks for null first.
     */
    private String telsJson;
    private List<String> tels;
    @Bind(R.id.btn_add)
    Button btnAdd;
    @Bind(R.id.btn_add_project)
    Button btnAddProject;
    /**
     * Member limit from the "max_count" extra; it defaults to 0, in which case the size check in
     * onClick refuses every manual add.
     */
    private int maxCount;
    /**
     * The list entry last opened in OnEdit; the edit result is matched against it by reference,
     * not by equals.
     */
    private Person editingPerson;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        setContentView(R.layout.act_input_person);
        telsJson = getIntent().getStringExtra("tels");
        if (telsJson != null) {
            try {
                JSONArray ja = new JSONArray(
                        telsJson);
                int length = ja.length();
                // The list is created only for a non-empty array, and for an empty one the loop
                // below runs zero times, so no add is made on a null list.
                if (length > 0) {
                    tels = new ArrayList<>();
                }
                for (int i = 0; i < length; i++) {
                    tels.add(ja.optString(i));
                }
            } catch (
                    JSONException e
                    )

            {
                e.printStackTrace();
            }
        }

        flag = getIntent().getStringExtra("flag");

        from = getIntent().getStringExtra("from");
        projectId = getIntent().getLongExtra("project_id", 0);
        groupId = getIntent().getIntExtra("group_id", 0);

        maxCount = getIntent().getIntExtra("max_count", 0);

        // Binding has to come before the title bar setup and the btnAddProject listener below,
        // because those fields are null until this call.
        ButterKnife.
                bind(this);

        new TitleBuilder(this).
                setCancel().

                setLeftTextOrImgListener(new View.OnClickListener() {
                                             @Override
                                             public void onClick(View arg0) {
                                                 onBackDialog();
                                             }
                                         }

                ).

                setMiddleTitleText("手动添加联系人");

        // Submit button: refuses an empty list, then picks the path by projectId.
        btnAddProject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (persons == null || persons.size() == 0) {
                    YUtils.showToast("请先添加成员");
                } else {
                    if (projectId == 0) {
                        fetchUsersByTels();
                    } else {
                        submitTel(groupId, projectId);
                    }
                }
            }
        });

        // Created before the adapter and before refreshTitleAndButton, both of which read it.
        persons =new ArrayList<>();


        memberAdapter = new InputPersonListAdapter(context, persons, this);

        lv_member.setAdapter(memberAdapter);

        refreshTitleAndButton();
    }

    private void refreshTitleAndButton() {
        // With 3 members and max_count 10 the label ends in "(3/10)"; the submit button is hidden
        // whenever the list is empty.
        tvCyTag.setText("拟添加项目成员列表(" + persons.size() + "/" + maxCount + ")");
        if (persons.size() > 0) {
            btnAddProject.setVisibility(View.VISIBLE);
        } else {
            btnAddProject.setVisibility(View.GONE);
        }
    }

    /**
     * Request 1 brings back a picked selection in one of two forms, while result code 10000
     * carries an edited person back from OnEdit whatever the request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == 2) {
                ArrayList<Person> ps = (ArrayList<Person>) data.getSerializableExtra
                        ("persons");
                if (ps != null) {
                    // Reconciles the list with the returned selection by s_id. Entries also
                    // returned stay and their copies are dropped from ps, entries not returned are
                    // removed unless their s_id is the current user's, and what is left of ps is
                    // appended. Walking both lists backwards lets remove run without skipping
                    // elements. E.g. list [A(5), B(7)], returned [B(7), C(9)]: B stays, A goes, C
                    // is added, giving [B, C].
                    for (int i = persons.size() - 1; i >= 0; i--) {
                        boolean flag = false;
                        for (int j = ps.size() - 1; j >= 0; j--) {
                            if (persons.get(i).getS_id() == ps.get(j).getS_id()) {
                                ps.remove(j);
                                flag = true;
                                break;
                            }
                        }

                        if (!flag) {
                            if (persons.get(i).getS_id() !=
                                    MyPreferences.getUid(context)) {
                                persons.remove(i);
                            }
                        }
                    }
                    persons.addAll(ps);

                    memberAdapter.notifyDataSetChanged();
                    refreshTitleAndButton();
                }
            } else if (resultCode == 3) {
                // Same reconciliation, but the selection arrives as a HashSet under "model" and
                // entries are matched by phone number instead of s_id.
                HashSet<Person> ps = (HashSet<Person>) data.getSerializableExtra
                        ("model");
                ArrayList<Person> personsnews = new ArrayList<>
                        (ps);

                if (personsnews != null) {
                    for (int i = persons.size() - 1; i >= 0; i--) {
                        boolean flag = false;
                        for (int j = personsnews.size() - 1; j >= 0; j--) {
                            if (persons.get(i).getTel().equals(personsnews.get(j).getTel())) {
                                personsnews.remove(j);
                                flag = true;
                                break;
                            }
                        }

                        if (!flag) {
                            if (persons.get(i).
                                    getS_id() !=
                                    MyPreferences.getUid(context)) {
                                persons.remove(i);
                            }
                        }
                    }
                    persons.addAll(personsnews);

                    memberAdapter.notifyDataSetChanged();
                    refreshTitleAndButton();
                }
            }

        } else if (resultCode == 10000) {
            Person dataItem = (Person) data.getSerializableExtra("person");
            if (dataItem != null) {
                // Copies group, real name and title onto the one entry that is the same object as
                // editingPerson; its tel and s_id stay unchanged.
                for (Person person : persons) {
                    if (person == editingPerson) {
                        person.setGroupstr(dataItem.getGroupstr());
                        person.setRealname(dataItem.getRealname());
                        person.setTitle(dataItem.getTitle());
                    }
                }
                memberAdapter.notifyDataSetChanged();
            }

        }


    }

    @Override
    public void onResume() {
        super.

                onResume();

        MobclickAgent.onResume(this);

    }

    @Override
    public void onPause() {
        super.

                onPause();

        MobclickAgent.onPause(this);

        YUtils.hideSoftInputMethod(this);

    }

    /**
     * When members are still listed, leaving goes through YUtils.cancleTixing instead of finishing
     * directly; an empty list just closes the screen.
     */
    public void onBackDialog() {
        if (persons!= null && persons.size() > 0) {
            YUtils.cancleTixing(this);
        } else {
            finish();
        }
    }

    // 监听返回按钮
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here so it takes the same route as the title bar's cancel
        // button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackDialog();
            return true;
        }
        return super.

                onKeyDown(keyCode, event);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }

    }


    /**
     * Checks in order: non-empty name, a phone of exactly 11 characters, a list below maxCount, a
     * number not already in the project (tels), and a number not already in the list. Only then
     * does it add an unregistered Person and clear both inputs. isFastDoubleClick stops a rapid
     * repeat tap from adding twice.
     */
    @OnClick(R.id.btn_add)
    public void onClick() {
        if (!YUtils.isFastDoubleClick()) {
            String realname = etName.getText().toString().trim();
            String tel = etTel.getText().toString().trim();
            if (TextUtils.isEmpty(realname)) {
                YUtils.showToast("请输入真实姓名");
            } else if (TextUtils.isEmpty(tel)) {
                YUtils.showToast("请正确输入11位手机号码");
            } else if (tel.length() < 11 || tel.length() > 11) {
                YUtils.showToast("请正确输入11位手机号码");
            } else {
                if (persons!= null&&persons.size() >= maxCount) {
                    YUtils.knownAlert(this,"项目人数已到上限，订阅后可添加更多成员。","我知道了");
                } else {

                    if (tels != null && tels.contains(tel)) {
                        YUtils.showToast("该成员已在项目中");
                    } else {
                        boolean flag = false;
                        for (Person person : persons) {
                            if (person.getTel().equals(tel)) {
                                flag = true;
                                break;
                            }
                        }

                        if (flag) {
                            YUtils.showToast("添加手机号码已存在，请更换手机号码");
                        } else {
                            // Focus returns to the name field so the next member can be typed
                            // straight away.
                            etName.requestFocus();
                            etName.setText(null);
                            etTel.setText(null);
                            Person person = new Person();
                            person.setTel(tel);
                            person.setRealname(realname);
                            // Marked unregistered; fetchUsersByTels later replaces any entry whose
                            // number the server reports as a registered user.
                            person.setUnreg(true);
                            persons.add(person);
                            memberAdapter.notifyDataSetChanged();
                            refreshTitleAndButton();
                        }
                    }
                }
            }
        }
    }


    @Override
    public void OnDelete(Person item, int pos) {
        // Removes by position, so pos must index this same persons list.
        persons.remove(pos);
        refreshTitleAndButton();
        memberAdapter.notifyDataSetChanged();
    }

    /**
     * 获取添加成员的信息
     */
    private void fetchUsersByTels() {
        // Sends all listed phone numbers joined by StringUtil; cancelling the progress dialog
        // cancels this call.
        final Call<JSONObject> request = ApiRequestService.getInstance(context).get_user_by_tels(StringUtil.joinPersonTels(persons));
        YUtils.showProgressDialog(context, "提交中...",
                true, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        request.cancel();
                        YUtils.dismissProgressDialog();
                    }
                }
        );

        request.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult httpResult = new HttpResult(response.body());
                if (httpResult != null && httpResult.isSuccess()) {
                    JSONArray jsonArray = httpResult.getResultArr();
                    if (jsonArray!=null) {
                        List<Person> registeredPersons = JSON.parseArray(jsonArray.
                                toString(), Person.class);
                        if (registeredPersons!= null) {
                            // Each registered user returned takes the real name typed for its
                            // number and replaces that local entry, while entries the server did
                            // not return stay unregistered. E.g. list [X 111, Y 222], server
                            // returns [R 222]: R gets Y's name, Y is removed, and the list becomes
                            // [X, R].
                            for (Person person : registeredPersons) {
                                for (int i = persons.size() - 1; i >= 0; i--) {
                                    if (persons.get(i).getTel().equals(person.getTel())) {
                                        person.setRealname(persons.get(i).getRealname());
                                        persons.remove(i);
                                        break;
                                    }
                                }

                            }

                            persons.addAll(registeredPersons);
                            // The caller reads result code 2 and the "persons" extra as the final
                            // member list.
                            setResult(2,new Intent(context,NewProjectActivity.class).putExtra("persons",persons));
                           finish();
                        }
                    }else{
                        // With no result array none of the numbers were matched, so the list goes
                        // back as typed.
                        setResult(2,new Intent(context,NewProjectActivity.class).putExtra("persons",persons));
                        finish();
                    }

                } else {
                    // On a failed result the screen stays open with the list intact, so the user
                    // can submit again.
                    YUtils.showToast(httpResult);
                }
                // Dismissed on every response path, including when parseArray yields null and the
                // screen stays open.
                YUtils.dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                YUtils.showToast(t);
                YUtils.dismissProgressDialog();
            }
        });


    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
            }
        }
    };

    /**
     * Posts every listed member as a JSON array of {tel, realname, title} objects to project pid
     * within groupId. On success it returns result 1001 and closes; otherwise it shows the
     * server's message and stays.
     */
    public void submitTel(long groupId, long pid) {
        if (persons == null || persons.size() == 0) {
            YUtils.showToast("没有可添加的成员");

        } else {
            int size = persons.size();
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject;
            for (int i = 0; i < size; i++) {
                jsonObject = new JSONObject();
                try {
                    // Concatenating with "" sends the number as a JSON string.
                    jsonObject.put("tel", "" + persons.get(i).getTel());
                    jsonObject.put("realname", persons.get(i).getRealname());
                    jsonObject.put("title", persons.get(i).getTitle());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsonObject != null) {
                    jsonArray.put(jsonObject);
                }

            }

            YUtils.showProgressDialog(context, "添加成员中...",
                    true, new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                        }
                    }
            );
            final Call<JSONObject> call = ApiRequestService.getInstance(context).add_person_by_tels_v2(pid, groupId, jsonArray.toString());
            call.enqueue(new Callback<JSONObject>() {
                @Override
                public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                    HttpResult httpResult = new HttpResult(response.body());
                    if (!httpResult.isSuccess()) {
                        YUtils.showToast(httpResult);
                    } else {
                        YUtils.showToast("添加成员成功");
                        setResult(1001);
                        finish();
                    }
                    YUtils.dismissProgressDialog();
                }

                @Override
                public void onFailure(Call<JSONObject> call, Throwable t) {
                    YUtils.showToast(t);
                    YUtils.dismissProgressDialog();
                }
            });

        }

    }

    //编辑个人
    @Override
    public void OnEdit(Person item, int pos) {
        // Opens the employee editor with isMe set when the entry's s_id is the current user's, and
        // remembers the entry so the 10000 result can be applied to it.
        Intent intent = new Intent(context, EditEmployeeActivity.class);
        if (item.getS_id() != MyPreferences.getUid(context)) {
            intent.putExtra("isMe", false);
        } else {
            intent.putExtra("isMe", true);
        }
        intent.putExtra("flag", "createProject");
        intent.putExtra("Person", item);
        editingPerson = item;
        // Request code 100 is not 1, so the edit result is handled only by the resultCode 10000
        // branch of onActivityResult.
        startActivityForResult(intent, 100);

    }

    @Override
    public void OnInvent(Person item, int pos) {
        // Sends an invitation SMS with a fixed message to this member's phone number through
        // YUtils.sendSMS.
        YUtils.sendSMS(context,item.getTel(),"示例工坊，工程项目管理协作工具创导者。赋能项目管理，让工程建设更美好，建设更美好的世界。移动互联时代，工程人手机里必装的工程微信。官方网址：www.builder-app.example");

    }



}
