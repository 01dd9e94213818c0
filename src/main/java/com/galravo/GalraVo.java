package com.galravo;

import com.galravo.command.TreeCapitatorCommand;
import com.galravo.config.ModConfig;
import com.galravo.handler.BlockBreakHandler;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Tree Capitator Lite - A minimal Fabric mod that enables instant tree chopping.
 *
 * <p>When a player breaks the bottom log of a tree with an axe (by default),
 * this mod breaks all connected logs and optionally their leaves instantly.</p>
 *
 * <h3>Features</h3>
 * <ul>
 *   <li>Chops full trees by breaking the bottom block</li>
 *   <li>Axe-only support (configurable)</li>
 *   <li>Sneak to disable (configurable)</li>
 *   <li>Optional leaf breaking</li>
 *   <li>Configurable limits (max size, branch length, etc.)</li>
 *   <li>Tool durability costs</li>
 *   <li>Full config file support</li>
 *   <li>Ingame commands</li>
 * </ul>
 *
 */
public class GalraVo implements ModInitializer {

    /** Mod identifier used for logging and config file naming */
    public static final String MOD_ID = "galravo";

    /** Human-readable mod name */
    public static final String MOD_NAME = "Tree Capitator Lite";

    /** Logger instance for this mod */
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /** Mod configuration instance */
    private static ModConfig config;

    /**
     * Called when the mod is initialized during game startup.
     * Loads configuration, registers event handlers, and registers commands.
     */
    @Override
    public void onInitialize() {
        LOGGER.info("Initializing {} v{}", MOD_NAME, "1.0.0");

        // Load configuration from file (or create default)
        config = ModConfig.createAndLoad();
        // createAndLoad has already run and written the file back. From here getConfig() is
        // non-null for anything registered below.
        LOGGER.info("Configuration loaded.");

        // Register block break handler for tree chopping
        BlockBreakHandler.register();
        LOGGER.info("Block break handler registered.");

        // Register custom commands
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            // This runs each time a command dispatcher is built, not at this point. It may run
            // more than once, and only after the log lines below.
            TreeCapitatorCommand.register(dispatcher);
        });

        LOGGER.info("Commands registered.");
        LOGGER.info("{} has been fully initialized!", MOD_NAME);
    }

    /**
     * Gets the current configuration instance.
     *
     * @return The mod config, non-null after initialization
     */
    public static ModConfig getConfig() {
        // This is null until onInitialize has run. Callers should fetch it on each use so that a
        // reload is seen.
        return config;
    }

    /**
     * Reload configuration from file.
     * Called by the {@code /treecapitator reload} command.
     */
    public static void reloadConfig() {
        // This swaps in a fresh instance instead of changing the old one, so code that kept the
        // previous reference still sees the old values. Loading also rewrites the file.
        config = ModConfig.createAndLoad();
        LOGGER.info("Configuration reloaded.");
    }
}
