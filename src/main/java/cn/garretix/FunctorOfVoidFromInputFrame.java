/*
 * Declares a callback that receives one InputFrame and returns nothing.
 */
package cn.garretix;

public interface FunctorOfVoidFromInputFrame {

    void invoke(cn.garretix.InputFrame value);

}
