/*
 * Declares a single contract for supplying a Socket to callers.
 */
package unnamed

import java.net.Socket

/**
 * socket 获取
 */
interface SocketProvider {
    fun getSocket(): Socket
}
