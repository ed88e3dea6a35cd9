/*
 * Forwards each broadcast it receives to a callback registered statically, treating every
 * broadcast as a failed app update download.
 */
package nordavik.floor.com.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AppUpdateReceiver extends BroadcastReceiver {
    /**
     * Static and shared by all receiver instances; setReceiverImp must run before a broadcast
     * arrives, because onReceive calls this field directly.
     */
    static AppUpdateReceiverImp receiverImp;
    @Override
    public void onReceive(Context context, Intent intent) {
        //下载失败
        receiverImp.appUpdateFail();
    }


    public interface AppUpdateReceiverImp {
        void appUpdateFail();
    }

    public static void setReceiverImp(AppUpdateReceiverImp appUpdateReceiverImp) {
        receiverImp = appUpdateReceiverImp;
    }
}
