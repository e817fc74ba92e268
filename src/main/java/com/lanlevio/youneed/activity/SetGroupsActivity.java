/*
 * Lets the user move a contact (the intent's "person") into another group of the current project,
 * optionally with a manager flag, and then reach a separate permission screen. onCreate loads the
 * project's groups from the local database and lights the indicator for the group named in the
 * static PersonInfoActivity.groupName. Each row click lights one indicator, looks up that group's
 * id by name into groupId and closes the permission gate. Ok posts the change. On success the code
 * chains changeGroup → queryPerson → refreshPerson → queryGroup → refreshGroup, and only the last
 * step reopens the gate and closes the progress dialog opened on submit.
 */
package com.lanlevio.youneed.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.easemob.chatuidemo.video.util.AsyncTask;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.model.Group;
import com.lanlevio.youneed.model.Person;
import com.lanlevio.youneed.utils.YUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks itself: onClick switches on the view id of the rows, the back and ok buttons, and
 * the permission layout.
 */
public class SetGroupsActivity extends Activity implements View.OnClickListener {
	/**
	 * Holds the project's groups, which every row click scans by name to find an id. If the
	 * database query in onCreate throws, the list stays empty, so row clicks then leave groupId
	 * unchanged.
	 */
	private List<Group> listgroup = new ArrayList<Group>();

	/**
	 * These buttons get no click listener. They only show selection through their background, with
	 * round drawables for groups and square drawables for the manager indicator.
	 */
	private Button btnSetGroupsBack, btnSetGroupsJianShe, btnSetGroupsJianLi;
	private Button btnSetGroupsKanCha, btnSetGroupsShiGong;
	private Button btnSetGroupsSheJi, btnSetGroupsJingLiBu;
	private Button btnSetGroupsCaiLiao, btnSetGroupsWeiFenZu,
			btnSetGroupsGuanLiYuan;
	private Button btnSetGroupsXingZheng, btnSetGroupsLaoWu,
			btnSetGroupsZhuanYe;
	private Button btnSetGroupsOk;
	private TextView tvSetGroupsMessage;
	/**
	 * Clickable rows that drive the selection; tr_manager is also shown or hidden depending on who
	 * is logged in.
	 */
	private TableRow tr_sheji;
	private TableRow tr_xingzheng;
	private TableRow tr_jianshe;
	private TableRow tr_kancha;
	private TableRow tr_jianli;
	private TableRow tr_shigong;
	private TableRow tr_jinglibu;
	private TableRow tr_laowu;
	private TableRow tr_zhuanye;
	private TableRow tr_cailiao;
	private TableRow tr_weifenzu;
	private TableRow tr_manager;
	/**
	 * Layout that opens the permission screen, gated by canSetPower.
	 */
	private LinearLayout lilSetGroupsSetPower;

	/**
	 * Id of the group picked by the last row click. 0 means nothing is picked, and Ok then refuses
	 * to submit. It is reset to 0 after each successful change.
	 */
	private int groupId = 0;
	/**
	 * Copied from the "groupId" intent extra, or 0 when the extra is absent.
	 */
	private int oldGroupId = 0;
	private Person person;
	/**
	 * Gate for opening SetPowerActivity. It starts true, so permissions can be set without a group
	 * change. Any group-row click sets it false. It becomes true again after refreshGroup succeeds
	 * or when changeGroup's doFailure runs.
	 */
	private Boolean canSetPower = true;
	/**
	 * Sent as is_manager "1" or "0" by changeGroup. The manager row toggles it. Every group row
	 * except tr_jinglibu clears it.
	 */
	private Boolean isManagerSelected = false;
	/**
	 * Static reference to the latest instance, set in onCreate and used as the context for
	 * MobclickAgent events.
	 */
	public static SetGroupsActivity instense;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_groups);
		// Must be set before any click, because the analytics calls in onClick pass this static as
		// their context.
		instense = SetGroupsActivity.this;
		// Views must be bound before the message text and indicator backgrounds below are touched.
		initView();
		oldGroupId = getIntent().getIntExtra("groupId", 0);
		if (getIntent().hasExtra("person")) {
			person = (Person) getIntent().getSerializableExtra("person");
		}
		// Reads person unguarded, so the launching code has to supply the "person" extra. The
		// group name shown comes from the static field shared with PersonInfoActivity, not from
		// this screen's data.
		tvSetGroupsMessage.setText(person.getRealname() + "的当前分组为"
				+ "\"" + PersonInfoActivity.groupName + "\""
				+ "，请修改分组或设置个人权限。");
		try {
			// Selects Group rows whose project column equals the current project's id and whose
			// type is not "root", ordered by the "sorted" column. On any exception the field keeps
			// its initial empty list.
			listgroup = NeedApplication.db.findAll(Selector.from(Group.class)
					.where("project", "=",
							NeedApplication.getHolder().getProject().getId())
					.and("type", "!=", "root").orderBy("sorted"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Lights the round indicator whose group name equals the current groupName. A name outside
		// this chain, including the two looked up by tr_cailiao and tr_weifenzu, leaves every
		// indicator unlit. None of these branches sets groupId, so Ok still needs a row click.
		if (PersonInfoActivity.groupName.equals("行政主管")) {
			btnSetGroupsXingZheng
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_on);
		} else if (PersonInfoActivity.groupName.equals("建设单位")) {
			btnSetGroupsJianShe
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_on);
		} else if (PersonInfoActivity.groupName.equals("设计单位")) {
			btnSetGroupsSheJi
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_on);
		} else if (PersonInfoActivity.groupName.equals("勘察单位")) {
			btnSetGroupsKanCha
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_on);
		} else if (PersonInfoActivity.groupName.equals("监理单位")) {
			btnSetGroupsJianLi
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_on);
		} else if (PersonInfoActivity.groupName.equals("施工单位")) {
			btnSetGroupsShiGong
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_on);
		} else if (PersonInfoActivity.groupName.equals("项目经理部")) {
			// The manager row becomes visible only when the logged-in user's uid equals the
			// project's manager id.
			if (NeedApplication.getHolder().getUser().getUid() == NeedApplication
					.getHolder().getProject().getManager()) {
				tr_manager.setVisibility(View.VISIBLE);
			}
			btnSetGroupsJingLiBu
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_on);
		} else if (PersonInfoActivity.groupName.equals("劳务分包单位")) {
			btnSetGroupsLaoWu
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_on);
		} else if (PersonInfoActivity.groupName.equals("专业分包单位")) {
			btnSetGroupsZhuanYe
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_on);
		}
		// This check compares getSpUid, not getUser().getUid(), with the project manager. When the
		// contact is already flagged as manager, the manager row is shown with both indicators lit
		// and isManagerSelected preset. A later submit then sends is_manager "1" unless the row is
		// toggled off.
		if (person.isIs_manager()
				&& NeedApplication.getHolder().getSpUid() == NeedApplication
						.getHolder().getProject().getManager()) {
			tr_manager.setVisibility(View.VISIBLE);
			btnSetGroupsGuanLiYuan
			.setBackgroundResource(R.drawable.btn_set_groups_fang_on);
			btnSetGroupsJingLiBu
			.setBackgroundResource(R.drawable.btn_set_groups_yuan_on);
			isManagerSelected = true;
		}
	}

	/**
	 * Looks up every view and registers this activity as listener on the back and ok buttons, all
	 * twelve rows and the permission layout. onCreate calls it before using any view field.
	 */
	private void initView() {
		btnSetGroupsBack = (Button) this.findViewById(R.id.btn_set_groups_back);
		btnSetGroupsBack.setOnClickListener(this);
		btnSetGroupsOk = (Button) this.findViewById(R.id.btn_set_groups_ok);
		btnSetGroupsOk.setOnClickListener(this);
		tr_xingzheng = (TableRow) this.findViewById(R.id.tr_xingzheng);
		tr_xingzheng.setOnClickListener(this);
		tr_jianshe = (TableRow) this.findViewById(R.id.tr_jianshe);
		tr_jianshe.setOnClickListener(this);
		tr_sheji = (TableRow) this.findViewById(R.id.tr_sheji);
		tr_sheji.setOnClickListener(this);
		tr_kancha = (TableRow) this.findViewById(R.id.tr_kancha);
		tr_kancha.setOnClickListener(this);
		tr_jianli = (TableRow) this.findViewById(R.id.tr_jianli);
		tr_jianli.setOnClickListener(this);
		tr_shigong = (TableRow) this.findViewById(R.id.tr_shigong);
		tr_shigong.setOnClickListener(this);
		tr_jinglibu = (TableRow) this.findViewById(R.id.tr_jinglibu);
		tr_jinglibu.setOnClickListener(this);
		tr_manager = (TableRow) this.findViewById(R.id.tr_manager);
		tr_manager.setOnClickListener(this);
		tr_laowu = (TableRow) this.findViewById(R.id.tr_laowu);
		tr_laowu.setOnClickListener(this);
		tr_zhuanye = (TableRow) this.findViewById(R.id.tr_zhuanye);
		tr_zhuanye.setOnClickListener(this);
		tr_cailiao = (TableRow) this.findViewById(R.id.tr_cailiao);
		tr_cailiao.setOnClickListener(this);
		tr_weifenzu = (TableRow) this.findViewById(R.id.tr_weifenzu);
		tr_weifenzu.setOnClickListener(this);
		btnSetGroupsXingZheng = (Button) this
				.findViewById(R.id.btn_set_groups_xingzheng);
		btnSetGroupsJianShe = (Button) this
				.findViewById(R.id.btn_set_groups_jianshe);
		btnSetGroupsSheJi = (Button) this.findViewById(R.id.btn_set_groups_sheji);
		btnSetGroupsKanCha = (Button) this
				.findViewById(R.id.btn_set_groups_kancha);
		btnSetGroupsJianLi = (Button) this
				.findViewById(R.id.btn_set_groups_jianli);
		btnSetGroupsShiGong = (Button) this
				.findViewById(R.id.btn_set_groups_shigong);
		btnSetGroupsJingLiBu = (Button) this
				.findViewById(R.id.btn_set_groups_jinglibu);
		btnSetGroupsGuanLiYuan = (Button) this
				.findViewById(R.id.btn_set_groups_manager);
		btnSetGroupsLaoWu = (Button) this
				.findViewById(R.id.btn_set_groups_laowu);
		btnSetGroupsZhuanYe = (Button) this
				.findViewById(R.id.btn_set_groups_zhuanye);
		btnSetGroupsCaiLiao = (Button) this
				.findViewById(R.id.btn_set_groups_cailiao);
		btnSetGroupsWeiFenZu = (Button) this
				.findViewById(R.id.btn_set_groups_weifenzu);
		tvSetGroupsMessage = (TextView) this
				.findViewById(R.id.tv_set_groups_message);
		lilSetGroupsSetPower = (LinearLayout) this.findViewById(R.id.lil_set_groups_set_power);
		lilSetGroupsSetPower.setOnClickListener(this);
	}

	/**
	 * Group-row cases all follow one pattern: reset every indicator, light one, hide the manager
	 * row and clear its flag, look up the id by name, and close the permission gate.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_set_groups_back:
			// Logs an analytics event and closes the screen without sending anything.
			MobclickAgent.onEvent(instense,"myproject-project-lianxiren-xuanzefenzu-2");
			finish();
			break;
		case R.id.btn_set_groups_ok:// 提交分组

			MobclickAgent.onEvent(instense,"myproject-project-lianxiren-7-2-1");
			// groupId is 0 when no row has been clicked since opening, or since the last
			// successful change reset it.
			if (groupId == 0) {
				YUtils.showToast(getApplicationContext(), "请先选择一个分组");
				return;
			}
			// The dialog stays up until a callback in the request chain hides it. On success that
			// happens only at the end of refreshGroup.
			NeedApplication.showDialog("温馨提示", "正在提交数据", SetGroupsActivity.this);
			changeGroup(groupId);
			break;
		case R.id.tr_xingzheng:
			btnSetGroupsXingZheng
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_on);
			btnSetGroupsJianShe
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsSheJi
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsKanCha
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsJianLi
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsShiGong
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsJingLiBu
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsLaoWu
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsZhuanYe
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsGuanLiYuan
			.setBackgroundResource(R.drawable.btn_set_groups_fang_off);
			btnSetGroupsCaiLiao
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsWeiFenZu
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			// Hiding the manager row and clearing isManagerSelected keeps is_manager from being
			// sent as "1" for a non-manager group.
			tr_manager.setVisibility(View.GONE);
			isManagerSelected = false;
			// The loop does not break, so the last group with a matching name wins. With no match,
			// groupId keeps its previous value: if an earlier click set 7, it stays 7.
			for (int i = 0; i < listgroup.size(); i++) {
				if (listgroup.get(i).getName().equals("行政主管")) {
					groupId = listgroup.get(i).getId();
				}
			}
			// Closes the permission gate until the pending group choice has been submitted
			// successfully.
			canSetPower = false;
			break;
		case R.id.tr_jianshe:
			btnSetGroupsXingZheng
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsJianShe
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_on);
			btnSetGroupsSheJi
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsKanCha
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsJianLi
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsShiGong
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsJingLiBu
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsLaoWu
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsZhuanYe
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsGuanLiYuan
			.setBackgroundResource(R.drawable.btn_set_groups_fang_off);
			btnSetGroupsCaiLiao
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsWeiFenZu
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			tr_manager.setVisibility(View.GONE);
			isManagerSelected = false;
			for (int i = 0; i < listgroup.size(); i++) {
				// Same lookup as the first row, for this row's group name.
				if (listgroup.get(i).getName().equals("建设单位")) {
					groupId = listgroup.get(i).getId();
				}
			}
			canSetPower = false;
			break;
		case R.id.tr_sheji:
			btnSetGroupsXingZheng
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsJianShe
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsSheJi
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_on);
			btnSetGroupsKanCha
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsJianLi
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsShiGong
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsJingLiBu
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsLaoWu
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsZhuanYe
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsGuanLiYuan
			.setBackgroundResource(R.drawable.btn_set_groups_fang_off);
			btnSetGroupsCaiLiao
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsWeiFenZu
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			tr_manager.setVisibility(View.GONE);
			isManagerSelected = false;
			for (int i = 0; i < listgroup.size(); i++) {
				if (listgroup.get(i).getName().equals("设计单位")) {
					groupId = listgroup.get(i).getId();
				}
			}
			canSetPower = false;
			break;
		case R.id.tr_kancha:
			btnSetGroupsXingZheng
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsJianShe
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsSheJi
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsKanCha
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_on);
			btnSetGroupsJianLi
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsShiGong
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsJingLiBu
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsLaoWu
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsZhuanYe
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsGuanLiYuan
			.setBackgroundResource(R.drawable.btn_set_groups_fang_off);
			btnSetGroupsCaiLiao
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsWeiFenZu
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			tr_manager.setVisibility(View.GONE);
			isManagerSelected = false;
			for (int i = 0; i < listgroup.size(); i++) {
				if (listgroup.get(i).getName().equals("勘察单位")) {
					groupId = listgroup.get(i).getId();
				}
			}
			canSetPower = false;
			break;
		case R.id.tr_jianli:
			btnSetGroupsXingZheng
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsJianShe
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsSheJi
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsKanCha
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsJianLi
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_on);
			btnSetGroupsShiGong
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsJingLiBu
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsLaoWu
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsZhuanYe
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsGuanLiYuan
			.setBackgroundResource(R.drawable.btn_set_groups_fang_off);
			btnSetGroupsCaiLiao
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsWeiFenZu
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			tr_manager.setVisibility(View.GONE);
			isManagerSelected = false;
			for (int i = 0; i < listgroup.size(); i++) {
				if (listgroup.get(i).getName().equals("监理单位")) {
					groupId = listgroup.get(i).getId();
				}
			}
			canSetPower = false;
			break;
		case R.id.tr_shigong:
			btnSetGroupsXingZheng
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsJianShe
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsSheJi
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsKanCha
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsJianLi
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsShiGong
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_on);
			btnSetGroupsJingLiBu
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsLaoWu
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsZhuanYe
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsGuanLiYuan
			.setBackgroundResource(R.drawable.btn_set_groups_fang_off);
			btnSetGroupsCaiLiao
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsWeiFenZu
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			tr_manager.setVisibility(View.GONE);
			isManagerSelected = false;
			for (int i = 0; i < listgroup.size(); i++) {
				if (listgroup.get(i).getName().equals("施工单位")) {
					groupId = listgroup.get(i).getId();
				}
			}
			canSetPower = false;
			break;
		// Unlike the other group rows, this case leaves the manager indicator and
		// isManagerSelected untouched, so a manager choice survives a re-click here.
		case R.id.tr_jinglibu:
			btnSetGroupsXingZheng
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsJianShe
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsSheJi
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsKanCha
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsJianLi
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsShiGong
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsJingLiBu
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_on);
			btnSetGroupsLaoWu
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsZhuanYe
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsCaiLiao
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsWeiFenZu
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			// Shows the manager row only to the project's manager. For anyone else, tr_manager
			// keeps whatever visibility it had.
			if (NeedApplication.getHolder().getUser().getUid() == NeedApplication
					.getHolder().getProject().getManager()) {
				tr_manager.setVisibility(View.VISIBLE);
			}
			for (int i = 0; i < listgroup.size(); i++) {
				// Before taking this group's id, the inner loop checks whether groupId currently
				// equals the id of the group named "管理员". If so, onClick returns at once, leaving
				// groupId and canSetPower as they were. Example: groupId is 9 and that group's id
				// is 9, so the method returns and groupId stays 9.
				if (listgroup.get(i).getName().equals("项目经理部")) {
					// 已选中管理员分组时保持当前选择
					for (int ii = 0; ii < listgroup.size(); ii++) {
						if (listgroup.get(ii).getName().equals("管理员") && groupId == listgroup.get(ii).getId()) {
							return;
						}
					}
					groupId = listgroup.get(i).getId();
				}
			}
			canSetPower = false;
			break;
		// Always selects the manager-department group and lights its round indicator, then flips
		// the manager flag. Example: the first click turns the square indicator on with
		// isManagerSelected true; a second click turns it off with false. groupId is the same
		// after both clicks.
		case R.id.tr_manager:
			btnSetGroupsXingZheng
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsJianShe
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsSheJi
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsKanCha
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsJianLi
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsShiGong
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsJingLiBu
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_on);
			btnSetGroupsLaoWu
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsZhuanYe
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsCaiLiao
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsWeiFenZu
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			// Same name lookup as tr_jinglibu, without the early-return check, so groupId is
			// always overwritten when the name exists.
			for (int ii = 0; ii < listgroup.size(); ii++) {
				if (listgroup.get(ii).getName().equals("项目经理部")) {
					groupId = listgroup.get(ii).getId();
				}
			}
			if (isManagerSelected) {
				btnSetGroupsGuanLiYuan
				.setBackgroundResource(R.drawable.btn_set_groups_fang_off);
				isManagerSelected = false;
			} else {
				btnSetGroupsGuanLiYuan
				.setBackgroundResource(R.drawable.btn_set_groups_fang_on);
				isManagerSelected = true;
			}
			canSetPower = false;
			break;
		case R.id.tr_laowu:
			btnSetGroupsXingZheng
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsJianShe
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsSheJi
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsKanCha
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsJianLi
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsShiGong
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsJingLiBu
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsLaoWu
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_on);
			btnSetGroupsZhuanYe
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsGuanLiYuan
			.setBackgroundResource(R.drawable.btn_set_groups_fang_off);
			btnSetGroupsCaiLiao
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsWeiFenZu
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			tr_manager.setVisibility(View.GONE);
			isManagerSelected = false;
			for (int i = 0; i < listgroup.size(); i++) {
				if (listgroup.get(i).getName().equals("劳务分包单位")) {
					groupId = listgroup.get(i).getId();
				}
			}
			canSetPower = false;
			break;
		case R.id.tr_zhuanye:
			btnSetGroupsXingZheng
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsJianShe
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsSheJi
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsKanCha
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsJianLi
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsShiGong
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsJingLiBu
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsLaoWu
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsZhuanYe
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_on);
			btnSetGroupsGuanLiYuan
			.setBackgroundResource(R.drawable.btn_set_groups_fang_off);
			btnSetGroupsCaiLiao
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsWeiFenZu
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			tr_manager.setVisibility(View.GONE);
			isManagerSelected = false;
			for (int i = 0; i < listgroup.size(); i++) {
				if (listgroup.get(i).getName().equals("专业分包单位")) {
					groupId = listgroup.get(i).getId();
				}
			}
			canSetPower = false;
			break;
		case R.id.tr_cailiao:
			btnSetGroupsXingZheng
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsJianShe
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsSheJi
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsKanCha
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsJianLi
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsShiGong
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsJingLiBu
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsLaoWu
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsZhuanYe
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsGuanLiYuan
			.setBackgroundResource(R.drawable.btn_set_groups_fang_off);
			btnSetGroupsCaiLiao
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_on);
			btnSetGroupsWeiFenZu
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			tr_manager.setVisibility(View.GONE);
			isManagerSelected = false;
			for (int i = 0; i < listgroup.size(); i++) {
				// Looks up this row's group by name. onCreate has no branch for this name, so the
				// row is lit only after a click.
				if (listgroup.get(i).getName().equals("材料供应商")) {
					groupId = listgroup.get(i).getId();
				}
			}
			canSetPower = false;
			break;
		case R.id.tr_weifenzu:
			btnSetGroupsXingZheng
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsJianShe
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsSheJi
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsKanCha
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsJianLi
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsShiGong
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsJingLiBu
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsLaoWu
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsZhuanYe
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsGuanLiYuan
			.setBackgroundResource(R.drawable.btn_set_groups_fang_off);
			btnSetGroupsCaiLiao
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_off);
			btnSetGroupsWeiFenZu
					.setBackgroundResource(R.drawable.btn_set_groups_yuan_on);
			tr_manager.setVisibility(View.GONE);
			isManagerSelected = false;
			for (int i = 0; i < listgroup.size(); i++) {
				// As with the previous row, this name has no branch in onCreate's initial
				// highlighting.
				if (listgroup.get(i).getName().equals("其他未分组")) {
					groupId = listgroup.get(i).getId();
				}
			}
			canSetPower = false;
			break;
		// Logs an event, then opens the permission screen with from="people" and the current
		// person, but only when canSetPower is true. Otherwise it shows a toast asking the user to
		// confirm the group change first.
		case R.id.lil_set_groups_set_power:
			MobclickAgent.onEvent(instense,"myproject-project-lianxiren-7-2-4");
			if (canSetPower) {
				Intent it = new Intent(this,SetPowerActivity.class);
				it.putExtra("from", "people");
				it.putExtra("person",person);
				startActivity(it);
			} else {
				YUtils.showToast(getApplicationContext(), "请先确认你已对分组的修改");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Posts a form with group_id, the contact's id as user_id, project_id, is_manager and
	 * do="join", using the CHANGE_USER_GROUP request type from HttpCallBackFactory. A success
	 * result continues the refresh chain through queryPerson. A failed result reports the error
	 * through failureResult and hides the dialog.
	 */
	public void changeGroup(int group_id) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("group_id", String.valueOf(group_id));
		params.addBodyParameter("user_id", String.valueOf(person.getId()));
		params.addBodyParameter("project_id", String.valueOf(NeedApplication
				.getHolder().getProject().getId()));
		// Sends the current toggle, including a value preset by onCreate when the contact was
		// already a manager.
		if (isManagerSelected) {
			params.addBodyParameter("is_manager", "1");
		} else {
			params.addBodyParameter("is_manager", "0");
		}
		params.addBodyParameter("do", "join");
		HttpCallBackSample callback = HttpCallBackFactory.initRequest(
				HttpCallBackFactory.TYPE.CHANGE_USER_GROUP,
				new HttpCallResultBack() {

					@Override
					public void doResult(HttpResult result) {
						if (result.isSuccess()) {
							// The display name has to be resolved before groupId is reset below.
							// If the id is not in listgroup, PersonInfoActivity.groupName keeps
							// its old value.
							for (int i = 0; i < listgroup.size(); i++) {
								if (groupId == listgroup.get(i).getId()) {
									PersonInfoActivity.groupName = listgroup
											.get(i).getName();
								}
							}
							// After this reset, a second Ok press without a new row click is
							// refused by the groupId check.
							groupId = 0;
							tvSetGroupsMessage.setText(person.getRealname()
									+ "的当前分组为"
									+ "\"" + PersonInfoActivity.groupName + "\""
									+ "，请修改分组或设置个人权限。");
							// The dialog is left open here; the chain that starts with
							// refreshPerson closes it.
							queryPerson();
						} else {
							NeedApplication.failureResult(result);
							NeedApplication.hideDialog();
						}
					}

					@Override
					public void doFailure() {
						// Reopens the permission gate even though the change may not have been
						// applied on the server.
						canSetPower = true;
						NeedApplication.hideDialog();
					}

				});
		// Params are attached to the callback object before it is handed to NeedApplication.post.
		callback.setParams(params);
		NeedApplication.post(callback);
	}

	/**
	 * Starts a PersonAsyncTask, whose doInBackground calls refreshPerson. The task itself returns
	 * no result.
	 */
	public void queryPerson() {
		PersonAsyncTask personAsyncTask = new PersonAsyncTask();
		personAsyncTask.execute();
	}

	/**
	 * Posts a QUERY_PERSON request for the current project. This callback only checks isSuccess:
	 * success moves on to queryGroup, and either kind of failure hides the dialog and ends the
	 * chain.
	 */
	public void refreshPerson() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("project_id", String.valueOf(NeedApplication
				.getHolder().getProject().getId()));
		HttpCallBackSample callBackSample = HttpCallBackFactory.initRequest(
				HttpCallBackFactory.TYPE.QUERY_PERSON, new HttpCallResultBack() {

					@Override
					public void doResult(HttpResult result) {
						if (result.isSuccess()) {
							queryGroup();
						} else {
							NeedApplication.failureResult(result);
							NeedApplication.hideDialog();
						}
					}

					@Override
					public void doFailure() {
						NeedApplication.hideDialog();
					}
				});
		callBackSample.setParams(params);
		NeedApplication.post(callBackSample);
	}

	/**
	 * Starts a GroupAsyncTask, whose doInBackground calls refreshGroup.
	 */
	public void queryGroup() {
		GroupAsyncTask groupAsyncTask = new GroupAsyncTask();
		groupAsyncTask.execute();
	}

	// 获取群组
	public void refreshGroup() {
		// Posts a QUERY_GROUP request for the current project. On success it reloads the contact
		// from the local database, reopens the permission gate, shows a success toast and closes
		// the dialog. Any failure only hides the dialog, leaving canSetPower false.
		RequestParams params = new RequestParams();
		params.addBodyParameter("project_id", String.valueOf(NeedApplication
				.getHolder().getProject().getId()));
		HttpCallBackSample callBackSample = HttpCallBackFactory.initRequest(
				HttpCallBackFactory.TYPE.QUERY_GROUP, new HttpCallResultBack() {

					@Override
					public void doResult(HttpResult result) {
						if (result.isSuccess()) {
							try {
								// Reloads the first Person row whose s_id equals the contact's id,
								// whose userinfo_id equals the logged-in user's uid and whose
								// project_id equals the current project id. If the query throws,
								// person keeps its earlier value.
								person = NeedApplication.db.findFirst(Selector
										.from(Person.class)
										.where("s_id", "=", person.getId())
										.and("userinfo_id", "=",
												NeedApplication.getHolder()
														.getUser().getUid())
										.and("project_id", "=",
												NeedApplication.getHolder()
														.getProject().getId()));
							} catch (DbException e) {
								e.printStackTrace();
							}
							// The gate reopens only after the reload, so SetPowerActivity is
							// handed the reloaded person.
							canSetPower = true;
							YUtils.showToast(getApplicationContext(), "联系人分组成功！");
							NeedApplication.hideDialog();
						} else {
							NeedApplication.failureResult(result);
							NeedApplication.hideDialog();
						}
					}

					@Override
					public void doFailure() {
						NeedApplication.hideDialog();
					}
				});
		callBackSample.setParams(params);
		NeedApplication.post(callBackSample);

	}

	/**
	 * Overrides only doInBackground, which calls refreshGroup and returns null; no result is
	 * delivered back.
	 */
	class GroupAsyncTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			refreshGroup();
			return null;
		}
	}

	/**
	 * Same shape as GroupAsyncTask, but doInBackground calls refreshPerson instead.
	 */
	class PersonAsyncTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			refreshPerson();
			return null;
		}
	}
}
