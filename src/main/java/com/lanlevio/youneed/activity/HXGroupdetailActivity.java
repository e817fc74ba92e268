/*
 * Shows and edits the settings of one chat group whose chat-server id arrives as the hxGroupId
 * extra. Each onResume starts two loads. A background thread asks the chat server whether the
 * group's messages are blocked and posts 0 or 1 to handler. An HTTP request fills the shared
 * hx_group, then the member grid, labels and checkbox states. Click handlers use hx_group, persons
 * and personList, checking ownership against hx_group.getUser() before opening the member,
 * contact, rename or transfer screens or posting quit and dissolve requests.
 */
package com.lanlevio.youneed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.adapter.ContactPersonAdapter;
import com.lanlevio.youneed.adapter.HxMemberGVAdapter;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.framework.ContactActivity;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.imactivity.ChatActivity;
import com.lanlevio.youneed.model.HX_Group;
import com.lanlevio.youneed.model.Person;
import com.lanlevio.youneed.model.UsersEntity;
import com.lanlevio.youneed.utils.YUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HXGroupdetailActivity extends BaseActivity implements View.OnClickListener {
	private Button btnExit;//退出群聊
	private Button btnBack;//返回
	private TextView tvTitle;//messageTitle
	private TextView tvType;//类型
	private TextView tvName;//群聊名称
	private TextView tvNum;//群聊人数
	private LinearLayout llName;//群聊名称
	private LinearLayout llType;//类型
	private LinearLayout llMembers;//全部群成员
	private LinearLayout llMoveUser;//转让群组
	private LinearLayout llJieSan;//解散群组
	private GridView gvMembers;
	private ImageView ivAdd;
	private CheckBox chebIsManager;//是否需要审核
	private CheckBox chebNoTrouble;//是否通知
	private HxMemberGVAdapter adapter;
	/**
	 * Counts completed getMembers runs; zero means the grid has no adapter yet.
	 */
	private int loadCount=0;
	private String hxGroupId="";
	private HX_Group hx_group=new HX_Group();
	/**
	 * Serves both as the grid adapter's backing list and as the list passed in extras, and is
	 * refilled in place before each use.
	 */
	private ArrayList<UsersEntity> personList=new ArrayList<UsersEntity>();
	/**
	 * Holds every member parsed from hx_group's userstr; personList copies from it.
	 */
	private List<UsersEntity> persons=new ArrayList<UsersEntity>();
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hxgroup_detail);
		hxGroupId=getIntent().getStringExtra("hxGroupId");
		initView();
	}
	@Override
	public void onResume() {
		super.onResume();
		// Both loads run on every resume, so changes made in the screens launched from here show
		// on return.
		getHxMemberIds();
		getHxGroupInfo();
	}
	/**
	 * 从服务器获取群组，查询是否屏蔽群消息
	 */
	private void getHxMemberIds(){
		new Thread(){
			@Override
			public void run() {
				super.run();
				try {
					// This runs on a worker thread because the server lookup blocks; an
					// EaseMobException is only printed and sends no message, so the checkbox keeps
					// its state.
					EMGroup emGroup = EMGroupManager.getInstance().getGroupFromServer(hxGroupId);
					Message msg=new Message();
					if(emGroup.getMsgBlocked()){
						msg.what=1;
					}else{
						msg.what=0;
					}
					// Posting to handler moves the checkbox update onto the main thread.
					handler.sendMessage(msg);
				} catch (EaseMobException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
	/**
	 * Created with the activity on the main thread, so handleMessage runs where views may be
	 * touched. Setting chebNoTrouble here also fires its change listener, which calls
	 * changeBlockMsg with the state just read.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what==1){
				chebNoTrouble.setChecked(true);
			}
			if(msg.what==0){
				chebNoTrouble.setChecked(false);
			}
		}
	};
	private void initView(){
		// The view with id btnExit is the back button; the quit-group button is btn_hxgroup_exit.
		btnBack=(Button) findViewById(R.id.btnExit);
		btnBack.setOnClickListener(this);
		btnExit=(Button) findViewById(R.id.btn_hxgroup_exit);
		btnExit.setOnClickListener(this);
		tvTitle=(TextView) findViewById(R.id.message_title);
		tvTitle.setText("群组设置");
		tvNum = (TextView) findViewById(R.id.tv_hxgroup_num);
		tvName=(TextView) findViewById(R.id.tv_hxgroup_name);
		tvType=(TextView) findViewById(R.id.tv_hxgroup_type);
		llName=(LinearLayout) findViewById(R.id.ll_hxgroup_name);
		llName.setOnClickListener(this);
		llMoveUser=(LinearLayout) findViewById(R.id.ll_hxgroup_moveuser);
		llMoveUser.setOnClickListener(this);
		llJieSan=(LinearLayout) findViewById(R.id.ll_hxgroup_jiesan);
		llJieSan.setOnClickListener(this);
		chebIsManager=(CheckBox) findViewById(R.id.cheb_hxgroup_ismanage);
		chebNoTrouble=(CheckBox) findViewById(R.id.cheb_hxgroup_notrouble);
		gvMembers=(GridView) findViewById(R.id.gv_hx_detail_members);
		ivAdd=(ImageView) findViewById(R.id.iv_hx_detail_add);
		ivAdd.setOnClickListener(this);
		llMembers=(LinearLayout) findViewById(R.id.ll_hxgroup_detail_members);
		llMembers.setOnClickListener(this);
		chebIsManager.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Returns early when the box already matches hx_group. getHxGroupInfo sets
				// is_manage before calling setChecked, so that call sends no update request and
				// only a user toggle reaches changeIsManage.
				if(isChecked==hx_group.isIs_manage()){
					return;
				}
				hx_group.setIs_manage(isChecked);
				if(isChecked){
					changeIsManage("true");
				}else{
					changeIsManage("false");
				}
			}
		});
		chebNoTrouble.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Every change, whether from the user or from handler, starts a thread that blocks
				// or unblocks the group on the chat server.
				if(isChecked){
					changeBlockMsg(true);
				}else{
					changeBlockMsg(false);
				}
			}
		});
		gvMembers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Any grid cell opens the full member list rather than the tapped person.
				// personList is refilled with all persons first, which also changes what the grid
				// adapter holds.
				personList.clear();
				personList.addAll(persons);
				Intent it=new Intent(HXGroupdetailActivity.this,HxGroupMembersActivity.class);
				it.putExtra("members", personList);
				it.putExtra("group", hx_group);
				it.putExtra("type", "default");
				startActivity(it);
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnExit:
			finish();
			break;
		case R.id.ll_hxgroup_detail_members://查看所有的群成员
			personList.clear();
			personList.addAll(persons);
			Intent it=new Intent(HXGroupdetailActivity.this,HxGroupMembersActivity.class);
			it.putExtra("members", personList);
			it.putExtra("group", hx_group);
			it.putExtra("type", "default");
			startActivity(it);
			break;
		case R.id.iv_hx_detail_add://添加成员
			// When approval is required, only the owner may add members; without it anyone can.
			if(hx_group.isIs_manage()){
				if(NeedApplication.getHolder().getSpUid()!=hx_group.getUser()){
					YUtils.showToast(context, "无权限来添加成员");
					return;
				}
			}
			personList.clear();
			personList.addAll(persons);
			// Members are copied into Person objects carrying id, icon, chat username and real
			// name for the contact picker.
			ArrayList<Person> members=new ArrayList<Person>();
			for (int i = 0; i < personList.size(); i++) {
				Person person=new Person();
				person.setId(personList.get(i).getId());
				person.setIcon_url(personList.get(i).getIcon_url());
				person.setHxusername(personList.get(i).getHxusername());
				person.setRealname(personList.get(i).getRealname());
				members.add(person);
			}
			Intent itAddMember=new Intent(HXGroupdetailActivity.this,ContactActivity.class);
			itAddMember.putExtra("hx_group", hx_group);
			itAddMember.putExtra("persons", members);
			itAddMember.putExtra("type", "selecte");
			startActivity(itAddMember);
			// Sets the application-wide contact list display to selection mode after the start
			// request is sent.
			NeedApplication.setType(ContactPersonAdapter.PersonShowType.SHOW_SELECTE);
			break;
		case R.id.ll_hxgroup_name: //点击群名称可以编辑
			// Same rule as adding: with approval on, a tap by a non-owner is ignored without a
			// message.
			if(hx_group.isIs_manage()){
				if(NeedApplication.getHolder().getSpUid()!=hx_group.getUser()){
					return;
				}
			}
			Intent itGroupName=new Intent(context, ModifyPersonInfoActivity.class);
			itGroupName.putExtra("content", tvName.getText().toString().trim());
			itGroupName.putExtra("hxgroupid", hx_group.getId());
			itGroupName.putExtra("flag", "hxgroupName");
			// Request code 100 is shared with the transfer screen; onActivityResult tells them
			// apart by result code.
			startActivityForResult(itGroupName, 100);
			break;
		case R.id.ll_hxgroup_moveuser://点击转移群组
			if(NeedApplication.getHolder().getSpUid()==hx_group.getUser()){
				personList.clear();
				personList.addAll(persons);
				Intent intent=new Intent(HXGroupdetailActivity.this,HxGroupMembersActivity.class);
				intent.putExtra("members", personList);
				intent.putExtra("group", hx_group);
				intent.putExtra("type", "moveUser");
				startActivityForResult(intent,100);
			}else{
				YUtils.showToast(context, "只有群主才能转让群主");
			}
			break;
		case R.id.ll_hxgroup_jiesan://点击解散群
			if(hx_group.getUser()==NeedApplication.getHolder().getSpUid()){
				delHxGroup();
			}else{
				YUtils.showToast(context, "只有群主才能解散群组");
			}
			break;
		case R.id.btn_hxgroup_exit://退群
			quiteHxGroup();
			break;

		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 5 carries the edited name text; result code 1 carries the updated group
		// after a transfer.
		if(requestCode==100 && resultCode==5){
			tvName.setText(data.getStringExtra("content"));
		}else if(requestCode==100 && resultCode==1){
			HX_Group hx_group=(HX_Group) data.getSerializableExtra("hx_group");
			// Replacing hx_group means later ownership checks in onClick use the new owner.
			this.hx_group=hx_group;
			// The owner can toggle the approval setting but not message blocking; everyone else
			// gets the reverse. For example, after handing ownership away, the former owner's
			// approval box stops responding and the block box becomes clickable.
			if(hx_group.getUser()==NeedApplication.getHolder().getSpUid()){
				chebIsManager.setClickable(true);
				chebNoTrouble.setClickable(false);
			}else{
				chebIsManager.setClickable(false);
				chebNoTrouble.setClickable(true);
			}
		}
	}
	
	/**
	 * 改变屏蔽群消息
	 */
	private void changeBlockMsg(final Boolean block){
		new Thread(){
			@Override
			public void run() {
				super.run();
				try {
					// Chat-server errors are only printed; the checkbox stays at the chosen state
					// even if the call fails.
					if(block){
						EMGroupManager.getInstance().blockGroupMessage(hxGroupId);
					}else{
						EMGroupManager.getInstance().unblockGroupMessage(hxGroupId);
					}
				} catch (EaseMobException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
	
	/**
	 * 获取群成员
	 */
	private void getMembers(){
		if(hx_group!=null){
			persons.clear();
			personList.clear();
			// userstr holds the users JSON array as text; each element becomes a UsersEntity.
			List<UsersEntity> usersEntities=JSON.parseArray(hx_group.getUserstr().toString(), UsersEntity.class);
			persons.addAll(usersEntities);
			// The grid shows at most four members. With six members personList takes indexes 0 to
			// 3; with three it takes all three.
			if(persons.size()>4){
				for (int i = 0; i < 4; i++) {
					personList.add(persons.get(i));
				}
			}else{
				if(persons!=null){
					personList.addAll(persons);
				}
			}
			// The first run creates the adapter around personList; later runs only notify it,
			// since personList was refilled in place.
			if(loadCount==0){
				adapter=new HxMemberGVAdapter(personList, context);
				gvMembers.setAdapter(adapter);
			}else{
				adapter.notifyDataSetChanged();
			}
			loadCount++;
		}
	}
	
	
	/**
	 * 获取群组信息
	 */
	private void getHxGroupInfo() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("hxgroupid", hxGroupId);
		HttpCallBackSample callBackSample = HttpCallBackFactory.initRequest(
				HttpCallBackFactory.TYPE.GET_HXGROUP_INFO, new HttpCallResultBack() {
					@Override
					public void doResult(HttpResult result) {
						// Fields are copied into the existing hx_group; a missing key falls back
						// to the opt defaults of 0, false or empty text.
						if (result.isSuccess()) {
							JSONObject object = result.getResult(); // 获取json对象
							hx_group.setId(object.optInt("id"));//群组id
							hx_group.setName(object.optString("name"));//群组名称
							hx_group.setIcon_logo(object.optString("icon_logo"));//群组logo
							hx_group.setIs_manage(object.optBoolean("is_manage"));
							hx_group.setUser(object.optInt("user"));
							hx_group.setIs_sys(object.optBoolean("is_sys"));
							hx_group.setHxgroupid(object.optString("hxgroupid"));
							hx_group.setGroupid(object.optInt("groupid"));
							hx_group.setIs_active(object.optBoolean("is_acitve"));
							hx_group.setNum(object.optInt("num"));
							hx_group.setDisplay_name(object.optString("display_name"));
							/**群成员*/
							hx_group.setUserstr(object.optString("users"));
							/**获取群成员方法*/
							getMembers();
							// is_sys picks the type label: formal group when true, temporary group
							// otherwise.
							if(hx_group.isIs_sys()){
								tvType.setText("正式群");
							}else{
								tvType.setText("临时群");
							}
							tvName.setText(hx_group.getDisplay_name());
							tvNum.setText(hx_group.getNum()+"人");
							chebIsManager.setChecked(hx_group.isIs_manage());
							// Owner rights decide which checkbox is clickable, as in
							// onActivityResult.
							if(hx_group.getUser()==NeedApplication.getHolder().getSpUid()){
								chebIsManager.setClickable(true);
								chebNoTrouble.setClickable(false);
							}else{
								chebIsManager.setClickable(false);
								chebNoTrouble.setClickable(true);
							}
						} else {
							NeedApplication.failureResult(result);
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
	 * 改变是否需要审核
	 */
	private void changeIsManage(String is) {
		RequestParams params = new RequestParams();
		// Sends the server's numeric group id, not the chat-server id held in hxGroupId.
		params.addBodyParameter("hxgroupid", hx_group.getId() + "");
		params.addBodyParameter("is_manage", is);
		HttpCallBackSample callBackSample = HttpCallBackFactory.initRequest(
				HttpCallBackFactory.TYPE.UPDATE_HXGROUP, new HttpCallResultBack() {
					@Override
					public void doResult(HttpResult result) {
						if (result.isSuccess()) {
							// The returned group is written to the local database with replace,
							// inserting or overwriting its row; the screen's hx_group was already
							// updated by the checkbox listener.
							HX_Group hx_group = JSON.parseObject(result.getResult().toString(), HX_Group.class);
							try {
								NeedApplication.db.replace(hx_group);
							} catch (DbException e) {
								e.printStackTrace();
							}
						} else {
							NeedApplication.failureResult(result);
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
	 * 退群
	 */
	private void quiteHxGroup() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("hxgroupid", hx_group.getId() + "");
		HttpCallBackSample callBackSample = HttpCallBackFactory.initRequest(
				HttpCallBackFactory.TYPE.QUITE_HXGROUP, new HttpCallResultBack() {
					@Override
					public void doResult(HttpResult result) {
						if (result.isSuccess()) {
							// On success, both this screen and the chat screen held in
							// ChatActivity.context close, since the user is no longer in the
							// group.
							finish();
							ChatActivity.context.finish();
						} else {
							NeedApplication.failureResult(result);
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
	 * 解散群
	 */
	private void delHxGroup() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("hxgroupid", hx_group.getId() + "");
		HttpCallBackSample callBackSample = HttpCallBackFactory.initRequest(
				HttpCallBackFactory.TYPE.DEL_HXGROUP, new HttpCallResultBack() {
					@Override
					public void doResult(HttpResult result) {
						if (result.isSuccess()) {
							// Closes the same pair of screens as quitting; only the owner reaches
							// this request, as checked in onClick.
							finish();
							ChatActivity.context.finish();
						} else {
							NeedApplication.failureResult(result);
						}
					}
					@Override
					public void doFailure() {
					}
				});
		callBackSample.setParams(params);
		NeedApplication.post(callBackSample);
	}

}
