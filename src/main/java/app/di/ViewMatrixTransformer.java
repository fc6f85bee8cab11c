/*
 * Applies View.transformMatrixToGlobal or transformMatrixToLocal to a matrix in place. The first
 * NoSuchMethodError clears a static flag, so every later call of that kind skips the transform and
 * leaves the matrix unchanged.
 */
package app.di;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.view.View;

public class ViewMatrixTransformer extends BaseViewTransformer {
    /**
     * Static, so one failure turns the call off for every instance; nothing resets either flag.
     */
    public static boolean canUseLocalMatrix = true;
    public static boolean canUseGlobalMatrix = true;

    @Override
    @SuppressLint("NewApi")
    public void applyGlobalMatrix(View view, Matrix matrix) {
        if (canUseGlobalMatrix) {
            try {
                view.transformMatrixToGlobal(matrix);
            } catch (NoSuchMethodError e) {
                // On failure the matrix is left as passed in.
                canUseGlobalMatrix = false;
            }
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void applyLocalMatrix(View view, Matrix matrix) {
        if (canUseLocalMatrix) {
            try {
                view.transformMatrixToLocal(matrix);
            } catch (NoSuchMethodError e) {
                canUseLocalMatrix = false;
            }
        }
    }
}
