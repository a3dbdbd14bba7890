/*
 * Carries a category name as an event value; two instances are equal, and hash alike, exactly when
 * their names are equal.
 */
package unnamed

class CategoryTabEvent constructor(val name: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        return ((other is CategoryTabEvent)
                && (name == other.name))
    }

    override fun hashCode(): Int = name.hashCode()

    override fun toString(): String {
        return "EventSwitchTabByCateName(name=$name)"
    }
}
