package cn.brinelin.msm.location;

/**
 * 缓存定位信息：定位状态，定位来源
 */
public class LocationCache {
	/**
	 * Created lazily by getInstance; enabled starts false and provider and lastSource start null,
	 * and no setter is present to change them.
	 */
	private static LocationCache instance = null;
	private boolean enabled = false;
	private String provider;
	private String lastSource;
	
	/** 线程安全的单例生成器 */
	public static synchronized LocationCache getInstance() {
		if (instance == null) {
			instance = new LocationCache();
		}
		return instance;
	}
	
	/**
	 * 获取定位服务提供类型
	 */
	public String getProvider() {
		return provider;
	}
	
	/**
	 * 获取最近定位来源
	 */
	public String getLastSource() {
		return lastSource;
	}
	
	
}
