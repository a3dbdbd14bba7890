package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * The list view of an array for ArraysKt (the stdlib's own helper is package-private).
 */
class ArraysUtilJVM {
    static <T> List<T> asList(T[] array) {
        return Arrays.asList(array);
    }
}
