/*
 * Lets the user pick phone contacts to add to a project group. Once contact-read permission is
 * granted, a worker thread reads the device address book and assigns each entry an index letter.
 * It posts the result to the main thread, where entries become Person objects in allPersons (the
 * full set) and displayedPersons (the filtered view handed to SortAdapter).
 * checkRegisteredContacts then sends the numbers to the server and fills registeredTels and
 * friendTels, which are also shared with the adapter, before triggering a redraw. Taps toggle
 * selection up to maxCount, typing in the search box rebuilds displayedPersons from allPersons,
 * and submitTel sends the adapter's selected numbers to the group's project.
 */
package com.lanlevio.youneed.contact.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.gjiazhe.wavesidebar.WaveSideBar;
import com.netease.nim.demo.TTJDApplication;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.support.permission.MPermission;
import com.netease.nim.uikit.support.permission.annotation.OnMPermissionDenied;
import com.netease.nim.uikit.support.permission.annotation.OnMPermissionGranted;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.umeng.analytics.MobclickAgent;
import com.view.CleareditText;
import com.view.contact.CharacterParser;
import com.view.contact.PinyinComparator;
import com.view.contact.SideBar;
import com.view.contact.SortAdapter;
import com.view.contact.SortModel;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.utils.StringUtil;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.contact.bean.Person;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.greendao.gen.Group;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectContactActivity extends UI {
	private SideBar sideBar;
	private TextView dialogText;
	private ListView contactListView;
	private SortAdapter adapter;
	private CleareditText filterEdit;
	private PinyinComparator pinyinComparator;
	private CharacterParser characterParser;
	/**
	 * Filtering always rebuilds displayedPersons from allPersons, so the full contact set survives
	 * any search; both lists hold the same Person objects.
	 */
	private List<Person> allPersons, displayedPersons;
	/**
	 * Left at 0 when the intent carries no project_id extra.
	 */
	private long projectId;
	private Handler loadHandler;

	private int type;
	private Group group;
	private SortModel sortModel;
	public static List<Person> selectedList;
	private Handler refreshHandler;

	/**
	 * A value of 0 means no limit; onItemClick only enforces the cap when it is non-zero.
	 */
	private int maxCount;

	/**
	 * getSystemContacts relies on this order: index 0 lists contacts and index 1 lists their phone
	 * rows.
	 */
	private Uri[] contactUris = {
			ContactsContract.Contacts.CONTENT_URI,
			ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
	};

	ArrayList<Boolean> checkedStates = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.act_selectcontact);
		TTJDApplication.addCacheActivity(this);
		if (getIntent().hasExtra("project_id")) {
			projectId = getIntent().getLongExtra("project_id", 0);
		}
		characterParser = CharacterParser.getInstance();

		pinyinComparator = new PinyinComparator();

		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialogText = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialogText);

		contactListView = (ListView) findViewById(R.id.lv_contact);

		// 根据a-z进行排序
		allPersons = new ArrayList<Person>();
		displayedPersons = new ArrayList<Person>();
		// registeredTels and friendTels are field initializers, which run at construction, so they
		// are already non-null empty lists when passed here.
		adapter = new SortAdapter(this, displayedPersons, registeredTels, friendTels);
		// The handler is created on the main thread, so handleMessage runs there even though
		// LoadContactsTask posts from a worker thread.
		loadHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// The progress dialog shown in onBasicPermissionSuccess is closed before the
				// result is checked, so it also goes away when loading failed.
				YUtils.dismissProgressDialog();
				if (msg.what == 0) {
					switch (msg.arg1) {
					case 1: // 联系人
						// obj is null when getSystemContacts caught an exception; the lists then
						// stay as they were and no server check is made.
						if (msg.obj != null) {
							allPersons.clear();
							// The loader reads SortModel rows; the lists and the adapter hold Person.
							// A contact without a number is left out, as Person hashes by tel.
							for (SortModel model : (List<SortModel>) msg.obj) {
								if (model.getTel() == null) {
									continue;
								}
								Person person = new Person();
								person.setRealname(model.getName());
								person.setTel(model.getTel());
								person.setSortLetters(model.getSortLetters());
								allPersons.add(person);
							}
							Collections.sort(allPersons, pinyinComparator);
							displayedPersons.clear();
							displayedPersons.addAll(allPersons);
							// Must run after displayedPersons is filled, because it collects the
							// numbers to check from that list.
							checkRegisteredContacts();
						}
						break;
					default:
						break;
					}
				}
			}
		};

		// Only what == 1 is handled; both server callbacks use it to redraw after the tel lists
		// change.
		refreshHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if(msg.what == 1){
					adapter.notifyDataSetChanged();
				}
			}
		};

		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					contactListView.setSelection(position);
				}
			}
		});

		contactListView.setAdapter(adapter);
		// 根据输入框输入值的改变来过滤搜索
		filterEdit = (CleareditText) findViewById(R.id.filter_edit);
		filterEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String key = s.toString();
				// The return value is unused; filterContacts already updates the list and adapter
				// itself.
				if(filterContacts(key)){

				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if(s.toString() != null && "".equals(s.toString())){

				}
			}
		});

		// group must be present before submitTel runs, since it supplies the project and group ids
		// for the add request.
		group = (Group) getIntent().getSerializableExtra("group");
		maxCount = getIntent().getIntExtra("max_count", 0);
		type = getIntent().getIntExtra("Type", 0);

		// This local WaveSideBar shadows the sideBar field; both index bars scroll to the same
		// adapter positions.
		WaveSideBar sideBar = (WaveSideBar) findViewById(R.id.side_bar);
		sideBar.setTextColor(Color.BLACK);
		sideBar.setMaxOffset(100);
		sideBar.setPosition(0);
		sideBar.setTextAlign(0);
		sideBar.setLazyRespond(true);
		sideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
			@Override
			public void onSelectIndexItem(String index) {
				Log.d("WaveSideBar", index);
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(index.charAt(0));
				if (position != -1) {
					contactListView.setSelection(position);
				}
			}
		});


		contactListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (YUtils.isFastDoubleClick()) {
					return;
				}


				// position indexes the filtered list, but the Person objects are shared with
				// allPersons, so a selection made during a search still holds once the filter is
				// cleared.
				boolean selected = displayedPersons.get(position).isSelect();
				if (!selected) {//未被选中
					if (maxCount != 0) {
						// Example: with maxCount 5 and five already selected, an alert is shown
						// and nothing changes; with four selected, the fifth is added.
						if (selectedPersons.size() >= maxCount) {
							YUtils.knownAlert(SelectContactActivity.this, "项目人数已到上限，订阅后可添加更多成员。", "我知道了");
							return;
						} else {
							adapter.removeSeletedModel(displayedPersons.get(position));
							// selectedPersons and the Person's select flag are updated together,
							// so the size check above stays in step with the flags.
							selectedPersons.add(displayedPersons.get(position));
							displayedPersons.get(position).setSelect(selected ? false : true);
						}
					} else {
						adapter.removeSeletedModel(displayedPersons.get(position));
						selectedPersons.add(displayedPersons.get(position));
						displayedPersons.get(position).setSelect(selected ? false : true);
					}
				}else {
					adapter.addSeletedModel(displayedPersons.get(position));
					selectedPersons.remove(displayedPersons.get(position));
					displayedPersons.get(position).setSelect(selected ? false : true);
				}
				adapter.notifyDataSetChanged();
			}
		});
		// Requested last, after the adapter and handlers exist, because a grant immediately starts
		// loading, which posts to loadHandler.
		requestContactPermission();
	}

	private List<String> registeredTels = new ArrayList<>();
	private List<String> friendTels = new ArrayList<>();
	private void checkRegisteredContacts(){
		// Null and empty numbers are skipped, and the rest are sent as one comma-joined string.
		List<String> tels = new ArrayList<>();
		for (Person person : displayedPersons) {
			if(person.getTel() == null || "".equals(person.getTel())){
				continue;
			}else{
				tels.add(person.getTel());
			}
		}

		ApiRequestService.getInstance(context).checkUserRegisteredOrFriends(StringUtil.stringJoin(tels, ",")).enqueue(new Callback<JSONObject>() {
			@Override
			public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
				JSONObject result = response.body();
				HttpResult httpResult = new HttpResult(result);
				// The lists are only read when the call succeeded and carried a result; each
				// element goes through String.valueOf, so numeric JSON values are stored as
				// strings.
				if(httpResult.isSuccess() && httpResult.getResult() != null){
					JSONObject data = httpResult.getResult();
					JSONArray userTels = data.optJSONArray("user_tel");
					if(userTels != null && userTels.length() > 0){
						for (int i = 0;i < userTels.length();i ++){
							try {
								registeredTels.add(String.valueOf(userTels.get(i)));
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

					JSONArray friends = data.optJSONArray("friends_tel");
					if(friends != null && friends.length() > 0){
						for(int i = 0;i < friends.length();i ++){
							try {
								friendTels.add(String.valueOf(friends.get(i)));
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}else{
					YUtils.showToast(httpResult.getMessage());
				}
				// A redraw is posted after both success and an error result, so the adapter shows
				// whatever tel lists were filled. onFailure posts one too.
				Message msg = new Message();
				msg.what = 1;
				refreshHandler.sendMessage(msg);


			}

			@Override
			public void onFailure(Call<JSONObject> call, Throwable t) {
				// A network failure still redraws, with the tel lists unchanged.
				refreshHandler.sendEmptyMessage(1);
			}
		});
	}



	private QMUIDialog permissionDialog;
	private boolean hasContactPermission = false;
	/**
	 * Returns true for an empty array, which is why the caller checks the length first.
	 */
	private boolean allPermissionsGranted(int[] grantResults) {
		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}

		return true;
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
										   int[] grantResults) {
		// MPermission dispatches to the methods annotated with code 1001; the checks below then
		// close or show the settings dialog based on the raw results.
		MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
		if (grantResults != null && grantResults.length > 0) {
			if (allPermissionsGranted(grantResults)) {
				if (permissionDialog != null && permissionDialog.isShowing()) {
					permissionDialog.dismiss();
				}
			} else {
				showPermissionDialog();
			}
		}
	}

	private void requestContactPermission(){
		// Request code 1001 must match the OnMPermissionGranted and OnMPermissionDenied
		// annotations below.
		MPermission.with(this).setRequestCode(1001).permissions
				(Manifest.permission.READ_CONTACTS).request();

	}
	@OnMPermissionGranted(1001)
	public void onBasicPermissionSuccess() {
		hasContactPermission = true;
		YUtils.showProgressDialog(this, "正在获取通讯录", false, new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {

			}
		});
		// The cursor queries run on a plain thread so the address-book read stays off the main
		// thread.
		new Thread(new LoadContactsTask()).start();
	}

	@OnMPermissionDenied(1001)
	public void onBasicPermissionFailed() {
		hasContactPermission = false;
		showPermissionDialog();
	}

	private void showPermissionDialog(){
		// The dialog is built once and reused. Because it cannot be cancelled, the user must
		// choose either Cancel, which finishes the activity, or Settings.
		if(permissionDialog == null){
			permissionDialog = new QMUIDialog.MessageDialogBuilder(this)
					.setTitle("提示")
					.setMessage(R.string.notifyMsg_contact)
					.addAction(R.string.cancel, new QMUIDialogAction.ActionListener() {
						@Override
						public void onClick(QMUIDialog dialog, int index) {
							dialog.dismiss();
							finish();
						}
					})
					.addAction(R.string.setting, new QMUIDialogAction.ActionListener() {
						@Override
						public void onClick(QMUIDialog dialog, int index) {
							dialog.dismiss();
							openAppSettings();
						}
					}).create();

			permissionDialog.setCancelable(false);
		}

		permissionDialog.show();
	}

	private void openAppSettings() {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		Uri uri = Uri.parse("package:" + getPackageName());
		intent.setData(uri);
		// Request code 1200 makes onActivityResult ask for the permission again when the user
		// returns from the settings screen.
		startActivityForResult(intent, 1200);
	}

	class LoadContactsTask implements Runnable {
		// 读取通讯录联系人
		@Override
		public void run() {
			// what 0 and arg1 1 are the values loadHandler checks before it reads obj as the
			// contact list.
			Message msgReady = loadHandler.obtainMessage(0);
			msgReady.arg1 = 1;
			List<SortModel> list = getSystemContacts();
			assignSortLetters(list);
			msgReady.obj = list;
			loadHandler.sendMessage(msgReady);

		}
	}

	public List<SortModel> getSystemContacts() {
		List<SortModel> list = null;
		try{
			list = new ArrayList<>();
			Cursor cursor = getContentResolver().query(contactUris[0], null, null, null, null);
			while (cursor.moveToNext()) {
				// A new SortModel is made for each contact, although it is stored in a field
				// rather than a local.
				sortModel = new SortModel();
				String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
				String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
				sortModel.setName(name);
				// Phone rows are queried once per contact, filtered by that contact's id.
				Cursor phones = getContentResolver().query(contactUris[1], null, "contact_id=" + contactId, null, null);
				// 有的还有email等，这次只取电话
				while (phones.moveToNext()) {
					String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract
							.CommonDataKinds.Phone.NUMBER));
					// 去除电话里的-
					phoneNumber = phoneNumber.replaceAll("-", "").trim();
					phoneNumber = phoneNumber.replaceAll(" ", "");
					// Example: "+86 123-4567" becomes "+861234567" after the dash and space
					// removal, then "1234567" once the prefix is cut.
					if (phoneNumber.startsWith("+86")) {
						phoneNumber = phoneNumber.substring(3);
					}
					sortModel.setTel(phoneNumber);
				}
				phones.close();
				list.add(sortModel);
			}
			cursor.close();
		}catch (Exception w){
			w.printStackTrace();
			list = null;
		}

		return list;
	}

	public void sub(View v) {
		if (YUtils.isFastDoubleClick()) {
			return;
		}
		// The check uses the adapter's selected numbers, not selectedPersons.
		if (adapter.getSelectedTel().size() == 0) {
			YUtils.showToast("请至少选择一个联系人。");
			return;
		} else if (type == 1000) {
		}
	}


	List<Person> selectedPersons = new ArrayList<>();
	/**
	 * Builds the tel string from the adapter's selected numbers with dashes and spaces removed;
	 * the index check keeps a comma off the end. Example: ["12-34", "56 78"] gives "1234,5678".
	 * When nothing is selected, msg is sent as it is.
	 */
	public void submitTel(long groupId, String msg) {
		StringBuilder telBuilder = new StringBuilder();
		List<String> tellist = adapter.getSelectedTel();
		String telStr = msg;
		if (tellist != null && tellist.size() != 0) {
			int index = 0;
			for (String str : tellist) {
				String newStr = str.replaceAll("-", "").trim();
				newStr = newStr.replaceAll(" ","");
				telBuilder.append(newStr);
				index ++;
				if(index != tellist.size()){
					telBuilder.append(",");
				}
			}
			telStr = telBuilder.toString();
		}
		//发送请求
		YUtils.showProgressDialog(context, "添加成员中...", true, new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {

			}
		});

		ApiRequestService.getInstance(context)
				.addPersonByTel(group.getProject(), group.getS_id(), telStr)
				.enqueue(new Callback<JSONObject>() {
					@Override
					public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
						YUtils.dismissProgressDialog();
						JSONObject result = response.body();
						HttpResult r = new HttpResult(result);
						// On success, error_tel takes priority. Otherwise a non-empty sendlist
						// opens a dialog that finishes the activity when acknowledged, and addlist
						// is reported only in that branch. When all lists are empty, nothing is
						// shown.
						if (!r.isSuccess()) {
							YUtils.showToast(r.getMessage());
						} else {
							final JSONArray sendlist = r.getResult().optJSONArray("sendlist");


							JSONArray add_list = r.getResult().optJSONArray("addlist");
							JSONArray error_list = r.getResult().optJSONArray("error_tel");
							if (error_list.length() != 0) {
								YUtils.showToast("请输入正确的手机号");
							} else if (sendlist.length() != 0) {
								YUtils.okCancelAlert(SelectContactActivity.this, "已给:" + sendlist.toString() + "发送短信", "知道了", new QMUIDialogAction.ActionListener() {
									@Override
									public void onClick(QMUIDialog dialog, int index) {
										dialog.dismiss();
										finish();
									}
								});
								if (add_list.length() != 0) {
									YUtils.showToast(add_list.toString() + "已经在项目中");
								}
							}

						}
					}

					@Override
					public void onFailure(Call<JSONObject> call, Throwable t) {
						// The dialog is closed on failure too, so it never stays on screen after
						// the request ends.
						YUtils.dismissProgressDialog();
						YUtils.showToast("添加成员失败，请检查网络");
					}
				});
	}

	/**
	 * The first letter of the name's pinyin is uppercased, and anything outside A–Z becomes "#".
	 * For example, a name starting with a digit is filed under "#".
	 */
	private void assignSortLetters(List<SortModel> list) {
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				// 汉字转换成拼音
				String pinyin = characterParser.getSelling(list.get(i).getName());
				String sortString = pinyin.substring(0, 1).toUpperCase();

				// 正则表达式，判断首字母是否是英文字母
				if (sortString.matches("[A-Z]")) {
					list.get(i).setSortLetters(sortString.toUpperCase());
				} else {
					list.get(i).setSortLetters("#");
				}
			}
		}
	}

	/**
	 * A contact matches if the key is a substring of the name, a prefix of the name's pinyin, or a
	 * substring of the number. An empty key restores every contact and returns false; a non-empty
	 * key returns true only when something matched.
	 */
	private boolean filterContacts(String key) {
		boolean successful = false;
		if (key != null) {
			List<Person> searchResult = new ArrayList<>();
			if (TextUtils.isEmpty(key)) {
				displayedPersons.clear();
				searchResult.addAll(allPersons);
				displayedPersons.addAll(searchResult);
			} else {
				displayedPersons.clear();
				for (Person profile : allPersons) {
					if ((profile.getRealname().indexOf(key) != -1) || characterParser.getSelling
							(profile.getRealname()).startsWith(key.toString())
							|| (profile.getTel() != null && profile.getTel().indexOf(key) != -1)) {
						displayedPersons.add(profile);
						successful = true;
					}
				}
			}
			// The list is sorted again because matches are added in allPersons order, and
			// updateListView then hands the result to the adapter.
			Collections.sort(displayedPersons, pinyinComparator);
			adapter.updateListView(displayedPersons);
		}
		return successful;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Redraws on return so the rows reflect current selection flags.
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 1000 with result 1001 only redraws. Coming back from settings (1200) asks for the
		// permission again, which either starts loading or shows the dialog again.
		if (requestCode == 1000 && resultCode == 1001) {
			if (data != null) {
				adapter.notifyDataSetChanged();
			}
		}else if(requestCode == 1200){
			requestContactPermission();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
