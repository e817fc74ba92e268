/*
 * Fetches the single project to show for the user. queryTimeline sends, as timeline, the largest
 * timeline among stored projects whose userinfo_id matches the current user's uid. doResult parses
 * the result object into a Project, links it to the user info found for the holder's uid, and
 * replaces it locally before calling the superclass.
 */
package com.lanlevio.youneed.httprequest;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.model.Project;

public class HttpCallResultBackGetShowPro  extends HttpCallResultBackBase{

	public HttpCallResultBackGetShowPro(HttpCallResultBack callResultBack) {
		super(callResultBack);
	}

	@Override
	protected String http_api() {
		return "ns/get_show_project";
	}

	@Override
	protected long queryTimeline() {
		int timeline = 0;
		try {
			Project project = NeedApplication.db.findFirst(Selector.from(Project.class).
					where("userinfo_id", "=", getCurrentUser().getUid())
					.orderBy("timeline", true));
			if (project != null) {
				timeline = project.getTimeline();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		getParams().addBodyParameter("timeline", String.valueOf(timeline));
		return timeline;
	}

	
	@Override
	public void doResult(HttpResult result) {
		if (result.isSuccess()) {
			try {
				Project project = JSON.parseObject(result.getResult().toString(), Project.class);
						// Any parsing or database exception is caught, so the superclass still
						// receives the result.
						project.setUserInfo(NeedApplication.getUserInfoIdByUid((NeedApplication.getHolder().getSpUid())));
						NeedApplication.db.replace(project);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.doResult(result);
	}

	@Override
	public void doFailure() {
		super.doFailure();
	}
}
