/*
 * a takes a chain a_2 and returns a Response. The chain exposes its Request, sends one on through
 * d, and each of its timeout setters returns a chain.
 */
package okhttp3;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public interface t_2 {
    Response a(a_2 chain) throws IOException;

    interface a_2 {
        Request b();

        Response d(Request request) throws IOException;

        e_2 call();

        a_2 a(int timeout, TimeUnit unit);

        a_2 c(int timeout, TimeUnit unit);

        a_2 e(int timeout, TimeUnit unit);
    }
}
