/*
 * Mirrors an order detail reply: data wraps the order header, its goods lines and the scanned
 * quantities, each in its own nested class. Every count, and the homoeothermy, frozenProducts and
 * freshKeeping values, arrive as Strings, so callers must parse them before doing arithmetic and
 * must handle null or blank text. Goods lines and scan lines share pname, which is the only field
 * that can join a line to its scanned count.
 */
package nordavik.floor.com.bean;

import java.util.List;

/**
 * An order with its goods lines and the scanned count per goods name.
 */
public class OrderDetailDataBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The order header, one per reply.
         */
        private OrderBean order;
        /**
         * One entry per goods line, each with a quantity and a unit.
         */
        private List<OrderDetailBean> orderDetail;
        /**
         * Has no unit field, so the unit for a scanned count must come from the orderDetail entry
         * with the same pname.
         */
        private List<OrderBarCodeVOSBean> orderBarCodeVOS;

        public OrderBean getOrder() {
            return order;
        }

        public List<OrderDetailBean> getOrderDetail() {
            return orderDetail;
        }

        public List<OrderBarCodeVOSBean> getOrderBarCodeVOS() {
            return orderBarCodeVOS;
        }

        public static class OrderBean {
            private String orderNo;
            /**
             * realCount and scanNum are Strings; compare them only after parsing, since comparing
             * the text puts "10" before "9".
             */
            private String realCount;
            private String scanNum;
            private String homoeothermy;
            private String frozenProducts;
            private String freshKeeping;
            private String consignee;
            private String consigneePhone;
            private String consigneeAddress;
            private String deptName;
            private String orderRemark;
            private String messageRemark;
            private String deliverymanName;
            private String receiptId;
            private String receiptStatus;
            private String receiptImg;

            public String getOrderNo() {
                return orderNo;
            }

            public String getRealCount() {
                return realCount;
            }

            public String getScanNum() {
                return scanNum;
            }

            public String getHomoeothermy() {
                return homoeothermy;
            }

            public String getFrozenProducts() {
                return frozenProducts;
            }

            public String getFreshKeeping() {
                return freshKeeping;
            }

            public String getConsignee() {
                return consignee;
            }

            public String getConsigneePhone() {
                return consigneePhone;
            }

            public String getConsigneeAddress() {
                return consigneeAddress;
            }

            public String getDeptName() {
                return deptName;
            }

            public String getOrderRemark() {
                return orderRemark;
            }

            public String getMessageRemark() {
                return messageRemark;
            }

            public String getDeliverymanName() {
                return deliverymanName;
            }

            public String getReceiptId() {
                return receiptId;
            }

            public String getReceiptStatus() {
                return receiptStatus;
            }

            public String getReceiptImg() {
                return receiptImg;
            }
        }

        public static class OrderDetailBean {
            private String pname;
            /**
             * A String like every quantity in this reply, so "2.5" and "" both reach the caller
             * unparsed.
             */
            private String num;
            private String sunit;

            public String getPname() {
                return pname;
            }

            public String getNum() {
                return num;
            }

            public String getSunit() {
                return sunit;
            }
        }

        /**
         * Only pname and num, with no id, so matching against orderDetail works by name alone.
         */
        public static class OrderBarCodeVOSBean {
            private String pname;
            private String num;

            public String getPname() {
                return pname;
            }

            public String getNum() {
                return num;
            }
        }
    }
}
