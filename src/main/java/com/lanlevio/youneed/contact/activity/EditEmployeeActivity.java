/*
 * Shows one organization member's profile. Depending on intent extras, it lets the viewer rename
 * them, change their post or department, remove them from the project, or call or chat with them.
 * onCreate reads the Person, the Project and the flags, sets up the title bar and the button
 * visibility, then asks the server for fresh user details, which showPersonInfo renders while
 * keeping the locally held name, department and post. Edits come back from child screens through
 * onActivityResult. Outside the "createProject" flow each edit is pushed to the server at once;
 * inside it, edits stay on person and return to the caller through the title's confirm action. The
 * person and project fields are the shared state that the handlers read and change.
 */
package com.lanlevio.youneed.contact.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.netease.nim.demo.TTJDApplication;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nim.uikit.common.activity.UI;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.umeng.analytics.MobclickAgent;
import com.view.CircleImageView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.contact.adapter.ChooseDepartmentAdapter;
import com.lanlevio.youneed.contact.adapter.ContactPersonAdapter;
import com.lanlevio.youneed.contact.bean.Person;
import com.lanlevio.youneed.contact.bean.RecentContacts;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.greendao.gen.Group;
import com.lanlevio.youneed.greendao.gen.Project;
import com.lanlevio.youneed.main.PMTabFrameWork;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditEmployeeActivity extends UI implements View.OnClickListener {
    @Bind(R.id.head_riv)
    CircleImageView headRiv;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.sex_age_tv)
    TextView sexAgeTv;
    @Bind(R.id.id_tv)
    TextView idTv;
    @Bind(R.id.tv_employee_org_name)
    TextView tvEmployeeOrgName;
    @Bind(R.id.tv_department)
    TextView tvDepartment;
    @Bind(R.id.tv_gangwei)
    TextView tvGangwei;
    @Bind(R.id.btn_delete_employee)
    Button btnDeleteEmployee;
    @Bind(R.id.tv_tel)
    TextView tvTel;
    @Bind(R.id.btn_call)
    Button btnCall;
    @Bind(R.id.btn_chat)
    Button btnChat;
    @Bind(R.id.bottom_bar_ll)
    LinearLayout bottomBarLl;
    @Bind(R.id.head_bg_iv)
    ImageView headTopLl;
    /**
     * Member being shown. onActivityResult and the confirm action write edits into it, and
     * onSaveInstanceState saves it so it survives recreation.
     */
    private Person person;
    private Person createPerson;
    /**
     * Project the member belongs to. Its id is passed to every update and removal request, so
     * those paths need it to be non-null.
     */
    private Project project;
    private Activity activity;
    private TitleBuilder titleBuilder;
    /**
     * canEdit and isMe are read only from the intent, in both branches of readIntentExtras.
     * Together with flag they choose the title text and which bottom buttons appear.
     */
    private boolean canEdit = false;
    private boolean isMe = false;
    /**
     * Caller context. "createProject" keeps edits local and returns them as a result;
     * "projectManage" reports edits to ContactPersonAdapter.instance on leaving.
     */
    private String flag;
    private boolean modified = false;

    /**
     * Crops and scales bitmap toward a width-by-height target. The longer side gets an offset of
     * half its excess over the target aspect, and the scale maps the shorter side onto its target;
     * a square source is only scaled. Example: a 200x100 source with a 100x100 target gives
     * sx=(200-100*100/100)/2=50 and a scale of 1.0, so the region starting at x=50 and 150 pixels
     * wide is copied. The offset is computed in integer arithmetic before being stored as a float.
     * Returns null if createBitmap throws.
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        float sx = 0, sy = 0;
        float scale;
        Log.i("TAG", "zoomBitmap---width:" + w + "---height:" + h);
        Matrix matrix = new Matrix();
        if (w > h) {
            sx = (w - (width * h / height)) / 2;
            scale = (float) height / (float) h;
        } else if (w < h) {
            sy = (h - (height * w / width)) / 2;
            scale = (float) width / (float) w;
        } else {
            scale = (float) width / (float) w;
        }
        matrix.postScale(scale, scale); //长和宽放大缩小的比例


        Bitmap resizeBmp = null;
        try {
            // The final true asks for filtering while the matrix scales the cropped region.
            resizeBmp = Bitmap.createBitmap(bitmap, (int) sx, (int) sy, (int) (w - sx), (int) (h - sy), matrix, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resizeBmp;
    }

    /**
     * Single handler for every bound click, dispatched on view id; the editing rows do nothing
     * unless canEdit is true. The name and post edits, and the department edit in the
     * createProject flow, open ModifyPersonInfoActivity and are finished in onActivityResult under
     * result code 2001. The other department path opens ChooseDepartmentActivity and is finished
     * under its RESULT_SINGLE code.
     */
    @OnClick({R.id.ll_employee_org_name, R.id.ll_department, R.id.ll_department_gangwei, R.id.btn_delete_employee, R.id.ll_phone, R.id.btn_chat, R.id.btn_call})
    public void onViewClicked(View view) {
        // Drops a click that follows the previous one too closely, on top of the binder's
        // debouncing.
        if (YUtils.isFastDoubleClick()) return;
        switch (view.getId()) {
            case R.id.ll_employee_org_name:
                if (canEdit) {
                    ModifyPersonInfoActivity.start(EditEmployeeActivity.this, "realname", "真实姓名", "请输入成员真实姓名", tvEmployeeOrgName.getText().toString().trim(), 6, 0, true, 1, 2001);
                }
                break;
            case R.id.ll_department:
                if (canEdit) {
                    // While a project is being created the department is typed as free text;
                    // otherwise it is picked from the project's groups.
                    if ("createProject".equals(flag)) {
                        ModifyPersonInfoActivity.start(EditEmployeeActivity.this, "department", "所在部门", "请输入所在部门", tvDepartment.getText().toString().trim(), 12, 0, true, 1, 2001);
                    } else {
                        // The single-selection mode is set on the application object, not put in
                        // the intent, before the chooser starts.
                        TTJDApplication.setChooseDepatmentType(ChooseDepartmentAdapter.ChooseDepatmentType.SINGLE_SELECTION);
                        Intent intent = new Intent(activity, ChooseDepartmentActivity.class);
                        Bundle bundle = new Bundle();

                        bundle.putSerializable("Project", project);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 10000);
                    }
                }
                break;
            case R.id.ll_department_gangwei:
                if (canEdit) {
                    ModifyPersonInfoActivity.start(EditEmployeeActivity.this, "title", "任职岗位", "请输入成员任职岗位", tvGangwei.getText().toString().trim(), 6, 0, true, 1, 2001);
                }
                break;
            case R.id.btn_delete_employee:
                // Removal asks for confirmation first; see deletePerson.
                deletePerson(person);
                break;
            case R.id.ll_phone:
                if (person != null) {
                    YUtils.dial(activity, person.getTel());
                }
                break;
            case R.id.btn_chat:
                if (person != null) {
                    // Chatting with oneself is refused by comparing the member's id with the
                    // logged-in uid kept in preferences.
                    if (person.getS_id() == MyPreferences.getUid(activity)) {
                        YUtils.showToast("不能和自己聊天");
                        return;
                    }
                    final RecentContacts contacts = new RecentContacts();
                    contacts.setImId(person.getHxusername());
                    contacts.setNickName(person.getRealname());
                    // Updates the stored frequent-contacts list, a JSON array in preferences, on a
                    // background thread while this screen goes on to open the chat.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final int FREQUENT_COUNT = 10;// 常用联系人数据默认保存最近的10条
                            // 保存常用联系人
                            String data = MyPreferences.getFrequentContacts(activity);
                            if (data != null) {
                                List<RecentContacts> allList = JSON.parseArray(data, RecentContacts.class);
                                if (allList != null) {
                                    // 如果当前保存的数据超过默认数量，就删除最后一个并将后面一个数据删除
                                    int size = allList.size();
                                    boolean isRepeate = false;
                                    RecentContacts delContacts = null;
                                    Iterator<RecentContacts> iterator = allList.iterator();
                                    // An existing entry with the same IM id gets the new nickname.
                                    // It is remembered so it can be moved to the front instead of
                                    // being added twice.
                                    while (iterator.hasNext()) {
                                        RecentContacts c = iterator.next();
                                        if (c.getImId().equals(contacts.getImId())) {
                                            c.setNickName(contacts.getNickName());
                                            isRepeate = true;
                                            delContacts = c;
                                            break;
                                        }
                                    }

                                    // A new contact goes to index 0. When the list already held 10
                                    // or more, the element at index 10 is then removed. Example:
                                    // with 10 stored entries, inserting makes 11, and removing
                                    // index 10 drops the one that was last.
                                    if (!isRepeate) {
                                        if (size < FREQUENT_COUNT) {
                                            allList.add(0, contacts);
                                        } else {
                                            allList.add(0, contacts);
                                            allList.remove(FREQUENT_COUNT);
                                        }
                                    } else {
                                        // A repeat contact is moved from its old position to index
                                        // 0, so the list runs from the most recently used contact.
                                        if (delContacts != null) {
                                            allList.remove(delContacts);
                                            allList.add(0, delContacts);
                                        }
                                    }

                                } else {
                                    // When parsing yields null, the list restarts with only this
                                    // contact.
                                    allList = new ArrayList<>();
                                    allList.add(contacts);
                                }
                                MyPreferences.setFrequentContacts(activity, JSON.toJSONString(allList));
                            } else {
                                List<RecentContacts> allList = new ArrayList<>();
                                allList.add(contacts);
                                MyPreferences.setFrequentContacts(activity, JSON.toJSONString(allList));
                            }
                        }
                    }).start();
                    // Brings the main tab screen to the top on tab 0, opens the peer session, then
                    // closes this screen.
                    startActivity(new Intent(activity, PMTabFrameWork.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("tabIndex", 0));
                    SessionHelper.startP2PSession(this, person.getHxusername());
                    finish();
                }
                break;
            case R.id.btn_call:
                if (person != null) {
                    YUtils.dial(activity, person.getTel());
                }
                break;
        }
    }

    /**
     * The order matters. The layout and ButterKnife binding come first so the view fields exist,
     * and the extras are read before the title bar because its middle text depends on canEdit.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_employee_division);
        ButterKnife.bind(this);
        activity = this;
        readIntentExtras(savedInstanceState);

        // In the projectManage flow, the back arrow first reports the possibly edited person to
        // the contact list, the same as onBack.
        titleBuilder = new TitleBuilder(this).setBack().setLeftTextOrImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("projectManage".equals(flag) && ContactPersonAdapter.instance != null) {
                    ContactPersonAdapter.instance.onEdit(person);
                }
                onBackPressed();
            }
        }).setMiddleTitleText(canEdit ? R.string.edit_employees : R.string.org_employees).setRightTextOrImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the createProject flow has a confirm action. Non-empty texts from the three
                // rows are copied into person, and person is returned under result code 10000 in
                // the "person" extra. An empty row leaves the value already on person.
                if ("createProject".equals(flag)) {
                    String title = tvGangwei.getText().toString().trim();
                    String realname = tvEmployeeOrgName.getText().toString().trim();
                    String department = tvDepartment.getText().toString().trim();
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    if (!TextUtils.isEmpty(title))
                        person.setTitle(title);
                    if (!TextUtils.isEmpty(realname))
                        person.setRealname(realname);
                    if (!TextUtils.isEmpty(department))
                        person.setGroupstr(department);
                    bundle.putSerializable("person", person);
                    intent.putExtras(bundle);
                    setResult(10000, intent);
                    finish();
                }
            }
        });

        // Outside createProject, the right side shows an account icon whose listener opens the
        // member's detail page by id, phone and IM name.
        if (!"createProject".equals(flag)) {
            titleBuilder.setRightImageRes(R.drawable.yunkongjian_zhanghu).setRightTextOrImgListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (person != null) {
                        YUtils.goTtjdPersonDetail(EditEmployeeActivity.this, person.getS_id(), person.getTel(), person.getHxusername());
                    }
                }
            });

        }
        initView();

        // Button visibility: for oneself, all three bottom buttons are hidden; an editor sees only
        // delete; a plain viewer sees call and chat. For anyone else, the createProject flow then
        // forces the delete-only layout and a confirm label, whatever canEdit says.
        if (isMe) {//是自己
            btnDeleteEmployee.setVisibility(View.GONE);
            btnCall.setVisibility(View.GONE);
            btnChat.setVisibility(View.GONE);
        } else {
            if (canEdit) {
                btnDeleteEmployee.setVisibility(View.VISIBLE);
                btnCall.setVisibility(View.GONE);
                btnChat.setVisibility(View.GONE);
            } else {
                btnDeleteEmployee.setVisibility(View.GONE);
                btnCall.setVisibility(View.VISIBLE);
                btnChat.setVisibility(View.VISIBLE);
            }
            if ("createProject".equals(flag)) {
                titleBuilder.setRightText(R.string.ok);
                btnDeleteEmployee.setVisibility(View.VISIBLE);
                btnCall.setVisibility(View.GONE);
                btnChat.setVisibility(View.GONE);
            }
        }
        // person must have been supplied, since it provides the lookup key for the server request.
        getPersonInfo(person);
        initListener();
    }

    /**
     * On first creation everything comes from the intent. After recreation, person and project
     * come from the saved bundle, so edits made before recreation survive; flag, createPerson,
     * canEdit and isMe are read from the intent again.
     */
    private void readIntentExtras(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            person = (Person) getIntent().getSerializableExtra("Person");
            project = (Project) getIntent().getSerializableExtra("Project");
            canEdit = getIntent().getBooleanExtra("canEdit", false);
            createPerson = (Person) getIntent().getSerializableExtra("createPerson");
            isMe = getIntent().getBooleanExtra("isMe", false);
            flag = getIntent().getStringExtra("flag");
        } else {
            flag = getIntent().getStringExtra("flag");
            createPerson = (Person) getIntent().getSerializableExtra("createPerson");
            person = (Person) savedInstanceState.getSerializable("Person");
            canEdit = getIntent().getBooleanExtra("canEdit", false);
            project = (Project) savedInstanceState.getSerializable("Project");
            isMe = getIntent().getBooleanExtra("isMe", false);

        }

    }

    private void initView() {
    }

    private void initListener() {
    }

    @Override
    public void onBack(View v) {
        // In the projectManage flow, the adapter's onEdit receives the current person before
        // leaving, so edits made here reach the list.
        if ("projectManage".equals(flag) && ContactPersonAdapter.instance != null) {
            ContactPersonAdapter.instance.onEdit(person);
        }
        super.onBack(v);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * 根据user_id 获取用户详情
     */
    public void getPersonInfo(Person personOld) {
        // Picks one lookup key in priority order: user_id when the id is non-zero, else tel, else
        // hxusername. Example: an id of 0 with a phone number sends only {"tel": phone}. If none
        // of the three is available, it shows a toast and renders the local person without making
        // a request.
        Map<String, String> map = new HashMap<>();
        if (personOld.getS_id() != 0) {
            map.put("user_id", personOld.getS_id() + "");

        } else if (personOld.getTel() != null) {
            map.put("tel", personOld.getTel() + "");
        } else if (personOld.getHxusername() != null) {
            map.put("hxusername", personOld.getHxusername() + "");
        } else {
            YUtils.showToast("不存在此用户");
            if (person != null) {
                showPersonInfo(person);
            }
            return;
        }
        // When the call succeeds with a result, the callback renders the parsed server Person. In
        // every other outcome, including a network failure, it falls back to the locally held
        // person field.
        ApiRequestService.getInstance(this).getUserinfo(map).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult httpResult = new HttpResult(response.body());
                if (httpResult.isSuccess() && httpResult.getResult() != null) {
                    String result = httpResult.getResult().toString();
                    // This local variable hides the field, so the fallbacks below reach the field
                    // through EditEmployeeActivity.this.person.
                    Person person = JSON.parseObject(result, Person.class);
                    if (person != null) {
                        showPersonInfo(person);
                    } else {
                        if (EditEmployeeActivity.this.person != null) {
                            showPersonInfo(EditEmployeeActivity.this.person);
                        }
                    }
                } else {
                    YUtils.showToast(httpResult.getMessage());
                    if (EditEmployeeActivity.this.person != null) {
                        showPersonInfo(EditEmployeeActivity.this.person);
                    }
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                if (EditEmployeeActivity.this.person != null) {
                    showPersonInfo(EditEmployeeActivity.this.person);
                }
            }
        });
    }

    /**
     * Fills the header and rows from the given person. Then, when the field person is set, it
     * overwrites name, department and post with the field's values, so local edits win over what
     * the server returned.
     */
    private void showPersonInfo(Person person) {
        if (person != null) {
            tvName.setText(person.getRealname());
            idTv.setText(person.getUid() + "");
            if (headRiv != null) {
                // The avatar is loaded as a bitmap and set on the round image view when it is
                // ready.
                GlideLoadUtils.getInstance().glideLoadAsBitmap(activity, person.getIcon_url(), new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        setHeadBitmap(resource, transition);
                    }

                    public void setHeadBitmap(Bitmap resource, Transition<? super Bitmap> transition) {
                        headRiv.setImageBitmap(resource);
                    }
                });
            }
            // The sex flag picks the boy or girl icon. setCompoundDrawables uses the bounds as
            // given, so they are first set to the drawable's minimum size.
            if (person.getSex()) {
                Drawable drawable = getResources().getDrawable(R.drawable.boy);
                // 第一个 0 是距左边距离，
                // 第二个 0 是距上边距离，
                // 第三个长度是可以自定义的,
                // 第四个表示高度，
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                //使用setCompoundDrawables对TextView添加图片,setCompoundDrawablePadding则可以设置图片的间距
                sexAgeTv.setCompoundDrawables(drawable, null, null, null);

            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.girl);
                // 第一个 0 是距左边距离，
                // 第二个 0 是距上边距离，
                // 第三个长度是可以自定义的,
                // 第四个表示高度，
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                //使用setCompoundDrawables对TextView添加图片,setCompoundDrawablePadding则可以设置图片的间距
                sexAgeTv.setCompoundDrawables(drawable, null, null, null);
            }
            // The leading space separates the age text from the icon; for example, an age of 30
            // shows " 30岁".
            sexAgeTv.setText(" " + person.getAge() + "岁");
            tvGangwei.setText(person.getTitle());
            tvTel.setText(person.getTel());
            tvDepartment.setText(person.getGroupstr());
            if (this.person != null) {
                tvEmployeeOrgName.setText(this.person.getRealname());
                tvDepartment.setText(this.person.getGroupstr());
                tvGangwei.setText(this.person.getTitle());
            }
        } else {
            // With a null person, only the createProject flow refills the three editable rows from
            // the field.
            if ("createProject".equals(flag) && this.person != null) {
                tvEmployeeOrgName.setText(this.person.getRealname());
                tvDepartment.setText(this.person.getGroupstr());
                tvGangwei.setText(this.person.getTitle());
            }
        }
    }

    /**
     * Sends the changed fields, for example {"title": value}, for person p within the project.
     * Success sets modified and shows a toast, and the progress dialog is dismissed on every
     * outcome.
     */
    private void updateExPerson(Person p, HashMap<String, String> fields) {
        ApiRequestService.getInstance(activity).updateExPersonByProject(p.getS_id(), project.getS_id(), fields).enqueue(new retrofit2.Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult httpResult = new HttpResult(response.body());
                if (httpResult.isSuccess()) {
                    YUtils.showToast("修改成功");
                    modified = true;
                } else {
                    YUtils.showToast("修改失败");
                }
                YUtils.dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                YUtils.dismissProgressDialog();
            }
        });
    }

    /**
     * Removal runs only after the confirmation dialog's action. On success, the contact list
     * adapter, if present, drops the person and the screen closes; otherwise the server's message
     * is shown. A network failure shows nothing.
     */
    private void deletePerson(final Person person) {
        YUtils.comfirmAlert(this, "删除后该成员将无法接收组织信息，确定删除？", "删除", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                ApiRequestService.getInstance(activity).removePerson(project.getS_id(), person.getS_id()).enqueue(new Callback<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        HttpResult hr = new HttpResult(response.body());
                        if (hr.isSuccess()) {
                            YUtils.showToast("删除成功");
                            if (ContactPersonAdapter.instance != null) {
                                ContactPersonAdapter.instance.onDelete(person);
                            }
                            finish();
                        } else {
                            YUtils.showToast(hr);
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONObject> call, Throwable t) {
                    }
                });
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Writes person and project under the keys that readIntentExtras reads back after
        // recreation.
        outState.putSerializable("Person", person);
        outState.putSerializable("Project", project);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles two result codes. The 2001 branch finishes the text edits started in
        // onViewClicked: the returned flag says which field content belongs to, the row text and
        // person are updated, and outside createProject that single change is sent to the server.
        // RESULT_SINGLE finishes the department choice.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 2001) {
            if (data != null && data.hasExtra("content")) {
                String content = data.getStringExtra("content");
                String selectFlag = data.getStringExtra("flag");
                if (content != null) {
                    if ("realname".equals(selectFlag)) {
                        tvEmployeeOrgName.setText(content);
                        person.setRealname(content);
                    } else if ("title".equals(selectFlag)) {
                        tvGangwei.setText(content);
                        person.setTitle(content);
                    } else if ("department".equals(selectFlag)) {
                        tvDepartment.setText(content);
                        person.setGroupstr(content);
                    }
                    if (!"createProject".equals(flag)) {
                        HashMap<String, String> map = new HashMap<>();
                        // The returned flag is used directly as the field name in the update sent
                        // to the server.
                        map.put(selectFlag, content);
                        updateExPerson(person, map);
                    }

                }
            }

        }

        switch (resultCode) {
            // The chosen department is read from the "SelectOne" extra as a Group. Its name
            // updates the row and person before the server call.
            case ChooseDepartmentActivity.RESULT_SINGLE://修改部门之后
                Group group = (Group) data.getSerializableExtra("SelectOne");
                tvDepartment.setText(group.getName());
                person.setGroupstr(group.getName());
                updateDepartment(group);
                break;

        }
    }

    /**
     * Assigns the member to the chosen group within the project on the server. On success, result
     * code 1001 is set for whoever started this screen; a failed response shows a toast, and a
     * network failure is ignored.
     */
    private void updateDepartment(Group group) {
        ApiRequestService.getInstance(activity).setUserGroup(person.getS_id(), project.getS_id(), group.getS_id() + "").enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult httpResult = new HttpResult(response.body());
                if (httpResult.isSuccess()) {
                    YUtils.showToast("修改部门成功");
                    setResult(1001);
                } else {
                    YUtils.showToast("修改部门失败，请稍后重试");
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with the onPause call so the analytics library can track this screen's sessions.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Declares edit and delete callbacks with the same names as those this screen calls on
     * ContactPersonAdapter.instance.
     */
    public interface ActionListener {
        void onEdit(Person person);

        void onDelete(Person person);
    }


}
