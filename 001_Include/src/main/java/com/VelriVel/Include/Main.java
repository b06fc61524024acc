/*
 * Adds moderation commands to a Bukkit server: one onCommand override compares the command name
 * case-insensitively and runs the matching branch. Most branches take a player name as the first
 * argument, look the player up among online players and act on them, or tell the sender the player
 * was not found. Returning false for missing or bad arguments lets Bukkit show the command's usage
 * text, and unrecognised command names also end in false.
 */
package com.VelriVel.Include;

import java.util.Arrays;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class Main extends JavaPlugin
{
	// Fires when the plugin is enabled
	@Override
	public void onEnable() {}
	 
	// Fires when a command is used
	@Override
	public boolean onCommand(CommandSender Speaker, Command Cmd, String Label, String[] Arguments)
	{
		if (Cmd.getName().equalsIgnoreCase("kill"))
		{
			// With no name there is nothing to look up, so false asks Bukkit to show usage.
			if (Arguments.length == 0) return false;
			
			Player Target = Speaker.getServer().getPlayer(Arguments[0]);
			
			if (Target == null)
			{
				Speaker.sendMessage("The specified player was not found.");
				return false;
			}
			
			Target.setHealth(0);
			
			return true;
		}
		else if (Cmd.getName().equalsIgnoreCase("kick"))
		{
			if (Arguments.length == 0) return false;
			
			Player Target = Speaker.getServer().getPlayer(Arguments[0]);
			
			if (Target == null)
			{
				Speaker.sendMessage("The specified player was not found.");
				return false;
			}
			
			// Every argument after the name is joined with single spaces as the kick message, so
			// "kick Bob spamming chat" gives "spamming chat"; a bare name gives "Kicked".
			Target.kickPlayer((Arguments.length > 1) ? String.join(" ", Arrays.copyOfRange(Arguments, 1, Arguments.length)) : "Kicked");
			return true;
		}
		else if (Cmd.getName().equalsIgnoreCase("getip"))
		{
			if (Arguments.length == 0) return false;
			
			Player Target = Speaker.getServer().getPlayer(Arguments[0]);
			
			if (Target == null)
			{
				Speaker.sendMessage("The specified player was not found.");
				return false;
			}
			
			// InetAddress.toString yields a host name, a slash, then the literal address, and
			// substring(1) removes the first character, which is that slash when no host name is
			// present.
			Speaker.sendMessage(Target.getName() + "'s IP Address is " + Target.getAddress().getAddress().toString().substring(1));
			return true;
		}
		else if (Cmd.getName().equalsIgnoreCase("banip"))
		{
			if (Arguments.length == 0) return false;
			
			Server CurrentServer = Speaker.getServer();
			
			Player Target = CurrentServer.getPlayer(Arguments[0]);
			
			// A name that matches no online player is banned as-is as an address, so this command
			// accepts either a player name or a raw IP.
			if (Target == null)
			{
				CurrentServer.banIP(Arguments[0]);
				return true;
			}
			else
			{
				String TargetIP = Target.getAddress().getAddress().toString().substring(1);
				CurrentServer.banIP(TargetIP);
				// The ban is in place before the kick, so reconnecting from that address meets the
				// ban list.
				Target.kickPlayer("Banned (IP)");
				return true;
			}
		}
		else if (Cmd.getName().equalsIgnoreCase("ban"))
		{
			if (Arguments.length == 0) return false;
			
			Player Target = Speaker.getServer().getPlayer(Arguments[0]);
			
			if (Target == null)
			{
				Speaker.sendMessage("The specified player was not found.");
				return false;
			}
			
			Target.getPlayer().setBanned(true);
			Target.kickPlayer("Banned");
			return true;
		}
		else if (Cmd.getName().equalsIgnoreCase("setfly"))
		{
			if (Arguments.length < 2) return false;
			
			Player Target = Speaker.getServer().getPlayer(Arguments[0]);
			
			if (Target == null)
			{
				Speaker.sendMessage("The specified player was not found.");
				return false;
			}
			
			// Only "true" or "false", in any letter case, are accepted; any other word returns
			// false before the flight setting changes.
			boolean Value = false;
			
			if (Arguments[1].equalsIgnoreCase("false"))
			{
				Value = false;
			}
			else if (Arguments[1].equalsIgnoreCase("true"))
			{
				Value = true;
			}
			else return false;
			
			Target.setAllowFlight(Value);
			return true;
		}
		else if (Cmd.getName().equalsIgnoreCase("flyspeed"))
		{
			if (Arguments.length < 2) return false;
			
			Player Target = Speaker.getServer().getPlayer(Arguments[0]);
			
			if (Target == null)
			{
				Speaker.sendMessage("The specified player was not found.");
				return false;
			}
			
			float Speed;
			
			try
			{
				// The argument is on a scale of ten and becomes Bukkit's fly-speed range of -1 to
				// 1, so 5 becomes 0.5 and 10 becomes 1.0.
				Speed = Float.parseFloat(Arguments[1]) / 10;
			}
			catch (NumberFormatException Exception)
			{
				Speaker.sendMessage("Invalid number.");
				return false;
			}
			
			// Inputs beyond plus or minus 10 are refused here because setFlySpeed throws for
			// values outside -1 to 1.
			if (Speed > 1)
			{
				Speaker.sendMessage("The speed is too high.");
				return false;
			}
			else if (Speed < -1)
			{
				Speaker.sendMessage("The speed is too low.");
				return false;
			}
			
			Target.setFlySpeed(Speed);
			return true;
		}
		else if (Cmd.getName().equalsIgnoreCase("ignite"))
		{
			if (Arguments.length == 0) return false;
			
			Player Target = Speaker.getServer().getPlayer(Arguments[0]);
			
			if (Target == null)
			{
				Speaker.sendMessage("The specified player was not found.");
				return false;
			}
			
			// Fire ticks are game ticks, so 10000 lasts about 500 seconds at 20 ticks per second.
			Target.setFireTicks(10000);
			return true;
		}
		else if (Cmd.getName().equalsIgnoreCase("freeze"))
		{
			if (Arguments.length == 0) return false;
			
			Player Target = Speaker.getServer().getPlayer(Arguments[0]);
			
			if (Target == null)
			{
				Speaker.sendMessage("The specified player was not found.");
				return false;
			}
			
			// Zero walk and fly speeds stop the player moving under their own control until thaw
			// sets speeds again.
			Target.setWalkSpeed(0.0f);
	        Target.setFlySpeed(0.0f);
			
			return true;
		}
		else if (Cmd.getName().equalsIgnoreCase("thaw"))
		{
			if (Arguments.length == 0) return false;
			
			Player Target = Speaker.getServer().getPlayer(Arguments[0]);
			
			if (Target == null)
			{
				Speaker.sendMessage("The specified player was not found.");
				return false;
			}
			
			// Both speeds are set to 0.2 regardless of what they were before the freeze, since
			// freeze kept no earlier values.
			Target.setWalkSpeed(Float.parseFloat("0.2"));
	        Target.setFlySpeed(Float.parseFloat("0.2"));
			
			return true;
		}
		
		return false;
	}
}
