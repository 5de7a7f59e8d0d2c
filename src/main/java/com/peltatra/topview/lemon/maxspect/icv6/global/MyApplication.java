/*
 * Application subclass that sets up process-wide state at startup and exposes it through statics
 * and getters. attachBaseContext runs first, initialising Store and wrapping the base context in
 * the saved language. onCreate then records the Wi-Fi name, application context, screen size and
 * main thread, initialises the database and Gson helpers, passes MyThreadHandler to the executor,
 * and hands contexts to the SmartConfig and web helpers. Many public static fields act as shared
 * mutable globals, so their values depend on whichever code wrote them last.
 */
package com.peltatra.topview.lemon.maxspect.icv6.global;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.util.DisplayMetrics;

import com.peltatra.topview.lemon.maxspect.icv6.SmartConfig.activity.SmartConfigWifiAdminSimple;
import com.peltatra.topview.lemon.maxspect.icv6.db.DBManager;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ColorBean;
import com.peltatra.topview.lemon.maxspect.icv6.ui.webActivity.webUtils.WebHelper;
import com.peltatra.topview.lemon.maxspect.icv6.util.AppLanguageUtils;
import com.peltatra.topview.lemon.maxspect.icv6.util.ExecutorServiceUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.GsonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;
import com.peltatra.topview.lemon.maxspect.icv6.util.Store;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用程序
 */
public class MyApplication extends Application {

    /**
     * Each tag joins a char to a one-character String, and char + String concatenates rather than
     * adding, so T1 holds "T1" and R5 holds "R5".
     */
    public static String T1='T'+"1";
    public static String F2='F'+"2";
    public static String G3='G'+"3";
    public static String G2='G'+"2";
    public static String R5='R'+"5";
    public static String A1='A'+"1";
    public static String R6='R'+"6";
    public static String E5='E'+"5";
    public static String SW_Versions="1.8";
    //获取维度和长度
    public static int LOCARION=0;

    public static String activiytname="";

    /**
     * A single shared list; nothing here guards it against concurrent access.
     */
    public static List<Byte> dataMode=new ArrayList<>();
    /** ICV6 ip地址 */
    public static String ipAddress="192.168.5.1";


    /**
     * Null until onCreate assigns it.
     */
    private static Context mApplicationContext;

    public static  String macAddress;
    private static MyApplication myApplication;

    private Handler mHandler;

    public ArrayList<ColorBean> listColor;
    private DBManager mDBManager;

    private GsonUtil mGsonUtil;

    /**
     * StringBuilder is not synchronized, so this shared builder should only be touched from one
     * thread at a time.
     */
    public static StringBuilder mSblr=new StringBuilder();




    public static String mac;

    private MyThreadHandler myThreadHandler;
    public static String wifiName;
    // 下面两个值android程序中的主线程和主线程对应的线程ID(tid)
    public static Thread mainThread;
    public static int mainThreadId;
    /**
     * 界面需要用到的参数：
     */
    public static int LAST_ORDER = -1;
    public static int CURRENT_ORDER = -1;


    public static String ALL_FEED_URL = "file:///android_asset/web/html/allFeed.html";

    //屏幕高和宽
    public static int H;
    public static int W;
    public static int myIcv6Pos=0;
    public static String myIcv6NewName="";
    public static boolean isLogin=true;
    public static boolean isUpdating=false;
    public static boolean isAccept=false;



    private SmartConfigWifiAdminSimple mWifiAdmin;

    public static int groupNum=0;

    @Override
    protected void attachBaseContext(Context base) {
        // Store must be initialised here, before the getData call on the next line, because this
        // runs before onCreate and the saved language is needed to build the context.
        Store.init(base);
        super.attachBaseContext(AppLanguageUtils.attachBaseContext(base,Store.getData("language")));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the stored language after each configuration change, so the app keeps the
        // user's choice instead of the new system setting.
        onLanguageChange();
    }

    private void onLanguageChange() {
        AppLanguageUtils.changeAppLanguage(this,AppLanguageUtils.getSupportLanguage(getAppLanguage()));
    }

    private String getAppLanguage() {
        //从文件中获取已经存储的语言类型
        return Store.getData("language");
    }
    @Override
  public void onCreate() {
    super.onCreate();
    WifiManager wifiManager = (WifiManager)this.getSystemService(Context.WIFI_SERVICE);//获取当前连接wifi名称
    // wifiName is only set when connection info exists and Wi-Fi is on, so it stays null
    // otherwise; Android usually returns the SSID wrapped in double quotes.
    if(wifiManager.getConnectionInfo()!=null&&wifiManager.isWifiEnabled()){
    wifiName=wifiManager.getConnectionInfo().getSSID();

    }
    // Must be set before the WebHelper call at the end of onCreate, which reads it.
    mApplicationContext = getApplicationContext();
    myApplication = this;
    getScreen(this);
    mainThread = Thread.currentThread();
    mainThreadId = android.os.Process.myTid();
    mDBManager=DBManager.getInstance();
    // The database is initialised before any other code in onCreate runs, so later users of
    // DBManager find it ready.
    mDBManager.initDB(this);
    mGsonUtil=GsonUtil.getInstance();
    mGsonUtil.initGson(this);

    //创建handler线程
    myThreadHandler= MyThreadHandler.getInstance();
    // The same instance is kept in myThreadHandler, so getMyThreadHandler returns the handler that
    // was passed to the executor.
    ExecutorServiceUtil.getInstance().mExecute(myThreadHandler);

    //SmartConfig
    mWifiAdmin=SmartConfigWifiAdminSimple.getInstance();
    mWifiAdmin.setmContext(this);

    //web
    WebHelper.getInstance().instanceView(mApplicationContext);
  }
    public void getScreen(Context context) {

        // heightPixels and widthPixels reflect the orientation at the moment of this call.
        final DisplayMetrics dm = context.getResources().getDisplayMetrics();


        H=dm.heightPixels;
        W=dm.widthPixels;
    }

    public Thread getMainThread() {
        return mainThread;
    }

    public int getMainThreadId() {
        return mainThreadId;
    }

    public static MyApplication getMyApplication() {
        return myApplication;
    }

    public static Context getmApplicationContext() {
        return mApplicationContext;
    }

    public MyThreadHandler getMyThreadHandler() {
        return myThreadHandler;
    }

    public void setMyThreadHandler(MyThreadHandler myThreadHandler) {
        this.myThreadHandler = myThreadHandler;
    }

    /**
     * Null until setmHandler is called; onCreate does not assign it.
     */
    public Handler getmHandler() {
        return mHandler;
    }

    public void setmHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

    public DBManager getmDBManager() {
        return mDBManager;
    }

    public void setmDBManager(DBManager mDBManager) {
        this.mDBManager = mDBManager;
    }

    public GsonUtil getmGsonUtil() {
        return mGsonUtil;
    }

    public void setmGsonUtil(GsonUtil mGsonUtil) {
        this.mGsonUtil = mGsonUtil;
    }

    public SmartConfigWifiAdminSimple getmWifiAdmin() {
        return mWifiAdmin;
    }

    public void setmWifiAdmin(SmartConfigWifiAdminSimple mWifiAdmin) {
        this.mWifiAdmin = mWifiAdmin;
    }

    /**
     * listColor is never initialised in this class, so this returns null until setListColor is
     * called.
     */
    public synchronized  ArrayList<ColorBean> getListColor() {
        return listColor;
    }

    public void setListColor(ArrayList<ColorBean> listColor) {
        this.listColor = listColor;
    }
}
