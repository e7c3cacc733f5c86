// Stand-in for Minecraft's Component: chat text, kept here as a plain string.
package net.minecraft.network.chat;

public class Component {
    private final StringBuilder text;

    private Component(String text) {
        this.text = new StringBuilder(text);
    }

    public static Component literal(String text) {
        return new Component(text);
    }

    public Component append(Component sibling) {
        return append(sibling.getString());
    }

    public Component append(String sibling) {
        text.append(sibling);
        return this;
    }

    public String getString() {
        return text.toString();
    }
}
