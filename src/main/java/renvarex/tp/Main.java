/*
 * Handles two commands against a config-driven teleport setup: "tp" lets a player jump to
 * coordinates or ask another player for a teleport, paid in experience levels, and "tpa" gives
 * operators free teleports and a way to change the price. All message texts, the price and the
 * three on/off switches are read from the plugin config at the start of each command.
 * Player-to-player requests go through TpSystem: "/tp <name>" stores a pending entry, and the
 * target's later "/tp accept" or "/tp deny" reads it and removes it. onEnable must run first so
 * that the config defaults are written and the static main reference is set.
 */
package renvarex.tp;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class Main extends JavaPlugin implements CommandExecutor{
    /**
     * Taken once when the plugin object is built; the cost subcommand writes into this same object
     * and saves it, so later commands see the new price without a reload.
     */
    FileConfiguration config = getConfig();

    @Override
    public void onEnable() {
        // Copies the defaults bundled with the plugin into the live config, so that saveConfig
        // writes any missing keys to disk.
        config.options().copyDefaults(true);
        saveConfig();
        main = this;
    }

    @Override
    public void onDisable() {

    }
    /**
     * Static handle to the running plugin, assigned in onEnable.
     */
    public static Main main;

    public boolean onCommand(CommandSender sender,
                             Command cmd,
                             String label,
                             String[] args
    ) {
        // The price is stored as text and parsed below; a non-numeric value makes Integer.valueOf
        // throw before either command is handled.
        String costText = config.getString("tp.cost");
        String msg1 = config.getString("msg.1");
        String msg2 = config.getString("msg.2");
        String msg3 = config.getString("msg.3");
        String msg4 = config.getString("msg.4");
        String msg5 = config.getString("msg.5");
        String msg6 = config.getString("msg.6");
        String msg7 = config.getString("msg.7");
        String msg8 = config.getString("msg.8");
        String msg9 = config.getString("msg.9");
        String msg10 = config.getString("msg.10");
        String msg11 = config.getString("msg.11");
        String msg12 = config.getString("msg.12");
        // These three switches are compared with "true" and "false" ignoring case; any other value
        // makes the matching branch do nothing.
        String playerArg = config.getString("arg.pl");
        String locArg = config.getString("arg.loc");
        String interArg = config.getString("arg.Inter");
        int cost = Integer.valueOf(costText);

        if (cmd.getName().equalsIgnoreCase("tp")) {

            Player p = ((Player) sender);
            // Three arguments are read as whole-number x, y, z in the sender's current world.
            if (args.length == 3) {
                if(locArg.equalsIgnoreCase("true")) {
                    World w = p.getWorld();
                    String xArg = args[0];
                    String yArg = args[1];
                    String zArg = args[2];
                    try {
                        int x = Integer.valueOf(xArg);
                        int y = Integer.valueOf(yArg);
                        int z = Integer.valueOf(zArg);
                        Location loc = new Location(w, x, y, z);
                        // Levels are checked before the teleport; with cost 5 and level 3 the
                        // player stays put and gets msg1, then "2" followed by msg4, the
                        // shortfall.
                        if (p.getLevel() >= cost) {
                            p.teleport(loc);
                            p.setLevel(p.getLevel() - cost);
                        } else {
                            p.sendMessage(msg1);
                            p.sendMessage((cost - p.getLevel()) + " " +msg4);
                        }
                    } catch (NumberFormatException e) {
                        p.sendMessage(ChatColor.RED + "!!Coordinates must be numbers!!");
                    }
                }
                else if(locArg.equalsIgnoreCase("false")) {
                    p.sendMessage(msg10);
                }

            } else if (args.length == 1) {
                // The words accept and deny are matched before any player name, so this form can
                // never target a player with either of those names.
                if(args[0].equalsIgnoreCase("accept")) {
                    if(!TpSystem.request.containsKey(p.getName())) {
                        p.sendMessage(msg7);
                        return false;
                    }
                    // The map is keyed by the accepting player's name and holds the requester's
                    // name; the entry is removed before any teleport, so a request is used at most
                    // once, even when the requester is offline or lacks levels.
                    Player requester = Bukkit.getPlayer(TpSystem.request.get(p.getName()));
                    TpSystem.removeRequest(p.getName());
                    if(requester != null) {
                        // The requester, who is the one who moves, pays the price, and it is
                        // checked again here because their level may have changed since the
                        // request.
                        if (requester.getLevel() >= cost) {
                            requester.teleport(p);
                            requester.setLevel(requester.getLevel() - cost);
                        }
                    }

                }
                else if(args[0].equalsIgnoreCase("deny")) {
                    if(!TpSystem.request.containsKey(p.getName())) {
                        p.sendMessage(msg7);
                        return false;
                    }
                    Player requester = Bukkit.getPlayer(TpSystem.request.get(p.getName()));
                    TpSystem.removeRequest(p.getName());
                    if(requester != null) {
                        requester.sendMessage(msg8);
                        p.sendMessage(msg9 + " " + requester.getName());
                    }
                }
                else if(playerArg.equalsIgnoreCase("true")){
                    Player target = Bukkit.getPlayer(args[0]);
                    if (target == null) {
                        p.sendMessage(msg2);
                    } else if (target == p) {
                        p.sendMessage(msg3);
                    }
                    else if(p.getLevel() >= cost){
                        // Same-world requests always go out; cross-world requests depend on the
                        // arg.Inter switch.
                        if(target.getWorld() == p.getWorld()){
                            TpSystem.sendRequest(p, target);
                        }else {
                            if(interArg.equalsIgnoreCase("true")){
                                TpSystem.sendRequest(p, target);
                            }
                            else if(interArg.equalsIgnoreCase("false")){
                                p.sendMessage(msg12);
                            }
                        }

                    } else{
                        p.sendMessage(msg1);
                        // Here the full cost is shown, not the shortfall as in the coordinate
                        // case.
                        p.sendMessage(cost +" " + msg4);
                    }
                }
                else if(playerArg.equalsIgnoreCase("false")){
                    p.sendMessage(msg11);
                }

            }


        }
        if (cmd.getName().equalsIgnoreCase("tpa")){

            Player p = ((Player) sender);
            // Operators only; tpa never charges levels.
            if(p.isOp()) {
                if (args.length == 3) {
                    World w = p.getWorld();
                    String xArg = args[0];
                    String yArg = args[1];
                    String zArg = args[2];
                    try {
                        int x = Integer.valueOf(xArg);
                        int y = Integer.valueOf(yArg);
                        int z = Integer.valueOf(zArg);
                        Location loc = new Location(w, x, y, z);
                        p.teleport(loc);
                    } catch (NumberFormatException e) {
                        p.sendMessage(ChatColor.RED + "!!Coordinates must be numbers!!");
                    }

                } else if (args.length == 2) {
                    // A second argument equal to the sender's own name pulls the player named in
                    // the first argument to the sender.
                    if (args[1].equalsIgnoreCase(p.getName())) {
                        Player target = Bukkit.getPlayer(args[0]);
                        target.teleport(p);

                    }
                    // "cost N" stores N as an integer under tp.cost and announces it to every
                    // online player; saveConfig runs whether or not parsing worked, so on failure
                    // the unchanged config is saved.
                    if (args[0].equalsIgnoreCase("cost")) {
                        String newcoststring = args[1];
                        try {
                            int newcost = Integer.parseInt(newcoststring);
                            config.set("tp.cost", newcost);
                            for(Player pl : Bukkit.getOnlinePlayers()){
                                pl.sendMessage(msg6 + " " + newcost);
                            }

                        } catch (Exception e) {
                            p.sendMessage(ChatColor.RED + "!!Cost value must be a number!!");
                        }
                        saveConfig();
                    }
                } else if (args.length == 1) {
                    // A single argument moves the operator to the named player.
                    Player target = Bukkit.getPlayer(args[0]);
                    p.teleport(target);
                }

            }else{
                p.sendMessage(msg5);
            }

        }
        return false;
    }

}
