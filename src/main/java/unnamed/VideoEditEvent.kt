package unnamed

/**
 * Posted when the recorder has written the edited video to Config.EDITED_FILE_PATH.
 */
class VideoEditEvent
