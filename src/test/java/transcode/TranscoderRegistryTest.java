package transcode;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import org.junit.Test;

import static org.junit.Assert.assertSame;

public class TranscoderRegistryTest {

    /** A resource that already is of the wanted class is handed back as it is. */
    @Test
    public void aResourceOfTheWantedClassIsKeptAsItIs() {
        Resource<String> cover = new SimpleResource<>("cover");
        ResourceTranscoder<String, Object> transcoder = new TranscoderRegistry().get(String.class, Object.class);
        assertSame(cover, transcoder.transcode(cover, new Options()));
    }
}
