// Stand-in for the Bukkit API type of this name: only the members the plugins call.
package org.bukkit.block;

import org.bukkit.Location;

public interface Block {
	Location getLocation();

	boolean setTypeId(int type);
}
