// Stand-in for Fabric Loader's ModInitializer, which no registry here serves.
package net.fabricmc.api;

/** A mod's main entrypoint, named in its fabric.mod.json and called once when the game starts. */
@FunctionalInterface
public interface ModInitializer {

    /** Sets the mod up: loads its settings and registers its handlers and commands. */
    void onInitialize();
}
