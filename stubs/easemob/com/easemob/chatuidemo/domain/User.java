// Stand-in for the EaseMob demo's User (EaseMob's chat UI demo is not served): an entry of the chat
// contact list, with its nick name and the header letter it is sorted under.
package com.easemob.chatuidemo.domain;

import com.easemob.chat.EMContact;

public class User extends EMContact {
	private String header;

	public void setUsername(String username) {
		this.username = username;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}
}
