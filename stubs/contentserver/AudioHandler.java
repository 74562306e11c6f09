/* Part of the content server's stand-in (see ContentServer): a song's audio, /audio?id=<song id>, as a WAV with a tone. */
package contentserver;

import java.io.ByteArrayOutputStream;
import java.util.Map;

/**
 * The audio of a catalogue song: a WAV (PCM 16-bit, 8000 Hz, mono) as long as the song, holding a
 * sine tone of the song's "tone" frequency. A Range request ("bytes=a-" or "bytes=a-b") gets that
 * part with 206.
 */
final class AudioHandler implements ContentServer.Handler {
    static final int SAMPLE_RATE = 8000;

    @Override
    public ContentServer.Reply handle(ContentServer.Request request) {
        Map<String, Object> song = Catalogue.byId("songs", request.longParam("id", -1));
        if (song == null) { // a chapter, played as a song of its book's album
            song = Catalogue.byId("chapters", request.longParam("id", -1));
        }
        if (song == null) {
            return ContentServer.Reply.notFound();
        }
        byte[] wav = wav((int) Catalogue.num(song.get("duration")), (int) Catalogue.num(song.get("tone")));
        String range = request.headers.get("range");
        if (range != null && range.startsWith("bytes=")) {
            String[] parts = range.substring(6).split("-", -1);
            int from = parts[0].isEmpty() ? 0 : Integer.parseInt(parts[0].trim());
            int to = parts.length > 1 && !parts[1].trim().isEmpty() ? Integer.parseInt(parts[1].trim()) : wav.length - 1;
            if (from >= wav.length) {
                return new ContentServer.Reply(416, "text/plain", new byte[0]);
            }
            to = Math.min(to, wav.length - 1);
            byte[] part = new byte[to - from + 1];
            System.arraycopy(wav, from, part, 0, part.length);
            ContentServer.Reply reply = new ContentServer.Reply(206, "audio/wav", part);
            reply.headers.put("Content-Range", "bytes " + from + "-" + to + "/" + wav.length);
            return reply;
        }
        ContentServer.Reply reply = ContentServer.Reply.bytes("audio/wav", wav);
        reply.headers.put("Accept-Ranges", "bytes");
        return reply;
    }

    /** The byte length of a song's WAV. */
    static int size(int seconds) {
        return 44 + seconds * SAMPLE_RATE * 2;
    }

    static byte[] wav(int seconds, int tone) {
        int samples = seconds * SAMPLE_RATE;
        ByteArrayOutputStream out = new ByteArrayOutputStream(44 + samples * 2);
        writeAscii(out, "RIFF");
        writeInt(out, 36 + samples * 2);
        writeAscii(out, "WAVE");
        writeAscii(out, "fmt ");
        writeInt(out, 16);
        writeShort(out, 1);
        writeShort(out, 1);
        writeInt(out, SAMPLE_RATE);
        writeInt(out, SAMPLE_RATE * 2);
        writeShort(out, 2);
        writeShort(out, 16);
        writeAscii(out, "data");
        writeInt(out, samples * 2);
        double step = 2 * Math.PI * (tone > 0 ? tone : 440) / SAMPLE_RATE;
        for (int i = 0; i < samples; i++) {
            writeShort(out, (int) (Math.sin(i * step) * 8000));
        }
        return out.toByteArray();
    }

    private static void writeAscii(ByteArrayOutputStream out, String s) {
        for (int i = 0; i < s.length(); i++) {
            out.write(s.charAt(i));
        }
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        writeShort(out, v);
        writeShort(out, v >> 16);
    }

    private static void writeShort(ByteArrayOutputStream out, int v) {
        out.write(v & 0xff);
        out.write((v >> 8) & 0xff);
    }
}
