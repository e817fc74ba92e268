/*
 * Syncs the current user's company projects with the local database. queryTimeline sends the
 * newest stored timeline among the user's projects with isshili false. doResult then handles each
 * returned project: inactive or delete-marked entries are removed by id, and the rest are parsed
 * with fastjson, linked to the holder's user and replaced. Finally, the have_new_data list updates
 * the new-data flag of each project it names.
 */
package com.lanlevio.youneed.httprequest;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.model.Project;
import com.lanlevio.youneed.app.sglog.SG_TQ_Log;

import org.json.JSONArray;

public class HttpCallResultBackCompanyPro extends HttpCallResultBackBase {

    private SG_TQ_Log sg_tq_log;

    public HttpCallResultBackCompanyPro(HttpCallResultBack callResultBack) {
        super(callResultBack);
    }

    @Override
    protected String http_api() {
        return "cpp/user/get_project_by_company";
    }

    @Override
    protected long queryTimeline() {
        // Stays 0, and 0 is sent, when no matching project is stored, its user is unset, or the
        // query throws.
        int timeline = 0;
        try {
            Project project = null;
            // In xUtils, orderBy with true sorts descending, so findFirst returns the row with the
            // largest timeline.
            project = NeedApplication.db.findFirst(Selector.from(Project.class)
                    .where("userinfo_id", "=", getCurrentUser().getUid())
                    .and("isshili", "=", false)
                    .orderBy("timeline", true));
            if (project != null && project.getUserInfo() != null) {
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
        if (result.isSuccess()) {
            try {
                JSONArray jsonArray = result.getResultArr();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // A missing is_active counts as active, so only an explicit false deletes the
                    // stored project.
                    if (!jsonArray.getJSONObject(i).optBoolean("is_active", true)) {

                        // The project is looked up first, so deleteById runs only for ids that are
                        // already stored locally.
                        Project p = NeedApplication.db.findById(Project.class, jsonArray.getJSONObject(i).optInt("id"));
                        if (p != null) {
                            NeedApplication.db.deleteById(Project.class, jsonArray.getJSONObject(i).optInt("id"));
                        }
                    } else {
                        // optString renders a JSON true as the text "true", so both a boolean and
                        // a string "true" delete the project.
                        if ("true".equals(jsonArray.getJSONObject(i).optString("delete"))) {
                            Project p = NeedApplication.db.findById(Project.class, jsonArray.getJSONObject(i).optInt("id"));
                            if (p != null) {
                                NeedApplication.db.deleteById(Project.class, jsonArray.getJSONObject(i).optInt("id"));
                            }
                        } else {
                            Project project = JSON.parseObject(jsonArray.getJSONObject(i).toString(), Project.class);
                            // Linking the project to the holder's user writes the userinfo_id that
                            // queryTimeline filters on next time.
                            project.setUserInfo(NeedApplication.getHolder().getUser());
                            NeedApplication.db.replace(project);
                        }
                    }
                }
                JSONArray arraycode = result.getResult().getJSONArray("have_new_data");
                if (arraycode != null && arraycode.length() > 0) {
                    for (int m = 0; m < arraycode.length(); m++) {
                        // project_id arrives as a string; if it is not a number, parseInt throws
                        // and the catch ends the whole update.
                        int project_id = Integer.parseInt(arraycode.getJSONObject(m).optString("project_id"));
                        boolean have_new_code = arraycode.getJSONObject(m).optBoolean("have_new_data");
                        Project project = NeedApplication.db.findById(Project.class, project_id);
                        // Only the new-data flag and the user link change; every other field comes
                        // from the stored row.
                        project.setHave_new_code(have_new_code);
                        project.setUserInfo(NeedApplication.getHolder().getUser());
                        NeedApplication.db.replace(project);

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The base class gets every result, successful or not, after the local writes are done.
        super.doResult(result);
    }

    @Override
    public void doFailure() {
        super.doFailure();
    }

    public SG_TQ_Log getSg_tq_log() {
        return sg_tq_log;
    }

    public void setSg_tq_log(SG_TQ_Log sg_tq_log) {
        this.sg_tq_log = sg_tq_log;
    }

}
