// Stand-in for xUtils' DbException (the xUtils library is not served): a failed database operation.
package com.lidroid.xutils.exception;

public class DbException extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * Only message and cause constructors exist here; xUtils also offers a no-argument one and one
	 * taking both.
	 */
	public DbException(String message) {
		super(message);
	}

	public DbException(Throwable cause) {
		super(cause);
	}
}
