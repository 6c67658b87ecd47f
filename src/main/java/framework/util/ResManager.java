/*
 * Caches images by file name in imgTable: getImage returns the stored image or loads it from
 * Sys.imgRoot plus the name and stores it. putImage keeps the first image stored under a name. The
 * srcW overload does not use srcW, and clear empties the cache.
 */
package framework.util;

import framework.Sys;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public abstract class ResManager {

	public Hashtable imgTable=new Hashtable();
	public Image putImage(Image img,String imgFile){
		if (!imgTable.containsKey(imgFile)) {
			imgTable.put(imgFile,img);
		}
		return img;
	}
	public Image getImage(String imgFile){
		Image img;
		if (imgTable.containsKey(imgFile)) {
			img=(Image)imgTable.get(imgFile);
		}else{
			img=Tool.getImage(Sys.imgRoot+imgFile);
			putImage(img,imgFile);
		}
		return img;
	}
	public Image getImage(String imgFile,int srcW) {
		Image img;
		if (imgTable.containsKey(imgFile)) {
			img=(Image)imgTable.get(imgFile);
		}else{
			img = Tool.getImage(Sys.imgRoot+imgFile);
			putImage(img,imgFile);
		}
		return img;
	}
	public void clear(){
		imgTable.clear();
	}	
}
