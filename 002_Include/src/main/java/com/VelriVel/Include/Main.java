/*
 * Adds moderation and utility commands to a Bukkit server and keeps per-player flags and positions
 * in YAML files in the plugin's data folder. onEnable prepares the folder, config.yml, Players.yml
 * and Data.yml before any listener or command reads them. GetPlayerData and SetPlayerData reload
 * Players.yml from disk on every call, so a flag written by a command is seen by the next join or
 * chat event. Data.yml holds the jail point and named warps, and the commands that use them read
 * and write it directly. Positions are stored as bare vectors, so teleports use the player's
 * current world.
 */
package com.VelriVel.Include;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

/**
 * Bukkit plugin Include
 * 
 */
public final class Main extends JavaPlugin implements Listener {
	/**
	 * Runs when the plugin is enabled. Listener registration comes first so join and chat events
	 * reach this class, then each missing file is created so later loads find a file in place.
	 */
	@Override
	public void onEnable(){
		this.getServer().getPluginManager().registerEvents(this, this);
		//Create files
		if(this.getDataFolder().exists() == false){
			this.getLogger().info("Include folder doesn't exist.");
			// mkdirs also creates any missing parent folders; the files below are created inside
			// this folder, so it has to exist first.
			this.getDataFolder().mkdirs();
		}
		File Config = new File(this.getDataFolder(),"config.yml");
		if(Config.exists() == false){
			this.getLogger().info("config.yml doesn't exist.");
			// saveDefaultConfig copies the config.yml packaged with the plugin; onPlayerChat later
			// reads the FilterWords and FilteredWords keys through getConfig.
			this.saveDefaultConfig();
		}
		File PlayersConfig = new File(this.getDataFolder(),"Players.yml");
		if(PlayersConfig.exists() == false){
			this.getLogger().info("Players.yml doesn't exist.");
			try {
                // Players.yml starts empty; GetPlayerData adds a player's section the first time
                // that name is looked up.
                PlayersConfig.createNewFile();
            } catch (IOException Exception) { }
		}
		File DataFile = new File(this.getDataFolder(),"Data.yml");
		if(DataFile.exists() == false){
			this.getLogger().info("Data.yml doesn't exist.");
			//Creating the file isn't enough, we have to write some stuff in it as well.
			try {
                DataFile.createNewFile();
            } catch (IOException Exception) { }
			YamlConfiguration Data = YamlConfiguration.loadConfiguration(DataFile);
			// Seeding Jail with the origin vector means the jail command finds a point to teleport
			// to even before setjail has been used.
			Data.set("Jail", new Vector(0,0,0));
			try {
                Data.save(DataFile);
            } catch (IOException Exception) { }
		}
	}
	
	/**
	* Gets relevant data about the player
	* 
	* Data indexes are
	* 0 - Is the player invisible?
	* 1 - Is the player muted?
	* 2 - The players home
	* 3 - Is the player jailed?
	* @param Name The player's name
	* @return An array containing relevant data
	*/
	public synchronized Object[] GetPlayerData(String Name){
		// Every call reloads Players.yml, so the result reflects the latest save by SetPlayerData.
		// Both methods are synchronized on the plugin, so a read from the async chat thread cannot
		// interleave with a write from a command. Unknown names get a default record written to
		// disk, so indexes 0, 1 and 3 always hold Booleans and callers compare them with
		// equals(true).
		Object[] PlayerData = new Object[4];
		File PlayersConfig = new File(this.getDataFolder(),"Players.yml");
		YamlConfiguration Config = YamlConfiguration.loadConfiguration(PlayersConfig);
		// A non-null value means the name already has a section, so the four keys are read as
		// stored.
		if(Config.get(Name) != null){
			PlayerData[0] = Config.getBoolean(Name + ".Invisible");
			PlayerData[1] = Config.getBoolean(Name + ".Muted");
			PlayerData[2] = Config.getVector(Name + ".Home");
			PlayerData[3] = Config.getBoolean(Name + ".Jailed");
		}else{
			//Create new player
			Config.set(Name + ".Invisible", false);
			Config.set(Name + ".Muted", false);
			// A new player's home is the origin, so using home before sethome teleports to 0,0,0
			// in the player's current world.
			Config.set(Name + ".Home", new Vector(0,0,0));
			Config.set(Name + ".Jailed", false);
			try {
                Config.save(PlayersConfig);
            } catch (IOException Exception) { }
			//return data
			PlayerData[0] = Config.getBoolean(Name + ".Invisible");
			PlayerData[1] = Config.getBoolean(Name + ".Muted");
			PlayerData[2] = Config.getVector(Name + ".Home");
			PlayerData[3] = Config.getBoolean(Name + ".Jailed");
		}
		return PlayerData;
	}
	
	/**
	* Sets relevant data to the player
	* 
	* Data indexes are
	* 0 - Is the player invisible?
	* 1 - Is the player muted?
	* 2 - The players home
	* 3 - Is the player jailed?
	* @param Name The player's name
	* @param Index The data to change
	* @param Value The data value
	*/
	public synchronized void SetPlayerData(String Name, int Index, Object Value){
		// Loads the file, changes one key and saves the whole file. An Index outside 0 to 3
		// changes nothing but still rewrites the file. Value is stored as given, so callers pass a
		// Boolean for 0, 1 and 3 and a Vector for 2 to match what GetPlayerData reads back.
		File PlayersConfig = new File(this.getDataFolder(),"Players.yml");
		YamlConfiguration Config = YamlConfiguration.loadConfiguration(PlayersConfig);
		if(Index == 0)
			Config.set(Name + ".Invisible", Value);
		else if(Index == 1)
			Config.set(Name + ".Muted", Value);
		else if(Index == 2)
			Config.set(Name + ".Home", Value);
		else if(Index == 3)
			Config.set(Name + ".Jailed", Value);
		try {
            Config.save(PlayersConfig);
        } catch (IOException Exception) { }
	}
	
	/**
	 * Both checks run for every online player. An invisible newcomer is hidden from everyone, and
	 * every invisible player already online is hidden from the newcomer. On a first visit, the
	 * first GetPlayerData call creates the newcomer's record.
	 */
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent Event){
		//Hide all invisible players from yourself & vise versa
		Player NewPlayer = Event.getPlayer();
		Server CurrentServer = NewPlayer.getServer();
		for(Player Plr : CurrentServer.getOnlinePlayers()){
			if(GetPlayerData(Plr.getName())[0].equals(true))
				NewPlayer.hidePlayer(Plr);
			if(GetPlayerData(NewPlayer.getName())[0].equals(true))
				Plr.hidePlayer(NewPlayer);
		}
	}
	
	/**
	 * Runs on the async chat thread. The three checks are independent, so a muted, jailed player
	 * whose message also matches a filter gets all three notices, and any one of them cancels the
	 * message.
	 */
	@EventHandler
	//Check filtered words configuration, also check muted & jailed
	public void onPlayerChat(AsyncPlayerChatEvent Event){
		//Muted
		if(GetPlayerData(Event.getPlayer().getName())[1].equals(true)){
			Event.getPlayer().sendMessage("You are muted");
			Event.setCancelled(true);
		}
		if(GetPlayerData(Event.getPlayer().getName())[3].equals(true)){
			//jailed
			Event.setCancelled(true);
			Event.getPlayer().sendMessage("You cannot speak because you are jailed");
		}
		//Word filter
		FileConfiguration Config = this.getConfig();
		if(Config.getBoolean("FilterWords") == true){
			List<String> FilteredWords = Config.getStringList("FilteredWords");
			for (String Word : FilteredWords){
				// Matching is a case-insensitive substring test: with "bad" in FilteredWords,
				// "That BADGE is nice" is cancelled too. The loop does not stop at the first hit,
				// so a message with two filtered words gets the notice twice.
				if (Event.getMessage().toLowerCase().contains(Word.toLowerCase()) ) {
					//It contains the filtered word. Stop it.
					Event.setCancelled(true);
					Event.getPlayer().sendMessage("A word in your message is filtered");
				} 
			}
		}
	}
	
	/**
	 * Dispatches on the command name, ignoring case. Returning false makes Bukkit show the
	 * command's usage text, so branches return false for missing arguments or failed lookups and
	 * true once they have acted.
	 */
	@Override
	public boolean onCommand(CommandSender Speaker, Command Cmd, String Label, String[] Arguments){
		//Commands
		if(Cmd.getName().equalsIgnoreCase("kill")){
			if(Arguments.length == 0) //If no arguments were passed.
				return false;
			// Looks up an online player by name; an offline or unknown name gives null.
			Player Target = Speaker.getServer().getPlayer(Arguments[0]); //Get the player
			if(Target == null){ //If the player name doesn't match a player
				Speaker.sendMessage("The specified player was not found.");
				return false;
			}
			// Setting health to 0 kills the player outright instead of dealing damage.
			Target.setHealth(0); //Kill player
			Speaker.sendMessage("Killed " + Target.getName());
			return true;
		}else if(Cmd.getName().equalsIgnoreCase("kick")){
			if(Arguments.length == 0)
				return false;
			Player Target = Speaker.getServer().getPlayer(Arguments[0]);
			if(Target == null){
				Speaker.sendMessage("The specified player was not found.");
				return false;
			}
			// The words after the name are the reason. With no reason "Kicked" is used.
			Target.kickPlayer((Arguments.length > 1) ? String.join(" ", Arrays.copyOfRange(Arguments, 1, Arguments.length)) : "Kicked"); //If there is more than one argument, use the rest as the reason
			Speaker.sendMessage("Kicked " + Target.getName());
			return true;
		}else if(Cmd.getName().equalsIgnoreCase("getip")){
			if(Arguments.length == 0)
				return false;
			Player Target = Speaker.getServer().getPlayer(Arguments[0]);
			if(Target == null){
				Speaker.sendMessage("The specified player was not found.");
				return false;
			}
			//Strip the leading '/' from the address text
			Speaker.sendMessage(Target.getName() + "'s IP Address is " + Target.getAddress().getAddress().toString().substring(1));
			return true;
		}else if(Cmd.getName().equalsIgnoreCase("banip")){
			if(Arguments.length == 0)
				return false;
			Server CurrentServer = Speaker.getServer();
			Player Target = CurrentServer.getPlayer(Arguments[0]);
			if(Target == null){
				// With no online match, the argument itself is banned as an address and no
				// confirmation is sent to the speaker.
				CurrentServer.banIP(Arguments[0]); //Use name as IP Address
				return true;
			}
			// Builds the same address text as getip: the InetAddress string with its first
			// character removed.
			String TargetIP = Target.getAddress().getAddress().toString().substring(1);
			CurrentServer.banIP(TargetIP); //Use the target's IP
			Target.kickPlayer("Banned (IP)"); //Kick the target
			Speaker.sendMessage("IP-Banned " + Target.getName());
			return true;
		}else if(Cmd.getName().equalsIgnoreCase("ban")){
			if(Arguments.length == 0)
				return false;
			Player Target = Speaker.getServer().getPlayer(Arguments[0]);
			if(Target == null){
				Speaker.sendMessage("The specified player was not found.");
				return false;
			}
			// The ban is set before the kick, so the player is already banned when disconnected.
			Target.getPlayer().setBanned(true);
			Target.kickPlayer("Banned");
			Speaker.sendMessage("Banned " + Target.getName());
			return true;
		}else if(Cmd.getName().equalsIgnoreCase("fly")){
			Player Target;
			// Exactly one argument names the target. With none, or with more than one, an in-game
			// speaker toggles their own flight.
			if(Arguments.length == 1){
				Target = Speaker.getServer().getPlayer(Arguments[0]);
			}else if(Speaker instanceof Player){ //If speaker is a player
				Target = (Player) Speaker;
			}else{
				Speaker.sendMessage("You did not specify a player, and you are not in-game.");
				return false;
			}
			if(Target == null){
				Speaker.sendMessage("The specified player was not found.");
				return false;
			}
			// Inverts the current flag: a player allowed to fly loses it, and one who is not gains
			// it.
			boolean Value = ( (Target.getAllowFlight() == true) ? false : true ); //If this is true, set to false
			Target.setAllowFlight(Value);
			Speaker.sendMessage("Toggled fly");
			return true;
		}else if(Cmd.getName().equalsIgnoreCase("flyspeed")){
			if(Arguments.length == 0)
				return false;
			Player Target;
			// With exactly two arguments the name comes first and the speed is at index 1.
			// Otherwise the speaker is the target and the speed is at index 0.
			int SpeedIndex = 1;
			// Example: "/flyspeed Alex 5" targets Alex and reads the speed at index 1; "/flyspeed
			// 5" from a player targets that player and reads index 0.
			if(Arguments.length == 2){
				Target = Speaker.getServer().getPlayer(Arguments[0]);
			}else if(Speaker instanceof Player){ //If speaker is a player
				Target = (Player) Speaker;
				SpeedIndex = 0;
			}else{
				Speaker.sendMessage("You did not specify a player, and you are not in-game.");
				return false;
			}
			if(Target == null){
				Speaker.sendMessage("The specified player was not found.");
				return false;
			}
			float Speed;
			try{
				// The typed number is divided by 10, so inputs from -10 to 10 map onto the
				// accepted range -1 to 1: "5" becomes 0.5, while "12" becomes 1.2 and is rejected
				// below.
				Speed = Float.parseFloat(Arguments[SpeedIndex]) / 10;
			}catch(NumberFormatException Exception){
				Speaker.sendMessage("Invalid number.");
				return false;
			}
			if(Speed > 1){
				Speaker.sendMessage("The speed is too high.");
				return false;
			}
			if(Speed < -1){
				Speaker.sendMessage("The speed is too low.");
				return false;
			}
			Target.setFlySpeed(Speed);
			Speaker.sendMessage("Set fly speed.");
			return true;
		}else if(Cmd.getName().equalsIgnoreCase("ignite")){
			if(Arguments.length == 0)
				return false;
			Player Target = Speaker.getServer().getPlayer(Arguments[0]);
			if(Target == null){
				Speaker.sendMessage("The specified player was not found.");
				return false;
			}
			// 10000 ticks of burning at the server's 20 ticks per second is about 500 seconds.
			Target.setFireTicks(10000);
			Speaker.sendMessage("Ignited " + Target.getName());
			return true;
		}else if(Cmd.getName().equalsIgnoreCase("freeze")){
			if(Arguments.length == 0)
				return false;
			Player Target = Speaker.getServer().getPlayer(Arguments[0]);
			if(Target == null){
				Speaker.sendMessage("The specified player was not found.");
				return false;
			}
			// Freezing only zeroes the two speeds. Thaw sets both back to 0.2 rather than to
			// values saved here, so a custom speed set earlier is not restored.
			Target.setWalkSpeed(0);
			Target.setFlySpeed(0);
			Speaker.sendMessage("Froze " + Target.getName());
			return true;
		}else if(Cmd.getName().equalsIgnoreCase("thaw")){
			if(Arguments.length == 0)
				return false;
			Player Target = Speaker.getServer().getPlayer(Arguments[0]);
			if(Target == null){
				Speaker.sendMessage("The specified player was not found.");
				return false;
			}
			Target.setWalkSpeed(Float.parseFloat("0.2"));
			Target.setFlySpeed(Float.parseFloat("0.2"));
			Speaker.sendMessage("Thawed " + Target.getName());
		return true;
		}else if(Cmd.getName().equalsIgnoreCase("walkspeed")){
			if(Arguments.length == 0)
				return false;
			Player Target;
			// Uses the same argument layout and scaling as flyspeed: two arguments mean name then
			// speed, otherwise the speaker is the target and the speed is the first argument.
			int SpeedIndex = 1;
			if(Arguments.length == 2){
				Target = Speaker.getServer().getPlayer(Arguments[0]);
			}else if(Speaker instanceof Player){ //If speaker is a player
				Target = (Player) Speaker;
				SpeedIndex = 0;
			}else{
				Speaker.sendMessage("You did not specify a player, and you are not in-game.");
				return false;
			}
			if(Target == null){
				Speaker.sendMessage("The specified player was not found.");
				return false;
			}
			float Speed;
			try{
				Speed = Float.parseFloat(Arguments[SpeedIndex]) / 10;
			}catch(NumberFormatException Exception){
				Speaker.sendMessage("Invalid number.");
				return false;
			}
			if(Speed > 1){
				Speaker.sendMessage("The speed is too high.");
				return false;
			}
			if(Speed < -1){
				Speaker.sendMessage("The speed is too low.");
				return false;
			}
			Target.setWalkSpeed(Speed);
			Speaker.sendMessage("Set walkspeed.");
			return true;
		}else if(Cmd.getName().equalsIgnoreCase("broadcast")){
			if(Arguments.length == 0)
				return false;
			// The color code is prepended once and each word adds a leading space: "hello world"
			// becomes AQUA followed by " hello world".
			String ParsedMessage = ChatColor.AQUA.toString();
			for(String Message : Arguments)
				ParsedMessage += " " + Message; //Put the message together
			Speaker.getServer().broadcastMessage(ParsedMessage);
			Speaker.sendMessage("Sent message.");
			return true;
		}else if(Cmd.getName().equalsIgnoreCase("strike")){
			if(Speaker instanceof Player == false){
				Speaker.sendMessage("You need to be in-game to do this.");
				return false;
			}
			Player SPlayer = (Player) Speaker;
			// Strikes at the block the speaker is looking at, searching up to 200 blocks away.
			SPlayer.getWorld().strikeLightning(SPlayer.getTargetBlock(null, 200).getLocation());
			Speaker.sendMessage("Struck lightning.");
			return true;
		}else if(Cmd.getName().equalsIgnoreCase("set")){
			if(Arguments.length == 0)
				return false;
			if(Speaker instanceof Player == false){
				Speaker.sendMessage("You need to be in-game to do this.");
				return false;
			}
			Player SPlayer = (Player) Speaker;
			int BlockID;
			try{
				BlockID = Integer.parseInt(Arguments[0]);
			}catch(NumberFormatException Exception){
				Speaker.sendMessage("Invalid block ID.");
				return false;
			}
			// Unknown numeric IDs give null and item-only materials fail isBlock; both are
			// reported as invalid.
			Material BlockM = Material.getMaterial(BlockID);
			if(BlockM == null || BlockM.isBlock() == false){
				Speaker.sendMessage("Invalid block ID.");
				return false;
			}
			Location Loc = SPlayer.getTargetBlock(null, 200).getLocation();
			Block EBlock = SPlayer.getWorld().getBlockAt(Loc);
			// Changes the targeted block, found the same way as in strike, to the parsed ID.
			EBlock.setTypeId(BlockID);
			Speaker.sendMessage("Set block.");
			return true;
		}else if(Cmd.getName().equalsIgnoreCase("visible")){
			if(Speaker instanceof Player == false){
				Speaker.sendMessage("You need to be in-game to use this command.");
				// Returns true here, so the console sees only this message and not the usage text.
				return true;
			}
			Player SPlayer = (Player) Speaker;
			// Toggles the invisibility flag at index 0 and updates every online player's view at
			// once; onPlayerJoin keeps later arrivals consistent with the stored flag.
			if(GetPlayerData(SPlayer.getName())[0].equals(true)){
				//is invisible
				SetPlayerData(SPlayer.getName(),0,false); //disable invisibility
				Speaker.sendMessage("You are now visible.");
				//Make special player visible
				for(Player Plr : SPlayer.getServer().getOnlinePlayers()){
					Plr.showPlayer(SPlayer);
				}
				return true;
			}else{
				//is visible
				SetPlayerData(SPlayer.getName(),0,true); //Enable invisibility
				Speaker.sendMessage("You are now invisible.");
				//Make special player invisible
				for(Player Plr : SPlayer.getServer().getOnlinePlayers()){
					Plr.hidePlayer(SPlayer);
				}
			}
			return true;
		}else if(Cmd.getName().equalsIgnoreCase("sethand")){
			if(Arguments.length == 0)
				return false;
			int ItemID;
			try{
				ItemID = Integer.parseInt(Arguments[0]);
			}catch(NumberFormatException Exception){
				Speaker.sendMessage("Invalid item ID.");
				return false;
			}
			if(Speaker instanceof Player == false){
				Speaker.sendMessage("You need to be in-game to do this.");
				return false;
			}
			Player SPlayer = (Player) Speaker;
			// The ID is parsed before the in-game check, so a console sender with a bad number
			// sees "Invalid item ID." instead of the in-game notice.
			Material MItem = Material.getMaterial(ItemID);
			if(MItem == null){
				Speaker.sendMessage("Invalid item ID.");
				return false;
			}
			// Replaces whatever the player is holding with a stack of 64 of the material.
			ItemStack Stack = new ItemStack(MItem,64);
			SPlayer.setItemInHand(Stack);
			Speaker.sendMessage("Set hand.");
			return true;
		}else if(Cmd.getName().equalsIgnoreCase("smite")){
			if(Arguments.length == 0)
				return false;
			Player Target = Speaker.getServer().getPlayer(Arguments[0]);
			if(Target == null){
				Speaker.sendMessage("The specified player was not found.");
				return false;
			}
			// The power-4 explosion comes first, then health is set to 0, so the target dies even
			// if the blast does not kill them.
			Target.getWorld().createExplosion(Target.getLocation(), 4.0f);
			Target.setHealth(0); //Kill player
			Speaker.sendMessage("Smited " + Target.getName());
			return true;
		}else if(Cmd.getName().equalsIgnoreCase("mute")){
			if(Arguments.length == 0)
				return false;
			Player Target = Speaker.getServer().getPlayer(Arguments[0]);
			if(Target == null){
				Speaker.sendMessage("The specified player was not found.");
				return false;
			}
			// Toggles the flag at index 1. onPlayerChat reads it on each message, so the change
			// applies from the next chat line.
			if(GetPlayerData(Target.getName())[1].equals(true)){
				//is muted, so unmute
				SetPlayerData(Target.getName(), 1, false);
				Speaker.sendMessage("Unmuted " + Target.getName());
			}else{
				SetPlayerData(Target.getName(), 1, true);
				Speaker.sendMessage("Muted " + Target.getName());
			}
			return true;
		}else if(Cmd.getName().equalsIgnoreCase("sethome")){
			if(Speaker instanceof Player == false){
				Speaker.sendMessage("You need to be in-game to do this.");
				return false;
			}
			Player SPlayer = (Player) Speaker;
			// Only the coordinates are kept, not the world or facing, so home later rebuilds the
			// location in whatever world the player is in then.
			SetPlayerData(SPlayer.getName(), 2, SPlayer.getLocation().toVector());
			SPlayer.sendMessage("Home set.");
			return true;
		}else if(Cmd.getName().equalsIgnoreCase("home")){
			if(Speaker instanceof Player == false){
				Speaker.sendMessage("You need to be in-game to do this.");
				return false;
			}
			Player SPlayer = (Player) Speaker;
			// The cast is needed because GetPlayerData returns Object values; index 2 holds the
			// vector from sethome or the origin default.
			Vector VHome = (Vector) GetPlayerData(SPlayer.getName())[2];
			Location Home = VHome.toLocation(SPlayer.getWorld());
			SPlayer.teleport(Home);
			return true;
		}else if(Cmd.getName().equalsIgnoreCase("warn")){
			// Needs a name plus at least one word: "/warn Alex stop that" sends "Warning: stop
			// that" in red.
			if(Arguments.length < 2)
				return false;
			Player Target = Speaker.getServer().getPlayer(Arguments[0]);
			if(Target == null){
				Speaker.sendMessage("The specified player was not found.");
				return false;
			}
			// All words after the name are sent as the warning.
			Target.sendMessage(ChatColor.RED + "Warning: " + String.join(" ", Arrays.copyOfRange(Arguments, 1, Arguments.length)));
			return true;
		}else if(Cmd.getName().equalsIgnoreCase("damage")){
			if(Arguments.length < 2)
				return false;
			Player Target = Speaker.getServer().getPlayer(Arguments[0]);
			if(Target == null){
				Speaker.sendMessage("The specified player was not found.");
				return false;
			}
			int Amount;
			try{
				Amount = Integer.parseInt(Arguments[1]);
			}catch(NumberFormatException Exception){
				Speaker.sendMessage("Invalid number.");
				return false;
			}
			// The parsed integer is the damage amount; unlike most branches, no confirmation is
			// sent to the speaker.
			Target.damage(Amount);
			return true;
		}else if(Cmd.getName().equalsIgnoreCase("setwarp")){
			if(Arguments.length == 0)
				return false;
			if(Speaker instanceof Player == false){
				Speaker.sendMessage("You need to be in-game to do this.");
				return false;
			}
			Player SPlayer = (Player) Speaker;
			File DataFile = new File(this.getDataFolder(),"Data.yml");
			YamlConfiguration Data = YamlConfiguration.loadConfiguration(DataFile);
			// Warps live under the Warps section keyed by the given name, so reusing a name
			// overwrites that warp; only the coordinates are saved.
			Data.set("Warps." + Arguments[0], SPlayer.getLocation().toVector());
			try {
                Data.save(DataFile);
            } catch (IOException Exception) { }
			Speaker.sendMessage("Set warp.");
			return true;
		}else if(Cmd.getName().equalsIgnoreCase("warp")){
			if(Arguments.length == 0)
				return false;
			if(Speaker instanceof Player == false){
				Speaker.sendMessage("You need to be in-game to do this.");
				return false;
			}
			Player SPlayer = (Player) Speaker;
			File DataFile = new File(this.getDataFolder(),"Data.yml");
			YamlConfiguration Data = YamlConfiguration.loadConfiguration(DataFile);
			// A name that was never set gives null, which ends the command with "Warp not found."
			Vector VWarp = Data.getVector("Warps." + Arguments[0]);
			if(VWarp == null){
				Speaker.sendMessage("Warp not found.");
				return false;
			}
			Location Warp = VWarp.toLocation(SPlayer.getWorld());
			SPlayer.teleport(Warp);
			Speaker.sendMessage("Warped to " + Arguments[0]);
			return true;
		}else if(Cmd.getName().equalsIgnoreCase("setjail")){
			if(Speaker instanceof Player == false){
				Speaker.sendMessage("You need to be in-game to do this.");
				return false;
			}
			Player SPlayer = (Player) Speaker;
			File DataFile = new File(this.getDataFolder(),"Data.yml");
			YamlConfiguration Data = YamlConfiguration.loadConfiguration(DataFile);
			// Replaces the single Jail point that onEnable seeded; every later jail uses this
			// point.
			Data.set("Jail", SPlayer.getLocation().toVector());
			try {
                Data.save(DataFile);
            } catch (IOException Exception) { }
			Speaker.sendMessage("Jail set");
			return true;
		}else if(Cmd.getName().equalsIgnoreCase("jail")){
			if(Arguments.length == 0)
				return false;
			Player Target = Speaker.getServer().getPlayer(Arguments[0]);
			if(Target == null){
				Speaker.sendMessage("The specified player was not found.");
				return false;
			}
			boolean Jailed;
			// Jailing is a toggle: a jailed target is released and anyone else is jailed, and the
			// new state is saved before any teleport.
			if(GetPlayerData(Target.getName())[3].equals(true))
				Jailed = false; //Unjail
			else
				Jailed = true; //Jail
			SetPlayerData(Target.getName(), 3, Jailed);
			File DataFile = new File(this.getDataFolder(),"Data.yml");
			YamlConfiguration Data = YamlConfiguration.loadConfiguration(DataFile);
			// The stored vector carries no world, so the target's current world is used.
			Location JailPoint = Data.getVector("Jail").toLocation(Target.getWorld()); //We will need a world
			if(Jailed == true){
				// Releasing leaves the player where they stand; in this file the jailed flag
				// otherwise only blocks chat through onPlayerChat.
				Target.teleport(JailPoint); //teleport only when jailing
				Speaker.sendMessage("Jailed " + Target.getName());
			}else{
				Speaker.sendMessage("Unjailed " + Target.getName());
			}
			
			return true;
		}
		// Reached for command names not handled above.
		return false;
	}
}
