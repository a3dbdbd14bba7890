package unnamed

// Maps a primitive class to its boxed wrapper class; other classes are returned unchanged.
fun <T> ClassifierRef<T>.getJavaObjectType(): Class<T> = when (val type = (this as TypeSupplier).type) {
    // The receiver must be a TypeSupplier, or the cast throws. Void.TYPE maps to Void, and the
    // final cast to Class<T> is unchecked.
    Double::class.javaPrimitiveType -> Double::class.javaObjectType
    Int::class.javaPrimitiveType -> Int::class.javaObjectType
    Byte::class.javaPrimitiveType -> Byte::class.javaObjectType
    Char::class.javaPrimitiveType -> Char::class.javaObjectType
    Long::class.javaPrimitiveType -> Long::class.javaObjectType
    Short::class.javaPrimitiveType -> Short::class.javaObjectType
    Float::class.javaPrimitiveType -> Float::class.javaObjectType
    Boolean::class.javaPrimitiveType -> Boolean::class.javaObjectType
    Void.TYPE -> Void::class.javaObjectType

    else -> type
} as Class<T>
