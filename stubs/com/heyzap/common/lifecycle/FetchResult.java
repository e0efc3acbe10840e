// Stand-in for Heyzap's FetchResult (Heyzap SDK): a fetch's outcome; a null failure reason means success.
package com.heyzap.common.lifecycle;

import com.heyzap.internal.Constants.FetchFailureReason;

public class FetchResult {
    public final boolean success;

    public FetchResult(FetchFailureReason failureReason, String message) {
        this.success = failureReason == null;
    }
}
