// Stand-in for the SDK's locale utilities: reads the default Locale.
package util;

import java.util.Locale;

public class LocaleUtils {
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }
}
