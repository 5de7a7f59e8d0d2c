// Stand-in for zbar's cn.bertsir.zbar.QrConfig (the zbar library is served by no registry): the
// scan screen settings built by QrConfig.Builder, with the setters SelectScanningModeDialog calls.
// The camera scan itself is a device and is only stood in for (see QrManager), so nothing draws
// a scan screen from these values; the config is kept as handed to QrManager.init.
package cn.bertsir.zbar;

/**
 * Builder.create hands back the one QrConfig the builder has been filling, not a copy, so setters
 * called on the same builder afterwards still change it; any field never set keeps Java's default
 * of null, false or 0.
 */
public class QrConfig {

    private String mDesText;
    private boolean mShowDes;
    private boolean mShowLight;
    private boolean mShowTitle;
    private boolean mShowAlbum;
    private int mCornerColor;
    private int mLineColor;
    private int mLineSpeed;
    private int mScanType;
    private int mScanViewType;
    private int mCustombarcodeformat;
    private boolean mPlaySound;
    private int mDingPath;
    private boolean mIsOnlyCenter;
    private String mTitleText;
    private int mTitleBackgroudColor;
    private int mTitleTextColor;

    public static class Builder {

        private final QrConfig mConfig = new QrConfig();

        public Builder setDesText(String text) {
            mConfig.mDesText = text;
            return this;
        }

        public Builder setShowDes(boolean show) {
            mConfig.mShowDes = show;
            return this;
        }

        public Builder setShowLight(boolean show) {
            mConfig.mShowLight = show;
            return this;
        }

        public Builder setShowTitle(boolean show) {
            mConfig.mShowTitle = show;
            return this;
        }

        public Builder setShowAlbum(boolean show) {
            mConfig.mShowAlbum = show;
            return this;
        }

        public Builder setCornerColor(int color) {
            mConfig.mCornerColor = color;
            return this;
        }

        public Builder setLineColor(int color) {
            mConfig.mLineColor = color;
            return this;
        }

        public Builder setLineSpeed(int speed) {
            mConfig.mLineSpeed = speed;
            return this;
        }

        public Builder setScanType(int type) {
            mConfig.mScanType = type;
            return this;
        }

        public Builder setScanViewType(int type) {
            mConfig.mScanViewType = type;
            return this;
        }

        public Builder setCustombarcodeformat(int format) {
            mConfig.mCustombarcodeformat = format;
            return this;
        }

        public Builder setPlaySound(boolean play) {
            mConfig.mPlaySound = play;
            return this;
        }

        public Builder setDingPath(int rawRes) {
            mConfig.mDingPath = rawRes;
            return this;
        }

        public Builder setIsOnlyCenter(boolean onlyCenter) {
            mConfig.mIsOnlyCenter = onlyCenter;
            return this;
        }

        public Builder setTitleText(String text) {
            mConfig.mTitleText = text;
            return this;
        }

        public Builder setTitleBackgroudColor(int color) {
            mConfig.mTitleBackgroudColor = color;
            return this;
        }

        public Builder setTitleTextColor(int color) {
            mConfig.mTitleTextColor = color;
            return this;
        }

        public QrConfig create() {
            return mConfig;
        }
    }
}
