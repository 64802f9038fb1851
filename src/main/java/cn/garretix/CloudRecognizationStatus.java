/*
 * Int constants 0 to 4 naming cloud recognition outcomes, used as plain ints rather than an enum.
 */
package cn.garretix;

public class CloudRecognizationStatus {

    public static final int UnknownError = 0;
    public static final int FoundTarget = 1;
    public static final int TargetNotFound = 2;
    public static final int ReachedAccessLimit = 3;
    public static final int RequestIntervalTooLow = 4;

}
