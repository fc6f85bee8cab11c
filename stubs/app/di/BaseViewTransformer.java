// Stand-in for androidx.transition's ViewUtilsApi19 (the base of ViewUtilsApi21), which the library
// keeps package-private, so app.di's copy ViewMatrixTransformer cannot extend it. Called members only:
// moving a matrix between a view's own coordinates and the window's, one parent at a time.
package app.di;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

public class BaseViewTransformer {

    /** Turns a matrix in the view's coordinates into one in the window's coordinates. */
    public void applyGlobalMatrix(View view, Matrix matrix) {
        ViewParent parent = view.getParent();
        if (parent instanceof View) {
            View parentView = (View) parent;
            applyGlobalMatrix(parentView, matrix);
            matrix.preTranslate(-parentView.getScrollX(), -parentView.getScrollY());
        }
        matrix.preTranslate(view.getLeft(), view.getTop());
        Matrix viewMatrix = view.getMatrix();
        if (!viewMatrix.isIdentity()) {
            matrix.preConcat(viewMatrix);
        }
    }

    /** Turns a matrix in the window's coordinates into one in the view's coordinates. */
    public void applyLocalMatrix(View view, Matrix matrix) {
        ViewParent parent = view.getParent();
        if (parent instanceof View) {
            View parentView = (View) parent;
            applyLocalMatrix(parentView, matrix);
            matrix.postTranslate(parentView.getScrollX(), parentView.getScrollY());
        }
        matrix.postTranslate(-view.getLeft(), -view.getTop());
        Matrix viewMatrix = view.getMatrix();
        if (!viewMatrix.isIdentity()) {
            Matrix inverse = new Matrix();
            if (viewMatrix.invert(inverse)) {
                matrix.postConcat(inverse);
            }
        }
    }
}
