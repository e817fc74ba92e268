/*
 * Turns a request kind into a configured HttpCallBackSample and hands it to the application for
 * sending. Callers pick a TYPE constant, postRequest asks initRequest for a sample bound to their
 * HttpCallResultBack with the matching relative API path, attaches the encoded parameters, and
 * passes it to NeedApplication.post. initRequest can also be called on its own when a caller wants
 * to adjust the sample before posting it. A few paths embed an id read from NeedApplication's
 * holder, so those request kinds depend on that shared state being filled in when the request is
 * built.
 */
package com.lanlevio.youneed.httprequest;

import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.utils.URLProcessor;

public class HttpCallBackFactory {
    /**
     * Starts null and is filled on the first getInstance call made on this object; nothing else in
     * the class reads or writes it.
     */
    private HttpCallBackFactory instance;

    /**
     * Private, so objects of this class can only be created from inside it; postRequest and
     * initRequest are static and need no object at all.
     */
    private HttpCallBackFactory() {

    }

    /**
     * Creates a new factory the first time it runs for a given object and returns that same stored
     * object on later calls from it.
     */
    public HttpCallBackFactory getInstance() {
        if (instance == null) {
            instance = new HttpCallBackFactory();
        }
        return instance;
    }

    /**
     * Builds, fills and dispatches a request in one step; params are varargs, so a call may pass
     * none, a list of strings, or an array, and all of them go to URLProcessor.buildParameter
     * unchanged.
     */
    public static void postRequest(TYPE type, HttpCallResultBack resultBack, String... params) {
        // The API path is chosen first, so the returned sample already knows its endpoint before
        // parameters are added.
        HttpCallBackSample back = initRequest(type, resultBack);
        // Parameters are encoded here rather than in initRequest, so callers who use initRequest
        // directly must set their own parameters.
        back.setParams(URLProcessor.buildParameter(params));
        // Posting comes last so the application receives a sample whose result callback, path and
        // parameters are all already set.
        NeedApplication.post(back);
    }

    /**
     * Maps each TYPE to one relative path with a switch and stores it on a new sample wrapping
     * resultBack; the same resultBack object is what the sample is built with, so its callbacks
     * receive this request's outcome.
     */
    public static HttpCallBackSample initRequest(TYPE type, HttpCallResultBack resultBack) {
        // A fresh sample is made per call, so two requests never share path or parameter state
        // through this factory.
        HttpCallBackSample back = new HttpCallBackSample(resultBack);
        // Switching on an enum reference that is null throws NullPointerException in Java, so type
        // must not be null; the sample built above is then discarded.
        switch (type) {
            case CREATE_COMPANY:
                // Paths carry no leading slash and no host; the first segment groups them by
                // prefix, such as ns, cpp, cp, nf, story and kf in this switch.
                back.setRequestApi("cpp/sys/create_company");
                break;
            case USER_LOGIN:
                back.setRequestApi("ns/user/login");
                break;
            case USER_REG_SEND_CODE:
                back.setRequestApi("ns/user/reg_send_sms_code");
                break;
            case FORGET_PASSWORD:
                back.setRequestApi("ns/user/forget_password");
                break;
            case USER_REGISTER:
                back.setRequestApi("ns/user/reg_user");
                break;
            case USER_SEND_CODE:
                back.setRequestApi("ns/user/send_sms_code");
                break;
            case SEND_SOCIAL_SUCCESS:
                back.setRequestApi("ns/send_social_success");
                break;
            case LOGOUT:
                back.setRequestApi("ns/user/logout");
                break;
            case UPDATE_USERINFO:
                back.setRequestApi("ns/user/update_userinfo");
                break;
            case QUERY_APP_FILEGROUP_LIST:
                back.setRequestApi("ns/project/query_app_list");
                break;
            case MY_USERINFO:
                back.setRequestApi("ns/user/my_userinfo");
                break;
            case QUERY_GROUP:
                // QUERY_GROUP and QUERY_PERSON both sit under ns/project, while QUERY_OA_PERSON
                // below uses cpp/company, so person queries go to two different prefixes depending
                // on the constant.
                back.setRequestApi("ns/project/query_group");
                break;
            case QUERY_PERSON:
                back.setRequestApi("ns/project/query_person");
                break;
            case DELETE_FILE_BY_FILERECORD_ID:
                back.setRequestApi("ns/project/delete_file_by_filerecord_id");
                break;
            case GET_UPLOAD_FILES_URL:
                // GET_QN_UPLOAD_FILES_URL further down maps to this same nf/get_upload_files_url
                // path, so editing one case does not move the other.
                back.setRequestApi("nf/get_upload_files_url");
                break;
            case MY_PROJECT2:
                back.setRequestApi("ns/user/my_project2");
                break;
            case QUERY_OA_PERSON:
                back.setRequestApi("cpp/company/query_person");
                break;
            case QUERY_STORY:
                // Every story constant in this run uses the story/user prefix; QUERY_STORY and
                // QUERY_STORY_OLD hit separate endpoints rather than one endpoint with a flag.
                back.setRequestApi("story/user/query_story");
                break;
            case QUERY_STORY_OLD:
                back.setRequestApi("story/user/query_story_old");
                break;
            case QUERY_MYSTORY:
                back.setRequestApi("story/user/query_user_story");
                break;
            case QUERY_LIKE_STORY:
                back.setRequestApi("story/user/user_query_favorite_story");
                break;
            case SEND_STORY:
                back.setRequestApi("story/user/send_story");
                break;
            case LIKE_STORY:
                back.setRequestApi("story/user/user_favorite_story");
                break;
            case REPLY_STORY:
                back.setRequestApi("story/user/user_reply_story");
                break;
            case QUERY_STORY_COMMENT:
                // Comments on a story are read through user_query_reply_storyreply, while
                // REPLY_STORY above writes them through user_reply_story.
                back.setRequestApi("story/user/user_query_reply_storyreply");
                break;
            case CANCEL_LIKE_STORY:
                back.setRequestApi("story/user/user_cancel_favorite_story");
                break;
            case QUERY_FAVORITE_USER:
                back.setRequestApi("story/user/query_story_favorite_user");
                break;
            case DELETE_STORY:
                back.setRequestApi("story/user/delete_story");
                break;
            case QUERY_PROJECT:
                back.setRequestApi("ns/user/query_project");
                break;
            case REMOVE_PERSON:
                back.setRequestApi("ns/project/remove_person");
                break;
            case QUERY_PROJECT_NAME:
                back.setRequestApi("ns/user/query_project_name");
                break;
            case REG_PROJECT:
                back.setRequestApi("ns/user/reg_project");
                break;
            case QUERY_TASK_BY_USER:
                back.setRequestApi("ns/project/query_task_by_user");
                break;
            case CREATE_TASK_BY_USER:
                back.setRequestApi("ns/project/create_task_by_user");
                break;
            case QUERY_WORK_BAOGAO:
                back.setRequestApi("ns/project/query_work_baogao");
                break;
            case QUERY_WORK_BAOGAO_OLD:
                back.setRequestApi("ns/project/query_work_baogao_old");
                break;
            case CREATE_WORK_BAOGAO:
                back.setRequestApi("ns/project/create_work_baogao");
                break;
            case QUERY_FLAG_COMMENT_COUNT:
                // QUERY_GROUP_REPLY_COUNT maps to this same query_group_reply_for_obj_count path,
                // so the two constants differ only in what the caller does with the result.
                back.setRequestApi("ns/project/query_group_reply_for_obj_count");
                break;
            case START_TASK:
                back.setRequestApi("ns/project/start_task");
                break;
            case CHECK_TASK:
                // Task state changes use separate paths for start, check and complete rather than
                // one status call.
                back.setRequestApi("ns/project/check_task");
                break;
            case USER_SHARE:
                back.setRequestApi("ns/user/share");
                break;
            case COMPLETE_TASK:
                back.setRequestApi("ns/project/complete_task");
                break;
            case CURRENT_USER:
                back.setRequestApi("ns/user/current_user");
                break;
            case QUERY_GROUP_REPLY_COUNT:
                back.setRequestApi("ns/project/query_group_reply_for_obj_count");
                break;
            case QUERY_FLAG_COMMENT:
                // QUERY_REPLAY_FILERECORD_BY_ID further down also resolves to
                // ns/project/query_group_reply.
                back.setRequestApi("ns/project/query_group_reply");
                break;
            case QUERY_MY_JIFEN:
                back.setRequestApi("ns/query_my_jifen");
                break;
            case GET_URL_BY_FILE:
                back.setRequestApi("nf/get_file_url");
                break;
            case LEAVE_PROJECT:
                back.setRequestApi("ns/project/leave_project");
                break;

            case GET_UNREAD_NUM_BY_FLAG:
                back.setRequestApi("ns/project/get_unread_num_by_flag");
                break;
            case GET_PROJECT_BALANCE:
                // The project id is read when the request is built, not when it is sent, so the
                // holder must already have a current project; for a project id of 42 the path
                // becomes ns/42/get_project_balance.
                back.setRequestApi("ns/" + NeedApplication.getHolder().getProject().getId() + "/get_project_balance");
                break;

            case CREATE_GYSADDRESS_BY_GROUP:
                back.setRequestApi("ns/project/create_gysaddress_by_group");
                break;

            case CREATE_FILE_BY_GROUP:
                back.setRequestApi("ns/project/create_file_by_group");
                break;
            case UPDATE_GYSADDRESS_BY_GROUP:
                back.setRequestApi("ns/project/update_gysaddress_by_group");
                break;
            case UPDATE_WUZI:
                // The path is update_wuzirecord_by_group, which differs from the constant name, so
                // the path string here decides the server action.
                back.setRequestApi("ns/project/update_wuzirecord_by_group");
                break;
            case REG_PROJECT_BY_COMPANY:
                // The id is taken from getSpCid and concatenated into the path, e.g. an spCid of 7
                // gives ns/7/reg_project_by_company; a null reference would be concatenated as the
                // text null by Java string rules.
                back.setRequestApi("ns/" + NeedApplication.getHolder().getSpCid() + "/reg_project_by_company");
                break;
            case GET_ALL_BIG_COMPANY:
                // The cp prefix differs from cpp used by the company search cases just below, so
                // the two must not be swapped when adding company endpoints.
                back.setRequestApi("cp/get_all_big_company");
                break;
            case GET_DEFAULT_BIG_COMPANY:
                back.setRequestApi("cp/get_default_big_company");
                break;
            case QUERY_COMPANY_BY_BIGCOMPANY:
                back.setRequestApi("cp/query_company_by_bigcompnay");
                break;
            case QUERY_COMPANY_BY_NAME:
                back.setRequestApi("cpp/user/query_company_by_name");
                break;
            case GET_UNREAD_NUM_BY_PROJECT_ID:
                back.setRequestApi("ns/get_unread_num_by_project_id");
                break;
            case GET_USERINFO:
                back.setRequestApi("ns/project/get_userinfo");
                break;
            case CHANGE_APPLYPROJECT:
                back.setRequestApi("ns/project/change_applyproject");
                break;
            case CHANGE_POWER_BY_PERSON:
                back.setRequestApi("ns/project/change_power_by_person");
                break;

            case DEL_LOG_BY_ID:
                back.setRequestApi("ns/project/del_log_by_id");
                break;
            case UPDATE_LOG_BY_DATE:
                // UPDATE_LOG_BY_DATE resolves to create_log_by_date, so the server endpoint named
                // here is the create path.
                back.setRequestApi("ns/project/create_log_by_date");
                break;
            case GET_ALL_APPLYPROJECT:
                back.setRequestApi("ns/project/get_all_applyproject");
                break;
            case APPLY_PROJECT:
                back.setRequestApi("ns/user/apply_project");
                break;
            case GET_APPLYPROJECT_USER_INFOMATION:
                back.setRequestApi("ns/project/get_applyproject_user_infomation");
                break;
            case GET_COMPANY_BALANCE:
                // Built like REG_PROJECT_BY_COMPANY from getSpCid, but under the cp prefix; an
                // spCid of 7 yields cp/7/get_company_balance.
                back.setRequestApi("cp/" + NeedApplication.getHolder().getSpCid() + "/get_company_balance");
                break;
            case GET_SYS_NEWS_BY_COLUMN_ID:
                back.setRequestApi("cpp/user/get_sys_news_by_column_id");
                break;
            case QUERY_FAVORITE_NEWS:
                back.setRequestApi("cpp/user/query_favorite_news");
                break;
            case FAVORITE_NEWS_BY_ID:
                back.setRequestApi("cpp/user/favorite_news_by_id");
                break;
            case DELETE_FAVORITE_SYSTEM_NEWS_BY_ID:
                // From here the SYSTEM_NEWS constants reuse the plain news paths: favourite,
                // delete favourite, ding, delete ding, count replies, likes and reply each map
                // both variants to one cpp/user path.
                back.setRequestApi("cpp/user/delete_favorite_news_by_id");
                break;
            case ALL_SYS_COLUMN_BY_PHONE:
                back.setRequestApi("cpp/user/all_sys_column_by_phone");
                break;
            case DELETE_FAVORITE_NEWS:
                back.setRequestApi("cpp/user/delete_favorite_news");
                break;
            case DELETE_DING_NEWS_BY_ID:
                back.setRequestApi("cpp/user/delete_ding_news_by_id");
                break;
            case DELETE_DING_SYSTEM_NEWS_BY_ID:
                // Same path as DELETE_DING_NEWS_BY_ID above; the two constants are told apart only
                // by the caller, not by the server path.
                back.setRequestApi("cpp/user/delete_ding_news_by_id");
                break;
            case COUNT_REPLAY_BY_NEWS_ID:
                back.setRequestApi("cpp/user/count_replay_by_news_id");
                break;
            case DELETE_FAVORITE_NEWS_BY_ID:
                back.setRequestApi("cpp/user/delete_favorite_news_by_id");
                break;
            case COUNT_REPLAY_BY_SYSTEM_NEWS_ID:
                // COUNT_REPLAY_BY_NEWS_ID and this system variant both end at
                // count_replay_by_news_id.
                back.setRequestApi("cpp/user/count_replay_by_news_id");
                break;
            case QUERY_NEWS_FAVORITE_ZAN:
                back.setRequestApi("cpp/user/query_news_favorite_zan");
                break;
            case QUERY_SYSTEM_NEWS_FAVORITE_ZAN:
                back.setRequestApi("cpp/user/query_news_favorite_zan");
                break;
            case FAVORITE_SYSTEM_NEWS_BY_ID:
                // Shares favorite_news_by_id with FAVORITE_NEWS_BY_ID, so changing that path here
                // leaves the other constant still pointing at the old one.
                back.setRequestApi("cpp/user/favorite_news_by_id");
                break;
            case DING_NEWS_BY_ID:
                back.setRequestApi("cpp/user/ding_news_by_id");
                break;
            case DING_SYSTEM_NEWS_BY_ID:
                back.setRequestApi("cpp/user/ding_news_by_id");
                break;
            case REPLAY_FILERECORD_BY_ID:
                // Replies to a file record are created through the generic create_group_reply
                // path, the same family that QUERY_FLAG_COMMENT reads from.
                back.setRequestApi("ns/project/create_group_reply");
                break;
            case REPLAY_NEWS_BY_ID:
                back.setRequestApi("cpp/user/replay_news_by_id");
                break;
            case REPLAY_SYSTEM_NEWS_BY_ID:
                back.setRequestApi("cpp/user/replay_news_by_id");
                break;
            case REPORT_NEWS:
                back.setRequestApi("cpp/user/report_news");
                break;
            case DELETE_ENGINECHECK_BY_ENGINECHECK_ID:
                back.setRequestApi("ns/project/delete_enginecheck_by_enginecheck_id");
                break;
            case QUERY_REPLAY_FILERECORD_BY_ID:
                // Reading replies by id goes to query_group_reply, the same path as
                // QUERY_FLAG_COMMENT.
                back.setRequestApi("ns/project/query_group_reply");
                break;
            case QUERY_REPLAY_FILERECORD_BY_TIMELINE:
                back.setRequestApi("ns/project/query_replay_filerecord_by_timeline");
                break;
            case DELETE_PROJECT:
                // Delete and close each have a matching cancel endpoint, so reversing either
                // action is its own request kind rather than a flag on the original.
                back.setRequestApi("ns/project/delete_project");
                break;
            case CANCEL_DELETE_PROJECT:
                back.setRequestApi("ns/project/cancel_delete_project");
                break;
            case CLOSE_PROJECT:
                back.setRequestApi("ns/project/close_project");
                break;
            case CANCEL_CLOSE_PROJECT:
                back.setRequestApi("ns/project/cancel_close_project");
                break;
            case SET_STATUS:
                // Like GET_PROJECT_BALANCE, the current project's id is placed in the middle of
                // the path at build time, e.g. ns/42/set_project_status for project 42.
                back.setRequestApi("ns/" + NeedApplication.getHolder().getProject().getId() + "/set_project_status");
                break;
            case COUNT_REPLAY_FILERECORD_BY_TIMELINE:
                back.setRequestApi("ns/project/count_replay_filerecord_by_timeline");
                break;
            case CHECK_USER_REGISTERED:
                back.setRequestApi("ns/sys/check_user_registered_or_friends");
                break;
            case DING_FILERECORD_BY_ID:
                back.setRequestApi("ns/project/ding_filerecord_by_id");
                break;
            case DELETE_DING_FILERECORD_BY_ID:
                back.setRequestApi("ns/project/delete_ding_filerecord_by_id");
                break;
            case COMPANY_BANNER:
                back.setRequestApi("cpp/user/company_banner");
                break;
            case QUERY_COMPANY_PV:
                back.setRequestApi("cp/user/query_company_pv");
                break;
            case CHANGE_USER_GROUP:
                back.setRequestApi("ns/project/change_user_group");
        	// Although indented differently, this break ends CHANGE_USER_GROUP, so it does not
        	// fall through into CHANGE_POWER_BY_GROUP.
        	break;
            case CHANGE_POWER_BY_GROUP:
                back.setRequestApi("ns/project/change_power_by_group");
                break;
            case QUERY_PERMISSION:
                back.setRequestApi("cp/company/query_permission");
                break;
            case MY_AND_FOLLOW_COMPANY:
                back.setRequestApi("cpp/user/my_and_follow_company");
                break;
            case CANCEL_FOLLOW_COMPANY:
                back.setRequestApi("cpp/user/cancel_follow_company");
                break;
            case SET_FOLLOW_COMPANY:
                back.setRequestApi("cpp/user/set_follow_company");
                break;
            case GET_QN_UPLOAD_FILES_URL:
                // Same upload path as GET_UPLOAD_FILES_URL; user icons use their own
                // get_qn_upload_user_icon_url path under ns/user instead.
                back.setRequestApi("nf/get_upload_files_url");
                break;
            case GET_QN_UPLOAD_USER_ICON_URL:
                back.setRequestApi("ns/user/get_qn_upload_user_icon_url");
                break;
            case GET_TODAY_WEATHER:
                back.setRequestApi("ns/user/get_today_weather");
                break;
            case UPDATE_USER_ICON_URL:
                back.setRequestApi("ns/user/update_user_icon_url");
                break;
            case UPDATE_PROJECT:
                back.setRequestApi("ns/project/update_project");
                break;
            case CREATE_NEEDMESSAGE:
                // The three need-message requests are the only kinds in this switch under the kf
                // prefix.
                back.setRequestApi("kf/user/create_needmessage");
                break;
            case QUERY_NEED_MESSAGE:
                back.setRequestApi("kf/user/query_need_message");
                break;
            case READ_NEEDMESSAGE:
                back.setRequestApi("kf/user/read_needmessage");
                break;
            case SYSTEM_BANNERS:
                back.setRequestApi("cpp/user/sys_banner");
                break;
            case GET_USERINFO_BY_HXUSERNAME:
                back.setRequestApi("ns/user/get_userinfo_by_hxusername");
                break;
            case QUERY_ALL_GROUP:
                back.setRequestApi("ns/project/query_all_person_and_group");
                break;
            case CREATE_HXGROUP:
                // Group chat management uses the ns/hxgroup family for create, query, info,
                // update, quit, delete and member changes.
                back.setRequestApi("ns/hxgroup/create_hxgroup");
                break;
            case QUERY_MY_HXGROUP:
                back.setRequestApi("ns/hxgroup/query_my_hxgroup");
                break;
            case GET_HXGROUP_INFO:
                back.setRequestApi("ns/hxgroup/get_hxgroup_info_by_hx");
                break;
            case UPDATE_HXGROUP:
                back.setRequestApi("ns/hxgroup/update_hxgroup");
                break;
            case QUITE_HXGROUP:
                back.setRequestApi("ns/hxgroup/quite_hxgroup");
                break;
            case DEL_HXGROUP:
                back.setRequestApi("ns/hxgroup/del_hxgroup");
                break;
            case CHECK_CODE:
                back.setRequestApi("ns/user/check_code_sms");
                break;
            case FLUSH_PROJECT_LAST_READ_TIMELINE:
                back.setRequestApi("ns/project/flush_project_last_read_timeline");
                break;
            case MODIFY_USER_TO_HXGROUP:
                back.setRequestApi("ns/hxgroup/modify_user_to_hxgroup");
                break;
            case GET_USERINFO_BY_HXUSERNAME_LIST:
                back.setRequestApi("ns/user/get_userinfo_by_hxusername_list");
                break;
            case ADD_GROUP:
                back.setRequestApi("ns/user/add_group");
                break;
            case ADD_PERSON_BY_TEL:
                back.setRequestApi("ns/project/add_person_by_tel");
                break;
            case CREATE_CALL:
                // CREATE_CALL posts to create_call_msg, and QUERY_UNREAD_CALL reads a count from
                // the same ns/call family.
                back.setRequestApi("ns/call/create_call_msg");
                break;
            case QUERY_ALL_FILE_GROUP:
                back.setRequestApi("ns/project/query_all_project_app_list");
                break;
            case QUERY_UNREAD_CALL:
                back.setRequestApi("ns/call/query_my_unread_call_msg_num");
                break;
            case UPDATE_GROUP:
                back.setRequestApi("ns/user/update_group");
                break;
            case DELETE_GROUP:
                back.setRequestApi("ns/user/delete_group");
                break;
            case QUERY_FRIEND_APPLY:
                // QUERY_FRIEND_APPLY resolves to query_friend_request, in line with
                // DO_FRIEND_REQUEST and REQUEST_FRIEND below.
                back.setRequestApi("ns/user/query_friend_request");
                break;
            case DO_FRIEND_REQUEST:
                back.setRequestApi("ns/user/do_friend_request");
                break;
            case REQUEST_FRIEND:
                back.setRequestApi("ns/user/request_friend");
                break;
            case SET_PROJECT_MANAGE:
                back.setRequestApi("ns/project/set_project_manage");
                break;
            case ADD_USER_TO_GROUP:
                back.setRequestApi("ns/user/add_user_to_group");
                break;
            case DELETE_USER_TO_GROUP:
                // DELETE_USER_TO_GROUP resolves to delete_user_from_group, so the path, not the
                // constant name, is what the server sees.
                back.setRequestApi("ns/user/delete_user_from_group");
                break;
        }
        // There is no default branch, so a constant with no case returns the sample with whatever
        // path its constructor left.
        return back;
    }

    /**
     * Each constant names one request kind that initRequest turns into a path; adding a constant
     * here needs a matching case in that switch, and several constants deliberately share one path
     * there.
     */
    public static enum TYPE {
        SET_STATUS, CANCEL_DELETE_PROJECT, CANCEL_CLOSE_PROJECT, CLOSE_PROJECT, DELETE_PROJECT,
        ADD_PERSON_BY_TEL, GET_ALL_BIG_COMPANY, APPLY_PROJECT, QUERY_COMPANY_BY_BIGCOMPANY,
        CHANGE_USER_GROUP, CHECK_USER_REGISTERED, GET_COMPANY_BALANCE,
        DELETE_DING_NEWS_BY_ID, FAVORITE_NEWS_BY_ID, COMPANY_BANNER,
        QUERY_COMPANY_PV, QUERY_PERMISSION, QUERY_REPLAY_FILERECORD_BY_TIMELINE,
        QUERY_REPLAY_FILERECORD_BY_ID, DING_FILERECORD_BY_ID, DELETE_DING_FILERECORD_BY_ID,
        COUNT_REPLAY_FILERECORD_BY_TIMELINE, DELETE_FAVORITE_NEWS_BY_ID,
        COUNT_REPLAY_BY_NEWS_ID, QUERY_NEWS_FAVORITE_ZAN, DING_NEWS_BY_ID,
        REPLAY_NEWS_BY_ID, REG_PROJECT_BY_COMPANY, DELETE_ENGINECHECK_BY_ENGINECHECK_ID, DELETE_FAVORITE_NEWS,
        DEL_LOG_BY_ID, DELETE_FILE_BY_FILERECORD_ID, FORGET_PASSWORD, GET_ALL_APPLYPROJECT,
        GET_APPLYPROJECT_USER_INFOMATION, GET_UNREAD_NUM_BY_PROJECT_ID, GET_QN_UPLOAD_FILES_URL,
        GET_QN_UPLOAD_USER_ICON_URL, GET_USERINFO, GET_TODAY_WEATHER, GET_DEFAULT_BIG_COMPANY,
        QUERY_FAVORITE_NEWS, CREATE_NEEDMESSAGE, QUERY_NEED_MESSAGE, READ_NEEDMESSAGE,
        FLUSH_PROJECT_LAST_READ_TIMELINE, MY_AND_FOLLOW_COMPANY, QUERY_COMPANY_BY_NAME,
        CANCEL_FOLLOW_COMPANY, SET_FOLLOW_COMPANY, CHANGE_POWER_BY_PERSON, GET_SYS_NEWS_BY_COLUMN_ID,
        FAVORITE_SYSTEM_NEWS_BY_ID, DELETE_FAVORITE_SYSTEM_NEWS_BY_ID, ALL_SYS_COLUMN_BY_PHONE,
        DELETE_DING_SYSTEM_NEWS_BY_ID, COUNT_REPLAY_BY_SYSTEM_NEWS_ID, QUERY_SYSTEM_NEWS_FAVORITE_ZAN,
        REPLAY_SYSTEM_NEWS_BY_ID, DING_SYSTEM_NEWS_BY_ID, REPORT_NEWS, UPDATE_LOG_BY_DATE, UPDATE_PROJECT,
        CHANGE_POWER_BY_GROUP, UPDATE_USER_ICON_URL, CHANGE_APPLYPROJECT, QUERY_MY_JIFEN, QUERY_PROJECT_NAME, REG_PROJECT,
        REMOVE_PERSON, CREATE_FILE_BY_GROUP, CREATE_GYSADDRESS_BY_GROUP, UPDATE_GYSADDRESS_BY_GROUP,
        GET_PROJECT_BALANCE, GET_UNREAD_NUM_BY_FLAG, GET_URL_BY_FILE, REPLAY_FILERECORD_BY_ID, USER_LOGIN,
        USER_REGISTER, USER_REG_SEND_CODE, USER_SEND_CODE, LEAVE_PROJECT, LOGOUT, QUERY_PROJECT,
        SEND_SOCIAL_SUCCESS, QUERY_APP_FILEGROUP_LIST, QUERY_PERSON, QUERY_GROUP, UPDATE_USERINFO, GET_UPLOAD_FILES_URL,
        MY_PROJECT2, QUERY_OA_PERSON, QUERY_STORY, QUERY_STORY_OLD, QUERY_MYSTORY, QUERY_LIKE_STORY, SEND_STORY, LIKE_STORY,
        CANCEL_LIKE_STORY, REPLY_STORY, QUERY_STORY_COMMENT, CREATE_COMPANY,
        QUERY_TASK_BY_USER, CREATE_TASK_BY_USER, QUERY_FAVORITE_USER, DELETE_STORY,
        QUERY_WORK_BAOGAO, QUERY_WORK_BAOGAO_OLD, CREATE_WORK_BAOGAO, QUERY_FLAG_COMMENT_COUNT, USER_SHARE,
        QUERY_FLAG_COMMENT, CHECK_TASK, START_TASK, CURRENT_USER, COMPLETE_TASK, QUERY_GROUP_REPLY_COUNT,
        UPDATE_WUZI, MY_USERINFO, SYSTEM_BANNERS, GET_USERINFO_BY_HXUSERNAME, QUERY_ALL_GROUP, ADD_GROUP,
        CREATE_HXGROUP, QUERY_MY_HXGROUP, GET_HXGROUP_INFO, UPDATE_HXGROUP, QUITE_HXGROUP, DEL_HXGROUP,
        MODIFY_USER_TO_HXGROUP, GET_USERINFO_BY_HXUSERNAME_LIST, CHECK_CODE,
        CREATE_CALL, QUERY_ALL_FILE_GROUP, QUERY_UNREAD_CALL, UPDATE_GROUP, DELETE_GROUP,
        QUERY_FRIEND_APPLY, DO_FRIEND_REQUEST, REQUEST_FRIEND, SET_PROJECT_MANAGE, ADD_USER_TO_GROUP, DELETE_USER_TO_GROUP;
    }
}
