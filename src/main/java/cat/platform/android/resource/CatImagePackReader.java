package cat.platform.android.resource;

import java.io.DataInputStream;

/**
 * 使用java code 解析以cat格式打包的图片文件。
 *
 */
public class CatImagePackReader {
	/**打包的所有文件的名称*/
	public String[] names;
	/**文件数据块的起始位置*/
	public int dataOffset;
	/**文件数据块的起始相对位置*/
	public int[] offsets;
	/**文件数据块所占的字节长度*/
	public int[] lens;
	/**从包中读取文件的输入流*/
	public DataInputStream din;
	
	/**
	 *@param path 以CatImagePack格式打包的图片的路径
	 */
	public void readIndex(String path){
		try {
			// Index layout in order: short entry count, int base offset of the data block, then
			// per entry a UTF name, an int relative offset and an int length.
			din = new DataInputStream( CatFileReader.read(path).read() );
			// readShort is signed, so counts above 32767 come back negative and the array
			// allocation throws.
			int len = din.readShort();
			names = new String[len];
			offsets = new int[len];
			lens = new int[len];
			dataOffset = din.readInt();
			for(int i=0;i<len;i++){
				names[i] = din.readUTF();
				offsets[i] = din.readInt();
				lens[i] = din.readInt();
			}
			// Only the index is read; the stream is closed here, so image data is later reopened
			// from the package path.
			din.close();
		} catch (Exception e) {
			// On any failure the index is left empty, so every image falls back to its loose file,
			// and the stream is closed.
			e.printStackTrace();
			names = new String[0];
			try {
				if(din != null) din.close();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}
	
}
