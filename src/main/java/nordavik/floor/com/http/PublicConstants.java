/*
 * Holds the Intent extra key for a QR scan result and distinct request codes for scanning and
 * permission requests.
 */
package nordavik.floor.com.http;

public class PublicConstants {
    //Intent传递参数的key
    public final static String INTENT_EXTRA_KEY_QR_SCAN="qr_scan_result";

    //扫码
    public static final int REQ_QR_CODE = 11002;
    //要求的权限
    public final static int REQ_PERM_CAMERA = 11003;

    /**
     * 请求外部存储权限的 requestCode
     */
    public final static int REQ_PERM_EXTERNAL_STORAGE = 11004;
}
