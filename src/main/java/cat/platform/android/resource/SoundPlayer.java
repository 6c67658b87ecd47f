package cat.platform.android.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

import framework.Global;

import java.util.Arrays;

/**
 * 管理脚本中所需要的所有音效，能够初始化、播放音效！
 * 这个是默认的引擎工具类，内容定制化，专指：libGDX引擎使用的音效管理者
 *
 */
public class SoundPlayer {
	public static String[] sndResStr;
	public static Sound[] snds;
	public  static long[] sndLength;
	
	/**每个snd片段播放后的最小间隔时间*/
	public static long[] minInterval;
	/**
	 * Per sound, the start times of its playback channels; null means unlimited overlapping plays.
	 */
	public static long[][] multiSum;
	
	private static long[] lastPlayTime;
	/** Per sound, the instance id of its latest play, which setSoundVolume changes. */
	private static long[] lastPlayId;
	public static float soundvolume = 1.0f;
	public static String suffix = ".ogg";
	
	public static void setSuffix(String s){
		suffix = s;
	}
	/**
	 * 根据音效文件的个数来初始化
	 * @param snd 音效资源的路径
	 */
	public static void init(String[] snd){
		// An empty list leaves earlier arrays untouched; minInterval and sndLength start at zero so
		// no spacing applies until set.
		if(snd.length == 0) return;
		
		sndResStr = snd;
		
		snds = new Sound[sndResStr.length];
		lastPlayTime = new long[sndResStr.length];
		lastPlayId = new long[sndResStr.length];
		// -1 is no instance; ids count from 0.
		Arrays.fill(lastPlayId, -1);
		sndLength = new long[sndResStr.length];
		
		minInterval = new long[sndResStr.length];
		
		multiSum = new long[sndResStr.length][];
		for(int i=0;i<snds.length;i++){
			try{
			// A failed load leaves snds[i] null, which play skips.
			snds[i] = Gdx.audio.newSound(CatFileReader.read(sndResStr[i]));
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	public static void  setMultiSum(int id,int sum){
		// Must be called after init, which resets multiSum; channels start at time 0, so all are
		// free at first.
		multiSum[id] = new long[sum];
	}
	
	/**
	 * 音频文件的长度 
	 * @param play_id 第几个音频文件
	 * @param ms	音频文件的毫秒数
	 */
	public static void setSndLength(int play_id,long ms){
		sndLength[play_id] = ms;
	}

	public static void play(int playId,boolean playImmediately){
		if(Global.enableSound){
		if(snds[playId] != null){
			// minInterval spaces any two plays; the non-immediate path further waits for the whole
			// clip length to finish.
			if(System.currentTimeMillis()-lastPlayTime[playId] > minInterval[playId]){
			if(!playImmediately && System.currentTimeMillis()-lastPlayTime[playId] > sndLength[playId]){
				lastPlayId[playId] = snds[playId].play(soundvolume);
				lastPlayTime[playId] = System.currentTimeMillis();
			}else if(playImmediately){
				if(multiSum[playId]!=null){
					//找出最早开始播放的那一路
					long min = Long.MAX_VALUE;
					int idx = 0;
					for(int i=0;i<multiSum[playId].length;i++){
						if(multiSum[playId][i]<min){
							min = multiSum[playId][i];
							idx = i;
						}
					}
					// Plays only when the oldest channel has finished: e.g. length 500, oldest
					// start 1000, so playing is allowed after time 1500.
					if(sndLength[playId]+min<System.currentTimeMillis()){
						lastPlayId[playId] = snds[playId].play(soundvolume);
						multiSum[playId][idx] = System.currentTimeMillis(); 
						lastPlayTime[playId] = System.currentTimeMillis();
					}
				}else{
					lastPlayId[playId] = snds[playId].play(soundvolume);
					lastPlayTime[playId] = System.currentTimeMillis();
				}
			}
			}
		}		
		}
	}
	
	public static String[] replace;
	public static void setReplace(String[] r){
		replace = r;
	}
	
	/**
	 * No suffix is appended here; str must match the end of the stored path as given.
	 */
	public static void play(String str,boolean playImmediately){
		if(replace!=null){
			for(int i=0;i<replace.length;i++){
				if(replace[i].equals(str)){
					str = sndResStr[i];
					break;
				}
			}
		}
		for(int i=0;i<sndResStr.length;i++){
			if(sndResStr[i].endsWith(str)){
				play(i,playImmediately);
				break;
			}
		}
	}
	
	/**
	 * Always uses immediate mode, so multiSum channel limits apply.
	 */
	public static void play(String str){
		if(Global.enableSound){
		if(replace!=null){
			for(int i=0;i<replace.length;i++){
				if(replace[i].equals(str)){
					str = sndResStr[i];
					break;
				}
			}
		}
		for(int i=0;i<sndResStr.length;i++){
			if(sndResStr[i].endsWith(str)){
				play(i,true);
				break;
			}
		}
		}
	}
	
	public static void setSoundVolume(float f){
		soundvolume = f;
		for(int i=0;i<snds.length;i++){			
			// A sound that failed to load is null; the others change their latest playing instance.
			if(snds[i] != null) snds[i].setVolume(lastPlayId[i], f);
		}
	}
	
	public static float getSoundVolume(){
		return soundvolume;
	}
}
