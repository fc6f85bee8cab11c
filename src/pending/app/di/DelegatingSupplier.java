package app.di;

public final class DelegatingSupplier
  implements ValueSupplier
{
  /**
   * Must be assigned before get is called.
   */
  public ValueSupplier delegate;
  
  @Override
  public final Object get()
  {
    ValueSupplier localSupplier = this.delegate;
    if (localSupplier != null) {
      return localSupplier.get();
    }
    // Thrown when get runs before a delegate is set.
    throw new IllegalStateException();
  }
}
