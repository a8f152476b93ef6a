package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

/**
 * Stand-in: fired when a player breaks a block, before the block turns to air.
 */
public class BlockBreakEvent extends PlayerEvent {
	public final Block block;

	public BlockBreakEvent(Block block, Player player) {
		super(player);
		this.block = block;
	}
}
