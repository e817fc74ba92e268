/*
 * Shows one chat conversation of the chat SDK as a list of sender labels and texts, and sends text
 * messages to it. onCreate reads the target from the intent (a user id for single chat, a group id
 * otherwise), sets the title, wires the list to the adapter, then opens the conversation, clears
 * its unread count and loads it. refresh rebuilds the adapter's list from the conversation each
 * time it runs. Sending clears the input and refreshes at once, then refreshes again on the UI
 * thread once the SDK reports success. The static context field points at the latest created
 * instance until that instance is destroyed.
 */
package com.lanlevio.youneed.imactivity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.model.Group;
import com.lanlevio.youneed.model.Person;
import com.lanlevio.youneed.utils.YUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天界面（环信）：chatType 1 单聊（userId，person），2 群聊（HxGroupId 或 groupId，group_name 或 group）；
 * canChat 为 false 时只能看消息（系统账号）。
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Read from the "chatType" extra, with single chat as the default; onCreate treats any value
	 * other than 1 as a group.
	 */
	public static final int CHATTYPE_SINGLE = 1;
	public static final int CHATTYPE_GROUP = 2;

	/** 当前打开的聊天界面，群设置里退出或解散群后关掉它 */
	public static ChatActivity context;

	private int chatType;
	/**
	 * Peer user id or group id; it names the conversation to open and is the receipt of every sent
	 * message.
	 */
	private String toChatUsername;
	private EMConversation conversation;
	/**
	 * Backing list of MessageAdapter; refresh clears and refills it, so it mirrors the
	 * conversation as of the last refresh.
	 */
	private List<EMMessage> messages = new ArrayList<>();
	private MessageAdapter adapter;
	private ListView listView;
	private EditText etInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first so the instance is reachable as soon as it exists; onDestroy clears it only
		// while it still points here.
		context = this;
		setContentView(R.layout.old_chat);
		TextView tvTitle = (TextView) findViewById(R.id.old_chat_title);
		chatType = getIntent().getIntExtra("chatType", CHATTYPE_SINGLE);
		if (chatType == CHATTYPE_SINGLE) {
			toChatUsername = getIntent().getStringExtra("userId");
			Person person = (Person) getIntent().getSerializableExtra("person");
			// The title falls back to the user id when no person or no real name was passed.
			tvTitle.setText(person != null && person.getRealname() != null ? person.getRealname() : toChatUsername);
		} else {
			Group group = (Group) getIntent().getSerializableExtra("group");
			// hasExtra decides, so a HxGroupId extra wins over groupId even if its value is null.
			toChatUsername = getIntent().hasExtra("HxGroupId") ? getIntent().getStringExtra("HxGroupId")
					: getIntent().getStringExtra("groupId");
			String groupName = getIntent().getStringExtra("group_name");
			// Title order: the group_name extra, then the passed group's name, then the id itself.
			tvTitle.setText(groupName != null ? groupName : group != null ? group.getName() : toChatUsername);
		}
		listView = (ListView) findViewById(R.id.old_chat_list);
		adapter = new MessageAdapter();
		listView.setAdapter(adapter);
		etInput = (EditText) findViewById(R.id.old_chat_input);
		Button btnSend = (Button) findViewById(R.id.old_chat_send);
		btnSend.setOnClickListener(this);
		// canChat defaults to true; false hides the input bar, leaving only the message list.
		if (!getIntent().getBooleanExtra("canChat", true)) {
			findViewById(R.id.old_chat_bar).setVisibility(View.GONE);
		}
		// Must come after the adapter and list setup, because refresh, called next, notifies the
		// adapter and scrolls the list.
		conversation = EMChatManager.getInstance().getConversation(toChatUsername);
		conversation.resetUnreadMsgCount();
		refresh();
	}

	/**
	 * Rebuilds the list from all of the conversation's messages, then scrolls to the last one, the
	 * newest.
	 */
	private void refresh() {
		messages.clear();
		messages.addAll(conversation.getAllMessages());
		adapter.notifyDataSetChanged();
		listView.setSelection(messages.size() - 1);
	}

	@Override
	public void onClick(View v) {
		// Trimmed, so input of only spaces counts as empty and is refused with a toast.
		String content = etInput.getText().toString().trim();
		if (content.length() == 0) {
			YUtils.showToast(this, getString(R.string.old_chat_empty));
			return;
		}
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		// Only group chats change the chat type; single chats keep the type that createSendMessage
		// sets.
		if (chatType == CHATTYPE_GROUP) {
			message.setChatType(EMMessage.ChatType.GroupChat);
		}
		message.addBody(new TextMessageBody(content));
		message.setReceipt(toChatUsername);
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
			@Override
			public void onSuccess() {
				// The SDK callback is moved onto the UI thread because refresh touches the adapter
				// and the list.
				runOnUiThread(new Runnable() {
					public void run() {
						refresh();
					}
				});
			}

			@Override
			public void onError(int code, String msg) {
				runOnUiThread(new Runnable() {
					public void run() {
						YUtils.showToast(ChatActivity.this, getString(R.string.old_chat_send_failed));
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
		// Cleared and refreshed right away, so the sent message shows before the SDK answers;
		// success refreshes once more.
		etInput.setText("");
		refresh();
	}

	@Override
	protected void onDestroy() {
		// A newer instance may already have replaced context; this check keeps the older one's
		// destroy from clearing it.
		if (context == this) {
			context = null;
		}
		super.onDestroy();
	}

	/**
	 * Renders messages by position, with the position also used as the item id.
	 */
	class MessageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public EMMessage getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a row only when the list has none to reuse.
			if (convertView == null) {
				convertView = LayoutInflater.from(ChatActivity.this).inflate(R.layout.old_chat_item, parent, false);
			}
			// The sender label is the "me" string for sent messages and the sender id otherwise;
			// bodies that are not text show as empty text.
			EMMessage message = getItem(position);
			((TextView) convertView.findViewById(R.id.old_chat_item_from)).setText(
					message.direct == EMMessage.Direct.SEND ? getString(R.string.old_chat_me) : message.getFrom());
			((TextView) convertView.findViewById(R.id.old_chat_item_text)).setText(message.getBody() instanceof TextMessageBody
					? ((TextMessageBody) message.getBody()).getMessage() : "");
			return convertView;
		}
	}
}
