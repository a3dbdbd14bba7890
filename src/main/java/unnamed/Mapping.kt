package unnamed

import kotlin.Function1 as Mapper

/**
 * A mapper that also provides results, with indexed get mapping one input.
 */
interface Mapping<T, R> : ResultProvider<R>, Mapper<T, R> {

    /** 源 */
    val source: MappingSource<T, R>

    /** 得到 */
    operator fun get(input: T): R

    interface MappingSource<T, R> : VarargFunction<R>, Mapper<T, R>
}
