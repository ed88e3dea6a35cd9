/*
 * Robolectric tests for the order detail and receipt upload screens, opened straight from an
 * intent with "id" and "orderNo" after login rather than from a list. open returns only once the
 * screen shows the order number, so the order reply has been drawn. goods turns each laid-out
 * goods row into one "name num checked" string, so a whole list can be compared in one assertion.
 * assertFoldToggles checks the fold bar that both screens share, using order 5002's five goods.
 */
package nordavik.floor.com;

import static nordavik.floor.com.OrderActionsTest.pick;
import static nordavik.floor.com.OrderActionsTest.pictureFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import nordavik.floor.com.activity.orderdetail.OrderDetailActivity;
import nordavik.floor.com.activity.upreceipt.UpReceiptActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class OrderScreensTest extends AppTest {
    private static <A extends Activity> A open(Class<A> screen, String id, String orderNo) {
        login();
        // The same two extras the order list passes when a row is tapped.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("id", id).putExtra("orderNo", orderNo);
        A activity = Robolectric.buildActivity(screen, intent).setup().get();
        waitUntil(() -> text(activity, R.id.tv_order_no).equals(orderNo));
        settle();
        return activity;
    }

    /** Each goods row as "name num checked". */
    private static List<String> goods(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.rec_list);
        List<String> rows = new ArrayList<>();
        // getChildCount counts only attached row views, so folded-away goods are not listed.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(text(row, R.id.tv_goodsname) + " " + text(row, R.id.tv_goodsnum) + " " + text(row, R.id.tv_checked_goodsnum));
        }
        return rows;
    }

    /** Unfolds the five goods rows of order 5002, then folds them back to three. */
    private static void assertFoldToggles(Activity screen) {
        // Unfolding shows all five rows and changes the bar's label; a second click folds back to
        // three.
        click(screen.findViewById(R.id.ll_bottom));
        settle();
        assertEquals(5, goods(screen).size());
        assertEquals("点击收起", text(screen, R.id.tv_bottom));
        click(screen.findViewById(R.id.ll_bottom));
        settle();
        assertEquals(3, goods(screen).size());
    }

    @Test
    public void orderDetailShowsFieldsAndFoldsGoods() {
        // The first two barcodes of 5002 are marked scanned before opening, giving 5 barcodes with
        // 2 scanned and a checked count of one on the first two goods.
        backend.order("5002").barcodes.get(0).scanned = true;
        backend.order("5002").barcodes.get(1).scanned = true;
        OrderDetailActivity screen = open(OrderDetailActivity.class, "5002", "DD20261201002");
        assertEquals("订单详情", text(screen, R.id.title));
        assertEquals("5", text(screen, R.id.tv_barcode_num));
        assertEquals("2", text(screen, R.id.tv_swept_barcode_num));
        assertEquals("刘先生", text(screen, R.id.tv_consignee));
        assertEquals(List.of("大米 x1袋 1袋", "面粉 x1袋 1袋", "食用油 x1桶 0桶"), goods(screen));
        assertEquals("点击展开全部", text(screen, R.id.tv_bottom));
        assertFoldToggles(screen);

        OrderDetailActivity short_ = open(OrderDetailActivity.class, "5001", "DD20261201001");
        assertEquals(List.of("矿泉水 x2箱 0箱", "冻饺子 x1袋 0袋"), goods(short_));
        // 5001 has only two goods, so the fold bar is hidden.
        assertEquals(View.GONE, short_.findViewById(R.id.ll_bottom).getVisibility());
    }

    @Test
    public void receiptScreenShowsGoodsLikeOrderDetail() {
        backend.order("5002").barcodes.get(0).scanned = true;
        backend.order("5002").barcodes.get(1).scanned = true;
        UpReceiptActivity screen = open(UpReceiptActivity.class, "5002", "DD20261201002");
        assertEquals(List.of("大米 x1袋 1袋", "面粉 x1袋 1袋", "食用油 x1桶 0桶"), goods(screen));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_bottom).getVisibility());
        assertFoldToggles(screen);
    }

    @Test
    public void receiptPhotoIsUploadedFromReceiptScreen() throws IOException {
        UpReceiptActivity screen = open(UpReceiptActivity.class, "5007", "DD20261201007");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_upload).getVisibility());
        click(screen.findViewById(R.id.tv_upload));
        // Uploading with no picture picked only shows a toast.
        assertEquals("请上传回单", ShadowToast.getTextOfLatestToast());
        View tile = screen.findViewById(R.id.item_image_upload_iv_show);
        click(tile);
        // The first tap on the tile asks for CAMERA; after the grant, a second tap starts the
        // picker, and the picked file is then uploaded.
        assertEquals(Manifest.permission.CAMERA, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(tile);
        assertTrue(waitForStarted(screen).getComponent().getClassName().startsWith("com.luck.picture.lib."));
        pick(pictureFile());
        click(screen.findViewById(R.id.tv_upload));
        waitForToast("上传成功");
        // A done upload sets receiptStatus to "1" and stores the image under the backend's files/
        // path.
        waitUntil(() -> "1".equals(backend.order("5007").receiptStatus));
        assertTrue(backend.order("5007").receiptImg.startsWith(backend.baseUrl() + "files/"));
    }

    @Test
    public void doneReceiptIsLocked() {
        UpReceiptActivity screen = open(UpReceiptActivity.class, "5008", "DD20261105008");
        assertEquals(View.GONE, screen.findViewById(R.id.ll_upload).getVisibility());
        // For 5008, whose receipt is already done, the upload bar is gone and the image tile takes
        // no clicks.
        assertFalse(screen.findViewById(R.id.item_image_upload_iv_show).isClickable());
    }
}
