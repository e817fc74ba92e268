/*
 * Fetches a news list. By default it uses the default system news path; after
 * setIsNeedIndex(false) it uses the company news path. No timeline parameter is added, and 0 is
 * returned.
 */
package com.lanlevio.youneed.httprequest;

public class HttpCallResultBackIndexIndustryInfos extends HttpCallResultBackBase {

	public HttpCallResultBackIndexIndustryInfos(HttpCallResultBack callResultBack) {
		super(callResultBack);
	}
	
	private boolean isNeedIndex = true ;

	@Override
	protected String http_api() {
		return isNeedIndex ? "cpp/user/get_default_sys_news":"cpp/user/get_qyzx_company_news";
	}

	@Override
	protected long queryTimeline() {
		
		return 0;
	}
	
	@Override
	public void doResult(HttpResult result) {
		super.doResult(result);
	}
	
	@Override
	public void doFailure() {
		super.doFailure();
	}
	public void setIsNeedIndex(boolean isNeedIndex) {
		this.isNeedIndex = isNeedIndex;
	}
}
