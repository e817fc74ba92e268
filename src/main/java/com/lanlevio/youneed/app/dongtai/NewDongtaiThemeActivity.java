/*
 * Lets the user pick a dynamic theme from a server list and hands the chosen text back to the
 * calling screen. initViews creates an empty list shared with AppItemDongtaiThemeListAdapter, plus
 * an alert view shown while that list is empty. onResume then fetches the themes through
 * query_storytheme for the stored project id and refills the same list. A tap on a row sets result
 * code 1001 with the theme text under the key zhuti and closes the screen. The custom theme button
 * opens AddDongtaiThemeActivity instead.
 */
package com.lanlevio.youneed.app.dongtai;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.common.activity.UI;
import com.view.PullToRefreshListView.PullToRefreshBase;
import com.view.PullToRefreshListView.PullToRefreshListView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.lftools.Lf_AlertView;
import com.lanlevio.youneed.lftools.TypeFlagEnum;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 *  动态主题
 */

public class NewDongtaiThemeActivity extends UI {

    Lf_AlertView emptyView;

    TextView customThemeButton;

    private PullToRefreshListView themeListView;

    private List<DongtaiTheme> themes;

    private AppItemDongtaiThemeListAdapter themeAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.act_dongtaitheme);
        ButterKnife.bind(this);
        TitleBuilder builder = new TitleBuilder(this);
        builder.setMiddleTitleText("选择动态主题").setRightTextEnable(false).setBack().setLeftTextOrImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initViews();
    }

    private void initViews() {
        // The alert view starts out with load(true); queryThemes later calls load(false) on it
        // when the server returns no array.
        emptyView = new Lf_AlertView(this).initByTypeFlag(TypeFlagEnum.DONG_TAI_THEME, true, 0).load(true);

        themeListView = (PullToRefreshListView) findViewById(R.id.lv);
        customThemeButton = (TextView) findViewById(R.id.tv_zidingyizhuti);

        // Pulling is disabled, so only onResume refreshes the list.
        themeListView.setMode(PullToRefreshBase.Mode.DISABLED);

        themes = new ArrayList<DongtaiTheme>();
        themeAdapter = new AppItemDongtaiThemeListAdapter(this, themes);

        themeListView.setAdapter(themeAdapter);

        themeListView.setEmptyView(emptyView);

        customThemeButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AddDongtaiThemeActivity.class);
                startActivity(intent);
            }
        });

        themeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //返回主题
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The position is lowered by one to index themes, because the list view counts one
                // row ahead of the first theme; position 1 picks themes.get(0).
                bundle.putString("zhuti",themes.get(position - 1).getContent());
                intent.putExtras(bundle);
                setResult(1001, intent);
                finish();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Querying on every resume also reloads the list after the user returns from
        // AddDongtaiThemeActivity.
        queryThemes();
    }

    /**
     * 	查询主题
     */
    private void queryThemes(){
        ApiRequestService.getInstance(context).query_storytheme(MyPreferences.getPid(context)).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult result = new HttpResult(response.body());
                // A parsed array replaces the list's contents in place, so the adapter keeps the
                // same reference; a null parse leaves the old themes shown. A missing array
                // empties the list, and a failed result only shows the server message.
                if(result.isSuccess()){
                    if(result.getResultArr()!= null){
                        List<DongtaiTheme> dts = JSON.parseArray(result.getResultArr().toString(), DongtaiTheme.class);
                        if(dts != null){
                            themes.clear();
                            themes.addAll(dts);
                            themeAdapter.notifyDataSetChanged();
                        }

                    }else{
                        themes.clear();
                        emptyView.load(false);
                        themeAdapter.notifyDataSetChanged();
                    }
                }else{
                    YUtils.showToast( result.getMessage());
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {

            }
        });
    }

}
