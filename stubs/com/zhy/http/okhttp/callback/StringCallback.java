// Stand-in for okhttputils' StringCallback (the library is not served here): the callback type
// only; ConfigClient makes the request with okhttp3 itself.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

public abstract class StringCallback {
    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
