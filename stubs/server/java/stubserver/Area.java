/*
 * Part of the stand-in for the app's servers (see StubServer): one area of the app (a module, the
 * sign-in, the base config) registers its routes and its config items.
 */
package stubserver;

import java.io.IOException;

public interface Area {
    void register(StubServer s) throws IOException;
}
