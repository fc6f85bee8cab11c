/*
 * Lets a screen keep its adapter and an integer selection through paired setters and getters.
 */
package app.di;

public interface ScreenCallbacks {
   void setAdapter(ScreenAdapter<?> adapter);

   ScreenAdapter<?> getAdapter();

   void setSelection(int selection);

   int getSelection();
}
