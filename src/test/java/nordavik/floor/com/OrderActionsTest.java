/*
 * Robolectric tests for the actions on order rows in the main screen's tabs, which the HomeTest
 * helpers address by index 0 to 3, and for the screens those actions open. The tests cover
 * receiving, confirming receipt, assigning a delivery person, self delivery, keeping checked rows
 * across scrolling and refresh, and uploading a receipt photo. Each test drives the UI and then
 * reads the fake backend's order record (floorMountedStatus, isConfirmed, deliveryman,
 * receiptImg). pictureFile and pick are shared with the other screen tests: they supply a real
 * picture through PictureSelector's static result listener instead of building the picker screen.
 */
package nordavik.floor.com;

import static nordavik.floor.com.HomeTest.page;
import static nordavik.floor.com.HomeTest.row;
import static nordavik.floor.com.HomeTest.rows;
import static nordavik.floor.com.HomeTest.showTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import nordavik.floor.com.activity.orderdetail.AllocationActivity;
import nordavik.floor.com.activity.orderdetail.DriverListActivity;
import nordavik.floor.com.activity.orderdetail.OrderDetailActivity;
import nordavik.floor.com.activity.upreceipt.UpReceiptActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class OrderActionsTest extends AppTest {
    /** A real image file, as the picker's compression writes. */
    static String pictureFile() throws IOException {
        // An 8x8 ARGB bitmap saved as PNG at quality 100 gives a small file that decodes as a real
        // image.
        File file = File.createTempFile("receipt", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** Hands a picked picture to PictureSelector's result listener, as its screen would. */
    static void pick(String path) {
        LocalMedia media = new LocalMedia();
        // Path and compress path point at the same file and the compressed flag is set, so the
        // image is found whichever path the reader uses.
        media.setPath(path);
        media.setCompressed(true);
        media.setCompressPath(path);
        // The tests call this only after the app has started the picker screen, and the listener
        // then receives the one picked item.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
    }

    @Test
    public void receiveMovesOrderOutOfFirstTab() {
        MainActivity main = login();
        // Row in tab 0 (unreceived); cancelling the popup must leave status 0, and a second tap is
        // then confirmed.
        click(row(main, 0, "DD20261201002").findViewById(R.id.tv_click_left));
        Dialog popup = dialogWith(R.id.tv_hint);
        assertEquals("点击收货？", hint(popup));
        click(popup.findViewById(R.id.tv_cancel));
        settle();
        assertEquals(0, backend.order("5002").floorMountedStatus);

        click(row(main, 0, "DD20261201002").findViewById(R.id.tv_click_left));
        click(dialogWith(R.id.tv_hint).findViewById(R.id.tv_confirm));
        // The test waits for both the list and the tab label, which must each show one remaining
        // order.
        waitUntil(() -> rows(main, 0) == 1 && text(main, R.id.tv_tab_unscan).equals("待扫描 (1)"));
        assertEquals(1, backend.order("5002").floorMountedStatus);
    }

    private static String hint(Dialog popup) {
        return ((TextView) popup.findViewById(R.id.tv_hint)).getText().toString();
    }

    @Test
    public void confirmReceiptWarnsOnCountMismatch() {
        MainActivity main = login();
        click(row(main, 0, "DD20261201001").findViewById(R.id.tv_click_left));
        click(dialogWith(R.id.tv_hint).findViewById(R.id.tv_confirm));
        // 5001 is received first so that it joins tab 1, giving four rows there.
        waitUntil(() -> backend.order("5001").floorMountedStatus == 1);
        showTab(main, R.id.ll_tab_scaned, R.id.tv_tab_scaned);
        waitUntil(() -> rows(main, 1) == 4);
        click(row(main, 1, "DD20261201001").findViewById(R.id.tv_click_left));
        Dialog popup = dialogWith(R.id.tv_hint);
        // The mismatch hint appears for 5001, whose barcode count differs from its scanned count,
        // while 5003 gets the plain hint.
        assertEquals("条码数量和已扫条码数量不符,确认收货?", hint(popup));
        click(popup.findViewById(R.id.tv_cancel));
        settle();

        click(row(main, 1, "DD20261201003").findViewById(R.id.tv_click_left));
        popup = dialogWith(R.id.tv_hint);
        assertEquals("确认收货?", hint(popup));
        click(popup.findViewById(R.id.tv_confirm));
        waitUntil(() -> "1".equals(backend.order("5003").isConfirmed));
        // A confirmed row shows its checkbox, and only then can it be selected for allocation;
        // 5001, whose confirm was cancelled, stays "0".
        waitUntil(() -> row(main, 1, "DD20261201003").findViewById(R.id.ck_order).getVisibility() == View.VISIBLE);
        assertEquals("0", backend.order("5001").isConfirmed);
    }

    @Test
    public void allocationAssignsSelectedOrdersToPickedDeliveryman() {
        MainActivity main = login();
        showTab(main, R.id.ll_tab_scaned, R.id.tv_tab_scaned);
        View bar = page(main, 1).getView();
        drainStarted(main);
        click(bar.findViewById(R.id.tv_order_allot));
        settle();
        // With nothing selected, the allot button starts no screen.
        assertNull(shadowOf(main).getNextStartedActivity());
        click(row(main, 1, "DD20261201005").findViewById(R.id.ck_order));
        assertEquals("1", text(bar, R.id.tv_selected_num));
        click(bar.findViewById(R.id.tv_order_allot));
        Intent toAllocation = waitForStarted(main);
        // The selected orders travel as a string list of ids under "ids".
        assertEquals(Collections.singletonList("5005"), toAllocation.getStringArrayListExtra("ids"));
        AllocationActivity allocation = Robolectric.buildActivity(AllocationActivity.class, toAllocation).setup().get();
        click(allocation.findViewById(R.id.bt_continue));
        assertEquals("请选择配送员", ShadowToast.getTextOfLatestToast());

        click(allocation.findViewById(R.id.ll_driver));
        Intent toDrivers = waitForStarted(allocation);
        DriverListActivity drivers = Robolectric.buildActivity(DriverListActivity.class, toDrivers).setup().get();
        RecyclerView list = drivers.findViewById(R.id.recyclerView);
        // Both counts are awaited, so the three drivers are loaded and also laid out as child rows
        // before the search.
        waitUntil(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3);
        EditText search = drivers.findViewById(R.id.et_search);
        // The search runs on the IME search action: digits match a phone, an empty text restores
        // all three, and a name character matches one driver.
        search.setText("139");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals("赵师傅", text(list.getChildAt(0), R.id.tv_name));
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> list.getChildCount() == 3);
        search.setText("王");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals("13800000002", text(list.getChildAt(0), R.id.tv_phone));
        click(list.getChildAt(0));
        assertTrue(drivers.isFinishing());
        // Results are not routed between separately built activities, so the driver list's result
        // is handed to the allocation screen by hand.
        shadowOf(allocation).receiveResult(toDrivers, shadowOf(drivers).getResultCode(), shadowOf(drivers).getResultIntent());
        assertEquals("王师傅+13800000002", text(allocation, R.id.tv_driver));
        type(allocation, R.id.et_car, "浙A12345");

        click(allocation.findViewById(R.id.bt_continue));
        waitForToast("分配成功");
        assertTrue(allocation.isFinishing());
        // Result code 200 marks a done allocation; main gets it by hand too, then reloads tab 1
        // without 5005, which now has status 3.
        assertEquals(200, shadowOf(allocation).getResultCode());
        assertEquals(3, backend.order("5005").floorMountedStatus);
        assertEquals("王师傅", backend.order("5005").deliverymanName);
        assertEquals("浙A12345", backend.order("5005").carNumber);
        shadowOf(main).receiveResult(toAllocation, 200, null);
        waitUntil(() -> rows(main, 1) == 2);
        assertEquals("0", text(bar, R.id.tv_selected_num));

        // 5005 has left the tab and the selection was cleared, so only 5004 goes now.
        click(row(main, 1, "DD20261201004").findViewById(R.id.ck_order));
        // Self delivery acts only on the checked order: 5004 goes to status 4 while 5005 stays at
        // 3.
        click(bar.findViewById(R.id.tv_oneself_delivery));
        waitUntil(() -> backend.order("5004").floorMountedStatus == 4);
        assertEquals(3, backend.order("5005").floorMountedStatus);
        waitUntil(() -> rows(main, 1) == 1);
        assertEquals("0", text(bar, R.id.tv_selected_num));
    }

    /** Scrolls the list in small steps, as a finger does, so rows leave and come back. */
    private static void scroll(RecyclerView list, int dy) {
        // 20 steps of dy each (4000 px for 200), idling the main looper after each step so the
        // list lays out and recycles rows as it goes.
        for (int step = 0; step < 20; step++) {
            list.scrollBy(0, dy);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void checkedOrdersStayCheckedAcrossScrolling() {
        // 5003 is confirmed so its checkbox shows, and 5006 to 5012 are moved to status 1, so tab
        // 1 holds ten rows, enough to scroll some out of view.
        backend.order("5003").isConfirmed = "1";
        for (int id = 5006; id <= 5012; id++) {
            backend.order("" + id).floorMountedStatus = 1;
        }
        MainActivity main = login();
        showTab(main, R.id.ll_tab_scaned, R.id.tv_tab_scaned);
        waitUntil(() -> rows(main, 1) == 10);
        View bar = page(main, 1).getView();
        RecyclerView list = bar.findViewById(R.id.fragment_order_rv_list);
        click(row(main, 1, "DD20261201003").findViewById(R.id.ck_order));
        click(row(main, 1, "DD20261201004").findViewById(R.id.ck_order));
        scroll(list, 200);
        click(row(main, 1, "DD20261105011").findViewById(R.id.ck_order));
        scroll(list, -200);
        // After rows were recycled and rebound, all three checks remain, and the ids are sent in
        // list order.
        assertEquals("3", text(bar, R.id.tv_selected_num));
        drainStarted(main);
        click(bar.findViewById(R.id.tv_order_allot));
        assertEquals(Arrays.asList("5003", "5004", "5011"), waitForStarted(main).getStringArrayListExtra("ids"));

        // A pull to refresh replaces the rows, and their selection goes with them.
        ((SmartRefreshLayout) bar.findViewById(R.id.fragment_order_srl)).autoRefresh();
        waitUntil(() -> text(bar, R.id.tv_selected_num).equals("0"));
        click(row(main, 1, "DD20261201004").findViewById(R.id.ck_order));
        click(bar.findViewById(R.id.tv_order_allot));
        assertEquals(Collections.singletonList("5004"), waitForStarted(main).getStringArrayListExtra("ids"));
    }

    @Test
    public void receiptPhotoFromListIsUploadedAfterConfirming() throws IOException {
        MainActivity main = login();
        showTab(main, R.id.ll_tab_sending, R.id.tv_tab_sending);
        click(row(main, 2, "DD20261201006").findViewById(R.id.tv_click_left));
        // The first tap only asks for CAMERA; after the grant, the same tap starts a screen from
        // the picture library.
        assertEquals(Manifest.permission.CAMERA, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        drainStarted(main);
        click(row(main, 2, "DD20261201006").findViewById(R.id.tv_click_left));
        assertTrue(waitForStarted(main).getComponent().getClassName().startsWith("com.luck.picture.lib."));
        String path = pictureFile();

        pick(path);
        Dialog preview = dialogWith(R.id.tv_title);
        // Declining the preview uploads nothing.
        click(preview.findViewById(R.id.tv_negative));
        settle();
        assertNull(backend.order("5006").receiptImg);

        pick(path);
        preview = dialogWith(R.id.tv_title);
        assertEquals("确定上传该图片", ((TextView) preview.findViewById(R.id.tv_title)).getText().toString());
        // The list reloads before confirming, and another order now sits in the tapped row.
        backend.order("5005").floorMountedStatus = 3;
        ((SmartRefreshLayout) page(main, 2).getView().findViewById(R.id.fragment_order_srl)).autoRefresh();
        waitUntil(() -> rows(main, 2) == 2);
        // The upload goes to 5006, the order that was tapped, even though 5005 now holds that row
        // position.
        click(preview.findViewById(R.id.tv_positive));
        waitForToast("上传成功");
        waitUntil(() -> backend.order("5006").receiptImg != null && rows(main, 2) == 1);
        assertNull(backend.order("5005").receiptImg);
        // The upload also moves 5006 to status 4, so it leaves tab 2; the image is stored under
        // the backend's files/ path.
        assertEquals(4, backend.order("5006").floorMountedStatus);
        assertTrue(backend.order("5006").receiptImg.startsWith(backend.baseUrl() + "files/"));
    }

    @Test
    public void rowsOpenDetailOrReceiptScreen() {
        MainActivity main = login();
        drainStarted(main);
        // Tapping a row body opens the detail screen with "id" and "orderNo"; the right button in
        // tab 3 opens the receipt screen with a single id and no "ids" list.
        click(row(main, 0, "DD20261201001").findViewById(R.id.ll_order_item));
        Intent detail = waitForStarted(main);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5001", detail.getStringExtra("id"));
        assertEquals("DD20261201001", detail.getStringExtra("orderNo"));
        showTab(main, R.id.ll_tab_finished, R.id.tv_tab_finished);
        drainStarted(main);
        click(row(main, 3, "DD20261201007").findViewById(R.id.tv_click_right));
        Intent receipt = waitForStarted(main);
        assertEquals(UpReceiptActivity.class.getName(), receipt.getComponent().getClassName());
        assertEquals("5007", receipt.getStringExtra("id"));
        assertFalse(receipt.hasExtra("ids"));
    }
}
