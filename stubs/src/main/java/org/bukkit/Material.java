// Stand-in for the Bukkit API type of this name: only the members the plugins call.
package org.bukkit;

// Minecraft's numeric ids: blocks below 256, items from 256 up; a small table
public enum Material {
	AIR(0), STONE(1), GRASS(2), DIRT(3), COBBLESTONE(4), WOOD(5), SAND(12), GLASS(20), TNT(46),
	IRON_SPADE(256), APPLE(260), DIAMOND(264), IRON_INGOT(265), DIAMOND_SWORD(276);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public static Material getMaterial(int id) {
		for (Material Each : values())
			if (Each.id == id)
				return Each;
		return null;
	}

	public boolean isBlock() {
		return id < 256;
	}
}
