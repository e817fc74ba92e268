package com.lanlevio.youneed.ddbuildapi;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 服务器接口。路径相对于 HttpControl 的服务器地址；有参数的接口以表单 POST 发送。
 */
public interface ServiceAPI {

    @FormUrlEncoded
    @POST("nsp/sys/check_app_version")
    Call<JSONObject> check_app_version(@Field("platform") String platform, @Field("version") int version);

    @GET("nsp/sys/start_app")
    Call<JSONObject> start_app();

    @FormUrlEncoded
    @POST("nsp/sys/start_app")
    Call<JSONObject> start_app(@Field("im_uid") String im_uid, @Field("im_token") String im_token);

    @GET("nsp/sys/close_app")
    Call<JSONObject> close_app();

    @FormUrlEncoded
    @POST("nsp/user/login")
    Call<JSONObject> login(@Field("tel") String tel, @Field("password") String password);

    @FormUrlEncoded
    @POST("nsp/project/queryAppList")
    Call<JSONObject> queryAppList(@Field("project_id") long project_id);

    @FormUrlEncoded
    @POST("nsp/project/queryAppListName")
    Call<JSONObject> queryAppListName(@Field("user_id") long user_id, @Field("role_id") String role_id, @Field("fahui") String fahui);

    @FormUrlEncoded
    @POST("nsp/project/queryFootIcon")
    Call<JSONObject> queryFootIcon(@Field("user_id") long user_id, @Field("role_id") String role_id, @Field("fahui") String fahui);

    @FormUrlEncoded
    @POST("nsp/project/queryFootCount")
    Call<JSONObject> queryFootCount(@Field("user_id") long user_id, @Field("role_id") String role_id, @Field("user_name") String user_name, @Field("project_name") String project_name, @Field("group_name") String group_name);

    @FormUrlEncoded
    @POST("nsp/project/queryDongtaiNum")
    Call<JSONObject> queryDongtaiNum(@Field("project_id") long project_id);

    @FormUrlEncoded
    @POST("nsp/project/queryTaskNum")
    Call<JSONObject> queryTaskNum(@Field("project_id") long project_id);

    @FormUrlEncoded
    @POST("nsp/project/queryBaogaoNum")
    Call<JSONObject> queryBaogaoNum(@Field("project_id") long project_id);

    @FormUrlEncoded
    @POST("nsp/project/queryShenpiNum")
    Call<JSONObject> queryShenpiNum(@Field("project_id") long project_id);

    @FormUrlEncoded
    @POST("nsp/project/is_project_enable")
    Call<JSONObject> is_project_enable(@Field("project_id") long project_id);

    @FormUrlEncoded
    @POST("nsp/project/create_dakadata")
    Call<JSONObject> create_dakadata(@Field("project_id") long project_id, @Field("wd") String wd, @Field("latitude") double latitude, @Field("longitude") double longitude, @Field("address") String address, @Field("city") String city, @Field("street") String street);

    @FormUrlEncoded
    @POST("nsp/project/create_dakaset")
    Call<JSONObject> create_dakaset(@Field("project_id") long project_id, @Field("wd") String wd, @Field("daka_count") int daka_count, @Field("work_start_time") String work_start_time, @Field("work_end_time") String work_end_time, @Field("day1") int day1, @Field("day2") int day2, @Field("day3") int day3, @Field("day4") int day4, @Field("day5") int day5, @Field("day6") int day6, @Field("day7") int day7);

    @FormUrlEncoded
    @POST("nsp/project/get_project_kgdays")
    Call<JSONObject> get_project_kgdays(@Field("project_id") long project_id);

    @FormUrlEncoded
    @POST("nsp/project/query_work_point_list")
    Call<JSONObject> query_work_point_list(@Field("project_id") long project_id, @Field("page_num") int page_num, @Field("page_size") int page_size);

    @FormUrlEncoded
    @POST("nsp/sys/getBanner")
    Call<JSONObject> getBanner(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("nsp/project/query_work_point_unread")
    Call<JSONObject> query_work_point_unread(@Field("project_id") long project_id, @Field("flag") String flag);

    @FormUrlEncoded
    @POST("nsp/project/work_center_query_work_point_unread")
    Call<JSONObject> work_center_query_work_point_unread(@Field("project_id") long project_id, @Field("flag") String flag);

    @FormUrlEncoded
    @POST("nsp/project/query_project_notice")
    Call<JSONObject> query_project_notice(@Field("project_id") long project_id, @Field("label") String label, @Field("page_num") int page_num, @Field("page_size") int page_size);

    @FormUrlEncoded
    @POST("nsp/project/work_center_query_work_point_list")
    Call<JSONObject> work_center_query_work_point_list(@Field("project_id") long project_id, @Field("page_num") int page_num, @Field("page_size") int page_size);

    @FormUrlEncoded
    @POST("nsp/project/query_project_notice_unread")
    Call<JSONObject> query_project_notice_unread(@Field("project_id") long project_id, @Field("label") String label);

    @FormUrlEncoded
    @POST("nsp/project/query_project_notice_work_center_unread")
    Call<JSONObject> query_project_notice_work_center_unread(@Field("project_id") long project_id, @Field("label") String label);

    @FormUrlEncoded
    @POST("nsp/project/query_project_notice_for_work_center")
    Call<JSONObject> query_project_notice_for_work_center(@Field("project_id") long project_id, @Field("label") String label, @Field("page_num") int page_num, @Field("page_size") int page_size);

    @FormUrlEncoded
    @POST("nsp/project/work_center_delete_work_point")
    Call<JSONObject> work_center_delete_work_point(@Field("project_id") long project_id, @Field("id") int id);

    @FormUrlEncoded
    @POST("nsp/project/delete_project_notice_for_work_center")
    Call<JSONObject> delete_project_notice_for_work_center(@Field("project_id") long project_id, @Field("id") int id);

    @FormUrlEncoded
    @POST("nsp/project/delete_project_notice")
    Call<JSONObject> delete_project_notice(@Field("project_id") long project_id, @Field("id") int id);

    @FormUrlEncoded
    @POST("nsp/project/create_work_point")
    Call<JSONObject> create_work_point(@Field("project_id") long project_id, @Field("wd") String wd, @Field("neirong") String neirong, @Field("type") String type, @Field("address") String address, @Field("city") String city, @Field("street") String street, @Field("flag") String flag);

    @FormUrlEncoded
    @POST("nsp/project/query_work_point_by_id")
    Call<JSONObject> query_work_point_by_id(@Field("project_id") long project_id, @Field("id") int id);

    @FormUrlEncoded
    @POST("nsp/project/delete_work_point")
    Call<JSONObject> delete_work_point(@Field("project_id") long project_id, @Field("id") int id);

    @FormUrlEncoded
    @POST("nsp/project/query_gcjc_partcipate_users")
    Call<JSONObject> query_gcjc_partcipate_users(@Field("project_id") long project_id, @Field("page_num") int page_num, @Field("flag") String flag, @Field("page_size") int page_size);

    @FormUrlEncoded
    @POST("nsp/project/query_projectinspectcheck_users_by_id")
    Call<JSONObject> query_projectinspectcheck_users_by_id(@Field("project_id") long project_id, @Field("page_num") int page_num, @Field("id") String id, @Field("page_size") int page_size);

    @FormUrlEncoded
    @POST("nsp/user/query_user_by_project_notice_id")
    Call<JSONObject> query_user_by_project_notice_id(@Field("project_id") long project_id, @Field("id") int id, @Field("page_size") int page_size);

    @FormUrlEncoded
    @POST("nsp/project/query_workbaogao_user_by_baogao_id")
    Call<JSONObject> query_workbaogao_user_by_baogao_id(@Field("id") int id, @Field("page_size") int page_size);

    @FormUrlEncoded
    @POST("nsp/project/query_story_user_by_story_id")
    Call<JSONObject> query_story_user_by_story_id(@Field("task_user_id") int task_user_id, @Field("page_size") int page_size);

    @FormUrlEncoded
    @POST("nsp/project/query_projectcheck_users_by_id")
    Call<JSONObject> query_projectcheck_users_by_id(@Field("project_id") long project_id, @Field("id") int id, @Field("page_size") int page_size);

    @FormUrlEncoded
    @POST("nsp/user/checkUserRegisteredOrFriends")
    Call<JSONObject> checkUserRegisteredOrFriends(@Field("tel") String tel);

    @FormUrlEncoded
    @POST("nsp/user/get_user_by_tels")
    Call<JSONObject> get_user_by_tels(@Field("tels") String tels);

    @FormUrlEncoded
    @POST("nsp/project/get_project_user_limit")
    Call<JSONObject> get_project_user_limit(@Field("project_id") long project_id);

    @FormUrlEncoded
    @POST("nsp/user/query_user_by_id")
    Call<JSONObject> query_user_by_id(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("nsp/user/query_user_by_hx")
    Call<JSONObject> query_user_by_hx(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("nsp/user/doFriendRequest")
    Call<JSONObject> doFriendRequest(@Field("id") int id, @Field("user_id") int user_id, @Field("status") int status);

    @FormUrlEncoded
    @POST("nsp/user/doFriendRequest")
    Call<JSONObject> doFriendRequest(@Field("id") int id, @Field("user_id") int user_id);

    @FormUrlEncoded
    @POST("nsp/project/queryProjectParentGroup")
    Call<JSONObject> queryProjectParentGroup(@Field("project_id") long project_id, @Field("group_id") long group_id);

    @FormUrlEncoded
    @POST("nsp/project/queryProjectParentGroup")
    Call<JSONObject> queryProjectParentGroup(@Field("project_id") long project_id, @Field("group_id") long group_id, @Field("unreg") int unreg);

    @FormUrlEncoded
    @POST("nsp/user/queryFriendRequest")
    Call<JSONObject> queryFriendRequest(@Field("user_id") int user_id);

    @GET("nsp/user/queryMyFriends")
    Call<JSONObject> queryMyFriends();

    @FormUrlEncoded
    @POST("nsp/project/queryFirstProject")
    Call<JSONObject> queryFirstProject(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("nsp/project/querySubGroupAndMembersByGroup")
    Call<JSONObject> querySubGroupAndMembersByGroup(@Field("project_id") long project_id, @Field("group_id") long group_id);

    @FormUrlEncoded
    @POST("nsp/project/querySubGroupAndMembersByGroup")
    Call<JSONObject> querySubGroupAndMembersByGroup(@Field("project_id") long project_id, @Field("group_id") long group_id, @Field("parent") int parent);

    @GET("nsp/project/queryMyProjectAndGroup")
    Call<JSONObject> queryMyProjectAndGroup();

    @FormUrlEncoded
    @POST("nsp/project/queryMyProjectAndGroup")
    Call<JSONObject> queryMyProjectAndGroup(@Field("type") int type);

    @GET("nsp/project/query_my_project")
    Call<JSONObject> query_my_project();

    @GET("nsp/project/query_my_project_unread_num")
    Call<JSONObject> query_my_project_unread_num();

    @FormUrlEncoded
    @POST("nsp/project/quickCreateProject")
    Call<JSONObject> quickCreateProject(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("nsp/user/register")
    Call<JSONObject> register(@Field("tel") String tel, @Field("code") String code, @Field("name") String name, @Field("password") String password);

    @FormUrlEncoded
    @POST("nsp/user/forget_password")
    Call<JSONObject> forget_password(@Field("tel") String tel, @Field("code") String code, @Field("password") String password);

    @FormUrlEncoded
    @POST("nsp/sys/sendRegSmsCode")
    Call<JSONObject> sendRegSmsCode(@Field("tel") String tel);

    @FormUrlEncoded
    @POST("nsp/sys/sendSmsCode")
    Call<JSONObject> sendSmsCode(@Field("tel") String tel, @Field("is_forgot") boolean is_forgot);

    @FormUrlEncoded
    @POST("nsp/sys/uploadFile")
    Call<JSONObject> uploadFile(@Field("count") String count, @Field("type") String type);

    @FormUrlEncoded
    @POST("nsp/sys/uploadFile")
    Call<JSONObject> uploadFile(@Field("files") String files);

    @FormUrlEncoded
    @POST("nsp/project/getWorkcenterList")
    Call<JSONObject> getWorkcenterList(@Field("project_id") long project_id);

    @FormUrlEncoded
    @POST("nsp/project/queryPersonAndGroup")
    Call<JSONObject> queryPersonAndGroup(@Field("project_id") int project_id);

    @FormUrlEncoded
    @POST("nsp/user/updateUserIcon")
    Call<JSONObject> updateUserIcon(@Field("icon") int icon);

    @FormUrlEncoded
    @POST("nsp/project/updateProjectIcon")
    Call<JSONObject> updateProjectIcon(@Field("icon") int icon, @Field("project_id") long project_id);

    @FormUrlEncoded
    @POST("nsp/user/updateUserinfo")
    Call<JSONObject> updateUserinfo(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("nsp/project/updateProject")
    Call<JSONObject> updateProject(@Field("project_id") long project_id, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("nsp/user/getUserinfo")
    Call<JSONObject> getUserinfo(@FieldMap Map<String, Object> params);

    @GET("nsp/user/userInfo")
    Call<JSONObject> userInfo();

    @FormUrlEncoded
    @POST("nsp/user/query_user_by_text")
    Call<JSONObject> query_user_by_text(@Field("text") String text);

    @FormUrlEncoded
    @POST("nsp/user/query_user_and_hxgroup_by_text")
    Call<JSONObject> query_user_and_hxgroup_by_text(@Field("text") String text);

    @FormUrlEncoded
    @POST("nsp/project/queryMyGroupByType")
    Call<JSONObject> queryMyGroupByType(@Field("type") int type);

    @FormUrlEncoded
    @POST("nsp/project/getProjectById")
    Call<JSONObject> getProjectById(@Field("project_id") long project_id);

    @FormUrlEncoded
    @POST("nsp/project/createIMGroup")
    Call<JSONObject> createIMGroup(@Field("hx_group") String hx_group, @Field("project_name") String project_name);

    @FormUrlEncoded
    @POST("nsp/project/modifyUserToIMGroup")
    Call<JSONObject> modifyUserToIMGroup(@Field("hx_group") String hx_group, @Field("hx_ids") String hx_ids, @Field("flag") String flag);

    @FormUrlEncoded
    @POST("nsp/project/queryManagerByProject")
    Call<JSONObject> queryManagerByProject(@Field("project_id") long project_id);

    @FormUrlEncoded
    @POST("nsp/project/query_visa_exemption_preson")
    Call<JSONObject> query_visa_exemption_preson(@Field("project_id") long project_id);

    @FormUrlEncoded
    @POST("nsp/project/setProjectManage")
    Call<JSONObject> setProjectManage(@Field("project_id") long project_id, @Field("user_id") String user_id, @Field("manager") int manager);

    @FormUrlEncoded
    @POST("nsp/project/create_visa_exemption_preson")
    Call<JSONObject> create_visa_exemption_preson(@Field("project_id") long project_id, @Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("nsp/project/Cancel_visa_free")
    Call<JSONObject> Cancel_visa_free(@Field("project_id") long project_id, @Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("nsp/user/requestFriend")
    Call<JSONObject> requestFriend(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("nsp/user/deleteFriendRequest")
    Call<JSONObject> deleteFriendRequest(@Field("id") int id);

    @FormUrlEncoded
    @POST("nsp/user/deleteFriend")
    Call<JSONObject> deleteFriend(@Field("id") int id);

    @FormUrlEncoded
    @POST("nsp/user/checkFriendById")
    Call<JSONObject> checkFriendById(@Field("id") int id);

    @FormUrlEncoded
    @POST("nsp/project/deleteProject")
    Call<JSONObject> deleteProject(@Field("id") long id);

    @FormUrlEncoded
    @POST("nsp/project/leaveProject")
    Call<JSONObject> leaveProject(@Field("id") long id);

    @FormUrlEncoded
    @POST("nsp/project/addGroup")
    Call<JSONObject> addGroup(@Field("project_id") long project_id, @Field("parent_id") long parent_id, @Field("name") String name);

    @FormUrlEncoded
    @POST("nsp/project/updateGroupName")
    Call<JSONObject> updateGroupName(@Field("group_id") long group_id, @Field("project_id") long project_id, @Field("name") String name);

    @FormUrlEncoded
    @POST("nsp/project/deleteGroup")
    Call<JSONObject> deleteGroup(@Field("group_id") long group_id, @Field("project_id") long project_id);

    @FormUrlEncoded
    @POST("nsp/project/removePerson")
    Call<JSONObject> removePerson(@Field("group_id") long group_id, @Field("friend_id") int friend_id);

    @FormUrlEncoded
    @POST("nsp/project/removeUnregPerson")
    Call<JSONObject> removeUnregPerson(@Field("id") long id, @Field("group_id") long group_id, @Field("tel") int tel, @Field("is_delete") int is_delete);

    @FormUrlEncoded
    @POST("nsp/project/queryPersonExinfoByProjectId")
    Call<JSONObject> queryPersonExinfoByProjectId(@Field("id") int id, @Field("group_id") long group_id);

    @FormUrlEncoded
    @POST("nsp/project/updateExPersonByProject")
    Call<JSONObject> updateExPersonByProject(@Field("id") int id, @Field("project_id") long project_id, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("nsp/project/setUserGroup")
    Call<JSONObject> setUserGroup(@Field("project_id") long project_id, @Field("user_id") int user_id, @Field("group_ids") String group_ids);

    @FormUrlEncoded
    @POST("nsp/project/addUserToGroup")
    Call<JSONObject> addUserToGroup(@Field("id") long id, @Field("project_id") long project_id, @Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("nsp/project/addPersonByTel")
    Call<JSONObject> addPersonByTel(@Field("id") long id, @Field("project_id") long project_id, @Field("tels_names") String tels_names);

    @FormUrlEncoded
    @POST("nsp/project/add_person_by_tels_v2")
    Call<JSONObject> add_person_by_tels_v2(@Field("id") long id, @Field("project_id") long project_id, @Field("tels_names") String tels_names);

    @FormUrlEncoded
    @POST("nsp/project/delHxGroup")
    Call<JSONObject> delHxGroup(@Field("hx_group_id") String hx_group_id);

    @FormUrlEncoded
    @POST("nsp/project/quit_imgroup")
    Call<JSONObject> quit_imgroup(@Field("im_group_id") String im_group_id);

    @FormUrlEncoded
    @POST("nsp/project/get_imgroup_info_by_imgroupid")
    Call<JSONObject> get_imgroup_info_by_imgroupid(@Field("hx_group_id") String hx_group_id);

    @FormUrlEncoded
    @POST("nsp/project/update_imgroup")
    Call<JSONObject> update_imgroup(@Field("hx_group_id") String hx_group_id, @Field("hx_group_name") String hx_group_name, @Field("show_name") int show_name);

    @FormUrlEncoded
    @POST("nsp/project/get_today_weather")
    Call<JSONObject> get_today_weather(@Field("project_id") long project_id, @Field("city_id") int city_id);

    @FormUrlEncoded
    @POST("nsp/project/query_tq_log_list")
    Call<JSONObject> query_tq_log_list(@Field("project_id") long project_id, @Field("page_num") int page_num);

    @FormUrlEncoded
    @POST("nsp/project/query_log_list_for_today")
    Call<JSONObject> query_log_list_for_today(@Field("project_id") long project_id, @Field("page_num") int page_num, @Field("page_size") int page_size);

    @FormUrlEncoded
    @POST("nsp/project/query_log_by_sglog_id")
    Call<JSONObject> query_log_by_sglog_id(@Field("id") long id, @Field("sglog_id") int sglog_id, @Field("task_user_id") int task_user_id);

    @FormUrlEncoded
    @POST("nsp/project/query_sgtqlog_by_id")
    Call<JSONObject> query_sgtqlog_by_id(@Field("id") long id, @Field("page_num") int page_num, @Field("page_size") int page_size);

    @FormUrlEncoded
    @POST("nsp/project/del_log_by_id")
    Call<JSONObject> del_log_by_id(@Field("project_id") long project_id, @Field("id") int id);

    @FormUrlEncoded
    @POST("nsp/project/createProjectCheck")
    Call<JSONObject> createProjectCheck(@Field("project_id") long project_id, @Field("flag") String flag, @Field("wd") String wd, @Field("neirong") String neirong, @Field("address") String address, @Field("city") String city, @Field("street") String street, @Field("is_fbjl") String is_fbjl, @Field("num_images") int num_images, @Field("total_images") int total_images, @Field("lat") String lat, @Field("lng") String lng, @Field("task_user_id") int task_user_id);

    @FormUrlEncoded
    @POST("nsp/project/createProjectInspectCheck")
    Call<JSONObject> createProjectInspectCheck(@Field("project_id") long project_id, @Field("wd") String wd, @Field("neirong") String neirong, @Field("address") String address, @Field("city") String city, @Field("street") String street, @Field("is_fbjl") String is_fbjl, @Field("flag") String flag, @Field("num_images") int num_images, @Field("total_images") int total_images, @Field("lat") String lat, @Field("lng") String lng, @Field("store_category") String store_category, @Field("task_user_id") int task_user_id);

    @FormUrlEncoded
    @POST("nsp/project/create_work_baogao")
    Call<JSONObject> create_work_baogao(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("nsp/project/create_shenpi")
    Call<JSONObject> create_shenpi(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("nsp/project/create_project_notice")
    Call<JSONObject> create_project_notice(@Field("project_id") long project_id, @Field("title") String title, @Field("content") String content, @Field("address") String address, @Field("city") String city, @Field("street") String street, @Field("task_user_id") String task_user_id, @Field("time") String time);

    @FormUrlEncoded
    @POST("nsp/project/create_project_notice")
    Call<JSONObject> create_project_notice(@Field("project_id") long project_id, @Field("title") String title, @Field("content") String content, @Field("address") String address, @Field("city") String city, @Field("street") String street);

    @FormUrlEncoded
    @POST("nsp/project/create_projectcheck")
    Call<JSONObject> create_projectcheck(@Field("project_id") long project_id, @Field("flag") String flag, @Field("wd") String wd, @Field("neirong") String neirong, @Field("address") String address, @Field("city") String city, @Field("street") String street, @Field("is_fbjl") String is_fbjl, @Field("num_images") int num_images, @Field("total_images") int total_images, @Field("lat") String lat, @Field("lng") String lng, @Field("task_user_id") int task_user_id);

    @FormUrlEncoded
    @POST("nsp/project/query_gongchengjiancha")
    Call<JSONObject> query_gongchengjiancha(@Field("project_id") long project_id, @Field("flag") String flag, @Field("page_num") int page_num, @Field("page_size") int page_size);

    @FormUrlEncoded
    @POST("nsp/project/get_workcenter_work_alert_unread")
    Call<JSONObject> get_workcenter_work_alert_unread(@Field("project_id") long project_id);

    @FormUrlEncoded
    @POST("nsp/project/get_workcenter_attention_alert_unread")
    Call<JSONObject> get_workcenter_attention_alert_unread(@Field("project_id") long project_id);

    @FormUrlEncoded
    @POST("nsp/project/get_workcenter_work_alert_list_and_num")
    Call<JSONObject> get_workcenter_work_alert_list_and_num(@Field("project_id") long project_id, @Field("page_num") int page_num, @Field("page_size") int page_size);

    @FormUrlEncoded
    @POST("nsp/project/get_workcenter_attention_alert_list_and_num")
    Call<JSONObject> get_workcenter_attention_alert_list_and_num(@Field("project_id") long project_id, @Field("page_num") int page_num, @Field("page_size") int page_size);

    @FormUrlEncoded
    @POST("nsp/project/query_projectcheck")
    Call<JSONObject> query_projectcheck(@Field("project_id") long project_id, @Field("flag") String flag, @Field("page_num") int page_num, @Field("page_size") int page_size);

    @FormUrlEncoded
    @POST("nsp/project/queryProjectInspectcheck")
    Call<JSONObject> queryProjectInspectcheck(@Field("project_id") long project_id, @Field("flag") String flag, @Field("page_num") int page_num, @Field("page_size") int page_size);

    @FormUrlEncoded
    @POST("nsp/project/query_gongchengjiancha_by_id")
    Call<JSONObject> query_gongchengjiancha_by_id(@Field("project_id") long project_id, @Field("flag") String flag, @Field("id") int id);

    @FormUrlEncoded
    @POST("nsp/project/query_projectinspectcheck_by_id")
    Call<JSONObject> query_projectinspectcheck_by_id(@Field("project_id") long project_id, @Field("flag") String flag, @Field("id") int id);

    @FormUrlEncoded
    @POST("nsp/project/query_shenpi_by_id")
    Call<JSONObject> query_shenpi_by_id(@Field("project_id") long project_id, @Field("id") int id);

    @FormUrlEncoded
    @POST("nsp/project/query_projectcheck_by_id")
    Call<JSONObject> query_projectcheck_by_id(@Field("project_id") long project_id, @Field("id") int id);

    @FormUrlEncoded
    @POST("nsp/project/query_dongtai_by_id")
    Call<JSONObject> query_dongtai_by_id(@Field("project_id") long project_id, @Field("id") int id);

    @FormUrlEncoded
    @POST("nsp/project/give_praise")
    Call<JSONObject> give_praise(@Field("project_id") long project_id, @Field("allsupport_id") int allsupport_id, @Field("typeflag") String typeflag, @Field("type") String type);

    @FormUrlEncoded
    @POST("nsp/project/query_work_baogao_by_id")
    Call<JSONObject> query_work_baogao_by_id(@Field("project_id") long project_id, @Field("id") int id);

    @FormUrlEncoded
    @POST("nsp/project/query_project_notice_by_id")
    Call<JSONObject> query_project_notice_by_id(@Field("project_id") long project_id, @Field("id") int id);

    @FormUrlEncoded
    @POST("nsp/project/delete_dongtai")
    Call<JSONObject> delete_dongtai(@Field("project_id") long project_id, @Field("id") int id);

    @FormUrlEncoded
    @POST("nsp/project/delete_storytheme")
    Call<JSONObject> delete_storytheme(@Field("id") int id);

    @FormUrlEncoded
    @POST("nsp/project/delete_chanzhi_by_id")
    Call<JSONObject> delete_chanzhi_by_id(@Field("id") int id);

    @FormUrlEncoded
    @POST("nsp/project/cancel_shenpi")
    Call<JSONObject> cancel_shenpi(@Field("id") int id);

    @FormUrlEncoded
    @POST("nsp/project/hurry_shenpi")
    Call<JSONObject> hurry_shenpi(@Field("to_user_id") int to_user_id, @Field("shenpi_id") int shenpi_id);

    @FormUrlEncoded
    @POST("nsp/project/delete_app_reply")
    Call<JSONObject> delete_app_reply(@Field("id") int id);

    @FormUrlEncoded
    @POST("nsp/project/delete_projectcheck")
    Call<JSONObject> delete_projectcheck(@Field("project_id") long project_id, @Field("id") int id);

    @FormUrlEncoded
    @POST("nsp/project/deleteProjectinspectcheck")
    Call<JSONObject> deleteProjectinspectcheck(@Field("project_id") long project_id, @Field("id") int id);

    @FormUrlEncoded
    @POST("nsp/project/confirm_projectcheck")
    Call<JSONObject> confirm_projectcheck(@Field("project_id") long project_id, @Field("id") int id);

    @FormUrlEncoded
    @POST("nsp/project/affirm_gongchengjiancha")
    Call<JSONObject> affirm_gongchengjiancha(@Field("project_id") long project_id, @Field("id") int id);

    @FormUrlEncoded
    @POST("nsp/project/confirm_projectinspectcheck")
    Call<JSONObject> confirm_projectinspectcheck(@Field("project_id") long project_id, @Field("id") int id);

    @FormUrlEncoded
    @POST("nsp/project/check_shenpi")
    Call<JSONObject> check_shenpi(@Field("project_id") long project_id, @Field("id") int id, @Field("type") int type, @Field("yijian") String yijian);

    @FormUrlEncoded
    @POST("nsp/project/del_gongchengjiancha_by_id")
    Call<JSONObject> del_gongchengjiancha_by_id(@Field("project_id") long project_id, @Field("id") int id);

    @FormUrlEncoded
    @POST("nsp/project/query_document_group_by_flag")
    Call<JSONObject> query_document_group_by_flag(@Field("project_id") long project_id, @Field("flag1") String flag1, @Field("flag2") String flag2);

    @FormUrlEncoded
    @POST("nsp/project/query_all_file_by_group")
    Call<JSONObject> query_all_file_by_group(@Field("project_id") long project_id, @Field("id") int id, @Field("type") String type, @Field("page_num") int page_num);

    @FormUrlEncoded
    @POST("nsp/project/query_lastread_document")
    Call<JSONObject> query_lastread_document(@Field("project_id") long project_id, @Field("task_user_id") long task_user_id, @Field("page_num") int page_num);

    @FormUrlEncoded
    @POST("nsp/project/query_recently_read_the_file")
    Call<JSONObject> query_recently_read_the_file(@Field("project_id") long project_id, @Field("type") String type, @Field("flag") String flag, @Field("page_num") int page_num);

    @FormUrlEncoded
    @POST("nsp/project/queryWorkbaogaoByWorkCenterUnread")
    Call<JSONObject> queryWorkbaogaoByWorkCenterUnread(@Field("project_id") long project_id, @Field("flag2") String flag2);

    @FormUrlEncoded
    @POST("nsp/project/query_work_baogao_unread")
    Call<JSONObject> query_work_baogao_unread(@Field("project_id") long project_id, @Field("flag2") String flag2);

    @FormUrlEncoded
    @POST("nsp/project/recently_read_the_file")
    Call<JSONObject> recently_read_the_file(@Field("project_id") long project_id, @Field("task_user_id") long task_user_id, @Field("type") String type, @Field("flag2") String flag2);

    @FormUrlEncoded
    @POST("nsp/project/deleteLastreadDocumentById")
    Call<JSONObject> deleteLastreadDocumentById(@Field("id") int id);

    @FormUrlEncoded
    @POST("nsp/project/query_dongtai")
    Call<JSONObject> query_dongtai(@Field("project_id") long project_id, @Field("page_num") int page_num, @Field("page_size") int page_size);

    @FormUrlEncoded
    @POST("nsp/project/query_chanzhi")
    Call<JSONObject> query_chanzhi(@Field("project_id") long project_id, @Field("flag2") String flag2, @Field("page_num") int page_num);

    @FormUrlEncoded
    @POST("nsp/project/query_chanzhi_by_id")
    Call<JSONObject> query_chanzhi_by_id(@Field("project_id") long project_id, @Field("id") int id);

    @FormUrlEncoded
    @POST("nsp/project/query_dongtai_by_work_center_unread")
    Call<JSONObject> query_dongtai_by_work_center_unread(@Field("project_id") long project_id);

    @FormUrlEncoded
    @POST("nsp/project/btn_all_read")
    Call<JSONObject> btn_all_read(@Field("project_id") long project_id, @Field("typeflag") String typeflag);

    @FormUrlEncoded
    @POST("nsp/project/query_work_baogao_my_received")
    Call<JSONObject> query_work_baogao_my_received(@Field("project_id") long project_id, @Field("flag") String flag, @Field("page_num") int page_num, @Field("page_size") int page_size);

    @FormUrlEncoded
    @POST("nsp/project/query_shenpi_my_check")
    Call<JSONObject> query_shenpi_my_check(@Field("project_id") long project_id, @Field("flag") String flag, @Field("page_num") int page_num, @Field("page_size") int page_size);

    @FormUrlEncoded
    @POST("nsp/user/query_user_dongtai")
    Call<JSONObject> query_user_dongtai(@Field("last_id") long last_id, @Field("user_id") int user_id);

    @FormUrlEncoded
    @POST("nsp/project/query_dongtai_by_work_center")
    Call<JSONObject> query_dongtai_by_work_center(@Field("person_id") long person_id, @Field("page_size") int page_size, @Field("page_num") int page_num);

    @FormUrlEncoded
    @POST("nsp/project/query_workbaogao_by_work_center")
    Call<JSONObject> query_workbaogao_by_work_center(@Field("person_id") long person_id, @Field("flag") String flag, @Field("page_size") int page_size, @Field("page_num") int page_num);

    @FormUrlEncoded
    @POST("nsp/project/query_shenpi_by_work_center")
    Call<JSONObject> query_shenpi_by_work_center(@Field("project_id") long project_id, @Field("flag") String flag, @Field("page_size") int page_size, @Field("page_num") int page_num);

    @FormUrlEncoded
    @POST("nsp/project/query_shenpi_my_check_count")
    Call<JSONObject> query_shenpi_my_check_count(@Field("project_id") long project_id, @Field("flag") String flag);

    @FormUrlEncoded
    @POST("nsp/project/query_work_baogao_my_send")
    Call<JSONObject> query_work_baogao_my_send(@Field("project_id") long project_id, @Field("typeflag") String typeflag, @Field("page_num") int page_num);

    @FormUrlEncoded
    @POST("nsp/project/query_shenpi_my_send")
    Call<JSONObject> query_shenpi_my_send(@Field("project_id") long project_id, @Field("flag") String flag, @Field("page_size") int page_size, @Field("page_num") int page_num);

    @FormUrlEncoded
    @POST("nsp/project/delete_dongtai_for_work_center")
    Call<JSONObject> delete_dongtai_for_work_center(@Field("job_life_id") long job_life_id, @Field("id") int id, @Field("perso_id") int perso_id);

    @FormUrlEncoded
    @POST("nsp/project/delete_workbaogao_by_work_center")
    Call<JSONObject> delete_workbaogao_by_work_center(@Field("job_life_id") long job_life_id, @Field("id") int id);

    @FormUrlEncoded
    @POST("nsp/project/delete_shenpi_by_work_center")
    Call<JSONObject> delete_shenpi_by_work_center(@Field("job_life_id") long job_life_id, @Field("id") int id);

    @FormUrlEncoded
    @POST("nsp/project/query_shenpi_by_work_center_unread")
    Call<JSONObject> query_shenpi_by_work_center_unread(@Field("project_id") long project_id, @Field("flag") String flag);

    @FormUrlEncoded
    @POST("nsp/project/delete_task_attention_alert")
    Call<JSONObject> delete_task_attention_alert(@Field("id") long id, @Field("id2") int id2, @Field("flag") String flag);

    @FormUrlEncoded
    @POST("nsp/project/work_center_query_task_unread")
    Call<JSONObject> work_center_query_task_unread(@Field("id") long id, @Field("flag") String flag, @Field("page_num") int page_num);

    @FormUrlEncoded
    @POST("nsp/project/delete_gongchengjiancha_work_alert")
    Call<JSONObject> delete_gongchengjiancha_work_alert(@Field("id") long id, @Field("id2") int id2);

    @FormUrlEncoded
    @POST("nsp/project/delete_projectcheck_work_alert")
    Call<JSONObject> delete_projectcheck_work_alert(@Field("id") long id, @Field("id2") int id2);

    @FormUrlEncoded
    @POST("nsp/project/delete_projectinspectcheck_work_alert")
    Call<JSONObject> delete_projectinspectcheck_work_alert(@Field("id") long id, @Field("id2") int id2);

    @FormUrlEncoded
    @POST("nsp/project/delete_gongchengjiancha_attention_alert")
    Call<JSONObject> delete_gongchengjiancha_attention_alert(@Field("id") long id, @Field("id2") int id2);

    @FormUrlEncoded
    @POST("nsp/project/delete_projectcheck_attention_alert")
    Call<JSONObject> delete_projectcheck_attention_alert(@Field("id") long id, @Field("id2") int id2);

    @FormUrlEncoded
    @POST("nsp/project/create_chanzhi")
    Call<JSONObject> create_chanzhi(@Field("neirong") String neirong, @Field("flag") String flag, @Field("id") long id, @Field("address") String address, @Field("city") String city, @Field("street") String street, @Field("is_neijian_desc") String is_neijian_desc);

    @FormUrlEncoded
    @POST("nsp/project/check_manager")
    Call<JSONObject> check_manager(@Field("project_id") long project_id, @Field("id") int id);

    @GET("nsp/project/find_project_list_is_unread")
    Call<JSONObject> find_project_list_is_unread();

    @FormUrlEncoded
    @POST("nsp/project/get_workcenter_list_unread_num")
    Call<JSONObject> get_workcenter_list_unread_num(@Field("project_id") long project_id);

    @FormUrlEncoded
    @POST("nsp/project/create_sign")
    Call<JSONObject> create_sign(@Field("project_id") long project_id, @Field("type") String type, @Field("lat") double lat, @Field("lng") double lng, @Field("neirong") String neirong, @Field("address") String address, @Field("city") String city, @Field("street") String street, @Field("task_user_id") String task_user_id, @Field("is_morning") String is_morning);

    @FormUrlEncoded
    @POST("nsp/user/create_memo")
    Call<JSONObject> create_memo(@Field("memo") String memo, @Field("lat") double lat, @Field("lng") double lng, @Field("address") String address, @Field("city") String city, @Field("street") String street, @Field("project_id") long project_id);

    @FormUrlEncoded
    @POST("nsp/user/create_memo")
    Call<JSONObject> create_memo(@Field("memo") String memo, @Field("lat") double lat, @Field("lng") double lng, @Field("address") String address, @Field("city") String city, @Field("street") String street);

    @FormUrlEncoded
    @POST("nsp/user/update_momo")
    Call<JSONObject> update_momo(@Field("memo") String memo, @Field("lat") double lat, @Field("lng") double lng, @Field("address") String address, @Field("city") String city, @Field("street") String street, @Field("id") int id);

    @FormUrlEncoded
    @POST("nsp/user/delete_memo_by_id")
    Call<JSONObject> delete_memo_by_id(@Field("id") int id);

    @FormUrlEncoded
    @POST("nsp/user/query_sign_date_num")
    Call<JSONObject> query_sign_date_num(@Field("user_id") long user_id, @Field("type") String type);

    @FormUrlEncoded
    @POST("nsp/project/query_dakaset_record")
    Call<JSONObject> query_dakaset_record(@Field("user_id") long user_id, @Field("type") String type);

    @FormUrlEncoded
    @POST("nsp/project/query_dakaset")
    Call<JSONObject> query_dakaset(@Field("project_id") long project_id, @Field("type") String type);

    @FormUrlEncoded
    @POST("nsp/project/query_storytheme")
    Call<JSONObject> query_storytheme(@Field("project_id") long project_id);

    @FormUrlEncoded
    @POST("nsp/project/create_storytheme")
    Call<JSONObject> create_storytheme(@Field("project_id") long project_id, @Field("briefintroduction") String briefintroduction);

    @FormUrlEncoded
    @POST("nsp/project/query_dakadata_today")
    Call<JSONObject> query_dakadata_today(@Field("user_id") long user_id, @Field("type") String type);

    @FormUrlEncoded
    @POST("nsp/user/get_simple_userinfo")
    Call<JSONObject> get_simple_userinfo(@Field("project_id") long project_id, @Field("user_id") int user_id);

    @FormUrlEncoded
    @POST("nsp/project/query_dakadata_by_date")
    Call<JSONObject> query_dakadata_by_date(@Field("user_id") long user_id, @Field("start_time") String start_time, @Field("end_time") String end_time);

    @FormUrlEncoded
    @POST("nsp/project/query_dakadata_user_by_month")
    Call<JSONObject> query_dakadata_user_by_month(@Field("project_id") long project_id, @Field("start_time") String start_time, @Field("end_time") String end_time);

    @FormUrlEncoded
    @POST("nsp/user/query_my_sign_data")
    Call<JSONObject> query_my_sign_data(@Field("user_id") long user_id, @Field("type") String type, @Field("page_num") int page_num);

    @FormUrlEncoded
    @POST("nsp/user/query_memo")
    Call<JSONObject> query_memo(@Field("id") int id);

    @FormUrlEncoded
    @POST("nsp/user/query_memo")
    Call<JSONObject> query_memo(@Field("id") int id, @Field("user_id") long user_id);

    @FormUrlEncoded
    @POST("nsp/user/query_all_sign_data")
    Call<JSONObject> query_all_sign_data(@Field("user_id") long user_id, @Field("type") String type, @Field("page_num") int page_num);

    @FormUrlEncoded
    @POST("nsp/project/create_task")
    Call<JSONObject> create_task(@Field("project_id") long project_id, @Field("neirong") String neirong, @Field("flag") String flag, @Field("exinfo1") String exinfo1, @Field("address") String address, @Field("city") String city, @Field("street") String street, @Field("exinfo2") String exinfo2);

    @FormUrlEncoded
    @POST("nsp/project/query_task_receive")
    Call<JSONObject> query_task_receive(@Field("user_id") long user_id, @Field("flag") String flag, @Field("page_num") int page_num);

    @FormUrlEncoded
    @POST("nsp/project/query_task_send")
    Call<JSONObject> query_task_send(@Field("project_id") long project_id, @Field("flag") String flag, @Field("page_num") int page_num);

    @FormUrlEncoded
    @POST("nsp/project/work_center_query_task_receive")
    Call<JSONObject> work_center_query_task_receive(@Field("perso_id") long perso_id, @Field("flag") String flag, @Field("page_num") int page_num, @Field("page_size") int page_size);

    @FormUrlEncoded
    @POST("nsp/project/query_task_by_id")
    Call<JSONObject> query_task_by_id(@Field("project_id") long project_id, @Field("flag") String flag, @Field("id") int id);

    @FormUrlEncoded
    @POST("nsp/project/confirmed_task")
    Call<JSONObject> confirmed_task(@Field("project_id") long project_id, @Field("flag") String flag, @Field("id") int id);

    @FormUrlEncoded
    @POST("nsp/project/complete_task")
    Call<JSONObject> complete_task(@Field("project_id") long project_id, @Field("flag") String flag, @Field("id") int id);

    @FormUrlEncoded
    @POST("nsp/project/cancel_task")
    Call<JSONObject> cancel_task(@Field("project_id") long project_id, @Field("flag") String flag, @Field("id") int id);

    @FormUrlEncoded
    @POST("nsp/project/query_do_user_confirm")
    Call<JSONObject> query_do_user_confirm(@Field("project_id") long project_id, @Field("flag") String flag, @Field("id") int id);

    @FormUrlEncoded
    @POST("nsp/project/query_do_user_no_confirm")
    Call<JSONObject> query_do_user_no_confirm(@Field("project_id") long project_id, @Field("flag") String flag, @Field("id") int id);

    @FormUrlEncoded
    @POST("nsp/project/query_noread_allreply_count")
    Call<JSONObject> query_noread_allreply_count(@Field("project_id") long project_id, @Field("flag") String flag, @Field("flag2") String flag2);

    @FormUrlEncoded
    @POST("nsp/project/create_allreply")
    Call<JSONObject> create_allreply(@Field("project_id") long project_id, @Field("flag") String flag, @Field("flag2") String flag2, @Field("id") int id, @Field("nickname") String nickname, @FieldMap Map<String, String> exinfo);

    @FormUrlEncoded
    @POST("nsp/project/delete_allreply")
    Call<JSONObject> delete_allreply(@Field("id") int id);

    @FormUrlEncoded
    @POST("nsp/project/queryAllreplyList")
    Call<JSONObject> queryAllreplyList(@Field("project_id") long project_id, @Field("flag") String flag, @Field("typeflag") String typeflag, @Field("page_num") int page_num);

    @FormUrlEncoded
    @POST("nsp/pay/query_payinfo")
    Call<JSONObject> query_payinfo(@Field("project_id") long project_id);

    @FormUrlEncoded
    @POST("nsp/pay/query_pay_record")
    Call<JSONObject> query_pay_record(@Field("project_id") long project_id);

    @FormUrlEncoded
    @POST("nsp/pay/create_payorderinfo")
    Call<JSONObject> create_payorderinfo(@Field("project_id") long project_id, @Field("neirong") String neirong, @Field("flag") String flag, @Field("wz") String wz, @Field("task_user_id") String task_user_id, @Field("exinfo") String exinfo, @Field("exinfo1") String exinfo1, @Field("flag2") String flag2, @Field("exinfo2") String exinfo2, @Field("city") String city, @Field("street") String street);

    @FormUrlEncoded
    @POST("nsp/pay/create_alipay_str")
    Call<JSONObject> create_alipay_str(@Field("order_id") int order_id);

    @FormUrlEncoded
    @POST("nsp/pay/query_payorderinfo")
    Call<JSONObject> query_payorderinfo(@Field("order_id") int order_id);

    @FormUrlEncoded
    @POST("nsp/project/query_noread_allreply")
    Call<JSONObject> query_noread_allreply(@Field("project_id") long project_id, @Field("flag") String flag, @Field("flag2") String flag2);

    @FormUrlEncoded
    @POST("nsp/project/query_allreply")
    Call<JSONObject> query_allreply(@Field("project_id") long project_id, @Field("type") String type, @Field("flag2") String flag2, @Field("id") long id);

    @FormUrlEncoded
    @POST("nsp/project/query_read_allreply")
    Call<JSONObject> query_read_allreply(@Field("project_id") long project_id, @Field("flag") String flag, @Field("flag2") String flag2);

    @FormUrlEncoded
    @POST("nsp/project/clean_read_allreply")
    Call<JSONObject> clean_read_allreply(@Field("project_id") long project_id, @Field("flag") String flag, @Field("flag2") String flag2);

    @FormUrlEncoded
    @POST("nsp/project/query_receive_user_by_id")
    Call<JSONObject> query_receive_user_by_id(@Field("project_id") long project_id, @Field("flag") String flag, @Field("flag2") String flag2, @Field("user_id") int user_id, @Field("page_num") int page_num);

    @FormUrlEncoded
    @POST("nsp/project/query_receive_user_count_by_id")
    Call<JSONObject> query_receive_user_count_by_id(@Field("flag") String flag, @Field("flag2") String flag2, @Field("user_id") int user_id);

    @FormUrlEncoded
    @POST("nsp/project/create_project_images")
    Call<JSONObject> create_project_images(@Field("images") String images, @Field("project_id") long project_id);

    @FormUrlEncoded
    @POST("nsp/project/delete_project_images")
    Call<JSONObject> delete_project_images(@Field("images") String images, @Field("project_id") long project_id);

    @FormUrlEncoded
    @POST("nsp/user/create_user_images")
    Call<JSONObject> create_user_images(@Field("images") String images);

    @FormUrlEncoded
    @POST("nsp/user/delete_user_images")
    Call<JSONObject> delete_user_images(@Field("images") String images);

    @FormUrlEncoded
    @POST("nsp/project/query_gongqi")
    Call<JSONObject> query_gongqi(@Field("project_id") long project_id, @Field("flag") String flag, @Field("page_num") int page_num);

    @FormUrlEncoded
    @POST("nsp/project/query_gongqi_by_id")
    Call<JSONObject> query_gongqi_by_id(@Field("project_id") long project_id, @Field("id") int id);

    @FormUrlEncoded
    @POST("nsp/project/create_gongqi")
    Call<JSONObject> create_gongqi(@Field("neirong") String neirong, @Field("project_id") long project_id, @Field("city") String city, @Field("street") String street, @Field("is_neijian_desc") String is_neijian_desc);

    @FormUrlEncoded
    @POST("nsp/project/delete_gongqi_by_id")
    Call<JSONObject> delete_gongqi_by_id(@Field("id") int id);

    @FormUrlEncoded
    @POST("nsp/project/get_workcenter_weather")
    Call<JSONObject> get_workcenter_weather(@Field("project_id") long project_id, @Field("type") int type);

    @FormUrlEncoded
    @POST("nsp/project/query_sgtqlog_first_and_last")
    Call<JSONObject> query_sgtqlog_first_and_last(@Field("project_id") long project_id);

    @FormUrlEncoded
    @POST("nsp/project/query_kgdate")
    Call<JSONObject> query_kgdate(@Field("project_id") long project_id);

    @FormUrlEncoded
    @POST("nsp/project/query_sgtqlog_by_id")
    Call<JSONObject> query_sgtqlog_by_id(@Field("job_life_id") long job_life_id, @Field("category") String category);

    @FormUrlEncoded
    @POST("nsp/project/file_upload_receipt")
    Call<JSONObject> file_upload_receipt(@Field("job_life_id") long job_life_id);

    @FormUrlEncoded
    @POST("nsp/project/hide_push_concealment")
    Call<JSONObject> hide_push_concealment(@Field("hidden_push_user_id") long hidden_push_user_id);

    @FormUrlEncoded
    @POST("nsp/project/query_file_information")
    Call<JSONObject> query_file_information(@Field("job_life_id") long job_life_id, @Field("request_car") String request_car, @Field("flag") String flag);

    @FormUrlEncoded
    @POST("nsp/project/creat_new_floder")
    Call<JSONObject> creat_new_floder(@Field("job_life_id") long job_life_id, @Field("title") String title, @Field("request_car") String request_car, @Field("zu_files_id") String zu_files_id);

    @FormUrlEncoded
    @POST("nsp/project/modify_folder_name")
    Call<JSONObject> modify_folder_name(@Field("job_life_id") long job_life_id, @Field("title") String title, @Field("group_files_id") String group_files_id);

    @FormUrlEncoded
    @POST("nsp/project/query_all_file_count_details")
    Call<JSONObject> query_all_file_count_details(@Field("job_life_id") long job_life_id, @Field("group_flie") String group_flie, @Field("flag") String flag, @Field("typesavefile") String typesavefile);

    @FormUrlEncoded
    @POST("nsp/project/daka_prompt")
    Call<JSONObject> daka_prompt(@Field("project_id") long project_id);

    @GET("nsp/sys/getAllSkills")
    Call<JSONObject> getAllSkills();

    @FormUrlEncoded
    @POST("nsp/user/update_user_skills")
    Call<JSONObject> update_user_skills(@Field("param") String param);

    @GET("nsp/user/get_growth")
    Call<JSONObject> get_growth();

    @GET("nsp/user/get_used_timespan")
    Call<JSONObject> get_used_timespan();

    @FormUrlEncoded
    @POST("nsp/project/create_push")
    Call<JSONObject> create_push(@Field("content") String content, @Field("file_ids") String file_ids, @Field("user_ids") String user_ids);

    @FormUrlEncoded
    @POST("nsp/project/query_my_push")
    Call<JSONObject> query_my_push(@Field("type") int type, @Field("last_id") int last_id);

    @FormUrlEncoded
    @POST("nsp/project/query_push_by_id")
    Call<JSONObject> query_push_by_id(@Field("project_id") long project_id, @Field("id") int id);

    @FormUrlEncoded
    @POST("nsp/project/query_push_replay")
    Call<JSONObject> query_push_replay(@Field("id") int id);

    @FormUrlEncoded
    @POST("nsp/project/create_call_replay")
    Call<JSONObject> create_call_replay(@Field("id") int id, @Field("content") String content);

    @FormUrlEncoded
    @POST("nsp/project/confirm_push")
    Call<JSONObject> confirm_push(@Field("id") int id);

    @FormUrlEncoded
    @POST("nsp/project/clean_push")
    Call<JSONObject> clean_push(@Field("id") int id);

    @FormUrlEncoded
    @POST("nsp/project/delete_push")
    Call<JSONObject> delete_push(@Field("id") int id);

    @Multipart
    @POST
    Call<JSONObject> uploadQiniu(@Url String url, @Part("key") String key, @Part("token") String token, @Part("file\"; filename=\"file") File file);

    @GET
    Call<JSONObject> get(@Url String url, @QueryMap Map<String, String> params);

    @GET
    Call<JSONObject> get(@Url String url);

    @FormUrlEncoded
    @POST
    Call<JSONObject> post(@Url String url, @FieldMap Map<String, Object> params);
}
