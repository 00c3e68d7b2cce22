/*
 * Plays one video full screen with the Vitamio player, taking its title and path from the
 * launching intent's "title" and "path" extras. Views are set up only when the Vitamio library
 * check passes; otherwise the view fields stay null and the null checks in the lifecycle, touch
 * and gesture methods make them do nothing. Playback starts as soon as the views are built, the
 * title bar follows the media controller's visibility, and buffering info events pause and resume
 * playback. Vertical drags on the right half change music volume and on the left half change
 * window brightness, with a bar overlay that a delayed handler message hides after the finger
 * lifts.
 */
package cn.brinelin.msm.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fingersoft.liuan.liuan0001.R;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

public class VideoActivity extends Activity implements View.OnClickListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener {

    private LinearLayout titleLayout;
    private TextView titleText;
    private ImageView closeButton;
    private VideoView videoView;
    private View innerContainer;
    private View playButton;
    private View loadingView;
    /**
     * Set only when a buffering start paused a playing video, so the buffering end resumes that
     * video but not one the user had paused.
     */
    private boolean pausedForBuffering;
    private MediaController mediaController;
    private String path;
    private String title;

    private View operationOverlay;
    private ImageView operationBackground;
    private ImageView operationPercent;

    private AudioManager audioManager;
    private GestureDetector gestureDetector;
    private TextView bufferProgressText;

    /**
     * initialVolume is -1 between drags; the first volume adjustment of a drag replaces it with
     * the current stream level, and resetOperationState restores -1.
     */
    private int maxVolume, initialVolume;

    /**
     * Same sentinel scheme as initialVolume, with any negative value meaning no brightness drag is
     * in progress.
     */
    private float initialBrightness;

    // Video layout mode passed to VideoView.setVideoLayout
    private int videoLayout = 1;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the libraries nothing below runs, so videoView and gestureDetector remain null.
        if (io.vov.vitamio.LibsChecker.checkVitamioLibs(this)) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.videoactivity_main);
            initialVolume = -1;
            initialBrightness = -1f;
            Intent intent = getIntent();
            if (null != intent) {
                title = intent.getStringExtra("title");
                path = intent.getStringExtra("path");
            }
            initViews();
        }
    }

    private void initViews() {
        videoView = (VideoView) findViewById(R.id.video_view_full);
        operationOverlay = findViewById(R.id.operation_volume_brightness_full);
        operationBackground = (ImageView) findViewById(R.id.operation_bg_full);
        operationPercent = (ImageView) findViewById(R.id.operation_percent_full);
        loadingView = findViewById(R.id.video_loading_full);
        closeButton = (ImageView) this.findViewById(R.id.video_close_full);
        innerContainer = this.findViewById(R.id.video_inner_container_full);
        playButton = this.findViewById(R.id.play_btn_2_full);
        titleText = (TextView) this.findViewById(R.id.titleText_full);
        titleLayout = (LinearLayout) this.findViewById(R.id.title_linearLayout_full);
        bufferProgressText = (TextView) this.findViewById(R.id.bufferprogress_full);
        mediaController = new MediaController(this, true, innerContainer, true);
        videoView.setMediaController(mediaController);
        videoView.setBufferSize(512 * 1000);

        closeButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        // The play button starts hidden because playback begins at the end of initViews; the close
        // button is always offered.
        playButton.setVisibility(View.GONE);
        closeButton.setVisibility(View.VISIBLE);
        videoView.setOnCompletionListener(this);
        videoView.setOnInfoListener(this);
        videoView.setBufferSize(512 * 1000);

        audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        titleText.setText(title);
        mediaController.setOnHiddenListener(hideListener);
        mediaController.setOnShownListener(showListener);
        mediaController.setMediaControlImpl(orientationListener);
        // Shows the buffered percent as reported, so 37 becomes "37%".
        videoView.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                bufferProgressText.setText(percent + "%");
            }
        });
        // A non-null detector is what enables touch gestures and the brightness and volume
        // methods.
        gestureDetector = new GestureDetector(this, new GestureListener());
        // Only paths starting with "http:" go through a parsed URI; anything else, including an
        // "https:" address, is passed to setVideoPath as a plain path.
        if (path.startsWith("http:"))
            videoView.setVideoURI(Uri.parse(path));
        else
            videoView.setVideoPath(path);
        videoView.requestFocus();
        startPlayback();
    }


    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play_btn_2_full:
                // Restarts playback from the path: source and focus are set again before starting,
                // and the title bar and controller are shown.
                playButton.setVisibility(View.GONE);
                titleLayout.setVisibility(View.VISIBLE);
                mediaController.show();
                if (gestureDetector == null) {
                    gestureDetector = new GestureDetector(this, new GestureListener());
                }
                if (path.startsWith("http:"))
                    videoView.setVideoURI(Uri.parse(path));
                else
                    videoView.setVideoPath(path);
                videoView.requestFocus();
                startPlayback();
                break;
            case R.id.video_close_full:
                Log.d("JsHttp", "back");
                // Playback is stopped before the activity finishes; onDestroy stops it again
                // behind the same null check.
                if (videoView != null)
                    videoView.stopPlayback();
                this.finish();
                break;
            default:
                break;
        }
    }

    /**
     * Reads the orientation from the current resources rather than newConfig, and acts only once
     * initViews has set innerContainer. Landscape switches to layout 2 and full screen; portrait
     * switches to layout 5 and forces the status bar back; any other orientation changes nothing.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (innerContainer != null) {
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                videoLayout = 2;
                if (videoView != null) {
                    videoView.setVideoLayout(videoLayout, 0);
                }
                this.getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                this.getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                videoLayout = 5;
                if (videoView != null) {
                    videoView.setVideoLayout(videoLayout, 0);
                }
                this.getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                this.getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            }
        }
    }

    protected void onResume() {
        super.onResume();
        if (videoView != null)
            videoView.resume();
    }

    /**
     * Pause and resume follow the activity so the video doesn't keep playing while the screen is
     * in the background.
     */
    protected void onPause() {
        super.onPause();
        if (videoView != null)
            videoView.pause();
    }

    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null)
            videoView.stopPlayback();
    }

    /**
     * Reaching the end of the video closes the player screen.
     */
    public void onCompletion(MediaPlayer mp) {
        if (videoView != null)
            videoView.stopPlayback();
        finish();
    }

    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            // buffering started
            case 701:
                // A video the user had already paused is left alone and the flag stays false.
                if (isPlaying()) {
                    pausePlayback();
                    pausedForBuffering = true;
                }
                // The loading view shows for the whole buffering period whether or not playback
                // was paused.
                loadingView.setVisibility(View.VISIBLE);
                break;
            // buffering finished
            case 702:
                if (pausedForBuffering) {
                    pausedForBuffering = false;
                    startPlayback();
                }
                loadingView.setVisibility(View.GONE);
                break;
        }
        // Every info code is reported as handled, including ones this switch ignores.
        return true;
    }

    private void pausePlayback() {
        if (videoView != null)
            videoView.pause();
    }

    private void startPlayback() {
        if (videoView != null)
            videoView.start();
    }

    private boolean isPlaying() {
        return videoView != null && videoView.isPlaying();
    }

    /**
     * percent is the drag distance as a fraction of screen height, positive when dragging up,
     * added to the brightness captured at drag start. A window left at default brightness reads as
     * negative, so it and anything up to 0.1 start from 0.1. A start of 0.5 and a drag of 0.25
     * give 0.75, inside the 0.01 to 1.0 clamp, and the bar is drawn at 75% of the track width.
     */
    private void adjustBrightness(float percent) {
        if (gestureDetector != null) {
            // Runs once per drag: the first call records the start value and shows the overlay
            // with the brightness background.
            if (initialBrightness < 0) {
                initialBrightness = getWindow().getAttributes().screenBrightness;
                if (initialBrightness <= 0.1f)
                    initialBrightness = 0.1f;
                operationBackground
                        .setImageResource(R.drawable.video_brightness_bg);
                operationOverlay.setVisibility(View.VISIBLE);
            }
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.screenBrightness = initialBrightness + percent;
            if (attributes.screenBrightness < 0.01f) {
                attributes.screenBrightness = 0.01f;
            } else if (attributes.screenBrightness > 1.0f) {
                attributes.screenBrightness = 1.0f;
            }
            getWindow().setAttributes(attributes);
            ViewGroup.LayoutParams lp = operationPercent.getLayoutParams();
            // The track view's layout width sets the scale that the brightness fraction is applied
            // to.
            int width = findViewById(R.id.operation_full_full).getLayoutParams().width;
            lp.width = (int) (attributes.screenBrightness * width);
            operationPercent.setLayoutParams(lp);
        }
    }

    /**
     * Same scheme for the music stream: the change in steps is percent times maxVolume, truncated
     * toward zero, added to the level at drag start and clamped to 0..maxVolume. With maxVolume
     * 15, a start of 5 and percent 0.4, the change is 6 and the new index 11. A drag worth less
     * than one step changes nothing.
     */
    private void adjustVolume(float percent) {
        if (gestureDetector != null) {
            if (initialVolume == -1) {
                initialVolume = audioManager
                        .getStreamVolume(AudioManager.STREAM_MUSIC);
                if (initialVolume < 0) {
                    initialVolume = 0;
                }
                operationBackground
                        .setImageResource(R.drawable.video_volumn_bg);
                operationOverlay.setVisibility(View.VISIBLE);
            }
            int increaseVolume = (int) (percent * maxVolume);
            int index = initialVolume + increaseVolume;
            if (index > maxVolume) {
                index = maxVolume;
            } else if (index < 0) {
                index = 0;
            }
            // Flag 0 sets the level without showing the system volume panel.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
            ViewGroup.LayoutParams lp = operationPercent.getLayoutParams();
            int width = findViewById(R.id.operation_full_full).getLayoutParams().width;
            // Integer math: index times width is divided by maxVolume, so 11 of 15 on a 300 px
            // track gives 220 px, rounded down to whole pixels.
            lp.width = (int) (index * width / maxVolume);
            operationPercent.setLayoutParams(lp);
        }

    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Toggles between layouts 5 and 2; from the initial value 1 the first double tap selects
         * 5, since every value other than 5 goes to 5.
         */
        public boolean onDoubleTap(MotionEvent e) {
            if (gestureDetector != null) {
                if (videoLayout == 5)
                    videoLayout = 2;
                else
                    videoLayout = 5;
                if (videoView != null)
                    videoView.setVideoLayout(videoLayout, 0);
            }
            return true;
        }

        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            if (gestureDetector != null) {
                // Each scroll event measures from the drag's first touch rather than the previous
                // event, which matches the start values captured once per drag.
                float mOldX = e1.getX(), mOldY = e1.getY();
                int y = (int) e2.getRawY();
                Display disp = getWindowManager().getDefaultDisplay();
                int windowWidth = disp.getWidth();
                int windowHeight = disp.getHeight();

                // right half of the screen controls volume, left half brightness
                if (mOldX > windowWidth / 2)
                    adjustVolume((mOldY - y) / windowHeight);
                else if (mOldX < windowWidth / 2)
                    adjustBrightness((mOldY - y) / windowHeight);
            }

            // The base class result doesn't consume the scroll.
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events the detector consumes return at once; otherwise a finger lift ends the adjustment
        // before the event goes to the base class.
        if (gestureDetector != null) {
            if (gestureDetector.onTouchEvent(event))
                return true;
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_UP:
                    resetOperationState();
                    break;
            }
        }
        return super.onTouchEvent(event);
    }


    /**
     * Clearing both sentinels makes the next drag read fresh start values; any pending hide is
     * replaced so only the last lift's 500 ms timer hides the overlay.
     */
    private void resetOperationState() {
        if (gestureDetector != null) {
            initialVolume = -1;
            initialBrightness = -1;
            hideHandler.removeMessages(0);
            hideHandler.sendEmptyMessageDelayed(0, 500);
        }
    }

    /**
     * The title bar shows and hides together with the media controller.
     */
    private MediaController.OnHiddenListener hideListener = new MediaController.OnHiddenListener() {

        @Override
        public void onHidden() {
            titleLayout.setVisibility(View.GONE);
        }
    };

    private MediaController.OnShownListener showListener = new MediaController.OnShownListener() {

        @Override
        public void onShown() {
            titleLayout.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Expand and shrink request landscape or portrait and set the controller's page type to match;
     * the layout switch itself happens in onConfigurationChanged when that is delivered.
     */
    private MediaController.MediaControlImpl orientationListener = new MediaController.MediaControlImpl() {

        @Override
        public void onExpand() {
            VideoActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mediaController.setPageType(MediaController.PageType.EXPAND);

        }

        @Override
        public void onShrink() {
            VideoActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mediaController.setPageType(MediaController.PageType.SHRINK);

        }
    };


    /**
     * Created on the thread that builds the activity, so the overlay is hidden on that thread;
     * message 0 is the only one sent.
     */
    private Handler hideHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (gestureDetector != null)
                operationOverlay.setVisibility(View.GONE);
        }
    };



}
