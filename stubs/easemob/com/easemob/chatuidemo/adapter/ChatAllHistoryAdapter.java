// Stand-in for the EaseMob demo's ChatAllHistoryAdapter (EaseMob's chat UI demo is not served): the
// rows of the conversation list: who (group name, the person's real name when known, else the chat
// user name), the last message and its time, and the unread count. Rows are built in code.
package com.easemob.chatuidemo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.lanlevio.youneed.model.Person;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ChatAllHistoryAdapter extends ArrayAdapter<EMConversation> {
	private Map<String, Person> needServerMap = new HashMap<String, Person>();

	public ChatAllHistoryAdapter(Context context, int textViewResourceId, List<EMConversation> objects) {
		super(context, textViewResourceId, objects);
	}

	/** People known by chat user name, whose real names the rows show. */
	public void setNeedServerMap(Map<String, Person> needServerMap) {
		this.needServerMap = needServerMap == null ? new HashMap<String, Person>() : needServerMap;
	}

	public void refresh() {
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Row row = convertView == null ? new Row(getContext()) : (Row) convertView;
		EMConversation conversation = getItem(position);
		row.name.setText(title(conversation));
		EMMessage last = conversation.getLastMessage();
		if (last != null) {
			row.message.setText(last.getBody() instanceof TextMessageBody
					? ((TextMessageBody) last.getBody()).getMessage() : "");
			row.time.setText(time(last.getMsgTime()));
		} else {
			row.message.setText("");
			row.time.setText("");
		}
		int unread = conversation.getUnreadMsgCount();
		row.unread.setText(unread > 99 ? "99+" : String.valueOf(unread));
		row.unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
		return row;
	}

	private String title(EMConversation conversation) {
		String username = conversation.getUserName();
		if (conversation.isGroup()) {
			EMGroup group = EMGroupManager.getInstance().getGroup(username);
			return group != null ? group.getGroupName() : username;
		}
		Person person = needServerMap.get(username);
		if (person != null && !TextUtils.isEmpty(person.getRealname())) {
			return person.getRealname();
		}
		return username;
	}

	private static String time(long millis) {
		String pattern = DateUtils.isToday(millis) ? "HH:mm" : "MM-dd";
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
	}

	/** One row: name and time above, last message and unread count below. */
	private static final class Row extends LinearLayout {
		final TextView name;
		final TextView time;
		final TextView message;
		final TextView unread;

		Row(Context context) {
			super(context);
			setOrientation(VERTICAL);
			int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
			setPadding(pad, pad, pad, pad);
			LinearLayout top = new LinearLayout(context);
			name = new TextView(context);
			name.setTextSize(16);
			name.setTypeface(Typeface.DEFAULT_BOLD);
			name.setSingleLine(true);
			time = new TextView(context);
			time.setTextColor(Color.GRAY);
			top.addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			top.addView(time);
			LinearLayout bottom = new LinearLayout(context);
			message = new TextView(context);
			message.setTextColor(Color.DKGRAY);
			message.setSingleLine(true);
			message.setEllipsize(TextUtils.TruncateAt.END);
			unread = new TextView(context);
			unread.setTextColor(Color.WHITE);
			unread.setBackgroundColor(Color.RED);
			unread.setGravity(Gravity.CENTER);
			unread.setPadding(pad / 2, 0, pad / 2, 0);
			bottom.addView(message, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			bottom.addView(unread);
			addView(top);
			addView(bottom);
		}
	}
}
