/*
 * Lists the user's props in a three-column grid with pull-to-refresh and paged loading, and lets
 * openable items be opened. The first lazy view setup builds the adapter and grid, then the
 * refresh listener, then loads page 1 with a loading dialog. A refresh reloads page 1 and replaces
 * the list, while load-more requests the page after curPage and appends it. curPage moves only
 * when a response succeeds, and opening a box shows the gift, then reloads page 1.
 */
package com.quavadex.doll3.ui.mine;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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
import com.quavadex.doll3.support.common.CommonHelper;
import com.quavadex.doll3.support.http.api.Box;
import com.quavadex.doll3.support.http.api.MyProp;
import com.quavadex.doll3.support.http.api.WebApi3;
import com.quavadex.doll3.support.http.core.BaseResponse;
import com.quavadex.doll3.support.http.core.WebConfig;
import com.quavadex.doll3.support.http.core.WebServerManager;
import com.quavadex.doll3.ui.video.dialog.GetGiftDialog;
import com.quavadex.doll3.ui.video.dialog.OpenBoxDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class PackageFragment extends BaseSettingTitleFragment {

    private BaseRecyclerAdapter<MyProp> adapter;

    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refresh;

    @BindView(R.id.recyclerview)
    RecyclerView recycler;
    /**
     * Holds the last page that loaded successfully; it starts at 1 to match the first request.
     */
    private int curPage = 1;

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        setTilte("我的包裹");
        // initView must run first, because the success path in getData writes into adapter.
        initView();
        initRefresh();
    }

    private void initRefresh() {
        new SmartRefreshLayoutAdapter(getBaseActivity(), refresh)
                .setRefreshListener(new AbsRefreshAdapter.AbsRefreshListener() {
                    @Override
                    public void onRefresh() {
                        getData(1, false);
                    }

                    @Override
                    public void onLoadMore() {
                        getData(curPage + 1, false);
                    }
                });
        getData(1,true);
    }

    /**
     * show is true only for the first load, which passes the loading dialog to the progress
     * transformer and null to the refresh transformer. Pull-to-refresh and load-more do the
     * reverse and hand over the refresh layout instead.
     */
    private void getData(final int page, boolean show) {
        WebServerManager.getInstance()
                .getService(WebConfig.API3, WebApi3.class)
                .getMyProp(page)
                .compose(new FragmentTransformer<>(this))
                .compose(new ProgressTransformer<>(show ? getBaseActivity().getLoadingDialog() : null))
                .compose(new RefreshTransformer<>(!show ? refresh : null))
                .subscribe(new BaseWebObserver<BaseResponse<List<MyProp>>>() {
                    @Override
                    protected void onSuccess(BaseResponse<List<MyProp>> response) {
                        List<MyProp> list = response.getData();
                        // curPage is updated only on success, so a failed load-more leaves it
                        // unchanged and the same page is requested again next time. For example,
                        // with curPage 2 a load-more requests page 3; if that succeeds, curPage
                        // becomes 3 and the items are appended.
                        curPage = page;
                        if (page == 1) {
                            adapter.replaceData(list);
                        } else {
                            adapter.addData(list);
                        }
                    }
                });
    }

    int Second = 1000;

    /**
     * In milliseconds, Minute is 60000 and Hour is 3600000.
     */
    int Minute = Second*60;

    int Hour = Minute*60;

    public void initView() {
        adapter = new BaseRecyclerAdapter<MyProp>(R.layout.item_package) {
            @Override
            protected void convert(BaseRecyclerViewHolder holder, MyProp item) {
                holder.setImage(R.id.image, item.getIcon());
                holder.setText(R.id.name, item.getName());
                holder.setText(R.id.num, item.getTotalQty()+"");
            }
        };

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyProp bean = (MyProp) adapter.getData().get(position);
                // Only items with isOpen equal to 1 react to taps; confirming in OpenBoxDialog
                // calls openBox.
                if(bean.getIsOpen().intValue()==1){
                    new OpenBoxDialog(PackageFragment.this.getActivity(), bean, new OpenBoxDialog.CallBack() {
                        @Override
                        public void onConfirm() {
                            openBox(bean);
                        }
                    }).show();
                }
            }
        });

        // Uses three spans; the column rules in the decoration below assume exactly this count.
        recycler.setLayoutManager(new GridLayoutManager(getBaseActivity(), 3));
        recycler.setAdapter(adapter);
        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                super.getItemOffsets(outRect, view, parent, state);
                int childAdapterPosition = parent.getChildAdapterPosition(view);
                int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
                int itemCount = parent.getAdapter().getItemCount();

                // Every item gets a top gap of 2 × dp5, so the space above the first row matches
                // the space between rows.
                int top = dp5 * 2; //第一行的top和后面行的topPadding保持一致

                // The bottom gap is added only where CommonHelper.isBottom returns true for this
                // position, span count and item count.
                int bottom = CommonHelper.isBottom(childAdapterPosition, spanCount, itemCount) ? dp5 * 2 : 0;

                int right;
                int left;
                // The column offsets add up to 3 × dp5 at every edge. The outer left is 3, column
                // 0 right plus column 1 left is 1 + 2, column 1 right plus column 2 left is 2 + 1,
                // and the outer right is 3. If getDp(5) gives 15 px, every gap is 45 px.
                if (childAdapterPosition % spanCount == 0) { //第一列
                    left = dp5 * 3;
                    right = dp5;
                } else if (childAdapterPosition % spanCount == 1) {
                    left = dp5 * 2;
                    right = dp5 * 2;
                } else {
                    left = dp5;
                    right = dp5 * 3;
                }
                outRect.set(left, top, right, bottom);
            }
        });
    }

    private void openBox(MyProp prop) {
        WebServerManager.getInstance()
                .getService(WebConfig.API3, WebApi3.class)
                .openBox(prop.getType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new FragmentTransformer<>(this))
                .subscribe(new BaseWebObserver<BaseResponse<Box>>() {
                    @Override
                    protected void onSuccess(BaseResponse<Box> boxRes) {
                        Box box = boxRes.getData();
                        // After the gift is shown, page 1 reloads without a dialog so the
                        // quantities reflect the opened box.
                        new GetGiftDialog(getActivity(),box).show();
                        getData(1, false);
                    }
                });

    }

    /**
     * Field initializers run at construction, so dp5 is set before any decoration callback even
     * though it is declared last.
     */
    private int dp5 = BaseApplication.getDp(5);

    @Override
    protected int createContentId() {
        return R.layout.fragment_package;
    }
}
