// Stand-in for EaseMob's EMMessage (the EaseMob SDK is not served): one chat message, sent from this
// device (EMChatManager.sendMessage) and kept in its conversation.
package com.easemob.chat;

import java.util.UUID;

public class EMMessage {
	public enum Type {
		/**
		 * Only TXT exists in this stub; the SDK's Type also has IMAGE, VIDEO, LOCATION, VOICE,
		 * FILE and CMD.
		 */
		TXT
	}

	public enum Direct {
		SEND, RECEIVE
	}

	public enum ChatType {
		Chat, GroupChat
	}

	private final Type type;
	public Direct direct;
	private ChatType chatType = ChatType.Chat;
	private String msgId = UUID.randomUUID().toString();
	private String from;
	private String to;
	private long msgTime = System.currentTimeMillis();
	private MessageBody body;
	boolean unread;

	private EMMessage(Type type, Direct direct) {
		this.type = type;
		this.direct = direct;
	}

	public static EMMessage createSendMessage(Type type) {
		return new EMMessage(type, Direct.SEND);
	}

	/** A message read back from the local store. */
	static EMMessage stored(String msgId, Type type, Direct direct, ChatType chatType, String from, String to,
			long msgTime, String body, boolean unread) {
		EMMessage message = new EMMessage(type, direct);
		message.msgId = msgId;
		message.chatType = chatType;
		message.from = from;
		message.to = to;
		message.msgTime = msgTime;
		message.body = new TextMessageBody(body);
		message.unread = unread;
		return message;
	}

	public Type getType() {
		return type;
	}

	public void addBody(MessageBody body) {
		this.body = body;
	}

	public MessageBody getBody() {
		return body;
	}

	public void setReceipt(String to) {
		this.to = to;
	}

	public String getTo() {
		return to;
	}

	public String getFrom() {
		return from;
	}

	void setFrom(String from) {
		this.from = from;
	}

	public ChatType getChatType() {
		return chatType;
	}

	public void setChatType(ChatType chatType) {
		this.chatType = chatType;
	}

	public String getMsgId() {
		return msgId;
	}

	public long getMsgTime() {
		return msgTime;
	}

	void setMsgTime(long msgTime) {
		this.msgTime = msgTime;
	}

	/** The other party of the conversation the message belongs to. */
	String conversationId() {
		return direct == Direct.SEND || chatType == ChatType.GroupChat ? to : from;
	}
}
