/*
 * Pulls engine checks for one file group of the current project, incrementally by timeline.
 * queryTimeline takes the boundary timeline from stored uploaded checks (the newest for the normal
 * endpoint, the oldest when old is set) and sends it unless isSearch is set. doResult stores each
 * returned check, plus File rows for its pre_pic and chuli_pic ids. Call setFile before the
 * request.
 */
package com.lanlevio.youneed.httprequest;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.model.EngineCheck;
import com.lanlevio.youneed.model.File;
import com.lanlevio.youneed.model.File_Group;

public class HttpCallResultBackEngineCheck extends HttpCallResultBackBase {

	private boolean isSearch;
	/**
	 * Switches both the endpoint and the sort direction, so the _old endpoint receives the
	 * smallest stored timeline instead of the largest.
	 */
	private boolean old = false;
	private File_Group file;

	public HttpCallResultBackEngineCheck(HttpCallResultBack callResultBack) {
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
		return old ? "ns/project/query_enginecheck_by_group_old" : "ns/project/query_enginecheck_by_group";
	}

	@Override
	protected long queryTimeline() {
		long timeline = 0;
		try {
			EngineCheck engineCheck = NeedApplication.db.findFirst(Selector.from(EngineCheck.class)
					.where("project", "=", getCurrentProject().getId())
					.and("file_group", "=", getFile().getId())
					.and("isUpload", "=", true)
					.orderBy("timeline", old ? false : true));
			if (engineCheck != null) {
				timeline = engineCheck.getTimeline();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!isSearch) {
			getParams().addBodyParameter("timeline", String.valueOf(timeline));
		} else {
			timeline = 0;
		}
		return timeline;
	}

	@Override
	public void doResult(HttpResult result) {
		if (result.isSuccess() && result.getResultArr() != null) {
			for (int i = 0; i < result.getResultArr().length(); i++) {
				// Each entry has its own try, so a failing entry is printed and skipped while the
				// rest are still stored.
				try {
					EngineCheck engineCheck = JSON.parseObject(result.getResultArr().get(i).toString(),
							EngineCheck.class);
					File file = new File(result.getResultArr().getJSONObject(i).optInt("pre_pic"));
					if (file.getId() > 0) {
						NeedApplication.db.replace(file);
					}
					File file2 = new File(result.getResultArr().getJSONObject(i).optInt("chuli_pic"));
					if (file2.getId() > 0) {
						NeedApplication.db.replace(file2);
					}
					NeedApplication.db.replace(engineCheck);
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
