/*
 * Single-method callback that receives one String through accept.
 */
package unnamed

interface StringConsumer {

    fun accept(value: String)
}
