// Stand-in for Minecraft's PlayerList: a broadcast is printed on a line of the console.
package net.minecraft.server.players;

import net.minecraft.network.chat.Component;

public class PlayerList {
    public void broadcastSystemMessage(Component message, boolean overlay) {
        // overlay is ignored; in Minecraft it shows above the hotbar.
        System.out.println(message.getString());
    }
}
