// Stand-in for EaseMob's EMContact (the EaseMob SDK is not served): a chat party (a user or a group)
// known by its user name.
package com.easemob.chat;

public class EMContact {
	protected String username;
	protected String nick;

	public String getUsername() {
		return username;
	}

	public String getNick() {
		return nick;
	}
}
