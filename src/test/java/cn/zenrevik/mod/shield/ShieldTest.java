/*
 * Checks the shield configuration. The start fetches it and sets CarActionHTML to 1 in
 * ConfigFacade. A fetch that cannot reach the server still applies the cached copy. ShieldParser
 * reads each element's showAd value and gives null for broken XML.
 */
package cn.zenrevik.mod.shield;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

import cn.zenrevik.base.config.ConfigFacade;
import cn.zenrevik.kwmusiccar.ProgramTest;
import contentserver.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The shield configuration (where ads may show): fetched at the start, and its XML. */
public class ShieldTest extends ProgramTest {

    @Test
    public void theConfigIsFetchedAndAppliedAtTheStart() throws Exception {
        launch();
        assertTrue(waitFor(() -> ConfigFacade.getInt("", "CarActionHTML", -1) == 1, 10000));
    }

    @Test
    public void theCachedConfigIsAppliedWhenTheServerCannotBeReached() throws Exception {
        // The base setting is saved before launch, so the finally block can restore the real
        // server address.
        String base = System.getProperty(ContentServer.BASE_SETTING);
        launch();
        new ShieldFetchTask(false).call();
        assertEquals(1, ConfigFacade.getInt("", "CarActionHTML", -1));
        // Resetting to -1 first means that reading 1 afterwards can only come from the failing
        // fetch applying its cached copy.
        ConfigFacade.setInt("", "CarActionHTML", -1, false);
        // Points requests at a local port where no server answers, so the fetch cannot reach one.
        System.setProperty(ContentServer.BASE_SETTING, "http://127.0.0.1:9/");
        try {
            new ShieldFetchTask(false).call();
        } finally {
            System.setProperty(ContentServer.BASE_SETTING, base);
        }
        assertEquals(1, ConfigFacade.getInt("", "CarActionHTML", -1));
    }

    @Test
    public void eachPlaceKeepsItsOwnSettingAndBrokenXmlGivesNone() {
        ShieldXmlHandler handler = ShieldParser.parseShieldXml(
                "<root><CarActionHTML showAd=\"0\"/><CarPlaylistNum showAd=\"1\"/></root>".getBytes(StandardCharsets.UTF_8));
        assertEquals(Integer.valueOf(0), handler.shieldValues.get("CarActionHTML"));
        assertEquals(Integer.valueOf(1), handler.shieldValues.get("CarPlaylistNum"));
        // Truncated XML makes parseShieldXml return null rather than a handler with partial
        // values.
        assertNull(ShieldParser.parseShieldXml("<root><CarActionHTML showAd=".getBytes(StandardCharsets.UTF_8)));
    }
}
