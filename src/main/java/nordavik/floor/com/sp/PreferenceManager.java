/*
 * Wraps the private SharedPreferences file "floor" behind a static instance that init creates;
 * instance() returns null until init has run. Every save writes one string key with apply, which
 * returns at once and writes to disk in the background, while a read right after still sees the
 * new value. Tokens default to null when absent, while the account, password and real name default
 * to empty text.
 */
package nordavik.floor.com.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The saved login: tokens, account, names and the remembered password. MyApplication calls init.
 */
public class PreferenceManager {
    private static final String TOKEN = "token";
    private static final String REFRESH_TOKEN = "refresh_token";
    private static final String ACCOUNT = "account";
    private static final String PWD = "pwd";
    private static final String REAL_NAME = "real_name";
    private static final String NICK_NAME = "nick_name";
    private static final String USER_ID = "user_id";

    /**
     * Static, so it lasts for the process; each init call replaces it.
     */
    private static PreferenceManager instance;
    private final SharedPreferences preferences;

    private PreferenceManager(Context context) {
        preferences = context.getSharedPreferences("floor", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new PreferenceManager(context);
    }

    public static PreferenceManager instance() {
        return instance;
    }

    private void save(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getToken() {
        return preferences.getString(TOKEN, null);
    }

    public void saveToken(String token) {
        save(TOKEN, token);
    }

    /**
     * Removes only the access token; the refresh token and the other keys stay.
     */
    public void removeToken() {
        preferences.edit().remove(TOKEN).apply();
    }

    public String getRefreshToken() {
        return preferences.getString(REFRESH_TOKEN, null);
    }

    public void saveRefreshToken(String refreshToken) {
        save(REFRESH_TOKEN, refreshToken);
    }

    public String getAccount() {
        return preferences.getString(ACCOUNT, "");
    }

    public void saveAccount(String account) {
        save(ACCOUNT, account);
    }

    public String getPwd() {
        return preferences.getString(PWD, "");
    }

    public void savePwd(String pwd) {
        save(PWD, pwd);
    }

    public String getRealName() {
        return preferences.getString(REAL_NAME, "");
    }

    public void saveRealName(String realName) {
        save(REAL_NAME, realName);
    }

    /**
     * The nickname and user id are only written here; this class has no getters for them.
     */
    public void saveNickName(String nickName) {
        save(NICK_NAME, nickName);
    }

    public void saveUserId(String userId) {
        save(USER_ID, userId);
    }
}
