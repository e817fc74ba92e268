/*
 * Requests the app list of the current project. The timeline sent is the newest one stored among
 * the current user's top-level file groups (father = 0) in that project, or 0 when none is found
 * or the query throws. The reply goes straight to the base class with no local writes.
 */
package com.lanlevio.youneed.httprequest;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.model.File_Group;

public class HttpCallResultBackFileGroup extends HttpCallResultBackBase {

	public HttpCallResultBackFileGroup(HttpCallResultBack callResultBack) {
		super(callResultBack);
	}

	@Override
	protected String http_api() {
		return "ns/"+getCurrentProject().getId()+"/query_app_list";
	}

	@Override
	protected long queryTimeline() {
		File_Group file_group = null;
		long timeline = 0;
		try {
			file_group = NeedApplication.db.findFirst(Selector.from(File_Group.class)
					.where("project_id", "=", getCurrentProject().getId())
					.and("userinfo_id", "=", getCurrentUser().getUid())
					.and("father","=",0)
					.orderBy("timeline",true));
			if(file_group!=null){
				timeline = file_group.getTimeline();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		getParams().addBodyParameter("timeline", String.valueOf(timeline));
		return timeline;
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
