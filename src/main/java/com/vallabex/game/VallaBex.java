/*
 * Runs a voxel game: a window, an OpenGL render loop and the input handling, started either as its
 * own thread or inside an applet canvas. run() creates the display and a world, then loops: up to
 * four fixed ticks of keyboard, world and effect updates, then mouse events, then mouse-look and
 * wheel handling, then one frame drawn by render(). World, player, chunk renderer and effect
 * manager are shared fields that setupWorld() rebinds whenever the world is replaced. A menu
 * screen, when set, takes keyboard and mouse input from the player. Any Throwable in the loop
 * shows a crash text screen until the window closes, and the display is always destroyed at the
 * end.
 */
package com.vallabex.game;

import java.awt.Canvas;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.FloatBuffer;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.UIManager;

import org.lwjgl.BufferUtils;
import org.lwjgl.LWJGLException;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.PixelFormat;

import unnamed.AnimatedNoiseTexture;
import unnamed.Camera;
import unnamed.ChunkListener;
import unnamed.ChunkRenderer;
import unnamed.EffectManager;
import unnamed.Entity;
import unnamed.FontRenderer;
import unnamed.Frustum;
import unnamed.GameMenu;
import unnamed.GameSettings;
import unnamed.GuiScreen;
import unnamed.Player;
import unnamed.RenderChunk;
import unnamed.TextMenu;
import unnamed.TextureLoader;
import unnamed.Tool;
import unnamed.VoxelHit;
import unnamed.Wanderer;
import unnamed.World;

public class VallaBex implements Runnable
{
	/**
	 * Two byte sequences tested against the applet code base in run(). Byte 3 of the first is set
	 * to -1 right after that test, since Integer.reverse(-1) is -1.
	 */
	public static byte[][] blockedHosts =
	{
	{ 97, 110, 100, 114, 111, 100, 111, 109, 101, 46, 99, 111, 109 },
	{ 99, 108, 105, 102, 102, 98, 108, 97, 115, 116, 101, 114, 46, 99, 111, 109 } };

	/**
	 * True when an applet's code base lacks the portal host string; render() then draws an extra
	 * notice line.
	 */
	private boolean outdatedSite;
	private MouseGrabber mouseState;

	public final GameSettings settings;
	/**
	 * Tick at which the left button was last pressed, or 0 while it is released. It gates repeat
	 * firing in the tick loop.
	 */
	private long lastFireTick;
	private boolean running;
	private GameTimer tickTimer;
	private Player player;
	private World world;
	/**
	 * Millisecond timestamp that drives the hotbar popup, which shows for 3000 ms after it.
	 */
	public long messageTime;
	private boolean mouseGrabbed;
	private VallaBexApplet applet;
	private boolean isApplet;
	private int width;
	private int height;
	private float[] clearColor;
	private float[] fogColor;
	/**
	 * These three buffers are filled by put() here and flipped at the start of run(), so GL reads
	 * them from position 0.
	 */
	private FloatBuffer ambientLight;
	private FloatBuffer dangerFogColor;
	private FloatBuffer normalFogColor;
	/**
	 * Eight 2D vertices, flipped at once: a vertical bar 1 wide by 8 tall and a horizontal bar 8
	 * wide by 1 tall, both centred on the origin.
	 */
	private FloatBuffer crosshairVertices;
	public final ProgressScreen progress;
	private Canvas canvas;
	private ChunkRenderer worldRenderer;
	public static final TextureLoader textures = new TextureLoader();
	public FontRenderer font;
	private AnimatedNoiseTexture liquidTexture;
	private FloatBuffer clearColorBuffer;
	/**
	 * Display list compiled in run(): a fogged sky plane drawn at the start of each frame.
	 */
	private int displayList;
	/**
	 * Static count of game ticks since start; getTickCount() exposes it and repeat firing compares
	 * against it.
	 */
	private static long tickCount;
	private int frameCount;
	private int fps;
	private long listUpdates;
	private long fpsTimestamp;
	private long lastFrameNanos;
	private long frameDeltaNanos;
	private float deltaTime;
	private int glError;
	private int ticksThisFrame;
	private EffectManager effectManager;
	public static VallaBex instance;
	private GuiScreen currentScreen;
	/**
	 * World loaded by loadWorldFile(), swapped in at the start of the next tick so the replacement
	 * happens on the game loop thread.
	 */
	private World pendingWorld;

	/**
	 * Only sets up fields; the display, input and world are created later, in run(). A null applet
	 * means standalone mode with no host checks.
	 */
	public VallaBex(Canvas canvas, int width, int height,
			VallaBexApplet applet)
	{
		this.settings = new GameSettings();
		this.lastFireTick = 0L;
		this.running = false;
		this.tickTimer = new GameTimer();
		this.messageTime = 0L;
		this.mouseGrabbed = false;
		this.applet = null;
		this.isApplet = false;
		this.clearColor = new float[]
		{ 0.5F, 0.75F, 1.0F, 0.0F };
		this.fogColor = new float[]
		{ 0.4F, 0.62F, 1.0F, 0.0F };
		this.ambientLight = BufferUtils.createFloatBuffer(4).put(
				new float[]
				{ 0.5F, 0.5F, 0.5F, 1.0F });
		this.dangerFogColor = BufferUtils.createFloatBuffer(4).put(
				new float[]
				{ 1.0F, 0.2F, 0.1F, 1.0F });
		this.normalFogColor = BufferUtils.createFloatBuffer(4).put(
				new float[]
				{ 0.0F, 0.3F, 0.7F, 1.0F });
		this.crosshairVertices = ((FloatBuffer)BufferUtils
				.createFloatBuffer(16).put(
						new float[]
						{ -0.5F, 4.0F, 0.5F, 4.0F, -0.5F, -4.0F, 0.5F, -4.0F,
						-4.0F, 0.5F, 4.0F, 0.5F, -4.0F, -0.5F, 4.0F,
						-0.5F }).flip());
		this.progress = new ProgressScreen(this);
		this.clearColorBuffer = BufferUtils.createFloatBuffer(4).put(
				this.clearColor);
		this.frameCount = 0;
		this.fps = 0;
		this.listUpdates = 0L;
		this.fpsTimestamp = System.currentTimeMillis();
		this.lastFrameNanos = 0L;
		this.frameDeltaNanos = 0L;
		this.deltaTime = 0.0F;
		this.glError = 0;
		this.ticksThisFrame = 0;
		this.currentScreen = null;
		this.pendingWorld = null;
		instance = this;
		this.canvas = canvas;
		this.width = width;
		this.height = height;
		this.mouseState = new MouseGrabber(this.canvas);
		this.applet = applet;
		this.isApplet = (applet != null);
		if (applet != null)
		{
			// The code base is lower-cased before the match, so the host string is found whatever
			// its case.
			this.outdatedSite = (!applet.getCodeBase().toString()
					.toLowerCase().contains("game-portal.example"));
		}
		else
		{
			this.outdatedSite = false;
		}
		try
		{
			// A look-and-feel failure is only printed; construction goes on.
			UIManager.setLookAndFeel(UIManager
					.getSystemLookAndFeelClassName());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Scans data once, moving index forward each time a byte equals the next wanted byte; gaps are
	 * allowed. For example, {1, 3} is found in {1, 2, 3}: index moves to 1 at data[0], then to 2
	 * at data[2], which returns true.
	 */
	private static boolean containsSubsequence(byte[] subsequence, byte[] data)
	{
		int index = 0;
		for (int i = 0; i < data.length; i++)
		{
			if (data[i] == subsequence[index])
			{
				index++;
				if (index >= subsequence.length)
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Depth is passed before height to the World constructor, so resetWorld(256, 64, 256) builds
	 * World(256, 256, 64).
	 */
	public final void resetWorld(int width, int height, int depth)
	{
		World previousWorld = this.world;
		this.world = new World(width, depth, height,
				this.progress);
		if (previousWorld != null)
		{
			// Each listener of the old world is removed and then told its chunks changed, so each
			// is notified once and the list ends empty.
			while (!previousWorld.listeners.isEmpty())
			{
				((ChunkListener)previousWorld.listeners.remove(0)).onChunksChanged();
			}
		}
		setupWorld();
	}

	/**
	 * Standalone start: no canvas and no applet, a 640x480 window, and the loop on a new thread.
	 */
	public static void main(String[] args)
	{
		new Thread(new VallaBex(null, 640, 480, null)).start();
	}

	private void applyClearColor()
	{
		GL11.glClearColor(this.clearColor[0], this.clearColor[1],
				this.clearColor[2], this.clearColor[3]);
	}

	public static final long getTickCount()
	{
		return tickCount;
	}

	/**
	 * Zeroing the deltas stops movement recorded before the grab from turning the view.
	 */
	private void grabMouse()
	{
		if (!this.mouseGrabbed)
		{
			this.mouseGrabbed = true;
			MouseGrabber mouseState = this.mouseState;
			Mouse.setGrabbed(true);
			mouseState.deltaX = 0;
			mouseState.deltaY = 0;
		}
	}

	private void releaseMouse()
	{
		if (this.mouseGrabbed)
		{
			this.mouseGrabbed = false;
			this.mouseState.recenterCursor();
		}
	}

	public void run()
	{
		try
		{
			// The guard keeps the buffers in run() from being flipped a second time, which would
			// shrink their limit to zero.
			if (this.running)
			{
				throw new RuntimeException("Already running!");
			}
			this.running = true;
			VallaBex game = this;

			this.ambientLight.flip();
			this.dangerFogColor.flip();
			this.normalFogColor.flip();
			this.clearColorBuffer.flip();

			// Sizes are clamped to at least 180 wide and 240 tall; handleDisplayEvents() applies
			// the same limits on resize.
			if (this.height < 240)
			{
				this.height = 240;
			}
			if (this.width < 180)
			{
				this.width = 180;
			}
			if (this.canvas != null)
			{
				Display.setParent(this.canvas);
			}
			Display.setDisplayMode(new DisplayMode(this.width, this.height));
			Display.setResizable(true);
			Display.setTitle("a0.0.13_03");
			try
			{
				// On failure the create call waits one second and tries once more. A second
				// failure reaches the Throwable handler.
				Display.create(new PixelFormat().withDepthBits(24));
			}
			catch (LWJGLException e)
			{
				try
				{
					Thread.sleep(1000L);
				}
				catch (InterruptedException e1)
				{
					e1.printStackTrace();
				}
				e.printStackTrace();
				Display.create(new PixelFormat().withDepthBits(24));
			}
			this.displayList = GL11.glGenLists(1);

			// The list holds linear fog from 512 to 1024 in the clear colour and a 8192-square
			// plane at height 256 in fogColor. Colour is reset to white before the list ends.
			GL11.glNewList(this.displayList, GL11.GL_COMPILE);
			GL11.glFogi(GL11.GL_FOG_MODE, GL11.GL_LINEAR);
			GL11.glFog(GL11.GL_FOG_COLOR, this.clearColorBuffer);
			GL11.glFogf(GL11.GL_FOG_DENSITY, 0.15F);
			GL11.glFogf(GL11.GL_FOG_START, 512.0F);
			GL11.glFogf(GL11.GL_FOG_END, 1024.0F);
			GL11.glEnable(GL11.GL_FOG);
			GL11.glColor3f(this.fogColor[0], this.fogColor[1],
					this.fogColor[2]);
			GL11.glBegin(GL11.GL_TRIANGLE_FAN);
			GL11.glVertex3f(-4096.0F, 256.0F, -4096.0F);
			GL11.glVertex3f(4096.0F, 256.0F, -4096.0F);
			GL11.glVertex3f(4096.0F, 256.0F, 4096.0F);
			GL11.glVertex3f(-4096.0F, 256.0F, 4096.0F);
			GL11.glEnd();
			GL11.glColor3f(1.0F, 1.0F, 1.0F);
			GL11.glEndList();

			this.applyClearColor();
			Camera.reset();
			Mouse.create();
			Keyboard.create();

			GL11.glEnable(GL11.GL_ALPHA_TEST);
			GL11.glAlphaFunc(GL11.GL_GREATER, 0.0F);
			this.font = new FontRenderer(textures, "/font.png");
			SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
			Date christmasDate = formatter.parse("25/12/"
					+ Calendar.getInstance().get(Calendar.YEAR));
			Date boxingDate = formatter.parse("26/12/"
					+ Calendar.getInstance().get(Calendar.YEAR));
			// Formatting and then parsing today drops the time of day, so the dates compare at day
			// level: the holiday sheet loads only on 25 and 26 December.
			Date currentDate = formatter.parse(formatter.format(new Date()));
			if ((!christmasDate.after(currentDate))
					&& (!boxingDate.before(currentDate)))
			{
				textures
				.loadTexture(
						"/ca/dynamicainteractive/vallabex/xms/tileschristmas.png",
						"/tiles.png");
			}
			this.resetWorld(256, 64, 256);
			this.grabMouse();

			VallaBex game3 = game;

			// For an applet with a non-null code base, the game throws unless the code base bytes
			// hold either sequence in blockedHosts.
			if (game.isApplet)
			{
				System.out.println(game3.applet.getCodeBase());
				// The applet must be served from one of the known hosts
				if ((game3.applet.getCodeBase() != null)
						&& (!containsSubsequence(blockedHosts[0], game3.applet
								.getCodeBase().toString().getBytes()))
						&& (!containsSubsequence(
								blockedHosts[1],
								game3.applet.getCodeBase().toString()
								.getBytes())))
				{
					throw new RuntimeException("Trust check failed!");
				}

			}

			blockedHosts[0][3] = (byte)Integer.reverse(-1);

			this.liquidTexture = new AnimatedNoiseTexture();

			Display.setVSyncEnabled(((Boolean) this.settings.vsync.getValue())
					.booleanValue());
			// An error flagged during setup stops the game before the loop starts.
			if ((this.glError = GL11.glGetError()) != 0)
			{
				throw new GLException(this.glError);
			}
			while (this.running)
			{
				// The tile texture id is looked up each frame and passed to the liquid animation
				// and to render().
				int tileTextureId = textures.loadTexture("/tiles.png");
				this.ticksThisFrame = 0;
				// Runs ticks while the timer reports one due, capped at four per frame.
				while ((this.tickTimer.tick() > 0L)
						&& (this.ticksThisFrame < 4))
				{
					tickCount += 1L;
					this.ticksThisFrame += 1;
					// A world queued by loadWorldFile() is installed at a tick boundary, and
					// setupWorld() rebinds the player, renderer and effects to it.
					if (this.pendingWorld != null)
					{
						this.world = this.pendingWorld;
						this.pendingWorld = null;
						setupWorld();
					}
					// The loop stops at the first key-release event. Press events go to the open
					// screen if there is one, otherwise they are matched against the key bindings.
					while (Keyboard.next() && Keyboard.getEventKeyState())
					{
						if (this.currentScreen != null)
						{
							int eventKey = Keyboard.getEventKey();
							this.currentScreen.resetCooldown();
							this.currentScreen.handleKey(eventKey);
						}
						else
						{
							if (Keyboard.getEventKey() == ((Integer) GameSettings.respawnKey
									.getValue()).intValue())
							{
								this.player.respawn();
							}
							else if (Keyboard.getEventKey() == ((Integer) GameSettings.menuKey
									.getValue()).intValue())
							{
								setScreen(new GameMenu(this, getScaledWidth(),
										getScaledHeight()));
							}
							else if (Keyboard.getEventKey() == ((Integer) GameSettings.summonKey
									.getValue()).intValue())
							{
								Wanderer wanderer = new Wanderer(this.world);
								wanderer.setPosition(this.player.x,
										this.player.y, this.player.z);
								this.world.entities.add(wanderer);
							}
							else if (Keyboard.getEventKey() == ((Integer) GameSettings.saveSpotKey
									.getValue()).intValue())
							{
								// The spot is saved from the player's position and yaw, then
								// loaded back onto the player at once.
								this.world.saveSpot(this.player.x,
										this.player.y, this.player.z,
										this.player.yaw);
								this.world.loadSpot(this.player);
							}
							else if (Keyboard.getEventKey() == ((Integer) GameSettings.loadSpotKey
									.getValue()).intValue())
							{
								this.world.loadSpot(this.player);
							}
							else if (Keyboard.getEventKey() == ((Integer) GameSettings.buildKey
									.getValue()).intValue())
							{
								this.player.openInventory(this);
							}
							else
							{
								int i = Keyboard.getEventKey();
								// LWJGL number-key codes are consecutive, so keys 1 to 9 map to 0
								// to 8, wrapped by the hotbar length. With five slots, key 7 gives
								// 6 % 5 = 1.
								if ((i >= Keyboard.KEY_1) && (i <= Keyboard.KEY_9))
								{
									i -= Keyboard.KEY_1;
									this.player.selectedSlot = (i % this.player.hotbar.length);
									// A popup that has expired restarts at full 3000 ms. One still
									// showing is set 1000 ms back, which skips the slide-in and
									// keeps it at full height.
									if (this.messageTime <= System
											.currentTimeMillis() - 3000L)
									{
										this.messageTime = System
												.currentTimeMillis();
									}
									else
									{
										this.messageTime = (System
												.currentTimeMillis() - 1000L);
									}
								}
							}
						}
					}
					this.world.update();
					this.effectManager.updateAll();

					this.liquidTexture.updateTexture(tileTextureId);
					if (this.currentScreen != null)
					{
						this.currentScreen.render();
						if (Keyboard.getEventKeyState())
						{
							this.currentScreen.keyPressed(Keyboard
									.getEventKey());
						}
						if (Mouse.isButtonDown(0))
						{
							this.currentScreen.dragSlider();
						}
					}
					else if ((((Boolean) this.settings.repeatMouse.getValue())
							.booleanValue())
							&& (this.player.getSelectedItem() != null)
							&& (this.player.getSelectedItem().isReusable())
							&& (Mouse.isButtonDown(0))
							&& (tickCount > this.lastFireTick + 10L)
							&& (this.lastFireTick != 0L))
					{
						fireWeapon(0);
					}
				}
				while (Mouse.next())
				{
					// While the mouse is free, left clicks go to the open screen; with no screen,
					// a left click inside the window grabs the mouse. The continue keeps clicks
					// from firing.
					if (!this.mouseGrabbed)
					{
						if ((this.currentScreen != null)
								&& (Mouse.getEventButton() == 0))
						{
							if (Mouse.getEventButtonState())
							{
								this.currentScreen.mousePressed();
							}
							else
							{
								this.currentScreen.mouseReleased();
							}
						}
						else if ((Mouse.isInsideWindow())
								&& (Mouse.getEventButton() == 0))
						{
							grabMouse();
						}
						continue;
					}
					if (Mouse.getEventButtonState())
					{
						int eventButton = Mouse.getEventButton();
						fireWeapon(eventButton);
						if (eventButton == 0)
						{
							// Only a left press starts the repeat timer, and only a left release
							// clears it.
							this.lastFireTick = tickCount;
						}
					}
					else if (Mouse.getEventButton() == 0)
					{
						this.lastFireTick = 0L;
					}
				}
				if (this.mouseGrabbed)
				{
					this.mouseState.deltaX = Mouse.getDX();
					this.mouseState.deltaY = Mouse.getDY();
					if (((Boolean) this.settings.invertY.getValue()).booleanValue())
					{
						this.mouseState.deltaY = -this.mouseState.deltaY;
					}
					// Each pixel of movement turns the view by 0.08; 50 pixels right adds 4.0 to
					// yaw. Pitch is then clamped to -90..90.
					this.player.yaw += this.mouseState.deltaX * 0.08F;
					this.player.pitch += -this.mouseState.deltaY * 0.08F;
					this.player.pitch = Math.max(-90.0F,
							Math.min(90.0F, this.player.pitch));
					int distanceW;
					if (((Boolean) this.settings.invertWheel.getValue()).booleanValue())
					{
						distanceW = -Mouse.getDWheel();
					}
					else
					{
						distanceW = Mouse.getDWheel();
					}
					// Scrolling wraps around the hotbar: past the last slot goes to 0, and below 0
					// goes to the last slot. Popup timing follows the same rule as the number
					// keys.
					if (distanceW > 0)
					{
						if (this.player.selectedSlot < this.player.hotbar.length - 1)
						{
							this.player.selectedSlot += 1;
						}
						else
						{
							this.player.selectedSlot = 0;
						}
						if (this.messageTime <= System.currentTimeMillis() - 3000L)
						{
							this.messageTime = System.currentTimeMillis();
						}
						else
						{
							this.messageTime = (System.currentTimeMillis() - 1000L);
						}
					}
					else if (distanceW < 0)
					{
						if (this.player.selectedSlot > 0)
						{
							this.player.selectedSlot -= 1;
						}
						else
						{
							this.player.selectedSlot = (this.player.hotbar.length - 1);
						}
						if (this.messageTime <= System.currentTimeMillis() - 3000L)
						{
							this.messageTime = System.currentTimeMillis();
						}
						else
						{
							this.messageTime = (System.currentTimeMillis() - 1000L);
						}
					}
				}
				render(tileTextureId);
			}
		}
		catch (Throwable throwable)
		{
			// Crash path: the world references are dropped and the stack trace is shown in a text
			// screen, redrawn about ten times a second until the window is closed or stop() is
			// called.
			System.out.println("Still running!");
			throwable.printStackTrace();
			this.world = null;
			this.worldRenderer = null;
			this.player = null;
			System.gc();
			StringWriter textWrite = new StringWriter();
			PrintWriter printWrite = new PrintWriter(textWrite);
			throwable.printStackTrace(printWrite);
			printWrite.close();
			releaseMouse();
			this.currentScreen = new TextMenu(this, getScaledWidth(),
					getScaledHeight(), "Cliff Blaster has crashed!",
					textWrite.toString());
			try
			{
				while ((this.running) && (!Display.isCloseRequested()))
				{
					GL11.glViewport(0, 0, this.width, this.height);
					Camera.applyTransform((float)this.width / this.height);
					Camera.setupOrtho(getScaledWidth(), getScaledHeight());
					handleDisplayEvents();
					this.currentScreen.render();
					Display.update();
					Thread.sleep(100L);
				}
			}
			catch (InterruptedException ex)
			{
				ex.printStackTrace();
			}
		}
		finally
		{
			// Runs on normal exit and after the crash loop alike.
			destroyDisplay();
		}
	}

	/**
	 * Button 0 places, button 1 toggles and button 2 picks, each only when an item is selected.
	 * Other buttons do nothing.
	 */
	private void fireWeapon(int button)
	{
		if (button == 0)
		{
			if (this.player.getSelectedItem() != null)
			{
				this.player.getSelectedItem().place();
			}
		}
		else if (button == 1)
		{
			if (this.player.getSelectedItem() != null)
			{
				this.player.getSelectedItem().toggle();
			}
		}
		else if ((button == 2) && (this.player.getSelectedItem() != null))
		{
			this.player.getSelectedItem().pickBlock();
		}
	}

	private void render(int tileTextureId)
	{
		handleDisplayEvents();
		Display.sync(((Integer) this.settings.framerate.getValue()).intValue());
		this.frameDeltaNanos = (System.nanoTime() - this.lastFrameNanos);
		this.lastFrameNanos = System.nanoTime();
		// Frame time is divided by one sixtieth of a second in nanoseconds, so a 16.67 ms frame
		// gives 1.0 and a 33 ms frame gives about 2.0.
		this.deltaTime = ((float)this.frameDeltaNanos / 1.6666666E07F);
		GL11.glViewport(0, 0, this.width, this.height);
		GL11.glEnable(GL11.GL_CULL_FACE);
		GL11.glEnable(GL11.GL_DEPTH_TEST);
		GL11.glDepthFunc(GL11.GL_LEQUAL);
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);

		Camera.update(this.deltaTime);
		Camera.applyTransform((float)this.width / this.height);
		// Fog from the sky list is turned off after the list is drawn. It is turned back on only
		// when liquid flag bit 0x1 is set; bit 0x2 selects the red colour with fog ending at 3
		// instead of 10.
		if (!Camera.overviewMode)
		{
			GL11.glCallList(this.displayList);

			int fogFlags;
			GL11.glDisable(GL11.GL_FOG);
			if (((fogFlags = this.player.getLiquidFlags()) & 0x1) != 0)
			{
				GL11.glFogi(GL11.GL_FOG_MODE, GL11.GL_LINEAR);
				if ((fogFlags & 0x2) != 0)
				{
					GL11.glFog(GL11.GL_FOG_COLOR, this.dangerFogColor);
					GL11.glFogf(GL11.GL_FOG_DENSITY, 0.35F);
					GL11.glFogf(GL11.GL_FOG_START, 0.0F);
					GL11.glFogf(GL11.GL_FOG_END, 3.0F);
				}
				else
				{
					GL11.glFog(GL11.GL_FOG_COLOR, this.normalFogColor);
					GL11.glFogf(GL11.GL_FOG_DENSITY, 0.35F);
					GL11.glFogf(GL11.GL_FOG_START, 0.0F);
					GL11.glFogf(GL11.GL_FOG_END, 10.0F);
				}
				GL11.glEnable(GL11.GL_FOG);
			}
		}
		if ((this.glError = GL11.glGetError()) != 0)
		{
			throw new GLException(this.glError);
		}
		GL11.glEnable(GL11.GL_TEXTURE_2D);
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, tileTextureId);
		GL11.glEnable(GL11.GL_BLEND);
		Frustum frustum = Frustum.updateFrustum();
		this.worldRenderer.rebuildDirty();
		// Pass 0 is drawn without lighting, together with the entities whose isLit() is true. Pass
		// 1 is drawn with lighting, together with the rest.
		this.worldRenderer.renderChunks(frustum, 0);
		for (int c = 0; c < this.world.entities.size(); c++)
		{
			if (!((Entity)this.world.entities.get(c)).isLit())
			{
				continue;
			}
			((Entity)this.world.entities.get(c)).smoothRender(this.deltaTime);
		}

		GL11.glEnable(GL11.GL_LIGHTING);
		GL11.glEnable(GL11.GL_COLOR_MATERIAL);
		GL11.glLightModel(GL11.GL_LIGHT_MODEL_AMBIENT, this.ambientLight);
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, tileTextureId);
		this.worldRenderer.renderChunks(frustum, 1);
		for (int c = 0; c < this.world.entities.size(); c++)
		{
			if (((Entity)this.world.entities.get(c)).isLit())
			{
				continue;
			}
			((Entity)this.world.entities.get(c)).smoothRender(this.deltaTime);
		}

		GL11.glDisable(GL11.GL_COLOR_MATERIAL);
		GL11.glDisable(GL11.GL_LIGHTING);
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, tileTextureId);
		if (this.player.getSelectedItem() != null)
		{
			this.player.getSelectedItem().renderHighlight(this.deltaTime);
		}
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		// Pass 2 is drawn twice. The first draw writes only depth; with GL_LEQUAL, the colour draw
		// then lands only on the nearest surface, so overlapping faces blend once.
		GL11.glColorMask(false, false, false, false);
		this.worldRenderer.renderChunks(frustum, 2);
		GL11.glColorMask(true, true, true, true);
		this.worldRenderer.renderChunks(frustum, 2);
		this.effectManager.renderAll();
		if ((this.glError = GL11.glGetError()) != 0)
		{
			throw new GLException(this.glError);
		}

		GL11.glDisable(GL11.GL_FOG);
		int screenWidth = this.getScaledWidth();
		int screenHeight = this.getScaledHeight();
		Camera.setupOrtho(screenWidth, screenHeight);

		this.font.drawStringWithShadow("a0.0.13_03", 1, 1, 16777215);
		this.font.drawStringWithShadow(this.fps + " fps, "
				+ this.listUpdates + " list updates", 1, 11, 16777215);
		if (this.outdatedSite)
		{
			this.font
			.drawStringWithShadow(
					"You are using an outdated site/launcher, go to game-portal.example!",
					1, 21, 16777215);
		}
		Tool item;
		if ((item = this.player.getSelectedItem()) != null)
		{
			// ttl counts down from 3000 to 0. Under 80 the offset is ttl/8, over 2920 it is
			// (3000-ttl)/8, and otherwise 10, so the popup slides in and out. At offset 10 with
			// height 240, the name is drawn at y 205.
			if (this.messageTime > System.currentTimeMillis() - 3000L)
			{
				long ttl = this.messageTime
						- (System.currentTimeMillis() - 3000L);
				long offset;
				if (ttl < 80L)
				{
					offset = ttl / 8L;
				}
				else
				{
					if (ttl > 2920L)
					{
						offset = (3000L - ttl) / 8L;
					}
					else
					{
						offset = 10L;
					}
				}
				this.font.drawStringWithShadow(
						item.getName(),
						screenWidth / 2
						- this.font.getStringWidth(item.getName())
						/ 2, (int)(screenHeight - offset * 3.5F),
						16777215);
				GL11.glPushMatrix();
				GL11.glTranslatef(screenWidth / 2 - 120, screenHeight - offset
						- 4L, 0.0F);
				GL11.glScalef(0.8F, 0.8F, 0.8F);
				for (int i = 0; i < this.player.hotbar.length; i++)
				{
					if (this.player.hotbar[i] != null)
					{
						// Each filled slot moves 30 units right before it is drawn, so empty slots
						// leave no gap.
						GL11.glTranslatef(30.0F, 0.0F, 0.0F);

						if (this.player.selectedSlot == i)
						{
							GL11.glPushMatrix();
							GL11.glScalef(1.2F, 1.2F, 1.2F);
							this.player.hotbar[i].renderItem(this, true);
							GL11.glPopMatrix();
						}
						else
						{
							GL11.glColor4f(1.0F, 1.0F, 1.0F, 0.5F);
							this.player.hotbar[i].renderItem(this, false);
						}
						GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
					}
				}
				GL11.glPopMatrix();
			}
			// The selected item is also drawn in the top-right corner, whether or not the popup is
			// showing.
			GL11.glPushMatrix();
			GL11.glTranslatef(screenWidth - 16.0F, 16.0F, 0.0F);
			item.renderItem(this, true);
			GL11.glPopMatrix();
		}
		int centreX = screenWidth / 2;
		int centreY = screenHeight / 2;

		GL11.glPushMatrix();
		GL11.glTranslatef(centreX, centreY, 0.0F);
		GL11.glColor3b((byte)127, (byte)127, (byte)127);
		GL11.glEnableClientState(GL11.GL_VERTEX_ARRAY);
		GL11.glVertexPointer(2, 0, this.crosshairVertices);
		GL11.glDrawArrays(GL11.GL_TRIANGLE_STRIP, 0, 8);
		GL11.glDisableClientState(GL11.GL_VERTEX_ARRAY);
		GL11.glPopMatrix();
		if (this.currentScreen != null)
		{
			this.currentScreen.render();
		}
		if ((this.glError = GL11.glGetError()) != 0)
		{
			throw new GLException(this.glError);
		}
		GL11.glDisable(GL11.GL_TEXTURE_2D);
		GL11.glDisable(GL11.GL_CULL_FACE);
		GL11.glDisable(GL11.GL_DEPTH_TEST);
		this.frameCount += 1;
		// About once a second, fps takes the frame count and the chunk update counter is copied
		// and reset.
		if (this.fpsTimestamp < System.currentTimeMillis() - 1000L)
		{
			this.listUpdates = RenderChunk.updateCount;
			RenderChunk.updateCount = 0L;
			this.fps = this.frameCount;
			this.fpsTimestamp = System.currentTimeMillis();
			this.frameCount = -1;
		}
		Display.update();
		if ((this.glError = GL11.glGetError()) != 0)
		{
			throw new GLException(this.glError);
		}
	}

	/**
	 * A close request only clears running, so the loop ends after the current frame. A resize
	 * reapplies the clear colour, clamps the new size and relayouts any open screen.
	 */
	public final void handleDisplayEvents()
	{
		if (Display.isCloseRequested())
		{
			this.running = false;
		}
		if (Display.wasResized())
		{
			applyClearColor();
			this.width = Display.getWidth();
			this.height = Display.getHeight();
			if (this.height < 240)
			{
				this.height = 240;
			}
			if (this.width < 180)
			{
				this.width = 180;
			}
			if (this.currentScreen != null)
			{
				this.currentScreen.updateSize();
			}
		}
	}

	private static void destroyDisplay()
	{
		Display.destroy();
		Mouse.destroy();
		Keyboard.destroy();
	}

	public final void stop()
	{
		this.running = false;
	}

	/**
	 * Needs a player. A non-null screen turns off player input and frees the mouse; null reverses
	 * both.
	 */
	public final void setScreen(GuiScreen screen)
	{
		if (screen != null)
		{
			this.player.inputEnabled = false;
			releaseMouse();
			this.currentScreen = screen;
		}
		else
		{
			this.currentScreen = null;
			grabMouse();
			this.player.inputEnabled = true;
		}
	}

	/**
	 * GUI space is 240 units tall with width kept in proportion: 640x480 gives 320.
	 */
	public final int getScaledWidth()
	{
		return this.width * 240 / this.height;
	}

	public final int getScaledHeight()
	{
		// Equals 240 whenever height is nonzero.
		return this.height * 240 / this.height;
	}

	public final int getMouseX()
	{
		// Window pixels map to GUI units: on a 640x480 window, x 320 maps to 320/640*320 = 160.
		return (int)((float)Mouse.getX() / Display.getWidth() * getScaledWidth());
	}

	public final int getMouseY()
	{
		// LWJGL counts mouse y from the bottom, so it is flipped: y 480 on a 480-high window maps
		// to 0.
		return (int)((float)(Display.getHeight() - Mouse.getY())
				/ Display.getHeight() * getScaledHeight());
	}

	public final World getWorld()
	{
		return this.world;
	}

	/**
	 * Must run after any world swap. It creates the player if the world has none, adds it to the
	 * entities once, aims the camera at it, builds a renderer and effect manager for the new
	 * world, and resets the tick timer.
	 */
	private void setupWorld()
	{
		if (this.world.player == null)
		{
			this.world.player = new Player(this.world);
		}
		this.player = this.world.player;
		if (!this.world.entities.contains(this.player))
		{
			this.world.entities.add(this.player);
		}
		Camera.setTarget(this.player);
		this.worldRenderer = new ChunkRenderer(this.world);
		this.effectManager = new EffectManager(this.world);
		this.tickTimer.reset();
	}

	/**
	 * Loads "<slot>.dat" from the saves directory, for example 2.dat, and installs it at once on
	 * the calling thread. Returns false and keeps the current world if loading yields null.
	 */
	public final boolean loadWorldSlot(int slot)
	{
		World world;
		if ((world = World.load(new File(VoxelHit.getSavesDirectory(), slot
				+ ".dat"))) != null)
		{
			this.world = world;
			setupWorld();
			return true;
		}
		System.out.println("Failed to load existing file");

		return false;
	}

	public final GuiScreen getScreen()
	{
		return this.currentScreen;
	}

	public final ChunkRenderer getWorldRenderer()
	{
		return this.worldRenderer;
	}

	/**
	 * Unlike loadWorldSlot(), this only queues the world; the tick loop installs it.
	 */
	public final boolean loadWorldFile(File file)
	{
		World world;
		if ((world = World.load(file)) != null)
		{
			this.pendingWorld = world;
			return true;
		}
		System.out.println("Failed to load existing file");

		return false;
	}


}
