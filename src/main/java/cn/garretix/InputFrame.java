/*
 * Holds a native handle and its owner through RefBase, adding nothing.
 */
package cn.garretix;

public class InputFrame extends cn.garretix.RefBase {

    protected InputFrame(long cptr, cn.garretix.RefBase refbase__) {
        super(cptr, refbase__);
    }

}
