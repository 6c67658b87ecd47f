/*
 * Static helpers for a game: random numbers, line wrapping by font width or fixed character width,
 * image and texture-atlas loading, point and rectangle hit tests, distance and speed math, and
 * number and time formatting. Atlas loading shares three lists kept in Playerr: loadedPackFile,
 * loadedPackData and loadedPackFileSum. Entries at the same index belong together, and the last
 * list counts uses of each atlas. The getImage overload with isAssetLoad queues an atlas on
 * assetManager and parks the image in Playerr's pending lists. setImageRes, and setPlayerrRes for
 * queued Playerr objects, must run only after that atlas has finished loading.
 */
package framework.util;

import cat.platform.android.resource.CatFileReader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import framework.Global;
import framework.Sys;
import framework.animation.CollisionArea;
import framework.animation.Playerr;

import java.io.DataInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Tool
{
	//重力系数
	public static final float GRAVITY_EARTH=9.8f;
	/**
	 * The two constants are reciprocals, 1/32 and 32, so applying one and then the other returns
	 * the original value.
	 */
	public static final float M2P=1/32f;
	public static final float P2M=32;
	public static Random random = new Random();
	/**
	 * Shared by the queued getImage overload, which loads into it, and by setImageRes and
	 * setPlayerrRes, which read the loaded atlases back out of it.
	 */
	public  static AssetManager assetManager = new AssetManager();
	
	public static int getRandom()
	{
		// The unsigned shift clears the sign bit, so the result is never negative and lies in [0,
		// Integer.MAX_VALUE].
		return (random.nextInt()) >>> 1;
	}
	
	/**获得0至range区间的随机数*/
	public static int getRandom(int range)
	{
		// range must be positive: a range of 0 makes % throw ArithmeticException. The result lies
		// in [0, range - 1].
		return ((random.nextInt()) >>> 1) % (range);
	}
	
	/**获取介于[a-b]之间的随机数，3,4 返回3或4*/
	public static int getRandomIn(int min, int max)
	{
		// With min 3 and max 4, this is getRandom() % 2 + 3, which gives 3 or 4.
		return getRandom() % ( max - min + 1 ) + min;
	}
	
	/**
	 * 切割字符串,返回一个字符串数组
	 * @param original 要被切割的字符串
	 * @param regexp 切割的式样
	 */
	public static String[] split(String original, String separator)
	{
		// Separators are matched left to right without overlap, and the text between matches
		// becomes an element. For example, "a,,b" split on "," gives "a", "", "b". A string with
		// no match comes back as a one-element array.
		Vector v = new Vector();
		int pos = 0, startIndex = 0, l = separator.length();
		startIndex = original.indexOf(separator);
		while (startIndex < original.length() && startIndex != -1) {
			v.addElement(original.substring(pos, startIndex));
			pos = startIndex + l;
			startIndex = original.indexOf(separator, pos);
		}
		// The text after the last separator is always added, so a trailing separator yields a
		// trailing empty string and the result is never empty.
		v.addElement(original.substring(pos));
		String[] str = new String[v.size()];
		for (int i = 0; i < v.size(); i++) {
			str[i] = (String) v.elementAt(i);
		}
		return str;
	}
	
	//切割字符串使其在指定宽度内
	public static String[] cutString(Font font,String src,int length)
	{
		// Greedy wrap: characters are appended while the line still fits, and a character that
		// would push the measured width past length starts the next line. An empty src gives one
		// empty line.
		Vector lines=new Vector();
		StringBuffer sb=new StringBuffer();
		String[] result;
		for(int i=0;i<src.length();i++){
			char chr=src.charAt(i);
			if(font.stringWidth(sb.toString()+src.charAt(i))>length){
				lines.addElement(sb.toString());
				sb.delete(0, sb.toString().length());
				sb.append(chr);
			}else {
				sb.append(chr);
			}
		}
		// The unfinished last line is always added.
		lines.addElement(sb.toString());
		
		result=new String[lines.size()];
		lines.copyInto(result);
		return result;
	}
	
	//宽度不一样时的换行
	public static String[] cutString(Font font,String src,int[] length){
		Vector lines=new Vector();
		StringBuffer sb=new StringBuffer();
		String[] result;
		
		for(int i=0;i<src.length();i++){
			char chr=src.charAt(i);
			if(font.stringWidth(sb.toString()+src.charAt(i))>length[lines.size() % length.length]){
				lines.addElement(sb.toString());
				sb.delete(0,sb.toString().length());
				sb.append(chr);
			}
			else {
				sb.append(chr);
			}
		}
		lines.addElement(sb.toString());
		
		result=new String[lines.size()];
		lines.copyInto(result);
		return result;
	}
	
	/**切割字符串使其在指定宽度内*/
	public static String[] cutString(int chrWidth,String src, int width)
	{
		// Integer division gives the characters per line. width must be at least chrWidth,
		// otherwise each is 0 and the division below throws.
		final int each = width / chrWidth;//每行显示字数
		
		// An empty string gives one empty line.
		final int line = Math.max(1, (src.length() / each) + ((src.length() * chrWidth) % width == 0 ? 0 : 1));//总行数
		
		// Example: chrWidth 10, width 30 and a 7-character src give each 3 and 7/3 + 1 = 3 lines,
		// "abc", "def", "g".
		String[] result = new String[line];
		
		for (int i = 0; i < (result.length - 1); i++)
		{
			result[i] = src.substring(i * each, (i + 1) * each);
		}
		
		// The last line takes whatever remains after the full lines of each characters.
		result[result.length - 1] = src.substring((result.length - 1) * each);
		
		return result;
	}
	
	/**根据空格进行多语言切割*/
	public static String[] cutToken(int chrWidth,String src, int width)
	{
		// Each word costs (length + 1) * chrWidth, counting its trailing space. When the running
		// total passes width, words start..i-1 form a line and word i begins the next one. With
		// chrWidth 10, width 100 and "hello world foo", the costs are 60, 60 and 40, which gives
		// the lines "hello " and "world foo ".
		final String[] words = split(src, " ");
		
		Vector vec = new Vector();
		
		int len = 0, start = 0;
		
		StringBuffer str;
		
		int j;
		
		for (int i = 0; i < words.length; i++)
		{
			len += (words[i].length() + 1) * chrWidth;
			
			if (len > width)
			{
				str = new StringBuffer();
				
				for (j = start; j < i; j++)
				{
					str.append(words[j]).append(" ");
				}
				
				vec.addElement(str.toString());
				
				start = i;
				
				len = (words[i].length() + 1) * chrWidth;
			}
		}
		
		str = new StringBuffer();
		
		for (j = start; j < words.length; j++)
		{
			str.append(words[j]).append(" ");
		}
		
		// Every line, including this last one, ends with a space.
		vec.addElement(str.toString());
		
		String result[] = new String[vec.size()];
		
		vec.copyInto(result);
		
		return result;
	}
	
	/**根据标记进行切割*/
	public static String[] cutToken(int chrWidth,String src, int width, String token)
	{
		// Same packing as the space overload, but pieces are found by token and are rejoined with
		// a single space, not with token. For example, "a|b" with token "|" gives "a b ".
		final String[] pieces = split(src, token);
		
		Vector vec = new Vector();
		
		int len = 0, start = 0;
		
		StringBuffer str;
		
		int j;
		
		for (int i = 0; i < pieces.length; i++)
		{
			len += (pieces[i].length() + 1) * chrWidth;
			
			if (len > width)
			{
				str = new StringBuffer();
				
				for (j = start; j < i; j++)
				{
					str.append(pieces[j]).append(" ");
				}
				
				vec.addElement(str.toString());
				
				start = i;
				
				len = (pieces[i].length() + 1) * chrWidth;
			}
		}
		
		str = new StringBuffer();
		
		for (j = start; j < pieces.length; j++)
		{
			str.append(pieces[j]).append(" ");
		}
		
		vec.addElement(str.toString());
		
		String result[] = new String[vec.size()];
		
		vec.copyInto(result);
		
		return result;
	}
	
	public static String replaceAll(String source,String original,String replace) 
	{
		// start stays 0, so each pass rebuilds the string from its beginning up to the current
		// match.
		int pos = 0, start = 0;
		int len = original.length();
		pos = source.indexOf(original);
		while (pos != -1) {
			source = source.substring(start, pos) + replace + source.substring(pos + len);
			// The search goes on after the inserted text, so a replace holding original is not
			// replaced again.
			pos = source.indexOf(original, pos + replace.length());
		}
		return source;
	}
	
	public static Image getImage( String path )
	{
		// ".png" is appended only when missing, so "icon" and "icon.png" load the same file.
		if ( !path.endsWith( ".png" ) )
		{
			path += ".png";
		}
		
		Image image = null;
		try
		{
			image = Image.createImage( path );
		}
		catch ( IOException e )
		{
			e.printStackTrace();
			if (Sys.ENABLE_LOG){
				System.out.println("error loading[png] " + path);
			}
		}
		// On IOException the stack trace is printed and null is returned, so callers must handle a
		// null image.
		return image;
	}
	
	public static Image getImage(String path, String name)
	{
		Image image = null;
		try
		{
			// Unlike the one-argument overload, path is used as given, with no ".png" appended.
			image = Image.createImage(path);
		}
		catch(IOException e)
		{
			e.printStackTrace();
			if (Sys.ENABLE_LOG){
				System.out.println("error loading[png] " + path);
			}
		}
		return image;
	}
	
	public static Image getImage(String path, String imageName, String pack)
	{
		// A pack already in loadedPackFile reuses its cached atlas and bumps its use count.
		// Otherwise the atlas is read synchronously from Sys.texturePacker + pack and appended to
		// all three lists, so they stay aligned by index.
		int index = Playerr.loadedPackFile.indexOf(pack);
		TextureAtlas atlas;
		String atlasPath;
		
		if(index != -1)
		{
			atlas = Playerr.loadedPackData.elementAt(index);
			atlasPath = Playerr.loadedPackFile.elementAt(index);
			int sum = Playerr.loadedPackFileSum.elementAt(index);
			Playerr.loadedPackFileSum.setElementAt(new Integer(sum + 1), index);
		}
		else
		{
			atlas = new TextureAtlas(Gdx.files.internal(Sys.texturePacker + pack));
			atlasPath = Sys.texturePacker + pack;
			Playerr.loadedPackFile.addElement(pack);
			Playerr.loadedPackData.addElement(atlas);
			Playerr.loadedPackFileSum.addElement(new Integer(1));
		}
		
		// TextureAtlas.findRegion returns null when imageName is not in the atlas.
		return new Image(atlas.findRegion(imageName), atlasPath); 
	}
	
	public static Image getImage(String path, String imageName, String pack, boolean isAssetLoad)
	{
		// A cached pack is served at once. Otherwise the load is only queued, and the returned
		// image has a null region until setImageRes fills it.
		int index = Playerr.loadedPackFile.indexOf(pack);
		
		Image img;
		if(index != -1)
		{
			TextureAtlas atlas = Playerr.loadedPackData.elementAt(index);
			String atlasPath = Playerr.loadedPackFile.elementAt(index);
			int sum = Playerr.loadedPackFileSum.elementAt(index);
			Playerr.loadedPackFileSum.setElementAt(new Integer(sum + 1), index);
			img = new Image(atlas.findRegion(imageName), atlasPath);
		}
		else
		{
			assetManager.load(Sys.texturePacker + pack, TextureAtlas.class);
			img = new Image(null, path + pack);
			// The image and its region name go into two parallel lists, so entry i of imagePath
			// names the region for entry i of updateImageData.
			Playerr.updateImageData.add(img);
			Playerr.imagePath.add(imageName);
		}
		
		return img;
	}
	
	public static void setImageRes()
	{
		// Each pending image reads its atlas from assetManager by img.packPath. AssetManager.get
		// throws if that asset is not loaded yet. The image then gets its region, and the atlas is
		// registered in the shared pack lists or has its use count raised.
		for(int i=0;i<Playerr.updateImageData.size();++i)
		{
			Image img = Playerr.updateImageData.get(i);
			TextureAtlas atlas = assetManager.get(img.packPath, TextureAtlas.class);
			img.atlasRegion = atlas.findRegion(Playerr.imagePath.get(i));
			img.region = img.atlasRegion;
			int index = Playerr.loadedPackFile.indexOf(img.packPath);
			if(index != -1)
			{
				int sum = Playerr.loadedPackFileSum.elementAt(index);
				Playerr.loadedPackFileSum.setElementAt(new Integer(sum + 1), index);
			}
			else
			{
				Playerr.loadedPackFile.addElement(img.packPath);
				Playerr.loadedPackData.addElement(atlas);
				Playerr.loadedPackFileSum.addElement(new Integer(1));
			}
		}
		
		// Both pending lists are cleared together so later queued entries pair up from index 0
		// again.
		Playerr.updateImageData.removeAllElements();
		Playerr.imagePath.removeAllElements();
	}
	
	public static void setPlayerrRes()
	{
		for(int i=0;i<Playerr.updatePlayerrData.size();++i)
		{
			Playerr anim = Playerr.updatePlayerrData.get(i);
			// The atlas is attached, and counted in the shared pack lists, before init runs at the
			// end of the pass, so init sees a loaded atlas.
			anim.atlas = assetManager.get(anim.atlasPath, TextureAtlas.class);
			int index = Playerr.loadedPackFile.indexOf(anim.atlasPath);
			if(index != -1)
			{
				int sum = Playerr.loadedPackFileSum.elementAt(index);
				Playerr.loadedPackFileSum.setElementAt(new Integer(sum + 1), index);
			}
			else
			{
				Playerr.loadedPackFile.addElement(anim.atlasPath);
				Playerr.loadedPackData.addElement(anim.atlas);
				Playerr.loadedPackFileSum.addElement(new Integer(1));
			}
			anim.init(anim.dataPath, false);
		}
		// Cleared after the pass so each queued Playerr is initialised once.
		Playerr.updatePlayerrData.removeAllElements();
	}
	
	public static DataInputStream getDataInputStream( String path )
	{
		// Wraps the stream returned by CatFileReader so binary data can be read from path.
		return new DataInputStream(CatFileReader.read(path).read());
	}
	
	
	public static boolean intersects(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2)
	{
		// Compares the distance between the two centres with half the summed sizes. Touching edges
		// count: (0,0,10,10) and (10,0,10,10) give hspace 10 <= 10, which is true.
		int hspace = Math.abs((w1 >> 1) + x1 - ((w2 >> 1) + x2));
		int vspace = Math.abs((h1 >> 1) + y1 - ((h2 >> 1) + y2));
		return (hspace <= (w1 + w2) >> 1) && (vspace <= (h1 + h2) >> 1);
	}

	public static boolean intersects(float x1, float y1, float w1, float h1, float x2, float y2, float w2, float h2)
	{
		float hspace = Math.abs(w1 / 2 + x1 - (w2 / 2 + x2));
		float vspace = Math.abs(h1 / 2 + y1 - (h2 / 2 + y2));
		return (hspace <= (w1 + w2) / 2) && (vspace <= (h1 + h2) / 2);
	}
	
	public static boolean inside(int x, int y, int pX, int pY, int width, int height)
	{
	    // (width | height) >= 0 holds only when neither has its sign bit set. Zero sizes pass, and
	    // edges are inclusive, so (10,10) is inside (0,0,10,10).
	    boolean inside = ((width | height) >= 0) && (x >= pX) && (y >= pY);
	    if (inside)
	    {
	        inside = (x >= pX) && (x <= (pX + width));
	        inside = inside && (y >= pY) && (y <= (pY + height));
	    }
	    return inside;
	}
	
	public static boolean inside(float x, float y, float pX, float pY, float width, float height)
	{
	    // This float version rejects zero width or height, which the int version accepts.
	    boolean inside =!((width <= 0) || (height <= 0)) && (x >= pX) && (y >= pY);
	    if (inside)
	    {
	        inside = (x >= pX) && (x <= (pX + width));
	        inside = inside && (y >= pY) && (y <= (pY + height));
	    }
	    return inside;
	}
	
	public static boolean inside(float x, float y, CollisionArea[] playerColl, int i){
		// The collision box is shifted by half the screen size, so its x and y are measured from
		// the screen centre. i must be a valid index into playerColl.
		boolean inside =!((playerColl[i].width <= 0) || (playerColl[i].height <= 0)) && (x >= playerColl[i].x + Global.halfScrW) && (y >= playerColl[i].y + Global.halfScrH);
	    if (inside)
	    {
	        inside = (x >= playerColl[i].x + Global.halfScrW) && (x <= (playerColl[i].x + Global.halfScrW + playerColl[i].width));
	        inside = inside && (y >= playerColl[i].y + Global.halfScrH) && (y <= (playerColl[i].y + Global.halfScrH + playerColl[i].height));
	    }
	    return inside;
	}
	
	public static boolean inside(float x, float y, Rectangle area )
	{
		// A null area gives false.
		boolean inside = false;
		if ( area != null )
		{
			float x1 = area.width;
			float y1 = area.height;
			final float pX = area.x;
			final float pY = area.y;

			inside = x1 < 0 ? inside : y1 < 0 ? inside : x  < pX ? inside: y  < pY ? inside : true ;
			
			if ( inside )
			{
				x1 += pX;
				y1 += pY;
				// The right and bottom edges are excluded here, unlike the other inside overloads:
				// with area (0,0,10,10), the point (10,5) gives x1 = 10, 10 > 10 is false, so the
				// result is false.
				inside = !inside ? inside : ( x1 < pX || x1 > x );
				inside = !inside ? inside : ( y1 < pY || y1 > y );
			}
		}
		return inside;
	}
	
	public static boolean contains(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2)
	{
		boolean contains = false;
		// True when the second rectangle lies wholly inside the first. Any negative size gives
		// false.
		if (((w1 | h1 | w2 | h2) >= 0) && x2 >= x1 && y2 >= y1)
		{
			w1 += x1;
			w2 += x2;
			// 宽高相加溢出时按溢出后的值比较
			if (w2 <= x2 ? (w1 < x1 && w2 <= w1) : (w1 < x1 || w2 <= w1))
			{
				h1 += y1;
				h2 += y2;
				if (h2 <= y2 ? (h1 < y1 && h2 <= h1) : (h1 < y1 || h2 <= h1))
				{
					// Example: (0,0,10,10) and (2,2,8,8) give w2 = 10 <= w1 = 10 and h2 = 10 <= h1
					// = 10. Shared edges count as contained.
					contains = true;
				}
			}
		}
		
		return contains;
	}
	
	/**
	 * 求点P（x0,y0）与线段AB（x1,y1；x2,y2）的最短距离
	 */
	public static double pointToLine(float x1, float y1, float x2, float y2, float x0, float y0)
	{
		double  a, b, c;
		a = lineSpace(x1, y1, x2, y2);// 线段AB的长度
		b = lineSpace(x1, y1, x0, y0);// A到点的距离
		c = lineSpace(x2, y2, x0, y0);// B到点的距离
		
		// A point on either endpoint is at distance 0.
		if (c <= 0.000001 || b <= 0.000001)
		{
			return 0;
		}
		
		if (a <= 0.000001)
		{
			return b;
		}
		
		// If the angle at A is right or obtuse, the nearest point of the segment is A itself. The
		// next test does the same for B.
		if (c * c >= a * a + b * b)
		{
			return b;
		}
		
		if (b * b >= a * a + c * c)
		{
			return c;
		}
		
		double p = (a + b + c) / 2;// 半周长
		double s = Math.sqrt(p * (p - a) * (p - b) * (p - c));// 海伦公式求面积
		// Example: A(0,0), B(4,0), P(2,3) give area 6 by Heron's formula, and 2*6/4 = 3.
		return 2 * s / a;// 返回点到线的距离（利用三角形面积公式求高）
	}
	
	/**
	 * 两点距离
	 */
	public static double lineSpace(float x1, float y1, float x2, float y2)
	{
		return Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
	}
	
	public static int lineSpace2(int x1, int y1, int x2, int y2)
	{
		// Squares use int arithmetic, so coordinate differences above 46340 overflow before the
		// root is taken.
		return (int)Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
	}
	
	public static double lineSpace(float x1, float x2)
	{
		double lineLength = 0;
		// Both branches equal x1 - x2, so the result is signed: (3, 5) gives -2.
		if (x1 > x2)
		{
			lineLength = x1 - x2;
		}
		else
		{
			lineLength = -(x2 - x1);
		}
		return lineLength;
	}


	public static boolean getProb(int p)
	{
		// About 1 chance in p. p must not be 0.
		return getRandom() % p == 0;
	}

	/**概率约为p/(t+1)*/
	public static boolean getProb(int p, int t)
	{
		// getRandomIn(0, t) returns 0..t, so p = 1 and t = 3 give 1 in 4.
		return getRandomIn(0, t) < p;
	}

	public static final long sqrt(long x)
	{
		long y = 0;
		// Digit-by-digit integer square root. b starts at 4^31 and moves down two bits per step,
		// and y ends as the floor of the root, so 10 gives 3. Negative x gives 0.
		long b = 1L << 62;
		while (b > 0)
		{
			if (x >= y + b)
			{
				x -= y + b;
				y >>= 1;
				y += b;
			}
			else
			{
				y >>= 1;
			}
			b >>= 2;
		}
		return y;
	}

	public static final long sqrt(float x)
	{
		long y = 0;
		// Same steps, with the comparisons and subtraction done in float arithmetic. 10.5 gives 3.
		long b = 1L << 62;
		while (b > 0)
		{
			if (x >= y + b)
			{
				x -= y + b;
				y >>= 1;
				y += b;
			}
			else
			{
				y >>= 1;
			}
			b >>= 2;
		}
		return y;
	}

	
	/**求两数在x轴上差值的绝对数*/
	public static final float absolute(float x, float x1)
	{
		return Math.abs(x - x1);
	}
	
	public static final float getVx(float x, float x1, double lineLength, int timer)
	{
		int p;
		if (x > x1)
		{
			p = -1;
		}
		else
		{
			p = 1;
		}
		// The magnitude is |x - x1| * lineLength / timer / 8, signed toward x1: x 0, x1 16,
		// lineLength 2 and timer 4 give 1.
		return ((float)(absolute(x, x1) * lineLength / timer / 8)) * p;
	}
	
	public static final float getVy(float y, float y1, double lineLength, int timer)
	{
		// Only the magnitude is returned: no sign step is applied.
		return (float)(absolute(y, y1) * lineLength / timer / 8);
	}
	
	public static int getVx2(int x, int x1, int lineLength, int timer)
	{
		int p;
		if (x > x1)
		{
			p = -1;
		}
		else
		{
			p = 1;
		}
		return ((int)(absolute(x, x1) * lineLength / timer / 8)) * p;
	}
	
	public static int getVy2(int y, int y1, int lineLength, int timer)
	{
		return (int)(absolute(y, y1) * lineLength / timer / 8);
	}


	/**随机获取boolean值*/
	public static boolean getRandomBoolean()
	{
		// nextInt() % 2 is -1, 0 or 1, so true means an even value.
		return ( random.nextInt() % 2 ) == 0 ;
	}

	
	/**毫秒转时间*/
	public static String mmToTime(final int mm)
	{

		// Hours are not wrapped, while minutes and seconds wrap at 60. For example, 3723000 gives
		// "1:02:03".
		int h = (mm / (60 * 60 * 1000));

		int m = ((mm / (60 * 1000)) + 60) % 60;

		int s = ((mm / 1000) + 60) % 60;

		StringBuffer buffer = new StringBuffer();

		buffer.append(h);
		buffer.append(":");

		buffer.append(m < 10 ? "0" + m : "" + m);
		buffer.append(":");

		buffer.append(s < 10 ? "0" + s : "" + s);

		return buffer.toString();
	}

	/**
	 * 
	 * @param num
	 *            要转换的数字
	 * @return 该数字的字符串 但是数字间隔以','隔开 例 1,000,000,000 表示是 1 billion != 1 milliard
	 */
	public static String getNumStr(int num)
	{
		String str = num + "";
		// One Character per char of the decimal text, so commas can be inserted by position.
		Vector chr = new Vector();
		for (int i = 0; i < str.length(); i++)
		{
			chr.addElement(new Character(str.charAt(i)));
		}

		// Commas go in every three digits counted from the right. For example, 1234567 gives
		// "1,234,567". A minus sign is not a digit, so no comma follows it.
		for (int i = str.length() - 3; i > (num < 0 ? 1 : 0); i -= 3)
		{
			chr.insertElementAt(new Character(','), i);
		}

		// -1234 gives "-1,234": the loop inserts only at index 2 and stops before index 1, the
		// slot after the minus sign.
		String dst = "";
		for (int i = 0; i < chr.size(); i++)
		{
			dst += chr.elementAt(i);
		}

		return dst;
	}
	
	/**
	 * 求得两点间的距离
	 */
	public static int getDistance(int px1, int py1, int px2, int py2)
	{
		// The squared sum is computed in int before widening, so it must fit in an int.
		return (int) sqrt((px1 - px2) * (px1 - px2) + (py1 - py2) * (py1 - py2));
	}

	
	/**
	 * 小数点精度转换
	 * @param scale 精度
	 * */
	public static float scaleNum( int scale , float num )
	{
		// BigDecimal(double) keeps the exact binary value of num. 0.125f is exact, so scale 2
		// gives 0.13.
		return new BigDecimal( num ).setScale( scale , BigDecimal.ROUND_HALF_UP ).floatValue();
	}
	
	/**
	 * 绘制黑屏，主要过场使用
	 * */
	public static void drawBlackScreen( Graphics g , int curState , int nextState )
	{
		// The screen is filled only while the two states differ.
		if( curState != nextState )
		{
			g.setColor2D( 0X00000000 );
			g.fillRect( 0f , 0f , Global.scrWidth , Global.scrHeight);
		}
	}
	
	/**获得两点构成的直线的俯仰角度和速度*/
	public static Speed getSpeed(float x, float y, float toX, float toY, float speed)
	{
		double angle = 0;
		Speed ghostSpeed = new Speed();
		// x1 and y1 point from the target back to the start. Moving (0,0) to (3,4) at speed 5
		// gives speedX 3, speedY 4 and an angle of about -36.87.
		float x1 = x - toX;
		float y1 = y - toY;
		if (x1 == 0)
		{
			ghostSpeed.speedX = 0;
			if (y1 == 0)
			{
				ghostSpeed.speedY = 0;
			}
			else
			{
				// A vertical line sends the full speed along y at 90 degrees. The sign is corrected
				// below, and equal points give zero speed.
				ghostSpeed.speedY = speed;
				angle = Math.PI / 2;
			}
		}
		else
		{
			// angle stays within [0, 90] degrees because of abs. The signs are fixed below so the
			// speed points from (x, y) toward (toX, toY).
			angle = Math.atan(Math.abs(y1 / x1));
			ghostSpeed.speedX = (float) (Math.cos(angle) * speed);
			ghostSpeed.speedY = (float) (Math.sin(angle) * speed);
		}
		
		if (x1 > 0)
		{
			ghostSpeed.speedX = -ghostSpeed.speedX;
		}
		if (y1 > 0)
		{
			ghostSpeed.speedY = -ghostSpeed.speedY;
		}
		// angle is never negative, so the result is angle - 90 and lies in [-90, 0]. For example,
		// a horizontal line gives -90.
		ghostSpeed.angle = Math.toDegrees(angle);
		if(ghostSpeed.angle < 0){
			ghostSpeed.angle += 90;
		}else{
			ghostSpeed.angle -= 90;
		}
		return ghostSpeed;
	}
	
	/**根据角度获得速度*/
	public static Speed getSpeed(float startX, float startY,double angle, float speed)
	{
		Speed ghostSpeed = new Speed();
		// Angle 0 gives speedX -speed, speedY about 0 and angle -90, which the two-point overload
		// returns for a target straight to the left. Angle 90 gives speedY speed and angle 0.
		ghostSpeed.angle = angle - 90;
		ghostSpeed.speedX = (float) (Math.cos(Math.toRadians(180-angle)) * speed);
		ghostSpeed.speedY = (float) (Math.sin(Math.toRadians(180-angle)) * speed);
		return ghostSpeed;
	}
	
	/**
	 * Result holder for getSpeed: per-axis speeds, and an angle in degrees.
	 */
	public static class Speed
	{
		public float speedX = 0;
		public float speedY = 0;
		public double angle;
	}
}
