/*
 * Adds a set of server admin commands and keeps a small per-player record of invisibility, mute
 * state and home position in Players.yml inside the plugin's data folder. onEnable registers the
 * class as its own event listener and makes sure that folder and file exist. GetPlayerData and
 * SetPlayerData are the only paths to the file: each call loads it fresh from disk and each change
 * saves it straight back, so nothing is cached in memory. The join and chat handlers and the
 * visible, mute, sethome and home commands read or toggle that record, while the other commands
 * act directly on online players, blocks or the server.
 */
package com.VelriVel.Include;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

public final class Main extends JavaPlugin implements Listener {
    @Override
    public void onEnable () {
    	// Passing this instance as both listener and plugin is what makes onPlayerJoin and
    	// onPlayerChat fire; without it the stored invisibility and mute flags would never be
    	// applied.
    	getServer().getPluginManager().registerEvents(this, this);
        // The folder must exist before the file below is created, because File.createNewFile does
        // not create missing parent directories.
        if (!getDataFolder().exists()) {
        	getLogger().info("Include folder doesn't exist...creating it.");
        	getDataFolder().mkdirs();
        }
        
        //Check for Players.yml
    	File PlayersConfig = (new File(getDataFolder(), "Players.yml"));
    	// An empty file is enough, since loadConfiguration reads an empty file as an empty
    	// configuration and GetPlayerData fills in entries on first use.
    	if (!PlayersConfig.exists()) {
    		 getLogger().info("Players.yml doesn't exist...creating it.");
    		 try {
				PlayersConfig.createNewFile();
			} catch (IOException e) {
			}
    	}
    }
    
    //Get a players data
    /*
    [0] Boolean: Is Invisible
    [1] Boolean: Is Muted
    [2] Vector: Home
    */
    public synchronized Object[] GetPlayerData (String Name) {
    	// Slots are filled by position, as the list above shows, and callers read them by index,
    	// so the order of the three assignments in each branch must match the indexes that
    	// SetPlayerData writes.
    	Object[] PlayerData = new Object[4];
    	//Initiate YML
    	File PlayersConfig = (new File(getDataFolder(), "Players.yml"));
    	// Loaded on every call rather than kept in a field, so a value saved by SetPlayerData is
    	// seen by the very next read; the method is synchronized, so a chat thread and the main
    	// thread never run these two methods at once.
    	YamlConfiguration Config = YamlConfiguration.loadConfiguration(PlayersConfig);
    	// A non-null value under the bare name means the player already has a section; otherwise
    	// defaults are written first, so the first lookup for any name also adds it to the file.
    	if (Config.get(Name) != null) {
    		//Get the data
    		PlayerData[0] = Config.getBoolean(Name + ".Invisible");
    		PlayerData[1] = Config.getBoolean(Name + ".Muted");
    		PlayerData[2] = Config.getVector(Name + ".Home");
    	} else {
    		//Initialise player and return default data
    		Config.set(Name + ".Invisible", false);
    		Config.set(Name + ".Muted", false);
    		Config.set(Name + ".Home", new Vector(0, 0, 0));
    		try {
				Config.save(PlayersConfig);
			} catch (IOException e) {}
    		
    		// Reading back from the in-memory configuration just set, rather than returning
    		// literals, keeps both branches giving the same types: false, false and a zero Vector.
    		PlayerData[0] = Config.getBoolean(Name + ".Invisible");
    		PlayerData[1] = Config.getBoolean(Name + ".Muted");
    		PlayerData[2] = Config.getVector(Name + ".Home");
    	}
    	return PlayerData;
    }
    
    //Save player data
    /*
    [0] Boolean: Is Invisible
    [1] Boolean: Is Muted
    [2] Vector: Home
    */
    public synchronized void SetPlayerData (String Name, int Index, Object Value) {
    	//Initiate YML
    	File PlayersConfig = (new File(getDataFolder(), "Players.yml"));
    	// The whole file is reloaded before the change and written out after it, so entries for
    	// other players survive each save.
    	YamlConfiguration Config = YamlConfiguration.loadConfiguration(PlayersConfig);
    	//Check index
    	if (Index == 0) {
    		// Value is stored as given with no type check, so index 0 and 1 callers pass a Boolean
    		// and index 2 callers pass a Vector to match what GetPlayerData reads back.
    		Config.set(Name + ".Invisible", Value);
    	} else if (Index == 1) {
    		Config.set(Name + ".Muted", Value);
    	} else if (Index == 2) {
    		Config.set(Name + ".Home", Value);
    	}
    	// Any index other than 0, 1 or 2 changes no key, but the file is still saved.
    	try {
			Config.save(PlayersConfig);
		} catch (IOException e) {}
    }
    
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent Event) {
    	// The joining player's own stored flag decides whether others see them, and everyone
    	// else's flag decides whether the newcomer sees them, so invisibility set by the visible
    	// command carries across logins.
    	Player NewPlayer = Event.getPlayer();
    	Server CurrentServer = NewPlayer.getServer();
    	//Get each online player and check if they are invisible
    	// The loop also visits the joining player. Each pass reads the file twice, and the first
    	// read creates the new player's entry if it is missing.
    	for (Player Plr : CurrentServer.getOnlinePlayers()) {
    		//If the online player is invisible, hide them
    		if (GetPlayerData(Plr.getName())[0].equals(true)) {
    			// hidePlayer works per viewer, so this hides the invisible player only from the
    			// newcomer; those already online were hidden from them when visible was run or
    			// when they joined.
    			NewPlayer.hidePlayer(Plr);
    		}
    		//If the new player is invisible, hide them
    		if (GetPlayerData(NewPlayer.getName())[0].equals(true)) {
    			Plr.hidePlayer(NewPlayer);
    		}
    	}
    }
    
    /**
     * The chat event runs off the main server thread, so this read of the file goes through the
     * synchronized GetPlayerData.
     */
    @EventHandler
    public void onPlayerChat(AsyncPlayerChatEvent Event) {
    	//Check if the player is muted
    	if (GetPlayerData(Event.getPlayer().getName())[1].equals(true)) {
    		// Cancelling stops the message from reaching anyone, and the notice goes only to the
    		// sender.
    		Event.getPlayer().sendMessage("You are muted.");
    		//Cancel the event
    		Event.setCancelled(true);
    	}
    }
    
    /**
     * Every branch compares the command name case-insensitively; returning false makes Bukkit show
     * the command's usage text, and a name not matched here falls through to the final false.
     */
    @Override
    public boolean onCommand(CommandSender Speaker, Command Cmd, String Label, String[] Arguments) {
    	if (Cmd.getName().equalsIgnoreCase("kill")) {
    		if (Arguments.length == 0) { //They didn't specify a player
    			return false;
    		} else {
    			// getPlayer looks only at players now online, so an offline name gives null and
    			// the not-found message.
    			Player Target = Speaker.getServer().getPlayer(Arguments[0]);
    			if (Target == null) {
    				Speaker.sendMessage("The specified player was not found.");
    				return false;
    			} else {
    				// Setting health to zero kills the player outright.
    				Target.setHealth(0);
    				Speaker.sendMessage("Killed " + Target.getName());
    				return true;
    			}
    		}
    	} else if (Cmd.getName().equalsIgnoreCase("kick")) {
    		if (Arguments.length == 0) { //They didn't specify a player
    			return false;
    		} else {
    			Player Target = Speaker.getServer().getPlayer(Arguments[0]);
    			if (Target == null) {
    				Speaker.sendMessage("The specified player was not found.");
    				return false;
    			} else {
    				// The words after the name are the reason. "/kick Bob too much spam" gives "too
    				// much spam", and "/kick Bob" gives "Kicked".
    				Target.kickPlayer(Arguments.length > 1 ? String.join(" ", Arrays.copyOfRange(Arguments, 1, Arguments.length)) : "Kicked");
    				Speaker.sendMessage("Kicked " + Target.getName());
    				return true;
    			}
    		}
    	} else	if (Cmd.getName().equalsIgnoreCase("getip")) {
    		if (Arguments.length == 0) { //They didn't specify a player
    			return false;
    		} else {
    			Player Target = Speaker.getServer().getPlayer(Arguments[0]);
    			if (Target == null) {
    				Speaker.sendMessage("The specified player was not found.");
    				return false;
    			} else {
    				// InetAddress.toString yields "hostname/address", and with no resolved host
    				// name that is just a leading slash plus the address, so substring(1) drops
    				// that slash.
    				Speaker.sendMessage(Target.getName() + "'s IP Address is " + Target.getAddress().getAddress().toString().substring(1));
    				return true;
    			}
    		}
    	} else if (Cmd.getName().equalsIgnoreCase("banip")) {
    		if (Arguments.length == 0) { //They didn't specify a player
    			return false;
    		} else {
    			Server CurrentServer = Speaker.getServer();
    			Player Target = CurrentServer.getPlayer(Arguments[0]);
    			if (Target == null) {
    				//Assume it is an IP address
    				CurrentServer.banIP(Arguments[0]);
    				return true;
    			} else {
    				// The address is taken before kicking, while the player is still connected.
    				String TargetIP = Target.getAddress().getAddress().toString().substring(1);
    				//Ban the target's ip
    				CurrentServer.banIP(TargetIP);
    				Target.kickPlayer("Banned (IP)");
    				
    				Speaker.sendMessage("IP-Banned " + Target.getName());
    				
    				return true;
    			}
    		}
    	} else if (Cmd.getName().equalsIgnoreCase("ban")) {
    		if (Arguments.length == 0) { //They didn't specify a player
    			return false;
    		} else {
    			Player Target = Speaker.getServer().getPlayer(Arguments[0]);
    			if (Target == null) {
    				Speaker.sendMessage("The specified player was not found.");
    				return false;
    			} else {
    				// The ban flag alone does not remove someone already online, so the kick
    				// follows it.
    				Target.getPlayer().setBanned(true);
    				Target.kickPlayer("Banned");
    				
    				Speaker.sendMessage("Banned " + Target.getName());
    				
    				return true;
    			}
    		}
    	} else if (Cmd.getName().equalsIgnoreCase("fly")) {
    		Player Target;
    		// Exactly one argument names a target; with none, or two or more, the sender toggles
    		// their own flight.
    		if (Arguments.length == 1) { //They specified a player
    			Target = Speaker.getServer().getPlayer(Arguments[0]);
    		} else {
    			if (!(Speaker instanceof Player)) {
    				Speaker.sendMessage("You did not specify a player, and you are not in-game.");
    				return false;
    			}
    			Target = (Player) Speaker;
    		}
    		
			if (Target == null) {
				Speaker.sendMessage("The specified player was not found.");
				return false;
			} else {
				// Each call flips the current state, so running it twice restores the original
				// setting.
				boolean Value = !Target.getAllowFlight();
				Target.setAllowFlight(Value);
				Speaker.sendMessage("Toggled fly");
				return true;
			}
    	} else if (Cmd.getName().equalsIgnoreCase("flyspeed")) {
    		if (Arguments.length == 0) { //They didn't specify a player or speed
    			return false;
    		} else {
    			Player Target;
    			// Starts at 1 for the player-then-speed form and is set to 0 below when the sender
    			// is the target.
    			int SpeedIndex = 1;
    			// With two arguments the layout is player then speed, so SpeedIndex stays 1. Any
    			// other count reads the speed from the first argument.
    			if (Arguments.length == 2) { //They specified a player
    				Target = Speaker.getServer().getPlayer(Arguments[0]);
    			} else { //They didn't specify a player
    				if (!(Speaker instanceof Player)) {
        				Speaker.sendMessage("You did not specify a player, and you are not in-game.");
        				return false;
        			}
        			Target = (Player) Speaker;
        			SpeedIndex = 0;
    			}
    			
    			if (Target == null) {
    				Speaker.sendMessage("The specified player was not found.");
    				return false;
    			} else {
    				//Limit speed
    				float Speed;
    				try {
    					// The typed number is divided by ten, so "/flyspeed 5" sets 0.5 and
    					// "/flyspeed 10" sets 1.0.
    					Speed = Float.parseFloat(Arguments[SpeedIndex])/10;
    				} catch (NumberFormatException e) {
    					Speaker.sendMessage("Invalid number.");
    					return false;
    				}
    				// The accepted range after scaling is -1 to 1: an input of 12 gives 1.2 and is
    				// refused, while -10 gives -1 and passes.
    				if (Speed > 1) {
    					Speaker.sendMessage("The speed is too high.");
    					return false;
    				}
    				if (Speed < -1) {
    					Speaker.sendMessage("The speed is too low.");
    					return false;
    				}
    				Target.setFlySpeed(Speed);
    				Speaker.sendMessage("Set fly speed.");
    				return true;
    			}
    		}
    	} else if (Cmd.getName().equalsIgnoreCase("ignite")) {
    		if (Arguments.length == 0) { //They didn't specify a player
    			return false;
    		} else {
    			Player Target = Speaker.getServer().getPlayer(Arguments[0]);
    			if (Target == null) {
    				Speaker.sendMessage("The specified player was not found.");
    				return false;
    			} else {
    				// Fire ticks count game ticks, so 10000 at 20 per second is about 500 seconds
    				// of burning unless something puts it out.
    				Target.setFireTicks(10000);
    				Speaker.sendMessage("Ignited " + Target.getName());
    				return true;
    			}
    		}
    	} else if (Cmd.getName().equalsIgnoreCase("freeze")) {
    		if (Arguments.length == 0) { //They didn't specify a player
    			return false;
    		} else {
    			Player Target = Speaker.getServer().getPlayer(Arguments[0]);
    			if (Target == null) {
    				Speaker.sendMessage("The specified player was not found.");
    				return false;
    			} else {
    				//Stop all movement
    				Target.setWalkSpeed(0F);
    				Target.setFlySpeed(0F);
    				Speaker.sendMessage("Froze " + Target.getName());
    				return true;
    			}
    		}
    	} else if (Cmd.getName().equalsIgnoreCase("thaw")) {
    		if (Arguments.length == 0) { //They didn't specify a player
    			return false;
    		} else {
    			Player Target = Speaker.getServer().getPlayer(Arguments[0]);
    			if (Target == null) {
    				Speaker.sendMessage("The specified player was not found.");
    				return false;
    			} else {
    				//Restore default speeds
    				Target.setWalkSpeed(Float.parseFloat("0.2"));
    				Target.setFlySpeed(Float.parseFloat("0.2"));
    				Speaker.sendMessage("Thawed " + Target.getName());
    				return true;
    			}
    		}
    	} else if (Cmd.getName().equalsIgnoreCase("walkspeed")) {
    		if (Arguments.length == 0) { //They didn't specify a player or speed
    			return false;
    		} else {
    			Player Target;
    			int SpeedIndex = 1;
    			// Same argument layout and scaling as flyspeed: two arguments mean player then
    			// speed, any other count means the sender's own speed from the first argument, so
    			// "/walkspeed 2" sets 0.2.
    			if (Arguments.length == 2) { //They specified a player
    				Target = Speaker.getServer().getPlayer(Arguments[0]);
    			} else { //They didn't specify a player
    				if (!(Speaker instanceof Player)) {
        				Speaker.sendMessage("You did not specify a player, and you are not in-game.");
        				return false;
        			}
        			Target = (Player) Speaker;
        			SpeedIndex = 0;
    			}
    			
    			if (Target == null) {
    				Speaker.sendMessage("The specified player was not found.");
    				return false;
    			} else {
    				//Limit speed
    				float Speed;
    				try {
    					Speed = Float.parseFloat(Arguments[SpeedIndex])/10;
    				} catch (NumberFormatException e) {
    					Speaker.sendMessage("Invalid number.");
    					return false;
    				}
    				if (Speed > 1) {
    					Speaker.sendMessage("The speed is too high.");
    					return false;
    				}
    				if (Speed < -1) {
    					Speaker.sendMessage("The speed is too low.");
    					return false;
    				}
    				Target.setWalkSpeed(Speed);
    				Speaker.sendMessage("Set walkspeed.");
    				return true;
    			}
    		}
    	} else if (Cmd.getName().equalsIgnoreCase("broadcast")) {
    		if (Arguments.length == 0) { //They didn't specify a message
    			return false;
    		} else {
    			// The empty string forces string concatenation of the two colour codes, which then
    			// apply to the whole message.
    			String ParsedMessage = ChatColor.AQUA + "" + ChatColor.BOLD;
    			// Every argument, including the first, gets a leading space, so "/broadcast hello
    			// all" gives the colour codes followed by " hello all".
    			for (String Message : Arguments) {
    				ParsedMessage += " " + Message;
    			}
    			
    			Speaker.getServer().broadcastMessage(ParsedMessage);
    			Speaker.sendMessage("Sent message.");
    			return true;
    		}
    	} else if (Cmd.getName().equalsIgnoreCase("strike")) {
    		if (!(Speaker instanceof Player)) {
    			Speaker.sendMessage("You need to be in-game to do this.");
    			return false;
    		}
    		Player SPlayer = (Player) Speaker;
    		// With a null set only air is treated as see-through, and the search stops at 200
    		// blocks, so looking at open sky strikes the last block on that line.
    		SPlayer.getWorld().strikeLightning(SPlayer.getTargetBlock(null, 200).getLocation());
    		Speaker.sendMessage("Struck lightning.");
    		return true;
    	} else if (Cmd.getName().equalsIgnoreCase("set")) {
    		if (Arguments.length == 0) {
         		return false;
    		}
    		if (!(Speaker instanceof Player)) {
    			Speaker.sendMessage("You need to be in-game to do this.");
    			return false;
    		}
    		Player SPlayer = (Player) Speaker;
    		//See if the block ID is valid
    		int BlockID;
    		Material BlockM;
    		try {
    			// Blocks are chosen by numeric ID, so a name such as "stone" fails parsing and
    			// gets the invalid message.
    			BlockID = Integer.parseInt(Arguments[0]);
    		} catch (NumberFormatException e) {
    			Speaker.sendMessage("Invalid block ID.");
        		return false;
			}
    		// getMaterial returns null for an unknown ID, and isBlock then rules out IDs that are
    		// items only, so both checks end in the same message.
    		BlockM = Material.getMaterial(BlockID);
    		if (BlockM != null) {
    			if (BlockM.isBlock()) {
    				// Same 200-block line of sight as strike; the block at that location is the
    				// one the player is looking at, and its type is replaced.
    				Location Loc = SPlayer.getTargetBlock(null, 200).getLocation();
    	    		Block EBlock = SPlayer.getWorld().getBlockAt(Loc);
    	    		EBlock.setTypeId(BlockID);
    	    		Speaker.sendMessage("Set block.");
    	    		return true;
    			} else {
    				Speaker.sendMessage("Invalid block ID.");
        			return false;
    			}
    		} else {
    			Speaker.sendMessage("Invalid block ID.");
    			return false;
    		}
    	} else if (Cmd.getName().equalsIgnoreCase("visible")) {
    		// Unlike the other in-game-only commands this returns true, so the console sees only
    		// this message and no usage text.
    		if (!(Speaker instanceof Player)) {
    			Speaker.sendMessage("You need to be in-game to use this command.");
    			return true;
    		}
    		Player SPlayer = (Player) Speaker;
    		// The stored flag is the toggle's state, so it is saved before players are shown or
    		// hidden, and onPlayerJoin reapplies it to anyone who joins later.
    		if (GetPlayerData(SPlayer.getName())[0].equals(true)) {
    			//If they are invisible, make them visible
    			SetPlayerData(SPlayer.getName(), 0, false);
    			Speaker.sendMessage("You are now visible.");
    			//Loop through players and show the sender
    			for (Player Plr : SPlayer.getServer().getOnlinePlayers()) {
    				Plr.showPlayer(SPlayer);
    			}
    			return true;
    		} else {
    			//If they are visible, make them invisible
    			SetPlayerData(SPlayer.getName(), 0, true);
    			Speaker.sendMessage("You are now invisible.");
    			//Loop through players and hide the sender
    			for (Player Plr : SPlayer.getServer().getOnlinePlayers()) {
    				Plr.hidePlayer(SPlayer);
    			}
    			return true;
    		}
    	} else if (Cmd.getName().equalsIgnoreCase("sethand")) {
    		if (Arguments.length == 0) {
         		return false;
    		}
    		//See if the item ID is valid
    		int ItemID;
    		try {
    			// The number is parsed before the in-game check, so the console gets "Invalid item
    			// ID." for bad input and the in-game message only for a valid number.
    			ItemID = Integer.parseInt(Arguments[0]);
    		} catch (NumberFormatException e) {
    			Speaker.sendMessage("Invalid item ID.");
        		return false;
			}
    		if (!(Speaker instanceof Player)) {
    			Speaker.sendMessage("You need to be in-game to do this.");
    			return false;
    		}
    		Player SPlayer = (Player) Speaker;
    		Material MItem = Material.getMaterial(ItemID);
    		if (MItem == null)  {
    			Speaker.sendMessage("Invalid item ID.");
        		return false;
    		}
    		// A full stack of 64 replaces whatever was in the hand.
    		ItemStack Stack = new ItemStack(MItem, 64);
    		SPlayer.setItemInHand(Stack);
    		Speaker.sendMessage("Set hand.");
    		return true;
    	} else if (Cmd.getName().equalsIgnoreCase("smite")) {
    		if (Arguments.length == 0) { //They didn't specify a player
    			return false;
    		} else {
    			Player Target = Speaker.getServer().getPlayer(Arguments[0]);
    			if (Target == null) {
    				Speaker.sendMessage("The specified player was not found.");
    				return false;
    			} else {
    				// The power-4 explosion damages the surroundings, and the health set to zero
    				// after it kills the target whatever damage the blast did.
    				Target.getWorld().createExplosion(Target.getLocation(), 4);
    				Target.setHealth(0);
    				Speaker.sendMessage("Smited " + Target.getName());
    				return true;
    			}
    		}
    	} else if (Cmd.getName().equalsIgnoreCase("mute")) {
    		if (Arguments.length == 0) { //They didn't specify a player
    			return false;
    		} else {
    			Player Target = Speaker.getServer().getPlayer(Arguments[0]);
    			if (Target == null) {
    				Speaker.sendMessage("The specified player was not found.");
    				return false;
    			} else {
    				// The mute flag is toggled in the file; onPlayerChat reads it on every
    				// message, so the change applies at once.
    				if (GetPlayerData(Target.getName())[1].equals(true)) {
    					//If they are muted, unmute
    					SetPlayerData(Target.getName(), 1, false);
    					Speaker.sendMessage("Unmuted " + Target.getName());
    				} else {
    					//If they are not muted, mute
    					SetPlayerData(Target.getName(), 1, true);
    					Speaker.sendMessage("Muted " + Target.getName());
    				}
    				return true;
    			}
    		}
    	} else if (Cmd.getName().equalsIgnoreCase("sethome")) {
    		if (Speaker instanceof Player) {
    			Player SPlayer = (Player) Speaker;
    			// Only the position is stored as a Vector, without world, yaw or pitch.
    			SetPlayerData(SPlayer.getName(), 2, SPlayer.getLocation().toVector());
    			return true;
    		} else {
    			Speaker.sendMessage("You need to be in-game to do this.");
    			return false;
    		}
    	} else if (Cmd.getName().equalsIgnoreCase("home")) {
    		if (Speaker instanceof Player) {
    			Player SPlayer = (Player) Speaker;
    			// GetPlayerData writes a zero Vector for a player with no entry, so this cast
    			// always gets a Vector and /home before /sethome sends the player to 0, 0, 0.
    			Vector VHome = (Vector) GetPlayerData(SPlayer.getName())[2];
    			// The stored position is placed in whatever world the player is in now, because no
    			// world is saved with it.
    			Location Home = VHome.toLocation(SPlayer.getWorld());
    			SPlayer.teleport(Home);
    			return true;
    		} else {
    			Speaker.sendMessage("You need to be in-game to do this.");
    			return false;
    		}
    	}
    	
    	return false; 
    }
}
