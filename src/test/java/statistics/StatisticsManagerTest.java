package statistics;

import org.junit.Test;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;

import cn.zenrevik.base.log.SearchFrom;
import cn.zenrevik.commercialization.AdPlacesTest;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ProgramTest;
import cn.zenrevik.unkeep.open.KwDataStatisticsApiImpl;
import contentserver.ContentServer;

import static cn.zenrevik.kwmusiccar.ui.Screens.tapIn;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Event reports and play statistics reach the statistics server, unless the car's client turned them off. */
public class StatisticsManagerTest extends ProgramTest {

    @Test
    public void thePagesShownAtTheStartAreReported() throws Exception {
        launch();
        assertTrue(waitFor(() -> AdPlacesTest.served("stat/event").contains("\"params\":\"PAGE_"), 10000));
    }

    @Test
    public void aSongThatPlaysIsReported() throws Exception {
        carSetsVinCode("LSVAU2180N2183294");
        launch();
        tapIn("Driving at Dawn", R.id.iv_play1);
        assertTrue(waitFor(() -> AdPlacesTest.served("stat/event").contains("\"name\":\"PLAY_MUSIC\""), 20000));
    }

    @Test
    public void nothingIsReportedWhileUploadIsOff() throws Exception {
        launch();
        KwDataStatisticsApiImpl api = new KwDataStatisticsApiImpl();
        api.setUploadEnabled(false);
        api.recordEvent("while-off");
        api.setUploadEnabled(true);
        api.recordEvent("while-on");
        assertTrue(waitFor(() -> AdPlacesTest.served("stat/event").contains("while-on"), 10000));
        assertFalse(AdPlacesTest.served("stat/event").contains("while-off"));
    }

    @Test
    public void aSearchKeywordIsReportedWithItsSource() throws Exception {
        launch();
        new KwDataStatisticsApiImpl().setSearchKeyword("Dawn", SearchFrom.hotword);
        assertTrue(waitFor(() -> AdPlacesTest.served("stat/event").contains("\"params\":\"SEARCH_Dawn\""), 10000));
        assertTrue(AdPlacesTest.served("stat/event").contains("\"params\":\"hotword\""));
    }

    @Test
    public void anEventThatCouldNotBeSentGoesWithTheNextReport() throws Exception {
        launch();
        KwDataStatisticsApiImpl api = new KwDataStatisticsApiImpl();
        String base = System.getProperty(ContentServer.BASE_SETTING);
        try (ServerSocket failing = new ServerSocket(0)) {
            failing.setSoTimeout(10000);
            System.setProperty(ContentServer.BASE_SETTING, "http://127.0.0.1:" + failing.getLocalPort() + "/");
            api.recordEvent("while-failing");
            String request;
            do {
                try (Socket s = failing.accept()) {
                    request = new BufferedReader(new InputStreamReader(s.getInputStream())).readLine();
                }
            } while (request == null || !request.startsWith("POST /stat/event"));
        } finally {
            System.setProperty(ContentServer.BASE_SETTING, base);
        }
        int[] tries = {0};
        assertTrue(waitFor(() -> {
            if (tries[0]++ % 25 == 0) {
                api.recordEvent("later");
            }
            return AdPlacesTest.served("stat/event").contains("while-failing");
        }, 10000));
    }
}
