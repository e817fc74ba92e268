/*
 * Builds the user's profile ("me") screen: an avatar, a nickname and a set of rows that each open
 * another screen or action. onAttach keeps the host activity, onCreateView inflates the layout,
 * and onActivityCreated looks the views up through that activity and registers this fragment as
 * their shared click listener. onResume refills the avatar and nickname from the user held by
 * NeedApplication each time the screen returns to the foreground, and onClick routes taps by view
 * id behind a YUtils.isClickOk gate. onActivityResult hands results to the share SDK so that
 * single sign-on flows started from the share popup can finish.
 */
package com.lanlevio.youneed.framework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.view.RoundedImageView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.activity.CommonWebViewActivity;
import com.lanlevio.youneed.activity.MyBusinessCardActivity;
import com.lanlevio.youneed.activity.MyCollectionsActivity;
import com.lanlevio.youneed.activity.SettingActivity;
import com.lanlevio.youneed.activity.SplashActivity;
import com.lanlevio.youneed.activity.SuggestActivity;
import com.lanlevio.youneed.activity.SystemAboutActivity;
import com.lanlevio.youneed.activity.UpdatePersonActivity;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.constant.Convert;
import com.lanlevio.youneed.popwindow.PostSharePopupwindow;
import com.lanlevio.youneed.utils.YUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.jivesoftware.smack.util.Base64;
import org.json.JSONException;
import org.json.JSONObject;

public class MeFragment extends Fragment implements View.OnClickListener {

	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";

	private String mParam1;
	private String mParam2;
	private LinearLayout profileLL;
	private LinearLayout suggestLL;
	private View rootView;
	private LinearLayout collectLL;
	private LinearLayout helpLL;
	private LinearLayout currentVerLL;
	private LinearLayout settingLL;

	private Activity context;
	/**
	 * Static, so the field is shared by every instance and points at the view found by the most
	 * recently run onActivityCreated.
	 */
	public static RoundedImageView headIV;
	private TextView nickNameTV;
	private MeFragment instance;
	private LinearLayout snsShareLL;
	private PostSharePopupwindow shareWindow;
	private ImageView ivCode;
	public static String filepath;
	private ImageView ivHasNew;
	/**
	 * Created once per fragment when the field is initialised, and read only in onActivityResult
	 * to find the SSO handler.
	 */
	private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

	/**
	 * The two strings go into the arguments Bundle, which the framework keeps and restores when it
	 * recreates the fragment.
	 */
	public static MeFragment newInstance(String param1, String param2) {
		MeFragment fragment = new MeFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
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
		// Both the user and its icon URL must be non-null before anything is loaded; otherwise
		// only the placeholder nickname is set and headIV keeps whatever it already shows.
		if (NeedApplication.getHolder().getUser() != null && NeedApplication.getHolder().getUser().getIcon_url() != null) {
			ImageLoader.getInstance().displayImage(NeedApplication.getHolder().getUser().getBig_icon_url(), headIV, NeedApplication.personOptions);
			// A tester user still gets the avatar but shows the same placeholder nickname as a
			// missing user.
			if (NeedApplication.getHolder().getUser().isTester()) {
//				游客
				nickNameTV.setText("游客");
			} else {
				nickNameTV.setText(NeedApplication.getHolder().getUser().getName());
			}
		} else {
			nickNameTV.setText("游客");
		}
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		instance = this;
		// The lookups go through the activity rather than rootView, so they depend on the inflated
		// layout already being in the activity's view hierarchy, which holds once
		// onActivityCreated runs; context was set earlier in onAttach.
		collectLL = (LinearLayout) context.findViewById(R.id.collect_ll);
		helpLL = (LinearLayout) context.findViewById(R.id.help_ll);
		profileLL = (LinearLayout) context.findViewById(R.id.profile_ll);
		suggestLL = (LinearLayout) context.findViewById(R.id.suggest_ll);
		snsShareLL = (LinearLayout) context.findViewById(R.id.recommend_sns_ll);
		currentVerLL = (LinearLayout) context.findViewById(R.id.current_ver_ll);
		settingLL = (LinearLayout) context.findViewById(R.id.setting_ll);
		headIV = (RoundedImageView) context.findViewById(R.id.head_riv);
		nickNameTV = (TextView) context.findViewById(R.id.nickname_tv);
		ivCode = (ImageView) context.findViewById(R.id.iv_me_frag_code);
		ivCode.setOnClickListener(this);
		collectLL.setOnClickListener(this);
		helpLL.setOnClickListener(this);
		profileLL.setOnClickListener(this);
		suggestLL.setOnClickListener(this);
		snsShareLL.setOnClickListener(this);
		currentVerLL.setOnClickListener(this);
		settingLL.setOnClickListener(this);
		headIV.setOnClickListener(this);
		ivHasNew = (ImageView) context.findViewById(R.id.iv_has_new);
		// The static flag is read once here, so a later change to it is not shown until the view
		// is built again; INVISIBLE keeps the badge's layout space.
		if (SplashActivity.hasNew) {
			ivHasNew.setVisibility(View.VISIBLE);
		}else {
			ivHasNew.setVisibility(View.INVISIBLE);

		}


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

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		rootView = inflater.inflate(R.layout.fragment_pm_me, container, false);
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context = activity;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

	}

	@Override
	public void setArguments(Bundle args) {
		super.setArguments(args);

	}

	@Override
	public void onClick(View view) {

		// Every tap passes through this check first; when it returns false the tap does nothing.
		if (YUtils.isClickOk(context, true)) {

			switch (view.getId()) {
				case R.id.profile_ll:
					MobclickAgent.onEvent(context, "gerenxinxi-1");
					Intent intent = new Intent(context, UpdatePersonActivity.class);
					startActivity(intent);
					break;


				case R.id.iv_me_frag_code:

					// The business card screen gets the user's name, icon URL and a QR code URL
					// built from a small JSON payload.
					Intent it = new Intent(context, MyBusinessCardActivity.class);
					it.putExtra("name", NeedApplication.getHolder().getUser().getName());
					it.putExtra("headUrl", NeedApplication.getHolder().getUser().getIcon_url());
					JSONObject object = new JSONObject();
					try {
						object.put("action", "user");
						// Timestamp in whole seconds: 12,345,678 ms divided by 1000 gives 12,345.
						object.put("timeline", System.currentTimeMillis() / 1000);
						object.put("user_id", NeedApplication.getHolder().getSpUid());
					} catch (JSONException e) {
						e.printStackTrace();
					}

					// The JSON text is turned into bytes with the platform default charset and
					// Base64-encoded. Base64 can contain '+', '/' and '=', which carry other
					// meanings in a query string, so the result is URL-encoded next; if that
					// throws, json64 keeps the raw Base64 text.
					String json64 = Base64.encodeBytes(object.toString().getBytes());
					try {
						json64 = URLEncoder.encode(json64, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

					// Final form is Convert.hosturl followed by the path and the encoded payload
					// as parameter p.
					it.putExtra("codeUrl", Convert.hosturl + "ns/sys/qrcode?p=" + json64);
					startActivity(it);
					break;

				case R.id.collect_ll:
					Intent intent3 = new Intent(context, MyCollectionsActivity.class);
					startActivity(intent3);
					break;

				case R.id.help_ll:

					MobclickAgent.onEvent(context, "shouye-bangzhu-1");
					// The analytics event is recorded on every tap, but the help page opens only
					// when the user has a non-null phone number.
					if (NeedApplication.getHolder().getUser().getTel() != null) {

						Intent it2 = new Intent(context, CommonWebViewActivity.class);
						it2.putExtra("type", "help");
						startActivity(it2);
					}

					break;

				case R.id.suggest_ll:

					Intent itFeedBack = new Intent(context, SuggestActivity.class);
					startActivity(itFeedBack);

					break;

				case R.id.recommend_sns_ll:

					MobclickAgent.onEvent(context, "tuijianhy-1");

					// A new popup is created on each tap and shown at the bottom centre of this
					// fragment's root view.
					shareWindow = new PostSharePopupwindow(context, "paogram", null, null);
					shareWindow.showAtLocation(rootView, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
					break;

				case R.id.current_ver_ll:
					// getActivity() is the same activity as context while the fragment is
					// attached.
					Intent itAbout=new Intent(getActivity(),SystemAboutActivity.class);
					getActivity().startActivity(itAbout);
					break;

				case R.id.setting_ll:
					MobclickAgent.onEvent(context, "xitongshezhi-1");
					Intent intent1 = new Intent(context, SettingActivity.class);
					startActivity(intent1);
					break;

				default:
					break;
			}
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Pass SSO authorization results back to the share SDK
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		// Request codes with no matching SSO handler give null and are ignored here.
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

}
