/*
 * Embeds a Vitamio VideoView form item that plays a local path or an http/https URL. setUrl has to
 * come first: it stores the URL, shows the file name as the title, and wires the click, touch,
 * completion, info, prepared and buffering listeners. Playback starts from the play button or from
 * setAutoplay. Expanding moves the whole container out of its parent into the activity's
 * main_frame, and closing or finishing in landscape moves it back. The parent, child index and
 * size are cached on the first expand. Vertical drags change volume or brightness, and a double
 * tap cycles the scale mode.
 */
package app.ui;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fingersoft.liuan.liuan0001.R;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import app.util.UiUtils;
import util.StringUtils;

/**
 * 视频播放插件
 * 功能：支持本地文件和网络(http/https)视频播放
 */
public class VideoPlayerPlugin extends BaseFormItem implements View.OnClickListener, View.OnTouchListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener
{
    private View loadingView;
    private FrameLayout videoContainer;
    private LinearLayout titleLayout;
    private TextView titleText;
    private ImageView closeButton;
    private VideoView videoView;
    /**
     * Set only when buffering starts during playback. Buffering end resumes play and hides the
     * loading view only while this is true.
     */
    private boolean buffering;
    private ImageView playButton;
    private String url;
    private String fileName;
    /**
     * When true, completion reloads the same URL and plays it again instead of showing the play
     * button.
     */
    private boolean loop = false;
    private GestureDetector gestureDetector;
    private AudioManager audioManager;
    private int maxVolume;
    /**
     * -1 means no volume drag is in progress. The first adjustVolume call captures the stream
     * volume, and resetGesture restores -1.
     */
    private int startVolume = -1;
    /**
     * A negative value means no brightness drag is in progress. It is captured on the first
     * adjustBrightness call and reset to -1 by resetGesture.
     */
    private float startBrightness = -1.0f;
    private View volumeBrightnessOverlay;
    private ImageView operationBg;
    private ImageView operationPercent;
    // 视频画面显示比例，0~3 循环切换
    private int scaleMode = 3;
    /**
     * Counts buffering updates since the last 100% report. The video is paused when it reaches
     * exactly 200.
     */
    private int bufferCount = 0;
    /**
     * initListeners reads this once, so setControls must run before setUrl for a controller to be
     * built there.
     */
    private boolean showControls = false;
    private MediaController mediaController;
    /**
     * Limits the controller creation in onInfo to the first buffering end after a buffering start.
     */
    private boolean controllerCreated = false;
    /**
     * True between an expand and the next close or completion. Title bar visibility follows the
     * controller only while this is set.
     */
    private boolean fullscreen = false;
    /**
     * Guards the one-time capture of the parent, index and size in onExpand.
     */
    private boolean firstFullscreen = true;
    // 全屏切换时使用的布局信息
    private FrameLayout mainFrame;
    /**
     * The container's original parent. It stays null until the first expand, so the restore paths
     * check it before moving views.
     */
    private ViewGroup parentView;
    private ViewGroup.LayoutParams layoutParams;
    /**
     * The original position in the parent, used to re-insert the container so the sibling order of
     * the form is kept.
     */
    private int childIndex;
    /**
     * Copied from the layout params at the first expand. Close and completion restore these
     * values, and onShrink derives its ratio from them.
     */
    private int originalWidth;
    private int originalHeight;
    /**
     * Callbacks handed to the media controller: onExpand() enters landscape fullscreen and onShrink() resizes
     * for portrait. Both also overwrite the cached Configuration orientation, so onCompletion sees
     * the new value before the system delivers the change.
     */
    private MediaController.MediaControlImpl controlImpl = new MediaController.MediaControlImpl() {
        // Forces portrait, marks the cached configuration, and resizes the video view by comparing
        // screen and original aspect ratios.
        @Override
        public void onShrink() {
            page.getActivity().setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            page.getContext().getResources().getConfiguration().orientation = Configuration.ORIENTATION_PORTRAIT;
            if (mediaController !=null){
                mediaController
                        .setPageType(MediaController.PageType.SHRINK);
            }
            DisplayMetrics dm = context.getResources()
                    .getDisplayMetrics();
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            // Example: on a 1080×1920 display, curRatio is about 1.78. With an original 800×600
            // view, ratio is about 1.33. Since curRatio is greater, the width becomes 1920 and the
            // height (int)(1920/1.33) ≈ 1440.
            float curRatio = height / (float) width;
            float ratio = originalWidth / (float) originalHeight;
            layoutParams.width = curRatio > ratio ? height
                    : (int) (width * ratio);
            layoutParams.height = curRatio < ratio ? width
                    : (int) (height / ratio);
            videoView.setLayoutParams(layoutParams);

        }

        @Override
        public void onExpand() {
            page.getActivity().setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            page.getContext().getResources().getConfiguration().orientation = Configuration.ORIENTATION_LANDSCAPE;
            if (mediaController !=null){
                mediaController
                        .setPageType(MediaController.PageType.EXPAND);
            }
            // 第一次进入全屏时记录原始布局信息

            if (firstFullscreen) {
                // This is the same params object the view holds. Later width and height edits
                // change it in place, which is why the original size is copied into ints here.
                layoutParams = videoView.getLayoutParams();
                mainFrame = (FrameLayout) page.getActivity().findViewById(R.id.main_frame);
                parentView = (ViewGroup) videoContainer.getParent();
                childIndex = parentView.indexOfChild(videoContainer);
                originalWidth = layoutParams.width;
                originalHeight = layoutParams.height;
                firstFullscreen = false;

            }
            // The container is moved into main_frame only when not already fullscreen and not
            // already in main_frame. A repeated onExpand() call only resizes the view.
            if (!fullscreen && videoContainer.getParent() != mainFrame) {
                // The position is read before the container is moved and applied after it is
                // re-added. Playback then restarts from the same point.
                long position = 0;
                if (videoView != null) {
                    position = videoView.getCurrentPosition();
                }
                parentView.removeView(videoContainer);
                mainFrame.addView(videoContainer);

                if (videoView != null) {
                    videoView.seekTo(position);
                    videoView.start();
                }
            }
            DisplayMetrics dm = context.getResources()
                    .getDisplayMetrics();
            // Width takes heightPixels and height takes widthPixels, so a 1080×1920 reading
            // produces a 1920×1080 view.
            layoutParams.height = dm.widthPixels;
            layoutParams.width = dm.heightPixels;

            videoView.setLayoutParams(layoutParams);
            titleLayout.setVisibility(View.VISIBLE);
            // Float division: 1920/1080 passes about 1.78 as the ratio.
            videoView.setVideoLayout(scaleMode, dm.heightPixels / (float) dm.widthPixels);
            fullscreen = true;

        }
    };
    /**
     * Any message hides the volume/brightness overlay. resetGesture posts one 500 ms after a
     * gesture ends.
     */
    private Handler hideHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (gestureDetector != null) {
                volumeBrightnessOverlay.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Inflates the frame and finds all child views. The video view gets a full width and a 250 dp
     * height, centred. The gesture detector and audio manager are created here as well, so the
     * gestureDetector null checks elsewhere pass once this has run.
     */
    @Override
    protected View createView() {
        // 设置容器布局参数
        container
                .setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
        videoContainer = (FrameLayout) LayoutInflater.from(context).inflate(
                R.layout.video_frame, null);
        videoView = (VideoView) videoContainer.findViewById(R.id.video_view);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(context,250));
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        videoView.setLayoutParams(lp);
        playButton = (ImageView)videoContainer.findViewById(R.id.play_btn_2);
        closeButton = (ImageView)videoContainer.findViewById(R.id.video_close);
        titleLayout = (LinearLayout)videoContainer.findViewById(R.id.title_linearLayout);
        volumeBrightnessOverlay = videoContainer
                .findViewById(R.id.operation_volume_brightness);
        operationBg = (ImageView) videoContainer.findViewById(R.id.operation_bg);
        // Assigns the field declared further down the class.
        bufferText = (TextView) videoContainer.findViewById(R.id.bufferprogress);
        operationPercent = (ImageView) videoContainer.findViewById(R.id.operation_percent);
        loadingView = videoContainer.findViewById(R.id.video_loading);
        titleText = (TextView)videoContainer.findViewById(R.id.titleText);
        gestureDetector = new GestureDetector(context,
                new GestureListener());
        audioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        // Read once. adjustVolume scales the drag fraction by this and clamps to it.
        maxVolume = audioManager
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // 设置缓冲区大小
        videoView.setBufferSize(256000);

        return videoContainer;
    }

    @Override
    protected void applyLabelStyle(StyleMap sm) {

    }

    /**
     * 加载、初始化
     *
     * @param url 播放地址
     */
    public void setUrl(String url) {
        this.url = url;
        String arry[] = url.split("/");
        fileName = arry[arry.length - 1];
        titleText.setText(fileName);
        // Runs on every setUrl, so with controls enabled each call builds a new MediaController.
        initListeners();

    }

    public void initListeners() {
        playButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // If controls are off, mediaController stays null here until the first buffering end in
        // onInfo creates one.
        if (showControls){
            mediaController = new MediaController(context, true,
                    videoContainer,showControls);
        }
        if (mediaController != null) {
            bindController();
        }
        // 播放完成回调
        videoView.setOnCompletionListener(this);
        videoView.setOnInfoListener(this);
        videoView.setOnTouchListener(this);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mediaController != null) {
                    mediaController.hide();
                }
                // Each prepare hides the controller and applies layout mode 5, whatever scaleMode
                // is.
                videoView.setVideoLayout(5, 0);
            }
        });
        videoView.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                // The reset happens before the increment, so after a 100% report the count reads
                // 1. Two hundred updates without a 100% report pause the video once, because the
                // count keeps rising past 200.
                if (percent == 100) {
                    bufferCount = 0;
                }
                bufferText.setText(percent + "%");
                bufferCount++;
                if (bufferCount == 200) {
                    videoView.pause();
                }

            }
        });
    }

    /**
     * Requires a non-null mediaController. Its hide and show events toggle the title bar only
     * while fullscreen.
     */
    public void bindController() {
        videoView.setMediaController(mediaController);
        mediaController.setMediaControlImpl(controlImpl);
        mediaController
                .setOnHiddenListener(new MediaController.OnHiddenListener() {
                    @Override
                    public void onHidden() {
                        if (fullscreen) {
                            titleLayout.setVisibility(View.GONE);
                        }
                    }
                });
        mediaController
                .setOnShownListener(new MediaController.OnShownListener() {
                    @Override
                    public void onShown() {
                        if (fullscreen) {
                            titleLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.play_btn_2:
                // Each press sets the source again and starts playback.
                videoView.setCompletion(false);
                playButton.setVisibility(View.GONE);
                if (url.startsWith("http:")||url.startsWith("https:")) {
                    videoView.setVideoURI(Uri.parse(url));
                } else {
                    videoView.setVideoPath(url);
                }
                videoView.requestFocus();
                startPlayback();
                break;

            case R.id.video_close:
                // Forces portrait and marks the cached configuration the same way onShrink does.
                page.getActivity().setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                page.getContext().getResources().getConfiguration().orientation = Configuration.ORIENTATION_PORTRAIT;
                if (mediaController !=null){
                    mediaController
                            .setPageType(MediaController.PageType.SHRINK,"video");
                }
                // Mirrors onExpand(): save the position, move the container back to its original index,
                // then seek and resume.
                long position = 0;
                if (videoView != null) {
                    position = videoView.getCurrentPosition();
                }
                // Both fields are null until the first expand, so in that case the container stays
                // where it is.
                if (mainFrame != null && parentView != null) {
                    mainFrame.removeView(videoContainer);
                    parentView.addView(videoContainer,childIndex);
                }
                if (videoView != null) {
                    videoView.seekTo(position);
                    videoView.start();

                }

                // Only width and height are restored on the existing params object. The centring
                // rule set in createView stays.
                ViewGroup.LayoutParams lp1 = videoView.getLayoutParams();

                lp1.width = originalWidth;
                lp1.height = originalHeight;
                videoView.setLayoutParams(lp1);
                titleLayout.setVisibility(View.GONE);
                fullscreen = false;

                break;
            default:
                break;
        }

    }

    /**
     * Toggles the window fullscreen flags to match the orientation passed in. Any orientation
     * other than landscape or portrait leaves the flags unchanged.
     */
    public void applyOrientation(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            page.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            page.getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            page.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            page.getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
    }

    /**
     * Returns true for every info code. The buffering-start case pauses only if the video is
     * currently playing.
     */
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            // 开始缓冲
            case 701:
                if (isPlaying()) {
                    // 暂停video
                    buildLayout();
                    buffering = true;
                    loadingView.setVisibility(View.VISIBLE);
                }

                break;
            // 缓冲结束
            case 702:
                // A buffering end with no recorded start, for example one that began while paused,
                // changes nothing.
                if (buffering) {
                    buffering = false;
                    // If no controller exists yet, one is built, bound and shown at once. Either
                    // way the flag blocks any later creation here.
                    if (!controllerCreated) {
                        if (mediaController==null) {
                            mediaController = new MediaController(context, true,
                                    videoContainer, showControls);
                            bindController();
                            mediaController.show();
                        }

                        controllerCreated = true;
                    }

                    startPlayback();

                    loadingView.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }

        return true;
    }

    /**
     * Pauses playback when the view exists. onInfo calls it when buffering starts.
     */
    private void buildLayout() {
        if (videoView != null) {
            videoView.pause();
        }
    }


    /**
     * Shows the latest buffering percentage reported by the player.
     */
    private TextView bufferText;

    private void startPlayback() {
        if (videoView != null) {
            // 开始播放
            videoView.start();
        }
    }


    private boolean isPlaying() {
        return videoView != null && videoView.isPlaying();
    }

    /**
     * With loop set, the source is reloaded and played again. Otherwise the player returns to its
     * idle state with the play button visible.
     */
    @Override
    public void onCompletion(MediaPlayer player) {
        if (loop==true){
            if (url.startsWith("http:")||url.startsWith("https:")) {
                videoView.setVideoURI(Uri.parse(url));
            } else {
                videoView.setVideoPath(url);
            }
            videoView.requestFocus();
            startPlayback();
        }else{
            // Reads the cached orientation that the expand, shrink and close paths overwrite. In
            // portrait the container is not moved, and only the flags and overlays below are
            // reset.
            if (page.getContext().getResources()
                    .getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                videoView.setCompletion(true);
                page.getActivity().setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                page.getContext().getResources().getConfiguration().orientation = Configuration.ORIENTATION_PORTRAIT;
                if (mediaController !=null){
                    mediaController
                            .setPageType(MediaController.PageType.SHRINK,"video");
                }
                if (mainFrame != null && parentView != null) {
                    mainFrame.removeView(videoContainer);
                    parentView.addView(videoContainer,childIndex);
                }
                ViewGroup.LayoutParams lp = videoView.getLayoutParams();

                lp.width = originalWidth;
                lp.height = originalHeight;
                videoView.setLayoutParams(lp);
            }
            fullscreen = false;
            titleLayout.setVisibility(View.GONE);
            playButton.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);

        }
    }

    /**
     * 滑动改变亮度
     */
    private void adjustBrightness(float percent) {
        // percent is the vertical drag as a fraction of screen height, positive when dragging
        // upward. It is added to the brightness captured at the first call of the drag.
        if (gestureDetector != null) {
            // A captured value of 0.1 or below, including a negative window default, is raised to
            // 0.1 so that upward drags start from a visible level.
            if (startBrightness < 0) {
                startBrightness = page.getActivity().getWindow()
                        .getAttributes().screenBrightness;
                if (startBrightness <= 0.1f) {
                    startBrightness = 0.1f;
                }
                operationBg
                        .setImageResource(R.drawable.video_brightness_bg);
                volumeBrightnessOverlay.setVisibility(View.VISIBLE);
            }
            WindowManager.LayoutParams lpa = page.getActivity().getWindow()
                    .getAttributes();
            // Example: starting at 0.5, an upward drag of a quarter of the screen gives 0.75.
            // Results are clamped to 0.01 to 1.0.
            lpa.screenBrightness = startBrightness + percent;
            if (lpa.screenBrightness < 0.01f)
                lpa.screenBrightness = 0.01f;
            else if (lpa.screenBrightness > 1.0f)
                lpa.screenBrightness = 1.0f;
            page.getActivity().getWindow().setAttributes(lpa);
            ViewGroup.LayoutParams lp = operationPercent
                    .getLayoutParams();

            // The bar is scaled against operation_full: 0.75 × 200 gives 150.
            lp.width = (int) (lpa.screenBrightness
                    * videoContainer.findViewById(R.id.operation_full).getLayoutParams().width);
            operationPercent.setLayoutParams(lp);

        }
    }

    /**
     * 滑动改变声音大小
     */
    private void adjustVolume(float percent) {
        // percent has the same meaning as in adjustBrightness but is scaled into volume steps.
        if (gestureDetector != null) {

            if (startVolume == -1) {
                startVolume = audioManager
                        .getStreamVolume(AudioManager.STREAM_MUSIC);
                if (startVolume < 0)
                    startVolume = 0;
                operationBg.setImageResource(R.drawable.video_volumn_bg);
                volumeBrightnessOverlay.setVisibility(View.VISIBLE);
            }
            // Example: maxVolume 15, start 5, percent 0.4 gives (int)6.0 + 5 = 11, clamped to 0 to
            // 15. The truncation means a drag shorter than 1/maxVolume of the screen changes
            // nothing.
            int index = (int) ((int) (percent * maxVolume) + startVolume);
            if (index > maxVolume) {
                index = maxVolume;
            } else if (index < 0) {
                index = 0;
            }
            audioManager
                    .setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
            ViewGroup.LayoutParams lp = operationPercent
                    .getLayoutParams();
            // Multiplication happens before the integer division: 11 × 200 / 15 = 146.
            lp.width = (int) (index
                    * videoContainer.findViewById(R.id.operation_full).getLayoutParams().width / maxVolume);
            operationPercent.setLayoutParams(lp);
        }
    }

    /**
     * 重置手势
     */
    private void resetGesture() {
        // Clearing the start values makes the next drag read the current volume and brightness
        // again.
        if (gestureDetector != null) {

            startVolume = -1;
            startBrightness = -1.0f;
            // Removing pending messages first means only the latest gesture end's timer hides the
            // overlay.
            hideHandler.removeMessages(0);
            hideHandler.sendEmptyMessageDelayed(0, 500);

        }
    }

    /**
     * Translates taps and drags on the video into scale-mode changes, volume and brightness.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (gestureDetector != null) {
                // The superclass returns false, so execution always reaches the switch. Single
                // taps arrive on ACTION_UP and therefore reset the gesture.
                if (super.onSingleTapUp(e))
                    return true;
                // 处理手势结束
                switch (e.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        resetGesture();
                        break;
                    default:
                        break;
                }
            }

            return super.onSingleTapUp(e);

        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // The cycle runs 3 → 0 → 1 → 2 → 3. Since scaleMode starts at 3, the first double tap
            // applies mode 0.
            if (gestureDetector != null) {
                // 切换视频画面显示比例
                if (scaleMode == 3) {
                    scaleMode = 0;
                } else {
                    scaleMode++;
                }
                if (videoView != null)
                    videoView.setVideoLayout(scaleMode, 0);

            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            if (gestureDetector != null) {
                // Uses the touch-down point e1, so percent is the total drag since touch-down, not
                // the incremental distance. Example: from y 900 to 600 on a 1920-pixel-high window
                // gives about 0.156 upward.
                float mOldX = e1.getX(), mOldY = e1.getY();
                int y = (int) e2.getY();
                // The side is chosen by the touch-down x: the right half changes volume and the
                // left half changes brightness. A start exactly at the midpoint does nothing.
                Display disp = page.getActivity()
                        .getWindowManager().getDefaultDisplay();
                int windowWidth = disp.getWidth();
                int windowHeight = disp.getHeight();

                // 右半屏调节音量，左半屏调节亮度
                if (mOldX > windowWidth / 2)
                    adjustVolume((mOldY - y) / windowHeight);
                else if (mOldX < windowWidth / 2)
                    adjustBrightness((mOldY - y) / windowHeight);
            }

            return super.onScroll(e1, e2, distanceX, distanceY);
        }

    }

    /**
     * Feeds every touch on the video view to the gesture detector. Returning false leaves the
     * event unconsumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (gestureDetector != null) {
            // onScroll returns false, so drags are not consumed here. Their ACTION_UP reaches the
            // switch below and resets the gesture.
            if (gestureDetector.onTouchEvent(event))
                return true;
            // 处理手势结束
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_UP:
                    resetGesture();
                    break;
                default:
                    break;
            }
        }
        return false;
    }

    /**
     * Needs url from setUrl. Only "autoplay" or "true" start playback; any other value does
     * nothing.
     */
    public void setAutoplay(String value) {
        if (StringUtils.isNotEmpty(value)) {
            if (value.equals("autoplay")||value.equals("true")) {
                playButton.setVisibility(View.GONE);
                if (url.startsWith("http:")||url.startsWith("https:")) {
                    videoView.setVideoURI(Uri.parse(url));
                } else {
                    videoView.setVideoPath(url);
                }
                videoView.requestFocus();
                startPlayback();
            }
        }
    }

    /**
     * Can only turn controls on. It has effect only if called before setUrl, or before the first
     * buffering end.
     */
    public void setControls(String value) {
        if (StringUtils.isNotEmpty(value)) {
            if (value.equals("controls")||value.equals("true")) {
                showControls=true;
            }
        }
    }

    /**
     * Can only turn looping on. Returns the resulting state.
     */
    public boolean setLoop(String value) {
        if (StringUtils.isNotEmpty(value)) {
            if (value.equals("loop")||value.equals("true")) {
                loop=true;
            }
        }
        return loop;
    }

}
