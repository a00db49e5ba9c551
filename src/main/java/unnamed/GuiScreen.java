/*
 * A base menu screen that holds a widget list, draws a darkened gradient backdrop and dispatches
 * mouse and keyboard input. mousePressed records the one widget it hits in pressedWidget.
 * dragSlider and mouseReleased act only on that same widget, and release always clears it, so a
 * click counts only when it is pressed and released over one widget. Keys pass through a cooldown,
 * then either close the screen on the menu key or go to the active widget. Subclasses fill widgets
 * in init and respond through the empty onWidgetPressed, onWidgetReleased and onSliderDragged
 * hooks.
 */
package unnamed;

import com.vallabex.game.VallaBex;

import java.util.ArrayList;

import org.lwjgl.opengl.GL11;

public class GuiScreen {
   VallaBex game = null;
   int width;
   int height;
   ArrayList widgets = new ArrayList();
   private Widget activeWidget = null;
   private int cooldown = 0;
   private Widget pressedWidget = null;

   public GuiScreen(VallaBex game, int w, int h) {
      this.width = w;
      this.height = h;
      this.game = game;
      // Each screen ignores its first 15 key events, because keyPressed counts down once per call,
      // not once per frame.
      this.cooldown = 15;
   }

   /**
    * Linear search that returns the first widget with a matching id, or null when none has it.
    */
   protected final Widget findWidget(int id) {
      for(int i = 0; i < this.widgets.size(); ++i) {
         if (((Widget)this.widgets.get(i)).id == id) {
            return (Widget)this.widgets.get(i);
         }
      }

      return null;
   }

   public final void updateSize() {
      this.width = this.game.getScaledWidth();
      this.height = this.game.getScaledHeight();
      // Subclasses rebuild their widgets in init, so a resize recreates them at the new size.
      this.init();
   }

   public void init() {
   }

   public void render() {
      try {
         // Slows menu drawing by sleeping 10 ms on the calling thread each frame.
         Thread.sleep(10L);
      } catch (InterruptedException e) {
         e.printStackTrace();
      }

      // Clearing only the depth buffer lets the backdrop and widgets draw over the world image
      // still in the colour buffer.
      GL11.glClear(GL11.GL_DEPTH_BUFFER_BIT);
      VoxelHit.drawGradientRect(0, 0, this.width, this.height, -1610612736, -265277344);

      for(int i = 0; i < this.widgets.size(); ++i) {
         ((Widget)this.widgets.get(i)).render();
      }

   }

   public final void mousePressed() {
      for(int i = 0; i < this.widgets.size(); ++i) {
         TextButton s;
         // The first enabled widget under the mouse wins, and the break stops any later
         // overlapping widget from firing too.
         if (this.widgets.get(i) instanceof TextButton && (s = (TextButton)this.widgets.get(i)).isMouseOver() && !s.disabled) {
            this.pressedWidget = s;
            this.onWidgetPressed(s.id);
            break;
         }

         SliderButton f;
         // A slider takes its value from the mouse on the press itself, before the hook runs.
         if (this.widgets.get(i) instanceof SliderButton && (f = (SliderButton)this.widgets.get(i)).isHovered() && !f.disabled) {
            this.pressedWidget = f;
            f.updateFromMouse();
            this.onWidgetPressed(f.id);
            break;
         }
      }

   }

   public final void mouseReleased() {
      for(int i = 0; i < this.widgets.size(); ++i) {
         if (this.widgets.get(i) instanceof TextButton) {
            TextButton s = (TextButton)this.widgets.get(i);
            if (this.pressedWidget == s && s.isMouseOver() && !s.disabled) {
               this.onWidgetReleased(s.id);
               break;
            }
         }

         if (this.widgets.get(i) instanceof SliderButton) {
            SliderButton f = (SliderButton)this.widgets.get(i);
            if (this.pressedWidget == f && f.isHovered() && !f.disabled) {
               f.updateFromMouse();
               this.onWidgetReleased(f.id);
               break;
            }
         }
      }

      // Cleared even when nothing matched, so releasing outside the pressed widget cancels the
      // click.
      this.pressedWidget = null;
   }

   protected void onWidgetPressed(int id) {
   }

   protected void onWidgetReleased(int id) {
   }

   /**
    * Keeps at most one widget selected by clearing the old one before marking the new one.
    */
   public final void setActiveWidget(Widget w) {
      if (this.activeWidget != null) {
         this.activeWidget.selected = false;
      }

      if (w != null) {
         w.selected = true;
      }

      this.activeWidget = w;
   }

   public final void resetCooldown() {
      this.cooldown = 15;
   }

   public void handleKey(int key) {
      if (key == ((Integer)GameSettings.menuKey.getValue()).intValue()) {
         this.close();
      } else {
         if (this.activeWidget != null) {
            this.activeWidget.onKey(key);
         }

      }
   }

   public final void close() {
      // Clears the game's screen only when this screen is the one shown, so a stale screen cannot
      // close a newer one.
      if (this.game.getScreen() == this) {
         this.game.setScreen((GuiScreen)null);
      }

   }

   public final void keyPressed(int key) {
      if (this.cooldown <= 0) {
         this.handleKey(key);
      } else {
         --this.cooldown;
      }
   }

   /**
    * Called while dragging; it follows only the slider that got the press, even after the mouse
    * leaves it.
    */
   public final void dragSlider() {
      for(int i = 0; i < this.widgets.size(); ++i) {
         SliderButton w;
         if (this.widgets.get(i) instanceof SliderButton) {
            w = (SliderButton)this.widgets.get(i);
            if (w == this.pressedWidget && !w.disabled) {
               w.updateFromMouse();
               this.onSliderDragged(w.id);
               break;
            }
         }
      }

   }

   protected void onSliderDragged(int id) {
   }
}
