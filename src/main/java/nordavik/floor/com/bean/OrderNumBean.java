/*
 * Holds order counts for four numbered statuses as ints. data is a list even though it carries one
 * entry, so readers must check that it is not empty before taking index 0.
 */
package nordavik.floor.com.bean;

import java.util.List;

/**
 * The number of orders in each floor status; data holds one entry.
 */
public class OrderNumBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int status1;
        private int status2;
        private int status3;
        private int status4;

        public int getStatus1() {
            return status1;
        }

        public int getStatus2() {
            return status2;
        }

        public int getStatus3() {
            return status3;
        }

        public int getStatus4() {
            return status4;
        }
    }
}
