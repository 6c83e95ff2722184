/*
 * Turns a binder into a ServiceInterface. Null gives null, and a same-process interface registered
 * under the descriptor is returned as is; any other binder gets wrapped.
 */
package binder;

import android.os.IBinder;
import android.os.IInterface;

public class BinderInterfaces {
    public static ServiceInterface asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(ServiceInterface.DESCRIPTOR);
        if (local instanceof ServiceInterface) {
            return (ServiceInterface) local;
        }
        // The lambda is the wrapper's asBinder, so callers still reach the original binder.
        return () -> binder;
    }
}
