/*
 * Lays out one widget per display option in a two-column grid, then adds two buttons with negative
 * ids below it. Slider drags and releases are routed by widget id into displayOptions. Every
 * release saves the settings and re-applies vsync.
 */
package unnamed;

import com.vallabex.game.VallaBex;

import org.lwjgl.opengl.Display;

public final class VideoSettingsScreen extends GuiScreen {

    /** The screen to return to when leaving this one. */
    private GuiScreen parentScreen;

    public VideoSettingsScreen(VallaBex game, int width, int height, GuiScreen parentScreen) {
        super(game, width, height);
        this.parentScreen = parentScreen;
        init();
    }

    @Override
    public final void init() {
        widgets.clear();
        // This is the same grid as the game settings screen: widgets 154 pixels apart, starting at
        // width/2 - 152 and wrapping past width/2 + 2.
        int index = width / 2 - 152;
        int footerY = width / 2 + 2;
        int x = index;
        int y = 69;
        for (int i = 0; i < game.settings.displayOptions.length; i++) {
            Option option = game.settings.displayOptions[i];
            widgets.add(option.createWidget(i, x, y, 150, game.font, game));
            if ((x += 154) > footerY) {
                x = index;
                y += 24 + 2;
            }
        }
        widgets.add(new TextButton(-1, width / 2 - 100, 175, 200, 22, "Texture file...", game.font, game));
        widgets.add(new TextButton(-2, width / 2 - 100, 199, 200, 22, "Back", game.font, game));
    }
    
    @Override
    public final void render() {
        String title = "Video Settings";
        int center = width / 2 - game.font.getStringWidth(title) / 2;
        super.render();
        game.font.drawStringWithShadow(title, center, 40, -1);
    }

    @Override
    protected final void onSliderDragged(int widgetId) {
        Widget widget = findWidget(widgetId);
        if (widgetId >= 0 && widgetId < game.settings.displayOptions.length && widget instanceof SliderButton) {
            game.settings.displayOptions[widgetId].onClick(widget);
        }
    }

    @Override
    protected final void onWidgetReleased(int id) {
        if (id >= 0 && id < game.settings.displayOptions.length) game.settings.displayOptions[id].onClick(findWidget(id));
        else if (id == -2) {
            // The parent is resized to the current scaled size before it is shown again, because
            // it keeps the size it had when it was opened.
            parentScreen.width = game.getScaledWidth();
            parentScreen.height = game.getScaledHeight();
            game.setScreen(parentScreen);
        }
        game.settings.save();
        // The vsync option's value is cast to Boolean and pushed to the display after each
        // release, so a toggle takes effect at once.
        Display.setVSyncEnabled((Boolean) game.settings.vsync.getValue());
    }
}
