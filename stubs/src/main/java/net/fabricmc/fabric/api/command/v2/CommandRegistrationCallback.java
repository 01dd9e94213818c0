// Stand-in for Fabric API's CommandRegistrationCallback, which no registry here serves.
package net.fabricmc.fabric.api.command.v2;

import com.mojang.brigadier.CommandDispatcher;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.commands.CommandSourceStack;

/** Fired by the server each time it builds its command dispatcher, so mods can add commands. */
@FunctionalInterface
public interface CommandRegistrationCallback {

    /** The event the server fires. */
    Event<CommandRegistrationCallback> EVENT = new Event<>(listeners -> (dispatcher, registryAccess, environment) -> {
        for (CommandRegistrationCallback listener : listeners) {
            listener.register(dispatcher, registryAccess, environment);
        }
    });

    /**
     * Adds commands to the dispatcher. The registry access and environment are the server's; this
     * stand-in has neither and passes null.
     */
    void register(CommandDispatcher<CommandSourceStack> dispatcher, Object registryAccess, Object environment);
}
