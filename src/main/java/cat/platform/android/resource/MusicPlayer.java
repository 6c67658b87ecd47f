/*
 * Keeps one libGDX Music per path in arrays indexed alike, built by init from files read through
 * CatFileReader, and plays, pauses or stops a track by index or by name. Name lookups add the
 * suffix, map an alias through replace to the path at the same index, then act on the first path
 * ending with the result. All state is static and shared, and init must run before any call that
 * touches a track.
 */
package cat.platform.android.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

import framework.Global;

/**
 * 管理脚本中所需要的所有音乐，能够初始化、播放、暂停或停止音乐！
 * 这个是默认的引擎工具类，内容定制化，专指：libGDX引擎使用的音乐管理者
 *
 */
public class MusicPlayer {
	public static String[] musicResStr;
	public static Music[] musics;
	public static float musicvolume = 1.0f;
	public static String suffix = ".ogg";
	
	public static void setSuffix(String s){
		suffix = s;
	}
	
	/**
	 * Every track here loops; an empty list gives an empty musics array.
	 */
	public static void init(String[] paths){
		musicResStr = paths;		
		musics = new Music[musicResStr.length];
		for(int i=0;i<musics.length;i++){
			musics[i] = Gdx.audio.newMusic(CatFileReader.read(musicResStr[i]));			
			musics[i].setLooping(true);
		}
	}
	/**
	 * 根据音乐文件的个数来初始化
	 * @param paths 音乐资源的路径
	 * @param loop 音乐资源是否是循环播放
	 * @see MusicPlayer#init(String[])
	 */
	public static void init(String[] paths,boolean[] loop){
		// An empty list leaves any earlier tracks and names in place; loop must be at least as
		// long as paths.
		if(paths.length == 0) return;
		musicResStr = paths;
		
		musics = new Music[musicResStr.length];
		for(int i=0;i<musics.length;i++){
			musics[i] = Gdx.audio.newMusic(CatFileReader.read(musicResStr[i]));
			musics[i].setLooping(loop[i]);
		}
	}
	
	public static void play(int id){
		// Only play checks Global.enableSound; pause and stop act either way.
		if(Global.enableSound){ musics[id].play();}
	}
	/**
	 * 暂停音乐
	 * @param id 音乐编号
	 */
	public static void pause(int id){
		musics[id].pause();
	}
	/**暂停所有音乐 
	 * @see MusicPlayer#pause(int)
	 */
	public static void pause(){
		for(int i=0;i<musics.length;i++) pause(i);
	}
	/**停止所有音乐
	 * @see MusicPlayer#stop(int)
	 */
	public static void stop(){
		for(int i=0;i<musics.length;i++) stop(i);
	}
	/**停止音乐
	 * @param id 音乐编号
	 */
	public static void stop(int id){
		musics[id].stop();
	}
	
	/**
	 * Aliases indexed like musicResStr: an alias at index i stands for the path at index i.
	 */
	public static String[] replace;
	public static void setReplace(String[] r){
		replace = r;
	}
	
	public static void play(String str){
		// With suffix ".ogg", "bgm" becomes "bgm.ogg"; if replace[2] is "bgm.ogg" it turns into
		// musicResStr[2], say "music/boss.ogg". The match is by endsWith, so "a.ogg" would also
		// hit "music/data.ogg", and only the first hit is used.
		if(!str.endsWith(suffix)) str += suffix;
		if(replace!=null){
			for(int i=0;i<replace.length;i++){
				if(replace[i].equals(str)){
					str = musicResStr[i];
					break;
				}
			}
		}
		
		for(int i=0;i<musicResStr.length;i++){
			if(musicResStr[i].endsWith(str)){
				play(i);
				break;
			}
		}
	}
	/**音乐暂停*/
	public static void pause(String str){
		if(!str.endsWith(suffix)) str += suffix;
		if(replace!=null){
			for(int i=0;i<replace.length;i++){
				if(replace[i].equals(str)){
					str = musicResStr[i];
					break;
				}
			}
		}
		for(int i=0;i<musicResStr.length;i++){
			if(musicResStr[i].endsWith(str)){
				pause(i);
				break;
			}
		}
	}
	
	public static void stop(String str){
		if(!str.endsWith(suffix)) str += suffix;
		
		if(replace!=null){
			for(int i=0;i<replace.length;i++){
				if(replace[i].equals(str)){
					str = musicResStr[i];
					break;
				}
			}
		}
		
		for(int i=0;i<musicResStr.length;i++){
			if(musicResStr[i].endsWith(str)){
				stop(i);
				break;
			}
		}
	}
	
	/**
	 * Applies to tracks already loaded; musicvolume itself is only stored for getMusicVolume.
	 */
	public static void setMusicVolume(float f){
		musicvolume = f;
		for(int i=0;i<musics.length;i++){			
			musics[i].setVolume(f);
		}
	}
	
	public static float getMusicVolume(){
		return musicvolume;
	}
}
