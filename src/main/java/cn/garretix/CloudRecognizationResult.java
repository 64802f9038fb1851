/*
 * Read-only cloud recognition result; status code, matched target and error message each come from
 * native calls.
 */
package cn.garretix;

public class CloudRecognizationResult extends cn.garretix.RefBase {

    protected CloudRecognizationResult(long cptr, cn.garretix.RefBase refbase__) {
        super(cptr, refbase__);
    }

    public native int getStatus();

    public native cn.garretix.ImageTarget getTarget();

    public native String getUnknownErrorMessage();

}
