/*
 * Fetches file records for one file group of the current project. queryTimeline reads the newest
 * timeline among that group's uploaded AppItem_file rows (the oldest when old is set) and sends it
 * unless isSearch is set. doResult parses the whole array into AppItem_file objects, writes a File
 * row for every id in each entry's files array, and then replaces all parsed records in one call.
 */
package com.lanlevio.youneed.httprequest;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.model.AppItem_file;
import com.lanlevio.youneed.model.File;
import com.lanlevio.youneed.model.File_Group;

import java.util.List;

import org.json.JSONArray;

public class HttpCallResultBackFileRecord extends HttpCallResultBackBase {

    /**
     * Selects the _old endpoint and flips the sort, so the oldest stored record supplies the
     * timeline.
     */
    private boolean old = false;
    private File_Group file;
    private boolean isSearch = false;

    public HttpCallResultBackFileRecord(HttpCallResultBack callResultBack) {
        super(callResultBack);
    }


    public boolean isSearch() {
        return isSearch;
    }

    public void setIsSearch(boolean isSearch) {
        this.isSearch = isSearch;
    }

    @Override
    protected String http_api() {
        return old ? "ns/project/query_file_by_group_old" : "ns/project/query_file_by_group";
    }

    @Override
    protected long queryTimeline() {
        long timeline = 0;
        try {
            AppItem_file af = null;

            af = NeedApplication.db.findFirst(Selector.from(AppItem_file.class)
                    .where("project", "=", getCurrentProject().getId())
                    .and("file_group", "=", getFile().getId())
                    .and("isUpload", "=", true)
                    .orderBy("timeline", old ? false : true));

            if (af != null) {
                timeline = af.getTimeline();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!isSearch) {
            getParams().addBodyParameter("timeline", String.valueOf(timeline));
        } else {
            // Search requests carry no timeline parameter and return 0.
            timeline = 0;
        }
        return timeline;
    }

    @Override
    public void doResult(HttpResult result) {
        if (result.isSuccess() && result.getResultArr() != null) {
            // The list is parsed once, up front, and written after the loop with replaceAll, so
            // the records are stored after the File rows their ids point to.
            List<AppItem_file> appItem_files = JSON.parseArray(result.getResultArr().toString(), AppItem_file.class);
            for (int i = 0; i < result.getResultArr().length(); i++) {
                // A failure while writing one entry's files is printed, and the loop moves on to
                // the next entry.
                try {
                    JSONArray files = result.getResultArr().getJSONObject(i).optJSONArray("files");
                    if (files != null && files.length() > 0) {
                        for (int k = 0; k < files.length(); k++) {
                            File file = new File(files.optInt(k));
                            NeedApplication.db.replace(file);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                NeedApplication.db.replaceAll(appItem_files);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        super.doResult(result);
    }

    @Override
    public void doFailure() {
        super.doFailure();
    }


    public boolean isOld() {
        return old;
    }

    public void setOld(boolean old) {
        this.old = old;
    }

    public File_Group getFile() {
        return file;
    }

    public void setFile(File_Group file) {
        this.file = file;
    }

}
