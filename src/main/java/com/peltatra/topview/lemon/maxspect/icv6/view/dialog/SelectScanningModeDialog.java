/*
 * Offers two ways to read a QR code for the hosting activity: picking an image, or scanning with
 * the camera. The constructor builds one QrConfig and registers one result callback on the
 * QrManager singleton. That callback passes results on to whatever listener setmScanLisenet set
 * last. When the context is an Activity, a lifecycle callback clears that registration once the
 * host is destroyed. Clicks check for a camera, dismiss the dialog and ask the host for
 * permission. They then start the scanner or an image pick, and albumOrScan records which path was
 * taken.
 */
package com.peltatra.topview.lemon.maxspect.icv6.view.dialog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.ui.ConsoleActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.eggPoints.EggPointsActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.floodlight.FloodlightConsoleActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.gyreTurbin.GyreConsoleActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.r5Lamp.R5Activity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.r6Light.R6Activity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.threeGyreTurbin.ThreeGyreConsoleActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.turbin.TurbinConsoleActivity;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;

/**
 * 扫码模式选择
 */
public class SelectScanningModeDialog extends BaseAlertDialog implements View.OnClickListener {

    private Button Album_btn, Scan_code_btn, cancel_btn;

    public static final int REQUEST_CODE = 111;

    /**
     * Request code of the image-pick intent; the host activity receives it back with the picked
     * image.
     */
    public static final int REQUEST_IMAGE = 112;

    /**
     * True for the album path and false for the camera path; it is set on click even when the
     * device has no camera.
     */
    private boolean albumOrScan = true;

    private QrConfig qrConfig;

    private Context mContext;

    /**
     * The one callback given to QrManager; it is kept so later code can check it is still the one
     * registered.
     */
    private QrManager.OnScanResultCallback mScanResultCallback;

    public boolean isAlbumOrScan() {
        return albumOrScan;
    }

    public QrConfig getQrConfig() {
        return qrConfig;
    }

    public void setmScanLisenet(OnScanResultDialogLisenet mScanLisenet) {
        this.mScanLisenet = mScanLisenet;
    }

    /**
     * May be null; results that arrive while it is null are dropped.
     */
    private OnScanResultDialogLisenet mScanLisenet;

    public SelectScanningModeDialog(Context context) {
        super(context);
        this.mContext = context;
        initView();
        initEvent();
    }

    private void initView() {
        Album_btn = findViewById(R.id.select_scanning_dialog_Album_btn);
        Scan_code_btn = findViewById(R.id.select_scanning_dialog_Scan_code_btn);

        cancel_btn = findViewById(R.id.select_scanning_dialog_cancel);

        // Built once per dialog, reused by every startScanImage call and exposed through
        // getQrConfig.
        qrConfig = new QrConfig.Builder()
                .setDesText(CommonUtil.getString(R.string.Scan_code))//扫描框下文字
                .setShowDes(false)//是否显示扫描框下面文字
                .setShowLight(false)//显示手电筒按钮
                .setShowTitle(true)//显示Title
                .setShowAlbum(false)//显示从相册选择按钮
                .setCornerColor(Color.parseColor("#0effc2"))//设置扫描框颜色
                .setLineColor(Color.parseColor("#0effc2")) // 线条颜色
                .setLineSpeed(3000)//线条速度
                .setScanType(1)//设置扫码类型
                .setScanViewType(1)//扫描框角的类型
                .setCustombarcodeformat(13)//自定义扫码类型
                .setPlaySound(true)//是否扫描成功后bi~的声音
                .setDingPath(R.raw.qrcode)//设置提示音
                .setIsOnlyCenter(false)//是否只识别框中内容
                .setTitleText("")//设置Tilte文字
                .setTitleBackgroudColor(android.R.color.transparent)//设置Title背景颜色
                .setTitleTextColor(Color.WHITE)//设置Title文字颜色
                .create();
    }

    private void initEvent() {
        Album_btn.setOnClickListener(this);
        Scan_code_btn.setOnClickListener(this);
        cancel_btn.setOnClickListener(this);

        // Reads mScanLisenet when each result arrives, so a listener set after construction still
        // gets results.
        mScanResultCallback = new QrManager.OnScanResultCallback() {
            @Override
            public void onScanSuccess(String result) {
                if (null != mScanLisenet)
                    mScanLisenet.onScanSuccess(result);
            }

            @Override
            public void onScanFailure() {
                if (null != mScanLisenet)
                    mScanLisenet.onScanFailure();
            }
        };

        // Replaces any callback that another dialog set earlier on the shared QrManager.
        QrManager.getInstance().setResultCallback(mScanResultCallback);

        if (mContext instanceof Activity) {
            final Activity host = (Activity) mContext;
            // Registered on the application, so it is told about every activity, not only the
            // host.
            host.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    // Events from activities other than the host are ignored.
                    if (activity != host) return;
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                    // Cleared only if it is still this dialog's callback, so a newer dialog's
                    // callback is left in place.
                    if (QrManager.getInstance().getResultCallback() == mScanResultCallback)
                        QrManager.getInstance().setResultCallback(null);
                }
            });
        }
    }

    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.select_scanning_mode_dialog_layout);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_scanning_dialog_Album_btn: { // 相册模式 请求扫码
                albumOrScan = true;
                // 判断是否支持相机功能
                if (isSupportCamera()) {
                    // The dialog closes first. The image pick starts only if isCameraPermission
                    // returns true; otherwise nothing starts from this click.
                    dismiss();
                    //请求相机权限
                    if (isCameraPermission()) {
                        //请求相册
                        startActivityImage();
                    }

                } else {
                    LogUtil.e("camera", "不支持相机功能");
                }
            }
            break;
            case R.id.select_scanning_dialog_Scan_code_btn: { // 扫码模式 请求扫码
                // The camera path follows the same order: camera check, dismiss, permission, then
                // start.
                albumOrScan = false;
                // 判断是否支持相机功能
                if (isSupportCamera()) {
                    dismiss();
                    //请求相机权限
                    if (isCameraPermission()) {
                        //启动相机
                        startScanImage();
                    }

                } else {
                    LogUtil.e("camera", "不支持相机功能");
                }

            }
            break;
            case R.id.select_scanning_dialog_cancel: { // 取消
                dismiss();
            }
            break;
        }

    }

    /**
     * Passes the permission request to the host's requestCodeQRCodePermissions for each listed
     * activity class; any other context returns true with no check.
     */
    private boolean isCameraPermission() {

        if (mContext instanceof ConsoleActivity) {
            return ((ConsoleActivity) mContext).requestCodeQRCodePermissions();
        } else if (mContext instanceof R6Activity) {
            return ((R6Activity) mContext).requestCodeQRCodePermissions();
        } else if (mContext instanceof R5Activity) {
            return ((R5Activity) mContext).requestCodeQRCodePermissions();
        } else if (mContext instanceof FloodlightConsoleActivity) {
            return ((FloodlightConsoleActivity) mContext).requestCodeQRCodePermissions();
        } else if (mContext instanceof TurbinConsoleActivity) {
            return ((TurbinConsoleActivity) mContext).requestCodeQRCodePermissions();
        } else if (mContext instanceof GyreConsoleActivity) {
            return ((GyreConsoleActivity) mContext).requestCodeQRCodePermissions();
        } else if (mContext instanceof ThreeGyreConsoleActivity) {
            return ((ThreeGyreConsoleActivity) mContext).requestCodeQRCodePermissions();
        } else if (mContext instanceof EggPointsActivity) {
            return ((EggPointsActivity) mContext).requestCodeQRCodePermissions();
        }
        return true;


    }

    /**
     * 判断是否支持相机功能
     */
    private boolean isSupportCamera() {
        PackageManager pm = mContext.getPackageManager();

        // A back or a front camera is enough to count as support.
        if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA) || pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
            // 说明支持相机功能
            LogUtil.e("camera", "support");
            return true;
        } else {
            // 说明不支持相机功能
            LogUtil.e("camera", "non-support");
            return false;
        }
    }

    /**
     * 请求扫码模式
     */
    public void startScanImage() {
        // mContext is cast to Activity, so a non-Activity context throws ClassCastException here;
        // the callback is passed again with the start call.
        QrManager.getInstance()
                .init(qrConfig)
                .startScan((Activity) mContext, REQUEST_CODE, mScanResultCallback);
    }

    /**
     * 请求相册模式
     */
    public void startActivityImage() {
        Intent innerIntent = new Intent();
        innerIntent.setAction(Intent.ACTION_PICK);
        innerIntent.setType("image/*");
        {
            // A host that is none of these classes starts no activity, so the click does nothing.
            if (mContext instanceof ConsoleActivity) {
                ((ConsoleActivity) mContext).startActivityForResult(innerIntent, REQUEST_IMAGE);
            } else if (mContext instanceof R6Activity) {
                ((R6Activity) mContext).startActivityForResult(innerIntent, REQUEST_IMAGE);
            } else if (mContext instanceof R5Activity) {
                ((R5Activity) mContext).startActivityForResult(innerIntent, REQUEST_IMAGE);
            } else if (mContext instanceof FloodlightConsoleActivity) {
                ((FloodlightConsoleActivity) mContext).startActivityForResult(innerIntent, REQUEST_IMAGE);
            } else if (mContext instanceof TurbinConsoleActivity) {
                ((TurbinConsoleActivity) mContext).startActivityForResult(innerIntent, REQUEST_IMAGE);
            } else if (mContext instanceof GyreConsoleActivity) {
                ((GyreConsoleActivity) mContext).startActivityForResult(innerIntent, REQUEST_IMAGE);
            } else if (mContext instanceof ThreeGyreConsoleActivity) {
                ((ThreeGyreConsoleActivity) mContext).startActivityForResult(innerIntent, REQUEST_IMAGE);
            } else if (mContext instanceof EggPointsActivity) {
                ((EggPointsActivity) mContext).startActivityForResult(innerIntent, REQUEST_IMAGE);
            }
        }
    }

    @Override
    public boolean chooseStyle() {
        return false;
    }

    @Override
    public boolean getCancelable() {
        return false;
    }

    /**
     * 扫码结果回调
     */
    public interface OnScanResultDialogLisenet {

        /**
         * 扫码成功
         */
        void onScanSuccess(String result);

        /**
         * 扫码失败
         */
        void onScanFailure();
    }

}
