/*
 * Callback contract for a finished request: doResult receives the parsed result and doFailure
 * signals a failed call.
 */
package com.lanlevio.youneed.httprequest;

public interface HttpCallResultBack {
	public void doResult(HttpResult result);
	public void doFailure();
}
