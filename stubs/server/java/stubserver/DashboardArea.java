/*
 * Part of the stand-in for the app's servers (see StubServer): the dashboard's weather header.
 *  - weather.api: current weather, OpenWeather style ({main{temp,temp_min,temp_max,humidity},
 *    weather[{id,main,icon}], wind{speed,deg}}), for the coordinates sent (lat, lon).
 *  - weatherforecast.api: the daily forecast for those coordinates, today first
 *    ({list[{dt, temp{min,max}, weather[{id,main,icon}]}]}).
 * Both are computed from data/dashboard/weather.json (a monthly climate table) and the date, so a
 * place and a day always get the same weather; "units" imperial (default) or metric.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;

final class DashboardArea implements Area {
    static final String WEATHER = "/dashboard/weather";
    static final String FORECAST = "/dashboard/forecast";
    private static final int FORECAST_DAYS = 7;

    private JsonObject climate;

    @Override
    public void register(StubServer s) throws IOException {
        climate = s.data("dashboard/weather.json").getAsJsonObject();
        JsonObject place = climate.getAsJsonObject("defaultLocation");
        JsonArray items = new JsonArray();
        items.add(StubServer.item("weather.api", "API", StubServer.api(WEATHER, "GET", place.deepCopy())));
        items.add(StubServer.item("weatherforecast.api", "API", StubServer.api(FORECAST, "GET", place.deepCopy())));
        s.baseItems(items);
        s.route(WEATHER, this::weather);
        s.route(FORECAST, this::forecast);
    }

    private StubServer.Reply weather(StubServer.Request r) {
        double[] at = coordinates(r);
        if (at == null) return StubServer.Reply.error(400, "lat and lon are required");
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        // Any units value other than "metric", including none, gives degrees Fahrenheit and miles
        // per hour here, unlike OpenWeather, where no units parameter means its standard units
        // (Kelvin, with wind in metres per second) and only "imperial" gives Fahrenheit and miles
        // per hour.
        boolean metric = "metric".equals(r.param("units"));
        double high = high(at[0], today), low = low(at[0], today);
        // The day warms from the low at 6:00 to the high at 15:00 and cools again after.
        double hour = LocalTime.now(ZoneOffset.UTC).getHour();
        double f = hour < 6 || hour > 21 ? 0 : hour <= 15 ? (hour - 6) / 9 : (21 - hour) / 6;
        JsonObject main = new JsonObject();
        main.addProperty("temp", temperature(low + (high - low) * f, metric));
        main.addProperty("temp_min", temperature(low, metric));
        main.addProperty("temp_max", temperature(high, metric));
        main.addProperty("humidity", 40 + (int) (seed(at, today) % 50));
        JsonObject wind = new JsonObject();
        double mph = 2 + seed(at, today) % 18;
        wind.addProperty("speed", metric ? Math.round(mph * 0.44704 * 10) / 10.0 : mph);
        wind.addProperty("deg", seed(at, today.plusDays(1)) % 360);
        JsonObject o = new JsonObject();
        o.add("weather", conditions(at, today, hour >= 6 && hour < 20));
        o.add("main", main);
        o.add("wind", wind);
        JsonObject coord = new JsonObject();
        coord.addProperty("lat", at[0]);
        coord.addProperty("lon", at[1]);
        o.add("coord", coord);
        return StubServer.Reply.json(o);
    }

    private StubServer.Reply forecast(StubServer.Request r) {
        double[] at = coordinates(r);
        if (at == null) return StubServer.Reply.error(400, "lat and lon are required");
        boolean metric = "metric".equals(r.param("units"));
        JsonArray list = new JsonArray();
        LocalDate day = LocalDate.now(ZoneOffset.UTC);
        // Always seven days from today (UTC), whatever the request asks for; this stub never reads
        // a cnt parameter, unlike OpenWeather's daily forecast, which takes cnt to choose how many
        // days come back.
        for (int i = 0; i < FORECAST_DAYS; i++, day = day.plusDays(1)) {
            JsonObject temp = new JsonObject();
            temp.addProperty("min", temperature(low(at[0], day), metric));
            temp.addProperty("max", temperature(high(at[0], day), metric));
            JsonObject entry = new JsonObject();
            entry.addProperty("dt", day.atStartOfDay(ZoneOffset.UTC).toEpochSecond());
            entry.add("temp", temp);
            entry.add("weather", conditions(at, day, true));
            list.add(entry);
        }
        JsonObject o = new JsonObject();
        o.addProperty("cnt", FORECAST_DAYS);
        o.add("list", list);
        return StubServer.Reply.json(o);
    }

    private static double[] coordinates(StubServer.Request r) {
        try {
            return new double[]{Double.parseDouble(r.param("lat")), Double.parseDouble(r.param("lon"))};
        } catch (NullPointerException | NumberFormatException e) {
            return null;
        }
    }

    /** A day's high in deg F: the month's mean, moved for latitude, and up to 5 degrees either way. */
    private double high(double lat, LocalDate day) {
        return climate(climate.getAsJsonArray("highs"), lat, day) + (seed(new double[]{lat, 0}, day) % 11) - 5;
    }

    private double low(double lat, LocalDate day) {
        return climate(climate.getAsJsonArray("lows"), lat, day) + (seed(new double[]{lat, 1}, day) % 7) - 3;
    }

    private double climate(JsonArray table, double lat, LocalDate day) {
        double base = table.get(day.getMonthValue() - 1).getAsDouble();
        return base + (lat - climate.get("referenceLat").getAsDouble()) * climate.get("perDegreeNorth").getAsDouble();
    }

    /** Snow only where the day's high is at freezing or below; otherwise never. */
    private JsonArray conditions(double[] at, LocalDate day, boolean daytime) {
        JsonArray options = climate.getAsJsonArray("conditions");
        JsonObject c = options.get((int) (seed(at, day) % options.size())).getAsJsonObject().deepCopy();
        boolean freezing = high(at[0], day) <= 32;
        if (c.get("main").getAsString().equals("Snow") != freezing) {
            c = options.get(freezing ? options.size() - 1 : 0).getAsJsonObject().deepCopy();
        }
        c.addProperty("icon", c.get("icon").getAsString() + (daytime ? "d" : "n"));
        JsonArray a = new JsonArray();
        a.add(c);
        return a;
    }

    /** The same number for the same place (to 0.1 degree) and day. */
    private static long seed(double[] at, LocalDate day) {
        long h = Math.round(at[0] * 10) * 31 + Math.round(at[1] * 10) * 17 + day.toEpochDay() * 7919;
        h ^= h >>> 13;
        h *= 0x5bd1e995L;
        return Math.abs(h ^ (h >>> 15));
    }

    private static double temperature(double f, boolean metric) {
        return metric ? Math.round((f - 32) * 5 / 9 * 10) / 10.0 : Math.round(f * 10) / 10.0;
    }
}
