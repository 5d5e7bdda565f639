package dispatch.internal;

import context.ExecutionContext;
import coroutine.ContextElement;

/**
 * Both arrays start empty with the given size, and index starts at 0.
 */
public final class SelectState {

  public int index;

  public final Object[] values;

  public final ContextElement<Object>[] continuations;

  public final ExecutionContext context;

  public SelectState(ExecutionContext context, int size) {
    this.context = context;
    values = new Object[size];
    continuations = new ContextElement[size];
  }
}
