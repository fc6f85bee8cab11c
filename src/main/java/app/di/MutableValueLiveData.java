/*
 * LiveData subclass that makes setValue and postValue public, both delegating to LiveData, so
 * callers outside the class can publish values.
 */
package app.di;

import androidx.lifecycle.LiveData;

public class MutableValueLiveData<T> extends LiveData<T> {
    public MutableValueLiveData() {
        super();
    }

    @Override
    public void postValue(T value) {
        super.postValue(value);
    }

    public MutableValueLiveData(T value) {
        super(value);
    }

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }
}
