// Stand-in for the Paper API (io.papermc.paper:paper-api, not served here): only what McSync calls.
package org.bukkit.advancement;

import io.papermc.paper.advancement.AdvancementDisplay;

public interface Advancement {
    /** The advancement's display, or null for one that shows none (such as a recipe). */
    AdvancementDisplay getDisplay();
}
