/*
 * Caches textures by file name with a use count, so repeated loads of one file share a single
 * texture that is disposed when its last user unloads it. Textures come from getTexture, either as
 * a loose file through CatFileReader or, after setUseImagePackage reads an index, as a slice of
 * the pack file; clear disposes everything at once.
 */
package cat.platform.android.resource;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

import framework.Sys;

import java.util.Vector;

public class TextureManager {
	/**是否使用线性插值来缩放*/
	private final static boolean linear = false;
	/**是否把纹理缓存起来*/
	private final static boolean buffTexture = true;
	/**
	 * The three vectors stay parallel: each add and remove touches all of them at the same index.
	 */
	private static Vector<String> texturesName = new Vector<String>();
	private static Vector<Texture> textures = new Vector<Texture>();
	private static Vector<Integer> texturesSum = new Vector<Integer>();
	/**图片包的路径*/
	public static String packagePath;
	/**打包图片时的阅读器*/
	public static CatImagePackReader reader;
	/**是否使用图片包*/
	public static boolean useImagePackage = false;
	
	/**
	 * A hit raises the count and returns the shared texture; a miss creates one with count 1, so
	 * each load needs a matching unload.
	 */
	public static Texture loadTexture(String filename){
		for(int i=0;i<texturesName.size();i++){
			if(filename.equals(texturesName.get(i)) ){
				texturesSum.set(i, texturesSum.get(i)+1);
				return textures.get(i);
			}
		}
		
		Texture ret = getTexture(filename);		
		textures.add(ret);
		texturesName.add(filename);
		texturesSum.add(1);
		return ret;
	}
	
	/**
	 * 设置使用打包的图片包，并读取其索引信息。
	 */
	public static void setUseImagePackage(String path){
		useImagePackage = true;
		packagePath = path;
		reader = new CatImagePackReader();
		reader.readIndex(path);
	}
	
	/**直接从图片生成Texture，故请勿进行多次加载（会生成多个Texture）*/
	public static Texture getTexture(String path)
	{
		Texture ret;
		
		if(useImagePackage){//判断是否打包
			//使用打包的图片
			
			//得到图片名
			String imageName = path.substring(path.lastIndexOf("/")+1, path.length());//原始的图片名,没有含有文件夹名称结构
			int offset = 0;
			int len = 0;
			
			for(int i=0;i<reader.names.length;i++){
				if(reader.names[i].equals(imageName)){
					offset = reader.offsets[i];
					len = reader.lens[i];
					break;
				}
			}
			
			
			// A name missing from the index, including after a failed index read, leaves len at 0
			// and falls back to the loose file.
			if(len==0){
				//没有该图片的信息
				System.err.println("No Pcaked Image as \""+imageName+"\"! load image from "+path);
				return new Texture(CatFileReader.read(path));//直接使用原图
			}
			//use package image
			return new Texture(new CatPackedTextureData(CatFileReader.read(packagePath), reader.dataOffset+offset, len,false));
		}
		
		
		// Only reached without a pack, so the RGB565 setting never applies to packed images or
		// their fallback.
		if(Sys.IMAGE_FORMAT_RGB565){	
			ret = new Texture(CatFileReader.read(path),Pixmap.Format.RGB565,false);
		}else{
			ret = new Texture(CatFileReader.read(path));
		}
		
		return ret;
	}
	
	public static void unloadTexture(String filename){
		boolean unloaded = false;
		if(filename!=null){
		for(int i=0;i<texturesName.size();i++){
			if(filename.equals(texturesName.get(i))){
				int s = texturesSum.get(i);				
				// At count 1 the entries are removed and then disposed; a higher count is just
				// lowered.
				if(s==1){
					Texture texture = textures.get(i);
					textures.removeElementAt(i);
					texturesName.removeElementAt(i);
					texturesSum.removeElementAt(i);
					
					texture.dispose();
				} else if(s>1){
					texturesSum.set(i,texturesSum.get(i)-1);
				}
				unloaded = true;
			}
		}
		}
		// A null or unknown name only prints an error.
		if(!unloaded){
			System.err.println("Unload Texture Error: No such texture["+filename+"]!");
		}
	}
	
	public static void unloadTexture(Texture texture){
		int i = textures.indexOf(texture);
		if(i==-1){
			System.err.println("Unload Texture Error: No such texture["+texture+"]!");
		}else{
			int s = texturesSum.get(i);				
			if(s==1){
				textures.removeElementAt(i);
				texturesName.removeElementAt(i);
				texturesSum.removeElementAt(i);
				
				texture.dispose();
			} else if(s>1){
				texturesSum.set(i,texturesSum.get(i)-1);
			}
		}
	}
	
	public static void clear(){		
		// Disposes every cached texture whatever its count, including ones callers still hold.
		for(int i=0;i<textures.size();i++){
			textures.get(i).dispose();
		}
		texturesName.clear();
		textures.clear();
		texturesSum.clear();
	}
}
