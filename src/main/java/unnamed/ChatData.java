package unnamed;

/**
 * One message of a SimpleChatView (its D type); subclasses carry the message's fields.
 */
public abstract class ChatData {
}
