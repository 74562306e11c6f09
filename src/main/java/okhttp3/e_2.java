/*
 * Call contract: b returns the Request, f returns a Response directly, and d takes a Callback.
 */
package okhttp3;

import java.io.IOException;

public interface e_2 extends Cloneable {
    Request b();

    Response f() throws IOException;

    void d(Callback callback);

    void cancel();

    boolean a();
}
