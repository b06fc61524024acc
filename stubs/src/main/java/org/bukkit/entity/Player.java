// Stand-in for the Bukkit API type of this name: only the members the plugins call.
package org.bukkit.entity;

import java.net.InetSocketAddress;
import java.util.HashSet;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public interface Player extends CommandSender, OfflinePlayer {
	void setHealth(double health);

	void damage(double amount);

	void kickPlayer(String message);

	InetSocketAddress getAddress();

	boolean getAllowFlight();

	void setAllowFlight(boolean flight);

	void setFlySpeed(float value);

	void setWalkSpeed(float value);

	void setFireTicks(int ticks);

	void hidePlayer(Player player);

	void showPlayer(Player player);

	World getWorld();

	Location getLocation();

	boolean teleport(Location location);

	Block getTargetBlock(HashSet<Byte> transparent, int maxDistance);

	void setItemInHand(ItemStack item);
}
