/*
 * Shows the team management screen for one project, with a fixed header row for the team name and
 * rows for departments and members, join applications and manager settings. The Project arrives as
 * a serialized intent extra and is kept across recreation through the saved-instance bundle.
 * onCreate must read it before the rows are filled, because the header text and the visibility of
 * the settings row both come from it. Taps on the title-bar back controls and the three action
 * rows go through one onClick switch. Each row opens another activity, passing the project on in a
 * different form.
 */
package com.lanlevio.youneed.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.adapter.ContactPersonAdapter;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.model.Person;
import com.lanlevio.youneed.model.Project;

/**
 * 团队管理页面
 */
public class ManagementTeamActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Each row is an included layout that reuses the same child ids, so the fields below are found
	 * by searching inside one of these containers rather than the whole activity.
	 */
	private RelativeLayout include_titlebar,
							include_team_name,
							include_department_and_member,
							include_apply_message,
							include_setting;
	
	private RelativeLayout rl_back;
	
	private TextView  tv_titlebar_name;
	
	private ImageView team_name_iv_icon,
					  department_and_member_iv_icon,
					  apply_message_iv_icon,
					  setting_iv_icon;
	private TextView  team_name_tv_name,
					  team_name_tv_introduction,
					  team_name_tv_right_name,
					  team_name_tv_right_remind;
	private ImageView team_name_iv_arrow;
	
	private TextView department_and_member_tv_name,
					 department_and_member_tv_introduction,
					 department_and_member_tv_right_name,
					 department_and_member_tv_right_remind;
	private TextView apply_message_tv_name,
					 apply_message_tv_introduction,
				   	 apply_message_tv_right_name,
				   	 apply_message_tv_right_remind;
	private TextView setting_tv_name,
					 setting_tv_introduction,
					 setting_tv_right_name,
					 setting_tv_right_remind;
	
	/** 项目实体类 */
	private Project mProject = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_management_team);
		initData(savedInstanceState);
		initViews();
		setViews();
	}

	/**
	 * The extra and the saved-state entry share the key "Project", matching what
	 * onSaveInstanceState writes, so a recreated activity shows the same project as the first
	 * launch.
	 */
	private void initData(Bundle savedInstanceState) {
		if(savedInstanceState == null){
			mProject = (Project) getIntent().getSerializableExtra("Project");
		}else{
			mProject = (Project) savedInstanceState.getSerializable("Project");
		}
	}
	
	/**
	 * Child views are looked up through each include container, because a search from the activity
	 * would return the first view with a shared id (the team-name row's) for every row.
	 */
	private void initViews(){
		include_titlebar = (RelativeLayout) findViewById(R.id.include_titlebar);
		include_team_name = (RelativeLayout) findViewById(R.id.include_team_name);
		include_department_and_member = (RelativeLayout) findViewById(R.id.include_department_and_member);
		include_apply_message = (RelativeLayout) findViewById(R.id.include_apply_message);
		include_setting = (RelativeLayout) findViewById(R.id.include_setting);
		
		tv_titlebar_name = (TextView) include_titlebar.findViewById(R.id.tv_titlebar_name);
		rl_back = (RelativeLayout) include_titlebar.findViewById(R.id.rl_back);
		// The title-bar button and rl_back both lead to onBackPressed in onClick, so either
		// control leaves the screen.
		Button btnBack = (Button) include_titlebar.findViewById(R.id.btn_title_back); 
		btnBack.setText("联系人");
		btnBack.setOnClickListener(this);
		
		team_name_iv_icon = (ImageView) include_team_name.findViewById(R.id.iv_management_icon);
		team_name_tv_name =  (TextView) include_team_name.findViewById(R.id.tv_management_content_name);
		team_name_tv_introduction = (TextView) include_team_name.findViewById(R.id.tv_management_content_introduction);
		team_name_tv_right_name =  (TextView) include_team_name.findViewById(R.id.tv_management_content_right_name);
		team_name_tv_right_remind = (TextView) include_team_name.findViewById(R.id.tv_management_content_right_remind);
		team_name_iv_arrow = (ImageView) include_team_name.findViewById(R.id.iv_arrow);
		
		department_and_member_iv_icon = (ImageView) include_department_and_member.findViewById(R.id.iv_management_icon);
		department_and_member_tv_name =  (TextView) include_department_and_member.findViewById(R.id.tv_management_content_name);
		department_and_member_tv_introduction = (TextView) include_department_and_member.findViewById(R.id.tv_management_content_introduction);
		department_and_member_tv_right_name =  (TextView) include_department_and_member.findViewById(R.id.tv_management_content_right_name);
		department_and_member_tv_right_remind = (TextView) include_department_and_member.findViewById(R.id.tv_management_content_right_remind);
	
		apply_message_iv_icon = (ImageView) include_apply_message.findViewById(R.id.iv_management_icon);
		apply_message_tv_name =  (TextView) include_apply_message.findViewById(R.id.tv_management_content_name);
		apply_message_tv_introduction = (TextView) include_apply_message.findViewById(R.id.tv_management_content_introduction);
		apply_message_tv_right_name =  (TextView) include_apply_message.findViewById(R.id.tv_management_content_right_name);
		apply_message_tv_right_remind = (TextView) include_apply_message.findViewById(R.id.tv_management_content_right_remind);
		
		setting_iv_icon = (ImageView) include_setting.findViewById(R.id.iv_management_icon);
		setting_tv_name =  (TextView) include_setting.findViewById(R.id. tv_management_content_name);
		setting_tv_introduction = (TextView) include_setting.findViewById(R.id.tv_management_content_introduction);
		setting_tv_right_name =  (TextView) include_setting.findViewById(R.id.tv_management_content_right_name);
		setting_tv_right_remind = (TextView) include_setting.findViewById(R.id.tv_management_content_right_remind);
	}
	
	/**
	 * This depends on initViews having assigned every field and initData having set mProject; it
	 * runs once, from onCreate.
	 */
	private void setViews(){
		
		rl_back.setVisibility(View.VISIBLE);		//返回按钮
		// The team-name row is display only: its arrow is hidden, the row is disabled, and onClick
		// has no case for its id, so tapping it does nothing.
		team_name_iv_arrow.setVisibility(View.INVISIBLE);
		include_team_name.setEnabled(false);
		tv_titlebar_name.setText(getResources().getString(R.string.management));
		
		team_name_tv_name.setText(getResources().getString(R.string.team_name));
		team_name_tv_right_name.setText(mProject.getName());	//团队名字
		
		department_and_member_iv_icon.setVisibility(View.VISIBLE);
		department_and_member_iv_icon.setBackground(getResources().getDrawable(R.drawable.lxr_glbmhcy3x));
		department_and_member_tv_name.setText(getResources().getString(R.string.management_department_member));
		department_and_member_tv_name.setTextColor(getResources().getColor(R.color.blue_department));
		department_and_member_tv_right_name.setText("");
		
		apply_message_iv_icon.setVisibility(View.VISIBLE);
		apply_message_iv_icon.setBackground(getResources().getDrawable(R.drawable.lxr_sqxx3x));
		apply_message_tv_name.setText(getResources().getString(R.string.apply_message));
		apply_message_tv_introduction.setVisibility(View.VISIBLE);
		apply_message_tv_right_name.setVisibility(View.GONE);
		
		setting_iv_icon.setVisibility(View.VISIBLE);
		setting_iv_icon.setBackground(getResources().getDrawable(R.drawable.lxr_gltd_sz2x));
		setting_tv_name.setText(getResources().getString(R.string.set_manager));
		
		setting_tv_right_name.setVisibility(View.GONE);
		
		rl_back.setOnClickListener(this);
		include_team_name.setOnClickListener(this);
		include_department_and_member.setOnClickListener(this);
		include_apply_message.setOnClickListener(this);
		include_setting.setOnClickListener(this);
		
		// Only the project's manager, compared with the current user's id from the application
		// holder, sees the settings row; for everyone else it is removed from the layout.
		if (mProject.getManager() != NeedApplication.getHolder().getSpUid()) {
			include_setting.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_back:
				onBackPressed();
				break;
			case R.id.btn_title_back:
				onBackPressed();
				break;
			case R.id.include_department_and_member:   //部门成员
				// The extras "from"="manage" and "is_manage_dosoming"=true tell the department
				// screen it was opened from management.
				Intent deIntent=new Intent(this,ContactEnterpriceDepartmentActivity.class);
				deIntent.putExtra("from", "manage");
				deIntent.putExtra("is_manage_dosoming", true);	//设置管理
				Bundle mBundle = new Bundle();
				Person mPerson;
				try {
					// Looks up the current user's own Person record within this project in the
					// local database. If no record is found or the query throws, "is_manager" is
					// simply left out of the bundle, and the receiving screen sees no value.
					mPerson = NeedApplication.db.findFirst(Selector.from(Person.class).where("project", "=", mProject.getId()).and("id","=",NeedApplication.getHolder().getSpUid()));
					if (mPerson != null) {
						mBundle.putBoolean("is_manager", mPerson.isIs_manager());	//是否为管理员
					}
				} catch (DbException e) {
					e.printStackTrace();
				}
				mBundle.putSerializable("Project", mProject);
				deIntent.putExtras(mBundle);
				// The application-wide display type is set before the activity starts, so the
				// person lists it shows use the office-and-editor mode.
				NeedApplication.setType(ContactPersonAdapter.PersonShowType.SHOW_OFFICE_AND_EDITOR);
				startActivity(deIntent);
				break;
			case R.id.include_apply_message:	//申请信息
				Intent mIntent = new Intent(this,ApplyProjectActivity.class);
				// Only the project id is passed here, under the lowercase key "project", while the
				// other screens receive the whole serialized Project.
				mIntent.putExtra("project", mProject.getId());
				startActivity(mIntent);
				break;
			case R.id.include_setting:	//设置管理员
				Intent mmIntent = new Intent(this,SetManagerActivity.class);
				Bundle mmBundle = new Bundle();
				// The key is lowercase "project", unlike the "Project" key used for the department
				// screen, so each receiving activity must read the key its caller writes.
				mmBundle.putSerializable("project", mProject);
				mmIntent.putExtras(mmBundle);
				startActivity(mmIntent);
				break;
		}
	}

	/**
	 * 编辑dialog
	 */
	private void showEditDialog(){
		// Builds a dialog whose text field starts with the current team name; the positive button
		// reads the trimmed input into a local, and the negative button only lets the dialog
		// close.
		AlertDialog.Builder builder  = new AlertDialog.Builder(this);   
		builder.setTitle("设置团队名称");
		final EditText editText = new EditText(this);
		editText.setText(mProject.getName());
		builder.setView(editText);     
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {    
		     public void onClick(DialogInterface dialog, int which) { 
		    	 @SuppressWarnings("unused")
				String strName = editText.getText().toString().trim();
		    	 
		     }    
		});    
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {     
		    public void onClick(DialogInterface dialog, int which) { 
		     }    
		});     
		builder.show();    
	}
	 
	@Override
    protected void onSaveInstanceState(Bundle outState) {
		// Saved under the same key initData reads back when the activity is recreated.
		outState.putSerializable("Project", mProject);
        super.onSaveInstanceState(outState);
    }
}
