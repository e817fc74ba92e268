/*
 * Lists the phone's contacts, sorted and indexed by the pinyin of their names, and marks which
 * numbers belong to registered users or friends. A worker thread reads the contacts provider,
 * cleans up each phone number and assigns a sort letter, then hands the list to the main thread
 * through a Handler. The main thread sorts it, copies it into the list the adapter displays, and
 * posts every number to the server. The server's reply fills the registered and friend lists that
 * were given to the adapter at construction, and a second Handler then redraws the list. A search
 * box and a letter sidebar filter the displayed list and jump within it.
 */
package com.lanlevio.youneed.activity;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.view.CleareditText;
import com.view.contact.CharacterParser;
import com.view.contact.PinyinComparator;
import com.view.contact.SideBar;
import com.view.contact.SortModel;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.adapter.MobileContactAdapter;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.model.Group;
import com.lanlevio.youneed.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MobileContactActivity extends BaseActivity {

	private SideBar sideBar;
	private TextView dialog;
	private Handler handler;
	private Handler refreshHandler;
	/**
	 * Holds the contact currently being built inside getSystemContacts on the worker thread; a
	 * fresh object is created for each provider row.
	 */
	private SortModel info;
	private ListView lv_contacts;
	private MobileContactAdapter adapter;
	private List<SortModel> sourceDateList;
	private Group group;
	/**
	 * Both lists are empty when handed to the adapter and are filled only by the server reply in
	 * checkUserRegHttp.
	 */
	private List<String> joinedArray=new ArrayList<String>();
	private List<String> friednsArray=new ArrayList<String>();
	/** 汉字转换成拼音的类 */
	private CharacterParser characterParser;
	private List<SortModel> filterDateList;
	/** 根据拼音来排列ListView里面的数据类 */
	private PinyinComparator pinyinComparator;
	/** 根据输入框输入值的改变来过滤搜索 */
	private CleareditText mClearEditText;
	
	/**
	 * Index 0 is queried for every contact, and index 1 for the phone rows of one contact,
	 * selected by contact_id.
	 */
	private Uri[] contentUris = {	Uri.parse("content://com.android.contacts/contacts"),
			                        Uri.parse("content://com.android.contacts/data/phones") 	};
	
	private MobileContactAdapter.MobileContactType mobileContactType;
	
	public static List<SortModel>	selectedList;
	
	/** 获取通信录的方法 */
	class getContacts implements Runnable {
		@Override
		public void run() {
			// The message always carries what=0 and arg1=1, which is the only case the main-thread
			// handler acts on; obj is null if reading the contacts failed.
			Message msg = handler.obtainMessage(0);
			msg.arg1 = 1;
			List<SortModel> list = getSystemContacts();
			filledData(list);
			msg.obj = list;
			handler.sendMessage(msg);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mobileconact);
		initData(savedInstanceState);
		initViews();
	}
	
	private void initData(Bundle savedInstanceState) {
		if(savedInstanceState == null){
			mobileContactType = (MobileContactAdapter.MobileContactType) getIntent().getSerializableExtra("Type");
		}else{
			mobileContactType = (MobileContactAdapter.MobileContactType) savedInstanceState.getSerializable("Type");
		}
	}
	
	private void initViews() {
		// 实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
		lv_contacts = (ListView) findViewById(R.id.lv_contact);
		sourceDateList = new ArrayList<SortModel>();
		filterDateList = new ArrayList<SortModel>();
		// The adapter is given filterDateList, so later changes to that list, followed by a
		// redraw, change what is shown.
		adapter = new MobileContactAdapter(this, filterDateList,joinedArray,friednsArray,mobileContactType);
		/** 初始化消息队列 */
		handler = new Handler() {
			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {
				// The progress dialog is hidden for any message, so it also goes away when reading
				// the contacts failed and obj is null.
				NeedApplication.hideDialog();
				if (msg.what == 0) {
					switch (msg.arg1) {
					case 1:
						if (null != msg.obj) {
							sourceDateList.clear();
							sourceDateList.addAll((List<SortModel>) msg.obj);
							Collections.sort(sourceDateList, pinyinComparator);
							// filterDateList must be filled before checkUserRegHttp, because that
							// method collects its phone numbers from this list.
							filterDateList.addAll(sourceDateList);
							checkUserRegHttp();
						}
						break;
					default:		
						break;
					}
				}
			}
		};
		refreshHandler = new Handler(){
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if(msg.what==1)
					adapter.notifyDataSetChanged();
			};
		};
		NeedApplication.showDialog("温馨提示", "正在获取通信录", this);
		new Thread(new getContacts()).start();
		/** 右侧字母导航 */
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				/** 该字母首次出现的位置 */
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					lv_contacts.setSelection(position);
				}
			}
		});

		lv_contacts.setAdapter(adapter);

		mClearEditText = (CleareditText) findViewById(R.id.filter_edit);

		/** 根据输入框输入值的改变来过滤搜索 */
		mClearEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String str = s.toString();
				// Every edit to the search text refilters the list immediately.
				if (!filterData(s.toString())) {
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString() != null && "".equals(s.toString())) {

				}
			}
		});
	}
	/**
	 * Non-empty numbers are joined with commas into the "tel" field; for example, numbers "123"
	 * and "456" are sent as "123,456".
	 */
	private void checkUserRegHttp(){
		List<String> list=new ArrayList<String>();
		for(SortModel sortModel:filterDateList){
			if(sortModel.getTel()!=null&&!"".equals(sortModel.getTel())){
				list.add(sortModel.getTel());
			}
		}
		RequestParams params=new RequestParams();
		params.addBodyParameter("tel", StringUtils.stringJoin(list, ","));
		HttpCallBackSample callBackSample = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.CHECK_USER_REGISTERED, new HttpCallResultBack() {
			@Override
			public void doResult(HttpResult result) {
				if(result.isSuccess()){
					JSONObject obj=result.getResult();
					JSONArray userTelArray=obj.optJSONArray("user_tel");
					if(userTelArray!=null&&userTelArray.length()>0){
						for(int i=0;i<userTelArray.length();i++){
							try {
								// String.valueOf turns each array element into text, whether the
								// server sends it as a number or a string.
								joinedArray.add(String.valueOf(userTelArray.get(i)));
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
					JSONArray friendTelArray=obj.optJSONArray("friend_tel");
					if(friendTelArray!=null&&friendTelArray.length()>0){
						for(int i=0;i<friendTelArray.length();i++){
							try {
								friednsArray.add(String.valueOf(friendTelArray.get(i)));
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}
				// The redraw is requested even when the result is not successful, so the list is
				// still shown, just without any registered or friend marks.
				Message msg=new Message();
		  		msg.what=1;
		  		refreshHandler.sendMessage(msg);
			}
			
			@Override
			public void doFailure() {
				
			}
		});
		callBackSample.setParams(params);
		NeedApplication.post(callBackSample);
	}
	
	/** 系统通信录 */
	public List<SortModel> getSystemContacts() {
		List<SortModel> list = null;
		try {
			list = new ArrayList<SortModel>();
			// 所有联系人
			String userPhone = "";
			// For each contact, its phone rows are queried and each cleaned number overwrites the
			// previous one, so the contact keeps the last number listed.
			Cursor cursor = getContentResolver().query(contentUris[0], null, null, null, null);
			while (cursor.moveToNext()) {
				userPhone = "";
				info = new SortModel();
				// 获得联系人ID
				String contactsID = cursor.getString(cursor.getColumnIndex(BaseColumns._ID));
				// 获取联系人的名字
				String userName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
				info.setName(userName);
				// 联系人与联系人电话表关联的cursor
				Cursor cursor2 = getContentResolver().query(contentUris[1], null, "contact_id=" + contactsID, null, null);
				while (cursor2.moveToNext()) {
					// 获取联系人电话
					userPhone = cursor2.getString(cursor2.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));// 手机号码
					// 去除手机号里面的-
					String tel = userPhone.replaceAll("-", "");
					// 去掉电话空格
					tel = tel.trim().replaceAll(" ", "");
					// 判断手机号是否有国际码+86
					if (tel.startsWith("+86")) {
						tel = tel.substring(3, tel.length());
					}
					info.setTel(tel);
				}
				cursor2.close();

				// userPhone is reset for every contact, so a contact with no phone rows stays
				// empty and is left out of the list.
				if (null != userPhone && !"".equals(userPhone)) {
					list.add(info);
				}
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			// On any exception the method returns null, which filledData skips and the handler's
			// null check ignores.
			list = null;
		}
		return list;
	}

	/** 为ListView填充数据 */
	private void filledData(List<SortModel> sourceDateList) {
		if (sourceDateList != null && sourceDateList.size() > 0) {
			for (int i = 0; i < sourceDateList.size(); i++) {
				/** 汉字转换成拼音 */
				String pinyin = characterParser.getSelling(sourceDateList.get(i).getName());
				// The first letter of the pinyin, in upper case, becomes the section letter: a
				// pinyin starting with "z" gets "Z", and one starting with a digit or a symbol
				// gets "#".
				String sortString = pinyin.substring(0, 1).toUpperCase();
				if (sortString.matches("[A-Z]")) {
					sourceDateList.get(i).setSortLetters(sortString.toUpperCase());
				} else {
					sourceDateList.get(i).setSortLetters("#");
				}
			}
		}
	}

	/** 根据输入框输入值的改变来过滤搜索 */
	private boolean filterData(String filterStr) {
		boolean isContacted = false;
		if (filterStr == null) {

		} else {
			// Empty input restores the full sorted list. Otherwise a contact matches on a name
			// substring, a pinyin prefix or a phone-number substring, and all three checks are
			// case sensitive.
			if (TextUtils.isEmpty(filterStr)) {
				filterDateList.clear();
				filterDateList.addAll(sourceDateList);
			} else {
				filterDateList.clear();
				for (SortModel sortModel : sourceDateList) {
					String name = sortModel.getName();
					if (name.indexOf(filterStr) != -1
							|| characterParser.getSelling(name).startsWith(filterStr.toString()) 
							|| (	sortModel.getTel() != null 
								&& 	sortModel.getTel().indexOf(filterStr) != -1) ) {
						filterDateList.add(sortModel);
						isContacted = true;
					}
				}
			}
			/** 根据a-z进行排序 */
			Collections.sort(filterDateList, pinyinComparator);
			adapter.updateListView(filterDateList);
		}
		// Returns true only when a non-empty filter matched at least one contact; empty input
		// returns false even though the whole list is shown, and null input leaves the list
		// untouched.
		return isContacted;
	}

	@Override
	public void onResume() {
		// Redraws on every return to the screen, so changes made while it was in the background
		// appear.
		adapter.notifyDataSetChanged();
		super.onResume();
	}
	 
	@Override
    protected void onSaveInstanceState(Bundle outState) {
		// Saved under the same "Type" key that initData reads when the activity is recreated.
		outState.putSerializable("Type", mobileContactType);
        super.onSaveInstanceState(outState);
    }
}
