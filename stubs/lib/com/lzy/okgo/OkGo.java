// Stand-in for OkGo's entry class (com.lzy.okgo.OkGo): one shared OkHttp client, requests cancelled by tag.
package com.lzy.okgo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkGo {

    private static final OkGo INSTANCE = new OkGo();

    private final OkHttpClient client = new OkHttpClient();

    /** Calls made so far; a finished call drops out once nothing holds it. */
    private final Set<Call> calls = Collections.newSetFromMap(new WeakHashMap<Call, Boolean>());

    public static OkGo getInstance() {
        return INSTANCE;
    }

    /** A call on the shared client that cancelTag can reach until its result is handed on. */
    public Call newCall(Request request) {
        Call call = client.newCall(request);
        synchronized (calls) {
            calls.add(call);
        }
        return call;
    }

    /** Cancels every call whose request carries this tag; a cancelled call reports nothing. */
    public void cancelTag(Object tag) {
        List<Call> tagged = new ArrayList<>();
        synchronized (calls) {
            for (Call call : calls) {
                if (tag != null && tag.equals(call.request().tag())) {
                    tagged.add(call);
                }
            }
            calls.removeAll(tagged);
        }
        for (Call call : tagged) {
            call.cancel();
        }
    }
}
