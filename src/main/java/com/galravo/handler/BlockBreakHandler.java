package com.galravo.handler;

import com.galravo.GalraVo;
import com.galravo.config.ModConfig;
import com.galravo.util.TreeDetection;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * BlockBreakHandler - Hooks into Fabric's PlayerBlockBreakEvents.AFTER
 * to detect tree felling and break connected logs.
 *
 * This handler is critical to the mod: it detects when a block IS broken
 * and determines if it was a log block with a connected tree.
 */
public class BlockBreakHandler {

    private static final Logger LOGGER = LoggerFactory.getLogger("GalraVo/BreakHandler");

    /**
     * Register the block break handler with Fabric's event system.
     * Called during mod initialization.
     */
    public static void register() {
        // AFTER fires once the player's own block is already gone, so the start log is never in
        // the tree list and is never broken or charged for here.
        PlayerBlockBreakEvents.AFTER.register(BlockBreakHandler::onBlockBroken);
    }

    /**
     * Called after a player breaks a block.
     *
     * @param world     The world where block was broken
     * @param player    The player who broke it
     * @param pos       The position of the broken block
     * @param state     The state of the broken block
     * @param blockEntity The block entity (if any)
     */
    private static void onBlockBroken(Level world, Player player, BlockPos pos,
                                       BlockState state, BlockEntity blockEntity) {
        // === Guard clauses ===

        // Only handle server-side
        if (world.isClientSide()) {
            return;
        }

        // Only handle log blocks
        if (!isLogBlock(state)) {
            return;
        }

        // Get mod configuration
        ModConfig config = GalraVo.getConfig();

        // Check if mod is enabled
        if (!config.isEnabled()) {
            return;
        }

        // Check sneak-disable
        if (config.isSneakToDisable() && player.isShiftKeyDown()) {
            return;
        }

        // Check if an axe is required and held in the main hand
        ItemStack mainHandItem = player.getMainHandItem();
        // The stack checked and later damaged is the main-hand item. With axe-only off, any held
        // item or an empty hand passes.
        if (config.isAxeOnly() && !isAxe(mainHandItem)) {
            return;
        }

        // Creative mode: tree felling is skipped
        if (player.isCreative()) {
            return;
        }

        // === Detect tree ===
        if (!(world instanceof ServerLevel serverLevel) ||
            !(player instanceof ServerPlayer serverPlayer)) {
            return;
        }

        // Call TreeDetection to find all connected logs
        List<BlockPos> treeBlocks = TreeDetection.detectTree(serverLevel, pos, config);

        // Empty means no log was found above, below or beside the trunk. The start position itself
        // is never in the list.
        if (treeBlocks.isEmpty()) {
            // This is a lone log or not part of a natural tree
            LOGGER.debug("No tree detected at {}. Breaking normally.", pos);
            return;
        }

        // Check if tree is too large
        int maxSize = config.getMaxTreeSize();
        // The count includes leaves when leaf breaking is on, so a tree can fit the limit as logs
        // alone and exceed it with its leaves.
        if (treeBlocks.size() > maxSize) {
            LOGGER.debug("Tree at {} has {} blocks, exceeds limit of {}. Breaking normally.",
                    pos, treeBlocks.size(), maxSize);
            return;
        }

        LOGGER.debug("Breaking tree at {}: {} blocks", pos, treeBlocks.size());

        // === Break all connected blocks ===
        breakTreeBlocks(serverLevel, serverPlayer, treeBlocks, mainHandItem, config);
    }

    /**
     * Break all blocks in the tree and apply durability cost.
     */
    private static void breakTreeBlocks(ServerLevel world, ServerPlayer player,
                                        List<BlockPos> treePositions,
                                        ItemStack tool,
                                        ModConfig config) {

        boolean breakLeaves = config.shouldBreakLeaves();
        List<BlockPos> logsToBreak = new ArrayList<>();
        List<BlockPos> leavesToBreak = new ArrayList<>();

        // Classify blocks
        for (BlockPos pos : treePositions) {
            // State is read again here, and a position no longer holding a log or leaf is skipped.
            // Leaves are kept only when leaf breaking is on.
            BlockState state = world.getBlockState(pos);
            if (isLogBlock(state)) {
                logsToBreak.add(pos);
            } else if (isLeafBlock(state) && breakLeaves) {
                leavesToBreak.add(pos);
            }
        }

        // Break logs with drops
        for (BlockPos pos : logsToBreak) {
            // Logs go before leaves, and only logs cost durability: each log charges the tool
            // once.
            world.destroyBlock(pos, true, player, 1);  // drops=true, breaking entity, recursion limit 1
            applyDurabilityCost(tool, player, config);
        }

        // Break leaves with drops
        for (BlockPos pos : leavesToBreak) {
            // Leaves drop items but never cost durability.
            world.destroyBlock(pos, true, player, 1);  // drops=true, breaking entity, recursion limit 1
        }
    }

    /**
     * Check if a block state is a log (vanilla or modded via tag).
     * Public so TreeDetection can use it.
     */
    public static boolean isLogBlock(BlockState state) {
        return state.is(BlockTags.LOGS);
    }

    /**
     * Check if a block state is a leaf (vanilla or modded via tag).
     * Public so TreeDetection can use it.
     */
    public static boolean isLeafBlock(BlockState state) {
        return state.is(BlockTags.LEAVES);
    }

    /**
     * Determine if an ItemStack is an axe.
     *
     * Limitation: Modded axes that don't inherit from AxeItem won't be detected.
     */
    private static boolean isAxe(ItemStack stack) {
        // An empty hand is never an axe.
        if (stack.isEmpty()) {
            return false;
        }

        return stack.getItem() instanceof AxeItem;
    }

    /**
     * Apply durability cost to the tool based on configuration.
     */
    private static void applyDurabilityCost(ItemStack tool, Player player, ModConfig config) {
        // Nothing is charged for an empty hand or with tool damage off. Otherwise the multiplier
        // is truncated and floored at 1, so 0.5 and 1.9 both cost 1 per log and 2.7 costs 2.
        if (tool.isEmpty() || !config.shouldDamageTools()) {
            return;
        }

        // Apply multiplier: durabilityMultiplier applies to damage applied
        // Example: 1.0 = 1 durability per block, 2.0 = 2 durability per block
        int durabilityLoss = Math.max(1, (int)(config.getDurabilityMultiplier()));

        // Use ItemStack.hurtAndBreak() to apply durability loss
        // Slot parameter required for equipment tracking
        tool.hurtAndBreak(durabilityLoss, player, EquipmentSlot.MAINHAND);
    }
}
