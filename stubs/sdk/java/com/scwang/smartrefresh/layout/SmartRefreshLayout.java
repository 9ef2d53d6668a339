// Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh:SmartRefreshLayout, not served by any
// registry). A vertical container holding header, content and footer. Pulling the content down
// while it is at its top grows the header; releasing past the header height starts a refresh and
// calls the OnRefreshListener. Pulling up at the end does the same with the footer and the
// OnLoadMoreListener. finishRefresh/finishLoadMore show the result briefly, then hide the header
// or footer again.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    // How long the finished/failed text stays before the header or footer closes.
    private static final int FINISH_DURATION = 500;

    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private RefreshHeader mRefreshHeader;
    private RefreshFooter mRefreshFooter;
    private View mContent;
    private int[] mPrimaryColors;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableLoadMore = false;
    private boolean mManualLoadMore = false;
    private boolean mNoMoreData = false;

    private RefreshState mState = RefreshState.None;
    private final int mTouchSlop;
    private final int mSpinnerHeight;
    private float mDownY;
    // 1 while pulling down, -1 while pulling up, 0 otherwise.
    private int mDragDirection;

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mSpinnerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setUpChildren();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setUpChildren();
    }

    /**
     * Takes the header, footer and content from the children, creates the missing header and
     * footer with the default creators, and orders them header, content, footer.
     */
    private void setUpChildren() {
        if (mRefreshHeader != null && mRefreshFooter != null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mRefreshHeader == null) {
                mRefreshHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && mRefreshFooter == null) {
                mRefreshFooter = (RefreshFooter) child;
            } else if (mContent == null) {
                mContent = child;
            }
        }
        if (mRefreshHeader == null) {
            mRefreshHeader = sHeaderCreator != null
                    ? sHeaderCreator.createRefreshHeader(getContext(), this)
                    : new ClassicsHeader(getContext());
        }
        if (mRefreshFooter == null) {
            mRefreshFooter = sFooterCreator != null
                    ? sFooterCreator.createRefreshFooter(getContext(), this)
                    : new ClassicsFooter(getContext());
        }
        if (mPrimaryColors != null) {
            mRefreshHeader.setPrimaryColors(mPrimaryColors);
            mRefreshFooter.setPrimaryColors(mPrimaryColors);
        }
        View header = mRefreshHeader.getView();
        View footer = mRefreshFooter.getView();
        if (header.getParent() == this) {
            removeView(header);
        }
        if (footer.getParent() == this) {
            removeView(footer);
        }
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        if (mContent != null) {
            // The header's height comes out of the content's weighted share, so the content
            // shrinks as the header grows; the library by default slides the content down instead.
            mContent.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
    }

    private void setSpinnerSize(View view, int height) {
        LayoutParams params = (LayoutParams) view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }

    private boolean canContentScroll(int direction) {
        return mContent != null && mContent.canScrollVertically(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mState != RefreshState.None || mRefreshHeader == null) {
                    break;
                }
                float dy = ev.getY() - mDownY;
                if (dy > mTouchSlop && !canContentScroll(-1)) {
                    mDragDirection = 1;
                    return true;
                }
                // Load more begins only from such a pull and release; the library by default also
                // starts it by itself once the content scrolls to its end.
                if (dy < -mTouchSlop && mEnableLoadMore && !canContentScroll(1)) {
                    mDragDirection = -1;
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                onDrag(ev.getY() - mDownY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onRelease(ev.getY() - mDownY);
                mDragDirection = 0;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void onDrag(float dy) {
        if (mState != RefreshState.None || mRefreshHeader == null) {
            return;
        }
        if (mDragDirection == 0) {
            if (dy > mTouchSlop && !canContentScroll(-1)) {
                mDragDirection = 1;
            } else if (dy < -mTouchSlop && mEnableLoadMore && !canContentScroll(1)) {
                mDragDirection = -1;
            }
        }
        // The spinner follows half the finger distance, up to twice its normal height.
        int offset = (int) Math.min(Math.abs(dy) / 2, mSpinnerHeight * 2);
        if (mDragDirection == 1 && dy > 0) {
            setSpinnerSize(mRefreshHeader.getView(), offset);
            mRefreshHeader.onStateChanged(offset >= mSpinnerHeight
                    ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else if (mDragDirection == -1 && dy < 0) {
            setSpinnerSize(mRefreshFooter.getView(), offset);
            if (mNoMoreData) {
                mRefreshFooter.onStateChanged(RefreshState.NoMoreData);
            } else {
                mRefreshFooter.onStateChanged(offset >= mSpinnerHeight
                        ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
            }
        }
    }

    private void onRelease(float dy) {
        if (mState != RefreshState.None || mRefreshHeader == null) {
            return;
        }
        int offset = (int) Math.min(Math.abs(dy) / 2, mSpinnerHeight * 2);
        if (mDragDirection == 1) {
            if (offset >= mSpinnerHeight) {
                mState = RefreshState.Refreshing;
                setSpinnerSize(mRefreshHeader.getView(), mSpinnerHeight);
                mRefreshHeader.onStateChanged(RefreshState.Refreshing);
                if (mRefreshListener != null) {
                    mRefreshListener.onRefresh(this);
                }
            } else {
                setSpinnerSize(mRefreshHeader.getView(), 0);
            }
        } else if (mDragDirection == -1) {
            if (offset >= mSpinnerHeight && !mNoMoreData) {
                mState = RefreshState.Loading;
                setSpinnerSize(mRefreshFooter.getView(), mSpinnerHeight);
                mRefreshFooter.onStateChanged(RefreshState.Loading);
                if (mLoadMoreListener != null) {
                    mLoadMoreListener.onLoadMore(this);
                }
            } else {
                setSpinnerSize(mRefreshFooter.getView(), 0);
            }
        }
    }

    @Override
    public RefreshLayout setPrimaryColorsId(@ColorRes int... primaryColorId) {
        int[] colors = new int[primaryColorId.length];
        for (int i = 0; i < primaryColorId.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), primaryColorId[i]);
        }
        mPrimaryColors = colors;
        if (mRefreshHeader != null) {
            mRefreshHeader.setPrimaryColors(colors);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.setPrimaryColors(colors);
        }
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    /**
     * Setting a listener turns load-more on, unless setEnableLoadMore was called before.
     */
    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || (!mManualLoadMore && listener != null);
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0, true);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        return finishRefresh(delayed, true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        return finishRefresh(0, success);
    }

    /**
     * After delayed ms the header shows the result, then closes. Does nothing unless a refresh is
     * running.
     */
    @Override
    public RefreshLayout finishRefresh(int delayed, final boolean success) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState != RefreshState.Refreshing) {
                    return;
                }
                mRefreshHeader.onStateChanged(success ? RefreshState.RefreshFinish : RefreshState.RefreshFailed);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setSpinnerSize(mRefreshHeader.getView(), 0);
                        mState = RefreshState.None;
                    }
                }, FINISH_DURATION);
            }
        }, Math.max(0, delayed));
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0, true, mNoMoreData);
    }

    /**
     * After delayed ms the footer shows the result, then closes. noMoreData is recorded even when
     * no load was running; while it is set, pulling up shows the "no more data" text and does not
     * call the listener.
     */
    @Override
    public RefreshLayout finishLoadMore(int delayed, final boolean success, final boolean noMoreData) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                mNoMoreData = noMoreData;
                if (mState != RefreshState.Loading) {
                    return;
                }
                mRefreshFooter.onStateChanged(noMoreData ? RefreshState.NoMoreData
                        : success ? RefreshState.LoadFinish : RefreshState.LoadFailed);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setSpinnerSize(mRefreshFooter.getView(), 0);
                        mState = RefreshState.None;
                    }
                }, FINISH_DURATION);
            }
        }, Math.max(0, delayed));
        return this;
    }
}
