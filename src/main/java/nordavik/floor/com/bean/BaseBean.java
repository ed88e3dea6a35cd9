package nordavik.floor.com.bean;

/**
 * The envelope of every reply: code 200 means success, msg says why not.
 */
public class BaseBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
