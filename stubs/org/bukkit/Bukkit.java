// Stand-in for the Paper API (io.papermc.paper:paper-api, not served here): only what McSync calls.
package org.bukkit;

public final class Bukkit {
    private static Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    /** Called by the host that runs the plug-in. */
    public static void setServer(Server server) {
        Bukkit.server = server;
    }
}
