/*
 * Lists the user's score exchange records in a paged list with pull-to-refresh. init sets the
 * title, builds an adapter that shows each record's name, icon, negated price and formatted time,
 * adds spacing, wires refresh and load-more to getData, and loads page 1. getData fetches one page
 * from the API3 service. On success it replaces the list for page 1 or appends later pages, and
 * records the page in curPage so the next load-more asks for the page after it.
 */
package com.quavadex.doll3.ui.mall;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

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
import com.quavadex.doll3.support.http.entity.ScoreHistory;
import com.quavadex.doll3.ui.mine.FragmentTransformer;
import com.quavadex.doll3.ui.mine.ProgressTransformer;
import com.quavadex.doll3.ui.mine.RefreshTransformer;

import java.text.SimpleDateFormat;
import java.util.List;

public class ScoreHistoryFragment extends BaseSettingTitleFragment {
  @BindView(R.id.recyclerview)
  RecyclerView recyclerview;
  @BindView(R.id.refreshlayout)
  SmartRefreshLayout refreshlayout;
  /**
   * Base spacing unit, 5dp converted by BaseApplication.getDp. The item margins below are
   * multiples of it.
   */
  private int dp5 = BaseApplication.getDp(5);
  /**
   * The last page loaded successfully. It changes only on success, so a failed load-more retries
   * the same next page.
   */
  private int curPage = 1;
  private BaseRecyclerAdapter<ScoreHistory> adapter;
  /**
   * A single static formatter shared by all instances. In this class it is used only inside the
   * adapter's convert.
   */
  private static SimpleDateFormat dataFormatter = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");

  @Override
  public void init() {
    super.init();
    setTilte("购买记录");
    adapter = new BaseRecyclerAdapter<ScoreHistory>(R.layout.item_score_history) {
      @Override
      protected void convert(BaseRecyclerViewHolder holder, ScoreHistory scoreHistory) {
        holder.setText(R.id.name, scoreHistory.getThemeName());
        holder.setImageWithDoll(R.id.icon, scoreHistory.getThemeIcon());
        // A minus sign is put in front of the price, so a buyScore of 50 shows "-50".
        holder.setText(R.id.price, "-" + scoreHistory.getBuyScore());
        // The exchange time is turned into a Long and formatted as year.month.day
        // hour:minute:second.
        holder.setText(R.id.time, dataFormatter.format(Long.valueOf(scoreHistory.getExchangeTime())));
      }
    };
    recyclerview.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
    recyclerview.setAdapter(adapter);
    recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter().getItemCount();
        // Each item gets 3 units on the left and right and 2 on top. Only the last item gets 2
        // units below. If dp5 were 10px, that gives 30, 20, 30 and a bottom of 0, or 20 for the
        // last row.
        outRect.set(dp5 * 3, dp5 * 2, dp5 * 3, childAdapterPosition == itemCount - 1 ? dp5 * 2 : 0);

      }
    });
    // Pull-to-refresh reloads page 1, and load-more asks for curPage + 1. Both pass false, so the
    // refresh layout's own indicator is used instead of the loading dialog.
    new SmartRefreshLayoutAdapter(getBaseActivity(), refreshlayout).setRefreshListener(new AbsRefreshAdapter.AbsRefreshListener() {
      @Override
      public void onRefresh() {
        getData(1, false);
      }

      @Override
      public void onLoadMore() {
        getData(curPage + 1, false);
      }
    });
    // The first load shows the loading dialog instead of the refresh indicator.
    getData(1, true);
  }

  /**
   * The parameter shadows the field, and the field is updated only in onSuccess through the
   * qualified this.
   */
  private void getData(final int curPage, boolean showProgress) {
    // showProgress chooses which indicator the transformers drive. The loading dialog is used when
    // it is true and the refresh layout when it is false, with null passed to the other.
    WebServerManager.getInstance().getService(WebConfig.API3, WebApi3.class)
                    .getMyExchangeRecord(curPage).compose(new FragmentTransformer<BaseResponse<List<ScoreHistory>>>(this))
                    .compose(new ProgressTransformer<BaseResponse<List<ScoreHistory>>>(showProgress ? getBaseActivity().getLoadingDialog() : null))
                    .compose(new RefreshTransformer<BaseResponse<List<ScoreHistory>>>(showProgress ? null : refreshlayout))
                    .subscribe(new BaseWebObserver<BaseResponse<List<ScoreHistory>>>() {
                      @Override
                      protected void onSuccess(BaseResponse<List<ScoreHistory>> result) {
                        List<ScoreHistory> data = result.getData();
                        ScoreHistoryFragment.this.curPage = curPage;
                        // Page 1 replaces the data so a refresh drops old rows. Later pages are
                        // appended to the end.
                        if (curPage == 1)
                          adapter.replaceData(data);
                        else
                          adapter.addData(data);
                      }
                    });
  }

  @Override
  protected int createContentId() {
    return R.layout.fragment_list;
  }
}
