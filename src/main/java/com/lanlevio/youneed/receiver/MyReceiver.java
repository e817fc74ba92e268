/*
 * Turns JPush broadcasts into local system notifications for project categories. A custom message
 * carries a JSON payload with a title, message, project id, type and flag. onReceive maps a
 * sub-category flag to its parent category, keeping the original in child_flag. It queues the
 * payload and starts MyThread, which looks up the matching File_Group rows in NeedApplication.db
 * and posts the notification through addNotificaction. Notification ids come from the shared
 * counter NeedApplication.notification_id, which each post reads and then increments. Other JPush
 * actions are only logged.
 */
package com.lanlevio.youneed.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.easemob.chatuidemo.video.util.AsyncTask;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.model.File_Group;
import com.lanlevio.youneed.model.NotificationNeed;
import com.lanlevio.youneed.utils.YUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器（JPush）
 */
public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";
	/**
	 * Static, so a value found by get_myFile_Group stays across receiver instances; the query_*
	 * methods that read it post nothing while it is null.
	 */
	private static File_Group myfile_group;
	/**
	 * Set only by get_child_File_Group; read by the query_* methods that need a second-level
	 * group.
	 */
	private File_Group childfile_group;
	/**
	 * Context of the latest broadcast, kept so MyThread can post notifications after onReceive has
	 * returned.
	 */
	private Context instance;
	/**
	 * A single payload object reused for each message; its fields are overwritten before it is
	 * added to notificationNeedList.
	 */
	private NotificationNeed notificationNeed=new NotificationNeed();
	/**
	 * Original sub-category flag, read later by MyThread when it chooses the child File_Group; a
	 * flag with no mapping leaves the previous value in place.
	 */
	private String child_flag;
	/**
	 * MyThread only ever reads the last entry, so earlier entries are kept but not used again.
	 */
	private List<NotificationNeed> notificationNeedList=new ArrayList<NotificationNeed>();//ArrayList线程不安全，支持快速访问

	@Override
	public void onReceive(Context context, Intent intent) {
		instance = context;
		Bundle bundle = intent.getExtras();
		Log.e("收到消息", "收到消息");
		// The registration id is only logged and not stored here.
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.e(TAG, "[MyReceiver] 接收Registration Id : " + regId);
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Log.e(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
			// The notification data sits in the JSON of EXTRA_EXTRA, not in the EXTRA_MESSAGE text
			// logged above.
			String s = bundle.getString(JPushInterface.EXTRA_EXTRA);
			// With no JSON extras there is nothing to parse, so no notification is posted.
			if (s == null) {
				return;
			}
			JSONObject jb;
			try {
				// Only this constructor can throw JSONException here; the opt* getters return
				// defaults for missing keys instead of throwing.
				jb = new JSONObject(s);
				notificationNeed.setMessage(jb.optString("message"));//其实就是content
				notificationNeed.setTitle(jb.optString("title"));
				// A missing project_id becomes 0, and the File_Group queries then look for project
				// 0.
				notificationNeed.setProject_id(jb.optInt("project_id"));
				notificationNeed.setType(jb.optString("type"));
				notificationNeed.setFlag(jb.optString("flag"));
				Log.e("自定义消息",notificationNeed.getMessage()+"-"+notificationNeed.getTitle()+"-"+notificationNeed.getProject_id()+"-"+notificationNeed.getType()+"-"+notificationNeed.getFlag());

				// 子分类的flag记到child_flag，notificationNeed的flag换成所属的父分类
				if (notificationNeed.getFlag().equals("zhi_liang_jian_cha")) {
					child_flag=notificationNeed.getFlag();
					notificationNeed.setFlag("gong_cheng_jian_cha");
				}else if(notificationNeed.getFlag().equals("an_quan_wen_ming_jian_cha")){
					child_flag=notificationNeed.getFlag();
					notificationNeed.setFlag("gong_cheng_jian_cha");
				}else if(notificationNeed.getFlag().equals("ri_chang_xun_cha")){
					child_flag=notificationNeed.getFlag();
					notificationNeed.setFlag("gong_cheng_jian_cha");
				}else if(notificationNeed.getFlag().equals("shi_ce_shi_liang")){
					child_flag=notificationNeed.getFlag();
					notificationNeed.setFlag("gong_cheng_jian_cha");
				}
				else if(notificationNeed.getFlag().equals("gong_cheng_shi_ti")){
					child_flag=notificationNeed.getFlag();
					notificationNeed.setFlag("xing_xiang_zhan_shi");
				}else if(notificationNeed.getFlag().equals("an_quan_wen_ming")){
					child_flag=notificationNeed.getFlag();
					notificationNeed.setFlag("xing_xiang_zhan_shi");
				}
				else if (notificationNeed.getFlag().equals("jin_du_ji_hua")){
					child_flag=notificationNeed.getFlag();
					notificationNeed.setFlag("gong_cheng_jin_du");
				}else if(notificationNeed.getFlag().equals("jin_du_fen_xi")){
					child_flag=notificationNeed.getFlag();
					notificationNeed.setFlag("gong_cheng_jin_du");
				}
				else if (notificationNeed.getFlag().equals("gong_ying_shang_ming_lu")){
					child_flag=notificationNeed.getFlag();
					notificationNeed.setFlag("wu_zi_guan_li");
				}else if(notificationNeed.getFlag().equals("wu_zi_cai_gou_ji_lu")){
					child_flag=notificationNeed.getFlag();
					notificationNeed.setFlag("wu_zi_guan_li");
				}else if(notificationNeed.getFlag().equals("wu_zi_ru_ku_ji_lu")){
					child_flag=notificationNeed.getFlag();
					notificationNeed.setFlag("wu_zi_guan_li");
				}else if(notificationNeed.getFlag().equals("wu_zi_chu_ku_ji_lu")){
					child_flag=notificationNeed.getFlag();
					notificationNeed.setFlag("wu_zi_guan_li");
				}
				else if (notificationNeed.getFlag().equals("wen_jian_tong_zhi")){
					child_flag=notificationNeed.getFlag();
					notificationNeed.setFlag("wen_jian_chuan_da");
				}else if(notificationNeed.getFlag().equals("hui_yi_ji_yao")){
					child_flag=notificationNeed.getFlag();
					notificationNeed.setFlag("wen_jian_chuan_da");
				}else if(notificationNeed.getFlag().equals("jia_fang_jian_li_fa_wen")){
					child_flag=notificationNeed.getFlag();
					notificationNeed.setFlag("wen_jian_chuan_da");
				}else if(notificationNeed.getFlag().equals("xuan_chuan_bao_dao")){
					child_flag=notificationNeed.getFlag();
					notificationNeed.setFlag("wen_jian_chuan_da");
				}
				else if (notificationNeed.getFlag().equals("gong_cheng_liang_yu_suan")){
					child_flag=notificationNeed.getFlag();
					notificationNeed.setFlag("gong_cheng_yu_jue_suan");
				}else if(notificationNeed.getFlag().equals("ge_lei_jie_suan")){
					child_flag=notificationNeed.getFlag();
					notificationNeed.setFlag("gong_cheng_yu_jue_suan");
				}else if(notificationNeed.getFlag().equals("chan_zhi_bao_biao")){
					child_flag=notificationNeed.getFlag();
					notificationNeed.setFlag("gong_cheng_yu_jue_suan");
				}
				else if(notificationNeed.getFlag().equals("gui_fan_biao_zhun") || notificationNeed.getFlag().equals("tu_ji") || notificationNeed.getFlag().equals("qi_ta_zhi_shi") ){
					child_flag=notificationNeed.getFlag();
					notificationNeed.setFlag("zhi_shi_ku");
				}
				// The list is appended before the thread starts, so MyThread sees this payload as
				// the last element.
				notificationNeedList.add(notificationNeed);
				// The database lookups and the notification post run on this new thread, not on
				// the receiver's main-thread callback.
				MyThread myThread=new MyThread();
				myThread.start();

			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Log.e(TAG, "[MyReceiver] 接收到推送下来的通知");
			// The id JPush gave its own notification is logged only; it is unrelated to
			// NeedApplication.notification_id.
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Log.e(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
	
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Log.e(TAG, "[MyReceiver] 用户点击打开了通知");
			YUtils.showToast(context, "dfd");
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			Log.e(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
		} else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			// A missing extra counts as disconnected (false).
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			Log.e(TAG, "[MyReceiver]推送" + intent.getAction() +  " connected state change to "+connected);
		} else {
			Log.e(TAG, "[MyReceiver]推送 Unhandled intent - " + intent.getAction());
		}
	}

	/**
	 * 添加通知
	 * 
	 * @param context
	 * @param notification_id 通知的id
	 * @param pTtitle 标题
	 * @param pContent 内容
	 * @param project_id 项目id
	 * @param flag 分类标识
	 * @param filegro 点击后要打开的File_Group
	 */
	public void addNotificaction(Context context, int notification_id,String pTtitle, String pContent, int project_id, String flag,File_Group filegro) {
		// Builds the notification with the legacy field-based Notification API and
		// setLatestEventInfo, then posts it under notification_id.
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		Notification notification = new Notification();

		notification.icon = R.drawable.ic_logo; // 设置图标

		notification.tickerText = pTtitle; // 设置来源,就是第一次显示的东西
		// Sound, vibration and lights depend on the phone's ringer mode and the user's switches,
		// set before the stream type and flags.
		setSoundAndVibrate(context, notification);
		notification.audioStreamType = Notification.STREAM_DEFAULT;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;// 点击后消失
		Intent intent=new Intent();
		// The click broadcast carries project_id and the category flag under "mflag", so its
		// handler knows what to open.
		intent.putExtra("project_id", project_id);
		intent.putExtra("mflag", flag);
		intent.setAction("com.lanlevio.youneed.notification.CLICKED");//设置Action
		// flag must not be null, or this call throws. For "need_message" MyThread passes a null
		// group, so no "zfile_group" extra is added.
		if(!flag.equals("need_message")){//防止传值null
			Bundle bundle=new Bundle();//创建bundle来存放序列化的对象
			bundle.putSerializable("zfile_group", filegro);
			intent.putExtras(bundle);//把bundle放入intent中
		}

		// Using notification_id as the request code gives each notification its own PendingIntent;
		// FLAG_UPDATE_CURRENT only replaces extras when a request code repeats.
		PendingIntent pi = PendingIntent.getBroadcast(context,notification_id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context, pTtitle, pContent, pi);// 设置内容
		// Posting again with an id already shown replaces that notification instead of adding a
		// second one.
		nm.notify(notification_id, notification);
	}

	/**
	 * Posts only when the static myfile_group has been filled; each post uses the current counter,
	 * e.g. 7, and then moves it to 8.
	 */
	public void queryLog(Context contexts, boolean mdefaults,String title, String message, int project_id, String flag){
		if(myfile_group==null){

		}else{
			addNotificaction(contexts, NeedApplication.notification_id,title, message,project_id, flag, myfile_group);
			NeedApplication.notification_id++;
		}
	}

	private void query_gongchengxingxiangjindu(Context contexts, Boolean mdefaults,String title, String message, int project_id, String flag){
		if(myfile_group==null){

		}else{
			addNotificaction(contexts, NeedApplication.notification_id,title, message,project_id, flag, myfile_group);
			NeedApplication.notification_id++;

		}
	}

	/**
	 * Same pattern as queryLog, but gated on and using childfile_group, which must be set by
	 * get_child_File_Group first.
	 */
	private void query_richang_xuncha(Context contexts, Boolean mdefaults,String title, String message, int project_id, String flag){
		if(childfile_group==null){

		}else{
			addNotificaction(contexts, NeedApplication.notification_id,title, message,project_id, flag, childfile_group);
			NeedApplication.notification_id++;
		}
	}

	public void query_shice_shiliang(Context contexts, boolean mdefaults,String title, String message, int project_id, String flag){
		if(childfile_group==null){

		}else{
			addNotificaction(contexts, NeedApplication.notification_id,title, message,project_id, flag, childfile_group);
			NeedApplication.notification_id++;
		}
	}

	public void query_weizhang_baoguang(Context contexts, boolean mdefaults,String title, String message, int project_id, String flag){
		if(myfile_group==null){

		}else{
			addNotificaction(contexts, NeedApplication.notification_id,title, message,project_id, flag, myfile_group);
			NeedApplication.notification_id++;
		}
	}

	public void query_gongcheng_jiancha(Context contexts, boolean mdefaults,String title, String message, int project_id, String flag){
		if(childfile_group==null){

		}else{
			addNotificaction(contexts, NeedApplication.notification_id,title, message,project_id, flag, childfile_group);
			NeedApplication.notification_id++;
		}
	}

	public void query_youzhi_gongcheng(Context contexts, boolean mdefaults,String title, String message, int project_id, String flag){
		if(childfile_group==null){

		}else{
			addNotificaction(contexts, NeedApplication.notification_id,title, message,project_id, flag, myfile_group);
			NeedApplication.notification_id++;
		}
	}

	public void query_GYS(Context contexts, boolean mdefaults,String title, String message, int project_id, String flag){
		if(childfile_group==null){

		}else{
			addNotificaction(contexts, NeedApplication.notification_id,title, message,project_id, flag, childfile_group);
			NeedApplication.notification_id++;
		}
	}

	public void query_wuzi_caigou(Context contexts, boolean mdefaults,String title, String message, int project_id, String flag){
		if(childfile_group==null){

		}else{
			addNotificaction(contexts, NeedApplication.notification_id,title, message,project_id, flag, childfile_group);
			NeedApplication.notification_id++;
		}
	}

	public void query_wuzi_inout(Context contexts, boolean mdefaults,String title, String message, int project_id, String flag){
		if(childfile_group==null){

		}else{
			addNotificaction(contexts, NeedApplication.notification_id,title, message,project_id, flag, childfile_group);
			NeedApplication.notification_id++;
		}
	}

	public void query_files(Context contexts, boolean mdefaults,String title, String message, int project_id, String flag){
		if(childfile_group==null){

		}else{
			addNotificaction(contexts, NeedApplication.notification_id,title, message,project_id, flag, childfile_group);
			NeedApplication.notification_id++;
		}
	}

	/**
	 * myfile_group=File_Group的 father==0的记录，father==0和project_id有关，关键就是flag
	 */
	private void get_myFile_Group(){
		// Finds the top-level groups (father 0) of the payload's project in "sorted" order and
		// stores the match for the parent flag in myfile_group.
		try {
			List<File_Group> file_group=NeedApplication.db.findAll(Selector.from(File_Group.class)
					.where("project", "=", notificationNeed.getProject_id())
					.and("father", "=", 0)
					.orderBy("sorted"));
			if (file_group==null) {
				Log.e("file_group", "file_froup是空的");
			}else{
				for (File_Group file_group2 : file_group) {
					// The loop has no break, so with duplicate flags the last match in "sorted"
					// order wins; with no match the old static value is kept.
					if (file_group2.getFlag().equals(notificationNeed.getFlag())) {
						myfile_group=file_group2;
					}
				}
				Log.e("file_group", "file_froup方法执行了");
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 *  返回father==0且flag与noti的flag相同的File_Group，没有则返回null
	 */
	private File_Group get_File_Group(NotificationNeed noti){
		// Unlike get_myFile_Group this returns a value and shares no state; with duplicate flags
		// the first match in "sorted" order is returned.
		try {
			List<File_Group> file_group=NeedApplication.db.findAll(Selector.from(File_Group.class)
					.where("project", "=", noti.getProject_id())
					.and("father", "=", 0)
					.orderBy("sorted")
			);
			if (file_group == null) {
				Log.e("file_group", "file_froup是空的");
				return null;
			}else{
				for (File_Group file_group2 : file_group) {
					if (file_group2.getFlag().equals(noti.getFlag())) {
						return file_group2;
					}
				}
				Log.e("file_group", "file_froup方法执行了");
				return null;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		// Reached only after a DbException, which is printed and reported as "not found".
		return null;

	}

	/**
	 * 获取第二代File_group子对象
	 * 注：father==myfile_group的id，flag==child_flag
	 * 
	 */
	private void get_child_File_Group(){
		try {
			// Child groups are keyed by the parent's id, so get_myFile_Group has to run before
			// this method.
			if(myfile_group==null){
				Log.e("childfile_group", "myfile_froup是空的");
			}else{
				List<File_Group> file_group1=NeedApplication.db.findAll(Selector.from(File_Group.class)
						.where("project", "=", notificationNeed.getProject_id())
						.and("father", "=", myfile_group.getId())
						.orderBy("sorted"));
				if (file_group1 ==null) {
					Log.e("childfile_group", "file_froup是空的");
				}else{
					for (File_Group file_group2 : file_group1) {
						// As in get_myFile_Group, the last matching child wins, and with no match
						// childfile_group keeps its old value.
						if (file_group2.getFlag().equals(child_flag)) {
							childfile_group=file_group2;
						}
					}
				}
			}

		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取第二代File_group子对象
	 * 注：father==父分类的id，flag==childFlag
	 * 没有子分类时返回父分类
	 * @return 可能是null
	 * */
	private File_Group get_ChildFile_Group(NotificationNeed noti , String childFlag){
		// Two queries: the top-level group for noti's mapped flag, then its children in project
		// noti.getProject_id().
		File_Group fatherfile= get_File_Group(noti);
		if (fatherfile==null) {
			Log.e("childfile_group", "fatherfile_froup是空的");
			return null;
		}else{
			try {
				List<File_Group> file_group1=NeedApplication.db.findAll(Selector.from(File_Group.class)
						.where("project", "=", noti.getProject_id())
						.and("father", "=", fatherfile.getId())
						.orderBy("sorted"));
				// A parent with no children is returned itself, so flags that map to no
				// sub-category still get a group to open.
				if (file_group1 ==null || file_group1.size()==0) {
					Log.e("childfile_group", "childfile_froup是空的,返回fatherfile");
					return fatherfile;
				}else{
					for (File_Group file_group2 : file_group1) {
						if (file_group2.getFlag().equals(childFlag)) {
							return file_group2;
						}
					}
					// If children exist but none has childFlag, null is returned and MyThread
					// posts nothing.
					return null;
				}

			} catch (DbException e) {
				e.printStackTrace();
			}

		}
		return null; 
	}

	/**
	 * 设置振动与声音 0静音 1振动 2正常
	 * 前面是手机设置，后面是自己的开关设置
	 * 
	 */
	private void setSoundAndVibrate(Context contexts, Notification n) {
		// The ringer mode settles the case, and the "switch_info" preferences then narrow it; each
		// missing switch counts as on.
		AudioManager volMgr = (AudioManager) contexts.getSystemService(Context.AUDIO_SERVICE);
		// Other ringer modes match no case, so the notification keeps its defaults.
		switch (volMgr.getRingerMode()) {
			case AudioManager.RINGER_MODE_SILENT:
				// 静音
				n.sound = null;
				n.vibrate = null;
				Log.e("手机静音", "true");
				break;
			case AudioManager.RINGER_MODE_VIBRATE:
				// 振动
				n.sound = null;
				// Vibrate mode never plays sound; the user's "vibrate" switch alone decides
				// whether to vibrate.
				SharedPreferences sp1 = contexts.getSharedPreferences("switch_info", Context.MODE_PRIVATE);
				if (sp1 == null) {
					Log.e("没找到存储", "true");
				} else {
					// 自己选择是否震动
					Boolean vibrate = sp1.getBoolean("vibrate", true);
					// DEFAULT_VIBRATE is OR-ed into defaults so it is kept alongside any other
					// default bits.
					if (vibrate) {
						n.defaults |= Notification.DEFAULT_VIBRATE;
					} else {
						n.vibrate = null;
					}
				}
				break;
			case AudioManager.RINGER_MODE_NORMAL:
				// 正常
				SharedPreferences sp = contexts.getSharedPreferences("switch_info", Context.MODE_PRIVATE);
				if (sp == null) {
					// With no preferences found, both sound and vibration fall back to the system
					// defaults.
					n.defaults |= Notification.DEFAULT_VIBRATE;
					n.defaults |= Notification.DEFAULT_SOUND;
					Log.e("没找到存储", "true");
				} else {
					Boolean sound = sp.getBoolean("sound", true);
					Boolean vibrate = sp.getBoolean("vibrate", true);
					if (sound) {
						n.defaults |= Notification.DEFAULT_SOUND;
						Log.e("自己设置有声音", "true");
					} else {
						n.sound = null;
						Log.e("自己设置没声音", "true");
					}

					if (vibrate) {
						// Vibration needs the user switch on and the system ringer vibrate setting
						// to be neither OFF nor ONLY_SILENT; e.g. switch on with ONLY_SILENT gives
						// no vibration in normal mode.
						if (volMgr.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER) == AudioManager.VIBRATE_SETTING_OFF) {
							// 系统设置不震动
							n.vibrate = null;
						} else if (volMgr.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER) == AudioManager.VIBRATE_SETTING_ONLY_SILENT) {
							// 只有静音模式时才会震动
							n.vibrate = null;
						} else {
							n.defaults |= Notification.DEFAULT_VIBRATE;
						}
					} else {
						Log.e("自己设置没振动", "true");
						n.vibrate = null;
					}
				}
				// Lights are requested only in normal ringer mode; silent and vibrate modes leave
				// this flag unset.
				n.flags |= Notification.FLAG_SHOW_LIGHTS;
				break;
		}

	}

	class ReceiverAsyncTask extends AsyncTask<String, Integer, Boolean> {

		@Override
		protected Boolean doInBackground(String... params) {
			return null;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
		}

	}


	/**
	 * Handles the newest queued payload off the main thread: it resolves the target File_Group and
	 * posts the notification.
	 */
	private class MyThread extends Thread{
		@Override
		public void run() {
			super.run();
			// child_flag is read when the thread runs, not when it was started, so a later message
			// can change it first.
			String  flag=child_flag;
			if (notificationNeedList.size()>0) {
				// Only the last payload is handled; earlier list entries are skipped.
				NotificationNeed noti=notificationNeedList.get(notificationNeedList.size()-1);
				// For category flags, posting needs a resolved group; if get_ChildFile_Group
				// returns null, nothing is posted and the counter does not move.
				if(!noti.getFlag().equals("need_message")){
					File_Group filegro= get_ChildFile_Group(noti,flag);
					if(filegro==null){
					}else{
						addNotificaction(instance, NeedApplication.notification_id,noti.getTitle(), noti.getMessage(),noti.getProject_id(),noti.getFlag(), filegro);
						NeedApplication.notification_id++;
					}
				}else{
					// "need_message" posts need no group, so null is passed and addNotificaction
					// adds no group extra.
					addNotificaction(instance, NeedApplication.notification_id,noti.getTitle(), noti.getMessage(),noti.getProject_id(),noti.getFlag(), null);
					NeedApplication.notification_id++;
				}
			}
		}
	}

}
