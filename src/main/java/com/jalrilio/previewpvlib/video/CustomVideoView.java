/*
 * Wraps a VideoView in a FrameLayout with a fading bottom control bar, a seek bar, buffering and
 * error indicators, a replay overlay and horizontal-swipe seeking. Children are found and wired in
 * onFinishInflate; setVideoPath then sets the source, and onPrepared sizes the video, starts
 * playback at currentProgress and enables the controls. A 100 ms Timer posts to ProgressHandler on
 * the main looper, which copies the play position into currentProgress and the seek bar.
 * currentProgress, maxProgress and canMoveSeek together decide whether a seek-bar drag past the
 * furthest watched point is pulled back.
 */
package com.jalrilio.previewpvlib.video;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import com.blankj.utilcode.util.ColorUtils;
import com.tellerex.wisdom.R;
import unnamed.DensityUtils;
import unnamed.ToastUtil;
import unnamed.ViewUtils;
import unnamed.VideoClickListener;
import unnamed.VideoCompleteListener;
import unnamed.VideoPlayStartListener;
import unnamed.VideoRePlayListener;

/**
 * Description: 自定义视频播放器
 */
public class CustomVideoView extends FrameLayout implements SeekBar.OnSeekBarChangeListener, Animator.AnimatorListener, View.OnTouchListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {


    public Context context;
    public FrameLayout rootLayout;//根布局
    public FrameLayout controlLayout;//根布局背景色
    public MyVideoView videoView;//视频view
    public TextView netStateView;//网速
    public ProgressBar progressBar;//进度条
    public TextView errorVideoView;//加载错误视频
    public FrameLayout bottomLayout; //底部控制部分
    public ImageView controlPlayView; //播放按钮
    public TextView currentTimeView; //当前时间点
    public SeekBar seekBar; //视频进度
    public TextView totalTimeView; //视频总时长
    public ImageView scaleView; //屏幕模式
    public TextView replayView; //重播按钮
    public TextView dragTimeView;//拖拽时间

    /**
     * Length in milliseconds, read from the VideoView in onPrepared; it is both the seek bar
     * maximum and the upper clamp for swipe seeking.
     */
    public int duration;
    /**
     * Swipe position in milliseconds, taken from the player on ACTION_DOWN and moved one second
     * per qualifying move event in handleDragMove.
     */
    public int dragPosition;
    /**
     * -1 means no swipe seek is pending; handleDragMove sets it and ACTION_UP seeks to it and
     * resets it to -1.
     */
    public int seekTarget = -1;
    /**
     * Raw screen X of the last move counted by handleDragMove, so each step is measured from the
     * previous counted point.
     */
    public float lastX;
    public Timer progressTimer;//进度计时器
    public boolean controlsShown = true;
    /**
     * Set when a show or hide animation starts and cleared in onAnimationEnd; while set,
     * toggleControls ignores taps.
     */
    public boolean animating = false;
    public ProgressHandler progressHandler;//进度处理handler
    public boolean canMoveSeek = true;//是否可以拖动
    public boolean canMoveScreen = false;//是否可以在屏幕上滑动调整进度
    /**
     * Only ever set to true in this class (in onCompletion); once true, onStopTrackingTouch no
     * longer pulls a drag back to maxProgress.
     */
    public boolean completed = false;//是否播放结束
    /**
     * Raised to currentProgress at the end of every seek-bar drag, so it tracks the furthest point
     * reached by playback.
     */
    public int maxProgress = 0;           //当前最大可观看进度(毫秒)
    /**
     * Written by ProgressHandler while playing and read by startPlayback as the resume point; 0
     * means start from the beginning.
     */
    public int currentProgress = 0;       //当前播放的进度（毫秒）
    //重播监听
    public VideoRePlayListener videoRePlayListener;
    //播放结束监听
    public VideoCompleteListener videoCompleteListener;
    //播放开始监听
    public VideoPlayStartListener videoPlayStartListener;
    //视频点击监听
    public VideoClickListener videoClickListener;


    public int screenWidth = 0;     //屏幕宽
    /**
     * Starts at 235 dp from initViews and becomes the full screen height after fitScreenHeight;
     * updateVideoLayout uses it as the height limit.
     */
    public int screenHeight;          //视频区域高度
    public int videoWidth = 0;        //视频自身的宽
    public int videoHeight = 0;       //视频自身的高

    public CustomVideoView(Context context) {
        super(context);
        this.context = context;
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CustomVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * 初始化属性
     */
    public final void initViews() {
        //视频高度
        screenHeight = DensityUtils.dp2px(235.0F);
        // Inflating with a null parent drops the layout root's own layout_ attributes; addView
        // then applies this FrameLayout's default params.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_video_view_layout, null);
        rootLayout = view.findViewById(R.id.mRootLayout);
        controlLayout = view.findViewById(R.id.mControlLayout);
        videoView = view.findViewById(R.id.mVideoView);
        bottomLayout = view.findViewById(R.id.mBottomLayout);
        controlPlayView = view.findViewById(R.id.mControlPlayView);
        currentTimeView = view.findViewById(R.id.mCurrentTimeView);
        seekBar = view.findViewById(R.id.mSeekBar);
        totalTimeView = view.findViewById(R.id.mTotalTimeView);
        scaleView = view.findViewById(R.id.mScaleView);
        replayView = view.findViewById(R.id.mReplayView);
        dragTimeView = view.findViewById(R.id.mDragTimeView);
        progressBar = view.findViewById(R.id.mProgressBar);
        netStateView = view.findViewById(R.id.mNetStateView);
        errorVideoView = view.findViewById(R.id.mErrorVideoView);
        addView(view);
        // The seek bar and play button stay disabled until startPlayback runs after preparation,
        // so nothing can seek or start an unprepared player.
        seekBar.setEnabled(false);
        controlPlayView.setEnabled(false);
        // Bound to the main looper because the Timer ticks on a background thread and only the
        // main thread may touch these views.
        progressHandler = new ProgressHandler(Looper.getMainLooper());
    }

    /**
     * 将播放器高度设为屏幕高度
     */
    public void fitScreenHeight() {
        screenHeight = DensityUtils.getScreenHeight();
        // Replaces this view's own layout params, keeping full width; the video is then re-fitted
        // against the new height limit.
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, screenHeight));
        updateVideoLayout();
    }

    /**
     * 设置视频地址，准备完成后开始播放
     *
     * @param url
     */
    public void setVideoPath(String url) {
        // Controls are disabled again for each new source until its onPrepared runs.
        controlPlayView.setEnabled(false);
        seekBar.setEnabled(false);
        videoView.setVideoURI(Uri.parse(url));
        videoView.setOnPreparedListener(this);
    }


    /**
     * 设置播放开始监听
     *
     * @param videoPlayStartListener
     */
    public void setVideoPlayStartListener(VideoPlayStartListener videoPlayStartListener) {
        this.videoPlayStartListener = videoPlayStartListener;
    }

    /**
     * 设置重播监听
     *
     * @param videoRePlayListener
     */
    public void setVideoRePlayListener(VideoRePlayListener videoRePlayListener) {
        this.videoRePlayListener = videoRePlayListener;
    }

    /**
     * 设置播放结束监听
     *
     * @param videoCompleteListener
     */
    public void setVideoCompleteListener(VideoCompleteListener videoCompleteListener) {
        this.videoCompleteListener = videoCompleteListener;
    }

    /**
     * 设置视频内容的点击事件监听
     *
     * @param videoClickListener
     */
    public void setVideoClickListener(VideoClickListener videoClickListener) {
        this.videoClickListener = videoClickListener;
    }

    /**
     * 设置当前播放进度（毫秒），开始播放时从此位置继续
     *
     * @param currentProgress
     */
    public void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
    }

    /**
     * 设置最大可观看进度（毫秒），不允许拖动时不能超过此位置
     *
     * @param maxProgress
     */
    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    /**
     * 设置是否可以拖动视频
     *
     * @param canMoveSeek
     */
    public void setCanMoveSeek(boolean canMoveSeek) {
        this.canMoveSeek = canMoveSeek;
    }

    /**
     * 设置是否可以在屏幕上滑动调整进度
     *
     * @param canMoveScreen
     */
    public void setCanMoveScreen(boolean canMoveScreen) {
        this.canMoveScreen = canMoveScreen;
    }

    /**
     * 进度条监听
     *
     * @param seekBar
     * @param progress
     * @param fromUser
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Fires for both user drags and ProgressHandler updates, so the current-time label follows
        // either source.
        currentTimeView.setText(formatTime(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // When dragging is not allowed the progress timer is stopped so its ticks don't move the
        // thumb during the touch; onStopTrackingTouch restarts it.
        if (canMoveSeek) {
            setDragTimeVisible(true);
            setDragTime(seekBar.getProgress());
        } else {
            stopProgressTimer();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Any drag raises the limit to the watched point, so that point stays
        // reachable. Example: currentProgress 60000, maxProgress 30000, drag to 10000 gives
        // maxProgress 60000.
        if (maxProgress < currentProgress) {
            maxProgress = currentProgress;
        }
        //不允许拖动，重置回当前最大可观看位置
        if (!canMoveSeek && seekBar.getProgress() > maxProgress && !completed) {
            this.seekBar.setProgress(maxProgress);
            ToastUtil.show("该视频不支持快进观看");
        }
        setDragTimeVisible(false);
        // Seeks to the bar's final value, which may have just been clamped, then restarts the
        // timer stopped by onStartTrackingTouch.
        videoView.seekTo(this.seekBar.getProgress());
        setPlayIcon(R.drawable.party_video_pause);
        startProgressTimer();
    }

    /**
     * 控制栏动画结束
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        animating = false;
        // controlsShown changes only here, after a show or hide animation ends; toggleControls
        // ignores taps while animating is set.
        // It follows the alpha the animation left, so a show while shown keeps it true.
        controlsShown = bottomLayout.getAlpha() > 0;
        bottomLayout.setEnabled(!controlsShown);
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    /**
     * 视频播放出错
     *
     * @param mediaPlayer
     * @param what
     * @param extra
     * @return
     */
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // Ticks are stopped so the seek bar keeps the last good position while the error label is
        // shown.
        stopProgressTimer();
        ViewUtils.setVisible(errorVideoView, true);
        ViewUtils.setVisible(progressBar, false);
        // Returning false reports the error as not handled by this listener to the media
        // framework.
        return false;
    }

    /**
     * 视频播放完成
     *
     * @param mediaPlayer
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // The timer is stopped before the overlay and controls are shown, so no late tick changes
        // the final position.
        completed = true;
        stopProgressTimer();
        setCompletedState(true);
        showControls();
        setPlayIcon(R.drawable.party_video_play);
        if (videoCompleteListener != null) {
            videoCompleteListener.onComplete();
        }
    }

    /**
     * 资源初始化，创建加载成功
     */
    @Override
    public void onFinishInflate() {
        // Views and listeners are set up only here, so an instance built from a constructor alone
        // has null children until initViews and setListeners are called, in that order, since
        // listeners need the found views.
        super.onFinishInflate();
        //初始化属性
        initViews();
        //设置监听
        setListeners();
    }

    /**
     * 视频准备完成，调整尺寸并开始播放
     *
     * @param mediaPlayer
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Duration, seek bar maximum and video size are read first because updateVideoLayout and
        // startPlayback depend on them.
        duration = videoView.getDuration();
        totalTimeView.setText(formatTime(duration));
        seekBar.setMax(duration);
        videoWidth = mediaPlayer.getVideoWidth();
        videoHeight = mediaPlayer.getVideoHeight();
        screenWidth = DensityUtils.getScreenWidth();
        DensityUtils.getScreenHeight();
        updateVideoLayout();
        startPlayback();
        ViewUtils.setVisible(progressBar, false);
        //设置网速监听
        mediaPlayer.setOnInfoListener((mp, what, extra) -> {
            switch (what) {
                //缓冲开始
                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    ViewUtils.setVisible(progressBar, true);
                    ViewUtils.setVisible(netStateView, true);
                    pauseVideo();
                    break;
                //缓冲结束
                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    ViewUtils.setVisible(progressBar, false);
                    ViewUtils.setVisible(netStateView, false);
                    resumeVideo();
                    break;
                // 下载速度
                case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                    // The extra value from the info event is shown with a kb/s suffix.
                    netStateView.setText(extra + "kb/s");
                    break;
                default:
                    break;
            }
            return false;
        });
    }

    /**
     * 设置播放事件监听
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void setListeners() {
        // The root layout gets both a click listener (toggle controls) and a touch listener (swipe
        // seeking); onTouch returning true on release suppresses the click.
        controlPlayView.setOnClickListener(view -> togglePlay());
        seekBar.setOnSeekBarChangeListener(this);
        scaleView.setOnClickListener(view -> toggleOrientation());
        rootLayout.setOnClickListener(view -> toggleControls());
        rootLayout.setOnTouchListener(this);
        replayView.setOnClickListener(view -> {
            // The overlay is hidden before replay so the dark background clears as playback
            // restarts.
            setCompletedState(false);
            replay();
        });
        errorVideoView.setOnClickListener(view -> {
            // A player in error must be prepared again; onPrepared then resumes at currentProgress.
            ViewUtils.setVisible(errorVideoView, false);
            videoView.resume();
        });
        videoView.setOnErrorListener(this);
        videoView.setOnCompletionListener(this);
    }

    /**
     * 播放/暂停切换
     */
    public final void togglePlay() {
        // Pausing leaves the timer running, but ProgressHandler only updates while the player is
        // playing, so the bar holds still.
        if (videoView.isPlaying()) {
            videoView.pause();
            setPlayIcon(R.drawable.party_video_play);
        } else {
            videoView.start();
            setPlayIcon(R.drawable.party_video_pause);
            startProgressTimer();
            // Starting from the play button also clears the completion overlay in case playback
            // had ended.
            setCompletedState(false);
        }
    }

    /**
     * 横竖屏切换
     */
    public final void toggleOrientation() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * 开始播放
     */
    public final void startPlayback() {
        videoView.start();
        // The seek comes after start; with currentProgress 0 playback simply begins at the start.
        if (currentProgress != 0) {
            videoView.seekTo(currentProgress);
        }
        controlPlayView.setEnabled(true);
        seekBar.setEnabled(true);
        //按钮状态改变
        setPlayIcon(R.drawable.party_video_pause);
        //进度条刷新
        startProgressTimer();
        if (videoPlayStartListener != null) {
            videoPlayStartListener.start();
        }
    }

    /**
     * 恢复播放
     */
    public void resumeVideo() {
        // The seek bar holds the last position ProgressHandler recorded, so playback continues
        // from where the timer last saw it.
        videoView.seekTo(seekBar.getProgress());
        videoView.start();
        setPlayIcon(R.drawable.party_video_pause);
        startProgressTimer();
    }

    /**
     * 从头开始播放此视频
     */
    public final void replay() {
        //进度条刷新
        startProgressTimer();
        //归零操作
        seekBar.setProgress(0);
        videoView.seekTo(0);
        videoView.start();
        setPlayIcon(R.drawable.party_video_pause);
        if (videoRePlayListener != null) {
            videoRePlayListener.onReplay();
        }
    }


    /**
     * 当前播放进度
     *
     * @return
     */
    public int getCurrentProgress() {
        return currentProgress;
    }

    /**
     * 暂停播放
     */
    public void pauseVideo() {
        videoView.pause();
        setPlayIcon(R.drawable.party_video_play);
        //停止进度刷新
        stopProgressTimer();
        //显示控制栏
        showControls();

    }

    /**
     * 设置播放按钮
     *
     * @param resourceId
     */
    public final void setPlayIcon(int resourceId) {
        controlPlayView.setImageResource(resourceId);
    }

    /**
     * 开始进度计时
     */
    public final void startProgressTimer() {
        // Posts message 100 at once and then every 100 ms; ProgressHandler turns each into a seek
        // bar update.
        // A running timer is stopped first, so only one ever ticks.
        stopProgressTimer();
        progressTimer = new Timer();
        progressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                progressHandler.sendEmptyMessage(100);
            }
        }, 0, 100);             //延迟0ms，每隔100ms发送一条消息

    }

    /**
     * 停止进度计时
     */
    public final void stopProgressTimer() {
        // Returning early on null makes repeat calls harmless.
        if (progressTimer == null) return;
        progressTimer.cancel();
        progressTimer.purge();
        progressTimer = null;
        // Drops ticks already queued so no update lands after the timer stops.
        progressHandler.removeMessages(100);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops ticks once the view leaves the window, since the timer would otherwise keep
        // posting.
        stopProgressTimer();
    }

    /**
     * 显示视频控制管理
     */
    public void showControls() {
        animating = true;
        // Always starts from alpha 0, so calling this while the bar is already shown fades it in
        // again from transparent.
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0, 1);//定义动画属性为透明度变化,从0到1
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(bottomLayout, alpha);     //定义一个属性动画,将整个变化作用在控制面板，从透明变化到不透明
        animator.setDuration(300);//动画时长
        animator.start();   //开始动画
        // The listener clears animating and updates controlsShown when the 300 ms fade ends.
        animator.addListener(this); //动画监听
    }

    /**
     * 隐藏视频控制栏
     */
    public void hideControls() {
        animating = true;
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1, 0);//定义动画属性为透明度变化,从1到0
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(bottomLayout, alpha);     //定义一个属性动画,将整个变化作用在控制面板，从不透明变化到透明
        animator.setDuration(300);//动画时长
        animator.start();   //开始动画
        animator.addListener(this); //动画监听
    }

    /**
     * 视频尺寸超出显示区域时按比例缩小并居中
     */
    public final void updateVideoLayout() {
        // Only shrinks: a video within both limits keeps its existing layout params, and before
        // onPrepared both video sizes are 0 so nothing changes.
        int fullWidth = screenWidth;
        int fullHeight = screenHeight;
        //如果视频的实际宽高大于屏幕宽高，则适配后的位置的相应维度按以下比例设置
        if (videoWidth > fullWidth || videoHeight > fullHeight) {
            float widthRatio = (float) videoWidth / fullWidth;
            float heightRatio = (float) videoHeight / fullHeight;
            // The larger ratio wins so both sides fit. Example: video 1920x1080, limits 1080x705
            // give ratios 1.778 and 1.532, scale 1.778, and a centred 1080x608 view.
            float scaleRatio = Math.max(widthRatio, heightRatio);
            fullWidth = (int) Math.ceil(videoWidth / scaleRatio);
            fullHeight = (int) Math.ceil(videoHeight / scaleRatio);
            LayoutParams layoutParams = new LayoutParams(fullWidth, fullHeight);
            layoutParams.gravity = Gravity.CENTER;
            videoView.setLayoutParams(layoutParams);
        }
    }

    /**
     * 切换控制栏显示状态，动画进行中不响应
     */
    public final void toggleControls() {
        // The click listener is told the new state: false when hiding, true when showing.
        if (animating) return;
        if (controlsShown) {
            if (videoClickListener != null) {
                videoClickListener.onVideoClick(false);
            }
            hideControls();
        } else {
            if (videoClickListener != null) {
                videoClickListener.onVideoClick(true);
            }
            showControls();
        }
    }

    /**
     * 格式化时间（毫秒）
     *
     * @param msec
     * @return
     */
    @SuppressLint("DefaultLocale")
    public final String formatTime(int msec) {
        // Example: 3723000 ms is 3723 s, i.e. 1 h 2 min 3 s, shown as 01:02:03; 65000 ms has no
        // hours and shows as 01:05.
        int totalSeconds = msec / 1000;
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        String time;
        if (hours > 0) {
            time = String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            time = String.format("%02d:%02d", minutes, seconds);
        }
        return time;
    }

    /**
     * 设置拖拽时间
     *
     * @param msec
     */
    private void setDragTime(int msec) {
        // Both drag-time helpers do nothing when screen swiping is off, so the label also stays
        // hidden during seek-bar drags in that case.
        if (!canMoveScreen) return;
        dragTimeView.setText(formatTime(msec));
    }

    /**
     * 设置拖拽时间是否可以显示
     * @param visible
     */
    public final void setDragTimeVisible(boolean visible) {
        if (!canMoveScreen) return;
        if (visible) {
            dragTimeView.setVisibility(VISIBLE);
        } else {
            dragTimeView.setVisibility(GONE);
        }
    }

    /**
     * 设置播放结束状态：显示或隐藏重播按钮及背景色
     */
    public final void setCompletedState(boolean completedState) {
        ViewUtils.setVisible(replayView, completedState);
        if (completedState) {
            // Completion shows a semi-transparent dark overlay under the replay button; otherwise
            // the control layer is fully transparent.
            setControlBackground(ColorUtils.setAlphaComponent(Color.parseColor("#343434"), 0.89f));
        } else {
            setControlBackground(Color.TRANSPARENT);
        }
    }

    /**
     * 设置控制层背景色
     *
     * @param color
     */
    public final void setControlBackground(int color) {
        controlLayout.setBackgroundColor(color);
    }

    /**
     * 设置是否显示全屏切换按钮
     * @param isCanScale
     */
    public void setScale(boolean isCanScale) {
        setScaleVisible(isCanScale);
    }

    /**
     * 设置全屏切换按钮是否可见
     * @param isCanScale
     */
    public final void setScaleVisible(boolean isCanScale) {
        if (isCanScale) {
            scaleView.setVisibility(VISIBLE);
        } else {
            // INVISIBLE keeps the button's space in the layout, unlike GONE.
            scaleView.setVisibility(INVISIBLE);
        }

    }

    /**
     * 处理进度条变化
     */
    public class ProgressHandler extends Handler {
        /**
         * Runs on the looper it is given (the main looper from initViews), turning each background
         * tick into a view update.
         */
        public ProgressHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    // Position is only copied while playing, so during pause, buffering or error
                    // currentProgress keeps its last value.
                    if (videoView.isPlaying()) {
                        currentProgress = videoView.getCurrentPosition();
                        // Setting the bar also triggers onProgressChanged, which refreshes the
                        // current-time label.
                        seekBar.setProgress(currentProgress);
                    }
                    break;
            }
        }
    }

    /**
     * 屏幕横向滑动调整拖拽位置
     *
     * @param motionEvent
     */
    public final void handleDragMove(MotionEvent motionEvent) {
        // Raw coordinates are used so the measure is not affected by view scrolling or layout.
        float x = motionEvent.getRawX();
        float dx = x - lastX;       //当前左划的距离
        float absDx = Math.abs(dx);
        // Each counted move shifts by exactly one second whatever its length; moves of 1 px or
        // less don't update lastX, so they add up until one exceeds 1 px.
        if (absDx > 1) {
            //记录当前坐标
            lastX = x;
            if (dx > 1) {             //右滑动
                // Example: dragPosition 5000 and three right moves of 10 px each give 8000,
                // clamped to duration.
                dragPosition += 1000;
                if (dragPosition > duration) {
                    dragPosition = duration;
                }
                seekTarget = dragPosition;
            } else if (dx < -1) {   //左滑动
                dragPosition -= 1000;
                if (dragPosition < 0) {
                    dragPosition = 0;
                }
                seekTarget = dragPosition;
            }
            setDragTimeVisible(true);
            setDragTime(seekTarget);
        }
    }


    /**
     * 实现时间拖拽
     *
     * @param view
     * @param motionEvent
     * @return
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // With the player stopped no start point is taken; returning false still lets the
                // click reach the root layout.
                if (!videoView.isPlaying()) return false;
                lastX = motionEvent.getRawX();
                dragPosition = videoView.getCurrentPosition();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!canMoveScreen) return false;
                if (!videoView.isPlaying()) return false;
                else {
                    handleDragMove(motionEvent);
                }
                break;
            case MotionEvent.ACTION_UP:
                // seekTarget other than -1 means a swipe happened; after seeking it is reset so
                // the next touch starts clean.
                if (seekTarget != -1) {
                    setDragTimeVisible(false);
                    videoView.seekTo(seekTarget);
                    seekTarget = -1;
                    // With controls shown the release is consumed so the click doesn't hide them;
                    // with them hidden the click goes through and shows them.
                    if (controlsShown) return true;
                }
                break;
        }
        return false;
    }
}
