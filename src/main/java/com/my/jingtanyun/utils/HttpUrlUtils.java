/*
 * Collects the server addresses the app's network code calls: login, registration and account
 * settings under the User API, project, member, site and record handling under the Project API,
 * and pages shown in a web view. Every address is a public static final String set from a literal,
 * so it is a compile-time constant that callers read directly and that is copied into each place
 * it is used. The three status codes beside them are plain mutable ints rather than constants.
 */
package com.my.jingtanyun.utils;

public class HttpUrlUtils {
    /**
     * These codes are public static but not final, so any code can reassign them and every later
     * comparison sees the new value; being non-final they also cannot serve as case labels in a
     * switch.
     */
    public static int HTTP_200 = 200;
    public static int HTTP_402 = 402;
    public static int HTTP_403 = 403;

    /**
     * This one sits under the Common API, which is a different path from setting_backup_url
     * further down even though both end in the same method name.
     */
    public static final String update_launch_banner = "http://cloud.example:80/api/Common/setting";

    //后台接口
    public static final String login_url = "http://cloud.example:80/api/User/login";
    /**
     * All User and Project API addresses repeat the same scheme, host and explicit port 80 with no
     * shared base constant, so pointing the app at another server means editing every string here.
     */
    public static final String get_user_info_url = "http://cloud.example:80/api/User/index";
    public static final String sendSms_url = "http://cloud.example:80/api/User/sendSms";
    public static final String register_url = "http://cloud.example:80/api/User/register";
    public static final String resetPassword_url = "http://cloud.example:80/api/User/resetPassword";
    public static final String edit_user_url = "http://cloud.example:80/api/User/editInfo";//设置->账号信息

    //app下载上传接口
    public static final String file_upload_url = "http://cloud.example:80/api/User/upload";

    public static final String get_region_url = "http://cloud.example:80/api/Project/regions";
    public static final String get_product_type_url = "http://cloud.example:80/api/Project/productType";
    public static final String get_collect_options_url = "http://cloud.example:80/api/Project/collectOptions";
    public static final String get_create_project_url = "http://cloud.example:80/api/Project/createProject";
    public static final String find_project_url = "http://cloud.example:80/api/Project/findProject";
    public static final String project_detail_url = "http://cloud.example:80/api/Project/projectDetail";
    public static final String device_demarcate_param_url = "http://cloud.example:80/api/Project/getDeviceDemarcateParam";
    public static final String edit_project_url = "http://cloud.example:80/api/Project/editProject";
    public static final String get_new_version="http://cloud.example:80/api/User/getNewVersion";//升级app信息
    public static final String setting_backup_url="http://cloud.example:80/api/User/setting";
    public static final String j_project_list_url="http://cloud.example:80/api/Project/joinProjects";//加入的工程列表
    public static final String c_project_list_url="http://cloud.example:80/api/Project/myProjects";//我创建的工程列表
    public static final String join_project_url="http://cloud.example:80/api/Project/joinProject";//加入工程
    public static final String out_project_url="http://cloud.example:80/api/Project/outProject";//退出项目

    public static final String members_list_url="http://cloud.example:80/api/Project/members";//工程成员列表
    public static final String member_delete_url="http://cloud.example:80/api/Project/removeMember";

    public static final String create_site_url="http://cloud.example:80/api/Project/createSite";//新增孔位
    public static final String site_delete_url="http://cloud.example:80/api/Project/delSite";//删除孔位
    public static final String sites_list_url="http://cloud.example:80/api/Project/sites";//孔位列表
    public static final String add_more_site_url="http://cloud.example:80/api/Project/addMoreSite";//批量添加孔位
    public static final String project_delete_url="http://cloud.example:80/api/Project/delProject";//删除项目
    public static final String record_list_url="http://cloud.example:80/api/Project/records";//原始记录列表
    public static final String record_delete_url="http://cloud.example:80/api/Project/delRecord";//删除原始记录

    public static final String record_file_list_url="http://cloud.example:80/api/Project/recordDatas";//文件夹列表
    public static final String file_delete_url="http://cloud.example:80/api/Project/delRecordData";//删除原始记录文件
    public static final String add_record="http://cloud.example:80/api/Project/addRecord";//添加记录
    public static final String add_record_data="http://cloud.example:80/api/Project/addRecordData";//添加记录文件
    public static final String stop_record_work="http://cloud.example:80/api/Project/finishSiteRecords";//完成孔位记录
    public static final String merge_to_project_url="http://cloud.example:80/api/Project/importToProject";//合并数据

    public static final String get_not_read_message_num="http://cloud.example:80/api/User/getNotReadMessageNum";//获取未读消息数量
    public static final String user_news="http://cloud.example:80/api/User/news";//获取消息通知列表
    public static final String edit_user_password="http://cloud.example:80/api/User/editPwd";//修改密码
    public static final String del_user_news="http://cloud.example:80/api/User/delNew";//删除信息
    public static final String deal_user_news="http://cloud.example:80/api/User/dealNew";//标记为已读
    public static final String feedback="http://cloud.example:80/api/User/feedback";//意见反馈
    public static final String help_list_url="http://cloud.example:80/api/User/help";//帮助列表
    /**
     * This is the same address as edit_user_url above, so the two constants must be changed
     * together or the screens that use them will post to different places.
     */
    public static final String edit_user_info="http://cloud.example:80/api/User/editInfo";//修改基本信息
    public static final String company_list="http://cloud.example:80/api/User/company";//公司列表
    public static final String company_authentication="http://cloud.example:80/api/User/companyAuthentication";//企业认证

    //webView地址

    public static final String agreement_url = "http://cloud.example/webview/index/agreement";
    /**
     * The web view pages use the same host but no explicit port and no api path, so they are
     * reached through a different route than the endpoints above.
     */
    public static final String private_policy_url = "http://cloud.example/webview/index/policy";
    public static final String discover_url = "http://cloud.example/webview/index";
    /**
     * The string ends in an open id query parameter that the caller completes: appending id 12
     * gives an address ending in help?id=12, while using it unchanged sends an empty id.
     */
    public static final String help_detail_url = "http://cloud.example/webview/index/help?id=";
}
