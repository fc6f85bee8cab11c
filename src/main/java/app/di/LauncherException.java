package app.di;

public final class LauncherException extends Throwable {

   public LauncherException(String message, Throwable e, int c) {
      // Bit 2 of c drops the cause.
      super(message, (c & 2) != 0 ? null : e);
   }
}
