/*
 * Holds a key string and an initialization vector string, both fixed at construction.
 */
package zdg.zframe;

// 3des加密
public class TripleDES {
		private final String key;
		private final String initializationVector;

		public TripleDES(String key, String initializationVector) {
			this.key = key;
			this.initializationVector = initializationVector;
		}
 
	}
