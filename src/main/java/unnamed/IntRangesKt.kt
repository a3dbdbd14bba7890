package unnamed

/**
 * Ensures that this value lies in the range [minimumValue]..[maximumValue].
 *
 * @return this value if it lies in the range, or [minimumValue] if this value is less than [minimumValue], or [maximumValue] if this value is greater than [maximumValue].
 *
 * @throws IllegalArgumentException if [minimumValue] is greater than [maximumValue].
 */
public fun Int.coerceIn(minimumValue: Int, maximumValue: Int): Int {
    // Example: 15.coerceIn(0, 10) gives 10, and -3.coerceIn(0, 10) gives 0.
    if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
    return when {
        this < minimumValue -> minimumValue
        this > maximumValue -> maximumValue
        else -> this
    }
}


/**
 * Returns an int progression from this value down to the specified [to] value with the step -1.
 *
 * The [to] value is included in the progression if it is less than or equal to this value.
 *
 */
public infix fun Int.downTo(to: Int): IntProgression {
    // Example: 5 downTo 3 gives 5, 4, 3. 1 downTo 3 is empty.
    return IntProgression.fromClosedRange(this, to, -1)
}

/**
 * Returns a progression over the same bounds and in the same direction, stepping by [step].
 * [step] must be positive.
 */
public infix fun IntProgression.step(step: Int): IntProgression {
    checkStepIsPositive(step > 0, step)
    // The step keeps the original direction, and fromClosedRange trims the last value. For
    // example, (10 downTo 1) step 3 gives 10, 7, 4, 1.
    return IntProgression.fromClosedRange(first, last, if (this.step > 0) step else -step)
}

private fun checkStepIsPositive(isPositive: Boolean, step: Number) {
    if (!isPositive) throw IllegalArgumentException("Step must be positive, was: $step.")
}

/**
 * Creates a range from this value up to the specified [to] value excluding the [to] value.
 *
 * If this value is already greater than or equal to the [to] value, the returned range is empty.
 */
public infix fun Int.until(to: Int): IntRange {
    // Without this check, to - 1 would overflow. For example, 5 until Int.MIN_VALUE would become
    // 5..2147483647 instead of empty.
    if (to <= Int.MIN_VALUE) return IntRange.EMPTY
    return this .. (to - 1)
}


/**
 * Ensures that this value is not less than the specified [minimumValue].
 *
 * @return this value if it's greater than or equal to the [minimumValue], otherwise the [minimumValue].
 */
public fun Int.coerceAtLeast(minimumValue: Int): Int {
    return if (this < minimumValue) minimumValue else this
}

/**
 * Ensures that this value is not greater than the specified [maximumValue].
 *
 * @return this value if it's less than or equal to the [maximumValue], otherwise the [maximumValue].
 */
public fun Int.coerceAtMost(maximumValue: Int): Int {
    return if (this > maximumValue) maximumValue else this
}
