/*
 * Paints one map cell, either by drawing img through Painter.drawRegion with tileWH and the rotate
 * value, or, when img is null, by filling a tileWH square with color.
 */
package framework.map;

import framework.util.Painter;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MapTile {

    /**
     * Stays -1 when the no-argument constructor is used.
     */
    public int no = -1;
    protected byte rotate;
    protected Image img;
    private int color;

    public MapTile() {

    }

    public MapTile(Image img, int no) {
        this.img = img;
        this.no = no;
    }

    /**
     * This color is used only when img is null.
     */
    public void setColor2D(int color) {
        this.color = color;
    }

    public void drawCell(Graphics g, int paintx, int painty) {
        if (img != null)
            Painter.drawRegion(g, img, paintx, painty, 0, 0, PMap.tileWH,
                    PMap.tileWH, rotate);
        else {
            g.setColor2D(color);
            g.fillRect(paintx, painty, PMap.tileWH, PMap.tileWH);
        }
    }

    public void setRotate(byte rotate) {
        this.rotate = rotate;
    }
}
