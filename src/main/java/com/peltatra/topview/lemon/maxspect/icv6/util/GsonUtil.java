/*
 * Stores app data in one private SharedPreferences file, either as Gson-encoded JSON or as plain
 * values, and builds the built-in lighting presets that callers can then store through the same
 * methods. One shared instance holds the Gson object, the preferences handle and one editor.
 * initGson must run first, because every read and write goes through those three fields and they
 * stay null until it does. Each save puts one key and commits at once. The preset builders turn a
 * preset index into either one ManualDataBean or a list of TimeDotBean schedule points, most of
 * them stamped with MyApplication.groupNum and the given device identifier.
 */
package com.peltatra.topview.lemon.maxspect.icv6.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ManualDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.TimeDotBean;
import com.peltatra.topview.lemon.maxspect.icv6.ui.webActivity.entity.FeedJsInterface;
import com.peltatra.topview.lemon.maxspect.icv6.ui.webActivity.entity.JsObjEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Nothing here is static except the singleton reference and the tag. Callers therefore have to
 * reach the preferences handle, editor and encoder through getInstance, so that all of them share
 * the same objects.
 */
public class GsonUtil {

    private static final String TAG = "GsonUtil";

    /**
     * getInstance creates this once and never replaces it. After that, every caller of getInstance
     * works on the fields that initGson filled in on this one object.
     */
    private static GsonUtil mGsonUtil;

    /**
     * Eight string resource ids, one per preset index 0 to 7, used as the preset name in
     * addR6AutoPresetData and addR5AutoPresetData. An index is read only inside a matching switch
     * case, so only 0 to 7 are ever looked up and an out-of-range preset number cannot reach this
     * array.
     */
    private int[] FixationPreinstallName=new int[]{R.string.It_is_mainly_farmed_hard_coral,R.string.Hard_coral_and_cartilaginous_coral_mix,
            R.string.Cartilaginous_coral_and_molluscs,R.string.From_noon_to_early_morning,
            R.string.It_is_mainly_cultured_with_10000K,R.string.Hard_coral_and_cartilaginous_10000K,
            R.string.It_is_mainly_farmed_fresh_water_plants,R.string.The_lamp_contains_moonlight_light};


    /**
     * Synchronized so that two threads calling at the same moment cannot both see null and build
     * separate instances. The returned object still has null fields until initGson has been called
     * on it.
     */
    public static synchronized GsonUtil getInstance() {
        if (mGsonUtil == null) {
            mGsonUtil = new GsonUtil();
        }
        return mGsonUtil;
    }

    /**
     * gson, sp and ed stay null until initGson runs, so any getter or saver called earlier fails
     * on its first use of them. The editor ed is created once and shared by all savers. That is
     * why each save commits right after its put: an uncommitted put would stay staged in the
     * shared editor and be written by whichever save commits next.
     */
    private Gson gson;
    private SharedPreferences sp;
    private SharedPreferences.Editor ed;

    /**
     * 初始化gson
     */
    public void initGson(Context context) {
        // Creates a Gson with default settings, so fields are written under their Java names and
        // null fields are left out of the JSON.
        gson = new Gson();
        // Opens the preferences file named "MyData" in private mode, which restricts it to this
        // app. Every key used by the savers and getters below lives in this one file, so a key
        // must not be reused for data of another kind or format.
        sp = context.getSharedPreferences("MyData",
                Context.MODE_PRIVATE);
        ed = sp.edit();
    }

    /**
     * 获得Json格式数据
     */
    public String getJsonStr(HashMap<String, Object> map) {
        // Encodes the map as one JSON object, each value serialized from its runtime type; an
        // empty map gives an empty JSON object.
        return gson.toJson(map);
    }

    /**
     * Encodes the list as a JSON array in list order. The wildcard lets a list of any JsObjEntity
     * subtype be passed without copying it into a differently typed list first.
     */
    public String getJsonStr(ArrayList<? extends JsObjEntity> arrayList) {
        return gson.toJson(arrayList);
    }

    /**
     * Decodes a JSON array string into FeedJsInterface objects. A null string yields null rather
     * than an empty list. Text that is not valid JSON for this type makes Gson throw, and nothing
     * here catches it.
     */
    public ArrayList<FeedJsInterface> getJSList(String str) {
        ArrayList<FeedJsInterface> interfaceList = null;
        if (str != null) {
            // The anonymous TypeToken subclass keeps the element type FeedJsInterface at run time,
            // which ArrayList.class alone could not. Because of it, Gson builds FeedJsInterface
            // objects instead of generic maps.
            Type type = new TypeToken<ArrayList<FeedJsInterface>>() {
            }.getType();
            interfaceList = gson.fromJson(str, type);
        }
        return interfaceList;
    }


    /**
     * Writes the list under key as JSON and commits. Like the other JSON savers and readers, it is
     * synchronized on the shared instance, so only one of them runs at a time. The stored text is
     * a snapshot: changes made to the list afterwards are not kept until it is saved again.
     */
    public synchronized void saveJson(String key, ArrayList<? extends JsObjEntity> data) {
        String jsonStr = gson.toJson(data);
        ed.putString(key, jsonStr);
        ed.commit();
    }

    /**
     * Reads back a list stored by saveJson under the same key and decodes every element as
     * FeedJsInterface, whatever JsObjEntity subtype was saved. A FeedJsInterface field with no
     * matching JSON name keeps its default value after decoding.
     */
    public synchronized ArrayList<FeedJsInterface> getJsonFeedJsInterfaceList(String key) {
        ArrayList<FeedJsInterface> objList = null;
        // A missing key gives null here, so the method returns null rather than an empty list, and
        // callers must check for null before iterating.
        String jsonStr = sp.getString(key, null);
        if (jsonStr != null) {
            Type type = new TypeToken<ArrayList<FeedJsInterface>>() {
            }.getType();
            objList = gson.fromJson(jsonStr, type);
        }
        return objList;
    }


    /**
     * A key that was never saved reads as false. getBooleanTrue is the twin for flags whose unset
     * state should count as true.
     */
    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    /**
     * For example, before saveBoolean(key, false) has ever run, this returns true, while
     * getBoolean on the same key returns false.
     */
    public boolean getBooleanTrue(String key) {
        return sp.getBoolean(key, true);
    }

    /**
     * Commits at once. A key that already holds a value of another type will make a later
     * getBoolean throw ClassCastException.
     */
    public void saveBoolean(String key, boolean object) {
        ed.putBoolean(key, object);
        ed.commit();
    }

    /**
     * Stores the string as it is, without JSON encoding. commit writes to storage on the calling
     * thread before it returns.
     */
    public void saveString(String key, String object) {
        ed.putString(key, object);
        ed.commit();
    }

    /**
     * An absent key gives a fixed non-null default string rather than null, so a caller cannot
     * tell "never saved" from a saved value equal to that default.
     */
    public String getString(String key) {
        return sp.getString(key, "192.168.5.1");
    }

    public void saveInt(String key, int object) {
        ed.putInt(key, object);
        ed.commit();
    }

    /**
     * A missing key reads as 0, which looks the same as a stored 0.
     */
    public int getInt(String key) {
        return sp.getInt(key, 0);
    }

    /**
     * Counterpart of saveJsonGsonManualList. It reads the JSON text under key and rebuilds the
     * ManualDataBean objects, or returns null when the key was never saved.
     */
    public synchronized List<ManualDataBean> parseJsonWithGsonManualList(String key) {
        List<ManualDataBean> objList = null;
        String jsonStr = sp.getString(key, null);
        if (jsonStr != null) {
            // The TypeToken captures List<ManualDataBean>; Gson fills a List type with an
            // ArrayList.
            Type type = new TypeToken<List<ManualDataBean>>() {
            }.getType();
            objList = gson.fromJson(jsonStr, type);
        }
        return objList;
    }

    /**
     * Encodes the list with the shared Gson and commits. A null list is stored as the JSON text
     * null, which parseJsonWithGsonManualList decodes back to null.
     */
    public synchronized void saveJsonGsonManualList(String key, List<ManualDataBean> data) {
        String jsonStr = gson.toJson(data);
        ed.putString(key, jsonStr);
        ed.commit();
    }

    /**
     * Reads a schedule map saved by saveJsonGsonAutoList. JSON object keys are always text, and
     * the Integer key type in the TypeToken is what makes Gson parse a key such as "3" back to the
     * number 3. The result is a TreeMap, so entries come back in ascending key order whatever
     * order was saved. For example, keys saved as 5, 1, 3 iterate as 1, 3, 5.
     */
    public synchronized TreeMap<Integer, ArrayList<TimeDotBean>> parseJsonWithGsonAutoList(String key) {
        TreeMap<Integer, ArrayList<TimeDotBean>> objList = null;
        String jsonStr = sp.getString(key, null);
        if (jsonStr != null) {
            Type type = new TypeToken<TreeMap<Integer, ArrayList<TimeDotBean>>>() {
            }.getType();
            objList = gson.fromJson(jsonStr, type);
        }
        return objList;
    }

    /**
     * Accepts any Map. Each Integer key is written as a JSON object name such as "3", and each
     * value as an array of TimeDotBean objects. Reading it back with parseJsonWithGsonAutoList
     * always gives a TreeMap, whatever map type was passed here.
     */
    public synchronized void saveJsonGsonAutoList(String key, Map<Integer, ArrayList<TimeDotBean>> data) {
        String jsonStr = gson.toJson(data);
        ed.putString(key, jsonStr);
        ed.commit();
    }

    /**
     * Builds one of eight manual presets for index 0 to 7 and returns null for any other index.
     * Every case passes true first, mLightName last and a label of (i + 3) * 2000 followed by "k".
     * Only the five leading numbers change from case to case; the numbers after them are zero in
     * every case.
     */
    public ManualDataBean addE5ManualPresetData(int i, String mLightName) {
        ManualDataBean manualDataBean = null;
        switch (i) {
            case 0:
                // The label is computed as int arithmetic before concatenation. For i = 0 it is 3
                // * 2000 = 6000, giving "6000k"; for i = 7 it is 10 * 2000 = 20000, giving
                // "20000k". This case differs from case 4 only in its fourth to sixth arguments,
                // which are 0 here and 100 there.
                manualDataBean = new ManualDataBean(true, 100, 100, 0, 0, 0, 0, 0, 0, 0.0F, 0.0F,
                        0, 0, (i + 3) * 2000 + "k", mLightName);
                // Stamps the bean with the app-wide group number as it is at call time, so presets
                // built before and after MyApplication.groupNum changes carry different groups.
                manualDataBean.setGroupNum(MyApplication.groupNum);
                break;
            case 1:
                manualDataBean = new ManualDataBean(true, 100, 100, 20, 20, 20, 0, 0, 0, 0.0F, 0.0F,
                        0, 0, (i + 3) * 2000 + "k", mLightName);
                manualDataBean.setGroupNum(MyApplication.groupNum);
                break;
            case 2:
                manualDataBean = new ManualDataBean(true, 100, 100, 50, 50, 50, 0, 0, 0, 0.0F, 0.0F,
                        0, 0, (i + 3) * 2000 + "k", mLightName);
                manualDataBean.setGroupNum(MyApplication.groupNum);
                break;
            case 3:
                manualDataBean = new ManualDataBean(true, 100, 100, 80, 80, 80, 0, 0, 0, 0.0F, 0.0F,
                        0, 0, (i + 3) * 2000 + "k", mLightName);
                manualDataBean.setGroupNum(MyApplication.groupNum);
                break;
            case 4:
                manualDataBean = new ManualDataBean(true, 100, 100, 100, 100, 100, 0, 0, 0, 0.0F, 0.0F,
                        0, 0, (i + 3) * 2000 + "k", mLightName);
                manualDataBean.setGroupNum(MyApplication.groupNum);
                break;
            case 5:
                // From case 5 on, the second and third arguments fall (80, then 50, then 10 for
                // cases 5 to 7) while the fourth to sixth stay at 100. This reverses cases 0 to 4,
                // where the fourth to sixth rise through 0, 20, 50, 80, 100 and the second and
                // third stay at 100.
                manualDataBean = new ManualDataBean(true, 80, 80, 100, 100, 100, 0, 0, 0, 0.0F, 0.0F,
                        0, 0, (i + 3) * 2000 + "k", mLightName);
                manualDataBean.setGroupNum(MyApplication.groupNum);
                break;
            case 6:
                manualDataBean = new ManualDataBean(true, 50, 50, 100, 100, 100, 0, 0, 0, 0.0F, 0.0F,
                        0, 0, (i + 3) * 2000 + "k", mLightName);
                manualDataBean.setGroupNum(MyApplication.groupNum);
                break;
            case 7:
                manualDataBean = new ManualDataBean(true, 10, 10, 100, 100, 100, 0, 0, 0, 0.0F, 0.0F,
                        0, 0, (i + 3) * 2000 + "k", mLightName);
                manualDataBean.setGroupNum(MyApplication.groupNum);
                break;
            // An index outside 0 to 7 leaves manualDataBean null, so the caller gets null instead
            // of an exception.
            default:
                break;
        }
        return manualDataBean;
    }

    /**
     * Copies each argument into a new TimeDotBean through its setters. The boolean named
     * groupNumber is stored through setFixed, and lightName becomes the device id. The group
     * number itself is read from MyApplication.groupNum, not from any argument. The dot number,
     * five line values, hour, minute, three colour values, x and y positions and color are stored
     * as given, with no range checks.
     */
    public TimeDotBean gettimebean(boolean groupNumber, String preinstallName, int wichdot, int lineOneData, int lineTwoData, int lineThreeData, int lineFourData, int lineFiveData, int timeDotHour, int timeDotMinutes, int redColor, int greenColor, int blueColor, float xPosition, float yPosition, int color, String lightName) {
        TimeDotBean timeDotBean = new TimeDotBean();
        timeDotBean.setGroupNumber(MyApplication.groupNum);
        timeDotBean.setFixed(groupNumber);
        timeDotBean.setDeviceId(lightName);
        timeDotBean.setPreinstallName(preinstallName);
        timeDotBean.setLine1Data(lineOneData);
        timeDotBean.setLine2Data(lineTwoData);
        timeDotBean.setLine3Data(lineThreeData);
        timeDotBean.setLine4Data(lineFourData);
        timeDotBean.setLine5Data(lineFiveData);
        timeDotBean.setTimeDotHour(timeDotHour);
        timeDotBean.setTimeDotMinutes(timeDotMinutes);
        timeDotBean.setWhichDot(wichdot);
        timeDotBean.setRedColor(redColor);
        timeDotBean.setGreenColor(greenColor);
        timeDotBean.setBlueColor(blueColor);
        timeDotBean.setxPosition(xPosition);
        timeDotBean.setyPosition(yPosition);
        timeDotBean.setColor(color);
        return timeDotBean;
    }

    /**
     * Builds the automatic schedule for preset index 0 to 7 as a list of time dots and returns
     * null for any other index. Every dot in a preset shares the fixed flag true and the name made
     * of the profile string followed by i + 1. In each preset the dots are numbered 1, 2, 3 and so
     * on in the order their times rise through the day, so list position k holds dot k + 1.
     */
    public ArrayList<TimeDotBean> addAutoPresetData(int i, String mLightName) {
        ArrayList<TimeDotBean> arrayList = null;
        switch (i) {
            case 0:
                arrayList = new ArrayList<>();
                // Hour and minute are the seventh and eighth numeric arguments. Here dot 1 is at
                // 8:00 with all five lines at 0. Dots 3 and 4, at 10:00 and 18:00, both hold 80,
                // 70, 80, 70, 70. Dot 8 at 23:00 returns every line to 0. The parentheses around i
                // + 1 make it numeric addition, so preset 0 gets the suffix 1 instead of the text
                // 01 from two concatenations.
                arrayList.add(gettimebean(true, CommonUtil.getString(R.string.profile) + (i + 1), 1, 0, 0, 0, 0, 0, 8, 0, 0, 0, 0, 0, 0, 0, mLightName));
                arrayList.add(gettimebean(true, CommonUtil.getString(R.string.profile) + (i + 1), 2, 0, 20, 40, 0, 0, 9, 0, 0, 0, 0, 0, 0, 0, mLightName));
                arrayList.add(gettimebean(true, CommonUtil.getString(R.string.profile) + (i + 1), 3, 80, 70, 80, 70, 70, 10, 0, 0, 0, 0, 0, 0, 0, mLightName));
                arrayList.add(gettimebean(true, CommonUtil.getString(R.string.profile) + (i + 1), 4, 80, 70, 80, 70, 70, 18, 0, 0, 0, 0, 0, 0, 0, mLightName));
                arrayList.add(gettimebean(true, CommonUtil.getString(R.string.profile) + (i + 1), 5, 0, 40, 80, 80, 40, 19, 0, 0, 0, 0, 0, 0, 0, mLightName));
                arrayList.add(gettimebean(true, CommonUtil.getString(R.string.profile) + (i + 1), 6, 0, 0, 40, 40, 40, 20, 0, 0, 0, 0, 0, 0, 0, mLightName));
                arrayList.add(gettimebean(true, CommonUtil.getString(R.string.profile) + (i + 1), 7, 0, 0, 0, 20, 20, 22, 0, 0, 0, 0, 0, 0, 0, mLightName));
                arrayList.add(gettimebean(true, CommonUtil.getString(R.string.profile) + (i + 1), 8, 0, 0, 0, 0, 0, 23, 0, 0, 0, 0, 0, 0, 0, mLightName));
                break;
            case 1:
                arrayList = new ArrayList<>();
                // Preset 1 has nine dots instead of eight, running from 7:00 to 22:00, with 90,
                // 90, 100, 90, 90 between 10:00 and 18:00. List sizes therefore differ by preset,
                // and callers should rely on the list's size rather than assume eight.
                arrayList.add(gettimebean(true, CommonUtil.getString(R.string.profile) + (i + 1), 1, 0, 0, 0, 0, 0, 7, 0, 0, 0, 0, 0, 0, 0, mLightName));
                arrayList.add(gettimebean(true, CommonUtil.getString(R.string.profile) + (i + 1), 2, 20, 20, 0, 0, 0, 8, 0, 0, 0, 0, 0, 0, 0, mLightName));
                arrayList.add(gettimebean(true, CommonUtil.getString(R.string.profile) + (i + 1), 3, 20, 20, 40, 40, 20, 9, 0, 0, 0, 0, 0, 0, 0, mLightName));
                arrayList.add(gettimebean(true, CommonUtil.getString(R.string.profile) + (i + 1), 4, 90, 90, 100, 90, 90, 10, 0, 0, 0, 0, 0, 0, 0, mLightName));
                arrayList.add(gettimebean(true, CommonUtil.getString(R.string.profile) + (i + 1), 5, 90, 90, 100, 90, 90, 18, 0, 0, 0, 0, 0, 0, 0, mLightName));
                arrayList.add(gettimebean(true, CommonUtil.getString(R.string.profile) + (i + 1), 6, 80, 50, 80, 80, 80, 19, 0, 0, 0, 0, 0, 0, 0, mLightName));
                arrayList.add(gettimebean(true, CommonUtil.getString(R.string.profile) + (i + 1), 7, 50, 20, 60, 60, 40, 20, 0, 0, 0, 0, 0, 0, 0, mLightName));
                arrayList.add(gettimebean(true, CommonUtil.getString(R.string.profile) + (i + 1), 8, 20, 0, 40, 40, 40, 21, 0, 0, 0, 0, 0, 0, 0, mLightName));
                arrayList.add(gettimebean(true, CommonUtil.getString(R.string.profile) + (i + 1), 9, 0, 0, 0, 0, 0, 22, 0, 0, 0, 0, 0, 0, 0, mLightName));
                break;
            case 2:
                arrayList = new ArrayList<>();
                arrayList.add(gettimebean(true, CommonUtil.getString(R.string.profile) + (i + 1), 1, 0, 0, 20, 0, 20, 0, 0, 0, 0, 0, 0, 0, 0, mLightName));
                arrayList.add(gettimebean(true, CommonUtil.getString(R.string.profile) + (i + 1), 2, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, mLightName));
                arrayList.add(gettimebean(true, CommonUtil.getString(R.string.profile) + (i + 1), 3, 0, 0, 0, 0, 0, 11, 0, 0, 0, 0, 0, 0, 0, mLightName));
                arrayList.add(gettimebean(true, CommonUtil.getString(R.string.profile) + (i + 1), 4, 40, 40, 40, 80, 40, 12, 0, 0, 0, 0, 0, 0, 0, mLightName));
                arrayList.add(gettimebean(true, CommonUtil.getString(R.string.profile) + (i + 1), 5, 80, 80, 90, 90, 70, 13, 0, 0, 0, 0, 0, 0, 0, mLightName));
                arrayList.add(gettimebean(true, CommonUtil.getString(R.string.profile) + (i + 1), 6, 80, 80, 90, 90, 70, 21, 0, 0, 0, 0, 0, 0, 0, mLightName));
                arrayList.add(gettimebean(true, CommonUtil.getString(R.string.profile) + (i + 1), 7, 40, 20, 40, 40, 40, 22, 0, 0, 0, 0, 0, 0, 0, mLightName));
                arrayList.add(gettimebean(true, CommonUtil.getString(R.string.profile) + (i + 1), 8, 0, 0, 40, 40, 40, 23, 0, 0, 0, 0, 0, 0, 0, mLightName));
                break;
            case 3:
                arrayList = new ArrayList<>();
                arrayList.add(gettimebean(true, CommonUtil.getString(R.string.profile) + (i + 1), 1, 0, 0, 0, 0, 0, 6, 0, 0, 0, 0, 0, 0, 0, mLightName));
                // Preset 3 is the only case here with a non-zero minute argument: dot 2 sits at
                // 6:30 and dot 4 at 7:30, so two dots can fall within the same hour. It is also
                // the longest preset, with ten dots.
                arrayList.add(gettimebean(true, CommonUtil.getString(R.string.profile) + (i + 1), 2, 0, 20, 0, 0, 0, 6, 30, 0, 0, 0, 0, 0, 0, mLightName));
                arrayList.add(gettimebean(true, CommonUtil.getString(R.string.profile) + (i + 1), 3, 0, 40, 40, 40, 0, 7, 0, 0, 0, 0, 0, 0, 0, mLightName));
                arrayList.add(gettimebean(true, CommonUtil.getString(R.string.profile) + (i + 1), 4, 40, 80, 80, 80, 40, 7, 30, 0, 0, 0, 0, 0, 0, mLightName));
                arrayList.add(gettimebean(true, CommonUtil.getString(R.string.profile) + (i + 1), 5, 80, 80, 90, 80, 80, 8, 0, 0, 0, 0, 0, 0, 0, mLightName));
                arrayList.add(gettimebean(true, CommonUtil.getString(R.string.profile) + (i + 1), 6, 80, 80, 90, 80, 80, 18, 0, 0, 0, 0, 0, 0, 0, mLightName));
                arrayList.add(gettimebean(true, CommonUtil.getString(R.string.profile) + (i + 1), 7, 80, 40, 80, 80, 60, 19, 0, 0, 0, 0, 0, 0, 0, mLightName));
                arrayList.add(gettimebean(true, CommonUtil.getString(R.string.profile) + (i + 1), 8, 40, 20, 60, 60, 40, 20, 0, 0, 0, 0, 0, 0, 0, mLightName));
                arrayList.add(gettimebean(true, CommonUtil.getString(R.string.profile) + (i + 1), 9, 0, 0, 40, 40, 20, 21, 0, 0, 0, 0, 0, 0, 0, mLightName));
                arrayList.add(gettimebean(true, CommonUtil.getString(R.string.profile) + (i + 1), 10, 0, 0, 0, 0, 0, 22, 0, 0, 0, 0, 0, 0, 0, mLightName));
                break;
            case 4:
                arrayList = new ArrayList<>();
                // Presets 4 and 7 are the only cases here that pass non-zero colour arguments. In
                // preset 4, dot 1 stores red 0, green 19 and blue 127, and dot 8 stores the same
                // colours with an x position of 20. Every other dot passes zeros for colour,
                // position and color.
                arrayList.add(gettimebean(true, CommonUtil.getString(R.string.profile) + (i + 1), 1, 0, 0, 0, 0, 0, 8, 0, 0, 19, 127, 0, 0, 0, mLightName));
                arrayList.add(gettimebean(true, CommonUtil.getString(R.string.profile) + (i + 1), 2, 0, 20, 40, 0, 0, 9, 0, 0, 0, 0, 0, 0, 0, mLightName));
                arrayList.add(gettimebean(true, CommonUtil.getString(R.string.profile) + (i + 1), 3, 80, 80, 80, 80, 80, 10, 0, 0, 0, 0, 0, 0, 0, mLightName));
                arrayList.add(gettimebean(true, CommonUtil.getString(R.string.profile) + (i + 1), 4, 80, 80, 80, 80, 80, 18, 0, 0, 0, 0, 0, 0, 0, mLightName));
                arrayList.add(gettimebean(true, CommonUtil.getString(R.string.profile) + (i + 1), 5, 0, 40, 80, 80, 40, 19, 0, 0, 0, 0, 0, 0, 0, mLightName));
                arrayList.add(gettimebean(true, CommonUtil.getString(R.string.profile) + (i + 1), 6, 0, 0, 40, 40, 40, 20, 0, 0, 0, 0, 0, 0, 0, mLightName));
                arrayList.add(gettimebean(true, CommonUtil.getString(R.string.profile) + (i + 1), 7, 0, 0, 0, 20, 20, 22, 0, 0, 0, 0, 0, 0, 0, mLightName));
                arrayList.add(gettimebean(true, CommonUtil.getString(R.string.profile) + (i + 1), 8, 0, 0, 0, 0, 0, 23, 0, 0, 19, 127, 20, 0, 0, mLightName));
                break;
            case 5:
                arrayList = new ArrayList<>();
                arrayList.add(gettimebean(true, CommonUtil.getString(R.string.profile) + (i + 1), 1, 0, 0, 0, 0, 0, 7, 0, 0, 0, 0, 0, 0, 0, mLightName));
                arrayList.add(gettimebean(true, CommonUtil.getString(R.string.profile) + (i + 1), 2, 20, 20, 0, 0, 0, 8, 0, 0, 0, 0, 0, 0, 0, mLightName));
                arrayList.add(gettimebean(true, CommonUtil.getString(R.string.profile) + (i + 1), 3, 20, 20, 40, 40, 20, 9, 0, 0, 0, 0, 0, 0, 0, mLightName));
                arrayList.add(gettimebean(true, CommonUtil.getString(R.string.profile) + (i + 1), 4, 100, 100, 100, 100, 100, 10, 0, 0, 0, 0, 0, 0, 0, mLightName));
                arrayList.add(gettimebean(true, CommonUtil.getString(R.string.profile) + (i + 1), 5, 100, 100, 100, 100, 100, 18, 0, 0, 0, 0, 0, 0, 0, mLightName));
                arrayList.add(gettimebean(true, CommonUtil.getString(R.string.profile) + (i + 1), 6, 50, 50, 60, 60, 60, 19, 0, 0, 0, 0, 0, 0, 0, mLightName));
                arrayList.add(gettimebean(true, CommonUtil.getString(R.string.profile) + (i + 1), 7, 30, 20, 50, 50, 50, 20, 0, 0, 0, 0, 0, 0, 0, mLightName));
                arrayList.add(gettimebean(true, CommonUtil.getString(R.string.profile) + (i + 1), 8, 10, 20, 20, 20, 20, 21, 0, 0, 0, 0, 0, 0, 0, mLightName));
                arrayList.add(gettimebean(true, CommonUtil.getString(R.string.profile) + (i + 1), 9, 0, 0, 0, 0, 0, 22, 0, 0, 0, 0, 0, 0, 0, mLightName));
                break;
            case 6:
                arrayList = new ArrayList<>();
                // Preset 6 has seven dots. It opens with an all-zero dot at 0:00, holds 100 on
                // every line from 13:00 to 21:00, and ends at 23:00 still lit at 10, 10, 20, 20,
                // 20.
                arrayList.add(gettimebean(true, CommonUtil.getString(R.string.profile) + (i + 1), 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, mLightName));
                arrayList.add(gettimebean(true, CommonUtil.getString(R.string.profile) + (i + 1), 2, 0, 0, 0, 0, 0, 11, 0, 0, 0, 0, 0, 0, 0, mLightName));
                arrayList.add(gettimebean(true, CommonUtil.getString(R.string.profile) + (i + 1), 3, 30, 30, 50, 50, 50, 12, 0, 0, 0, 0, 0, 0, 0, mLightName));
                arrayList.add(gettimebean(true, CommonUtil.getString(R.string.profile) + (i + 1), 4, 100, 100, 100, 100, 100, 13, 0, 0, 0, 0, 0, 0, 0, mLightName));
                arrayList.add(gettimebean(true, CommonUtil.getString(R.string.profile) + (i + 1), 5, 100, 100, 100, 100, 100, 21, 0, 0, 0, 0, 0, 0, 0, mLightName));
                arrayList.add(gettimebean(true, CommonUtil.getString(R.string.profile) + (i + 1), 6, 20, 20, 40, 40, 40, 22, 0, 0, 0, 0, 0, 0, 0, mLightName));
                arrayList.add(gettimebean(true, CommonUtil.getString(R.string.profile) + (i + 1), 7, 10, 10, 20, 20, 20, 23, 0, 0, 0, 0, 0, 0, 0, mLightName));
                break;
            case 7:
                arrayList = new ArrayList<>();
                // Preset 7 starts lit at 0:00. Dots 2 and 3, at 1:00 and 11:00, have all lines at
                // 0 but store red 8, green 10 and blue 124. Dots 5 and 6 hold every line at 100
                // from 13:00 to 21:00.
                arrayList.add(gettimebean(true, CommonUtil.getString(R.string.profile) + (i + 1), 1, 12, 12, 20, 20, 20, 0, 0, 0, 0, 0, 0, 0, 0, mLightName));
                arrayList.add(gettimebean(true, CommonUtil.getString(R.string.profile) + (i + 1), 2, 0, 0, 0, 0, 0, 1, 0, 8, 10, 124, 0, 0, 0, mLightName));
                arrayList.add(gettimebean(true, CommonUtil.getString(R.string.profile) + (i + 1), 3, 0, 0, 0, 0, 0, 11, 0, 8, 10, 124, 0, 0, 0, mLightName));
                arrayList.add(gettimebean(true, CommonUtil.getString(R.string.profile) + (i + 1), 4, 40, 40, 60, 60, 60, 12, 0, 0, 0, 0, 0, 0, 0, mLightName));
                arrayList.add(gettimebean(true, CommonUtil.getString(R.string.profile) + (i + 1), 5, 100, 100, 100, 100, 100, 13, 0, 0, 0, 0, 0, 0, 0, mLightName));
                arrayList.add(gettimebean(true, CommonUtil.getString(R.string.profile) + (i + 1), 6, 100, 100, 100, 100, 100, 21, 0, 0, 0, 0, 0, 0, 0, mLightName));
                arrayList.add(gettimebean(true, CommonUtil.getString(R.string.profile) + (i + 1), 7, 50, 50, 80, 80, 80, 22, 0, 0, 0, 0, 0, 0, 0, mLightName));
                arrayList.add(gettimebean(true, CommonUtil.getString(R.string.profile) + (i + 1), 8, 25, 25, 40, 40, 40, 23, 0, 0, 0, 0, 0, 0, 0, mLightName));
                break;
            // Any index outside 0 to 7 falls through to here, and the method returns null, not an
            // empty list.
            default:
                break;
        }
        return arrayList;
    }


    /**
     * Builds one dot for the six-line schedules. Unlike gettimebean, it stores the name through
     * setKingLightName, sets a sixth line value, and takes hour and minute after the six line
     * values. No colour or position setter is called, so those fields keep whatever the
     * no-argument TimeDotBean constructor gives them. defaultLight goes to setFixed, and
     * groupNumber_mac becomes the device id.
     */
    public TimeDotBean gettimebeanR6(boolean defaultLight, String starName, int wichdot, int line1data, int line2data, int line3data, int line4data, int line5data, int line6data, int dothours, int dotMinute, String groupNumber_mac) {
        TimeDotBean timeDotBean = new TimeDotBean();
        timeDotBean.setGroupNumber(MyApplication.groupNum);
        timeDotBean.setFixed(defaultLight);
        timeDotBean.setDeviceId(groupNumber_mac);
        timeDotBean.setKingLightName(starName);
        timeDotBean.setLine1Data(line1data);
        timeDotBean.setLine2Data(line2data);
        timeDotBean.setLine3Data(line3data);
        timeDotBean.setLine4Data(line4data);
        timeDotBean.setLine5Data(line5data);
        timeDotBean.setLine6Data(line6data);
        timeDotBean.setTimeDotHour(dothours);
        timeDotBean.setTimeDotMinutes(dotMinute);
        timeDotBean.setWhichDot(wichdot);
        return timeDotBean;
    }


    /**
     * R6模式预设
     */
    public ArrayList<TimeDotBean> addR6AutoPresetData(int j, String groupNumber_mac) {
        // Builds the six-line preset schedule for index 0 to 7. There is no default case, so any
        // other index returns null. Each dot's name is the resource string for
        // FixationPreinstallName[j], fetched once per dot, so all dots of one preset carry the
        // same name.
        ArrayList<TimeDotBean> yearTimeDotBeans = null;
        switch (j) {
            case 0:
                yearTimeDotBeans = new ArrayList<>();
                // After the dot number come the six line values, then hour and minute. Dot 1 at
                // 8:00 is all 0. Dots 3 and 4 hold 90, 70, 90, 70, 90, 90 from 10:00 to 20:00. The
                // dots at 20:30, 21:00 and 21:30 step down, reaching 0 at 22:00.
                yearTimeDotBeans.add(gettimebeanR6(true, CommonUtil.getString(FixationPreinstallName[j]), 1, 0, 0, 0, 0, 0, 0, 8, 0, groupNumber_mac));
                yearTimeDotBeans.add(gettimebeanR6(true, CommonUtil.getString(FixationPreinstallName[j]), 2, 40, 20, 20, 20, 20, 40, 9, 0, groupNumber_mac));
                yearTimeDotBeans.add(gettimebeanR6(true, CommonUtil.getString(FixationPreinstallName[j]), 3, 90, 70, 90, 70, 90, 90, 10, 0, groupNumber_mac));
                yearTimeDotBeans.add(gettimebeanR6(true, CommonUtil.getString(FixationPreinstallName[j]), 4, 90, 70, 90, 70, 90, 90, 20, 0, groupNumber_mac));
                yearTimeDotBeans.add(gettimebeanR6(true, CommonUtil.getString(FixationPreinstallName[j]), 5, 70, 30, 30, 30, 30, 70, 20, 30, groupNumber_mac));
                yearTimeDotBeans.add(gettimebeanR6(true, CommonUtil.getString(FixationPreinstallName[j]), 6, 50, 15, 15, 15, 15, 50, 21, 0, groupNumber_mac));
                yearTimeDotBeans.add(gettimebeanR6(true, CommonUtil.getString(FixationPreinstallName[j]), 7, 25, 10, 10, 10, 10, 25, 21, 30, groupNumber_mac));
                yearTimeDotBeans.add(gettimebeanR6(true, CommonUtil.getString(FixationPreinstallName[j]), 8, 0, 0, 0, 0, 0, 0, 22, 0, groupNumber_mac));
                break;
            case 1:
                yearTimeDotBeans = new ArrayList<>();
                // Presets 1 and 2 are preset 0 scaled by 0.8 and 0.6. The 90 and 70 of the plateau
                // become 72 and 56 here and 54 and 42 in preset 2, and 40 becomes 32 and 24. Their
                // morning dots move from 8, 9 and 10 o'clock to 10, 11 and 12, while the evening
                // dots keep preset 0's times.
                yearTimeDotBeans.add(gettimebeanR6(true, CommonUtil.getString(FixationPreinstallName[j]), 1, 0, 0, 0, 0, 0, 0, 10, 0, groupNumber_mac));
                yearTimeDotBeans.add(gettimebeanR6(true, CommonUtil.getString(FixationPreinstallName[j]), 2, 32, 16, 16, 16, 16, 32, 11, 0, groupNumber_mac));
                yearTimeDotBeans.add(gettimebeanR6(true, CommonUtil.getString(FixationPreinstallName[j]), 3, 72, 56, 72, 56, 72, 72, 12, 0, groupNumber_mac));
                yearTimeDotBeans.add(gettimebeanR6(true, CommonUtil.getString(FixationPreinstallName[j]), 4, 72, 56, 72, 56, 72, 72, 20, 0, groupNumber_mac));
                yearTimeDotBeans.add(gettimebeanR6(true, CommonUtil.getString(FixationPreinstallName[j]), 5, 56, 24, 24, 24, 24, 56, 20, 30, groupNumber_mac));
                yearTimeDotBeans.add(gettimebeanR6(true, CommonUtil.getString(FixationPreinstallName[j]), 6, 40, 12, 12, 12, 12, 40, 21, 0, groupNumber_mac));
                yearTimeDotBeans.add(gettimebeanR6(true, CommonUtil.getString(FixationPreinstallName[j]), 7, 20, 8, 8, 8, 8, 20, 21, 30, groupNumber_mac));
                yearTimeDotBeans.add(gettimebeanR6(true, CommonUtil.getString(FixationPreinstallName[j]), 8, 0, 0, 0, 0, 0, 0, 22, 0, groupNumber_mac));
                break;

            case 2:
                yearTimeDotBeans = new ArrayList<>();
                yearTimeDotBeans.add(gettimebeanR6(true, CommonUtil.getString(FixationPreinstallName[j]), 1, 0, 0, 0, 0, 0, 0, 10, 0, groupNumber_mac));
                yearTimeDotBeans.add(gettimebeanR6(true, CommonUtil.getString(FixationPreinstallName[j]), 2, 24, 12, 12, 12, 12, 24, 11, 0, groupNumber_mac));
                yearTimeDotBeans.add(gettimebeanR6(true, CommonUtil.getString(FixationPreinstallName[j]), 3, 54, 42, 54, 42, 54, 54, 12, 0, groupNumber_mac));
                yearTimeDotBeans.add(gettimebeanR6(true, CommonUtil.getString(FixationPreinstallName[j]), 4, 54, 42, 54, 42, 54, 54, 20, 0, groupNumber_mac));
                yearTimeDotBeans.add(gettimebeanR6(true, CommonUtil.getString(FixationPreinstallName[j]), 5, 42, 18, 18, 18, 18, 42, 20, 30, groupNumber_mac));
                yearTimeDotBeans.add(gettimebeanR6(true, CommonUtil.getString(FixationPreinstallName[j]), 6, 30, 9, 9, 9, 9, 30, 21, 0, groupNumber_mac));
                yearTimeDotBeans.add(gettimebeanR6(true, CommonUtil.getString(FixationPreinstallName[j]), 7, 15, 6, 6, 6, 6, 15, 21, 30, groupNumber_mac));
                yearTimeDotBeans.add(gettimebeanR6(true, CommonUtil.getString(FixationPreinstallName[j]), 8, 0, 0, 0, 0, 0, 0, 22, 0, groupNumber_mac));
                break;
            case 3:
                yearTimeDotBeans = new ArrayList<>();
                // Preset 3 is preset 0 moved three hours later and wrapped past midnight. Its dots
                // at 0:00 and 0:30 carry the 50/15 and 25/10 values that preset 0 has at 21:00 and
                // 21:30. Its plateau runs from 13:00 to 23:00, and its last dot, at 23:30, matches
                // preset 0's at 20:30.
                yearTimeDotBeans.add(gettimebeanR6(true, CommonUtil.getString(FixationPreinstallName[j]), 1, 50, 15, 15, 15, 15, 50, 0, 0, groupNumber_mac));
                yearTimeDotBeans.add(gettimebeanR6(true, CommonUtil.getString(FixationPreinstallName[j]), 2, 25, 10, 10, 10, 10, 25, 0, 30, groupNumber_mac));

                // Dots 3 and 4, at 1:00 and 11:00, set only the sixth line, to 1, where the dark
                // dots of most other presets here leave every line at 0.
                yearTimeDotBeans.add(gettimebeanR6(true, CommonUtil.getString(FixationPreinstallName[j]), 3, 0, 0, 0, 0, 0, 1, 1, 0, groupNumber_mac));
                yearTimeDotBeans.add(gettimebeanR6(true, CommonUtil.getString(FixationPreinstallName[j]), 4, 0, 0, 0, 0, 0, 1, 11, 0, groupNumber_mac));

                yearTimeDotBeans.add(gettimebeanR6(true, CommonUtil.getString(FixationPreinstallName[j]), 5, 40, 20, 20, 20, 20, 40, 12, 0, groupNumber_mac));
                yearTimeDotBeans.add(gettimebeanR6(true, CommonUtil.getString(FixationPreinstallName[j]), 6, 90, 70, 90, 70, 90, 90, 13, 0, groupNumber_mac));
                yearTimeDotBeans.add(gettimebeanR6(true, CommonUtil.getString(FixationPreinstallName[j]), 7, 90, 70, 90, 70, 90, 90, 23, 0, groupNumber_mac));
                yearTimeDotBeans.add(gettimebeanR6(true, CommonUtil.getString(FixationPreinstallName[j]), 8, 70, 30, 30, 30, 30, 70, 23, 30, groupNumber_mac));
                break;

            case 4:
                yearTimeDotBeans = new ArrayList<>();
                // Presets 4 to 6 put the higher values on the second line, and on the third and
                // fourth lines in the plateau, as in 70, 90, 90, 90, 70, 70 from 10:00 to 20:00
                // here. Preset 5 is again 0.8 times preset 4, with its morning dots at 10, 11 and
                // 12 o'clock.
                yearTimeDotBeans.add(gettimebeanR6(true, CommonUtil.getString(FixationPreinstallName[j]), 1, 0, 0, 0, 0, 0, 0, 8, 0, groupNumber_mac));
                yearTimeDotBeans.add(gettimebeanR6(true, CommonUtil.getString(FixationPreinstallName[j]), 2, 20, 40, 20, 20, 20, 20, 9, 0, groupNumber_mac));
                yearTimeDotBeans.add(gettimebeanR6(true, CommonUtil.getString(FixationPreinstallName[j]), 3, 70, 90, 90, 90, 70, 70, 10, 0, groupNumber_mac));
                yearTimeDotBeans.add(gettimebeanR6(true, CommonUtil.getString(FixationPreinstallName[j]), 4, 70, 90, 90, 90, 70, 70, 20, 0, groupNumber_mac));
                yearTimeDotBeans.add(gettimebeanR6(true, CommonUtil.getString(FixationPreinstallName[j]), 5, 30, 70, 30, 30, 30, 30, 20, 30, groupNumber_mac));
                yearTimeDotBeans.add(gettimebeanR6(true, CommonUtil.getString(FixationPreinstallName[j]), 6, 15, 50, 15, 15, 15, 15, 21, 0, groupNumber_mac));
                yearTimeDotBeans.add(gettimebeanR6(true, CommonUtil.getString(FixationPreinstallName[j]), 7, 10, 25, 10, 10, 10, 10, 21, 30, groupNumber_mac));
                yearTimeDotBeans.add(gettimebeanR6(true, CommonUtil.getString(FixationPreinstallName[j]), 8, 0, 0, 0, 0, 0, 0, 22, 0, groupNumber_mac));
                break;
            case 5:
                yearTimeDotBeans = new ArrayList<>();
                yearTimeDotBeans.add(gettimebeanR6(true, CommonUtil.getString(FixationPreinstallName[j]), 1, 0, 0, 0, 0, 0, 0, 10, 0, groupNumber_mac));
                yearTimeDotBeans.add(gettimebeanR6(true, CommonUtil.getString(FixationPreinstallName[j]), 2, 16, 32, 16, 16, 16, 16, 11, 0, groupNumber_mac));
                yearTimeDotBeans.add(gettimebeanR6(true, CommonUtil.getString(FixationPreinstallName[j]), 3, 56, 72, 72, 72, 56, 56, 12, 0, groupNumber_mac));
                yearTimeDotBeans.add(gettimebeanR6(true, CommonUtil.getString(FixationPreinstallName[j]), 4, 56, 72, 72, 72, 56, 56, 20, 0, groupNumber_mac));
                yearTimeDotBeans.add(gettimebeanR6(true, CommonUtil.getString(FixationPreinstallName[j]), 5, 24, 56, 24, 24, 24, 24, 20, 30, groupNumber_mac));
                yearTimeDotBeans.add(gettimebeanR6(true, CommonUtil.getString(FixationPreinstallName[j]), 6, 12, 40, 12, 12, 12, 12, 21, 0, groupNumber_mac));
                yearTimeDotBeans.add(gettimebeanR6(true, CommonUtil.getString(FixationPreinstallName[j]), 7, 8, 20, 8, 8, 8, 8, 21, 30, groupNumber_mac));
                yearTimeDotBeans.add(gettimebeanR6(true, CommonUtil.getString(FixationPreinstallName[j]), 8, 0, 0, 0, 0, 0, 0, 22, 0, groupNumber_mac));
                break;


            // Preset 6 takes preset 4's values for the morning ramp and the evening dots but
            // preset 5's morning times, with a plateau of 50, 100, 100, 100, 50, 50.
            case 6:
                yearTimeDotBeans = new ArrayList<>();
                yearTimeDotBeans.add(gettimebeanR6(true, CommonUtil.getString(FixationPreinstallName[j]), 1, 0, 0, 0, 0, 0, 0, 10, 0, groupNumber_mac));
                yearTimeDotBeans.add(gettimebeanR6(true, CommonUtil.getString(FixationPreinstallName[j]), 2, 20, 40, 20, 20, 20, 20, 11, 0, groupNumber_mac));
                yearTimeDotBeans.add(gettimebeanR6(true, CommonUtil.getString(FixationPreinstallName[j]), 3, 50, 100, 100, 100, 50, 50, 12, 0, groupNumber_mac));
                yearTimeDotBeans.add(gettimebeanR6(true, CommonUtil.getString(FixationPreinstallName[j]), 4, 50, 100, 100, 100, 50, 50, 20, 0, groupNumber_mac));
                yearTimeDotBeans.add(gettimebeanR6(true, CommonUtil.getString(FixationPreinstallName[j]), 5, 30, 70, 30, 30, 30, 30, 20, 30, groupNumber_mac));
                yearTimeDotBeans.add(gettimebeanR6(true, CommonUtil.getString(FixationPreinstallName[j]), 6, 15, 50, 15, 15, 15, 15, 21, 0, groupNumber_mac));
                yearTimeDotBeans.add(gettimebeanR6(true, CommonUtil.getString(FixationPreinstallName[j]), 7, 10, 25, 10, 10, 10, 10, 21, 30, groupNumber_mac));
                yearTimeDotBeans.add(gettimebeanR6( true, CommonUtil.getString(FixationPreinstallName[j]), 8, 0, 0, 0, 0, 0, 0, 22, 0, groupNumber_mac));
                break;
            case 7:
                yearTimeDotBeans = new ArrayList<>();
                yearTimeDotBeans.add(gettimebeanR6(true, CommonUtil.getString(FixationPreinstallName[j]), 1, 0, 0, 0, 0, 0, 0, 10, 0, groupNumber_mac));
                yearTimeDotBeans.add(gettimebeanR6(true, CommonUtil.getString(FixationPreinstallName[j]), 2, 30, 10, 10, 10, 30, 30, 11, 0, groupNumber_mac));
                yearTimeDotBeans.add(gettimebeanR6(true, CommonUtil.getString(FixationPreinstallName[j]), 3, 70, 30, 30, 30, 70, 90, 12, 0, groupNumber_mac));
                yearTimeDotBeans.add(gettimebeanR6(true, CommonUtil.getString(FixationPreinstallName[j]), 4, 70, 30, 30, 30, 70, 90, 20, 0, groupNumber_mac));
                yearTimeDotBeans.add(gettimebeanR6(true, CommonUtil.getString(FixationPreinstallName[j]), 5, 40, 20, 20, 20, 40, 40, 20, 30, groupNumber_mac));
                yearTimeDotBeans.add(gettimebeanR6(true, CommonUtil.getString(FixationPreinstallName[j]), 6, 30, 10, 10, 10, 30, 30, 21, 0, groupNumber_mac));
                yearTimeDotBeans.add(gettimebeanR6(true, CommonUtil.getString(FixationPreinstallName[j]), 7, 25, 5, 5, 5, 25, 25, 21, 30, groupNumber_mac));
                // Preset 7 ends at 22:00 with only the sixth line at 1 rather than all zeros. Its
                // plateau, 70, 30, 30, 30, 70, 90 from 12:00 to 20:00, is the only one in this
                // method whose sixth value differs from its first.
                yearTimeDotBeans.add(gettimebeanR6(true, CommonUtil.getString(FixationPreinstallName[j]), 8, 0, 0, 0, 0, 0, 1, 22, 0, groupNumber_mac));
                break;

        }
        // Each matching case assigns a new list before adding to it, so a returned list is never
        // shared between calls and the caller may change it freely.
        return yearTimeDotBeans;
    }



    /**
     * 返回预设手动模式coral colors list
     */
    public ManualDataBean addR6ManualPresetData(int j, String groupNumber_mac) {
        // Builds one of eight six-line manual colour presets for index 0 to 7 and returns null
        // otherwise. Each case passes true, six numbers, the label (j + 3) * 2000 + "k", a colour
        // name string, the empty_profile string followed by j + 1, and the device identifier. It
        // then sets the group number and picks the colour bar image numbered j + 1.
        ManualDataBean manualDataBean = null;
        switch (j) {
            case 0:
                // For j = 0, the label is 6000k, the profile name ends in 1 and the image is
                // color_bar1. For j = 7, they become 20000k, 8 and color_bar8. The colour names
                // used here are the same eight, in the same order, that
                // addR6lightBarManualPresetData sets by index, so the two methods must change
                // together to keep names matched to indexes.
                manualDataBean = new ManualDataBean(true, 0, 100, 0, 0, 0, 100, (j + 3) * 2000 + "k", CommonUtil.getString(R.string.Royal_purple_light_420), CommonUtil.getString(R.string.empty_profile) + (j + 1), groupNumber_mac);
                manualDataBean.setGroupNum(MyApplication.groupNum);
                manualDataBean.setLightBarImage(R.mipmap.color_bar1);
                break;
            case 1:
                manualDataBean = new ManualDataBean(true, 20, 100, 80, 80, 80, 80, (j + 3) * 2000 + "k", CommonUtil.getString(R.string.sky_blue), CommonUtil.getString(R.string.empty_profile) + (j + 1), groupNumber_mac);
                manualDataBean.setGroupNum(MyApplication.groupNum);
                manualDataBean.setLightBarImage(R.mipmap.color_bar2);
                break;
            case 2:
                manualDataBean = new ManualDataBean(true, 50, 100, 0, 20, 100, 80, (j + 3) * 2000 + "k", CommonUtil.getString(R.string.The_deep_blue), CommonUtil.getString(R.string.empty_profile) + (j + 1), groupNumber_mac);
                manualDataBean.setGroupNum(MyApplication.groupNum);
                manualDataBean.setLightBarImage(R.mipmap.color_bar3);
                break;
            case 3:
                manualDataBean = new ManualDataBean(true, 70, 100, 30, 50, 50, 30, (j + 3) * 2000 + "k", CommonUtil.getString(R.string.lake_placid_blue), CommonUtil.getString(R.string.empty_profile) + (j + 1), groupNumber_mac);
                manualDataBean.setGroupNum(MyApplication.groupNum);
                manualDataBean.setLightBarImage(R.mipmap.color_bar4);
                break;
            case 4:
                manualDataBean = new ManualDataBean(true, 100, 100, 0, 80, 0, 80, (j + 3) * 2000 + "k", CommonUtil.getString(R.string.Ziqing), CommonUtil.getString(R.string.empty_profile) + (j + 1), groupNumber_mac);
                manualDataBean.setGroupNum(MyApplication.groupNum);
                manualDataBean.setLightBarImage(R.mipmap.color_bar5);
                break;
            case 5:
                manualDataBean = new ManualDataBean(true, 100, 50, 0, 80, 0, 30, (j + 3) * 2000 + "k", CommonUtil.getString(R.string.Vanuatu_green), CommonUtil.getString(R.string.empty_profile) + (j + 1), groupNumber_mac);
                manualDataBean.setGroupNum(MyApplication.groupNum);
                manualDataBean.setLightBarImage(R.mipmap.color_bar6);
                break;
            case 6:
                manualDataBean = new ManualDataBean(true, 100, 30, 50, 20, 10, 10, (j + 3) * 2000 + "k", CommonUtil.getString(R.string.Fiji_pink), CommonUtil.getString(R.string.empty_profile) + (j + 1), groupNumber_mac);
                manualDataBean.setGroupNum(MyApplication.groupNum);
                manualDataBean.setLightBarImage(R.mipmap.color_bar7);
                break;
            case 7:
                manualDataBean = new ManualDataBean(true, 100, 10, 100, 0, 100, 50, (j + 3) * 2000 + "k", CommonUtil.getString(R.string.Hawaii_purple), CommonUtil.getString(R.string.empty_profile) + (j + 1), groupNumber_mac);
                manualDataBean.setGroupNum(MyApplication.groupNum);
                manualDataBean.setLightBarImage(R.mipmap.color_bar8);
                break;
        }
        return manualDataBean;
    }

    /**
     * Builds the preset for index 0 to 2 as a list of one or two TimeDotBean objects made with
     * TimeDotBean's numeric constructors. Unlike the other builders, it returns an empty list
     * rather than null for any other index. It calls neither setGroupNumber nor setFixed.
     */
    public List<TimeDotBean> addTurbinPresetData(int i, String mLightName, String presetName) {
        List<TimeDotBean> list = new ArrayList<>();
        TimeDotBean dotBean = null;
        switch (i) {
            case 0:
                // Preset 0 is a single dot from the five-argument constructor. In every case, each
                // dot gets presetName as both its R6 save name and its preinstall name, and
                // mLightName as its device id.
                dotBean = new TimeDotBean(0, 0, 0, 1, 5);
                dotBean.setR6SaveName(presetName);
                dotBean.setPreinstallName(presetName);
                dotBean.setDeviceId(mLightName);
                list.add(dotBean);
                break;
            case 1:
                // Presets 1 and 2 each add two dots whose first constructor arguments are 0 and
                // then 1, with 8 and then 22 as the second argument. Preset 1 uses the
                // eight-argument constructor and preset 2 the six-argument one.
                dotBean = new TimeDotBean(0, 8, 0, 1, 6, 1, 10, 2);
                dotBean.setR6SaveName(presetName);
                dotBean.setPreinstallName(presetName);
                dotBean.setDeviceId(mLightName);
                list.add(dotBean);
                TimeDotBean dotBean1 = new TimeDotBean(1, 22, 0, 1, 8, 1, 4, 3);
                dotBean1.setR6SaveName(presetName);
                dotBean1.setPreinstallName(presetName);
                dotBean1.setDeviceId(mLightName);
                list.add(dotBean1);
                break;
            case 2:
                dotBean = new TimeDotBean(0, 8, 0, 2, 6, 2);
                dotBean.setR6SaveName(presetName);
                dotBean.setPreinstallName(presetName);
                dotBean.setDeviceId(mLightName);
                list.add(dotBean);
                TimeDotBean dotBean2 = new TimeDotBean(1, 22, 0, 2, 8, 3);
                dotBean2.setR6SaveName(presetName);
                dotBean2.setPreinstallName(presetName);
                dotBean2.setDeviceId(mLightName);
                list.add(dotBean2);
                break;
        }
        // The list is created before the switch, so the returned value is never null.
        return list;
    }

    /**
     * Sets the colour bar name on the given bean for index 0 to 7 and returns that same object,
     * not a copy. For any other index the bean comes back unchanged. d is used only inside a
     * matching case, so a null d with an unmatched index is simply returned.
     */
    public ManualDataBean addR6lightBarManualPresetData(int i, ManualDataBean d) {
        switch (i) {
            case 0:
                d.setLightBarName(CommonUtil.getString(R.string.Royal_purple_light_420));
                break;
            case 1:
                d.setLightBarName(CommonUtil.getString(R.string.sky_blue));
                break;
            case 2:
                d.setLightBarName(CommonUtil.getString(R.string.The_deep_blue));
                break;
            case 3:
                d.setLightBarName(CommonUtil.getString(R.string.lake_placid_blue));
                break;
            case 4:
                d.setLightBarName(CommonUtil.getString(R.string.Ziqing));
                break;
            case 5:
                d.setLightBarName(CommonUtil.getString(R.string.Vanuatu_green));
                break;
            case 6:
                d.setLightBarName(CommonUtil.getString(R.string.Fiji_pink));
                break;
            case 7:
                d.setLightBarName(CommonUtil.getString(R.string.Hawaii_purple));
                break;
        }
        return d;
    }


    /**
     * 预设手动模式
     *
     * @param j      预设手动模式Coral color 列表的各项 (0-7)
     */
    public ManualDataBean addR5ManualPresetData(int j, String mac_id) {
        // Builds the four-line manual presets for index 0 to 7 and returns null otherwise. Each
        // case passes true, four numbers, the (j + 3) * 2000 + "k" label, the empty_profile string
        // followed by j + 1, and mac_id, then picks color_bar1 to color_bar8 by j + 1. Unlike the
        // six-line version, no colour name string is passed.
        ManualDataBean manualDataBean = null;
        switch (j) {
            case 0:
                // j = 0 gives the label 6000k and the values 80, 0, 0, 100. Through case 4, the
                // second and third values climb 0, 20, 50, 80, 100, while the first rises from 80
                // to 100 and the fourth stays at 100.
                manualDataBean = new ManualDataBean(true, 80, 0, 0, 100, (j + 3) * 2000 + "k", CommonUtil.getString(R.string.empty_profile) + (j + 1), mac_id);
                manualDataBean.setGroupNum(MyApplication.groupNum);
                manualDataBean.setLightBarImage(R.mipmap.color_bar1);
                break;
            case 1:
                manualDataBean = new ManualDataBean(true, 80, 20, 20, 100, (j + 3) * 2000 + "k", CommonUtil.getString(R.string.empty_profile) + (j + 1), mac_id);
                manualDataBean.setGroupNum(MyApplication.groupNum);
                manualDataBean.setLightBarImage(R.mipmap.color_bar2);
                break;
            case 2:
                manualDataBean = new ManualDataBean(true, 100, 50, 50, 100, (j + 3) * 2000 + "k", CommonUtil.getString(R.string.empty_profile) + (j + 1), mac_id);
                manualDataBean.setGroupNum(MyApplication.groupNum);
                manualDataBean.setLightBarImage(R.mipmap.color_bar3);
                break;
            case 3:
                manualDataBean = new ManualDataBean(true, 100, 80, 80, 100, (j + 3) * 2000 + "k", CommonUtil.getString(R.string.empty_profile) + (j + 1), mac_id);
                manualDataBean.setGroupNum(MyApplication.groupNum);
                manualDataBean.setLightBarImage(R.mipmap.color_bar4);
                break;
            case 4:
                manualDataBean = new ManualDataBean(true, 100, 100, 100, 100, (j + 3) * 2000 + "k", CommonUtil.getString(R.string.empty_profile) + (j + 1), mac_id);
                manualDataBean.setGroupNum(MyApplication.groupNum);
                manualDataBean.setLightBarImage(R.mipmap.color_bar5);
                break;
            case 5:
                manualDataBean = new ManualDataBean(true, 80, 100, 100, 100, (j + 3) * 2000 + "k", CommonUtil.getString(R.string.empty_profile) + (j + 1), mac_id);
                manualDataBean.setGroupNum(MyApplication.groupNum);
                manualDataBean.setLightBarImage(R.mipmap.color_bar6);
                break;
            case 6:
                // Cases 5 to 7 keep the middle two values at 100 and lower the outer two: 80 and
                // 100 in case 5, 50 and 50 in case 6, and 10 and 10 in case 7.
                manualDataBean = new ManualDataBean(true, 50, 100, 100, 50, (j + 3) * 2000 + "k", CommonUtil.getString(R.string.empty_profile) + (j + 1), mac_id);
                manualDataBean.setGroupNum(MyApplication.groupNum);
                manualDataBean.setLightBarImage(R.mipmap.color_bar7);
                break;
            case 7:
                manualDataBean = new ManualDataBean(true, 10, 100, 100, 10, (j + 3) * 2000 + "k", CommonUtil.getString(R.string.empty_profile) + (j + 1), mac_id);
                manualDataBean.setGroupNum(MyApplication.groupNum);
                manualDataBean.setLightBarImage(R.mipmap.color_bar8);
                break;
        }
        return manualDataBean;
    }

    /**
     * R5(R6不一样)预设自动模型
     */
    public ArrayList<TimeDotBean> addR5AutoPresetData(int i, String mac_id) {
        // Builds the four-line automatic preset for index 0 to 7 through gettimebeanR5, whose hour
        // and minute come right after the dot number and before the four line values. The name is
        // the resource for FixationPreinstallName[i], the same name addR6AutoPresetData uses for
        // that index. Any other index returns null.
        ArrayList<TimeDotBean> yearTimeDotBeans = null;
        switch (i) {
            case 0:
                yearTimeDotBeans = new ArrayList<>();
                // Preset 0 keeps the timing of the six-line preset 0, rising from 8:00 to a
                // plateau from 10:00 to 20:00 and then stepping each half hour to 0 at 22:00. It
                // uses four lines, such as 70, 90, 90, 90 on the plateau.
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(FixationPreinstallName[i]), 1, 8, 0, 0, 0, 0, 0, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(FixationPreinstallName[i]), 2, 9, 0, 20, 40, 40, 20, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(FixationPreinstallName[i]), 3, 10, 0, 70, 90, 90, 90, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(FixationPreinstallName[i]), 4, 20, 0, 70, 90, 90, 90, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(FixationPreinstallName[i]), 5, 20, 30, 30, 70, 70, 30, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(FixationPreinstallName[i]), 6, 21, 0, 15, 50, 50, 15, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(FixationPreinstallName[i]), 7, 21, 30, 10, 25, 25, 10, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(FixationPreinstallName[i]), 8, 22, 0, 0, 0, 0, 0, mac_id));
                break;
            case 1:
                yearTimeDotBeans = new ArrayList<>();
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(FixationPreinstallName[i]), 1, 10, 0, 0, 0, 0, 0, mac_id));
                // Presets 1 and 2 scale preset 0 by 0.8 and 0.6, so 90 becomes 72 and 54 and 20
                // becomes 16 and 12. As in the six-line presets, their morning starts at 10:00
                // instead of 8:00.
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(FixationPreinstallName[i]), 2, 11, 0, 16, 32, 32, 16, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(FixationPreinstallName[i]), 3, 12, 0, 56, 72, 72, 72, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(FixationPreinstallName[i]), 4, 20, 0, 56, 72, 72, 72, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(FixationPreinstallName[i]), 5, 20, 30, 24, 56, 56, 24, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(FixationPreinstallName[i]), 6, 21, 0, 12, 40, 40, 12, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(FixationPreinstallName[i]), 7, 21, 30, 8, 20, 20, 8, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(FixationPreinstallName[i]), 8, 22, 0, 0, 0, 0, 0, mac_id));
                break;
            case 2:
                yearTimeDotBeans = new ArrayList<>();
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(FixationPreinstallName[i]), 1, 10, 0, 0, 0, 0, 0, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(FixationPreinstallName[i]), 2, 11, 0, 12, 24, 24, 12, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(FixationPreinstallName[i]), 3, 12, 0, 42, 54, 54, 54, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(FixationPreinstallName[i]), 4, 20, 0, 42, 54, 54, 54, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(FixationPreinstallName[i]), 5, 20, 30, 18, 42, 42, 18, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(FixationPreinstallName[i]), 6, 21, 0, 9, 30, 30, 9, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(FixationPreinstallName[i]), 7, 21, 30, 6, 15, 15, 6, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(FixationPreinstallName[i]), 8, 22, 0, 0, 0, 0, 0, mac_id));
                break;
            case 3:
                yearTimeDotBeans = new ArrayList<>();
                // Preset 3 is preset 0 shifted three hours later and wrapped past midnight. Its
                // 0:00 and 0:30 dots hold 15, 50, 50, 15 and 10, 25, 25, 10. Dots 3 and 4, at 1:00
                // and 11:00, set only the third line, to 1. Its plateau runs from 13:00 to 23:00.
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(FixationPreinstallName[i]), 1, 0, 0, 15, 50, 50, 15, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(FixationPreinstallName[i]), 2, 0, 30, 10, 25, 25, 10, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(FixationPreinstallName[i]), 3, 1, 0, 0, 0, 1, 0, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(FixationPreinstallName[i]), 4, 11, 0, 0, 0, 1, 0, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(FixationPreinstallName[i]), 5, 12, 0, 20, 40, 40, 20, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(FixationPreinstallName[i]), 6, 13, 0, 70, 90, 90, 90, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(FixationPreinstallName[i]), 7, 23, 0, 70, 90, 90, 90, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(FixationPreinstallName[i]), 8, 23, 30, 30, 70, 70, 30, mac_id));
                break;
            case 4:
                yearTimeDotBeans = new ArrayList<>();
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(FixationPreinstallName[i]), 1, 8, 0, 0, 0, 0, 0, mac_id));
                // Presets 4 to 6 put the higher values of their plateaus on the first and fourth
                // lines, as in 90, 70, 70, 90 from 10:00 to 20:00 here. Preset 5 is 0.8 times
                // preset 4 with its morning dots at 10, 11 and 12 o'clock. Preset 6 uses preset
                // 5's times with a plateau of 100, 50, 50, 100.
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(FixationPreinstallName[i]), 2, 9, 0, 40, 20, 20, 20, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(FixationPreinstallName[i]), 3, 10, 0, 90, 70, 70, 90, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(FixationPreinstallName[i]), 4, 20, 0, 90, 70, 70, 90, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(FixationPreinstallName[i]), 5, 20, 30, 70, 30, 30, 30, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(FixationPreinstallName[i]), 6, 21, 0, 50, 15, 15, 15, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(FixationPreinstallName[i]), 7, 21, 30, 25, 10, 10, 10, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(FixationPreinstallName[i]), 8, 22, 0, 0, 0, 0, 0, mac_id));
                break;
            case 5:
                yearTimeDotBeans = new ArrayList<>();
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(FixationPreinstallName[i]), 1, 10, 0, 0, 0, 0, 0, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(FixationPreinstallName[i]), 2, 11, 0, 32, 16, 16, 16, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(FixationPreinstallName[i]), 3, 12, 0, 72, 56, 56, 72, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(FixationPreinstallName[i]), 4, 20, 0, 72, 56, 56, 72, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(FixationPreinstallName[i]), 5, 20, 30, 56, 24, 24, 24, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(FixationPreinstallName[i]), 6, 21, 0, 40, 12, 12, 12, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(FixationPreinstallName[i]), 7, 21, 30, 20, 8, 8, 8, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(FixationPreinstallName[i]), 8, 22, 0, 0, 0, 0, 0, mac_id));
                break;
            case 6:
                yearTimeDotBeans = new ArrayList<>();
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(FixationPreinstallName[i]), 1, 10, 0, 0, 0, 0, 0, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(FixationPreinstallName[i]), 2, 11, 0, 40, 20, 20, 20, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(FixationPreinstallName[i]), 3, 12, 0, 100, 50, 50, 100, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(FixationPreinstallName[i]), 4, 20, 0, 100, 50, 50, 100, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(FixationPreinstallName[i]), 5, 20, 30, 70, 30, 30, 30, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(FixationPreinstallName[i]), 6, 21, 0, 50, 15, 15, 15, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(FixationPreinstallName[i]), 7, 21, 30, 25, 10, 10, 10, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(FixationPreinstallName[i]), 8, 22, 0, 0, 0, 0, 0, mac_id));
                break;
            case 7:
                yearTimeDotBeans = new ArrayList<>();
                // Preset 7 begins at 10:00 and ends at 22:00 with only the third line at 1. Its
                // plateau is 30, 70, 90, 30 from 12:00 to 20:00.
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(FixationPreinstallName[i]), 1, 10, 0, 0, 0, 1, 0, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(FixationPreinstallName[i]), 2, 11, 0, 10, 30, 30, 10, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(FixationPreinstallName[i]), 3, 12, 0, 30, 70, 90, 30, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(FixationPreinstallName[i]), 4, 20, 0, 30, 70, 90, 30, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(FixationPreinstallName[i]), 5, 20, 30, 20, 40, 40, 20, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(FixationPreinstallName[i]), 6, 21, 0, 10, 30, 30, 10, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(FixationPreinstallName[i]), 7, 21, 30, 5, 25, 25, 5, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(FixationPreinstallName[i]), 8, 22, 0, 0, 0, 1, 0, mac_id));
                break;
        }


        // Stays null when no case matched the index.
        return yearTimeDotBeans;
    }


    /**
     * R5AF
     */
    public ArrayList<TimeDotBean> addR5AutoPresetData_F(int i, String mac_id) {
        // Builds four presets, index 0 to 3, whose dot names are the profile string followed by i
        // + 1 rather than a FixationPreinstallName entry. Any other index returns null. The
        // arguments follow gettimebeanR5's order: dot number, hour, minute, then the four line
        // values.
        ArrayList<TimeDotBean> yearTimeDotBeans = null;
        switch (i) {
            case 0:
                yearTimeDotBeans = new ArrayList<>();
                // Preset 0 rises from 0 at 8:00 to 90, 100, 100, 90 from 10:00 to 20:00. It then
                // steps down each half hour and reaches 0 at 22:00.
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(R.string.profile) + (i + 1), 1, 8, 0, 0, 0, 0, 0, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(R.string.profile) + (i + 1), 2, 9, 0, 30, 20, 20, 20, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(R.string.profile) + (i + 1), 3, 10, 0, 90, 100, 100, 90, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(R.string.profile) + (i + 1), 4, 20, 0, 90, 100, 100, 90, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(R.string.profile) + (i + 1), 5, 20, 30, 20, 30, 40, 30, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(R.string.profile) + (i + 1), 6, 21, 0, 10, 15, 20, 20, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(R.string.profile) + (i + 1), 7, 21, 30, 0, 10, 10, 10, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(R.string.profile) + (i + 1), 8, 22, 0, 0, 0, 0, 0, mac_id));
                break;
            case 1:
                yearTimeDotBeans = new ArrayList<>();
                // Preset 1 uses whole hours only, from 6:00 to 22:00. Every line is at 100 between
                // 9:00 and 18:00, and at 22:00 the third line is left at 1.
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(R.string.profile) + (i + 1), 1, 6, 0, 0, 0, 0, 0, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(R.string.profile) + (i + 1), 2, 8, 0, 0, 30, 30, 30, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(R.string.profile) + (i + 1), 3, 9, 0, 100, 100, 100, 100, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(R.string.profile) + (i + 1), 4, 18, 0, 100, 100, 100, 100, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(R.string.profile) + (i + 1), 5, 19, 0, 0, 40, 30, 30, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(R.string.profile) + (i + 1), 6, 20, 0, 0, 15, 10, 10, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(R.string.profile) + (i + 1), 7, 21, 0, 0, 10, 10, 0, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(R.string.profile) + (i + 1), 8, 22, 0, 0, 0, 1, 0, mac_id));
                break;
            case 2:
                yearTimeDotBeans = new ArrayList<>();
                // Presets 2 and 3 open and close with only the second line at 1: at 10:00 and
                // 23:00 in preset 2, and at 7:00 and 22:00 in preset 3. Preset 3's plateau is 80,
                // 90, 90, 80 from 9:00 to 19:00.
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(R.string.profile) + (i + 1), 1, 10, 0, 0, 1, 0, 0, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(R.string.profile) + (i + 1), 2, 12, 0, 30, 30, 30, 30, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(R.string.profile) + (i + 1), 3, 13, 0, 85, 100, 100, 90, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(R.string.profile) + (i + 1), 4, 21, 0, 85, 100, 100, 90, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(R.string.profile) + (i + 1), 5, 21, 30, 10, 50, 50, 50, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(R.string.profile) + (i + 1), 6, 22, 0, 0, 40, 20, 20, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(R.string.profile) + (i + 1), 7, 22, 30, 0, 10, 10, 10, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(R.string.profile) + (i + 1), 8, 23, 0, 0, 1, 0, 0, mac_id));
                break;
            case 3:
                yearTimeDotBeans = new ArrayList<>();
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(R.string.profile) + (i + 1), 1, 7, 0, 0, 1, 0, 0, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(R.string.profile) + (i + 1), 2, 8, 0, 0, 40, 40, 40, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(R.string.profile) + (i + 1), 3, 9, 0, 80, 90, 90, 80, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(R.string.profile) + (i + 1), 4, 19, 0, 80, 90, 90, 80, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(R.string.profile) + (i + 1), 5, 20, 0, 20, 30, 30, 30, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(R.string.profile) + (i + 1), 6, 21, 0, 20, 15, 15, 15, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(R.string.profile) + (i + 1), 7, 21, 30, 0, 10, 10, 10, mac_id));
                yearTimeDotBeans.add(gettimebeanR5(true, CommonUtil.getString(R.string.profile) + (i + 1), 8, 22, 0, 0, 1, 0, 0, mac_id));
                break;
        }
        // Returns null for any index outside 0 to 3.
        return yearTimeDotBeans;
    }


    /**
     * 返回R5AF预设色盘模式下 coral colors list
     */
    public ManualDataBean addR5ManualPresetData_F(int j, String mac_id) {
        // Builds four manual presets, index 0 to 3, for the same variant as addR5AutoPresetData_F.
        // The label is the Presets string followed by j + 1 instead of a kelvin figure, and the
        // image color_bar1 to color_bar4 is chosen by j + 1. The values climb from 80, 90, 90, 80
        // in case 0 to 100 on all four lines in case 3. Any other index returns null.
        ManualDataBean manualDataBean = null;
        switch (j) {
            case 0:
                manualDataBean = new ManualDataBean(true, 80, 90, 90, 80, CommonUtil.getString(R.string.Presets) + (j + 1), CommonUtil.getString(R.string.empty_profile) + (j + 1), mac_id);
                manualDataBean.setGroupNum(MyApplication.groupNum);
                manualDataBean.setLightBarImage(R.mipmap.color_bar1);
                break;
            case 1:
                manualDataBean = new ManualDataBean(true, 85, 100, 100, 90, CommonUtil.getString(R.string.Presets) + (j + 1), CommonUtil.getString(R.string.empty_profile) + (j + 1), mac_id);
                manualDataBean.setGroupNum(MyApplication.groupNum);
                manualDataBean.setLightBarImage(R.mipmap.color_bar2);
                break;
            case 2:
                manualDataBean = new ManualDataBean(true, 90, 100, 100, 90, CommonUtil.getString(R.string.Presets) + (j + 1), CommonUtil.getString(R.string.empty_profile) + (j + 1), mac_id);
                manualDataBean.setGroupNum(MyApplication.groupNum);
                manualDataBean.setLightBarImage(R.mipmap.color_bar3);
                break;
            case 3:
                manualDataBean = new ManualDataBean(true, 100, 100, 100, 100, CommonUtil.getString(R.string.Presets) + (j + 1), CommonUtil.getString(R.string.empty_profile) + (j + 1), mac_id);
                manualDataBean.setGroupNum(MyApplication.groupNum);
                manualDataBean.setLightBarImage(R.mipmap.color_bar4);
                break;
        }
        return manualDataBean;
    }

    /**
     * Builds one four-line dot. The argument order differs from gettimebeanR6: hour and minute
     * come before the line values, so a row moved between the two builders needs its numbers
     * reordered, not just a sixth value added. As in gettimebeanR6, the name goes to
     * setKingLightName, no colour or position setter is called, the boolean goes to setFixed, and
     * the group number is read from MyApplication.groupNum.
     */
    public TimeDotBean gettimebeanR5(boolean defaultLight, String preinstallName, int wichdot, int hours, int minute, int lineOneData, int lineTwoData, int lineThreeData, int lineFourData, String device_id) {
        TimeDotBean timeDotBean = new TimeDotBean();
        timeDotBean.setGroupNumber(MyApplication.groupNum);
        timeDotBean.setFixed(defaultLight);
        timeDotBean.setDeviceId(device_id);
        timeDotBean.setKingLightName(preinstallName);
        timeDotBean.setLine1Data(lineOneData);
        timeDotBean.setLine2Data(lineTwoData);
        timeDotBean.setLine3Data(lineThreeData);
        timeDotBean.setLine4Data(lineFourData);
        timeDotBean.setTimeDotHour(hours);
        timeDotBean.setTimeDotMinutes(minute);
        timeDotBean.setWhichDot(wichdot);
        return timeDotBean;
    }

}
