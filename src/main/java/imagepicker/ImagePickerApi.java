/*
 * Image picker operations; options arrive as decoded codec values (maps in the tests), and results
 * are string lists or a map.
 */
package imagepicker;

import java.util.List;
import java.util.Map;

public interface ImagePickerApi {
    List<String> pickImages(Object source, Object options, Object generalOptions);

    List<String> pickVideos(Object source, Object options, Object generalOptions);

    List<String> pickMedia(Object mediaOptions, Object generalOptions);

    Map<String, Object> retrieveLostResults();
}
