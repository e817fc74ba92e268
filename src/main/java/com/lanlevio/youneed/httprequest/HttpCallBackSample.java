/*
 * A general-purpose request callback. The caller sets the endpoint path with setRequestApi and
 * builds body parameters from strings with initParams. A QueryTimelineAble can also be attached,
 * and its value is sent as the timeline parameter. After a success it can show the server message
 * before handing the result to the base class.
 */
package com.lanlevio.youneed.httprequest;

import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.interfaces.QueryTimelineAble;
import com.lanlevio.youneed.utils.URLProcessor;

public class HttpCallBackSample extends HttpCallResultBackBase {

    private QueryTimelineAble timelineAble;
    private String requestApi;
    private boolean isShowToast = false;

    public HttpCallBackSample(HttpCallResultBack callResultBack) {
        super(callResultBack);
    }



    public void setRequestApi(String api) {
        requestApi = api;
    }

    public void setIsShowToast(boolean isShow) {
        isShowToast = isShow;
    }

    public void initParams(String... str) {
        setParams(URLProcessor.buildParameter(str));
    }

    @Override
    protected String http_api() {
        return requestApi;
    }

    public void setQueryTimelineAble(QueryTimelineAble timelineAble) {
        this.timelineAble = timelineAble;
    }

    @Override
    protected long queryTimeline() {
        // Without a QueryTimelineAble, no timeline parameter is added and 0 is returned.
        long timeline = 0;
        if (timelineAble != null) {
            timeline = timelineAble.timeline();
            getParams().addBodyParameter("timeline", String.valueOf(timeline));
        }
        return timeline;
    }

    @Override
    public void doResult(HttpResult result) {
        // The message is shown only for successful results, and only after setIsShowToast(true);
        // failures never get a toast here.
        if (result.isSuccess() && isShowToast) {
            NeedApplication.showMessage(result);
        }
        super.doResult(result);
    }

    @Override
    public void doFailure() {
        super.doFailure();
    }

}
