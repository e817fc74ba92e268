/*
 * Handles the reply from the create_wuzirecord_by_group endpoint. A successful result is parsed
 * into a WZRecord with fastjson and replaced in the local database, and then the base class gets
 * the result. No timeline parameter is sent.
 */
package com.lanlevio.youneed.httprequest;

import com.alibaba.fastjson.JSON;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.model.File_Group;
import com.lanlevio.youneed.model.WZRecord;

public class HttpCallResultBackCreateWuZi extends HttpCallResultBackBase {

	private File_Group file;

	public HttpCallResultBackCreateWuZi(HttpCallResultBack callResultBack) {
		super(callResultBack);
	}

	public File_Group getFile() {
		return file;
	}

	public void setFile(File_Group file) {
		this.file = file;
	}

	@Override
	protected String http_api() {
		return "ns/project/create_wuzirecord_by_group";
	}

	@Override
	protected long queryTimeline() {
		return 0;
	}

	@Override
	public void doResult(HttpResult result) {
		if(result.isSuccess()){
			WZRecord wzRecord = JSON.parseObject(result.getResult().toString(), WZRecord.class);
			try {
				NeedApplication.db.replace(wzRecord);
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
