// Stand-in for Fabric Loader's FabricLoader, which no registry here serves.
package net.fabricmc.loader.api;

import java.nio.file.Path;

/** The loader's view of the game directory. */
public final class FabricLoader {

    private static final FabricLoader INSTANCE = new FabricLoader();

    /** The working directory unless the start or a test sets another. */
    private Path gameDir = Path.of("");

    private FabricLoader() {
    }

    /** Returns the one loader. */
    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** Points the loader at another game directory. */
    public void setGameDir(Path gameDir) {
        this.gameDir = gameDir;
    }

    /** Returns the folder where mods keep their settings: {@code config} in the game directory. */
    public Path getConfigDir() {
        return gameDir.resolve("config");
    }
}
