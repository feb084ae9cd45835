// Stand-in for the vivo union SDK.
package com.vivo.unionsdk.open;

public class VivoPayInfo {
    private String transNo;

    public String getTransNo() { return transNo; }

    public static class Builder {
        private final VivoPayInfo info = new VivoPayInfo();
        public Builder setTransNo(String v) { info.transNo = v; return this; }
        /**
         * This stub ignores every setter except setTransNo, so build() holds only the transaction
         * number.
         */
        public Builder setProductName(String v) { return this; }
        public Builder setProductDes(String v) { return this; }
        public Builder setProductPrice(String v) { return this; }
        public Builder setVivoSignature(String v) { return this; }
        public Builder setAppId(String v) { return this; }
        public Builder setUid(String v) { return this; }
        public VivoPayInfo build() { return info; }
    }
}
