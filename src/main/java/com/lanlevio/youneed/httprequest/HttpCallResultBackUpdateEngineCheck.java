/*
 * Sends an engine-check update for a group and stores the returned EngineCheck, tagged with the
 * holder's project id. When the response names a chuli_pic not yet stored, a File built from that
 * id is saved first. No timeline is sent, and the superclass always receives the result when
 * parsing succeeds.
 */
package com.lanlevio.youneed.httprequest;

import com.alibaba.fastjson.JSON;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.model.EngineCheck;
import com.lanlevio.youneed.model.File;
import com.lanlevio.youneed.model.File_Group;

public class HttpCallResultBackUpdateEngineCheck extends HttpCallResultBackBase{

	public HttpCallResultBackUpdateEngineCheck(HttpCallResultBack callResultBack) {
		super(callResultBack);
	}

	@Override
	protected String http_api() {
		return "ns/project/update_enginecheck_by_group";
	}

	@Override
	protected long queryTimeline() {
		return 0;
	}
	
	@Override
	public void doResult(HttpResult result) {
		if (result.isSuccess()) {		
			// This parse and the setProject call sit outside the try, so a failure here escapes
			// doResult before the superclass runs.
			EngineCheck ec = JSON.parseObject(result.getResult().toString(), EngineCheck.class);
				ec.setProject(NeedApplication.getHolder().getProject().getId());
				try {	
					// optInt gives 0 when chuli_pic is missing. A missing file row is written before the
					// check that refers to it.
					int picId = result.getResult().optInt("chuli_pic");
					if (picId != 0 && NeedApplication.db.findById(File.class, picId) == null) {
						File f = new File(picId);//--------json[id]
						NeedApplication.db.replace(f);//--------用File对象的id关联
					}
					// Any database error is caught, so super.doResult still runs.
					NeedApplication.db.replace(ec);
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

	private File_Group file_group;

	public File_Group getFile_group() {
		return file_group;
	}

	public void setFile_group(File_Group file_group) {
		this.file_group = file_group;
	}
	
}
