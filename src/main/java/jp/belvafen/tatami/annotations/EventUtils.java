package jp.belvafen.tatami.annotations;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Calls the event method named in a click annotation on the activity or fragment.
 */
class EventUtils {

    /**
     * Invokes the method of that name and those parameter types, declared on the target's class or
     * a superclass with any visibility. Failures are printed and give null.
     */
    static Object callMethod(Object target, String methodName, Class[] params, Object[] values){
        try {
            // Method.invoke throws IllegalArgumentException, which is not caught here, when the
            // values do not match the parameter types.
            return findMethod(target.getClass(), methodName, params).invoke(target, values);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Method findMethod(Class<?> type, String methodName, Class[] params)
            throws NoSuchMethodException{
        try {
            Method method = type.getDeclaredMethod(methodName, params);
            // Lets private handlers, like onButton in the tests, be called.
            method.setAccessible(true);
            return method;
        } catch (NoSuchMethodException e) {
            // Once Object has no match, the last NoSuchMethodException goes back to callMethod,
            // which returns null.
            if (type.getSuperclass() == null) {
                throw e;
            }
            return findMethod(type.getSuperclass(), methodName, params);
        }
    }
}
