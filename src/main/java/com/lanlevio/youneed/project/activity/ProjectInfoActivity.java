/*
 * Shows one project's profile: name, location, leader, company, dates, cost, description, icon and
 * up to three preview images. Users with edit rights can change it one field at a time. The
 * project id and mode flags come from the launching intent, and each onResume reloads the project
 * unless needsRefresh was cleared; showProjectDetails then redraws both row lists and the image
 * strip. Edits open other screens whose results arrive in onActivityResult and go to
 * updateProject, which marks projectChanged and reloads on success. An icon change runs as a
 * chain: a server upload request, then a Qiniu upload, then updateProjectIcon.
 */
package com.lanlevio.youneed.project.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.netease.nim.demo.TTJDApplication;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nimlib.sdk.AbortableFuture;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.umeng.analytics.MobclickAgent;
import com.view.CircleImageView;
import com.view.NoScrollListView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.others.UpdatePhotoActivity;
import com.lanlevio.youneed.common.BaiduMapActivity;
import com.lanlevio.youneed.common.ImageDetailsActivity;
import com.lanlevio.youneed.common.dialog.CitysPickerDialog;
import com.lanlevio.youneed.common.dialog.DateDialog;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.AddressUtil;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;
import com.lanlevio.youneed.common.utils.MyHeadImageDetailsActivity;
import com.lanlevio.youneed.common.utils.TTJDTipTextUtils;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.contact.activity.AddFriendsFinishActivity;
import com.lanlevio.youneed.contact.activity.ModifyPersonInfoActivity;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.greendao.gen.Project;
import com.lanlevio.youneed.lftools.adapter.LfCommonInfoAdapter;
import com.lanlevio.youneed.lftools.adapter.LfCommonInfoItem;
import com.lanlevio.youneed.uploadfile.bean.FileBean;
import com.lanlevio.youneed.uploadfile.bean.ParamsBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Builds on the uikit UI activity and uses its inherited context field for every request, dialog
 * and intent.
 */
public class ProjectInfoActivity extends UI{

    /**
     * Server id of the shown project, read from the "project_id" extra. It stays 0 when that extra
     * is absent, and every request in this class sends it.
     */
    private long projectId;
    @Bind(R.id.desc_ll)
    LinearLayout descLL;
    /**
     * Rows for lv, each keyed by the project field it shows. Their order matters because lv's
     * click handler dispatches on row position.
     */
    private List<LfCommonInfoItem> baseItems;
    @Bind(R.id.et_desc)
    TextView etDesc;

    @Bind(R.id.lv1)
    NoScrollListView lv1;
    /**
     * Rows for lv1 (start date, contract duration, contract price), in the order lv1's click
     * handler expects.
     */
    private List<LfCommonInfoItem> dateItems;
    private LfCommonInfoAdapter baseAdapter;
    private LfCommonInfoAdapter dateAdapter;
    @Bind(R.id.head_riv)
    CircleImageView headRiv;
    @Bind(R.id.img_count)
    TextView imgCount;
    @Bind(R.id.join_btn)
    Button joinBtn;
    /**
     * Set after a successful field or icon update, and read on exit to decide whether to hand the
     * project back to the caller.
     */
    private boolean projectChanged;
    /**
     * isSuper and isManager hold the server's answer from checkManager and are used only to derive
     * manageMode.
     */
    private boolean isSuper;
    private boolean isManager;
    private FileBean uploadedFile;
    @Bind(R.id.headimage1)
    ImageView proImg1;
    @Bind(R.id.headimage2)
    ImageView proImg2;
    @Bind(R.id.headimage3)
    ImageView proImg3;
    private DateDialog dateDialog;
    @Bind(R.id.tv_change_head)
    TextView tvChangeHead;
    @Bind(R.id.tv_count)
    TextView tvCount;
    @Bind(R.id.tv_desc_edit)
    TextView tvDescEdit;
    @Bind(R.id.tv_org_name)
    TextView tvTopName;
    @Bind(R.id.tvusid)
    TextView tvusid;

    @Bind(R.id.lv)
    NoScrollListView lv;
    private boolean readOnly = false;//true标识只能查看，false标识可以编辑
    /**
     * Cleared only after a map pick, so the following onResume skips its reload. Nothing sets it
     * back to true, so once cleared it stays false for the rest of this activity's life.
     */
    boolean needsRefresh = true;

    // Uploads
    AbortableFuture<String> uploadFuture;
    /**
     * Latest project data, from the server or from a screen that returned one. It is null until
     * the first load succeeds.
     */
    private Project project;
    /**
     * Join mode shows the project to someone outside it, with a join button and no editing.
     */
    private boolean joinMode = false;
    /**
     * Starts from the "isManage" extra, but checkManager's asynchronous answer can overwrite it
     * later.
     */
    private boolean manageMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_project_info);
        // Binding must follow setContentView so that the annotated views already exist.
        ButterKnife.bind(this);

        if (getIntent().hasExtra("project_id")){
            projectId = getIntent().getLongExtra("project_id",0);
        }
        readOnly = getIntent().getBooleanExtra("isLook",false);
        manageMode = getIntent().getBooleanExtra("isManage",false);
        joinMode = getIntent().getBooleanExtra("join",false);

        // Join mode forces read-only and skips the rights check. Otherwise the check runs in the
        // background and may change manageMode after the title and edit links below have already
        // used the extra's value.
        if (joinMode) {
            readOnly = true;
        } else {
            checkManager();
        }

        // The title is chosen from manageMode as it stands now, before checkManager has answered.
        new TitleBuilder(this).setBack().setLeftText(TTJDTipTextUtils.backTipTextFromFlag(getIntent().getStringExtra("from"))).setMiddleTitleText(manageMode?"编辑项目概况":"项目概况")
                .setLeftTextOrImgListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {
                        // Ignores a second tap that comes too quickly, so the back logic cannot
                        // run twice.
                        if (YUtils.isFastDoubleClick())return;
                        onBackDialog();
                    }
                });

        // Only two combinations change the layout. Read-only viewing hides both edit links, and
        // editable manage mode shows the description link; any other combination keeps the
        // layout's default visibility.
        if (readOnly && !manageMode){
            tvChangeHead.setVisibility(View.GONE);
            tvDescEdit.setVisibility(View.GONE);
        }else if (!readOnly && manageMode){
            tvDescEdit.setVisibility(View.VISIBLE);
        }
        // Opens the description editor with the current text, a 5000-character limit and 20 lines,
        // using request code 100. A result code of 5 brings the new text back, and
        // onActivityResult puts it into etDesc.
        tvDescEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!YUtils.isFastDoubleClick()) {
                    Intent intent = new Intent(context, ModifyPersonInfoActivity.class);
                    intent.putExtra("content", etDesc.getText().toString());
                    intent.putExtra("project_id", projectId);
                    intent.putExtra("flag", "desc");
                    intent.putExtra("title", "编辑工程简介");
                    intent.putExtra("hint", "请输入工程简介，字数在5000字以内");
                    intent.putExtra("maxLength", 5000);
                    intent.putExtra("maxLines", 20);
                    startActivityForResult(intent, 100);
                }
            }
        });

        // Placeholder rows with null values give both lists their shape before the first load.
        // showProjectDetails later replaces them with the same keys in the same order.
        baseItems = new ArrayList<>();
        baseItems.add(new LfCommonInfoItem("项目名称", "name", null));
        baseItems.add(new LfCommonInfoItem("项目地点", "address", null));
        baseItems.add(new LfCommonInfoItem("定位地点", "map_address", null));
        baseItems.add(new LfCommonInfoItem("项目负责人", "xmjl", null));
        baseItems.add(new LfCommonInfoItem("所属企业", "sgdw", null));
        baseAdapter = new LfCommonInfoAdapter(context, baseItems, true);
        lv.setAdapter(baseAdapter);

        dateItems = new ArrayList<>();
        dateItems.add(new LfCommonInfoItem("开工日期", "kg_date", null));
        dateItems.add(new LfCommonInfoItem("合同工期", "days", null));
        dateItems.add(new LfCommonInfoItem("合同造价", "htzj", null));
        dateAdapter = new LfCommonInfoAdapter(context, dateItems, true);
        lv1.setAdapter(dateAdapter);
    }

    /**
     * Closes the screen. If an update succeeded, it first sets result 1001 with the current
     * project attached to the launching intent, so the caller can pick up the change.
     */
    public void onBackDialog() {
        if (!projectChanged){
            finish();
        }else {
            setResult(1001,getIntent().putExtra("project",project));
            finish();
        }
    }
    @Override
    public void onBackPressed() {
        // Same fast-double-tap guard as the title's back button.
        if (YUtils.isFastDoubleClick()){
            return;
        }
        onBackDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Each resume checks, outside join mode, whether the project is still enabled. It also
        // reloads the project, which picks up changes made on screens opened from here.
        super.onResume();
        MobclickAgent.onResume(this);
        if (!joinMode) {
            checkProjectEnabled();
        }

        if (needsRefresh) {
            loadProject(projectId);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void checkProjectEnabled() {
        // When "enable" is false or missing (optBoolean defaults to false), the server's message
        // is shown in an alert. A progress dialog left open is dismissed whatever the outcome.
        ApiRequestService.getInstance(context).is_project_enable(projectId).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject body = response.body();
                HttpResult result = new HttpResult(body);
                if (result.isSuccess()) {
                    if (result.getResult() != null) {
                        if (!result.getResult().optBoolean("enable")){
                            YUtils.knownAlert(context, YUtils.filterMsg(result.getResult()), "知道了", null);
                        }
                    }
                } else {
                    YUtils.showToast(result.getMessage());
                }
                YUtils.dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                YUtils.showToast(R.string.connect_failure);
                YUtils.dismissProgressDialog();
            }
        });

    }

    private void loadProject(long projectId) {
        // Parses the result JSON into a Project and redraws. A non-success response or a network
        // failure is ignored, and the last shown data stays on screen.
        ApiRequestService.getInstance(context).getProjectById(projectId).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(final Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject body = response.body();
                HttpResult result = new HttpResult(body);
                if (result.isSuccess()) {
                    project = JSON.parseObject(result.getResult().toString(), Project.class);
                    // If this is the user's current project (its id equals the stored pid), the
                    // app-wide holder also receives the fresh copy.
                    if (project.getS_id() == MyPreferences.getPid(context)) {
                        TTJDApplication.getHolder().updateCurrentProject(project, context);
                    }

                    showProjectDetails();
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {

            }
        });
    }

    /**
     * Rebuilds both row lists from the project and refreshes their adapters, then loads the header
     * and images. It sets the join button or the description, and re-attaches the row click
     * listeners. It does nothing while project is null.
     */
    private void showProjectDetails() {

        if (project != null) {
            baseItems.clear();
            dateItems.clear();
            tvTopName.setText(project.getName());
            if (!TextUtils.isEmpty(project.getS_id()+"")){
                tvusid.setText(project.getS_id()+"");
            }
            // The header icon is loaded from the project's icon URL into headRiv, the same view
            // whose tap opens the icon viewer.
            GlideLoadUtils.getInstance().glideLoad(context,project.getIcon_url(),headRiv);

            baseItems.add(new LfCommonInfoItem("项目名称", "name", project.getName()));
            baseItems.add(new LfCommonInfoItem("项目地点", "address", AddressUtil.getShengAndCityNameById(project.getAddress())));
            // A project with no map address shows a placeholder text. This row is drawn in the
            // theme color with a location icon.
            baseItems.add(new LfCommonInfoItem("定位地点", "map_address", TextUtils.isEmpty(project.getMap_address())?"未定位":project.getMap_address(), R.color.blue_theme, R.drawable.pos_blue,false));
            // Empty strings become null so the adapter treats the value as unset.
            baseItems.add(new LfCommonInfoItem("项目负责人", "xmjl",TextUtils.isEmpty(project.getXmjl())?null:project.getXmjl()));
            baseItems.add(new LfCommonInfoItem("所属企业", "sgdw", TextUtils.isEmpty(project.getSgdw())?null:project.getSgdw()));
            baseAdapter.notifyDataSetChanged();


            dateItems.add(new LfCommonInfoItem("开工日期", "kg_date",TextUtils.isEmpty(project.getKg_date())?null:project.getKg_date()).setTitleHint("（实际）"));
            dateItems.add(new LfCommonInfoItem("合同工期", "days",TextUtils.isEmpty(project.getDays())?null: project.getDays()).setTitleHint("（日历天）"));
            // A contract price of "0" counts as unset, just like an empty one. For example, htzj
            // "0" shows the same as no price.
            dateItems.add(new LfCommonInfoItem("合同造价", "htzj",TextUtils.isEmpty(project.getHtzj())||"0".equals(project.getHtzj())? null: project.getHtzj()).setTitleHint("（元）"));
            dateAdapter.notifyDataSetChanged();

            showProjectImages();
            // In join mode the description block is hidden, and the button follows
            // add_project_code. Code 0 invites an application. Codes 1 to 4 grey it out and
            // disable it, meaning deleted, already a member, member limit reached and awaiting
            // approval. Any other code leaves the button's text and state as they were.
            if (joinMode) {
                descLL.setVisibility(View.GONE);
                switch (project.getAdd_project_code()) {
                    case 0: {
                        joinBtn.setTextColor(getResources().getColor(R.color.blue_theme));
                        joinBtn.setText("申请加入项目");
                        break;
                    }
                    case 1: {
                        joinBtn.setTextColor(getResources().getColor(R.color.black127));
                        joinBtn.setText("本项目已删除");
                        joinBtn.setEnabled(false);
                        break;
                    }
                    case 2: {
                        joinBtn.setTextColor(getResources().getColor(R.color.black127));
                        joinBtn.setText("您已是项目成员");
                        joinBtn.setEnabled(false);
                        break;
                    }
                    case 3: {
                        joinBtn.setTextColor(getResources().getColor(R.color.black127));
                        joinBtn.setText("项目人数已达上限");
                        joinBtn.setEnabled(false);
                        break;
                    }
                    case 4: {
                        joinBtn.setTextColor(getResources().getColor(R.color.black127));
                        joinBtn.setText("已申请，等待管理员审核");
                        joinBtn.setEnabled(false);
                        break;
                    }
                    default:
                        break;
                }
                joinBtn.setVisibility(View.VISIBLE);
            } else {
                joinBtn.setVisibility(View.GONE);
                etDesc.setText(project.getDesc());
            }
            // Row positions follow baseItems: 0 name, 1 address, 2 map location, 3 leader, 4
            // company. In editable mode each row opens its editor or picker. In read-only mode
            // only the map row reacts.
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    switch (position) {
                        case 0:{
                            if (!readOnly) {
                                editItem(baseItems.get(position), 0);
                            }
                            break;
                        }
                        case 1:{
                            if (!readOnly) {
                                pickCity();
                            }
                            break;
                        }
                        case 2:{
                            if (!readOnly) {
                                // Editable: opens the map picker with request 1000; its pick comes
                                // back with result code 1008.
                                if ("map_address".equals(baseItems.get(position).getKey())) {
                                    Intent intent = new Intent(context, ProjectMapInfoActivity.class);
                                    startActivityForResult(intent, 1000);
                                }
                            }else {
                                if ("map_address".equals(baseItems.get(position).getKey())) {
                                    // Read-only: shows the stored location on a map only when both
                                    // coordinates are present. They are stored as strings and
                                    // parsed to doubles here.
                                    if (!TextUtils.isEmpty(project.getLat()) && !TextUtils.isEmpty(project.getLng())) {
                                        context.startActivity(new Intent(context, BaiduMapActivity.class)
                                                .putExtra("lat", Double.parseDouble(project.getLat()))
                                                .putExtra("lng", Double.parseDouble(project.getLng())));
                                    }
                                }
                            }
                            break;
                        }
                        case 3:{
                            if (!readOnly) {
                                editItem(baseItems.get(position), 0);
                            }
                            break;
                        }
                        case 4:{
                            if (!readOnly) {
                                editItem(baseItems.get(position), 0);
                            }
                            break;
                        }
                        case 5:{
                            if (!readOnly) {
                                pickStartDate(baseItems.get(position));
                            }
                            break;
                        }
                        case 6:{
                            if (!readOnly) {
                                editItem(baseItems.get(position), 1);
                            }
                            break;
                        }
                        case 7:{
                            if (!readOnly) {
                                editItem(baseItems.get(position), 1);
                            }
                            break;
                        }
                        case 8:{
                            if (!readOnly) {
                                editItem(baseItems.get(position), 1);
                            }
                            break;
                        }
                        default:
                            break;

                    }

                }
            });
            // Positions follow dateItems: 0 start date, 1 duration, 2 contract price. Duration and
            // price open the editor with type 1. In read-only mode every tap is ignored.
            lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (!readOnly) {
                        switch (position) {
                            case 0:
                                pickStartDate(dateItems.get(position));
                                break;
                            case 1:
                                editItem(dateItems.get(position), 1);
                                break;
                            case 2:
                                editItem(dateItems.get(position), 1);
                                break;
                            case 3:
                                editItem(dateItems.get(position), 1);
                                break;
                            default:
                                break;

                        }
                    }
                }
            });
        }
    }

    /**
     * 显示项目效果图及张数
     */
    private void showProjectImages() {
        if (project.getFiles() != null) {
            // The total count is shown only when it is above zero. With an empty list the previous
            // count text stays.
            final int img_count = project.getFiles().size();
            imgCount.setText("效果图");
            if (img_count > 0) {
                tvCount.setText("共" + img_count + "张");
            }
            // Caps the slots at three. For example, 5 files give max 3 and "共5张", and 2 files give
            // max 2 with the third view hidden. An empty list gives max 0: the first view stays
            // visible, but no thumbnail is loaded into it.
            int max = img_count >= 3 ? 3 : img_count;
            switch (max) {
                case 0: {
                    proImg1.setVisibility(View.VISIBLE);
                    proImg2.setVisibility(View.GONE);
                    proImg3.setVisibility(View.GONE);
                    break;
                }
                case 1: {
                    proImg1.setVisibility(View.VISIBLE);
                    proImg2.setVisibility(View.GONE);
                    proImg3.setVisibility(View.GONE);
                    break;
                }
                case 2: {
                    proImg1.setVisibility(View.VISIBLE);
                    proImg2.setVisibility(View.VISIBLE);
                    proImg3.setVisibility(View.GONE);
                    break;
                }
                case 3: {
                    proImg1.setVisibility(View.VISIBLE);
                    proImg2.setVisibility(View.VISIBLE);
                    proImg3.setVisibility(View.VISIBLE);
                    break;
                }
                default:
                    break;
            }

            // Each visible slot loads its file's small thumbnail. A tap opens the full-image
            // viewer at that slot's index with every file URL, built from project at tap time. It
            // only opens when the helper accepts the file list's first entry as an image.
            for (int i = 0; i < max; i++) {
                switch (i) {
                    case 0:
                        GlideLoadUtils.getInstance().glideLoad(context, (project.getFiles().get(i)).getSmall_thumbnail(), proImg1);
                        proImg1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (project.getFiles() != null && YUtils.checkFilesFirstIsImg(project.getFiles())) {
                                    int length = project.getFiles().size();
                                    String[] imgs = new String[length];
                                    for (int i1 = 0; i1 < length; i1++) {
                                        imgs[i1] = project.getFiles().get(i1).getUrl();
                                    }
                                    startActivity(new Intent(context, ImageDetailsActivity.class)
                                            .putExtra("image_array", imgs).putExtra("image_position", 0));
                                    overridePendingTransition(R.anim.push_in_detail, R.anim.push_out_detail);
                                }
                            }
                        });


                        break;
                    case 1:
                        GlideLoadUtils.getInstance().glideLoad(context, (project.getFiles().get(i)).getSmall_thumbnail(), proImg2);
                        proImg2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (project.getFiles() != null && YUtils.checkFilesFirstIsImg(project.getFiles())) {
                                    int length = project.getFiles().size();
                                    String[] imgs = new String[length];
                                    for (int i1 = 0; i1 < length; i1++) {
                                        imgs[i1] = project.getFiles().get(i1).getUrl();
                                    }
                                    startActivity(new Intent(context, ImageDetailsActivity.class)
                                            .putExtra("image_array", imgs).putExtra("image_position", 1));
                                    overridePendingTransition(R.anim.push_in_detail, R.anim.push_out_detail);
                                }
                            }
                        });
                        break;
                    case 2:
                        GlideLoadUtils.getInstance().glideLoad(context, (project.getFiles().get(i)).getSmall_thumbnail(), proImg3);
                        proImg3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (project.getFiles() != null && YUtils.checkFilesFirstIsImg(project.getFiles())) {
                                    int length = project.getFiles().size();
                                    String[] imgs = new String[length];
                                    for (int i1 = 0; i1 < length; i1++) {
                                        imgs[i1] = project.getFiles().get(i1).getUrl();
                                    }
                                    startActivity(new Intent(context, ImageDetailsActivity.class)
                                            .putExtra("image_array", imgs).putExtra("image_position", 2));
                                    overridePendingTransition(R.anim.push_in_detail, R.anim.push_out_detail);
                                }
                            }
                        });
                        break;
                    default:
                        break;

                }

            }
        } else {
            // A null file list shows the default picture in the first slot and clears any bitmap
            // loaded there before.
            tvCount.setText("共0张");
            proImg1.setVisibility(View.VISIBLE);
            proImg2.setVisibility(View.GONE);
            proImg3.setVisibility(View.GONE);
            proImg1.setBackgroundResource(R.drawable.ttjd_image_default);
            proImg1.setImageBitmap(null);
        }
    }

    @OnClick({R.id.head_riv})
    public void onClick() {
        if (!readOnly && project != null)  //true标识只能查看，false标识可以编辑
        {
            startActivity(new Intent(context, MyHeadImageDetailsActivity.class).putExtra("image", project.getIcon_url())
                    .putExtra("project",true).putExtra("project_id",projectId));
            overridePendingTransition(R.anim.push_in_detail, R.anim.push_out_detail);
        }
    }

    @OnClick({R.id.join_btn, R.id.ll_show_pics})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.join_btn: {
                startActivity(new Intent(context, AddFriendsFinishActivity.class).putExtra("add_project", true)
                        .putExtra("project_id", project.getS_id()));
                break;
            }
            case R.id.ll_show_pics:
                startActivityForResult(new Intent(context, UpdatePhotoActivity.class)
                        .putExtra("project_id", projectId).putExtra("title", "效果图")
                        .putExtra("isLook", !(!readOnly && manageMode))
                        .putExtra("files", project != null ? project.getFiles() : null), 100);
                break;
            default:
                break;
        }
    }

    /**
     * 打开编辑页修改单项信息
     */
    private void editItem(LfCommonInfoItem item, int type) {
        // Picks per-key arguments for the shared field editor; every call asks for result code
        // 2001. The numeric argument after the current value is 10 for name and price, 20 for
        // company, 6 for leader, 4 for duration and 8 for jzmj. Any other key gets 30 and the
        // fixed project-name title.
        if ("htzj".equals(item.getKey())) {
            ModifyPersonInfoActivity.start(this, item.getKey(), item.getTitle(), "请输入" + item.getTitle(), item.getValue(), 10, type, true, 1, 2001);
        }else if ("name".equals(item.getKey())){
            ModifyPersonInfoActivity.start(this, item.getKey(), item.getTitle(), "请输入" + item.getTitle(), item.getValue(), 10, type, true, 1, 2001);
        } else if ("sgdw".equals (item.getKey())){
            ModifyPersonInfoActivity.start(this, item.getKey(), item.getTitle(), "请输入" + item.getTitle(), item.getValue(), 20, type, false, 2, 2001);
        }else if ("xmjl".equals(item.getKey())){
            ModifyPersonInfoActivity.start(this, item.getKey(), item.getTitle(), "请输入" + item.getTitle(), item.getValue(), 6, type, true, 1, 2001);
        }else if ("days".equals(item.getKey())){
            ModifyPersonInfoActivity.start(this, item.getKey(), item.getTitle(), "请输入" + item.getTitle(), item.getValue(), 4, type, true, 1, 2001);
        }else if ("jzmj".equals(item.getKey())){
            ModifyPersonInfoActivity.start(this, item.getKey(), item.getTitle(), "请输入" + item.getTitle(), item.getValue(), 8, type, true, 1, 2001);
        }else {
            ModifyPersonInfoActivity.start(this, item.getKey(), "项目名称", "请输入" + item.getTitle(), item.getValue(), 30, type, false, 3, 2001);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any screen that answers with result code 2001 and "content" counts as a single-field
        // edit, whatever the request code. "flag" names the project field and "content" holds its
        // new value, sent as one update.
        if (resultCode == 2001 && data != null && data.hasExtra("content")) {
            String content = data.getStringExtra("content");
            String flag = data.getStringExtra("flag");
            Map<String, String> params = new HashMap<>();
            params.put(flag, content);
            updateProject(params);
        }
        // Request 14 with RESULT_OK carries a local image path, which starts the icon upload
        // chain.
        if (resultCode == RESULT_OK && requestCode == 14) {
            String filePath = data.getStringExtra("file_path");
            uploadImage(filePath);
        }
        // The description editor's text is shown directly; nothing here sends it to the server.
        if (requestCode == 100 && resultCode == 5 && data != null) {
            if (data.hasExtra("content")) {
                String desc = data.getStringExtra("content");
                etDesc.setText(desc);
            }
        } else if (requestCode == 100 && resultCode == 6 && data != null) {
            if (data.hasExtra("project")) {
                project = (Project) (data.getSerializableExtra("project"));
                showProjectDetails();
            }
        } else if (requestCode == 100 && resultCode == 7) {
            project.setFiles(null);
            showProjectImages();
        } else if (requestCode == 1000 && resultCode == 1008) {    //地图选点返回
            // Clearing needsRefresh stops the onResume that follows from reloading before the
            // update lands; the update's own reload redraws on success. Missing coordinates
            // default to 0, and all four values are sent as strings.
            needsRefresh = false;
            String address = data.getStringExtra("address");
            String poi = data.getStringExtra("poi");
            Double lat = data.getDoubleExtra("lat", 0);
            Double lng = data.getDoubleExtra("lng", 0);
            Log.i("123", address + lat + lng);
            Map<String, String> params = new HashMap<>();
            params.put("map_address", address);
            params.put("poi", poi);
            params.put("lng", lng + "");
            params.put("lat", lat + "");
            updateProject(params);

        }
    }

    /**
     * Registers the upload with the server using the file's extension, then passes the file and
     * the returned key and token on to uploadToQiniu. The extension is the text after the last
     * dot, lower-cased: "IMG_1.JPG" gives "jpg". Without a dot it falls back to "png".
     */
    private void uploadImage(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            java.io.File file = new java.io.File(filePath);
            if (file != null) {
                int pPos = filePath.lastIndexOf('.');
                String fileend = "png";
                if (pPos != -1) {
                    fileend = filePath.substring(pPos + 1);
                    fileend = fileend.toLowerCase();
                }
                final Call call = ApiRequestService.getInstance(context).uploadFile(fileend, filePath);
                // One progress dialog covers all three steps, and each failure path dismisses it.
                // Cancelling the dialog cancels this server request.
                YUtils.showProgressDialog(ProjectInfoActivity.this, null, true, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        cancelUpload(R.string.user_info_update_cancel);
                        call.cancel();
                    }
                });
                call.enqueue(new Callback<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        JSONObject body = response.body();
                        HttpResult result = new HttpResult(body);
                        if (result != null && result.isSuccess()) {
                            uploadedFile = JSON.parseObject(result.getResult().toString(), FileBean.class);
                            uploadToQiniu(file, uploadedFile);
                        } else {
                            YUtils.showToast("上传失败");
                            YUtils.dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONObject> call, Throwable t) {
                        YUtils.showToast("上传失败");
                        YUtils.dismissProgressDialog();
                    }
                });
            }
        }
    }

    /**
     * 上传文件到七牛，成功后更新项目头像
     */
    private void uploadToQiniu(java.io.File file, final FileBean bean) {
        // Puts the file on Qiniu under the key and token the server issued. Only a non-null, OK
        // ResponseInfo continues to updateProjectIcon. Anything else shows a failure toast and
        // ends the chain.
        UploadManager uploadManager = new UploadManager();
        ParamsBean paramsBean = bean.getParams();
        uploadManager.put(file, paramsBean.getKey(), paramsBean.getToken(),
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + response);
                        if (info == null || !info.isOK()) {
                            YUtils.showToast("上传失败");
                            YUtils.dismissProgressDialog();
                            return;
                        }
                        updateProjectIcon(bean);
                    }
                }, null);
    }

    private void updateProjectIcon(FileBean bean) {
        // Makes the uploaded file id the project's icon. On success the returned project replaces
        // the local one and is redrawn, and projectChanged makes leaving hand it back. On failure
        // only the dialogs are updated.
        ApiRequestService.getInstance(context).updateProjectIcon(bean.getFileid(),projectId).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject body = response.body();
                HttpResult result = new HttpResult(body);
                if (result.isSuccess()) {
                    projectChanged = true;
                    project = JSON.parseObject(result.getResult().toString(), Project.class);
                    if (project != null) {
                        showProjectDetails();
                        resetUploadTask();
                    }
                    YUtils.showProgressDialog(context, "更新信息成功");
                } else {
                    YUtils.showProgressDialog(context, "更新信息失败");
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
     * Acts only when uploadFuture is set: it aborts that upload, shows the reason and clears the
     * handle.
     */
    private void cancelUpload(int reason) {

        if (uploadFuture != null) {
            uploadFuture.abort();
            YUtils.showToast(reason);

            resetUploadTask();
        }
    }

    /**
     * Drops the pending upload handle and closes the progress dialog.
     */
    private void resetUploadTask() {
        uploadFuture = null;
        YUtils.dismissProgressDialog();
    }

    private Runnable updateFailedTask = new Runnable() {

        @Override
        public void run() {
            cancelUpload(R.string.user_info_update_failed);
        }
    };

    /**
     * The dialog is built once. Its starting date and OK handler are set only on that first call,
     * so later openings keep the dialog's own last selection rather than the row's current value.
     * OK always sends the pick as kg_date.
     */
    private void pickStartDate(final LfCommonInfoItem item) {
        if (YUtils.isFastDoubleClick()) return;
        String value = item.getValue();
        if (dateDialog == null) {
            dateDialog = new DateDialog(this);
            dateDialog.setMessage("选择开工日期");
            dateDialog.setDateYMDStr(value);
            dateDialog.setOnOKListener(new DateDialog.AlertDialogOKListener() {
                @Override
                public void onOKClick() {
                    Map<String, String> params = new HashMap<>();
                    params.put("kg_date", dateDialog.getSelectTime());
                    updateProject(params);
                }
            });
        }
        dateDialog.show();
    }

    /**
     * 更新项目信息
     */
    public void updateProject(Map<String, String> params) {
        // Sends only the fields in params. A success with a result marks projectChanged and
        // reloads the project. The server's message is shown whether the update succeeds or not,
        // and a network failure is silent.
        ApiRequestService.getInstance(context).updateProject(projectId, params).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject body = response.body();
                HttpResult result = new HttpResult(body);
                if (result.isSuccess() && result.getResult() != null) {
                    projectChanged = true;
                    loadProject(projectId);
                    YUtils.showToast(result.getMessage());
                } else {
                    YUtils.showToast(result.getMessage());
                }

            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
            }
        });

    }

    /**
     * Last chosen city id, used to preselect the picker. It is 0 until the user picks one.
     */
    private Integer cityId = 0;

    /**
     * After OK, -1 means the selection is incomplete and only shows a hint, and 0 sends nothing.
     * Any other id goes to the server as the decimal string in the address field: 310100 is sent
     * as "310100".
     */
    private void pickCity() {
        if (YUtils.isFastDoubleClick())return;

        final CitysPickerDialog dialog = new CitysPickerDialog(context);
        dialog.show();
        dialog.setCitys(cityId);
        dialog.setMessage("选择城市");
        dialog.setOnOKListener("确定", new CitysPickerDialog.AlertDialogOKListener() {
            @Override
            public void onOKClick() {
                cityId = dialog.getSelectedCityId();
                if (-1 == cityId) {
                    YUtils.showToast("请选择完整地区名称");
                } else {
                    cityId = dialog.getSelectedCityId();
                    if (cityId != 0) {
                        Map<String, String> params = new HashMap<>();
                        params.put("address", String.valueOf(cityId) + "");
                        updateProject(params);
                    }
                }

            }
        });
    }


    /**
     * Asks whether the user, identified by the stored uid, is a super or a manager for the stored
     * pid. manageMode becomes true if either flag is set and false otherwise. It runs only outside
     * join mode and redraws nothing, so only later reads of manageMode, such as the images button,
     * see the change.
     */
    private void checkManager() {
        ApiRequestService.getInstance(context).check_manager(MyPreferences.getPid(context), MyPreferences.getUid(context))
                .enqueue(new Callback<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        JSONObject body = response.body();
                        HttpResult result = new HttpResult(body);
                        if (result.isSuccess()) {
                            if (result.getResult() != null) {
                                isSuper = result.getResult().optBoolean("is_super");
                                isManager = result.getResult().optBoolean("is_manager");
                                if (!isSuper && !isManager){
                                    manageMode = false;
                                }else if (isSuper || isManager){
                                    manageMode = true;
                                }

                            }
                        } else {
                            YUtils.showToast(result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONObject> call, Throwable t) {
                    }
                });
    }
}
