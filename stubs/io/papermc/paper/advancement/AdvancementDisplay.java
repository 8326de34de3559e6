// Stand-in for the Paper API (io.papermc.paper:paper-api, not served here): only what McSync calls.
package io.papermc.paper.advancement;

import net.kyori.adventure.text.Component;

public interface AdvancementDisplay {
    Component title();
}
