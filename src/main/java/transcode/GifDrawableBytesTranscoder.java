/*
 * Turns a GifDrawable resource back into a byte-array resource by copying the encoded GIF data the
 * drawable keeps in its ByteBuffer, without re-encoding any frames.
 */
package transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.bytes.BytesResource;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.nio.ByteBuffer;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.util.ByteBufferUtil;

/**
 * An {@link ResourceTranscoder} that converts {@link GifDrawable GifDrawables} into their
 * encoded bytes.
 */
public class GifDrawableBytesTranscoder implements ResourceTranscoder<GifDrawable, byte[]> {

  @Nullable
  @Override
  public Resource<byte[]> transcode(@NonNull Resource<GifDrawable> toTranscode,
      @NonNull Options options) {
    GifDrawable gifData = toTranscode.get();
    ByteBuffer byteBuffer = gifData.getBuffer();
    // ByteBufferUtil.toBytes copies the buffer's contents into a new array, and the input resource
    // is not recycled here, unlike in the bitmap-to-bytes path.
    return new BytesResource(ByteBufferUtil.toBytes(byteBuffer));
  }

}
