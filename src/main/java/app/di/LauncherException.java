package app.di;

public final class LauncherException extends Throwable {

   public LauncherException(String message, Throwable cause, int mask) {
      // Bit 2 of mask drops the cause.
      super(message, (mask & 2) != 0 ? null : cause);
   }
}
