/*
 * Handles the reply to creating an engine check for a file group. On success, the returned object
 * is parsed, tied to the holder's current project, and saved along with File rows for its pre_pic
 * and chuli_pic ids. No timeline is sent.
 */
package com.lanlevio.youneed.httprequest;

import com.alibaba.fastjson.JSON;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.model.EngineCheck;
import com.lanlevio.youneed.model.File;
import com.lanlevio.youneed.model.File_Group;

public class HttpCallResultBackCreateEngineCheck extends HttpCallResultBackBase {

	private File_Group file_group;

	public HttpCallResultBackCreateEngineCheck(HttpCallResultBack callResultBack) {
		super(callResultBack);
	}

	public File_Group getFile_group() {
		return file_group;
	}

	public void setFile_group(File_Group file_group) {
		this.file_group = file_group;
	}

	@Override
	protected String http_api() {
		return "ns/project/create_enginecheck_by_group";
	}

	@Override
	protected long queryTimeline() {
		return 0;
	}

	@Override
	public void doResult(HttpResult result) {
		if (result.isSuccess()) {
			EngineCheck engineCheck = JSON.parseObject(result.getResult().toString(), EngineCheck.class);
			// optInt gives 0 when pre_pic is absent, and the id check below then skips all saving,
			// including the engine check itself.
			File file = new File(result.getResult().optInt("pre_pic"));

			engineCheck.setProject(NeedApplication.getHolder().getProject().getId());

			if (file.getId() > 0) {
				try {
					NeedApplication.db.saveOrUpdate(file);
					// The chuli_pic row is written only when its id is positive; a missing one
					// does not stop the check from being saved.
					File file2 = new File(result.getResult().optInt("chuli_pic"));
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
}
