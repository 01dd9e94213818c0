/*
 * Builds the Brigadier command tree under /treecapitator that reads and edits the shared config
 * held by GalraVo, plus a /tcl alias that redirects into the same tree. Each editing subcommand
 * follows the same order: change one field through a ModConfig setter, call save() so the file
 * matches memory, then send feedback. Boolean options flip their value when given no argument, or
 * take an explicit true/false. Numeric options require an argument whose range Brigadier checks.
 * The reload subcommand swaps the config instance in GalraVo, so every handler fetches it again
 * through getConfig on each run instead of holding a reference, while status only reads values.
 */
package com.galravo.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.galravo.GalraVo;
import com.galravo.config.ModConfig;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.permissions.Permissions;

/**
 * Custom command registration for Tree Capitator Lite.
 * Provides configuration commands under /treecapitator and /tcl.
 * All commands require operator level 2 (Permissions.COMMANDS_GAMEMASTER).
 *
 */
public class TreeCapitatorCommand {

    /**
     * ROOT is both the literal typed by players and the key the alias uses to find the registered
     * node, so renaming it changes the redirect target too.
     */
    private static final String ROOT = "treecapitator";
    private static final String ALIAS = "tcl";

    /**
     * Registers all mod commands with the Brigadier command dispatcher.
     *
     * @param dispatcher The command dispatcher to register commands with
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Main command tree: /treecapitator <subcommand>
        dispatcher.register(Commands.literal(ROOT)
                .requires(source -> source.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER))

                // Toggle master switch
                .then(Commands.literal("toggle")
                        .executes(ctx -> {
                            // The config is fetched inside the lambda on every run, so after a
                            // reload the handler works on the new instance. Toggling reads the
                            // current value and stores its negation, e.g. enabled true becomes
                            // false. The feedback then reads the value back after the change.
                            ModConfig cfg = getConfig(ctx);
                            cfg.setEnabled(!cfg.isEnabled());
                            // Saving right after the change means a later reload or restart keeps
                            // the new value instead of reading the old one from the file.
                            cfg.save();
                            sendFeedback(ctx, "Mod " + (cfg.isEnabled() ? "\u00a7aENABLED" : "\u00a7cDISABLED"));
                            return 1;
                        }))

                // Axe-only mode
                .then(Commands.literal("axe")
                        .executes(ctx -> {
                            ModConfig cfg = getConfig(ctx);
                            cfg.setAxeOnly(!cfg.isAxeOnly());
                            cfg.save();
                            sendFeedback(ctx, "Axe-only set to " + formatBool(cfg.isAxeOnly()));
                            return 1;
                        })
                        .then(Commands.argument("value", BoolArgumentType.bool())
                                .executes(ctx -> {
                                    // The argument form sets the value instead of flipping it, so
                                    // running "axe true" twice leaves axe-only on.
                                    boolean val = BoolArgumentType.getBool(ctx, "value");
                                    getConfig(ctx).setAxeOnly(val);
                                    getConfig(ctx).save();
                                    sendFeedback(ctx, "Axe-only set to " + formatBool(val));
                                    return 1;
                                })))

                // Sneak-to-disable
                .then(Commands.literal("sneak")
                        .executes(ctx -> {
                            ModConfig cfg = getConfig(ctx);
                            cfg.setSneakToDisable(!cfg.isSneakToDisable());
                            cfg.save();
                            sendFeedback(ctx, "Sneak-to-disable set to " + formatBool(cfg.isSneakToDisable()));
                            return 1;
                        })
                        .then(Commands.argument("value", BoolArgumentType.bool())
                                .executes(ctx -> {
                                    boolean val = BoolArgumentType.getBool(ctx, "value");
                                    getConfig(ctx).setSneakToDisable(val);
                                    getConfig(ctx).save();
                                    sendFeedback(ctx, "Sneak-to-disable set to " + formatBool(val));
                                    return 1;
                                })))

                // Break leaves option
                .then(Commands.literal("leaves")
                        .executes(ctx -> {
                            // Leaves uses shouldBreakLeaves as its getter rather than an
                            // is-prefixed name, but otherwise follows the same flip, save and
                            // report pattern.
                            ModConfig cfg = getConfig(ctx);
                            cfg.setBreakLeaves(!cfg.shouldBreakLeaves());
                            cfg.save();
                            sendFeedback(ctx, "Break leaves set to " + formatBool(cfg.shouldBreakLeaves()));
                            return 1;
                        })
                        .then(Commands.argument("value", BoolArgumentType.bool())
                                .executes(ctx -> {
                                    boolean val = BoolArgumentType.getBool(ctx, "value");
                                    getConfig(ctx).setBreakLeaves(val);
                                    getConfig(ctx).save();
                                    sendFeedback(ctx, "Break leaves set to " + formatBool(val));
                                    return 1;
                                })))

                // Max tree size
                .then(Commands.literal("maxsize")
                        .then(Commands.argument("size", IntegerArgumentType.integer(1, 500))
                                .executes(ctx -> {
                                    // The parser bounds 1–500 match the clamp in setMaxTreeSize,
                                    // so input outside the range is refused by Brigadier before
                                    // the setter runs. For example, 600 is rejected rather than
                                    // silently clamped to 500.
                                    int size = IntegerArgumentType.getInteger(ctx, "size");
                                    getConfig(ctx).setMaxTreeSize(size);
                                    getConfig(ctx).save();
                                    sendFeedback(ctx, "\u00a7eMax tree size set to " + size);
                                    return 1;
                                })))

                // Tool damage toggle
                .then(Commands.literal("durability")
                        .executes(ctx -> {
                            ModConfig cfg = getConfig(ctx);
                            // With no argument this flips damageTools, the same way the other
                            // boolean subcommands flip their fields.
                            cfg.setDamageTools(!cfg.shouldDamageTools());
                            cfg.save();
                            sendFeedback(ctx, "Tool damage set to " + formatBool(cfg.shouldDamageTools()));
                            return 1;
                        })
                        .then(Commands.argument("value", BoolArgumentType.bool())
                                .executes(ctx -> {
                                    boolean val = BoolArgumentType.getBool(ctx, "value");
                                    getConfig(ctx).setDamageTools(val);
                                    getConfig(ctx).save();
                                    sendFeedback(ctx, "Tool damage set to " + formatBool(val));
                                    return 1;
                                })))

                // Durability multiplier
                .then(Commands.literal("durmult")
                        .then(Commands.argument("multiplier", FloatArgumentType.floatArg(0.1f, 5.0f))
                                .executes(ctx -> {
                                    // The bounds 0.1–5.0 mirror the clamp in
                                    // setDurabilityMultiplier, so the value reaching the setter is
                                    // already in range and is stored unchanged.
                                    float mult = FloatArgumentType.getFloat(ctx, "multiplier");
                                    getConfig(ctx).setDurabilityMultiplier(mult);
                                    getConfig(ctx).save();
                                    sendFeedback(ctx, "\u00a7eDurability multiplier set to " + mult);
                                    return 1;
                                })))

                // Reload config from file
                .then(Commands.literal("reload")
                        .executes(ctx -> {
                            // Reload replaces the static config with a fresh instance read from
                            // disk. Because every other subcommand saved its change at once, no
                            // command-made change is lost. Settings with no command here, such as
                            // branch length or leaf scan radius, change only by editing the file
                            // and reloading.
                            GalraVo.reloadConfig();
                            sendFeedback(ctx, "\u00a7aConfiguration reloaded from file!");
                            return 1;
                        }))

                // Show status
                .then(Commands.literal("status")
                        .executes(ctx -> {
                            // Status passes false to sendSuccess instead of going through
                            // sendFeedback, so the report goes only to the caller and is not
                            // relayed to other operators. Each line restarts with a white code
                            // because color codes carry over to the text that follows in the same
                            // string.
                            ModConfig cfg = getConfig(ctx);
                            ctx.getSource().sendSuccess(() -> Component.literal(
                                    "\u00a76===== Tree Capitator Lite Status =====\n"
                                            + "\u00a7f  Enabled:           " + formatBool(cfg.isEnabled()) + "\n"
                                            + "\u00a7f  Axe Only:          " + formatBool(cfg.isAxeOnly()) + "\n"
                                            + "\u00a7f  Sneak to Disable:  " + formatBool(cfg.isSneakToDisable()) + "\n"
                                            + "\u00a7f  Break Leaves:      " + formatBool(cfg.shouldBreakLeaves()) + "\n"
                                            + "\u00a7f  Max Tree Size:     \u00a7e" + cfg.getMaxTreeSize() + "\n"
                                            + "\u00a7f  Max Branch Length: \u00a7e" + cfg.getMaxBranchLength() + "\n"
                                            + "\u00a7f  Max Branches:      \u00a7e" + cfg.getMaxBranches() + "\n"
                                            + "\u00a7f  Leaf Scan Radius:  \u00a7e" + cfg.getLeafScanRadius() + "\n"
                                            + "\u00a7f  Tool Damage:       " + formatBool(cfg.shouldDamageTools()) + "\n"
                                            + "\u00a7f  Durability Mult:   \u00a7e" + cfg.getDurabilityMultiplier() + "\n"
                                            + "\u00a76======================================="), false);
                            // Returning 1 tells Brigadier the command succeeded once, the same
                            // result every subcommand here returns.
                            return 1;
                        })));

        // Alias: /tcl <subcommand> (redirects to same tree)
        dispatcher.register(Commands.literal(ALIAS)
                .requires(source -> source.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER))
                .redirect(dispatcher.getRoot().getChild(ROOT)));
    }

    /**
     * Retrieves the config from the command context.
     * Uses the static config stored in GalraVo.
     *
     * @param ctx The command context
     * @return The mod config instance
     */
    private static ModConfig getConfig(CommandContext<CommandSourceStack> ctx) {
        // The context is not consulted. The result comes from GalraVo at call time, so it reflects
        // the instance installed by the latest reload.
        return GalraVo.getConfig();
    }

    /**
     * Sends a formatted feedback message to the command source.
     *
     * @param ctx       The command context
     * @param message   The message to send
     */
    private static void sendFeedback(CommandContext<CommandSourceStack> ctx, String message) {
        // The message is built lazily by the supplier. The true flag lets the server also pass the
        // message on to other operators and the log. The gray prefix is followed by the caller's
        // text, whose own color codes then apply.
        ctx.getSource().sendSuccess(() -> Component.literal(
                "\u00a77[GalraVo] " + message), true);
    }

    /**
     * Formats a boolean value with color codes.
     *
     * @param value The boolean value
     * @return Formatted string
     */
    private static String formatBool(boolean value) {
        // The section-sign codes color the word green for true and red for false, using
        // Minecraft's legacy formatting codes.
        return value ? "\u00a7atrue" : "\u00a7cfalse";
    }
}
