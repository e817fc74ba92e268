/*
 * Shows the profile of a user who applied to join the current project and lets the reviewer
 * approve or refuse the application. onCreate reads the person, application and status ids from
 * the launching Intent, then asks the server for the profile using that user id and the current
 * project id; setTexts fills the views once the JSON reply is parsed into person. Approving or
 * refusing makes no server call here: it posts a Message to ApplyProjectActivity.mHandler and
 * closes the page, so that handler must already exist. The action buttons are hidden when status
 * is 1 or 2.
 */
package com.lanlevio.youneed.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.dialog.GroupAlertDialogCustom;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.model.PersonInfo;
import com.lanlevio.youneed.utils.AddressUtils;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.utils.YUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 成员申请的人信息
 */
public class ApplyPersonInfoActivity extends BaseActivity implements
		View.OnClickListener {
	private Button btnApplyBack;// 返回
	private Button btnApplyAgree;// 同意
	private Button btnApplyRefuse;// 拒绝
	private ImageView ivHeadImage;// 头像
	private TextView tvName;// 真实姓名
	private TextView tvNickName;// 用户姓名
	private TextView tvsex;// 性别
	private TextView tvBirthday;// 生日
	private TextView tvHK;// 户口
	private TextView tvXueli;// 学历
	private TextView tvCompany;// 公司名称
	private TextView tvBranch;// 部门名称
	private TextView tvJob;// 职务
	private TextView tvZhiCheng;// 职称
	private TextView tvEmail;// 邮箱
	private TextView tvQQ;// QQ
	private TextView tvMore;// 全部资料
	private LinearLayout lilaApplyTwoButton;// 是否需要隐藏按钮
	private ScrollView scrollViewApply;// 获取需要隐藏的ScrollView
	/**
	 * Application id from the Intent; it is sent back as arg1 of both approve and refuse messages.
	 */
	private int applyId = 0;// 申请ID
	private int personId = 0;// 个人ID
	/**
	 * Only values 1 and 2 hide the action buttons; a missing extra gives 0, so the buttons stay
	 * visible.
	 */
	private int status = 0;// 表示信息状态

	/**
	 * Stays null until the profile reply is parsed; the approve branch checks it before opening
	 * the dialog.
	 */
	private PersonInfo person;// 个人详尽信息

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.applypersoninfo);
		initView();
		// Each extra defaults to 0 when absent, so the profile request would then send user_id
		// "0".
		personId = getIntent().getIntExtra("personId", 0);
		applyId = getIntent().getIntExtra("applyId", 0);
		status = getIntent().getIntExtra("status", 0);
		// The request is asynchronous, so the button visibility below is decided before any
		// profile data arrives.
		getPerInfo();
		// 状态为1（同意）和2（拒绝）时，隐藏两个按钮
		if (status == 1 || status == 2) {
			scrollViewApply.setBottom(2);
			lilaApplyTwoButton.setVisibility(View.GONE);
		}

	}

	/**
	 * initView 初始化控件
	 */
	private void initView() {
		btnApplyBack = findViewById(R.id.btn_apply_back);
		btnApplyBack.setOnClickListener(this);
		btnApplyAgree = findViewById(R.id.btn_apply_agree);
		btnApplyAgree.setOnClickListener(this);
		btnApplyRefuse = findViewById(R.id.btn_apply_refuse);
		btnApplyRefuse.setOnClickListener(this);
		ivHeadImage = findViewById(R.id.iv_apply_perIcon);
		tvName = findViewById(R.id.tv_apply_perName);
		tvNickName = findViewById(R.id.tv_apply_nickName);
		tvsex = findViewById(R.id.tv_apply_PerSex);
		tvBirthday = findViewById(R.id.tv_apply_PerBir);
		tvHK = findViewById(R.id.tv_apply_PerHK);
		tvXueli = findViewById(R.id.tv_apply_XueLi);
		tvCompany = findViewById(R.id.tv_apply_Company);
		tvBranch = findViewById(R.id.tv_apply_branch);
		tvJob = findViewById(R.id.tv_apply_job);
		tvZhiCheng = findViewById(R.id.tv_apply_zhicheng);
		tvEmail = findViewById(R.id.tv_apply_Email);
		tvQQ = findViewById(R.id.tv_apply_QQ);
		lilaApplyTwoButton = findViewById(R.id.lil_apply_twobutton);
		scrollViewApply = findViewById(R.id.scrollView_apply);
	}

	/**
	 * 获取申请人的个人信息
	 */
	private void getPerInfo() {
		// 申请RequestParams 参数
		RequestParams params = new RequestParams();
		params.addBodyParameter("user_id", personId + "");
		// Requires the application holder to already have a current project; its id scopes the
		// profile lookup.
		params.addBodyParameter("project_id", NeedApplication.getHolder()
				.getProject().getId() + "");
		// 初始化请求
		HttpCallBackSample callBackSample = HttpCallBackFactory.initRequest(
				HttpCallBackFactory.TYPE.GET_APPLYPROJECT_USER_INFOMATION,
				new HttpCallResultBack() {

					@Override
					public void doResult(HttpResult result) {
						try {
							// The result is turned into a string and re-parsed; on a JSONException
							// the trace is logged and the views stay empty.
							JSONObject jsonObject = new JSONObject(result
									.getResult().toString());
							// 判断json对象是否成功
							if (jsonObject != null) {
								// fastjson maps the reply's fields onto PersonInfo, and setTexts
								// then runs inside this callback.
								person = JSON.parseObject(jsonObject.toString(),
										PersonInfo.class);
								setTexts();
							}
						} catch (JSONException e) {
							e.printStackTrace();

						}

					}

					@Override
					public void doFailure() {
					}
				});
		callBackSample.setParams(params);
		NeedApplication.post(callBackSample);

	}

	private void setTexts() {
		tvName.setText(person.getRealname());
		// 系统昵称
		if (person.getName() != null && !"null".equals(person.getName())) {
			tvNickName.setText(person.getName());
		} else {
			tvNickName.setText("");
		}
		// Sex arrives as the string "true" (男) or "false" (女); any other value leaves the view
		// text unchanged.
		if (person.getSex() != null) {
			if ("true".equals(person.getSex())) {
				tvsex.setText("男");
			} else if ("false".equals(person.getSex())) {
				tvsex.setText("女");
			}
		}

		tvBirthday.setText(person.getBirthday());
		tvHK.setText(String.valueOf(AddressUtils.getShengAndCityNameById(person
				.getAddress())));
		// Education is an int code: 0, 5, 6, 7, 8 and 9 have labels, and every other code, 1 to 4
		// included, shows empty text.
		switch (person.getXueli()) {

		case 0:
			tvXueli.setText("博士");
			break;
		case 5:
			tvXueli.setText("其他");
			break;
		case 6:
			tvXueli.setText("高中");
			break;
		case 7:
			tvXueli.setText("大专");
			break;
		case 8:
			tvXueli.setText("本科");
			break;
		case 9:
			tvXueli.setText("研究生");
			break;
		default:
			tvXueli.setText("");
			break;
		}

		tvCompany.setText(person.getCompany());
		tvBranch.setText(person.getDepartment());
		tvJob.setText(person.getTitle());
		tvZhiCheng.setText(person.getZhicheng());
		tvEmail.setText(person.getEmail());
		tvQQ.setText(person.getQq());
		// Loads the avatar asynchronously using the shared display options held by
		// NeedApplication.
		ImageLoader.getInstance().displayImage(person.getIcon_url(),
				ivHeadImage, NeedApplication.personOptions);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_apply_back:
			// 直接关闭页面
			finish();
			break;
		case R.id.btn_apply_agree:
			// 弹出分组选择框
			if (person != null) {
				final GroupAlertDialogCustom mydialog = new GroupAlertDialogCustom(
						context);

				mydialog.show();
				mydialog.setMessage("是否同意" + person.getName() + "加入项目？"
						+ "请选择一个分组。");
				mydialog.setOnOKListener("同意",
						new GroupAlertDialogCustom.AlertDialogOKListener() {
							@Override
							public void onOKClick() {
								// 未选择分组时提示，否则通知列表页处理同意
								if (mydialog.getSelectedGroup() == null) {
									YUtils.showToast(context, "请选择一个分组。");
								} else {
									// what 1 means approve, arg1 carries applyId and arg2 the
									// chosen group id; ApplyProjectActivity's handler routes this
									// to doResultApply.
									Message msg = new Message();
									msg.what = 1;
									msg.arg1 = applyId;
									msg.arg2 = mydialog.getSelectedGroup()
											.getId();
									ApplyProjectActivity.mHandler
											.sendMessage(msg);
									// The page closes right after posting; the list page makes the
									// server call and refreshes.
									finish();
								}
							}
						});
				mydialog.setOnCancelListener("取消",
						new GroupAlertDialogCustom.AlertDialogCancelListener() {
							@Override
							public void onCancelClick() {
							}
						});
			}
			break;
		case R.id.btn_apply_refuse:
			// 拒绝申请，通知列表页处理
			Message msg = new Message();
			msg.what = 2;
			msg.arg1 = applyId;
			ApplyProjectActivity.mHandler.sendMessage(msg);
			finish();
			break;

		default:
			break;
		}

	}

}
