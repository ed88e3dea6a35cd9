/*
 * Drives the four order pages behind the main screen's tab row against the stub backend's fixed
 * orders. It covers tab counts, tab and pager selection in both directions, search filtering, the
 * start-page extra, reloads on resume, row content for each status, and paging. The helpers find
 * each page's fragment by the tag the pager adapter gives it and read its adapter's data size.
 * They poll through waitUntil, because replies are handled on the paused main looper only while it
 * is idled.
 */
package nordavik.floor.com;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import nordavik.floor.com.activityfragmentnew.OrderFragment;
import nordavik.floor.com.adapter.CommentAdapter;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTest {
    static OrderFragment page(MainActivity main, int position) {
        // FragmentPagerAdapter tags its fragments "android:switcher:" + pager id + ":" + item id,
        // and the item id defaults to the position, so this finds the fragment at that position.
        return (OrderFragment) main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
    }

    static RecyclerView list(MainActivity main, int position) {
        return page(main, position).getView().findViewById(R.id.fragment_order_rv_list);
    }

    static int rows(MainActivity main, int position) {
        OrderFragment page = page(main, position);
        // Returns -1 while the page is not created or has no view yet, so a waitUntil that
        // compares against a count keeps polling instead of throwing.
        if (page == null || page.getView() == null) {
            return -1;
        }
        return ((CommentAdapter<?>) list(main, position).getAdapter()).getData().size();
    }

    /** The row showing the order with this number, once its page has loaded. */
    static View row(MainActivity main, int position, String orderNo) {
        View[] found = new View[1];
        waitUntil(() -> {
            // Only rows attached to the RecyclerView are scanned, so the order must be among the
            // laid-out rows. If several rows match, the last one found is returned.
            if (rows(main, position) <= 0) {
                return false;
            }
            RecyclerView list = list(main, position);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (text(list.getChildAt(i), R.id.tv_order_no).equals("订单号：" + orderNo)) {
                    found[0] = list.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    static void showTab(MainActivity main, int tab, int label) {
        click(main.findViewById(tab));
        // The label takes this colour once its tab is selected. settle then lets the click
        // debounce window pass before the next click.
        waitUntil(() -> ((TextView) main.findViewById(label)).getCurrentTextColor() == Color.parseColor("#316CCA"));
        settle();
    }

    private static void enter(EditText search) {
        // Sends a single Enter key-up with no matching key-down, and the search acts on it.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void countsShowOnTabsAndTabsSelect() {
        MainActivity main = login();
        // The stub's orders give the counts 2, 3, 1 and 11 across the four tabs.
        waitUntil(() -> text(main, R.id.tv_tab_unscan).equals("待扫描 (2)"));
        assertEquals("已扫描 (3)", text(main, R.id.tv_tab_scaned));
        assertEquals("配送中 (1)", text(main, R.id.tv_tab_sending));
        assertEquals("已完成 (11)", text(main, R.id.tv_tab_finished));
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_tab_unscan).getVisibility());
        showTab(main, R.id.ll_tab_scaned, R.id.tv_tab_scaned);
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_tab_scaned).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.view_tab_unscan).getVisibility());
        waitUntil(() -> rows(main, 1) == 3);
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(2);
        waitUntil(() -> rows(main, 2) == 1);
        assertEquals(Color.parseColor("#316CCA"), ((TextView) main.findViewById(R.id.tv_tab_sending)).getCurrentTextColor());
    }

    @Test
    public void searchFiltersListAndCounts() {
        MainActivity main = login();
        showTab(main, R.id.ll_tab_scaned, R.id.tv_tab_scaned);
        waitUntil(() -> rows(main, 1) == 3);
        EditText search = main.findViewById(R.id.et_search);
        // Enter on an empty field is refused with a toast.
        enter(search);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        search.setText("南门");
        enter(search);
        // A filter changes every tab's count, not only the current page; here the first tab drops
        // to 0.
        waitUntil(() -> rows(main, 1) == 1 && text(main, R.id.tv_tab_scaned).equals("已扫描 (1)"));
        assertEquals("待扫描 (0)", text(main, R.id.tv_tab_unscan));
        search.setText("没有这个客户");
        enter(search);
        waitUntil(() -> rows(main, 1) == 0);
        settle();
        assertEquals("暂无订单~", text(list(main, 1), R.id.tv_empty));
        long now = SystemClock.uptimeMillis();
        // The touch lands 2 px inside the right padding, within the clear zone that starts at
        // width minus right padding minus icon width. Clearing the field brings back all 3 rows.
        search.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, search.getWidth() - search.getPaddingRight() - 2, 5, 0));
        assertEquals("", search.getText().toString());
        waitUntil(() -> rows(main, 1) == 3 && text(main, R.id.tv_tab_scaned).equals("已扫描 (3)"));
        // The escaped character is rejected as it is typed: a toast appears and the field is left
        // empty.
        search.setText("\uD83D\uDE00");
        assertEquals("不支持输入表情", ShadowToast.getTextOfLatestToast());
        assertEquals("", search.getText().toString());
    }

    @Test
    public void targetPageIndexOpensThatPage() {
        // The extra opens the fourth page first and selects its tab. Only 10 of the 11 finished
        // orders load, one page's worth.
        MainActivity main = mainScreen(loginIntent().putExtra("targetOrderPageIndex", 3)).get();
        waitUntil(() -> rows(main, 3) == 10);
        assertEquals(3, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(Color.parseColor("#316CCA"), ((TextView) main.findViewById(R.id.tv_tab_finished)).getCurrentTextColor());
    }

    @Test
    public void countsReloadOnResume() {
        ActivityController<MainActivity> controller = mainScreen(loginIntent());
        MainActivity main = controller.get();
        waitUntil(() -> text(main, R.id.tv_tab_unscan).equals("待扫描 (2)"));
        // Changing order 5001's status on the stub moves it between counts, and the screen asks
        // again only after pause then resume: the first tab goes from 2 to 1 and finished goes
        // from 11 to 12.
        backend.order("5001").floorMountedStatus = 4;
        controller.pause().resume();
        waitUntil(() -> text(main, R.id.tv_tab_unscan).equals("待扫描 (1)"));
        assertEquals("已完成 (12)", text(main, R.id.tv_tab_finished));
    }

    @Test
    public void listPagesRefreshesAndShowsRows() {
        MainActivity main = login();
        View first = row(main, 0, "DD20261201001");
        assertEquals("点击收货", text(first, R.id.tv_click_left));
        assertEquals("东湖超市", text(first, R.id.tv_custom_name));
        assertEquals("3", text(first, R.id.tv_barcode_num));
        // On the first tab the selection checkbox is hidden.
        assertEquals(View.GONE, first.findViewById(R.id.ck_order).getVisibility());
        showTab(main, R.id.ll_tab_scaned, R.id.tv_tab_scaned);
        assertEquals("确认收货", text(row(main, 1, "DD20261201003"), R.id.tv_click_left));
        View confirmed = row(main, 1, "DD20261201004");
        // For order ...004 on the second tab, the checkbox shows and the left action is hidden.
        assertEquals(View.VISIBLE, confirmed.findViewById(R.id.ck_order).getVisibility());
        assertEquals(View.GONE, confirmed.findViewById(R.id.tv_click_left).getVisibility());
        showTab(main, R.id.ll_tab_sending, R.id.tv_tab_sending);
        assertEquals("上传回单", text(row(main, 2, "DD20261201006"), R.id.tv_click_left));
        assertEquals("李师傅", text(row(main, 2, "DD20261201006"), R.id.tv_deliveryman));

        showTab(main, R.id.ll_tab_finished, R.id.tv_tab_finished);
        waitUntil(() -> rows(main, 3) == 10);
        SmartRefreshLayout layout = page(main, 3).getView().findViewById(R.id.fragment_order_srl);
        // There are 11 finished orders at 10 per load. The first load-more adds the last one. The
        // second finds nothing and sets the layout's private no-more-data flag, which is read by
        // reflection. A refresh goes back to the first 10.
        layout.autoLoadMore();
        waitUntil(() -> rows(main, 3) == 11);
        // Lets the first load-more finish before the second one starts.
        settle();
        layout.autoLoadMore();
        waitUntil(() -> ReflectionHelpers.<Boolean>getField(layout, "mFooterNoMoreData"));
        assertEquals(11, rows(main, 3));
        layout.autoRefresh();
        waitUntil(() -> rows(main, 3) == 10);
    }
}
