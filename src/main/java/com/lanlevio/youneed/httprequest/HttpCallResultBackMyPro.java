/*
 * Syncs the user's project list. queryTimeline sends the largest stored Project timeline. doResult
 * walks resultlist: active projects are parsed and replaced, inactive ones are deleted by id, and
 * any project still stored gets does_user_in_project refreshed. It then reads have_new_data and
 * sets the have_new_code flag on each stored project it names.
 */
package com.lanlevio.youneed.httprequest;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.model.Project;

import org.json.JSONArray;

public class HttpCallResultBackMyPro extends HttpCallResultBackBase{

	public HttpCallResultBackMyPro(HttpCallResultBack callResultBack) {
		super(callResultBack);
	}

	@Override
	protected String http_api() {
		return "ns/user/my_project2";
	}

	@Override
	protected long queryTimeline() {
		int timeline = 0;
		try {
			Project project = NeedApplication.db.findFirst(Selector.from(Project.class).orderBy("timeline", true));
			if (project != null) {
				timeline = project.getTimeline();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		getParams().addBodyParameter("timeline", String.valueOf(timeline));
		return timeline;
	}

	@Override
	public void doResult(HttpResult result) {
		if (result.isSuccess() && result.getResult()!=null) {
	
			try {
				JSONArray jsonArray = result.getResult().getJSONArray("resultlist");
				for (int i = 0; i < jsonArray.length(); i++) {
					// is_active defaults to true when absent, so only an explicit false deletes
					// the project.
					if (jsonArray.getJSONObject(i).optBoolean("is_active", true)) {
						Project project = JSON.parseObject((jsonArray.getJSONObject(i)).toString(), Project.class);
							project.setUserInfo(NeedApplication.getHolder().getUser());
						NeedApplication.db.replace(project);
					}else{
						Project p = NeedApplication.db.findById(Project.class, jsonArray.getJSONObject(i).optInt("id"));
						if (p!=null) {
							NeedApplication.db.deleteById(Project.class, jsonArray.getJSONObject(i).optInt("id"));
						}
					}
					
					// This runs for every element after the insert or delete. A project just
					// deleted is not found and is skipped, while an active one is re-read and
					// updated with the membership flag.
					Project project = NeedApplication.db.findById(Project.class, jsonArray.getJSONObject(i).optInt("id"));
					if (project!=null) {
						project.setDoes_user_in_project(jsonArray.getJSONObject(i).optBoolean("does_user_in_project"));
						project.setUserInfo(NeedApplication.getHolder().getUser());
						NeedApplication.db.replace(project);
					}
				}
				//-------------------------读取返回参数中的代码是否更新数据------------------------
				JSONArray arraycode = result.getResult().getJSONArray("have_new_data");
				if (arraycode!= null && arraycode.length()>0) {
					for (int m = 0; m < arraycode.length(); m++) {
						// project_id arrives as a string. A non-numeric value throws
						// NumberFormatException, which the outer catch absorbs, so the remaining
						// entries are skipped.
						int project_id = Integer.parseInt(arraycode.getJSONObject(m).optString("project_id"));
						boolean have_new_code = arraycode.getJSONObject(m).optBoolean("have_new_data");
						Project project=NeedApplication.db.findById(Project.class, project_id);
						// Projects named here but not stored locally are ignored.
						if (project == null) {
							continue;
						}
						project.setHave_new_code(have_new_code);
						project.setUserInfo(NeedApplication.getHolder().getUser());
						NeedApplication.db.replace(project);
					}
				}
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
