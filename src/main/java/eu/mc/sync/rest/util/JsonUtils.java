/*
 * Builds a Gson instance that turns ZonedDateTime and LocalDateTime values into ISO-8601 strings
 * and back. Both types share one generic adapter, set up with a formatter and a query that builds
 * the target type from the parsed fields.
 */
package eu.mc.sync.rest.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAccessor;
import java.time.temporal.TemporalQuery;

/**
 * JSON helpers for the MC-Sync API.
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    /**
     * Creates the Gson instance shared by the REST services.
     * Dates and times are written and read as ISO-8601 strings.
     */
    public static Gson createGson() {
        // Each call returns a new instance. A ZonedDateTime is written with its offset but no
        // bracketed zone ID, so reading it back gives a fixed offset as its zone.
        return new GsonBuilder()
                .registerTypeAdapter(ZonedDateTime.class,
                        isoAdapter(DateTimeFormatter.ISO_OFFSET_DATE_TIME, ZonedDateTime::from))
                .registerTypeAdapter(LocalDateTime.class,
                        isoAdapter(DateTimeFormatter.ISO_LOCAL_DATE_TIME, LocalDateTime::from))
                .create();
    }

    private static <T extends TemporalAccessor> TypeAdapter<T> isoAdapter(DateTimeFormatter formatter,
                                                                          TemporalQuery<T> query) {
        // nullSafe writes a null value as JSON null and reads JSON null back as null, so write and
        // read never receive null.
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                out.value(formatter.format(value));
            }

            @Override
            public T read(JsonReader in) throws IOException {
                // A string that does not fit the formatter makes parse throw
                // DateTimeParseException, which is unchecked and passes out of read.
                return formatter.parse(in.nextString(), query);
            }
        }.nullSafe();
    }
}
