/*
 * Builds a QR code from a device type and id, shows it, and lets the user add a caption before
 * saving it to the album or sharing it. initData decodes two logo bitmaps and builds a title from
 * the type and schema. It then encodes a preview on a background executor and posts it to the
 * ImageView on the UI thread. Save and share re-encode with the top logo and caption; after a
 * share returns, the inserted image is deleted and rescanned. The runningTasks counter and
 * destroyed flag, guarded by the activity's monitor, decide whether onDestroy or the last
 * finishing task recycles the bitmaps.
 */
package com.peltatra.topview.lemon.maxspect.icv6.zxing.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.ui.BaseActivity;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.ExecutorServiceUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.FileAndSDKUtils;
import com.peltatra.topview.lemon.maxspect.icv6.util.InputMethodUtils;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyToastUtils;
import com.peltatra.topview.lemon.maxspect.icv6.zxing.zxingUtil.QRCodeEncoder;

import java.io.File;

/**
 *  二维码
 */
public class GenerateQrCodesActivity extends BaseActivity implements View.OnClickListener, TextWatcher, View.OnTouchListener {
    private String TAG = GenerateQrCodesActivity.class.getSimpleName();
    private ImageView grt_qr_codes_img;
    private EditText grt_qr_codes_edit;
    private Button save_btn, Share_btn;
    /**
     * Set by the share task and read in onActivityResult for SHARE_IMAGE, which deletes the
     * inserted picture and resets this to null.
     */
    private Uri imageUri;
    /**
     * Set requested below API 33; the set at 56 replaces it from API 33 on.
     */
    private String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.CAMERA"
    };
    private String[] PERMISSIONS_STORAGE_33 = {
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.CAMERA
    };
    private Button generate_codes_Cancel_btn;
    /**
     * Read from the "enquire_id" extra (default 0) and encoded after the type and a ';'.
     */
    private int enquire;
    /**
     * 1 adds the manual-mode label to the title; any other value adds the auto-mode label.
     */
    private int schema;
    private String type;
    private Bitmap logoBitmap;
    private Bitmap topLogoBitmap;
    /**
     * Latest encoded bitmap: written on worker threads, shown on the UI thread, recycled at
     * teardown.
     */
    private Bitmap result;
    /**
     * Filled after layout by the post in initEvent; until then both are 0, which afterTextChanged
     * relies on for its size limit.
     */
    private int mWidth;
    private int mHeight;
    private String OldStr;
    private ScrollView scrollView;
    private LinearLayout qr_codes_layout;
    private String titlText;
    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 1;
    /**
     * Request code for the share chooser, matched in onActivityResult.
     */
    public static final int SHARE_IMAGE = 0x71;
    private boolean permissionsRequestedOnResume;
    /**
     * Number of background jobs started but not finished; changed only inside the synchronized
     * methods so it stays consistent across threads.
     */
    private int runningTasks;
    private boolean destroyed;

    @Override
    protected int getLayoutRsid() {
        return R.layout.activity_generate_qr_codes;
    }

    @Override
    protected void initView() {
        grt_qr_codes_img = (ImageView) findViewById(R.id.grt_qr_codes_img);
        grt_qr_codes_edit = (EditText) findViewById(R.id.grt_qr_codes_edit);
        save_btn = (Button) findViewById(R.id.save_btn);
        Share_btn = (Button) findViewById(R.id.Share_btn);
        generate_codes_Cancel_btn = (Button) findViewById(R.id.generate_codes_Cancel_btn);
        scrollView = (ScrollView) findViewById(R.id.qr_codes_scroll);
        qr_codes_layout = (LinearLayout) findViewById(R.id.qr_codes_layout);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        enquire = intent.getIntExtra("enquire_id", 0);
        schema = intent.getIntExtra("schema", 1);
        type = intent.getStringExtra("type");
        logoBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.qr_synag_logo);
        topLogoBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.qr_maxspect_logo);
        // type must be present in the intent, since equals is called on it; a value matching no
        // branch leaves titlText unassigned.
        if (type.equals(MyApplication.E5)) {
            titlText = CommonUtil.getString(R.string.e_lamp);
        } else if (type.equals(MyApplication.R5)) {
            titlText = CommonUtil.getString(R.string.R5_lamp);
        } else if (type.equals(MyApplication.R6)) {
            titlText = CommonUtil.getString(R.string.r6_lamp);
        } else if (type.equals(MyApplication.T1)) {
            titlText = CommonUtil.getString(R.string.Turbine_Duo);
        } else if (type.equals(MyApplication.G2)) {
            titlText = CommonUtil.getString(R.string.Gyre);
        } else if (type.equals(MyApplication.G3)) {
            titlText = CommonUtil.getString(R.string.Gyre_300);
        } else if (type.equals(MyApplication.F2)) {
            titlText = CommonUtil.getString(R.string.engineering_lamp);
        } else if (type.equals(MyApplication.A1)) {
            titlText = CommonUtil.getString(R.string.skimmer);
        }
        // For example, schema 1 with the skimmer type gives the skimmer name, a space, then the
        // manual-mode text.
        if (schema == 1) {
            titlText = titlText + " " + CommonUtil.getString(R.string.manual_mode);
        } else {
            titlText = titlText + " " + CommonUtil.getString(R.string.auto_mode);
        }
        // Counted before submission, so an onDestroy that runs during encoding sees a running task
        // and leaves the logos for onTaskFinished to recycle.
        onTaskStarted();
        ExecutorServiceUtil.getInstance().mExecute(new Runnable() {
            @Override
            public void run() {
                // Content is type, ';' and id, so a type "X" with id 7 encodes "X;7"; the size is
                // 300dp in pixels, and the preview passes null for the top logo.
                result = QRCodeEncoder.syncEncodeQRCode(type + ";" + enquire, titlText, CommonUtil.dp2px(GenerateQrCodesActivity.this, 300), Color.BLACK, Color.WHITE, logoBitmap, null);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //必须在主线程进程哦
                        grt_qr_codes_img.setImageBitmap(result);
                    }
                });
                onTaskFinished();
            }
        });
    }

    @Override
    protected void initEvent() {
        save_btn.setOnClickListener(this);
        Share_btn.setOnClickListener(this);
        generate_codes_Cancel_btn.setOnClickListener(this);
        qr_codes_layout.setOnTouchListener(this);
        grt_qr_codes_edit.setOnTouchListener(this);
        grt_qr_codes_edit.addTextChangedListener(this);
        // Posted to run after the first layout pass, so the measured width and height are real
        // rather than 0.
        grt_qr_codes_edit.post(new Runnable() {
            @Override
            public void run() {
                mWidth = grt_qr_codes_edit.getWidth();
                int mHeight2 = grt_qr_codes_edit.getMeasuredHeight();
                mHeight = grt_qr_codes_edit.getHeight();
                LogUtil.e(TAG, "onGlobalLayout: width = " + mWidth + "   height = " + mHeight + "***" + mHeight2);
            }
        });
    }


    /**
     * Returning false lets each view still handle the touch itself, so the EditText places its
     * cursor as usual.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.grt_qr_codes_edit:
                // ACTION_UP is sent when the last pointer lifts.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    //得到焦点显示键盘
                    showKeyBoard();
                    // The 500 ms delay lets the keyboard open before scrolling to the bottom,
                    // keeping the edit box in view.
                    scrollView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    }, 500);
                }
                break;
            case R.id.qr_codes_layout:
                // Touching the background clears the edit's focusability and hides the keyboard;
                // the next tap on the edit restores both through showKeyBoard.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    //隐藏键盘
                    hideKeyBoard();
                }
                break;
        }
        return false;
    }

    private void hideKeyBoard() {
        grt_qr_codes_edit.setFocusable(false);
        grt_qr_codes_edit.setFocusableInTouchMode(false);
        InputMethodUtils.hideInputMethod(grt_qr_codes_edit);
    }

    private void showKeyBoard() {
        // 此处应该得到焦点
        grt_qr_codes_edit.setFocusable(true);
        grt_qr_codes_edit.setFocusableInTouchMode(true);
        // 显示输入法
        InputMethodUtils.showInputMethod(grt_qr_codes_edit);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_btn://保存二维码图片
                hideKeyBoard();
                // If any permission is missing, this starts the system request and returns false,
                // so nothing is saved and the user must tap again.
                if (requestCodeQRCodePermissions()) {
                    onTaskStarted();
                    ExecutorServiceUtil.getInstance().mExecute(new Runnable() {
                        @Override
                        public void run() {
                            // Unlike the preview, the saved image carries the top logo, and
                            // getNewBitMap then adds the caption typed in the edit box.
                            result = QRCodeEncoder.syncEncodeQRCode(type + ";" + enquire, titlText, CommonUtil.dp2px(GenerateQrCodesActivity.this, 300), Color.BLACK, Color.WHITE, logoBitmap,topLogoBitmap);
                            result = QRCodeEncoder.getNewBitMap(result, grt_qr_codes_edit.getText().toString());
                            // A null path means the save failed; the matching toast is chosen on
                            // the UI thread.
                            final String url = FileAndSDKUtils.saveCroppedImage(GenerateQrCodesActivity.this, result);
                            GenerateQrCodesActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (url != null) {
                                        //保存到系统相册
                                        MyToastUtils.showToast(GenerateQrCodesActivity.this, CommonUtil.getString(R.string.Image_saved_to_system_album), 1);
                                    } else {
                                        MyToastUtils.showToast(GenerateQrCodesActivity.this, CommonUtil.getString(R.string.Image_save_failed), 1);
                                    }
                                }
                            });
                            onTaskFinished();
                        }
                    });
                }
                break;
            case R.id.Share_btn://分享二维码
                hideKeyBoard();
                if (requestCodeQRCodePermissions()) {
                    onTaskStarted();
                    ExecutorServiceUtil.getInstance().mExecute(new Runnable() {
                        @Override
                        public void run() {
                            // Encoding is redone only when the caption differs from OldStr;
                            // otherwise the current result bitmap is shared as is.
                            if (!grt_qr_codes_edit.getText().toString().equals(OldStr)) {
                                result = QRCodeEncoder.syncEncodeQRCode(type + ";" + enquire, titlText, CommonUtil.dp2px(GenerateQrCodesActivity.this, 300), Color.BLACK, Color.WHITE, logoBitmap, topLogoBitmap);
                                result = QRCodeEncoder.getNewBitMap(result, grt_qr_codes_edit.getText().toString());
                            }
                            // insertImage returns null when the insert fails; the task then ends
                            // without sharing but still lowers the counter.
                            String insertedPath = MediaStore.Images.Media.insertImage(getContentResolver(), result, null, null);
                            if (insertedPath == null) {
                                onTaskFinished();
                                return;
                            }
                            imageUri = Uri.parse(insertedPath);
                            Intent shareIntent = new Intent();
                            shareIntent.setAction(Intent.ACTION_SEND);
                            shareIntent.setType("image/*");
                            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                            // The chooser's return arrives in onActivityResult under SHARE_IMAGE,
                            // where the inserted picture is removed.
                            startActivityForResult(Intent.createChooser(shareIntent, CommonUtil.getString(R.string.Share)), SHARE_IMAGE);
                            onTaskFinished();
                        }
                    });
                }
                break;
            case R.id.generate_codes_Cancel_btn:
                hideKeyBoard();
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.e(TAG, "onResume()-=-=-=-=-=-=-=-");
        // Permissions are requested here only the first time the screen comes to the front.
        if (!permissionsRequestedOnResume) {
            permissionsRequestedOnResume = true;
            requestCodeQRCodePermissions();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e(TAG, "requestCode=" + requestCode);
        if (requestCode == SHARE_IMAGE) {
            // The null check and the reset after it make the cleanup run once per share.
            if (imageUri != null) {
                //分享进入页面的
                LogUtil.e(TAG, "分享完了就删除本地相册的图片");
                //从系统相册中删除掉该照片，防止相册重复加载
                String imagePath = FileAndSDKUtils.getImageAbsolutePath(this, imageUri);
                FileAndSDKUtils.delFile(imagePath);
                scanFileAsync(this, imagePath);
                imageUri = null;
            }
        }
    }

    /**
     * markDestroyed returns true only when no background task is running; otherwise the bitmaps
     * are left for the last onTaskFinished, so a worker never encodes with a recycled logo.
     */
    @Override
    protected void onDestroy() {
        //防止bitmap内存泄漏
        if (markDestroyed()) {
            if (!logoBitmap.isRecycled()) {
                logoBitmap.recycle();//回收图片所占的内存
            }
            if (!topLogoBitmap.isRecycled()) {
                topLogoBitmap.recycle();
            }
            // 二维码在后台生成，退出时可能还未生成
            if (result != null && !result.isRecycled()) {
                result.recycle();
            }
        }
        super.onDestroy();
    }

    private synchronized void onTaskStarted() {
        runningTasks++;
    }

    /**
     * Sets the flag and reads the count under one lock, so a task finishing at the same moment
     * cannot be missed by both sides.
     */
    private synchronized boolean markDestroyed() {
        destroyed = true;
        return runningTasks == 0;
    }

    /**
     * Example: destroyed with one task running, the count is 1 and markDestroyed returns false;
     * when the task ends, the count becomes 0 with destroyed true, so it recycles here.
     */
    private synchronized void onTaskFinished() {
        runningTasks--;
        if (destroyed && runningTasks == 0) {
            if (!logoBitmap.isRecycled()) {
                logoBitmap.recycle();
            }
            if (!topLogoBitmap.isRecycled()) {
                topLogoBitmap.recycle();
            }
            if (result != null && !result.isRecycled()) {
                result.recycle();
            }
        }
    }

    // 调用系统的媒体文件扫描器进行扫描，完成后，调用系统的多媒体数据库
    public void scanFileAsync(Context ctx, String filePath) {
        // After a deletion, scanning the path makes the media scanner drop the stale record.
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.fromFile(new File(filePath)));
        ctx.sendBroadcast(scanIntent);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Caps the caption to what fits in the box: capacity is (mWidth-20) pixels per line times
     * floor((mHeight-10)/fontHeight) lines. Example: mHeight 110 and fontHeight 25 give 4 lines;
     * mWidth 320 gives 300×4 = 1200 px; text measuring over 1200 px loses the character before the
     * cursor.
     */
    @Override
    public void afterTextChanged(Editable s) {
        LogUtil.e(TAG, "afterTextChanged----");
        TextPaint textPaint = grt_qr_codes_edit.getPaint();
        float EditTextLength = GetTextWidth(s.toString(), grt_qr_codes_edit.getTextSize());
        float fontHeight = getFontHeight(textPaint);
        double tempDouble = (mHeight - 10);
        int mLines = (int) Math.floor((tempDouble / fontHeight));
        int oldStart = grt_qr_codes_edit.getSelectionStart();
        int oldEnd = grt_qr_codes_edit.getSelectionEnd();
        // 超出输入框可显示的范围时删除刚输入的字符
        if (EditTextLength > (mWidth - 20) * mLines) {
            // Deleting changes the Editable, which calls this watcher again; it repeats until the
            // text fits, then the cursor is moved to the end.
            s.delete(oldStart - 1, oldEnd);
            grt_qr_codes_edit.setSelection(s.length());
        }
    }

    /**
     * Uses a fresh TextPaint with only the size set, so the width is that of the default typeface
     * on a single line, with no wrapping.
     */
    public static float GetTextWidth(String text, float textSize) {
        TextPaint paint = new TextPaint();
        paint.setTextSize(textSize);
        return paint.measureText(text);
    }

    /**
     * ascent is negative, so descent - ascent is the full line height; for example, ascent -20 and
     * descent 5 give 25.
     */
    public float getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_QRCODE_PERMISSIONS:
                // Only the first result is checked, and either branch just logs; save and share
                // check permissions again on their own.
                if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {// 授权
                    LogUtil.e(TAG, "用户授予了=-=-=-=-=");
                } else {// 拒绝
                    LogUtil.e(TAG, "用户拒绝了=-=-=-=-=");
                }
                return;
        }
    }

    /**
     * Stops at the first permission not granted and then requests the whole set for this API
     * level; returns true only if every one was already granted.
     */
    private boolean requestCodeQRCodePermissions() {
        boolean isGet = true;
        String[] premissionsQrcode;
        // API 33 and above use the per-media read permissions plus the camera.
        if (Build.VERSION.SDK_INT < 33) {
            premissionsQrcode = PERMISSIONS_STORAGE;
        } else {
            premissionsQrcode = PERMISSIONS_STORAGE_33;
        }
        for (String premission : premissionsQrcode) {
            LogUtil.e(TAG, "permissionStr=====" + premission);
            int permission = ContextCompat.checkSelfPermission(this, premission);
            LogUtil.e(TAG, "permission=====" + permission);
            if (permission != PackageManager.PERMISSION_GRANTED) {// 没有授权
                isGet = false;
                break;
            }
        }
        LogUtil.e(TAG, "isGet=====" + isGet);
        if (!isGet) {
            // 请求授权
            ActivityCompat.requestPermissions(this,
                    premissionsQrcode, REQUEST_CODE_QRCODE_PERMISSIONS);
        }
        return isGet;
    }
}
