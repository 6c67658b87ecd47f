/*
 * Draws one image layer that drifts across the map. read fills its fields from the map stream.
 * Each paint draws the image when it overlaps the screen. It then moves the image one pixel per
 * |delay| calls on each axis and wraps it around the map's edges.
 */
package framework.map;

import framework.Global;
import framework.Sys;
import framework.util.Tool;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MapLayer {
    public int xDef, yDef;
    public int xDelay, yDelay;
    public int xDur, yDur;
    public Image layerImg;
    public PMap map;
    public boolean isBg;
    public String layerName;

    public MapLayer(PMap map) {
        this.map = map;
    }

    public void paint(Graphics g) {
        int x = xDef - map.viewX;
        int y = yDef - map.viewY;
        if (x + layerImg.getWidth() >= 0 && x <= Global.scrWidth
                && y + layerImg.getHeight() >= 0 && y <= Global.scrHeight) {
            g.drawImage(layerImg, x, y, Graphics.TOP | Graphics.LEFT);
        }
        xDur++;
        yDur++;
        // Example: xDelay = -3 moves xDef left by one on every third paint, while 0 never moves
        // it.
        if (xDelay != 0 && xDur == Math.abs(xDelay)) {
            xDur = 0;
            if (xDelay > 0)
                xDef++;
            else
                xDef--;
        }
        if (yDelay != 0 && yDur == Math.abs(yDelay)) {
            yDur = 0;
            if (yDelay > 0)
                yDef++;
            else
                yDef--;
        }

        // Once it is fully past the left edge the layer restarts at mapRealWidth, and past the
        // right edge it restarts at 0; y wraps the same way.
        if (xDef + layerImg.getWidth() < 0)
            xDef = map.mapRealWidth;
        else if (xDef > map.mapRealWidth)
            xDef = 0;
        if (yDef + layerImg.getHeight() < 0)
            yDef = map.mapRealHeight;
        else if (yDef > map.mapRealHeight)
            yDef = 0;
    }

    public void read(DataInputStream din) throws IOException {
        layerName = din.readUTF();
        layerImg = Tool.getImage(Sys.imgRoot + layerName);
        xDef = din.readShort();
        yDef = din.readShort();
        xDelay = din.readByte();
        yDelay = din.readByte();
        isBg = din.readBoolean();
    }

    /**
     * After clear there is no image for paint to use, so read must run again before the next
     * paint.
     */
    public void clear() {
        layerImg.recycle();
        layerImg = null;
    }
}
