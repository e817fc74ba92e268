/*
 * Wraps a ServiceAPI client behind one lazily built static instance, so screens can request server
 * calls with plain Java arguments. getInstance builds the object on first use, and the constructor
 * gets api from HttpControl's instance; destory drops the reference so the next getInstance builds
 * a new client. Nearly every method hands its arguments to the ServiceAPI method of the same or a
 * close name and returns the retrofit2 Call without running it, so nothing reaches the network
 * until the caller runs execute or enqueue. The few methods that do more insert a fixed flag
 * string, reorder parameters, or turn a value such as a boolean or an id into the form ServiceAPI
 * takes.
 */
package com.lanlevio.youneed.ddbuildapi;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Query;

/**
 * Apart from the static instance, the only state is api, so wrapper methods need no particular
 * order once an instance exists. Under the retrofit2 Call contract each returned Call can be run
 * once; to retry, clone it or call the wrapper again.
 */
public class ApiRequestService {
    /**
     * Set once in the constructor and never reassigned, and every wrapper uses it. A different
     * client therefore takes effect only after destory and a fresh getInstance.
     */
    private ServiceAPI api;

    /**
     * Null before first use and after destory; otherwise the object that every later getInstance
     * returns.
     */
    private static ApiRequestService instance;

    /**
     * The context is used only while instance is null. Later calls return the existing object and
     * ignore their argument, so the client keeps whatever HttpControl setup came from the first
     * context. Example: getInstance(a) followed by getInstance(b) returns the object built from a
     * both times.
     */
    public static ApiRequestService getInstance(Context context) {
        if (instance == null) instance = new ApiRequestService(context);
        return instance;
    }

    /**
     * Clears only the static reference. An ApiRequestService already held by a caller, and any
     * Call it handed out, keep the api they were built with. The next getInstance runs the
     * constructor and HttpControl lookup again.
     */
    public static void destory() {
        instance = null;
    }


    private ApiRequestService(Context context) {
        // If HttpControl.getInstance or create throws, the assignment in getInstance never happens
        // and instance stays null, so the next getInstance tries again.
        api = HttpControl.getInstance(context).create(ServiceAPI.class);
    }


    public Call<JSONObject> check_app_version(int version) {
        // The platform argument is always the literal "android"; only the caller's version number
        // changes between calls.
        return api.check_app_version("android", version);
    }

    public Call<JSONObject> start_app() {
        // The two start_app overloads reach separate ServiceAPI methods; this one sends nothing,
        // while the next one also forwards the IM uid and token.
        return api.start_app();
    }

    public Call<JSONObject> start_app(String imUid, String imToken) {
        return api.start_app(imUid, imToken);
    }

    public Call<JSONObject> close_app() {
        return api.close_app();
    }

    /**
     * Forwards tel and pass exactly as given. Any encoding of the password is up to ServiceAPI,
     * not this wrapper.
     */
    public Call<JSONObject> login(String tel, String pass) {
        return api.login(tel, pass);
    }

    public Call<JSONObject> queryAppList(long userId) {
        return api.queryAppList(userId);
    }

    /**
     * Takes the same three values as queryFootIcon below, in the same order (userId, roleId,
     * fahui), but calls a different endpoint.
     */
    public Call<JSONObject> queryAppListName(long userId, String roleId, String fahui) {
        return api.queryAppListName(userId, roleId, fahui);
    }

    public Call<JSONObject> queryFootIcon(long userId, String roleId, String fahui) {
        return api.queryFootIcon(userId, roleId, fahui);
    }

    /**
     * Five values pass through in order. Every value after userId is a String, so the compiler
     * cannot catch two swapped names or ids.
     */
    public Call<JSONObject> queryFootCount(long userId, String roleId, String userName, String projectName, String groupName) {
        return api.queryFootCount(userId, roleId, userName, projectName, groupName);
    }

    /**
     * This and the next three count queries (task, baogao, shenpi) each take only the project id
     * and differ only in the ServiceAPI method they call.
     */
    public Call<JSONObject> queryDongtaiNum(long projectId) {
        return api.queryDongtaiNum(projectId);
    }

    public Call<JSONObject> queryTaskNum(long projectId) {
        return api.queryTaskNum(projectId);
    }

    public Call<JSONObject> queryBaogaoNum(long projectId) {
        return api.queryBaogaoNum(projectId);
    }

    public Call<JSONObject> queryShenpiNum(long projectId) {
        return api.queryShenpiNum(projectId);
    }

    public Call<JSONObject> is_project_enable(long projectId) {
        return api.is_project_enable(projectId);
    }

    public Call<JSONObject> create_dakadata(long projectId, String wd, double latitude, double longitude, String address, String city, String street) {
        // Latitude and longitude go out as doubles here. createProjectCheck and the related check
        // wrappers take them as Strings instead.
        return api.create_dakadata(projectId, wd, latitude, longitude, address, city, street);
    }

    /**
     * Twelve values pass through in the same order. day1 to day7 are separate ints, one per day
     * slot in sequence starting with day1, not a collection.
     */
    public Call<JSONObject> create_dakaset(long projectId, String wd, int daka_count, String work_start_time, String work_end_time, int day1, int day2, int day3, int day4, int day5, int day6, int day7) {
        return api.create_dakaset(projectId, wd, daka_count, work_start_time, work_end_time, day1, day2, day3, day4, day5, day6, day7);
    }

    public Call<JSONObject> get_project_kgdays(long projectId) {
        return api.get_project_kgdays(projectId);
    }

    public Call<JSONObject> query_work_point_list(long projectId, int pageNum, int pageSize) {
        // Paging goes in (pageNum, pageSize) order here. Several work-center queries further down
        // take page_size before page_num, so check each signature when wiring a list screen.
        return api.query_work_point_list(projectId, pageNum, pageSize);
    }

    public Call<JSONObject> getBanner(HashMap<String, String> map) {
        // The parameter type is HashMap, not Map, so callers must pass a HashMap. The map goes to
        // ServiceAPI as the same object.
        return api.getBanner(map);
    }

    public Call<JSONObject> query_work_point_unread(long projectId, String flag) {
        // The project-level unread query and its work_center_ twin below take identical
        // (projectId, flag) arguments and differ only in the endpoint.
        return api.query_work_point_unread(projectId, flag);
    }

    public Call<JSONObject> work_center_query_work_point_unread(long projectId, String flag) {
        return api.work_center_query_work_point_unread(projectId, flag);
    }

    public Call<JSONObject> query_project_notice(long projectId, String label, int pageNum, int pageSize) {
        // The label filters the notices; query_project_notice_for_work_center below takes the same
        // four arguments for the work-center list.
        return api.query_project_notice(projectId, label, pageNum, pageSize);
    }

    public Call<JSONObject> work_center_query_work_point_list(long projectId, int pageNum, int pageSize) {
        return api.work_center_query_work_point_list(projectId, pageNum, pageSize);
    }

    public Call<JSONObject> query_project_notice_unread(long projectId, String label) {
        return api.query_project_notice_unread(projectId, label);
    }

    public Call<JSONObject> query_project_notice_work_center_unread(long projectId, String label) {
        return api.query_project_notice_work_center_unread(projectId, label);
    }

    public Call<JSONObject> query_project_notice_for_work_center(long projectId, String label, int pageNum, int pageSize) {
        return api.query_project_notice_for_work_center(projectId, label, pageNum, pageSize);
    }

    public Call<JSONObject> work_center_delete_work_point(long projectId, int id) {
        // This delete and the two after it share a (projectId, id) shape. Picking the wrong one
        // compiles and sends the id to the wrong collection.
        return api.work_center_delete_work_point(projectId, id);
    }

    public Call<JSONObject> delete_project_notice_for_work_center(long projectId, int id) {
        return api.delete_project_notice_for_work_center(projectId, id);
    }

    public Call<JSONObject> delete_project_notice(long projectId, int id) {
        return api.delete_project_notice(projectId, id);
    }

    public Call<JSONObject> create_work_point(long projectId, String wd, String neirong, String address, String city, String street, String flag) {
        // Inserts the literal "work_point" as ServiceAPI's fourth argument, between neirong and
        // address; callers never supply it. flag from the caller goes last, after street.
        return api.create_work_point(projectId, wd, neirong, "work_point", address, city, street, flag);
    }

    public Call<JSONObject> query_work_point_by_id(long projectId, int id) {
        return api.query_work_point_by_id(projectId, id);
    }

    public Call<JSONObject> delete_work_point(long projectId, int id) {
        return api.delete_work_point(projectId, id);
    }

    public Call<JSONObject> query_gcjc_partcipate_users(long projectId, int pageNum, int pageSize) {
        // The fixed "gong_cheng_jian_cha" sits between the page values, so ServiceAPI receives
        // (projectId, pageNum, flag, pageSize).
        return api.query_gcjc_partcipate_users(projectId, pageNum, "gong_cheng_jian_cha", pageSize);
    }

    public Call<JSONObject> query_projectinspectcheck_users_by_id(long projectId, String id, int pageNum, int pageSize) {
        // Reorders arguments: the wrapper takes id before pageNum, but ServiceAPI receives pageNum
        // before id. Example: a call with (7, "12", 1, 20) is sent as (7, 1, "12", 20).
        return api.query_projectinspectcheck_users_by_id(projectId, pageNum, id, pageSize);
    }

    public Call<JSONObject> query_user_by_project_notice_id(long projectId, int id, int pageSize) {
        // This and the three lookups below pass a pageSize but no page number, so each asks for
        // one page of at most that size.
        return api.query_user_by_project_notice_id(projectId, id, pageSize);
    }

    public Call<JSONObject> query_workbaogao_user_by_baogao_id(int id, int pageSize) {
        return api.query_workbaogao_user_by_baogao_id(id, pageSize);
    }

    public Call<JSONObject> query_story_user_by_story_id(int task_user_id, int pageSize) {
        return api.query_story_user_by_story_id(task_user_id, pageSize);
    }

    public Call<JSONObject> query_projectcheck_users_by_id(long projectId, int id, int pageSize) {
        return api.query_projectcheck_users_by_id(projectId, id, pageSize);
    }

    public Call<JSONObject> checkUserRegisteredOrFriends(String tel) {
        // The single tel String goes through unchanged; get_user_by_tels below takes several
        // numbers packed into one String, in whatever format its caller builds.
        return api.checkUserRegisteredOrFriends(tel);
    }

    public Call<JSONObject> get_user_by_tels(String tels) {
        return api.get_user_by_tels(tels);
    }

    public Call<JSONObject> get_project_user_limit(long project_id) {
        return api.get_project_user_limit(project_id);
    }

    public Call<JSONObject> query_user_by_id(String userId) {
        // The user id is a String here and in query_user_by_hx, unlike the int and long ids used
        // elsewhere in this class.
        return api.query_user_by_id(userId);
    }

    public Call<JSONObject> query_user_by_hx(String userId) {
        return api.query_user_by_hx(userId);
    }

    public Call<JSONObject> doFriendRequest(int id, int userId, int status) {
        // Two overloads reach different ServiceAPI methods; this one adds a status value, while
        // the two-argument form below sends only the request id and user id.
        return api.doFriendRequest(id, userId, status);
    }

    public Call<JSONObject> doFriendRequest(int id, int userId) {
        return api.doFriendRequest(id, userId);
    }

    public Call<JSONObject> queryProjectParentGroup(long projectId, long groupId) {
        return api.queryProjectParentGroup(projectId, groupId);
    }

    public Call<JSONObject> queryProjectParentGroupUnreg(long projectId, long groupId) {
        // Calls the three-argument ServiceAPI overload with a trailing 1. That extra 1 is the only
        // difference from queryProjectParentGroup above, which uses the two-argument form.
        return api.queryProjectParentGroup(projectId, groupId, 1);
    }

    public Call<JSONObject> queryFriendRequest(int userId) {
        return api.queryFriendRequest(userId);
    }

    public Call<JSONObject> queryMyFriends() {
        return api.queryMyFriends();
    }

    public Call<JSONObject> queryFirstProject(long projectId) {
        // Builds a new one-entry map keyed "project_id" for each call. projectId + "" produces its
        // decimal text, so 42 becomes "42".
        Map<String, String> params = new HashMap<>();
        params.put("project_id", projectId + "");
        return api.queryFirstProject(params);
    }

    public Call<JSONObject> querySubGroupAndMembersByGroup(long projectId, long groupId) {
        // Two overloads: this one sends only project and group ids, while the next adds the int
        // parent value and calls ServiceAPI's three-argument method.
        return api.querySubGroupAndMembersByGroup(projectId, groupId);
    }

    public Call<JSONObject> querySubGroupAndMembersByGroup(long projectId, long groupId, int parent) {
        return api.querySubGroupAndMembersByGroup(projectId, groupId, parent);
    }

    public Call<JSONObject> queryMyProjectAndGroup() {
        // The no-argument form and the int type form below call separate ServiceAPI overloads.
        // Passing a type does not just filter the same request.
        return api.queryMyProjectAndGroup();
    }

    public Call<JSONObject> queryMyProjectAndGroup(int type) {
        return api.queryMyProjectAndGroup(type);
    }

    public Call<JSONObject> query_my_project() {
        return api.query_my_project();
    }

    public Call<JSONObject> query_my_project_unread_num() {
        // Takes no arguments. Any user or session context must come from the client setup in
        // HttpControl, since this wrapper sends none.
        return api.query_my_project_unread_num();
    }

    public Call<JSONObject> quickCreateProject(Map<String, String> params) {
        // The caller builds the whole parameter map; nothing is added or checked here, and the
        // same map object goes to ServiceAPI.
        return api.quickCreateProject(params);
    }

    public Call<JSONObject> register(String tel, String name, String pass, String vaildCode) {
        // The parameter order differs from the server call. Callers pass (tel, name, pass,
        // vaildCode), but ServiceAPI.register receives (tel, vaildCode, name, pass). All four are
        // Strings, so if either signature changes and this reordering is not kept, the code still
        // compiles but sends the password as the code.
        return api.register(tel, vaildCode, name, pass);
    }

    /**
     * Unlike register, this wrapper takes pass before vaildCode and forwards the code before the
     * password. Callers should not assume the two methods share an argument layout.
     */
    public Call<JSONObject> forget_password(String tel, String pass, String vaildCode) {
        return api.forget_password(tel, vaildCode, pass);
    }

    public Call<JSONObject> sendRegSmsCode(String tel) {
        return api.sendRegSmsCode(tel);
    }

    public Call<JSONObject> sendSmsCode(String tel, boolean isForgot) {
        // isForgot goes through as a boolean and is not turned into 1 or 0 the way
        // removeUnregPerson turns its flag. Its form on the wire is whatever ServiceAPI declares.
        return api.sendSmsCode(tel, isForgot);
    }

    /**
     * Both String parameters make this easy to confuse with the one-argument files overload below; the
     * argument count alone selects the endpoint.
     */
    public Call<JSONObject> uploadFile(String count, String type) {
        return api.uploadFile(count, type);
    }

    public Call<JSONObject> uploadFile(String files) {
        // A single String selects this overload; two Strings select the (count, type) one above.
        return api.uploadFile(files);
    }

    public Call<JSONObject> uploadFile(String url, String key, String token, File file) {
        // Calls api.uploadQiniu rather than an uploadFile endpoint. The caller supplies the full
        // target url, the object key and the upload token along with the local File.
        return api.uploadQiniu(url, key, token, file);
    }

    //动态获取
    public Call<JSONObject> getWorkDynamic(long projectId) {
        // Calls getWorkcenterList, so searching ServiceAPI for getWorkDynamic finds nothing.
        return api.getWorkcenterList(projectId);
    }

    public Call<JSONObject> queryPersonAndGroup(int project_id) {
        return api.queryPersonAndGroup(project_id);
    }

    public Call<JSONObject> updateUserinfo(int icon) {
        // Shares the updateUserinfo name with the Map overload below but calls updateUserIcon and
        // sends only the int icon. The argument type decides which endpoint runs.
        return api.updateUserIcon(icon);
    }

    public Call<JSONObject> updateProjectIcon(int icon,long projectId) {
        return api.updateProjectIcon(icon,projectId);
    }

    public Call<JSONObject> updateUserinfo(Map<String, String> map) {
        return api.updateUserinfo(map);
    }

    public Call<JSONObject> updateProject(long projectId, Map<String, String> map) {
        return api.updateProject(projectId, map);
    }

    @SuppressWarnings("unchecked")
    public Call<JSONObject> getUserinfo(Map<String, ?> params) {
        // The cast changes only the static type. The same map object reaches ServiceAPI, and
        // because generics are erased, the cast never fails at run time whatever value types the
        // map holds.
        return api.getUserinfo((Map<String, Object>) params);
    }

    public Call<JSONObject> getUserInfo() {
        // Differs from getUserinfo above by one letter's case. This no-argument form calls
        // api.userInfo, while getUserinfo sends a parameter map to api.getUserinfo.
        return api.userInfo();
    }

    public Call<JSONObject> query_user_by_text(String text) {
        return api.query_user_by_text(text);
    }

    public Call<JSONObject> query_user_and_hxgroup_by_text(String text) {
        return api.query_user_and_hxgroup_by_text(text);
    }

    public Call<JSONObject> queryMyGroupByType(int type) {
        return api.queryMyGroupByType(type);
    }


    public Call<JSONObject> getProjectById(long projectId) {
        return api.getProjectById(projectId);
    }

    public Call<JSONObject> createIMGroup(String hxGroup, String projectName) {
        return api.createIMGroup(hxGroup, projectName);
    }

    public Call<JSONObject> modifyUserToIMGroup(String hxGroup, String hxIds, String flag) {
        return api.modifyUserToIMGroup(hxGroup, hxIds, flag);
    }

    public Call<JSONObject> queryManagerByProject(long project_id) {
        return api.queryManagerByProject(project_id);
    }

    public Call<JSONObject> query_visa_exemption_preson(long project_id) {
        return api.query_visa_exemption_preson(project_id);
    }

    public Call<JSONObject> setProjectManage(long projectId, String userId, int manager) {
        // The manager value is an int passed unchanged, and userId is a String while project ids
        // stay long.
        return api.setProjectManage(projectId, userId, manager);
    }

    //userId 被免签人id
    public Call<JSONObject> create_visa_exemption_preson(long project_id, String userId) {
        return api.create_visa_exemption_preson(project_id, userId);
    }

    //userId 要取消免签的人的id
    public Call<JSONObject> Cancel_visa_free(long project_id, String userId) {
        return api.Cancel_visa_free(project_id, userId);
    }


    public Call<JSONObject> requestFriend(Map<String, String> params) {
        return api.requestFriend(params);
    }

    public Call<JSONObject> deleteFriendRequest(int id) {
        return api.deleteFriendRequest(id);
    }

    public Call<JSONObject> deleteFriend(int id) {
        return api.deleteFriend(id);
    }

    public Call<JSONObject> checkFriendById(int id) {
        // This and the friend methods above take int ids, while project-level methods such as
        // deleteProject below take long ids.
        return api.checkFriendById(id);
    }

    public Call<JSONObject> deleteProject(long id) {
        return api.deleteProject(id);
    }

    public Call<JSONObject> leaveProject(long id) {
        return api.leaveProject(id);
    }

    public Call<JSONObject> addGroup(long project_id, long parent_id, String name) {
        return api.addGroup(project_id, parent_id, name);
    }

    public Call<JSONObject> updateGroupName(long group_id, long project_id, String name) {
        return api.updateGroupName(group_id, project_id, name);
    }

    public Call<JSONObject> deleteGroup(long group_id, long project_id) {
        return api.deleteGroup(group_id, project_id);
    }

    public Call<JSONObject> removePerson(long group_id, int friend_id) {
        return api.removePerson(group_id, friend_id);
    }

    public Call<JSONObject> removeUnregPerson(long id, long group_id, int tel, boolean isDelete) {
        // Turns the boolean into the int ServiceAPI takes: true sends 1, false sends 0.
        int flag = isDelete ? 1 : 0;
        return api.removeUnregPerson(id, group_id, tel, flag);
    }

    public Call<JSONObject> queryPersonExinfoByProjectId(int id, long group_id) {
        return api.queryPersonExinfoByProjectId(id, group_id);
    }

    public Call<JSONObject> updateExPersonByProject(int id, long project_id, Map<String, String> params) {
        return api.updateExPersonByProject(id, project_id, params);
    }

    public Call<JSONObject> setUserGroup(int user_id, long project_id, String group_ids) {
        // Swaps the first two values: callers pass user_id first, ServiceAPI receives project_id
        // first. Example: setUserGroup(5, 900L, ids) is forwarded as (900, 5, ids).
        return api.setUserGroup(project_id, user_id, group_ids);
    }

    public Call<JSONObject> addUserToGroup(long id, long project_id, String user_id) {
        return api.addUserToGroup(id, project_id, user_id);
    }

    public Call<JSONObject> addPersonByTel(long id, long project_id, String tels_names) {
        // addPersonByTel and add_person_by_tels_v2 below take identical arguments but reach two
        // separate ServiceAPI methods; the choice of wrapper picks the endpoint.
        return api.addPersonByTel(id, project_id, tels_names);
    }

    public Call<JSONObject> add_person_by_tels_v2(long id, long project_id, String tels_names) {
        return api.add_person_by_tels_v2(id, project_id, tels_names);
    }

    public Call<JSONObject> delHxGroup(String hxGroupId) {
        return api.delHxGroup(hxGroupId);
    }

    public Call<JSONObject> quit_imgroup(String imGroupId) {
        return api.quit_imgroup(imGroupId);
    }

    public Call<JSONObject> get_imgroup_info_by_imgroupid(String hx_group_id) {
        return api.get_imgroup_info_by_imgroupid(hx_group_id);
    }

    public Call<JSONObject> update_imgroup(String hx_group_id, String hx_group_name, int show_name) {
        // show_name is an int passed straight through alongside the group id and name.
        return api.update_imgroup(hx_group_id, hx_group_name, show_name);
    }

    public Call<JSONObject> get_today_weather(long projectId, int city_id) {
        return api.get_today_weather(projectId, city_id);
    }

    public Call<JSONObject> query_tq_log_list(long projectId, int page_num) {
        // Takes only page_num, with no page size, unlike query_log_list_for_today below.
        return api.query_tq_log_list(projectId, page_num);
    }

    public Call<JSONObject> query_log_list_for_today(long projectId, int page_num, int page_size) {
        return api.query_log_list_for_today(projectId, page_num, page_size);
    }

    public Call<JSONObject> query_log_by_sglog_id(long id, int sglogId, int taskUserId) {
        return api.query_log_by_sglog_id(id, sglogId, taskUserId);
    }

    public Call<JSONObject> query_sgtqlog_by_id(long id, int page_num, int page_size) {
        return api.query_sgtqlog_by_id(id, page_num, page_size);
    }

    public Call<JSONObject> del_log_by_id(long project_id, int id) {
        return api.del_log_by_id(project_id, id);
    }

    public Call<JSONObject> createProjectCheck(long projcetId, String wd, String neirong, String address, String city, String street, String is_fbjl, int num_images, int total_images, String lat, String lng, int task_user_id) {
        // Inserts "gong_cheng_jian_cha" as ServiceAPI's second argument. create_projectcheck
        // further down has nearly the same name and parameters but inserts "shi_gong_yan_shou" and
        // calls a different endpoint.
        return api.createProjectCheck(projcetId, "gong_cheng_jian_cha", wd, neirong, address, city, street, is_fbjl, num_images, total_images, lat, lng, task_user_id);
    }

    public Call<JSONObject> createProjectInspectCheck(long projcetId, String wd, String neirong, String address, String city, String street, String is_fbjl, String flag, int num_images, int total_images, String lat, String lng, String store_category, int task_user_id) {
        // Adds no fixed flag: the caller's flag goes after is_fbjl, and store_category comes just
        // before task_user_id.
        return api.createProjectInspectCheck(projcetId, wd, neirong, address, city, street, is_fbjl, flag, num_images, total_images, lat, lng, store_category, task_user_id);
    }

    public Call<JSONObject> create_work_baogao(Map<String, String> map) {
        // Report and approval creation take a caller-built map with no fields added here, unlike
        // the check methods, which spell out each argument.
        return api.create_work_baogao(map);
    }

    public Call<JSONObject> create_shenpi(Map<String, String> map) {
        return api.create_shenpi(map);
    }

    public Call<JSONObject> create_project_notice(long project_id, String title, String content, String address
            , String city, String street, String task_user_id, String time) {
        // Two overloads: this one also sends task_user_id and time, while the six-argument form
        // below omits them and calls ServiceAPI's shorter method.
        return api.create_project_notice(project_id, title, content, address, city, street, task_user_id, time);
    }

    public Call<JSONObject> create_project_notice(long project_id, String title, String content, String address
            , String city, String street) {
        return api.create_project_notice(project_id, title, content, address, city, street);
    }

    public Call<JSONObject> create_projectcheck(long projcetId, String wd, String neirong, String address, String city, String street, String is_fbjl, int num_images, int total_images, String lat, String lng, int task_user_id) {
        // Inserts "shi_gong_yan_shou" as the second argument, so the caller's projcetId and text
        // shift one place to the right in the ServiceAPI call.
        return api.create_projectcheck(projcetId, "shi_gong_yan_shou", wd, neirong, address, city, street, is_fbjl, num_images, total_images, lat, lng, task_user_id);
    }

    public Call<JSONObject> query_gongchengjiancha(long projcetId, int page_num, int page_size) {
        // The "gong_cheng_jian_cha" flag goes between projcetId and the page values;
        // query_projectcheck below does the same with "shi_gong_yan_shou".
        return api.query_gongchengjiancha(projcetId, "gong_cheng_jian_cha", page_num, page_size);
    }

    public Call<JSONObject> get_workcenter_work_alert_unread(long projcetId) {
        return api.get_workcenter_work_alert_unread(projcetId);
    }

    public Call<JSONObject> get_workcenter_attention_alert_unread(long projcetId) {
        return api.get_workcenter_attention_alert_unread(projcetId);
    }

    public Call<JSONObject> get_workcenter_work_alert_list_and_num(long projcetId, int page_num, int page_size) {
        return api.get_workcenter_work_alert_list_and_num(projcetId, page_num, page_size);
    }

    public Call<JSONObject> get_workcenter_attention_alert_list_and_num(long projcetId, int page_num, int page_size) {
        return api.get_workcenter_attention_alert_list_and_num(projcetId, page_num, page_size);
    }

    public Call<JSONObject> query_projectcheck(long projcetId, int page_num, int page_size) {
        return api.query_projectcheck(projcetId, "shi_gong_yan_shou", page_num, page_size);
    }

    public Call<JSONObject> queryProjectInspectcheck(long projcetId, String flag, int page_num, int page_size) {
        // Unlike the two fixed-flag queries around it, the caller supplies flag, so one wrapper
        // serves every inspection category.
        return api.queryProjectInspectcheck(projcetId, flag, page_num, page_size);
    }

    public Call<JSONObject> query_gongchengjiancha_by_id(long projcetId, int id) {
        // The fixed flag sits between the project id and the record id.
        return api.query_gongchengjiancha_by_id(projcetId, "gong_cheng_jian_cha", id);
    }

    public Call<JSONObject> query_projectinspectcheck_by_id(long projcetId, String flag, int id) {
        return api.query_projectinspectcheck_by_id(projcetId, flag, id);
    }

    public Call<JSONObject> query_shenpi_by_id(long project_id, int id) {
        return api.query_shenpi_by_id(project_id, id);
    }

    public Call<JSONObject> query_projectcheck_by_id(long project_id, int id) {
        return api.query_projectcheck_by_id(project_id, id);
    }

    public Call<JSONObject> query_dongtai_by_id(long project_id, int id) {
        return api.query_dongtai_by_id(project_id, id);
    }

    public Call<JSONObject> give_praise(long project_id, int allsupport_id, String typeflag, String type) {
        // The typeflag and type Strings both come from the caller and are forwarded in that order
        // after the record id.
        return api.give_praise(project_id, allsupport_id, typeflag, type);
    }

    public Call<JSONObject> query_work_baogao_by_id(long project_id, int id) {
        return api.query_work_baogao_by_id(project_id, id);
    }

    public Call<JSONObject> query_project_notice_by_id(long project_id, int id) {
        return api.query_project_notice_by_id(project_id, id);
    }

    public Call<JSONObject> delete_dongtai(long project_id, int id) {
        return api.delete_dongtai(project_id, id);
    }

    public Call<JSONObject> delete_storytheme(int id) {
        return api.delete_storytheme(id);
    }

    public Call<JSONObject> delete_chanzhi_by_id(int id) {
        return api.delete_chanzhi_by_id(id);
    }

    public Call<JSONObject> cancel_shenpi(int id) {
        return api.cancel_shenpi(id);
    }

    public Call<JSONObject> hurry_shenpi(int to_user_id, int shenpi_id) {
        return api.hurry_shenpi(to_user_id, shenpi_id);
    }

    public Call<JSONObject> delete_app_reply(int id) {
        return api.delete_app_reply(id);
    }

    public Call<JSONObject> delete_projectcheck(long project_id, int id) {
        return api.delete_projectcheck(project_id, id);
    }

    public Call<JSONObject> deleteProjectinspectcheck(long project_id, int id) {
        return api.deleteProjectinspectcheck(project_id, id);
    }

    public Call<JSONObject> confirm_projectcheck(long project_id, int id) {
        return api.confirm_projectcheck(project_id, id);
    }

    public Call<JSONObject> affirm_gongchengjiancha(long project_id, int id) {
        return api.affirm_gongchengjiancha(project_id, id);
    }

    public Call<JSONObject> confirm_projectinspectcheck(long project_id, int id) {
        return api.confirm_projectinspectcheck(project_id, id);
    }

    public Call<JSONObject> check_shenpi(long project_id, int id, int type, String yijian) {
        // type and yijian go out with the record id. The values type accepts are decided by the
        // server, not checked here.
        return api.check_shenpi(project_id, id, type, yijian);
    }

    public Call<JSONObject> del_gongchengjiancha_by_id(long project_id, int id) {
        return api.del_gongchengjiancha_by_id(project_id, id);
    }

    public Call<JSONObject> query_document_group_by_flag(long project_id, String flag1, String flag2) {
        return api.query_document_group_by_flag(project_id, flag1, flag2);
    }

    public Call<JSONObject> query_all_file_by_group(long project_id, int id, String type, int page_num) {
        // Passes a page_num but no page size.
        return api.query_all_file_by_group(project_id, id, type, page_num);
    }

    public Call<JSONObject> query_lastread_document(long project_id, long task_user_id, int page_num) {
        return api.query_lastread_document(project_id, task_user_id, page_num);
    }

    public Call<JSONObject> query_recently_read_the_file(long project_id, String type, String flag, int page_num) {
        return api.query_recently_read_the_file(project_id, type, flag, page_num);
    }

    public Call<JSONObject> queryWorkbaogaoByWorkCenterUnread(long project_id, String flag2) {
        return api.queryWorkbaogaoByWorkCenterUnread(project_id, flag2);
    }

    public Call<JSONObject> query_work_baogao_unread(long project_id, String flag2) {
        return api.query_work_baogao_unread(project_id, flag2);
    }

    public Call<JSONObject> recently_read_the_file(long project_id, long task_user_id, String type, String flag2) {

        // task_user_id is a long here but an int in several other wrappers, so check the caller's
        // type before passing it.
        return api.recently_read_the_file(project_id, task_user_id, type, flag2);
    }

    public Call<JSONObject> deleteLastreadDocumentById(int id) {
        return api.deleteLastreadDocumentById(id);
    }

    public Call<JSONObject> query_dongtai(long project_id, int page_num, int page_size) {
        return api.query_dongtai(project_id, page_num, page_size);
    }

    public Call<JSONObject> query_chanzhi(long project_id, String flag2, int page_num) {
        return api.query_chanzhi(project_id, flag2, page_num);
    }

    public Call<JSONObject> query_chanzhi_by_id(long project_id, int id) {
        return api.query_chanzhi_by_id(project_id, id);
    }

    public Call<JSONObject> query_dongtai_by_work_center_unread(long project_id) {
        return api.query_dongtai_by_work_center_unread(project_id);
    }

    public Call<JSONObject> btn_all_read(@Query("project_id") long project_id, @Query("typeflag") String typeflag) {
        // The @Query annotations here are plain metadata on an ordinary method. The values reach
        // the server through the ServiceAPI call on the next line.
        return api.btn_all_read(project_id, typeflag);
    }

    public Call<JSONObject> query_work_baogao_my_received(long project_id, String flag, int page_num, int page_size) {
        return api.query_work_baogao_my_received(project_id, flag, page_num, page_size);
    }

    public Call<JSONObject> query_shenpi_my_check(long project_id, String flag, int page_num, int page_size) {
        return api.query_shenpi_my_check(project_id, flag, page_num, page_size);
    }

    public Call<JSONObject> query_user_dongtai(long lastId, int userId) {
        return api.query_user_dongtai(lastId, userId);
    }

    public Call<JSONObject> query_dongtai_by_work_center(long person_id, int page_size, int page_num) {
        // Takes page_size before page_num and forwards them in that order. Example: page 2 of 20
        // is (id, 20, 2), whereas query_dongtai uses (id, 2, 20).
        return api.query_dongtai_by_work_center(person_id, page_size, page_num);
    }

    public Call<JSONObject> query_workbaogao_by_work_center(long person_id, String flag, int page_size, int page_num) {
        // Same page_size-then-page_num order as query_dongtai_by_work_center; flag comes before
        // both.
        return api.query_workbaogao_by_work_center(person_id, flag, page_size, page_num);
    }

    public Call<JSONObject> query_shenpi_by_work_center(long project_id, String flag, int page_size, int page_num) {
        return api.query_shenpi_by_work_center(project_id, flag, page_size, page_num);
    }

    public Call<JSONObject> query_shenpi_my_check_count(long project_id, String flag) {
        return api.query_shenpi_my_check_count(project_id, flag);
    }

    public Call<JSONObject> query_work_baogao_my_send(long project_id, String typeflag, int page_num) {
        // Takes a page number only, while query_shenpi_my_send below takes page_size then
        // page_num.
        return api.query_work_baogao_my_send(project_id, typeflag, page_num);
    }

    public Call<JSONObject> query_shenpi_my_send(long project_id, String flag, int page_size, int page_num) {
        return api.query_shenpi_my_send(project_id, flag, page_size, page_num);
    }

    public Call<JSONObject> delete_dongtai_for_work_center(long job_life_id, int id, int perso_id) {
        return api.delete_dongtai_for_work_center(job_life_id, id, perso_id);
    }

    public Call<JSONObject> delete_workbaogao_by_work_center(long job_life_id, int id) {
        return api.delete_workbaogao_by_work_center(job_life_id, id);
    }

    public Call<JSONObject> delete_shenpi_by_work_center(long job_life_id, int id) {
        return api.delete_shenpi_by_work_center(job_life_id, id);
    }

    public Call<JSONObject> query_shenpi_by_work_center_unread(long project_id, String flag) {
        return api.query_shenpi_by_work_center_unread(project_id, flag);
    }

    public Call<JSONObject> delete_task_attention_alert(long id, int id2) { //"flag":"gong_zuo_ren_wu"
        // The fixed flag is ServiceAPI's third argument. The alert deletions below send only the
        // two ids.
        return api.delete_task_attention_alert(id, id2, "gong_zuo_ren_wu");
    }

    public Call<JSONObject> work_center_query_task_unread(long id, String flag, int page_num) {
        // Passes a page_num only, unlike work_center_query_task_receive further down, which takes
        // page_num then page_size.
        return api.work_center_query_task_unread(id, flag, page_num);
    }

    public Call<JSONObject> delete_gongchengjiancha_work_alert(long id, int id2) {
        return api.delete_gongchengjiancha_work_alert(id, id2);
    }

    public Call<JSONObject> delete_projectcheck_work_alert(long id, int id2) {
        return api.delete_projectcheck_work_alert(id, id2);
    }

    public Call<JSONObject> delete_projectinspectcheck_work_alert(long id, int id2) {
        return api.delete_projectinspectcheck_work_alert(id, id2);
    }

    public Call<JSONObject> delete_gongchengjiancha_attention_alert(long id, int id2) {
        return api.delete_gongchengjiancha_attention_alert(id, id2);
    }

    public Call<JSONObject> delete_projectcheck_attention_alert(long id, int id2) {
        return api.delete_projectcheck_attention_alert(id, id2);
    }

    public Call<JSONObject> create_chanzhi(String neirong, String flag, long id, String address, String city, String street, String is_neijian_desc) {
        // The owning id comes third, after neirong and flag, not first as in most wrappers here.
        return api.create_chanzhi(neirong, flag, id, address, city, street, is_neijian_desc);
    }

    public Call<JSONObject> check_manager(long project_id, int id) {
        return api.check_manager(project_id, id);
    }

    public Call<JSONObject> find_project_list_is_unread() {
        return api.find_project_list_is_unread();
    }

    public Call<JSONObject> get_workcenter_list_unread_num(long project_id) {
        return api.get_workcenter_list_unread_num(project_id);
    }

    public Call<JSONObject> create_sign(long project_id, double lat, double lng, String neirong, String address, String city, String street, String task_user_id, String is_morning) {
        // Inserts "sign" as the second argument, ahead of lat and lng. Coordinates go out as
        // doubles, and is_morning is a String.
        return api.create_sign(project_id, "sign", lat, lng, neirong, address, city, street, task_user_id, is_morning);
    }

    public Call<JSONObject> create_memo(String memo, double lat, double lng, String address, String city, String street, long project_id) {
        // Two overloads: this one adds project_id at the end, while the six-argument form below
        // leaves it out and calls ServiceAPI's shorter method.
        return api.create_memo(memo, lat, lng, address, city, street, project_id);
    }

    public Call<JSONObject> create_memo(String memo, double lat, double lng, String address, String city, String street) {
        return api.create_memo(memo, lat, lng, address, city, street);
    }

    public Call<JSONObject> update_momo(String memo, double lat, double lng, String address, String city, String street, int id) {
        // Takes the memo id last, after the location fields, and forwards the same order.
        return api.update_momo(memo, lat, lng, address, city, street, id);
    }

    public Call<JSONObject> delete_memo_by_id(int id) {
        return api.delete_memo_by_id(id);
    }

    public Call<JSONObject> query_sign_date_num(long userId) {
        // Adds the fixed "sign" after userId. query_my_sign_data and query_all_sign_data below do
        // the same with a page number after it.
        return api.query_sign_date_num(userId, "sign");
    }

    public Call<JSONObject> query_dakaset_record(long userId) {
        // Adds the fixed "daka" after the id. query_dakaset and query_dakadata_today also add
        // "daka" this way.
        return api.query_dakaset_record(userId, "daka");
    }

    public Call<JSONObject> query_dakaset(long projectId) {
        return api.query_dakaset(projectId, "daka");
    }

    public Call<JSONObject> query_storytheme(long projectId) {
        return api.query_storytheme(projectId);
    }

    public Call<JSONObject> create_storytheme(long projectId, String briefintroduction) {
        return api.create_storytheme(projectId, briefintroduction);
    }

    public Call<JSONObject> query_dakadata_today(long userId) {
        return api.query_dakadata_today(userId, "daka");
    }

    public Call<JSONObject> get_simple_userinfo(long projectId, int user_id) {
        return api.get_simple_userinfo(projectId, user_id);
    }

    public Call<JSONObject> query_dakadata_by_date(long userId, String startTime, String endTime) {
        // startTime and endTime go through as Strings without parsing. Their format is whatever
        // ServiceAPI and the server expect.
        return api.query_dakadata_by_date(userId, startTime, endTime);
    }

    public Call<JSONObject> query_dakadata_user_by_month(long projectId, String startTime, String endTime) {
        return api.query_dakadata_user_by_month(projectId, startTime, endTime);
    }

    public Call<JSONObject> query_my_sign_data(long userId, int page_num) {
        return api.query_my_sign_data(userId, "sign", page_num);
    }

    public Call<JSONObject> query_memo(int id) {
        return api.query_memo(id);
    }

    public Call<JSONObject> query_memo(int id, long userId) {
        return api.query_memo(id, userId);
    }

    public Call<JSONObject> query_all_sign_data(long userId, int page_num) {
        return api.query_all_sign_data(userId, "sign", page_num);
    }

    //flag : gong_zuo_ren_wu
    public Call<JSONObject> create_task(long project_id, String neirong, String exinfo1, String address, String city, String street, String is_fbjl, String exinfo2) {
        // ServiceAPI receives the fixed flag as its third argument, right after neirong. is_fbjl
        // (the deadline) and exinfo2 follow street.
        return api.create_task(project_id, neirong, "gong_zuo_ren_wu", exinfo1, address, city, street, is_fbjl, exinfo2);
    }

    public Call<JSONObject> query_task_receive(long userId, int page_num) {
        // The receive list is keyed by userId and the send list below by projectId; both insert
        // "gong_zuo_ren_wu" before the page number.
        return api.query_task_receive(userId, "gong_zuo_ren_wu", page_num);
    }

    public Call<JSONObject> query_task_send(long projectId, int page_num) {
        return api.query_task_send(projectId, "gong_zuo_ren_wu", page_num);
    }

    public Call<JSONObject> work_center_query_task_receive(long perso_id, String flag, int page_num, int page_size) {
        return api.work_center_query_task_receive(perso_id, flag, page_num, page_size);
    }

    public Call<JSONObject> query_task_by_id(long project_id, int id) {
        // Each task action from here to query_do_user_no_confirm inserts "gong_zuo_ren_wu" between
        // project_id and id, so callers pass only those two values.
        return api.query_task_by_id(project_id, "gong_zuo_ren_wu", id);
    }

    public Call<JSONObject> confirmed_task(long project_id, int id) {
        return api.confirmed_task(project_id, "gong_zuo_ren_wu", id);
    }

    public Call<JSONObject> complete_task(long project_id, int id) {
        return api.complete_task(project_id, "gong_zuo_ren_wu", id);
    }

    public Call<JSONObject> cancel_task(long project_id, int id) {
        return api.cancel_task(project_id, "gong_zuo_ren_wu", id);
    }

    public Call<JSONObject> query_do_user_confirm(long project_id, int id) {
        return api.query_do_user_confirm(project_id, "gong_zuo_ren_wu", id);
    }

    public Call<JSONObject> query_do_user_no_confirm(long project_id, int id) {
        return api.query_do_user_no_confirm(project_id, "gong_zuo_ren_wu", id);
    }

    public Call<JSONObject> query_noread_allreply_count(long project_id, String flag, String flag2) {
        return api.query_noread_allreply_count(project_id, flag, flag2);
    }

    public Call<JSONObject> create_allreply(long project_id, String flag, String flag2, int id, String nickname, Map<String, String> exinfo) {
        // exinfo is a caller-built map forwarded after nickname; the other five values keep their
        // order.
        return api.create_allreply(project_id, flag, flag2, id, nickname, exinfo);
    }

    public Call<JSONObject> delete_allreply(int id) {
        return api.delete_allreply(id);
    }

    public Call<JSONObject> queryAllreplyList(long project_id, String flag, String typeflag, int page_num) {
        return api.queryAllreplyList(project_id, flag, typeflag, page_num);
    }

    public Call<JSONObject> query_payinfo(long project_id) {
        return api.query_payinfo(project_id);
    }

    public Call<JSONObject> query_pay_record(long project_id) {
        return api.query_pay_record(project_id);
    }

    public Call<JSONObject> create_payorderinfo(long project_id, String neirong, String flag, String wz, String task_user_id, String exinfo, String exinfo1, String flag2, String exinfo2, String city, String street) {
        // Eleven values pass through in order. Every one after project_id is a String, so the
        // compiler cannot catch a swapped pair; keep this order matched to ServiceAPI.
        return api.create_payorderinfo(project_id, neirong, flag, wz, task_user_id, exinfo, exinfo1, flag2, exinfo2, city, street);
    }

    //创建支付宝支付信息
    public Call<JSONObject> create_alipay_str(int orderId) {
        return api.create_alipay_str(orderId);
    }


    public Call<JSONObject> query_payorderinfo(int orderId) {
        return api.query_payorderinfo(orderId);
    }

    public Call<JSONObject> query_noread_allreply(long project_id, String flag, String flag2) {
        return api.query_noread_allreply(project_id, flag, flag2);
    }

    public Call<JSONObject> query_allreply(long project_id, String type, String flag2, long id) {
        // The record id is a long here, while most other reply methods use int ids.
        return api.query_allreply(project_id, type, flag2, id);
    }

    public Call<JSONObject> query_read_allreply(long project_id, String flag, String flag2) {
        return api.query_read_allreply(project_id, flag, flag2);
    }

    public Call<JSONObject> clean_read_allreply(long project_id, String flag, String flag2) {
        return api.clean_read_allreply(project_id, flag, flag2);
    }

    public Call<JSONObject> query_receive_user_by_id(long project_id, String flag, String flag2, int user_id, int page_num) {
        // Forwards a page_num only. The count query below takes the same filters without
        // project_id.
        return api.query_receive_user_by_id(project_id, flag, flag2, user_id, page_num);
    }

    public Call<JSONObject> query_receive_user_count_by_id(String flag, String flag2, int user_id) {
        return api.query_receive_user_count_by_id(flag, flag2, user_id);
    }

    public Call<JSONObject> create_project_images(String images, long projectId) {
        // images is a single String passed unchanged. The delete call below takes the same shape.
        return api.create_project_images(images, projectId);
    }

    public Call<JSONObject> delete_project_images(String images, long projectId) {
        return api.delete_project_images(images, projectId);
    }

    public Call<JSONObject> create_user_images(String images) {
        return api.create_user_images(images);
    }

    public Call<JSONObject> delete_user_images(String images) {
        return api.delete_user_images(images);
    }

    public Call<JSONObject> query_gongqi(long project_id, String flag, int page_num) {
        return api.query_gongqi(project_id, flag, page_num);
    }

    public Call<JSONObject> query_gongqi_by_id(long project_id, int id) {
        return api.query_gongqi_by_id(project_id, id);
    }

    public Call<JSONObject> create_gongqi(String neirong, long project_id, String city, String street, String is_neijian_desc) {
        // Takes city and street but no address, unlike create_chanzhi, which also sends an
        // address.
        return api.create_gongqi(neirong, project_id, city, street, is_neijian_desc);
    }

    public Call<JSONObject> delete_gongqi_by_id(int id) {
        return api.delete_gongqi_by_id(id);
    }

    public Call<JSONObject> get_workcenter_weather(long project_id, int type) {
        return api.get_workcenter_weather(project_id, type);
    }

    public Call<JSONObject> query_sgtqlog_first_and_last(long projectId) {
        return api.query_sgtqlog_first_and_last(projectId);
    }

    public Call<JSONObject> query_kgdate(long projectId) {
        return api.query_kgdate(projectId);
    }

    public Call<JSONObject> query_sgtqlog_by_id(long job_life_id, final String category) {
        // Overloads the paged query_sgtqlog_by_id above. A category String in place of two ints
        // selects this form, and final has no effect on callers.
        return api.query_sgtqlog_by_id(job_life_id, category);
    }

    /**
     * The caller supplies url together with the params, so any endpoint can be reached by address
     * without a named wrapper.
     */
    @SuppressWarnings("unchecked")
    public Call<JSONObject> post(String url, Map<String, ?> params) {
        // Retrofit takes no wildcard map type; the values are sent as their text either way
        return api.post(url, (Map<String, Object>) params);
    }

    /**
     * Two get overloads: with a String map, and with only the url.
     */
    public Call<JSONObject> get(String url, Map<String, String> params) {
        return api.get(url, params);
    }

    public Call<JSONObject> get(String url) {
        return api.get(url);
    }

    //file_upload_receipt(文件上传回执)
    public Call<JSONObject> file_upload_receipt(long job_life_id) {
        return api.file_upload_receipt(job_life_id);
    }

    //获取用户消息免打扰设置
    public Call<JSONObject> hide_push_concealment(long hidden_push_user_id) {
        return api.hide_push_concealment(hidden_push_user_id);
    }

    public Call<JSONObject> query_file_information(long job_life_id, String request_car, String flag) {
        return api.query_file_information(job_life_id, request_car, flag);
    }

    public Call<JSONObject> creat_new_floder(long job_life_id, String title, String request_car, String zu_files_id) {
        // The folder title, request_car and zu_files_id all go through as Strings in the order
        // given.
        return api.creat_new_floder(job_life_id, title, request_car, zu_files_id);
    }

    public Call<JSONObject> modify_folder_name(long job_life_id, String title, String group_files_id) {
        return api.modify_folder_name(job_life_id, title, group_files_id);
    }

    public Call<JSONObject> query_all_file_count_details(long job_life_id, String group_flie, String flag, String typesavefile) {
        // Four values go through unchanged; group_flie and typesavefile are forwarded under those
        // names.
        return api.query_all_file_count_details(job_life_id, group_flie, flag, typesavefile);
    }

    public Call<JSONObject> daka_prompt(long userId) {
        return api.daka_prompt(userId);
    }

    public Call<JSONObject> getAllSkills() {
        return api.getAllSkills();
    }

    public Call<JSONObject> update_user_skills(String param) {
        // The skills are packed into one String by the caller and sent as given.
        return api.update_user_skills(param);
    }

    // 潜力
    public Call<JSONObject> get_growth() {
        return api.get_growth();
    }

    //使用时长
    public Call<JSONObject> get_used_timespan() {
        return api.get_used_timespan();
    }

    public Call<JSONObject> create_push(String content, String file_ids, String user_ids) {
        // file_ids and user_ids are each one String built by the caller.
        return api.create_push(content, file_ids, user_ids);
    }

    public Call<JSONObject> query_my_push(int type, int last_id) {
        // Pages by last_id rather than a page number, as query_user_dongtai does with lastId.
        return api.query_my_push(type, last_id);
    }

    public Call<JSONObject> query_push_by_id(long project_id, int id) {
        return api.query_push_by_id(project_id, id);
    }

    public Call<JSONObject> query_push_replay(int id) {
        // Replies are fetched by push id, and create_call_replay below sends a new reply's content
        // to the same id.
        return api.query_push_replay(id);
    }

    public Call<JSONObject> create_call_replay(int id, String content) {
        return api.create_call_replay(id, content);
    }

    public Call<JSONObject> confirm_push(int id) {
        // confirm_push, clean_push and delete_push each take only the push id and differ only in
        // the ServiceAPI method they call.
        return api.confirm_push(id);
    }

    public Call<JSONObject> clean_push(int id) {
        return api.clean_push(id);
    }

    public Call<JSONObject> delete_push(int id) {
        return api.delete_push(id);
    }
}
