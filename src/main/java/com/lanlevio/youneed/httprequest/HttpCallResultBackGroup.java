/*
 * Queries the current project's groups. queryTimeline sends, as timeline, the largest stored
 * timeline among Group rows for the current user's uid and the current project. It sends 0 when no
 * row exists or the query fails. doResult passes the result on to the superclass.
 */
package com.lanlevio.youneed.httprequest;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.model.Group;

public class HttpCallResultBackGroup extends HttpCallResultBackBase{

	public HttpCallResultBackGroup(HttpCallResultBack callResultBack) {
		super(callResultBack);
	}

	@Override
	protected long queryTimeline() {
		int timeline = 0;
		try {
			// Descending order by timeline makes findFirst return the newest matching group.
			Group group = NeedApplication.db.findFirst(Selector.from(Group.class).
					where("userinfo_id", "=", getCurrentUser().getUid()).
					and("project", "=", getCurrentProject().getId()).
					orderBy("timeline", true));
			if (group != null) {
				timeline = group.getTimeline();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		getParams().addBodyParameter("timeline", String.valueOf(timeline));
		return timeline;
	}
	
	@Override
	protected String http_api() {
		return "ns/project/query_group";
	}

	@Override
	public void doResult(HttpResult result) {
		if (result.isSuccess() && result.getResultArr()!=null) {
			for (int i = 0; i < result.getResultArr().length(); i++) {
			}
		}
		super.doResult(result);
	}

	@Override
	public void doFailure() {
		super.doFailure();
	}
}
