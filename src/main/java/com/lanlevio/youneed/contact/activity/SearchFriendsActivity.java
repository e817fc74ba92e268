/*
 * Lets the user type an ID and open either a user's profile or a project's info page; which one
 * depends on the boolean "search_pro" intent extra read in onCreate. Typing shows a tappable
 * result row echoing the text. Tapping it sends one asynchronous request through
 * ApiRequestService. On a successful, non-null result the reply is parsed with fastjson and the
 * matching activity is started. A lookup rejected by the server reveals the no-result layout, and
 * the next edit hides it again. The shared searchCall field keeps the last request so edits and
 * the back button can cancel it.
 */
package com.lanlevio.youneed.contact.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.widget.ClearableEditTextWithIcon;
import com.umeng.analytics.MobclickAgent;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.greendao.gen.Project;
import com.lanlevio.youneed.greendao.gen.UserInfo;
import com.lanlevio.youneed.project.activity.ProjectInfoActivity;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchFriendsActivity extends UI implements View.OnClickListener{

    private ImageView backButton;
    /**
     * Shown after a lookup is rejected or a project id fails to parse; hidden by every text
     * change.
     */
    private RelativeLayout noResultLayout;
    /**
     * Result row echoing the typed text; visible only while the field is non-empty, and tapping it
     * starts the lookup.
     */
    private RelativeLayout searchResultLayout;
    private TextView phoneNumberText;
    @Bind(R.id.et_search)
    ClearableEditTextWithIcon etSearch;
    @Bind(R.id.tip_tv)
    TextView tipTv;

    /**
     * Last user parsed from a successful user search; only its id is read, to open the profile
     * page.
     */
    private UserInfo searchedUser;

    /**
     * Chooses project lookup over user lookup; stays false unless the launching intent carries
     * search_pro.
     */
    private boolean projectSearch = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_search_friends);
        ButterKnife.bind(this);
        if(getIntent().hasExtra("search_pro")) {
            projectSearch = getIntent().getBooleanExtra("search_pro",false);
        }
        // Runs after the flag is read, because the field's hint depends on it.
        initViews();
    }

    /**
     * Reassigned by each search, so only the most recent request can be cancelled.
     */
    private Call<JSONObject> searchCall;
    private void searchUser(){
        searchCall = ApiRequestService.getInstance(this).query_user_by_text(etSearch.getText().toString());
        searchCall.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject jsonObject = response.body();
                HttpResult result = new HttpResult(jsonObject);
                // A lookup counts as found only when HttpResult reports success and carries a
                // result; anything else shows the no-result layout.
                if(result.isSuccess() && result.getResult() != null){
                    searchedUser = JSON.parseObject(result.getResult().toString(),UserInfo.class);
                    // If parsing yields null, the screen stays unchanged: no navigation and no
                    // no-result layout.
                    if(searchedUser != null) {
                        startActivity(new Intent(SearchFriendsActivity.this,PrivatePersonActivity.class).
                                putExtra("user_id",searchedUser.getS_id()));
                    }
                }else{
                    noResultLayout.setVisibility(View.VISIBLE);
                    searchResultLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                // Transport failures only show a toast; the result row and no-result layout keep
                // their current state.
                YUtils.showToast(t);
            }
        });
    }

    private void searchProject(){
        Long projectId;
        // The text must parse as a Long; input such as "12a" or a number above Long.MAX_VALUE is
        // reported as not found without any request.
        try {
            projectId = Long.valueOf(etSearch.getText().toString());
        } catch (NumberFormatException e) {
            tipTv.setText("该项目不存在");
            noResultLayout.setVisibility(View.VISIBLE);
            searchResultLayout.setVisibility(View.GONE);
            return;
        }
        searchCall = ApiRequestService.getInstance(this).getProjectById(projectId);
        searchCall.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject jsonObject = response.body();
                HttpResult result = new HttpResult(jsonObject);
                if(result.isSuccess() && result.getResult() != null){
                    Project project = JSON.parseObject(result.getResult().toString(),Project.class);
                    if(project != null) {
                        // Every project opened from here is started with the join extra set to
                        // true.
                        startActivity(new Intent(SearchFriendsActivity.this,ProjectInfoActivity.class).
                                putExtra("project_id",project.getS_id()).putExtra("join",true));
                    }
                }else{
                    tipTv.setText("该项目不存在");
                    noResultLayout.setVisibility(View.VISIBLE);
                    searchResultLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                YUtils.showToast(t);
            }
        });
    }

    private void initViews(){
        backButton = (ImageView)findViewById(R.id.fanhui);
        backButton.setOnClickListener(this);
        noResultLayout = (RelativeLayout)findViewById(R.id.rl_nohavepersion);
        searchResultLayout = (RelativeLayout)findViewById(R.id.rl_search);
        searchResultLayout.setOnClickListener(this);
        phoneNumberText = (TextView)findViewById(R.id.tv_iphonenumber);
        etSearch = (ClearableEditTextWithIcon)findViewById(R.id.et_search);
        etSearch.setIconResource(R.drawable.friendsmallsearch);
        etSearch.setHint(projectSearch ? "项目ID" : "用户ID");
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: typing "42" shows the row with the text 42. Clearing the field hides
                // the row and cancels any pending lookup.
                if(!TextUtils.isEmpty(etSearch.getText().toString())){
                    searchResultLayout.setVisibility(View.VISIBLE);
                    phoneNumberText.setText(etSearch.getText().toString());
                }else{
                    searchResultLayout.setVisibility(View.GONE);
                    if(searchCall != null) searchCall.cancel();
                }
                // Any edit clears an earlier not-found result.
                noResultLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fanhui:
                onBackPressed();
                // The pending lookup is cancelled when the user leaves through the back button.
                if(searchCall != null) searchCall.cancel();
                break;
            case R.id.rl_search:
                // A tap that YUtils.isFastDoubleClick rejects sends no request.
                if (!YUtils.isFastDoubleClick()) {
                    if(projectSearch){
                        searchProject();
                    }else{
                        searchUser();
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking, paired with the onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
