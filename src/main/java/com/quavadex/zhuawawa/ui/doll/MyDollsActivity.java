/*
 * Lists the user's dolls in a paged three-column grid, fetched with
 * AccountInterface.getAllMyDolls(page, state). Two title images choose the state (STATE_WEI = 1 or
 * STATE_YI = 3), and every switch reloads from page 1 and replaces the list. Pull-down refresh is
 * off, so further data comes only from load-more, which increments currentPage, appends the
 * results and rolls the page back on an empty page or a failure. onCreate runs the steps in order:
 * bind views, build the grid and refresh handling, attach button listeners, then request the first
 * page.
 */
package com.quavadex.zhuawawa.ui.doll;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quavadex.zhuawawa.R;
import com.quavadex.zhuawawa.support.base.BaseActivity;
import com.quavadex.zhuawawa.support.config.LoadDataType;
import com.quavadex.zhuawawa.support.dto.api.AccountInterface;
import com.quavadex.zhuawawa.support.dto.response.BaseResponse;
import com.quavadex.zhuawawa.support.entity.DollEntity;
import com.quavadex.zhuawawa.support.entity.MyDolls;
import com.quavadex.zhuawawa.support.helper.CommonHelper;
import com.quavadex.zhuawawa.support.helper.RxViewHelper;
import com.quavadex.zhuawawa.support.net.core.BaseSubscriber;
import com.quavadex.zhuawawa.support.net.core.BaseTransformer;
import com.quavadex.zhuawawa.support.net.core.NetClient;
import com.quavadex.zhuawawa.support.widget.AutoScaleImageButton;
import com.quavadex.zhuawawa.support.widget.divider.GridItemDivider;
import com.quavadex.zhuawawa.support.widget.pullrefresh.adapter.AbsRefreshAdapter;
import com.quavadex.zhuawawa.support.widget.pullrefresh.adapter.SmartRefreshLayoutAdapter;
import com.quavadex.zhuawawa.support.widget.recycler.BaseViewHolder;
import com.quavadex.zhuawawa.support.widget.recycler.DataDisplayer;
import com.quavadex.zhuawawa.support.widget.recycler.LayoutWrapper;
import com.quavadex.zhuawawa.support.widget.recycler.SingleAdapter;
import com.quavadex.zhuawawa.ui.home.delegate.ShareDelegate;
import com.quavadex.zhuawawa.ui.webpage.WebPageConfig;

import java.util.List;

import rx.functions.Action1;

public class MyDollsActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.my_dolls_title_weijisong)
    ImageView myDollsTitleWeijisong;
    @BindView(R.id.my_dolls_title_yijisong)
    ImageView myDollsTitleYijisong;
    @BindView(R.id.my_dolls_catch_record)
    AutoScaleImageButton myDollsCatchRecord;
    @BindView(R.id.my_dolls_catch_bonus)
    AutoScaleImageButton myDollsCatchBonus;
    @BindView(R.id.my_dolls_content_recView)
    RecyclerView recyclerView;
    @BindView(R.id.head_view_layout_v3)
    RelativeLayout headViewLayoutV3;
    @BindView(R.id.my_dolls_title_layout)
    LinearLayout myDollsTitleLayout;
    @BindView(R.id.view_refresh)
    SmartRefreshLayout viewRefresh;
    @BindView(R.id.my_dolls_bottom_layout)
    LinearLayout myDollsBottomLayout;
    /**
     * 未寄送
     */
    static final int STATE_WEI = 1;
    /**
     * 已寄送
     */
    static final int STATE_YI = 3;

    /**
     * Holds the full list on screen; load-more appends to adapter.getData() instead of keeping a
     * separate copy.
     */
    private SingleAdapter<DollEntity> adapter;
    /**
     * Created in initDelegate; item clicks call showDollDetail on it, and onDestroy calls
     * releaseBitmap on it.
     */
    ShareDelegate shareDelegate;

    /**
     * 当前所在页数
     */
    private int currentPage = 1;
    /**
     * 当前状态
     */
    private int state = STATE_WEI;
    /**
     * Every load-more request must end in loadMoreComplete(), on success or failure, or the footer
     * keeps its loading state.
     */
    private AbsRefreshAdapter refreshLayoutAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_dolls_list_layout_v3);
        ButterKnife.bind(this);
        initView();
        initListener();
        initData();

    }

    @Override
    public void initDelegate() {
        shareDelegate = new ShareDelegate(this);
    }

    private void initView() {
        // Matches the initial state STATE_WEI that initData requests, so the highlighted title
        // agrees with the first page loaded.
        myDollsTitleWeijisong.setSelected(true);
        myDollsTitleYijisong.setSelected(false);
        RxViewHelper.getInstence().sampleClicks(myDollsTitleWeijisong, new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The state is set before switchState, which reads it both for the
                        // selection and for the request parameter.
                        state = STATE_WEI;
                        switchState();
                    }
                });
        RxViewHelper.getInstence().sampleClicks(myDollsTitleYijisong, new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        state = STATE_YI;
                        switchState();
                    }
                });
        // Three columns per row in the grid.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new GridItemDivider(getBaseActivity()));
        adapter = new SingleAdapter<>(new DataDisplayer<DollEntity>(this, R.layout.item_my_doll_v3) {
            @Override
            public void bindData(BaseViewHolder baseViewHolder, LayoutWrapper<DollEntity> wrapper, final DollEntity item, int position) {
                baseViewHolder.setImageUrl(R.id.item_doll_image, item.getThemeIcon());
                baseViewHolder.setText(R.id.item_doll_name, item.getThemeName());
                // The click captures the bound item, so each cell opens the detail of its own
                // doll.
                baseViewHolder.setOnClickListener(view -> shareDelegate.showDollDetail(item));
            }
        });
        recyclerView.setAdapter(adapter);
        initRefresh();
    }

    /**
     * Any state other than STATE_WEI highlights the second title; a DEFAULT load resets
     * currentPage to 1 and replaces the whole list.
     */
    private void switchState() {
        myDollsTitleWeijisong.setSelected(state == STATE_WEI);
        myDollsTitleYijisong.setSelected(state != STATE_WEI);
        getAllMyDolls(LoadDataType.DEFAULT);
    }

    private void initRefresh() {
        refreshLayoutAdapter = new SmartRefreshLayoutAdapter(this, viewRefresh);
        // With pull-down refresh turned off, the empty onRefresh has nothing to do, and loading
        // more is the only way to fetch past page 1.
        viewRefresh.setEnableRefresh(false);
        refreshLayoutAdapter.setRefreshListener(new AbsRefreshAdapter.AbsRefreshListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                getAllMyDolls(LoadDataType.LOADMORE);
            }
        });
    }


    private void initListener() {
        RxViewHelper.getInstence().clicks(back, aVoid -> {
            finish();
        });
        RxViewHelper.getInstence().clicks(myDollsCatchRecord, aVoid -> {
            CommonHelper.gotoLink(getBaseActivity(), WebPageConfig.grabRecord);
        });
        RxViewHelper.getInstence().clicks(myDollsCatchBonus, aVoid -> {
            CommonHelper.gotoLink(getBaseActivity(), WebPageConfig.fuli);
        });
    }

    private void initData() {
        state = STATE_WEI;
        getAllMyDolls(LoadDataType.DEFAULT);

    }

    /**
     * The page is moved before the request and undone on failure or an empty reply. Example: after
     * pages 1 and 2 have loaded, load-more asks for page 3; if it comes back empty, currentPage
     * drops back to 2, so the next load-more asks for page 3 again.
     */
    private void getAllMyDolls(final LoadDataType type) {
        switch (type) {
            case DEFAULT:
                currentPage = 1;
                break;
            case LOADMORE:
                currentPage++;
                break;
        }
        NetClient.getInstance().getService(AccountInterface.class)
                .getAllMyDolls(currentPage, state)
                .compose(new BaseTransformer<>(this, false))
                .subscribe(new BaseSubscriber<BaseResponse<MyDolls>>() {
                    @Override
                    public void onSuccess(BaseResponse<MyDolls> myDollsBaseResponse) {
                        MyDolls data = myDollsBaseResponse.getData();
                        List<DollEntity> result;
                        switch (type) {
                            case DEFAULT:
                                // A DEFAULT load replaces the list outright and never calls
                                // loadMoreComplete, since only load-more starts that indicator.
                                result = data.getResult();
                                adapter.setData(result);
                                break;
                            case LOADMORE:
                                refreshLayoutAdapter.loadMoreComplete();
                                // An empty page means there is no more data, so the page counter
                                // is undone and the list is left untouched.
                                if (data.getResult().isEmpty()) {
                                    currentPage--;
                                } else {
                                    // New results are added after the existing items, then handed
                                    // back to the adapter so the grid shows the longer list.
                                    List<DollEntity> dolls = adapter.getData();
                                    dolls.addAll(data.getResult());
                                    adapter.setData(dolls);
                                }
                                break;
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                        // Only load-more failures roll the page back; a failed DEFAULT load leaves
                        // currentPage at 1 and the previous list on screen.
                        switch (type) {
                            case LOADMORE:
                                refreshLayoutAdapter.loadMoreComplete();
                                currentPage--;
                                break;
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases bitmaps held by the share delegate when the screen is destroyed.
        shareDelegate.releaseBitmap();
    }


}
