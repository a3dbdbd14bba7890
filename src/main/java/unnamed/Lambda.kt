package unnamed

import java.io.Serializable

abstract class Lambda<out R>(arity: Int) : FunctionBase<R>, Serializable {
    /**
     * This renders through Reflection instead of the default class-name-and-hash text.
     */
    override fun toString(): String = Reflection.renderLambdaToString(this)
}
