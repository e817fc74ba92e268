/*
 * Shows the chat tab as a list of the chat SDK's conversations that have messages, sorted newest
 * first, and opens a group or one-to-one chat screen when a row is tapped. Contact data flows from
 * a server query in refreshPerson into the local database, then loadPersons rebuilds
 * needServerPersons and the list. getHxuserInfo fetches one user's name and icon into needPersons,
 * which the adapter reads. onActivityCreated creates conversationList, adapter and listView, and
 * every refresh depends on them. The header buttons open a QR scanner, a call-list page and an
 * add-chat popup, and ManagerAsyncTask decides whether the project group-chat entry is shown.
 */
package com.lanlevio.youneed.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContact;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.adapter.ChatAllHistoryAdapter;
import com.easemob.chatuidemo.db.InviteMessageDao;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.obrivia.MipcaActivityCapture;
import com.obrivia.WebJsActivity;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.activity.AddFriendsActivity;
import com.lanlevio.youneed.activity.NewFriendsActivity;
import com.lanlevio.youneed.activity.TTJDCallActivity;
import com.lanlevio.youneed.adapter.ContactPersonAdapter;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.constant.Convert;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.imactivity.ChatActivity;
import com.lanlevio.youneed.model.Group;
import com.lanlevio.youneed.model.Person;
import com.lanlevio.youneed.model.Project;
import com.lanlevio.youneed.popwindow.AddChatPopupwindow;
import com.lanlevio.youneed.common.sharepreference.MyPreferencesManager;
import com.lanlevio.youneed.utils.YUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * 聊天界面
 */
public class ChatFragment extends Fragment {

	/**
	 * Looked up through the host activity in onActivityCreated rather than through this fragment's
	 * own inflated view.
	 */
	public RelativeLayout errorItem;
	public TextView errorText;
	
	public TextView unread_msg_number;
	private TextView unReadCall;
	
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";
	private String mParam1;
	private String mParam2;
	public TextView unread_sys_number;
	private EditText etSaerch;
	private Button btnCancel, btnScan,btnCall;
	private AddChatPopupwindow popwindow;
	private Button btnAddChat;
	private ChatAllHistoryAdapter adapter;
	private List<EMConversation> conversationList;
	private Handler handler;
	private ListView listView;
	private InputMethodManager inputMethodManager;
	/**
	 * Keyed by hxusername and filled from the local Person table in loadPersons; it is cleared and
	 * rebuilt on every reload, so rows deleted from the database disappear here too.
	 */
	private Map<String,Person> needServerPersons  = new HashMap<>();
	/**
	 * Filled one user at a time by getHxuserInfo from server replies and handed whole to the
	 * adapter; the shown code never clears it, so entries build up across refreshes.
	 */
	private Map<String,Person> needPersons  = new HashMap<>();
	/**
	 * Holds only groups flagged is_needhx that have a non-empty hx group id, keyed by that id.
	 */
	private Map<String,Group> needServerGroups = new HashMap<>();
	/**
	 * A snapshot of the SDK's joined groups; the item-click handler re-reads it so membership
	 * changes after creation are seen.
	 */
	private List<EMGroup> groups;
	private LinearLayout proGroupChatLL;
	private boolean hidden;
	/**
	 * Set in onAttach so the view lookups in onActivityCreated and initViews can go through the
	 * host activity.
	 */
	private Activity mActivity;

	/**
	 * Packs both strings into the arguments bundle so they survive fragment recreation by the
	 * framework.
	 */
	public static ChatFragment newInstance(String param1, String param2) {
		ChatFragment fragment = new ChatFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}

	public ChatFragment() {
		// Required empty public constructor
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
		// Each resume starts a network sync of project members; its callback ends by rebuilding
		// the conversation list.
		refreshPerson();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		NeedApplication.loadInitUserProjectCompany();
		initViews();
		// Starts hidden; ManagerAsyncTask.onPostExecute later decides whether it shows.
		proGroupChatLL = (LinearLayout) getActivity().findViewById(R.id.group_chat);
		proGroupChatLL.setVisibility(View.GONE);
		proGroupChatLL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(!YUtils.isFastDoubleClick()) {
					MobclickAgent.onEvent(getActivity(), "myproject-project-qunliao-6");
					try {
						// Finds the current user's group row for the current project that has
						// is_needhx set, then opens a group chat on its hx group id. Any exception
						// is only printed, and no chat opens.
						Group projectMeses = NeedApplication.db.findFirst(Selector.from(Group.class).where("user", "=", NeedApplication.getHolder().getUser().getUid())
								.and("project","=", NeedApplication.getHolder().getProject().getId())
								.and("is_needhx","=",true));
						Intent intent = new Intent(getActivity().getApplicationContext(), ChatActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("group", projectMeses);
						bundle.putString("groupId", projectMeses.getHxgroup_id());
						bundle.putInt("chatType", ChatActivity.CHATTYPE_GROUP);
						intent.putExtras(bundle);
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		// 冲突状态下恢复时不初始化会话列表
		if(savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false))
			return;
				
		inputMethodManager = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);

		// 显示网络错误的布局
		errorItem = (RelativeLayout) mActivity.findViewById(R.id.rl_error_item);
		errorText = (TextView) errorItem.findViewById(R.id.tv_connect_errormsg);
		conversationList = new ArrayList<>();
		listView = (ListView) mActivity.findViewById(R.id.list);
		// The adapter wraps conversationList itself, so refreshChatList must refill this same list
		// object instead of replacing it.
		adapter = new ChatAllHistoryAdapter(getActivity(),
				1, conversationList);
		listView.setAdapter(adapter);
		groups = EMGroupManager.getInstance().getAllGroups();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				if (!YUtils.isFastDoubleClick()) {
					EMConversation conversation = adapter.getItem(position);
					String username = conversation.getUserName();
					// 判断是否是自己
					if (username.equals(NeedApplication.getInstance().getUserName())) {
						YUtils.showToast(getActivity(), "不能和自己聊天");
					} else {
						// 新的需求申请好友环信账号
						if (username.equals("need_newfriend")) {
							Intent it = new Intent(getActivity(),
									NewFriendsActivity.class);
							startActivity(it);
							conversation.resetUnreadMsgCount();
						} else {
							Intent intent = new Intent(getActivity(), ChatActivity.class);
							intent.putExtra("from", "chatlist");
							EMContact group = null;
							groups = EMGroupManager.getInstance().getAllGroups();
							for(EMGroup it : groups){
								// A group conversation's user name equals the group id, so a
								// matching joined group sends the user to the group chat screen.
								if (it.getGroupId().equals(username)) {
									group = it;
									break;
								}
							}
							// it is group chat
							if (group != null && group instanceof EMGroup) {
								//跳转群聊页面
								intent.putExtra("chatType", ChatActivity.CHATTYPE_GROUP);
								intent.putExtra("HxGroupId",
										((EMGroup) group).getGroupId());
								intent.putExtra("group_name", ((EMGroup) group).getGroupName());
							} else {
								//跳转普通点对點聊天會話
								intent.putExtra("userId", username);
								// Conversations whose names contain need_admin, need_project or
								// need_company open with canChat set to false.
								if(username.contains("need_admin")) {
                                    intent.putExtra("canChat",false);
                                } else if(username.contains("need_project")) {
									intent.putExtra("canChat",false);
                                } else if(username.contains("need_company")) {
									intent.putExtra("canChat",false);
                                }
								// Both maps are checked in turn, so needPersons wins. If "u1" is
								// in both maps, the extra holds the needPersons Person, which
								// carries only realname and icon_url.
								if(needServerPersons.containsKey(username)) {
									intent.putExtra("person", needServerPersons.get(username));
								}
								if(needPersons.containsKey(username)) {
									intent.putExtra("person", needPersons.get(username));
								}
							}
							startActivity(intent);
						}
					}
				}
				}
		});
		// 注册上下文菜单
		registerForContextMenu(listView);

		// Hides the keyboard on any touch and returns false, so the list still scrolls and
		// receives clicks.
		listView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideSoftKeyboard();
				return false;
			}
		});
	}
	
	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The host must be a PMTabFrameWork. A conflict takes priority over account removal, and
		// only one of the two flags is written.
		if(((PMTabFrameWork) mActivity).isConflict){
            outState.putBoolean("isConflict", true);
        }else if(((PMTabFrameWork) mActivity).getCurrentAccountRemoved()){
            outState.putBoolean("account_removed", true);
        }
        super.onSaveInstanceState(outState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_pm_chat, container, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		// Stored before super so the reference is ready for every later lifecycle step.
		this.mActivity = activity;
		super.onAttach(activity);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 999 is the request code the scan button uses. A non-empty "result" string from the
		// scanner is opened as a URL in WebJsActivity.
		if (requestCode == 999 && resultCode == Activity.RESULT_OK) {
			Bundle bundle = data.getExtras();
			String url = bundle.getString("result");
			if(url.length() > 0) {
				Intent it = new Intent(mActivity,WebJsActivity.class);
				it.putExtra("url", url);
				startActivity(it);
			}
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Re-queries the unread call count every time the tab becomes visible again.
		if(!hidden) {
			queryCallUnReadHttp();
		}
	}

	@Override
	public void setArguments(Bundle args) {
		super.setArguments(args);
	}
	
	private void initViews() {
		etSaerch = (EditText) mActivity.findViewById(R.id.et_oa_chat_select_input);
		unread_msg_number = (TextView) mActivity.findViewById(R.id.unread_msg_number);
		btnCancel = (Button) mActivity.findViewById(R.id.btn_oa_chat_select_cancel);
		btnCall = (Button) mActivity.findViewById(R.id.btn_chat_call);
		// Looked up by the same id as unread_msg_number, so both fields hold one view, which
		// queryCallUnReadHttp writes to.
		unReadCall = (TextView) mActivity.findViewById(R.id.unread_msg_number);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				etSaerch.setText("");
				YUtils.hideSoftInputMethod(mActivity);
			}
		});
		btnScan = (Button) mActivity.findViewById(R.id.btn_chat_scan);
		btnScan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mActivity, MipcaActivityCapture.class);
				// The scanner's reply comes back through onActivityResult with request code 999.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent,999);
			}
		});
		btnAddChat = (Button) mActivity.findViewById(R.id.btn_chat_add);
		btnAddChat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Builds a new popup on each tap. It is made focusable so that losing focus
				// reaches the listener above and dismisses it.
				OnClickLintener paramOnClickListener = new OnClickLintener();
				popwindow = new AddChatPopupwindow(mActivity,paramOnClickListener);
				popwindow.getContentView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (!hasFocus) {
							popwindow.dismiss();
						}
					}
				});
				popwindow.setFocusable(true);
				popwindow.showAsDropDown(btnAddChat, 0, 0);
				popwindow.update();
			}
		});
		btnCall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity,WebJsActivity.class);
				intent.putExtra("url", Convert.hosturl + "pa/call_list");
				startActivity(intent);
				// Hides the badge as soon as the call list opens; the next time the tab is shown,
				// the count is queried again.
				unReadCall.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * 获取所有会话
	 * 
	 * @return 按最后消息时间排序的会话列表
	 */
	private List<EMConversation> loadConversationsWithRecentChat() {
		// 获取所有会话，包括陌生人
		Hashtable<String, EMConversation> conversations = EMChatManager
				.getInstance().getAllConversations();
		List<EMConversation> list = new ArrayList<EMConversation>();
		// 过滤掉messages size为0的conversation
		/**
		 * 如果在排序过程中有新消息收到，lastMsgTime会发生变化 影响排序过程的话，可以考虑* 一个hashmap存贮一份
		 * lastMsgTime，然后排序
		 */
		for (EMConversation conversation : conversations.values()) {
			// Empty conversations are dropped. For one-to-one chats, names containing the three
			// system substrings are fetched from the server on every refresh, and other names only
			// when absent from needServerPersons. For example, "need_admin1" is always fetched,
			// while "u1" is skipped once it is in the local table. Each fetch is asynchronous and
			// refreshes the adapter on its own.
			if (conversation.getAllMessages().size() > 0) {
				if(!conversation.getIsGroup()){
					if(conversation.getUserName().contains("need_admin")) {
						getHxuserInfo(conversation.getUserName());
					} else if(conversation.getUserName().contains("need_project")) {
						getHxuserInfo(conversation.getUserName());
					} else if(conversation.getUserName().contains("need_company")) {
						getHxuserInfo(conversation.getUserName());
					} else {
						if(!needServerPersons.containsKey(conversation.getUserName())){
							getHxuserInfo(conversation.getUserName());
						}
					}
				}
				list.add(conversation);
			}
		}
		// 排序
		sortConversationByLastChatTime(list);
		return list;
	}

	/**
	 * 根据最后一条消息的时间排序
	 */
	private void sortConversationByLastChatTime(
			List<EMConversation> conversationList) {
		// Sorts by last message time, newest first. If con1's last message is at 200 and con2's is
		// at 100, the comparator returns -1 and con1 comes first. Equal times return 0.
		Collections.sort(conversationList, new Comparator<EMConversation>() {
			@Override
			public int compare(final EMConversation con1, final EMConversation con2) {

				EMMessage con2LastMessage = con2.getLastMessage();
				EMMessage con1LastMessage = con1.getLastMessage();
				if (con2LastMessage.getMsgTime() == con1LastMessage.getMsgTime()) {
					return 0;
				} else if (con2LastMessage.getMsgTime() > con1LastMessage.getMsgTime()) {
					return 1;
				} else {
					return -1;
				}
			}

		});
	}
	
	void hideSoftKeyboard() {
		// Hides the keyboard only when the window is not already set to a hidden soft-input state
		// and some view has focus, because its window token is required.
		if(getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN){
        	if(getActivity().getCurrentFocus()!=null)
        		inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
        				InputMethodManager.HIDE_NOT_ALWAYS);
        }
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		int position = info.position;	
		// The delete menu is inflated only for a real row position.
		if(position >= 0) {
			getActivity().getMenuInflater().inflate(R.menu.delete_message, menu);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.delete_message) {
			// Deletes the conversation from the SDK and its invite messages from storage first,
			// then removes the row from the adapter and redraws.
			EMConversation tobeDeleteCons = adapter.getItem(((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position);
			// 删除此会话
			EMChatManager.getInstance().deleteConversation(tobeDeleteCons.getUserName(), tobeDeleteCons.isGroup());
			InviteMessageDao inviteMsgDao = new InviteMessageDao(getActivity());
			inviteMsgDao.deleteMessage(tobeDeleteCons.getUserName());
			adapter.remove(tobeDeleteCons);
			adapter.notifyDataSetChanged();
			return true;
		}
		return super.onContextItemSelected(item);
	}

	/**
	 * 刷新页面
	 */
	public void refreshChatList() {
		// Clearing and refilling in place keeps the list the adapter holds. adapter.refresh then
		// redraws it.
		conversationList.clear();
		conversationList.addAll(loadConversationsWithRecentChat());
		adapter.refresh();
	}

	public void queryCurUser() {
		// The group-membership lookup runs off the main thread; onPostExecute updates the view
		// back on the main thread.
		ManagerAsyncTask managerAsyncTask = new ManagerAsyncTask();
		managerAsyncTask.execute();
	}
	
	public void loadPersons() {
		try {
			List<Person> personList = NeedApplication.db.findAll(Selector.from(Person.class));
			// Cleared before the refill. If two people share an hxusername, the later one wins.
			// The list is rebuilt even when the table is empty.
			needServerPersons.clear();
			if(personList != null) {
				for(Person it : personList) {
					needServerPersons.put(it.getHxusername(), it);
				}
			}
			refreshChatList();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void loadGroups() {
		try {
			List<Group> groupsList = NeedApplication.db.findAll(Selector.from(Group.class));
			needServerGroups.clear();
			if(groupsList != null) {
				for(Group it : groupsList) {
					// Skips groups without a usable hx group id, so an empty id never becomes a
					// key.
					if(it.isIs_needhx() && it.getHxgroup_id()!=null && it.getHxgroup_id().length() > 0) {
						needServerGroups.put(it.getHxgroup_id(), it);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void refreshPerson() {
		// With no current project but a saved pid above 0, restores that project from the
		// database. If the project is still null after that, nothing is requested.
		if(NeedApplication.getHolder().getProject() == null && MyPreferencesManager.getPid(getActivity().getApplicationContext())>0){
			try {
				NeedApplication.getHolder().updateCurrentProject(NeedApplication.db.findById(Project.class, MyPreferencesManager.getPid(mActivity.getApplicationContext())));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if(NeedApplication.getHolder().getProject() == null) {
			return;
		}
		int projectId = NeedApplication.getHolder().getProject().getId();
		long timeline = 0;
		try {
			// Descending order, so this row has the largest timeline for the project. Its value is
			// sent to the server, and 0 is sent when no row exists or the query fails.
			Person person = NeedApplication.db.findFirst(Selector.from(Person.class).where("project","=",projectId).orderBy("timeline", true));
			if(person != null) {
				timeline = person.getTimeline();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("timeline", "" + timeline);
		// The project id sent here comes from preferences, not from the holder's current project.
		params.addBodyParameter("project_id",String.valueOf(MyPreferencesManager.getPid(mActivity)));
		HttpCallBackSample callBackSample = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.QUERY_PERSON, new HttpCallResultBack() {

			@Override
			public void doResult(HttpResult result) {
				if(result.isSuccess()) {
					if(result.getResultArr()!=null && result.getResultArr().length()>0) {
						// Replies with people are written with replaceAll. loadPersons then runs
						// after both a success and a server-reported failure, but a transport
						// failure goes to queryCurUser instead.
						List<Person> personList = JSON.parseArray(result.getResultArr().toString(),Person.class);
						try {
							NeedApplication.db.replaceAll(personList);
						} catch (DbException e) {
							e.printStackTrace();
						}
					}
				} else {
					NeedApplication.failureResult(result);
				}
				loadPersons();
			}

			@Override
			public void doFailure() {
				queryCurUser();
			}
		});
		callBackSample.setParams(params);
		NeedApplication.post(callBackSample);
	}

	/**
	 * Builds a Person from the reply's realname and icon_url and caches it under hxuser in
	 * needPersons. It then hands the whole map to the adapter and redraws. Failures and empty
	 * results change nothing.
	 */
	public void getHxuserInfo(final String hxuser) {
		HttpCallBackSample callBackSample = HttpCallBackFactory
				.initRequest(HttpCallBackFactory.TYPE.GET_USERINFO_BY_HXUSERNAME, new HttpCallResultBack() {

					@Override
					public void doResult(HttpResult result) {
						if (result.isSuccess() && result.getResult() != null) {
							JSONObject jsonObject = JSON.parseObject(result.getResult().toString());
							Person person = new Person();
							person.setHxusername(hxuser);
							person.setRealname(jsonObject.getString("realname"));
							person.setIcon_url(jsonObject.getString("icon_url"));
							needPersons.put(hxuser, person);
							adapter.setNeedServerMap(needPersons);
							adapter.refresh();
						}
					}
					@Override
					public void doFailure() {
					}
				});
		callBackSample.initParams("hxusername", hxuser);
		NeedApplication.post(callBackSample);
	}

	/**
	 * Dispatches popup taps by view id. Each branch starts its screen and then dismisses the
	 * popup, and unknown ids are ignored. The create-group branch sets the global selection show
	 * type before ContactActivity opens.
	 */
	class OnClickLintener implements View.OnClickListener{
		@Override
		public void onClick(View view) {
			switch (view.getId()){
				case R.id.ll_add_chat_add_chat://发起群聊
					NeedApplication.setType(ContactPersonAdapter.PersonShowType.SHOW_SELECTE);
					Intent it = new Intent(mActivity,ContactActivity.class);
					it.putExtra("type", "create");
					startActivity(it);
					popwindow.dismiss();
					break;
				case R.id.ll_add_chat_push://加急呼叫
					Intent intent1 = new Intent(getActivity(), TTJDCallActivity.class);
					startActivity(intent1);
					popwindow.dismiss();
					break;
				case R.id.ll_add_chat_yunpan://云盘
					Intent intent = new Intent(mActivity,WebJsActivity.class);
					intent.putExtra("url", Convert.hosturl + "pa/cloud_list");
					startActivity(intent);
					popwindow.dismiss();
					break;
				case R.id.ll_add_chat_add_friend://添加好友
					Intent intent2 = new Intent(mActivity,AddFriendsActivity.class);
					startActivity(intent2);
					popwindow.dismiss();
					break;
				default:
					break;
			}
		}
	}

	private void queryCallUnReadHttp() {
		HttpCallBackSample httpCallBackSample = HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.QUERY_UNREAD_CALL, new HttpCallResultBack() {
			@Override
			public void doResult(HttpResult result) {
				if(result.isSuccess()) {
					// Reads count from the reply. A count of 3 shows the badge with "3", and 0
					// hides it. A failed request leaves the badge as it was.
					int count = result.getResult().optInt("count");
					if(count != 0) {
						unReadCall.setVisibility(View.VISIBLE);
						unReadCall.setText(count + "");
					} else {
						unReadCall.setVisibility(View.GONE);
					}
				}
			}
			@Override
			public void doFailure() {
			}
		});
		NeedApplication.post(httpCallBackSample);
	}

	class ManagerAsyncTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... voids) {
			// Returns true when the current user's uid matches the id of any member of the group
			// whose type is "sys_xmjl" for this user and project. A failed lookup leaves the
			// result false.
			boolean result = false;
			Group group = null;
			try {
				group = (Group) NeedApplication.db.findFirst(Selector.from(Group.class).where("type", "=", "sys_xmjl")
						.and("user", "=", NeedApplication.getHolder().getUser().getUid())
						.and("project", "=", NeedApplication.getHolder().getProject().getId())
				);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (group != null) {
				List<Person> persons = group.getAllMembers();
				if (persons != null) {
					for (int i = 0; i < persons.size(); i++) {
						if (persons.get(i) != null && NeedApplication.getHolder().getUser().getUid() == persons.get(i).getId()) {
							result = true;
						}
					}
				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// The entry shows for a member, or whenever NeedApplication.isShiLi is set. In every
			// case the conversation list is then rebuilt.
			if (result) {
				proGroupChatLL.setVisibility(View.VISIBLE);
			} else {
				if (NeedApplication.isShiLi) {
					proGroupChatLL.setVisibility(View.VISIBLE);
				} else {
					proGroupChatLL.setVisibility(View.GONE);
				}
			}
			refreshChatList();
		}
	}
}
