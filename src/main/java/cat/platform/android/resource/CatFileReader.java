package cat.platform.android.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

/**
 * Static file-location switch shared by all resource loaders here; changing readLocation or a
 * prefix affects every later read, including textures, music and sounds.
 */
public class CatFileReader {
	/**一个遍历器。这个遍历器用来决定读取文件时读取文件的方式。
	 * 使用Gdx.files下内定的读取方式 */
	public static final int INTERNAL = 0;
	/**一个遍历器。这个遍历器用来决定读取文件时读取文件的方式。
	 * 使用Gdx.files下安卓设备的sdcard卡目录*/
	public static final int EXTERNAL = 1;
	/**一个遍历器。这个遍历器用来决定读取文件时读取文件的方式。
	 * 使用Gdx.files下安卓ROM的绝对路径*/
	public static final int ABSOLUTE = 2;
	/**设置使用EXTERNAL方式读取文件时sd卡的路径
	 * (a folder under the card root, where Gdx.files.external already starts)*/
	public static String externalPrefix = "";//默认值
	/**设置使用ABSOLUTE方式读取文件时ROM的路径*/
	public static String absolutePrefix = "/sdcard/";//默认值
	/**这个变量用来定义读取文件的方式*/
	public static int readLocation = INTERNAL;
	
	/**用于读取一个文件。
	 * <p>
	 * 
	 * 例如：<tt>read("test.png")</tt> 可以被用来读取 test.png图片这个文件
	 * 
	 * @param filename 文件的路径和名称
	 * @return 与文件所关联的 FileHandle
	 */
	public static FileHandle read(String filename){
		FileHandle ret;
		// Any value other than EXTERNAL or ABSOLUTE falls to the default and reads as INTERNAL, so
		// an out-of-range setFileReadLocation argument is silently treated as internal.
		switch(readLocation){
		case EXTERNAL: 
			// The prefix is joined by plain concatenation under the external root, so a non-empty one
			// must end with "/"; "game/" + "a.png" reads "a.png" in the card's "game" folder.
			ret = Gdx.files.external(externalPrefix+filename);
			break;
		case ABSOLUTE:
			ret = Gdx.files.absolute(absolutePrefix+filename);
			break;
			default:
				ret = Gdx.files.internal(filename);
		}
		return ret;
	}
	
	/**设置读取文件的方式
	 * @param where 读取文件的方式（内部、安卓sdcard下或绝对路径）
	 * @see #EXTERNAL
	 * @see #INTERNAL
	 * @see #ABSOLUTE*/
	public static void setFileReadLocation(int where){
		// No range check; takes effect on the next read call only, handles already returned keep
		// their location.
		readLocation = where;
	}

	/**设置使用CatFileReader#EXTERNAL方式读取文件时的路径
	 * @param externalPrefix 使用CatFileReader#EXTERNAL读取资源时，在资源路径前的路径
	 * @see #EXTERNAL */
	public static void setExternalPrefix(String externalPrefix) {
		CatFileReader.externalPrefix = externalPrefix;
	}

	/**设置使用CatFileReader#ABSOLUTE方式读取文件时的路径
	 * @param absolutePrefix 使用CatFileReader#ABSOLUTE读取资源时，在资源路径前的路径
	 * @see #ABSOLUTE */
	public static void setAbsolutePrefix(String absolutePrefix) {
		CatFileReader.absolutePrefix = absolutePrefix;
	}
}
