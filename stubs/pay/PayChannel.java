// Stand-in for the SDK's pay channel; payType 1 is Google Play.
package pay;

public abstract class PayChannel {
    public int payType;

    protected PayChannel(int payType) {
        this.payType = payType;
    }

    public abstract void payItem(int sku);

    public abstract void subscribeItem(int sku);

    public abstract void purchaseItem(int sku);
}
