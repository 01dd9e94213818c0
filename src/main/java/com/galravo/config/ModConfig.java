/*
 * Holds the mod's settings in memory, starting from defaults set in the constructor and overlaying
 * them with values from a properties file in the Fabric config directory. createAndLoad is the
 * entry point: it builds an instance with defaults, loads the file, then saves so the file ends up
 * holding every key. load keeps the current value for any key that is missing or holds a number it
 * cannot parse, and a read failure leaves all values as they were. The setters clamp numbers into
 * fixed ranges, but load assigns parsed values directly without those clamps.
 */
package com.galravo.config;

import com.galravo.GalraVo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Path;
import java.util.Properties;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Mod configuration loaded from a .properties file.
 * <p>Supports all Tree Capitator Lite settings including:</p>
 * <ul>
 *   <li>Master enable/disable toggle</li>
 *   <li>Axe-only mode</li>
 *   <li>Sneak-to-disable preference</li>
 *   <li>Leaf breaking option</li>
 *   <li>Maximum tree size limits</li>
 *   <li>Maximum branch length</li>
 *   <li>Maximum trunk width</li>
 *   <li>Leaf scan radius</li>
 *   <li>Tool damage option</li>
 *   <li>Durability multiplier</li>
 * </ul>
 *
 * <p>Creates a default config file if one does not exist.</p>
 *
 */
public class ModConfig {

    // Property keys
    public static final String KEY_ENABLED = "enabled";
    /**
     * Each key is both the name load looks up and the name save writes. Renaming one makes
     * existing files fall back to the default for that setting, and the next save writes it under
     * the new name.
     */
    public static final String KEY_AXE_ONLY = "axeOnly";
    public static final String KEY_SNEAK_TO_DISABLE = "sneakToDisable";
    public static final String KEY_BREAK_LEAVES = "breakLeaves";
    public static final String KEY_MAX_TREE_SIZE = "maxTreeSize";
    public static final String KEY_MAX_BRANCH_LENGTH = "maxBranchLength";
    public static final String KEY_MAX_BRANCHES = "maxBranches";
    public static final String KEY_MAX_TRUNK_WIDTH = "maxTrunkWidth";
    public static final String KEY_LEAF_SCAN_RADIUS = "leafScanRadius";
    public static final String KEY_DAMAGE_TOOLS = "damageTools";
    public static final String KEY_DURABILITY_MULTIPLIER = "durabilityMultiplier";

    // Config values
    private boolean enabled;
    private boolean axeOnly;
    private boolean sneakToDisable;
    private boolean breakLeaves;
    private int maxTreeSize;
    private int maxBranchLength;
    private int maxBranches;
    private int maxTrunkWidth;
    private int leafScanRadius;
    private boolean damageTools;
    private float durabilityMultiplier;

    /**
     * One instance is bound to one file. Reloading builds a new instance rather than re-pointing
     * this one.
     */
    private final File configFile;

    /**
     * The constructor is private, so instances come only from createAndLoad. The values set here
     * are the fallbacks that load keeps for absent keys.
     */
    private ModConfig(File configFile) {
        this.configFile = configFile;

        // Apply defaults
        this.enabled = true;
        this.axeOnly = true;
        this.sneakToDisable = true;
        this.breakLeaves = false;
        this.maxTreeSize = 100;
        this.maxBranchLength = 12;
        this.maxBranches = 50;
        this.maxTrunkWidth = 5;
        this.leafScanRadius = 3;
        this.damageTools = true;
        this.durabilityMultiplier = 1.0f;
    }

    /**
     * Creates a new ModConfig instance and loads from file.
     * Uses the Fabric config directory for storage.
     *
     */
    public static ModConfig createAndLoad() {
        Path configDir = FabricLoader.getInstance().getConfigDir();
        // The file name comes from MOD_ID plus the properties extension, inside the directory
        // Fabric reports for configs.
        File file = new File(configDir.toFile(), GalraVo.MOD_ID + ".properties");
        ModConfig config = new ModConfig(file);
        config.load();
        // Saving after loading fills the file with every key. Missing keys are written with their
        // defaults, and an unparsable number such as maxTreeSize=abc is rewritten as 100. Any
        // hand-written comments and the original key order in the file are not kept.
        config.save(); // Write file back so it exists with all keys
        return config;
    }

    /**
     * Loads configuration from the properties file.
     * Uses defaults if file doesn't exist or keys are missing.
     */
    public void load() {
        // With no file, the fields keep their constructor defaults, and createAndLoad's following
        // save creates the file.
        if (!configFile.exists()) {
            GalraVo.LOGGER.info("Config file not found. Using defaults.");
            return;
        }

        try (InputStream is = new FileInputStream(configFile)) {
            Properties props = new Properties();
            // Fields are assigned only after the whole file has been read, so an IOException
            // leaves every field at its prior value rather than half-updated.
            props.load(is);

            // Each parser gets the field's current value as its fallback, so a missing key leaves
            // that setting unchanged.
            this.enabled = parseBoolean(props, KEY_ENABLED, this.enabled);
            this.axeOnly = parseBoolean(props, KEY_AXE_ONLY, this.axeOnly);
            this.sneakToDisable = parseBoolean(props, KEY_SNEAK_TO_DISABLE, this.sneakToDisable);
            this.breakLeaves = parseBoolean(props, KEY_BREAK_LEAVES, this.breakLeaves);
            this.maxTreeSize = parseInt(props, KEY_MAX_TREE_SIZE, this.maxTreeSize);
            this.maxBranchLength = parseInt(props, KEY_MAX_BRANCH_LENGTH, this.maxBranchLength);
            this.maxBranches = parseInt(props, KEY_MAX_BRANCHES, this.maxBranches);
            this.maxTrunkWidth = parseInt(props, KEY_MAX_TRUNK_WIDTH, this.maxTrunkWidth);
            this.leafScanRadius = parseInt(props, KEY_LEAF_SCAN_RADIUS, this.leafScanRadius);
            this.damageTools = parseBoolean(props, KEY_DAMAGE_TOOLS, this.damageTools);
            this.durabilityMultiplier = parseFloat(props, KEY_DURABILITY_MULTIPLIER, this.durabilityMultiplier);

            GalraVo.LOGGER.info("Configuration loaded from {}", configFile.getAbsolutePath());
        } catch (IOException e) {
            GalraVo.LOGGER.error("Failed to load configuration: {}", e.getMessage());
        }
    }

    /**
     * Saves the current configuration to the properties file.
     */
    public void save() {
        try {
            // This creates the config directory if needed; the result is ignored, and if the
            // directory cannot be made, the stream below fails and the error is logged.
            configFile.getParentFile().mkdirs();

            Properties props = new Properties();
            props.setProperty(KEY_ENABLED, String.valueOf(enabled));
            props.setProperty(KEY_AXE_ONLY, String.valueOf(axeOnly));
            props.setProperty(KEY_SNEAK_TO_DISABLE, String.valueOf(sneakToDisable));
            props.setProperty(KEY_BREAK_LEAVES, String.valueOf(breakLeaves));
            props.setProperty(KEY_MAX_TREE_SIZE, String.valueOf(maxTreeSize));
            props.setProperty(KEY_MAX_BRANCH_LENGTH, String.valueOf(maxBranchLength));
            props.setProperty(KEY_MAX_BRANCHES, String.valueOf(maxBranches));
            props.setProperty(KEY_MAX_TRUNK_WIDTH, String.valueOf(maxTrunkWidth));
            props.setProperty(KEY_LEAF_SCAN_RADIUS, String.valueOf(leafScanRadius));
            props.setProperty(KEY_DAMAGE_TOOLS, String.valueOf(damageTools));
            props.setProperty(KEY_DURABILITY_MULTIPLIER, String.valueOf(durabilityMultiplier));

            try (OutputStream os = new FileOutputStream(configFile)) {
                props.store(os, GalraVo.MOD_NAME + " - Configuration\n");
            }
        } catch (IOException e) {
            // Failures are only logged, not thrown, so command handlers that call save still go on
            // to send their feedback.
            GalraVo.LOGGER.error("Failed to save configuration: {}", e.getMessage());
        }
    }

    // --- Parsing helpers ---
    private boolean parseBoolean(Properties props, String key, boolean defaultValue) {
        String val = props.getProperty(key);
        if (val == null) return defaultValue;
        // Boolean.parseBoolean returns true only for "true" in any letter case. Any other present
        // text, e.g. "yes", yields false rather than the default, unlike the number parsers.
        return Boolean.parseBoolean(val.trim());
    }

    private int parseInt(Properties props, String key, int defaultValue) {
        String val = props.getProperty(key);
        if (val == null) return defaultValue;
        try {
            // Trimming lets " 42 " parse as 42, while a value like "4.5" throws and falls back to
            // the default.
            return Integer.parseInt(val.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private float parseFloat(Properties props, String key, float defaultValue) {
        String val = props.getProperty(key);
        if (val == null) return defaultValue;
        try {
            return Float.parseFloat(val.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    // --- Getters ---
    public boolean isEnabled() { return enabled; }
    public boolean isAxeOnly() { return axeOnly; }
    public boolean isSneakToDisable() { return sneakToDisable; }
    public boolean shouldBreakLeaves() { return breakLeaves; }
    public int getMaxTreeSize() { return maxTreeSize; }
    public int getMaxBranchLength() { return maxBranchLength; }
    public int getMaxBranches() { return maxBranches; }
    public int getMaxTrunkWidth() { return maxTrunkWidth; }
    public int getLeafScanRadius() { return leafScanRadius; }
    public boolean shouldDamageTools() { return damageTools; }
    public float getDurabilityMultiplier() { return durabilityMultiplier; }

    // --- Setters (for commands) ---
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public void setAxeOnly(boolean axeOnly) { this.axeOnly = axeOnly; }
    public void setSneakToDisable(boolean sneakToDisable) { this.sneakToDisable = sneakToDisable; }
    public void setBreakLeaves(boolean breakLeaves) { this.breakLeaves = breakLeaves; }
    /**
     * The value is clamped into 1–500: 600 gives min(500, 600) = 500, and 0 gives max(1, 0) = 1.
     */
    public void setMaxTreeSize(int maxTreeSize) { this.maxTreeSize = Math.max(1, Math.min(500, maxTreeSize)); }
    public void setMaxBranchLength(int maxBranchLength) { this.maxBranchLength = Math.max(1, Math.min(30, maxBranchLength)); }
    public void setMaxBranches(int maxBranches) { this.maxBranches = Math.max(1, Math.min(200, maxBranches)); }
    public void setMaxTrunkWidth(int maxTrunkWidth) { this.maxTrunkWidth = Math.max(1, Math.min(20, maxTrunkWidth)); }
    /**
     * The leaf scan radius is clamped into 1–6, e.g. 10 is stored as 6.
     */
    public void setLeafScanRadius(int leafScanRadius) { this.leafScanRadius = Math.max(1, Math.min(6, leafScanRadius)); }
    public void setDamageTools(boolean damageTools) { this.damageTools = damageTools; }
    /**
     * The multiplier is clamped into 0.1–5.0, e.g. 0.05 becomes 0.1 and 7.0 becomes 5.0.
     */
    public void setDurabilityMultiplier(float durabilityMultiplier) { this.durabilityMultiplier = Math.max(0.1f, Math.min(5.0f, durabilityMultiplier)); }
}
