/*
 * One-argument function and result provider, exposing its source and an index operator.
 */
package unnamed

interface Mapping<T, R> : ResultProvider<R>, Function1<T, R> {

    /** 源 */
    val source: MappingSource<T, R>

    /** 得到 */
    operator fun get(input: T): R

    interface MappingSource<T, R> : VarargFunction<R>, Function1<T, R>
}
