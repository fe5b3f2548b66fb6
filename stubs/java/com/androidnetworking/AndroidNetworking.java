// Stand-in for com.androidnetworking.AndroidNetworking (Fast Android Networking, not served). Only
// upload(url) is kept; the request it builds is sent by the served loopj AsyncHttpClient (see
// common.ANRequest). No initialize(Context) is needed.
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {
    private AndroidNetworking() {}

    public static ANRequest.MultiPartBuilder upload(String url) {
        return new ANRequest.MultiPartBuilder(url);
    }
}
