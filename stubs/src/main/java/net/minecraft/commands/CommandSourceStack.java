// Stand-in for Minecraft's CommandSourceStack, which no registry here serves.
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.permissions.Permissions;

/** Who runs a command: an operator level, and the output where feedback goes. */
public class CommandSourceStack {

    private final int level;
    private final Consumer<String> output;

    /** Creates a source of that operator level, 0 for a plain player and 4 for the console. */
    public CommandSourceStack(int level, Consumer<String> output) {
        this.level = level;
        this.output = output;
    }

    /** Returns what this source may do. */
    public Permissions permissions() {
        return new Permissions(level);
    }

    /**
     * Sends a message to this source. The server would also relay it to other operators when
     * broadcast is true; this stand-in has none.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcast) {
        output.accept(message.get().getString());
    }

    /** Sends an error message to this source. */
    public void sendFailure(Component message) {
        output.accept(message.getString());
    }
}
