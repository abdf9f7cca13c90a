/*
 * Lists the latest records for one machine. Each row shows a user's avatar, name, relative time,
 * level icon and level name, and a tap opens a web page built from the record's invite number. The
 * machine entity comes from the arguments in onAttach, and onLazyInitView builds the adapter and
 * list, then loads page 1 behind a loading dialog. getData stores the requested page in curPage. A
 * response replaces the rows when curPage is 1 and appends them otherwise.
 */
package com.quavadex.doll3.ui.game.second;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseApplication;
import com.quavadex.doll3.support.base.BaseViewFragment;
import com.quavadex.doll3.support.common.BaseRecyclerAdapter;
import com.quavadex.doll3.support.common.BaseRecyclerViewHolder;
import com.quavadex.doll3.support.common.BaseWebObserver;
import com.quavadex.doll3.support.common.CommonHelper;
import com.quavadex.doll3.support.common.ImageLoaderManager;
import com.quavadex.doll3.support.common.RelativeDateFormat;
import com.quavadex.doll3.support.config.WebPageConfig;
import com.quavadex.doll3.support.http.api.WebApi3;
import com.quavadex.doll3.support.http.core.BaseResponse;
import com.quavadex.doll3.support.http.core.WebConfig;
import com.quavadex.doll3.support.http.core.WebServerManager;
import com.quavadex.doll3.support.http.entity.MachineDetailEntity;
import com.quavadex.doll3.support.http.entity.Record;
import com.quavadex.doll3.ui.mine.FragmentTransformer;
import com.quavadex.doll3.ui.mine.ProgressTransformer;
import com.quavadex.doll3.ui.mine.RefreshTransformer;

import java.text.SimpleDateFormat;
import java.util.List;

public class GrabListFragment extends BaseViewFragment{

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshlayout;
    private MachineDetailEntity dollMachineEntity;
    private int dp5;
    private BaseRecyclerAdapter<Record> adapter;
    /**
     * Holds the page most recently requested, starting at 1; onSuccess reads it to choose between
     * replacing and appending.
     */
    private int curPage;
    private static SimpleDateFormat dataFormatter = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");

    public GrabListFragment() {
        dp5 = BaseApplication.getDp(5);
        curPage = 1;
    }

    @Override
    public int createLayoutId() {
        return R.layout.fragment_list2;
    }

    public static GrabListFragment newInstance(MachineDetailEntity dollMachineEntity) {
        Bundle bundle = new Bundle();
        GrabListFragment fragment = new GrabListFragment();
        bundle.putSerializable("dollMachine",dollMachineEntity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        dollMachineEntity = (MachineDetailEntity) getArguments().getSerializable("dollMachine");
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        adapter = new BaseRecyclerAdapter<Record>(R.layout.item_grab) {
            @Override protected void convert(BaseRecyclerViewHolder holder, Record item) {
                ImageLoaderManager.setImageWithAvatar((ImageView)holder.getView(R.id.iv_avatar),item.getAvatar());
                holder.setText(R.id.tv_name,item.getNickname());
                // getAddTime must not be null, or binding this row throws.
                holder.setText(R.id.tv_time, RelativeDateFormat.format(item.getAddTime().getTime()));
                ImageLoaderManager.setImage((ImageView)holder.getView(R.id.lv_icon),item.getVipIcon());
                holder.setText(R.id.lv_name,item.getVipName());
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter passed to the callback is this list's adapter, so position indexes
                // the same data that is shown.
                Record record = (Record) adapter.getData().get(position);
                // The link is the herHonor base string with the record's invite number appended
                // directly.
                CommonHelper.gotoLink(WebPageConfig.herHonor+record.getInviteNo());
            }
        });
        recyclerview.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        recyclerview.setAdapter(adapter);
        // Both pull gestures start disabled, so the load-more listener below fires only once
        // load-more is enabled.
        refreshlayout.setEnableRefresh(false);
        refreshlayout.setEnableLoadmore(false);
        refreshlayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override public void onLoadmore(RefreshLayout refreshLayout) {
                // Requests the page after curPage with showDialog false, so progress shows in the
                // refresh layout rather than the dialog.
                getData(curPage+1,false);
            }
        });
        // The first load blocks with the loading dialog.
        getData(1,true);
    }

    private void getData(int curPage,boolean showDialog) {
        // The parameter shadows the field, so the qualified this is needed to store it.
        GrabListFragment.this.curPage = curPage;


        // showDialog picks the progress indicator. When true, the loading dialog goes to
        // ProgressTransformer and null goes to RefreshTransformer; when false, the roles swap.
        WebServerManager.getInstance().getService(WebConfig.API3, WebApi3.class)
                .getLastRecordByMachineId(dollMachineEntity.getId())
                .compose(new FragmentTransformer<>(this))
                .compose(new ProgressTransformer<BaseResponse<List<Record>>>(showDialog ? getBaseActivity().getLoadingDialog() : null))
                .compose(new RefreshTransformer<BaseResponse<List<Record>>>(showDialog ? null : refreshlayout))
                .subscribe(new BaseWebObserver<BaseResponse<List<Record>>>() {
                    @Override protected void onSuccess(BaseResponse<List<Record>> response) {
                        List<Record> data = response.getData();
                        // This reads the field, not the argument, so a getData call made before
                        // the response arrives changes the branch. For example, page 1 replaces
                        // the rows and page 2 appends.
                        if(GrabListFragment.this.curPage == 1){
                            adapter.replaceData(data);
                        }else {
                            adapter.addData(data);
                        }

                    }
                });


    }
}
