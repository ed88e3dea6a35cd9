/*
 * Models one page of the order list reply: data carries the record rows and a total. Each row adds
 * a client-only selected flag beside the fields read from the reply. selected is the only field
 * with a setter, so a list screen can toggle it and later read it back to collect the chosen ids.
 */
package nordavik.floor.com.bean;

import java.util.List;

/**
 * One page of the order list.
 */
public class OrderListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /** The number of pages. */
        private int total;
        private List<RecordsBean> records;

        public int getTotal() {
            return total;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean {
            /** Kept on the client: the row's checkbox. */
            private boolean selected;
            private String id;
            private String orderNo;
            private String realCount;
            private String scanNum;
            /**
             * A String, not a boolean, so its value has to be compared as text.
             */
            private String isConfirmed;
            /**
             * Kept as returned text; nothing here maps it to a fixed set of types.
             */
            private String deliveryType;
            private String customerName;
            private String consigneeAddress;
            private String deptName;
            private String loadingEnd;
            private String deliverymanName;

            public boolean isSelected() {
                return selected;
            }

            /**
             * Only updates this object; no view is told to redraw.
             */
            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            /**
             * The id to collect for a selected row; orderNo is the separate text order number.
             */
            public String getId() {
                return id;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public String getRealCount() {
                return realCount;
            }

            public String getScanNum() {
                return scanNum;
            }

            public String getIsConfirmed() {
                return isConfirmed;
            }

            public String getDeliveryType() {
                return deliveryType;
            }

            public String getCustomerName() {
                return customerName;
            }

            public String getConsigneeAddress() {
                return consigneeAddress;
            }

            public String getDeptName() {
                return deptName;
            }

            public String getLoadingEnd() {
                return loadingEnd;
            }

            public String getDeliverymanName() {
                return deliverymanName;
            }
        }
    }
}
