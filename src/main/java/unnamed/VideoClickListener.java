/*
 * A single-method Java interface, so Kotlin callers may pass a lambda that takes one Boolean.
 */
package unnamed;

/**
 * CustomVideoView callback: the video was tapped; true when the controls are now shown.
 */
public interface VideoClickListener {
    void onVideoClick(boolean showControls);
}
