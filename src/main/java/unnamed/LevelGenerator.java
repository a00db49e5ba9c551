/*
 * Builds a complete level into world.blocks in a fixed sequence of stages: noise-driven column
 * heights, stone/dirt/grass layering, carved caves, ore veins, water and then lava flood fill,
 * coastal sand and gravel, and finally trees and flowers. The per-column base heights computed
 * first are passed to the coast and plant stages, so those stages read the terrain surface rather
 * than rescanning the block array. All stages draw from the shared world.random, so reordering
 * them changes the level produced from the same random state. The progress screen is updated with
 * a message and percentage before and during each stage.
 */
package unnamed;

import com.vallabex.game.ProgressScreen;

/**
 * Uses the world and progress objects handed to the Generator superclass; every stage reads
 * world.width, world.height and world.depth and indexes world.blocks as x + (z + y * depth) *
 * width.
 */
public final class LevelGenerator extends Generator {
    public LevelGenerator(final World world, final ProgressScreen progress) {
        super(world, progress);
    }
    
    /**
     * Runs every stage once, in an order that matters: water and lava only fill cells left empty
     * by carving, ores only replace stone, and the coast and plant stages inspect blocks the
     * earlier stages wrote.
     */
    public final void generate() {
        progress.setTitle("Generating Level...");
        
        /* Get height map and detail map */
        // Generate complicated noise
        progress.setMessage("Raising...");
        progress.renderProgress(0);
        // Creates the three noise sources that shape heights and the one that varies soil depth;
        // each construction consumes values from world.random.
        final OctaveNoise complexNoise0 = new OctaveNoise(8, world.random);
        progress.renderProgress(25);
        final OctaveNoise complexNoise1 = new OctaveNoise(6, world.random);
        progress.renderProgress(50);
        final OctaveNoise complexNoise = new OctaveNoise(10, world.random);
        progress.renderProgress(75);
        final OctaveNoise sandRegionNoise = new OctaveNoise(8, world.random);
        progress.renderProgress(100);
        
        // Generate shorts
        progress.setMessage("Cracking...");
        progress.renderProgress(0);
        final short baseLevels[], detailLevels[];
        // One entry per (x, z) column, indexed x + z * width; baseLevels holds the surface y of
        // the column.
        baseLevels = new short[world.width * world.depth];
        detailLevels = new short[world.width * world.depth];
        for (int z = 0; z < world.depth; z++) {
            for (int x = 0; x < world.width; x++) {
                // Percentage of columns processed so far, from 0 up to just under 100.
                progress.renderProgress((int) (((float) (x + z * world.width)) / (world.width * world.depth) * 100));
                // Generate levels
                int value0 = (short) complexNoise0.noise2(x, z);
                // The first noise value is divided by 4 and the second by 10, and the larger is
                // kept. For example, raw values 40 and 50 give 10 and 5, so value1 becomes 10, and
                // adding 32 later gives a surface at y = 42.
                int value1 = (short) complexNoise1.noise2(x, z);
                final short value = (short) complexNoise.noise2(x, z);
                value0 /= 4;
                value1 /= 10;
                if (value0 > value1) {
                    value1 = value0;
                }
                // Where the third noise is below -32, the column uses the magnitude of the first
                // noise. Below -64 it is negated as well, which can push the surface under 32.
                if (value < -32) {
                    value1 = Math.abs(value0);
                }
                if (value < -64) {
                    value1 = -value1;
                }
                value1 += 32;
                // A non-positive height wraps to near the top of the world. For example, -5 with
                // height 64 becomes 64 - 5 - 1 = 58.
                if (value1 <= 0) {
                    value1 = world.height + value1 - 1;
                }
                baseLevels[x + z * world.width] = (short) value1;
                // The cast to byte limits every detail value to -128..127 before it is stored as a
                // short.
                detailLevels[x + z * world.width] = (byte) sandRegionNoise.noise2(x, z);
            }
        }
        
        // Generate tiles
        progress.setMessage("Tiling...");
        progress.renderProgress(0);
        // Loops from the bottom layer upwards and fills every cell of the world, so anything in
        // blocks beforehand is overwritten.
        for (int y = 0; y < world.height; y++) {
            for (int z = 0; z < world.depth; z++) {
                for (int x = 0; x < world.width; x++) {
                    byte tile = 0;
                    progress.renderProgress((int) (((float) (x + (z + y * world.depth) * world.width)) / (world.height * world.width * world.depth) * 100));
                    // Stone stops |(detail + 32) / 16| + 2 cells below the surface, with dirt
                    // above it. For example, base 40 and detail 0 give 32 / 16 = 2, so stone fills
                    // y < 36, dirt fills 36..39 and grass sits at 40.
                    if (y < baseLevels[x + z * world.width] - Math.abs((detailLevels[x + z * world.width] + 32) / 16) - 2) {
                        tile = (byte) Block.stone.blockId;
                    } else if (y < baseLevels[x + z * world.width]) {
                        tile = (byte) Block.dirt.blockId;
                    } else if (y == baseLevels[x + z * world.width] && (y >= 32 || (x != 0 && z != 0 && x != world.width - 1 && z != world.depth - 1))) {
                        tile = (byte) Block.grass.blockId;
                    }
                    world.blocks[x + (z + y * world.depth) * world.width] = tile;
                }
            }
        }
        progress.renderProgress(100);
        
        /* Perform 3D cave generation */
        // Number of caves scales with the map area, clamped to [1, 64]
        progress.setMessage("Carving...");
        // The area shifted right by 10 sets the count. For example, 256 x 256 = 65536 gives 64
        // caves and 128 x 128 gives 16, and any map smaller than 1024 columns still gets one.
        final int caves = Math.max(1, Math.min(64, (world.width * world.depth) >> 10));
        for (int cv = 0; cv < caves; cv++) {
            progress.renderProgress((int) (((float) cv) / ((float) caves) * 100));
            // Each cave takes 150 to 299 steps and starts at a random cell with each velocity
            // component in -1..1.
            int cavern_length = world.random.nextInt(150) + 150;
            
            float px = world.random.nextInt(world.width);
            float py = world.random.nextInt(world.height);
            float pz = world.random.nextInt(world.depth);
            int vx = world.random.nextInt(3) - 1;
            int vy = world.random.nextInt(3) - 1;
            int vz = world.random.nextInt(3) - 1;
            
            int cavern_size = 3;
            
            while (cavern_length > 0) {
                --cavern_length;
                
                int x, y, z;
                float ox, oy, oz, dist;
                
                // Divides by the largest component, so each sub-step moves at most one cell along
                // any axis; dist sub-steps then cover the full velocity. A zero velocity carves
                // nothing this step.
                if ((dist = Math.max(Math.abs(vx), Math.max(Math.abs(vy), Math.abs(vz)))) != 0) {
                    ox = ((float) vx) / dist;
                    oy = ((float) vy) / dist;
                    oz = ((float) vz) / dist;
                    
                    for (int i = 0; i < dist; i++) {
                        px += ox;
                        py += oy;
                        pz += oz;
                        
                        int r = cavern_size, cx = (int) px, cy = (int) py, cz = (int) pz;
                        // The box covers c - r up to c + r - 1 on each axis and never touches y =
                        // 0, the top layer, or the outer one or two layers in x and z.
                        for (y = Math.max(cy - r, 1); y < Math.min(cy + r, world.height - 1); y++) {
                            for (z = Math.max(cz - r, 1); z < Math.min(cz + r, world.depth - 2); z++) {
                                for (x = Math.max(cx - r, 1); x < Math.min(cx + r, world.width - 2); x++) {
                                    // Only stone inside the radius is cleared to 0, so dirt, grass
                                    // and the surface shell survive; the sqrt is computed on
                                    // integer offsets from the truncated centre.
                                    if (Math.sqrt((cx - x) * (cx - x) + (cy - y) * (cy - y) + (cz - z) * (cz - z)) < r && world.blocks[x + (z + y * world.depth) * world.width] == Block.stone.blockId) {
                                       world.blocks[x + (z + y * world.depth) * world.width] = 0;
                                    }
                                }
                            }
                        }
                    }
                }
                
                int rv[] = new int[3];
                
                // Randomize cave curve linearly
                rv[0] = world.random.nextInt(5) - 2;
                rv[1] = world.random.nextInt(5) - 2;
                rv[2] = world.random.nextInt(5) - 2;
                // Each component gains a random -2..2, and a zero draw flips that component's
                // sign, which makes sharp reversals common.
                vx += rv[0]; vy += rv[1]; vz += rv[2];
                if (rv[0] == 0) vx = -vx;
                if (rv[1] == 0) vy = -vy;
                if (rv[2] == 0) vz = -vz;
                // Clamping keeps a horizontal speed of at most 5 cells per step and a vertical
                // speed of at most 3, which also bounds the dist sub-steps per step.
                vx = Math.max(-5, Math.min(5, vx));
                vy = Math.max(-3, Math.min(3, vy)); // Vertical movement is limited more
                vz = Math.max(-5, Math.min(5, vz));
                
                // Vary cavern size
                cavern_size += world.random.nextInt(3) - 1;
                // The radius drifts by -1, 0 or +1 each step and stays within 1..4.
                if (cavern_size <= 0) cavern_size = 1;
                else if (cavern_size > 4) cavern_size = 4;
            }
        }
        progress.renderProgress(100);
        
        /* Generate special blocks */
        progress.setMessage("Oreing...");
        // Vein counts fall with rarity. A 256 x 256 map gets 2048 coal, 1024 iron and 512 gold
        // veins, each run as its own random walk that replaces stone only.
        generateSpecialBlock(world.width * world.depth / 32, Block.coalOre.blockId);
        generateSpecialBlock(world.width * world.depth / 64, Block.ironOre.blockId);
        generateSpecialBlock(world.width * world.depth / 128, Block.goldOre.blockId);
        progress.renderProgress(100);
        
       /* Determine water sources and flow */
        progress.setMessage("Drowning...");
        progress.renderProgress(0);
        // Fill open border tiles at y = 32 with water
        {
            progress.renderProgress(0);
            
            // Measures only the water stage, for the console line printed at its end.
            final long startTime = System.nanoTime();
            int i, x, z, y, tiles = 0;
            
            for (x = 0; x < world.width; x++) {
                progress.renderProgress((int) ((((float) x) / world.width) * 25.0F));
                
                // (depth << 5) equals 32 * depth, so this index is the cell (x, 32, z) on the z =
                // 0 edge. Edge cells at y = 32 are seeded with still water only where they hold 0.
                if (world.blocks[x + (0 + (world.depth << 5)) * world.width] == 0) {
                    world.blocks[x + (0 + (world.depth << 5)) * world.width] = (byte) Block.stillWater.blockId;
                    tiles++;
                }
                if (world.blocks[x + (world.depth - 1 + (world.depth << 5)) * world.width] == 0) {
                    world.blocks[x + (world.depth - 1 + (world.depth << 5)) * world.width] = (byte) Block.stillWater.blockId;
                    tiles++;
                }
            }
            // Seeds the x = 0 and x = width - 1 edges at y = 32 the same way; corner cells already
            // filled above are skipped by the zero check.
            for (z = 0; z < world.depth; z++) {
                progress.renderProgress(25 + (int) ((((float) z) / world.depth) * 25.0F));
                
                if (world.blocks[0 + (z + (world.depth << 5)) * world.width] == 0) {
                    world.blocks[0 + (z + (world.depth << 5)) * world.width] = (byte) Block.stillWater.blockId;
                    tiles++;
                }
                if (world.blocks[world.width - 1 + (z + (world.depth << 5)) * world.width] == 0) {
                    world.blocks[world.width - 1 + (z + (world.depth << 5)) * world.width] = (byte) Block.stillWater.blockId;
                    tiles++;
                }
            }
            
            // Create springs
            final int springs = (world.width * world.height << 5) / 10000;
            // The spring count comes from width * height * 32 / 10000. For example, 256 x 64 gives
            // 524288 / 10000 = 52 attempts. An attempt that lands on a non-empty cell places
            // nothing.
            for (i = 0; i < springs; i++) {
                progress.renderProgress(50 + (int) ((((float) i) / springs) * 25));
                x = world.random.nextInt(world.width);
                // nextInt(33) keeps springs within y = 0..32, the same band the flood passes scan.
                y = world.random.nextInt(33);
                z = world.random.nextInt(world.depth);
                
                if (world.blocks[x + (z + y * world.depth) * world.width] == 0) {
                    tiles++;
                    world.blocks[x + (z + y * world.depth) * world.width] = (byte) Block.stillWater.blockId;
                }
            }
            
            // Spread water from y = 32 downwards, layer by layer
            for (int pass = 0; pass < 4; pass++) {
                // Scanning downward lets a cell fill from the cell above within the same pass, so
                // water falls through open space in one pass.
                for (y = 32; y > 0; y--) {
                    progress.renderProgress(75 + (int) ((((float) pass) / 4) * 25));
                    
                    // Each layer is swept in four orders (z up and down, each with x forwards and
                    // backwards), so sideways spreading is not limited to one direction. Four
                    // passes let water reach around corners that one sweep misses.
                    for (z = 0; z < world.depth; z++) {
                        for (x = 0; x < world.width; x++) {
                            if (world.blocks[x + (z + y * world.depth) * world.width] == 0) {
                                tiles += floodFill(x, y, z, world.blocks, Block.stillWater.blockId);
                            }
                        }
                        for (x = world.width - 1; x >= 0; x--) {
                            if (world.blocks[x + (z + y * world.depth) * world.width] == 0) {
                                tiles += floodFill(x, y, z, world.blocks, Block.stillWater.blockId);
                            }
                        }
                    }
                    for (z = world.depth - 1; z >= 0; z--) {
                        for (x = 0; x < world.width; x++) {
                            if (world.blocks[x + (z + y * world.depth) * world.width] == 0) {
                                tiles += floodFill(x, y, z, world.blocks, Block.stillWater.blockId);
                            }
                        }
                        for (x = world.width - 1; x >= 0; x--) {
                            if (world.blocks[x + (z + y * world.depth) * world.width] == 0) {
                                tiles += floodFill(x, y, z, world.blocks, Block.stillWater.blockId);
                            }
                        }
                    }
                }
            }
            
            final long endTime = System.nanoTime();
            System.out.println("Flood filled " + tiles + " tiles in " + ((endTime - startTime) / 1000000.0D) + " ms");
        }
        progress.renderProgress(100);
        
        progress.setMessage("Erupting...");
        progress.renderProgress(0);
        // Runs after water so that lava springs and spreading only claim cells the water left at
        // 0.
        fillLava();
        progress.renderProgress(100);
        
        // Sand and gravel
        progress.setMessage("Sedimenting...");
        progress.renderProgress(0);
        // Sand and gravel use a fresh 8-octave noise map, independent of the detail map used for
        // soil depth.
        shapeCoast(baseLevels, createNoiseMap(8));
        
        // Structure placement
        progress.setMessage("Lumbering...");
        progress.renderProgress(0);
        growStructures(baseLevels, createNoiseMap(8));
        
        progress.renderProgress(100);
    }
    
    /**
     * Returns Short.MAX_VALUE for an empty array.
     */
    private final static short findMinimum(short values[]) {
        short min = Short.MAX_VALUE;
        
        for (short v : values) {
            if (v < min) {
                min = v;
            }
        }
        
        return min;
    }
    
    /**
     * Plants trees and then flowers on grass surfaces. Each spawn chance depends on how far a
     * column's noise sits from the map's extreme value.
     */
    private void growStructures(final short levels[], final short details[]) {
        // range is the magnitude of the most negative noise value. If every value were positive it
        // would be negative, and Math.max below would then still keep the bound at least 16.
        final int range = -findMinimum(details);
        
        /* Plant trees */
        for (int z = 0; z < world.depth; z++) {
            for (int x = 0; x < world.width; x++) {
                progress.renderProgress((int) (((float) (x + z * world.width)) / (world.width * world.depth) * 50));
                // Only columns with noise below -16 can hold a tree.
                if (details[x + z * world.width] < -16) {
                    final short y = levels[x + z * world.width];
                    // The odds are 1 in max(16, range - |d| - 16). For example, range 100 and d =
                    // -60 give 1 in 24, while d = -20 gives 1 in 64, so trees cluster where the
                    // noise is lowest. The floor of 16 keeps nextInt's bound positive.
                    if (world.random.nextInt(Math.max(16, range - Math.abs(details[x + z * world.width]) - 16)) == 0) {
                        if (world.getBlockId(x, y, z) == Block.grass.blockId && world.canGrowAt(x, y, z)) {
                            int height = world.random.nextInt(8) + 6;
                            
                            // Trims the height so the crown fits below the top layer. A result
                            // under 6 skips the tree entirely.
                            if (y + height + 1 >= world.height) {
                                height = world.height - (y + 1);
                            }
                            
                            if (height < 6) {
                                continue;
                            }

                            // Scans the 4 x 4 x 4 box from offset -2 to +1 around the base. Any
                            // log there cancels the tree. A cell whose flags have both bits 1 and
                            // 2 set still allows the trunk but suppresses leaves.
                            boolean canPlantTrunk = true;
                            boolean canGrowLeaves = true;
                            
                            loop:
                            for (int ty = y - 2; ty < y + 2; ty++) {
                                for (int tz = z - 2, tx; tz < z + 2; tz++) {
                                    for (tx = x - 2; tx < x + 2; tx++) {
                                        if (world.getBlockId(tx, ty, tz) == Block.log.blockId) {
                                            // Another large tree is present
                                            canPlantTrunk = false;
                                            break loop;
                                        }
                                        
                                        int flags = world.getFlags(tx, ty, tz);
                                        
                                        if ((flags & 1) != 0) {
                                            if ((flags & 2) != 0) {
                                                // The trunk still grows, but without leaves
                                                canGrowLeaves = false;
                                            }
                                        }
                                    }
                                }
                            }
                            
                            if (canPlantTrunk) {
                                // Replaces the grass under the trunk with dirt.
                                world.setTile(x, y, z, Block.dirt.blockId);
                                
                                final int midpoint = (height >> 2);
                                
                                int dist, ty, tx, tz;
                                
                                for (int i = y + 1; i < y + 1 + height; i++) {
                                    // dist shrinks from 3 toward 0 as i rises. For height 8,
                                    // midpoint is 2: the first trunk cell gives 3 * 8 / 7 = 3, and
                                    // the top cell gives 3 * 1 / 7 = 0. That top cell gets no log
                                    // and only a single centre leaf.
                                    dist = (int) (3.0f * (((float) (y + height - 1 - i + midpoint)) / ((float) (height - 1))));
                                    
                                    if (dist != 0) {
                                        world.setTile(x, i, z, Block.log.blockId);
                                    }
                                    
                                    // Leaves start above y + midpoint and form a square of radius
                                    // dist on each layer.
                                    if (canGrowLeaves && i > y + midpoint) {
                                        ty = i;
                                        
                                        for (tx = x - dist; tx <= x + dist; tx++) {
                                            for (tz = z - dist; tz <= z + dist; tz++) {
                                                if (world.getBlockId(tx, ty, tz) == 0) {
                                                    // Edge cells are always filled, while the four
                                                    // corners are filled with chance 3 in 4. Only cells
                                                    // holding 0 receive leaves, so logs and existing
                                                    // blocks are kept.
                                                    if (dist == 0 || !(tx == x - dist || tx == x + dist) || !(tz == z - dist || tz == z + dist) || world.random.nextInt(4) != 0) {
                                                        world.setTile(tx, ty, tz, Block.leaves.blockId);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        
        // Flowers and plants
        {
            // A separate 6-octave noise map decides flowers, so flower patches do not follow the
            // tree pattern.
            final short details2[] = createNoiseMap(6);
            final int range2 = -findMinimum(details2);
            int y;
            
            for (int z = 0; z < world.depth; z++) {
                for (int x = 0; x < world.width; x++) {
                    progress.renderProgress(50 + (int) (((float) (x + z * world.width)) / (world.width * world.depth) * 50));
                    // Below -8, roses are tried with odds 1 in max(16, range2 - |d| - 8). Where
                    // the rose roll fails, plants are tried with a floor of 32. Both need grass
                    // directly below and an empty cell at y.
                    if (details2[x + z * world.width] < -8) {
                        // Make roses and plants
                        y = levels[x + z * world.width] + 1;
                        if (y > 0 && y < world.height - 1) {
                            if (world.blocks[x + (z + (y - 1) * world.depth) * world.width] == Block.grass.blockId && world.blocks[x + (z + y * world.depth) * world.width] == 0 && (world.random.nextInt(Math.max(16, range2 - Math.abs(details2[x + z * world.width]) - 8)) == 0)) {
                                world.blocks[x + (z + y * world.depth) * world.width] = (byte) Block.rose.blockId;
                            } else if (world.blocks[x + (z + (y - 1) * world.depth) * world.width] == Block.grass.blockId && world.blocks[x + (z + y * world.depth) * world.width] == 0 && (world.random.nextInt(Math.max(32, range2 - Math.abs(details2[x + z * world.width]) - 8)) == 0)) {
                                world.blocks[x + (z + y * world.depth) * world.width] = (byte) Block.plant.blockId;
                            }
                        }
                    } else if (details2[x + z * world.width] > 8) {
                        // Make Dandelions
                        y = levels[x + z * world.width] + 1;
                        // Above 8, dandelions use odds 1 in max(5, range2 - |d| + 8), so higher
                        // values make them more likely, down to a 1-in-5 floor.
                        if (y > 0 && y < world.height && world.blocks[x + (z + (y - 1) * world.depth) * world.width] == Block.grass.blockId && world.blocks[x + (z + y * world.depth) * world.width] == 0 && (world.random.nextInt(Math.max(5, range2 - Math.abs(details2[x + z * world.width]) + 8)) == 0)) {
                            world.blocks[x + (z + y * world.depth) * world.width] = (byte) Block.dandelion.blockId;
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Turns low surface blocks into sand or gravel based on how far the noise deviates from its
     * own midpoint.
     */
    private void shapeCoast(short levels[], short details[]) {
        int x, y, z;
        short maxDetail = Short.MIN_VALUE;
        for (short v : details) {
            if (v > maxDetail) {
                maxDetail = v;
            }
        }
        // The midpoint between the noise extremes centres the thresholds. For example, extremes
        // -90 and 110 give 10.
        final int constantLevel = (maxDetail + findMinimum(details)) / 2;
        
        // Place sand and gravel on low surface tiles
        for (z = 0; z < world.depth; z++) {
            for (x = 0; x < world.width; x++) {
                progress.renderProgress((int) (((float) (x + z * world.width)) / (world.width * world.depth) * 100));
                y = levels[x + z * world.width]; // Base level at x,z
                
                int range = 30;
                
                // Only surfaces at y = 0..32 are reshaped. Below 32 the threshold halves to 15, so
                // more columns near the lower band pass the sand test.
                if (y >= 0 && y <= 32) {
                    // The closer to sea level, the more sand
                    if (y < 32) {
                        range /= 2;
                    }
                    
                    // Strongly below the midpoint gives sand, or gravel when water lies directly
                    // above. For example, with y = 30 and midpoint 0, detail -20 is below -15.
                    if (y <= 32 && details[x + z * world.width] - constantLevel < -range) { // Sand, or gravel under water
                        if (world.blocks[x + (z + (y + 1) * world.depth) * world.width] == Block.stillWater.blockId || world.blocks[x + (z + (y + 1) * world.depth) * world.width] == Block.water.blockId) {
                            world.blocks[x + (z + y * world.depth) * world.width] = (byte) Block.gravel.blockId;
                        } else {
                            world.blocks[x + (z + y * world.depth) * world.width] = (byte) Block.sand.blockId;
                        }
                    } else if (y <= 32 && details[x + z * world.width] - constantLevel > range * 1.8f) {
                        // Strongly above the midpoint, beyond 1.8 times the threshold (27 when
                        // halved), becomes gravel.
                        world.blocks[x + (z + y * world.depth) * world.width] = (byte) Block.gravel.blockId;
                    } else if (y <= 32 && details[x + z * world.width] - constantLevel < -range * 0.8f) {
                        // Catches values between -range and -0.8 * range, such as -13 when range
                        // is 15, and makes them gravel.
                        world.blocks[x + (z + y * world.depth) * world.width] = (byte) Block.gravel.blockId;
                    }
                }
            }
        }
    }    
    
    /**
     * Seeds lava springs and spreads lava into the cells still at 0 after the water stage, using
     * the same four-pass downward sweep as water.
     */
    private void fillLava() {
        final long startTime = System.nanoTime();
        int x, y, z;
        
        int tiles = 0;
        
        // Create lava springs
        final int springs = (world.width * world.height << 5) / 10000; // Same number as for water
        // A spring is placed only on a cell holding 0, so cells already filled by water are never
        // converted.
        for (int i = 0; i < springs; i++) {
            progress.renderProgress((int) ((((float) i) / springs) * 50));
            x = world.random.nextInt(world.width);
            y = world.random.nextInt(33);
            z = world.random.nextInt(world.depth);
            
            if (world.blocks[x + (z + y * world.depth) * world.width] == 0) {
                tiles++;
                world.blocks[x + (z + y * world.depth) * world.width] = (byte) Block.stillLava.blockId;
            }
        }
        
        System.out.println(tiles + " lava tiles");
        
        // Spread lava from y = 32 downwards, layer by layer
        for (int pass = 0; pass < 4; pass++) {
            // Maps the four passes onto 50..87 percent; the caller then sets 100.
            progress.renderProgress((int) ((((float) pass) / 4) * 50) + 50);
            for (y = 32; y > 0; y--) {
                for (z = 0; z < world.depth; z++) {
                    for (x = 0; x < world.width; x++) {
                        if (world.blocks[x + (z + y * world.depth) * world.width] == 0) {
                            tiles += floodFill(x, y, z, world.blocks, Block.stillLava.blockId);
                        }
                    }
                    for (x = world.width - 1; x >= 0; x--) {
                        if (world.blocks[x + (z + y * world.depth) * world.width] == 0) {
                            tiles += floodFill(x, y, z, world.blocks, Block.stillLava.blockId);
                        }
                    }
                }
                for (z = world.depth - 1; z >= 0; z--) {
                    for (x = 0; x < world.width; x++) {
                        if (world.blocks[x + (z + y * world.depth) * world.width] == 0) {
                            tiles += floodFill(x, y, z, world.blocks, Block.stillLava.blockId);
                        }
                    }
                    for (x = world.width - 1; x >= 0; x--) {
                        if (world.blocks[x + (z + y * world.depth) * world.width] == 0) {
                            tiles += floodFill(x, y, z, world.blocks, Block.stillLava.blockId);
                        }
                    }
                }
            }
        }
        final long endTime = System.nanoTime();
        
        System.out.println("Flood filled " + tiles + " lava tiles in " + ((endTime - startTime) / 1000000.0D) + " ms");
    }
    
    /**
     * Callers only pass cells holding 0. The cell is filled when a side neighbour within the map
     * or the cell directly above already holds type. The return value of 1 or 0 is added to the
     * caller's tile count.
     */
    private int floodFill(final int x, final int y, final int z, final byte map[], final int type) {
        // The cell above is read at y + 1 with no bounds check, which relies on callers only
        // scanning y up to 32.
        if (map[x + (z + y * world.depth) * world.width] == 0 && x < world.width - 1 && map[(x + 1) + (z + y * world.depth) * world.width] == type || x > 0 && map[(x - 1) + (z + y * world.depth) * world.width] == type || z < world.depth - 1 && map[x + (z + 1 + y * world.depth) * world.width] == type || z > 0 && map[x + (z - 1 + y * world.depth) * world.width] == type || map[x + (z + (y + 1) * world.depth) * world.width] == type) {
            map[x + (z + y * world.depth) * world.width] = (byte) type;
            propagateNeighbors(x, y, z, type);
            
            // Liquid over grass turns that grass to dirt.
            if (y > 0 && map[x + (z + (y - 1) * world.depth) * world.width] == Block.grass.blockId) {
                map[x + (z + (y - 1) * world.depth) * world.width] = (byte) Block.dirt.blockId;
            }
            
            return 1;
        }
        return 0;
    }
    
    /**
     * Turns any of the six neighbours holding a different liquid kind, as reported by
     * FlowingLiquidBlock.getLiquidType, into stone. This is where water and lava meeting become
     * stone. Returns true if any setTile call reported success.
     */
    private boolean propagateNeighbors(final int cx, final int cy, final int cz, final int type) {
        boolean success = false;
        
        final int except = FlowingLiquidBlock.getLiquidType(type);
        final int offsets[][] = new int[][] {
            {1, 0, 0},
            {-1, 0, 0},
            {0, 1, 0},
            {0, -1, 0},
            {0, 0, 1},
            {0, 0, -1}
        };
        
        // Neighbours holding a different liquid turn into stone
        for (int i = 0; i < offsets.length; i++) {
            final int nx = cx + offsets[i][0], ny = cy + offsets[i][1], nz = cz + offsets[i][2];
            // Neighbour lookups go through world.getBlockId with unclamped coordinates, so the
            // edges of the map rely on that method's own bounds handling.
            final int neighbor = FlowingLiquidBlock.getLiquidType(world.getBlockId(nx, ny, nz));
            if (neighbor != 0 && neighbor != except) {
                success |= world.setTile(nx, ny, nz, Block.stone.blockId);
            }
        }
        
        return success;
    }
    
    /**
     * Samples a fresh noise source at every (x, z) column. Each call consumes world.random, so two
     * calls with the same octave count still give different maps.
     */
    private short[] createNoiseMap(final int octaves) {
        final OctaveNoise noise = new OctaveNoise(octaves, world.random);
        final short map[] = new short[world.width * world.depth];
        for (int z = 0; z < world.depth; z++) {
            for (int x = 0; x < world.width; x++) {
                map[x + z * world.width] = (short) noise.noise2(x, z);
            }
        }
        return map;
    }
    
    /**
     * Runs the given number of short random-walk veins that turn stone into blockID.
     */
    private void generateSpecialBlock(final int generations, final int blockID) {
        for (int i = 0; i < generations; i++) {
            progress.renderProgress((int) ((((float) i) / generations) * 100));
            // Each vein walks 2..5 steps from a random cell.
            final int randomRPM = world.random.nextInt(4) + 2;
            float x = world.random.nextInt(world.width);
            float y = world.random.nextInt(world.height);
            float z = world.random.nextInt(world.depth);
            
            int vx = world.random.nextInt(3) - 1;
            int vy = world.random.nextInt(3) - 1;
            int vz = world.random.nextInt(3) - 1;
            
            int rpm = randomRPM;
            
            while (rpm > 0) {
                --rpm;
                float dist;
                // Divides by the largest component, as in cave carving, so each sub-step moves at
                // most one cell per axis.
                if ((dist = Math.max(Math.abs(vx), Math.max(Math.abs(vy), Math.abs(vz)))) != 0) {
                    final float ox = ((float) vx) / dist;
                    final float oy = ((float) vy) / dist;
                    final float oz = ((float) vz) / dist;
                    for (int f = 0; f < dist; f++) {
                        x += ox;
                        y += oy;
                        z += oz;
                        
                        replaceTiles((int) x, (int) y, (int) z, (byte) blockID);
                    }
                }
                // Randomize vein curve linearly
                final int rv[] = new int[3];
                // Each component changes by -1..1, and a zero draw flips its sign. Components are
                // then clamped to -2..2, so veins stay short and compact.
                rv[0] = world.random.nextInt(3) - 1; rv[1] = world.random.nextInt(3) - 1; rv[2] = world.random.nextInt(3) - 1;
                vx += rv[0]; vy += rv[1]; vz += rv[2];
                if (rv[0] == 0) vx = -vx;
                if (rv[1] == 0) vy = -vy;
                if (rv[2] == 0) vz = -vz;
                vx = Math.max(-2, Math.min(2, vx));
                vy = Math.max(-2, Math.min(2, vy));
                vz = Math.max(-2, Math.min(2, vz));
            }
        }
    }
    
    /**
     * Replaces stone with id in a small box whose far corner is the given point.
     */
    private void replaceTiles(final int cx, final int cy, final int cz, final byte id) {
        final int r = 2, y0 = cy;
        
        // Replaces stone in the box just below the given point
        for (int y = Math.max(y0 - r, 1); y < Math.min(y0, world.height - 1); y++) {
            // Each axis runs from c - 2 to c - 1, so at most 2 x 2 x 2 cells change. The bottom
            // layer and the outer one or two layers in x and z are never touched, and a point at c
            // <= 1 on any axis gives an empty range.
            for (int z = Math.max(cz - r, 1); z < Math.min(cz, world.depth - 2); z++) {
                for (int x = Math.max(cx - r, 1); x < Math.min(cx, world.width - 2); x++) {
                    // Only stone is replaced, so veins never overwrite dirt, caves or other ores.
                    if (world.blocks[x + (z + y * world.depth) * world.width] == Block.stone.blockId) {
                       world.blocks[x + (z + y * world.depth) * world.width] = id;
                    }
                }
            }
        }
    }
}
