// Stand-in for the Minecraft server and Fabric Loader, which no registry here serves: it starts the
// mod as Fabric Loader does, gives it one level and one player, and reads what happens from
// standard input. It is no game: no ticks, no chunks, no network.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Reads lines until standard input ends: {@code setblock X Y Z ID}, {@code break X Y Z},
 * {@code hold ID [MAXDAMAGE]}, {@code sneak true|false}, {@code gamemode survival|creative}, a
 * command typed by the player after {@code /}, or else a command typed at the console.
 */
public final class StandInServer {

    private StandInServer() {
    }

    /** Starts the mod, then plays the lines of standard input. */
    public static void main(String[] args) throws IOException, ReflectiveOperationException {
        CommandDispatcher<CommandSourceStack> dispatcher = start();
        ServerLevel level = new ServerLevel();
        ServerPlayer player = new ServerPlayer();
        player.setMainHandItem(new ItemStack(new AxeItem("iron_axe", 250)));
        CommandSourceStack playerSource = new CommandSourceStack(0, System.out::println);
        CommandSourceStack console = new CommandSourceStack(4, System.out::println);

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            String input = line.trim();
            String[] words = input.split(" +");
            try {
                switch (words[0]) {
                    case "" -> { }
                    case "setblock" -> {
                        level.setBlock(position(words), new BlockState(words[4]));
                        System.out.println("placed " + words[4]);
                    }
                    case "break" -> {
                        boolean broken = breakBlock(level, player, position(words));
                        System.out.println(broken ? "dropped " + count(level.takeDrops()) + "; " + holding(player)
                                : "nothing to break");
                    }
                    case "hold" -> {
                        player.setMainHandItem(words[1].equals("empty") ? ItemStack.EMPTY : new ItemStack(item(words)));
                        System.out.println(holding(player));
                    }
                    case "sneak" -> {
                        player.setShiftKeyDown(Boolean.parseBoolean(words[1]));
                        System.out.println("sneaking " + player.isShiftKeyDown());
                    }
                    case "gamemode" -> {
                        player.setCreative(words[1].equals("creative"));
                        System.out.println(player.isCreative() ? "gamemode creative" : "gamemode survival");
                    }
                    default -> {
                        boolean typedByPlayer = input.startsWith("/");
                        run(dispatcher, typedByPlayer ? input.substring(1) : input,
                                typedByPlayer ? playerSource : console);
                    }
                }
            } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                System.out.println("bad input: " + line);
            }
        }
    }

    /**
     * Does what Fabric Loader and the server do at start: calls the main entrypoints named in
     * fabric.mod.json, then builds the command dispatcher and lets mods register their commands.
     *
     * @return the server's command dispatcher
     */
    public static CommandDispatcher<CommandSourceStack> start() throws IOException, ReflectiveOperationException {
        ClassLoader loader = StandInServer.class.getClassLoader();
        InputStream modJson = Objects.requireNonNull(loader.getResourceAsStream("fabric.mod.json"),
                "fabric.mod.json is not on the class path");
        try (Reader reader = new InputStreamReader(modJson, StandardCharsets.UTF_8)) {
            JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
            for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("main")) {
                ModInitializer initializer = (ModInitializer) loader.loadClass(entrypoint.getAsString())
                        .getDeclaredConstructor().newInstance();
                initializer.onInitialize();
            }
        }
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, null);
        return dispatcher;
    }

    /**
     * The player breaks the block at pos as in survival: the level destroys it with drops, then
     * {@link PlayerBlockBreakEvents#AFTER} fires with the state it had. The tool is not worn here.
     *
     * @return whether there was a block to break
     */
    public static boolean breakBlock(ServerLevel level, ServerPlayer player, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        if (!level.destroyBlock(pos, true, player, 512)) {
            return false;
        }
        PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(level, player, pos, state, null);
        return true;
    }

    /** Runs a command; its error goes to the source, as the server sends it. */
    private static void run(CommandDispatcher<CommandSourceStack> dispatcher, String command, CommandSourceStack source) {
        try {
            dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getMessage()));
        }
    }

    private static BlockPos position(String[] words) {
        return new BlockPos(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
    }

    /** An id ending in _axe is an axe. */
    private static Item item(String[] words) {
        int maxDamage = words.length > 2 ? Integer.parseInt(words[2]) : 0;
        return words[1].endsWith("_axe") ? new AxeItem(words[1], maxDamage) : new Item(words[1], maxDamage);
    }

    private static String count(List<BlockState> drops) {
        if (drops.isEmpty()) {
            return "nothing";
        }
        Map<String, Long> counts = drops.stream()
                .collect(Collectors.groupingBy(BlockState::id, LinkedHashMap::new, Collectors.counting()));
        return counts.entrySet().stream().map(e -> e.getValue() + " " + e.getKey()).collect(Collectors.joining(", "));
    }

    private static String holding(ServerPlayer player) {
        ItemStack stack = player.getMainHandItem();
        if (stack.isEmpty()) {
            return "holding nothing";
        }
        Item item = stack.getItem();
        return "holding " + item.getId() + (item.getMaxDamage() > 0 ? " " + stack.getDamageValue() + "/" + item.getMaxDamage() : "");
    }
}
