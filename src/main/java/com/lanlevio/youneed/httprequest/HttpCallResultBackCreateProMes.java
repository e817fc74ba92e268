/*
 * Posts a project message to a path built from the holder's current project id, adding the Group's
 * id as group_id. The result goes straight to the base class.
 */
package com.lanlevio.youneed.httprequest;

import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.model.Group;

public class HttpCallResultBackCreateProMes extends HttpCallResultBackBase {

	private Group file;

	public HttpCallResultBackCreateProMes(HttpCallResultBack callResultBack) {
		super(callResultBack);
	}

	public Group getFile() {
		return file;
	}

	public void setFile(Group file) {
		this.file = file;
	}

	@Override
	protected String http_api() {
		return "ns/"+NeedApplication.getHolder().getProject().getId()+"/create_project_message";
	}

	@Override
	protected long queryTimeline() {
		// setFile must be called before the request, because the group id is read here.
		getParams().addBodyParameter("group_id", String.valueOf(getFile().getId()));
		return 0;
	}

	@Override
	public void doResult(HttpResult result) {
		super.doResult(result);
	}

	@Override
	public void doFailure() {
		super.doFailure();
	}
}
