package nordavik.floor.com.eventbus;

/**
 * 未登录事件
 *
 */
public class EventUnLogin {
}
