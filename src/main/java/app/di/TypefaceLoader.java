/*
 * Loads typefaces by calling Typeface.createFromFamiliesWithDefault through reflection, for a
 * given font-family class. The first method finds the static method, and the parent class stores
 * it together with the family class as fields. The second method then calls it with a one-element
 * family array and "sans-serif" as the default family.
 */
package app.di;

import androidx.core.graphics.TypefaceCompatApi26Impl;

import android.graphics.Typeface;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TypefaceLoader extends TypefaceCompatApi26Impl {
    @Override
    public Method obtainCreateFromFamiliesWithDefaultMethod(Class<?> cls) throws NoSuchMethodException {
        // Array.newInstance(cls, 1).getClass() yields the array class of cls, so the lookup
        // matches a parameter list of (family[], String, int, int).
        Method declaredMethod = Typeface.class.getDeclaredMethod("createFromFamiliesWithDefault", Array.newInstance(cls, 1).getClass(), String.class, Integer.TYPE, Integer.TYPE);
        // setAccessible lets the later reflective call succeed whatever access modifier the
        // platform method has.
        declaredMethod.setAccessible(true);
        return declaredMethod;
    }

    @Override
    public Typeface createFromFamiliesWithDefault(Object family) {
        try {
            Object families = Array.newInstance(this.mFontFamily, 1);
            Array.set(families, 0, family);
            // The method is static, so the receiver is null, and the two -1 values fill the two
            // int parameters.
            return (Typeface) this.mCreateFromFamiliesWithDefault.invoke(null, families, "sans-serif", -1, -1);
        } catch (IllegalAccessException | InvocationTargetException e) {
            // Reflection failures are rethrown unchecked, so callers do not get a null typeface
            // back.
            throw new RuntimeException(e);
        }
    }
}
