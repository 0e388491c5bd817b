package com.ixdara.retwallet.Utils;

import android.content.Context;
import android.content.res.Configuration;

import com.ixdara.retwallet.Adapter.CountryAdapter;

import java.util.Locale;

import io.paperdb.Paper;

/**
 * Applies the language chosen on the Login spinner, which BindDataSpinner keeps in Paper under
 * "language" as a CountryAdapter.COUNTRY name.
 */
public class LocaleHelper {

    /**
     * The locale of the stored language, or the device's when none is stored yet.
     */
    public static Locale attachBaseContext(Context context) {
        // Initialised before the read, so the book can be read on every call.
        Paper.init(context);
        String language = Paper.book().read("language");
        if (MiscUtils.isEmpty(language)) {
            return context.getResources().getConfiguration().locale;
        }
        // valueOf throws IllegalArgumentException when the stored name is not a COUNTRY constant.
        return CountryAdapter.COUNTRY.valueOf(language).locale;
    }

    /**
     * Returns a context whose resources use the language. It also becomes the default locale, with
     * the country the spinner gives that language, which BindDataSpinner compares with the stored
     * language to decide on a restart.
     */
    public static Context updateBaseContextLocale(Context context, String language) {
        // A language with no spinner entry keeps a locale without a country.
        Locale locale = new Locale(language);
        for (CountryAdapter.COUNTRY country : CountryAdapter.COUNTRY.values()) {
            // There is no break: if several entries share the language, the last one wins.
            if (country.locale.getLanguage().equals(language)) locale = country.locale;
        }
        Locale.setDefault(locale);
        // A copy, so the passed context's own configuration stays unchanged.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
