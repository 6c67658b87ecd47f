package framework;

/**
 * Asset roots and engine settings; Global extends it, so these are read as Global.x or Sys.x.
 * Every root is a folder of internal files (src/main/resources).
 */
public class Sys {
	public static String spriteRoot = "sprite/";
	public static String texturePacker = "pack/";
	public static String soundRoot = "sound/";
	public static String imgRoot = "img/";
	public static String fontRoot = "font/";
	public static String defRoot = "def/";
	public static String mapRoot = "map/";

	public static boolean ENABLE_LOG = false;
	public static boolean NPC_COLLIDABLE = true;
	public static boolean IMAGE_FORMAT_RGB565 = false;
	public static boolean DEBUG_DRAW_ON = false;

	/** Logic ticks a second; EnemyHandler counts 30 ticks as one second. */
	public static int LIMIT_FPS_COUNT = 30;
	/** Milliseconds one tick adds to an animation frame's time. */
	public static int FRAME_PER_MM = 1000 / LIMIT_FPS_COUNT;
}
