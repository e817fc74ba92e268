// Stand-in for EaseMob's EMGroup (the EaseMob SDK is not served): a chat group kept on the device,
// with its name and whether its messages are blocked.
package com.easemob.chat;

public class EMGroup extends EMContact {
	private String groupName;
	private boolean msgBlocked;

	EMGroup(String groupId, String groupName, boolean msgBlocked) {
		this.username = groupId;
		this.groupName = groupName;
		this.msgBlocked = msgBlocked;
	}

	public String getGroupId() {
		return username;
	}

	public String getGroupName() {
		return groupName;
	}

	public boolean getMsgBlocked() {
		return msgBlocked;
	}

	void setMsgBlocked(boolean msgBlocked) {
		this.msgBlocked = msgBlocked;
	}
}
