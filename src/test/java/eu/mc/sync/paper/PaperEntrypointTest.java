package eu.mc.sync.paper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PaperEntrypointTest {

    @Test
    void firstStartWritesDefaultConfigAndDisableStops(@TempDir Path dataFolder) throws Exception {
        PluginHost host = new PluginHost(dataFolder);
        host.enable();

        String config = Files.readString(dataFolder.resolve("config.yml"));
        assertTrue(config.contains("token: YOUR_API_TOKEN"), config);
        assertTrue(host.log.contains("McSync Paper plugin enabled!"), host.log.toString());

        host.disable();
        assertEquals("McSync Paper plugin disabled!", host.log.get(host.log.size() - 1));
    }
}
