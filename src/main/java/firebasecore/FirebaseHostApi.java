/*
 * Host-side Firebase operations invoked through FirebaseHandler; apps are named by string, and
 * results are maps or lists of maps that must hold codec-supported values.
 */
package firebasecore;

import java.util.List;
import java.util.Map;

public interface FirebaseHostApi {
    void setAutomaticDataCollectionEnabled(String appName, Boolean enabled);

    void setAutomaticResourceManagementEnabled(String appName, Boolean enabled);

    void delete(String appName);

    Map<String, Object> initializeApp(String appName, Object options);

    List<Map<String, Object>> initializeCore();

    Map<String, Object> optionsFromResource();
}
