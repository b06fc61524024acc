// Stand-in for a player on the Minecraft server: plain state, each change printed as one line.
package standin;

import java.net.InetSocketAddress;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class StandInPlayer implements Player {
	private final StandInServer server;
	private final String name;
	private final InetSocketAddress address;
	public double health = 20;
	public boolean allowFlight;
	public float flySpeed = 0.1f, walkSpeed = 0.2f;
	public int fireTicks;
	public Location location;
	public ItemStack itemInHand;
	// Names of the players this one cannot see
	public final Set<String> cannotSee = new HashSet<String>();

	public StandInPlayer(StandInServer server, String name, InetSocketAddress address) {
		this.server = server;
		this.name = name;
		this.address = address;
		this.location = new Location(server.world, 0, 64, 0);
	}

	private void print(String change) {
		server.print(name + " " + change);
	}

	@Override
	public void sendMessage(String message) {
		server.print("[to " + name + "] " + message);
	}

	@Override
	public Server getServer() {
		return server;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setBanned(boolean banned) {
		if (banned)
			server.bannedNames.add(name.toLowerCase());
		else
			server.bannedNames.remove(name.toLowerCase());
		print(banned ? "banned" : "unbanned");
	}

	@Override
	public Player getPlayer() {
		return server.getPlayer(name);
	}

	/**
	 * Any value is stored and printed, unlike Bukkit, which throws IllegalArgumentException for
	 * health below zero or above the maximum.
	 */
	@Override
	public void setHealth(double health) {
		this.health = health;
		print("health " + health);
	}

	@Override
	public void damage(double amount) {
		setHealth(Math.max(0, health - amount));
	}

	@Override
	public void kickPlayer(String message) {
		server.online.remove(name.toLowerCase());
		print("left: " + message);
	}

	@Override
	public InetSocketAddress getAddress() {
		return address;
	}

	@Override
	public boolean getAllowFlight() {
		return allowFlight;
	}

	@Override
	public void setAllowFlight(boolean flight) {
		allowFlight = flight;
		print("allow-flight " + flight);
	}

	@Override
	public void setFlySpeed(float value) {
		flySpeed = value;
		print("fly speed " + value);
	}

	@Override
	public void setWalkSpeed(float value) {
		walkSpeed = value;
		print("walk speed " + value);
	}

	@Override
	public void setFireTicks(int ticks) {
		fireTicks = ticks;
		print("fire ticks " + ticks);
	}

	@Override
	public void hidePlayer(Player player) {
		cannotSee.add(player.getName());
		print("cannot see " + player.getName());
	}

	@Override
	public void showPlayer(Player player) {
		cannotSee.remove(player.getName());
		print("can see " + player.getName());
	}

	@Override
	public World getWorld() {
		return server.world;
	}

	@Override
	public Location getLocation() {
		return location;
	}

	/**
	 * This always gives true and fires no teleport event, unlike Bukkit, where a cancelled
	 * teleport gives false.
	 */
	@Override
	public boolean teleport(Location location) {
		this.location = location;
		print("at " + location.getX() + " " + location.getY() + " " + location.getZ());
		return true;
	}

	// The block under the player's feet
	@Override
	public Block getTargetBlock(HashSet<Byte> transparent, int maxDistance) {
		// Both arguments are ignored, unlike Bukkit, which looks along the line of sight up to
		// maxDistance.
		return server.world.getBlockAt(new Location(server.world, location.getX(), location.getY() - 1, location.getZ()));
	}

	@Override
	public void setItemInHand(ItemStack item) {
		itemInHand = item;
		print("holds " + item);
	}
}
