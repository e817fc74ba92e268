// Stand-in for EaseMob's EaseMobException (the EaseMob SDK is not served): a chat operation failed.
package com.easemob.exceptions;

public class EaseMobException extends Exception {
	private static final long serialVersionUID = 1L;

	public EaseMobException(String message) {
		super(message);
	}
}
