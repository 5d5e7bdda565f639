/*
 * Holds a coroutine context and two parallel slot arrays, values and thread-context elements, both
 * sized by the constructor; index is mutable and starts at 0.
 */
package dispatch.internal;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.ThreadContextElement;

public final class SelectState {

  public int index;

  public final Object[] values;

  public final ThreadContextElement<Object>[] elements;

  public final CoroutineContext context;

  public SelectState(CoroutineContext context, int size) {
    this.context = context;
    values = new Object[size];
    elements = new ThreadContextElement[size];
  }
}
