/*
 * Its one method takes no arguments, so a Kotlin lambda can stand in for this listener.
 */
package unnamed;

/**
 * CustomVideoView callback: the video started playing.
 */
public interface VideoPlayStartListener {
    void start();
}
