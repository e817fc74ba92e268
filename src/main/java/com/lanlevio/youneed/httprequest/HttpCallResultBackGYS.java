/*
 * Fetches the query_gysaddress_by_group records for one file group and stores them as GHS rows.
 * queryTimeline takes the newest stored GHS timeline for the current project and group (the oldest
 * when old is set) and sends it unless isSearch is set. doResult parses the array and replaces all
 * rows in one call.
 */
package com.lanlevio.youneed.httprequest;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.model.File_Group;
import com.lanlevio.youneed.model.GHS;

import java.util.List;

public class HttpCallResultBackGYS extends HttpCallResultBackBase {

	private File_Group file;
	private boolean isSearch;
	private boolean old = false;

	public HttpCallResultBackGYS(HttpCallResultBack callResultBack) {
		super(callResultBack);
	}

	public boolean isSearch() {
		return isSearch;
	}

	public void setIsSearch(boolean isSearch) {
		this.isSearch = isSearch;
	}

	@Override
	protected String http_api() {
		return old ? "ns/project/query_gysaddress_by_group_old" : "ns/project/query_gysaddress_by_group";
	}

	@Override
	protected long queryTimeline() {
		long timeline = 0;
		try {
			GHS ghs = NeedApplication.db.findFirst(Selector.from(GHS.class)
					.where("project", "=", getCurrentProject().getId())
					.and("filegroup_id", "=", getFile().getId())
					.orderBy("timeline", !old));
			if (ghs != null) {
				timeline = ghs.getTimeline();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!isSearch) {
			getParams().addBodyParameter("timeline", String.valueOf(timeline));
		} else {
			// A search sends no timeline and returns 0.
			timeline = 0;
		}
		return timeline;
	}

	@Override
	public void doResult(HttpResult result) {
		if (result.isSuccess() && result.getResultArr() != null) {
			List<GHS> ghses = JSON.parseArray(result.getResultArr().toString(), GHS.class);
			try {
				// If replaceAll throws, the error is printed and the result still reaches the base
				// class.
				NeedApplication.db.replaceAll(ghses);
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

	public boolean isOld() {
		return old;
	}

	public void setOld(boolean old) {
		this.old = old;
	}

	public File_Group getFile() {
		return file;
	}

	public void setFile(File_Group file) {
		this.file = file;
	}
}
