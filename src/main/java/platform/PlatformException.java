/*
 * Runtime error carrying a code and details besides its message; ApiHandler sends all three back
 * as [code, message, details].
 */
package platform;

public class PlatformException extends RuntimeException {
    public final String code;
    public final String details;

    public PlatformException(String code, String message, String details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
