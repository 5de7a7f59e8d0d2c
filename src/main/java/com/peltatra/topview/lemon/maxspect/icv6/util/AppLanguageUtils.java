package com.peltatra.topview.lemon.maxspect.icv6.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.peltatra.topview.lemon.maxspect.icv6.global.ConstantLanguages;

import java.util.HashMap;
import java.util.Locale;

/**
 * Describe:应用内语言切换
 * The keys are the tags LanguageSetting saves under "language" (ConstantLanguages). Any other
 * value, "" included (the "follow system" entry), means the system language.
 */
public class AppLanguageUtils {

    private static HashMap<String, Locale> mAllLanguages = new HashMap<String, Locale>() {{
        put(ConstantLanguages.ENGLISH, Locale.ENGLISH);
        put(ConstantLanguages.TRADITIONAL_CHINESE, Locale.TRADITIONAL_CHINESE);
        put(ConstantLanguages.KOREA, Locale.KOREA);
        put(ConstantLanguages.JAPAN, Locale.JAPAN);
        put(ConstantLanguages.PORTUGA, new Locale("pt"));
        put(ConstantLanguages.GERMAN, Locale.GERMANY);
        put(ConstantLanguages.FRANCE, Locale.FRANCE);
        put(ConstantLanguages.ITALIAN, Locale.ITALY);
        put(ConstantLanguages.POLAND, new Locale("pl"));
        put(ConstantLanguages.SIMPLIFIED_CHINESE, Locale.SIMPLIFIED_CHINESE);
    }};

    /**
     * 修改当前context的语言（更新它的Resources配置）
     */
    public static void changeAppLanguage(Context context, String newLanguage) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        // An unknown tag falls back to the system locale, not to the one the context shows now.
        Locale locale = mAllLanguages.containsKey(newLanguage) ? mAllLanguages.get(newLanguage)
                : Resources.getSystem().getConfiguration().locale;
        configuration.setLocale(locale);
        DisplayMetrics dm = resources.getDisplayMetrics();
        resources.updateConfiguration(configuration, dm);
    }

    /**
     * 返回一个使用所选语言的context（Application的attachBaseContext用）
     */
    public static Context attachBaseContext(Context context, String language) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        Locale locale = mAllLanguages.containsKey(language) ? mAllLanguages.get(language)
                : Resources.getSystem().getConfiguration().locale;
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }

    /**
     * The Locale of a known tag; for any other tag ("" included) the locale the context shows now.
     */
    public static Locale getLocaleByLanguage(Context context, String language) {
        if (mAllLanguages.containsKey(language)) {
            return mAllLanguages.get(language);
        }
        return context.getResources().getConfiguration().locale;
    }

    /**
     * A known tag is returned as it is; otherwise the tag matching the system language, or English
     * when the system language is not one of ours.
     */
    public static String getSupportLanguage(String language) {
        if (mAllLanguages.containsKey(language)) {
            return language;
        }
        Locale system = Resources.getSystem().getConfiguration().locale;
        if (system.getLanguage().equals(Locale.CHINESE.getLanguage())) {
            // zh_CN is simplified; zh_TW, zh_HK and the rest read traditional.
            return system.getCountry().equals(Locale.CHINA.getCountry()) ? ConstantLanguages.SIMPLIFIED_CHINESE
                    : ConstantLanguages.TRADITIONAL_CHINESE;
        }
        for (String key : mAllLanguages.keySet()) {
            if (mAllLanguages.get(key).getLanguage().equals(system.getLanguage())) {
                return key;
            }
        }
        return ConstantLanguages.ENGLISH;
    }
}
