/*
 * Lays out one widget per mouse option in a two-column grid, then adds three navigation buttons
 * with negative ids. Drag and release events come back by widget id: non-negative ids index into
 * mouseOptions, and negative ids switch screens.
 */
package unnamed;

import com.vallabex.game.VallaBex;

public final class GameSettingsScreen extends GuiScreen {
    
    public GameSettingsScreen(VallaBex game, int width, int height) {
        super(game, width, height);
        init();
    }

    @Override
    public final void init() {
        widgets.clear();
        // x starts at width/2 - 152 and advances 154 per widget, wrapping when it passes width/2 +
        // 2. For width 320 the widgets land at x 8 and 162, then the row wraps and y grows by 26.
        int index = width / 2 - 152;
        int footerY = width / 2 + 2;
        int x = index;
        int y = 69;
        for (int i = 0; i < game.settings.mouseOptions.length; i++) {
            Option option = game.settings.mouseOptions[i];
            widgets.add(option.createWidget(i, x, y, 150, game.font, game));
            if ((x += 154) > footerY) {
                x = index;
                y += 24 + 2;
            }
        }
        widgets.add(new TextButton(-2, width / 2 - 100, 175, 99, 22, "Video Settings...", game.font, game));
        widgets.add(new TextButton(-3, width / 2 + 1, 175, 99, 22, "Controls...", game.font, game));
        widgets.add(new TextButton(-1, width / 2 - 100, 199, 200, 22, "Back to Game", game.font, game));
    }

    @Override
    public final void render() {
        String title = "Game Settings";
        int center = width / 2 - game.font.getStringWidth(title) / 2;
        super.render();
        game.font.drawStringWithShadow(title, center, 40, -1);
    }
    
    @Override
    protected final void onSliderDragged(int widgetId) {
        Widget widget = findWidget(widgetId);
        // The id and type checks keep the navigation buttons and any non-slider widgets out of
        // option handling.
        if (widgetId >= 0 && widgetId < game.settings.mouseOptions.length && widget instanceof SliderButton) {
            game.settings.mouseOptions[widgetId].onClick(widget);
        }
    }
    
    @Override
    protected final void onWidgetReleased(int id) {
        if (id >= 0 && id < game.settings.mouseOptions.length) game.settings.mouseOptions[id].onClick(findWidget(id));
        else if (id == -1) game.setScreen(new GameMenu(game, game.getScaledWidth(), game.getScaledHeight()));
        else if (id == -2) game.setScreen(new VideoSettingsScreen(game, game.getScaledWidth(), game.getScaledHeight(), this));
        else if (id == -3) game.setScreen(new ControlsMenu(game, game.getScaledWidth(), game.getScaledHeight(), this));
        // Settings are saved after every release, whichever id was handled, including the
        // screen-switching ones.
        game.settings.save();
    }
}
