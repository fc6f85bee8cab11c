/*
 * Binder interface that delivers a Bundle result through onResult.
 */
package app.di;

import android.os.Bundle;
import android.os.IInterface;

public interface ResultCallback extends IInterface {
    void onResult(Bundle result);
}
