/*
 * Fetches the log entries for one log date, given by setSg_tq_log before the request.
 * queryTimeline finds the largest timeline among stored SG_Log rows for that date and the holder's
 * project, and returns it without adding a body parameter. doResult parses the result array and
 * replaces all entries locally.
 */
package com.lanlevio.youneed.httprequest;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.model.SG_Log;
import com.lanlevio.youneed.app.sglog.SG_TQ_Log;

import java.util.List;

public class HttpCallResultBackQueryLogByDate extends HttpCallResultBackBase{

	public HttpCallResultBackQueryLogByDate(HttpCallResultBack callResultBack) {
		super(callResultBack);
	}

	@Override
	protected String http_api() {
		return "ns/project/query_log_list_by_date";
	}

	@Override
	protected long queryTimeline() {
		int createTime = 0;
		try {
			// sg_tq_log must be set first. A null value throws here; the catch logs it and 0 is
			// returned.
			List<SG_Log> sg_logs = NeedApplication.db.findAll(Selector.from(SG_Log.class)
					.where("sg_tq_log", "=",sg_tq_log.getId())
					.and("project","=",NeedApplication.getHolder().getProject().getId())
			.orderBy("timeline", true));
			if (sg_logs!=null && sg_logs.size() != 0) {
				createTime = sg_logs.get(0).getTimeline();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return createTime;
	}
	@Override
	public void doResult(HttpResult result) {
		if (result.isSuccess() && result.getResultArr()!=null) {
			// Parsing sits outside the try, so a parse failure propagates out of doResult before
			// super.doResult runs.
			List<SG_Log> sg_logs = JSON.parseArray(result.getResultArr().toString(), SG_Log.class);
			try {
				NeedApplication.db.replaceAll(sg_logs);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		super.doResult(result);
	}
	@Override
	public void doFailure() {
		super.doFailure();
	}
	
	private SG_TQ_Log sg_tq_log;
	public SG_TQ_Log getSg_tq_log() {
		return sg_tq_log;
	}
	public void setSg_tq_log(SG_TQ_Log sg_tq_log) {
		this.sg_tq_log = sg_tq_log;
	}
}
