// Stands in for the XianWan ad-wall settings (com.xianwan.sdklibrary).
package com.xianwan.sdklibrary.helper;

public class XWADPageConfig {
    String text;

    public static class Builder {
        private final StringBuilder s = new StringBuilder();

        public Builder(String userId) {
            s.append("userId: ").append(userId);
        }

        public Builder pageType(int type) {
            s.append("\npageType: ").append(type);
            return this;
        }

        public Builder actionBarBackImageRes(int res) {
            s.append("\nbackImageRes: ").append(res);
            return this;
        }

        public Builder msaOAID(String oaid) {
            s.append("\noaid: ").append(oaid);
            return this;
        }

        public XWADPageConfig build() {
            XWADPageConfig c = new XWADPageConfig();
            c.text = s.toString();
            return c;
        }
    }
}
