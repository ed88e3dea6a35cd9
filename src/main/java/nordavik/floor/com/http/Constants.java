/*
 * Holds shared constants: string names for page loading states and the debounce interval applied
 * to tab button taps.
 */
package nordavik.floor.com.http;

public class Constants {
    /**
     * These states are plain strings, so compare them with equals.
     */
    public static class PageState {
        public static final String INIT = "INIT";
        public static final String NORMAL = "NORMAL";
        public static final String LOADING = "LOADING";
        public static final String EMPTY = "EMPTY";
        public static final String ERROR = "ERROR";
    }
    /**
     * Tab按钮防抖动时间间隔
     */
    public static int TabDebounceTime = 666;
}
