/*
 * Part of the stand-in for the app's servers (see StubServer): the 88.5 KURE radio. The base config
 * item kure.raw lists the stations of data/kure/stations.json as [{name, details, image, LQ, MQ, HQ}]
 * with the URLs of this server; the streams themselves are short generated audio files.
 *  - /kure/stream/<station>/<LQ|MQ|HQ>: a two-second WAV tone at the station's pitch, sampled at
 *    8, 16 or 44.1 kHz by quality; 404 for an unknown station or quality.
 *  - /BroadcastMQ and /broadcast-mq (the app's fallback stream paths): the first station's MQ stream.
 *  - /kure/images/<station>.png: the station's card image; 404 for an unknown station.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;

final class KureArea implements Area {
    static final String STREAM = "/kure/stream/";
    static final String IMAGES = "/kure/images/";
    /** Sample rate of each quality's stream. */
    static final Map<String, Integer> RATES = Map.of("LQ", 8000, "MQ", 16000, "HQ", 44100);

    private JsonArray stations;

    @Override
    public void register(StubServer s) throws IOException {
        stations = s.data("kure/stations.json").getAsJsonArray();

        JsonArray raw = new JsonArray();
        for (JsonElement e : stations) {
            JsonObject station = e.getAsJsonObject();
            String id = station.get("id").getAsString();
            JsonObject entry = new JsonObject();
            entry.addProperty("name", station.get("name").getAsString());
            entry.addProperty("details", station.get("details").getAsString());
            entry.addProperty("image", StubServer.SERVER + IMAGES + id + ".png");
            for (String quality : new String[] {"LQ", "MQ", "HQ"}) {
                entry.addProperty(quality, StubServer.SERVER + STREAM + id + "/" + quality);
            }
            raw.add(entry);
        }
        JsonArray items = new JsonArray();
        items.add(StubServer.item("kure.raw", "Raw", raw));
        s.baseItems(items);

        s.route(STREAM, this::stream);
        String first = stations.get(0).getAsJsonObject().get("id").getAsString();
        s.route("/BroadcastMQ", r -> wav(station(first), "MQ"));
        s.route("/broadcast-mq", r -> wav(station(first), "MQ"));
        s.route(IMAGES, r -> {
            String name = r.path.substring(IMAGES.length());
            if (!name.endsWith(".png") || station(name.substring(0, name.length() - 4)) == null) {
                return StubServer.Reply.error(404, "No station image " + name);
            }
            return StubServer.Reply.image(r.path);
        });
    }

    private StubServer.Reply stream(StubServer.Request r) {
        String[] parts = r.path.substring(STREAM.length()).split("/");
        JsonObject station = parts.length == 2 ? station(parts[0]) : null;
        if (station == null || !RATES.containsKey(parts[1])) {
            return StubServer.Reply.error(404, "No stream " + r.path);
        }
        return wav(station, parts[1]);
    }

    private JsonObject station(String id) {
        for (JsonElement e : stations) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Two seconds of the station's tone as 8-bit mono PCM WAV at the quality's sample rate. */
    private static StubServer.Reply wav(JsonObject station, String quality) {
        int rate = RATES.get(quality);
        double tone = station.get("tone").getAsDouble();
        int n = rate * 2;
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes()).putInt(36 + n).put("WAVE".getBytes())
                .put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(n);
        ByteArrayOutputStream out = new ByteArrayOutputStream(44 + n);
        out.write(header.array(), 0, 44);
        for (int i = 0; i < n; i++) {
            out.write((int) Math.round(128 + 90 * Math.sin(2 * Math.PI * tone * i / rate)));
        }
        return new StubServer.Reply(200, "audio/wav", out.toByteArray());
    }
}
