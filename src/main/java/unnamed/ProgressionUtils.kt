/*
 * Computes the last value that an arithmetic progression actually reaches from start toward end;
 * mod always returns a value in [0, y) when y is positive.
 */
package unnamed

fun  mod(x: Int, y: Int): Int {
  val result = x % y
  return if (result >= 0) result else result + y
}

fun getStepDistance(from: Int, to: Int, step: Int): Int {
  return mod(mod(from, step) - mod(to, step), step)
}

fun getProgressionLastElement(start: Int, end: Int, step: Int): Int {
  return when {
    // For example, start 0, end 10 and step 3 give a distance of mod(1-0,3)=1, so the result is 9.
    step > 0 -> if (start < end) end - getStepDistance(end, start, step) else end
    step < 0 -> if (start > end) end + getStepDistance(start, end, -step) else end
    else -> throw IllegalArgumentException("Step is zero.")
  }
}
