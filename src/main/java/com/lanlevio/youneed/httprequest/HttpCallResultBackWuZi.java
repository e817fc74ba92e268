/*
 * Fetches the material records (WZRecord) of one file group from the server and caches them in the
 * local database. The base class is expected to call queryTimeline and then doResult or doFailure.
 * queryTimeline looks up the newest cached record for the current project and the group held in
 * file_group, so file_group must be set before the request starts. doResult saves the returned
 * array before passing the result to the base class.
 */
package com.lanlevio.youneed.httprequest;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.model.File_Group;
import com.lanlevio.youneed.model.WZRecord;

import java.util.List;

public class HttpCallResultBackWuZi extends HttpCallResultBackBase {
    /**
     * Group that limits both the timeline lookup and the server query; it is read in
     * queryTimeline.
     */
    private File_Group file_group;
    private File_Group file;
    private boolean old = false;

    public HttpCallResultBackWuZi(HttpCallResultBack callResultBack) {
        super(callResultBack);
    }

    @Override
    protected String http_api() {
        return "ns/project/query_wuzirecord_by_group";
    }

    public File_Group getFile_group() {
        return file_group;
    }

    public void setFile_group(File_Group file_group) {
        this.file_group = file_group;
    }

    @Override
    protected long queryTimeline() {
        // Stays 0 when no record is cached or the lookup throws; a null file_group throws inside
        // the try and also yields 0.
        int timeline = 0;
        try {
            // In xUtils, orderBy with true sorts descending, so findFirst returns the record with
            // the largest timeline for this project and group.
            WZRecord wzRecord = NeedApplication.db.findFirst(Selector.from(WZRecord.class).where("project", "=", NeedApplication.getHolder().getProject().getId()).and("filegroup_id", "=", file_group.getId()).orderBy("timeline", true));
            if (wzRecord != null) {
                timeline = wzRecord.getTimeline();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeline;
    }

    @Override
    public void doResult(HttpResult result) {
        if (result.isSuccess() && result.getResultArr() != null) {
            // Only successful results that carry an array are parsed, and replaceAll writes every
            // parsed record back to the local table.
            List<WZRecord> wzRecordList = JSON.parseArray(result.getResultArr().toString(), WZRecord.class);
            try {
                NeedApplication.db.replaceAll(wzRecordList);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        // The base class handles the result after the save, so listeners that reload from the
        // database already see the new records.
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
