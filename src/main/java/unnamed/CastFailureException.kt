/*
 * Unchecked exception with an optional message and no extra state.
 */
package unnamed

class CastFailureException : RuntimeException {
    constructor() : super()
    constructor(msg: String) : super(msg)
}
