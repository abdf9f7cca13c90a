/*
 * Shows the user's dolls in a two-column grid with two tabs, state 1 and state 3, each loaded page
 * by page from WebApi3.getAllMyDolls. A tab click goes through switchState, which updates the tab
 * highlights and reloads page 1 with a loading dialog. Pull-to-refresh and load-more call getData
 * directly and use the refresh layout as the progress indicator. curPage and curState are shared
 * between a request and its response, so a response that arrives after the tab or page has changed
 * is dropped. Tapping a doll opens its detail page, and a BuyBack event reloads the current tab.
 */
package com.quavadex.doll3.ui.mine;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quavadex.doll3.R;
import com.quavadex.doll3.support.adapter.AbsRefreshAdapter;
import com.quavadex.doll3.support.adapter.SmartRefreshLayoutAdapter;
import com.quavadex.doll3.support.base.BaseApplication;
import com.quavadex.doll3.support.base.BaseViewFragment;
import com.quavadex.doll3.support.common.BaseRecyclerAdapter;
import com.quavadex.doll3.support.common.BaseRecyclerViewHolder;
import com.quavadex.doll3.support.common.BaseWebObserver;
import com.quavadex.doll3.support.common.CommonHelper;
import com.quavadex.doll3.support.event.EventEnum;
import com.quavadex.doll3.support.event.EventWrapper;
import com.quavadex.doll3.support.http.api.WebApi3;
import com.quavadex.doll3.support.http.core.BaseResponse;
import com.quavadex.doll3.support.http.core.WebConfig;
import com.quavadex.doll3.support.http.core.WebServerManager;
import com.quavadex.doll3.support.http.entity.Doll;
import com.quavadex.doll3.support.http.entity.MyDolls;
import com.quavadex.doll3.support.widget.colorview.view.ColorTextView;
import com.quavadex.doll3.ui.video.RxViewHelper;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.List;

public class DollListFragment extends BaseViewFragment {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.setting)
    TextView setting;
    @BindView(R.id.express_no)
    TextView expressNo;
    @BindView(R.id.express_no_line)
    View expressNoLine;
    @BindView(R.id.express_yes)
    TextView expressYes;
    @BindView(R.id.express_yes_line)
    View expressYesLine;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    private BaseRecyclerAdapter<Doll> adapter;

    /**
     * State codes sent as the second argument of getAllMyDolls. curState holds one of them, and is
     * 0 only until init calls switchState.
     */
    static final int STATE_WEI=1;//未邮寄
    static final int STATE_YI=3;//已邮寄
    private int curState;
    /**
     * Page most recently requested. It is set before each request, used to build the next
     * load-more page, and rolled back by one if that load-more fails.
     */
    private int curPage;
    /**
     * Shared formatter for each doll's add time, giving a dot-separated year, month and day
     * followed by a 24-hour time.
     */
    public static SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
    /**
     * Five dp converted to pixels by BaseApplication.getDp; every grid spacing below is a multiple
     * of it.
     */
    private int dp5 = BaseApplication.getDp(5);


    @Override
    public int createLayoutId() {
        return R.layout.fragment_doll_list;
    }

    @Override
    public void init() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop();
            }
        });
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                start(new BuybackHistoryFragment());
            }
        });

        // Marks the first tab selected before any data arrives; switchState at the end of init
        // repeats this and also sets the underline views.
        expressNo.setSelected(true);
        expressYes.setSelected(false);
        // Passing true makes a tap on the tab that is already active do nothing.
        RxViewHelper.sampleClicks(expressNo, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                switchState(STATE_WEI, true);
            }
        });
        RxViewHelper.sampleClicks(expressYes, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                switchState(STATE_YI, true);
            }
        });




        recyclerview.setLayoutManager(new GridLayoutManager(getBaseActivity(), 2));
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                super.getItemOffsets(outRect, view, parent, state);
                // Spacing example with dp5 = 5px: position 0 gets left 15 and right 5, and
                // position 1 gets left 5 and right 15. Each outer edge therefore has 15 and the
                // gap between columns is 10. Every item gets a top of 10, and a bottom of 10 only
                // when CommonHelper.isBottom reports the position as bottom for this span count
                // and item count.
                int position = parent.getChildAdapterPosition(view);
                int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
                int totalItemCount = parent.getAdapter().getItemCount();
                //---
                int top = dp5 * 2;
                int bottom = 0;
                int left, right;

                bottom = CommonHelper.isBottom(position, spanCount, totalItemCount) ? dp5 * 2 : 0;
                // The column is chosen by the parity of the adapter position, which matches the
                // two-span layout set above.
                if (position % 2 == 0) {
                    left = dp5 * 3;
                    right = dp5;
                } else {
                    left = dp5;
                    right = dp5 * 3;
                }
                outRect.set(left, top, right, bottom);
            }
        });
        adapter = new BaseRecyclerAdapter<Doll>(R.layout.item_doll_list) {
            @Override
            protected void convert(BaseRecyclerViewHolder holder, Doll item) {
                holder.setImageWithDoll(R.id.image, item.getThemeIcon());
                holder.setText(R.id.name,item.getThemeName());
                holder.setText(R.id.date,dateFormat.format(item.getAddTime()));

                ColorTextView state = holder.getView(R.id.state);
                String sourceText = item.getSourceText();
                // The source text must be non-null, since a switch on a null String throws
                // NullPointerException. An empty or unrecognized text hides the badge. Each of the
                // four known labels shows its own text with a fixed background used for both the
                // normal and pressed states.
                switch (sourceText){
                    case "":
                        state.setVisibility(View.GONE);
                        break;
                    case "赠送":
                        state.setVisibility(View.VISIBLE);
                        state.setText(sourceText);
                        state.getColorTextViewHelper().setBackgroundColorNormal(0xff3DA8F5);
                        state.getColorTextViewHelper().setBackgroundColorPressed(0xff3DA8F5);
                        break;
                    case "兑换":
                        state.setVisibility(View.VISIBLE);
                        state.setText(sourceText);
                        state.getColorTextViewHelper().setBackgroundColorNormal(0xff2BDC58);
                        state.getColorTextViewHelper().setBackgroundColorPressed(0xff2BDC58);
                        break;
                    case "购买":  //蓝色
                        state.setVisibility(View.VISIBLE);
                        state.setText(sourceText);
                        state.getColorTextViewHelper().setBackgroundColorNormal(0xff12B1FF);
                        state.getColorTextViewHelper().setBackgroundColorPressed(0xff12B1FF);
                        break;
                    case "合成":
                        state.setVisibility(View.VISIBLE);
                        state.setText(sourceText);
                        state.getColorTextViewHelper().setBackgroundColorNormal(0xFFFF4F4F);
                        state.getColorTextViewHelper().setBackgroundColorPressed(0xFFFF4F4F);
                        break;
                    default:
                        state.setVisibility(View.GONE);
                        break;
                }


            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Doll item = (Doll) adapter.getData().get(position);
                // Opens the detail page with 0 when the state 1 tab is showing and 1 otherwise.
                start(MyDollDetailFragment.newInstance(item,curState==STATE_WEI?0:1));
            }
        });
        recyclerview.setAdapter(adapter);
        SmartRefreshLayoutAdapter refreshLayoutAdapter = new SmartRefreshLayoutAdapter(getBaseActivity(), refresh);
        // Pull-to-refresh reloads page 1 and load-more asks for the page after curPage. Both pass
        // false, so the refresh layout shows progress instead of the dialog.
        refreshLayoutAdapter.setRefreshListener(new AbsRefreshAdapter.AbsRefreshListener() {
            @Override
            public void onRefresh() {
                getData(1, false);
            }

            @Override
            public void onLoadMore() {
                getData(curPage + 1, false);
            }
        });
        // For the initial load, false bypasses the same-tab check, so the tab visuals are applied
        // and page 1 is fetched with the loading dialog.
        switchState(STATE_WEI, false);
    }

    /**
     * Makes state the active tab: highlights its label, shows only its underline and reloads page
     * 1 with the loading dialog. With refresh true, a repeat of the current state is ignored.
     */
    private void switchState(int state, boolean refresh) {
        if (refresh&&state==curState) {
            return;
        }
        curState = state;
        expressNo.setSelected(curState == STATE_WEI);
        expressYes.setSelected(curState == STATE_YI);
        expressNoLine.setVisibility(curState == STATE_WEI ? View.VISIBLE : View.INVISIBLE);
        expressYesLine.setVisibility(curState == STATE_YI ? View.VISIBLE : View.INVISIBLE);
        getData(1, true);
    }

    /**
     * With progress true, the loading dialog goes to ProgressTransformer and null to
     * RefreshTransformer; with false, the refresh layout goes to RefreshTransformer and null to
     * ProgressTransformer.
     */
    private void getData(int page, boolean progress) {
        curPage = page;
        // The page and tab are captured so the callbacks can tell whether this response is still
        // the latest one.
        final int requestPage = page;
        final int requestState = curState;
        WebServerManager.getInstance().getService(WebConfig.API3, WebApi3.class)
                .getAllMyDolls(curPage,this.curState)
                .compose(new FragmentTransformer<>(this))
                .compose(new ProgressTransformer<BaseResponse<MyDolls>>(progress ? getBaseActivity().getLoadingDialog() : null))
                .compose(new RefreshTransformer<BaseResponse<MyDolls>>(progress ? null : refresh))
                .subscribe(new BaseWebObserver<BaseResponse<MyDolls>>() {
                    @Override
                    protected void onSuccess(BaseResponse<MyDolls> response) {
                        // Example: a load-more for page 3 is pending when the user switches tab.
                        // curPage becomes 1 and curState changes, so the page 3 result is
                        // discarded instead of being appended to the other tab's list.
                        if (requestPage != curPage || requestState != curState) {
                            return;
                        }
                        MyDolls data = response.getData();
                        List<Doll> myDolls = data.getResult();
                        // Page 1 replaces the whole list; later pages are appended.
                        if (requestPage == 1) {
                            adapter.replaceData(myDolls);
                        } else {
                            adapter.addData(myDolls);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        super.onFailure(e);
                        // Example: curPage is 2, load-more sets it to 3 and the request fails, so
                        // curPage returns to 2 and the next load-more asks for 3 again. Failures
                        // on page 1 and on stale requests leave curPage unchanged.
                        if (requestPage == curPage && requestPage > 1) {
                            curPage -= 1;
                        }
                    }
                });
    }

    @Override
    public void onMessageEvent(EventWrapper eventWrapper) {
        super.onMessageEvent(eventWrapper);
        // After a BuyBack event, page 1 of the current tab is reloaded with the loading dialog.
        if (EventEnum.BuyBack == eventWrapper.getEventEnum()) {
            getData(1,true);
        }
    }
}
