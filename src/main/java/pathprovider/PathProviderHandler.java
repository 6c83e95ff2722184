/*
 * Maps the index to one PathProviderApi lookup; only index 6 reads an argument.
 */
package pathprovider;

import java.util.List;

import channel.ApiHandler;

public class PathProviderHandler extends ApiHandler<PathProviderApi> {
    public PathProviderHandler(PathProviderApi api, int index) {
        super(api, index);
    }

    @Override
    protected Object call(List<Object> args) {
        switch (index) {
            case 0:
                return api.getTemporaryPath();
            case 1:
                return api.getApplicationSupportPath();
            case 2:
                return api.getApplicationDocumentsPath();
            case 3:
                return api.getApplicationCachePath();
            case 4:
                return api.getExternalStoragePath();
            case 5:
                return api.getExternalCachePaths();
            case 6:
                // Goes through Number because the codec may decode the value as Integer or Long;
                // ChannelsTest sends 1L and the api gets the int 1.
                return api.getExternalStoragePaths(((Number) args.get(0)).intValue());
            default:
                throw new IllegalArgumentException("No path provider channel " + index);
        }
    }
}
