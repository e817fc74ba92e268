// Stand-in for EaseMob's TextMessageBody (the EaseMob SDK is not served): a text message's content.
package com.easemob.chat;

public class TextMessageBody extends MessageBody {
	private final String message;

	public TextMessageBody(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	@Override
	String toStored() {
		return message;
	}
}
