/*
 * Holds a native handle and its owner through RefBase, adding nothing.
 */
package cn.garretix;

public class InputFrameSink extends cn.garretix.RefBase {

    protected InputFrameSink(long cptr, cn.garretix.RefBase refbase__) {
        super(cptr, refbase__);
    }

}
