/*
 * Declares a callback that takes no arguments and returns nothing.
 */
package cn.garretix;

public interface FunctorOfVoid {

    void invoke();

}
