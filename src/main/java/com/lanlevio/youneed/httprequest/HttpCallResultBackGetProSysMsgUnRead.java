/*
 * Requests the current project's unread system-message count, with the project's id embedded in
 * the path. queryTimeline adds group_id only when a Group was set, and it returns 0 in either
 * case. doResult adds nothing to the superclass behaviour.
 */
package com.lanlevio.youneed.httprequest;

import com.lanlevio.youneed.model.Group;

public class HttpCallResultBackGetProSysMsgUnRead extends HttpCallResultBackBase{

	public HttpCallResultBackGetProSysMsgUnRead(HttpCallResultBack callResultBack) {
		super(callResultBack);
	}
	
	private boolean old = false;


	@Override
	protected long queryTimeline() {
		// Without a Group set through setFile, the request carries no group_id parameter.
		if (getFile() !=null) {
			getParams().addBodyParameter("group_id", String.valueOf(getFile().getId()));
		}
		return 0;
	}

	@Override
	protected String http_api() {
		return "ns/"+getCurrentProject().getId()+"/get_projectmessage_sysmessage_unread_number";
	}
	
	@Override
	public void doResult(HttpResult result) {
		super.doResult(result);
	}

	@Override
	public void doFailure() {
		super.doFailure();
	}
	public boolean isOld() {
		return old;
	}
	public void setOld(boolean old) {
		this.old = old;
	}
	private Group file;
	public Group getFile() {
		return file;
	}
	public void setFile(Group file) {
		this.file = file;
	}
}
