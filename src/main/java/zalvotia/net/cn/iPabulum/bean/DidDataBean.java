package zalvotia.net.cn.iPabulum.bean;

/**
 * Server reply to APIService.getDid: code 200 with data when the device has custom content.
 */
public class DidDataBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /** 启动页图片地址 */
        private String startPage;
        /** 关于我们地址 */
        private String aboutUs;

        public String getStartPage() {
            return startPage;
        }

        public String getAboutUs() {
            return aboutUs;
        }
    }
}
