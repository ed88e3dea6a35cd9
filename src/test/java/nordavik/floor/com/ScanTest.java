/*
 * Robolectric tests for the barcode scanning flow. Home's scan icon opens VerificationActivity,
 * which starts the scanner screen; scan reads that screen's content as a LinearLayout whose first
 * child is an edit field and whose second submits, and hands the result back by hand. The backend
 * resolves each code to an order or rejects it, and the tests check the shown order and goods, the
 * popups for unknown and used codes, receipt confirming, and the back button's result. The last
 * tests cover Home's own scan result handler, including its extra surviving a Parcel round trip,
 * and the path where CAMERA must be requested first.
 */
package nordavik.floor.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.yzq.zxinglibrary.android.CaptureActivity;

import nordavik.floor.com.activity.verification.VerificationActivity;
import nordavik.floor.com.bean.ScanBean;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ScanTest extends AppTest {
    /** Opens the scan screen from Home's scan icon, with the storage and camera permissions granted. */
    private static VerificationActivity scanScreen() {
        MainActivity main = login();
        // Both permissions are granted before the click, so the screen can start the scanner
        // without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        drainStarted(main);
        click(main.findViewById(R.id.img_scan));
        Intent intent = waitForStarted(main);
        return Robolectric.buildActivity(VerificationActivity.class, intent).setup().get();
    }

    /** Types the code into the scanner that the screen opened and hands its result back. */
    private static void scan(VerificationActivity screen, String code) {
        // Each call expects the screen to have started exactly the scanner before it.
        Intent toScanner = waitForStarted(screen);
        assertEquals(CaptureActivity.class.getName(), toScanner.getComponent().getClassName());
        Activity scanner = Robolectric.buildActivity(CaptureActivity.class, toScanner).setup().get();
        LinearLayout fields = (LinearLayout) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) fields.getChildAt(0)).setText(code);
        fields.getChildAt(1).performClick();
        // Robolectric does not route results between built activities, so the scanner's result
        // code and data are passed to the screen by hand.
        shadowOf(screen).receiveResult(toScanner, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    private static int goodsRows(Activity screen) {
        return ((RecyclerView) screen.findViewById(R.id.rec_list)).getChildCount();
    }

    @Test
    public void scannedOrderIsShownAndReceived() {
        VerificationActivity screen = scanScreen();
        scan(screen, "BC500201");
        // BC500201 resolves to order DD20261201002; the screen then shows one scanned barcode, its
        // goods, and the folded list of 3 of 5 goods.
        waitUntil(() -> text(screen, R.id.tv_order_no).equals("DD20261201002"));
        settle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_content).getVisibility());
        assertEquals("1", text(screen, R.id.tv_scanNum));
        assertEquals("大米", text(((RecyclerView) screen.findViewById(R.id.rec_scan)).getChildAt(0), R.id.tv_goodsname));
        assertEquals("1袋", text(((RecyclerView) screen.findViewById(R.id.rec_list)).getChildAt(0), R.id.tv_checked_goodsnum));
        assertEquals(3, goodsRows(screen));
        click(screen.findViewById(R.id.ll_bottom));
        settle();
        assertEquals(5, goodsRows(screen));

        click(screen.findViewById(R.id.tv_scan_continue));
        scan(screen, "BC500101");
        waitUntil(() -> text(screen, R.id.tv_order_no).equals("DD20261201001"));
        settle();
        // A second scan replaces the shown order with 5001, which has two goods and so no fold
        // bar.
        assertEquals(2, goodsRows(screen));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_bottom).getVisibility());

        // A failed scan leaves the shown order in place for confirming.
        click(screen.findViewById(R.id.tv_scan_continue));
        scan(screen, "NOSUCHCODE");
        click(dialogWith(R.id.tv_scan).findViewById(R.id.tv_scan));
        // The rescan button of the unknown-code popup starts the scanner again.
        assertEquals(CaptureActivity.class.getName(), waitForStarted(screen).getComponent().getClassName());
        click(screen.findViewById(R.id.tv_confirm));
        Dialog popup = dialogWith(R.id.tv_hint);
        assertEquals("条码数量和已扫条码数量不符,确认收货?", ((TextView) popup.findViewById(R.id.tv_hint)).getText().toString());
        click(popup.findViewById(R.id.tv_confirm));
        // Confirming through the mismatch popup marks 5001 confirmed.
        waitUntil(() -> "1".equals(backend.order("5001").isConfirmed));
        // The success popup closes the screen 2 s after the reply arrives.
        waitUntil(screen::isFinishing);
    }

    @Test
    public void usedAndUnknownCodesShowTheirPopups() {
        VerificationActivity screen = scanScreen();
        scan(screen, "NOSUCHCODE");
        Dialog rescan = dialogWith(R.id.tv_scan);
        click(rescan.findViewById(R.id.tv_scan));
        scan(screen, "BC500301");
        // After a rescan, BC500301 brings up the popup with tv_continue, whose button closes the
        // screen.
        Dialog used = dialogWith(R.id.tv_continue);
        click(used.findViewById(R.id.tv_continue));
        assertTrue(screen.isFinishing());

        VerificationActivity again = scanScreen();
        scan(again, "NOSUCHCODE");
        // Choosing tv_finish in the unknown-code popup also closes the screen.
        click(dialogWith(R.id.tv_finish).findViewById(R.id.tv_finish));
        assertTrue(again.isFinishing());
    }

    @Test
    public void homeScanResultPassesTheOrderAsSerializable() {
        MainActivity main = login();
        drainStarted(main);
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The result is delivered straight to the Home fragment with request code 10 and the
        // "codedContent" extra.
        home.onActivityResult(10, Activity.RESULT_OK, new Intent().putExtra("codedContent", "BC500201"));
        Intent next = waitForStarted(main);
        // The extras are written to a Parcel and read back with ScanBean's class loader, which
        // shows "data" survives parceling as a Serializable ScanBean.
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(next.getExtras());
        parcel.setDataPosition(0);
        ScanBean bean = (ScanBean) parcel.readBundle(ScanBean.class.getClassLoader()).getSerializable("data");
        parcel.recycle();
        assertEquals("DD20261201002", bean.getData().getOrder().getOrderNo());
    }

    @Test
    public void withoutPermissionItAsksThenScansAndBackReturns200() {
        MainActivity main = login();
        // Only storage is granted, so the screen has to request CAMERA when it opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(main.findViewById(R.id.img_scan));
        VerificationActivity screen = Robolectric.buildActivity(VerificationActivity.class, waitForStarted(main)).setup().get();
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.CAMERA));
        // Any intents started while waiting must have no component, which means the scanner has
        // not been opened yet.
        for (Intent started; (started = shadowOf(screen).getNextStartedActivity()) != null; ) {
            assertNull(started.getComponent());
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The permission result is sent by hand with request code 1; a new int array is all zeros,
        // which equals PERMISSION_GRANTED for every permission.
        screen.onRequestPermissionsResult(1, asked, new int[asked.length]);
        assertEquals(CaptureActivity.class.getName(), waitForStarted(screen).getComponent().getClassName());
        click(screen.findViewById(R.id.iv_back));
        assertTrue(screen.isFinishing());
        // Back finishes the screen with result code 200.
        assertEquals(200, shadowOf(screen).getResultCode());
    }
}
