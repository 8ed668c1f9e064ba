// Stand-in for the maker's SDK ulric.li.util.DeviceUtils: facts about the device.
package ulric.li.util;

import java.util.Locale;

public class DeviceUtils {

    /**
     * The country of the default locale, e.g. "US"; empty when the locale names none.
     */
    public static String getCountryCode() {
        return Locale.getDefault().getCountry();
    }
}
