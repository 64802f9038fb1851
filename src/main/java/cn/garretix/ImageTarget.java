/*
 * Holds a native handle and its owner through RefBase, adding nothing.
 */
package cn.garretix;

public class ImageTarget extends cn.garretix.RefBase {

    protected ImageTarget(long cptr, cn.garretix.RefBase refbase__) {
        super(cptr, refbase__);
    }

}
