/*
 * Holds a level as a byte grid of block ids, a per-column map of the highest light-blocking block,
 * its entities and a queue of timed block ticks. Every change goes through setTile or setBlockRaw
 * into storeBlock. storeBlock keeps the light map in step and tells each ChunkListener. Unless the
 * change is raw, it also calls the new block and its six neighbours and queues their ticks. Each
 * update advances the tick counter, runs the entities, then the due ticks, then random ticks. save
 * and load turn the whole state into a gzip-compressed tag tree and back.
 */
package unnamed;

import com.vallabex.game.ProgressScreen;

import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * The level: its cells, its entities and its rules. A block stored at cell (x, y, z) fills the box
 * x-1..x, y-1..y, z-1..z.
 */
public final class World {
    /** How far around a box the blocks are gathered: the player's building reach. */
    private static final int REACH = 4;

    public final int width;
    public final int height;
    public final int depth;
    /**
     * One unsigned byte per cell at index x + width * (z + depth * y), so ids run 0..255. For
     * width 64 and depth 64, cell (1, 2, 3) sits at 1 + 64 * (3 + 64 * 2) = 8385.
     */
    public byte[] blocks;
    /** The y of the highest light-blocking block in each column, -1 if none. */
    private int[] lightHeights;
    /**
     * Drives the random ticks in update.
     */
    public Random random = new Random();
    /**
     * Raw list of Entity objects. save skips the one that is the player field, and load appends
     * the player after the others.
     */
    public ArrayList entities = new ArrayList();
    /**
     * Each element is a ChunkListener, told the x and z of every cell that storeBlock changes.
     */
    public ArrayList listeners = new ArrayList();
    public Player player;
    /**
     * One above the highest light-blocking block in the whole level as set by updateLight, or the
     * value read back by load.
     */
    public int spawnY;
    public EffectManager effectManager;
    /**
     * Counts update calls; queued due times are compared against it.
     */
    private long time = 0L;
    /** Cell index to the time its tick is due. */
    private LinkedHashMap<Integer, Long> scheduledTicks = new LinkedHashMap<Integer, Long>();
    /**
     * Set by saveSpot and saved with the spot; loadSpot does nothing while it is false.
     */
    private boolean hasSpot = false;
    private float spotX, spotY, spotZ, spotYaw;

    /**
     * Arguments come as width, depth, height, with height the y extent. updateLight must follow
     * generation so the light map and spawnY match the cells the generator wrote.
     */
    public World(int width, int depth, int height, ProgressScreen progress) {
        this(width, depth, height);
        new LevelGenerator(this, progress).generate();
        this.updateLight();
    }

    /**
     * Allocates an all-air grid; each column's light height stays 0 until updateLight runs.
     */
    private World(int width, int depth, int height) {
        this.width = width;
        this.depth = depth;
        this.height = height;
        this.blocks = new byte[width * depth * height];
        this.lightHeights = new int[width * depth];
    }

    private boolean isInside(int x, int y, int z) {
        return x >= 0 && y >= 0 && z >= 0 && x < this.width && y < this.height && z < this.depth;
    }

    /**
     * Air (id 0) and ids with no Block entry never block light.
     */
    private static boolean isOpaque(int blockId) {
        return blockId != 0 && Block.blocksById[blockId] != null && Block.blocksById[blockId].isOpaque();
    }

    /** Fills the light height map from the cells, and puts the spawn height at the highest of it. */
    private void updateLight() {
        // Example: if the tallest light-blocking block anywhere sits at y 30, spawnY ends at 31. A
        // level with none gives max(0, -1 + 1) = 0.
        this.spawnY = 0;
        for (int z = 0; z < this.depth; z++) {
            for (int x = 0; x < this.width; x++) {
                this.updateLightColumn(x, z);
                this.spawnY = Math.max(this.spawnY, this.lightHeights[x + z * this.width] + 1);
            }
        }
    }

    private void updateLightColumn(int x, int z) {
        this.lightHeights[x + z * this.width] = this.findTopOpaque(x, z);
    }

    /** The y of the highest light-blocking block in the column, read from the cells; -1 if none. */
    private int findTopOpaque(int x, int z) {
        // Scans down from the top cell, so the cost is the number of see-through cells above the
        // first blocking one.
        int y = this.height - 1;
        while (y >= 0 && !isOpaque(this.getBlockId(x, y, z))) {
            y--;
        }
        return y;
    }

    public int getBlockId(int x, int y, int z) {
        // Cells outside the level read as air, so callers may probe past the edge without their
        // own bounds checks.
        if (!this.isInside(x, y, z)) {
            return 0;
        }
        return this.blocks[x + this.width * (z + this.depth * y)] & 0xFF;
    }

    /** The flags of the block at the cell (bit 1 liquid, bit 2 lava), 0 for air or outside. */
    public byte getFlags(int x, int y, int z) {
        Block block = Block.blocksById[this.getBlockId(x, y, z)];
        return block == null ? 0 : block.flags;
    }

    /** True if the cell holds a block drawn as a normal cube. */
    public boolean isSolidAt(float x, float y, float z) {
        // Math.floor rather than a cast, so -0.5 maps to cell -1, which is outside and so not
        // solid.
        Block block = Block.blocksById[this.getBlockId((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z))];
        return block != null && block.canRenderAsNormal();
    }

    /** True if no light-blocking block lies above the cell in its column. */
    public boolean isLit(int x, int y, int z) {
        if (x < 0 || z < 0 || x >= this.width || z >= this.depth) {
            return true;
        }
        // The blocking block itself counts as lit. With a height of 30, y 30 and above are lit and
        // y 29 is not.
        return y >= this.lightHeights[x + z * this.width];
    }

    /** True if the cell is lit; read from the cells, as the generator writes them without the light map. */
    public boolean canGrowAt(int x, int y, int z) {
        return y >= this.findTopOpaque(x, z);
    }

    /**
     * Returns false, telling no listener or block, when the cell is outside or already holds the
     * id.
     */
    private boolean storeBlock(int x, int y, int z, int blockId, boolean raw) {
        if (!this.isInside(x, y, z) || this.getBlockId(x, y, z) == blockId) {
            return false;
        }
        this.blocks[x + this.width * (z + this.depth * y)] = (byte) blockId;
        int column = x + z * this.width;
        // A light-blocking block above the column's top raises that top at once. Any other change
        // at the top cell rescans the column, and changes below the top leave the map as it is.
        if (isOpaque(blockId) && y > this.lightHeights[column]) {
            this.lightHeights[column] = y;
        } else if (y == this.lightHeights[column]) {
            this.updateLightColumn(x, z);
        }
        // Listeners hear the change before any block is called, raw or not.
        for (int i = 0; i < this.listeners.size(); i++) {
            ((ChunkListener) this.listeners.get(i)).onBlockChanged(x, z);
        }
        if (raw) {
            return true;
        }
        // onBlockAdded may change the cell again. If the id no longer stands there, the neighbour
        // calls and tick queueing below are skipped.
        if (Block.blocksById[blockId] != null) {
            Block.blocksById[blockId].onBlockAdded(this, x, y, z);
        }
        if (this.getBlockId(x, y, z) != blockId) {
            return true;
        }
        // The first entry is the cell itself: it gets its own tick queued but no onNeighborSet,
        // which the reference test against offsets[0] skips.
        int[][] offsets = { {0, 0, 0}, {1, 0, 0}, {-1, 0, 0}, {0, 1, 0}, {0, -1, 0}, {0, 0, 1}, {0, 0, -1} };
        for (int[] offset : offsets) {
            int xPos = x + offset[0], yPos = y + offset[1], zPos = z + offset[2];
            Block neighbor = Block.blocksById[this.getBlockId(xPos, yPos, zPos)];
            // Cells whose id has no Block entry get neither a call nor a tick.
            if (neighbor != null) {
                if (offset != offsets[0]) {
                    neighbor.onNeighborSet(this, xPos, yPos, zPos, x, y, z, blockId);
                }
                Integer cell = Integer.valueOf(xPos + this.width * (zPos + this.depth * yPos));
                // A cell already queued keeps its earlier due time. Example: at time 100 with a
                // tick rate of 5, the tick falls due at 105 and runs in the update that raises
                // time to 105.
                if (!this.scheduledTicks.containsKey(cell)) {
                    this.scheduledTicks.put(cell, Long.valueOf(this.time + neighbor.getTickRate()));
                }
            }
        }
        return true;
    }

    /** Stores the block, tells the listeners, the block and its neighbours, and schedules their ticks. */
    public boolean setTile(int x, int y, int z, int blockId) {
        return this.storeBlock(x, y, z, blockId, false);
    }

    /** Stores the block and tells the listeners, without calling any block. */
    public boolean setBlockRaw(int x, int y, int z, int blockId) {
        return this.storeBlock(x, y, z, blockId, true);
    }

    /** The boxes of the blocks around the given box grown by the building reach; outside the sides and bottom is solid. */
    public ArrayList getCollidingBoxes(BoundingBox box) {
        // Example: a box from x 5.2 to 5.8 spans x 1 through ceil(5.8) + 5 = 11. That is the box's
        // cells plus REACH on each side and one more at the top end.
        ArrayList boxes = new ArrayList();
        int maxX = (int) Math.ceil(box.maxX) + REACH + 1;
        int maxY = (int) Math.ceil(box.maxY) + REACH + 1;
        int maxZ = (int) Math.ceil(box.maxZ) + REACH + 1;
        for (int x = (int) Math.floor(box.minX) - REACH; x <= maxX; x++) {
            for (int y = (int) Math.floor(box.minY) - REACH; y <= maxY; y++) {
                for (int z = (int) Math.floor(box.minZ) - REACH; z <= maxZ; z++) {
                    BoundingBox blockBox = null;
                    // Cells beyond the sides or below y 0 count as stone. y at or past height is
                    // not tested here, so cells above the level read as air.
                    if (x < 0 || y < 0 || z < 0 || x >= this.width || z >= this.depth) {
                        blockBox = Block.stone.getBoundingBox(x, y, z);
                    } else if (Block.blocksById[this.getBlockId(x, y, z)] != null) {
                        blockBox = Block.blocksById[this.getBlockId(x, y, z)].getBoundingBox(x, y, z);
                    }
                    if (blockBox != null) {
                        boxes.add(blockBox);
                    }
                }
            }
        }
        return boxes;
    }

    /** One game tick: the entities, the block ticks that are due, and a few random ticks. */
    public void update() {
        // Time rises first, so a tick queued at time t with rate 1 runs in the very next update.
        this.time++;
        // Iterates a snapshot, so entities that add or remove entities during their tick do not
        // disturb this loop.
        Object[] current = this.entities.toArray();
        for (Object entity : current) {
            ((Entity) entity).tick();
        }
        // Due cells are gathered and removed before any runs, because onBlockTick may call
        // setTile, which adds to this map. Ticks queued while they run wait for a later update.
        ArrayList<Integer> due = new ArrayList<Integer>();
        for (Iterator<Map.Entry<Integer, Long>> it = this.scheduledTicks.entrySet().iterator(); it.hasNext();) {
            Map.Entry<Integer, Long> entry = it.next();
            if (entry.getValue().longValue() <= this.time) {
                due.add(entry.getKey());
                it.remove();
            }
        }
        for (Integer cell : due) {
            // Inverse of the cell index: with width and depth 64, 8385 gives x 1, z 131 % 64 = 3
            // and y 2.
            int x = cell.intValue() % this.width;
            int z = (cell.intValue() / this.width) % this.depth;
            int y = cell.intValue() / (this.width * this.depth);
            // The block is looked up at run time, so the cell's current block ticks even if the
            // cell changed since queueing.
            Block block = Block.blocksById[this.getBlockId(x, y, z)];
            if (block != null) {
                block.onBlockTick(this, x, y, z);
            }
        }
        // One random try per 512 cells: a 64 by 48 by 64 level gets 196608 >> 9 = 384 tries per
        // update.
        for (int i = this.blocks.length >> 9; i > 0; i--) {
            int x = this.random.nextInt(this.width);
            int y = this.random.nextInt(this.height);
            int z = this.random.nextInt(this.depth);
            int blockId = this.getBlockId(x, y, z);
            // A random tick reaches the block through onBlockAdded, not onBlockTick.
            if (Block.ticksRandomly[blockId]) {
                Block.blocksById[blockId].onBlockAdded(this, x, y, z);
            }
        }
    }

    /** Removes the blocks within the radius, as the build tool removes one, and shows a sphere. */
    public void createExplosion(float x, float y, float z, float radius) {
        // Bounds are cast with (int) and widened by one at the top; the distance test then trims
        // the cube to the sphere. Example: centre x 10.5 with radius 2 scans x 8 to 13, and x 13
        // is dropped since 2.5 exceeds 2.
        for (int xPos = (int) (x - radius); xPos <= (int) (x + radius) + 1; xPos++) {
            for (int yPos = (int) (y - radius); yPos <= (int) (y + radius) + 1; yPos++) {
                for (int zPos = (int) (z - radius); zPos <= (int) (z + radius) + 1; zPos++) {
                    float dx = xPos - x, dy = yPos - y, dz = zPos - z;
                    Block block = Block.blocksById[this.getBlockId(xPos, yPos, zPos)];
                    if (block != null && dx * dx + dy * dy + dz * dz <= radius * radius) {
                        // onDestroyed runs while the block is still in place, before setTile
                        // clears the cell and notifies its neighbours.
                        block.onDestroyed(this, this.player, xPos, yPos, zPos);
                        this.setTile(xPos, yPos, zPos, 0);
                    }
                }
            }
        }
        if (this.effectManager != null) {
            this.effectManager.addEffect(new SphereEffect(this.effectManager, x, y, z, radius));
        }
    }

    /**
     * Keeps one spot; a later call overwrites it.
     */
    public void saveSpot(float x, float y, float z, float yaw) {
        this.hasSpot = true;
        this.spotX = x;
        this.spotY = y;
        this.spotZ = z;
        this.spotYaw = yaw;
    }

    /** Puts the player at the saved spot, facing that way; nothing if no spot was saved. */
    public void loadSpot(Player player) {
        if (this.hasSpot) {
            player.setPosition(this.spotX, this.spotY, this.spotZ);
            player.yaw = this.spotYaw;
            // Velocity is zeroed so the player carries no earlier motion into the spot.
            player.velocityX = 0.0F;
            player.velocityY = 0.0F;
            player.velocityZ = 0.0F;
        }
    }

    private static Tag stringTag(String value) {
        Tag tag = new StringTag();
        tag.value = value;
        return tag;
    }

    private static CompoundTag positionTag(Entity entity) {
        CompoundTag tag = new CompoundTag();
        tag.putFloat("x", entity.x);
        tag.putFloat("y", entity.y);
        tag.putFloat("z", entity.z);
        return tag;
    }

    /** Writes the level, its entities and its player to the file. */
    public static boolean save(World world, File file) {
        CompoundTag tag = new CompoundTag();
        tag.putInt("width", world.width);
        tag.putInt("depth", world.depth);
        tag.putInt("height", world.height);
        Tag blocks = new ByteArrayTag();
        blocks.value = world.blocks;
        tag.put("blocks", blocks);
        tag.putInt("spawnY", world.spawnY);
        tag.putBoolean("spot", world.hasSpot);
        tag.putFloat("spotX", world.spotX);
        tag.putFloat("spotY", world.spotY);
        tag.putFloat("spotZ", world.spotZ);
        tag.putFloat("spotYaw", world.spotYaw);
        ListTag entities = new ListTag();
        for (Object object : world.entities) {
            Entity entity = (Entity) object;
            // The player is stored apart, under player, with its view and hotbar.
            if (entity != world.player) {
                CompoundTag entityTag = positionTag(entity);
                // The class name lets load rebuild the entity by reflection, which needs a public
                // constructor taking a World.
                entityTag.put("class", stringTag(entity.getClass().getName()));
                CompoundTag data = new CompoundTag();
                entity.writeNbt(data);
                entityTag.put("data", data);
                entities.add(entityTag);
            }
        }
        tag.put("entities", entities);
        if (world.player != null) {
            CompoundTag playerTag = positionTag(world.player);
            playerTag.putFloat("pitch", world.player.pitch);
            playerTag.putFloat("yaw", world.player.yaw);
            playerTag.putInt("selected", world.player.selectedSlot);
            ListTag hotbar = new ListTag();
            for (Tool tool : world.player.hotbar) {
                CompoundTag toolTag = new CompoundTag();
                // The type id lets load create the right tool before the tool reads its own data.
                toolTag.putInt("type", tool.type.id);
                tool.writeNbt(toolTag);
                hotbar.add(toolTag);
            }
            playerTag.put("hotbar", hotbar);
            tag.put("player", playerTag);
        }
        try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(new FileOutputStream(file)))) {
            tag.write(out);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Saves the level in the slot, with its name beside it. */
    public static boolean save(int slot, String name, World world) {
        // Slot 6 writes its name to 6.nme and its level to 6.dat in the saves directory. If the
        // name cannot be written, the level is not written either.
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(new File(VoxelHit.getSavesDirectory(), slot + ".nme")))) {
            writer.write(name);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return save(world, new File(VoxelHit.getSavesDirectory(), slot + ".dat"));
    }

    /** Reads a level written by save; null if the file is not a level. */
    public static World load(File file) {
        try (FileInputStream fileIn = new FileInputStream(file)) {
            // Any failure here is printed and returns null, such as a file that is not gzip, a
            // root that is not a compound, a missing tag or an unknown entity class.
            CompoundTag tag = (CompoundTag) Tag.readTag(new DataInputStream(new GZIPInputStream(fileIn)));
            // Missing size tags default to 0, which gives an empty grid that the check below
            // rejects.
            World world = new World(tag.getInt("width", 0).intValue(), tag.getInt("depth", 0).intValue(), tag.getInt("height", 0).intValue());
            byte[] blocks = (byte[]) tag.getTag("blocks").value;
            // The stored grid must hold exactly width * depth * height bytes.
            if (world.blocks.length == 0 || blocks.length != world.blocks.length) {
                return null;
            }
            world.blocks = blocks;
            // The light map is rebuilt from the cells. spawnY from the file then replaces the
            // computed value, which stays if the tag is missing.
            world.updateLight();
            world.spawnY = tag.getInt("spawnY", world.spawnY).intValue();
            world.hasSpot = tag.getBoolean("spot", false).booleanValue();
            world.spotX = tag.getFloat("spotX", 0.0F).floatValue();
            world.spotY = tag.getFloat("spotY", 0.0F).floatValue();
            world.spotZ = tag.getFloat("spotZ", 0.0F).floatValue();
            world.spotYaw = tag.getFloat("spotYaw", 0.0F).floatValue();
            for (Object item : (ListTag) tag.getTag("entities")) {
                CompoundTag entityTag = (CompoundTag) item;
                // Each entity is built through its World constructor, placed and added to the
                // list, and only then reads its own data.
                Entity entity = (Entity) Class.forName((String) entityTag.getTag("class").value).getConstructor(World.class).newInstance(world);
                entity.setPosition(entityTag.getFloat("x", 0.0F).floatValue(), entityTag.getFloat("y", 0.0F).floatValue(), entityTag.getFloat("z", 0.0F).floatValue());
                world.entities.add(entity);
                entity.readNbt((CompoundTag) entityTag.getTag("data"));
            }
            CompoundTag playerTag = (CompoundTag) tag.getTag("player");
            if (playerTag != null) {
                Player player = new Player(world);
                player.setPosition(playerTag.getFloat("x", 0.0F).floatValue(), playerTag.getFloat("y", 0.0F).floatValue(), playerTag.getFloat("z", 0.0F).floatValue());
                player.pitch = playerTag.getFloat("pitch", 0.0F).floatValue();
                player.yaw = playerTag.getFloat("yaw", 0.0F).floatValue();
                ListTag hotbar = (ListTag) playerTag.getTag("hotbar");
                // Reads at most as many tools as both the saved list and the hotbar hold; slots
                // past the saved count keep what the new Player gave them.
                for (int i = 0; i < hotbar.count() && i < player.hotbar.length; i++) {
                    CompoundTag toolTag = (CompoundTag) hotbar.get(i);
                    Tool tool = ToolType.createTool(ToolType.fromId(toolTag.getInt("type", 0).intValue()), player);
                    tool.readNbt(toolTag);
                    player.hotbar[i] = tool;
                }
                // The selected slot is capped at the last hotbar slot.
                player.selectedSlot = Math.min(playerTag.getInt("selected", 0).intValue(), player.hotbar.length - 1);
                // The player is appended after the saved entities, so its index follows theirs.
                world.entities.add(player);
            }
            return world;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
