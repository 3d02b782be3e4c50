/*
 * Part of the stand-in for the app's servers (see StubServer): the base config's own items, read by
 * the start path: analytics.str, menus.raw (dashboard widgets and the side menu, with the roles each
 * item is hidden or disabled for) and alerts.raw (module alerts per platform and app version), from
 * data/core/base.json.
 */
package stubserver;

import java.io.IOException;

final class CoreArea implements Area {
    @Override
    public void register(StubServer s) throws IOException {
        s.baseItems(s.data("core/base.json").getAsJsonArray());
    }
}
