/*
 * Statistics request sent to the statUrl service with version 2.1 and a bizType from
 * StringDecoder. Merchant id and extraInfo are kept in fields that toString prints.
 */
package network.request;

import util.StringDecoder;

public class StatRequest extends BaseRequest {
    public StatRequest() {
        putParam("version", "2.1");
        String bizTypeConst = StringDecoder.decode("ca@1abcUserAccess","@1abc");
        this.setBizType(bizTypeConst);
    }

    @Override
    public String getServiceName(){
        return "statUrl";
    }

    @Override
    public void setMerchantId(String merchantId) {
        this.putParam("merchantId", merchantId);
        this.statMerchantId = merchantId;
    }

    public void setExtraInfo(String extraInfo){
        this.putParam("extraInfo", extraInfo);
        this.extraInfo = extraInfo;
    }
    public String statMerchantId;
    public String extraInfo;

    @Override
    public String toString() {
        return "[ merchantId: "+statMerchantId+", extra: "+extraInfo+"]";
    }
}
