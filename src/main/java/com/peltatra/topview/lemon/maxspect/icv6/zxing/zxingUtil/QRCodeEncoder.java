/*
 * Turns a text string into a square QR code bitmap with ZXing. It can then paint a logo in the
 * centre, a banner image above the code, and a bold centred caption below it. syncEncodeQRCode is
 * the entry point, and the short overloads fill in black on white with no title or images. Several
 * stages copy their input into a new bitmap and then recycle the input, so a caller should keep
 * only the returned bitmap. Any exception inside syncEncodeQRCode is printed and becomes a null
 * result. getNewBitMap is a separate helper that writes left-aligned, wrapped text under an
 * existing bitmap.
 */
package com.peltatra.topview.lemon.maxspect.icv6.zxing.zxingUtil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/*
    如果配置单位正确,二维码会支持插入图片或者字符串以及两者一起插入,
    syncEncodeQRCode()  --> 返回一个二维码Bitmap
*/
public class QRCodeEncoder {
    /**
     * Shared by every encode call. UTF-8 lets non-ASCII text be encoded. Error correction level H
     * is the highest QR level, so a logo can cover the centre modules and the code still scans.
     * The margin of 4 modules is the quiet zone around the code.
     */
    public static final Map<EncodeHintType, Object> HINTS;

    static {
        HINTS = new EnumMap<>(EncodeHintType.class);
        HINTS.put(EncodeHintType.CHARACTER_SET, "utf-8");
        HINTS.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        HINTS.put(EncodeHintType.MARGIN, 4);
    }

    private QRCodeEncoder() {
        /* cannot be instantiated */
    }

    /**
     * Black modules on white, with no title, logo or banner.
     */
    public static Bitmap syncEncodeQRCode(String content, int size) {
        return syncEncodeQRCode(content, null, size, Color.BLACK, Color.WHITE, null, null);
    }

    public static Bitmap syncEncodeQRCode(String content, int size, int codeColor) {
        return syncEncodeQRCode(content, null, size, codeColor, Color.WHITE, null, null);
    }

    public static Bitmap syncEncodeQRCode(String content, int size, int codeColor, Bitmap logo) {
        return syncEncodeQRCode(content, null, size, codeColor, Color.WHITE, logo, null);

    }

    // 主要函数 -> 会生成指定大小的二维码,可以插入字符串或者图片
    public static Bitmap syncEncodeQRCode(String content, String  title, int size, int codeColor, int bgColor, Bitmap logo, Bitmap logo1) {
        // Stays null until encode succeeds; any failure in the try jumps to the catch, and the
        // method returns null.
        BitMatrix matrix = null;
        try {
            // ZXing scales the modules and margin to fill the requested width and height, so the
            // matrix is exactly size by size. Content too long for level H makes encode throw.
            matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, size, size, HINTS);                      // 获取二维码矩阵
            // Row-major layout, one ARGB int per pixel: with size 400, pixel (x=3, y=2) is at
            // index 2*400+3 = 803.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * size + x] = codeColor;
                    } else {
                        pixels[y * size + x] = bgColor;
                    }
                }
            }

            // setPixels is given a stride of size, matching the row-major layout built above.
            Bitmap original = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            original.setPixels(pixels, 0, size, 0, 0, size, size);
            // Returns original itself when logo is null; otherwise it returns a new bitmap and has
            // already recycled original.
            Bitmap target = addLogoToQRCode(original, logo);
            // The banner path handles the title and recycling itself, so this branch returns
            // directly.
            if (logo1 != null) {
                return addLogoTop(target, logo1, title);
            } else {
                if (title == null || "".equals(title)) {
                    // original is recycled only if the logo step replaced it. When there is no
                    // logo, target is original and must stay alive. The isRecycled check avoids
                    // recycling a bitmap addLogoToQRCode already freed.
                    if (!(original == null || original.equals(target))) {
                        if (!original.isRecycled()) {
                            original.recycle();
                        }
                    }
                    return target;
                } else {
                    // getNewTitlBitMap recycles target once it has copied it.
                    return getNewTitlBitMap(target, title);
                }
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
        return null;
    }

    // 返回顶部带有logo 的二维码
    private static Bitmap addLogoTop(Bitmap qrcode, Bitmap logo, String title) {
        // If either bitmap is null, the code is returned as given.
        if (!(qrcode == null || logo == null)) {
            int qrWidth = qrcode.getWidth();
            int qrHeight = qrcode.getHeight();
            int logoWidth = logo.getWidth();
            int logoHeight = logo.getHeight();
            Matrix matrix = new Matrix();
            // The banner is resized to 300 px wide and half its own height: a 600×200 image
            // becomes 300×100.
            int logoTargetWidth = 300;
            int logoTargetHeight = logoHeight / 2;
            matrix.preScale(((float) logoTargetWidth) / ((float) logoWidth), ((float) logoTargetHeight) / ((float) logoHeight));
            Bitmap referee = Bitmap.createBitmap(logo, 0, 0, logoWidth, logoHeight, matrix, true);
            float m = (((float) qrWidth) * 1.0f) / 5.0f;
            float scaleFactor = m / ((float) logoWidth);
            int paddingTop = 70;
            int unknown = 100;
            // Room for the banner, 100 extra px, and the code. Example: a 400 px code and a 200 px
            // tall logo (target height 100) give 400 + 100 + 100 = 600 px.
            Bitmap bitmap = Bitmap.createBitmap(qrWidth, (qrHeight + logoTargetHeight) + unknown, Bitmap.Config.ARGB_8888);
            try {
                Canvas canvas = new Canvas(bitmap);
                Paint paint = new Paint();
                paint.setColor(Color.WHITE);
                // White background, so the gaps around the banner and code are not transparent.
                canvas.drawRect(0.0f, 0.0f, (float) qrWidth, (float) ((qrHeight + logoTargetHeight) + unknown), paint);
                // The code starts 70 px below the banner's top edge. In the example above it
                // starts at y = 170 and ends at 570, leaving 30 px of white at the bottom. The
                // banner is drawn at (30, 70).
                canvas.drawBitmap(qrcode, 0.0f, (float) (logoTargetHeight + paddingTop), null);
                canvas.drawBitmap(referee, 30.0f, (float) paddingTop, null);
                canvas.scale(scaleFactor, scaleFactor, (float) ((qrWidth + logoWidth) / 2), (float) ((qrHeight + logoHeight) / 2));
                canvas.save();
                canvas.restore();
            } catch (Exception e) {
                LogUtil.e("TAG", e.getMessage());
                bitmap = null;
            }
            if (title == null || "".equals(title)) {
                if (!(qrcode == null || qrcode.equals(bitmap))) {
                    if (!qrcode.isRecycled()) {
                        qrcode.recycle();
                    }
                }
                return bitmap;
            } else {
                return getNewTitlBitMap(bitmap, title);
            }
        }
        return qrcode;
    }

    // 生成带有logo 的二维码,然后将二维码返回
    private static Bitmap addLogoToQRCode(Bitmap qrcode, Bitmap logo) {
        if (!(qrcode == null || logo == null)) {
            int qrWidth = qrcode.getWidth();
            int qrHeight = qrcode.getHeight();
            int w = logo.getWidth();
            int h = logo.getHeight();
            // The scale makes the logo one fifth of the code's width: a 400 px code and a 200 px
            // wide logo give 80 / 200 = 0.4, so the logo is drawn 80 px wide.
            float m = (((float) qrWidth) * 1.0f) / 5.0f;
            float scaleFactor = m / ((float) w);
            Bitmap bitmap = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888);
            try {
                Canvas canvas = new Canvas(bitmap);
                canvas.drawBitmap(qrcode, 0.0f, 0.0f, null);
                // Scaling about the code's centre keeps a logo that is centred in unscaled
                // coordinates (next line) centred after scaling, so only its size shrinks.
                canvas.scale(scaleFactor, scaleFactor, qrWidth / 2, qrHeight / 2);
                canvas.drawBitmap(logo, (qrWidth - w) / 2, (qrHeight - h) / 2, null);
                canvas.save();
                canvas.restore();
            } catch (Exception error) {
                error.printStackTrace();
                bitmap = null;
            }
            // The input is recycled only when a distinct, not yet recycled bitmap is being
            // returned.
            if (qrcode == null || qrcode.equals(bitmap)) {
                return bitmap;
            }
            if (qrcode.isRecycled()) {
                return bitmap;
            }
            qrcode.recycle();
            return bitmap;
        }
        return qrcode;
    }

    // 给一个二维码 , 在底部添加字符串 str
    public static Bitmap getNewBitMap(Bitmap qrcode, String str) {
        // qrcode must be non-null; it is read at once.
        int qrWidth = qrcode.getWidth();
        int qrHeight = qrcode.getHeight();
        LogUtil.e("bitmap1  ", qrWidth + " " + qrHeight);
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setTypeface(Typeface.SANS_SERIF);
        p.setTextSize(CommonUtil.sp2px(14));
        // Lines wrap at 100 px less than the code width, leaving room for the 35 px left inset.
        String[] ss = autoSplit(str, p, qrcode.getWidth() - 100);
        int line = ss.length;
        // At least six text rows are reserved even for short text, so the strip under the code has
        // a fixed minimum height.
        if (line < 6) {
            line = 6;
        }
        LogUtil.e("line  ", "line=" + line);
        float newQrHeight = (float) (qrHeight + 15);
        // Height is qrHeight + 15 + line × sp2px(14); the line × 0.0f terms add nothing. If
        // sp2px(14) were 42, a 400 px code with 6 rows would give 400 + 15 + 252 = 667.
        Bitmap newBitmap = Bitmap.createBitmap(qrWidth, (int) (newQrHeight + (((float) (line * CommonUtil.sp2px(14))) + (((float) line) * 0.0f))), Bitmap.Config.ARGB_8888);
        LogUtil.e("bitmap2  ", qrWidth + "  " + ((int) (newQrHeight + ((float) (CommonUtil.sp2px(14) * line)) + (((float) line) * 0.0f))));
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawBitmap(qrcode, 0.0f, 0.0f, new Paint());
        p.setColor(Color.WHITE);
        // White strip under the code, covering the whole text area.
        canvas.drawRect(0.0f, (float) qrcode.getHeight(), (float) qrcode.getWidth(), ((float) qrcode.getHeight()) + 15.0f + ((float) (line * CommonUtil.sp2px(14))) + (((float) line) * 0.0f), p);
        Rect mRect = new Rect();
        p.setColor(Color.BLACK);
        for (int j = 0; j < ss.length; j++) {
            if (ss[j] != null) {
                p.getTextBounds(ss[j], 0, ss[j].length(), mRect);
                // The baseline of row j is 15 px below the code plus j text heights, plus half of
                // that row's measured height.
                float heightOffset = ((float) qrcode.getHeight()) + 15.0f + ((float) (j * CommonUtil.sp2px(14))) + (((float) j) * 0.0f) + ((float) (mRect.height() / 2));
                canvas.drawText(ss[j], 35.0f, heightOffset, p);
            }
        }
        LogUtil.e("TAG", "text-=-=-=-=-=");
        canvas.save();
        canvas.restore();
        // Unlike getNewTitlBitMap, this helper leaves the input bitmap alive.
        return newBitmap;
    }

    // 在二维码的底部添加字符串 str
    public static Bitmap getNewTitlBitMap(Bitmap qrcode, String str) {
        int qrWidth = qrcode.getWidth();
        int qrHeight = qrcode.getHeight();
        LogUtil.e("bitmap1  ", qrWidth + " " + qrHeight);
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setTypeface(Typeface.DEFAULT_BOLD);
        p.setTextSize(CommonUtil.sp2px(16));
        // Title lines wrap at 50 px less than the code width.
        String[] ss = autoSplit(str, p, qrcode.getWidth() - 50);
        int line = ss.length;
        LogUtil.e("line  ", "line=" + line);
        float newQrHeight = (float) (qrHeight + 0);
        // Height grows by exactly one text row per line, with no padding: 400 + 2 × sp2px(16) for
        // a two-line title.
        newQrHeight += ((float) (line * CommonUtil.sp2px(16))) + (((float) line) * 0.0f);
        Bitmap newBitmap = Bitmap.createBitmap(qrWidth, (int) newQrHeight, Bitmap.Config.ARGB_8888);
        LogUtil.e("bitmap2  ", qrWidth + "  " + ((int) ((((float) (CommonUtil.sp2px(16) * line)) + (((float) line) * 0.0f)) + (((float) qrHeight) + 0.0f))));
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawBitmap(qrcode, 0.0f, 0.0f, new Paint());
        p.setColor(Color.WHITE);
        canvas.drawRect(0.0f, (float) qrcode.getHeight(), (float) qrcode.getWidth(), ((float) qrcode.getHeight()) + 0.0f + (((float) (line * CommonUtil.sp2px(16))) + (((float) line) * 0.0f)), p);
        Rect mRect = new Rect();
        p.setColor(Color.BLACK);
        for (int j = 0; j < ss.length; j++) {
            if (ss[j] != null) {
                p.getTextBounds(ss[j], 0, ss[j].length(), mRect);
                int dw = qrcode.getWidth();
                float f = ((float) qrcode.getHeight()) + 0.0f;
                float heightOffset = f + (((float) (j * CommonUtil.sp2px(16))) + (((float) j) * 0.0f) + ((float) (mRect.height() / 2)));
                // Each line is centred: half the bitmap width minus half that line's measured
                // width.
                canvas.drawText(ss[j], ((float) (dw / 2)) - ((float) (mRect.width() / 2)), heightOffset , p);
            }
        }
        LogUtil.e("TAG", "titlText-=-=-=-=-=");
        canvas.save();
        canvas.restore();
        // The input is recycled once it has been copied into the taller bitmap.
        if (!(qrcode == null || qrcode.equals(newBitmap))) {
            if (!qrcode.isRecycled()) {
                qrcode.recycle();
            }
        }
        return newBitmap;
    }

    /**
     * Returns content as one element when it fits in width. Otherwise it returns an array sized
     * from the total measured width, which may hold trailing nulls; the callers skip null entries.
     * An empty string measures 0 and comes back as a single empty line.
     */
    private static String[] autoSplit(String content, Paint p, float width) {
        int length = content.length();
        float textWidth = p.measureText(content);
        LogUtil.e("TAG", "p.measureText(content)=" + p.measureText(content));
        LogUtil.e("TAG", "textWidth=" + textWidth);
        LogUtil.e("TAG", "width=" + width);
        if (textWidth <= width) {
            return new String[]{content};
        }
        // Number of slots: a text 250 px wide split at 100 px gives ceil(2.5) = 3.
        int line = (int) Math.ceil(((double) textWidth) / ((double) width));
        String[] strArr = new String[line];
        int count = 0;
        int start = 0;
        int end = 1;
        while (start < length) {
            // Grows the piece one character at a time and cuts as soon as it reaches width. The
            // character that crossed the limit stays on this line, so a line can be slightly wider
            // than width.
            if (p.measureText(content, start, end) >= width) {
                strArr[count] = content.subSequence(start, end).toString();
                start = end;
                count++;
            }
            // At the end of the text, whatever remains after the last cut becomes the final line.
            if (end == length) {
                if (start < end) {
                    strArr[count] = content.subSequence(start, end).toString();
                }
                break;
            }
            end++;
        }
        return strArr;
    }
}
