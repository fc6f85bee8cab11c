/*
 * Declares no methods or constants, so implementing it adds no behaviour.
 */
package app.di;

public abstract interface MarkerInterface
{
}
