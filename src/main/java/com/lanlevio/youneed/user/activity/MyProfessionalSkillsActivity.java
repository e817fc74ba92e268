/*
 * Lets the user pick professional skills from three category grids, shows the current picks in a
 * fourth grid, and sends the picked ids to the server. onCreate fetches every skill once, puts
 * each checked one into the checked list and each one into the category list for its type, and
 * builds one adapter per list. onChanged is the adapters' listener callback and keeps the checked
 * grid and the category grids in step. The lists share the same TagTypeBean objects, so a change
 * to a bean's checked flag shows through every list holding it. The title bar's right action
 * gathers the checked ids, and saveSkills posts them and closes the screen on success.
 */
package com.lanlevio.youneed.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.common.activity.UI;
import com.umeng.analytics.MobclickAgent;
import com.view.NoScrollGridView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.TTJDTipTextUtils;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.user.adapter.SkillTagAdapter;
import com.lanlevio.youneed.user.bean.TagTypeBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyProfessionalSkillsActivity extends UI implements SkillTagAdapter.OnSkillChangeListener{

    @Bind(R.id.ngv0)
    NoScrollGridView ngv0;
    @Bind(R.id.ngv1)
    NoScrollGridView ngv1;
    @Bind(R.id.ngv2)
    NoScrollGridView ngv2;
    @Bind(R.id.ngv3)
    NoScrollGridView ngv3;
    /**
     * Backing list for ngv0. The save action still filters by isChecked, so an entry that was
     * unchecked but not yet removed is not sent.
     */
    private ArrayList<TagTypeBean> checkedSkills = new ArrayList<>();
    /**
     * Category lists for ngv1 to ngv3, holding beans of type 0, 1 and 2. A bean of any other type
     * appears in no category grid.
     */
    private ArrayList<TagTypeBean> firstTypeSkills  = new ArrayList<>();
    private ArrayList<TagTypeBean> secondTypeSkills  = new ArrayList<>();
    private ArrayList<TagTypeBean> thirdTypeSkills  = new ArrayList<>();
    private Context uiContext;
    public static MyProfessionalSkillsActivity instance;
    /**
     * The full server list. It stays null until the skill request succeeds, and the rebuild branch
     * of onChanged iterates it.
     */
    private List<TagTypeBean> allSkills;
    private SkillTagAdapter checkedAdapter;
    private SkillTagAdapter firstTypeAdapter;
    private SkillTagAdapter secondTypeAdapter;
    private SkillTagAdapter thirdTypeAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uiContext = this;
        instance = this;
        setContentView(R.layout.act_my_professional_skills);
        ButterKnife.bind(this);
        ngv0.setAdapter(checkedAdapter);

        MyPreferences.getUsername(uiContext);
        MyPreferences.getUserIcon(uiContext);
        MyPreferences.getRealname(uiContext);

        TitleBuilder titleBuilder = new TitleBuilder(MyProfessionalSkillsActivity.this);
        titleBuilder.setBack()
                .setLeftText(TTJDTipTextUtils.backTipTextFromFlag(getIntent().getStringExtra("from")))
                .setMiddleTitleText("我的专业技能")
                .setRightText("完成").setRightTextOrImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a comma-separated id list: checked ids 3 and 7 give "3,7,", and the
                // trailing comma is then cut to "3,7". With nothing checked the string stays empty
                // and is sent as it is.
                String skillIds = "";
                for (TagTypeBean skillBean: checkedSkills) {
                    if (skillBean.isChecked()){
                        skillIds += skillBean.getId()+",";
                    }

                }
                if (skillIds.length() > 0){
                    skillIds = skillIds.substring(0,skillIds.length()-1);
                }
                saveSkills(skillIds);
            }
        });

        // The grids stay empty until this asynchronous request returns. A failed request shows
        // nothing and leaves every list empty.
        Call<JSONObject> call = ApiRequestService.getInstance(uiContext).getAllSkills();
        call.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject responseObj = response.body();
                HttpResult httpResult = new HttpResult(responseObj);
                if (httpResult.isSuccess() && httpResult.getResultArr() != null){
                    allSkills = JSON.parseArray(httpResult.getResultArr().toString(), TagTypeBean.class);
                    if (allSkills != null){
                        // A bean can land in two lists: the checked list and the category list
                        // that matches its type.
                        for (TagTypeBean tagBean: allSkills ){
                            if (tagBean.isChecked()){
                                checkedSkills.add(tagBean);
                            }
                            if (tagBean.getType() == 0){
                                firstTypeSkills.add(tagBean);
                            }else if (tagBean.getType() == 1){
                                secondTypeSkills.add(tagBean);
                            }else if (tagBean.getType() == 2){
                                thirdTypeSkills.add(tagBean);
                            }
                        }

                        // The last argument tags each adapter: 0 for the checked grid, 1 to 3 for
                        // the category grids.
                        checkedAdapter = new SkillTagAdapter(checkedSkills, uiContext,MyProfessionalSkillsActivity.this,0);
                        firstTypeAdapter = new SkillTagAdapter(firstTypeSkills, uiContext,MyProfessionalSkillsActivity.this,1);
                        secondTypeAdapter = new SkillTagAdapter(secondTypeSkills, uiContext,MyProfessionalSkillsActivity.this,2);
                        thirdTypeAdapter = new SkillTagAdapter(thirdTypeSkills, uiContext,MyProfessionalSkillsActivity.this,3);

                        ngv0.setAdapter(checkedAdapter);
                        ngv1.setAdapter(firstTypeAdapter);
                        ngv2.setAdapter(secondTypeAdapter);
                        ngv3.setAdapter(thirdTypeAdapter);

                    }
                    // On success the server message is shown after the grids are filled.
                    YUtils.showToast(httpResult.getMessage());
                }else {
                    YUtils.showToast(httpResult.getMessage());
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
            }
        });
    }

    /**
     * Sends the comma-separated ids. On success the screen closes; otherwise the server message or
     * the connection-failure text is shown and the screen stays open.
     */
    private void saveSkills(String skills) {
        Call<JSONObject> call = ApiRequestService.getInstance(uiContext).update_user_skills(skills);
        call.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject responseObj = response.body();
                HttpResult httpResult = new HttpResult(responseObj);
                if (httpResult.isSuccess()){
                    YUtils.showToast(httpResult.getMessage());
                    MyProfessionalSkillsActivity.this.finish();
                }else {
                    YUtils.showToast(httpResult.getMessage());
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                YUtils.showToast(R.string.connect_failure);
            }
        });
    }

    /**
     * Reports the screen to the analytics library; onPause makes the matching call.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }

    /**
     *
     * @param from 0：删除已选 其他：重建已选列表
     */
    @Override
    public void onChanged(int from) {
        // Example: with the checked list [A type 0 checked, B type 1 unchecked], B is removed and
        // isSecondType stays false, so every type-1 bean gets unchecked.
        if (from == 0){
            // 移除最后一个未选中的项，并记录各类别是否还有已选项
            TagTypeBean toRemove = null;
            boolean isFirstType = false;
            boolean isSecondType = false;
            boolean isThirdType = false;
            for (TagTypeBean skillBean: checkedSkills ) {
                if (skillBean.isChecked()){
                    if (skillBean.getType() == 0){
                        isFirstType = true;
                    }else if (skillBean.getType() == 1){
                        isSecondType = true;
                    }else if (skillBean.getType() == 2){
                        isThirdType = true;
                    }

                }else {
                    // Only the last unchecked entry is kept, so one call removes at most one item.
                    // If none is unchecked, remove(null) finds nothing and the list is unchanged.
                    toRemove = skillBean;
                }
            }
            checkedSkills.remove(toRemove);
            checkedAdapter.notifyDataSetChanged();
            // A category with no checked entry left in the checked list has all its beans cleared,
            // so its grid agrees with what ngv0 shows.
            if (!isFirstType){
                for (TagTypeBean tag0:firstTypeSkills){
                    tag0.setChecked(false);
                    firstTypeAdapter.notifyDataSetChanged();
                }
            }
            if (!isSecondType){
                for (TagTypeBean tag1:secondTypeSkills){
                    tag1.setChecked(false);
                    secondTypeAdapter.notifyDataSetChanged();
                }
            }
            if (!isThirdType){
                for (TagTypeBean tag2:thirdTypeSkills){
                    tag2.setChecked(false);
                    thirdTypeAdapter.notifyDataSetChanged();
                }
            }
        }else {
            // Recomputes the checked list from the flags in allSkills, keeping the order of
            // allSkills. It then sets a fresh adapter on ngv0 rather than notifying the old one.
            checkedSkills.clear();
            for (TagTypeBean skillBean: allSkills ) {
                if (skillBean.isChecked()){
                    checkedSkills.add(skillBean);
                }
            }
            checkedAdapter = new SkillTagAdapter(checkedSkills, uiContext,MyProfessionalSkillsActivity.this,0);
            ngv0.setAdapter(checkedAdapter);
        }
    }
}
