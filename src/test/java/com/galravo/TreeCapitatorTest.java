package com.galravo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galravo.config.ModConfig;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.server.StandInServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * The mod's jobs as a server runs them: started once, commands typed at the console, and blocks
 * broken by a survival player holding an iron axe. Each test starts from the default config.
 */
class TreeCapitatorTest {

    private static final BlockState LOG = new BlockState("oak_log");
    private static final BlockState LEAVES = new BlockState("oak_leaves");

    /**
     * Static, so one temporary directory and one dispatcher serve every test, and the config file
     * in it outlives each test.
     */
    @TempDir
    static Path gameDir;
    private static CommandDispatcher<CommandSourceStack> dispatcher;

    private final List<String> feedback = new ArrayList<>();
    /**
     * Operator level 4, as the console has. Every message sent to it is appended to feedback.
     */
    private final CommandSourceStack console = new CommandSourceStack(4, feedback::add);
    /**
     * A new level and player for each test, since JUnit makes a new instance of the class per
     * test.
     */
    private final ServerLevel level = new ServerLevel();
    private final ServerPlayer player = new ServerPlayer();

    @BeforeAll
    static void startServer() throws Exception {
        FabricLoader.getInstance().setGameDir(gameDir);
        dispatcher = StandInServer.start();
    }

    @BeforeEach
    void startFromDefaults() throws Exception {
        // With the file gone, the reload brings back the default values, so no test sees settings
        // left by an earlier one.
        Files.deleteIfExists(configFile());
        run("treecapitator reload");
        // A fresh iron axe with 250 durability, which none of the shown chops can use up.
        player.setMainHandItem(new ItemStack(new AxeItem("iron_axe", 250)));
    }

    @Test
    void breakingTheBottomLogFellsTheTreeAndChargesTheAxeOnePerLog() {
        // Seven logs in the tree, with the extra log touching the broken one: 8 drops, the broken
        // log and 7 others. Only the 7 others wear the axe, so its damage is 7.
        buildTree();
        level.setBlock(new BlockPos(0, 64, 1), LOG); // a second column's log beside the broken one
        chop();
        assertEquals(Collections.nCopies(8, LOG), level.takeDrops());
        assertEquals(BlockState.AIR, level.getBlockState(new BlockPos(2, 67, 0)));
        assertEquals(BlockState.AIR, level.getBlockState(new BlockPos(0, 64, 1)));
        // The leaf stays because breakLeaves is false by default.
        assertEquals(LEAVES, level.getBlockState(new BlockPos(0, 69, 0)));
        assertEquals(7, damage());
    }

    @Test
    void breakLeavesTakesLeavesWithinTheRadiusAtNoCost() throws Exception {
        // The leaf one block above the top log goes and the one four above stays, with
        // leafScanRadius at its default of 3. Six logs are felled besides the broken one, and the
        // damage stays 6, so the leaf cost nothing.
        run("treecapitator leaves true");
        buildTree();
        chop();
        assertEquals(BlockState.AIR, level.getBlockState(new BlockPos(0, 69, 0)));
        assertEquals(LEAVES, level.getBlockState(new BlockPos(0, 72, 0)));
        assertEquals(6, damage());
    }

    @Test
    void onOffCommandsFlipOrSetTheSettingAndSaveIt() throws Exception {
        // Each entry is a separate setting and is put back before the loop moves on, so the
        // unordered iteration of Map.of does not matter.
        Map<String, String> keys = Map.of("toggle", "enabled", "axe", "axeOnly", "sneak", "sneakToDisable",
                "leaves", "breakLeaves", "durability", "damageTools");
        for (Map.Entry<String, String> command : keys.entrySet()) {
            String before = property(command.getValue());
            run("treecapitator " + command.getKey());
            assertEquals(String.valueOf(!Boolean.parseBoolean(before)), property(command.getValue()), command.getKey());
            // Toggle is only checked in its form with no value, so it is left flipped. The
            // before-each reset undoes that.
            if (!command.getKey().equals("toggle")) {
                run("treecapitator " + command.getKey() + " " + before);
                assertEquals(before, property(command.getValue()), command.getKey());
            }
        }
    }

    @Test
    void numberCommandsSetAndSaveTheirValue() throws Exception {
        run("treecapitator maxsize 40");
        run("treecapitator durmult 2.5");
        assertEquals("40", property("maxTreeSize"));
        assertEquals("2.5", property("durabilityMultiplier"));
    }

    @Test
    void reloadBringsInAHandEdit() throws Exception {
        // The file holds one key only, yet the reload still takes it.
        Files.writeString(configFile(), "maxTreeSize=7\n");
        run("treecapitator reload");
        assertEquals(7, GalraVo.getConfig().getMaxTreeSize());
    }

    @Test
    void statusReportsTheCurrentValues() throws Exception {
        run("treecapitator maxsize 42");
        // Cleared so that index 0 is the first line that status sends.
        feedback.clear();
        run("treecapitator status");
        assertTrue(feedback.get(0).contains("Max Tree Size:     \u00a7e42"), feedback.get(0));
        assertTrue(feedback.get(0).contains("Break Leaves:      \u00a7cfalse"), feedback.get(0));
    }

    @Test
    void aliasReachesTheSameCommands() throws Exception {
        run("tcl maxsize 33");
        assertEquals("33", property("maxTreeSize"));
    }

    @ParameterizedTest
    @ValueSource(strings = {"disabled", "sneaking", "no axe", "creative", "too big"})
    void eachGuardLeavesTheTreeStanding(String guard) throws Exception {
        // Each case sets one guard on a tree that would fall otherwise. The check is that the log
        // above the broken one is still standing.
        switch (guard) {
            case "disabled" -> run("treecapitator toggle");
            case "sneaking" -> player.setShiftKeyDown(true);
            case "no axe" -> player.setMainHandItem(new ItemStack(new Item("stick", 0)));
            case "creative" -> player.setCreative(true);
            default -> run("treecapitator maxsize 5"); // six logs besides the one broken
        }
        buildTree();
        chop();
        assertEquals(LOG, level.getBlockState(new BlockPos(0, 65, 0)));
    }

    @Test
    void detectionStopsAtTheTrunkWidthBelowAndTheBranchCap() throws Exception {
        // Worked case with both limits at 2, breaking at y 66. The column goes down to y 64, two
        // below, and y 63 stays. Along the row at y 68, the logs at x 1 and 2 go and x 3 stays.
        Files.writeString(configFile(), "maxTrunkWidth=2\nmaxBranches=2\n");
        run("treecapitator reload");
        for (int y = 60; y <= 70; y++) {
            level.setBlock(new BlockPos(0, y, 0), LOG);
        }
        for (int x = 1; x <= 6; x++) {
            level.setBlock(new BlockPos(x, 68, 0), LOG);
        }
        StandInServer.breakBlock(level, player, new BlockPos(0, 66, 0));
        assertEquals(BlockState.AIR, level.getBlockState(new BlockPos(0, 64, 0)));
        assertEquals(LOG, level.getBlockState(new BlockPos(0, 63, 0)));
        assertEquals(BlockState.AIR, level.getBlockState(new BlockPos(2, 68, 0)));
        assertEquals(LOG, level.getBlockState(new BlockPos(3, 68, 0)));
    }

    @Test
    void durabilityCostFollowsTheSettingsAndTheTreeFallsWhenTheAxeBreaks() throws Exception {
        run("treecapitator durmult 2.7");
        buildTree();
        chop();
        // Worked case: six felled logs at 2.7 each, truncated to 2, give 12. At 0.5 below, the
        // cost rises to 1 a log, which gives 6.
        assertEquals(12, damage()); // truncated to 2 a log

        run("treecapitator durmult 0.5");
        // A new axe, since damage adds up on the same stack across chops.
        player.setMainHandItem(new ItemStack(new AxeItem("iron_axe", 250)));
        buildTree();
        chop();
        assertEquals(6, damage()); // floored at 1 a log

        run("treecapitator durability false");
        player.setMainHandItem(new ItemStack(new AxeItem("iron_axe", 250)));
        buildTree();
        chop();
        assertEquals(0, damage());

        run("treecapitator durability true");
        // Six logs at 1 each are more than this axe's durability of 3. The stack ends up empty,
        // yet the far branch log is still gone.
        player.setMainHandItem(new ItemStack(new AxeItem("iron_axe", 3)));
        buildTree();
        chop();
        assertTrue(player.getMainHandItem().isEmpty());
        assertEquals(BlockState.AIR, level.getBlockState(new BlockPos(2, 67, 0)));
    }

    @Test
    void badValuesInTheFileKeepTheDefaultOrReadFalse() throws Exception {
        // Worked case: abc is not a number and 1,5 uses a comma, so both keep their defaults. The
        // text yes reads as false. The reload also saves, so the file now shows 100.
        Files.writeString(configFile(), "maxTreeSize=abc\naxeOnly=yes\ndurabilityMultiplier=1,5\n");
        run("treecapitator reload");
        ModConfig config = GalraVo.getConfig();
        assertEquals(100, config.getMaxTreeSize());
        assertFalse(config.isAxeOnly());
        assertEquals(1.0f, config.getDurabilityMultiplier());
        assertEquals("100", property("maxTreeSize"));
    }

    @Test
    void commandsAreRefusedBelowOperatorLevelTwoAtBothNames() {
        // Operator level 0. The requirement hides the command nodes from this source, so the
        // dispatcher finds no match for the word and throws.
        CommandSourceStack plainPlayer = new CommandSourceStack(0, feedback::add);
        for (String name : List.of("treecapitator", "tcl")) {
            assertThrows(CommandSyntaxException.class, () -> dispatcher.execute(name + " toggle", plainPlayer));
        }
        // Still true, so neither refused toggle ran.
        assertTrue(GalraVo.getConfig().isEnabled());
    }

    @Test
    void numberCommandsRefuseValuesOutOfBounds() {
        // Each value falls below or above the range its command takes. The argument type throws
        // while parsing, so the command never runs and the settings keep their defaults.
        for (String command : List.of("maxsize 0", "maxsize 501", "durmult 0.09", "durmult 5.1")) {
            assertThrows(CommandSyntaxException.class, () -> run("treecapitator " + command), command);
        }
        assertEquals(100, GalraVo.getConfig().getMaxTreeSize());
        assertEquals(1.0f, GalraVo.getConfig().getDurabilityMultiplier());
    }

    /** A trunk from y 64 to 68, a branch of two logs at 67, a leaf above it and one out of reach. */
    private void buildTree() {
        // Seven logs in all, each touching the next, so the whole tree is one connected group.
        for (int y = 64; y <= 68; y++) {
            level.setBlock(new BlockPos(0, y, 0), LOG);
        }
        level.setBlock(new BlockPos(1, 67, 0), LOG);
        level.setBlock(new BlockPos(2, 67, 0), LOG);
        level.setBlock(new BlockPos(0, 69, 0), LEAVES);
        level.setBlock(new BlockPos(0, 72, 0), LEAVES);
    }

    private void chop() {
        StandInServer.breakBlock(level, player, new BlockPos(0, 64, 0));
    }

    private int damage() {
        return player.getMainHandItem().getDamageValue();
    }

    private void run(String command) throws CommandSyntaxException {
        // Errors propagate here and are not sent to the source, so tests can assert that a command
        // throws.
        dispatcher.execute(command, console);
    }

    private static Path configFile() {
        // The same path as the loader's config folder under the game directory.
        return gameDir.resolve("config/galravo.properties");
    }

    private static String property(String key) throws Exception {
        // Read from disk on every call, so the value is what the last command saved.
        Properties props = new Properties();
        try (Reader reader = Files.newBufferedReader(configFile())) {
            props.load(reader);
        }
        return props.getProperty(key);
    }
}
