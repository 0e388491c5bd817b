/*
 * Maps two-letter country codes to telephone calling prefixes through one static HashMap. The
 * static block fills it once when the class loads, and nothing changes it afterwards. prefixFor
 * only reads this shared map, so every instance sees the same table. Values are strings returned
 * exactly as stored, hyphens included, and several codes share one prefix.
 */
package com.ixdara.retwallet.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Has no instance fields, so instances are interchangeable; create one with new and call
 * prefixFor.
 */
public class CountryToPhonePrefix {

    /**
     * Assigned null here and replaced by the static block, which runs before any prefixFor call
     * can read it.
     */
    private static Map<String, String> mapPrefix = null;
    static {
        // Filling the map during class initialization makes its entries visible to every thread
        // that later calls prefixFor. Keys are case-sensitive uppercase strings, so a lookup with
        // lowercase us finds nothing.
        mapPrefix = new HashMap<>();

        // The entries are written in key order, but a HashMap keeps no order; only get is used, so
        // that order does not matter.
        mapPrefix.put("AC", "247");
        mapPrefix.put("AD", "376");
        mapPrefix.put("AE", "971");
        mapPrefix.put("AF", "93");
        // A hyphenated value joins a shared prefix and a local code, as 1 and 268 here; callers
        // that need digits only must strip the hyphen themselves.
        mapPrefix.put("AG", "1-268");
        mapPrefix.put("AI", "1-264");
        mapPrefix.put("AL", "355");
        mapPrefix.put("AM", "374");
        mapPrefix.put("AN", "599");
        mapPrefix.put("AO", "244");
        mapPrefix.put("AR", "54");
        mapPrefix.put("AS", "1-684");
        mapPrefix.put("AT", "43");
        mapPrefix.put("AU", "61");
        mapPrefix.put("AW", "297");
        // AX gets a hyphenated value built on 358, which FI below holds on its own.
        mapPrefix.put("AX", "358-18");
        mapPrefix.put("AZ", "374-97");
        // A second put with the same key replaces the first, so AZ ends up mapped to 994 and the
        // 374-97 value above is never returned.
        mapPrefix.put("AZ", "994");
        mapPrefix.put("BA", "387");
        mapPrefix.put("BB", "1-246");
        mapPrefix.put("BD", "880");
        mapPrefix.put("BE", "32");
        mapPrefix.put("BF", "226");
        mapPrefix.put("BG", "359");
        mapPrefix.put("BH", "973");
        mapPrefix.put("BI", "257");
        mapPrefix.put("BJ", "229");
        mapPrefix.put("BM", "1-441");
        mapPrefix.put("BN", "673");
        mapPrefix.put("BO", "591");
        mapPrefix.put("BR", "55");
        mapPrefix.put("BS", "1-242");
        mapPrefix.put("BT", "975");
        mapPrefix.put("BW", "267");
        mapPrefix.put("BY", "375");
        mapPrefix.put("BZ", "501");
        // CA and US below both map to 1, so a prefix alone does not identify the country.
        mapPrefix.put("CA", "1");
        // CC and CX share AU's 61.
        mapPrefix.put("CC", "61");
        mapPrefix.put("CD", "243");
        mapPrefix.put("CF", "236");
        mapPrefix.put("CG", "242");
        mapPrefix.put("CH", "41");
        mapPrefix.put("CI", "225");
        mapPrefix.put("CK", "682");
        mapPrefix.put("CL", "56");
        mapPrefix.put("CM", "237");
        mapPrefix.put("CN", "86");
        mapPrefix.put("CO", "57");
        mapPrefix.put("CR", "506");
        // CS and RS below both map to 381.
        mapPrefix.put("CS", "381");
        mapPrefix.put("CU", "53");
        mapPrefix.put("CV", "238");
        mapPrefix.put("CX", "61");
        mapPrefix.put("CY", "90-392");
        // Same replacement as for AZ: CY resolves to 357, not 90-392.
        mapPrefix.put("CY", "357");
        mapPrefix.put("CZ", "420");
        mapPrefix.put("DE", "49");
        mapPrefix.put("DJ", "253");
        mapPrefix.put("DK", "45");
        mapPrefix.put("DM", "1-767");
        mapPrefix.put("DO", "1-809");
        mapPrefix.put("DZ", "213");
        mapPrefix.put("EC", "593");
        mapPrefix.put("EE", "372");
        mapPrefix.put("EG", "20");
        // EH and MA below both map to 212.
        mapPrefix.put("EH", "212");
        mapPrefix.put("ER", "291");
        mapPrefix.put("ES", "34");
        mapPrefix.put("ET", "251");
        mapPrefix.put("FI", "358");
        mapPrefix.put("FJ", "679");
        mapPrefix.put("FK", "500");
        mapPrefix.put("FM", "691");
        mapPrefix.put("FO", "298");
        mapPrefix.put("FR", "33");
        mapPrefix.put("GA", "241");
        // GG, IM and JE share GB's 44.
        mapPrefix.put("GB", "44");
        mapPrefix.put("GD", "1-473");
        mapPrefix.put("GE", "995");
        mapPrefix.put("GF", "594");
        mapPrefix.put("GG", "44");
        mapPrefix.put("GH", "233");
        mapPrefix.put("GI", "350");
        mapPrefix.put("GL", "299");
        mapPrefix.put("GM", "220");
        mapPrefix.put("GN", "224");
        mapPrefix.put("GP", "590");
        mapPrefix.put("GQ", "240");
        mapPrefix.put("GR", "30");
        mapPrefix.put("GT", "502");
        mapPrefix.put("GU", "1-671");
        mapPrefix.put("GW", "245");
        mapPrefix.put("GY", "592");
        mapPrefix.put("HK", "852");
        mapPrefix.put("HN", "504");
        mapPrefix.put("HR", "385");
        mapPrefix.put("HT", "509");
        mapPrefix.put("HU", "36");
        mapPrefix.put("ID", "62");
        mapPrefix.put("IE", "353");
        mapPrefix.put("IL", "972");
        mapPrefix.put("IM", "44");
        mapPrefix.put("IN", "91");
        mapPrefix.put("IO", "246");
        mapPrefix.put("IQ", "964");
        mapPrefix.put("IR", "98");
        mapPrefix.put("IS", "354");
        mapPrefix.put("IT", "39");
        mapPrefix.put("JE", "44");
        mapPrefix.put("JM", "1-876");
        mapPrefix.put("JO", "962");
        mapPrefix.put("JP", "81");
        mapPrefix.put("KE", "254");
        mapPrefix.put("KG", "996");
        mapPrefix.put("KH", "855");
        mapPrefix.put("KI", "686");
        mapPrefix.put("KM", "269");
        mapPrefix.put("KN", "1-869");
        mapPrefix.put("KP", "850");
        mapPrefix.put("KR", "82");
        mapPrefix.put("KW", "965");
        mapPrefix.put("KY", "1-345");
        // KZ and RU below both map to 7.
        mapPrefix.put("KZ", "7");
        mapPrefix.put("LA", "856");
        mapPrefix.put("LB", "961");
        mapPrefix.put("LC", "1-758");
        mapPrefix.put("LI", "423");
        mapPrefix.put("LK", "94");
        mapPrefix.put("LR", "231");
        mapPrefix.put("LS", "266");
        mapPrefix.put("LT", "370");
        mapPrefix.put("LU", "352");
        mapPrefix.put("LV", "371");
        mapPrefix.put("LY", "218");
        mapPrefix.put("MA", "212");
        mapPrefix.put("MC", "377");
        mapPrefix.put("MD", "373-533");
        // Replaces the 373-533 value just above, so MD returns 373.
        mapPrefix.put("MD", "373");
        mapPrefix.put("ME", "382");
        mapPrefix.put("MG", "261");
        mapPrefix.put("MH", "692");
        mapPrefix.put("MK", "389");
        mapPrefix.put("ML", "223");
        mapPrefix.put("MM", "95");
        mapPrefix.put("MN", "976");
        mapPrefix.put("MO", "853");
        mapPrefix.put("MP", "1-670");
        mapPrefix.put("MQ", "596");
        mapPrefix.put("MR", "222");
        mapPrefix.put("MS", "1-664");
        mapPrefix.put("MT", "356");
        mapPrefix.put("MU", "230");
        mapPrefix.put("MV", "960");
        mapPrefix.put("MW", "265");
        mapPrefix.put("MX", "52");
        mapPrefix.put("MY", "60");
        mapPrefix.put("MZ", "258");
        mapPrefix.put("NA", "264");
        mapPrefix.put("NC", "687");
        mapPrefix.put("NE", "227");
        mapPrefix.put("NF", "672");
        mapPrefix.put("NG", "234");
        mapPrefix.put("NI", "505");
        mapPrefix.put("NL", "31");
        mapPrefix.put("NO", "47");
        mapPrefix.put("NP", "977");
        mapPrefix.put("NR", "674");
        mapPrefix.put("NU", "683");
        mapPrefix.put("NZ", "64");
        mapPrefix.put("OM", "968");
        mapPrefix.put("PA", "507");
        mapPrefix.put("PE", "51");
        mapPrefix.put("PF", "689");
        mapPrefix.put("PG", "675");
        mapPrefix.put("PH", "63");
        mapPrefix.put("PK", "92");
        mapPrefix.put("PL", "48");
        mapPrefix.put("PM", "508");
        mapPrefix.put("PR", "1-787");
        mapPrefix.put("PS", "970");
        mapPrefix.put("PT", "351");
        mapPrefix.put("PW", "680");
        mapPrefix.put("PY", "595");
        mapPrefix.put("QA", "974");
        mapPrefix.put("RE", "262");
        mapPrefix.put("RO", "40");
        mapPrefix.put("RS", "381");
        mapPrefix.put("RU", "7");
        mapPrefix.put("RW", "250");
        mapPrefix.put("SA", "966");
        mapPrefix.put("SB", "677");
        mapPrefix.put("SC", "248");
        mapPrefix.put("SD", "249");
        mapPrefix.put("SE", "46");
        mapPrefix.put("SG", "65");
        mapPrefix.put("SH", "290");
        mapPrefix.put("SI", "386");
        // SJ shares NO's 47.
        mapPrefix.put("SJ", "47");
        mapPrefix.put("SK", "421");
        mapPrefix.put("SL", "232");
        mapPrefix.put("SM", "378");
        mapPrefix.put("SN", "221");
        mapPrefix.put("SO", "252");
        // Same key and same value as the line above, so this put leaves the map unchanged.
        mapPrefix.put("SO", "252");
        mapPrefix.put("SR", "597");
        mapPrefix.put("ST", "239");
        mapPrefix.put("SV", "503");
        mapPrefix.put("SY", "963");
        mapPrefix.put("SZ", "268");
        // TA shares 290 with SH.
        mapPrefix.put("TA", "290");
        mapPrefix.put("TC", "1-649");
        mapPrefix.put("TD", "235");
        mapPrefix.put("TG", "228");
        mapPrefix.put("TH", "66");
        mapPrefix.put("TJ", "992");
        mapPrefix.put("TK", "690");
        mapPrefix.put("TL", "670");
        mapPrefix.put("TM", "993");
        mapPrefix.put("TN", "216");
        mapPrefix.put("TO", "676");
        mapPrefix.put("TR", "90");
        mapPrefix.put("TT", "1-868");
        mapPrefix.put("TV", "688");
        mapPrefix.put("TW", "886");
        mapPrefix.put("TZ", "255");
        mapPrefix.put("UA", "380");
        mapPrefix.put("UG", "256");
        mapPrefix.put("US", "1");
        mapPrefix.put("UY", "598");
        mapPrefix.put("UZ", "998");
        mapPrefix.put("VA", "379");
        mapPrefix.put("VC", "1-784");
        mapPrefix.put("VE", "58");
        mapPrefix.put("VG", "1-284");
        mapPrefix.put("VI", "1-340");
        mapPrefix.put("VN", "84");
        mapPrefix.put("VU", "678");
        mapPrefix.put("WF", "681");
        mapPrefix.put("WS", "685");
        mapPrefix.put("YE", "967");
        // YT shares 262 with RE.
        mapPrefix.put("YT", "262");
        mapPrefix.put("ZA", "27");
        mapPrefix.put("ZM", "260");
        // A country missing from the table makes prefixFor throw, so supporting one means another
        // put in this block with an uppercase key.
        mapPrefix.put("ZW", "263");
    }

    /**
     * Returns phone prefix for specific country. If null or empty string is passed, throws IAE.
     * @param countryCode country for which phone prefix is request
     * @return phone prefix
     */
    public String prefixFor(String countryCode) {

        // HashMap.get returns null for any absent key, including a null key, so every miss ends in
        // the exception below rather than returning null.
        String phonePrefix = mapPrefix.get(countryCode);
        if (phonePrefix == null) {
            // The code is appended with no space, so a lookup of XX gives the message Unknown
            // country codeXX; the exception is unchecked, so callers are not forced to catch it.
            throw new IllegalArgumentException("Unknown country code" + countryCode);
        }
        // Returned as stored, for example 1-268 for AG and 44 for GB.
        return phonePrefix;
    }

}
