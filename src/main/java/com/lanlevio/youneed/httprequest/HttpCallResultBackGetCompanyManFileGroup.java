/*
 * Syncs company column groups for the company stored in the holder. queryTimeline finds the
 * largest timeline among that company's stored top-level rows (father = 0) and sends it as the
 * timeline body parameter. doResult turns each array element into a CompanyFG and replaces it in
 * the local database, then hands the result to the superclass.
 */
package com.lanlevio.youneed.httprequest;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.model.CompanyFG;

public class HttpCallResultBackGetCompanyManFileGroup extends HttpCallResultBackBase{

	public HttpCallResultBackGetCompanyManFileGroup(HttpCallResultBack callResultBack) {
		super(callResultBack);
	}

	@Override
	protected String http_api() {
		return "cpp/user/get_company_column_by_phone";
	}

	@Override
	protected long queryTimeline() {
		int timeline = 0;
		try {
			// orderBy with true sorts descending, so findFirst returns the row with the largest
			// timeline; with no rows or a DbException, 0 is sent.
			CompanyFG companyFG  = NeedApplication.db.findFirst(Selector.from(CompanyFG.class).where("companyId", "=", NeedApplication.getHolder().getSpCid()).
					and("father", "=", 0).orderBy("timeline", true));
			if (companyFG != null) {
				timeline = companyFG.getTimeline();
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		getParams().addBodyParameter("timeline", String.valueOf(timeline));
		return timeline;
	}
	@Override
	public void doResult(HttpResult result) {
		if (result.isSuccess()&&result.getResultArr()!=null) {
			for (int i = 0; i < result.getResultArr().length(); i++) {
				CompanyFG companyFG = new CompanyFG(result.getResultArr().optJSONObject(i));
				// Each element is replaced in its own try, so one failed write does not stop the
				// rest.
				try {
					NeedApplication.db.replace(companyFG);
				} catch (DbException e) {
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
