// Stand-in for the tkrefreshlayout library's pull-to-refresh container (not served by any registry).
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Wraps one content view. Pulling down where the content cannot scroll up starts a refresh;
 * pulling up, or scrolling the content to its end, starts a load-more. The header view shows
 * while refreshing and the bottom view while loading, until the caller finishes them.
 */
public class TwinklingRefreshLayout extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private RefreshListenerAdapter listener;
    private View headerView, bottomView;
    private boolean enableRefresh = true, enableLoadmore = true;
    private boolean refreshing, loading;
    private float downY;
    // One gesture starts at most one refresh or load-more.
    private boolean pulled;

    private final ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            View content = getContent();
            if (content != null && isShown() && !refreshing && !loading
                    && canScroll(content, -1) && !canScroll(content, 1)) {
                startLoadMore();
            }
        }
    };

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeaderView(View header) {
        headerView = replace(headerView, header, Gravity.TOP, refreshing);
    }

    public void setBottomView(View bottom) {
        bottomView = replace(bottomView, bottom, Gravity.BOTTOM, loading);
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    /**
     * The content only scrolls; neither refresh nor load-more starts any more.
     */
    public void setPureScrollModeOn() {
        enableRefresh = false;
        enableLoadmore = false;
    }

    /**
     * Shows the header and calls onRefresh on the main looper.
     */
    public void startRefresh() {
        if (!enableRefresh) {
            return;
        }
        refreshing = true;
        show(headerView, true);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRefresh(TwinklingRefreshLayout.this);
                }
            }
        });
    }

    /**
     * Shows the bottom view and calls onLoadMore on the main looper, unless load-more is off.
     */
    public void startLoadMore() {
        if (!enableLoadmore) {
            return;
        }
        loading = true;
        show(bottomView, true);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoadMore(TwinklingRefreshLayout.this);
                }
            }
        });
    }

    public void finishRefreshing() {
        refreshing = false;
        show(headerView, false);
    }

    public void finishLoadmore() {
        loading = false;
        show(bottomView, false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                View content = getContent();
                if (pulled || refreshing || loading || content == null) {
                    break;
                }
                if (dy > touchSlop * 3 && enableRefresh && !canScroll(content, -1)) {
                    pulled = true;
                    startRefresh();
                } else if (dy < -touchSlop * 3 && enableLoadmore && !canScroll(content, 1)) {
                    pulled = true;
                    startLoadMore();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onDetachedFromWindow();
    }

    private View replace(View old, View view, int gravity, boolean visible) {
        if (old != null) {
            removeView(old);
        }
        if (view != null) {
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
            show(view, visible);
        }
        return view;
    }

    private void show(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * The first child that is neither the header nor the bottom view.
     */
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != bottomView) {
                return child;
            }
        }
        return null;
    }

    /**
     * Whether the view or a visible view inside it can still scroll that way (-1 up, 1 down).
     */
    private static boolean canScroll(View view, int direction) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }
}
