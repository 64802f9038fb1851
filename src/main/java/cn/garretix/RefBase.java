package cn.garretix;

public class RefBase {

    /**
     * Both fields are final, so this link never changes afterwards.
     */
    protected RefBase(long cptr, cn.garretix.RefBase refbase__) {
        this.cptr = cptr;
        this.refbase__ = refbase__;
    }

    // The native object and its owner, which must outlive it.
    private final long cptr;
    private final cn.garretix.RefBase refbase__;

}
