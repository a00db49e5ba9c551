/*
 * Base widget: a rectangle with an id, a selected flag managed by GuiScreen.setActiveWidget, and a
 * disabled flag that GuiScreen's mouse handlers check. render and onKey do nothing here.
 */
package unnamed;

public class Widget {
   int left;
   int top;
   int width;
   int height;
   public int id;
   boolean selected = false;
   public boolean disabled = false;

   public Widget(int id, int x, int y, int w, int h) {
      this.id = id;
      this.left = x;
      this.top = y;
      this.width = w;
      this.height = h;
   }

   public void render() {
   }

   public void onKey(int key) {
   }

   public final boolean isSelected() {
      return this.selected;
   }
}
