/*
 * Draws text with glyphs taken from the frames of a Playerr animation. Each character is
 * lowercased and looked up in chrAniStr, and the index of its match picks the frame to paint. The
 * draw methods all work the same way: shift the origin by half of realWidth/realHeight, subtract
 * an offset for the Graphics anchor flags, then walk the string, advancing chrAniWidth per glyph
 * and chrAniHeight per line. drawMsg keeps a counter across calls so text appears one character
 * more per call. After clear no draw method can be used.
 */
package framework.util;

import framework.animation.Playerr;

import javax.microedition.lcdui.Graphics;

//特色字库
public class AniFont {
	public Playerr ani;
	public char[] chrAniStr;
	/**
	 * Horizontal step between glyphs and the line height; realWidth/realHeight are used only for
	 * anchoring.
	 */
	public int chrAniWidth;
	public int chrAniHeight;
	public int realWidth;
	public int realHeight;
	/**
	 * No draw method shown reads this field; each scaled method takes its own scale argument.
	 */
	public float scale = 1;
	public AniFont(Playerr ani, char[] chrAniStr,int aniChrWidth,int aniChrHeight ){
		this.ani = ani;
		realWidth = ani.ag.modules[0].width;
		realHeight = ani.ag.modules[0].height;
		this.chrAniStr = chrAniStr;
		chrAniWidth = aniChrWidth;
		chrAniHeight = aniChrHeight;
	}
	public void setScale(float scale){
		this.scale = scale;
	}
	/**
	 * Unknown characters are skipped without advancing, so the glyphs after them close up.
	 */
	public void drawTowerString(Graphics g,String name,float xDraw,float yDraw,int anchor,float scale){
		char[] str = name.toCharArray();	
		// With HCENTER, 3 chars, chrAniWidth 10 and realWidth 12, x gains 6 and then loses
		// 20/2+6=16, a net −10, so the glyphs land at x−10, x and x+10 with the middle one at x.
		xDraw+=realWidth/2;
		yDraw+=realHeight/2;
		if((anchor& Graphics.HCENTER) != 0)
		{
			xDraw-=(((str.length-1)* chrAniWidth)/2+realWidth/2);
			
		}else if((anchor&Graphics.RIGHT) != 0)
		{
			xDraw-=((str.length-1)* chrAniWidth+realWidth);
		}
		if((anchor & Graphics.VCENTER) != 0)
		{
			yDraw-=realHeight/2;
		}else if((anchor& Graphics.BOTTOM ) != 0
				|| (anchor & Graphics.BASELINE) != 0)
		{
			yDraw-=realHeight;
		}
		float adder = 0;
		float adder2 = 0; 
		for(int i = 0;i < str.length; i++){
			char charCom = Character.toLowerCase(str[i]);
			for(int i1 = 0; i1 < chrAniStr.length; i1++){
				// The i1+1 test paints only indices below getFrameSum()−1, so a match on the last
				// frame draws nothing.
				if(chrAniStr[i1] == charCom
						&& ani.getFrameSum() > i1+1){
					ani.getFrame(i1).paintFrame(g,xDraw+adder,yDraw+adder2,0,false,scale,scale);
					adder += chrAniWidth;
					break;
				}else if(charCom == ' '){
					if(adder != 0)
						adder += chrAniWidth;
					break;
				}
			}
		}		
	}
	/**
	 * Unscaled variant. Its frame check is getFrameSum() > i1, so the last frame can also be
	 * drawn.
	 */
	public void drawString(Graphics g,String name,float xDraw,float yDraw,int anchor){
		char[] str = name.toCharArray();	
		xDraw+=realWidth/2;
		yDraw+=realHeight/2;
		if((anchor& Graphics.HCENTER) != 0)
		{
			xDraw-=(((str.length-1)* chrAniWidth)/2+realWidth/2);
			
		}else if((anchor&Graphics.RIGHT) != 0)
		{
			xDraw-=((str.length-1)* chrAniWidth+realWidth);
		}
		if((anchor & Graphics.VCENTER) != 0)
		{
			yDraw-=realHeight/2;
		}else if((anchor& Graphics.BOTTOM ) != 0
				|| (anchor & Graphics.BASELINE) != 0)
		{
			yDraw-=realHeight;
		}
		float adder = 0;
		float adder2 = 0;
		for(int i = 0;i < str.length; i++){
			char charCom = Character.toLowerCase(str[i]);
			for(int i1 = 0; i1 < chrAniStr.length; i1++){
				if(chrAniStr[i1] == charCom
						&& ani.getFrameSum() > i1){
					ani.getFrame(i1).paintFrame(g,xDraw+adder,yDraw+adder2,false);
					adder += chrAniWidth;
					break;
				}else if(charCom == ' '){
					if(adder != 0)
						adder += chrAniWidth;
					break;
				}
			}
		}
	}
	/**
	 * Scales every size by scale. It also handles line breaks, tabs, optional wrapping at
	 * clipWidth and, when act is set, inline colour codes.
	 */
	public void drawStringWithSplit(Graphics g,String name,float xDraw,float yDraw,int anchor,float scale,float clipWidth,boolean autoSplit,boolean act){
		float chrAniWidth2 = chrAniWidth*scale;
		float chrAniHeight2 = chrAniHeight*scale;
		float realWidth2 = realWidth*scale;
		float realHeight2 = realHeight*scale;	
		// The string is lowercased once here, so the lookup below compares the characters
		// directly.
		char[] str = name.toLowerCase().toCharArray();	
		xDraw+=realWidth2/2;
		yDraw+=realHeight2/2;
		if((anchor& Graphics.HCENTER) != 0)
		{
			xDraw-=(((str.length-1)* chrAniWidth2)/2+realWidth2/2);
			
		}else if((anchor&Graphics.RIGHT) != 0)
		{
			xDraw-=((str.length-1)* chrAniWidth2+realWidth2);
		}
		if((anchor & Graphics.VCENTER) != 0)
		{
			yDraw-=realHeight2/2;
		}else if((anchor& Graphics.BOTTOM ) != 0
				|| (anchor & Graphics.BASELINE) != 0)
		{
			yDraw-=realHeight2;
		}
		float adder = 0;
		float adder2 = 0; 
		for(int i = 0;i < str.length; i++){
			char charCom = str[i];
			for(int i1 = 0; i1 < chrAniStr.length; i1++){
				// '#' plus six hex digits sets the colour and consumes them, so "#ff0000" gives
				// red 1,0,0 for the glyphs that follow.
				if(act&&charCom == '#'){
					StringBuffer buf = new StringBuffer();
					buf.append(str[i+1])
						.append(str[i+2])
						.append(str[i+3])
						.append(str[i+4])
						.append(str[i+5])
						.append(str[i+6]);
					int color = Integer.parseInt(buf.toString(),16);
					i+=6;
					float red = ((color>>16)&0xff)/255f;
					float green = ((color>>8)&0xff)/255f;
					float blue = ((color>>0)&0xff)/255f;
					g.setColor(red,green,blue, 1);
					break;
				}
				// When the next glyph would pass clipWidth the line wraps and i-- retries the same
				// character on the new line; a line's first glyph is drawn even when wider.
				if(autoSplit && adder > 0 && adder+chrAniWidth2 > clipWidth){//自动换行实现		
					adder = 0;
					adder2 += chrAniHeight2;
					i--;
					break;
				}else if(chrAniStr[i1] == charCom
						&& ani.getFrameSum() > i1+1){	
					ani.getFrame(i1).paintFrame(g,xDraw+adder,yDraw+adder2,0,false,scale,scale);
					adder += chrAniWidth2;
					break;
				}else if(charCom == '\n'||
						charCom == '\r'){
					adder = 0;
					adder2 += chrAniHeight2;
					break;
				}else if(charCom == '\t'){
					adder += 4*chrAniWidth2;
					break;
				}else if(charCom == ' '){
					if(adder != 0)
						adder += chrAniWidth2;
					break;
				}
			}
		}
		// Resets the colour to opaque white so code-set colours do not carry over into later
		// drawing.
		g.setColor(1, 1, 1, 1);
	}
	/**
	 * Each glyph goes at i*chrAniWidth2 from its index in the string, so unknown characters and
	 * spaces leave an empty cell, and no line breaks are handled.
	 */
	public void drawString(Graphics g,String name,float xDraw,float yDraw,int anchor,float scale){
		float chrAniWidth2 = chrAniWidth*scale;
		float chrAniHeight2 = chrAniHeight*scale;
		float realWidth2 = realWidth*scale;
		float realHeight2 = realHeight*scale;	
		char[] str = name.toCharArray();	
		xDraw+=realWidth2/2;
		yDraw+=realHeight2/2;
		if((anchor& Graphics.HCENTER) != 0)
		{
			xDraw-=(((str.length-1)* chrAniWidth2)/2+realWidth2/2);
			
		}else if((anchor&Graphics.RIGHT) != 0)
		{
			xDraw-=((str.length-1)* chrAniWidth2+realWidth2);
		}
		if((anchor & Graphics.VCENTER) != 0)
		{
			yDraw-=realHeight2/2;
		}else if((anchor& Graphics.BOTTOM ) != 0
				|| (anchor & Graphics.BASELINE) != 0)
		{
			yDraw-=realHeight2;
		}
		for(int i = 0;i < str.length; i++){
			char charCom = Character.toLowerCase(str[i]);
			for(int i1 = 0; i1 < chrAniStr.length; i1++){
				if(chrAniStr[i1] == charCom
						&& ani.getFrameSum() > i1+1){
					ani.getFrame(i1).paintFrame(g,xDraw+i*chrAniWidth2,yDraw,0,false,scale,scale);
					break;
				}
			}
		}
	}
	/**
	 * Splits 0xRRGGBB into float channels with alpha 1, so 0x3366FF becomes 0.2, 0.4, 1.0. The
	 * colour is reset to white afterwards.
	 */
	public void drawString(Graphics g,String name,float xDraw,float yDraw,int anchor,float scale,int colorRGB){
		float red = ((colorRGB>>16)&0xff)/255f;
		float green = ((colorRGB>>8)&0xff)/255f;
		float blue = ((colorRGB>>0)&0xff)/255f;
		g.setColor(red,green,blue, 1);
		float chrAniWidth2 = chrAniWidth*scale;
		float chrAniHeight2 = chrAniHeight*scale;
		float realWidth2 = realWidth*scale;
		float realHeight2 = realHeight*scale;	
		char[] str = name.toCharArray();	
		xDraw+=realWidth2/2;
		yDraw+=realHeight2/2;
		if((anchor& Graphics.HCENTER) != 0)
		{
			xDraw-=(((str.length-1)* chrAniWidth2)/2+realWidth2/2);
			
		}else if((anchor&Graphics.RIGHT) != 0)
		{
			xDraw-=((str.length-1)* chrAniWidth2+realWidth2);
		}
		if((anchor & Graphics.VCENTER) != 0)
		{
			yDraw-=realHeight2/2;
		}else if((anchor& Graphics.BOTTOM ) != 0
				|| (anchor & Graphics.BASELINE) != 0)
		{
			yDraw-=realHeight2;
		}
		for(int i = 0;i < str.length; i++){
			char charCom = Character.toLowerCase(str[i]);
			for(int i1 = 0; i1 < chrAniStr.length; i1++){
				if(chrAniStr[i1] == charCom
						&& ani.getFrameSum() > i1+1){
					ani.getFrame(i1).paintFrame(g,xDraw+i*chrAniWidth2,yDraw,0,false,scale,scale);
					break;				
				}
			}
		}
		g.setColor(1, 1, 1, 1);
	}
	/**
	 * Takes int coordinates, so realWidth/2 rounds down. Any match is painted, with no check
	 * against the frame count.
	 */
	public void drawChar(Graphics g,char charCom,int xDraw,int yDraw,int anchor){
		charCom = Character.toLowerCase(charCom);
		xDraw+=realWidth/2;
		yDraw+=realHeight/2;
		if((anchor& Graphics.HCENTER) != 0)
		{
			xDraw-=(realWidth/2);
			
		}else if((anchor&Graphics.RIGHT) != 0)
		{
			xDraw-=realWidth;
		}
		if((anchor & Graphics.VCENTER) != 0)
		{
			yDraw-=realHeight/2;
		}else if((anchor& Graphics.BOTTOM ) != 0
				|| (anchor & Graphics.BASELINE) != 0)
		{
			yDraw-=realHeight;
		}
		for(int i1 = 0; i1 < chrAniStr.length; i1++){
			if(chrAniStr[i1] == charCom){
				ani.getFrame(i1).paintFrame(g,xDraw,yDraw,false);
				break;
			}
		}
	}
	/**
	 * Public counter of how many characters drawMsg shows. Within the shown code only drawMsg
	 * changes it, adding one per call.
	 */
	public int drawNum;
	/**
	 * Returns false while the text is cut short. For two lines "ab" and "cd", call 1 draws 'a'.
	 * Call 4 draws all four characters but still returns false, because drawedSum reaches 4. Call
	 * 5 returns true.
	 */
	public boolean drawMsg(Graphics g,String str,int x, int y, int width, int height){
		String[] infos =  Tool.cutString(chrAniWidth,str, width);
		
		drawNum++;
		g.setColor2D(0xffffffff);
		int x1 = x;
		int y1 = y;
		int fontHeight = chrAniHeight;
		int drawedSum = 0;
		char c;
		for(int i = 0; i < infos.length; i++){
			for(int j = 0; j < infos[i].length(); j++){
				c = infos[i].charAt(j);
				drawChar(g,c,x1,y1,Graphics.TOP | Graphics.LEFT);
				x1 += chrAniWidth;
				drawedSum++;
				if(drawedSum == drawNum)
					return false;
			}
			x1 = x;
			y1 += fontHeight;
		}
		return true;
	}
	/**
	 * Releases the animation and the character table. Any later draw call would dereference null.
	 */
	public void clear(){
		ani.clear();
		ani = null;
		chrAniStr = null;
	}
}
