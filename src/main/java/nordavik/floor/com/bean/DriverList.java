/*
 * Holds the data list of a deliveryman reply; each entry carries an id and the userName text.
 */
package nordavik.floor.com.bean;

import java.util.List;

/**
 * A page of deliverymen; userName is "name+phone".
 */
public class DriverList {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String id;
        private String userName;

        public String getId() {
            return id;
        }

        public String getUserName() {
            return userName;
        }
    }
}
