// Stand-in for Minecraft's chat Component, which no registry here serves: plain text alone.
package net.minecraft.network.chat;

/** A chat message. Formatting codes such as \u00a7a stay in the text as they are. */
public final class Component {

    private final String text;

    private Component(String text) {
        this.text = text;
    }

    /** Returns a message of that text. */
    public static Component literal(String text) {
        return new Component(text);
    }

    /** Returns the text of the message. */
    public String getString() {
        return text;
    }
}
