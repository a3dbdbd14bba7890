// Stand-in for Zhihu Matisse's image engine (GlideEngine; not served by any registry), under the name
// the callers give it. The engine draws the thumbnails of Matisse's own picker screen; the stand-in
// picker is the system's, which draws its own, so there is nothing for it to do.
package unnamed;

public class ImageLoader2 {
}
