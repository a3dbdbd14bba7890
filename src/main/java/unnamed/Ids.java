package unnamed;

import com.tellerex.wisdom.R;

/** View ids for the library-module views (stand-in for their R.id). */
public final class Ids {
    public static final int mBottomLayout = R.id.mBottomLayout;
    public static final int mControlLayout = R.id.mControlLayout;
    public static final int mControlPlayView = R.id.mControlPlayView;
    public static final int mCurrentTimeView = R.id.mCurrentTimeView;
    public static final int mDragTimeView = R.id.mDragTimeView;
    public static final int mErrorVideoView = R.id.mErrorVideoView;
    public static final int mNetStateView = R.id.mNetStateView;
    public static final int mProgressBar = R.id.mProgressBar;
    public static final int mReplayView = R.id.mReplayView;
    public static final int mRootLayout = R.id.mRootLayout;
    public static final int mScaleView = R.id.mScaleView;
    public static final int mSeekBar = R.id.mSeekBar;
    public static final int mTotalTimeView = R.id.mTotalTimeView;
    public static final int mVideoView = R.id.mVideoView;
}
