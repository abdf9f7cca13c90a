/*
 * Paged list screen for either charge or spending records, chosen by the FLAG extra that
 * AccountActivity sets. onCreate reads the flag and builds a SingleAdapter whose DataDisplayer
 * binds the matching record type into item_record_v3. It enables only load-more on the
 * XRecyclerView, then fetches page 1. Later pages come only from the load-more callback. Both
 * fetch methods share currentPage: it moves ahead before each request and steps back when a page
 * brings nothing.
 */
package com.quavadex.zhuawawa.ui.account;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavadex.zhuawawa.R;
import com.quavadex.zhuawawa.support.base.BaseActivity;
import com.quavadex.zhuawawa.support.config.LoadDataType;
import com.quavadex.zhuawawa.support.dto.api.AccountInterface;
import com.quavadex.zhuawawa.support.dto.response.BaseResponse;
import com.quavadex.zhuawawa.support.entity.ChargeRecord;
import com.quavadex.zhuawawa.support.entity.SpendingRecord;
import com.quavadex.zhuawawa.support.helper.RxViewHelper;
import com.quavadex.zhuawawa.support.net.core.BaseSubscriber;
import com.quavadex.zhuawawa.support.net.core.BaseTransformer;
import com.quavadex.zhuawawa.support.net.core.NetClient;
import com.quavadex.zhuawawa.support.utils.DateUtil;
import com.quavadex.zhuawawa.support.widget.AutoScaleImageView;
import com.quavadex.zhuawawa.support.widget.recycler.BaseViewHolder;
import com.quavadex.zhuawawa.support.widget.recycler.DataDisplayer;
import com.quavadex.zhuawawa.support.widget.recycler.LayoutWrapper;
import com.quavadex.zhuawawa.support.widget.recycler.SingleAdapter;

import java.util.List;

import rx.functions.Action1;

public class RecordListActivity extends BaseActivity {
    /**
     * These values serve both as the FLAG extra and as the switch that chooses the title image,
     * the row binding and the endpoint.
     */
    public static final String RECORD_CHARGE = "RECORD_CHARGE";
    public static final String RECORD_SPENDING = "RECORD_SPENDING";
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.record_list_title)
    AutoScaleImageView recordListTitle;
    @BindView(R.id.content_list_view)
    XRecyclerView recyclerView;

    /**
     * Raw type because it holds a SingleAdapter of either ChargeRecord or SpendingRecord, chosen
     * once in initView.
     */
    private SingleAdapter adapter;
    private String flag = "";

    /**
     * Page number last requested, starting at 1; a DEFAULT load resets it and a LOADMORE load
     * advances it before the request.
     */
    int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_list_layout);
        ButterKnife.bind(this);
        // Order matters: initView and initData both branch on flag, so the intent must be read
        // first, and the adapter must exist before a response calls setData.
        initIntent();
        initView();
        initListener();
        initData();
    }

    private void initIntent() {
        flag = getIntent().getStringExtra("FLAG");
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // With pull refresh off, the list is reset only by the first load in onCreate; new pages
        // come from scrolling to the end.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(true);

        if (flag.equals(RECORD_CHARGE)) {
            recordListTitle.setBackgroundResource(R.drawable.title_charge_record_v3);
            adapter = new SingleAdapter<ChargeRecord>(new DataDisplayer<ChargeRecord>(this, R.layout.item_record_v3) {
                @Override
                public void bindData(BaseViewHolder holder, LayoutWrapper<ChargeRecord> data, ChargeRecord item, int position) {
                    holder.setText(R.id.record_title, "充值");
                    holder.setText(R.id.record_coin, item.getGold() + "金币");
                    holder.setText(R.id.record_date, DateUtil.Time2Date(item.getAddTime(), "yyyy-MM-dd HH:mm"));
                    // Shows the amount as a minus-prefixed whole number of yuan; spending rows
                    // never set record_money.
                    holder.setText(R.id.record_money, "-" + item.getAmountInt() + "元");
                }
            });
        } else if (flag.equals(RECORD_SPENDING)) {
            recordListTitle.setBackgroundResource(R.drawable.title_spending_record_v3);
            adapter = new SingleAdapter<SpendingRecord>(new DataDisplayer<SpendingRecord>(this, R.layout.item_record_v3) {
                @Override
                public void bindData(BaseViewHolder holder, LayoutWrapper<SpendingRecord> data, SpendingRecord item, int position) {
                    holder.setText(R.id.record_title, "抓取娃娃");
                    holder.setText(R.id.record_date, DateUtil.Time2Date(item.getAddTime(), "yyyy-MM-dd HH:mm"));
                    holder.setText(R.id.record_coin, item.getGold() + "金币");
                }
            });
        }

        recyclerView.setAdapter(adapter);
    }

    private void initListener() {
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                if (flag.equals(RECORD_CHARGE)) {
                    getChargeRecords(LoadDataType.LOADMORE);
                } else if (flag.equals(RECORD_SPENDING)) {
                    getSpendingRecords(LoadDataType.LOADMORE);
                }
            }
        });

        RxViewHelper.getInstence().clicks(back, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });
    }

    private void initData() {
        if (flag.equals(RECORD_CHARGE)) {
            getChargeRecords(LoadDataType.DEFAULT);
        } else if (flag.equals(RECORD_SPENDING)) {
            getSpendingRecords(LoadDataType.DEFAULT);
        }
    }

    /**
     * Loads one page of charge records. DEFAULT requests page 1 and replaces the list; LOADMORE
     * requests the next page and appends it. Example: with pages 1 to 3 shown, load-more asks for
     * 4; if page 4 is empty or fails, currentPage drops back to 3, so the next scroll asks for 4
     * again.
     */
    private void getChargeRecords(final LoadDataType type) {
        switch (type) {
            case DEFAULT:
                currentPage = 1;
                break;
            case LOADMORE:
                currentPage++;
                break;
        }
        NetClient.getInstance().getService(AccountInterface.class)
                .getChargeRecords(currentPage)
                .compose(new BaseTransformer<>(this, false))
                .subscribe(new BaseSubscriber<BaseResponse<List<ChargeRecord>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<ChargeRecord>> response) {
                        List<ChargeRecord> data = response.getData();
                        switch (type) {
                            case DEFAULT:
                                // Replacing the list outright keeps page 1 from repeating rows
                                // already shown.
                                adapter.setData(data);
                                break;
                            case LOADMORE:
                                // Runs on every LOADMORE outcome (rows, empty or failure), so the
                                // footer always leaves its loading state.
                                recyclerView.loadMoreComplete();
                                if (data.isEmpty()) {
                                    // An empty page marks the end; undoing the increment keeps
                                    // currentPage on the last page that had rows.
                                    currentPage--;
                                } else {
                                    // Appends the new page to the list taken from the adapter and
                                    // passes the combined list back through setData.
                                    List<ChargeRecord> list = adapter.getData();
                                    list.addAll(data);
                                    adapter.setData(list);
                                }
                                break;
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // super.onFailure runs first so BaseSubscriber's own handling still
                        // happens; a failed DEFAULT load leaves the list unchanged.
                        super.onFailure(e);
                        switch (type) {
                            case DEFAULT:
                                break;
                            case LOADMORE:
                                recyclerView.loadMoreComplete();
                                // Rolls back the requested page, so the failed page is asked for
                                // again instead of skipped.
                                currentPage--;
                                break;
                        }
                    }
                });
    }

    /**
     * Same paging flow as getChargeRecords, over the spending endpoint and SpendingRecord rows.
     * The two share currentPage but never both run on one screen, because flag is set only once.
     */
    private void getSpendingRecords(final LoadDataType type) {
        switch (type) {
            case DEFAULT:
                currentPage = 1;
                break;
            case LOADMORE:
                currentPage++;
                break;
        }
        NetClient.getInstance().getService(AccountInterface.class)
                .getSpendingRecords(currentPage)
                .compose(new BaseTransformer<>(this, false))
                .subscribe(new BaseSubscriber<BaseResponse<List<SpendingRecord>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<SpendingRecord>> response) {
                        List<SpendingRecord> data = response.getData();
                        switch (type) {
                            case DEFAULT:
                                adapter.setData(data);
                                break;
                            case LOADMORE:
                                recyclerView.loadMoreComplete();
                                if (data.isEmpty()) {
                                    currentPage--;
                                } else {
                                    List<SpendingRecord> list = adapter.getData();
                                    list.addAll(data);
                                    adapter.setData(list);
                                }
                                break;
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                        switch (type) {
                            case DEFAULT:
                                break;
                            case LOADMORE:
                                recyclerView.loadMoreComplete();
                                currentPage--;
                                break;
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        // Nothing is reloaded on resume; the rows shown stay the ones fetched since onCreate.
        super.onResume();
    }
}
