// Stand-in for xUtils' ResponseInfo (the xUtils library is not served): what a finished request
// gives its callback: the body text, or the downloaded file.
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {
	/**
	 * Only the result is kept; xUtils' ResponseInfo also carries the status code and headers.
	 */
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
