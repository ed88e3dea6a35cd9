/*
 * Holds the result of a scan as a tree of plain serializable objects with no logic of their own. A
 * ScanBean carries a numeric code, a success flag, a message and one Data object. Data in turn
 * carries one Order plus three lists of barcode rows, order details and order rows. Every member
 * is a private field reached through a getter and setter pair that stores or returns the value
 * unchanged, so no call order is needed. Any field never set keeps its Java default: null for
 * references, 0 for numbers and false for the flag.
 */
package nordavik.floor.com.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 扫描Bean
 */
public class ScanBean implements Serializable {

    /**
     * Kept as a primitive, so an unset code reads as 0. Nothing in this class ties its value to
     * success or msg, so the three may disagree and callers must decide which one to trust.
     */
    private int code;
    /**
     * A primitive, so it reads as false until setSuccess runs. Its getter is named getSuccess
     * rather than isSuccess, and callers must use that name.
     */
    private boolean success;
    /**
     * The only link to the payload. It stays null until setData is called, so reaching the order
     * or any list through getData needs a null check first.
     */
    private Data data;
    private String msg;

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean getSuccess() {
        return success;
    }

    public void setData(Data data) {
        // Stores the given reference as is, and null is accepted. The bean then shares that Data
        // object with the caller, so changes made by either side are seen by both.
        this.data = data;
    }

    /**
     * Returns the stored object itself, not a copy, so editing the result edits this bean's
     * payload.
     */
    public Data getData() {
        return data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Groups the payload. Serializing a ScanBean also writes this object and, through it, every
     * list and every element. That is why each nested class implements Serializable: if any
     * reached object did not, ObjectOutputStream.writeObject would throw NotSerializableException.
     * Being static, this class and its siblings can be created without an enclosing ScanBean.
     */
    public static class Data implements Serializable {
        /**
         * Each list field stays null until its setter runs. An empty list and an unset list are
         * therefore different states, and the getters return whichever one was stored.
         */
        private List<BarCodeVOList> barCodeVOList;
        private Order order;
        private List<OrderDetail> orderDetail;
        private List<OrderList> orderList;

        /**
         * Keeps the caller's list itself rather than a copy, so elements later added to or removed
         * from that list show up here too. The list implementation must itself be serializable, as
         * ArrayList is, for the whole bean to serialize.
         */
        public void setBarCodeVOList(List<BarCodeVOList> barCodeVOList) {
            this.barCodeVOList = barCodeVOList;
        }

        public List<BarCodeVOList> getBarCodeVOList() {
            return barCodeVOList;
        }

        /**
         * Only one Order is held per Data, unlike the other three members, which are lists.
         * Calling this again replaces the previous order.
         */
        public void setOrder(Order order) {
            this.order = order;
        }

        public Order getOrder() {
            return order;
        }

        public void setOrderDetail(List<OrderDetail> orderDetail) {
            this.orderDetail = orderDetail;
        }

        public List<OrderDetail> getOrderDetail() {
            return orderDetail;
        }

        public void setOrderList(List<OrderList> orderList) {
            this.orderList = orderList;
        }

        public List<OrderList> getOrderList() {
            return orderList;
        }

    }

    /**
     * One barcode row of Data.barCodeVOList. Its field names match OrderList one for one, but here
     * id, scanStatus, volume and weight are numeric (long, int, long, double), while OrderList
     * keeps every field as a string. Copying values between the two classes therefore needs
     * conversion.
     */
    public static class BarCodeVOList implements Serializable {

        /**
         * A primitive long, so an unset id reads as 0 and cannot be told apart from a real id of
         * 0.
         */
        private long id;
        private String barCode;
        private String orderNo;
        private String commodityId;
        private String pname;
        /**
         * Stored as text, so nothing checks that it is a number. For example "3" and "03" are both
         * kept exactly as given, and arithmetic needs parsing first.
         */
        private String num;
        private String sunit;
        /**
         * An int whose allowed values are not defined in this class. Any integer is accepted, and
         * an unset status reads as 0.
         */
        private int scanStatus;
        private String createMan;
        /**
         * The time fields are plain strings with no format enforced. Comparing two of them
         * compares text, which orders them correctly only if both use the same fixed-width layout.
         */
        private String createTime;
        private String updateMan;
        private String updateTime;
        private String scanTime;
        private String times;
        /**
         * Whole numbers only, while weight below is a double that keeps fractions. A volume of 2.5
         * cannot be stored here, but a weight of 2.5 can.
         */
        private long volume;
        private double weight;

        public void setId(long id) {
            this.id = id;
        }

        public long getId() {
            return id;
        }

        public void setBarCode(String barCode) {
            this.barCode = barCode;
        }

        public String getBarCode() {
            return barCode;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setCommodityId(String commodityId) {
            this.commodityId = commodityId;
        }

        public String getCommodityId() {
            return commodityId;
        }

        public void setPname(String pname) {
            this.pname = pname;
        }

        public String getPname() {
            return pname;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getNum() {
            return num;
        }

        public void setSunit(String sunit) {
            this.sunit = sunit;
        }

        public String getSunit() {
            return sunit;
        }

        public void setScanStatus(int scanStatus) {
            this.scanStatus = scanStatus;
        }

        public int getScanStatus() {
            return scanStatus;
        }

        public void setCreateMan(String createMan) {
            this.createMan = createMan;
        }

        public String getCreateMan() {
            return createMan;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setUpdateMan(String updateMan) {
            this.updateMan = updateMan;
        }

        public String getUpdateMan() {
            return updateMan;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getScanTime() {
            return scanTime;
        }

        public void setScanTime(String scanTime) {
            this.scanTime = scanTime;
        }

        public String getTimes() {
            return times;
        }

        public void setTimes(String times) {
            this.times = times;
        }

        public void setVolume(long volume) {
            this.volume = volume;
        }

        public long getVolume() {
            return volume;
        }

        public void setWeight(double weight) {
            this.weight = weight;
        }

        public double getWeight() {
            return weight;
        }

    }

    /**
     * The single order carried by Data. Most of its values are strings, including counts, charges,
     * volume and weight. driverId, unloadPoindId, floorMounted and orderStatus are primitives that
     * read as 0 when unset. Its id is a String here, while BarCodeVOList uses a long id.
     */
    public static class Order implements Serializable {

        /**
         * This count, like commodityNum, productNum and scanNum, is held as text. Comparing any
         * two of them needs parsing by the caller, and Integer.parseInt throws
         * NumberFormatException on null or non-numeric text.
         */
        private String realCount;
        private String orderNo;
        private String sendCode;
        private String customerName;
        private String consignor;
        private String consignorPhone;
        private String consignorAddress;
        private String consignorDetailedAddress;
        /**
         * The consignee fields mirror the consignor fields above, pair for pair. Both address
         * levels are kept separately and never joined or checked here.
         */
        private String consignee;
        private String consigneePhone;
        private String consigneeAddress;
        private String consigneeDetailedAddress;
        private String commodityNum;
        /**
         * A String, unlike driverId and unloadPoindId, which are longs. Code that matches this id
         * against other records must compare text, not numbers.
         */
        private String id;
        private String cargoOwnerCode;
        private String cargoOwnerName;
        /**
         * A long that reads as 0 when unset. The external driver fields below are a separate set,
         * and this class holds both sets side by side with no rule choosing between them.
         */
        private long driverId;
        private String driverName;
        private String carNumber;
        private String driverPhone;
        private String externalDriverName;
        private String externalDriversPhone;
        private String externalCarNumber;
        /**
         * An int with no range or meaning defined here. Any value is stored, and unset reads as 0.
         */
        private int floorMounted;
        private String productNum;
        /**
         * A long id that reads as 0 when unset, paired with unloadPoindName, which is not kept in
         * step with it.
         */
        private long unloadPoindId;
        private String unloadPoindName;
        private String scanNum;
        /**
         * Kept as text, so no rounding or reformatting happens. "12.50" stays "12.50", whereas
         * storing it as a double and printing it would give 12.5.
         */
        private String freightCharges;
        private String homoeothermy;
        private String frozenProducts;
        private String freshKeeping;
        private String orderRemark;
        private String messageRemark;
        /**
         * An int status with no allowed values listed in this class. Unset reads as 0.
         */
        private int orderStatus;
        private String warehouseTel;
        private String createDept;
        private String deptName;
        private String deliverymanName;
        /**
         * Volume and weight are strings on the order, while BarCodeVOList holds them as long and
         * double. Totals computed from rows must be parsed before they can be compared with these
         * values.
         */
        private String volume;
        private String weight;

        public String getDeliverymanName() {
            return deliverymanName;
        }

        public void setDeliverymanName(String deliverymanName) {
            this.deliverymanName = deliverymanName;
        }

        public void setRealCount(String realCount) {
            this.realCount = realCount;
        }

        public String getRealCount() {
            return realCount;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setSendCode(String sendCode) {
            this.sendCode = sendCode;
        }

        public String getSendCode() {
            return sendCode;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setConsignor(String consignor) {
            this.consignor = consignor;
        }

        public String getConsignor() {
            return consignor;
        }

        public void setConsignorPhone(String consignorPhone) {
            this.consignorPhone = consignorPhone;
        }

        public String getConsignorPhone() {
            return consignorPhone;
        }

        public void setConsignorAddress(String consignorAddress) {
            this.consignorAddress = consignorAddress;
        }

        public String getConsignorAddress() {
            return consignorAddress;
        }

        public void setConsignorDetailedAddress(String consignorDetailedAddress) {
            this.consignorDetailedAddress = consignorDetailedAddress;
        }

        public String getConsignorDetailedAddress() {
            return consignorDetailedAddress;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public String getConsignee() {
            return consignee;
        }

        public void setConsigneePhone(String consigneePhone) {
            this.consigneePhone = consigneePhone;
        }

        public String getConsigneePhone() {
            return consigneePhone;
        }

        public void setConsigneeAddress(String consigneeAddress) {
            this.consigneeAddress = consigneeAddress;
        }

        public String getConsigneeAddress() {
            return consigneeAddress;
        }

        public void setConsigneeDetailedAddress(String consigneeDetailedAddress) {
            this.consigneeDetailedAddress = consigneeDetailedAddress;
        }

        public String getConsigneeDetailedAddress() {
            return consigneeDetailedAddress;
        }

        public void setCommodityNum(String commodityNum) {
            this.commodityNum = commodityNum;
        }

        public String getCommodityNum() {
            return commodityNum;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setCargoOwnerCode(String cargoOwnerCode) {
            this.cargoOwnerCode = cargoOwnerCode;
        }

        public String getCargoOwnerCode() {
            return cargoOwnerCode;
        }

        public void setCargoOwnerName(String cargoOwnerName) {
            this.cargoOwnerName = cargoOwnerName;
        }

        public String getCargoOwnerName() {
            return cargoOwnerName;
        }

        public void setDriverId(long driverId) {
            this.driverId = driverId;
        }

        public long getDriverId() {
            return driverId;
        }

        public void setDriverName(String driverName) {
            this.driverName = driverName;
        }

        public String getDriverName() {
            return driverName;
        }

        public void setCarNumber(String carNumber) {
            this.carNumber = carNumber;
        }

        public String getCarNumber() {
            return carNumber;
        }

        public void setDriverPhone(String driverPhone) {
            this.driverPhone = driverPhone;
        }

        public String getDriverPhone() {
            return driverPhone;
        }

        public void setExternalDriverName(String externalDriverName) {
            this.externalDriverName = externalDriverName;
        }

        public String getExternalDriverName() {
            return externalDriverName;
        }

        public void setExternalDriversPhone(String externalDriversPhone) {
            this.externalDriversPhone = externalDriversPhone;
        }

        public String getExternalDriversPhone() {
            return externalDriversPhone;
        }

        public void setExternalCarNumber(String externalCarNumber) {
            this.externalCarNumber = externalCarNumber;
        }

        public String getExternalCarNumber() {
            return externalCarNumber;
        }

        public void setFloorMounted(int floorMounted) {
            this.floorMounted = floorMounted;
        }

        public int getFloorMounted() {
            return floorMounted;
        }

        public void setProductNum(String productNum) {
            this.productNum = productNum;
        }

        public String getProductNum() {
            return productNum;
        }

        public void setUnloadPoindId(long unloadPoindId) {
            this.unloadPoindId = unloadPoindId;
        }

        public long getUnloadPoindId() {
            return unloadPoindId;
        }

        public void setUnloadPoindName(String unloadPoindName) {
            this.unloadPoindName = unloadPoindName;
        }

        public String getUnloadPoindName() {
            return unloadPoindName;
        }

        public void setScanNum(String scanNum) {
            this.scanNum = scanNum;
        }

        public String getScanNum() {
            return scanNum;
        }

        public void setFreightCharges(String freightCharges) {
            this.freightCharges = freightCharges;
        }

        public String getFreightCharges() {
            return freightCharges;
        }

        public void setHomoeothermy(String homoeothermy) {
            this.homoeothermy = homoeothermy;
        }

        public String getHomoeothermy() {
            return homoeothermy;
        }

        public void setFrozenProducts(String frozenProducts) {
            this.frozenProducts = frozenProducts;
        }

        public String getFrozenProducts() {
            return frozenProducts;
        }

        public void setFreshKeeping(String freshKeeping) {
            this.freshKeeping = freshKeeping;
        }

        public String getFreshKeeping() {
            return freshKeeping;
        }

        public void setOrderRemark(String orderRemark) {
            this.orderRemark = orderRemark;
        }

        public String getOrderRemark() {
            return orderRemark;
        }

        public void setMessageRemark(String messageRemark) {
            this.messageRemark = messageRemark;
        }

        public String getMessageRemark() {
            return messageRemark;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setWarehouseTel(String warehouseTel) {
            this.warehouseTel = warehouseTel;
        }

        public String getWarehouseTel() {
            return warehouseTel;
        }

        public void setCreateDept(String createDept) {
            this.createDept = createDept;
        }

        public String getCreateDept() {
            return createDept;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }

        public String getVolume() {
            return volume;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getWeight() {
            return weight;
        }
    }

    /**
     * One detail line of an order. Every field is a string, including num, volume, weight and
     * value. Nothing here links a detail to the Order in the same Data: orderId is plain text that
     * is never checked against Order.id.
     */
    public static class OrderDetail implements Serializable {

        private String id;
        private String orderId;
        private String pname;
        /**
         * Text rather than a number, so amounts such as "2" or "2.0" are kept exactly as given and
         * must be parsed before any sums.
         */
        private String num;
        private String sunit;
        private String volume;
        private String weight;
        /**
         * A string like the other measures in this class. Its unit and format are not defined
         * here.
         */
        private String value;
        private String remarks;

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setPname(String pname) {
            this.pname = pname;
        }

        public String getPname() {
            return pname;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getNum() {
            return num;
        }

        public void setSunit(String sunit) {
            this.sunit = sunit;
        }

        public String getSunit() {
            return sunit;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }

        public String getVolume() {
            return volume;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getWeight() {
            return weight;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getRemarks() {
            return remarks;
        }

    }

    /**
     * One row of Data.orderList. It has the same field names as BarCodeVOList, but every field
     * here, including id, scanStatus, volume and weight, is a string.
     */
    public static class OrderList implements Serializable {

        /**
         * A String id, whereas the matching BarCodeVOList field is a long. A value of "42" here
         * equals 42 there only after Long.parseLong.
         */
        private String id;
        private String barCode;
        private String orderNo;
        private String commodityId;
        private String pname;
        private String num;
        private String sunit;
        /**
         * Held as text, while BarCodeVOList holds scanStatus as an int. Matching the two needs
         * conversion, for example "1" equals 1 only after Integer.parseInt, and that call throws
         * NumberFormatException on null or non-numeric text.
         */
        private String scanStatus;
        private String createMan;
        private String createTime;
        private String updateMan;
        private String updateTime;
        private String scanTime;
        /**
         * A string with no numeric check, kept as given, like the time fields above it.
         */
        private String times;
        /**
         * Volume and weight are strings here but long and double in BarCodeVOList, so a value such
         * as "2.5" would need parsing as a double before it could be compared with either.
         */
        private String volume;
        private String weight;

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setBarCode(String barCode) {
            this.barCode = barCode;
        }

        public String getBarCode() {
            return barCode;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setCommodityId(String commodityId) {
            this.commodityId = commodityId;
        }

        public String getCommodityId() {
            return commodityId;
        }

        public void setPname(String pname) {
            this.pname = pname;
        }

        public String getPname() {
            return pname;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getNum() {
            return num;
        }

        public void setSunit(String sunit) {
            this.sunit = sunit;
        }

        public String getSunit() {
            return sunit;
        }

        public void setScanStatus(String scanStatus) {
            this.scanStatus = scanStatus;
        }

        public String getScanStatus() {
            return scanStatus;
        }

        public void setCreateMan(String createMan) {
            this.createMan = createMan;
        }

        public String getCreateMan() {
            return createMan;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setUpdateMan(String updateMan) {
            this.updateMan = updateMan;
        }

        public String getUpdateMan() {
            return updateMan;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setScanTime(String scanTime) {
            this.scanTime = scanTime;
        }

        public String getScanTime() {
            return scanTime;
        }

        public void setTimes(String times) {
            this.times = times;
        }

        public String getTimes() {
            return times;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }

        public String getVolume() {
            return volume;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getWeight() {
            return weight;
        }

    }
}
