package cn.zenrevik.mod.audioeffect;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicInteger;

import cn.zenrevik.kwmusiccar.ProgramTest;
import contentserver.ContentServer;

import static org.junit.Assert.assertTrue;

/** The AI sound effect settings per artist, loaded from the content server. */
public class AiEffectManagerTest extends ProgramTest {

    /** A config that fails to parse (no meta object) does not stop later reloads from fetching it again. */
    @Test
    public void aConfigThatFailsToParseIsFetchedAgainOnTheNextReload() throws Exception {
        AiEffectManager manager = new AiEffectManager();
        AtomicInteger fetched = new AtomicInteger();
        // the content server's stand-in has no effect config request kind: the test adds one
        routes().put("/config/aieffect", request -> ContentServer.Reply.text(fetched.incrementAndGet() == 1 ? "{\"data\":[]}" : "{\"meta\":{\"code\":200},\"data\":[]}"));
        try {
            manager.reload();
            assertTrue(waitFor(() -> fetched.get() == 1, 5000));
            assertTrue(waitFor(() -> {
                manager.reload();
                return fetched.get() > 1;
            }, 5000));
        } finally {
            routes().remove("/config/aieffect");
        }
    }

    /** A reply without the meta object gives no effects, as a reply whose code is not 200 does, instead of throwing. */
    @Test
    public void aReplyWithoutMetaGivesNoEffects() {
        assertTrue(AiEffectParser.parseEffects("{\"data\":[{\"Singers\":[\"Adele\"],\"BassGain\":182}]}").isEmpty());
    }
}
