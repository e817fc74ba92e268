/*
 * Reads project data from the application's local xUtils database. getMyJoinTime returns the
 * create time of the Person row that matches a user id and a project. fillMyApp lists the current
 * user's File_Group rows for a project whose father is 0. Both print and swallow query errors.
 */
package com.lanlevio.youneed.utils;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.model.File_Group;
import com.lanlevio.youneed.model.Person;

import java.util.List;

public class UnReadNumQueryUtils {


    /*查询未读过多少条信息*/
    public static int unReadNum = 0;



    //获取自己在该项目中的入驻时间
    public static String getMyJoinTime(int userinfo_id,int project_id){
        Person p=null;
        try {
            p= NeedApplication.db.findFirst(
                    Selector.from(Person.class)
                            .where("id", "=",userinfo_id)
                            .and("project","=",project_id)
            );
        }catch (DbException e){
            e.printStackTrace();
        }
        // Null means either no matching row or a failed query; callers cannot tell the two apart.
        return ((p==null)?null:p.getCreate_time());
    }

    //查询应用
    public static List<File_Group> fillMyApp(int project_id)  {
        List<File_Group> file_groups=null;
        try {
            // Only rows whose father column is 0 are returned, ordered by sorted; any exception,
            // not only DbException, leaves the result null.
            file_groups = NeedApplication.db
                    .findAll(Selector.from(File_Group.class).where("project_id","=",project_id)
                            .and("userinfo_id","=",NeedApplication.getHolder().getUser().getUid())
                            .and("father","=",0)
                            .orderBy("sorted"));
        }catch (Exception e){
            e.printStackTrace();
        }
        return file_groups;
    }

}
