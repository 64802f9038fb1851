/*
 * Holds a native handle and its owner through RefBase, adding nothing.
 */
package cn.garretix;

public class InputFrameSource extends cn.garretix.RefBase {

    protected InputFrameSource(long cptr, cn.garretix.RefBase refbase__) {
        super(cptr, refbase__);
    }

}
