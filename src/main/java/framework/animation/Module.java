/*
 * Describes one drawable piece of an action group: an image region, a primitive shape, or a
 * string. Its geometry and color come from a binary record whose layout depends on a leading type
 * byte. read must run first. Image modules draw through textureRegion, which read does not set,
 * and the float paint overload turns a position, scale, angle and 0-7 orientation code into one
 * Graphics.draw call.
 */
package framework.animation;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import framework.Global;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;

public class Module {
	
	/**
	 * Type codes stored as the first byte of each module record; each code decides which fields
	 * follow in read.
	 */
	public static final int TYPE_IMG= 0,
						TYPE_LINE= 1,
						TYPE_RECT= 2,
						TYPE_RECT_FILL= 3,
						TYPE_TRI= 4,
						TYPE_TRI_FILL= 5,
						TYPE_ARC= 6,
						TYPE_ARC_FILL= 7,
						TYPE_R_RECT= 8,
						TYPE_R_RECT_FILL= 9,
						TYPE_STR= 10;
	
	public TextureRegion textureRegion;
	public TextureAtlas.AtlasRegion atlasRegion;
	
	public ActionGroup ag;
	public int id;
	public short x,y;
	public short width,height;
	/**
	 * Default opaque white ARGB, kept for image modules, whose records carry no color.
	 */
	public int color=0xffffffff;
	public int type;
	public byte imgIndex,level;
	/**
	 * Extra value pair, read only for the triangle, arc and rounded-rectangle types.
	 */
	public int attr3x,attr3y;
	public String str;
	public int anchor;
	
	public short srcWidth,srcHeight;
	
	public void paint(Graphics g,int x,int y,byte rotate){
		g.setColor2D(color);
		switch(type){
		case TYPE_IMG:
			break;
		case TYPE_LINE:
			break;
			
		case TYPE_RECT:
			break;
		case TYPE_RECT_FILL:
			break;
		case TYPE_TRI:
			break;
		case TYPE_TRI_FILL:
			break;
		case TYPE_ARC:
			break;
		case TYPE_ARC_FILL:
			break;
			
		case TYPE_R_RECT:
			break;
		case TYPE_R_RECT_FILL:
			break;
			
		case TYPE_STR:
			break;	
		}
	}
	
	/**
	 * Only image modules draw here, using the anchor-based Graphics.draw; other types draw
	 * nothing.
	 */
	public void paint(Graphics g,int x,int y,int anchor){
		switch(type){
		case TYPE_IMG:
			g.draw(textureRegion, x, y, anchor);
			break;
		}
	}
	
	/**
	 * An unknown type byte reads no further fields, so the stream stays just past that byte. Read
	 * errors are printed and swallowed, which leaves the remaining fields at their defaults.
	 */
	public void read(int index,DataInputStream din,ActionGroup data){
		ag=data;
		try {
			this.id=index;
			type=din.readByte();
			switch(type){
			case TYPE_IMG:
				// Image records carry x, y, width, height and an image index, but no color.
				x=din.readShort();
				y=din.readShort();
				width=din.readShort();
				height=din.readShort();
				imgIndex=din.readByte();
				break;
			case TYPE_LINE:
				color=din.readInt();
				width=din.readShort();
				height=din.readShort();
				break;
				
				
			case TYPE_RECT:
				color=din.readInt();
				width=din.readShort();
				height=din.readShort();
				break;
			case TYPE_RECT_FILL:
				color=din.readInt();
				width=din.readShort();
				height=din.readShort();
				break;
			case TYPE_TRI:
				color=din.readInt();
				x=din.readShort();
				y=din.readShort();
				width=din.readShort();
				height=din.readShort();
				attr3x=din.readShort();
				attr3y=din.readShort();
				break;
			case TYPE_TRI_FILL:
				color=din.readInt();
				x=din.readShort();
				y=din.readShort();
				width=din.readShort();
				height=din.readShort();
				attr3x=din.readShort();
				attr3y=din.readShort();
				break;
			case TYPE_ARC:
				color=din.readInt();
				width=din.readShort();
				height=din.readShort();
				attr3x=din.readShort();
				attr3y=din.readShort();
				break;
			case TYPE_ARC_FILL:
				color=din.readInt();
				width=din.readShort();
				height=din.readShort();
				attr3x=din.readShort();
				attr3y=din.readShort();
				break;
				
				
			case TYPE_R_RECT:
				color=din.readInt();
				width=din.readShort();
				height=din.readShort();
				attr3x=din.readShort();
				attr3y=din.readShort();
				break;
			case TYPE_R_RECT_FILL:
				color=din.readInt();
				width=din.readShort();
				height=din.readShort();
				attr3x=din.readShort();
				attr3y=din.readShort();
				break;
				
			case TYPE_STR:
				color=din.readInt();
				str=din.readUTF();
				anchor=din.readInt();
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Coordinates are relative to the screen center. Both forms pass no added angle and
	 * orientation code 0.
	 */
	public void paintModule(Graphics g,float locx,float locy,float scaleX, float scaleY){
		paint(g,locx+Global.halfScrW,locy+Global.halfScrH, 0, scaleX, scaleY, 0);
	}
	
	public void paintModule(Graphics g,float locx,float locy){
		paint(g,locx+Global.halfScrW, locy+Global.halfScrH, 0, 1, 1, 0);
	}
	
	/**
	 * rotate selects a mirror (negated scaleX) and/or an added 0, 90, 180 or 270 degrees, and
	 * shifts the draw point by width or height so the turned image stays over its box.
	 */
	public void paint(Graphics g,float locx,float locy,float rotateAngle,float scaleX,float scaleY, int rotate){
		switch(rotate){
		case 0:// 0°
			// Keeps the module centered while scaling: x shifts by (1-s)*w/2 and y by -(1-s)*h/2.
			// For example, w 40 at scale 0.5 moves x by +10.
			g.draw(textureRegion,locx+(1-scaleX)*width/2,locy-(1-scaleY)*height/2, 0, 0, width, height, scaleX, scaleY,rotateAngle);
			break;
		case 1:
			g.draw(textureRegion,locx,locy-height, 0, 0, width, height, -scaleX, scaleY,rotateAngle+180);
			break;
		case 2:// y 轴对称
			g.draw(textureRegion,locx+width,locy, 0, 0, width, height, -scaleX, scaleY,rotateAngle);
			break;
		case 3:
			g.draw(textureRegion,locx+width,locy-height, 0, 0, width, height, scaleX, scaleY,rotateAngle+180);
			break;
		case 4:
			g.draw(textureRegion,locx+height,locy-height, 0, 0, width, height, -scaleX, scaleY,rotateAngle+90);
			break;
		case 5://-90°
			g.draw(textureRegion,locx,locy-height, 0, 0, width, height, scaleX, scaleY,rotateAngle+270);
			break;
		case 6:
			g.draw(textureRegion,locx+height,width+locy-height, 0, 0, width, height, scaleX, scaleY,rotateAngle+90);
			break;
		case 7:
			g.draw(textureRegion,locx,width+locy-height, 0, 0, width, height, -scaleX, scaleY,rotateAngle+270);
			break;
		}
	}
}
