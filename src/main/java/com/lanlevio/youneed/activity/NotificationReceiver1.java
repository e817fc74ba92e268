/*
 * Routes a notification tap to the matching screen. onReceive reads the module name from the
 * "mflag" extra and, except for "need_message", the file group from "zfile_group". When a non-zero
 * project_id arrives, it first loads that Project from the local database and makes it the
 * holder's current project. The module name, and for some modules the file group's own flag,
 * choose the activity class. That activity is started in a new task with the file group attached.
 */
package com.lanlevio.youneed.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lidroid.xutils.exception.DbException;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.model.File_Group;
import com.lanlevio.youneed.model.Project;

/**
 * Activity跳转广播接收器 是通知栏的跳转
 * 
 * @ClassName: NotificationReceiver1
 */
public class NotificationReceiver1 extends BroadcastReceiver {

	/**
	 * Static, so it outlives each receiver instance. On a "need_message" broadcast it keeps the
	 * group from an earlier broadcast, but that group is not attached to the intent.
	 */
	private static File_Group myfile_group = new File_Group();
	private int project_id = 0;
	private String flag = "";

	@Override
	public void onReceive(Context context, Intent intent) {
		project_id = intent.getIntExtra("project_id", 0);
		flag = intent.getStringExtra("mflag");
		if(!flag.equals("need_message")){
			myfile_group = (File_Group) intent
					.getSerializableExtra("zfile_group");
		}
		// project_id is 0 when the extra is absent, so no project switch happens then. A database
		// error is only logged, and the screen still opens.
		if (project_id != 0) {
			try {
				NeedApplication
						.getHolder()
						.updateCurrentProject(
								NeedApplication.db.findById(Project.class,
										project_id));
			} catch (DbException e) {
				e.printStackTrace();
			}
		}

		Intent it = new Intent();
		if (flag.equals("gong_cheng_ri_zhi")) {
			it = new Intent(context, SG_TQ_LogAcyivity.class);
		} else if (flag.equals("gong_cheng_xing_xiang_jin_du")) {
			it = new Intent(context, AppImageListActivity.class);
		} else if (flag.equals("gong_zuo_ying_xiang_ji_lu")) {
			it = new Intent(context, AppImageListActivity.class);
		} else if (flag.equals("gong_cheng_jian_cha")) {
			// The check and material modules each lead to several screens, so the group's own flag
			// picks one. For example, "wu_zi_guan_li" with a group flagged "wu_zi_chu_ku_ji_lu"
			// opens AppWuZiOutListActivity.
			if (myfile_group.getFlag().equals("ri_chang_xun_cha")) {//日常巡查
				it = new Intent(context, AppImageListActivity.class);
			} else if (myfile_group.getFlag().equals("zhi_liang_jian_cha") ||myfile_group.getFlag().equals("an_quan_wen_ming_jian_cha")) {//质量检查、//安全文明检查；
				it = new Intent(context, AppJCActivity.class);
			} 
			else if (myfile_group.getFlag().equals("shi_ce_shi_liang")) {
				it = new Intent(context, AppFileListActivity.class);
			} 
		}
		
		else if (flag.equals("xing_xiang_zhan_shi")) {
			it = new Intent(context, AppImageListActivity.class);
		}
		else if (flag.equals("bao_guang_jing_gao")) {
			it = new Intent(context, AppBGJGActivity.class);
		}
		else if (flag.equals("xiang_mu_wen_hua")) {
			it = new Intent(context, AppImageListActivity.class);
		}
		else if (flag.equals("wu_zi_guan_li")) {
			if(myfile_group.getFlag().equals("gong_ying_shang_ming_lu")){
				it = new Intent(context, AppGYSListActivity.class);
			}else if(myfile_group.getFlag().equals("wu_zi_cai_gou_ji_lu")){
				it = new Intent(context, AppWuZiListActivity.class);
			}else if(myfile_group.getFlag().equals("wu_zi_ru_ku_ji_lu")){
				it = new Intent(context, AppWuZiListActivity.class);
			}else if(myfile_group.getFlag().equals("wu_zi_chu_ku_ji_lu")){
				it = new Intent(context, AppWuZiOutListActivity.class);
			}
		}
		else if (flag.equals("gong_cheng_jin_du")) {
			it = new Intent(context, AppFileListActivity.class);
		}
		else if (flag.equals("wen_jian_chuan_da")) {
			it = new Intent(context, AppFileListActivity.class);
		}
		else if (flag.equals("gong_cheng_yu_jue_suan")) {
			it = new Intent(context, AppFileListActivity.class);
		}
		else if (flag.equals("shi_ce_shi_liang")) {
			it = new Intent(context, AppFileListActivity.class);
		}
		else if (flag.equals("zhi_shi_ku")) {
			it = new Intent(context, AppFileListActivity.class);
		}
		else if (flag.equals("shi_gong_zong_ping_mian_tu")) {
			it = new Intent(context, AppImageListActivity.class);
		}
		else if (flag.equals("wo_xing_wo_xiu")) {
			it = new Intent(context, AppImageListActivity.class);
		}
		else if (flag.equals("need_message")) {
			it = new Intent(context, SuggestActivity.class);
		}
		if(!flag.equals("need_message")){
			Bundle bundle = new Bundle();
			bundle.putSerializable("zfile_group", myfile_group);
			it.putExtras(bundle);
		}
		// NEW_TASK is needed because a receiver's context is not an activity. CLEAR_TOP removes
		// activities above an existing instance of the target.
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(it);
		// Both fields go back to their defaults after each broadcast; myfile_group is not reset.
		flag = "";
		project_id = 0;

	}

}
