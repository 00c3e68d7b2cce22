/*
 * Hosts a content view built by the subclass in a vertical LinearLayout, with a LoadingLayout
 * header placed above it and hidden by a negative top padding equal to the header's measured
 * height. onInterceptTouchEvent watches for a vertical move past the touch slop while the content
 * reports it is at an edge, and then claims the gesture. onTouchEvent passes each later move to
 * pullEvent, which scrolls the whole layout by half the finger travel and switches state between
 * PULL_TO_REFRESH and RELEASE_TO_REFRESH at the header height. On release the code either enters
 * REFRESHING and calls the refresh or load-more listener, or animates back to scroll 0 with
 * SmoothScrollRunnable. Callers end a refresh with onRefreshComplete, which resets the layouts and
 * scrolls back.
 */
package cn.brinelin.msm.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.ui.ScrollContainerItem;

/**
 * 实现松手刷新的基类
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout
{
    // ===========================================================
    // 静态变量
    // ===========================================================

    /**
     * 下拉刷新
     */
    public static final int MODE_PULL_DOWN_TO_REFRESH = 0x1;
    /**
     * 上拉加载
     */
    public static final int MODE_PULL_UP_TO_REFRESH = 0x2;
    /**
     * 刷新和加载
     */
    public static final int MODE_BOTH = 0x3;
    /**
     * 不刷新也不加载
     */
    public static final int MODE_NONE = 0x4;

    /**
     * 只拖拽不刷新，向下拉动
     */
    public static final int MODE_NONE_DOWN = 0x5;
    /**
     * 只拖拽不刷新，向上拉动
     */
    public static final int MODE_NONE_UP = 0x6;

    /**
     * 不拦截任何拉动
     */
    public static final int MODE_NONE_ANY = 0x7;
    /**
     * Internal gesture states held in state. REFRESHING and MANUAL_REFRESHING both count as
     * refreshing, and only setRefreshing sets MANUAL_REFRESHING rather than a release.
     */
    private static final int PULL_TO_REFRESH = 0x0;
    private static final int RELEASE_TO_REFRESH = 0x1;
    private static final int REFRESHING = 0x2;
    private static final int MANUAL_REFRESHING = 0x3;

    // ===========================================================
    // Fields
    // ===========================================================

    private OnLoadMoreListener loadMoreListener;
    /**
     * Set once onInterceptTouchEvent has claimed a vertical drag. onTouchEvent moves the layout
     * and handles release only while it is set.
     */
    private boolean isBeingDragged = false;
    private float initialMotionY; // 按下时的Y坐标
    private float lastMotionY; // 最近的一次Y坐标
    private float lastMotionX; // 按下时的X坐标
    /**
     * Finger movement between the last two MOVE events, positive when the finger moves up.
     * pullEvent works from initialMotionY instead.
     */
    private int deltaY;
    private int state = PULL_TO_REFRESH;
    /**
     * The configured mode, set by a constructor or by setMode. init reads it once to build the
     * header and padding, so a later setMode call changes only interception and isReadyForPull.
     */
    private int mode = MODE_NONE_ANY; // 默认不刷新也不加载
    /**
     * Created by the subclass's createRefreshableView inside init, before any subclass constructor
     * body runs.
     */
    T refreshableView; // 控件本身
    private boolean disableScrollingWhileRefreshing = true;
    private boolean pullToRefreshEnabled = true;
    private LoadingLayout headerLayout; // 头部布局
    private LoadingLayout footerLayout; // 底部布局
    /**
     * Minimum finger travel in pixels before onInterceptTouchEvent treats a move as a drag.
     */
    int touchSlop; // 触发移动事件的最短距离
    /**
     * Measured in init. It sets the negative padding that hides the header and is the pull
     * distance past which a release refreshes.
     */
    private int headerHeight; // 头部控件高度
    /**
     * Created on the constructing thread and used to post SmoothScrollRunnable frames, so the view
     * must be built on a thread that has a Looper.
     */
    private final Handler handler = new Handler();

    private OnRefreshListener refreshListener;
    /**
     * The animation in progress, if any. smoothScrollTo stops it before starting another, so two
     * runnables do not scroll at once.
     */
    private SmoothScrollRunnable currentSmoothScroll;
    // 记录 contentview移动开始时的位置
    private Rect contentRect = new Rect();
    // 是否可以拖拽
    private boolean draggable = false;
    // 拖拽时移动的内容视图
    private View contentView;

    ScrollContainerItem content;
    /**
     * Direction of the current gesture. init copies it from mode unless mode is MODE_BOTH, and
     * onInterceptTouchEvent picks it per drag from the pull-down, pull-up and drag-only values.
     */
    private int currentMode;
    private Context context;

    /**
     * 下拉状态监听器
     */
    public static interface PullStateListener
    {
        /**
         * 下拉状态改变时的回调
         */
        void onPullStateChanged();
    }

    /**
     * 上拉加载更多监听器
     * 
     */
    public static interface OnLoadMoreListener
    {

        /**
         * 当到达底部时加载更多
         */
        void onLoadMore();
    }

    /**
     * 刷新的监听器
     * 
     * 
     */
    public static interface OnRefreshListener
    {

        /**
         * 当到达头部时释放刷新
         */
        void onRefresh();
    }

    // ==============================================
    // 构造方法
    // ==============================================

    public PullToRefreshBase(Context context)
    {
        super(context);
        this.context = context;
        init(context, null);
    }

    /**
     * mode is stored before init so that the header and padding are built for it. The other
     * constructors keep the default MODE_NONE_ANY.
     */
    public PullToRefreshBase(Context context, int mode)
    {
        super(context);
        this.context = context;
        this.mode = mode;
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context, attrs);

    }

    // ===========================================================
    // Getter & Setter
    // ===========================================================

    /**
     * 得到拉动的视图
     * 
     * @return
     */
    public final T getAdapterView()
    {
        return refreshableView;
    }

    /**
     * 得到下拉刷新的视图
     * 
     * @return
     */
    public final T getRefreshableView()
    {
        return refreshableView;
    }

    /**
     * 是否可以拉动
     * 
     * @return
     */
    public final boolean isPullToRefreshEnabled()
    {
        return pullToRefreshEnabled;
    }

    /**
     * 刷新过程中是否禁止滚动
     * 
     * @return
     */
    public final boolean isDisableScrollingWhileRefreshing()
    {
        return disableScrollingWhileRefreshing;
    }

    /**
     * A refresh started by a release and one started by setRefreshing both count.
     */
    public final boolean isRefreshing()
    {
        return state == REFRESHING || state == MANUAL_REFRESHING;
    }

    /**
     * 设置刷新中滚动
     * 
     * @param disableScrollingWhileRefreshing
     */
    public final void setDisableScrollingWhileRefreshing(
            boolean disableScrollingWhileRefreshing)
    {
        this.disableScrollingWhileRefreshing = disableScrollingWhileRefreshing;
    }

    /**
     * 刷新操作完成后回调的方法
     */
    public final void onRefreshComplete()
    {
        // Any state other than the idle one is reset, including RELEASE_TO_REFRESH. When the state
        // is already idle, nothing moves.
        if (state != PULL_TO_REFRESH)
        {
            resetHeader();
        }
    }

    /**
     * 设置刷新监听器
     * 
     * @param mOnRefreshListener
     */
    public final void setOnRefreshListener(
            OnRefreshListener mOnRefreshListener)
    {
        this.refreshListener = mOnRefreshListener;
    }

    public final void setOnLoadMoreListener(
            OnLoadMoreListener mOnloadMoreListener)
    {
        this.loadMoreListener = mOnloadMoreListener;
    }

    public final void setPullToRefreshEnabled(boolean enable)
    {
        this.pullToRefreshEnabled = enable;
    }

    public void setReleaseLabel(String releaseLabel)
    {

        if (null != headerLayout)
        {
            headerLayout.setReleaseLabel(releaseLabel);

        }
        if (null != footerLayout)
        {
            footerLayout.setReleaseLabel(releaseLabel);
        }
    }

    public void setPullLabel(String pullLabel)
    {

        if (null != headerLayout)
        {
            headerLayout.setPullLabel(pullLabel);
        }
        if (null != footerLayout)
        {
            footerLayout.setPullLabel(pullLabel);
        }

    }

    public void setRefreshingLabel(String refreshingLabel)
    {
        if (null != headerLayout)
        {
            headerLayout.setRefreshingLabel(refreshingLabel);
        }
        if (null != footerLayout)
        {
            footerLayout.setRefreshingLabel(refreshingLabel);
        }

    }

    /**
     * 用于手动调用刷新
     */
    public final void setRefreshing()
    {
        setRefreshing(true);
    }

    public final void setRefreshing(boolean doScroll)
    {
        if (!isRefreshing())
        {
            // setRefreshingInternal sets REFRESHING and the next line overwrites it, marking the
            // refresh as started by code. The scroll target still follows currentMode, so only a
            // pull-down currentMode reveals the header.
            setRefreshingInternal(doScroll);
            state = MANUAL_REFRESHING;
        }
    }

    /**
     * 判断是否已从上方滚动
     * 
     * @return
     */
    public final boolean hasPullFromTop()
    {
        // Any currentMode except pull-up counts as from the top, including the drag-only modes.
        return currentMode != MODE_PULL_UP_TO_REFRESH;
    }

    /**
     * DOWN is consumed only when the content is at a pullable edge, so that the later MOVE and UP
     * events of that gesture arrive here.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event)
    {
        // 刷新被禁止
        if (!pullToRefreshEnabled)
        {
            return false;
        }
        // While refreshing with scrolling disabled, every event is swallowed, so neither the
        // content nor the header moves.
        if (isRefreshing() && disableScrollingWhileRefreshing)
        {
            return true;
        }
        // 禁止触摸边缘事件
        if (event.getAction() == MotionEvent.ACTION_DOWN
                && event.getEdgeFlags() != 0)
        {
            return false;
        }
        switch (event.getAction())
        {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                Log.i("isBeingDragged", isBeingDragged + "");
                Log.i("state", state + "");
                Log.i("currentMode", currentMode + "");
                // Only a drag this view claimed is finished here. Otherwise the event falls
                // through and false is returned.
                if (isBeingDragged)
                {
                    isBeingDragged = false;
                    if (state == RELEASE_TO_REFRESH)
                    {

                        // Every direction except a pull-down with a refresh listener falls back to
                        // PULL_TO_REFRESH here. That pull-down keeps RELEASE_TO_REFRESH until
                        // setRefreshingInternal() switches it to REFRESHING.
                        if (currentMode != MODE_PULL_DOWN_TO_REFRESH
                                || refreshListener == null)
                        {
                            state = PULL_TO_REFRESH;

                        }
                        if (currentMode == MODE_PULL_DOWN_TO_REFRESH
                                && refreshListener != null)
                        {

                            // setRefreshingInternal scrolls a pull-down to -headerHeight before
                            // the listener runs, so the header stays visible until
                            // onRefreshComplete hides it.
                            setRefreshingInternal(true);
                            refreshListener.onRefresh();

                        }
                        else if (currentMode == MODE_PULL_UP_TO_REFRESH
                                && loadMoreListener != null)
                        {
                            // state was reset to PULL_TO_REFRESH above and becomes REFRESHING
                            // here. The scroll target is 0 because currentMode is not pull-down.
                            setRefreshingInternal(true);
                            loadMoreListener.onLoadMore();
                        }
                        else
                        {
                            if (null != headerLayout)
                            {
                                headerLayout.pullToRefresh();
                            }
                            // Drag-only gestures and pulls without a matching listener end here.
                            // For example, a draggable MODE_NONE_DOWN drag always reaches
                            // RELEASE_TO_REFRESH in pullEvent and is animated back to 0.
                            smoothScrollTo(0);
                        }

                    }
                    else
                    {
                        // The finger was released before passing headerHeight, so the layout only
                        // animates back.
                        smoothScrollTo(0);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                if (this.isReadyForPull())
                {
                    // Both coordinates start at the down point, because pullEvent measures the
                    // pull from initialMotionY.
                    lastMotionY = initialMotionY = event.getY();
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                Log.i("ACTION_MOVE", "ACTION_MOVE" + isBeingDragged);
                if (isBeingDragged)
                {
                    float y = event.getY();
                    // Positive when the finger moves up.
                    deltaY = (int) (lastMotionY - y);
                    Log.i("deltaY", deltaY + ("deltaY"));

                    lastMotionY = event.getY();
                    // 下拉时显示的动画
                    pullEvent();
                    return true;
                }

        }
        return false;
    }

    /**
     * Decides whether this layout takes the gesture from the content view. Returning true sends
     * the rest of the gesture to onTouchEvent.
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event)
    {
        // A draggable layout with neither listener uses LinearLayout's own decision instead of the
        // rules below.
        if (draggable && loadMoreListener == null && refreshListener == null)
        {
            return super.onInterceptTouchEvent(event);
        }

        // The local copy shadows the field. The branches below compare against the configured
        // mode, not currentMode.
        int mode = getMode();

        if (mode == MODE_NONE_ANY)
        {
            return super.onInterceptTouchEvent(event);
        }

        if (!pullToRefreshEnabled)
        {
            return false;
        }
        // Intercepting everything during a blocking refresh keeps touches away from the content
        // view.
        if (isRefreshing() && disableScrollingWhileRefreshing)
        {
            return true;
        }
        final int action = event.getAction();
        // 在滚动的过程中手指抬起或者取消Event的时候重置isBeingDragged
        if (action == MotionEvent.ACTION_CANCEL
                || action == MotionEvent.ACTION_UP)
        {
            isBeingDragged = false;
            return false;
        }
        // 未在拖动时记录坐标并判断是否开始拖动
        if (action == MotionEvent.ACTION_DOWN || !isBeingDragged)
        {
            switch (action)
            {
                case MotionEvent.ACTION_DOWN:
                    // Coordinates are recorded on every DOWN. The MOVE branch drags only when
                    // draggable is true, so with draggable false nothing is ever intercepted.
                    if (draggable
                            && (isReadyForPullUp() || isReadyForPullDown()))
                    {
                        lastMotionY = initialMotionY = event.getY();
                        lastMotionX = event.getX();
                        isBeingDragged = false;
                    }
                    else
                    {
                        lastMotionY = initialMotionY = event.getY();
                        lastMotionX = event.getX();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Checked again on every MOVE, because the content may have scrolled to or
                    // away from its edge since DOWN.
                    if (draggable
                            && (isReadyForPullUp() || isReadyForPullDown()))
                    {
                        final float y = event.getY();
                        // Positive when the finger moves down. lastMotionY advances only when a
                        // drag starts or in the else branch below, so the slop is measured from
                        // DOWN or from the last MOVE at which the content was not at an edge.
                        final float differenceY = y - lastMotionY;
                        final float absDiff = Math.abs(differenceY);
                        final float absDiffX = Math.abs(event.getX()
                                - lastMotionX);
                        // Example with touchSlop 8: DOWN at (50,100) and MOVE to (53,110) give
                        // absDiff 10 and absDiffX 3, so the move counts as a vertical drag. A move
                        // to (70,110) does not count, because it is more horizontal than vertical.
                        if (absDiff > touchSlop && absDiff > absDiffX)
                        {

                            // A pull-down wins when the finger moves down at the top edge and the
                            // mode allows it. currentMode records the direction for pullEvent and
                            // for the release handling.
                            if ((mode == MODE_PULL_DOWN_TO_REFRESH
                                    || mode == MODE_BOTH)
                                    && differenceY >= 0.0001f
                                    && isReadyForPullDown())
                            {
                                lastMotionY = y;
                                isBeingDragged = true;
                                currentMode = PullToRefreshBase.MODE_PULL_DOWN_TO_REFRESH;
                                if (mode == MODE_BOTH)
                                {
                                    currentMode = PullToRefreshBase.MODE_PULL_DOWN_TO_REFRESH;
                                }
                            }
                            else if ((mode == MODE_PULL_UP_TO_REFRESH || mode == MODE_BOTH)
                                    && differenceY <= 0.0001f
                                    && isReadyForPullUp())
                            {
                                lastMotionY = y;
                                isBeingDragged = true;

                                // 保存Mode
                                currentMode = PullToRefreshBase.MODE_PULL_UP_TO_REFRESH;

                                if (mode == MODE_BOTH)
                                {
                                    currentMode = PullToRefreshBase.MODE_PULL_UP_TO_REFRESH;
                                }
                            }
                            else if (draggable)
                            {
                                // Reached when the mode does not allow this direction. A draggable
                                // layout still claims the move with a drag-only currentMode that
                                // never calls a listener on release.
                                if (differenceY >= 0.0001f
                                        && isReadyForPullDown())
                                {
                                    lastMotionY = y;
                                    isBeingDragged = true;
                                    currentMode = PullToRefreshBase.MODE_NONE_DOWN;
                                }
                                else if (differenceY <= 0.0001f
                                        && isReadyForPullUp())
                                {
                                    lastMotionY = y;
                                    isBeingDragged = true;
                                    currentMode = PullToRefreshBase.MODE_NONE_UP;

                                }

                            }

                        }
                    }
                    else
                    {
                        // The content is not at an edge, so the baseline follows the finger and a
                        // later drag is measured from where the content reached its edge.
                        lastMotionY = initialMotionY = event.getY();
                        lastMotionX = event.getX();
                    }
                    break;
            }
        }
        // Once this returns true, the framework sends CANCEL to the content view and routes the
        // rest of the gesture to onTouchEvent.
        return isBeingDragged;

    }

    /**
     * 加载控件
     * 
     * @param context
     * @param refreshableView
     */
    protected void addRefreshableView(Context context, T refreshableView)
    {
        // The content fills the layout. init then inserts the header at index 0, above it.
        LinearLayout.LayoutParams params = new LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        addView(refreshableView, params);
    }

    /**
     * 得到当前的Mode
     * 
     * @return
     */
    protected final int getCurrentMode()
    {
        return currentMode;
    }

    /**
     * 得到底部布局
     * 
     * @return
     */
    protected final LoadingLayout getFooterLayout()
    {
        return footerLayout;
    }

    /**
     * 得到头部布局
     * 
     * @return
     */
    protected final LoadingLayout getHeaderLayout()
    {
        return headerLayout;
    }

    /**
     * 得到头部的高度
     * 
     * @return
     */
    protected final int getHeaderHeight()
    {
        return headerHeight;
    }

    /**
     * 得到当前Mode
     * 
     * @return
     */
    protected final int getMode()
    {
        return mode;
    }

    /**
     * 重置头布局
     */
    protected void resetHeader()
    {

        // Clearing the drag flag here makes the next gesture start with a fresh interception. The
        // header's time label gets the completion time.
        this.state = PULL_TO_REFRESH;
        this.isBeingDragged = false;

        if (headerLayout != null)
        {
            headerLayout.setTimeLabel("最后更新   " + getCurrentTime());
            headerLayout.reset();
        }
        if (footerLayout != null)
        {
            footerLayout.reset();
        }

        smoothScrollTo(0);

    }

    /**
     * 设置刷新的状态
     * 
     * @param doScroll
     */
    protected void setRefreshingInternal(boolean doScroll)
    {
        // setRefreshing later overwrites this value with MANUAL_REFRESHING.
        state = REFRESHING;

        if (headerLayout != null)
        {
            headerLayout.refreshing();
        }
        if (footerLayout != null)
        {
            footerLayout.refreshing();
        }
        if (doScroll)
        {
            // Example: with headerHeight 80 in pull-down mode, the layout scrolls to -80, which
            // shows the whole header under the negative top padding. Other modes scroll to 0.
            smoothScrollTo(currentMode == MODE_PULL_DOWN_TO_REFRESH ? -headerHeight
                    : 0);
        }
    }

    protected final void setHeaderScroll(int y)
    {
        // Scrolls the whole layout, header and content together. A negative y exposes the header
        // hidden above.
        scrollTo(0, y);
    }

    /**
     * 创建拉动控件的方法，在在子类中实现，如果有子类实现，必须得返回一个值。
     * 
     * @param context
     * @param attrs
     * @return
     */
    protected abstract T createRefreshableView(Context context,
            AttributeSet attrs);

    /**
     * 判断是否准备下拉，在子类中实现
     * 
     * @return
     */
    protected abstract boolean isReadyForPullDown();

    /**
     * 判断是否准备上拉，在子类中实现
     * 
     * @return
     */
    protected abstract boolean isReadyForPullUp();

    /**
     * 平滑滚动到指定位置
     * 
     * @param y
     */
    public final void smoothScrollTo(int y)
    {
        // Stopping first removes any pending frame of the earlier animation, so only one runnable
        // drives the scroll.
        if (null != this.currentSmoothScroll)
        {
            this.currentSmoothScroll.stop();
        }

        // No animation starts when the layout is already at y.
        if (this.getScrollY() != y)
        {
            this.currentSmoothScroll = new SmoothScrollRunnable(handler,
                    getScrollY(), y);
            handler.post(this.currentSmoothScroll);
        }

    }

    /**
     * 初始化控件、头部布局和属性
     * 
     * @param context
     * @param attrs
     */
    private void init(Context context, AttributeSet attrs)
    {
        setOrientation(LinearLayout.VERTICAL);
        touchSlop = ViewConfiguration.getTouchSlop();
        // The array is read by index below: 2 sets the header and footer text color, 1 sets this
        // layout's background and 0 sets the content view's background. recycle() ends its use.
        TypedArray a = context.obtainStyledAttributes(attrs,
                res.R.styleable.PullToRefresh);
        // This runs subclass code inside the base constructor, so subclass fields are still at
        // their defaults when createRefreshableView executes.
        refreshableView = createRefreshableView(context, attrs);
        addRefreshableView(context, refreshableView);
        // 下拉和上拉控件 属性设置
        String pullLabel = "最后更新   " + getCurrentTime();
        // Every mode constant is positive, so the header exists for any mode set through the
        // constants.
        if (getMode() > 0)
        {
            headerLayout = new LoadingLayout(context,
                    MODE_PULL_DOWN_TO_REFRESH, "松手刷新", "下拉刷新", "正在刷新...",
                    pullLabel);
            addView(headerLayout, 0, new LayoutParams(
                    LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
            // Measured immediately so that headerHeight is known before the first layout pass,
            // because the padding below depends on it.
            measureView(headerLayout);
            headerHeight = (headerLayout.getMeasuredHeight());

        }
        if (getMode() != 2)
        {

        }

        if (getMode() == 3)
        {

        }

        if (a.hasValue(2))
        {
            int color = a.getColor(2, Color.BLACK);
            if (null != headerLayout)
            {
                headerLayout.setTextColor(color);
            }
            if (null != footerLayout)
            {
                footerLayout.setTextColor(color);
            }
        }

        if (a.hasValue(1))
        {

            this.setBackgroundResource(a.getResourceId(1, -1));
        }
        if (a.hasValue(0))
        {
            refreshableView.setBackgroundResource(a.getResourceId(0, -1));
        }
        a.recycle();

        // 设置padding 的值
        switch (getMode())
        {

            // Pull-up mode hides headerHeight at the bottom. Every other mode, including
            // MODE_BOTH, hides the header above the content.
            case MODE_PULL_UP_TO_REFRESH:
                setPadding(0, 0, 0, -headerHeight);
                break;
            case MODE_BOTH:
                setPadding(0, -headerHeight, 0, 0);
                break;
            default:
                setPadding(0, -headerHeight, 0, 0);
                break;

        }

        // MODE_BOTH leaves currentMode to be picked per drag in onInterceptTouchEvent. Other modes
        // fix it here.
        if (getMode() != MODE_BOTH)
        {
            currentMode = getMode();
        }
    }

    /**
     * 测量子控件的尺寸
     * 
     * @param child
     */
    private void measureView(View child)
    {

        // Measures a child outside a layout pass. Missing LayoutParams count as match-width and
        // wrap-height, and a positive height is used exactly. Any other height, such as the
        // header's WRAP_CONTENT, is unconstrained, so the child reports its natural height.
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null)
        {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0,
                p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0)
        {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
                    MeasureSpec.EXACTLY);

        }
        else
        {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
        }

        child.measure(childWidthSpec, childHeightSpec);

    }

    /**
     * 拉动操作时文本和箭头的显示隐藏的方法
     * 1.判断是否需要下拉刷新，如果偏移量小于0则需要刷新操作，否则刷新操作取消
     * 2.偏移量如果大于头部展示的高度，则更新下拉的状态，否则要更新回初始状态
     * 
     * @return
     */
    private boolean pullEvent()
    {

        boolean result = false;
        final int newScrollValue;
        final int itemDimension;
        final float initialMotionValue, lastMotionValue;

        // 记录当前的滚动位置
        itemDimension = getScrollY();

        // Snapshot of the gesture direction. Both switches below branch on it.
        int nowMode = currentMode;

        switch (nowMode)
        {
            case MODE_PULL_UP_TO_REFRESH:
                initialMotionValue = initialMotionY;
                lastMotionValue = lastMotionY;

                // 偏移量
                float result1 = initialMotionValue - lastMotionValue;
                float min2 = Math.max(result1, 0);
                // Pull-up keeps only upward travel: initial 300 and last 100 give 200, which is
                // halved to a scroll of 100.
                newScrollValue = Math.round(min2 / 2);
                break;
            case MODE_PULL_DOWN_TO_REFRESH:
                initialMotionValue = initialMotionY;
                lastMotionValue = lastMotionY;

                // 偏移量
                float result2 = initialMotionValue - lastMotionValue;
                // Pull-down keeps only downward travel and halves it: initial 100 and last 300
                // give -200, so the scroll is -100. Moving back above the start point clamps it to
                // 0.
                float min1 = Math.min(result2, 0);
                newScrollValue = Math.round(min1 / 2);
                break;
            default:
                initialMotionValue = initialMotionY;
                lastMotionValue = lastMotionY;

                // 偏移量
                float result3 = initialMotionValue - lastMotionValue;
                // Drag-only modes use the pull-down formula. Their value feeds only the return
                // statement below.
                float min = Math.min(result3, 0);
                newScrollValue = Math.round(min / 2);
                break;
        }
        Log.i("currentMode", currentMode + "");
        Log.i("onRefreshListener", refreshListener + "123");
        // Only a pull-down moves the layout and switches state by distance. Other directions only
        // mark RELEASE_TO_REFRESH when draggable is true.
        if (PullToRefreshBase.MODE_PULL_DOWN_TO_REFRESH == currentMode)
        {
            Log.i("header", "123");

            setHeaderScroll(newScrollValue);
            if (newScrollValue != 0)
            {

                // With headerHeight 80, a scroll of -100 passes the threshold and turns the state
                // to RELEASE_TO_REFRESH. Dragging back to -60 returns it to PULL_TO_REFRESH. The
                // state check makes each header call happen once per crossing rather than on every
                // move.
                if (state == PULL_TO_REFRESH
                        && headerHeight < Math.abs(newScrollValue))
                {
                    state = RELEASE_TO_REFRESH;
                    switch (nowMode)
                    {
                        case MODE_PULL_UP_TO_REFRESH:
                            if (null != footerLayout)
                            {
                                footerLayout.releaseToRefresh();
                            }
                            result = true;
                            break;
                        case MODE_PULL_DOWN_TO_REFRESH:
                            if (null != headerLayout)
                            {
                                headerLayout.releaseToRefresh();
                            }
                            result = true;
                            break;
                    }
                }
                else if (state == RELEASE_TO_REFRESH
                        && headerHeight >= Math.abs(newScrollValue))
                {
                    state = PULL_TO_REFRESH;
                    switch (nowMode)
                    {
                        case MODE_PULL_UP_TO_REFRESH:
                            if (null != footerLayout)
                            {
                                footerLayout.pullToRefresh();
                            }
                            result = true;
                            break;
                        case MODE_PULL_DOWN_TO_REFRESH:
                            if (null != headerLayout)
                            {
                                headerLayout.pullToRefresh();
                            }
                            result = true;
                            break;
                    }
                }
            }
        }
        else
        {
            if (draggable)
            {
                state = RELEASE_TO_REFRESH;
            }
        }
        // True when a label changed or when the scroll target differs from the position before
        // this move.
        return result || itemDimension != newScrollValue;
    }

    /**
     * 根据当前Mode判断是否可以开始拉动
     * 
     * @return
     */
    private boolean isReadyForPull()
    {

        // Used on DOWN in onTouchEvent. MODE_NONE accepts either edge, like MODE_BOTH. The
        // drag-only modes and MODE_NONE_ANY return false, so DOWN is not consumed for them.
        switch (getMode())
        {
            case MODE_PULL_DOWN_TO_REFRESH:
                return isReadyForPullDown();
            case MODE_PULL_UP_TO_REFRESH:
                return isReadyForPullUp();
            case MODE_BOTH:
                return isReadyForPullUp() || isReadyForPullDown();
            case MODE_NONE:
                return isReadyForPullDown() || isReadyForPullUp();
        }
        return false;
    }

    /**
     * 帮助类，用来让其滚动到特定的地点
     * 
     *
     */
    final class SmoothScrollRunnable implements Runnable
    {
        private final Interpolator interpolator;
        private final int endY;
        private final int startY;
        private final Handler handler;
        private boolean continueRunning = true;
        /**
         * -1 marks that the first frame has not run yet. That frame only records the start time.
         */
        private long startTime = -1;
        private int currentY = -1;

        public SmoothScrollRunnable(Handler handler, int startY, int endY)
        {
            this.handler = handler;
            this.startY = startY;
            this.endY = endY;
            this.interpolator = new AccelerateDecelerateInterpolator();
        }

        @Override
        public void run()
        {
            if (startTime == -1)
            {
                startTime = System.currentTimeMillis();
            }
            else
            {
                // Elapsed time is scaled to 0..1000 over a 190 ms animation. For example, 95 ms
                // gives 500, and the accelerate-decelerate curve maps 0.5 to 0.5, so an animation
                // from -100 to 0 scrolls to -50 on that frame.
                long normalizedTime = (1000 * (System.currentTimeMillis() - startTime))
                        / 190L;
                normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);
                final int deltaY = Math.round((startY - endY)
                        * interpolator.getInterpolation(normalizedTime / 1000f));
                this.currentY = startY - deltaY;
                setHeaderScroll(currentY);

            }

            // If we're not at the target Y, keep going...
            if (continueRunning && endY != currentY)
            {
                // Frames repeat about every 16 ms. Once normalizedTime reaches 1000, the curve
                // gives 1 and currentY equals endY, which ends the loop.
                handler.postDelayed(this, 16);
            }
        }

        public void stop()
        {
            // The flag stops a run that is already executing from reposting, and removeCallbacks
            // drops a queued frame.
            this.continueRunning = false;
            this.handler.removeCallbacks(this);
        }

    }

    @Override
    public void setLongClickable(boolean longClickable)
    {
        // A long click goes to the content view instead of this layout.
        getRefreshableView().setLongClickable(longClickable);
    }

    public String getCurrentTime()
    {
        Date date = new Date();
        // Local time in a fixed 24-hour pattern, used for the header's last-update label.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    /**
     * @param mode
     *            the mode to set
     */
    public void setMode(int mode)
    {
        this.mode = mode;
    }

    public void dragAnimation()
    {
        if (contentView == null)
        {
            return;
        }
        // Plays a 200 ms vertical TranslateAnimation that uses the current top and the saved top
        // as its Y values. It then lays the view out at the saved rect and empties the rect.
        TranslateAnimation localTranslateAnimation = new TranslateAnimation(
                0.0F, 0.0F, contentView.getTop(), contentRect.top);

        localTranslateAnimation.setDuration(200L);
        contentView.startAnimation(localTranslateAnimation);
        contentView.layout(contentRect.left, contentRect.top,
                contentRect.right, contentRect.bottom);
        contentRect.setEmpty();
    }

    public void setDraggable(boolean draggable)
    {
        // Makes onInterceptTouchEvent able to start drags, including the drag-only ones.
        this.draggable = draggable;
    }

    public void setContent(ScrollContainerItem content)
    {
        this.content = content;
    }

}
