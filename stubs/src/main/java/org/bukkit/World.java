// Stand-in for the Bukkit API type of this name: only the members the plugins call.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.entity.LightningStrike;

public interface World {
	LightningStrike strikeLightning(Location loc);

	Block getBlockAt(Location location);

	boolean createExplosion(Location loc, float power);
}
