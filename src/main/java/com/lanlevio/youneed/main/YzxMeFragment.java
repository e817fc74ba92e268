/*
 * Shows the signed-in user's profile on a tab screen and opens the related screens. loadUserInfo
 * first draws the locally stored UserInfo for the saved uid, then requests fresh data from the
 * server, saves it locally and redraws through updateUserViews. A load starts on every onResume
 * and whenever the fragment is shown again; hiding it cancels the pending request. Views are bound
 * in onCreateView and cleared in onDestroyView, so updateUserViews checks for null views because a
 * late network callback can find them gone. onClick sends each row to its activity, passing values
 * from the cached user.
 */
package com.lanlevio.youneed.main;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.netease.nim.demo.TTJDApplication;
import com.umeng.analytics.MobclickAgent;
import com.view.CircleImageView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.note.AppItemNoteListActivity;
import com.lanlevio.youneed.common.popwindow.PostSharePopupwindow;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.greendao.gen.UserInfo;
import com.lanlevio.youneed.user.activity.MyGrowthActivity;
import com.lanlevio.youneed.user.activity.MyLevelActivity;
import com.lanlevio.youneed.user.activity.MyProfileActivity;
import com.lanlevio.youneed.user.activity.MySettingActivity;
import com.lanlevio.youneed.user.activity.MyTimeGrowthActivity;
import com.lanlevio.youneed.user.activity.NewSuggestActivity;
import com.lanlevio.youneed.user.activity.TTJDServiceActivity;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class YzxMeFragment extends BaseFragment {
    @Bind(R.id.head_riv) CircleImageView headRiv;
    @Bind(R.id.user_name_tv) TextView nicknameTv;
    @Bind(R.id.user_id_tv) TextView userIdTv;
    @Bind(R.id.setting_ll) LinearLayout settingLl;
    @Bind(R.id.profile_ll) LinearLayout profileLl;
    @Bind(R.id.recommend_sns_ll) LinearLayout recommendSNS;
    @Bind(R.id.tv_age) TextView tvAge;
    @Bind(R.id.iv_has_new) ImageView hasNew;
    @Bind(R.id.tags_tv) TextView tagsTv;
    @Bind(R.id.growth_val_tv) TextView growthValTv;
    @Bind(R.id.time_val_tv) TextView timeValTv;
    @Bind(R.id.level_tv) TextView levelTv;

    /**
     * Created in onCreateView with explicit bounds, because setCompoundDrawables draws nothing for
     * a drawable whose bounds are unset.
     */
    private Drawable maleIcon;
    private Drawable femaleIcon;
    /**
     * Captured in onAttach and used for image loading and for the application holder's setUser
     * call.
     */
    private Context context;
    private PostSharePopupwindow sharePopup;
    private View rootView;

    /**
     * Stores the two strings in the argument bundle under "param1" and "param2".
     */
    public static YzxMeFragment newInstance(String param1, String param2) {
        YzxMeFragment fragment = new YzxMeFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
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

    @Override public void onResume() {
        super.onResume();
        Log.i("查看手机型号",Build.MANUFACTURER.toLowerCase());
        // Reloads on every resume, so changes made on a profile or settings screen appear when the
        // user comes back.
        loadUserInfo();
    }

    /**
     * Queries every activity that matches a MAIN/LAUNCHER intent and returns the class name of the
     * first one whose package equals this app's package, compared without case. Returns null for a
     * null context, when nothing matches, or when the query throws.
     */
    public static String  getLauncherClassName(Context context) {

        if(context == null)
            return null;
        //manager
        PackageManager packageManager = context.getPackageManager();
        //create intent
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        try{
            //通过PackageManager查询出所有可以匹配的Activity
            List<ResolveInfo> resolveinfoList = packageManager.queryIntentActivities(intent,0);

            for (ResolveInfo resolveInfo : resolveinfoList){
                //判断包名是否相同
                if(resolveInfo.activityInfo.applicationInfo.packageName.equalsIgnoreCase(context.getPackageName())){
                    return resolveInfo.activityInfo.name;
                }
            }
        }catch(Exception e){
            // Any exception from the package query is swallowed and reported as null, the same as
            // no match.
            return null;
        }
        return null;
    }
    /**
     * Shared by loadUserInfo, updateUserViews and onClick; it stays null until either the local
     * store or the server supplies a user.
     */
    private UserInfo user;
    private void loadUserInfo() {
        // The saved uid is cast to long to serve as the key for the local DAO lookup.
        user = TTJDApplication.getInstance().getDaoSession().getUserInfoDao().load((long) MyPreferences.getUid(getContext()));
        // The cached copy is drawn right away, so the screen has content while the network request
        // is pending.
        if(user!=null){
           updateUserViews();
        }

        // Kept in a field so onHiddenChanged can cancel it.
        userInfoCall = ApiRequestService.getInstance(getActivity()).getUserInfo();
        userInfoCall.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject json = response.body();
                HttpResult result = new HttpResult(json);

                // The current user is replaced only when the server reports success and sends a
                // result body; otherwise the server message is shown as a toast and the cached
                // views stay.
                if(result.isSuccess() && result.getResult() != null){
                    // The result object is turned back into a string and parsed into UserInfo by
                    // fastjson.
                    user = JSON.parseObject(result.getResult().toString(),UserInfo.class);
                    if(user != null){
                        // Writes the fresh data back, so the next load's cached draw already shows
                        // it.
                        TTJDApplication.getInstance().getDaoSession().getUserInfoDao().update(user);
                    }
                    // Safe to call even when parsing gave null, because updateUserViews does
                    // nothing for a null user.
                    updateUserViews();
                }else {
                    YUtils.showToast(result.getMessage());
                }
            }
            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                // A transport failure only shows a toast; whatever was drawn from the cache stays
                // on screen.
                YUtils.showToast(R.string.connect_failure);
            }
        });
    }

    private Call<JSONObject> userInfoCall;

    /**
     * Pushes the user into the application holder, then fills each view. Each field is checked for
     * null, because this can run from a network callback after onDestroyView has unbound the
     * views.
     */
    private void updateUserViews() {
        if(user != null){
            TTJDApplication.getHolder().setUser(user,context);

            if(nicknameTv != null)
                nicknameTv.setText(TextUtils.isEmpty(user.getRealname()) ? null : user.getRealname());

            if(userIdTv != null)
                userIdTv.setText("建道号："+user.getS_id());

            if(tvAge != null){
                // A true sex flag gets the male icon and false gets the female icon, drawn to the
                // left of the age.
                if(user.getSex()){
                    tvAge.setCompoundDrawables(maleIcon,null,null,null);
                }else {
                    tvAge.setCompoundDrawables(femaleIcon,null,null,null);
                }
                // For example, age 25 becomes " 25岁"; the leading space separates the text from
                // the icon.
                tvAge.setText(" "+user.getAge()+"岁");
            }

            if(!TextUtils.isEmpty(user.getIcon_url()) && headRiv !=null)
                GlideLoadUtils.getInstance().glideLoad(context,user.getIcon_url(),headRiv,0);

            // Unbinding nulls all bound views together, so one check covers the rest.
            if(growthValTv == null)
                return;
            growthValTv.setText(""+user.getGrowth_value());
            timeValTv.setText(""+user.getTime_value());
            // Pads levels below 10 to two digits: level 7 gives "Lv.07" and level 12 gives
            // "Lv.12".
            levelTv.setText("Lv."+(user.getLevel()<10?"0"+user.getLevel():user.getLevel()));

            if(user.getSkill_valus() != null){
                int tagCount = user.getSkill_valus().size();
                String tags = "";
                // Adds "·" after every skill name; the substring below then drops the last one.
                // For example, names A and B give "A·B·" and then "A·B".
                for(int i=0;i<tagCount;i++){
                    tags += user.getSkill_valus().get(i).getName()+"·";
                }
                // An empty list leaves tags at length 0, so the placeholder prompt is shown. A
                // single empty name gives "·", which has length 1 and also falls back to the
                // placeholder.
                String tagString = tags.length()>1 ? tags.substring(0,tags.length()-1) : "赶快完善专业技能吧";
                // Removes any arrow left on the view by an earlier draw that took the null-list
                // branch.
                tagsTv.setCompoundDrawables(null,null,null,null);
                tagsTv.setText(tagString);
            }else {
                // When there is no skill list, an arrow drawable sized to its minimum dimensions
                // is shown next to the prompt.
                Drawable rightDrawable = getResources().getDrawable(R.drawable.dengji_pro);
                rightDrawable.setBounds(0,0,rightDrawable.getMinimumWidth(),rightDrawable.getMinimumHeight());

                tagsTv.setCompoundDrawables(null,null,rightDrawable,null);

                tagsTv.setText("赶快完善专业技能吧");
            }
        }
    }

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         // attachToRoot is false because the fragment manager adds the view itself. rootView is
         // kept as the anchor for the share popup.
         rootView = inflater.inflate(R.layout.main_me_fragment, container, false);
        // Must run before hasNew is read below, since binding is what assigns that field.
        ButterKnife.bind(this,rootView);
        maleIcon = getResources().getDrawable(R.drawable.boy);
        femaleIcon = getResources().getDrawable(R.drawable.girl);
        maleIcon.setBounds(0,0,maleIcon.getMinimumWidth(),maleIcon.getMinimumHeight());
        femaleIcon.setBounds(0,0,femaleIcon.getMinimumWidth(),femaleIcon.getMinimumHeight());
        // A non-null TTJDApplication.verson makes the hasNew indicator visible; otherwise it keeps
        // its layout visibility.
        if(TTJDApplication.verson!=null){
            hasNew.setVisibility(View.VISIBLE);
        }
        return rootView;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Shown and hidden fragments do not get onResume, so this is where a tab that becomes visible
     * again reloads.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            loadUserInfo();
        }else{
            // Cancels the request while the fragment is hidden; the next show starts a new one.
            if(userInfoCall != null)
                userInfoCall.cancel();
        }
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound fields to null; the null checks in updateUserViews depend on this.
        ButterKnife.unbind(this);
    }

    /**
     * One handler for every clickable row, chosen by view ID. The binder's debouncing listeners
     * already filter rapid repeat taps.
     */
    @OnClick({R.id.profile_ll,R.id.ll_memo,R.id.setting_ll,R.id.help_ll,R.id.suggest_ll,R.id.recommend_sns_ll,R.id.level_ll,R.id.growth_ll,R.id.time_growth_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.profile_ll:
                startActivity(new Intent(getContext(),MyProfileActivity.class).putExtra("from","me"));
                break;
            case R.id.ll_memo:
                startActivity(new Intent(getContext(),AppItemNoteListActivity.class).putExtra("from","me"));
                break;
                //我的成长
            case R.id.growth_ll:
                // Before any user has loaded, the growth and time screens receive 0 and the level
                // screen receives 1.
                startActivity(new Intent(getContext(),MyGrowthActivity.class).putExtra("val",user!=null ? user.getGrowth_value() : 0));
                break;
            case R.id.time_growth_ll:
                startActivity(new Intent(getContext(),MyTimeGrowthActivity.class).putExtra("val",user!=null ? user.getTime_value() : 0));
                break;

            case R.id.level_ll:
                startActivity(new Intent(getContext(),MyLevelActivity.class).putExtra("lv",user!=null ? user.getLevel() : 1));
                break;
                //帮助反馈
            case R.id.help_ll:
                startActivity(new Intent(getContext(),TTJDServiceActivity.class));
                break;
            case R.id.suggest_ll:
                startActivity(new Intent(getContext(),NewSuggestActivity.class));
                break;
            case R.id.recommend_sns_ll:
                // A second guard: the share action is skipped when YUtils.isFastDoubleClick
                // reports a repeated tap.
                if(!YUtils.isFastDoubleClick()){
                    // Records an analytics event before the popup opens.
                    MobclickAgent.onEvent(getContext(),"tuijianhy-1");
                    // The popup is built on first use and reused on later taps.
                    if(sharePopup==null)
                        sharePopup = new PostSharePopupwindow(getActivity(),"share",null,"推荐给好友",null,null,false);

                    Point point = YUtils.getNavigationBarSize(getContext());
                    // Anchored bottom-centre on rootView and lifted by the y value returned by
                    // YUtils.getNavigationBarSize.
                    sharePopup.showAtLocation(rootView,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,point.y);
                }
                break;
                //设置
            case R.id.setting_ll:
                startActivity(new Intent(getContext(),MySettingActivity.class).putExtra("from","me"));
                break;
        }
    }
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
