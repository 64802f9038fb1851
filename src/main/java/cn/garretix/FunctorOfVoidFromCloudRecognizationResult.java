/*
 * Callback taking one CloudRecognizationResult and returning nothing.
 */
package cn.garretix;

public interface FunctorOfVoidFromCloudRecognizationResult {

    void invoke(cn.garretix.CloudRecognizationResult value);

}
