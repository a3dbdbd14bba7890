/*
 * Singleton object whose string form is the text kotlin.Unit.
 */
package unnamed

object KotlinUnit {
    override fun toString(): String = "kotlin.Unit"
}
