/*
 * Pins down translateToTranslatableKey: null stays null, blank text and a key already in
 * translatable form pass through unchanged, and only an identifier in the minecraft namespace is
 * rewritten.
 */
package eu.mc.sync.logic.services.advancement;

import static eu.mc.sync.logic.services.advancement.AdvancementKeyTranslationService.translateToTranslatableKey;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class AdvancementKeyTranslationServiceTest {

    @Test
    void translatesRawIdentifiersAndKeepsEverythingElse() {
        assertNull(translateToTranslatableKey(null));
        assertEquals(" ", translateToTranslatableKey(" "));
        assertEquals("advancements.story.mine_stone.title",
                translateToTranslatableKey("advancements.story.mine_stone.title"));
        // Worked example: minecraft:story/mine_stone becomes advancements.story.mine_stone.title,
        // while the same path under custom: on the next line comes back untouched.
        assertEquals("advancements.story.mine_stone.title", translateToTranslatableKey("minecraft:story/mine_stone"));
        assertEquals("custom:story/mine_stone", translateToTranslatableKey("custom:story/mine_stone"));
    }
}
