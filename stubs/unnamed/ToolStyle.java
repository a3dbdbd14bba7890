// Stand-in for the ARE rich editor's style interface (chinalwb ARE, not served by any registry), under
// the name its callers give it.
package unnamed;

public interface ToolStyle {
}
