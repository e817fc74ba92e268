/*
 * Syncs the record dates of one file group in the holder's project, newest-first or, with old set,
 * oldest-first. queryTimeline selects the matching timeline from stored DateRecord rows. For a
 * normal sync it sends that value as timeline; in search mode it sends nothing and returns 0.
 * doResult parses the array and replaces all dates locally.
 */
package com.lanlevio.youneed.httprequest;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.model.DateRecord;
import com.lanlevio.youneed.model.File_Group;

import java.util.List;

public class HttpCallResultBackRecordDate extends HttpCallResultBackBase{

	public HttpCallResultBackRecordDate(HttpCallResultBack callResultBack) {
		super(callResultBack);
	}
	
	public boolean isSearch() {
		return isSearch;
	}
	public void setIsSearch(boolean isSearch) {
		this.isSearch = isSearch;
	}
	/**
	 * 是否搜索 不需要时间戳
	 */
	private boolean isSearch;
	
	
	@Override
	protected long queryTimeline() {
		int timeline = 0;
		try {
			// setFile must be called first. A null file throws inside the try, and the timeline
			// stays 0.
			DateRecord dateRecord = NeedApplication.db.findFirst(Selector.from(DateRecord.class)
					.where("project", "=", NeedApplication.getHolder().getProject().getId())
					.and("file_group", "=", getFile().getId())
					.orderBy("timeline", !old));
			if (dateRecord != null) {
				timeline = dateRecord.getTimeline();
			} 

		} catch (Exception e) {
			e.printStackTrace();
		}

		// In search mode the lookup result is discarded: no timeline is sent and 0 is returned.
		if (!isSearch) {
			getParams().addBodyParameter("timeline", String.valueOf(timeline));
		}else{
			timeline = 0;
		}
		return timeline;
	}

	@Override
	protected String http_api() {
		return old ? "ns/project/query_record_date_by_group_old":"ns/project/query_record_date_by_group";
	}

	@Override
	public void doResult(HttpResult result) {
		if (result.isSuccess() && result.getResultArr()!=null) {
			// This parse is outside the try, so a malformed array escapes doResult before the
			// superclass is called.
			List<DateRecord> dateRecords = JSON.parseArray(result.getResultArr().toString(), DateRecord.class);
			try {
				NeedApplication.db.replaceAll(dateRecords);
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
	private boolean old = false;

	public boolean isOld() {
		return old;
	}

	public void setOld(boolean old) {
		this.old = old;
	}
	
	private File_Group file;
	public File_Group getFile() {
		return file;
	}

	public void setFile(File_Group file) {
		this.file = file;
	}
	
}
