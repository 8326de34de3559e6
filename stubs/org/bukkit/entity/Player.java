// Stand-in for the Paper API (io.papermc.paper:paper-api, not served here): only what McSync calls.
package org.bukkit.entity;

/**
 * Bukkit's Player has far more methods. This stub keeps only the name and sendMessage.
 */
public interface Player {
    String getName();

    void sendMessage(String message);
}
