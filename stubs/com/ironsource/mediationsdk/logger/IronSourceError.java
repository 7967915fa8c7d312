// Stand-in for the IronSource mediation SDK's error type (com.ironsource.mediationsdk), which
// can't be had here: a code and a message handed to the failure callbacks.
package com.ironsource.mediationsdk.logger;

/**
 * Why a load or show failed.
 */
public class IronSourceError {
    private final int errorCode;
    private final String errorMessage;

    public IronSourceError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
