/*
 * Checks for an update with an OkGo GET tagged with the caller's context, then compares the
 * reply's data.versionCode with the installed one. If the server's code is higher, it shows a
 * dialog whose confirm button starts the download. The download runs on OkGo's OkHttp client
 * directly and streams the body into update.apk in the external cache. It then posts to the main
 * thread, which opens the installer through a FileProvider URI. Before the request starts, failImp
 * or a default toast is passed to AppUpdateReceiver.setReceiverImp, and a failure is reported only
 * by a broadcast to that receiver. JSON errors in the check reply are printed and otherwise
 * ignored.
 */
package nordavik.floor.com.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import nordavik.floor.com.http.UrlContent;
import nordavik.floor.com.reciever.AppUpdateReceiver;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server for the latest version (BBGX). When it is newer than this app, offers it,
 * downloads the APK and hands it to the installer. A failed download is broadcast to
 * AppUpdateReceiver.
 */
public class AppUpdateUtils {
    private static final String APK_TYPE = "application/vnd.android.package-archive";

    /**
     * @param failImp    told of a failed download; null tells the user with a toast
     * @param showLatest also tell the user when the app is already the latest version
     */
    public static void appCheckUpdate(Activity activity, Context context,
                                      AppUpdateReceiver.AppUpdateReceiverImp failImp, boolean showLatest) {
        // The tag is the caller's context, so requests cancelled by that tag include this check.
        OkGo.<String>get(UrlContent.BBGX).tag(context).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject data = new JSONObject(response.body()).getJSONObject("data");
                    // Equal codes count as current: server 12 against installed 12 returns with no
                    // dialog, and only 13 or above offers the update. A failed package lookup
                    // reads as 0, so any positive server code is offered.
                    if (data.getInt("versionCode") <= versionCode(context)) {
                        if (showLatest) {
                            T.showShort(context, "已是最新版本");
                        }
                        return;
                    }
                    // getString throws JSONException when downloadUrl is missing, so no dialog
                    // appears; versionName and content use optString and fall back to blank text.
                    String url = data.getString("downloadUrl");
                    // activity supplies the dialog's window, while context serves only the toast,
                    // the tag and the version lookup.
                    new AlertDialog.Builder(activity)
                            .setTitle("发现新版本 " + data.optString("versionName"))
                            .setMessage(data.optString("content"))
                            .setNegativeButton("以后再说", null)
                            .setPositiveButton("立即更新", (dialog, which) -> download(activity, url, failImp))
                            .show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private static int versionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private static void download(Activity activity, String url, AppUpdateReceiver.AppUpdateReceiverImp failImp) {
        // The application context is used from here on, so the download and the install keep no
        // reference to the activity.
        Context app = activity.getApplicationContext();
        // Set before the request starts, so a handler is in place before any failure broadcast is
        // sent.
        AppUpdateReceiver.setReceiverImp(failImp != null ? failImp : () -> T.showShort(app, "下载失败，请稍后重试"));
        // The file name never changes, so a new download overwrites the last one; if
        // getExternalCacheDir returns null, File treats the name as a bare relative path.
        File apk = new File(app.getExternalCacheDir(), "update.apk");
        Handler main = new Handler(Looper.getMainLooper());
        OkGo.getInstance().getOkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Runs on OkHttp's worker thread; the broadcast carries no error detail.
                app.sendBroadcast(new Intent(app, AppUpdateReceiver.class));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                // A non-2xx status is treated the same as a network failure; the exception passed
                // to onFailure is not inspected.
                if (!response.isSuccessful()) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // try-with-resources closes the sink after writeAll, including when the write
                // fails.
                try (okio.BufferedSink sink = okio.Okio.buffer(okio.Okio.sink(apk))) {
                    sink.writeAll(response.body().source());
                }
                // Posted to the main looper, so the installer starts on the UI thread after the
                // file has been written and closed.
                main.post(() -> install(app, apk));
            }
        });
    }

    private static void install(Context context, File apk) {
        // The authority is the package name plus .fileprovider; getUriForFile throws if no
        // provider with that authority is declared or the file's folder is not among its
        // configured paths.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
        // NEW_TASK is required because context is the application context, not an activity; the
        // read grant lets the installer open the file.
        context.startActivity(new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, APK_TYPE)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
