package com.lanlevio.youneed.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.view.RoundedImageView;
import com.obrivia.WebJsActivity;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.activity.AppBGJGActivity;
import com.lanlevio.youneed.activity.CommentListActivity;
import com.lanlevio.youneed.activity.IndexSwitchActivity;
import com.lanlevio.youneed.adapter.AppFGAdapter;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.constant.Convert;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.imactivity.ChatActivity;
import com.lanlevio.youneed.interfaces.OnCustomItemClickListener;
import com.lanlevio.youneed.model.File_Group;
import com.lanlevio.youneed.model.PLContent;
import com.lanlevio.youneed.model.Person;
import com.lanlevio.youneed.model.Project;
import com.lanlevio.youneed.common.sharepreference.MyPreferencesManager;
import com.lanlevio.youneed.utils.QueryPowerUtils;
import com.lanlevio.youneed.utils.StringUtils;
import com.lanlevio.youneed.utils.URLProcessor;
import com.lanlevio.youneed.utils.YUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Use the {@link PMFragment#newInstance} factory
 * method to create an instance of this fragment.
 */
public class PMFragment extends Fragment implements OnCustomItemClickListener, View.OnClickListener {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private PMFragment frgInstance;
    private Activity mActivity;
    private Context context;
    private AppFGAdapter adapterFG;
    private List<File_Group> fileGroups;
    private GridView appGridView;
    private Button btnQiehuan, btnAbout, btnWebJS;
    private TextView tvTitle, tvFgCount;
    private RoundedImageView ivUserIcon;
    private Handler handler;
    private ImageView iv_pm_msg;
    private RelativeLayout rlComment;
    private int commentCount = 0;
    private PLContent pl;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment PMFragment.
     */
    public static PMFragment newInstance(String param1, String param2) {
        PMFragment fragment = new PMFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public PMFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View getView() {
        return super.getView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initViews();
        loadProject();

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    adapterFG.notifyDataSetChanged();
                    NeedApplication.hideDialog();
                }
            }
        };
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = getActivity();
        context = mActivity.getApplicationContext();
        frgInstance = this;
        return inflater.inflate(R.layout.fragment_pm_pm, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }


    private void initViews() {
        tvTitle = (TextView) mActivity.findViewById(R.id.tv_title);
        tvTitle.setText(NeedApplication.getHolder().getProject().getName());
        iv_pm_msg = (ImageView) mActivity.findViewById(R.id.iv_pm_msg);
        btnQiehuan = (Button) mActivity.findViewById(R.id.btn_pm_qiehuan);
        btnAbout = (Button) mActivity.findViewById(R.id.btn_pm_about);
        tvFgCount = (TextView) mActivity.findViewById(R.id.tv_app_username);
        ivUserIcon = (RoundedImageView) mActivity.findViewById(R.id.iv_app_userIcon);
        rlComment = (RelativeLayout) mActivity.findViewById(R.id.rl_comment);
        rlComment.setOnClickListener(this);
        appGridView = (GridView) mActivity.findViewById(R.id.app_gridview);
        fileGroups = new ArrayList<>();
        adapterFG = new AppFGAdapter(context, fileGroups, frgInstance);
        appGridView.setAdapter(adapterFG);
        btnWebJS = (Button) mActivity.findViewById(R.id.btn_webjs);
        btnWebJS.setOnClickListener(this);
        iv_pm_msg.setOnClickListener(this);
        btnQiehuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 切换
                Intent itChange = new Intent(mActivity, IndexSwitchActivity.class);
                mActivity.startActivity(itChange);
            }
        });
        btnAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("url", NeedApplication.getHolder().getProject().getWebsite_url());
                intent.setClass(getActivity(), WebJsActivity.class);
                startActivity(intent);
            }
        });
    }

    private void loadProject() {
        if (NeedApplication.getHolder().getProject() == null && MyPreferencesManager.getPid(context) > 0) {
            try {
                NeedApplication.getHolder().updateCurrentProject(NeedApplication.db.findById(Project.class,
                        MyPreferencesManager.getPid(context)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        queryAllFileGroupHttp();
    }


    private long getTimeline() {
        long timeline = 0;
        try {
            File_Group file_group = (File_Group) NeedApplication.db.findFirst(
                    Selector.from(File_Group.class)
                            .where("project", "=", NeedApplication.getHolder().getProject().getId())
                            .and("father", "=", 0)
                            .orderBy("timeline", true)
            );
            if (file_group != null) {
                timeline = file_group.getTimeline();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeline;
    }

    private void fillMyFg() {
        try {
            fileGroups.clear();
            List<File_Group> fgs = NeedApplication.db.findAll(
                    Selector.from(File_Group.class)
                            .where("project", "=", NeedApplication.getHolder().getProject().getId())
                            .and("father", "=", 0)
                            .orderBy("sorted")
            );
            if (fgs != null && fgs.size() > 0) {
                fileGroups.addAll(fgs);
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<String> flags = new ArrayList<String>();
                    for (int i = 0; i < fileGroups.size(); i++) {
                        flags.add(fileGroups.get(i).getFlag());
                    }
                    queryUnReadFlag(flags);
                }
            }).start();

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void queryUnReadFlag(List<String> flags) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("flag", StringUtils.stringJoin(flags, ","));
        params.addBodyParameter("project_id", "" + NeedApplication.getHolder().getProject().getId());
        HttpCallBackSample callBackSample = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.GET_UNREAD_NUM_BY_FLAG, new
                HttpCallResultBack() {

                    @Override
                    public void doResult(HttpResult result) {
                        if (result.isSuccess()) {
                            try {
                                for (int i = 0; i < result.getResultArr().length(); i++) {
                                    String flag = result.getResultArr().getJSONObject(i).optString("flag");
                                    int unreadnum = result.getResultArr().getJSONObject(i).optInt("num");
                                    File_Group file_group = NeedApplication.db.findFirst(Selector.from(File_Group.class)
                                            .where("project", "=", NeedApplication.getHolder().getProject().getId())
                                            .and("flag", "=", flag));
                                    file_group.setUnreadnum(unreadnum);
                                    NeedApplication.db.replace(file_group);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                List<File_Group> fileGroups = NeedApplication.db.findAll(Selector.from(File_Group.class)
                                        .where("project", "=", NeedApplication.getHolder().getProject().getId())
                                        .and("father", "=", 0)
                                        .orderBy("sorted"));
                                PMFragment.this.fileGroups.clear();
                                if (fileGroups != null) {
                                    PMFragment.this.fileGroups.addAll(fileGroups);
                                }
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                            handler.obtainMessage(0).sendToTarget();
                        } else {
                            NeedApplication.failureResult(result);
                            handler.obtainMessage(0).sendToTarget();
                        }
                    }

                    @Override
                    public void doFailure() {


                    }
                });
        callBackSample.setParams(params);
        NeedApplication.post(callBackSample);
    }

    private void queryPerson() {
        HttpCallBackSample callBackSample = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE. QUERY_PERSON, new
                HttpCallResultBack() {

                    @Override
                    public void doResult(HttpResult result) {
                        if (result.isSuccess() && result.getResultArr() != null && result.getResultArr().length() > 0) {
                            List<Person> personList = JSON.parseArray(result.getResultArr().toString(), Person.class);
                            try {
                                NeedApplication.db.saveOrUpdateAll(personList);
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void doFailure() {


                    }
                });
        long timeline = 0;
        if (NeedApplication.getHolder().getProject() == null && MyPreferencesManager.getPid(context) > 0) {
            try {
                NeedApplication.getHolder().updateCurrentProject(NeedApplication.db.findById(Project.class,
                        MyPreferencesManager.getPid(context)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        int projectId = NeedApplication.getHolder().getProject().getId();
        try {
            Person person = NeedApplication.db.findFirst(Selector.from(Person.class).where("project", "=", projectId).orderBy
                    ("timeline", true));
            if (person != null) {
                timeline = person.getTimeline();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        callBackSample.setParams(URLProcessor.buildParameter("project_id", String.valueOf(projectId), "timeline", String
                .valueOf(timeline)));
        NeedApplication.post(callBackSample);
    }

    public void queryCommentCount() {
        ivUserIcon.setImageDrawable(null);
        RequestParams params = new RequestParams();
        params.addBodyParameter("project_id", "" + NeedApplication.getHolder().getProject().getId());

        HttpCallBackSample callBackSample = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE
                .COUNT_REPLAY_FILERECORD_BY_TIMELINE, new HttpCallResultBack() {

            @Override
            public void doResult(HttpResult result) {

                if (result.isSuccess()) {
                    commentCount = result.getResult().optInt("count");

                    if (commentCount > 0) {
                        rlComment.setVisibility(View.VISIBLE);
                    } else {
                        rlComment.setVisibility(View.GONE);
                    }

                    JSONObject jsonObject = result.getResult().optJSONObject("ic_pinglun");

                    if (jsonObject != null) {
                        pl = JSON.parseObject(jsonObject.toString(), PLContent.class);
                    }

                    if (pl != null) {
                        if (pl.getUser_icon_url() != null && !("").equals(pl.getUser_icon_url())) {
                            ImageLoader.getInstance().displayImage(pl.getUser_icon_url(), ivUserIcon);
                        } else {
                            ivUserIcon.setImageResource(R.drawable.usericon);
                        }

                    }

                    if (commentCount > 0) {
                        rlComment.setVisibility(View.VISIBLE);
                        tvFgCount.setText("您收到" + commentCount + "条新评论");

                    } else {
                        rlComment.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void doFailure() {

            }
        });
        callBackSample.setParams(params);
        NeedApplication.post(callBackSample);
    }

    @Override
    public int getPostion() {
        return 0;
    }

    @Override
    public void onCustomItemClk(int i) {

        if (!YUtils.isFastDoubleClick()) {

            File_Group zfile_group = adapterFG.getItem(i);
            if (QueryPowerUtils.canReadPowers(zfile_group, context)) {
                String typeflag = zfile_group.getTypeflag();
                Intent intent = new Intent();

                Bundle bundle = new Bundle();
                bundle.putSerializable("zfile_group", zfile_group);
                intent.putExtras(bundle);

                Log.e("应用节点的类型", typeflag);

                if (typeflag.equals("list")) {
                    MobclickAgent.onEvent(getActivity().getApplicationContext(), "myproject-project-list-1");
                    intent.setClass(getActivity().getApplicationContext(), AppBGJGActivity.class);
                    startActivity(intent);
                } else if (typeflag.equals("log")) {
                    MobclickAgent.onEvent(getActivity().getApplicationContext(), "myproject-project-log-1");
                    intent.putExtra("url", zfile_group.getUrl());
                    intent.setClass(getActivity().getApplicationContext(), WebJsActivity.class);
                    startActivity(intent);
                } else if (typeflag.equals("files")) {
                    MobclickAgent.onEvent(getActivity().getApplicationContext(), "myproject-project-files-1");
                    intent.putExtra("url", zfile_group.getUrl());
                    intent.setClass(getActivity().getApplicationContext(), WebJsActivity.class);
                    startActivity(intent);

                } else if (typeflag.equals("jc")) {
                    intent.putExtra("url", zfile_group.getUrl());
                    intent.setClass(getActivity().getApplicationContext(), WebJsActivity.class);
                    startActivity(intent);

                } else if (typeflag.equals("task")) {
                    intent.putExtra("url", zfile_group.getUrl());
                    intent.setClass(getActivity().getApplicationContext(), WebJsActivity.class);
                    startActivity(intent);

                } else if (typeflag.equals("work_baogao")) {
                    intent.putExtra("url", zfile_group.getUrl());
                    intent.setClass(getActivity().getApplicationContext(), WebJsActivity.class);
                    startActivity(intent);

                } else {
                    intent.putExtra("url", zfile_group.getUrl());
                    intent.putExtra("type", "file_group");
                    intent.setClass(context, WebJsActivity.class);
                    startActivity(intent);

                }
            }

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_pm_msg:
                try {
                    getHxuserInfo("need_project_" + NeedApplication.getHolder().getProject().getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.btn_webjs:
                Intent intent1 = new Intent(context, WebJsActivity.class);
                intent1.putExtra("url", Convert.hosturl + "pa/test");
                startActivity(intent1);
                break;
            case R.id.rl_comment:
                Intent intent = new Intent(context, CommentListActivity.class);
                startActivity(intent);
                break;
        }
    }

    public void getHxuserInfo(final String hxuser) {
        HttpCallBackSample callBackSample = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.GET_USERINFO_BY_HXUSERNAME, new
                HttpCallResultBack() {
                    @Override
                    public void doResult(HttpResult result) {
                        if (result.isSuccess() && result.getResult() != null) {

                            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(result.getResult().toString());
                            Person person = new Person();
                            person.setHxusername(hxuser);
                            person.setRealname(jsonObject.getString("realname"));
                            person.setIcon_url(jsonObject.getString("icon_url"));
                            Intent intent2 = new Intent(context, ChatActivity.class);
                            intent2.putExtra("chatType", ChatActivity.CHATTYPE_SINGLE);
                            intent2.putExtra("canChat", false);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("person", person);
                            intent2.putExtra("userId", "need_project_" + NeedApplication.getHolder().getProject().getId());
                            intent2.putExtras(bundle);
                            startActivity(intent2);
                        }
                    }

                    @Override
                    public void doFailure() {


                    }
                });

        callBackSample.initParams("hxusername", hxuser);
        NeedApplication.post(callBackSample);
    }

    public void queryAllFileGroupHttp() {
        NeedApplication.showDialog("", "正在加载应用...", context);
        long timeline = 0;
        try {
            File_Group fg = NeedApplication.db.findFirst(Selector.from(File_Group.class).orderBy(
                    "timeline", true
            ));
            if (fg != null) {
                timeline = fg.getTimeline();
            }

            RequestParams params = new RequestParams();
            params.addBodyParameter("timeline", "" + timeline);

            HttpCallBackSample httpCallBackSample = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE
                    .QUERY_ALL_FILE_GROUP, new HttpCallResultBack() {
                @Override
                public void doResult(HttpResult result) {
                    if (result.isSuccess() && result.getResultArr() != null) {
                        try {
                            List<File_Group> fileGroupList = JSON.parseArray(result.getResultArr().toString(), File_Group
                                    .class);
                            NeedApplication.db.replaceAll(fileGroupList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    fillMyFg();
                }

                @Override
                public void doFailure() {

                }
            });
            httpCallBackSample.setParams(params);
            NeedApplication.post(httpCallBackSample);
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

}
