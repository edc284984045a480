// Stand-in for the SDK's deep link data.
package model;

public class SingularData {
    public String deepLinkInfo;

    public SingularData(String deepLinkInfo) {
        this.deepLinkInfo = deepLinkInfo;
    }
}
