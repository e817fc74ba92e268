// Stand-in for EaseMob's MessageBody (the EaseMob SDK is not served): the content of a chat message.
package com.easemob.chat;

public abstract class MessageBody {
	/** The body as text, as it is kept in the local store. */
	abstract String toStored();
}
