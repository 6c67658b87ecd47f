/*
 * Collects primitive values in an in-memory byte buffer and persists them as one external file
 * named databasePath+databaseName, then reads that file back. Callers put values in some order,
 * call storeRec to overwrite the file with everything buffered since the last reset, and later
 * read it through getDataInputStream in the same order and types. The put methods append to the
 * one shared buffer until storeRec or resetStream clears it. Every IO failure is printed and
 * swallowed, so a failed read shows up only as a null result.
 */
package framework.storage;

import com.badlogic.gdx.Gdx;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**引擎存储
 *
 */
public class DataBase{
	/**
	 * Joined to databaseName with no separator added, so it needs its own trailing separator for
	 * the file to land inside the directory that storeRec and getRec create.
	 */
	private String databasePath;
	private String databaseName;
	private ByteArrayOutputStream bou;
	private DataOutputStream dou;
	public DataBase(String path,String name){
		databasePath=path;
		databaseName=name;
		bou = new ByteArrayOutputStream();
		dou = new DataOutputStream(bou);
	}
	/**
	 * Only the byte buffer is cleared; dou writes through to bou, so the next put starts a fresh
	 * record.
	 */
	public void resetStream(){
		bou.reset();
	}
	public void putInt(int i) {
	try{
		dou.writeInt(i);
		}catch (IOException e) {
			e.printStackTrace();
			e.printStackTrace();
		}
	}
	public void putFloat(float f) {
		try{
			dou.writeFloat(f);
			}catch (IOException e) {
				e.printStackTrace();
			}


	}
	/**
	 * writeShort keeps only the low 16 bits of the int.
	 */
	public void putShort(int s) {
		try {
			dou.writeShort(s);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void putShort(short s) {
		try {
			dou.writeShort(s);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void putChar(char c) {
		try {
			dou.writeChar(c);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void putByte(byte b) {
		try {
			dou.writeByte(b);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void putByte(short b) {
		try {
			dou.writeByte(b);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Only the low 8 bits are written, so 300 (0x12C) is stored as 44 (0x2C).
	 */
	public void putByte(int b) {
		try {
			dou.writeByte(b);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	public void putBool(boolean b) {
		try {
			dou.writeBoolean(b);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Written as a two-byte length followed by modified UTF-8. A string longer than 65535 encoded
	 * bytes throws, which is printed here, and nothing is added.
	 */
	public void putUTF(String s) {
		try {
			dou.writeUTF(s);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public void storeRec() {
		try {
			if(!Gdx.files.external(databasePath).exists()){
				Gdx.files.external(databasePath).mkdirs();
			}
			// Pushes any bytes held by dou into bou before they are copied.
			dou.flush();
			byte[] data = bou.toByteArray();
			DataOutputStream fileOut =
				new DataOutputStream(Gdx.files.external(databasePath+databaseName).write(false));
			
			fileOut.write(data);
			
			fileOut.close();
			// Reached only after a successful write, so a failed store keeps the buffered values
			// for another attempt.
			resetStream();
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}

	public void delete() {
		if(Gdx.files.external(databasePath+databaseName).exists()){
			Gdx.files.external(databasePath+databaseName).delete();
		}
	}
	/**
	 * Returns the whole file as raw bytes, or null if opening or reading it throws.
	 */
	public byte[] getRec() {
		if(!Gdx.files.external(databasePath).exists()){
			Gdx.files.external(databasePath).mkdirs();
		}
		byte b[] = null;
	
		try {
			
			DataInputStream din =
				new DataInputStream(Gdx.files.external(databasePath+databaseName).read());
			b = new byte[din.available()];
			din.readFully(b);
			
			din.close();
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return b;
	}
	/**
	 * Passes on getRec's null when the file cannot be read, so callers must check it before
	 * reading.
	 */
	public DataInputStream getDataInputStream() {
		byte[] b = getRec();
		if (b == null) {
			return null;
		}
		return new DataInputStream(new ByteArrayInputStream(b));
	}
	public boolean exists() {
		return (Gdx.files.external(databasePath+databaseName).exists());
	}
}
