/*
 * Holds one animation frame: a list of modules placed at offsets, each with either a 0-7
 * orientation code or free-rotation angle, transparency and scale values, plus typed collision
 * boxes. read fills all of these from a binary stream in a fixed field order and resolves module
 * ids against the owning ActionGroup's module table, so it must run before any painting or
 * collision query. The paintFrame overloads feed into two general painters, which pass each
 * module's texture region to Graphics.draw with a computed position, origin, scale and angle. The
 * collision helpers return the stored boxes directly, or clones shifted by a position offset.
 */
package framework.animation;

import com.badlogic.gdx.math.MathUtils;

import framework.Global;
import framework.util.Rectangle;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;

public class Frame {
	
	/**该动作被哪个帧组装*/
	private ActionGroup ag;
	public int id;
	/**
	 * Per-module offsets from the frame origin, indexed in step with modules; every per-module
	 * array is sized from the same count in read.
	 */
	public short locx[],locy[];
	/**
	 * Per-module orientation code, read only when free rotation is off; drawing maps each code to
	 * a mirror sign and an added multiple of 90 degrees.
	 */
	public byte rotate[];
	
	/**
	 * Free-rotation data, read only when ag.enableFreeRotate is set; the angles are added to the
	 * degree value given to Graphics.draw.
	 */
	public int moduleFreeRotate[];
	public int moduleFreeRotateRefX[];
	public int moduleFreeRotateRefY[];
	/**
	 * When free rotation is off, read sets transparency and both scales to 0 for every module.
	 */
	public float moduleTransparency[];
	public float moduleScaleX[];
	public float moduleScaleY[];
	public int moduleScaleRefX[];
	public int moduleScaleRefY[];
	
	/**
	 * Frame-wide angle in degrees and its reference point; read sets them only with free rotation,
	 * so otherwise they stay 0.
	 */
	public int rotateAngle,rotateRefX,rotateRefY;
	public int frameScaleRefX,frameScaleRefY;
	/**
	 * These defaults of 1 remain in effect when the stream has no frame header.
	 */
	public float transparency=1f;
	public float frameScaleX=1f,frameScaleY=1f;
	public int buffOffx,buffOffy;
	
	/**
	 * Entries are the same Module objects held in ag.modules, so a change to one affects every
	 * frame that uses it.
	 */
	public Module modules[];
	public CollisionArea collides[];
	
	/**
	 * Reads one frame record; field order must match the data file exactly. The frame header
	 * exists only when ag.enableFreeRotate is set, then per-module entries, then collision
	 * boxes. Any read failure is printed and swallowed, leaving later arrays null or partly
	 * filled.
	 */
	protected void read(int id,DataInputStream din,ActionGroup ag){
		this.id=id;
		this.ag=ag;
		try {
			int sum;
			int mid;
			Module module;
			
			if(ag.enableFreeRotate){
				rotateAngle=din.readShort();
				rotateRefX=din.readShort();
				rotateRefY=din.readShort();
				transparency=din.readFloat();
				frameScaleX=din.readFloat();
				frameScaleY=din.readFloat();
				frameScaleRefX=din.readShort();
				frameScaleRefY=din.readShort();
			}
			
			// The module count is a signed short, and all per-module arrays below are sized from
			// it.
			sum=din.readShort();
			locx=new short[sum];
			locy=new short[sum];

			rotate=new byte[sum];
			
			moduleFreeRotate=new int[sum];
			moduleFreeRotateRefX=new int[sum];
			moduleFreeRotateRefY=new int[sum];
			moduleTransparency=new float[sum];
			moduleScaleX=new float[sum];
			moduleScaleY=new float[sum];
			moduleScaleRefX=new int[sum];
			moduleScaleRefY=new int[sum];
			
			modules=new Module[sum];
			for(int i=0;i<sum;i++){
				mid=din.readShort();
				// mid indexes the group's module table, which must already be filled; an
				// out-of-range id throws, and the catch ends reading there.
				module=ag.modules[mid];
				locx[i]=din.readShort();
				locy[i]=din.readShort();
				
				if(ag.enableFreeRotate){
					moduleFreeRotate[i]=din.readShort();
					moduleFreeRotateRefX[i]=din.readShort();
					moduleFreeRotateRefY[i]=din.readShort();
					moduleTransparency[i]=din.readFloat();
					moduleScaleX[i]=din.readFloat();
					moduleScaleY[i]=din.readFloat();
					moduleScaleRefX[i]=din.readShort();
					moduleScaleRefY[i]=din.readShort();
				}else{
					// Without free rotation, each module entry has a single orientation byte in
					// place of the eight rotation and scale fields.
					rotate[i]=din.readByte();
					moduleTransparency[i]=0;
					moduleScaleX[i]=0;
					moduleScaleY[i]=0;
				}
				modules[i]=module;
			}
			
			// The collision count is a signed byte, so a frame stores at most 127 boxes.
			int colliSum=din.readByte();
			collides=new CollisionArea[colliSum];
			
			for(int i=0;i<colliSum;i++){
				CollisionArea colli=new CollisionArea();
	            colli.type=din.readShort();
	            colli.x=din.readShort();
	            colli.y=din.readShort();
	            colli.width=din.readShort();
	            colli.height=din.readShort();
	            collides[i]=colli;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * These overloads default to the screen center from Global.halfScrW/halfScrH, no added angle,
	 * and unit scale.
	 */
	public void paintFrame(Graphics g){
		paintFrame(g, Global.halfScrW, Global.halfScrH);
	}
	
	public void paintFrame(Graphics g,boolean centerRotate){
		paintFrame(g, Global.halfScrW, Global.halfScrH,centerRotate);
	}
	
	public void paintFrame(Graphics g,float offx,float offy){
		paintFrame(g, offx, offy, false);
	}
	   
	public void paintFrame(Graphics g,float offx,float offy,boolean centerRotate){
		paintFrame(g, offx, offy, 0, centerRotate, 1, 1);
	}
    
    /**
     * id indexes this frame's modules array; passing -1 leaves that dimension unchanged. Because
     * the Module is shared, other frames drawing it see the new size.
     */
    public void setModuleSize(int id,short width,short height){
        if(width!=-1)
            modules[id].width=width;
        if(height!=-1)
            modules[id].height=height;
    }
    
    /**
     * Draws only the first module, at its offset with unit scale and origin (0,0), passing isRole
     * to Graphics.draw.
     */
    public void paintFrame(Graphics g,float offx,float offy,boolean isRole,boolean centerRotate){
    	Module module=modules[0];
    	g.draw(module.textureRegion,offx+locx[0],offy+locy[0], 0, 0, module.width, module.height, 1, 1,isRole);
    }
	
	/**
	 * Multiplies the frame scale by the caller's scale and scales each offset by it; the
	 * orientation codes and free-rotation data are not applied here.
	 */
	public void paintFrame(Graphics g,float offx,float offy,float rotateAngle,float scaleX,float scaleY){
		Module module;
		for(int i=0;i<modules.length;i++){
			module=modules[i];
			float frameScaleX=this.frameScaleX*scaleX;
			float frameScaleY=this.frameScaleY*scaleY;
    			g.draw(module.textureRegion,offx+locx[i]*frameScaleX, 
    			        offy+locy[i]*frameScaleY, 0, module.height, module.width, module.height, frameScaleX, frameScaleY, rotateAngle);
		}
		
	}
	
	/**
	 * Draws each module in turn. With free rotation, the frame, player and module angles are
	 * summed; otherwise each module's orientation code picks a fixed mirror and 90-degree step.
	 */
	public void paintFrame(Graphics g,float offx,float offy,float playerRotate,boolean centerRotate,float scaleX,float scaleY){
		float centerX,centerY;
    	double alpha,beta,len;
    	
		float newX,newY;
		Module module;
		
		for(int i=0;i<modules.length;i++){
			module=modules[i];
			float frameScaleX=this.frameScaleX*scaleX;
			float frameScaleY=this.frameScaleY*scaleY;

			if(ag.enableFreeRotate){
				if(centerRotate){
					// Rotates the module's center about the frame origin: convert the center to
					// polar form (len, alpha), subtract the total angle, then step back half the
					// module size to get the draw point. Example: center (10,0), total angle 90,
					// scale 1 gives len 10 and beta -pi/2, so the new center is (0,-10).
					centerX=locx[i]+module.width/2;
					centerY=locy[i]+module.height/2;
					len=Math.sqrt(centerX*centerX+centerY*centerY)*frameScaleX;
					alpha=Math.atan2(centerY,centerX);
					beta=alpha-(rotateAngle+playerRotate)*MathUtils.degreesToRadians;
					newX=(float)(Math.cos(beta)*len)-module.width/2;
					newY=(float)(Math.sin(beta)*len)-module.height/2;
					g.draw(module.textureRegion,offx+newX, 
						offy+newY,module.width/2, module.height/2, module.width, module.height, 
						frameScaleX*moduleScaleX[i], frameScaleY*moduleScaleY[i], -(-playerRotate+rotateAngle+moduleFreeRotate[i]));
				}else{
					// This path draws at the raw offset with the origin at the module center, so
					// each module turns in place by the summed angle.
					g.draw(module.textureRegion,offx+locx[i],offy+locy[i],module.width/2,module.height/2,
							module.width, module.height, frameScaleX*moduleScaleX[i], frameScaleY*moduleScaleY[i], -(rotateAngle+playerRotate+moduleFreeRotate[i]));
				}
			}else{
				// Each case negates scaleX to mirror and/or adds 0, 90, 180 or 270 degrees, then
				// shifts the draw point by the module's width or height so that the turned image
				// covers its original box.
				switch(rotate[i]){
				case 0:// 0°
					if(rotateAngle==0){
						// The y term offy - h + h*scale shifts y by h*(scale-1); for example, h 20
						// at scale 0.5 shifts it by -10.
						g.draw(module.textureRegion,offx+locx[i]*frameScaleX, offy-module.height+module.height*frameScaleY+locy[i]*frameScaleY, 0, 0, module.width, module.height, frameScaleX, frameScaleY, rotateAngle);
					}else{
						// With a frame angle, code 0 uses the same center-orbit math as the
						// free-rotation path, but without module scale.
						centerX=locx[i]+module.width/2;
						centerY=locy[i]+module.height/2;
						len=Math.sqrt(centerX*centerX+centerY*centerY)*frameScaleX;
						alpha=Math.atan2(centerY,centerX);
						beta=alpha-(rotateAngle+playerRotate)*MathUtils.degreesToRadians;
						newX=(float)(Math.cos(beta)*len)-module.width/2;
						newY=(float)(Math.sin(beta)*len)-module.height/2;
						g.draw(module.textureRegion,offx+newX, 
								offy+newY, module.width/2, module.height/2, module.width, module.height, frameScaleX, frameScaleY, -(-playerRotate+rotateAngle+moduleFreeRotate[i]));
					}
					break;
				case 1:
					g.draw(module.textureRegion,offx+locx[i]*frameScaleX, locy[i]*frameScaleY+offy-module.height*2+module.height*frameScaleY, 0, 0, module.width, module.height, -frameScaleX, frameScaleY, rotateAngle+180);
					break;
				case 2:// y 轴对称
					g.draw(module.textureRegion,offx+locx[i]*frameScaleX+module.width*frameScaleX, locy[i]*frameScaleY+offy-module.height+module.height*frameScaleY, 0, 0, module.width, module.height, -frameScaleX, frameScaleY, rotateAngle);
					break;
				case 3:
					g.draw(module.textureRegion,offx+locx[i]*frameScaleX+module.width*frameScaleX, locy[i]*frameScaleY+offy-module.height*2+module.height*frameScaleY, 0, 0, module.width, module.height, frameScaleX, frameScaleY, rotateAngle+180);
					break;
				case 4:
					g.draw(module.textureRegion, offx+locx[i]*frameScaleX+module.height*frameScaleX, locy[i]*frameScaleY+offy-module.height*2+module.height*frameScaleY, 0, 0, module.width, module.height, -frameScaleX, frameScaleY, rotateAngle+90);
					break;
				case 5://-90°
					g.draw(module.textureRegion,offx+locx[i]*frameScaleX, locy[i]*frameScaleY+offy-module.height*2+module.height*frameScaleY, 0, 0, module.width, module.height, frameScaleX, frameScaleY, rotateAngle+270);
					break;
				case 6:
					g.draw(module.textureRegion,offx+locx[i]*frameScaleX+module.height*frameScaleX, locy[i]*frameScaleY+offy+module.width*frameScaleY-module.height, 0, 0, module.width, module.height, frameScaleX, frameScaleY, rotateAngle+90);
					break;
				case 7:
					g.draw(module.textureRegion,offx+locx[i]*frameScaleX, locy[i]*frameScaleY+offy+module.width*frameScaleY-module.height, 0, 0, module.width, module.height, -frameScaleX, frameScaleY, rotateAngle+270);
					break;
				}
				
			}
		}
	}
	
	/**
	 * Bounding box of modules in frame space, ignoring scale and free rotation. For rotate values
	 * of 4 and above, width and height swap. With no modules the sentinel values overflow in
	 * right-x.
	 */
	public Rectangle getRectangle(){
		int x=Integer.MAX_VALUE,y=Integer.MAX_VALUE;
		int right=Integer.MIN_VALUE,bottom=Integer.MIN_VALUE;
		Module module;
		byte angle;
		for(int i=0;i<modules.length;i++){
			module=modules[i];
			angle=rotate[i];
			x=Math.min(locx[i], x);
			y=Math.min(locy[i], y);
			right=Math.max((angle<4?module.width:module.height)+locx[i], right);
			bottom=Math.max((angle<4?module.height:module.width)+locy[i], bottom);
		}
		// Example: a 10x20 module at (0,0) with code 0 and a 10x20 module at (5,-4) with code 4
		// give x 0, y -4, right 25 and bottom 20, so the result is 25 wide and 24 high.
		return new Rectangle(x, y, right-x, bottom-y);
	}
	
	public CollisionArea getCollisionArea(int id){
		return collides[id];
	}
	
	public CollisionArea[] getCollisionAreas(){
		return collides;
	}
	
	/**
	 * Both bounds are inclusive: start 2 and end 4 return three boxes. Indices outside collides
	 * throw.
	 */
	public CollisionArea[] getCollisionAreas(int start,int end){
		CollisionArea[] area=new CollisionArea[end-start+1];
		for(int i=start;i<area.length+start;i++)
			area[i-start]=collides[i];
		return area;
	}
	
	/**
	 * Two passes: the first counts matches to size the result exactly, the second copies them in
	 * stored order. No match yields an empty array.
	 */
	public CollisionArea[] getCollisionAreas(int type){
		int sum=0;
		for(int i=0;i<collides.length;i++){
			if(collides[i].type==type){
				sum++;
			}
		}
		
		CollisionArea[] area=new CollisionArea[sum];
		sum=0;
		for(int i=0;i<collides.length;i++){
			if(collides[i].type==type){
				area[sum]=collides[i];
				sum++;
			}
		}
		return area;
	}
	
	/**get reformed collision areas from position*/
	public static CollisionArea[] reformCollisionAreas(CollisionArea area[],int offx,int offy){
		CollisionArea newArea[]=new CollisionArea[area.length];
		for(int i=0;i<area.length;i++){
			newArea[i]=area[i].clone();
			newArea[i].x+=offx;
			newArea[i].y+=offy;
		}
		return newArea;
	}
	
	/**get reformed collision areas from position*/
	public static CollisionArea reformCollisionArea(CollisionArea area,int offx,int offy){
		CollisionArea newArea=area.clone();
		newArea.x+=offx;
		newArea.y+=offy;
		return newArea;
	}
	
	/**get reformed collision areas from position*/
	public CollisionArea[] getReformedCollisionAreas(int offx,int offy){
		CollisionArea[] area=getCollisionAreas();
		CollisionArea newArea[]=new CollisionArea[area.length];
		for(int i=0;i<area.length;i++){
			newArea[i]=area[i].clone();
			newArea[i].x+=offx;
			newArea[i].y+=offy;
		}
		return newArea;
	}
	
	/**get reformed collision areas from position*/
	public CollisionArea[] getReformedCollisionAreas(int start,int end,int offx,int offy){
		CollisionArea[] area=getCollisionAreas(start,end);
		CollisionArea newArea[]=new CollisionArea[area.length];
		for(int i=0;i<area.length;i++){
			newArea[i]=area[i].clone();
			newArea[i].x+=offx;
			newArea[i].y+=offy;
		}
		return newArea;
	}
	
	/**get reformed collision areas from position*/
	public CollisionArea getReformedCollisionArea(int id,int offx,int offy){
		CollisionArea newArea=getCollisionArea(id).clone();
		newArea.x+=offx;
		newArea.y+=offy;
		return newArea;
	}
}
