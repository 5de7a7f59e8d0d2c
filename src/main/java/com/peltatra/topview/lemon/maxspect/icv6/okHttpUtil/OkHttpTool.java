/*
 * Sends form-encoded POST requests off the UI thread and reports each outcome to a handler as a
 * Message. sendOkHttp checks connectivity on the caller's thread, then hands a retry loop to the
 * shared executor. post builds the body through getFormBody and addField, writes it, reads the
 * reply with readString and reports through sendResult. One lazily created instance is shared
 * through getInstantiation.
 */
package com.peltatra.topview.lemon.maxspect.icv6.okHttpUtil;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;

import com.peltatra.topview.lemon.maxspect.icv6.util.ExecutorServiceUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.HandlerUtils;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Describe:二维码分享的HTTP请求（Communal.SAVE_DATA / ENQUIRE_DATA）。
 * 请求在后台线程以POST发送，表单字段见OkHttpEntity；结果发给调用者的handler：
 * 成功（HTTP 200）：what为请求的what（1保存，2查询），obj为服务器返回的JSON文本；
 * 没有网络、连接不上或超时：what为-1，obj为请求的what；
 * 服务器返回错误：what为-2，obj为请求的what。
 */
public class OkHttpTool {
    private static final String TAG = "OkHttpTool";
    /**
     * Connect and read timeout in milliseconds: a server that stalls for 10 s in either phase
     * raises an IOException, which counts as one failed try.
     */
    private static final int TIMEOUT = 10000;

    private static OkHttpTool mOkHttpTool;

    /**
     * Synchronized so two threads calling at the same time cannot each create an instance.
     */
    public static synchronized OkHttpTool getInstantiation() {
        if (mOkHttpTool == null) {
            mOkHttpTool = new OkHttpTool();
        }
        return mOkHttpTool;
    }

    /**
     * @param what     结果消息的what，失败时作为obj
     * @param tryCount 连接不上或超时时最多尝试的次数
     */
    public void sendOkHttp(Context context, final String url, final int what, final OkHttpEntity entity,
                           final int tryCount, final HandlerUtils.HandlerHolder handler) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // A missing or disconnected active network reports -1 at once, without queuing any work or
        // touching the URL.
        if (networkInfo == null || !networkInfo.isConnected()) {
            LogUtil.e(TAG, "网络不可用");
            sendResult(handler, -1, what);
            return;
        }
        ExecutorServiceUtil.getInstance().mExecute(new Runnable() {
            @Override
            public void run() {
                // Each IOException (no route, refused, timeout) uses up one try; a post that
                // returns, whether with 200 or an error code, ends the loop. With tryCount 1 a
                // single failure reports -1, and with tryCount 0 the loop never runs and -1 is
                // sent straight away.
                for (int i = 0; i < tryCount; i++) {
                    try {
                        post(url, what, entity, handler);
                        return;
                    } catch (IOException e) {
                        LogUtil.e(TAG, "请求失败：" + url + " " + e);
                    }
                }
                sendResult(handler, -1, what);
            }
        });
    }

    private void post(String url, int what, OkHttpEntity entity, HandlerUtils.HandlerHolder handler) throws IOException {
        // The body is encoded before the connection opens so its exact byte length is known for
        // fixed-length streaming.
        byte[] body = getFormBody(entity).getBytes("UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // Fixed-length mode sends this Content-Length and streams without buffering, so the
            // bytes written below must match it exactly.
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();

            int code = connection.getResponseCode();
            // For a non-200 code the reply is read from the error stream, which can be null; the
            // next line then falls back to an empty string.
            InputStream in = code == HttpURLConnection.HTTP_OK ? connection.getInputStream() : connection.getErrorStream();
            String result = in == null ? "" : readString(in);
            LogUtil.e(TAG, "返回" + code + "：" + result);
            // Only 200 counts as success; any other code, even another 2xx, reports -2 with the
            // request's what as obj.
            if (code == HttpURLConnection.HTTP_OK) {
                sendResult(handler, what, result);
            } else {
                sendResult(handler, -2, what);
            }
        } finally {
            // Disconnects on success and on a failed write or read alike; the exception still
            // propagates to the retry loop.
            connection.disconnect();
        }
    }

    /**
     * model=E5&type=1&data=...&key=...，或 id=42&key=...
     */
    private String getFormBody(OkHttpEntity entity) throws IOException {
        // Fields go out in the fixed order model, type, data, id, key with null ones skipped, so a
        // query entity yields id=…&key=….
        StringBuilder builder = new StringBuilder();
        addField(builder, "model", entity.getModel());
        addField(builder, "type", entity.getType());
        addField(builder, "data", entity.getData());
        addField(builder, "id", entity.getId());
        addField(builder, "key", entity.getKey());
        return builder.toString();
    }

    private void addField(StringBuilder builder, String name, Object value) throws IOException {
        if (value == null) {
            return;
        }
        // The '&' is written only before a field that follows one already written, so a skipped
        // leading field leaves no stray separator.
        if (builder.length() > 0) {
            builder.append('&');
        }
        // Values are form-encoded as UTF-8, so '+', '/' and '=' in Base64 data arrive as sent
        // instead of being read as separators or spaces.
        builder.append(name).append('=').append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
    }

    private String readString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        // Collects raw bytes in 1024-byte chunks and decodes once at the end, so a multibyte UTF-8
        // character split across two chunks is not broken.
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        in.close();
        return out.toString("UTF-8");
    }

    private void sendResult(HandlerUtils.HandlerHolder handler, int what, Object obj) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = obj;
        handler.sendMessage(message);
    }
}
