/*
 * Maps a dotted function name sent from a web page, such as popup.toast, to a new BaseCommand
 * subclass instance that will handle it. One lazily created factory is shared through getInstance.
 * createCommand compares the name against the string constants in a chain of equals checks. It
 * returns a fresh command on each call, or null for a name it does not handle. The returned
 * command has no name, parameters, WebView or Handler set yet, and the factory keeps no per-call
 * state.
 */
package com.obrivia;

import com.obrivia.command.business.CommandBusinessApplyAddContacts;
import com.obrivia.command.business.CommandBusinessApplyChat;
import com.obrivia.command.business.CommandBusinessApplyPersonalData;
import com.obrivia.command.business.CommandBusinessChoiceDate;
import com.obrivia.command.business.CommandBusinessChoiceDateRange;
import com.obrivia.command.business.CommandBusinessCloseWeb;
import com.obrivia.command.business.CommandBusinessImagesBrowser;
import com.obrivia.command.business.CommandBusinessKeyWordBack;
import com.obrivia.command.business.CommandBusinessShare;
import com.obrivia.command.business.CommandBusinessShowUserInfo;
import com.obrivia.command.business.CommandBussinessBaiDuLocation;
import com.obrivia.command.business.CommandBussinessCreateCall;
import com.obrivia.command.business.CommandBussinessGETLOCATION;
import com.obrivia.command.business.CommandBussinessGetValue;
import com.obrivia.command.business.CommandBussinessOpenDoc;
import com.obrivia.command.business.CommandBussinessScanner;
import com.obrivia.command.business.CommandBussinessSelectGroup;
import com.obrivia.command.business.CommandBussinessSetValue;
import com.obrivia.command.business.CommandBussinessUploadFiles;
import com.obrivia.command.company.CommandCompanyAddressBookChoiceUser;
import com.obrivia.command.device.CommandDeviceHeadingCode;
import com.obrivia.command.device.CommandDeviceHotspotMessage;
import com.obrivia.command.device.CommandDeviceInfo;
import com.obrivia.command.initiator.CommandInitiatorAcquireNetworkType;
import com.obrivia.command.initiator.CommandInitiatorDetectionIsInstall;
import com.obrivia.command.initiator.CommandInitiatorStartThirdApply;
import com.obrivia.command.initiator.CommandInitiatorWapBrowserIncident;
import com.obrivia.command.navigation.CommandNavigationSetIcon;
import com.obrivia.command.navigation.CommandNavigationSetLeft;
import com.obrivia.command.navigation.CommandNavigationSetRight;
import com.obrivia.command.navigation.CommandNavigationSetTitle;
import com.obrivia.command.navigation.CommandNavigationTouch_Off_Close;
import com.obrivia.command.navigation.CommandNavigationTouch_On_Open;
import com.obrivia.command.phone.CommandPhone;
import com.obrivia.command.popup.CommandPopupActionSheet;
import com.obrivia.command.popup.CommandPopupAlert;
import com.obrivia.command.popup.CommandPopupConfirm;
import com.obrivia.command.popup.CommandPopupHidePreloader;
import com.obrivia.command.popup.CommandPopupModal;
import com.obrivia.command.popup.CommandPopupPrompt;
import com.obrivia.command.popup.CommandPopupShowPreloader;
import com.obrivia.command.popup.CommandPopupToast;
import com.obrivia.command.popup.CommandPopupVibrate;
import com.obrivia.command.uicontrol.CommandUIControlInputBox;
import com.obrivia.command.uicontrol.CommandUIControlSpinner;
import com.obrivia.command.uicontrol.CommandUIForbiddenPullDownRefresh;
import com.obrivia.command.uicontrol.CommandUIForbiddenPullUpRefresh;
import com.obrivia.command.uicontrol.CommandUIPackUpPullDown;
import com.obrivia.command.uicontrol.CommandUIPackUpPullUp;
import com.obrivia.command.uicontrol.CommandUIStartPullDownRefresh;
import com.obrivia.command.uicontrol.CommandUIStartPullUpRefresh;
import com.obrivia.command.uicontrol.CommandUITopProgressColour;
import com.obrivia.command.vessel.CommandVesselInfo;
import com.obrivia.command.vessel.CommandVesselLogout;
import com.obrivia.command.vessel.CommandVesselNotLogInCode;

public class CommandFactory {

    /**
     * Double-checked locking. The first check, made without the lock, avoids locking once the
     * instance exists. The second check, inside the lock, stops two threads that both saw null
     * from creating two factories. This relies on instance being volatile, so that no thread sees
     * a reference to a partly built object.
     */
    public static CommandFactory getInstance() {
        if (instance == null)
            //执行同步锁定实例化命令工厂
            synchronized (CommandFactory.class) {
                if (instance == null)
                    instance = new CommandFactory();
            }
        return instance;
    }

    /**
     * Builds a new command on every call, so two requests with the same name never share
     * parameters or call ids. fun_name must not be null, because equals is called on it. Matching
     * is exact and case-sensitive, so Popup.toast or a name with surrounding spaces yields null.
     * The first branch that matches wins and skips all later checks.
     */
    public BaseCommand createCommand(String fun_name) {
        // Stays null when no branch assigns it, which is how unhandled names reach the caller.
        BaseCommand command = null;
        /** vessel info **/
        if (fun_name.equals(VESSEL_GET_VESSEL_INFO))
            command = new CommandVesselInfo();
            /** vessel loginCode **/
        else if (fun_name.equals(VESSEL_GET_VESSEL_NOT_LOG_IN_CODE))
            command = new CommandVesselNotLogInCode();
            /** vessel loginout  **/
        else if (fun_name.equals(VESSEL_GET_VESSEL_LOGOUT))
            command = new CommandVesselLogout();
            /** device info **/
        else if (fun_name.equals(DEVICE_GET_DEVICE_INFO))
            command = new CommandDeviceInfo();
            /** device action **/
        else if (fun_name.equals(DEVICE_GET_DEVICE_HEADING_CODE))
            command = new CommandDeviceHeadingCode();
            /** device get hot spot message **/
        else if (fun_name.equals(DEVICE_GET_DEVICE_HOTSPOT_MESSAGE))
            command = new CommandDeviceHotspotMessage();
            /** initiator check app install**/
        else if (fun_name.equals(INITIATOR_GET_INITIATOR_DETECTION_IS_INSTALL))
            command = new CommandInitiatorDetectionIsInstall();
            /** initiator start app**/
        else if (fun_name.equals(INITIATOR_GET_INITIATOR_START_THIRD_APPLY))
            command = new CommandInitiatorStartThirdApply();
            /** initiator get networkType**/
        else if (fun_name.equals(INITIATOR_GET_INITIATOR_ACQUIRE_NETWORK_TYPE))
            command = new CommandInitiatorAcquireNetworkType();
            /**  initiator wap_browser_incident **/
        else if (fun_name.equals(INITIATOR_GET_INITIATOR_WAP_BROWSER_INCIDENT))
            command = new CommandInitiatorWapBrowserIncident();
            /**  popup alert **/
        else if (fun_name.equals(POPUP_GET_POPUP_ALERT))
            command = new CommandPopupAlert();
            /**  popup confirm **/
        else if (fun_name.equals(POPUP_GET_POPUP_CONFIRM))
            command = new CommandPopupConfirm();
            /**  popup prompt **/
        else if (fun_name.equals(POPUP_GET_POPUP_PROMPT))
            command = new CommandPopupPrompt();
            /**  popup vibrate **/
        else if (fun_name.equals(POPUP_GET_POPUP_VIBRATE))
            command = new CommandPopupVibrate();
            /**  popup ShowPreloader **/
        else if (fun_name.equals(POPUP_GET_POPUP_SHOWPRELOADER))
            command = new CommandPopupShowPreloader();
            /**  CommandPopupHidePreloader **/
        else if (fun_name.equals(POPUP_GET_POPUP_HIDEPRELOADER))
            command = new CommandPopupHidePreloader();
            /**  popup toast **/
        else if (fun_name.equals(POPUP_GET_POPUP_TOAST))
            command = new CommandPopupToast();
            /** popup ACTIONSHEET **/
        else if (fun_name.equals(POPUP_GET_POPUP_ACTIONSHEET))
            command = new CommandPopupActionSheet();
            /** popup modals **/
        else if (fun_name.equals(POPUP_GET_POPUP_MODAL))
            command = new CommandPopupModal();
            /**  map lcocation **/
        else if (fun_name.equals(MAP_GET_MAP_ACQUIRE_LOCATION))
            command = new CommandBussinessGETLOCATION();
            /**  map baiduMap **/
        else if (fun_name.equals(MAP_GET_MAP_OPEN_MAP_CHOICE_LOCATION))
            command = new CommandBussinessBaiDuLocation();
            /**  accelerator get_accelerator_shark_off 没有对应命令 **/
        else if (!fun_name.equals(ACCELERATOR_GET_ACCELERATOR_SHARK_OFF)) {
            // Reached only when the name matched none of the vessel, device, initiator, popup or
            // map branches above and is not accelerator.start_shark_off. That name therefore skips
            // this whole block with command still null. Inside, the two bounce names and
            // company_address_book.select_group or .chat return null at once. Names that match
            // nothing here also leave command null.
            if (fun_name.equals(BUSINESS_APPLY_GET_BUSINESS_APPLY_PERSONAL_DATA))
                command = new CommandBusinessApplyPersonalData();
            else if (fun_name.equals(BUSINESS_APPLY_GET_BUSINESS_APPLY_CHAT))
                command = new CommandBusinessApplyChat();
            else if (fun_name.equals(BUSINESS_APPLY_GET_BUSINESS_APPLY_ADD_CONTACTS))
                command = new CommandBusinessApplyAddContacts();
            else if (fun_name.equals(BUSINESS_GET_BUSINESS_SHARE))
                command = new CommandBusinessShare();
            else if (fun_name.equals(BUSINESS_GET_BUSINESS_UPLOADING_FILES))
                command = new CommandBussinessUploadFiles();
            else if (fun_name.equals(BUSINESS_GET_BUSINESS_IMAGES_BROWSER))
                command = new CommandBusinessImagesBrowser();
            else if (fun_name.equals(BUSINESS_GET_BUSINESS_CHOICE_DATE))
                command = new CommandBusinessChoiceDate();
            else if (fun_name.equals(BUSINESS_GET_BUSINESS_CHOICE_DATE_RANGE))
                command = new CommandBusinessChoiceDateRange();
            else if (fun_name.equals(BUSINESS_GET_BUSINESS_PULL_DOWN_CONTROL))
                command = new CommandUIControlSpinner();
            else if (fun_name.equals(BUSINESS_SHOW_USERINFO))
                command = new CommandBusinessShowUserInfo();
            else if (fun_name.equals(PHONE_GET_PHONE))
                command = new CommandPhone();
            else if (fun_name.equals(UI_CONTROL_GET_UI_INPUT_BOX))
                command = new CommandUIControlInputBox();
            else if (fun_name.equals(UI_CONTROL_GET_UI_SET_TOP_PROGRESS_COLOUR))
                command = new CommandUITopProgressColour();
            else if (fun_name.equals(UI_CONTROL_GET_UI_START_PULL_DOWN_REFRESH))
                command = new CommandUIStartPullDownRefresh();
            else if (fun_name.equals(UI_CONTROL_GET_UI_PACK_UP_PULL_DOWN))
                command = new CommandUIPackUpPullDown();
            else if (fun_name.equals(UI_CONTROL_GET_UI_FORBIDDEN_PULL_DOWN_REFRESH))
                command = new CommandUIForbiddenPullDownRefresh();
            else if (fun_name.equals(UI_CONTROL_GET_UI_START_PULL_UP_REFRESH))
                command = new CommandUIStartPullUpRefresh();
            else if (fun_name.equals(UI_CONTROL_GET_UI_PACK_UP_PULL_UP))
                command = new CommandUIPackUpPullUp();
            else if (fun_name.equals(UI_CONTROL_GET_UI_FORBIDDEN_PULL_UP_REFRESH))
                command = new CommandUIForbiddenPullUpRefresh();
            else if (fun_name.equals(UI_CONTROL_GET_UI_START_BOUNCE) || fun_name.equals(UI_CONTROL_GET_UI_FORBIDDEN_BOUNCE))
                return null;
            else if (fun_name.equals(CODE_SCANNER_GET_CODE_SCANNER))
                command = new CommandBussinessScanner();
            else if (fun_name.equals(COMPANY_ADDRESS_BOOK_GET_COMPANY_ADDRESS_BOOK_CHOICE_USER))
                command = new CommandCompanyAddressBookChoiceUser();
            else if (fun_name.equals(COMPANY_ADDRESS_BOOK_GET_COMPANY_ADDRESS_BOOK_CHOICE_GROUP) || fun_name.equals(COMPANY_ADDRESS_BOOK_GET_COMPANY_ADDRESS_BOOK_CREATE_CHAT))
                return null;
            else if (fun_name.equals(NAVIGATION_GET_NAVIGATION_SET_LEFT))
                command = new CommandNavigationSetLeft();
            else if (fun_name.equals(NAVIGATION_GET_NAVIGATION_SET_RIGHT))
                command = new CommandNavigationSetRight();
            else if (fun_name.equals(NAVIGATION_GET_NAVIGATION_SET_TITLE))
                command = new CommandNavigationSetTitle();
            else if (fun_name.equals(NAVIGATION_GET_NAVIGATION_SET_ICON))
                command = new CommandNavigationSetIcon();
            else if (fun_name.equals(NAVIGATION_GET_NAVIGATION_TOUCH_OFF_CLOSE))
                command = new CommandNavigationTouch_Off_Close();
            else if (fun_name.equals(NAVIGATION_GET_NAVIGATION_TOUCH_ON_OPEN))
                command = new CommandNavigationTouch_On_Open();
            else if (fun_name.equals(BUISNESS_BUISNESS_SET_KEY_BACK))
                command = new CommandBusinessKeyWordBack();
            else if (fun_name.equals(BUSSINESS_BUISNESS_CLOSE_WEB))
                command = new CommandBusinessCloseWeb();
            else if (fun_name.equals(BUSSINESS_BUISNESS_OPEN_DOC))
                command = new CommandBussinessOpenDoc();
            else if (fun_name.equals(BUSSINESS_BUISNESS_SET_VALUE))
                command = new CommandBussinessSetValue();
            else if (fun_name.equals(BUSSINESS_BUISNESS_GET_VALUE))
                command = new CommandBussinessGetValue();
            else if (fun_name.equals(BUSSINESS_BUISNESS_CREATE_CALL))
                command = new CommandBussinessCreateCall();
            else if (fun_name.equals(BUSSINESS_BUISNESS_SELECT_GROUP))
                command = new CommandBussinessSelectGroup();
        }
        // Null comes back for five listed names and for any unlisted name. The five are
        // accelerator.start_shark_off, the two bounce controls, and
        // company_address_book.select_group and .chat. The return value alone does not say which
        // case occurred.
        return command;
    }

    /**
     * Each name is a feature prefix, a dot and an action. Because createCommand compares with
     * equals, each value must match the page's string exactly; the three vessel names are checked
     * first in the chain.
     */
    private static final String VESSEL_GET_VESSEL_INFO = "vessel.get_vessel_info"; //获取容器信息
    /**
     * The string the page sends is vessel.get_sso_code, and it builds CommandVesselNotLogInCode.
     */
    private static final String VESSEL_GET_VESSEL_NOT_LOG_IN_CODE = "vessel.get_sso_code";//获取SSOcode信息
    private static final String VESSEL_GET_VESSEL_LOGOUT = "vessel.logout";//loginOut
    /**
     * device.get_device_info and the next two device names are all matched in the first block of
     * createCommand.
     */
    private static final String DEVICE_GET_DEVICE_INFO = "device.get_device_info";//获取设备信息
    private static final String DEVICE_GET_DEVICE_HEADING_CODE = "device.get_heading_code";//获取 code
    /**
     * The string the page sends is device.get_wifi_message, and CommandDeviceHotspotMessage
     * answers it.
     */
    private static final String DEVICE_GET_DEVICE_HOTSPOT_MESSAGE = "device.get_wifi_message";//获取 wifi 相关信息
    /**
     * The four initiator names, check_app_installed, start_app, get_network_type and
     * wap_browser_incident, are matched in the first block. Each builds its own Initiator command.
     */
    private static final String INITIATOR_GET_INITIATOR_DETECTION_IS_INSTALL = "initiator.check_app_installed";//检查应用是否安装
    private static final String INITIATOR_GET_INITIATOR_START_THIRD_APPLY = "initiator.start_app";//启动第三方
    private static final String INITIATOR_GET_INITIATOR_ACQUIRE_NETWORK_TYPE = "initiator.get_network_type";//网络
    private static final String INITIATOR_GET_INITIATOR_WAP_BROWSER_INCIDENT = "initiator.wap_browser_incident";//WapBrowserIncident
    /**
     * The nine popup names, from alert through modal, are all matched in the first block, each
     * with its own Popup command class.
     */
    private static final String POPUP_GET_POPUP_ALERT = "popup.alert";//获取alert
    private static final String POPUP_GET_POPUP_CONFIRM = "popup.confirm";//获取confirm
    private static final String POPUP_GET_POPUP_PROMPT = "popup.prompt";//获取prompt
    private static final String POPUP_GET_POPUP_VIBRATE = "popup.vibrate";//获取vibrate
    /**
     * show_loading and hide_loading map to CommandPopupShowPreloader and
     * CommandPopupHidePreloader, so loading-indicator requests go by the preloader names on the
     * Java side.
     */
    private static final String POPUP_GET_POPUP_SHOWPRELOADER = "popup.show_loading";//获取Preloader
    private static final String POPUP_GET_POPUP_HIDEPRELOADER = "popup.hide_loading";//获取CommandPopupHidePreloader
    private static final String POPUP_GET_POPUP_TOAST = "popup.toast";//获取 toast
    private static final String POPUP_GET_POPUP_ACTIONSHEET = "popup.actionsheet"; //AKCTIONSHEET
    private static final String POPUP_GET_POPUP_MODAL = "popup.modal"; //modal
    /**
     * map.get_location builds CommandBussinessGETLOCATION and map.open_map builds
     * CommandBussinessBaiDuLocation; both are the last branches of the first block.
     */
    private static final String MAP_GET_MAP_ACQUIRE_LOCATION = "map.get_location"; //location
    private static final String MAP_GET_MAP_OPEN_MAP_CHOICE_LOCATION = "map.open_map"; //baiduMap
    /**
     * Used only in the negated test in createCommand. A request with this name skips the whole
     * second block and gets null, while any other unmatched name goes on into that block.
     */
    private static final String ACCELERATOR_GET_ACCELERATOR_SHARK_OFF = "accelerator.start_shark_off"; //get_accelerator_shark_off
    /**
     * The three business.apply names build PersonalData, Chat and AddContacts commands.
     * select_users is the one that maps to CommandBusinessApplyAddContacts.
     */
    private static final String BUSINESS_APPLY_GET_BUSINESS_APPLY_PERSONAL_DATA = "business.apply.get_personal_data";//获取个人信息
    private static final String BUSINESS_APPLY_GET_BUSINESS_APPLY_CHAT = "business.apply.chat";//获取进入聊天
    private static final String BUSINESS_APPLY_GET_BUSINESS_APPLY_ADD_CONTACTS = "business.apply.select_users";//select_users
    private static final String BUSINESS_GET_BUSINESS_SHARE = "business.share";//分享
    /**
     * business.upload_files builds CommandBussinessUploadFiles, and business.browser_images builds
     * CommandBusinessImagesBrowser.
     */
    private static final String BUSINESS_GET_BUSINESS_UPLOADING_FILES = "business.upload_files";//上传文件
    private static final String BUSINESS_GET_BUSINESS_IMAGES_BROWSER = "business.browser_images";//图片浏览
    /**
     * select_date and select_date_range map to separate commands, CommandBusinessChoiceDate and
     * CommandBusinessChoiceDateRange.
     */
    private static final String BUSINESS_GET_BUSINESS_CHOICE_DATE = "business.select_date";//选择时间
    private static final String BUSINESS_GET_BUSINESS_CHOICE_DATE_RANGE = "business.select_date_range";//选择时间区间
    /**
     * Handled by CommandUIControlSpinner from the uicontrol package, even though the name carries
     * the business prefix.
     */
    private static final String BUSINESS_GET_BUSINESS_PULL_DOWN_CONTROL = "business.show_list_choice";//显示列表选择
    private static final String BUSINESS_SHOW_USERINFO = "business.show_userinfo";//显示一个用户
    /**
     * phone.call is the only name with the phone prefix, and it builds CommandPhone.
     */
    private static final String PHONE_GET_PHONE = "phone.call";//拨打电话
    /**
     * input_box builds CommandUIControlInputBox, and set_top_progress_colour builds
     * CommandUITopProgressColour.
     */
    private static final String UI_CONTROL_GET_UI_INPUT_BOX = "ui_control.input_box";//input_box
    private static final String UI_CONTROL_GET_UI_SET_TOP_PROGRESS_COLOUR = "ui_control.set_top_progress_colour";//set_top_progress_colour
    /**
     * The pull-down and pull-up controls come in two sets of three names: start, pack_up and
     * forbidden. Each name maps to the UI command class of the matching shape, for example
     * start_pull_up_refresh to CommandUIStartPullUpRefresh.
     */
    private static final String UI_CONTROL_GET_UI_START_PULL_DOWN_REFRESH = "ui_control.start_pull_down_refresh";//start_pull_down_refresh
    private static final String UI_CONTROL_GET_UI_PACK_UP_PULL_DOWN = "ui_control.pack_up_pull_down";//pack_up_pull_down
    private static final String UI_CONTROL_GET_UI_FORBIDDEN_PULL_DOWN_REFRESH = "ui_control.forbidden_pull_down_refresh";//forbidden_pull_down_refresh
    private static final String UI_CONTROL_GET_UI_START_PULL_UP_REFRESH = "ui_control.start_pull_up_refresh";//start_pull_up_refresh
    private static final String UI_CONTROL_GET_UI_PACK_UP_PULL_UP = "ui_control.pack_up_pull_up";//pack_up_pull_up
    /**
     * Both bounce names are recognised only so that createCommand returns null for them; neither
     * builds a command.
     */
    private static final String UI_CONTROL_GET_UI_START_BOUNCE = "ui_control.start_bounce";//start_bounce
    private static final String UI_CONTROL_GET_UI_FORBIDDEN_BOUNCE = "ui_control.forbidden_bounce";//forbidden_bounce
    private static final String UI_CONTROL_GET_UI_FORBIDDEN_PULL_UP_REFRESH = "ui_control.forbidden_pull_up_refresh";//forbidden_pull_up_refresh
    /**
     * select_company_user builds CommandCompanyAddressBookChoiceUser. The other two names under
     * this prefix return null.
     */
    private static final String COMPANY_ADDRESS_BOOK_GET_COMPANY_ADDRESS_BOOK_CHOICE_USER = "company_address_book.select_company_user";//select_company_user
    /**
     * Distinct from business.apply.select_group further down, which builds
     * CommandBussinessSelectGroup; this name returns null.
     */
    private static final String COMPANY_ADDRESS_BOOK_GET_COMPANY_ADDRESS_BOOK_CHOICE_GROUP = "company_address_book.select_group";//select_group
    private static final String COMPANY_ADDRESS_BOOK_GET_COMPANY_ADDRESS_BOOK_CREATE_CHAT = "company_address_book.chat";//create_chat
    /**
     * code_scanner.scan builds CommandBussinessScanner.
     */
    private static final String CODE_SCANNER_GET_CODE_SCANNER = "code_scanner.scan";//scanner
    /**
     * The six navigation names each build their own Navigation command. close_nav maps to
     * CommandNavigationTouch_Off_Close and show_nav to CommandNavigationTouch_On_Open.
     */
    private static final String NAVIGATION_GET_NAVIGATION_SET_LEFT = "navigation.set_left_buttons";//set_left_buttons
    private static final String NAVIGATION_GET_NAVIGATION_SET_RIGHT = "navigation.set_right_buttons";//set_right_buttons
    private static final String NAVIGATION_GET_NAVIGATION_SET_TITLE = "navigation.set_title";//set_title
    private static final String NAVIGATION_GET_NAVIGATION_SET_ICON = "navigation.set_icon";//set_icon
    private static final String NAVIGATION_GET_NAVIGATION_TOUCH_OFF_CLOSE = "navigation.close_nav";//touch_off_close
    private static final String NAVIGATION_GET_NAVIGATION_TOUCH_ON_OPEN = "navigation.show_nav";//touch_on_open
    /**
     * Carries the navigation prefix but is handled by CommandBusinessKeyWordBack from the business
     * package, and is checked after the six navigation names.
     */
    private static final String BUISNESS_BUISNESS_SET_KEY_BACK = "navigation.set_key_back";//set_key_back
    /**
     * vessel.close_window is checked in the second block rather than with the vessel names at the
     * top, and it builds CommandBusinessCloseWeb.
     */
    private static final String BUSSINESS_BUISNESS_CLOSE_WEB = "vessel.close_window";//close_window
    /**
     * business.open_doc builds CommandBussinessOpenDoc.
     */
    private static final String BUSSINESS_BUISNESS_OPEN_DOC = "business.open_doc";//open_doc
    /**
     * store.set_value and store.get_value build CommandBussinessSetValue and
     * CommandBussinessGetValue; they are the only names with the store prefix.
     */
    private static final String BUSSINESS_BUISNESS_SET_VALUE = "store.set_value";// WebView 存储数据
    private static final String BUSSINESS_BUISNESS_GET_VALUE = "store.get_value";// WebView 读取存储数据
    private static final String BUSSINESS_BUISNESS_GET_LOCATION = "map.get_location";//get_location
    /**
     * call_message.create is the only name with the call_message prefix, and it builds
     * CommandBussinessCreateCall.
     */
    private static final String BUSSINESS_BUISNESS_CREATE_CALL = "call_message.create";//create_call
    /**
     * Last check in the chain. This name builds a command, unlike
     * company_address_book.select_group, which returns null.
     */
    private static final String BUSSINESS_BUISNESS_SELECT_GROUP = "business.apply.select_group";//select_group


    /**
     * Written once under the class lock in getInstance and read without it. volatile makes the
     * fully built factory visible to other threads.
     */
    private static volatile CommandFactory instance;
}
