/*
 * Syncs material records for one file group of the holder's project, in a direction chosen by old.
 * queryTimeline picks the newest stored WZRecord timeline for that group when old is false, or the
 * oldest when old is true. It returns that value without adding a body parameter. doResult parses
 * the array and replaces all records.
 */
package com.lanlevio.youneed.httprequest;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.model.File_Group;
import com.lanlevio.youneed.model.WZRecord;

import java.util.List;

public class HttpCallResultBackQueryWuZi extends HttpCallResultBackBase{

	public HttpCallResultBackQueryWuZi(HttpCallResultBack callResultBack) {
		super(callResultBack);
	}

	@Override
	protected String http_api() {
		return old? "ns/project/query_wuzirecord_by_group_old":"ns/project/query_wuzirecord_by_group";
	}

	@Override
	protected long queryTimeline() {
		int timeline = 0;
		try {
			WZRecord wz = NeedApplication.db.findFirst(Selector.from(WZRecord.class)
					.where("project", "=", NeedApplication.getHolder().getProject().getId())
					.and("filegroup_id", "=", file_group.getId())
					.orderBy("timeline", !old));
			if (wz != null) {
				 timeline = wz.getTimeline();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return timeline;
	}
	
	public File_Group getFile_group() {
		return file_group;
	}
	public void setFile_group(File_Group file_group) {
		this.file_group = file_group;
	}
	private File_Group file_group;
	
	@Override
	public void doResult(HttpResult result) {
		if (result.isSuccess() && result.getResultArr()!=null) {
			// A parse failure here is outside the try, so it escapes doResult before the
			// superclass is called.
			List<WZRecord> wzRecordList = JSON.parseArray(result.getResultArr().toString(), WZRecord.class);
			try {
				NeedApplication.db.replaceAll(wzRecordList);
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
