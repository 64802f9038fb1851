/*
 * Native-backed recorder with an input() sink and an output() source; start takes a path and
 * returns success, and stop ends recording.
 */
package cn.garretix;

public class InputFrameRecorder extends cn.garretix.RefBase {

    protected InputFrameRecorder(long cptr, cn.garretix.RefBase refbase__) {
        super(cptr, refbase__);
    }

    public static native cn.garretix.InputFrameRecorder create();

    public native boolean start(String path);

    public native int bufferRequirement();

    public native void stop();

    public native cn.garretix.InputFrameSink input();

    public native cn.garretix.InputFrameSource output();

}
