/*
 * Static entry points that forward each call unchanged to l_2 or m_2. They take sockets, streams,
 * sources and sinks, and return the source and sink types declared alongside.
 */
package okio;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

public final class k_2 {
    public static final boolean c(AssertionError error) {
        return l_2.b(error);
    }

    public static final w_2 f(Socket socket) throws IOException {
        return l_2.e(socket);
    }

    public static final u_2 d(Socket socket) throws IOException {
        return l_2.c(socket);
    }

    public static final d_2 b(w_2 source) {
        return m_2.b(source);
    }

    public static final c_2 a(u_2 sink) {
        return m_2.a(sink);
    }

    public static final w_2 e(InputStream in) {
        return l_2.d(in);
    }
}
