// Stand-in for the Bukkit API type of this name: only the members the plugins call.
package org.bukkit.util;

import org.bukkit.Location;
import org.bukkit.World;

public class Vector {
	protected double x, y, z;

	public Vector(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public Location toLocation(World world) {
		return new Location(world, x, y, z);
	}
}
