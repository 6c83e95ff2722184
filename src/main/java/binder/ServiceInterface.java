/*
 * Binder interface type; DESCRIPTOR is the key used to register and look up local implementations.
 */
package binder;

import android.os.IInterface;

public interface ServiceInterface extends IInterface {
    String DESCRIPTOR = "binder.ServiceInterface";
}
