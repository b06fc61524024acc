// Stand-in for the Minecraft server's one world: blocks are air (0) until set; lightning and
// explosions are recorded and printed.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.LightningStrike;

public class StandInWorld implements World {
	private final StandInServer server;
	// Block type ids keyed by "x y z"
	public final Map<String, Integer> blocks = new HashMap<String, Integer>();
	public final List<String> lightning = new ArrayList<String>(), explosions = new ArrayList<String>();

	public StandInWorld(StandInServer server) {
		this.server = server;
	}

	// The block coordinates of a location, as "x y z"
	public static String at(Location loc) {
		return (int) Math.floor(loc.getX()) + " " + (int) Math.floor(loc.getY()) + " " + (int) Math.floor(loc.getZ());
	}

	@Override
	public LightningStrike strikeLightning(Location loc) {
		lightning.add(at(loc));
		server.print("lightning at " + at(loc));
		return new LightningStrike() {};
	}

	@Override
	public Block getBlockAt(final Location location) {
		final String At = at(location);
		return new Block() {
			public Location getLocation() {
				return new Location(StandInWorld.this, Math.floor(location.getX()), Math.floor(location.getY()), Math.floor(location.getZ()));
			}

			public boolean setTypeId(int type) {
				blocks.put(At, type);
				server.print("block at " + At + " set to " + type);
				return true;
			}
		};
	}

	@Override
	public boolean createExplosion(Location loc, float power) {
		explosions.add(at(loc) + " power " + power);
		server.print("explosion of power " + power + " at " + at(loc));
		return true;
	}
}
