/*
 * Request object that owns its parameters, host and loading flag and forwards the server's answer
 * to at most one HttpCallResultBack. getUrl is what fills the parameters, so it has to run before
 * getParams is sent.
 */
package com.lanlevio.youneed.httprequest;

import com.lidroid.xutils.http.RequestParams;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.model.Project;
import com.lanlevio.youneed.model.UserInfo;

/**
 * One request of the old server: a subclass names its path (http_api) and the timeline it sends
 * (queryTimeline), handles the answer in doResult/doFailure and calls super, which hands the
 * answer on to the caller's HttpCallResultBack. NeedApplication.post/get send it to
 * getHostUrl() (Convert.hosturl when null) + getUrl() with getParams().
 */
public abstract class HttpCallResultBackBase {

	/**
	 * May be null, in which case doResult and doFailure do nothing.
	 */
	private HttpCallResultBack callResultBack;
	/**
	 * Each request starts with its own empty parameter set, and setParams replaces it as a whole.
	 */
	private RequestParams params = new RequestParams();
	private String hostUrl;
	/**
	 * True unless a subclass or caller turns it off.
	 */
	private boolean loading_auto = true;

	public HttpCallResultBackBase(HttpCallResultBack callResultBack) {
		this.callResultBack = callResultBack;
	}

	/** The path under the host, e.g. "ns/user/my_project2". */
	protected abstract String http_api();

	/** Adds the timeline (or the subclass's own key) to the params and returns it. */
	protected abstract long queryTimeline();

	public void doResult(HttpResult result) {
		if (callResultBack != null) {
			callResultBack.doResult(result);
		}
	}

	public void doFailure() {
		if (callResultBack != null) {
			callResultBack.doFailure();
		}
	}

	/** Puts the timeline into the params, then gives the path to send to. */
	public String getUrl() {
		// Runs first so that the parameters hold the timeline before the path is used. Its return
		// value is not used here, and each call to getUrl runs it again.
		queryTimeline();
		return http_api();
	}

	public RequestParams getParams() {
		return params;
	}

	public void setParams(RequestParams params) {
		this.params = params;
	}

	/** Null means the app's host, Convert.hosturl. */
	public String getHostUrl() {
		return hostUrl;
	}

	public boolean isLoading_auto() {
		return loading_auto;
	}

	public void setLoading_auto(boolean loading_auto) {
		this.loading_auto = loading_auto;
	}

	/**
	 * Read from the application holder at call time, so it reflects whatever project is current
	 * when a subclass builds its parameters.
	 */
	protected Project getCurrentProject() {
		return NeedApplication.getHolder().getProject();
	}

	protected UserInfo getCurrentUser() {
		return NeedApplication.getHolder().getUser();
	}
}
