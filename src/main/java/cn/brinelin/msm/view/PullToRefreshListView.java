/*
 * Supplies a ListView as the pull-to-refresh content. createRefreshableView, called from the base
 * constructor, builds an InternalListView, and each constructor then lets the list keep scrolling
 * during a refresh. When a row is touched, the inner list changes its selector drawable according
 * to the row's position. It also hands setEmptyView to the enclosing view and can run itself as a
 * Runnable that eases its own scroll back to 0.
 */
package cn.brinelin.msm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import cn.fingersoft.liuan.liuan0001.R;

import app.ui.ViewSelectionListener;

/**
 * 带下拉刷新和加载更多的listview
 * 
 */
public class PullToRefreshListView extends
        PullToRefreshAdapterViewBase

{

    @Override
    protected View createRefreshableView(Context context, AttributeSet attrs)
    {
        // This runs during the superclass constructor, before this class's constructor bodies
        // continue.
        return createListView(context, attrs);
    }

    // ===========================================================
    // 构造方法
    // ===========================================================
    /**
     * 构造方法
     * 
     * @param context
     */
    public PullToRefreshListView(Context context)
    {
        super(context);
        // Without this, the base swallows every touch while a refresh is running.
        setDisableScrollingWhileRefreshing(false);
    }

    /**
     * 构造方法
     * 
     * @param context
     * @param mode
     */
    public PullToRefreshListView(Context context, int mode)
    {
        super(context, mode);
        setDisableScrollingWhileRefreshing(false);
    }

    /**
     * 构造方法
     * 
     * @param context
     * @param attrs
     */
    public PullToRefreshListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setDisableScrollingWhileRefreshing(false);
    }

    // ========================中间方法和变量=========================

    @Override
    public ContextMenu.ContextMenuInfo getContextMenuInfo()
    {
        // The cast holds as long as createRefreshableView still returns createListView's
        // InternalListView.
        InternalListView listView = (InternalListView) getRefreshableView();
        return listView.getContextMenuInfo();
    }

    /**
     * 创建内部ListView
     * 
     * @param context
     * @param attrs
     * @return
     */
    protected final ListView createListView(Context context, AttributeSet attrs)
    {
        return new InternalListView(context, attrs);
    }

    /**
     * 内部ListView
     */
    class InternalListView extends ListView implements Runnable,
            ViewSelectionListener
    {

        private float scrollOffset = 0f;
        private int scrollY = 0; // 滚动的y坐标
        private int scrollStep = 0; // 每次滚动的步伐
        private boolean scrollUp = false; // 是否往上滚动
        private String logTag = "PullListview";
        private boolean isScrolling = false; // 是否正在滚动
        private boolean isDragging = false; // 是否正在拖动
        private boolean isAnimating = false; // 是否正在动画
        /**
         * Only the value "group" turns on the position-based selectors.
         */
        private String groupType;

        public InternalListView(Context context, AttributeSet attrs)
        {
            super(context, attrs);
            // Writes the enclosing view's touchSlop with the same static value that init reads.
            touchSlop = ViewConfiguration.getTouchSlop();

        }

        @Override
        public void setEmptyView(View v)
        {
            // Goes to the enclosing view's setEmptyView rather than ListView's. onViewSelected is
            // the path that calls ListView's version directly.
            PullToRefreshListView.this.setEmptyView(v);

        }

        @Override
        public void onViewSelected(View view)
        {
            super.setEmptyView(view);
        }

        @Override
        public ContextMenu.ContextMenuInfo getContextMenuInfo()
        {
            return super.getContextMenuInfo();
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev)
        {
            switch (ev.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    // pointToPosition returns -1 when the touch is not on a row, and then the
                    // selector is left unchanged.
                    int position = this.pointToPosition((int) ev.getX(),
                            (int) ev.getY());
                    if (position != -1)
                    {
                        // The rounded selector depends on the row's place in the list: a single
                        // row, the first row, a middle row or the last row. It changes only when
                        // groupType is "group".
                        if (position == 0)
                        {
                            // Position 0 that is also the last index means a one-row list, for
                            // example count 1.
                            if (position == this.getAdapter().getCount() - 1)
                            {
                                if ("group".equals(groupType))
                                {

                                    this.setSelector(R.drawable.corner_single_item);
                                }
                            }
                            else
                            {
                                if ("group".equals(groupType))
                                {
                                    this.setSelector(R.drawable.corner_first_item);
                                }
                            }
                        }
                        else
                        {
                            if (position == this.getAdapter().getCount() - 1)
                            {
                                if ("group".equals(groupType))
                                {
                                    this.setSelector(R.drawable.cornert_last_item);
                                }
                            }
                            else if ("group".equals(groupType))
                            {
                                this.setSelector(R.drawable.corner_item);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
            // The event always reaches ListView, so its usual scrolling and clicks still happen.
            return super.onTouchEvent(ev);
        }

        @Override
        public void run()
        {
            Log.i(logTag, "ActionUP调用post");
            // Each frame moves scrollY toward 0 by a step that grows by one. Starting from 10 with
            // scrollUp true, the values go 10, 9, 7, 4, 0, and then it resets.
            scrollY += scrollY > 0 ? -scrollStep : scrollStep;
            scrollTo(0, (int) scrollY);

            // scrollUp picks which side of 0 ends the animation. If scrollY already lies on that
            // side, the first frame resets it to 0.
            if ((scrollUp && scrollY <= 0) || (!scrollUp && scrollY >= 0))
            {
                scrollTo(0, 0);
                scrollY = 0;
                scrollOffset = 0;
                Log.i(logTag, "post中置0");
            }
            else
            {
                scrollStep++;
                post(this);
            }
        }

    };

}
