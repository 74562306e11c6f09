package cn.zenrevik.mod.audioeffect;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import cn.zenrevik.kwmusiccar.ProgramTest;
import contentserver.ContentServer;

import static org.junit.Assert.assertTrue;

/** The AI sound effect settings per artist, loaded from the content server. */
public class AiEffectManagerTest extends ProgramTest {

    /** The content server answers the effect config request with the handler given (its stand-in has no such request kind) until null. */
    @SuppressWarnings("unchecked")
    private static void serverAnswersConfig(ContentServer.Handler handler) throws Exception {
        Field handlers = ContentServer.class.getDeclaredField("handlers");
        handlers.setAccessible(true);
        Map<String, ContentServer.Handler> routes = (Map<String, ContentServer.Handler>) handlers.get(ContentServer.start(0));
        if (handler == null) {
            routes.remove("/config/aieffect");
        } else {
            routes.put("/config/aieffect", handler);
        }
    }

    /** A config that fails to parse (no meta object) does not stop later reloads from fetching it again. */
    @Test
    public void aConfigThatFailsToParseIsFetchedAgainOnTheNextReload() throws Exception {
        AiEffectManager manager = new AiEffectManager();
        AtomicInteger fetched = new AtomicInteger();
        serverAnswersConfig(request -> ContentServer.Reply.text(fetched.incrementAndGet() == 1 ? "{\"data\":[]}" : "{\"meta\":{\"code\":200},\"data\":[]}"));
        try {
            manager.reload();
            assertTrue(waitFor(() -> fetched.get() == 1, 5000));
            assertTrue(waitFor(() -> {
                manager.reload();
                return fetched.get() > 1;
            }, 5000));
        } finally {
            serverAnswersConfig(null);
        }
    }
}
