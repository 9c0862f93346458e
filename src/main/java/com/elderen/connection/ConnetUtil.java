/*
 * Builds the server addresses the app calls from one base URL, taken from the system property
 * elderen.server or from a default. Most constants join that base with a fixed endpoint path
 * through concat while the class initializes, and one block holds bare paths with no host.
 * getFileUrlPath is the only builder that runs at call time, adding a file name to the picture
 * download base.
 */
package com.elderen.connection;

import android.support.annotation.NonNull;

/**
 * Title: ConnetUtil.java
 * 说明：连接辅助类
 */

public class ConnetUtil {

    /**
     * These three fields are not final, and they are read while the class initializes. Every
     * concat constant below captures the value at that moment, so a later reassignment only
     * affects code that reads the field directly. No trailing slash here, because every appended
     * path starts with one.
     */
    public static String HTTPS_SERVER_MAIN = System.getProperty("elderen.server", "https://server.example");
    /**
     * Static fields initialize in textual order, so HTTPS_SERVER_MAIN must stay declared first; if
     * it moved below these lines, they would read null, and concat would build addresses starting
     * with the text "null". ConstHtmlUtil appends page names such as "/micro.html" to this and
     * tests URLs against it plus "/".
     */
    public static String HTML_URL = HTTPS_SERVER_MAIN;
    /**
     * Keeps a trailing slash because ConstHtmlUtil puts the zip name straight after it, so version
     * v gives the base, then "/sbce-h5-v.zip".
     */
    public static String HTML_URL_ZIP = HTTPS_SERVER_MAIN + "/";

    /**
     * Not final, so getFileUrlPath reads whatever value it holds at the moment of the call.
     */
    public static String URL_FILE = concat(HTTPS_SERVER_MAIN, "/sbce/download/picture/");

    // 首页信息
    public static final String INDEXINFO = concat(HTTPS_SERVER_MAIN, "/index/indexInfo");
    // 获取轮播
    public static final String GET_APP_CAROUS_LIST = concat(HTTPS_SERVER_MAIN, "/index/getAppCarousList");
    // 密码登录
    public static final String PASSWORD_LOGIN = concat(HTTPS_SERVER_MAIN, "/user/login/passwordLogin");
    // 短信登录
    public static final String MSG_LOGIN = concat(HTTPS_SERVER_MAIN, "/user/login/msgLogin");
    // 验证码
    public static final String GET_SMG_CODE = concat(HTTPS_SERVER_MAIN, "/user/login/getSmgCode");

    // 老客列表
    public static final String OLD_CUSTOMER_LIST = concat(HTTPS_SERVER_MAIN, "/product/declaration/oldCustomerList");
    // 老客详细信息
    public static final String FIND_DECLARATION_INFO_BY_CUSTOMER = concat(HTTPS_SERVER_MAIN, "/product/declaration/findDeclarationInfoByCustomer");

    // 老客卡信息
    public static final String FIND_BANK_CARD_INFO_BY_CUSTOMER = concat(HTTPS_SERVER_MAIN, "/product/declaration/findBankCardInfoByCustomer");

    // 新增/修改银行卡信息
    public static final String INSERT_BANK_CARD = concat(HTTPS_SERVER_MAIN, "/product/declaration/insertBankCard");

    // 申报产品
    public static final String SUBMIT_ORDER = concat(HTTPS_SERVER_MAIN, "/product/declaration/submitOrder");

    /**
     * From here down to GET_PRODUCT_DETAIL_INFO the values are bare paths without a host, unlike
     * the constants above, so a caller has to put a server base in front of them, for example with
     * concat or with the base-URL request methods of ApiStores.
     */
    public static final String EXIT_LOGIN = "/user/login/exitLogin";

    /**
     * The radar paths mostly come in top and list pairs under one prefix, e.g.
     * recordShareIndex/top with recordShareIndex/recordShareList.
     */
    public static final String RADAR_INDEX = "/sbce/market/radar/index";

    public static final String RECORD_READ_INDEX = "/sbce/market/radar/recordReadIndex";

    public static final String RECORD_SHARE_INDEX_TOP = "/sbce/market/radar/recordShareIndex/top";

    public static final String RECORD_SHARE_INDEX_LIST = "/sbce/market/radar/recordShareIndex/recordShareList";

    public static final String RECORD_SHARE_DETAILS_TOP = "/sbce/market/radar/recordShareInfoByInfoId/top";

    public static final String RECORD_SHARE_DETAILS_LIST = "/sbce/market/radar/recordShareListByInfoId/list";

    public static final String READ_RECORD_INFO_BY_USER_ID_TOP = "/sbce/market/radar/readRecordInfoByUserId/top";


    public static final String RECORD_TRANSMIT_INDEX = "/sbce/market/radar/recordTransmitIndex";

    public static final String READ_RECORD_INFO_BY_USER_ID_LIST = "/sbce/market/radar/readRecordInfoByUserId/list";

    public static final String RECORD_TRANSMIT_DETAILS_TOP = "/sbce/market/radar/transpondRecordInfoByInfoId/top";

    public static final String RECORD_TRANSMIT_DETAILS_LIST = "/sbce/market/radar/transpondRecordListByInfoId/list";

    public static final String CONTRACT_DETAIL = "/contract/detail";

    public static final String CONTRACT_LIST = "/contract/list";

    public static final String CONTRA_CHANGE_STATUS = "/contract/changestatus";

    public static final String CONTRA_DETAIL_OPERATE_LOGS = "/contract/contraDetailOperateLogs";

    public static final String CONTRA_GET_USERS = "/contract/getusers";

    public static final String GET_PRODUCT_DETAIL_INFO = "/product/getProductDetailInfo";

    /**
     * Full URLs again from here on, so check a constant's form before using it, because the
     * constants above and below mix both forms.
     */
    public static final String PRODUCT_LIST = concat(HTTPS_SERVER_MAIN, "/product/productList");
    public static final String PRODUCT_DETAIL_SHARE = concat(HTTPS_SERVER_MAIN, "/product/productDetailShare");

    public static final String	VERIFY_PASSWORD =concat(HTTPS_SERVER_MAIN, "/user/personalData/verifyPassword");//	验证旧密码
    public static final String	MODIFY_PASSWORD=concat(HTTPS_SERVER_MAIN, "/user/personalData/modifyPassword");//	修改密码
    public static final String	SEND_PRODUCT_FILE_TO_EMAILE=concat(HTTPS_SERVER_MAIN, "/product/sendProductFileToEmaile");//	邮件发送文件
    public static final String	VOLUME_CUSTOMERS=concat(HTTPS_SERVER_MAIN, "/customer/volumeCustomers");//	存量客户
    public static final String	OUTSTANDING_CUSTOMERS=concat(HTTPS_SERVER_MAIN, "/customer/outstandingCustomers");//	在途客户列表
    public static final String	CUSTOMER_DETAILS=concat(HTTPS_SERVER_MAIN, "/customer/customerDetails");//	存量客户投资详情
    public static final String	OUTSTANDING_CUSTOMER_DETAIL =concat(HTTPS_SERVER_MAIN,"/customer/outstandingCustomerDetail");//	在途客户详情
    public static final String	CUSTOMER_INVESTOR_RECORD=concat(HTTPS_SERVER_MAIN,"/customer/customerInvestorRecord");//	查看客户投资记录
    public static final String	CUSTOMER_MANAGE_DETAILS=concat(HTTPS_SERVER_MAIN,"/customer/customerManageDetails");//查看客户托管详情
    public static final String	GET_USER_TAGS=concat(HTTPS_SERVER_MAIN,"/customer/getUserTags");//	获取客户标签
    public static final String	SAVE_CUSTOMER_DETAILS=concat(HTTPS_SERVER_MAIN,"/customer/saveCustomerDetails");//	保存客户标签
    public static final String	PRODUCT_INVESTOR_REPAY_LIST=concat(HTTPS_SERVER_MAIN,"/repay/productInvestorRepayList");//	客户投资详情

    //产品预约
    public static final String APPOINTMENT = concat(HTTPS_SERVER_MAIN,"/product/appointment");
    //首页海报列表
    public static final String POSTER_INDEX = concat(HTTPS_SERVER_MAIN,"/sbce/poster/index");
    //还款日历
    public static final String REPAY_CALENDAR = concat(HTTPS_SERVER_MAIN,"/repay/repayCalendar");
    //活动
    public static final String ACTIVITY_INDEX = concat(HTTPS_SERVER_MAIN,"/sbce/activity/index");

    //上传二维码
    public static final String UPLOAD_TWO_DIMENSION_CODE = concat(HTTPS_SERVER_MAIN,"/user/personalData/uploadTwoDimensionCode");
    //修改用户头像
    public static final String MODIFY_USER_AVATAR = concat(HTTPS_SERVER_MAIN,"/user/personalData/modifyUserAvatar");
    //获取用户信息
    public static final String GET_USER_INFO = concat(HTTPS_SERVER_MAIN,"/user/personalData/getUserInfo");
    //修改用户手机号码
    public static final String MODIFY_USER_PHONE = concat(HTTPS_SERVER_MAIN,"/user/personalData/modifyUserPhone");
    //修改用户邮箱
    public static final String MODIFY_USER_EMAIL = concat(HTTPS_SERVER_MAIN,"/user/personalData/modifyUserEmail");
    //修改用户昵称
    public static final String UPDATE_NICKNAME = concat(HTTPS_SERVER_MAIN,"/user/personalData/updateNickName");
    //获取银行卡信息列表
    public static final String GIT_USER_BANK_CARDS = concat(HTTPS_SERVER_MAIN,"/user/personalData/gitUserBankCards");
    //添加银行卡信息记录
    public static final String ADD_BANK_CARD = concat(HTTPS_SERVER_MAIN,"/user/personalData/addBankCard");
    //获取主要的(初始化的)个人资料页面
    public static final String GET_USER_PRIMARY_PAGE_INFO = concat(HTTPS_SERVER_MAIN,"/user/personalData/getUserPrimaryPageInfo");
    //获取调查问卷
    public static final String GET_ANA_LIST = concat(HTTPS_SERVER_MAIN,"/user/personalData/getAnaList");
    //保存用户调查问卷结果
    public static final String SAVE_USER_ANA = concat(HTTPS_SERVER_MAIN,"/user/personalData/saveUserAna");
    //投资者情绪
    public static final String UPDATE_INVESTOR_HEART = concat(HTTPS_SERVER_MAIN,"/user/personalData/updateInvestorHeart");
    //更改风格
    public static final String UPDATE_STYLE_IMG = concat(HTTPS_SERVER_MAIN,"/user/personalData/updateStyleImg");
    //给客户删除产品
    public static final String DELETE_RECOMMEND_PRODUCT = concat(HTTPS_SERVER_MAIN,"/user/personalData/deleteRecommendProduct");
    //检出产品
    public static final String CHECKOUT_PRODUCT = concat(HTTPS_SERVER_MAIN,"/user/personalData/checkoutProduct");
    //给客户添加产品
    public static final String ADD_RECOMMEND_PRODUCT = concat(HTTPS_SERVER_MAIN,"/user/personalData/addRecommendProduct");

    //根据产品ID获取产品tab下的所有数据集合
    public static final String APP_PRODUCT_TIPS = concat(HTTPS_SERVER_MAIN,"/product/appProductTips");

    //根据客户id查看补单列表
    public static final String GET_DECLARATION_INFO_BY_CUSTOMER = concat(HTTPS_SERVER_MAIN,"/product/declaration/getDeclarationInfoByCustomer");
    //客户补单
    public static final String ADDITIONAL_ORDER = concat(HTTPS_SERVER_MAIN,"/product/declaration/additionalOrder");
    //配置
    public static final String BOOTSTRAP = concat(HTTPS_SERVER_MAIN, "/index/bootstrap/android");
    //重置密码(忘记密码)
    public static final String RESET_PASSWORD = concat(HTTPS_SERVER_MAIN,"/user/login/resetPassword");

    //获取签名
    public static final String GET_SIGNATURE = concat(HTTPS_SERVER_MAIN, "/record/getSignature");
    //获取用户上传的录制视频
    public static final String GET_USER_UPLOAD_VIDEOS = concat(HTTPS_SERVER_MAIN, "/record/getUserUploadVideos");
    //产品管理-根据ID查询数据
    public static final String MANAGER_DEAL_PRODUCT = concat(HTTPS_SERVER_MAIN, "/product/managerDealProduct");

    //保存视频信息
    public static final String SAVE_VIDEOS_INFO = concat(HTTPS_SERVER_MAIN,"/record/saveVideosInfo");

    //删除视频
    public static final String DELETE_VIDEOS_INFO = concat(HTTPS_SERVER_MAIN,"/record/deleteVideosInfo");

    //消息列表
    public static final String MESSAGE_LIST = concat(HTTPS_SERVER_MAIN,"/index/messageList");
    //消息内容
    public static final String SYS_MESSAGE_DETAIL = concat(HTTPS_SERVER_MAIN,"/index/sysMessageDetail");
    //未读信息种类条数
    public static final String UNREAD_MESSAGE =  concat(HTTPS_SERVER_MAIN,"/index/unreadMessage");

    //校验短信验证码
    public static final String VALID_SMS_CODE = concat(HTTPS_SERVER_MAIN,"/user/login/validSMScode");

    //查询产品投资数据
    public static final String COUNT_PRODUCT_INVEST_DATA = concat(HTTPS_SERVER_MAIN,"/product/countProductInvestData");

    //根据证件号判断证件类型
    public static final String GET_CARD_TYPE = concat(HTTPS_SERVER_MAIN, "/user/login/getCardType");

    /**
     * Plain string concatenation with no separator added, so "a.png" gives URL_FILE followed by
     * "a.png", and a file starting with "/" would yield a double slash after picture. A null file
     * becomes the text "null" at the end.
     */
    public static String getFileUrlPath(String file) {
        return URL_FILE + file;
    }
    @NonNull
    public static String concat(String base, String path) {
        // StringBuffer.append writes a null String as the four characters "null", so the result is
        // never null, which is what lets the method carry @NonNull.
        return  new StringBuffer().append(base).append(path).toString();
    }
    /**
     * Same as the two-part version, with suffix appended last.
     */
    public static String concat(String base, String path, String suffix) {
        // Example: concat(base, "/a", ".zip") gives base followed by "/a.zip", and a null argument
        // again appears as "null".
        return new StringBuffer().append(base).append(path).append(suffix).toString();
    }

}
