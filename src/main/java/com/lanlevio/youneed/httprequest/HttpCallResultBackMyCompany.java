/*
 * Syncs the companies the user owns or follows. queryTimeline returns the largest stored
 * CompanyBean timeline and adds no request parameter. On success, doResult first deletes every
 * stored CompanyBean of type 0 or 1, then parses the result array and replaces all parsed beans,
 * so the local table reflects the latest response.
 */
package com.lanlevio.youneed.httprequest;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.model.CompanyBean;

import java.util.List;

import org.json.JSONArray;

public class HttpCallResultBackMyCompany extends HttpCallResultBackBase {

	public HttpCallResultBackMyCompany(HttpCallResultBack httpCallResultBack) {
		super(httpCallResultBack);
	}

	@Override
	protected String http_api() {
		return "cpp/user/my_and_follow_company";
	}

	@Override
	protected long queryTimeline() {
		CompanyBean company;
		int timeline = 0;
		try {
			// Sorted descending, so findFirst yields the largest timeline; the result is 0 if the
			// table is empty.
			company = NeedApplication.db.findFirst(Selector
					.from(CompanyBean.class).orderBy("timeline", true));
			if (company != null) {
				timeline = company.getTimeline();
			}
		} catch (DbException e) {
			e.printStackTrace();
		}

		return timeline;
	}

	@Override
	public void doResult(HttpResult result) {
		if (result.isSuccess()) {
			try {
				try {
					if (CompanyBean.class != null) {
						// The delete has its own catch, so a failed lookup or delete still lets
						// the new list be written.
						List<CompanyBean> companyBeans = NeedApplication.db
								.findAll(Selector.from(CompanyBean.class).where(
										"type", "=", 1).or("type", "=", 0));
						if (companyBeans != null && companyBeans.size() > 0) {
							NeedApplication.db.deleteAll(companyBeans);
						}
					}
				} catch (DbException e) {
					e.printStackTrace();
				}
				JSONArray jsonArray = result.getResultArr();
                List<CompanyBean> companyBeans = JSON.parseArray(jsonArray.toString(), CompanyBean.class);
                NeedApplication.db.replaceAll(companyBeans);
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
