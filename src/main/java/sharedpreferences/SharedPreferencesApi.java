/*
 * Preference store operations; each setter returns a Boolean, and clear and getAll select entries
 * by a key prefix and an allow list (null in Example).
 */
package sharedpreferences;

import java.util.List;
import java.util.Map;

public interface SharedPreferencesApi {
    Boolean remove(String key);

    Boolean setBool(String key, Boolean value);

    Boolean setString(String key, String value);

    /**
     * Ints arrive as long, so values wider than int fit.
     */
    Boolean setInt(String key, long value);

    Boolean setDouble(String key, Double value);

    Boolean setEncodedStringList(String key, String value);

    Boolean setDeprecatedStringList(String key, List<String> value);

    Boolean clear(String prefix, List<String> allowList);

    Map<String, Object> getAll(String prefix, List<String> allowList);
}
