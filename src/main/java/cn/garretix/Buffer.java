/*
 * Java handle for a native memory buffer: factories allocate one, or wrap a byte array, a java.nio
 * buffer or a raw address, and instance methods give its address and size, copy bytes in or out,
 * or take a sub-range. The non-native overloads only fill in default arguments and delegate to
 * their native counterparts.
 */
package cn.garretix;

public class Buffer extends cn.garretix.RefBase {

    protected Buffer(long cptr, cn.garretix.RefBase refbase__) {
        super(cptr, refbase__);
    }

    public static native cn.garretix.Buffer create(int size);

    public static native void memoryCopy(long src, long dest, int size);

    /**
     * Wraps the whole array: offset 0, length data.length, mutable, with a destructor functor that
     * does nothing; a null array throws NullPointerException right here.
     */
    public static cn.garretix.Buffer wrapByteArray(byte[] data) {
        return wrapByteArray(data, 0, data.length, false, new cn.garretix.FunctorOfVoid() {
            @Override
            public void invoke() {}
        });
    }

    public static native cn.garretix.Buffer wrapByteArray(byte[] data, int offset, int size, boolean immutable, cn.garretix.FunctorOfVoid dtor);

    public static cn.garretix.Buffer wrapBuffer(java.nio.Buffer nioBuffer) {
        return wrapBuffer(nioBuffer, new cn.garretix.FunctorOfVoid() {
            @Override
            public void invoke() {}
        });
    }

    public static native cn.garretix.Buffer wrapBuffer(java.nio.Buffer nioBuffer, cn.garretix.FunctorOfVoid dtor);

    public static native cn.garretix.Buffer wrap(long data, int size, cn.garretix.FunctorOfVoid dtor);

    public native long data();

    public native int size();

    public native boolean tryCopyFrom(long source, int sourceOffset, int destOffset, int size);

    public void copyFromByteArray(byte[] source) {
        copyFromByteArray(source, 0, 0, source.length);
    }

    public native void copyFromByteArray(byte[] source, int sourceOffset, int destOffset, int size);

    public native boolean tryCopyTo(int sourceOffset, long dest, int destOffset, int size);

    /**
     * The count is this buffer's size(), not dest.length, starting at offset 0 on both sides.
     */
    public void copyToByteArray(byte[] dest) {
        copyToByteArray(0, dest, 0, size());
    }

    public native void copyToByteArray(int sourceOffset, byte[] dest, int destOffset, int size);

    public native cn.garretix.Buffer partition(int offset, int size);

}
