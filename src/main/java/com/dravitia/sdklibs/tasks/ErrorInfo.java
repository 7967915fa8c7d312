/*
 * Carries an error's message, a reason string and either a numeric or a string code, with a
 * constructor for each combination and one that wraps a Throwable. Fields a constructor does not
 * set keep their defaults: an empty message, reason ERROR_UNKNOWN, code -1 and a null sCode.
 * toString decides which code to show by whether sCode is set.
 */
package com.dravitia.sdklibs.tasks;

public class ErrorInfo {
    public String message = "";
    public String reason = "ERROR_UNKNOWN";
    public int code = -1;
    public String sCode = null;

    public ErrorInfo() {
    }

    public ErrorInfo(String msg) {
        message = msg;
    }

    public ErrorInfo(String msg, String reason) {
        this.message = msg;
        this.reason = reason;
    }

    /**
     * The reason doubles as the message, so ErrorInfo("NET_FAIL", 5) prints NET_FAIL(5, NET_FAIL).
     */
    public ErrorInfo(String reason, int code) {
        this.reason = reason;
        this.message = reason;
        this.code = code;
    }
    public ErrorInfo(String msg, String reason, int code) {
        this.message = msg;
        this.reason = reason;
        this.code = code;
    }

    public ErrorInfo(String msg, String reason, String code) {
        this.message = msg;
        this.reason = reason;
        this.sCode = code;
    }

    public ErrorInfo(Throwable e) {
        message = e.getMessage();
        reason = e.getStackTrace().toString();
    }

    public ErrorInfo(ErrorInfo other) {
        copy(other);
    }

    /**
     * Overwrites this instance's message, reason and numeric code with those of other, which must
     * not be null.
     */
    public void copy(ErrorInfo other) {
        message = other.message;
        reason = other.reason;
        code = other.code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getsCode() {
        return sCode;
    }

    public void setsCode(String sCode) {
        this.sCode = sCode;
    }


    @Override
    public String toString() {
        // A non-null sCode takes priority over the numeric code: message "x", sCode "E1" and
        // reason "R" give x(E1, R), while with sCode null and code -1 the result is x(-1, R).
        if (sCode != null) {
            return message + "(" + sCode + ", " + reason + ")";
        } else {
            return message + "(" + code + ", " + reason + ")";
        }
    }
}
