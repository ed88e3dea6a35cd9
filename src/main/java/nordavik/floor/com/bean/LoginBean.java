/*
 * Carries the result of a password login: the access and refresh tokens, plus the account's user
 * id, account name, nickname and real name. Every field is a String read through a getter, and
 * none has a setter.
 */
package nordavik.floor.com.bean;

/**
 * The token reply of a password login.
 */
public class LoginBean {
    private String access_token;
    private String refresh_token;
    private String nick_name;
    private String user_id;
    private String account;
    private String real_name;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getAccount() {
        return account;
    }

    public String getReal_name() {
        return real_name;
    }
}
