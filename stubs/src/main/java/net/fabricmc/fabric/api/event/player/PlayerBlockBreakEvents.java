// Stand-in for Fabric API's PlayerBlockBreakEvents, which no registry here serves.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** Events around a player breaking a block. */
public final class PlayerBlockBreakEvents {

    /** Fired after a player's block has been removed, with the state it had. */
    public static final Event<After> AFTER = new Event<>(listeners -> (world, player, pos, state, blockEntity) -> {
        for (After listener : listeners) {
            listener.afterBlockBreak(world, player, pos, state, blockEntity);
        }
    });

    private PlayerBlockBreakEvents() {
    }

    /** A listener for {@link #AFTER}. */
    @FunctionalInterface
    public interface After {

        /** Called once the block at pos, which was state, is gone. */
        void afterBlockBreak(Level world, Player player, BlockPos pos, BlockState state, BlockEntity blockEntity);
    }
}
