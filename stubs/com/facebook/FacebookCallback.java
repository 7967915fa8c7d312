// Stand-in for the Facebook SDK's FacebookCallback (com.facebook): one of the three is called
// once per request.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
