/*
 * Lists the user's delivery addresses with pull-to-refresh and lets them open an editor. init
 * builds the adapter, item spacing and click handlers, then loads the list. getData requests the
 * address list from the API3 service and either replaces the adapter data or shows an empty
 * layout. Tapping a row or the add button starts UpdateAddressFragment with request code 19, and
 * onFragmentResult reloads the list when that request returns OK.
 */
package com.quavadex.doll3.ui.person;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quavadex.doll3.R;
import com.quavadex.doll3.support.adapter.AbsRefreshAdapter;
import com.quavadex.doll3.support.adapter.SmartRefreshLayoutAdapter;
import com.quavadex.doll3.support.base.BaseApplication;
import com.quavadex.doll3.support.base.BaseSettingTitleFragment;
import com.quavadex.doll3.support.common.BaseRecyclerAdapter;
import com.quavadex.doll3.support.common.BaseRecyclerViewHolder;
import com.quavadex.doll3.support.common.BaseWebObserver;
import com.quavadex.doll3.support.http.api.WebApi3;
import com.quavadex.doll3.support.http.core.BaseResponse;
import com.quavadex.doll3.support.http.core.WebConfig;
import com.quavadex.doll3.support.http.core.WebServerManager;
import com.quavadex.doll3.support.http.entity.DeliveryAddress;
import com.quavadex.doll3.ui.mine.FragmentTransformer;
import com.quavadex.doll3.ui.mine.ProgressTransformer;
import com.quavadex.doll3.ui.mine.RefreshTransformer;

import java.util.ArrayList;
import java.util.List;

public class AddressListFragment extends BaseSettingTitleFragment {
    /**
     * Holds the rows shown; each successful load replaces its whole data set.
     */
    private BaseRecyclerAdapter<DeliveryAddress> adapter;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.add)
    TextView add;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * getData sets this on every call, and load-more requests curPage + 1 from it.
     */
    private int curPage;
    /**
     * Five dp converted to pixels; all item spacing is a multiple of it.
     */
    private int dp5 = BaseApplication.getDp(5);

    @Override
    protected int createContentId() {
        return R.layout.fragment_address;
    }


    @Override
    public void init() {
        super.init();
        setTilte("收货地址");

        adapter = new BaseRecyclerAdapter<DeliveryAddress>(R.layout.item_address) {
            @Override
            protected void convert(BaseRecyclerViewHolder holder, DeliveryAddress item) {
                // The default marker shows only when isDefault equals 1; INVISIBLE rather than
                // GONE keeps its space, so every row keeps the same layout.
                holder.setText(R.id.name, item.getName())
                        .setText(R.id.mobile, item.getMobile())
                        .setText(R.id.address, item.getAddress())
                        .getView(R.id.state).setVisibility(item.getIsDefault() == 1 ? View.VISIBLE : View.INVISIBLE);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DeliveryAddress address = (DeliveryAddress) adapter.getData().get(position);
                // Code 19 must match the check in onFragmentResult, or edits will not trigger a
                // reload.
                startForResult(UpdateAddressFragment.newInstance(address), 19);
            }
        });
        adapter.bindToRecyclerView(recyclerview);

        recyclerview.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        recyclerview.setAdapter(adapter);
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int realPosition = parent.getChildAdapterPosition(view);
                int total = parent.getAdapter().getItemCount();
                // Every item gets 15 dp left and right and 10 dp on top. Only the last adapter
                // position also gets 90 dp below it; for example, with 4 items, position 3 gets
                // dp5 * 18 at the bottom.
                outRect.set(dp5 * 3, dp5 * 2, dp5 * 3, realPosition == total - 1 ? dp5 * 18 : 0);
            }
        });

        SmartRefreshLayoutAdapter layoutAdapter = new SmartRefreshLayoutAdapter(getBaseActivity(), refresh);
        layoutAdapter.setRefreshListener(new AbsRefreshAdapter.AbsRefreshListener() {
            @Override
            public void onRefresh() {
                // Passing false sends progress to the refresh layout instead of the loading
                // dialog.
                getData(1, false);
            }

            @Override
            public void onLoadMore() {
                // The list request takes no page argument, so the loaded list replaces the adapter
                // data just as a refresh does.
                getData(curPage + 1, false);
            }
        });

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startForResult(new UpdateAddressFragment(), 19);
            }
        });
        // The first load shows the activity's loading dialog instead of the pull-to-refresh
        // indicator.
        getData(1, true);
    }

    /**
     * isDialog picks the progress UI. When true, the loading dialog goes to ProgressTransformer
     * and null goes to RefreshTransformer; when false, it is the other way round.
     * FragmentTransformer is composed first, with this fragment.
     */
    private void getData(int page, boolean isDialog) {
        this.curPage = page;
        WebServerManager.getInstance()
                .getService(WebConfig.API3, WebApi3.class)
                .getDeliveryAddressList()
                .compose(new FragmentTransformer<>(this))
                .compose(new ProgressTransformer<>(isDialog ? getBaseActivity().getLoadingDialog() : null))
                .compose(new RefreshTransformer<>(!isDialog ? refresh : null))
                .subscribe(new BaseWebObserver<BaseResponse<List<DeliveryAddress>>>(getBaseActivity()) {
                    @Override
                    protected void onSuccess(BaseResponse<List<DeliveryAddress>> response) {
                        List<DeliveryAddress> list = response.getData();
                        // A null or empty response clears any old rows before the empty layout is
                        // set, so addresses from an earlier load are not left on screen.
                        if (list == null || list.isEmpty()) {
                            adapter.replaceData(new ArrayList<DeliveryAddress>());
                            adapter.setEmptyView(R.layout.layout_address_empty);
                        } else {
                            adapter.replaceData(list);
                        }
                    }
                });
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Both checks must hold: a result for another code, or a cancelled edit, leaves the list
        // as it is. A matching result reloads page 1 with the dialog.
        if (resultCode == RESULT_OK && requestCode == 19) {
            getData(1, true);
        }
    }

}
