// Stand-in for Bukkit's PlayerLoginEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerLoginEvent {

    public enum Result { KICK_OTHER }

    public Player player;
    public String kickMessage;

    public Player getPlayer() {
        return player;
    }

    public void disallow(Result result, String message) {
        // The result argument is ignored here, while Bukkit records it along with the message.
        kickMessage = message;
    }
}
