// Stand-in for xUtils' HttpRequest (the xUtils library is not served): holds the request methods
// that HttpUtils.send takes.
package com.lidroid.xutils.http.client;

public class HttpRequest {
	/**
	 * Only GET and POST exist here; xUtils' HttpMethod also has PUT, DELETE, HEAD and others.
	 */
	public enum HttpMethod {
		GET, POST
	}
}
