/*
 * Shows a pull-to-refresh list of push entries fetched from the server and lets the user open,
 * clear or move on from them. onCreate reads the intent extras, builds the views through initViews
 * and loads the first page with queryPUSH(0, listType). Pulling down reloads from 0, and pulling
 * up passes the id of the last loaded entry as a cursor. The list and the adapter share one
 * ArrayList, which every callback changes in place. Returning from the detail screen clears one
 * row's highlight, and the title's right button checks a project flag before opening another
 * screen.
 */
package com.lanlevio.youneed.app.push;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.netease.nim.demo.TTJDApplication;
import com.netease.nim.uikit.common.activity.UI;
import com.umeng.analytics.MobclickAgent;
import com.view.PullToRefreshListView.PullToRefreshBase;
import com.view.PullToRefreshListView.PullToRefreshListView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.dongtai.NewAppItemDongtaiActivity;
import com.lanlevio.youneed.common.dialog.AbstractBaseAlert;
import com.lanlevio.youneed.common.dialog.OkAlertDialog;
import com.lanlevio.youneed.common.utils.CheckHasNet;
import com.lanlevio.youneed.common.utils.TTJDTipTextUtils;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class ChatPushAssistorListActivity extends UI {

    private TitleBuilder titleBuilder;
    private PullToRefreshListView listView;

    private ArrayList<PushBean> pushList;

    private ChatPushListAdapter adapter;

    /**
     * Sent as the type of each query. The value 2 also adds "from"="workcenter" to the detail
     * intent and turns on long-press clearing. initViews reads it only once, so it must be set
     * before initViews runs.
     */
    private int listType=1;
    private  String title;

    private  int assistantId;
    private String flag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be assigned before initViews and queryPUSH, because they pass context to
        // ApiRequestService, Intents and dialogs.
        context=this;
        setContentView(R.layout.act_chat_push_assist_list);

        // Defaults to 0 when the intent carries no "id" extra.
        assistantId=getIntent().getIntExtra("id",0);
        flag=getIntent().getStringExtra("flag");
        title=getIntent().getStringExtra("title");

        initViews();

        // lastId 0 marks a fresh load, so whatever the server returns replaces the list.
        queryPUSH(0,listType);

    }


    private void initViews() {

        titleBuilder = new TitleBuilder(this)
                .setBack()
                .setLeftText(TTJDTipTextUtils.backTipTextFromFlag(this.getIntent()
                        .getStringExtra("from")));


        if (title != null) {
            titleBuilder.setMiddleTitleText(title);
        }
        titleBuilder.setMiddleTitleText("PUSH助手");

        listView = (PullToRefreshListView) findViewById(R.id.lv);
        // BOTH turns on pull-down and pull-up, so each of the two callbacks below can fire.
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        pushList = new ArrayList<PushBean>();

        // The adapter holds this same list instance. Later loads therefore clear and add to
        // pushList and then call notifyDataSetChanged, and never swap in a new list.
        adapter = new ChatPushListAdapter(this, pushList);
        listView.setAdapter(adapter);


        // 下拉刷新和上拉加载更多
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                queryPUSH(0,listType);
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // The cursor is the id of the last loaded entry. With entries 40, 39, 38 it sends
                // 38. With an empty list it sends 0, which queryPUSH treats as a fresh load that
                // clears the list.
                int lastId;
                if (pushList.size() > 0) {
                    lastId = pushList.get(pushList.size() - 1).getId();
                } else {
                    lastId = 0;
                }

                queryPUSH(lastId,listType);
            }

        });

        titleBuilder.setRightTextOrImgListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // 重复点击判断
                if (YUtils.isFastDoubleClick())
                    return;

                // A failed network check stops here with a toast, and no request is made.
                boolean isNetOk = CheckHasNet.isNetWorkOk(context);
                if (!isNetOk) {
                    YUtils.showToast(R.string.connect_failure);
                    return;
                } else {

                    ApiRequestService rService = ApiRequestService.getInstance(context);

                    // The project id comes from the application holder and is cast to int for the
                    // request.
                    int pid = (int) TTJDApplication.getHolder().getSPPid(context);// 项目ID
                    Call<JSONObject> call = rService.is_project_enable(pid);
                    call.enqueue(new retrofit2.Callback<JSONObject>() {
                        @Override
                        public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {

                            JSONObject ack = response.body();

                            HttpResult result = new HttpResult(ack);

                            if (result.isSuccess()) {

                                // A successful reply with no result object ends the callback
                                // without any dialog or navigation.
                                if(result.getResult()==null){
                                    return ;
                                }
                                // optBoolean returns false when "enable" is missing or not a
                                // boolean, so such a reply goes to the alert branch.
                                boolean isOpen = result.getResult().optBoolean("enable");

                                if (isOpen) {


                                    Intent intent=new Intent(context, NewAppItemDongtaiActivity.class);

                                    startActivity(intent);

                                } else {

                                    YUtils.dismissProgressDialog();



                                    // The alert text is filtered from the result object. Its OK
                                    // callback is empty, so pressing OK triggers no further
                                    // action.
                                    new OkAlertDialog(context, YUtils
                                            .filterMsg(result.getResult()), "知道了", new AbstractBaseAlert.OnPressOKButtonListener() {
                                        @Override
                                        public void onOKButtonPressed() {

                                        }
                                    }).show();
                                }

                            } else {
                                YUtils.showToast(YUtils.filterMsg(result.getResult()));
                                YUtils.dismissProgressDialog();
                            }
                        }

                        @Override
                        public void onFailure(Call<JSONObject> call, Throwable t) {
                            YUtils.showToast(R.string.connect_failure);
                            YUtils.dismissProgressDialog();
                        }
                    });



                }


            }
        });


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {


                Intent intent= new Intent(context,ChatPushDetailActivity.class);

                // The click position is shifted down by one to index pushList, so position 1 reads
                // pushList.get(0). The same shifted index goes out as "position" so
                // onActivityResult can find the row again.
                intent.putExtra("id",pushList.get(position-1).getId());
                intent.putExtra("position",position-1);

                if(listType==2) {
                    intent.putExtra("from","workcenter");
                }
                // Request code 1000 is matched in onActivityResult together with result code 1001.
                startActivityForResult(intent, 1000);
            }
        });

        if(listType==2) {

            // 长按item清除PUSH
            listView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                @Override
                public boolean onItemLongClick(AdapterView<?> parent,
                                               View view, int position, long id) {

                    // Uses the same shift by one as item clicks. Returning false leaves the long
                    // press marked as not consumed.
                    confirmClearPush(pushList.get(position-1),position-1);
                    return false;
                }
            });
        }


    }





    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both codes must match; any other result leaves the list unchanged.
        if(requestCode==1000&&resultCode==1001){

            int read=data.getIntExtra("read_count",0);
            int reply=data.getIntExtra("reply_count",0);
            // This is the index sent when the detail screen opened. It defaults to 0 when the
            // extra is missing.
            int position=data.getIntExtra("position",0);
            pushList.get(position).setHighlight_style(0);//推送高亮取消

            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking needs onResume and onPause paired on each lifecycle pass.
        MobclickAgent.onResume(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * lastId 0 means a fresh load that replaces the list, and any other value appends a page. On a
     * failed request only a toast appears and the list stays as it was.
     */
    public void queryPUSH(final int  lastId,final int type){


        ApiRequestService rService = ApiRequestService.getInstance(context);
        Call<JSONObject> call = rService.query_my_push(type,lastId);
        call.enqueue(new retrofit2.Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject ack=response.body();

                HttpResult result=new HttpResult(ack);
                if(result.isSuccess()){
                    if(result.getResultArr()!=null) {
                        // fastjson maps each array element to a PushBean. An empty array adds
                        // nothing but still redraws the list.
                        List list = JSON.parseArray(result.getResultArr().toString(), PushBean.class);
                        if (list != null) {

                            if (lastId == 0) {
                                pushList.clear();
                            }
                            pushList.addAll(list);

                            adapter.notifyDataSetChanged();
                        }
                    }else {

                        // A reply with no array empties the list only on a fresh load. When
                        // paging, the loaded rows are kept.
                        if (lastId == 0) {

                            pushList.clear();
                        }


                        adapter.notifyDataSetChanged();

                    }

                }
                else{
                    // A reply the server marks as failed is handled like an empty page: the list
                    // is cleared only when lastId is 0.
                    if (lastId == 0) {
                        pushList.clear();
                    }

                    adapter.notifyDataSetChanged();
                }

                // Called on every path in both callbacks, so the refresh indicator stops whatever
                // the outcome.
                listView.onRefreshComplete();
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                YUtils.showToast(R.string.connect_failure);
                listView.onRefreshComplete();
            }
        });
    }

    private void confirmClearPush(final PushBean bean,final  int position){


        // Clearing happens only after the user presses "确定" in this confirmation.
        YUtils.comfirmAlert(context, "清除PUSH?","确定", new AbstractBaseAlert.OnPressOKButtonListener() {
            @Override
            public void onOKButtonPressed() {
                cleanPush(position, bean);
            }
        });


    }

    private void cleanPush(final  int position,final PushBean bean){

        ApiRequestService rService = ApiRequestService.getInstance(context);
        // The server request uses the entry's s_id, not its id.
        Call<JSONObject> call = rService.clean_push(bean.getS_id());
        call.enqueue(new retrofit2.Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject ack = response.body();

                HttpResult result = new HttpResult(ack);
                if (result != null&&result.isSuccess()) {

                    // Removes the row at the index captured when the long press happened, without
                    // searching the list for the bean.
                    pushList.remove(position);
                    adapter.notifyDataSetChanged();

                    YUtils.showToast("清除成功");

                } else {
                    // On failure the toast is built from the HttpResult, and the list is left
                    // unchanged.
                    YUtils.showToast(result);

                }


            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                // A network failure shows the Throwable as a toast, and the row stays in the list.
                YUtils.showToast(t);

            }
        });

    }

}
