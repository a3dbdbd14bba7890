package unnamed;

/**
 * The delegate is set once at construction and is never null-checked.
 */
public abstract class AbstractDelegateHolder extends Observable  {
  public final UpstreamSource delegate;

  public AbstractDelegateHolder(UpstreamSource delegate) {
    this.delegate = delegate;
  }
}
