/*
 * Defines the base block type and a registry of block kinds indexed by id in a 256-slot table.
 * Each constructor stores itself in blocksById, and the static initializer builds every shared
 * instance and then names it. Rendering starts in render, which culls faces against their
 * neighbours via shouldRenderSide and picks a shade for each face. It then calls renderFace, which
 * emits two textured triangles per face using getTexture and the inset fields. The remaining
 * event, collision and tick hooks do nothing here apart from onNeighborSet, which forwards to
 * onBlockRemoved.
 */
package unnamed;

import java.util.Arrays;

public class Block {
    /**
     * Maps an id to its block. A later constructor with the same id replaces the earlier entry
     * without a check, and an id outside 0..255 throws ArrayIndexOutOfBoundsException during
     * construction.
     */
    public static Block[] blocksById = new Block[256];
    /**
     * Per-id flag written by setTicksRandomly. The static initializer creates it before the first
     * block is built; a constructor calling setTicksRandomly while it is still null would throw.
     */
    public static boolean[] ticksRandomly;
    public static final Block stone;
    public static final Block grass;
    public static final Block dirt;
    public static final Block stoneBricks;
    public static final Block woodPlanks;
    public static final Block trampoline;
    public static final Block elevator;
    public static final Block plant;
    public static final Block glass;
    public static final Block water;
    public static final Block stillWater;
    public static final Block lava;
    public static final Block stillLava;
    public static final Block log;
    public static final Block leaves;
    public static final Block sponge;
    public static final Block rose;
    public static final Block dandelion;
    public static final Block sand;
    public static final Block gravel;
    public static final Block siding;
    public static final Block dynamite;
    public static final Block conveyor;
    public static final Block coalOre;
    public static final Block ironOre;
    public static final Block goldOre;
    public static final Block coalBlock;
    public static final Block ironBlock;
    public static final Block goldBlock;
    public static final Block dislodger;
    public byte flags = 0;
    public final int blockId;
    public final int textureIndex;
    /**
     * Stays "???" while constructors run, because the static initializer assigns the real name
     * only after each instance exists.
     */
    private String name = "???";
    /**
     * Face offsets measured from the block's max corner (x, y, z), used by renderFace. With these
     * defaults the top sits at y, the bottom at y - 1, and the west and north faces at x - 1 and z
     * - 1, so the faces cover the unit cell whose max corner is (x, y, z).
     */
    float topInset = 0.0F;
    float westInset = 1.0F;
    float bottomInset = 1.0F;
    float northInset = 1.0F;

    /**
     * Registering here means that constructing a block is enough to make it reachable through
     * blocksById.
     */
    protected Block(int blockId, int textureIndex) {
        this.blockId = blockId;
        this.textureIndex = textureIndex;
        blocksById[blockId] = this;
    }

    public final String getName() {
        return this.name;
    }

    /**
     * Called only for stone, which therefore gets id 1 and atlas slot 0.
     */
    private Block() {
        this(1, 0);
    }

    /**
     * Indexes the shared table by blockId, which the Block constructor assigns first, so this
     * works from a subclass constructor.
     */
    protected final void setTicksRandomly(boolean ticks) {
        ticksRandomly[this.blockId] = ticks;
    }

    /**
     * A face is drawn only when the neighbour cell is not solid, and the pass filters by lighting.
     * Because == binds tighter than ^, a lit neighbour gives true ^ false = true on pass 0 and
     * true ^ true = false on pass 1. Pass 2 never draws.
     */
    protected boolean shouldRenderSide(World world, int x, int y, int z, int pass) {
        return !world.isSolidAt(x, y, z) && (world.isLit(x, y, z) ^ pass == 1) && pass != 2;
    }

    /**
     * Checks the neighbours in face order 0 to 5 (+y, -y, +x, -x, +z, -z) and sets the shade
     * before each face: 1.0 for top and bottom, 0.85 for the x faces and 0.7 for the z faces.
     */
    public void render(World world, int x, int y, int z, int pass) {
        Tessellator tessellator = Tessellator.instance;
        if (this.shouldRenderSide(world, x, y + 1, z, pass)) {
            tessellator.setColor(1.0F, 1.0F, 1.0F);
            this.renderFace(world, 0, (float) x, (float) y, (float) z);
        }

        if (this.shouldRenderSide(world, x, y - 1, z, pass)) {
            tessellator.setColor(1.0F, 1.0F, 1.0F);
            this.renderFace(world, 1, (float) x, (float) y, (float) z);
        }

        if (this.shouldRenderSide(world, x + 1, y, z, pass)) {
            tessellator.setColor(0.85F, 0.85F, 0.85F);
            this.renderFace(world, 2, (float) x, (float) y, (float) z);
        }

        if (this.shouldRenderSide(world, x - 1, y, z, pass)) {
            tessellator.setColor(0.85F, 0.85F, 0.85F);
            this.renderFace(world, 3, (float) x, (float) y, (float) z);
        }

        if (this.shouldRenderSide(world, x, y, z + 1, pass)) {
            tessellator.setColor(0.7F, 0.7F, 0.7F);
            this.renderFace(world, 4, (float) x, (float) y, (float) z);
        }

        if (this.shouldRenderSide(world, x, y, z - 1, pass)) {
            tessellator.setColor(0.7F, 0.7F, 0.7F);
            this.renderFace(world, 5, (float) x, (float) y, (float) z);
        }

    }

    /**
     * Emits all six faces regardless of neighbours, using the same per-axis shading as render.
     */
    public final void renderInventory(World world, float x, float y, float z) {
        Tessellator tessellator = Tessellator.instance;
        tessellator.setColor(1.0F, 1.0F, 1.0F);
        this.renderFace(world, 0, x, y, z);
        this.renderFace(world, 1, x, y, z);
        tessellator.setColor(0.85F, 0.85F, 0.85F);
        this.renderFace(world, 2, x, y, z);
        this.renderFace(world, 3, x, y, z);
        tessellator.setColor(0.7F, 0.7F, 0.7F);
        this.renderFace(world, 4, x, y, z);
        this.renderFace(world, 5, x, y, z);
    }

    /**
     * The cell for (x, y, z) spans x-1..x, y-1..y and z-1..z, matching the vertex layout in
     * renderFace.
     */
    public BoundingBox getBoundingBox(int x, int y, int z) {
        return new BoundingBox((float) (x - 1), (float) (y - 1), (float) (z - 1), (float) x, (float) y, (float) z);
    }

    /**
     * Same box as getBoundingBox, but collidable only when isFullCube is true; Ray.rayTrace
     * ignores boxes that are not collidable.
     */
    public final BoundingBox getCollisionBox(int x, int y, int z) {
        return new BoundingBox((float) (x - 1), (float) (y - 1), (float) (z - 1), (float) x, (float) y, (float) z, this.isFullCube());
    }

    public boolean isFullCube() {
        return true;
    }

    /**
     * Each face is two triangles of three vertices, where the second triangle repeats the first
     * one's third vertex and closes on its first vertex. A face number outside 0..5 emits nothing.
     */
    protected void renderFace(World world, int face, float x, float y, float z) {
        Tessellator tessellator = Tessellator.instance;
        // The texture index picks a cell of a 16 by 16 atlas: the low 4 bits give the column and
        // the remaining bits give the row. Dividing by 15.99 and 16.01 pulls both edges slightly
        // inside the cell; texture 19 gives column 3 and row 1, so u0 ≈ 0.1876, u1 ≈ 0.2498, v0 ≈
        // 0.0625 and v1 ≈ 0.1249.
        float u0 = (float) (this.getTexture(face) & 15) / 15.99F;
        float v0 = (float) (this.getTexture(face) >> 4) / 15.99F;
        float u1 = (float) ((this.getTexture(face) & 15) + 1) / 16.01F;
        float v1 = (float) ((this.getTexture(face) >> 4) + 1) / 16.01F;
        switch(face) {
            case 0:
                // Top face, lying in the plane y + topInset.
                tessellator.addVertexWithUV(x - this.westInset, y + this.topInset, z - this.northInset, u0, v0);
                tessellator.addVertexWithUV(x - this.westInset, y + this.topInset, z + 0.0F, u1, v0);
                tessellator.addVertexWithUV(x + 0.0F, y + this.topInset, z + 0.0F, u1, v1);
                tessellator.addVertexWithUV(x + 0.0F, y + this.topInset, z + 0.0F, u1, v1);
                tessellator.addVertexWithUV(x + 0.0F, y + this.topInset, z - this.northInset, u0, v1);
                tessellator.addVertexWithUV(x - this.westInset, y + this.topInset, z - this.northInset, u0, v0);
                break;
            case 1:
                // Bottom face, at y - bottomInset.
                tessellator.addVertexWithUV(x - this.westInset, y - this.bottomInset, z - this.northInset, u0, v0);
                tessellator.addVertexWithUV(x + 0.0F, y - this.bottomInset, z - this.northInset, u1, v0);
                tessellator.addVertexWithUV(x + 0.0F, y - this.bottomInset, z + 0.0F, u1, v1);
                tessellator.addVertexWithUV(x + 0.0F, y - this.bottomInset, z + 0.0F, u1, v1);
                tessellator.addVertexWithUV(x - this.westInset, y - this.bottomInset, z + 0.0F, u0, v1);
                tessellator.addVertexWithUV(x - this.westInset, y - this.bottomInset, z - this.northInset, u0, v0);
                break;
            case 2:
                // The +x face lies in the plane x, which pairs with the x + 1 neighbour check in
                // render.
                tessellator.addVertexWithUV(x + 0.0F, y - this.bottomInset, z - this.northInset, u1, v1);
                tessellator.addVertexWithUV(x + 0.0F, y + this.topInset, z - this.northInset, u1, v0);
                tessellator.addVertexWithUV(x + 0.0F, y + this.topInset, z + 0.0F, u0, v0);
                tessellator.addVertexWithUV(x + 0.0F, y + this.topInset, z + 0.0F, u0, v0);
                tessellator.addVertexWithUV(x + 0.0F, y - this.bottomInset, z + 0.0F, u0, v1);
                tessellator.addVertexWithUV(x + 0.0F, y - this.bottomInset, z - this.northInset, u1, v1);
                break;
            case 3:
                // The -x face lies at x - westInset.
                tessellator.addVertexWithUV(x - this.westInset, y - this.bottomInset, z - this.northInset, u0, v1);
                tessellator.addVertexWithUV(x - this.westInset, y - this.bottomInset, z + 0.0F, u1, v1);
                tessellator.addVertexWithUV(x - this.westInset, y + this.topInset, z + 0.0F, u1, v0);
                tessellator.addVertexWithUV(x - this.westInset, y + this.topInset, z + 0.0F, u1, v0);
                tessellator.addVertexWithUV(x - this.westInset, y + this.topInset, z - this.northInset, u0, v0);
                tessellator.addVertexWithUV(x - this.westInset, y - this.bottomInset, z - this.northInset, u0, v1);
                break;
            case 4:
                // The +z face lies in the plane z.
                tessellator.addVertexWithUV(x - this.westInset, y - this.bottomInset, z + 0.0F, u0, v1);
                tessellator.addVertexWithUV(x + 0.0F, y - this.bottomInset, z + 0.0F, u1, v1);
                tessellator.addVertexWithUV(x + 0.0F, y + this.topInset, z + 0.0F, u1, v0);
                tessellator.addVertexWithUV(x + 0.0F, y + this.topInset, z + 0.0F, u1, v0);
                tessellator.addVertexWithUV(x - this.westInset, y + this.topInset, z + 0.0F, u0, v0);
                tessellator.addVertexWithUV(x - this.westInset, y - this.bottomInset, z + 0.0F, u0, v1);
                break;
            case 5:
                // The -z face lies at z - northInset.
                tessellator.addVertexWithUV(x - this.westInset, y - this.bottomInset, z - this.northInset, u1, v1);
                tessellator.addVertexWithUV(x - this.westInset, y + this.topInset, z - this.northInset, u1, v0);
                tessellator.addVertexWithUV(x + 0.0F, y + this.topInset, z - this.northInset, u0, v0);
                tessellator.addVertexWithUV(x + 0.0F, y + this.topInset, z - this.northInset, u0, v0);
                tessellator.addVertexWithUV(x + 0.0F, y - this.bottomInset, z - this.northInset, u0, v1);
                tessellator.addVertexWithUV(x - this.westInset, y - this.bottomInset, z - this.northInset, u1, v1);
        }

    }

    /**
     * Does nothing by default. sides is a bit mask that TrampolineBlock tests one bit at a time.
     */
    public void onEntityCollision(World world, int x, int y, int z, Entity entity, int sides) {
    }

    /**
     * Returns one texture for all six faces; because renderFace asks per face, a subclass can vary
     * the texture by side.
     */
    public int getTexture(int side) {
        return this.textureIndex;
    }

    public boolean isOpaque() {
        return true;
    }

    public boolean canRenderAsNormal() {
        return true;
    }

    public void onBlockAdded(World world, int x, int y, int z) {
    }

    public void onBlockRemoved(World world, int x, int y, int z, int blockId) {
    }

    /**
     * Treats a neighbour being set as a removal at this position. The id passed on is the
     * parameter, which shadows this block's own blockId field.
     */
    public void onNeighborSet(World world, int x, int y, int z, int neighborX, int neighborY, int neighborZ, int blockId) {
        this.onBlockRemoved(world, x, y, z, blockId);
    }

    public void onBlockClicked(World world, int x, int y, int z) {
    }

    public void onNeighborChanged(World world, int x, int y, int z) {
    }

    public void onBlockTick(World world, int x, int y, int z) {
    }

    public long getTickRate() {
        return 1L;
    }

    public void onEntityFall(World world, int x, int y, int z, float fallDistance) {
    }

    public void onDestroyed(World world, Player player, int x, int y, int z) {
    }

    static {
        // The assignment must come before the first constructor below. The fill with false only
        // repeats the array's default values. Each instance registers its id as it is created, and
        // its name is set only afterwards.
        Arrays.fill(ticksRandomly = new boolean[256], false);
        (stone = new Block()).name = "Stone";
        (grass = new GrassBlock()).name = "Grass";
        (dirt = new DirtBlock()).name = "Dirt";
        (stoneBricks = new Block(4, 4)).name = "Stone Bricks";
        (woodPlanks = new Block(5, 5)).name = "Wood Planks";
        (trampoline = new TrampolineBlock()).name = "Trampoline";
        (elevator = new ElevatorBlock()).name = "Elevator";
        (plant = new PlantBlock(8, 8)).name = "Plant";
        (glass = new GlassBlock()).name = "Glass";
        (water = new FlowingLiquidBlock(10, 240, 5, (byte) 1)).name = "Water";
        (stillWater = new StillLiquidBlock(11, 240, 5, (byte) 1)).name = "Still Water";
        (lava = new FlowingLiquidBlock(12, 241, 15, (byte) 3)).name = "Lava";
        (stillLava = new StillLiquidBlock(13, 241, 15, (byte) 3)).name = "Still Lava";
        (log = new LogBlock(14, 14, 13)).name = "Log";
        (leaves = new LeavesBlock()).name = "Leaves";
        (sponge = new SpongeBlock()).name = "Sponge";
        (rose = new PlantBlock(17, 17)).name = "Rose";
        (dandelion = new PlantBlock(18, 18)).name = "Dandelion";
        (sand = new FallingBlock(19, 19)).name = "Sand";
        (gravel = new FallingBlock(20, 20)).name = "Gravel";
        (siding = new Block(21, 21)).name = "Siding";
        (dynamite = new TntBlock()).name = "Dynamite";
        (conveyor = new ConveyorBlock()).name = "Conveyor";
        (coalOre = new Block(24, 28)).name = "Coal Ore";
        (ironOre = new Block(25, 29)).name = "Iron Ore";
        (goldOre = new Block(26, 30)).name = "Gold Ore";
        (coalBlock = new Block(27, 31)).name = "Coal Block";
        (ironBlock = new Block(28, 32)).name = "Iron Block";
        (goldBlock = new Block(29, 33)).name = "Gold Block";
        (dislodger = new DislodgerBlock()).name = "Dislodger Block";
    }
}
