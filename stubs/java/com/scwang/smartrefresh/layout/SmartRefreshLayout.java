// Stand-in for SmartRefreshLayout 1.0.x (not served): only the members the app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.view.ScrollingView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Holds one content view, with the header above it and the footer below it (both out of sight). A vertical drag
 * moves them along with the finger: pulled down past the header height while the content is at its top, it starts a
 * refresh (OnRefreshListener); pulled up past the footer height while the content is at its bottom, it starts a
 * load-more (OnLoadmoreListener). The header or footer stays in sight until finishRefresh/finishLoadmore.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final String HEADER_PULL = "下拉可以刷新";
    private static final String HEADER_RELEASE = "释放立即刷新";
    private static final String HEADER_REFRESHING = "正在刷新...";
    private static final String FOOTER_PULL = "上拉加载更多";
    private static final String FOOTER_RELEASE = "释放立即加载";
    private static final String FOOTER_LOADING = "正在加载...";

    private View content;
    private ClassicsHeader header;
    private ClassicsFooter footer;

    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean enableLoadmoreWhenContentNotFull;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean refreshing;
    private boolean loading;

    private final int touchSlop;
    private float downY;
    private boolean dragging;
    /** True while pulling down (refresh), false while pulling up (load-more). */
    private boolean pullingDown;
    private float offset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Picks out the header and footer only as ClassicsHeader and ClassicsFooter children; the
     * library also accepts any view implementing its RefreshHeader or RefreshFooter interface, and
     * adds a default header and footer when none is given, which this stub never does, so without
     * them only the content moves.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ClassicsHeader) {
                header = (ClassicsHeader) child;
            } else if (child instanceof ClassicsFooter) {
                footer = (ClassicsFooter) child;
            }
        }
    }

    /** The first child that is neither the header nor the footer. */
    private View content() {
        if (content == null || content.getParent() != this) {
            content = null;
            for (int i = 0; i < getChildCount() && content == null; i++) {
                View child = getChildAt(i);
                if (!(child instanceof ClassicsHeader) && !(child instanceof ClassicsFooter)) {
                    content = child;
                }
            }
        }
        return content;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            if (child == content()) {
                width = child.getMeasuredWidth();
                height = child.getMeasuredHeight();
            }
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = r - l - getPaddingRight();
        int bottom = b - t - getPaddingBottom();
        View content = content();
        if (content != null) {
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
        if (header != null) {
            header.layout(left, top - header.getMeasuredHeight(), right, top);
        }
        if (footer != null) {
            footer.layout(left, bottom, right, bottom + footer.getMeasuredHeight());
        }
        applyOffset();
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private int headerHeight() {
        return header != null && header.getHeight() > 0 ? header.getHeight() : dp(60);
    }

    private int footerHeight() {
        return footer != null && footer.getHeight() > 0 ? footer.getHeight() : dp(60);
    }

    private void applyOffset() {
        for (View view : new View[]{content(), header, footer}) {
            if (view != null) {
                view.setTranslationY(offset);
            }
        }
    }

    /** The content itself or its first scrolling descendant. */
    private static View scrollingView(View view) {
        if (view instanceof ScrollingView || view instanceof AbsListView || view instanceof ScrollView
                || view instanceof WebView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = scrollingView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private boolean contentCanScroll(int direction) {
        View view = content() == null ? null : scrollingView(content());
        return view != null && view.canScrollVertically(direction);
    }

    private boolean canStartDrag(float dy) {
        if (refreshing || loading) {
            return false;
        }
        if (dy > touchSlop && enableRefresh && !contentCanScroll(-1)) {
            pullingDown = true;
            return true;
        }
        if (dy < -touchSlop && enableLoadmore && !contentCanScroll(1)
                && (enableLoadmoreWhenContentNotFull || contentCanScroll(-1))) {
            pullingDown = false;
            return true;
        }
        return false;
    }

    /**
     * The content follows the finger one to one, with no drag resistance and no upper limit,
     * whereas the library scales the pull by a drag rate and caps it at a maximum.
     */
    private void drag(float y) {
        float dy = y - downY;
        offset = pullingDown ? Math.max(0, dy) : Math.min(0, dy);
        applyOffset();
        if (pullingDown && header != null) {
            header.setText(offset >= headerHeight() ? HEADER_RELEASE : HEADER_PULL);
        } else if (!pullingDown && footer != null) {
            footer.setText(-offset >= footerHeight() ? FOOTER_RELEASE : FOOTER_PULL);
        }
    }

    /**
     * Settling jumps straight to the header or footer height, or back to zero, with no animation,
     * unlike the library, which scrolls there smoothly.
     */
    private void release() {
        dragging = false;
        if (pullingDown && offset >= headerHeight()) {
            refreshing = true;
            offset = headerHeight();
            applyOffset();
            if (header != null) {
                header.setText(HEADER_REFRESHING);
            }
            if (refreshListener != null) {
                refreshListener.onRefresh(this);
            }
        } else if (!pullingDown && -offset >= footerHeight()) {
            loading = true;
            offset = -footerHeight();
            applyOffset();
            if (footer != null) {
                footer.setText(FOOTER_LOADING);
            }
            if (loadmoreListener != null) {
                loadmoreListener.onLoadmore(this);
            }
        } else {
            offset = 0;
            applyOffset();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && canStartDrag(ev.getY() - downY)) {
                    dragging = true;
                    drag(ev.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && canStartDrag(ev.getY() - downY)) {
                    dragging = true;
                }
                if (dragging) {
                    drag(ev.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    drag(ev.getY());
                    release();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (!refreshing && !loading) {
                        offset = 0;
                        applyOffset();
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        enableRefresh = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
        return this;
    }

    /** Whether a pull-up may load more when the content is too short to scroll at all. */
    @Override
    public SmartRefreshLayout setEnableLoadmoreWhenContentNotFull(boolean enable) {
        enableLoadmoreWhenContentNotFull = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setRefreshHeader(ClassicsHeader newHeader) {
        if (header != null) {
            removeView(header);
        }
        header = newHeader;
        addView(newHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    @Override
    public SmartRefreshLayout setRefreshFooter(ClassicsFooter newFooter) {
        if (footer != null) {
            removeView(footer);
        }
        footer = newFooter;
        addView(newFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        return this;
    }

    /**
     * Closes at once with no animation and no finished-state text, while the library shows the
     * header's finished state and then animates it out of sight.
     */
    @Override
    public SmartRefreshLayout finishRefresh() {
        if (refreshing) {
            refreshing = false;
            offset = 0;
            applyOffset();
            if (header != null) {
                header.setText(HEADER_PULL);
            }
        }
        return this;
    }

    /**
     * Likewise closes the footer at once, without the library's closing animation.
     */
    @Override
    public SmartRefreshLayout finishLoadmore() {
        if (loading) {
            loading = false;
            offset = 0;
            applyOffset();
            if (footer != null) {
                footer.setText(FOOTER_PULL);
            }
        }
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }
}
