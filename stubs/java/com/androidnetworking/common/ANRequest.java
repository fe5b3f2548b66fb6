// Stand-in for com.androidnetworking.common.ANRequest and ANRequest.MultiPartBuilder (Fast Android
// Networking, not served). Only the multipart upload is kept. getAsJSONObject(listener) hands the
// work on to the served loopj client: one multipart POST (AsyncHttpClient.post with RequestParams)
// of the parameters and files. Upload progress (not the response download) goes to the
// UploadProgressListener; the body is parsed as a JSONObject. All listener calls run on the main
// thread. Tag is passed to the loopj handler; priority is kept but unused (no queue).
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.UploadProgressListener;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

public class ANRequest<T extends ANRequest> {
    private static final String CONNECTION_ERROR = "connectionError";
    private static final String RESPONSE_FROM_SERVER_ERROR = "responseFromServerError";
    private static final String PARSE_ERROR = "parseError";

    private static AsyncHttpClient client;

    private final String url;
    private final Object tag;
    private final Map<String, String> multiPartParameterMap;
    private final Map<String, File> multiPartFileMap;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private UploadProgressListener uploadProgressListener;

    public ANRequest(MultiPartBuilder builder) {
        this.url = builder.url;
        this.tag = builder.tag;
        this.multiPartParameterMap = builder.multiPartParameterMap;
        this.multiPartFileMap = builder.multiPartFileMap;
    }

    @SuppressWarnings("unchecked")
    public T setUploadProgressListener(UploadProgressListener uploadProgressListener) {
        this.uploadProgressListener = uploadProgressListener;
        return (T) this;
    }

    public void getAsJSONObject(final JSONObjectRequestListener requestListener) {
        RequestParams params = new RequestParams();
        params.setForceMultipartEntityContentType(true);
        for (Map.Entry<String, String> entry : multiPartParameterMap.entrySet()) {
            params.put(entry.getKey(), entry.getValue());
        }
        try {
            for (Map.Entry<String, File> entry : multiPartFileMap.entrySet()) {
                File file = entry.getValue();
                String mimeType = URLConnection.getFileNameMap().getContentTypeFor(file.getPath());
                params.put(entry.getKey(), file, mimeType == null ? "application/octet-stream" : mimeType);
            }
        } catch (FileNotFoundException e) {
            ANError error = new ANError(e);
            error.setErrorDetail(CONNECTION_ERROR);
            deliverError(requestListener, error);
            return;
        }
        client().post(url, params, new ResponseHandler(requestListener));
    }

    private static synchronized AsyncHttpClient client() {
        if (client == null) {
            client = new AsyncHttpClient();
        }
        return client;
    }

    private void deliverError(final JSONObjectRequestListener requestListener, final ANError error) {
        mainHandler.post(() -> requestListener.onError(error));
    }

    /** Runs its callbacks on loopj's pool thread and posts the listener calls to the main thread. */
    private final class ResponseHandler extends TextHttpResponseHandler {
        private final JSONObjectRequestListener requestListener;
        private volatile boolean responseStarted;

        ResponseHandler(JSONObjectRequestListener requestListener) {
            this.requestListener = requestListener;
            setUsePoolThread(true);
            setTag(tag);
        }

        @Override
        public void sendResponseMessage(HttpResponse response) throws IOException {
            // From here on, onProgress reports the response download, which is not upload progress.
            responseStarted = true;
            super.sendResponseMessage(response);
        }

        @Override
        public void onProgress(final long bytesWritten, final long totalSize) {
            final UploadProgressListener listener = uploadProgressListener;
            if (!responseStarted && listener != null) {
                mainHandler.post(() -> listener.onProgress(bytesWritten, totalSize));
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            final JSONObject response;
            try {
                response = new JSONObject(responseString == null ? "" : responseString);
            } catch (JSONException e) {
                ANError error = new ANError(e);
                error.setErrorDetail(PARSE_ERROR);
                deliverError(requestListener, error);
                return;
            }
            mainHandler.post(() -> requestListener.onResponse(response));
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            ANError error = new ANError(throwable);
            error.setErrorCode(statusCode);
            error.setErrorBody(responseString);
            error.setErrorDetail(statusCode == 0 ? CONNECTION_ERROR : RESPONSE_FROM_SERVER_ERROR);
            deliverError(requestListener, error);
        }
    }

    public static class MultiPartBuilder<T extends MultiPartBuilder> {
        private final String url;
        private Object tag;
        private Priority priority = Priority.MEDIUM;
        private final Map<String, String> multiPartParameterMap = new HashMap<>();
        private final Map<String, File> multiPartFileMap = new HashMap<>();

        public MultiPartBuilder(String url) {
            this.url = url;
        }

        @SuppressWarnings("unchecked")
        public T setPriority(Priority priority) {
            this.priority = priority;
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T setTag(Object tag) {
            this.tag = tag;
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T addMultipartParameter(String key, String value) {
            multiPartParameterMap.put(key, value);
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T addMultipartFile(String key, File file) {
            multiPartFileMap.put(key, file);
            return (T) this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
