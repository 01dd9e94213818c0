package com.galravo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.mojang.brigadier.CommandDispatcher;

import java.io.Reader;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.StandInServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The mod's start, with no config file yet, in a JVM of its own as a server start is. */
class StartTest {

    @TempDir
    Path gameDir;

    @Test
    void startWritesTheDefaultConfigAndRegistersBothCommandNames() throws Exception {
        // Set before start, so the config the mod writes lands in this test's temporary directory
        // and not in the working directory.
        FabricLoader.getInstance().setGameDir(gameDir);
        CommandDispatcher<CommandSourceStack> dispatcher = StandInServer.start();

        Properties written = new Properties();
        try (Reader reader = Files.newBufferedReader(gameDir.resolve("config/galravo.properties"))) {
            written.load(reader);
        }
        Properties defaults = new Properties();
        // The eleven keys and values the start is expected to write when no file exists yet.
        defaults.load(new StringReader("enabled=true\naxeOnly=true\nsneakToDisable=true\nbreakLeaves=false\n"
                + "maxTreeSize=100\nmaxBranchLength=12\nmaxBranches=50\nmaxTrunkWidth=5\nleafScanRadius=3\n"
                + "damageTools=true\ndurabilityMultiplier=1.0\n"));
        // Properties compare as maps, so the file must hold these keys and no others, each with
        // exactly this text.
        assertEquals(defaults, written);
        // Each name is checked as a direct child of the root, so the alias must be registered as
        // its own root node.
        assertNotNull(dispatcher.getRoot().getChild("treecapitator"));
        assertNotNull(dispatcher.getRoot().getChild("tcl"));
    }
}
