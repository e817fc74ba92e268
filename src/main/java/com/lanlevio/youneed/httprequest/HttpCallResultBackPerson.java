/*
 * Syncs the current project's people. queryTimeline sends the stored timeline of the Person row
 * whose id is the current user's uid in the current project. doResult parses each element, tags it
 * with the holder's project id, and saves or updates it.
 */
package com.lanlevio.youneed.httprequest;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.model.Person;

public class HttpCallResultBackPerson  extends HttpCallResultBackBase{

	public HttpCallResultBackPerson(HttpCallResultBack callResultBack) {
		super(callResultBack);
	}

	@Override
	protected long queryTimeline() {
		long timeline = 0;
		try {
			// Sorted by timeline descending, so findFirst takes the largest match; 0 is sent when
			// none is stored.
			Person person = NeedApplication.db.findFirst(Selector.from(Person.class).
					where("id", "=", getCurrentUser().getUid())
					.and("project", "=", getCurrentProject().getId())
					.orderBy("timeline", true));
			if (person != null) {
				timeline = person.getTimeline();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		getParams().addBodyParameter("timeline", String.valueOf(timeline));
		return timeline;
	}

	@Override
	protected String http_api() {
		return "ns/project/query_person";
	}

	@Override
	public void doResult(HttpResult result) {
		if (result.isSuccess() && result.getResultArr()!=null) {
			for (int i = 0; i < result.getResultArr().length(); i++) {
				// Each element has its own try, so a bad element is skipped and the rest are still
				// saved.
				try {
					Person person = JSON.parseObject(result.getResultArr().getJSONObject(i).toString(), Person.class);
					// The project id comes from the holder, not from the response.
					person.setProject(NeedApplication.getHolder().getProject().getId());
					NeedApplication.db.saveOrUpdate(person);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		super.doResult(result);
	}

	@Override
	public void doFailure() {
		super.doFailure();
	}
}
