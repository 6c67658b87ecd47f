package framework.storage;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * State that is written with DataBase.putX and read back in the same order.
 */
public interface Saveable {
	/**
	 * Must read exactly the values save wrote, in the same types, or everything read after this
	 * object is misaligned.
	 */
	void load(DataInputStream in) throws IOException;

	void save(DataBase dataBase);
}
