/*
 * Forwards get to a delegate assigned later; get throws IllegalStateException while delegate is
 * unset.
 */
package app.di;

public final class DelegatingSupplier
  implements Supplier
{
  public Supplier delegate;
  
  @Override
  public final Object get()
  {
    Supplier localSupplier = this.delegate;
    if (localSupplier != null) {
      return localSupplier.get();
    }
    throw new IllegalStateException();
  }
}
