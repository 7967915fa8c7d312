/*
 * Generic server response holding a status code, success flag, message and typed data payload. Its
 * setters map the short names ok, c, m and r onto those fields.
 */
package com.dravitia.sdklibs.server.protols;

public class NormalResponseData<T> {
    public int code;
    public boolean succeed;
    public String message;
    public T data;

    public void setOk(boolean succeed) {
        this.succeed = succeed;
    }

    public void setC(int code) {
        this.code = code;
    }

    public void setM(String message) {
        this.message = message;
    }

    public void setR(T data) {
        this.data = data;
    }

}
