/* Part of the content server's stand-in (see ContentServer): the server config service, which
 * cannot be had here. ConfMgrImpl reads its answer as Base64 text of GBK JSON with one object per
 * config section ({"serverconfig": {key: value, ...}}). This server sets no switch, so every key
 * keeps the default that the app gives it. */
package contentserver;

import java.nio.charset.Charset;
import java.util.Base64;

final class ServerConfigHandler implements ContentServer.Handler {
    @Override
    public ContentServer.Reply handle(ContentServer.Request r) {
        String json = Json.write(Json.obj("serverconfig", Json.obj()));
        return ContentServer.Reply.text(Base64.getEncoder().encodeToString(json.getBytes(Charset.forName("GBK"))));
    }
}
