package unnamed;

public final class CharSequences {
  /**
   * Returns true for null or zero length; whitespace-only text counts as non-empty.
   */
  public static boolean isEmpty(CharSequence value) {
    return value == null || value.length() == 0;
  }
}
