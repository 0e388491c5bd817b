/*
 * Defines the fixed set of selectable countries as an enum that also serves as spinner items. Each
 * constant carries a numeric string, a two-letter country code, a Locale and a language name.
 * getCountry maps a Locale back to a constant, and getTitle renders a flag emoji built from the
 * Locale's country, followed by the code.
 */
package com.ixdara.retwallet.Adapter;

import android.graphics.drawable.Drawable;

import com.ixdara.retwallet.Models.ItemSpinner;

import java.util.Locale;

public class CountryAdapter {

    public enum COUNTRY implements ItemSpinner {
        en("1", "US", Locale.US, "English"),
        jp("81", "JP", Locale.JAPAN, "Japanese"),
        kr("82", "KR", Locale.KOREA, "Korean"),
        vi("84", "VN", new Locale("vi", "VN"), "Vietnamese");

        public String zip;
        public String code;
        public Locale locale;
        public String title;

        COUNTRY(String zip, String code, Locale locale, String title) {
            this.zip = zip;
            this.code = code;
            this.locale = locale;
            this.title = title;
        }

        /**
         * Locale.equals compares language, country and variant, so a bare "vi" locale without a
         * country does not match vi_VN; any unmatched locale falls back to en.
         */
        public static COUNTRY getCountry(Locale locale) {
            for (COUNTRY country : COUNTRY.values()) {
                if (country.locale.equals(locale)) {
                    return country;
                }
            }
            return en;
        }

        @Override
        public int getColor() {
            return 0;
        }

        @Override
        public Drawable getIconDrawable() {
            return null;
        }

        @Override
        public String getTitle() {
            return localeToEmji(locale) + " " + code;
        }

        @Override
        public String getSubtitle() {
            return null;
        }

        // Builds the flag emoji from the two regional indicator symbols of the country code
        private String localeToEmji(Locale locale) {
            String countryCode = locale.getCountry();
            // Each letter is offset from 'A' into the regional indicator block; for "VN", 'V'
            // gives 21 and 0x1F1E6 + 21 = 0x1F1FB, while 'N' gives 13 and 0x1F1F3.
            int rTag = countryCode.charAt(0) - 'A' + 0x1F1E6;
            int eTag = countryCode.charAt(1) - 'A' + 0x1F1E6;
            String emoji = "";
            // Both code points lie above 0xFFFF, so each toChars call returns a surrogate pair of
            // two chars.
            char[] chars = Character.toChars(rTag);
            emoji += new String(chars);
            chars = Character.toChars(eTag);
            emoji += new String(chars);
            return emoji;
        }
    }
}
