// Stand-in for Qiniu PLDroidShortVideo's trim listener (not served by any registry), under the name its
// callers give it. The stand-in TrimEngine cuts no video, so nothing is reported to it.
package unnamed;

public interface TrimListener {
}
