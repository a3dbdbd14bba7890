// Stand-in for the Baidu location SDK's sensor position solver (not served by any registry), under the
// name its callers give it: with no position model here it computes no position (null).
package unnamed;

public class PositionCalculator {
    public static double[] calculate(String coordinateType, double x, double y, double z) {
        return null;
    }
}
