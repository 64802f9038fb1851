/*
 * Native-backed player: create an instance, start it with a path (the boolean reports success),
 * get frames through output(), then stop.
 */
package cn.garretix;

public class InputFramePlayer extends cn.garretix.RefBase {

    protected InputFramePlayer(long cptr, cn.garretix.RefBase refbase__) {
        super(cptr, refbase__);
    }

    public static native cn.garretix.InputFramePlayer create();

    public native boolean start(String path);

    public native void stop();

    public native cn.garretix.InputFrameSource output();

}
