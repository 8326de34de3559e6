package eu.mc.sync.logic.services.advancement;

public class AdvancementKeyTranslationService {
    /**
     * Translates a raw advancement identifier from the form "minecraft:..."
     * into the translatable key format "advancements...", for example:
     * "minecraft:story/mine_stone" -> "advancements.story.mine_stone.title".
     *
     * @param rawAdvancementId the raw advancement identifier
     * @return translatable key or the original string if input is null/empty or already translated
     */
    public static String translateToTranslatableKey(String rawAdvancementId) {
        // Blank input is returned exactly as given, without trimming, so a whitespace-only id
        // passes through unchanged.
        if (rawAdvancementId == null || rawAdvancementId.trim().isEmpty()) {
            return rawAdvancementId;
        }
        if (rawAdvancementId.startsWith("advancements.")) {
            return rawAdvancementId;
        }
        if (rawAdvancementId.startsWith("minecraft:")) {
            String path = rawAdvancementId.substring("minecraft:".length());
            return "advancements." + path.replace("/", ".") + ".title";
        }
        // Ids in any namespace other than "minecraft:" are returned unchanged.
        return rawAdvancementId;
    }
}
