package statistics;

import org.junit.Test;

import cn.zenrevik.commercialization.AdPlacesTest;
import cn.zenrevik.kwmusiccar.ProgramTest;
import cn.zenrevik.unkeep.open.KwDataStatisticsApiImpl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Event reports reach the statistics server, unless the car's client turned them off. */
public class StatisticsManagerTest extends ProgramTest {

    @Test
    public void thePagesShownAtTheStartAreReported() throws Exception {
        launch();
        assertTrue(waitFor(() -> AdPlacesTest.served("stat/event").contains("\"params\":\"PAGE_"), 10000));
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
}
