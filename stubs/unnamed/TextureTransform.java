// Stand-in for Qiniu PLDroidMediaStreaming's preview texture transform base (not served by any
// registry), under the name its callers give it: the coordinates a subclass computes, and the canvas size.
package unnamed;

public abstract class TextureTransform {
    public int canvasWidth;
    public int canvasHeight;

    public abstract float[] getTextureCoords();

    public abstract float[] getVertexCoords();

    public abstract int getViewWidth();

    public abstract int getViewHeight();

    /** Keeps the canvas size; true when it differs from the one kept before. */
    public boolean updateCanvasSize(int width, int height) {
        boolean changed = width != canvasWidth || height != canvasHeight;
        canvasWidth = width;
        canvasHeight = height;
        return changed;
    }
}
