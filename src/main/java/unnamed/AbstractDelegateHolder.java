/*
 * Abstract Observable base that keeps the wrapped upstream ObservableSource in a public final
 * field for subclasses.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

public abstract class AbstractDelegateHolder extends Observable  {
  public final ObservableSource delegate;

  public AbstractDelegateHolder(ObservableSource delegate) {
    this.delegate = delegate;
  }
}
