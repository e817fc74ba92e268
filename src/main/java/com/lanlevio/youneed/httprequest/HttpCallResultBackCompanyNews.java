/*
 * Requests company news from one of two endpoints, chosen by isCompanyMan. No timeline is sent:
 * queryTimeline adds no parameter and returns 0.
 */
package com.lanlevio.youneed.httprequest;

public class HttpCallResultBackCompanyNews extends HttpCallResultBackBase {

	private String flag;
	private boolean isCompanyMan;

	public HttpCallResultBackCompanyNews(HttpCallResultBack httpCallResultBack) {
		super(httpCallResultBack);
	}

	@Override
	protected String http_api() {
		// true selects the lookup by flag, false the lookup by phone.
		return isCompanyMan?"cpp/user/get_company_news_by_flag":"cpp/user/get_company_news_by_phone";
	}

	
	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
	
	public boolean isCompanyMan() {
		return isCompanyMan;
	}

	public void setIsCompanyMan(boolean isCompanyMan) {
		this.isCompanyMan = isCompanyMan;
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

}
