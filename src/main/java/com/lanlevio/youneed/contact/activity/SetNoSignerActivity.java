/*
 * Shows a project's no-signer members and lets owners or managers add to or remove from that list
 * through server calls. onCreate reads the project from the intent, builds the list and button,
 * and asks the server for the current user's role. onResume reloads the list each time the screen
 * comes back. A removal, from the row action or the context menu, checks the role flags, sends a
 * cancel request, and removes the row locally only after the server reports success.
 */
package com.lanlevio.youneed.contact.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.common.activity.UI;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.umeng.analytics.MobclickAgent;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.StringUtil;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.contact.adapter.NoSignerSetAdapter;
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
 * Implements the adapter's row-action interface so that row delete actions come back through
 * onDelete.
 */
public class SetNoSignerActivity extends UI implements NoSignerSetAdapter.DoPersonAction {
    private SetNoSignerActivity activity;
    private ListView listView;
    private NoSignerSetAdapter adapter;
    private TitleBuilder titleBuilder;
    private Project project;
    /**
     * The adapter holds this same list instance, so it is changed in place and followed by
     * notifyDataSetChanged rather than reassigned.
     */
    private ArrayList<Person> noSignerList = new ArrayList<>();
    private List<Person>selectedPersons;
    private Button setManagerButton;
    public static Handler handler;
    /**
     * isOwner and isManager stay false until the role check responds, so actions tried before then
     * are refused.
     */
    private boolean isOwner;
    private boolean isSuper=false;
    private boolean isManager=false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity=this;
        setContentView(R.layout.act_set_nosigner);
        // The project must come in the intent, because later code calls project.getId() and
        // project.getManager() without a null check.
        project=(Project)getIntent().getSerializableExtra("project");

        initViews();
        // The role check is asynchronous, so click handlers read the flags at click time rather
        // than here.
        checkManagerPermission();
    }
    private void initViews(){

        titleBuilder = new TitleBuilder(this).setBack().setMiddleTitleText("免签人员");

        listView=(ListView) findViewById(R.id.lv_manager);
        // Passing this lets the adapter call onDelete, and passing noSignerList makes the adapter
        // show exactly what this activity loads and removes.
        adapter=new NoSignerSetAdapter(activity,noSignerList,1,this);

        adapter.setActionName("取消");
        listView.setAdapter(adapter);
        setManagerButton=(Button)findViewById(R.id.btn_set_manager);
        setManagerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isOwner||isManager){
                    Intent intent=new Intent(SetNoSignerActivity.this, ChooseMembersActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("project",project);
                    // The current list is handed to the chooser under "persons", and
                    // "set_nosigner" selects the chooser's mode.
                    bundle.putSerializable("persons",noSignerList);
                    intent.putExtra("type","set_nosigner");
                    intent.putExtras(bundle);
                    // No result is awaited here, because onResume reloads the list when this
                    // screen returns.
                    startActivity(intent);
                }else {
                    YUtils.knownAlert(activity,"只有管理员才可操作","知道了");
                }

            }
        });

    }
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;

        // The delete menu is offered only for rows whose person id differs from the project's
        // manager id.
        if (((Person)adapter.getItem(info.position)).getId() != project.getManager()) {
            if (info.position >= 0)
                getMenuInflater().inflate(R.menu.delete_manage, menu);

        }
    }

    @Override
    public boolean onContextItemSelected(final MenuItem item) {

        boolean handled;
        if (item.getItemId() == R.id.delete_manage) {
            List<Person> list = new ArrayList<Person>();
            // The row index is captured before the asynchronous call, and that same index is
            // removed once the server succeeds.
            final int position = ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position;
            if(isOwner||isManager){
                // A one-element list makes the cancel request carry a single id.
                list.add((Person) adapter.getItem(((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position));

                cancel_visa_exemption_preson(project.getId(),list, new OnUploadCallback() {
                    @Override
                    public void onSuccess(List<String> list) {
                        noSignerList.remove(position);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail() {
                        YUtils.showToast("网络异常，请稍候重试");
                    }
                });
            }else {
                YUtils.showToast("非管理员不可操作");
            }

            // The delete item counts as handled even when refused, so the event is not passed on
            // to the superclass.
            handled = true;

        } else {

            handled = super.onContextItemSelected(item);
        }
        return handled;

    }
    @Override
    public void onDestroy() {
        noSignerList.clear();
        super.onDestroy();
    }

    public void removeNoSigner(final int position){
        // A fresh list on each call keeps earlier removals out of this request.
        selectedPersons=new ArrayList<>();
        if(isOwner||isManager){
            YUtils.okCancelAlert(activity, "确定取消该免签成员员？","删除", new QMUIDialogAction.ActionListener() {
                @Override
                public void onClick(QMUIDialog dialog, int index) {
                    dialog.dismiss();

                    // The person is added only after the user confirms, so dismissing the dialog
                    // sends nothing.
                    selectedPersons.add(noSignerList.get(position));
                    cancel_visa_exemption_preson(project.getId(),selectedPersons, new OnUploadCallback() {
                        @Override
                        public void onSuccess(List<String> list) {
                            noSignerList.remove(position);
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onFail() {
                            YUtils.showToast("网络异常，请稍候重试");
                        }
                    });
                }
            });
        }else {
            YUtils.knownAlert(activity,"非管理员不可操作","知道了");
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Reloading on every resume picks up members added in ChooseMembersActivity once the user
        // returns.
        loadNoSigners(project.getId());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void loadNoSigners(long projectId){
        ApiRequestService.getInstance(activity).query_visa_exemption_preson(projectId).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult result=new HttpResult(response.body());
                if(result.isSuccess()){
                    try {
                        // The list is cleared before the new rows are added, so a reload replaces
                        // the rows instead of appending to them.
                        noSignerList.clear();

                        // The result array is turned back into text and parsed by fastjson into
                        // Person objects.
                        List<Person> temp = JSON.parseArray(result.getResultArr().toString(),Person.class);
                        noSignerList.addAll(temp);
                        adapter.notifyDataSetChanged();
                    }catch (Exception e){
                        e.printStackTrace();

                    }

                }else{
                    // On a server-side failure, the server's own message is shown to the user.
                    YUtils.showToast(result.getMessage());
                }

            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {

            }
        });
    }

    /**
     * Builds a comma-joined string from each member's getId, for example ids 3 and 8 become "3,8",
     * and calls onSuccess with null on success or onFail otherwise.
     */
    public void create_visa_exemption_preson(int projectId,
                                             List<Person>members,
                                             final OnUploadCallback callback){
        List<Long>idList=new ArrayList<>();
        for(int i=0;i<members.size();i++){
            idList.add(members.get(i).getId());
        }
        String memberIds= StringUtil.stringJoin(idList,",");
        ApiRequestService.getInstance(activity).create_visa_exemption_preson(projectId,memberIds).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult result=new HttpResult(response.body());
                if(result.isSuccess()){
                    callback.onSuccess(null);

                }else{
                    callback.onFail();
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {

            }
        });
    }
    /**
     * Unlike create, this identifies members by getS_id, so ids 12 and 15 are sent as "12,15".
     * Success calls onSuccess with null, and a non-success result calls onFail.
     */
    public void cancel_visa_exemption_preson(long projectId,List<Person>members,final OnUploadCallback callback){
        List<Integer> idList = new ArrayList<>();
        for(int i = 0;i < members.size();i++){
            idList.add(members.get(i).getS_id());
        }
        String memberIds = StringUtil.stringJoin(idList,",");
        ApiRequestService.getInstance(activity).Cancel_visa_free(projectId,memberIds).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult result = new HttpResult(response.body());
                if (result.isSuccess()){
                    callback.onSuccess(null);
                }else {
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
       // Row delete actions go through removeNoSigner, so the role check and confirmation dialog
       // apply.
       removeNoSigner(position);

    }
    /**
     * Queries the role using the pid and uid stored in preferences, not the project passed in the
     * intent.
     */
    private void checkManagerPermission(){
        ApiRequestService.getInstance(activity).check_manager(MyPreferences.getPid(activity),
                MyPreferences.getUid(activity)).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult result=new HttpResult(response.body());
                if(result.isSuccess()){
                    if(result.getResult()!=null){
                        isSuper=result.getResult().optBoolean("is_super");
                        // Owner rights are taken directly from is_super, so a super user passes
                        // every isOwner check.
                        isOwner=isSuper;
                        isManager=result.getResult().optBoolean("is_manager");
                        if(isSuper||isManager){

                                setManagerButton.setVisibility(View.VISIBLE);
                        }else {
                            setManagerButton.setVisibility(View.VISIBLE);
                        }
                    }

                }else {
                    // If the role check fails on the server, its message is shown and both flags
                    // keep their earlier values.
                    YUtils.showToast(result.getMessage());
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {

            }
        });
    }
}
