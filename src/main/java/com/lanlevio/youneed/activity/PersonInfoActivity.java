/*
 * Shows one person's profile, optionally inside a project, and offers chat, permission, removal
 * and add-friend actions. onCreate reads the "person" and optional "project" extras and loads the
 * viewer's own Person row for that project from the local database into me. It also hides the
 * add-friend button when the person is already a stored friend, then lets setPowerVis pick which
 * project controls to show. Each onResume posts a GET_USERINFO request, and its callback stores
 * the returned PersonInfo and fills the views. onClick opens SetPowerActivity, posts REMOVE_PERSON
 * after a confirm dialog, or opens AddFriendsFinishActivity; fasong opens ChatActivity.
 */
package com.lanlevio.youneed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.view.contact.SortModel;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.dialog.AbstractBaseAlert;
import com.lanlevio.youneed.dialog.OkCancelAlertDialog;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.imactivity.ChatActivity;
import com.lanlevio.youneed.model.Fridend;
import com.lanlevio.youneed.model.Person;
import com.lanlevio.youneed.model.PersonInfo;
import com.lanlevio.youneed.model.Project;
import com.lanlevio.youneed.utils.AddressUtils;
import com.lanlevio.youneed.utils.QueryPowerUtils;
import com.lanlevio.youneed.utils.YUtils;

import java.util.ArrayList;
import java.util.List;

public class PersonInfoActivity extends BaseActivity implements View.OnClickListener {
	private TextView perName;// 人名
	private TextView perNickName;// 昵称
	private TextView txtPerSex;// 性别
	private TextView txtPerBir;// 生日
	private TextView txtPerHK;// 户口所在地
	private ImageView perIcon;// 头像
	private TextView txtCompany;// 公司名
	private TextView txtXueLi;// 学历
	private TextView txtRZ;// 部门
	private TextView txtZW;// 职务
	private TextView txtZC;// 职称
	private TextView txtEmail;// 邮箱
	private TextView txtqq;// QQ
	Person person;
	private int groupId = 0;
	public static String groupName = "";
	/**
	 * Static handle to the most recently created instance; the remove flow uses it as the context
	 * for its confirm and progress dialogs.
	 */
	public static BaseActivity instence;
	private Button btn_add_person;// 添加好友
	private Button btnYiChu;// 移除联系人
	private Project project;
	private LinearLayout lilPersoninfoSetPower;//设置权限
	/**
	 * Viewer's own row in the project, set in onCreate; it stays null without a project extra or a
	 * matching stored row, and setPowerVis then hides both controls.
	 */
	Person me;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instence = this;
		setContentView(R.layout.personinfo);
		person = (Person) this.getIntent().getSerializableExtra("person");
		project = (Project) this.getIntent().getSerializableExtra("project");
		// 得到我的权限
		try {
			if (project != null) {
				// Matching on both the project id and the logged-in uid gives the viewer's role in
				// this particular project, since the same user can have a row per project.
				me = NeedApplication.db.findFirst(Selector.from(Person.class).where("project", "=", project.getId()).and("id", "=", NeedApplication.getHolder().getSpUid()));
			}
		} catch (DbException e) {
			e.printStackTrace();
		}

		perName = (TextView) findViewById(R.id.per_name);
		perNickName = (TextView) findViewById(R.id.per_nick_name);
		txtPerSex = (TextView) findViewById(R.id.txtPerSex);
		txtPerBir = (TextView) findViewById(R.id.txtPerBir);
		txtPerHK = (TextView) findViewById(R.id.txtPerHK);
		perIcon = (ImageView) findViewById(R.id.perIcon);
		txtCompany = (TextView) findViewById(R.id.txtCompany);
		txtXueLi = (TextView) findViewById(R.id.txtXueLi);
		btnYiChu = (Button) findViewById(R.id.btnYiChu);
		btn_add_person = (Button) findViewById(R.id.btn_add_person);
		btnYiChu.setOnClickListener(this);
		btn_add_person.setOnClickListener(this);
		txtRZ = (TextView) findViewById(R.id.txtRZ);
		txtZW = (TextView) findViewById(R.id.txtZW);
		txtZC = (TextView) findViewById(R.id.txtZC);
		txtEmail = (TextView) findViewById(R.id.txtEmail);
		txtqq = (TextView) findViewById(R.id.txtqq);
		lilPersoninfoSetPower = (LinearLayout) findViewById(R.id.lil_personinfo_set_power);
		lilPersoninfoSetPower.setOnClickListener(this);
		/**
		 * 判断是否是好友
		 */
		try {
			// An id found among the stored Fridend rows hides the add-friend button. When findAll
			// returns null or an empty list, the button keeps the visibility from the layout.
			List<Fridend> fridendList = NeedApplication.db.findAll(Fridend.class);
			List<Integer> ids = new ArrayList<Integer>();
			if (fridendList != null) {
				for (Fridend fridend : fridendList) {
					ids.add(fridend.getId());
				}
				if (ids != null && ids.size() > 0) {
					if (ids.contains(person.getId())) {
						btn_add_person.setVisibility(View.GONE);
					} else {
						btn_add_person.setVisibility(View.VISIBLE);
					}
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		// Must run after me is loaded and the views are bound, because it reads both.
		setPowerVis();
	}
	/**
	 * The project manager gets both controls for
	 * anyone but themself. An admin gets them only for someone who is neither an admin nor the
	 * manager. Everyone else, and any view without a project or a stored viewer row, gets neither.
	 */
	private void setPowerVis()
	{
		if(project!=null && me!=null){
			// The manager test compares the viewer's row id with the project's manager id.
			if(me.getId() == project.getManager()){//是不是负责人
				// The self test uses the logged-in uid from the holder, not me.getId().
				if(person.getId() == NeedApplication.getHolder().getUser().getUid()){//不能自己给自己设置权限
					lilPersoninfoSetPower.setVisibility(View.GONE);
					btnYiChu.setVisibility(View.GONE);
				}else{
					lilPersoninfoSetPower.setVisibility(View.VISIBLE);
					btnYiChu.setVisibility(View.VISIBLE);
				}
			}else if(me.isIs_manager()){//是不是管理员
				if(person.isIs_manager() || person.getId() == project.getManager()){//不能给管理员和项目负责人设置权限
					lilPersoninfoSetPower.setVisibility(View.GONE);
					btnYiChu.setVisibility(View.GONE);
				}else{
					lilPersoninfoSetPower.setVisibility(View.VISIBLE);
					btnYiChu.setVisibility(View.VISIBLE);
				}
			}else{
				lilPersoninfoSetPower.setVisibility(View.GONE);
				btnYiChu.setVisibility(View.GONE);
			}
		}else{
			lilPersoninfoSetPower.setVisibility(View.GONE);
			btnYiChu.setVisibility(View.GONE);
		}

	}
	/**
	 * 得到个人信息
	 */
	public void getUserinfo() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("user_id", String.valueOf(person.getId()));
		// The project id comes from the Person passed in, not from the project extra, so it is
		// sent even when no project extra was given.
		params.addBodyParameter("project_id", String.valueOf(person.getProject()));
		HttpCallBackSample callBackSample = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.GET_USERINFO, new HttpCallResultBack() {
			@Override
			public void doResult(HttpResult result) {
				if (!result.isSuccess()) {
					NeedApplication.failureResult(result);
				} else if (result.isSuccess()) {
					// The local PersonInfo shadows the person field, so the field keeps the
					// Intent's object for later clicks. The response is saved before the views are
					// filled, and a save failure only prints the trace.
					PersonInfo person = JSON.parseObject(result.getResult().toString(), PersonInfo.class);
					try {
						NeedApplication.db.saveOrUpdate(person);
					} catch (DbException e) {
						e.printStackTrace();
					}
					perName.setText(person.getRealname());
					perNickName.setText(person.getName());
					txtPerHK.setText(AddressUtils.getShengAndCityNameById(person.getAddress())+"");//后台地址返回的是个地址id
					// The literal string "null" counts as missing here and for department, giving
					// an empty text.
					if (person.getBirthday() == null || "null".equals(person.getBirthday())) {
						txtPerBir.setText("");
					} else {
						txtPerBir.setText(person.getBirthday());
					}
					// Title, sex, email and QQ are written only when present, so a missing value
					// leaves whatever text the view already held from an earlier refresh.
					if (person.getTitle() != null) {
						txtZW.setText(person.getTitle());
					}
					if (person.getSex() != null) {
						if (person.getSex() == false) {
							txtPerSex.setText("女");
						} else {
							txtPerSex.setText("男");
						}
					}

					// 0 shows an empty text; any other id goes through iselectXueLi.
					if (person.getXueli() != 0) {
						txtXueLi.setText(iselectXueLi(person.getXueli()));
					} else {
						txtXueLi.setText("");
					}
					if (person.getCompany() != null) {
						txtCompany.setText(person.getCompany());
					} else {
						txtCompany.setText("");
					}
					if (person.getDepartment() != null && !person.getDepartment().equals("null")) {
						txtRZ.setText(person.getDepartment());
					} else {
						txtRZ.setText("");
					}
					if (person.getZhicheng() != null) {
						txtZC.setText(person.getZhicheng());
					} else {
						txtZC.setText("");
					}
					if (person.getEmail() != null) {
						txtEmail.setText(person.getEmail());
					}
					if (person.getQq() != null) {
						txtqq.setText(person.getQq());
					}
					ImageLoader.getInstance().displayImage(person.getIcon_url(), perIcon, NeedApplication.personOptions);
				}
			}

			@Override
			public void doFailure() {
			}

		});
		callBackSample.setParams(params);
		NeedApplication.post(callBackSample);
	}

	/**
	 * 匹配学历id
	 * 
	 * @param xueli 学历id
	 * @return 学历名称
	 */
	public String iselectXueLi(int xueli) {
		String sxueli = null;
		// xueli_id and xueli are parallel arrays, with xueli_id read as strings for its length and
		// as ints for its values. If xueli_id held 1, 2, 3, input 2 matches index 1 and returns
		// the second entry of xueli. The last match wins, and no match returns null.
		for (int i = 0; i < getResources().getStringArray(R.array.xueli_id).length; i++) {
			if (xueli == getResources().getIntArray(R.array.xueli_id)[i]) {
				sxueli = getResources().getStringArray(R.array.xueli)[i];
			}
		}
		return sxueli;
	}

	// 点击进入聊天
	public void fasong(View view) {
		if (!YUtils.isFastDoubleClick()) {
			// Chat is refused when the profile is the logged-in user's own.
			if (NeedApplication.getHolder().getUser().getUid() == person.getId()) {
				YUtils.showToast(getApplicationContext(), "不能和自己聊天");
			} else {
				Intent intent = new Intent(getApplicationContext(), ChatActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("person", person);
				// The chat partner is addressed by the person's hxusername, passed as "userId".
				bundle.putString("userId", person.getHxusername());
				bundle.putInt("chatType", 1);
				intent.putExtra("from", "chatlist");
				intent.putExtras(bundle);
				startActivity(intent);
				// Finishing removes this profile from the back stack, so leaving the chat does not
				// return here.
				finish();
			}
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Refetching on every resume shows current data after returning from SetPowerActivity or
		// any other screen.
		getUserinfo();//重新调用 得到最新个人信息
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lil_personinfo_set_power:
			if(!YUtils.isFastDoubleClick())
			{
				MobclickAgent.onEvent(context, "myproject-project-lianxiren-7-2");
				// The permission screen opens only when QueryPowerUtils.isProjectOk(context)
				// returns true; the remove action below uses the same check.
				if(QueryPowerUtils.isProjectOk(context)){
					Intent itSet = new Intent(this, SetPowerActivity.class);
					itSet.putExtra("from", "people");
					itSet.putExtra("person", person);
					startActivity(itSet);
				}
			}
			break;
			case R.id.btnYiChu:// 移除联系人
			if (!YUtils.isFastDoubleClick()) {
				if(QueryPowerUtils.isProjectOk(context)){
					new OkCancelAlertDialog(instence, "是否移除", context.getString(R.string.ok), new AbstractBaseAlert.OnPressOKButtonListener() {
						@Override
						public void onOKButtonPressed() {
							// The progress dialog is shown before the request is posted.
							NeedApplication.showDialog("", "正在删除...", instence);
							RequestParams params = new RequestParams();
							params.addBodyParameter("user_id", String.valueOf(person.getId()));
							params.addBodyParameter("project_id", String.valueOf(person.getProject()));
							HttpCallBackSample callBackSample = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.REMOVE_PERSON, new HttpCallResultBack() {
								@Override
								public void doResult(HttpResult result) {
									try {
										// Only a successful response deletes the local Person row,
										// reloads groups through queryAllGroupHttp and closes the
										// page. Any exception in these steps is caught and
										// printed, so the page can stay open.
										if (result.isSuccess()) {
											NeedApplication.db.delete(person);
											queryAllGroupHttp();
											YUtils.showToast(getApplicationContext(), "移除成功");
											finish();
										} else {
											NeedApplication.failureResult(result);
										}
									} catch (Exception e) {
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
					}).show();
				}

			}
			break;
		case R.id.btn_add_person:
			Intent intent = new Intent(PersonInfoActivity.this, AddFriendsFinishActivity.class);
			Bundle bundle = new Bundle();
			// Only s_id is set on the SortModel, and the TYPE_ID type tells
			// AddFriendsFinishActivity to treat the request as a lookup by id.
			SortModel item = new SortModel();
			item.setS_id(person.getId());
			bundle.putSerializable("Type", AddFriendsFinishActivity.RequestType.TYPE_ID);
			bundle.putSerializable("SortModel", item);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
