/*
 * Runs the home screen: a search field, a scan entry and a ViewPager of four OrderFragment pages,
 * each with a tab label and underline. currentTabPosition indexes fragmentList, textTabs, viewTabs
 * and listTitles in parallel, so all four must keep the same order. Tab clicks, page swipes and
 * searches all end in requestOrderData, which reloads the current page with keyWord and restyles
 * the tabs. getOrderNum writes per-status counts into listTitles for showTab, and scanCode posts a
 * barcode and opens VerificationActivity with the reply.
 */
package nordavik.floor.com.activityfragmentnew;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.guoquan.yunpu.util.ComTools;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import nordavik.floor.com.R;
import nordavik.floor.com.activity.verification.VerificationActivity;
import nordavik.floor.com.adapter.MyFragmentPagerAdapter;
import nordavik.floor.com.base.BaseLazyFragment;
import nordavik.floor.com.bean.BaseBean;
import nordavik.floor.com.bean.OrderNumBean;
import nordavik.floor.com.bean.ScanBean;
import nordavik.floor.com.http.UrlContent;
import nordavik.floor.com.util.JsonUtils;
import nordavik.floor.com.util.StatusBarUtils;
import nordavik.floor.com.widget.ClearEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 首页
 */
public class AHomeNewFragment extends BaseLazyFragment {



    /**
     * Trimmed search text last accepted from etSearch. It is null until the first search or clear,
     * "" after a clear, and is passed to the page on every reload.
     */
    private String keyWord;


    @BindView(R.id.img_scan)
    ImageView imgScan;

    @BindView(R.id.et_search)
    ClearEditText etSearch;


    @BindView(R.id.viewpager)
    ViewPager viewpager;


    //标签
    @BindView(R.id.tv_tab_unscan)
    TextView tv_tab_unscan;

    @BindView(R.id.tv_tab_scaned)
    TextView tv_tab_scaned;

    @BindView(R.id.tv_tab_sending)
    TextView tv_tab_sending;

    @BindView(R.id.tv_tab_finished)
    TextView tv_tab_finished;

    //标签样式
    @BindView(R.id.view_tab_unscan)
    View view_tab_unscan;

    @BindView(R.id.view_tab_scaned)
    View view_tab_scaned;

    @BindView(R.id.view_tab_sending)
    View view_tab_sending;

    @BindView(R.id.view_tab_finished)
    View view_tab_finished;


    /**
     * Index i holds the page for tab i. It is filled once in initView and handed to the pager
     * adapter, so reordering it changes which page each tab shows.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private OrderFragment toScanFragment; //待扫描
    private OrderFragment scannedFragment; //已扫描
    private OrderFragment distributionFragment;//配送中
    private OrderFragment completedFragment;//已完成

    /**
     * Tab titles with counts. The entries stay null until the first getOrderNum response fills
     * them.
     */
    private String[] listTitles = new String[4];

    /**
     * Filled in initView in the same order as fragmentList; showTab walks both lists by the same
     * index.
     */
    private List<TextView> textTabs = new ArrayList<>();
    private List<View> viewTabs = new ArrayList<>();
    private int currentTabPosition = 0; //默认选中第一个


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_new, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counts are fetched again whenever the fragment resumes, for example after returning from
        // VerificationActivity.
        getOrderNum();
    }

    /**
     * A tab click sets currentTabPosition, restyles the tabs and moves the pager. When the page
     * actually changes, onPageSelected then reloads it and restyles again. The scan icon opens
     * VerificationActivity with no extras.
     */
    @OnClick({R.id.img_scan, R.id.ll_tab_unscan, R.id.ll_tab_scaned, R.id.ll_tab_sending, R.id.ll_tab_finished})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_scan://扫描
                startActivity(new Intent(getContext(), VerificationActivity.class));
                break;
            case R.id.ll_tab_unscan://待扫描
                currentTabPosition = 0;
                showTab();
                viewpager.setCurrentItem(currentTabPosition);
                break;
            case R.id.ll_tab_scaned://已扫描
                currentTabPosition = 1;
                showTab();
                viewpager.setCurrentItem(currentTabPosition);
                break;
            case R.id.ll_tab_sending://配送中
                currentTabPosition = 2;
                showTab();
                viewpager.setCurrentItem(currentTabPosition);
                break;
            case R.id.ll_tab_finished://已完成
                currentTabPosition = 3;
                viewpager.setCurrentItem(currentTabPosition);
                showTab();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10 with a result Intent starts a scan; if the codedContent extra is
        // absent, scanCode receives null.
        if (requestCode == 10 && data != null) {
            String codedContent = data.getStringExtra("codedContent");
            scanCode(codedContent);
        }


    }

    /**
     * Titles are written only when listTitles and textTabs both hold four entries, which is true
     * after initView; before that textTabs is empty and the loop does nothing. The current tab
     * gets the highlight colour and a visible underline, and the others get grey with the
     * underline INVISIBLE, so it still takes up its space.
     */
    private void showTab() {
        for (int i = 0; i < textTabs.size(); i++) {
            if (listTitles.length == textTabs.size()) {
                textTabs.get(i).setText(listTitles[i]);
            }
            if (i == currentTabPosition) {
                textTabs.get(i).setTextColor(Color.parseColor("#316CCA"));
                viewTabs.get(i).setVisibility(View.VISIBLE);
                viewTabs.get(i).setBackgroundColor(Color.parseColor("#316CCA"));
            } else {
                textTabs.get(i).setTextColor(Color.parseColor("#636363"));
                viewTabs.get(i).setVisibility(View.INVISIBLE);
                viewTabs.get(i).setBackgroundColor(Color.parseColor("#636363"));
            }
        }
    }

    @Override
    protected void initView(View view) {

        StatusBarUtils.changeStatusIconColor(getActivity(), false);
        textTabs.add(tv_tab_unscan);
        textTabs.add(tv_tab_scaned);
        textTabs.add(tv_tab_sending);
        textTabs.add(tv_tab_finished);
        viewTabs.add(view_tab_unscan);
        viewTabs.add(view_tab_scaned);
        viewTabs.add(view_tab_sending);
        viewTabs.add(view_tab_finished);
        // The pages are created with arguments 0, 1, 3 and 4 while they sit at tab positions 0 to
        // 3. That argument goes to OrderFragment.getInstance and is not a tab index;
        // setHomeNewFragment gives each page a reference back to this fragment.
        toScanFragment = OrderFragment.getInstance(0);
        toScanFragment.setHomeNewFragment(this);
        scannedFragment = OrderFragment.getInstance(1);
        scannedFragment.setHomeNewFragment(this);
        distributionFragment = OrderFragment.getInstance(3);
        distributionFragment.setHomeNewFragment(this);
        completedFragment = OrderFragment.getInstance(4);
        completedFragment.setHomeNewFragment(this);
        toScanFragment.setShowLoadingWithView(true);
        scannedFragment.setShowLoadingWithView(true);
        distributionFragment.setShowLoadingWithView(true);
        completedFragment.setShowLoadingWithView(true);

        fragmentList.add(toScanFragment);
        fragmentList.add(scannedFragment);
        fragmentList.add(distributionFragment);
        fragmentList.add(completedFragment);
        MyVpPageChangeListener myVpPageChangeListener = new MyVpPageChangeListener();

        viewpager.addOnPageChangeListener(myVpPageChangeListener);
        MyFragmentPagerAdapter myOrderPagerAdapter = new MyFragmentPagerAdapter(getActivity().getSupportFragmentManager(), fragmentList, listTitles);
        viewpager.setAdapter(myOrderPagerAdapter);
        ((OrderFragment) fragmentList.get(currentTabPosition)).tabSelectRefreshData(keyWord);

        //限制表情和数量
        etSearch.setFilters(inputFilters);
        // Reacts only to the release of the Enter key. A blank query shows a toast and consumes
        // the key; otherwise the keyboard is hidden and both the current page and the counts
        // reload. Returning false leaves the event to default handling.
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
                    keyWord = etSearch.getText().toString().trim();
                    if (keyWord.equals("")) {
                        T("请输入搜索内容");
                        return true;
                    }
                    hideSoftKeyboard();
                    requestOrderData();
                    getOrderNum();
                }
                return false;
            }
        });
        // Clearing the field sets keyWord to "" and reloads the page and counts just as a search
        // does.
        etSearch.setClearEtImpl(() -> {
            keyWord = "";
            requestOrderData();
            getOrderNum();
        });

        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle != null) {
            currentTabPosition = bundle.getInt("targetOrderPageIndex", 0);
            // Shows that page; onPageSelected loads it and restyles the tabs.
            viewpager.setCurrentItem(currentTabPosition);
        }
        // Counts are also fetched in onResume, so opening the screen can issue this request twice.
        getOrderNum();
    }

    /**
     * Reloads only the page at currentTabPosition; the other pages keep their last data until they
     * are selected.
     */
    public void requestOrderData() {
        ((OrderFragment) fragmentList.get(currentTabPosition)).tabSelectRefreshData(keyWord);
        showTab();
    }

    /**
     * 获取订单状态数量
     */
    public void getOrderNum() {
        // Sends the raw etSearch text rather than the trimmed keyWord, tagged with this fragment
        // so OkGo can cancel it by tag. The loading indicator shown here is hidden in onFinish,
        // which OkGo calls after either success or error.
        showLoading();
        OkGo.<String>get(UrlContent.ORDERNUM).tag(this).params("keyword", etSearch.getText().toString(), new boolean[0]).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The body is parsed once as BaseBean for the envelope check, and a second time as
                // OrderNumBean only when comTools accepts it.
                BaseBean bean = JsonUtils.parse(response.body(), BaseBean.class);
                comTools.parsingReturnData(bean, new ComTools.OnParsingReturnListener() {
                    @Override
                    public void onParsingSuccess() {
                        OrderNumBean orderNumBean = JsonUtils.parse(response.body(), OrderNumBean.class); //订单各状态数量解析
                        // Only the first element of data is read, so the response has to hold at
                        // least one.
                        int status1 = orderNumBean.getData().get(0).getStatus1(); //#待扫描
                        int status2 = orderNumBean.getData().get(0).getStatus2(); //#已扫描
                        int status3 = orderNumBean.getData().get(0).getStatus3(); //#配送中
                        int status4 = orderNumBean.getData().get(0).getStatus4(); //#已完成
                        // For example, status1 = 5 gives the first tab the title 待扫描 (5).
                        listTitles[0] = "待扫描 (" + status1 + ")";
                        listTitles[1] = "已扫描 (" + status2 + ")";
                        listTitles[2] = "配送中 (" + status3 + ")";
                        listTitles[3] = "已完成 (" + status4 + ")";
                        showTab();
                    }
                });
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                T("网络开小差，请稍后重试");
            }
        });
    }

    /**
     * Both swipes and setCurrentItem calls arrive at onPageSelected, which makes the new page
     * current and reloads it.
     */
    private class MyVpPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            currentTabPosition = position;
            requestOrderData();

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            System.out.println(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }


    /**
     * 扫描
     */
    private void scanCode(String sn) {
        // Sends {"barCode": sn} as JSON. On success, VerificationActivity opens with the parsed
        // ScanBean stored under "data".
        showLoading();
        // JsonUtils serialises the map, and the result is sent as the raw request body with the
        // UrlContent.JSON media type.
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("barCode", sn);

        RequestBody requestStartBody = RequestBody.create(UrlContent.JSON, JsonUtils.toJsonString(data));
        OkGo.<String>post(UrlContent.SCAN_CODE).tag(this).upRequestBody(requestStartBody).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                BaseBean bean = JsonUtils.parse(response.body(), BaseBean.class);
                comTools.parsingReturnData(bean, new ComTools.OnParsingReturnListener() {
                    @Override
                    public void onParsingSuccess() {
                        // The whole response is parsed as ScanBean and passed as a Serializable
                        // extra, so ScanBean has to stay Serializable for putSerializable to
                        // accept it.
                        ScanBean scanBean = JsonUtils.parse(response.body(), ScanBean.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", scanBean);
                        Intent intent = new Intent(getContext(), VerificationActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                T("网络开小差，请稍后重试 ~");
            }
        });
    }

    /**
     * The filters run in array order. The first rejects the whole insertion by returning "" when
     * any character is a surrogate half or an OTHER_SYMBOL, and returns null to keep the input
     * unchanged. Pasting ab followed by an emoji therefore inserts nothing, because the emoji's
     * surrogate pair trips the check.
     */
    public InputFilter inputFilters[] = {new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                int type = Character.getType(source.charAt(i));
                if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                    Toast.makeText(getActivity(), "不支持输入表情", Toast.LENGTH_SHORT).show();
                    return "";
                }
            }
            return null;
        }
    }, new InputFilter.LengthFilter(200), // 限制输入字数在200
    };


}
