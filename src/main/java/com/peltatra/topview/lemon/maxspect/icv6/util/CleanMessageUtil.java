package com.peltatra.topview.lemon.maxspect.icv6.util;

import android.content.Context;

import java.io.File;

/**
 * Describe:清除应用数据（缓存、数据库、SharedPreferences以及传入的目录）
 */
public class CleanMessageUtil {

    /**
     * 清除本应用的内部缓存、外部缓存、所有数据库、所有SharedPreferences，再清空filePaths里的每个目录
     * (SettingActivity passes the files directory). The directories themselves stay, only their
     * contents go. The caller reopens the database afterwards (DBManager.initDB).
     */
    public static void cleanApplicationData(Context context, String... filePaths) {
        // 内部缓存 /data/data/包名/cache
        deleteDirContents(context.getCacheDir());
        // 外部缓存 /sdcard/Android/data/包名/cache（没有外部存储时为null）
        File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir != null) {
            deleteDirContents(externalCacheDir);
        }
        // 数据库 /data/data/包名/databases
        for (String name : context.databaseList()) {
            context.deleteDatabase(name);
        }
        // SharedPreferences /data/data/包名/shared_prefs: cleared through the API first, so
        // instances already loaded in memory (Store, GsonUtil) are emptied too, then the files go.
        File sharedPrefsDir = new File(context.getApplicationInfo().dataDir, "shared_prefs");
        File[] prefsFiles = sharedPrefsDir.listFiles();
        if (prefsFiles != null) {
            for (File prefsFile : prefsFiles) {
                String name = prefsFile.getName();
                if (name.endsWith(".xml")) {
                    context.getSharedPreferences(name.substring(0, name.length() - 4), Context.MODE_PRIVATE)
                            .edit().clear().commit();
                }
                prefsFile.delete();
            }
        }
        // 传入的目录
        for (String filePath : filePaths) {
            deleteDirContents(new File(filePath));
        }
    }

    /**
     * Deletes everything inside dir, sub-directories included; dir itself is kept.
     */
    private static void deleteDirContents(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteDirContents(file);
            }
            file.delete();
        }
    }
}
