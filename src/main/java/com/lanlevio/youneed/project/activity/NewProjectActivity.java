/*
 * Collects the data for a new project through a form and submits it to the server as a
 * quick-create request. Text fields are filled by launching editor, picker and member-selection
 * screens, and onActivityResult routes each returned value back by request code and result code.
 * Every change calls refreshSubmitState, which enables the title bar's "完成" button only when all
 * required fields are set. That button runs submitCreate, which checks the fields again and then
 * posts them together with the members as JSON. The "flag" intent extra switches between the full
 * form and a fast mode that hides the team sections and needs no minimum member count.
 */
package com.lanlevio.youneed.project.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.netease.nim.demo.TTJDApplication;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.umeng.analytics.MobclickAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.view.CodeView;
import com.view.KeyboardView;
import com.view.NoScrollListView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.dialog.CitysPickerDialog;
import com.lanlevio.youneed.common.dialog.DateDialog;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.AddressUtil;
import com.lanlevio.youneed.common.utils.CheckHasNet;
import com.lanlevio.youneed.common.utils.HelpHtmlUtils;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.contact.activity.EditEmployeeActivity;
import com.lanlevio.youneed.contact.activity.ModifyPersonInfoActivity;
import com.lanlevio.youneed.contact.activity.MyFriendsActivity;
import com.lanlevio.youneed.contact.activity.SelectContactNewActivity;
import com.lanlevio.youneed.contact.activity.SelectProjectActivity;
import com.lanlevio.youneed.contact.bean.Person;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.greendao.gen.Group;
import com.lanlevio.youneed.greendao.gen.Project;
import com.lanlevio.youneed.greendao.gen.UserInfo;
import com.lanlevio.youneed.main.PMTabFrameWork;
import com.lanlevio.youneed.project.adapter.CreateProjectAddPersonListAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 新建项目
 */
public class NewProjectActivity extends UI implements View.OnClickListener, CreateProjectAddPersonListAdapter.ActionListener {
    /**
     * Bound to gcdd. It is made non-focusable in onCreate, so it can only be set through the city
     * picker, which writes the chosen province and city name here.
     */
    private EditText locationView;

    private TextView managerView, companyView;
    @Bind(R.id.et_htzj)
    TextView etHtzj;
    @Bind(R.id.et_kg_date)
    TextView etKgDate;
    @Bind(R.id.et_channel)
    EditText etchannel;
    @Bind(R.id.etzgq)
    TextView etzgq;

    private CreateProjectAddPersonListAdapter memberAdapter;

    private QMUIDialog menuDialog;
    /**
     * Read from the intent. "fast" hides the team sections and drops the six-member minimum, and
     * "first" also drops the minimum. Any other value, including null, requires at least six
     * members.
     */
    private String flag;
    private String from;
    @Bind(R.id.password_input)
    KeyboardView passwordInput;
    @Bind(R.id.password_view)
    CodeView passwordView;
    /**
     * Latest value typed into passwordView, handed to CodeActivity as its starting text.
     * submitCreate reads the channel from passwordView.getCode() rather than from this field.
     */
    private String code;
    @Bind(R.id.rl_channel)
    RelativeLayout rlChannel;

    @Bind(R.id.sgdw)
    RelativeLayout sgdw;

    private CitysPickerDialog cityPickerDialog;

    @Bind(R.id.tv_cy_tag)
    TextView tvCyTag;
    @Bind(R.id.tv_project_address)
    TextView tvProjectAddress;
    @Bind(R.id.tv_project_name)
    TextView tvProjectName;
    private DateDialog dateDialog;

    @Bind(R.id.xmcy_title)
    RelativeLayout xmcy_title;

    @Bind(R.id.xmjl)
    RelativeLayout xmjl;//项目经理布局

    @Bind(R.id.lv_member)
    NoScrollListView lv_member;
    /**
     * The same list instance is given to the adapter, so changes made in place show up after
     * notifyDataSetChanged. Its order is the order sent in app_user.
     */
    private ArrayList<Person> members;//页面展示的项目成员
    private Person selfPerson;//自己
    /**
     * Reference to the member whose editor is open. The result is matched by identity (==), not by
     * equality, so it must be the very object held in members.
     */
    private Person editingPerson;
    /**
     * A value of 0 means no city has been chosen yet; submitCreate refuses to send a project while
     * it is 0. The city picker sets it only for a complete selection, never to -1.
     */
    private Integer cityId = 0;
    private TextView memberDescView;
    private TextView projectNameView;
    private Calendar calendar = Calendar.getInstance();
    private long pendingTimestamp = 0;

    private TitleBuilder titleBuilder;
    private String shareText;
    private Project project=null;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {


            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView has to run before ButterKnife.bind, otherwise the required views cannot
        // be found. The online config is refreshed before the share text is read, and an empty
        // result falls back to the built-in SMS text in OnInvent.
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.act_newproject);
        flag = getIntent().getStringExtra("flag");
        from = getIntent().getStringExtra("from");
        ButterKnife.bind(this);
        OnlineConfigAgent.getInstance().updateOnlineConfig(context);
        shareText =OnlineConfigAgent.getInstance().getConfigParams(context, "android-share-frends");

        // The right "完成" button starts disabled; only refreshSubmitState turns it on once the form
        // is complete.
        titleBuilder = new TitleBuilder(this).setCancel()
                .setMiddleTextListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HelpHtmlUtils.startHtml(context, "fastcreate");
                    }
                })
                .showMiddleTextRightImg()
                .setLeftTextOrImgListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackDialog();
                    }
                })
                .setRightText("完成")
                .setRightTextOrImgListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submitCreate();
                    }
                })
                .setRightTextEnable(false);

        //密码键盘
        passwordView.setShowType(1);
        // Five characters, the same length passed to CodeActivity.inputSmsCode in onClick.
        passwordView.setLength(5);

        passwordView.setListener(new CodeView.Listener() {
            @Override
            public void onValueChanged(String value) {
                code = value;
                LogUtil.d("passwordView onValueChanged", code);
            }

            @Override
            public void onComplete(String value) {

            }
        });
        // Links the on-screen keyboard to the code view, so keystrokes fill the view and trigger
        // onValueChanged above.
        passwordInput.setCodeView(passwordView);
        passwordInput.setListener(new KeyboardView.Listener() {
            @Override
            public void onInput(String value) {
                LogUtil.d("passwordInput onInput", value);
            }

            @Override
            public void onDelete() {

            }
        });
        projectNameView = (TextView) findViewById(R.id.etxmqc);
        locationView = (EditText) findViewById(R.id.gcdd);
        managerView = (TextView) findViewById(R.id.etxmjl);
        companyView = (TextView) findViewById(R.id.etsgdw);
        memberDescView = (TextView) findViewById(R.id.tv_cy_desc);

        locationView.setFocusable(false);
        // This replaces the debouncing listener the binder put on gcdd, so these clicks reach
        // onClick directly. showCityPicker applies its own double-click guard instead.
        locationView.setOnClickListener(this);
        titleBuilder.setMiddleTitleText("新建项目");

        // In fast mode the company, manager, member title, member description and channel rows are
        // removed. The member list stays in the layout but is invisible.
        if ("fast".equals(flag)) {
            sgdw.setVisibility(View.GONE);
            xmjl.setVisibility(View.GONE);
            xmcy_title.setVisibility(View.GONE);
            memberDescView.setVisibility(View.GONE);
            rlChannel.setVisibility(View.GONE);
            lv_member.setVisibility(View.INVISIBLE);
        }

        //项目成员列表
        members = new ArrayList<>();
        memberAdapter = new CreateProjectAddPersonListAdapter(context, members, this);
        lv_member.setAdapter(memberAdapter);
        //当前用户
        if (TTJDApplication.getHolder().getUser() != null) {
            setCurrentUser(TTJDApplication.getHolder().getUser());
        } else {
            loadCurrentUser();
        }

    }

    @Override
    public void onBackPressed() {
        onBackDialog();
    }

    /**
     * Runs asynchronously. On failure, an unsuccessful result or a null result nothing happens, so
     * the current user is never added to members.
     */
    private void loadCurrentUser() {
        ApiRequestService.getInstance(context).getUserInfo()
                .enqueue(new Callback<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        JSONObject body = response.body();
                        HttpResult result = new HttpResult(body);
                        if (result.isSuccess() && result.getResult() != null) {
                            UserInfo userInfo = JSON.parseObject(result.getResult().toString(), UserInfo.class);
                            setCurrentUser(userInfo);
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONObject> call, Throwable t) {

                    }
                });
    }

    /**
     * Caches the user in the application holder, then builds a Person for it whose id and s_id
     * both come from s_id. Having an s_id makes the self entry go out as user_id rather than
     * user_tel on submit. The member count label is updated, but the submit state is not refreshed
     * here.
     */
    private void setCurrentUser(UserInfo userInfo) {
        if (userInfo != null) {
            TTJDApplication.getHolder().setUser(userInfo, context);
            selfPerson = new Person();
            selfPerson.setIcon_url(userInfo.getIcon_url());
            selfPerson.setId(userInfo.getS_id());
            selfPerson.setS_id(userInfo.getS_id());
            selfPerson.setRealname(userInfo.getRealname());
            selfPerson.setRealname(userInfo.getRealname());
            selfPerson.setSex(userInfo.getSex());
            selfPerson.setAge(userInfo.getAge());
            selfPerson.setTitle(userInfo.getTitle());
            selfPerson.setTel(userInfo.getTel());

            members.add(selfPerson);
            memberAdapter.notifyDataSetChanged();
            updateMemberCount();
        }
    }

    /**
     * With three members, for example, the label reads "团队成员(3)".
     */
    private void updateMemberCount() {
        tvCyTag.setText("团队成员(" + members.size() + ")");
    }

    public void getMyProject(Boolean isTrue) {

    }

    /**
     * Request code 1 comes back from the four member pickers and 2001 from the field editors. Any
     * other request is then dispatched on its result code alone.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == 2) {
                // Result code 2 delivers an ArrayList under "persons", while result code 3
                // delivers a HashSet under "model", which is copied into a list below.
                ArrayList<Person> persons2 = (ArrayList<Person>) data.getSerializableExtra("persons");
                if (persons2 != null) {
                    // Drops picks already in the team by phone number. Each existing member
                    // removes at most one matching pick. Example: members hold tels A and B, and
                    // the picks are A and C, so the picks shrink to C and members become A, B and
                    // C.
                    for (int i = members.size() - 1; i >= 0; i--) {
                        for (int j = persons2.size() - 1; j >= 0; j--) {
                            if (members.get(i).getTel().equals(persons2.get(j).getTel())) {
                                persons2.remove(j);
                                break;
                            }
                        }
                    }
                    members.addAll(persons2);
                    memberAdapter.notifyDataSetChanged();
                    // Adding members can push the count to six, which may enable "完成"; the label
                    // is updated afterwards.
                    refreshSubmitState();
                    updateMemberCount();
                }
            } else if (resultCode == 3) {
                @SuppressWarnings("unchecked")
                HashSet<Person> persons = (HashSet<Person>) data.getSerializableExtra("model");
                ArrayList<Person> persons2 = new ArrayList<>(persons);

                if (persons2 != null) {
                    for (int i = members.size() - 1; i >= 0; i--) {
                        for (int j = persons2.size() - 1; j >= 0; j--) {
                            if (members.get(i).getTel().equals(persons2.get(j).getTel())) {
                                persons2.remove(j);
                                break;
                            }
                        }
                    }
                    members.addAll(persons2);
                    memberAdapter.notifyDataSetChanged();
                    refreshSubmitState();
                    updateMemberCount();
                }
            }
        } else if (requestCode == 2001) {
            // The editor returns the new text under "content" and the field key under "flag". The
            // key matches the first argument passed to ModifyPersonInfoActivity.start in onClick,
            // and picks which view receives the text.
            if (data != null && data.hasExtra("content")) {
                String content = data.getStringExtra("content");
                String editFlag = data.getStringExtra("flag");
                if ("name".equalsIgnoreCase(editFlag)) {//项目名称
                    projectNameView.setText(content);
                } else if ("htzj".equalsIgnoreCase(editFlag)) {//合同造价
                    etHtzj.setText(content);
                } else if ("sgdw".equalsIgnoreCase(editFlag)) {//所属公司
                    companyView.setText(content);
                } else if ("days".equalsIgnoreCase(editFlag)) {//合同工期
                    etzgq.setText(content);
                } else if ("xmjl".equalsIgnoreCase(editFlag)) {//项目负责人
                    managerView.setText(content);
                }

                refreshSubmitState();
            }
        } else if (resultCode == 10000) {


            // Checked by result code alone, whatever the request code. The member whose edit was
            // opened gets its group, name and title.
            Person person = (Person) data.getSerializableExtra("person");
            if (person != null) {
                for (Person p : members) {
                    if (p == editingPerson) {
                        p.setGroupstr(person.getGroupstr());
                        p.setRealname(person.getRealname());
                        p.setTitle(person.getTitle());
                    }
                }
                memberAdapter.notifyDataSetChanged();
            }
        } else if (resultCode == CodeActivity.RESULT_CODE) {
            // Result from CodeActivity. The returned code is both kept and pushed into
            // passwordView, which is where submitCreate reads the channel from.
            code = data.getStringExtra("code");
            if (code != null) {
                passwordView.setCode(code);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Leaves without asking when both the project name and location are blank (after trimming);
     * otherwise it asks for confirmation first. On either path, fast mode opens PMTabFrameWork
     * before finishing, while other modes just finish.
     */
    public void onBackDialog() {
        if ("".equals(projectNameView.getText().toString().trim())
                && "".equals(locationView.getText().toString().trim())) {
            if ("fast".equals(flag)) {
                Intent intent = new Intent(context, PMTabFrameWork.class);
                startActivity(intent);
                finish();
            } else {
                finish();
            }
            return;
        }

        YUtils.okCancelAlert(context, "是否退出此次编辑？", "退出", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                if ("fast".equals(flag)) {
                    Intent intent = new Intent(context, PMTabFrameWork.class);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * 选择工程地点
     */
    private void showCityPicker() {
        // The dialog and its OK listener are created only once and reused afterwards. setCitys
        // runs on every opening, so the picker starts at the previously chosen cityId, or at 0
        // when nothing has been picked yet.
        if (!YUtils.isFastDoubleClick()) {
            if (cityPickerDialog == null) {
                cityPickerDialog = new CitysPickerDialog(context);
                cityPickerDialog.show();
                cityPickerDialog.setMessage("选择地点");
                cityPickerDialog.setOnOKListener("确定", new CitysPickerDialog.AlertDialogOKListener() {

                    @Override
                    public void onOKClick() {

                        Integer selectedId = cityPickerDialog.getSelectedCityId();
                        // -1 marks an incomplete selection. The toast appears and cityId and the
                        // location text stay unchanged.
                        if (-1 == selectedId) {
                            YUtils.showToast("请选择完整地区名称");
                        } else {
                            cityId = selectedId;
                            locationView.setText(AddressUtil.getShengAndCityNameById(cityId));
                            refreshSubmitState();
                        }
                    }
                });
            } else {
                cityPickerDialog.show();
            }
            cityPickerDialog.setCitys(cityId);
        }
    }

    /**
     * Created once with year-month-day selection. The OK handler writes the selected date string
     * into etKgDate, which submitCreate later sends as kg_date.
     */
    private void showDateDialog() {
        if (!YUtils.isFastDoubleClick()) {
            if (dateDialog == null) {
                dateDialog = new DateDialog(this);
                dateDialog.setType(DateDialog.Type.YEAR_MONTH_DAY);
                dateDialog.setMessage("选择开工日期");
                dateDialog.setOnOKListener(new DateDialog.AlertDialogOKListener() {

                    @Override
                    public void onOKClick() {
                        etKgDate.setText(dateDialog.getSelectTime());
                        refreshSubmitState();
                    }
                });
            }
            dateDialog.show();
        }
    }

    private void submitCreate() {

        // Checks run in a fixed order, and the first one that fails shows its toast and returns.
        // Each field failure disables "完成", so it comes back only when refreshSubmitState runs on
        // the next edit. A missing network leaves the button enabled, so the user can simply tap
        // again.
        if (!YUtils.isFastDoubleClick()) {
            if (CheckHasNet.checkNet(context) == CheckHasNet.NET_NONE) {
                YUtils.showToast(R.string.connect_failure);
                titleBuilder.setRightTextEnable(true);
                return;
            }

            String projectName = projectNameView.getText().toString().trim();
            if (TextUtils.isEmpty(projectName)) {
                YUtils.showToast("请输入项目名称");
                titleBuilder.setRightTextEnable(false);
                return;
            }

            if (TextUtils.isEmpty(locationView.getText().toString().trim())) {
                YUtils.showToast("请选择项目地点");
                titleBuilder.setRightTextEnable(false);
                return;
            }

            String xmjlstr = managerView.getText().toString().trim();
            if (TextUtils.isEmpty(xmjlstr)) {
                YUtils.showToast("请填写项目负责人");
                titleBuilder.setRightTextEnable(false);
                return;
            }

            String sgdwstr = companyView.getText().toString().trim();
            if (TextUtils.isEmpty(sgdwstr)) {
                YUtils.showToast("请填写所属公司");
                titleBuilder.setRightTextEnable(false);
                return;
            }
            String kgDate = etKgDate.getText().toString().trim();
            if (TextUtils.isEmpty(kgDate)) {
                YUtils.showToast("请选择开工日期");
                titleBuilder.setRightTextEnable(false);
                return;
            }

            String days = etzgq.getText().toString().trim();
            if (TextUtils.isEmpty(days)) {
                YUtils.showToast("请输入合同工期");
                titleBuilder.setRightTextEnable(false);
                return;
            }
            String htzj = etHtzj.getText().toString().trim();
            if (TextUtils.isEmpty(htzj)) {
                YUtils.showToast("请输入合同造价");
                titleBuilder.setRightTextEnable(false);
                return;
            }

            // Fast mode skips the member rule, and so does flag "first". For example, five members
            // in the normal flow are rejected here.
            if (!"fast".equals(flag)) {
                if (!"first".equals(flag) && (members == null || members.size() < 6)) {
                    YUtils.showToast("新建团队至少需要6人，请添加成员");
                    titleBuilder.setRightTextEnable(false);
                    return;
                }
            }

            // Only the project name and the location text are checked for script content; the
            // other fields are sent as typed.
            if (YUtils.hasCrossScriptRisk(projectName + locationView.getText().toString().trim())) {
                YUtils.showToast("不可以输入非法的字符，请改正。");
                titleBuilder.setRightTextEnable(false);
                return;
            }


            //正在创建
            YUtils.showProgressDialog(context, "正在创建...", false, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {

                }
            });

            Map<String, String> params = new HashMap<>();


            params.put("name", projectName);
            // This check runs after the progress dialog is already showing, so it has to dismiss
            // the dialog before returning.
            if (cityId != 0) {
                params.put("address", String.valueOf(cityId));
            } else {
                YUtils.dismissProgressDialog();
                YUtils.showToast("工程地点不能为空!");
                titleBuilder.setRightTextEnable(false);
                return;
            }

            if (!TextUtils.isEmpty(sgdwstr)) {
                params.put("sgdw", sgdwstr);
            }

            if (!TextUtils.isEmpty(xmjlstr)) {
                params.put("xmjl", xmjlstr);
            }
            if (!TextUtils.isEmpty(htzj)) {
                params.put("htzj", htzj);
            }
            if (!TextUtils.isEmpty(days)) {
                params.put("days", days);
            }
            if (!TextUtils.isEmpty(kgDate)) {
                params.put("kg_date", kgDate);
            }

            // Each member becomes one JSON object. It carries user_id when s_id is nonzero,
            // otherwise user_tel, plus the name, group and title. For example, a contact picked
            // from the phone book with s_id 0 and tel 13800000000 goes out as
            // {"user_tel":"13800000000",...}.
            int count = members.size();
            JSONArray jsonArray = new JSONArray();
            JSONObject obj = null;
            for (int i = 0; i < count; i++) {
                obj = new JSONObject();
                try {
                    if (members.get(i).getS_id() != 0) {
                        obj.put("user_id", "" + members.get(i).getS_id());
                    } else {
                        obj.put("user_tel", "" + members.get(i).getTel());
                    }
                    obj.put("user_name", members.get(i).getRealname());
                    obj.put("user_group", members.get(i).getGroupstr());
                    obj.put("user_title", members.get(i).getTitle());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (obj != null) {
                    jsonArray.put(obj);
                }
            }

            if ("fast".equals(flag)) {

            }

            params.put("app_user", jsonArray.toString());
            params.put("project_type", "0");
            // The channel comes from the code view's current text. It is trimmed and sent even
            // when it is empty.
            params.put("channel", passwordView.getCode().trim());

            ApiRequestService.getInstance(context).quickCreateProject(params).enqueue(new Callback<JSONObject>() {
                @Override
                public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                    JSONObject body = response.body();
                    HttpResult result = new HttpResult(body);
                    YUtils.dismissProgressDialog();
                    // A failed result shows the server's message and re-enables "完成" for a retry.
                    // A success with no result payload also re-enables it, but shows no message.
                    if (!result.isSuccess()) {
                        YUtils.showToast(result.getMessage());
                        titleBuilder.setRightTextEnable(true);
                    } else if (result.getResult() != null) {
                        // The created project becomes the application's current project before
                        // leaving. In fast mode PMTabFrameWork.start is used; otherwise an
                        // existing PMTabFrameWork is brought to the top with tabIndex 2.
                        Project p = JSON.parseObject(result.getResult().toString(), Project.class);
                        TTJDApplication.getHolder().updateCurrentProject(p, context);
                        YUtils.showToast("创建成功");
                        if ("fast".equals(flag)) {
                            PMTabFrameWork.start(context, null);
                            finish();
                        } else {
                            startActivity(new Intent(context, PMTabFrameWork.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    .putExtra("tabIndex", 2));
                            finish();
                        }
                    } else {
                        titleBuilder.setRightTextEnable(true);
                    }
                }

                @Override
                public void onFailure(Call<JSONObject> call, Throwable t) {
                    YUtils.dismissProgressDialog();
                    YUtils.showToast(R.string.connect_failure);
                    titleBuilder.setRightTextEnable(true);
                }
            });
        }
    }


    /**
     * Removes the member by list position; the person argument is not used.
     */
    @Override
    public void OnDelete(Person person, int index) {
        members.remove(index);
        updateMemberCount();
        memberAdapter.notifyDataSetChanged();
        refreshSubmitState();
    }

    /**
     * isMe is true only when the member's s_id equals the stored user id. The editor's reply is
     * handled through the resultCode 10000 branch of onActivityResult, not through request code
     * 100.
     */
    @Override
    public void OnEdit(Person person, int index) {
        Intent intent = new Intent(context, EditEmployeeActivity.class);
        if (person.getS_id() != MyPreferences.getUid(context)) {
            intent.putExtra("isMe", false);
        } else {
            intent.putExtra("isMe", true);
        }
        intent.putExtra("flag", "createProject");
        intent.putExtra("Person", person);
        editingPerson = person;
        startActivityForResult(intent, 100);
    }

    /**
     * Falls back to the built-in invitation text when the online share text is empty or missing.
     */
    @Override
    public void OnInvent(Person person, int index) {
        YUtils.sendSMS(context, person.getTel(), TextUtils.isEmpty(shareText) ? "示例平台，工程项目管理协作工具创导者。赋能项目管理，让工程建设更美好，建设更美好的世界。移动互联时代，工程人手机里必装的工程微信。官方网址：www.sample-site.example" : shareText);
    }

    @OnClick({R.id.gcdd, R.id.etxmqc, R.id.etxmjl, R.id.etsgdw, R.id.password_view, R.id.et_htzj, R.id.etzgq, R.id.et_kg_date, R.id.tv_add_member})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.password_view: {
                // Opens the code entry screen with length 5 and the current code; its result comes
                // back through CodeActivity.RESULT_CODE.
                CodeActivity.inputSmsCode(this, 5, code);
                break;
            }
            case R.id.etsgdw: {//所属公司
                if (!YUtils.isFastDoubleClick()) {
                    // Each editor opens with request code 2001 and the field's current text. The
                    // first argument is the key that onActivityResult uses to put the returned
                    // text back into the right view.
                    ModifyPersonInfoActivity.start(this, "sgdw", "所属公司", "请输入所属公司，20字以内", companyView.getText().toString(), 20, 0, true, 1, 2001);
                }
                break;
            }
            case R.id.etxmjl: {//项目负责人
                if (!YUtils.isFastDoubleClick()) {
                    ModifyPersonInfoActivity.start(this, "xmjl", "项目负责人", "请输入项目负责人，6字以内", managerView.getText().toString(), 6, 0, true, 1, 2001);
                }
                break;
            }
            case R.id.etxmqc: {//项目名称
                if (!YUtils.isFastDoubleClick()) {
                    ModifyPersonInfoActivity.start(this, "name", "项目名称", "请输入项目名称，10字以内", projectNameView.getText().toString(), 10, 0, true, 1, 2001);
                }
                break;
            }
            case R.id.gcdd: {//工程地点
                showCityPicker();
                break;
            }
            case R.id.et_kg_date: {//开工日期
                showDateDialog();
                break;
            }
            case R.id.etzgq: {//合同工期
                if (!YUtils.isFastDoubleClick()) {
                    ModifyPersonInfoActivity.start(this, "days", "合同工期", "请输入合同工期，4字以内", etzgq.getText().toString(), 4, 1, true, 1, 2001);
                }
            }
            case R.id.et_htzj: {//合同造价
                if (!YUtils.isFastDoubleClick()) {
                    ModifyPersonInfoActivity.start(this, "htzj", "合同造价", "请输入合同造价，10字以内", etHtzj.getText().toString(), 10, 1, true, 1, 2001);
                }
                break;
            }
            case R.id.tv_add_member: {


                // The team is capped at 100. With 97 members, remaining is 3, and every picker
                // below receives max_count 3.
                final int remaining = 100 - members.size();
                if (remaining <= 0) {
                    YUtils.knownAlert(this, "项目人数已到上限，订阅后可添加更多成员。", "我知道了");
                    return;
                }

                menuDialog = new QMUIDialog.MenuDialogBuilder(context)
                        .addItem("从手机通讯录中选择", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent = new Intent(context, SelectContactNewActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("group", new Group());
                                bundle.putInt("max_count", remaining);
                                bundle.putInt("Type", 1001);
                                // The phone book and organization pickers receive the member list
                                // itself, while the manual-input and friends screens receive only
                                // the members' phone numbers as a JSON array.
                                intent.putExtra("persons", members);
                                intent.putExtras(bundle);
                                NewProjectActivity.this.startActivityForResult(intent, 1);
                            }
                        })
                        .addItem("从组织架构中选择", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent = new Intent(context, SelectProjectActivity.class);
                                intent.putExtra("type", "has_select");
                                intent.putExtra("cancel", true);
                                intent.putExtra("max_count", remaining);
                                intent.putExtra("persons", members);
                                startActivityForResult(intent, 1);

                            }
                        })
                        .addItem("手动输入联系人", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent = new Intent(context, InputPersonActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("max_count", remaining);
                                bundle.putInt("Type", 1002);
                                JSONArray jsonArray = new JSONArray();
                                for (Person person : members) {
                                    jsonArray.put(person.getTel());
                                }
                                intent.putExtra("tels", jsonArray.toString());
                                intent.putExtras(bundle);
                                startActivityForResult(intent, 1);

                            }
                        })
                        .addItem("从示例平台好友中选择", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent = new Intent(context, MyFriendsActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("max_count", remaining);
                                bundle.putInt("Type", 1002);
                                bundle.putBoolean("cancel", true);
                                bundle.putBoolean("isSelect", true);

                                JSONArray jsonArray = new JSONArray();
                                for (Person person : members) {
                                    jsonArray.put(person.getTel());
                                }
                                intent.putExtra("tels", jsonArray.toString());
                                intent.putExtras(bundle);
                                startActivityForResult(intent, 1);

                            }
                        })
                        .create();
                menuDialog.show();

                break;
            }
        }
    }


    private void refreshSubmitState() {
        // Requires the six text fields, a start date and at least six members unless flag is
        // "fast" or "first". This is checked on every edit, pick and member change.
        setRightEnabled(allFilled(
                projectNameView, locationView, managerView,
                companyView, etzgq, etHtzj)
                && etKgDate.getText().toString().length() > 0
                && ("fast".equals(flag) || "first".equals(flag) || members.size() >= 6));
    }

    /**
     * A null view counts as unfilled. Text is tested without trimming, so this check is looser
     * than the trimmed checks in submitCreate.
     */
    private boolean allFilled(TextView... views) {
        for (TextView v : views) {
            if (v == null || TextUtils.isEmpty(v.getText().toString())) {
                return false;
            }
        }
        return true;
    }


    /**
     * The single point through which refreshSubmitState toggles the "完成" button.
     */
    private void setRightEnabled(boolean enabled) {
        titleBuilder.setRightTextEnable(enabled);
    }
}
