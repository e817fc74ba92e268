/*
 * Fourth step: lists the contacts chosen in SelectContactActivity and submits their numbers to the
 * server along with the group and project ids. On success the reply's four phone lists, the
 * selected contacts and the invite text go to AddPersonResult. After that it refreshes the groups
 * and finishes. A progress dialog is shown while the request is in flight, and it is hidden on
 * success, on a server error and on a network failure. Back returns result code 1001 to the screen
 * that opened this one.
 */
package com.lanlevio.youneed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.view.contact.SortModel;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.adapter.SelectedContactAdapter;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.model.Group;
import com.lanlevio.youneed.utils.YUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class AddPersonThirdActivity extends BaseActivity {
    private ListView lv_addcontact_select;
    private List<SortModel> models;
    private SelectedContactAdapter adapter;//所选联系人适配器
    private ArrayList<String> names, tels;
    private TextView message_title;
    private Button btn_next;
    private Group group;
    private BaseActivity instence;
    private Handler temp_handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instence = this;
        setContentView(R.layout.addpersonthird);

        NeedApplication.addCacheActivity(this);
        group = (Group) getIntent().getSerializableExtra("group");
        // Takes the static list by reference, so this screen shows whatever SelectContactActivity
        // left in selectedList.
        models = SelectContactActivity.selectedList;
        lv_addcontact_select = (ListView) findViewById(R.id.lv_addcontact_select);
        adapter = new SelectedContactAdapter(getApplicationContext(), models);
        lv_addcontact_select.setAdapter(adapter);

        //初始化标题
        message_title = (TextView) findViewById(R.id.message_title);
        message_title.setText("第四步");

        //初始化按钮
        btn_next = (Button) findViewById(R.id.btn_ok);
        btn_next.setText("提交");
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!YUtils.isFastDoubleClick()) {
                    MobclickAgent.onEvent(context, "myproject-project-lianxiren-xiayibu-1");
                    // The tel argument is null here, so the request carries only the adapter's
                    // selected numbers.
                    submitTel(group.getId(), null, group.getProject());
                }
            }
        });
    }

    /**
     * 邀请好友
     *
     * @param group_id   邀请好友到的组id
     * @param tel        好友的电话
     * @param project_id 项目id
     */
    public void submitTel(int group_id, String tel, int project_id) {
        RequestParams params = new RequestParams();
        StringBuilder sb = new StringBuilder();
        int i = 0;
        List<String> tel_foradapter = adapter.getSelectedTel();

        // The tel argument is used only when the adapter reports no selected numbers; otherwise
        // the selected numbers are joined with commas, and i counts entries so no comma follows
        // the last one.
        if (tel_foradapter == null || tel_foradapter.size() == 0) {
            params.addBodyParameter("tel", tel);
        } else {
            for (String ss : tel_foradapter) {
                // Dashes are removed, then the ends are trimmed and inner spaces removed, e.g.
                // "138-1234 5678" and "139 0000 0000" become "13812345678,13900000000".
                String phone = ss.replaceAll("-", "");
                phone = phone.trim().replaceAll(" ", "");
                sb.append(phone);
                i++;
                if (i != tel_foradapter.size()) {
                    sb.append(",");
                }
            }
            params.addBodyParameter("tel", sb.toString());
        }
        // The emptiness check looks at the adapter's row count after the params are built, so
        // nothing is sent and only a notice appears when no contacts are listed.
        if (adapter.getCount() == 0) {
            YUtils.showToast(context, "请添加联系人");
        } else {
            NeedApplication.showDialog(this);
            params.addBodyParameter("group_id", String.valueOf(group_id));
            params.addBodyParameter("project_id", String.valueOf(project_id));
            HttpCallBackSample callBackSample = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.ADD_PERSON_BY_TEL,
                    new HttpCallResultBack() {
                        @Override
                        public void doResult(HttpResult result) {
                            // A server-side failure is handed to NeedApplication.failureResult; in
                            // both branches the progress dialog is hidden at the end.
                            if (!result.isSuccess()) {
                                NeedApplication.failureResult(result);
                            } else {
                                JSONArray sendtel = result.getResult().optJSONArray("sendlist");//无注册用户
                                JSONArray addtel = result.getResult().optJSONArray("addlist");//添加成功用户
                                JSONArray error_tel = result.getResult().optJSONArray("error_tel");//用户验证不合法
                                JSONArray usertel = result.getResult().optJSONArray("userlist");// 调用到此页面用户
                                String message = result.getResult().optString("message");//在发送邀请短信时使用发送的短信信息
                                Intent intent = new Intent(instence, AddPersonResult.class);
                                Bundle bundle = new Bundle();
                                intent.putExtra("sendtel", (Serializable) jsonToList(sendtel));
                                intent.putExtra("addtel", (Serializable) jsonToList(addtel));
                                intent.putExtra("error_tel", (Serializable) jsonToList(error_tel));
                                intent.putExtra("userlist", (Serializable) jsonToList(usertel));
                                // AddPersonResult matches these contacts to the four lists by
                                // cleaned phone number to decide which section each belongs in.
                                intent.putExtra("models", (Serializable) adapter.getSelectedSortModel());
                                intent.putExtra("message", message);
                                startActivity(intent);
                                // The group list is refreshed after the invite, and this screen
                                // finishes so back from the result screen does not return to it.
                                queryAllGroupHttp();
                                finish();
                            }
                            NeedApplication.hideDialog();
                        }

                        @Override
                        public void doFailure() {
                            NeedApplication.hideDialog();
                        }
                    });
            callBackSample.setParams(params);
            NeedApplication.post(callBackSample);
        }
    }

    /**
     * json 数组转字符串 list
     *
     * @param jsonArray
     * @return List<String>
     */
    public List<String> jsonToList(JSONArray jsonArray) {
        List<String> list = new ArrayList<String>();
        // Each element is cast to String; a JSONException from get is logged and that element is
        // skipped, so the list can be shorter than the array.
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                list.add((String) jsonArray.get(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    //重写返回事件
    public void onBackPressed() {
        Intent intent = this.getIntent();
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        // Sends result code 1001 with the launching intent back to the caller instead of calling
        // super, so the opening screen can tell that this step was left by back.
        setResult(1001, intent);
        finish();
    }
}
