/*
 * It has one abstract method, so Kotlin code can register a parameterless lambda as this listener.
 */
package unnamed;

/**
 * CustomVideoView callback: the replay button was tapped and the video starts again.
 */
public interface VideoRePlayListener {
    void onReplay();
}
