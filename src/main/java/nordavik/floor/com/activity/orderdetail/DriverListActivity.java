/*
 * Shows the drivers fetched from the server and lets the user filter them and pick one, returning
 * its id and name to the caller. dataList holds every fetched row and searchDataList holds the
 * rows the adapter shows. A search rebuilds searchDataList from dataList, and each fetch appends
 * to both lists. Each userName is read as "name+phone", split on a literal plus sign, both for
 * display and for matching. A tap on a row sets result code 70 with "id" and "name" extras and
 * finishes.
 */
package nordavik.floor.com.activity.orderdetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.guoquan.yunpu.util.ComTools;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import nordavik.floor.com.R;
import nordavik.floor.com.adapter.CommentAdapter;
import nordavik.floor.com.base.BaseActivity;
import nordavik.floor.com.bean.BaseBean;
import nordavik.floor.com.bean.DriverList;
import nordavik.floor.com.http.UrlContent;
import nordavik.floor.com.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class DriverListActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.et_search)
    EditText et_search;

    private CommentAdapter<DriverList.Data> adapter;
    private int page = 1;
    /**
     * Every row fetched so far; the search filter reads from it and never changes it.
     */
    private List<DriverList.Data> dataList = new ArrayList<>();
    /**
     * Backs the adapter, so it is only ever cleared and refilled in place, never replaced.
     */
    private List<DriverList.Data> searchDataList = new ArrayList<>();

    @Override
    public void initView(Bundle savedInstanceState) {
        request(1);
        initToolbar();
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//判断是否是搜索键
                    keyWord = et_search.getText().toString();
                    searchDataList.clear();
                    List<DriverList.Data> tempDataList = new ArrayList<>();

                    //隐藏软键盘
                    hideSoftKeyboard();
                    // An empty keyword shows every fetched row again.
                    if (keyWord == null || keyWord.isEmpty()) {
                        searchDataList.addAll(dataList);
                    } else {
                        for (int i = 0; i < DriverListActivity.this.dataList.size(); i++) {
                            // The plus is escaped because split takes a regex. "Wang+1380" gives
                            // ["Wang","1380"], so the keyword "138" matches by phone, while rows
                            // without exactly two parts never match a non-empty keyword.
                            String[] names = dataList.get(i).getUserName().split("\\+");
                            if (names.length == 2 && (names[0].contains(keyWord) || names[1].contains(keyWord))) {
                                tempDataList.add(dataList.get(i));
                            }
                        }
                        searchDataList.addAll(tempDataList);
                    }
                    adapter.notifyDataSetChanged();
                }
                // Returning false leaves the editor action unconsumed.
                return false;
            }

        });

        setTitle("司机列表");
        setBackBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new CommentAdapter<DriverList.Data>(R.layout.item_driver_list, searchDataList) {
            @Override
            public void setViewData(BaseViewHolder holder, DriverList.Data item, int position) {
                // Rows whose userName does not split into two parts show it whole, with no phone.
                String[] split = item.getUserName().split("\\+");
                if (split.length == 2) {
                    holder.setText(R.id.tv_name, split[0]);
                    holder.setText(R.id.tv_phone, split[1]);
                } else {
                    holder.setText(R.id.tv_name, item.getUserName());
                    holder.setText(R.id.tv_phone, "");
                }
            }

            @Override
            public void setEvent(BaseViewHolder helper, DriverList.Data item, int position) {
                helper.findView(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // The row is looked up in searchDataList at tap time, so it matches what
                        // the filtered list shows; the id is turned into a string by
                        // concatenation.
                        intent.putExtra("id", "" + searchDataList.get(position).getId());
                        // The full userName, phone part included, is returned, and
                        // AllocationActivity shows it as it is.
                        intent.putExtra("name", searchDataList.get(position).getUserName());
                        // 70 is the result code AllocationActivity checks for.
                        setResult(70, intent);
                        finish();
                    }
                });
            }

        };

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    private void request(int pageNum) {
        showLoading();

        // Pages hold 20 rows. driverList must already end where the "current=" query part can
        // follow.
        OkGo.<String>get(UrlContent.driverList + "current=" + pageNum + "&size=20")
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        BaseBean baseBean = JsonUtils.parse(response.body(), BaseBean.class);
                        comTools.parsingReturnData(baseBean, new ComTools.OnParsingReturnListener() {
                            @Override
                            public void onParsingSuccess() {
                                DriverList driverListData = JsonUtils.parse(response.body(), DriverList.class);

                                // Page 1 starts over: both lists are emptied before the new rows
                                // are added, so a reload does not duplicate rows.
                                if (pageNum == 1) {
                                    page = 1;
                                    dataList.clear();
                                    searchDataList.clear();
                                }
                                // page ends one past the last loaded page, for example 2 after
                                // loading page 1.
                                page++;
                                dataList.addAll(driverListData.getData());
                                searchDataList.addAll(driverListData.getData());
                                adapter.notifyDataSetChanged();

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

    @Override
    public int getLayoutResId() {
        return R.layout.activity_driver_list;
    }

    /**
     * The last submitted search text; null until the first search.
     */
    private String keyWord = null;
}
