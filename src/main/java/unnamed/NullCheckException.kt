/*
 * A NullPointerException subtype with no message and no state of its own.
 */
package unnamed

class NullCheckException :
    NullPointerException()
