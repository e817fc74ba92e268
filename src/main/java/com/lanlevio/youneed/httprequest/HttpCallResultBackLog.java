/*
 * Syncs the current project's log date list in one of two directions, chosen by old. queryTimeline
 * sends the newest stored timeline for the normal path or the oldest for the old path. doResult
 * stores each returned SG_TQ_Log and marks as read those created before the user joined the
 * project.
 */
package com.lanlevio.youneed.httprequest;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.app.sglog.SG_TQ_Log;
import com.lanlevio.youneed.utils.UnReadNumQueryUtils;

import java.util.List;

public class HttpCallResultBackLog extends HttpCallResultBackBase{

	public HttpCallResultBackLog(HttpCallResultBack callResultBack) {
		super(callResultBack);
	}

	@Override
	protected String http_api() {
		return old ? "ns/project/query_log_date_list_old":"ns/project/query_log_date_list";
	}

	@Override
	protected long queryTimeline() {
		long timeline = 0;
		try {
			SG_TQ_Log sg_tq_log = NeedApplication.db.findFirst(Selector
					.from(SG_TQ_Log.class)
					.where("project_id", "=",
							getCurrentProject().getId()).
				    orderBy("timeline", !old));
			if (sg_tq_log != null) {
				timeline = sg_tq_log.getTimeline();
			}else{
				timeline = 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		getParams().addBodyParameter("timeline", String.valueOf(timeline));
		return timeline;
	}
	@Override
	public void doResult(HttpResult result) {
		if (result.isSuccess() && result.getResultArr()!=null) {
			
			String join_time  = UnReadNumQueryUtils.getMyJoinTime(getCurrentUser().getUid(), getCurrentProject().getId());
			
			try
			{
				List<SG_TQ_Log> sg_tq_logs = JSON.parseArray(result.getResultArr().toString(), SG_TQ_Log.class);
				for (SG_TQ_Log sg_tq_log:sg_tq_logs) {
					if (join_time!=null) {
						// This is a plain string comparison: a log whose create_time sorts before
						// join_time gets is_read set. With no join time, nothing is marked.
						if (join_time.compareTo(sg_tq_log.getCreate_time())>0) {
							sg_tq_log.setIs_read(true);
						}
					}
					// An exception on any element, such as a null create_time, ends the loop, and
					// later logs are not saved.
					NeedApplication.db.replace(sg_tq_log);
				}
			}catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		super.doResult(result);
	}
	@Override
	public void doFailure() {
		super.doFailure();
	}

	private boolean old = false;

	public boolean isOld() {
		return old;
	}

	public void setOld(boolean old) {
		this.old = old;
	}
}
