/*
 * Defines a fixed catalogue of entry types, each carrying two string flags, a display name, an
 * integer sub-type and a create-action title, all read back through plain getters. Entries that
 * share the same flags are told apart only by the integer sub-type, so code matching an entry must
 * compare both.
 */
package com.lanlevio.youneed.lftools;

public  enum TypeFlagEnum{
		// 签到考勤
        DA_KA1("daka","daka","签到考勤",1,"上班签到"),
        DA_KA2("daka","daka","签到考勤",2,"下班签退"),
        // 公告通知
        GONG_GAO("project_notice","xiang_mu_gong_gao","公告通知",0,"发布公告通知"),
        // 工作 任务、审批、汇报
        REN_WU("task","gong_zuo_ren_wu","工作任务",0,"新建任务"),
        /**
         * The four approval entries share the same flags and name and differ only in sub-type 0 to
         * 3; the report entries below follow the same pattern.
         */
        SHEN_PI_QINGJIA("shenpi","gong_zuo_shen_pi","审批流程",0,"请假审批"),
        SHEN_PI_BAOXIAO("shenpi","gong_zuo_shen_pi","审批流程",1,"报销审批"),
        SHEN_PI_CAIGOU("shenpi","gong_zuo_shen_pi","审批流程",2,"采购审批"),
        SHEN_PI_TONGYONG("shenpi","gong_zuo_shen_pi","审批流程",3,"通用审批"),
        BAO_GAO_DAY("work_report","gong_zuo_bao_gao","工作汇报",0,"新建日报"),
        BAO_GAO_WEEK("work_report","gong_zuo_bao_gao","工作汇报",1,"新建周报"),
        BAO_GAO_MONTH("work_report","gong_zuo_bao_gao","工作汇报",2,"新建月报"),
        BAO_GAO_TONGYONG("work_report","gong_zuo_bao_gao","工作汇报",3,"新建通用报告"),
        // 工程资料、工程图纸
        ZI_LIAO("doc","zi_liao_shi","共享资料",0,"上传资料"),
        TU_ZHI("quick_read","kuai_su_yue_tu","工程图纸",0,"上传图纸"),
        // 施工交底，施工日志
        JIAO_DI("work_point","work_point","施工交底",0,"新建施工交底"),
        RI_ZHI("log","shi_gong_ri_zhi","施工日志",0,"新建施工日志"),
        // 施工动态、施工主题、项目工期、工程产值
        DONG_TAI("dongtai","dongtai","施工动态",0,"发布施工动态"),
        DONG_TAI_THEME("dongtaitheme","dongtaitheme","施工主题",0,"施工主题"),
        GONG_QI("gongqi","chanzhi","项目工期",0,"发布新事件"),
        CHAN_ZHI("chanzhi","chanzhi","工程产值",0,"施工产值填报"),
        // 信息回执
        HUI_ZHI("xin_xi_hui_zhi","xin_xi_hui_zhi","信息回执",0,null),
        // 默认
        DEFAULT("default","default",null,0,null);
        private String typeFlag;
        private String flag;
        private String name;
        private String createTitle;
        private int type;
        public String getName() {
            return name;
        }
        public int getType() {
            return type;
        }
        public String getTypeFlag() {
            return typeFlag;
        }

        public String getFlag() {
            return flag;
        }
        public String getCreateTitle(){
        	return this.createTitle;
        }
        /**
         * The sub-type comes before the title in the argument list, unlike the field order, so new
         * entries must keep this argument order.
         */
        TypeFlagEnum(String typeFlag,String flag,String name,int type,String title){
            this.typeFlag=typeFlag;
            this.flag=flag;
            this.name=name;
            this.createTitle=title;
            this.type=type;
        }
    }
