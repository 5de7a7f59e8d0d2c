// Stand-in for zbar's cn.bertsir.zbar.QrManager (the zbar library is served by no registry).
// The camera scan is a device, so startScan is a plain stand-in: it opens no camera screen, it
// only keeps the config and the callback. Whoever stands in for the camera (a test, a tool) hands
// a scanned code in through QrManager.getInstance().getResultCallback().onScanSuccess(code), or
// reports a failed scan through onScanFailure() - the same path the app's own album decode uses.
package cn.bertsir.zbar;

import android.app.Activity;

public class QrManager {

    private static QrManager instance;

    private QrConfig mConfig;
    private OnScanResultCallback mResultCallback;

    public static synchronized QrManager getInstance() {
        if (instance == null) {
            instance = new QrManager();
        }
        return instance;
    }

    public QrManager init(QrConfig config) {
        mConfig = config;
        return this;
    }

    /**
     * Stand-in for opening the camera scan screen for requestCode: keeps the callback for the
     * camera's stand-in to report to.
     */
    public void startScan(Activity activity, int requestCode, OnScanResultCallback callback) {
        mResultCallback = callback;
    }

    public void setResultCallback(OnScanResultCallback callback) {
        mResultCallback = callback;
    }

    public OnScanResultCallback getResultCallback() {
        return mResultCallback;
    }

    public interface OnScanResultCallback {

        void onScanSuccess(String result);

        void onScanFailure();
    }
}
