/*
 * Keeps pending player-to-player teleport requests in a static map shared with Main's tp command
 * and sends the prompts for them. sendRequest notifies both players, sends clickable Accept and
 * Deny texts that run /tp accept and /tp deny, and then records the pair, which Main later reads
 * and removes.
 */
package renvarex.tp;

import java.util.HashMap;
import java.util.Map;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.entity.Player;

public class TpSystem{
    static Main plugin;
    public TpSystem(Main m){
        plugin = m;
    }
    // target player name -> name of the player who sent the request
    public static Map<String, String> request = new HashMap<>();
    /**
     * Returns whether an entry existed; Main ignores the result.
     */
    public static boolean removeRequest(String key){
        if(request.containsKey(key)){
            request.remove(key);
            return true;
        }
        return false;
    }
    public static void sendRequest(Player sender, Player target){
        sender.sendMessage("request was send to "+target.getName());
        target.sendMessage(sender.getName()+" Sent teleportation request to you");
        TextComponent message = new TextComponent(ChatColor.GREEN + "Accept");
        message.setClickEvent( new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/tp accept") );
        target.spigot().sendMessage(message);
        TextComponent message2= new TextComponent(ChatColor.RED+"Deny");
        message2.setClickEvent( new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/tp deny"));
        target.spigot().sendMessage(message2);
        // Keyed by target, so a new request to the same target replaces any earlier pending one.
        request.put(target.getName(), sender.getName());
    }
}
