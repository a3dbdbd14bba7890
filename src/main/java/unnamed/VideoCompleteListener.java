/*
 * A single-method Java interface, which a Kotlin lambda with no parameters can implement.
 */
package unnamed;

/**
 * CustomVideoView callback: the video played to its end.
 */
public interface VideoCompleteListener {
    void onComplete();
}
