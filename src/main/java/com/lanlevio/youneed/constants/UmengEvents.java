/*
 * Holds string identifiers for user actions, one public constant per button, screen or
 * confirmation, grouped by the screen they belong to. The class has no methods or state: other
 * code reads the constants and passes the strings on. Each value is a hyphen-joined path, a screen
 * segment followed by numbers where each added "-N" marks a step reached from the value before it.
 * The trailing numbers encode the order of screens and confirmations, so a new constant should
 * follow the numbering of its neighbours and must not repeat an existing string.
 */
package com.lanlevio.youneed.constants;

/**
 * Every field is a public static final String set to a literal, so each is a compile-time constant
 * that Java copies into the classes that use it; after changing a value, those classes must be
 * recompiled or they keep sending the old string.
 */
public class UmengEvents {
	//登录
	public static final String LOGIN_LOGIN = "login-3";//登录（点击登录）
	
	public static final String LOGIN_RIGISTER = "login-4";//注册（点击注册）
	
	public static final String RIGISTER_SENDAUTH = "login-4-1";//注册发送验证码
	
	public static final String RIGISTER_RIGIST = "login-4-2";//注册-注册（点击注册）
	
	public static final String LOGIN_RESETPWD = "login-5";//忘记密码
	
	public static final String RESETPWD_SENDAUTH = "login-5-2";//重置密码-发送验证码
	
	public static final String RESETPWD_COMMINT = "login-5-3";//重置密码-提交【点击提交】
	
	//首页
	public static final String INDEX_SLIDEMENU = "shouye-1";// 菜单按钮
	
	public static final String SLIDE_PROFILE = "gerenxinxi-1";// 个人信息
	
	/**
	 * Avatar events step through "touxiang-1" to "-3", and the two image sources nest under upload
	 * as "touxiang-3-1" and "touxiang-3-2".
	 */
	public static final String SLIDE_HEAD = "touxiang-1";// 头像点击事件
	
	public static final String SLIDE_POPWINDOW_SCANHEAD = "touxiang-2";// 浏览大的头像
	
	public static final String SLIDE_POPWINDOW_UPLOADHEAD = "touxiang-3";// 上传头像

	public static final String SLIDE_POPWINDOW_UPLOADHEAD_ALUBAM = "touxiang-3-1";// 从相册里获取图片
	
	public static final String SLIDE_POPWINDOW_UPLOADHEAD_CAMERA = "touxiang-3-2";// 从相机里获取图片
	
	public static final String SLIDE_CREDITS = "jifen-1";// 点击积分
	
	public static final String SLIDE_RECOMMEND = "tuijianhy-1";// 推荐好友
	
	public static final String SLIDE_RECOMMEND_QQ = "tuijianhy-2";// 分享好友QQ
	
	public static final String SLIDE_RECOMMEND_WXFRIENDS = "tuijianhy-3";// 分享好友微信
	
	public static final String SLIDE_RECOMMEND_WXCIRCLE = "tuijianhy-4";// 分享朋友圈
	
	public static final String SLIDE_RECOMMEND_SMS = "tuijianhy-5";// 短信分享
	
	/**
	 * Settings values use "xitongshezhi-1", "-3" and "-5", but both exit values switch to the
	 * "tczhanghao-" prefix. Grouping by the SYSSETTING_ field prefix therefore gives a different
	 * set than grouping by value prefix.
	 */
	public static final String SLIDE_SYSSETTING = "xitongshezhi-1";// 系统设置
	
	public static final String SYSSETTING_ALTERPWD = "xitongshezhi-3";// 修改登录密码
	
	public static final String SYSSETTING_CLEANCACHE = "xitongshezhi-5";// 清除缓存
	
	public static final String SYSSETTING_EXIT = "tczhanghao-1";// 退出账号
	
	public static final String SYSSETTING_EXIT_OK = "tczhanghao-2";// 确认退出账号
	
	/**
	 * Edit and save extend the profile screen's "gerenxinxi-1" as "gerenxinxi-2" and its child
	 * "gerenxinxi-2-1".
	 */
	public static final String PROFILE_EDIT= "gerenxinxi-2";// 点击编辑
	
	public static final String PROFILE_SAVE= "gerenxinxi-2-1";// 点击保存
	
	//切换帐号
	public static final String INDEX_SWITCHACCOUNT = "shouye-switchaccounts-1";// 切换帐号
	
	public static final String INDEX_SWITCHACOUNT_OK= "shouye-switchaccounts-2";// 确定切换帐号
	
	public static final String INDEX_HELP = "shouye-bangzhu-1";//帮助按钮
	
	//发需求
	public static final String INDEX_NEEDMSG = "shouye-needxiaoxi-1";// 需要发布的需求
	
	public static final String NEEDMSG_SEND= "shouye-needxiaoxi-3";// 发布需求
	
	//新建项目
	public static final String INDEX_NEWPROJECT= "shouye-newproject-1";//新建项目
	
	public static final String NEWPROJECT_CRAET = "shouye-newproject-2";//创建项目
	
	//搜索工程
	public static final String INDEX_SEARCHPROJECT_SEARCH = "shouye-gongchengchazhao-1";//出现放大镜
	
	public static final String INDEX_SHOWPROJECT = "shouye-shili-1";//点击附近项目
	
	//地区查找
	public static final String INDEX_AREASEARCH = "shouye-diquchazhao-1";//地区查找
	
	//确定
	public static final String INDEX_AREASEARCH_OK = "shouye-diquchazhao-2";
	
	/**
	 * Both apply values sit under the "shouye-diquchazhao-" prefix despite their PROJBRIEF_ names,
	 * so they group with area search. They use tails "-1" and "-3".
	 */
	public static final String PROJBRIEF_APPLY = "shouye-diquchazhao-gongchenggaikuang-1";//地区查找-点击申请加入

	public static final String PROJBRIEF_APPLY_ADD = "shouye-diquchazhao-gongchenggaikuang-3";//点击申请加入

		
	//搜索企业
	public static final String INDEX_SEARCHCOMPANY_SEARCH = "shouye-gongsichazhao-1";
	
	//我的工程
	public static final String INDEX_MYPROJECT = "myproject-1";//我的工程
	
	/**
	 * Its sibling "myproject-project-list-2" is MYPROJECT_PROJECT_LIST_BACK, declared further down
	 * under the main project screen group.
	 */
	public static final String MYPROJECT_PROJECT_LIST = "myproject-project-list-1";//我的项目列表
		
	/**
	 * This value has no numeric tail and is the leading text of every "myproject-project-..."
	 * value in the class, so a startsWith test against it matches all of those events.
	 */
	public static final String MYPROJECT_PROJECTITEM = "myproject-project";//项目
		
	/**
	 * Files block layout: base "-1"; new "-2", whose upload is "-2-1" with confirm "-2-1-1" and
	 * back "-2-2"; back "-3"; delete "-4" with confirm "-4-1"; need help "-5" with back "-5-1".
	 * The detail screen switches to the "files-xiangxi-" segment with "-1" to "-3".
	 */
	public static final String MYPROJECT_PROJECT_FILES = "myproject-project-files-1";//项目-文件
	
	public static final String MYPROJECT_PROJECT_FILES_NEW = "myproject-project-files-2";//项目-文件-新建
	
	public static final String MYPROJECT_PROJECT_FILES_NEW_UPLOAD = "myproject-project-files-2-1";//项目-文件-新建-上传文件
	
	public static final String MYPROJECT_PROJECT_FILES_NEW_UPLOAD_OK = "myproject-project-files-2-1-1";//项目-文件-新建-上传文件【上传】
	
	public static final String MYPROJECT_PROJECT_FILES_NEW_BACK = "myproject-project-files-2-2";//项目-文件-新建-返回
	
	public static final String MYPROJECT_PROJECT_FILES_BACK = "myproject-project-files-3";//项目-文件-返回
	
	public static final String MYPROJECT_PROJECT_FILES_DELATE = "myproject-project-files-4";//项目-文件-删除
	
	public static final String MYPROJECT_PROJECT_FILES_DELATE_OK = "myproject-project-files-4-1";//项目-文件-删除【确定】
	
	public static final String MYPROJECT_PROJECT_FILES_NEED_HELP ="myproject-project-files-5";// 需要协助
	
	public static final String MYPROJECT_PROJECT_FILES_NEED_HELP_BACK ="myproject-project-files-5-1";// 需要协助-返回
	
	public static final String MYPROJECT_PROJECT_FILES_DETAIL = "myproject-project-files-xiangxi-1";//项目-文件-列表-详细
	
	public static final String MYPROJECT_PROJECT_FILES_DETAIL_BIGIMAGE = "myproject-project-files-xiangxi-2";//项目-文件-列表-详细（点击查看大图）
	
	public static final String MYPROJECT_PROJECT_FILES_DETAIL_BACK = "myproject-project-files-xiangxi-3";//项目-文件-列表-详细（点击返回）
	
	/**
	 * The list base is "gyslist-1", but its actions are numbered "2-1" new, "2-2" back and "2-3"
	 * need assistant. The new form's submit and back move to "gyslist-xinjian-1" and "-2". The
	 * toast appends "-1" to the submit value, giving "xinjian-1-1".
	 */
	public static final String MYPROJECT_GYSLIST = "myproject-project-gyslist-1";//项目-供应商列表
	
	public static final String MYPROJECT_GYSLIST_NEEDASSISTANT = "myproject-project-gyslist-2-3";//项目-供应商列表-需要协助
	
	public static final String MYPROJECT_GYSLIST_NEEDASSISTANT_BACK = "myproject-project-gyslist-2-3-1";//项目-供应商列表-需要协助（返回）
	
	public static final String MYPROJECT_GYSLIST_NEW = "myproject-project-gyslist-2-1";//项目-供应商列表-新建
	
	public static final String MYPROJECT_GYSLIST_NEW_COMMIT = "myproject-project-gyslist-xinjian-1";//项目-供应商列表-新建【提交】
	
	public static final String MYPROJECT_GYSLIST_NEW_COMMIT_TOAST = "myproject-project-gyslist-xinjian-1-1";//项目-供应商列表-新建【msg-提交成功】
	
	public static final String MYPROJECT_GYSLIST_NEW_BACK = "myproject-project-gyslist-xinjian-2";//项目-供应商列表-新建【返回】
	
	public static final String MYPROJECT_GYSLIST_BACK = "myproject-project-gyslist-2-2";//项目-供应商列表-返回
	

	/**
	 * Detail values use "gyslist-xiangxi-1" to "-3", with edit at "xiangxi-2". Save leaves that
	 * segment for "gyslist-bianji-1", and its toast is "bianji-1-1".
	 */
	public static final String MYPROJECT_GYSLIST_LIST = "myproject-project-gyslist-xiangxi-1";//项目-供应商列表-列表
	
	
	public static final String MYPROJECT_GYSLIST_LIST_EDIT = "myproject-project-gyslist-xiangxi-2";//项目-供应商列表-列表-编辑
	
	public static final String MYPROJECT_GYSLIST_LIST_EDIT_SAVE = "myproject-project-gyslist-bianji-1";//项目-供应商列表-编辑-保存
	
	public static final String MYPROJECT_GYSLIST_LIST_EDIT_SAVE_TOAST = "myproject-project-gyslist-bianji-1-1";//项目-供应商列表-编辑-保存成功！
	
	public static final String MYPROJECT_GYSLIST_LIST_BACK = "myproject-project-gyslist-xiangxi-3";//项目-供应商列表-列表-返回
	
	/**
	 * Log mirrors the files layout segment for segment. Its delete constants carry DETAIL in their
	 * names, but their values are "log-4" and "log-4-1", not the "log-xiangxi-" segment.
	 */
	public static final String MYPROJECT_PROJECT_LOG = "myproject-project-log-1";//项目-日志
	
	public static final String MYPROJECT_PROJECT_LOG_NEW = "myproject-project-log-2";//项目-日志-新建
	
	public static final String MYPROJECT_PROJECT_LOG_NEW_UPLOAD = "myproject-project-log-2-1";//项目-日志-新建-上传日志
	
	public static final String MYPROJECT_PROJECT_LOG_NEW_UPLOAD_OK = "myproject-project-log-2-1-1";//项目-日志-新建-上传日志【上传】
	
	public static final String MYPROJECT_PROJECT_LOG_NEW_BACK = "myproject-project-log-2-2";//项目-日志-新建【返回】
	
	public static final String MYPROJECT_PROJECT_LOG_BACK = "myproject-project-log-3";//项目-日志-返回
	
	public static final String MYPROJECT_PROJECT_LOG_DETAIL = "myproject-project-log-xiangxi-1";//项目-日志-详细
	
	public static final String MYPROJECT_PROJECT_LOG_DETAIL_BACK = "myproject-project-log-xiangxi-2";//项目-日志-详细【返回】
	
	public static final String MYPROJECT_PROJECT_LOG_DETAIL_DELATE = "myproject-project-log-4";//项目-日志-详细-删除
	
	public static final String MYPROJECT_PROJECT_LOG_DETAIL_DELATE_OK = "myproject-project-log-4-1";//项目-日志-详细-删除【确定】
	
	public static final String MYPROJECT_PROJECT_LOG_NEED_HELP ="myproject-project-log-5";// 需要协助
	
	public static final String MYPROJECT_PROJECT_LOG_NEED_HELP_BACK ="myproject-project-log-5-1";// 需要协助-返回
	
	
	//项目-进场
	public static final String MYPROJECT_JC = "myproject-project-jc-3";//项目-进场
	
	public static final String MYPROJECT_JC_NEW = "myproject-project-jc-3-1";//项目-进场-新建
	
	public static final String MYPROJECT_JC_NEW_COMMIT = "myproject-project-jc-xinjian-1";//项目-进场-新建【提交】
	
	public static final String MYPROJECT_JC_NEW_COMMIT_TOAST = "myproject-project-jc-xinjian-1-1";//项目-进场-新建【msg-上传成功】
	
	public static final String MYPROJECT_JC_NEW_BACK = "myproject-project-jc-xinjian-2";//项目-进场-新建【返回】
	
	public static final String MYPROJECT_JC_BACK = "myproject-project-jc-3-2";//项目-进场-返回
	
	public static final String MYPROJECT_JC_NEEDASSISTANT = "myproject-project-jc-3-3";//项目-进场-需要协助
	
	public static final String MYPROJECT_JC_NEEDASSISTANT_BACK = "myproject-project-jc-3-3-1";//项目-进场-需要协助【返回】
		
	public static final String MYPROJECT_JC_DELETE ="myproject-project-jc-3-4";// 删除
	
	public static final String MYPROJECT_JC_DELETE_OK ="myproject-project-jc-3-4-1";// 删除【确定】
	
	public static final String MYPROJECT_JC_LIST = "myproject-project-jc-xiangxi-1";//项目-进场-列表
	
	public static final String MYPROJECT_JC_LIST_PICTURE = "myproject-project-jc-xiangxi-2";//项目-进场-列表-照片
	
	public static final String MYPROJECT_JC_LIST_PICTURE_BACK = "myproject-project-jc-xiangxi-3";//项目-进场-列表-照片【返回】
	
	//项目--库存表(项目-无资料列表)
	public static final String MYPROJECT_WUZILIST = "myproject-project-wuzilist-3";//项目-库存
	
	public static final String MYPROJECT_WUZILIST_BACK ="myproject-project-wuzilist-3-2";// 返回
	
	public static final String MYPROJECT_WUZILIST_ASSISTANT ="myproject-project-wuzilist-3-3";// 需要协助
	
	public static final String MYPROJECT_WUZILIST_ASSISTANT_BACK ="myproject-project-wuzilist-3-3-1";// 需要协助 返回
	
	public static final String MYPROJECT_WUZILIST_NEW ="myproject-project-wuzilist-3-1";// 新建
	
	public static final String MYPROJECT_WUZILIST_NEW_COMMIT = "myproject-project-wuzilist-xinjian-1";//项目-无资料-新建【提交】
	
	public static final String MYPROJECT_WUZILIST_NEW_COMMIT_TOAST = "myproject-project-wuzilist-xinjian-1-1";//项目-无资料-新建【msg-上传成功】
	
	public static final String MYPROJECT_WUZILIST_NEW_BACK = "myproject-project-wuzilist-xinjian-2";//项目-无资料-新建【返回】

	public static final String MYPROJECT_WUZILIST_LIST = "myproject-project-wuzilist-xiangxi-1";//项目-无资料-列表
	
	public static final String MYPROJECT_WUZILIST_LIST_EDIT = "myproject-project-wuzilist-xiangxi-2";//项目-无资料-列表-编辑
	
	public static final String MYPROJECT_WUZILIST_LIST_EDIT_SAVE = "myproject-project-wuzilist-bianji-1";//项目-无资料-列表-编辑-保存
	
	public static final String MYPROJECT_WUZILIST_LIST_EDIT_SAVE_TOAST = "myproject-project-wuzilist-bianji-1-1";//项目-无资料-列表-编辑-保存 msg-【保存成功】
	
	public static final String MYPROJECT_WUZILIST_LIST_BACK = "myproject-project-wuzilist-xiangxi-3";//项目-无资料-列表-返回
	
	
	/**
	 * This block matches the wuzilist block value for value, with "wuzioutlist" for "wuzilist" and
	 * base "4" for "3". For example, new is "wuzioutlist-4-1" where wuzilist has "wuzilist-3-1".
	 */
	public static final String MYPROJECT_WUZIOUTLIST = "myproject-project-wuzioutlist-4";//项目-出库
	
	public static final String MYPROJECT_WUZIOUTLIST_BACK = "myproject-project-wuzioutlist-4-2";//项目-出库-返回
	
	public static final String MYPROJECT_WUZIOUTLIST_NEEDASSISTANT = "myproject-project-wuzioutlist-4-3";//项目-出库-需要协助
	
	public static final String MYPROJECT_WUZIOUTLIST_NEEDASSISTANT_BACK = "myproject-project-wuzioutlist-4-3-1";//项目-出库-需要协助-返回
	
	public static final String MYPROJECT_WUZIOUTLIST_NEW = "myproject-project-wuzioutlist-4-1";//项目-出库-新建
	
	public static final String MYPROJECT_WUZIOUTLIST_NEW_COMMIT = "myproject-project-wuzioutlist-xinjian-1";//项目-出库-新建【提交】
	
	public static final String MYPROJECT_WUZIOUTLIST_NEW_COMMIT_TOAST = "myproject-project-wuzioutlist-xinjian-1-1";//项目-出库-新建【msg-上传成功】
	
	public static final String MYPROJECT_WUZIOUTLIST_NEW_BACK = "myproject-project-wuzioutlist-xinjian-2";//项目-出库-新建【返回】

	public static final String MYPROJECT_WUZIOUTLIST_LIST = "myproject-project-wuzioutlist-xiangxi-1";//项目-出库-列表
	
	public static final String MYPROJECT_WUZIOUTLIST_LIST_EDIT = "myproject-project-wuzioutlist-xiangxi-2";//项目-出库-列表-编辑
	
	public static final String MYPROJECT_WUZIOUTLIST_LIST_EDIT_SAVE = "myproject-project-wuzioutlist-bianji-1";//项目-出库-编辑-保存
	
	public static final String MYPROJECT_WUZIOUTLIST_LIST_EDIT_SAVE_TOAST = "myproject-project-wuzioutlist-bianji-1-1";//项目-出库-编辑-保存成功！
	
	public static final String MYPROJECT_WUZIOUTLIST_LIST_BACK = "myproject-project-wuzioutlist-xiangxi-3";//项目-出库-列表-返回

	//项目主界面
	public static final String MYPROJECT_PROJECT_LIST_BACK = "myproject-project-list-2";// 点击元素-我的项目
	
	/**
	 * The message screen uses "xiaoxi-1" open, "-2" back and "-3" home. Its sub-screens take the
	 * next numbers under their own segments: "xitongxiaoxi-4", "xiangmugonggao-5" and "qunliao-6",
	 * each with a "-1" back.
	 */
	public static final String MYPROJECT_PROJECT_MESSAGE = "myproject-project-xiaoxi-1";//项目主界面-消息
	
	public static final String MYPROJECT_PROJECT_MESSAGE_GOHOME = "myproject-project-xiaoxi-3";//项目主界面-消息-回到首页
	
	public static final String MYPROJECT_PROJECT_MESSAGE_BACK = "myproject-project-xiaoxi-2";//项目主界面-消息-点击返回
	
	/**
	 * About screen tails run "guanyu-1" to "-6". Recharge moves to "guanyu-chongzhi-1" to "-3",
	 * and general edit saving moves to "guanyu-bianji-1". Its success value is the sibling
	 * "bianji-2", not a "-1" child as the toast values elsewhere are.
	 */
	public static final String MYPROJECT_PROJECT_ABOUT = "myproject-project-guanyu-1";//项目主界面-关于
	
	public static final String MYPROJECT_PROJECT_ABOUT_ACCOUNT = "myproject-project-guanyu-4";//项目主界面-关于-工程账户
	
	public static final String MYPROJECT_PROJECT_ABOUT_ACCOUNT_CLOSE = "myproject-project-guanyu-4-1";//项目主界面-关于-工程账户-关闭
	
	public static final String MYPROJECT_PROJECT_ABOUT_ACCOUNT_BACK = "myproject-project-guanyu-4-2";//项目主界面-关于-工程账户-返回
		
	public static final String MYPROJECT_PROJECT_ABOUT_ACCOUNT_RECHARGE = "myproject-project-guanyu-4-3";//项目主界面-关于-工程账户-充值 
	
	public static final String MYPROJECT_PROJECT_ABOUT_ACCOUNT_RECHARGE_CLOSE = "myproject-project-guanyu-chongzhi-1";//项目主界面-关于工程账户-充值-关闭 
	
	public static final String MYPROJECT_PROJECT_ABOUT_ACCOUNT_RECHARGE_BACK = "myproject-project-guanyu-chongzhi-2";//项目主界面-关于-工程账户-充值-返回
	
	public static final String MYPROJECT_PROJECT_ABOUT_ACCOUNT_RECHARGE_OK = "myproject-project-guanyu-chongzhi-3";//项目主界面-关于-工程账户-充值-确定 
	
	public static final String MYPROJECT_PROJECT_ABOUT_GOHOME = "myproject-project-guanyu-3";//项目主界面-关于-回到首页
	
	public static final String MYPROJECT_PROJECT_ABOUT_BACK = "myproject-project-guanyu-2";//项目主界面-关于-点击返回
	
	public static final String MYPROJECT_PROJECT_ABOUT_GENNERAL = "myproject-project-guanyu-5";//项目主界面-关于-常规
	
	public static final String MYPROJECT_PROJECT_ABOUT_GENNERAL_EDIT = "myproject-project-guanyu-5-1";//项目主界面-关于-常规-编辑
	
	public static final String MYPROJECT_PROJECT_ABOUT_GENNERAL_SAVE = "myproject-project-guanyu-bianji-1";//项目主界面-关于-常规-编辑-保存
	
	public static final String MYPROJECT_PROJECT_ABOUT_GENNERAL_SAVE_OK = "myproject-project-guanyu-bianji-2";//项目主界面-关于-常规-编辑-保存成功
	
	public static final String MYPROJECT_PROJECT_ABOUT_GENNERAL_BACK = "myproject-project-guanyu-5-2";//项目主界面-关于-常规-点击返回icon
	
	public static final String MYPROJECT_PROJECT_ABOUT_EXIT = "myproject-project-guanyu-6";//项目主界面-关于-退出工程
	
	public static final String MYPROJECT_PROJECT_ABOUT_EXIT_OK = "myproject-project-guanyu-6-1";//项目主界面-关于-退出工程-确定
	
	public static final String MYPROJECT_PROJECT_ABOUT_EXIT_CANCEL = "myproject-project-guanyu-6-2";//项目主界面-关于-退出工程-取消
	
	/**
	 * Column list tails: "-1" open, "-2" back, "-3" need help, "-3-1" its back.
	 */
	public static final String MYPROJECT_PROJECT_COLUMNLIST = "myproject-project-columnlist-1";//项目主界面-栏目列表
	
	public static final String MYPROJECT_PROJECT_COLUMNLIST_BACK = "myproject-project-columnlist-2";//项目主界面-栏目列表-返回
	
	public static final String MYPROJECT_PROJECT_COLUMNLIST_NEED_HELP ="myproject-project-columnlist-3";// 需要协助
	
	public static final String MYPROJECT_PROJECT_COLUMNLIST_NEED_HELP_BACK ="myproject-project-columnlist-3-1";// 需要协助返回
	
	public static final String MYPROJECT_PROJECT_MESSAGE_GROUP_CHAT = "myproject-project-qunliao-6";//项目主界面-消息-群聊
	
	/**
	 * Emoticon is "qunliao-6-2" under the chat value "qunliao-6", and sending nests one level
	 * deeper as "qunliao-6-2-1"; back takes "qunliao-6-1".
	 */
	public static final String MYPROJECT_PROJECT_MESSAGE_GROUP_CHAT_EMOTICON = "myproject-project-qunliao-6-2";//项目主界面-消息-群聊-表情
	
	public static final String MYPROJECT_PROJECT_MESSAGE_GROUP_CHAT_EMOTICON_SEND = "myproject-project-qunliao-6-2-1";//项目主界面-消息-群聊-表情-发送
	
	public static final String MYPROJECT_PROJECT_MESSAGE_GROUP_CHAT_BACK = "myproject-project-qunliao-6-1";//项目主界面-消息-群聊-点击返回icon
	
	public static final String MYPROJECT_PROJECT_MESSAGE_PROJECT_NOTICE = "myproject-project-xiangmugonggao-5";//项目主界面-消息-工程公告
	
	public static final String MYPROJECT_PROJECT_MESSAGE_PROJECT_NOTICE_NEW = "myproject-project-xiangmugonggao-5-2";//项目主界面-消息-工程公告-新建
	
	/**
	 * Upload and its success move to "xiangmugonggao-xinjian-1" and "-1-1", off the
	 * "xiangmugonggao-5-..." numbering used by new and back.
	 */
	public static final String MYPROJECT_PROJECT_MESSAGE_PROJECT_NOTICE_NEW_UPLOAD = "myproject-project-xiangmugonggao-xinjian-1";//项目主界面-消息-工程公告-新建-上传
	
	public static final String MYPROJECT_PROJECT_MESSAGE_PROJECT_NOTICE_NEW_UPLOAD_OK = "myproject-project-xiangmugonggao-xinjian-1-1";//项目主界面-消息-工程公告-新建-上传【msg-上传成功】
	
	public static final String MYPROJECT_PROJECT_MESSAGE_PROJECT_NOTICE_BACK = "myproject-project-xiangmugonggao-5-1";//项目主界面-消息-工程公告-点击返回
	
	public static final String MYPROJECT_PROJECT_MESSAGE_SYSTEM_MESSAGE = "myproject-project-xitongxiaoxi-4";//项目主界面-消息-系统消息
	
	public static final String MYPROJECT_PROJECT_MESSAGE_SYSTEM_MESSAGE_BACK = "myproject-project-xitongxiaoxi-4-1";//项目主界面-消息-系统消息-返回
	
	//项目-联系人
	public static final String MYPROJECT_CONTACT = "myproject-project-lianxiren-1";//项目-联系人
	
	public static final String MYPROJECT_CONTACT_BACK = "myproject-project-lianxiren-2";//项目-联系人-返回
	
	public static final String MYPROJECT_CONTACT_BACKHOME = "myproject-project-lianxiren-3";//项目-联系人-回到首页
	
	public static final String MYPROJECT_CONTACT_ADDCONTACT = "myproject-project-lianxiren-4";//项目-联系人-添加联系人
	
	public static final String MYPROJECT_CONTACT_ADDCONTACT_NEXT = "myproject-project-lianxiren-4-1";//项目-联系人-添加联系人-下一步
	
	public static final String MYPROJECT_CONTACT_ADDCONTACT_NEXT_BACK = "myproject-project-lianxiren-xiayibu-4";//项目-联系人-添加联系人-下一步-返回
	
	public static final String MYPROJECT_CONTACT_ADDCONTACT_NEXT_FROMBOOK = "myproject-project-lianxiren-xiayibu-2";//项目-联系人-添加联系人-下一步-添加圈友
	
	public static final String MYPROJECT_CONTACT_ADDCONTACT_NEXT_FROMBOOK_BACK = "myproject-project-lianxiren-tongxunlu-2";//项目-联系人-添加联系人-下一步-添加圈友-返回
	
	public static final String MYPROJECT_CONTACT_ADDCONTACT_NEXT_FROMBOOK_NEXT = "myproject-project-lianxiren-tongxunlu-1";//项目-联系人-添加联系人-下一步-添加圈友-下一步
	
	public static final String MYPROJECT_CONTACT_ADDCONTACT_NEXT_FROMBOOK_NEXT_BACK = "myproject-project-lianxiren-xiayibu-5";//项目-联系人-添加联系人-下一步-添加圈友-下一步-返回
	
	public static final String MYPROJECT_CONTACT_ADDCONTACT_NEXT_FROMBOOK_NEXT_COMMIT = "myproject-project-lianxiren-xiayibu-1";//项目-联系人-添加联系人-下一步-添加圈友-下一步-提交
	
	public static final String MYPROJECT_CONTACT_ADDCONTACT_NEXT_FROMBOOK_CLICKTEL = "myproject-project-lianxiren-tongxunlu-3";//项目-联系人-添加联系人-下一步-添加圈友-点击电话
	
	public static final String MYPROJECT_CONTACT_ADDCONTACT_INPUT = "myproject-project-lianxiren-xiayibu-3";//项目-联系人-添加联系人-下一步-填写信息
	
	public static final String MYPROJECT_CONTACT_ADDCONTACT_INPUT_ADD = "myproject-project-lianxiren-shoudong-3";//项目-联系人-添加联系人-下一步-填写信息-添加
	
	public static final String MYPROJECT_CONTACT_ADDCONTACT_INPUT_COMMIT = "myproject-project-lianxiren-shoudong-1";//项目-联系人-添加联系人-下一步-填写信息-提交
	
	public static final String MYPROJECT_CONTACT_ADDCONTACT_INPUT_BACK = "myproject-project-lianxiren-shoudong-2";//项目-联系人-添加联系人-下一步-填写信息-返回
	
	public static final String MYPROJECT_CONTACT_ADDCONTACT_BACK = "myproject-project-lianxiren-4-3";//项目-联系人-添加联系人-返回
	
	public static final String MYPROJECT_CONTACT_ADDCONTACT_SELECTGROUP = "myproject-project-lianxiren-4-2";//项目-联系人-添加联系人-选择分组
	
	public static final String MYPROJECT_CONTACT_APPLYMSG = "myproject-project-lianxiren-5";//项目-联系人-申请消息
	
	public static final String MYPROJECT_CONTACT_APPLYMSG_BACK = "myproject-project-lianxiren-5-1";//项目-联系人-申请消息-点击返回
	
	/**
	 * Permission setting is "lianxiren-6" with back "6-1" and group picker "6-2". The picker's own
	 * commit and back move to "lianxiren-xuanzefenzu-1" and "-2".
	 */
	public static final String MYPROJECT_CONTACT_POWERSET = "myproject-project-lianxiren-6";//项目-联系人-权限设置
	
	public static final String MYPROJECT_CONTACT_POWERSET_BACK = "myproject-project-lianxiren-6-1";//项目-联系人-权限设置-返回
	
	public static final String MYPROJECT_CONTACT_POWERSET_SELECTGROUP = "myproject-project-lianxiren-6-2";//项目-联系人-权限设置-选择分组
	
	public static final String MYPROJECT_CONTACT_POWERSET_SELECTGROUP_BACK = "myproject-project-lianxiren-xuanzefenzu-2";//项目-联系人-权限设置-选择分组-点击返回
	
	public static final String MYPROJECT_CONTACT_POWERSET_SELECTGROUP_COMMIT = "myproject-project-lianxiren-xuanzefenzu-1";//项目-联系人-权限设置-选择分组-提交
	
	public static final String MYPROJECT_CONTACT_PERSONINFO = "myproject-project-lianxiren-7";//项目-联系人-点击个人信息
	
	public static final String MYPROJECT_CONTACT_PERSONINFO_BACK = "myproject-project-lianxiren-7-1";//项目-联系人-个人信息-返回
	
	/**
	 * Personal permission values extend "lianxiren-7-2": commit "-1", back "-2", select group
	 * "-3", set power "-4". Set power's own commit and back move to "lianxiren-shezhiquanxian-1"
	 * and "-2".
	 */
	public static final String MYPROJECT_CONTACT_PERSONINFO_POWERSET = "myproject-project-lianxiren-7-2";//项目-联系人-个人信息-权限设置
	
	public static final String MYPROJECT_CONTACT_PERSONINFO_POWERSET_BACK = "myproject-project-lianxiren-7-2-2";//项目-联系人-个人信息-权限设置-点击返回
	
	public static final String MYPROJECT_CONTACT_PERSONINFO_POWERSET_COMMIT = "myproject-project-lianxiren-7-2-1";//项目-联系人-个人信息-权限设置-提交
	
	public static final String MYPROJECT_CONTACT_PERSONINFO_POWERSET_SELECTGROUP = "myproject-project-lianxiren-7-2-3";//项目-联系人-个人信息-权限设置-点击选择分组
	
	public static final String MYPROJECT_CONTACT_PERSONINFO_POWERSET_SELECTGROUP_SETPOWER = "myproject-project-lianxiren-7-2-4";//项目-联系人-个人信息-权限设置-选择分组-设置权限
	
	public static final String MYPROJECT_CONTACT_PERSONINFO_POWERSET_SELECTGROUP_SETPOWER_BACK = "myproject-project-lianxiren-shezhiquanxian-2";//项目-联系人-个人信息-权限设置-选择分组-设置权限-点击返回
	
	public static final String MYPROJECT_CONTACT_PERSONINFO_POWERSET_SELECTGROUP_SETPOWER_COMMIT = "myproject-project-lianxiren-shezhiquanxian-1";//项目-联系人-个人信息-权限设置-选择分组-设置权限-提交
	
	//无资料
	public static final String MYPROJECT_BGIMAGES = "myproject-project-bgimages-1";//项目-无资料
	
	public static final String MYPROJECT_BGIMAGES_NEW = "myproject-project-bgimages-2";//项目-无资料-新建
	
	public static final String MYPROJECT_BGIMAGES_NEW_COMMIT = "myproject-project-bgimages-2-1";//项目-无资料-新建【提交】
	
	public static final String MYPROJECT_BGIMAGES_NEW_COMMIT_TOAST = "myproject-project-bgimages-2-1-1";//项目-无资料-新建【msg-上传成功】
	
	public static final String MYPROJECT_BGIMAGES_NEW_BACK = "myproject-project-bgimages-2-2";//项目-无资料-新建【返回】
	
	public static final String MYPROJECT_BGIMAGES_BACK = "myproject-project-bgimages-3";//项目-无资料-返回
	
	public static final String MYPROJECT_BGIMAGES_NEEDASSISTAN ="myproject-project-bgimages-5";// 需要协助
	
	public static final String MYPROJECT_BGIMAGES_NEEDASSISTAN_BACK ="myproject-project-bgimages-5-1";// 需要协助返回
	
	public static final String MYPROJECT_BGIMAGES_DELETE ="myproject-project-bgimages-4";// 删除
	
	public static final String MYPROJECT_BGIMAGES_DELETE_OK ="myproject-project-bgimages-4-1";// 删除【确定】
	
	public static final String MYPROJECT_BGIMAGES_LIST = "myproject-project-bgimages-xiangxi-1";//项目-无资料-列表
	
	public static final String MYPROJECT_BGIMAGES_LIST_PICYURE = "myproject-project-bgimages-xiangxi-2";//项目-无资料-列表-照片
	
	public static final String MYPROJECT_BGIMAGES_PICTURE_BACK = "myproject-project-bgimages-xiangxi-3";//项目-无资料-列表-照片-返回
	

	//项目全景Logo
	public static final String MYPROJECT_PROJECT_IMAGES = "myproject-project-images-1";//项目-全景
	
	public static final String MYPROJECT_PROJECT_IMAGES_NEW = "myproject-project-images-2";//项目-全景-新建
	
	public static final String MYPROJECT_PROJECT_IMAGES_NEW_UPLOAD = "myproject-project-images-2-1";//项目-全景-新建-上传
	
	public static final String MYPROJECT_PROJECT_IMAGES_NEW_UPLOAD_OK = "myproject-project-images-2-1-1";//项目-全景-新建-上传【上传】
	
	public static final String MYPROJECT_PROJECT_IMAGES_NEW_BACK = "myproject-project-images-2-2";//项目-全景-新建-返回
	
	public static final String MYPROJECT_PROJECT_IMAGES_BACK = "myproject-project-images-3";//项目-全景-返回
	
	public static final String MYPROJECT_PROJECT_IMAGES_DELATE = "myproject-project-images-4";//项目-全景-删除
	
	public static final String MYPROJECT_PROJECT_IMAGES_DELATE_OK = "myproject-project-images-4-1";//项目-全景-删除【删除】
	
	public static final String MYPROJECT_PROJECT_IMAGES_NEED_HELP ="myproject-project-images-5";// 需要协助
	
	public static final String MYPROJECT_PROJECT_IMAGES_NEED_HELP_BACK ="myproject-project-images-5-1";// 需要协助-返回
	
	public static final String MYPROJECT_PROJECT_IMAGES_DETAIL = "myproject-project-images-xiangxi-1";//项目-全景-列表-详细
	
	public static final String MYPROJECT_PROJECT_IMAGES_DETAIL_BIGIMAGE = "myproject-project-images-xiangxi-2";//项目-全景-列表-详细（点击查看大图）
	
	public static final String MYPROJECT_PROJECT_IMAGES_DETAIL_BACK = "myproject-project-images-xiangxi-3";//项目-全景-列表-详细（点击返回）
	
	
}
