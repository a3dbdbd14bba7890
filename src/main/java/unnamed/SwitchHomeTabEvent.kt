/*
 * Event carrying a tab code. Two events are equal exactly when their codes match, and the hash
 * comes from the code alone.
 */
package unnamed

class SwitchHomeTabEvent(val code: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is SwitchHomeTabEvent && this.code == other.code
    }

    override fun hashCode(): Int {
        return code.hashCode()
    }

    override fun toString(): String {
        return "EventSwitchHomeTab(code=$code)"
    }
}
