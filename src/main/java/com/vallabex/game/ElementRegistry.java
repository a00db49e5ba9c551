/*
 * Builds, once at class load, a fixed list of the game's tools: a BuildTool for each of twenty-six
 * block types, then one RocketTool. The list lives in a single static field, and the class has no
 * methods that act on it.
 */
package com.vallabex.game;

import java.util.ArrayList;

import unnamed.Block;
import unnamed.BuildTool;
import unnamed.RocketTool;

public final class ElementRegistry {

	/** All tools: one build tool per listed block, followed by the rocket tool. */
    public static ArrayList entries = new ArrayList();

    static {
        // Reading blockId from a Block constant triggers Block's static initialization on first
        // use, so every block exists before its BuildTool is built.
        entries.add(new BuildTool(Block.stone.blockId));
        entries.add(new BuildTool(Block.dirt.blockId));
        entries.add(new BuildTool(Block.stoneBricks.blockId));
        entries.add(new BuildTool(Block.woodPlanks.blockId));
        entries.add(new BuildTool(Block.trampoline.blockId));
        entries.add(new BuildTool(Block.elevator.blockId));
        entries.add(new BuildTool(Block.plant.blockId));
        entries.add(new BuildTool(Block.glass.blockId));
        entries.add(new BuildTool(Block.log.blockId));
        entries.add(new BuildTool(Block.leaves.blockId));
        entries.add(new BuildTool(Block.grass.blockId));
        entries.add(new BuildTool(Block.sponge.blockId));
        entries.add(new BuildTool(Block.rose.blockId));
        entries.add(new BuildTool(Block.dandelion.blockId));
        entries.add(new BuildTool(Block.sand.blockId));
        entries.add(new BuildTool(Block.gravel.blockId));
        entries.add(new BuildTool(Block.siding.blockId));
        entries.add(new BuildTool(Block.dynamite.blockId));
        entries.add(new BuildTool(Block.conveyor.blockId));
        entries.add(new BuildTool(Block.coalOre.blockId));
        entries.add(new BuildTool(Block.ironOre.blockId));
        entries.add(new BuildTool(Block.goldOre.blockId));
        entries.add(new BuildTool(Block.coalBlock.blockId));
        entries.add(new BuildTool(Block.ironBlock.blockId));
        entries.add(new BuildTool(Block.goldBlock.blockId));
        entries.add(new BuildTool(Block.dislodger.blockId));
        entries.add(new RocketTool());
    }
}
