// Stand-in for Qiniu PLDroidMediaStreaming's default GL coordinates (not served by any registry), under
// the name its callers give it: the whole texture on the whole canvas, as (x, y) pairs for bottom-left,
// top-left, bottom-right, top-right.
package unnamed;

public class GlCoordinates {
    public static final float[] DEFAULT_VERTEX_COORDS = {-1.0f, -1.0f, -1.0f, 1.0f, 1.0f, -1.0f, 1.0f, 1.0f};
    public static final float[] DEFAULT_TEXTURE_COORDS = {0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f};
}
