/*
 * Callback interface that receives a selected string through one method.
 */
package app.di;

public interface TextCallback {
    void onTextSelected(String text);
}
