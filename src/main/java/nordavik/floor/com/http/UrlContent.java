package nordavik.floor.com.http;

import okhttp3.MediaType;

public class UrlContent {
    /**
     * Media type for JSON request bodies, sent as UTF-8.
     */
    public static MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Every URL below is concatenated from BASE_URL once, during class initialisation, so
     * reassigning BASE_URL afterwards leaves them unchanged. LOGIN and REFRESHTOKEN resolve to the
     * same endpoint. The system property tms.base.url, when set, replaces the default.
     */
    public static String BASE_URL = System.getProperty("tms.base.url", "https://tms.app.example/api/");

    /**
     * Query parameters are fixed inside the string; callers append nothing.
     */
    public static String YSZC = BASE_URL + "tms-app/sortdetail/selectDriverApp?appType=4&sortCode=2";
    //版本更新
    public static String BBGX = BASE_URL + "tms-app/version/primeval/getVersion";

    //登录
    public static String LOGIN = BASE_URL + "tms-auth/oauth/token";
    //刷新token
    public static String REFRESHTOKEN = BASE_URL + "tms-auth/oauth/token";

    //订单基本数据
    public static String ORDERNUM = BASE_URL + "tms-app/floor/order/orderNum";

    //订单列表
    public static String ORDERLIST = BASE_URL + "tms-app/floor/order/list";

    //订单详情
    public static String ORDERDETAIL = BASE_URL + "tms-app/floor/order/details";

    //确认收货
    public static String RECEIPTUPDATE = BASE_URL + "tms-app/floor/primeval/order/receipt/update";
    //收货
    public static String RECEIPT = BASE_URL + "tms-app/floor/primeval/order/receipt";
    //上传图片
    public static String UPLOAD = BASE_URL + "tms-resource/oss/endpoint/upload";

    //接货
    public static String ORDERRECEIVE = BASE_URL + "tms-app/floor/primeval/order/receive";
    //完成接货
    public static String ORDERRECEIVED = BASE_URL + "tms-app/floor/primeval/order/receiveCompleted";


    //修改密码
    public static String MODIFYPASSWORD = BASE_URL + "tms-app/app/update/password?";
    //注销账号
    public static String LOGINOUT = BASE_URL + "tms-auth/oauth/logout";


    //意见反馈
    public static String FEEDBACK = BASE_URL + "tms-app/feedback/primeval/userFeedback";

    //查询分配订单司机
    public static String ALLOCATION = BASE_URL + "tms-app/floor/primeval/order/distribution";
    //自提确认
    public static String SELFDELIVERY = BASE_URL + "tms-app/floor/primeval/order/selfDelivery";
    /**
     * Ends with "?", so callers append query parameters directly.
     */
    public static String driverList = BASE_URL + "tms-app/floor/order/deliveryManList?";
    public static String SCAN_CODE = BASE_URL + "tms-app/floor/primeval/order/scancode";
    //完成
    public static String RECEIVE = BASE_URL + "tms-app/floor/primeval/order/receiveCompleted";
}
