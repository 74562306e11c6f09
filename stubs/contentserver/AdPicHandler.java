/* Part of the content server's stand-in (see ContentServer): the ad pictures, which cannot be had
 * here. Each is a plain PNG filled with the colour the ad has in catalogue.json. */
package contentserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Map;

import javax.imageio.ImageIO;

final class AdPicHandler implements ContentServer.Handler {
    @Override
    public ContentServer.Reply handle(ContentServer.Request r) throws Exception {
        Map<String, Object> ad = Catalogue.byId("ads", r.longParam("id", 0));
        if (ad == null) {
            return ContentServer.Reply.notFound();
        }
        BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(Color.decode(Catalogue.str(ad.get("color"))));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return ContentServer.Reply.bytes("image/png", out.toByteArray());
    }
}
