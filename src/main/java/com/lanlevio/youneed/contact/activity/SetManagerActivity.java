/*
 * Shows the managers of one project, received as the "project" extra, and lets the super manager
 * remove or add managers. Each onResume calls loadManagers, which refills persons and the static
 * managePersons from the server, records whether the logged-in user is the super manager, fills
 * the header views from the super entry and moves that entry to the end of the list. Removal
 * starts from the adapter's onDelete (through removeManager) or from the context menu; both call
 * setManagerHttp with type 0 and drop the row locally only after the server reports success.
 * Adding opens ChooseMembersActivity with the current list and the limit.
 */
package com.lanlevio.youneed.contact.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.common.activity.UI;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.umeng.analytics.MobclickAgent;
import com.view.CircleImageView;
import com.view.NoScrollListView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.AppWebViewActivity;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;
import com.lanlevio.youneed.common.utils.StringUtil;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.constants.Constant;
import com.lanlevio.youneed.contact.adapter.ContactPersonSetAdapter;
import com.lanlevio.youneed.contact.bean.Person;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.greendao.gen.Project;
import com.lanlevio.youneed.uploadfile.interfaces.OnUploadCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 说明：设置管理员页面
 */

public class SetManagerActivity extends UI  implements ContactPersonSetAdapter.DoPersonAction{
    private SetManagerActivity activity;//上下文
    private TitleBuilder titleBuilder;//标题管理器

    private NoScrollListView managerList;//管理员列表（Listview来实现）
    private ContactPersonSetAdapter adapter;//成员列表适配器
    //当前登录用户是否为超级管理员
    private boolean isSuperManager;

    /**
     * Backing list of the adapter built in initViews; it is only cleared and refilled in place,
     * never reassigned, so the adapter keeps seeing the same instance.
     */
    private ArrayList<Person> persons = new ArrayList<>();//管理员列表
    /**
     * Static, so it outlives each activity instance until onDestroy clears it; it is filled before
     * the super entry is moved, so it keeps the server's order.
     */
    public static ArrayList<Person> managePersons = new ArrayList<>();//管理专用的管理员列表

    public static Handler handler;
    private boolean hasPendingRequest = false;
    private boolean hasLoaded = false;

    //最大允许的管理员个数
    private int maxManagerCount = 10;
    private List<Person> selectedPersons;//待删除的管理员列表


    CircleImageView sign_image;
    TextView sign_name;
    TextView age;
    TextView time;
    TextView superhead;
    /**
     * Shows the count of managers other than the super manager, out of 9.
     */
    TextView sid;//管理员个数
    TextView manage;
    private Drawable boy, girl;//分别为男性与女性图标
    private Project project;//当前项目

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.act_set_manager);
        ButterKnife.bind(this);
        // Every later request reads project.getId(), so the activity needs this extra; without it
        // onResume throws a NullPointerException.
        project = (Project) getIntent().getSerializableExtra("project");
        initViews();
        boy = activity.getResources().getDrawable(R.drawable.boy);
        girl = activity.getResources().getDrawable(R.drawable.girl);
        // setCompoundDrawables draws with the drawable's own bounds, so the icons need bounds set
        // here or nothing is shown next to the age text.
        boy.setBounds(0, 0, boy.getMinimumWidth(), boy.getMinimumHeight());
        girl.setBounds(0, 0, boy.getMinimumWidth(), boy.getMinimumHeight());
    }

    /**
     * 初始化界面组件
     */
    private void initViews() {
        titleBuilder = new TitleBuilder(this).setBack().setMiddleTitleText("设置组织管理员").
                setRightImageRes(R.drawable.zhinan).
                setRightTextOrImgListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Skips the click when it follows the previous one too quickly, so the
                        // help page is not opened twice.
                        if (!YUtils.isFastDoubleClick()) {
                            //这里跳转到参看使用帮助界面
                            Intent intent = new Intent(activity, AppWebViewActivity.class);
                            intent.putExtra("url", Constant.BASEURL+"/nsph/sys/manage_help");
                            startActivity(intent);
                        }
                    }
                });

        managerList = (NoScrollListView) findViewById(R.id.lv_manager);
        // Passing this activity as the DoPersonAction routes the adapter's delete requests to
        // onDelete.
        adapter = new ContactPersonSetAdapter(activity, persons, 1, this);
        managerList.setAdapter(adapter);
        sign_image = (CircleImageView) findViewById(R.id.iv_signimage);
        sign_name = (TextView) findViewById(R.id.tv_sign_name);
        time = (TextView) findViewById(R.id.tv_time);
        age = (TextView) findViewById(R.id.tv_age);
        superhead = (TextView) findViewById(R.id.superhead);
        sid = (TextView) findViewById(R.id.sid);
        manage = (TextView) findViewById(R.id.manage);
        manage = (TextView) findViewById(R.id.manage);

        superhead.setText("组织创建者即为超级管理员，拥有最高权限。可修改组织信息，添加删除成员及管理员，定义各组织部门，在线订阅，解散组织，各个应用模块功能使用等。");
        manage.setText("管理员由超级管理员设定，除不能删除超级管理员及解散组织，使用权限同超级管理员。" +
                "如下岗位成员一般应设为管理员：项目领导、资料员或项目信息化专员等。");

    }

    /**
     * 创建列表项的上下文菜单
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        AdapterView.AdapterContextMenuInfo contextMenuInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;
        Person selectPerson = (Person) adapter.getItem(contextMenuInfo.position);
        // The delete option is offered only for rows whose id differs from the project's manager
        // id, so the project manager's row gets no menu entry.
        if (selectPerson.getId() != project.getManager() && contextMenuInfo.position >= 0) {  //生成点击成员的可编辑选项
            this.getMenuInflater().inflate(R.menu.delete_manage, menu);
        }
    }

    /**
     * 上下文菜单选择了某项
     */
    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.delete_manage:  //删除管理员
                List<Person> persons = new ArrayList<>();
                //选中的管理员在本Activity成员变量管理员列表中的位置
                final int position = ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position;
                //如果不是超级管理员，没有删除权限
                if (!isSuperManager) {
                    YUtils.showToast("非超级管理员不可删除管理员");
                    return true;
                }
                // The position indexes the adapter's items, which are the entries of persons.
                persons.add((Person) adapter.getItem(((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position));
                //取消某人的管理员角色
                setManagerHttp(0, project.getId(), persons, new OnUploadCallback() {
                    @Override
                    public void onSuccess(List<String> strings) {
                        //从管理员列表中删除
                        Person removed = SetManagerActivity.this.persons.remove(position);
                        //从管理专用管理员列表中删除
                        managePersons.remove(removed);
                        //刷新列表并重新设置管理员数量文本
                        adapter.notifyDataSetChanged();
                        // One is subtracted for the super manager entry; for example, with 5
                        // entries and one removed, 4 remain and the text reads 管理员(3/9).
                        sid.setText("管理员(" + (SetManagerActivity.this.persons.size() - 1) + "/9" + ")");
                    }

                    @Override
                    public void onFail() {
                        YUtils.showToast("网络异常，请稍候重试");
                    }
                });
                return true;

            default:
                return super.onContextItemSelected(item);
        }
    }

    public void removeManager(final int position){
        // A new list on each call keeps earlier selections out of this request.
        selectedPersons = new ArrayList<>();
        if (!isSuperManager) {
            YUtils.knownAlert(activity,"非超级管理员不可删除管理员","知道了");
        } else {
            YUtils.okCancelAlert(activity, "确定删除该管理员？", "删除", new QMUIDialogAction.ActionListener() {
                @Override
                public void onClick(QMUIDialog dialog, int index) {
                    dialog.dismiss();
                    // Runs only after the user confirms; the person at this position is the only
                    // one sent.
                    selectedPersons.add(persons.get(position));
                    //去除该管理员的管理角色
                    setManagerHttp(0, project.getId(), selectedPersons, new OnUploadCallback() {
                        @Override
                        public void onSuccess(List<String> strings) {
                            // Removes by index from persons, then by object from managePersons,
                            // since the two lists order the super manager differently.
                            Person removed = persons.remove(position);
                            managePersons.remove(removed);
                            adapter.notifyDataSetChanged();
                            sid.setText("管理员(" + (persons.size() - 1) + "/9" + ")");
                        }

                        @Override
                        public void onFail() {
                            YUtils.showToast("网络异常，请稍候重试");
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Clearing the static list here keeps one instance's managers from carrying over into the
        // next.
        persons.clear();//清空管理员列表
        managePersons.clear();//清空管理专用的管理员列表
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);       //统计时长
        // Reloads on every resume, so managers added in ChooseMembersActivity appear when the user
        // comes back.
        loadManagers(project.getId());//拉取管理列表
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    /**
     * 拉取服务器当前项目的管理员列表
     * @param pid 项目id
     */
    private void loadManagers(final long pid) {
        // The request runs asynchronously; Retrofit on Android delivers these callbacks on the
        // main thread, so the views can be updated directly.
        ApiRequestService.getInstance(activity).queryManagerByProject(pid).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult result = new HttpResult(response.body());
                if (result.isSuccess()) {
                    try {
                        // Both lists are emptied before parsing, so an exception below leaves them
                        // empty or partly filled.
                        persons.clear();
                        managePersons.clear();
                        List<Person> persons1 = JSON.parseArray(result.getResultArr().toString(), Person.class);
                        persons.addAll(persons1);
                        managePersons.addAll(persons);

                        Person setupPerson = null;
                        int superIndex = -1;
                        for (int i = 0; i < persons.size(); i++) {
                            //找到本设备登录的用户，记录其是否为超级管理员
                            if (persons.get(i).getS_id() == MyPreferences.getUid(activity)) {
                                isSuperManager = persons.get(i).is_super();
                            }
                            if (persons.get(i).is_super()) {  //如果是超级管理员
                                GlideLoadUtils.getInstance().glideLoad(activity, persons.get(i).getIcon_url(), sign_image, 0);
                                sign_name.setText(persons.get(i).getName());
                                age.setText(persons.get(i).getAge());

                                if(!TextUtils.isEmpty(persons.get(i).getIs_manager_time())) {
                                    time.setText(YUtils.getDateAgo(YUtils.stringDateToLong(persons.get(i)
                                            .getIs_manager_time())));
                                }
                                if(persons.get(i).getSex() != null){
                                    age.setCompoundDrawables(persons.get(i).getSex()?boy:girl, null, null, null);
                                }

                                // Replaces the text set a few lines above; for example, age 30
                                // with an empty title gives " 30岁·未分岗位".
                                age.setText(" "+persons.get(i).getAge()+"岁"+  "·"+( TextUtils.isEmpty(persons.get(i).getTitle())?"未分岗位":persons.get(i).getTitle()));
                                setupPerson = persons.get(i);
                                // If several entries are marked super, superIndex ends on the last
                                // one, and only that entry is moved.
                                superIndex = i;
                            }

                        }

                        //将超级管理员移到列表末尾
                        if (superIndex >= 0) {
                            // Removing and then appending moves the super entry last; for example,
                            // [A, S, B] becomes [A, B, S].
                            persons.remove(superIndex);
                            persons.add(setupPerson);
                        }
                        // The count is set after the reordering; size minus one leaves out the
                        // super manager.
                        sid.setText("管理员(" + (persons.size() - 1) + "/9" + ")");
                        adapter.notifyDataSetChanged();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A server-side failure only shows the returned message and leaves the lists
                    // as they were.
                    YUtils.showToast(result.getMessage());
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {

            }
        });
    }

    //这里要注意managerType的赋值情况
    public void setManagerHttp(int manageType, long projectId, List<Person> persons, final OnUploadCallback callback) {
        // The server identifies people by s_id, not by id, so those values are collected.
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < persons.size(); i++) {
            int id = (persons.get(i).getS_id());
            ids.add(id);
        }
        // Joins the ids with commas; for example, [12, 34] becomes "12,34".
        String sids = StringUtil.stringJoin(ids, ",");
        ApiRequestService.getInstance(activity).setProjectManage(projectId, sids, manageType).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult result = new HttpResult(response.body());
                if (result.isSuccess()) {
                    // Callers get null instead of a list; both callers here ignore the argument.
                    callback.onSuccess(null);
                } else {
                    callback.onFail();
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {

            }

        });
    }


    @Override
    public void onDelete(int position) {
        // The adapter's delete request goes through the same confirmation and permission check as
        // removeManager.
        removeManager(position);
    }

    @OnClick(R.id.tv_add_member)
    public void onViewClicked() {
        // The checks run in order: permission first, then an empty list (nothing loaded yet) does
        // nothing, then the limit.
        if (!isSuperManager) {
            YUtils.knownAlert(SetManagerActivity.this,"只有超级管理员才可授权管理员","知道了");
        }else if(persons == null || persons.size() <= 0){
            return;
        }else if(maxManagerCount - persons.size() > 0) {
            Intent intent = new Intent(this, ChooseMembersActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("project", project);
            bundle.putSerializable("project", project);
            bundle.putSerializable("maxCount", maxManagerCount);
            // The full list, with the super manager last, is sent as a Serializable along with the
            // limit under "maxCount".
            bundle.putSerializable("persons", persons);
            intent.putExtra("type", "set_manage");
            intent.putExtras(bundle);
            startActivity(intent);
        }else {
            YUtils.knownAlert(SetManagerActivity.this,"管理员人数已达上限","知道了");
        }
    }

}
