package eu.mc.sync.logic.services.general;

import java.time.ZonedDateTime;

public class TimestampService {
    /**
     * Returns the current time, used to stamp each interaction.
     *
     * @return the current date and time in the system's time zone
     */
    public static ZonedDateTime get() {
        return ZonedDateTime.now();
    }
}
