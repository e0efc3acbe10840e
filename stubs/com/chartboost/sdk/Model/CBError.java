// Stand-in for Chartboost's CBError (Chartboost SDK): why a load or a click failed.
package com.chartboost.sdk.Model;

public class CBError {
    /**
     * There is only one error here; the SDK's CBImpressionError and CBClickError list many more.
     */
    public enum CBImpressionError {
        SESSION_NOT_STARTED
    }

    public enum CBClickError {
    }
}
